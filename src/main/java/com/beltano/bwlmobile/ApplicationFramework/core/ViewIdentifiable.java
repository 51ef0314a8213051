/*
 * Contract for objects exposing a string view id through a getter and a setter.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

public interface ViewIdentifiable {
    public String getViewId();
    public void setViewId(String id_);
}
