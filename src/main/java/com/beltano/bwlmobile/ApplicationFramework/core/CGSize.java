/*
 * A mutable width and height pair held as floats; the no-argument constructor leaves both at zero.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

public class CGSize {
    public float width = 0;
    public float height = 0;

    public CGSize()
    {
        width = 0f;
        height = 0f;
    }

    public CGSize(float width, float height)
    {
        this.width = width;
        this.height = height;
    }
}
