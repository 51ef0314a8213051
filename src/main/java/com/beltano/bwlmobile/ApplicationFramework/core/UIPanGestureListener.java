/*
 * Callback that receives each pan report from UIPanGestureRecognizer.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

public interface UIPanGestureListener {
    public void panAction(UIPanGestureRecognizer gesture);
}
