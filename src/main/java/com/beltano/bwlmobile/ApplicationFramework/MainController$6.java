package com.beltano.bwlmobile.ApplicationFramework;

import android.animation.Animator;
import android.view.View;

import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationView.SelectActivity_AppView;

/**
 * Cleans up after the view-switch animation: shows the incoming view, drops the outgoing snapshot
 * and restores the header.
 */
class MainController$6 implements Animator.AnimatorListener {
    final MainController mainController;
    final AbstractApplicationView incomingAppView;
    final boolean finalSlideEffect;
    final com.beltano.bwlmobile.ApplicationFramework.core.UIImageView outgoingViewSnapshot;
    final Completion completion;
    final boolean clearNavigationStack;
    final AbstractApplicationView previousAppView;

    MainController$6(MainController mainController,
                     AbstractApplicationView incomingAppView,
                     boolean finalSlideEffect,
                     com.beltano.bwlmobile.ApplicationFramework.core.UIImageView outgoingViewSnapshot,
                     Completion completion,
                     boolean clearNavigationStack,
                     AbstractApplicationView previousAppView) {
        this.mainController = mainController;
        this.incomingAppView = incomingAppView;
        this.finalSlideEffect = finalSlideEffect;
        this.outgoingViewSnapshot = outgoingViewSnapshot;
        this.completion = completion;
        this.clearNavigationStack = clearNavigationStack;
        this.previousAppView = previousAppView;
    }

    /**
     * Left empty. Android also calls onAnimationEnd after a cancel, so the cleanup below still
     * runs.
     */
    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        // A SelectActivity view with a pending redirect stays hidden; every other incoming view is
        // shown.
        if(!(incomingAppView instanceof SelectActivity_AppView && SelectActivity_AppView.redirectToAppView != null)){
            incomingAppView.setVisibility(View.VISIBLE);
        }

        if (!finalSlideEffect){
            outgoingViewSnapshot.setAlpha(1.0f);
        }
        // Moves the snapshot one screen width to the left, fully off screen, before removing it.
        outgoingViewSnapshot.setFrameOriginX(-Gloobal.screenWidth());

        mainController.mainView.removeSubview(outgoingViewSnapshot);
        // Clears the bitmap so the removed snapshot no longer holds the captured image.
        outgoingViewSnapshot.setImageBitmap(null);

        mainController.backArrowButton.setEnabled(true);
        if(mainController.currentAppView.appHeaderBarView.isMiniTitleOnly()) {
            mainController.appTitleLabel.setText(mainController.currentAppView.appHeaderBarView.getTitle());
            mainController.appTitleLabel.setAlpha(1);
        }
        mainController.appHeaderBarContainerView.setAlpha(1);

        mainController.refreshShortcutIcons();

        // Runs before the previous view is removed when clearing the stack, so the completion
        // still sees it.
        if(completion != null){
            completion.completed(null);
        }
        if (clearNavigationStack) {
            mainController.appScrollView.removeView(previousAppView);
        }

        mainController.hideProgress();

        // The flag is reset before opening the inbox, so one notification opens it only once.
        if (Gloobal.receivedNewNotification) {
            Gloobal.receivedNewNotification = false;
            mainController.openInboxAppView();
        }
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationStart(Animator animation) {
    }
}
