package com.beltano.bwlmobile.ApplicationFramework.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.beltano.bwlmobile.ApplicationFramework.MainController;

/**
 * === Android ScrollView Emulation Class
 * Purpose is to encapsulate ScrollView functionality.  This basic implementation supports vertical scrolling only
 * Basic use:
 * <pre>
 * <code>
 * 	public void myVoid()
 * 	{
 * 		UIScrollView scrollView=new UIScrollView(this);
 * 		CGRect     frame=new CGRect(0.0f, 0.0f, 240.0f, 240.0f);
 * 		// define a linear layout which will scroll
 * 		LinearLayout linearLayout=new LinearLayout(this);
 * 		scrollView.addSubview (linearLayout);
 * 		UIView view;
 * 		// populate with 1000 views
 * 		for(int i=0; i<1000; i++)
 * 		{
 * 			view=new UIView();
 * 			view.setFrameHeight(20.0f);
 * 			view.setFrameWidth(frame.width);
 * 			view.setFrameOrigin(new CGPoint(0.0f, i*20.0f));
 * 			// set background to random color
 * 			int red=255-(int)(Math.random()*255);
 * 			int blue=255-(int)(Math.random()*255);
 * 			int green=255-(int)(Math.random()*255);
 * 			view.setBackgroundColor(Color.argb(255, red, blue, green));
 * 			linearLayout.addView(view);
 * 		}
 * 		// set overall size
 * 		linearLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 20*1000));
 * 	}
 * </code>
 * </pre>
 *
 */
public class UIScrollView  extends ScrollView implements UIViewInterface
{
    /**
     * Defaults to true, so touches scroll until setScrollingEnabled(false) is called.
     */
    private boolean scrollable=true;
    private CGRect frame=null;
    private String viewId="";

/**
 * Simple constructors
 */
    public UIScrollView()
    {
        // Uses MainController.instance as the context, so that instance must be set before this
        // constructor runs.
        super(MainController.instance);
    }
    public UIScrollView(Context context)
    {
        super(context);
    }

/**
 * @param frame  The CGRect to set as the view's frame property.
 */
    public void setFrame(CGRect frame) {
        // The caller's CGRect is kept by reference, and getFrame returns that same object. It
        // stays null until setFrame is called.
        this.frame=frame;
        UIViewLayoutTools.setFrame(this, frame);

    }
/**
 * @return Returns a CGRect corresponding to the view’s frame rectangle.
 */
    public CGRect getFrame()
    {
        return(frame);
    }

    /**
     * @param size  The size to set for this view
     */
    public void setFrameSize(CGSize size) {
        UIViewLayoutTools.setFrameSize(this, size);
    }
    /**
     * @return  Returns the size of the view’s frame rectangle.
     */
    public CGSize getFrameSize() {
        return UIViewLayoutTools.getFrameSize(this);
    }

