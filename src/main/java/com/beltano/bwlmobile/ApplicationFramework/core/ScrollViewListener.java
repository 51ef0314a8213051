/*
 * Callback that receives a scroll view with its new and previous scroll offsets.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

public interface ScrollViewListener {
    void onScrollChanged(UIHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
}
