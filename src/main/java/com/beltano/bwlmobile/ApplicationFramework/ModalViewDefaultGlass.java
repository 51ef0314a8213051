/*
 * Full-screen gray overlay to sit behind a modal; it starts at alpha 0, so it stays fully
 * transparent until its alpha is raised.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Color;

import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;

public class ModalViewDefaultGlass extends AbstractModalViewGlass {

    @Override
    public void buildUI() {
        setBackgroundColor(Color.GRAY); //MODAL window dimmed overlay
        setAlpha(0f);   //Overlay is hidden first
        setFrame(new CGRect(0, 0, Global.screenWidth(), Global.screenHeight()));
    }
}
