/*
 * Single-method callback that receives the DefaultTextField it concerns.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import com.beltano.bwlmobile.ApplicationFramework.DefaultTextField;

public interface TextFieldAction {
    void completed(DefaultTextField txtFld);
}
