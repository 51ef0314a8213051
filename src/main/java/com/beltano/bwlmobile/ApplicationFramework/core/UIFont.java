package com.beltano.bwlmobile.ApplicationFramework.core;

/**
 * A font asset name (loaded by CustomTypeFace from assets/fonts) and a size, kept as given.
 */
public class UIFont {
    private String fontName = "";
    private float fontSize = 0;

    public UIFont(String fontName, float fontSize)
    {
        this.fontName = fontName;
        this.fontSize = fontSize;
    }

    public String getFontName()
    {
        return fontName;
    }

    public float getFontSize()
    {
        return fontSize;
    }
}
