/*
 * Sets up an AbstractDefaultButton with the plain bold font rather than the title font, a dark
 * orange title and border, and a white fill. All of these are assigned after super(), so they
 * override any superclass defaults.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Color;

import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;

// orange button with white backgroud and orange border
public class DefaultButton2 extends AbstractDefaultButton {

    private int lrMargin = 0;

    //--------------------------------------------------------------------------------
    public DefaultButton2() {
        super();
        this.titleTextFont = new UIFont(Global.font_bold_name(), Global.defaultButtonFontSize());
        this.titleTextColor = Global.color_dark_orange();

        this.backgroundColor = Color.WHITE;
        this.borderColor = Global.color_dark_orange();
    }
    //--------------------------------------------------------------------------------

}
