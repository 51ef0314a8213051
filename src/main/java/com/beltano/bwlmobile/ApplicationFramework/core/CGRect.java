package com.beltano.bwlmobile.ApplicationFramework.core;

/**
 * Plain mutable rectangle in dp. x and y are the top-left corner relative to the parent.
 * All fields are public and are zero unless given.
 */
public class CGRect {
    public float x = 0;
    public float y = 0;
    public float width = 0;
    public float height = 0;

    public CGRect()
    {
    }

    public CGRect(float x, float y, float width, float height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public CGRect(CGRect other)
    {
        this(other.x, other.y, other.width, other.height);
    }

    public float minX()
    {
        return x;
    }

    public float maxY()
    {
        return y + height;
    }
}
