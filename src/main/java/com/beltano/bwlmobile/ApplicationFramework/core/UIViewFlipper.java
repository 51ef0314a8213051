package com.beltano.bwlmobile.ApplicationFramework.core;

import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

import com.beltano.bwlmobile.ApplicationFramework.MainController;

/**
 * ViewFlipper wrapper exposing the UIViewInterface frame and identifier calls. The frame helpers
 * delegate to UIViewLayoutTools.
 */
public final class UIViewFlipper extends ViewFlipper implements UIViewInterface {
    /**
     * Stays null until setFrame is called, so getFrame can return null.
     */
    private CGRect frame = null;
    /**
     * Starts as an empty string, and setViewId stores null unchanged.
     */
    private String viewId = "";

    public UIViewFlipper() {
        // Uses MainController.instance as the context, so that instance must be set before
        // construction.
        super(MainController.instance);
    }

    public UIViewFlipper(Context context) {
        super(context);
    }

    /**
     * Return the view identifier string according to {@link UIViewInterface}
     *
     * @return
     */
    @Override
    public String getViewId() {
        return viewId;
    }

    @Override
    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    /**
     * @param frame The CGRect to set as the view's frame property.
     */
    public void setFrame(CGRect frame) {
        // The caller's CGRect is kept by reference, and getFrame returns that same object.
        this.frame = frame;
        UIViewLayoutTools.setFrame(this, frame);
    }

    /**
     * @return Returns a CGRect corresponding to the view’s frame rectangle.
     */
    public CGRect getFrame() {
        return (frame);
    }

    /**
     * @param size The size to set for this view
     */
    public void setFrameSize(CGSize size) {
        UIViewLayoutTools.setFrameSize(this, size);
    }

    /**
     * @return Returns the size of the view’s frame rectangle.
     */
    public CGSize getFrameSize() {
        return UIViewLayoutTools.getFrameSize(this);
    }

    /**
     * @param origin Sets the origin (top-left corner) of the view’s frame rectangle.
     */
    public void setFrameOrigin(CGPoint origin) {
        UIViewLayoutTools.setFrameOrigin(this, origin);
    }

    /**
     * @return The origin (top-left corner) of the view’s frame rectangle.
     */
    public CGPoint getFrameOrigin() {
        return (UIViewLayoutTools.getFrameOrigin(this));
    }

    /**
     * @param newWidth The width of the view’s frame rectangle.
     */
    public void setFrameWidth(float newWidth) {
        UIViewLayoutTools.setFrameWidth(this, newWidth);
    }

    /**
     * @return The width of the view’s frame rectangle.
     */
    public float getFrameWidth() {
        return (UIViewLayoutTools.getFrameWidth(this));
    }

    /**
     * @param newHeight The height of the view’s frame rectangle.
     */
    public void setFrameHeight(float newHeight) {
        UIViewLayoutTools.setFrameHeight(this, newHeight);
    }

    /**
     * @return The height of the view’s frame rectangle.
     */
    public float getFrameHeight() {
        return (UIViewLayoutTools.getFrameHeight(this));
    }

    /**
     * @param newX Sets the origin X-coordinate of the view’s frame rectangle to the specified value.
     */
    public void setFrameOriginX(float newX) {
        UIViewLayoutTools.setFrameOriginX(this, newX);
    }

    /**
     * @return The origin X-coordinate of the view’s frame rectangle.
     */
    public float getFrameOriginX() {
        return (UIViewLayoutTools.getFrameOriginX(this));
    }

    /**
     * @param newY Sets the origin Y-coordinate of the view’s frame rectangle to the specified value.
     */
    public void setFrameOriginY(float newY) {
        UIViewLayoutTools.setFrameOriginY(this, newY);
    }

    /**
     * @return Returns the origin Y-coordinate of the view’s frame rectangle.
     */
    public float getFrameOriginY() {
        return (UIViewLayoutTools.getFrameOriginY(this));
    }

    /**
     * Returns the minimum x value of the frame rectangle
     *
     * @return float
     */
    public float getFrameMinX() {
        return (UIViewLayoutTools.getFrameMinX(this));
    }

    /**
     * Returns the maximum x value of the frame rectangle
     *
     * @return float
     */
    public float getFrameMaxX() {
        return (UIViewLayoutTools.getFrameMaxX(this));
    }

    /**
     * Returns the minimum y value of the frame rectangle
     *
     * @return float
     */
    public float getFrameMinY() {
        return (UIViewLayoutTools.getFrameMinY(this));
    }

    /**
     * Returns the maximum y value of the frame rectangle
     *
     * @return float
     */
    public float getFrameMaxY() {
        return (UIViewLayoutTools.getFrameMaxY(this));
    }

    /**
     * Set center x of view
     *
     * @param x
     */
    public void setCenterX(float x) {
        UIViewLayoutTools.setCenterX(this, x);
    }

    /**
     * Return x value of center
     *
     * @return
     */
    public float getCenterX() {
        return (UIViewLayoutTools.getCenterX(this));
    }

    /**
     * Set center y of view
     *
     * @param y
     */
    public void setCenterY(float y) {
        UIViewLayoutTools.setCenterY(this, y);
    }

    /**
     * Returns the y coordinate of the center of the frame rectangle
     *
     * @return float
     */
    public float getCenterY() {
        return (UIViewLayoutTools.getCenterY(this));
    }

    /**
     * Return X of centre for frameMinX + width/2
     *
     * @return
     */
    public float getFrameMidX() {
        return (UIViewLayoutTools.getFrameMidX(this));
    }

    /**
     * Return Y of centre for frameMinY + height/2
     *
     * @return
     */
    public float getFrameMidY() {
        return (UIViewLayoutTools.getFrameMidY(this));
    }

    /*
   Determine if associated view is hidden
    */
    public boolean isHidden() {
        return (UIViewLayoutTools.isHidden(this));
    }

/*
   Emulation routines
    */

    public void addSubView(View view) {
        // Unlike UIView.addSubview, the view is not first detached from any current parent. A view
        // that already has a parent makes addView throw IllegalStateException, and null is not
        // filtered out. Each added view becomes another page of the flipper.
        this.addView(view);
    }
}
