/*
 * Shows a waiting screen for an external payment: it displays the payment mode name, opens the
 * payment url in another app after a short delay, and afterwards lets the user check the invoice
 * status. The static paymentModeName, url and invoiceId fields carry the input and must be set
 * before the view builds and refreshes. refreshUI switches between a spinner layout and a checking
 * layout, chosen by showCheckingViews, and schedules the launch while hasPaymentBeenOpened is
 * false. onResume and the refresh button query the invoice through ServiceConnector and move to
 * the order confirmation view once the invoice comes back not cancelled. Return and back both stop
 * the pending timers.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.content.Intent;
import android.view.View;

import com.bw.core.dto.InvoiceInfoSet;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.ServiceConnector;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationContext;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.UIActivityIndicatorView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.LogTools;
import com.beltano.util.misc.MiscTools;

import java.util.TimerTask;

public class ThirdPartyPayment_AppView extends AbstractApplicationView {

    /**
     * These are static, so every instance reads the same values set by the caller; an empty url
     * means refreshUI never schedules a launch.
     */
    public static String paymentModeName = "";
    public static String url = "";
    public static String invoiceId = "";
    private UIActivityIndicatorView progressIndicatorView;

    private TimerTask timerTaskToRestartChecking = null;
    private TimerTask timerTaskCheckForInvoicePayment = null;
    private TimerTask timerTaskLaunchThirdPartyPayment = null;
    /**
     * Set by cancelTimerTasks and never cleared here; once it is true, launchThirdPartyPayment
     * does nothing even if its timer still fires.
     */
    private boolean hasPaymentBeenCancelled = false;
    /**
     * Set just before the url is opened, so each instance tries the launch at most once, whether
     * or not it succeeds; refreshUI stops creating launch timers once it is true.
     */
    private boolean hasPaymentBeenOpened = false;

    /**
     * Chooses the layout in refreshUI: false shows the spinner and the long description, true
     * hides the spinner and shows the refresh and return buttons.
     */
    private boolean showCheckingViews = false;
    private UIView progressView = new UIView();
    private UILabel paymentModeTitleLabel = new UILabel();
    private UILabel waitingDescLabel = new UILabel();
    private DefaultButton2 refreshButton = new DefaultButton2();
    private DefaultButton2 cancelPaymentButton = new DefaultButton2();
    private UIFont paymentModeTitleFont;
    private UIFont descriptionFont;

    /**
     * Computed in buildUI as screen width minus both paddings, e.g. 360 - 16 - 16 = 328; labels
     * and buttons are constrained to it.
     */
    private float usableWidth = 0f;

    // --------------------------------------------------------------------------------

    public ThirdPartyPayment_AppView() {

        // Fonts are built once here and applied to the labels in buildUI.
        paymentModeTitleFont = new UIFont(Global.font_bold_name(), Global.medium_termination_view_header_font_size());
        descriptionFont = new UIFont(Global.font_regular_name(), Global.medium_termination_view_label_font_size());
    }

    // --------------------------------------------------------------------------------

    @Override
    public void prepareApplicationView() {

        // Framework settings for a bare full-screen page: no shortcut bar, no application context,
        // no scrolling, no cart summary and no sliding back navigation.
        showShortcutBar = false;
        applicationContext = ApplicationContext.none;
        enableScrollableAppView = false;
        showCartSummaryBarWithContext = CartSummaryBarContext.none;
        disableSlidingForBackNavigation = true;
    }

    // --------------------------------------------------------------------------------

    @Override
    public void prepareModelForBuildUI() {
    }

    // --------------------------------------------------------------------------------

    @Override
    public void buildUI() {

        // usable width
        usableWidth = Global.screenWidth() - Global.appViewLeftPadding() - Global.appViewRightPadding();
        // The frame spans the full screen width, while content uses usableWidth and starts at the
        // left padding.
        frame.width = Global.screenWidth();

        // payment mode title
        paymentModeTitleLabel.setText(paymentModeName);
        paymentModeTitleLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        paymentModeTitleLabel.setFont(paymentModeTitleFont);
        paymentModeTitleLabel.constrainWidth(usableWidth);

        // create progress indicator and add it to the progress view
        progressIndicatorView = new UIActivityIndicatorView();
        // A 60 by 60 spinner is centred on the screen inside a full-screen overlay, so its
        // position does not depend on the label layout.
        progressIndicatorView.setEnabled(false);
        progressIndicatorView.setFrameSize(new CGSize(60f, 60f));
        progressIndicatorView.setCenterX(Global.screenWidth() / 2f);
        progressIndicatorView.setCenterY(Global.screenHeight() / 2f);
        progressView.addSubview(progressIndicatorView);
        progressView.setFrame(new CGRect(0f, 0f, Global.screenWidth(), Global.screenHeight()));

        // description label
        waitingDescLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        waitingDescLabel.setFont(descriptionFont);
        waitingDescLabel.constrainWidth(usableWidth);

        // refresh button
        refreshButton.setTitle(ResourceManager.getPhrase("73339083", "Refresh"));  // Refresh
        refreshButton.setFrameSize(new CGSize(usableWidth, Global.defaultButtonHeight()));
        refreshButton.setOnTapResponder(view -> refreshButtonTouchUpInside());
        // Refresh starts hidden; refreshUI shows it only in the checking layout.
        refreshButton.setVisibility(View.GONE);

        // cancel payment button
        cancelPaymentButton.setTitle(ResourceManager.getPhrase("73338581", "Return to Checkout"));  // Return to Checkout
        cancelPaymentButton.setFrameSize(new CGSize(usableWidth, Global.defaultButtonHeight()));
        // Return goes through cancelPaymentButtonTouchUpInside, which stops the timers before
        // closing the view.
        cancelPaymentButton.setOnTapResponder(view -> cancelPaymentButtonTouchUpInside());

        // add view(s) to the content view
        addSubview(progressView);
        addSubview(paymentModeTitleLabel);
        addSubview(waitingDescLabel);
        addSubview(refreshButton);
        addSubview(cancelPaymentButton);
    }

    // --------------------------------------------------------------------------------

    @Override
    public void refreshUI(View trigger, boolean resetScrollPosition, boolean relayoutGallery) {

        // show checking views?
        if (showCheckingViews) {

            // Checking layout: spinner hidden, both buttons shown and a short prompt to tap
            // refresh.
            progressView.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            cancelPaymentButton.setVisibility(View.VISIBLE);
            waitingDescLabel.setText(ResourceManager.getPhrase("73338591", "Tap refresh to check your payment status")); // Tap refresh to check your payment status
            waitingDescLabel.constrainWidth(usableWidth);
        } else {
            progressView.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            cancelPaymentButton.setVisibility(View.GONE);
            waitingDescLabel.setText(ResourceManager.getPhrase("73338612", "We will open your browser to complete the payment process.\n\n(Please do not close the browser or app while we process your transaction.)"));   // long desc
            waitingDescLabel.constrainWidth(usableWidth);
        }

        // layout
        paymentModeTitleLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), viewableHeight / 5f));
        // The title sits at one fifth of viewableHeight and the description 20 points below the
        // title's bottom edge.
        waitingDescLabel.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), paymentModeTitleLabel.getFrameMaxY() + 20f));
        // The return button's top is two button heights above the bottom, leaving one button
        // height free below it; e.g. viewableHeight 800 and height 50 give y 700, and the refresh
        // button then goes to 700 - 50 - 20 = 630.
        cancelPaymentButton.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), viewableHeight - (cancelPaymentButton.getFrameHeight() * 2f)));
        refreshButton.setFrameOrigin(new CGPoint(Global.appViewLeftPadding(), cancelPaymentButton.getFrameMinY() - refreshButton.getFrameHeight() - 20f));

        compactViewVertically();

        // initiate task to open URL
        if (hasPaymentBeenOpened == false) {

            // The launch waits this many seconds; a cancel within that window stops it.
            int delayToLaunchInSecs = 3;
            LogTools.setLogD("task: launch URL", delayToLaunchInSecs + " secs");

            // A new task is created on every refreshUI call until the url is opened; it runs on
            // the timer's thread, so it hops to the UI thread before reading the flags and
            // starting an activity.
            timerTaskLaunchThirdPartyPayment = new TimerTask() {

                @Override
                public void run() {
                    mainController.runOnUiThread(() -> launchThirdPartyPayment());
                }
            };

            // launch url
            if ((url.isEmpty() == false)) {
                // Only a non-empty url is scheduled; with an empty url nothing opens and
                // hasPaymentBeenOpened stays false.
                MiscTools.timer(delayToLaunchInSecs, false, timerTaskLaunchThirdPartyPayment);
            }
        }
    }

    // --------------------------------------------------------------------------------

    private void launchThirdPartyPayment() {

        // Skips the launch if the user cancelled during the delay or an earlier timer already opened it.
        if (hasPaymentBeenCancelled == false && hasPaymentBeenOpened == false) {

            // Set before the try, so a parse or start failure still counts as opened and the
            // launch is not retried.
            hasPaymentBeenOpened = true;
            LogTools.setLogD("task: URL", "launched");

            try {

                // parseUri with flags 0 turns the url string into an Intent; a malformed url
                // throws and ends in the catch below.
                Intent webIntent = Intent.parseUri(url, 0);
                if (AndroidTools.hasApp(webIntent, mainController.getApplicationContext())) {

                    // NEW_TASK is required because the activity is started from the application
                    // context rather than from an Activity.
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainController.getApplicationContext().startActivity(webIntent);
                } else {
                    // When AndroidTools.hasApp reports no handler, the same intent is passed to
                    // AndroidTools.goAppStore instead.
                    AndroidTools.goAppStore(webIntent, mainController.getApplicationContext());
                }

            } catch (Exception e) {

                // Failures are only logged; the screen keeps its current layout.
                LogTools.setLogD("task: URL", "fail to launch");
            }
        }
    }

    // --------------------------------------------------------------------------------

    private void refreshButtonTouchUpInside() {

        LogTools.setLogD("task: refresh button", "...");

        // re-activate checking
        showCheckingViews = false;
        // activateInvoicePaymentCheck sets showCheckingViews back to true, so the checking layout
        // stays; one status request is then sent, and the view is refreshed with the refresh
        // button as trigger.
        activateInvoicePaymentCheck();

        // immediate check
        checkForInvoicePayment();

        refreshView(refreshButton, false);
    }

    // --------------------------------------------------------------------------------

    private void cancelPaymentButtonTouchUpInside() {

        LogTools.setLogD("task: cancel button", "stop task, if any, and close current view");

        // normal processes
        cancelTimerTasks();
        // The timers are stopped before closing, so a pending launch cannot open the url after the
        // view is gone.
        closeAppView();
    }

    // --------------------------------------------------------------------------------

    @Override
    public boolean backButtonPressed() {

        // cancel any processes
        cancelTimerTasks();

        // Stops the timers and marks the payment as cancelled before returning true to the
        // framework's back handling.
        return true;
    }

    // --------------------------------------------------------------------------------

    @Override
    public void onResume() {

        // Each resume switches to the checking layout and sends one status request.
        LogTools.setLogD("task: onResume", "...");

        // re-activate checking
        activateInvoicePaymentCheck();

        // immediate check
        checkForInvoicePayment();
    }

    // --------------------------------------------------------------------------------

    private void activateInvoicePaymentCheck() {

        // Also used when a status request fails, so a failed check always leaves the refresh and
        // return buttons on screen.
        showCheckingViews = true;
        refreshView(null, false);
    }

    // --------------------------------------------------------------------------------

    private void checkForInvoicePayment() {

        // Sends the service request with invoiceId as its argument; the outcome is handled in the
        // callback.
        ServiceConnector.request(mainController, "59594879", invoiceId, responseEnvelope -> {

            if (responseEnvelope.isSuccess()) {

                if (responseEnvelope.getResponseData() != null) {

                    InvoiceInfoSet invoiceInfoSet = (InvoiceInfoSet) responseEnvelope.getResponseData();
                    // A null cancelled value is taken as paid; a non-null one does nothing,
                    // leaving the user on the checking layout to refresh or return.
                    if (invoiceInfoSet.getInvoiceDTO().getCancelled() == null) {

                        LogTools.setLogD("task: payment success 2", "...");
                        OrderConfirmation_AppView appView = new OrderConfirmation_AppView();
                        appView.completedOrderInvoiceId = invoiceId;
                        // The confirmation view receives the same invoiceId; showAppView is called
                        // with true as its second argument.
                        showAppView(appView, true);
                    }
                }
            } else {

                // restart checking
                activateInvoicePaymentCheck();
            }
        });
    }

    // --------------------------------------------------------------------------------

    private void cancelTimerTasks() {

        // The flag is set first, so even a launch whose timer already fired and is waiting on the
        // UI thread is skipped by launchThirdPartyPayment.
        hasPaymentBeenCancelled = true;
        // The launch timer is cancelled only if the url has not been opened yet; each timer field
        // is checked for null before cancelling.
        if (timerTaskLaunchThirdPartyPayment != null && hasPaymentBeenOpened == false) {

            LogTools.setLogD("task: canceltimerTask", "LaunchThirdPartyPayment");
            timerTaskLaunchThirdPartyPayment.cancel();
        }

        if (timerTaskCheckForInvoicePayment != null) {

            LogTools.setLogD("task: canceltimerTask", "CheckForInvoicePayment");
            timerTaskCheckForInvoicePayment.cancel();
        }

        if (timerTaskToRestartChecking != null) {

            LogTools.setLogD("task: canceltimerTask", "activateInvoicePaymentCheck");
            timerTaskToRestartChecking.cancel();
        }
    }

    // ------------------------------------------------------------
}
