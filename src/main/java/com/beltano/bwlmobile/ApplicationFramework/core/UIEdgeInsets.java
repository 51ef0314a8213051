package com.beltano.bwlmobile.ApplicationFramework.core;

/**
 * Insets in dp, given in the order top, left, bottom, right.
 */
public class UIEdgeInsets {
    public float top = 0;
    public float left = 0;
    public float bottom = 0;
    public float right = 0;

    public UIEdgeInsets(float top, float left, float bottom, float right)
    {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
