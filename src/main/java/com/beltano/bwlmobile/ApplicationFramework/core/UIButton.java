/*
 * A text view used as a tappable button. It shows text in a chosen font over an optional drawable
 * resource, and it keeps a frame in dp that is applied through UIViewLayoutTools. The geometry
 * accessors forward to UIViewLayoutTools. The stored frame changes only through setFrame,
 * constrainWidth, sizeToFit and defineBoundary, which calls setFrame. The sizing methods measure
 * the view with its current text and font and write the result back into the frame, so text and
 * font should be set before they run. onDraw paints the drawable and then the text layout itself,
 * without calling the superclass onDraw.
 */
package com.beltano.bwlmobile.ApplicationFramework.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatTextView;

import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.android.CustomTypeFace;

/**
 *
 * Note: frame member is null if it is set from XML Layout, otherwise it is set from CODE
 *
 */


public class UIButton extends AppCompatTextView implements UIViewInterface {

    /**
     * The sizing methods reuse and change this same object in place, so any reference a caller
     * holds sees the new width and height.
     */
    protected CGRect frame = null;
    public int numberOfLines = 0;
    private OnTapResponder onTapResponder = null;
    /**
     * Insets in dp that trim the drawable's bounds in onDraw. Left and top are offsets; right and
     * bottom are subtracted from the frame width and height.
     */
    private UIEdgeInsets imageEdgeInsets = new UIEdgeInsets(0.0f, 0, 0, 0);
    private String viewId = "";
    /**
     * Drawable resource id painted in onDraw; zero means no drawable is drawn.
     */
    private int backgroundResource = 0;
    /**
     * When true, onDraw shifts all drawing up by 5 dp.
     */
    private boolean removePadding = false;

    /**
     * Uses MainController.instance as the context; text that does not fit ends with an ellipsis.
     */
    public UIButton() {
        super(MainController.instance);
        setEllipsize(TextUtils.TruncateAt.END);
        setDefaultConfiguration();
    }

