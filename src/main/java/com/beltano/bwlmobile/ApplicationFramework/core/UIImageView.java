/*
 * Image view that speaks the UIViewInterface layout API: the frame and every size, origin, center
 * and edge accessor are handed to UIViewLayoutTools with this view as the target. defineBoundary
 * sets a frame and a rounded, bordered GradientDrawable background in one call. setOnTapResponder
 * sends clicks through AndroidTools.animateClick before calling the responder. removeFromSuperView
 * detaches the view from a ViewGroup parent.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.util.android.AndroidTools;

public class UIImageView extends AppCompatImageView implements UIViewInterface {

    private String viewId = "";
    private CGRect frame = null;
    private OnTapResponder onTapResponder = null;

    /**
     * Takes its Context from the static MainController.instance, so that must be set before this
     * constructor runs; the other constructor takes an explicit Context.
     */
    public UIImageView() {
        super(MainController.instance);
    }

    public UIImageView(Context context) {
        super(context);
    }

    @Override
    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    @Override
    public String getViewId() {
        return this.viewId;
    }

    /**
     * Stores a new CGRect built from the argument rather than the argument object itself, then
     * applies it through UIViewLayoutTools.
     */
    @Override
    public void setFrame(CGRect frame) {
        this.frame = new CGRect(frame);
        UIViewLayoutTools.setFrame(this, this.frame);
    }

    /**
     * Returns the rectangle last given to setFrame or defineBoundary, or null before either.
     * setFrameSize, setFrameOrigin and the single-value setters below do not update this field, so
     * after those calls it can differ from what getFrameSize or getFrameOrigin report.
     */
    @Override
    public CGRect getFrame() {
        return this.frame;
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
    public void setFrameOriginX(float left) {
        UIViewLayoutTools.setFrameOriginX(this, left);
    }

    @Override
    public float getFrameOriginX() {
        return UIViewLayoutTools.getFrameOriginX(this);
    }

    @Override
    public void setFrameOriginY(float top) {
        UIViewLayoutTools.setFrameOriginY(this, top);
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
    public void setCenterX(float centerX) {
        UIViewLayoutTools.setCenterX(this, centerX);
    }

    @Override
    public float getCenterX() {
        return UIViewLayoutTools.getCenterX(this);
    }

    @Override
    public void setCenterY(float centerY) {
        UIViewLayoutTools.setCenterY(this, centerY);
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
     * color is the stroke colour and fillColor the fill. Clipping to the outline makes the image
     * content follow the rounded background shape, since the default outline comes from the
     * background.
     */
    public void defineBoundary(float x, float y, float width, float height,
                               float cornerRadius, float borderPx, int color, int fillColor,
                               float alpha) {
        this.setClipToOutline(true);
        this.setFrame(new CGRect(x, y, width, height));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        // alpha is read as 0..1 and scaled to the drawable's 0..255 range with truncation: 0.5
        // gives 127 and 1 gives 255.
        gradientDrawable.setAlpha((int) (alpha * 255));
        // Radius and border width go through AndroidTools.dpToPx because GradientDrawable takes
        // pixel values.
        gradientDrawable.setCornerRadius(AndroidTools.dpToPx(cornerRadius));
        gradientDrawable.setStroke(AndroidTools.dpToPx(borderPx), color);
        this.setBackground(gradientDrawable);
    }

    /**
     * Replaces any earlier click listener. The responder must be non-null, because it is only
     * dereferenced when the animateClick callback runs after a tap, not at this call.
     */
    public void setOnTapResponder(OnTapResponder onTapResponder) {
        this.setOnClickListener((View view) -> {
            AndroidTools.animateClick(view, (Object o) -> {
                onTapResponder.onClick(view);
            });
        });
    }

    /**
     * Does nothing when there is no parent or the parent is not a ViewGroup; instanceof is false
     * for null.
     */
    public void removeFromSuperView() {
        ViewParent viewParent = getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(this);
        }
    }
}
