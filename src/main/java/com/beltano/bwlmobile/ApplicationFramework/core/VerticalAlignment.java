/*
 * Three vertical placement choices: top, middle and bottom.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

public enum VerticalAlignment {
	TOP,
	MIDDLE,
	BOTTOM
}
