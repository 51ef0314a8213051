package com.beltano.bwlmobile.ApplicationFramework.core;

import android.view.MotionEvent;
import android.view.View;

import com.beltano.util.android.AndroidTools;

/**
 * Horizontal scroll view that pages: each page added takes the pager's full frame and sits right
 * of the previous one. When a drag or fling ends, the view scrolls to a page and, once it is
 * there, tells the listener which page (0-based) it settled on if that page changed.
 */
public class UIHorizontalScrollViewPager extends UIHorizontalScrollView {

    public interface OnPageSwitchListener {
        void onPageSwitch(int index);
    }

    private UIView pageContainer = new UIView();
    private OnPageSwitchListener onPageSwitchListener = null;
    private int settlingPage = -1;
    private int currentPage = 0;
    private boolean flung = false;

    /**
     * Uses MainController.instance as the context, so that instance must already be set.
     */
    public UIHorizontalScrollViewPager() {
        super();
        this.setHorizontalScrollBarEnabled(false);
        this.addView(pageContainer);
    }

    /**
     * The page gets the frame (n * pager width, 0, pager width, pager height), so defineBoundary
     * or setFrame must come first. A page that is not a UIViewInterface keeps its own layout.
     */
    @Override
    public void addSubView(View page) {
        float width = this.getFrameWidth();
        float height = this.getFrameHeight();
        int index = pageContainer.getChildCount();

        if (page instanceof UIViewInterface) {
            ((UIViewInterface) page).setFrame(new CGRect(width * index, 0, width, height));
        }
        pageContainer.addSubview(page);
        pageContainer.setFrame(new CGRect(0, 0, width * (index + 1), height));
    }

    public void setOnPageSwitchListener(OnPageSwitchListener onPageSwitchListener) {
        this.onPageSwitchListener = onPageSwitchListener;
    }

    /**
     * Every gesture starts here, even one that a page receives, so a new touch drops a page that
     * was still settling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            settlingPage = -1;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean handled = super.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // super calls fling for a fast release, which has already picked the page.
            if (!flung) {
                snapToPage(Math.round(getScrollX() / (float) pageWidthInPx()));
            }
            flung = false;
        }
        return handled;
    }

    /**
     * Replaces the free fling with a move to the next page in the fling's direction.
     */
    @Override
    public void fling(int velocityX) {
        flung = true;
        float position = getScrollX() / (float) pageWidthInPx();
        snapToPage(velocityX > 0 ? (int) Math.ceil(position) : (int) Math.floor(position));
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (settlingPage >= 0 && x == pageOffsetInPx(settlingPage)) {
            pageSettled();
        }
    }

    private void snapToPage(int page) {
        settlingPage = Math.max(0, Math.min(page, pageContainer.getChildCount() - 1));
        int offset = pageOffsetInPx(settlingPage);
        if (getScrollX() == offset) {
            pageSettled();
        } else {
            smoothScrollTo(offset, 0);
        }
    }

    /**
     * The listener hears only of a page other than the one it was last told of (page 0 at the
     * start).
     */
    private void pageSettled() {
        int page = settlingPage;
        settlingPage = -1;
        if (page != currentPage) {
            currentPage = page;
            if (onPageSwitchListener != null) {
                onPageSwitchListener.onPageSwitch(page);
            }
        }
    }

    private int pageWidthInPx() {
        return Math.max(AndroidTools.dpToPx(this.getFrameWidth()), 1);
    }

    /**
     * The page's left edge in px, limited to the furthest the view can scroll, so the last page is
     * reachable whatever the px rounding.
     */
    private int pageOffsetInPx(int page) {
        int maxScroll = Math.max(0, pageContainer.getWidth() - getWidth());
        return Math.max(0, Math.min(AndroidTools.dpToPx(this.getFrameWidth() * page), maxScroll));
    }
}
