/*
 * Wraps Android's HorizontalScrollView so it can be positioned through the frame-style calls of
 * UIViewInterface, each of which hands this view to UIViewLayoutTools to read or change its
 * layout. It also keeps a string id, can set a frame and draw a rounded, stroked, filled
 * background in one call, and forwards each scroll offset change to one optional listener. Only
 * setFrame stores the rect it is given, so getFrame reports the last rect set that way, while
 * finer setters such as setFrameWidth or setCenterX change layout without touching that stored
 * value.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.util.android.AndroidTools;

public class UIHorizontalScrollView extends HorizontalScrollView implements UIViewInterface {

    public boolean isPagingEnabled = false;
    /**
     * Last rect passed to setFrame, or null until then; the other frame setters never update it.
     */
    private CGRect frame = null;
    private ScrollViewListener scrollViewListener = null;
    private String viewId = "";

    /**
     * Builds the view on the Context held in MainController.instance when construction happens, so
     * that field must already be set.
     */
    public UIHorizontalScrollView() {
        super(MainController.instance);
    }

    public UIHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    public void setViewId(String _viewId) {
        viewId = _viewId;
    }

    @Override
    public String getViewId() {
        return viewId;
    }

    /**
     * Keeps the rect for getFrame, then lets UIViewLayoutTools apply it to this view.
     */
    @Override
    public void setFrame(CGRect _frame) {
        frame = _frame;
        UIViewLayoutTools.setFrame(this, _frame);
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
    public void setFrameOrigin(CGPoint origin) {
        UIViewLayoutTools.setFrameOrigin(this, origin);
    }

    @Override
    public CGPoint getFrameOrigin() {
        return UIViewLayoutTools.getFrameOrigin(this);
    }

    @Override
    public void setFrameWidth(float w) {
        UIViewLayoutTools.setFrameWidth(this, w);
    }

    @Override
    public float getFrameWidth() {
        return UIViewLayoutTools.getFrameWidth(this);
    }

    @Override
    public void setFrameHeight(float h) {
        UIViewLayoutTools.setFrameHeight(this, h);
    }

    @Override
    public float getFrameHeight() {
        return UIViewLayoutTools.getFrameHeight(this);
    }

    @Override
    public void setFrameOriginX(float ox) {
        UIViewLayoutTools.setFrameOriginX(this, ox);
    }

    @Override
    public float getFrameOriginX() {
        return UIViewLayoutTools.getFrameOriginX(this);
    }

    @Override
    public void setFrameOriginY(float oy) {
        UIViewLayoutTools.setFrameOriginY(this, oy);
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

    @Override
    public boolean isHidden() {
        return UIViewLayoutTools.isHidden(this);
    }

    /**
     * Sets the frame and replaces the background with a GradientDrawable; radius and stroke width
     * are given in dp and converted to pixels by AndroidTools.dpToPx, and fillAlpha is a fraction
     * scaled into the 0 to 255 alpha range.
     */
    public void defineBoundary(float frameX, float frameY, float frameWidth, float frameHeight, float radiusInDP, float strokeWidthInDP, int strokeColor, int fillColor, float fillAlpha) {
        setFrame(new CGRect(frameX, frameY, frameWidth, frameHeight));
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(fillColor);
        // The cast truncates, so a fillAlpha of 0.5 gives 255 * 0.5 = 127.5, stored as 127, while
        // 1.0 gives 255.
        shape.setAlpha((int)(255* fillAlpha));
        shape.setCornerRadius(AndroidTools.dpToPx(radiusInDP));
        shape.setStroke(AndroidTools.dpToPx(strokeWidthInDP), strokeColor);
        setBackground(shape);
    }

    /**
     * HorizontalScrollView hosts only one direct child, so a second call throws.
     */
    public void addSubView(View v) { this.addView(v); }

    /**
     * Lets the framework update its own scroll state first, then reports the new and previous
     * offsets to the listener if one is set.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null stops forwarding.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }


    /**
     * Maps the scroll-indicator naming onto Android's scroll bar flags.
     */
    public void showsVerticalScrollIndicator(boolean b) {
        this.setVerticalScrollBarEnabled(b);
    }

    public void showsHorizontalScrollIndicator(boolean b) {
        this.setHorizontalScrollBarEnabled(b);
    }
}
