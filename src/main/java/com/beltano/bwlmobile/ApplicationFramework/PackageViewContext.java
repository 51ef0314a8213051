/*
 * Two contexts a package view can appear in: catalog, checkoutProcess.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public enum PackageViewContext
{
    catalog, checkoutProcess;

}
