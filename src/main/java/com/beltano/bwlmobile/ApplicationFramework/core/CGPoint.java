/*
 * A mutable pair of float x and y coordinates, both starting at zero.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

public class CGPoint {
    public float x = 0;
    public float y = 0;

    public CGPoint()
    {
        x = 0f;
        y = 0f;
    }

    public CGPoint(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

}
