package com.beltano.bwlmobile.ApplicationFramework;

import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;

/**
 * Timer task that puts the screen back after a slide transition. It restores the previous view's
 * scroll offset, header, snapshot and sliding view.
 */
class MainController$5 extends java.util.TimerTask {
    final MainController mainController;
    final AppViewCache prevViewAppCache;
    final com.beltano.bwlmobile.ApplicationFramework.core.UIImageView incomingViewSnapshot;
    final CGPoint slidingViewFrameOrigin;

    MainController$5(MainController mainController,
                     AppViewCache prevViewAppCache,
                     com.beltano.bwlmobile.ApplicationFramework.core.UIImageView incomingViewSnapshot,
                     CGPoint slidingViewFrameOrigin) {
        this.mainController = mainController;
        this.prevViewAppCache = prevViewAppCache;
        this.incomingViewSnapshot = incomingViewSnapshot;
        this.slidingViewFrameOrigin = slidingViewFrameOrigin;
    }

    public void run() {
        // TimerTask runs on the timer thread, and views may only be changed on the UI thread.
        mainController.runOnUiThread(new java.lang.Runnable() {
            public void run() {
                // Restores the scroll position saved for the previous view, so it shows where it
                // was left.
                CGPoint offset = prevViewAppCache.appView.currentScrollViewContentOffset;
                mainController.appScrollView.scrollTo((int) offset.x, (int) offset.y);
                mainController.appHeaderBarContainerView.setAlpha(1);
                mainController.mainView.removeSubview(incomingViewSnapshot);
                mainController.slidingView.setFrameOrigin(slidingViewFrameOrigin);
                prevViewAppCache.appView.setAlpha(1);
            }
        });
    }
}
