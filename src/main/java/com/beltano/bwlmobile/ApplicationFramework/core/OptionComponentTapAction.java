/*
 * Single-method callback that receives the UIView that was tapped.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

public interface OptionComponentTapAction {
    void tapped(UIView uiView);
}
