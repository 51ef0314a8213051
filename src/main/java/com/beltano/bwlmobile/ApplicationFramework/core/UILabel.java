/*
 * Text label with frame-based layout. Position and size calls go through UIViewLayoutTools, while
 * constrainWidth and sizeToFit derive the frame from an Android measure pass and convert the
 * measured pixels back with AndroidTools.pxToDp. The stored frame is the same object that was
 * handed to setFrame, and those sizing methods change its width and height in place before
 * reapplying it. Fonts are looked up by name in CustomTypeFace, taps run through
 * AndroidTools.animateClick, and gradientColor paints the text with a vertical shader.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.android.CustomTypeFace;

public class UILabel extends AppCompatTextView implements UIViewInterface {

    private OnTapResponder onTapResponder = null;
    protected CGRect frame = null;
    private String viewId = "";
    public int numberOfLines = 0;
    private boolean removeFontPadding = false;
    private boolean removePadding = false;

    /**
     * Only this constructor forces black text; both constructors end-ellipsize text that
     * overflows. The Context comes from the static MainController.instance.
     */
    public UILabel() {
        super(MainController.instance);

        setTextColor(Color.BLACK);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public UILabel(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.END);
    }
    /**
     * Keeps the responder for getOnTapResponder and replaces any earlier click listener. A null
     * responder is accepted here but is dereferenced when a tap's animateClick callback runs.
     */
    public void setOnTapResponder(OnTapResponder onTapResponder) {
        this.onTapResponder = onTapResponder;
        this.setOnClickListener((View view) -> {
            AndroidTools.animateClick(view, (Object o) -> {
                onTapResponder.onClick(view);
            });
        });
    }

    public OnTapResponder getOnTapResponder() {
        return this.onTapResponder;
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
     * Keeps the caller's CGRect itself, so constrainWidth and sizeToFit later write width and
     * height into that same object. Single-value setters such as setFrameWidth go straight to
     * UIViewLayoutTools and leave this field untouched.
     */
    @Override
    public void setFrame(CGRect frame) {
        this.frame = frame;
        UIViewLayoutTools.setFrame(this, frame);
    }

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

    public void removeFromSuperView() {
        //remove the view from its parent view
        ViewParent viewParent = this.getParent();
        if (viewParent != null) {
            if (viewParent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                viewGroup.removeView(this);
            }
        }
    }

    /**
     * A null font leaves the label unchanged. Turning off font padding drops the extra space
     * TextView adds above and below the text, which changes later measured heights. setTextSize
     * reads the size as scaled pixels.
     */
    public void setFont(UIFont font) {
        if (font != null) {
            setIncludeFontPadding(false);
            this.setTypeface(CustomTypeFace.getTypeface(this.getContext(), font.getFontName()));
            this.setTextSize(font.getFontSize());
        }
    }

    /**
     * Use this method to recalculate the label's height by specifiying a fixed width.
     * @param width
     * @return  The label's new height. The frame's height is updated.
     */
    public float constrainWidth(float width) {
        // Without a frame, this starts from a zero rect, so only the given width and the measured
        // height are set. Otherwise the stored frame is changed in place.
        CGRect frame = this.frame != null ? this.frame : new CGRect(0f,0f,0f,0f);
        frame.width = width;
        setText(this.getText(), TextView.BufferType.NORMAL);
        // Width is capped at the requested width in pixels (AT_MOST) and height is unlimited, so
        // wrapped lines add to the measured height. That pixel height is converted back with
        // pxToDp into frame.height.
        this.measure(View.MeasureSpec.makeMeasureSpec(AndroidTools.dpToPx(frame.width), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        frame.height = AndroidTools.pxToDp(this.getMeasuredHeight());
        this.frame = frame;
        UIViewLayoutTools.setFrame(this, this.frame);
        return frame.height;
    }

    /**
     * Finds the height of one line in the current font. It swaps in one-word placeholder text and
     * vertical centring, measures at width 100, and then restores the gravity and text. As a side
     * effect the frame width becomes 100, and the text comes back as a plain String, so any spans
     * in the previous text are lost.
     */
    public float setOptimalHeight() {
        String temp = getText().toString();
        int existingAlignment = this.getGravity();
        this.setText("DUMMY");
        this.setGravity(Gravity.CENTER_VERTICAL);
        float height = constrainWidth(100f);
        this.setFrameHeight(height);
        this.setGravity(existingAlignment);
        this.setText(temp);
        return height;
    }

    /**
     * Measures with no width or height limit and sets the frame size to the result, keeping the
     * origin. A space is appended and left in the text, so each call adds one more trailing space.
     * Empty or whitespace-only text is not measured; the frame keeps its size (zero without a
     * prior frame) but is still applied.
     */
    public void sizeToFit() {
        CGRect frame = this.frame != null ? this.frame : new CGRect(0f,0f,0f,0f);
        String temp = getText().toString() + " ";
        if (!temp.trim().equals("")) {
            this.setText(temp, TextView.BufferType.NORMAL);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int specSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            this.measure(widthSpec, specSpec);
            int width = this.getMeasuredWidth();
            int height = this.getMeasuredHeight();
            frame.width = AndroidTools.pxToDp(width);
            frame.height = AndroidTools.pxToDp(height);
        }
        this.frame = frame;
        UIViewLayoutTools.setFrame(this, this.frame);
    }

    /**
     * Stores the flag and sets includeFontPadding to its opposite, so true removes the padding.
     */
    public void setRemoveFontPadding(boolean removePadding) {
        this.removePadding = removePadding;
        this.setIncludeFontPadding(!removePadding);
    }

    /**
     * Returns the ink height of the first character only, from Paint.getTextBounds over the range
     * 0..1, converted with pxToDp. The text must be non-empty or that range is out of bounds.
     */
    public float getTextPureHeight() {
        float height = 0;
        TextPaint paint = getPaint();
        String text = getText().toString();
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, 1, rect);
        height = AndroidTools.pxToDp(rect.height());
        return height;
    }

    /**
     * REPEAT tiling restarts the start-to-end colour run on each following line, so every line
     * shows the same gradient.
     */
    public void gradientColor(int startColor, int endColor) {
        // Vertical gradient over one line height
        LinearGradient linearGradient = new LinearGradient(0f, 0f, 0f, this.getLineHeight(),
                startColor, endColor, Shader.TileMode.REPEAT);
        getPaint().setShader(linearGradient);
    }

}
