package com.beltano.bwlmobile.ApplicationFramework.core;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.util.android.AndroidTools;

/**
 * FrameLayout-based view with a CGRect frame. Unlike the other wrappers, frame starts as an empty
 * CGRect rather than null.
 */
public class UIView extends FrameLayout implements UIViewInterface {
    public String accessibilityIdentifier;
    public MainController mainController;
    protected Context context = null;
    protected CGRect frame = new CGRect();
    private OnTapResponder onTapResponder = null;
    private int mTouchSlop;
    private boolean mIsScrolling = false;
    private UIView rectView = null; // supports rectangle rendering
    private String viewId = "";

    public UIView() {
        // Uses MainController.instance as the context, so that instance must be set before
        // construction.
        super(MainController.instance);
        this.context = MainController.instance;
        this.init();
    }

    public UIView(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public UIView(CGRect frame) {
        super(MainController.instance);
        // The frame is applied before init reads the touch slop from getContext().
        this.setFrame(frame);
        this.init();
    }

    private void init() {
        this.mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * @param frame The CGRect to set as the view's frame property.
     */
    public void setFrame(CGRect frame) {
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
     *  Get background color of view. If is colorDrawable, return color, otherwise return
     *  -1 which is white.
     */
    public int getBackgroundColor() {
        Drawable background = this.getBackground();

        if (background instanceof ColorDrawable) {
            return (((ColorDrawable) background).getColor());
        } else {
            // -1 is opaque white as ARGB, so a real white ColorDrawable cannot be told apart from
            // the fallback. After defineBoundary the background is a GradientDrawable, so this
            // returns -1.
            return (-1);
        }
    }

    /*
     * emulation routine to allow adding a view at a specific location
     */
    public void addSubview(View view, int z) {
        // z is the child index, and 0 draws first, behind the other children. removeView only
        // detaches from this view, so a view held by another parent makes addView throw
        // IllegalStateException.
        if (view != null) {
            this.removeView(view); // removes if present
            this.addView(view, z);
        }
    }

    public void addSubview(View view) {
        if (view != null) {
            this.removeSubview(view); // remove if present
            this.addView(view);
        }
    }

    public void removeSubview(View view) {
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    public void removeFromSuperView() {
        ViewParent vp = this.getParent();

        if (vp != null) {
            if (vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(this);
            }
        }
    }

    public void sendToBack() {
        // The parent is cast without a check, so a non-ViewGroup parent throws ClassCastException.
        // With no parent this does nothing.
        ViewGroup vg = (ViewGroup) getParent();

        if (vg != null) {
            vg.removeView(this);
            vg.addView(this, 0);
        }
    }

    /**
     * Every child must implement UIViewInterface, or the cast throws ClassCastException. The
     * extent starts at 0, so with no children the size is just the borders. Example: children with
     * maxX 120 and 80 and a border of 10 give a width of 130. The border is added only on the far
     * edge.
     */
    public void compact(float horizontalBorder, float verticalBorder) {
        if (this instanceof ViewGroup) {
            float mx = 0.0f;
            float my = 0.0f;
            UIViewInterface vi;
            View childView;

            for (int i = 0; i < this.getChildCount(); i++) {
                childView = ((ViewGroup) this).getChildAt(i);
                vi = (UIViewInterface) childView;

                // A rectangle from drawRectangle is a child too, so it counts toward the extent.
                if (vi.getFrameMaxX() > mx) {
                    mx = vi.getFrameMaxX();
                }

                if (vi.getFrameMaxY() > my) {
                    my = vi.getFrameMaxY();
                }
            }

            this.setFrameSize(new CGSize(mx + horizontalBorder, my + verticalBorder));
        }
    }

    /**
     * Same rules as compact, applied to width only. The height is unchanged.
     */
    public void compactHorizontally(float horizontalBorder) {
        if (this instanceof ViewGroup) {
            float mx = 0.0f;
            UIViewInterface vi;
            View childView;

            for (int i = 0; i < this.getChildCount(); i++) {
                childView = ((ViewGroup) this).getChildAt(i);
                vi = (UIViewInterface) childView;

                if (vi.getFrameMaxX() > mx) {
                    mx = vi.getFrameMaxX();
                }
            }

            this.setFrameWidth(mx + horizontalBorder);
        }
    }

    /**
     * Same rules as compact, applied to height only. Every child must implement UIViewInterface.
     */
    public void compactVertically(float verticalBorder) {
        float my = 0.0f;
        UIViewInterface vi;
        View childView;

        for (int i = 0; i < this.getChildCount(); i++) {
            childView = this.getChildAt(i);
            vi = (UIViewInterface) childView;

            if (vi.getFrameMaxY() > my) {
                my = vi.getFrameMaxY();
            }
        }

        this.setFrameHeight(my + verticalBorder);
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
        this.setClipToOutline(true);
        this.setFrame(new CGRect(x, y, width, height));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setAlpha((int) (backgroundAlpha * 255.0f));
        gradientDrawable.setCornerRadius(AndroidTools.dpToPx(radius));
        gradientDrawable.setStroke(AndroidTools.dpToPx(strokeWidth), strokeColor);
        this.setBackground(gradientDrawable);
    }

    /**
     * Draw rectangle behind existing content.
     *
     * @param x               x coordinate in dp
     * @param y               y coordinate in dp
     * @param width           width in dp
     * @param height          height in dp
     * @param radius          corner radius in dp
     * @param strokeWidth     stroke width in dp
     * @param strokeColor     stroke color as ARGB
     * @param fillColor       fill color as ARGB
     * @param backgroundAlpha background opacity (between 0 and 1)
     */
    public void drawRectangle(float x, float y, float width, float height, float radius, float strokeWidth, int strokeColor, int fillColor, float backgroundAlpha) {
        CGRect newRect = new CGRect(x, y, width, height);

        // A single backing view is reused, so each call replaces the previous rectangle rather
        // than adding another one.
        if (this.rectView == null) {
            this.rectView = new UIView();
        }

        this.rectView.setFrame(newRect);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setAlpha((int) (backgroundAlpha * 255.0f));
        gradientDrawable.setCornerRadius(AndroidTools.dpToPx(radius));
        gradientDrawable.setStroke(AndroidTools.dpToPx(strokeWidth), strokeColor);
        this.rectView.setBackground(gradientDrawable);

        // Re-adding at index 0 keeps the rectangle behind all existing content, even after other
        // children were added.
        this.addSubview(this.rectView, 0);
    }

    /**
     * Set the tap responder, which is also used as click listener
     *
     * @param onTapResponder
     */
    public void setOnTapResponder(OnTapResponder onTapResponder) {
        this.onTapResponder = onTapResponder;
        // Passing null clears both the responder and the click listener.
        this.setOnClickListener(onTapResponder);
    }

    /**
     * Return the current onTapResponder
     *
     * @return current onTapResponder
     */
    public OnTapResponder getOnTapResponder() {
        return (this.onTapResponder);
    }

    /**
     * Return the identifier of the view
     *
     * @return
     */
    @Override
    public String getViewId() {
        return this.viewId;
    }

    /**
     * Sets the view identifier
     *
     * @param viewId
     */
    @Override
    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    /**
     * Recognize pan gestures of move events on an object
     *
     * @param panGestureRecognizer
     */
    public void setPanGestureRecoginizer(UIPanGestureRecognizer panGestureRecognizer) {
        // The recognizer gets a back-reference to this view. It replaces any earlier touch
        // listener, and a null recognizer throws NullPointerException.
        panGestureRecognizer.view = this;
        this.setOnTouchListener(panGestureRecognizer);
    }

    /**
     * Override performClick; performs the default click handling and always returns false
     */
    @Override
    public boolean performClick() {
        // Click listeners still run, but the result is always false.
        super.performClick();
        return (false);
    }

    public void sendSubviewToBack(View view) {
        // This acts on the view's own parent, which need not be this view. The parent is cast
        // without a check.
        ViewGroup vg = (ViewGroup) view.getParent();

        if (vg != null) {
            vg.removeView(view);
            vg.addView(view, 0);
        }
    }

    public void bringSubviewToFront(View view) {
        // The child moves to the end of the child list, so it draws last, on top of its siblings.
        this.bringChildToFront(view);
    }
}
