package com.beltano.bwlmobile.ApplicationFramework;

/**
 * Receives the header item index and sub-item index picked in DefaultAppHeaderMenuBar_View.
 */
public interface DefaultAppHeaderMenuBarListener {
    public void menuSelected(int headerItemIndex, int subItemIndex);
}