    /**
     * @param origin Sets the origin (top-left corner) of the view’s frame rectangle.
     */
    public void setFrameOrigin(CGPoint origin)
    {
        UIViewLayoutTools.setFrameOrigin(this, origin);
    }
    /**
     * @return The origin (top-left corner) of the view’s frame rectangle.
     */
    public CGPoint getFrameOrigin()
    {
        return(UIViewLayoutTools.getFrameOrigin(this));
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
     * @param newHeight  The height of the view’s frame rectangle.
     */
    public void setFrameHeight(float newHeight) {
        UIViewLayoutTools.setFrameHeight(this, newHeight);
    }
    /**
     * @return The height of the view’s frame rectangle.
     */
    public float getFrameHeight() {
        return(UIViewLayoutTools.getFrameHeight(this));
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
        return( UIViewLayoutTools.getFrameOriginY(this));
    }

    /**
     * Returns the minimum x value of the frame rectangle
     * @return float
     */
    public float getFrameMinX() {
        return(UIViewLayoutTools.getFrameMinX(this));
    }
    /**
     * Returns the maximum x value of the frame rectangle
     * @return float
     */
    public float getFrameMaxX() {
        return(UIViewLayoutTools.getFrameMaxX(this));
    }

    /**
     * Returns the minimum y value of the frame rectangle
     * @return float
     */
    public float getFrameMinY() {
        return(UIViewLayoutTools.getFrameMinY(this));
    }
    /**
     * Returns the maximum y value of the frame rectangle
     * @return float
     */
    public float getFrameMaxY() {
        return(UIViewLayoutTools.getFrameMaxY(this));
    }

    /**
     * Set center x of view
     * @param x
     */
    public void setCenterX(float x) {
        UIViewLayoutTools.setCenterX(this, x);
    }
    /**
     * Return x value of center
     * @return
     */
    public float getCenterX() {
        return (UIViewLayoutTools.getCenterX(this));
    }

    /**
     * Set center y of view
     * @param y
     */
    public void setCenterY(float y) {
        UIViewLayoutTools.setCenterY(this, y);
    }
    /**
     * Returns the y coordinate of the center of the frame rectangle
     * @return float
     */
    public float getCenterY() {
        return(UIViewLayoutTools.getCenterY(this));
    }

    /**
     * Return X of centre for frameMinX + width/2
     * @return
     */
    public float getFrameMidX() {
        return(UIViewLayoutTools.getFrameMidX(this));
    }
    /**
     * Return Y of centre for frameMinY + height/2
     * @return
     */
    public float getFrameMidY() {
        return(UIViewLayoutTools.getFrameMidY(this));
    }

    /*
    Determine if associated view is hidden
     */
    public boolean isHidden()
    {
        return(UIViewLayoutTools.isHidden(this));
    }

    /*
     * Emulation routines
     */

    /**
     * Enable or disable scrolling
     * @param scrollingEnabled
     */
    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollable=scrollingEnabled;
    }

    /**
     * Determine if scrolling is enabled
     * @return
     */
    public boolean isScrollable() {
        return(this.scrollable);
    }

    /*
	 * Intercept touch events only while scrolling is enabled
	 */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning false while scrolling is disabled keeps the gesture with the child views, so
        // they still get taps and moves.
        if (this.scrollable==false)
        {
            return (false);
        }
        else
        {
            return(super.onInterceptTouchEvent(ev));
        }
    }

    /**
     * Override onTouchEvent method. Non-down events are always handled by the default method;
     * a down event is ignored (returns false) if scrolling is disabled
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Only ACTION_DOWN is gated by the scrollable flag. Every other action, moves included,
        // reaches the default ScrollView handling, even when scrolling is disabled. ACTION_UP
        // first passes through performClick.
        if (event.getAction() != MotionEvent.ACTION_DOWN)
        {
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                performClick();
            }
            return(super.onTouchEvent(event));
        }

        // Refusing the down event means this view does not start a scroll gesture.
        if (scrollable==false)
        {
            return(false);
        }
        else
        {
            return(super.onTouchEvent(event));
        }

    }

    /**
     * Override performClick; performs the default click handling and always returns false
     */
    @Override
    public boolean performClick()
    {
        // Registered click listeners still run through super.performClick. The result is always
        // false regardless of whether a listener handled the click.
        super.performClick();
        return (false);
    }

    /**
     * A null view is ignored. ScrollView accepts only one direct child, so adding a second
     * distinct view throws IllegalStateException.
     */
    public void addSubview(View view)
    {
        if (view!=null)
        {
            // Detaching from any current parent first avoids the "child already has a parent"
            // IllegalStateException. It also lets a view that is already here be re-added.
            removeSubview(view); // removes if present
            this.addView(view);
        }
    }

    public void removeSubview(View view)
    {
        if (view!=null)
        {
            // Views with no parent, or whose parent is not a ViewGroup, are left as they are.
            if (view.getParent() instanceof ViewGroup)
            {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    public void showsVerticalScrollIndicator(boolean show)
    {
        this.setVerticalScrollBarEnabled(show);
    }

    /**
     * This view scrolls vertically only, so the horizontal indicator setting has no scrolling to
     * reflect.
     */
    public void showsHorizontalScrollIndicator(boolean show)
    {
        this.setHorizontalScrollBarEnabled(show);
    }

    /**
     * Return the view identifier string according to {@link UIViewInterface}
     * @return
     */
    @Override
    public String getViewId() {
        return viewId;
    }

    /**
     * The identifier starts as an empty string, and null is stored unchanged.
     */
    @Override
    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

}
