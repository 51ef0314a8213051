/*
 * Standard view subclass with no members or behaviour of its own.
 */
package com.beltano.bwlmobile.ApplicationView;

import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;

public class EXSWalletBar_View extends AbstractStandardView {
}
