/*
 * Names the two option component kinds: radio and checkbox.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public enum OptionComponentType
{
    radio, checkbox;
}
