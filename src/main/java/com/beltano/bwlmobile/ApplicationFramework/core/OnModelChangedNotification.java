/*
 * Single-method callback that receives the View which changed.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.view.View;

public interface OnModelChangedNotification {
    void sendNotification(View changedView);
}
