/*
 * Sets up an AbstractDefaultButton with the plain bold font at the default button size, a navy
 * blue title and a beige fill. The values are assigned after super(), so they override any
 * superclass defaults.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;

// blue button with beige backgroud and no border
public class DefaultButton3 extends AbstractDefaultButton {

    private int lrMargin = 0;

    //--------------------------------------------------------------------------------
    public DefaultButton3() {
        super();
        this.titleTextFont = new UIFont(Global.font_bold_name(), Global.defaultButtonFontSize());
        this.titleTextColor = Global.color_navy_blue();

        this.backgroundColor = Global.color_beige();
        // 0 is a fully transparent ARGB color, so no border color shows.
        this.borderColor = 0;
    }
    //--------------------------------------------------------------------------------

}
