/*
 * A ProgressBar that carries a frame rectangle and a string id, so it can be laid out through the
 * same UIViewInterface calls as the other views. Every geometry getter and setter forwards to
 * UIViewLayoutTools with this view. Only setFrame also stores the rectangle, so getFrame returns
 * the last rectangle passed to setFrame, or an empty CGRect before that. It does not return a
 * rectangle rebuilt from later size or origin changes. isHidden reports false whatever the view's
 * actual visibility.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.content.Context;
import android.widget.ProgressBar;

import com.beltano.bwlmobile.ApplicationFramework.MainController;

public class UIActivityIndicatorView extends ProgressBar implements UIViewInterface {

    /**
     * Starts as a new CGRect, so getFrame has a value even before setFrame is first called.
     */
    private CGRect frame = new CGRect();
    private String viewId = "";

    /**
     * Builds on the shared MainController.instance context rather than one passed in.
     */
    public UIActivityIndicatorView() {
        super(MainController.instance);
    }

    public UIActivityIndicatorView(Context context) {
        super(context);
    }


    @Override
    public void setFrame(CGRect frame) {
        // The field is kept only for getFrame; the size, origin and center setters below do not
        // update it.
        this.frame = frame;
        UIViewLayoutTools.setFrame(this, frame);
    }

    @Override
    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    @Override
    public String getViewId() {
        return viewId;
    }

    @Override
    public CGRect getFrame() {
        return frame;
    }

    @Override
    public void setFrameSize(CGSize size) {
        UIViewLayoutTools.setFrameSize(this, size);
    }

    @Override
    public CGSize getFrameSize() {
        return UIViewLayoutTools.getFrameSize(this);
    }

    @Override
    public void setFrameOrigin(CGPoint point) {
        UIViewLayoutTools.setFrameOrigin(this, point);
    }

    @Override
    public CGPoint getFrameOrigin() {
        return UIViewLayoutTools.getFrameOrigin(this);
    }

    @Override
    public void setFrameWidth(float width) {
        UIViewLayoutTools.setFrameWidth(this, width);
    }

    @Override
    public float getFrameWidth() {
        return UIViewLayoutTools.getFrameWidth(this);
    }

    @Override
    public void setFrameHeight(float height) {
        UIViewLayoutTools.setFrameHeight(this, height);
    }

    @Override
    public float getFrameHeight() {
        return UIViewLayoutTools.getFrameHeight(this);
    }

    @Override
    public void setFrameOriginX(float x) {
        UIViewLayoutTools.setFrameOriginX(this, x);
    }

    @Override
    public float getFrameOriginX() {
        return UIViewLayoutTools.getFrameOriginX(this);
    }

    @Override
    public void setFrameOriginY(float y) {
        UIViewLayoutTools.setFrameOriginY(this, y);
    }

    @Override
    public float getFrameOriginY() {
        return UIViewLayoutTools.getFrameOriginY(this);
    }

    @Override
    public float getFrameMinX() {
        return UIViewLayoutTools.getFrameMinX(this);
    }

    @Override
    public float getFrameMinY() {
        return UIViewLayoutTools.getFrameMinY(this);
    }

    @Override
    public float getFrameMaxX() {
        return UIViewLayoutTools.getFrameMaxX(this);
    }

    @Override
    public float getFrameMaxY() {
        return UIViewLayoutTools.getFrameMaxY(this);
    }

    @Override
    public void setCenterX(float x) {
        UIViewLayoutTools.setCenterX(this, x);
    }

    @Override
    public float getCenterX() {
        return UIViewLayoutTools.getCenterX(this);
    }

    @Override
    public void setCenterY(float y) {
        UIViewLayoutTools.setCenterY(this, y);
    }

    @Override
    public float getCenterY() {
        return UIViewLayoutTools.getCenterY(this);
    }

    @Override
    public float getFrameMidX() {
        return UIViewLayoutTools.getFrameMidX(this);
    }

    @Override
    public float getFrameMidY() {
        return UIViewLayoutTools.getFrameMidY(this);
    }

    /**
     * Returns a constant instead of asking UIViewLayoutTools, unlike the UIButton version.
     */
    public boolean isHidden() {
        return false;
    }

}
