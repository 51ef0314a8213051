/*
 * Text input capitalization modes: either none or all characters.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public enum AutocapitalizationType {
	none,
	allCharacters
}
