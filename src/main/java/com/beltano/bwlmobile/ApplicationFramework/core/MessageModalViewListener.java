/*
 * Callback for a selected option; the two-argument form does nothing unless overridden.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

public interface MessageModalViewListener {
    void optionSelected(MessageModelOption option);

    default void optionSelected(MessageModelOption option, String extraParameters) {}
}
