package com.beltano.bwlmobile.ApplicationFramework;

/**
 * Backdrop behind a modal view. appearingAlpha is its faded-in target, 0.5 by default.
 */
public class AbstractModalViewGlass extends AbstractStandardView {
    // some glass dim the background, and some blur it and some don't do both. So we need the alpha value of it.
    public float appearingAlpha = 0.5f;
}
