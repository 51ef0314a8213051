package com.beltano.bwlmobile.ApplicationFramework.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.android.CustomTypeFace;

/**
 * Edit-text counterpart of UIView. Frame helpers delegate to UIViewLayoutTools, and the frame
 * field stays null until setFrame or a measuring method assigns it.
 */
public class UITextField extends AppCompatEditText implements UIViewInterface {
    private CGRect frame = null;
    private String viewId = "";


    public UITextField() {
        // Uses MainController.instance as the context, so that instance must be set before
        // construction.
        super(MainController.instance);
    }

    public UITextField(Context context) {
        super(context);
    }

    /**
     * @param frame The CGRect to set as the view's frame property.
     */
    public void setFrame(CGRect frame) {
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

    public boolean isHidden() {
        return (UIViewLayoutTools.isHidden(this));
    }

    /**
     * @param x               left edge position
     * @param y               top edge position
     * @param width           width in dp
     * @param height          height in dp
     * @param radius          corner radius in dp
     * @param strokeWidth     stroke width in dp
     * @param strokeColor     stroke color as ARGB
     * @param fillColor       fill color as ARGB
     * @param backgroundAlpha background opacity (between 0 and 1)
     */
    public void defineBoundary(float x, float y, float width, float height, float radius, float strokeWidth, int strokeColor, int fillColor, float backgroundAlpha) {
        // Clipping to the outline lets the rounded corners of the new background clip the content.
        this.setClipToOutline(true);
        this.setFrame(new CGRect(x, y, width, height));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        // The 0–1 alpha is scaled to 0–255 and truncated. For example, 0.5 gives 127 and 1.0 gives
        // 255.
        gradientDrawable.setAlpha((int) (backgroundAlpha * 255.0f));
        gradientDrawable.setCornerRadius(AndroidTools.dpToPx(radius));
        gradientDrawable.setStroke(AndroidTools.dpToPx(strokeWidth), strokeColor);
        this.setBackground(gradientDrawable);
    }

    /**
     * Compute the optimal height of a text view for a given width
     * The frame is updated with the given width and the computed height.
     *
     * @param width
     * @return
     */
    public float constrainWidth(float width) {
        // This aliases the stored frame, so width and height are written into the caller's CGRect
        // in place. With no frame, the origin becomes 0,0.
        CGRect rval = frame;

        if (rval == null) {
            rval = new CGRect(0.0f, 0.0f, 0.0f, 0.0f);
        }

        rval.width = width;

        this.setText(this.getText(), TextView.BufferType.NORMAL);
        // AT_MOST caps the width at the requested size, and UNSPECIFIED lets the height grow with
        // the wrapped lines. For example, at density 2, a 100 dp limit is 200 px, and a measured
        // 76 px becomes 38 dp.
        int widthSpec = MeasureSpec.makeMeasureSpec(AndroidTools.dpToPx(rval.width), MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        this.measure(widthSpec, heightSpec);
        rval.height = AndroidTools.pxToDp(getMeasuredHeight());
        this.setFrame(rval);

        return (rval.height);
    }

    /**
     * Compute the optimal width of a text view for given text
     * The frame height is unchanged by this routine, the width will be
     * set to the measured width. The text will be unchanged after invocation
     *
     * @param txt Text to be contained
     * @return Updated width
     */
    public float optimalWidth(String txt) {
        // With no frame, 10000 dp serves as a width cap large enough for single-line text.
        CGRect rval = frame;

        if (rval == null) {
            rval = new CGRect(0.0f, 0.0f, 10000.0f, 0.0f);
        }

        // The text is saved as a plain string and restored after measuring.
        String originalText = this.getText().toString();
        this.setText(txt, TextView.BufferType.NORMAL);

        int widthSpec = MeasureSpec.makeMeasureSpec(AndroidTools.dpToPx(rval.width), MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        this.measure(widthSpec, heightSpec);

        // The measured width replaces only the width. The height and the stored frame's height are
        // not touched here.
        float newWidth = AndroidTools.pxToDp(this.getMeasuredWidth());
        this.setFrameWidth(newWidth);

        this.setText(originalText);

        return (newWidth);
    }

    /**
     * Set the height of the UITextField to display one line of text
     *
     * @return
     */
    public float setOptimalHeight() {
        String originalText = this.getText().toString();

        int originalGravity = this.getGravity();

        // A fixed one-word sample makes the measured height that of one line whatever the current
        // text is.
        this.setText("DUMMY");
        this.setGravity(Gravity.CENTER_VERTICAL);

        // This side effect also writes a width of 100 dp into the stored frame and applies it.
        float height = this.constrainWidth(100.0f);
        this.setFrameHeight(height);

        this.setGravity(originalGravity);
        this.setText(originalText);

        return (height);
    }

    public void setFont(UIFont font) {
        // Font padding is turned off even when font is null, so line heights follow the font's own
        // metrics.
        this.setIncludeFontPadding(false);

        if (font != null) {
            this.setTypeface(CustomTypeFace.getTypeface(getContext(), font.getFontName()));

            // setTextSize interprets the size in sp
            this.setTextSize(font.getFontSize());
        }
    }
}
