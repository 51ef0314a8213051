/*
 * Sets up an AbstractDefaultButton with a bold title font at the default button size, a navy blue
 * title, and a beige fill and border. These are assigned after super(), so they replace any values
 * the superclass constructor set.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;

// blue button with beige background and no border
public class DefaultButton1 extends AbstractDefaultButton {

    //--------------------------------------------------------------------------------
    public DefaultButton1() {
        super();
        this.titleTextFont = new UIFont(Global.title_font_bold_name(), Global.defaultButtonFontSize());
        this.titleTextColor = Global.color_navy_blue();

        // The border uses the same beige as the fill.
        this.backgroundColor = Global.color_beige();
        this.borderColor = Global.color_beige();
    }
    //--------------------------------------------------------------------------------

}
