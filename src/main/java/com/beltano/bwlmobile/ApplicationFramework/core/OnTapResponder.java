/*
 * Subtype of View.OnClickListener that adds no methods of its own.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.view.View;

public interface OnTapResponder extends View.OnClickListener {}
