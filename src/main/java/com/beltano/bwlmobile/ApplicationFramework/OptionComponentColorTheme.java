/*
 * Two colour themes for option components: white and light grey.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public enum OptionComponentColorTheme
{
    white, lightGrey;
}
