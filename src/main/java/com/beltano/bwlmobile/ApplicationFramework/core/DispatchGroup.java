/*
 * Counts outstanding tasks under the object's monitor lock and runs one stored Runnable whenever
 * the count is zero at a leave() or notify() call. Callers pair each enter() with one leave(), and
 * a leave that drives the count below zero throws.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.util.Log;

public class DispatchGroup {

    private Runnable runnable;
    private String groupName = "";
    private int count = 0;

    public DispatchGroup() {
        count = 0;
    }

    public DispatchGroup(String name) {
        count = 0;
        this.groupName = name;
    }

    public synchronized void enter() {
        count++;
    }

    public synchronized void leave() {
        count--;
        notifyGroup();
    }

    public synchronized void notify(Runnable runnable) {
        this.runnable = runnable;
        notifyGroup();
    }

    /**
     * Always runs inside a synchronized caller. The Runnable is kept after it runs, so it runs
     * again each time the count returns to zero.
     */
    private void notifyGroup() {
        if (count == 0 && runnable != null) {
            runnable.run();
        }
        if (count<0) {
            Log.e("DispatchGroup " + groupName, "DispatchGroup's Enter and leave does not match...");
            throw new RuntimeException("DispatchGroup's Enter and leave does not match...");
        }
    }
}
