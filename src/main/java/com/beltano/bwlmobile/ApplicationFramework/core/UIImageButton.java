/*
 * Wraps an AppCompat image button so it answers the same frame-style layout calls as the other
 * views, each delegated to UIViewLayoutTools with this view as the target. The constructors that
 * take a Context run init() to crop the image to fill the button and to add padding.
 * setOnTapResponder turns a click into a click animation whose callback calls the responder. View
 * ids are not kept: setViewId discards its argument and getViewId returns an empty string.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.util.android.AndroidTools;

public class UIImageButton extends AppCompatImageButton implements UIViewInterface {


    @Override
    public void setViewId(String _viewId) {

    }

    @Override
    public String getViewId() {
        return "";
    }
    /**
     * Last rect given to setFrame, or null until then; protected so subclasses can read it, and
     * the other frame setters leave it unchanged.
     */
    protected CGRect frame = null;


    /**
     * Uses the Context in MainController.instance and, unlike the other constructors, does not
     * call init(), so the crop scale type and padding stay at the widget defaults.
     */
    public UIImageButton(){
        super(MainController.instance);
    }

    public UIImageButton(Context context) {
        super(context);
        init();
    }

    public UIImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UIImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Centre-crop scales the image to cover the button and cuts off what overflows; the padding of
     * 16 is in raw pixels, as View.setPadding takes them, so its visible size changes with screen
     * density.
     */
    private void init() {
        ImageButton imageButton = this;
        imageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageButton.setPadding(16, 16, 16, 16);
    }

    /**
     * Replaces any click listener set earlier, since a view holds one OnClickListener; the
     * responder is handed to animateClick as its callback rather than called on the click itself.
     */
    public void setOnTapResponder(OnTapResponder responder){
        // Play the click animation, then pass the tapped view on to the responder
        setOnClickListener(v -> AndroidTools.animateClick(v, o -> responder.onClick(v)));
    }

    /**
     * Stores the rect for getFrame before UIViewLayoutTools applies it to the view.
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

}
