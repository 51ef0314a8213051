package com.beltano.bwlmobile.ApplicationFramework.core;

/**
 * Interface for implementing general view functionality
 */
public interface UIViewInterface {
    /**
     * Set the frame dimensions (location x, location y, width, height)
     *
     * @param frame CGRect
     */
    public abstract void setFrame(CGRect frame);

    /**
     * Return a CGRect containing dimensions
     *
     * @return CGRect containing dimensions
     */
    public abstract CGRect getFrame();

    /**
     * @param size CGSize to use
     */
    public abstract void setFrameSize(CGSize size);

    /**
     * Get frame size information
     *
     * @return CGSize object
     */
    public abstract CGSize getFrameSize();

    /**
     * Set frame origin as CGPoint object
     */
    public abstract void setFrameOrigin(CGPoint origin);

    /**
     * Return the frame origin as CGPoint
     *
     * @return CGPoint
     */
    public abstract CGPoint getFrameOrigin();

    /**
     * Set frame width
     *
     * @param width width to set
     */
    public abstract void setFrameWidth(float width);

    /**
     * Get frame width
     *
     * @return Current frame width
     */
    public abstract float getFrameWidth();

    /**
     * Set frame height
     *
     * @param height height to set
     */
    public abstract void setFrameHeight(float height);

    /**
     * Get frame height
     *
     * @return frame height
     */
    public abstract float getFrameHeight();

    /**
     * Set x location
     *
     * @param x
     */
    public abstract void setFrameOriginX(float x);

    /**
     * Return x location
     *
     * @return
     */
    public abstract float getFrameOriginX();

    /**
     * Set y location
     *
     * @param y
     */
    public abstract void setFrameOriginY(float y);

    /**
     * Return y location
     *
     * @return y location
     */
    public abstract float getFrameOriginY();

    /**
     * Return minimum X from frame
     *
     * @return left edge of frame
     */
    public abstract float getFrameMinX();

    /**
     * Return minimum Y from frame
     *
     * @return top edge of frame
     */
    public abstract float getFrameMinY();

    /**
     * Return max X from frame
     *
     * @return right edge of frame
     */
    public abstract float getFrameMaxX();

    /**
     * Return max Y from frame
     *
     * @return bottom edge of frame
     */
    public abstract float getFrameMaxY();

    /**
     * Set center X of view
     *
     * @param x
     */
    public abstract void setCenterX(float x);

    /**
     * Return center X of view
     *
     * @return frameOriginX+width/2
     */
    public abstract float getCenterX();

    /**
     * Set center Y of view
     *
     * @param y
     */
    public abstract void setCenterY(float y);

    /**
     * Return center Y of view
     *
     * @return frameOriginY+height/2
     */
    public abstract float getCenterY();

    /**
     * Return mid-point between minX and maxX
     *
     * @return mid-point x
     */
    public abstract float getFrameMidX();

    /**
     * Return mid-point between minY and maxY
     *
     * @return mid-point y
     */
    public abstract float getFrameMidY();

    /**
     * Return whether view is visible
     *
     * @return true if view is hidden, false if view is visible
     */
    public abstract boolean isHidden();

    /**
     * Return the view identifier
     *
     * @return view identifier
     */
    public abstract String getViewId();

    /**
     * Set the view identifier
     *
     * @param id new view identifier
     */
    public abstract void setViewId(String id);
}
