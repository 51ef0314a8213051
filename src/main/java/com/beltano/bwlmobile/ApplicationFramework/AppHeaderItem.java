/*
 * Header item name with optional sub-item names, null when none are set.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public class AppHeaderItem {
    public String itemName = "";
    public String[] subItemNames = null;
}
