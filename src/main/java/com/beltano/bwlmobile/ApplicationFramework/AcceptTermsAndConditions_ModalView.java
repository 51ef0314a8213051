/*
 * Shows a centered modal that loads a terms page in a web view and returns an
 * AcceptTermsAndConditionsReply through closeAndReturn. buildUI sizes the box to 90% of the screen
 * and stacks the web view above an action bar that holds the back, agree and disagree buttons. It
 * then starts loading a URL built from the user language and the store country. The web view's
 * start and finish callbacks set isLoadingPage and call refreshView with the web view, so
 * refreshUI dims the action bar while a page loads and shows the back arrow only when there is
 * history. Disagreeing needs a yes/no confirmation before the modal closes.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Color;
import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.R;

public class AcceptTermsAndConditions_ModalView extends AbstractModalView {

    private DefaultButton1 agreeButton = new DefaultButton1();
    private DefaultButton2 disagreeButton = new DefaultButton2();

    private DefaultWeb_View defaultWebView = new DefaultWeb_View();
    private UIView actionBarView = new UIView();
    private UIButton backArrowButton = new UIButton();
    /**
     * Fixed action bar height; the web view gets whatever box height is left after it.
     */
    private float actionBarViewHeight = Global.webModalViewActionBarHeight();

    /**
     * Set by the web view's load-start callback and cleared by its load-finished callback;
     * refreshUI reads it to disable and dim the action bar.
     */
    private boolean isLoadingPage = false;


    @Override
    public void buildUI() {

        // The box takes 90% of the screen each way, and the 5% x offset centers it; for example, a
        // 1000-wide screen gives a 900-wide box at x=50, with vertical centering from
        // (screenHeight - boxHeight)/2.
        float boxHeight = (float) (Global.screenHeight()*0.9);
        float boxWidth = (float) (Global.screenWidth()*0.9);
        float boxX = (float) (Global.screenWidth()*0.05);

        float webViewHeight = boxHeight-actionBarViewHeight;

        drawRectangle(0, 0, boxWidth, boxHeight, 0.08f, 0.0f, Color.WHITE, Color.WHITE, 1);
        setFrame((new CGRect(boxX, (Global.screenHeight()-boxHeight)/2, boxWidth, boxHeight)));

        defaultWebView.setFrame(new CGRect(0, 0, boxWidth, webViewHeight));
        // Both callbacks pass the web view to refreshView so refreshUI takes its web-view branch,
        // which updates the back arrow and the action bar state.
        defaultWebView.setWebLoadingStartAction((view, url) -> {
            isLoadingPage = true;

            refreshView(defaultWebView, false);

            return true;
        });
        defaultWebView.setWebLoadingFinishedAction((view, url) -> {
            isLoadingPage = false;

            refreshView(defaultWebView, false);

            return true;
        });
        defaultWebView.initialize();
        addSubview(defaultWebView);

        // The bar is placed at the web view's max Y, so the web view frame must be set first.
        actionBarView.setFrame(new CGRect(0, defaultWebView.getFrameMaxY(), boxWidth, actionBarViewHeight));
        actionBarView.drawRectangle(0, 0, boxWidth, (float) (Global.screenHeight()*0.125), 0, 0.125f, Color.WHITE, Color.WHITE, 1);
        addSubview(actionBarView);

        // Starts hidden; refreshUI makes it visible once the web view can go back.
        backArrowButton.setVisibility(View.INVISIBLE);
        backArrowButton.setBackgroundResource(R.drawable.ruby_back_arrow_icon);
        backArrowButton.setOnTapResponder(view -> backButtonAction());
        actionBarView.addSubview(backArrowButton);

        agreeButton.setTitle(ResourceManager.getPhrase("51955690", "I agree"));
        agreeButton.setFrameHeight(Global.defaultButtonHeight());
        agreeButton.setOnTapResponder(view -> agreeButtonAction());
        actionBarView.addSubview(agreeButton);

        disagreeButton.setTitle(ResourceManager.getPhrase("51955708", "I disagree"));
        disagreeButton.setFrameHeight(Global.defaultButtonHeight());
        disagreeButton.setOnTapResponder(view -> disagreeButtonAction());
        actionBarView.addSubview(disagreeButton);

        String isoCountryCode = Global.currentStoreCountrySetting.getIsoCountryCode();
        String countryId = Global.currentStoreCountrySetting.getCountryId();
        String invoiceCountryId = Global.currentStoreCountrySetting.getInvoiceCountryId();

        // When the invoice country differs from the store country and equals this specific id, the
        // ISO code sent to the page is replaced with "ie".
        if (!countryId.equals(invoiceCountryId) && invoiceCountryId.equals("9866781")) {
            isoCountryCode = "ie";
        }

        String termsPageUrl = Global.exsUrl() + "/terms-acceptance.jsp?userLanguageId="+Global.userLanguageId()+"&userIsoCountryCode="+isoCountryCode;
        defaultWebView.loadWebsite(termsPageUrl);


        frame = new CGRect(boxX, (Global.screenHeight()-boxHeight)/2, boxWidth, boxHeight);
    }

    private void agreeButtonAction() {
        closeAndReturn(AcceptTermsAndConditionsReply.agree);
    }

    private void disagreeButtonAction() {
        String questionMessage = ResourceManager.getPhrase("51955641", "Confirm disagree?");
        // Only a yes answer closes with disagree; any other answer leaves the modal open.
        showMessage(questionMessage, MessageModelMessageType.alert, MessageModelViewType.yesNo, false, answer -> {
            if (answer == MessageModelOption.yes) {
                closeAndReturn(AcceptTermsAndConditionsReply.disagree);
            }
        });
    }

    /**
     * After navigating back, the back-arrow refresh disables and dims the action bar; the web
     * view's load-finished callback re-enables it through the web-view branch.
     */
    private void backButtonAction() {
        if (defaultWebView.canGoBack()) {
            defaultWebView.goBack();
        }

        refreshView(backArrowButton, false);
    }

    @Override
    public void prepareModelForBuildUI() {

    }

    @Override
    public void prepareModelForRefreshUI(View view) {

    }

    @Override
    public void refreshUI(View view, boolean animated, boolean forced) {

        // The null-view branch does the full layout, placing the buttons right to left: agree sits
        // 20 from the bar's right edge and disagree sits 20 left of agree. For example, with a
        // 900-wide bar, a 200-wide agree button and a 220-wide disagree button, agree x is 680 and
        // disagree x is 460.
        if (view == null) {

            agreeButton.compactButton();
            float agreeButtonY = (actionBarView.getFrameHeight()-agreeButton.getFrameHeight())/2;
            agreeButton.setFrameOrigin(new CGPoint(actionBarView.getFrameWidth()-agreeButton.getFrameWidth()-20, agreeButtonY));

            disagreeButton.compactButton();
            float disagreeButtonY = (actionBarView.getFrameHeight()-agreeButton.getFrameHeight()) / 2;
            disagreeButton.setFrameOrigin(new CGPoint(agreeButton.getFrameMinX()-disagreeButton.getFrameWidth()-20, disagreeButtonY));

            // The back arrow is a square 75% of the disagree button's height, 20 from the left and
            // vertically centered in the action bar height.
            float backArrowButtonSize = (disagreeButton.getFrameHeight()*0.75f);
            float backArrowButtonY = (actionBarViewHeight-backArrowButtonSize)/2;
            backArrowButton.setFrame(new CGRect(20, backArrowButtonY, backArrowButtonSize, backArrowButtonSize));

        } else if (view == defaultWebView) {

            // The back arrow is shown only when the web view has history to return to.
            if (defaultWebView.canGoBack()) {
                backArrowButton.setVisibility(View.VISIBLE);
            } else {
                backArrowButton.setVisibility(View.INVISIBLE);
            }

            if (isLoadingPage) {
                actionBarView.setEnabled(false);
                actionBarView.setAlpha(0.5f);
            } else {
                actionBarView.setEnabled(true);
                actionBarView.setAlpha(1f);
            }
        } else if (view == backArrowButton) {
            actionBarView.setEnabled(false);
            actionBarView.setAlpha(0.5f);
        }
    }
}
