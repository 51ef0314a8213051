package com.beltano.bwlmobile.ApplicationFramework.core;

/**
 *
 * Use for async execution callback
 *
 */

public interface Completion {
    /**
     * The no-argument form passes null, so implementers must accept null data.
     */
    default void completed() {completed(null);};
    void completed(Object data);
}
