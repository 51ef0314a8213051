/*
 * Kinds of content an EXS web view can be opened for.
 */
package com.beltano.bwlmobile.ApplicationFramework;

public enum EXSWebViewContext {
    exs,
    academy,
    account,
    inbox,
    resource,
    miscellaneous,
    voting,
    thirdParty,
    event
}
