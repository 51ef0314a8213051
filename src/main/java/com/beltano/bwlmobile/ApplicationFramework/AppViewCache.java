/*
 * Cache entry pairing an app view with a snapshot of the previous view and the previous title
 * label alpha.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;

public class AppViewCache {
    public AbstractApplicationView appView = null;
    public UIImageView previousAppViewSnapshot = null;
    public float previousAppTitleLabelAlpha = 0;
}
