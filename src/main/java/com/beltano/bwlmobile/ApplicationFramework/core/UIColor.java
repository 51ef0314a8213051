/*
 * Holds one ARGB colour int, either given directly or parsed from a colour string with
 * Color.parseColor.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.graphics.Color;

public class UIColor {

    public int color = 0;

    public UIColor(int col) {
        color = col;
    }

    public UIColor(String col) {
        color = Color.parseColor(col);
    }

}