    public UIButton(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.END);
        setDefaultConfiguration();
    }

    /**
     * Zero padding means the sizes measured by the sizing methods cover only the text and its font
     * metrics.
     */
    private void setDefaultConfiguration() {
        setPadding(0,0,0,0);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Wraps the responder in a click listener that first runs AndroidTools.animateClick and then
     * calls onClick(view) from its completion.
     */
    public void setOnTapResponder(OnTapResponder onTapResponder) {
        setOnClickListener(view -> {
                AndroidTools.animateClick(view, object -> onTapResponder.onClick(view));
            });
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public String getViewId() {
        return viewId;
    }

    /**
     * Stores the rectangle by reference and applies it to the layout.
     */
    public void setFrame(CGRect frame) {
        this.frame = frame;
        UIViewLayoutTools.setFrame(this, frame);
    }

    /**
     * Returns the stored object itself; editing it does not move the view until the rectangle is
     * passed to setFrame again.
     */
    public CGRect getFrame() {
        return frame;
    }

    public void setFrameSize(CGSize size) {
        UIViewLayoutTools.setFrameSize(this, size);
    }

    public CGSize getFrameSize() {
        return UIViewLayoutTools.getFrameSize(this);
    }

    public void setFrameOrigin(CGPoint point) {
        UIViewLayoutTools.setFrameOrigin(this, point);
    }

    public CGPoint getFrameOrigin() {
        return UIViewLayoutTools.getFrameOrigin(this);
    }

    public void setFrameWidth(float width) {
        UIViewLayoutTools.setFrameWidth(this, width);
    }

    public float getFrameWidth() {
        return UIViewLayoutTools.getFrameWidth(this);
    }

    public void setFrameHeight(float height) {
        UIViewLayoutTools.setFrameHeight(this, height);
    }

    public float getFrameHeight() {
        return UIViewLayoutTools.getFrameHeight(this);
    }

    public void setFrameOriginX(float x) {
        UIViewLayoutTools.setFrameOriginX(this, x);
    }

    public float getFrameOriginX() {
        return UIViewLayoutTools.getFrameOriginX(this);
    }

    public void setFrameOriginY(float y) {
        UIViewLayoutTools.setFrameOriginY(this, y);
    }

    public float getFrameOriginY() {
        return UIViewLayoutTools.getFrameOriginY(this);
    }

    public float getFrameMinX() {
        return UIViewLayoutTools.getFrameMinX(this);
    }

    public float getFrameMinY() {
        return UIViewLayoutTools.getFrameMinY(this);
    }

    public float getFrameMaxX() {
        return UIViewLayoutTools.getFrameMaxX(this);
    }

    public float getFrameMaxY() {
        return UIViewLayoutTools.getFrameMaxY(this);
    }

    public void setCenterX(float x) {
        UIViewLayoutTools.setCenterX(this, x);
    }

    public float getCenterX() {
        return UIViewLayoutTools.getCenterX(this);
    }

    public void setCenterY(float y) {
        UIViewLayoutTools.setCenterY(this, y);
    }

    public float getCenterY() {
        return UIViewLayoutTools.getCenterY(this);
    }

    public float getFrameMidX() {
        return UIViewLayoutTools.getFrameMidX(this);
    }

    public float getFrameMidY() {
        return UIViewLayoutTools.getFrameMidY(this);
    }

    public boolean isHidden() {
        return UIViewLayoutTools.isHidden(this);
    }

    public void setTitle(String title) {
        setText(title);
    }

    public void setTitleColor(int color) {
        setTextColor(color);
    }

    /**
     * Detaches only when the parent is a ViewGroup; with no parent, nothing happens.
     */
    public void removeFromSuperView() {
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            if (viewParent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) viewParent;
                viewGroup.removeView(UIButton.this);
            }
        }
    }

    /**
     * A null font leaves the typeface and size unchanged. The size goes to setTextSize, which
     * reads it as scaled pixels.
     */
    public void setFont(UIFont font) {
        if (font != null) {
            Typeface typeface = CustomTypeFace.getTypeface(getContext(), font.getFontName());
            setTypeface(typeface);
            setTextSize(font.getFontSize());
        }
    }

    /**
     * Read only when onDraw places the drawable; a null value gives the drawable empty bounds.
     */
    public void setImageEdgeInsets(UIEdgeInsets imageEdgeInsets) {
        this.imageEdgeInsets = imageEdgeInsets;
    }

    /**
     * Requests a redraw so that onDraw paints the new resource; the resource is not set as the
     * view background.
     */
    public void setImage(int imageId) {
        this.backgroundResource = imageId;
        invalidate();
    }


    /**
     * Fixes the frame width in dp, measures the text wrapped within that width and stores the
     * resulting height. For example, a width of 200 dp becomes an AT_MOST limit in px. The
     * measured pixel height is converted back to dp, written to the frame and returned.
     */
    public float constrainWidth(float fixedWidth) {
        // With no stored frame, a zero rectangle is used, so the frame applied below has origin
        // 0,0.
        CGRect buttonFrame = this.frame;
        if (buttonFrame == null) {
            buttonFrame = new CGRect(0,0,0,0);
        }
        buttonFrame.width = fixedWidth;

        setText(getText(), BufferType.NORMAL);

        int widthMS = AndroidTools.dpToPx(buttonFrame.width);
        // The height spec is unspecified so that the measure reports the full height of the
        // wrapped text.
        UIButton.this.measure(MeasureSpec.makeMeasureSpec(widthMS, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        buttonFrame.height = AndroidTools.pxToDp(getMeasuredHeight());

        this.frame = buttonFrame;
        UIViewLayoutTools.setFrame(UIButton.this, frame);
        return buttonFrame.height;
    }

    /**
     * Measures the height of one line of placeholder text. The width is widened to 1000 dp so the
     * placeholder does not wrap. The measured height is then kept as the frame height and
     * returned, while setFrameWidth and the saved values restore the original width, gravity and
     * text.
     */
    public float setOptimalHeight() {
        String text = getText().toString();
        int originalGravity = getGravity();
        // Read before constrainWidth overwrites the stored width with 1000 dp.
        float originalDpWidth = getFrameWidth();
        String dummyText = "DUMMY";

        setText(dummyText);
        setGravity(Gravity.CENTER_VERTICAL);

        float optimalHeight = this.constrainWidth(1000.0f);
        setFrameHeight(optimalHeight);
        setFrameWidth(originalDpWidth);

        setGravity(originalGravity);
        setText(text);

        return optimalHeight;
    }

    /**
     * Measures with no limit in either direction and sets the frame to the text's natural size in
     * dp. It keeps the stored origin, or uses 0,0 if there is no stored frame.
     */
    public void sizeToFit() {
        CGRect buttonFrame = this.frame;
        if (buttonFrame == null) {
            buttonFrame = new CGRect(0,0,0,0);
        }

        // Measures the text with one trailing space added; the space stays in the text afterwards.
        setText(getText().toString() + " ", BufferType.NORMAL);

        UIButton.this.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        buttonFrame.width = AndroidTools.pxToDp(width);
        buttonFrame.height = AndroidTools.pxToDp(height);

        this.frame = buttonFrame;
        UIViewLayoutTools.setFrame(UIButton.this, frame);
    }


    /**
     * The flag toggles the font's extra top and bottom padding, and onDraw also lifts the content
     * by 5 dp when it is true. TOP is added to the gravity whatever the flag's value.
     */
    public void setRemoveFontPadding(boolean bRmvPadding) {
        this.removePadding = bRmvPadding;
        setIncludeFontPadding(!bRmvPadding);
        setGravity(getGravity() | Gravity.TOP);
    }

    protected void onDraw(Canvas canvas) {

        // Because the superclass onDraw is not called, the paint colour and drawable state are set
        // here before the layout draws with this paint.
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        // The save and restore pair keeps the translation below from carrying over into later
        // drawing on the same canvas.
        canvas.save();

        if (removePadding) {
            // set value here to be subtracted from the top padding
            int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
            // Shifts the drawable and the text together, for example by 10 px at a display density
            // of 2.
            canvas.translate(0, -pixel);
        }

        if (backgroundResource != 0) {
            Drawable drawable = getResources().getDrawable(backgroundResource, null);
            // Bounds are in px. For example, a 100 by 40 dp frame with 10 dp insets on every side
            // gives bounds from 10,10 to 90,30 dp, each converted to px.
            int left=0, top=0, right=0, bottom=0;
            if (imageEdgeInsets != null) {
                left = AndroidTools.dpToPx(imageEdgeInsets.left);
                top = AndroidTools.dpToPx(imageEdgeInsets.top);
                right = AndroidTools.dpToPx(getFrameWidth() - imageEdgeInsets.right);
                bottom = AndroidTools.dpToPx(getFrameHeight() - imageEdgeInsets.bottom);
            }
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }

        // getLayout() is null before the first layout pass, so the text is not drawn until then.
        if (getLayout() != null) {
            getLayout().draw(canvas);
        }
        canvas.restore();
    }


    /**
     * Sets the frame from the given dp values and replaces the background with a rounded shape.
     * The corner radius and stroke width are converted from dp to px, and clipping to the outline
     * keeps the content inside the rounded corners.
     */
    public void defineBoundary(float x, float y, float width, float height, float borderRadius, float borderWidth, int borderColor, int backgroundColor, float opacity) {

        setClipToOutline(true);
        this.setFrame(new CGRect(x, y, width, height));

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        // Opacity runs from 0 to 1; for example, 0.5 gives 127.5, which is truncated to alpha 127.
        gradientDrawable.setAlpha((int) (opacity * 255));
        gradientDrawable.setCornerRadius(AndroidTools.dpToPx(borderRadius));
        gradientDrawable.setStroke(AndroidTools.dpToPx(borderWidth), borderColor);

        setBackground(gradientDrawable);
    }
}
