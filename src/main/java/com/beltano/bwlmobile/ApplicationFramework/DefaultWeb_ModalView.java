/*
 * Shows a web page inside a centred modal card, with an action bar beneath the page holding a back
 * arrow, a close button and, for announcements, a "do not show" checkbox. The public url and
 * isAnnouncement fields must be set before buildUI, which reads both to load the page and to
 * decide whether to add the checkbox. buildUI creates and wires the views. refreshUI(null) lays
 * out the action bar, and refreshes keyed on the web view or the back arrow update the arrow's
 * visibility and whether the bar is enabled. Page start and finish callbacks from DefaultWeb_View
 * set isLoadingPage and trigger those refreshes, so the bar is dimmed and disabled while a page
 * loads.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Color;
import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.bwlmobile.ApplicationView.EXSWebView_AppView;
import com.beltano.bwlmobile.R;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.StringTools;
import com.beltano.util.misc.UserPreference;

public class DefaultWeb_ModalView extends AbstractModalView{

    public boolean isAnnouncement = false;
    public String url = "";

    private DefaultButton1 closeButton = new DefaultButton1();
    private DefaultWeb_View defaultWebView = new DefaultWeb_View();

    private UIView actionBarView = new UIView();
    private UIButton backArrowButton = new UIButton();
    private DefaultCheckboxOption doNotShowMeAgainCheckbox = new DefaultCheckboxOption();

    /**
     * Height of the bottom bar; the web view gets the rest of the modal height.
     */
    private float actionBarViewHeight = Global.webModalViewActionBarHeight();

    private boolean hideBackButton = false;
    private boolean isLoadingPage = false;

    @Override
    public void prepareModelForBuildUI() {

    }

    @Override
    public void buildUI() {
        // The card takes 90% of each screen dimension and is centred; e.g. on a 1000 by 2000
        // screen it is 900 wide and 1800 high, at x 50 and y (2000 - 1800) / 2 = 100.
        float height = (float)(Global.screenHeight() * 0.9);
        float width = (float)(Global.screenWidth() * 0.9);
        float x = (float)(Global.screenWidth() * 0.05);

        float webViewHeight = height - actionBarViewHeight;

        // custom modal view with white background
        drawRectangle(0,0,width,height, 0.08f, 0, Color.WHITE, Color.WHITE, 1.0f);
        setFrame(new CGRect(
                x,
                (Global.screenHeight() - height)/2,
                width,height
        ));

        defaultWebView.setFrame(new CGRect(0,0,width,webViewHeight));
        // DefaultWeb_View's page start and finish handlers do not read the return value of these
        // two actions; they only forward the URL so the loading flag can change.
        defaultWebView.setWebLoadingStartAction((webView, url) -> {
            webLoadingStartAction(url);
            return true;
        });
        defaultWebView.setWebLoadingFinishedAction((webView, url) -> {
            webLoadingFinishedAction(url);
            return true;
        });
        defaultWebView.initialize();
        addSubview(defaultWebView);

        // Placed directly below the web view, so together they fill the card's height.
        actionBarView.setFrame(new CGRect(
                0,
                defaultWebView.getFrameMaxY(),
                width,
                actionBarViewHeight
        ));
        // line shadow for action bar above
        actionBarView.drawRectangle(0,0,width,0.125f, 0,0.125f, Color.BLACK, Color.BLACK, 1.0f);
        addSubview(actionBarView);

        // Starts hidden; refreshUI only shows it once the web view has history to go back to.
        backArrowButton.setVisibility(View.INVISIBLE);
        backArrowButton.setImage(R.drawable.ruby_back_arrow_icon);
        backArrowButton.setOnTapResponder(view -> {
            backButtonAction();
        });
        actionBarView.addSubview(backArrowButton);

        closeButton.setTitle(ResourceManager.getPhrase("4767794", "Close"));
        closeButton.setFrameHeight(Global.defaultButtonHeight());
        closeButton.setOnTapResponder(view -> {
            closeButtonAction();
        });
        actionBarView.addSubview(closeButton);

        if(isAnnouncement){
            doNotShowMeAgainCheckbox.colorTheme = OptionComponentColorTheme.lightGrey;
            doNotShowMeAgainCheckbox.optionTextFont = new UIFont(Global.font_regular_name(),Global.small_option_component_font_size());
            doNotShowMeAgainCheckbox.optionText = ResourceManager.getPhrase("78054154", "Do not show me for today.");
            doNotShowMeAgainCheckbox.setFrameHeight(actionBarView.getFrameHeight());
            // A width of 70%, less the back button slot on its left, leaves the right side of the
            // bar for the close button.
            doNotShowMeAgainCheckbox.setFrameWidth((float)(actionBarView.getFrameWidth() * 0.7) - (float)(closeButton.getFrameHeight() * 0.75) - 20f);
            doNotShowMeAgainCheckbox.initialize();
            actionBarView.addSubview(doNotShowMeAgainCheckbox);
        }

        defaultWebView.loadWebsite(url);
        // A link whose URL contains "/exs" does not load here. Its last path segment is taken,
        // e.g. ".../exs/abc" gives "abc", and handed to a new EXSWebView_AppView. Returning false
        // makes DefaultWeb_View block the load in this web view, while other links return true and
        // load normally.
        defaultWebView.setWebNavigationLinkClickedAction((webView, urlString) -> {

            if (urlString.contains("/exs")) {
                String[] tmpStrings = StringTools.splitLine(urlString, "/");
                String caseId = tmpStrings[tmpStrings.length -1];

                EXSWebView_AppView exsWebView_appView = new EXSWebView_AppView();
                exsWebView_appView.urlString = caseId;

                // A segment containing "satisfaction_survey" opens as a survey in the
                // miscellaneous context and any other segment opens as EXS; both disable back
                // navigation.
                if(caseId.contains("satisfaction_survey")) {
                    exsWebView_appView.title = "Survey";
                    exsWebView_appView.exsWebViewContext = EXSWebViewContext.miscellaneous;
                    exsWebView_appView.allowBackButtonForNavigation = false;
                } else {
                    exsWebView_appView.title = "EXS";
                    exsWebView_appView.exsWebViewContext = EXSWebViewContext.exs;
                    exsWebView_appView.allowBackButtonForNavigation = false;
                }
                // The modal is closed before the new app view is shown.
                closeAndReturn(null);
                showAppView(exsWebView_appView);

                return false;
            }
            return true;
        });

    }

    @Override
    public void prepareModelForRefreshUI(View view) {

    }

    @Override
    public void refreshUI(View view, boolean onPop, boolean animation) {
        // A null view means a layout pass: the close button is compacted, pinned 20 from the bar's
        // right edge and centred vertically.
        if (view == null) {
            closeButton.compactButton();
            float xCloseButton = actionBarView.getFrameWidth() - closeButton.getFrameWidth() - 20;
            float yCloseButton = (actionBarView.getFrameHeight() - closeButton.getFrameHeight()) / 2;
            closeButton.setFrameOrigin(new CGPoint(xCloseButton, yCloseButton));

            // With a 40-high close button the back slot is 30 wide, so the checkbox starts at 20 +
            // 30 + 20 = 70, and its width from buildUI is 70% of the bar less 50.
            if (isAnnouncement) {
                // Starts to the right of the back button slot, so the two never overlap.
                doNotShowMeAgainCheckbox.setFrameOriginX(20f + (float)(closeButton.getFrameHeight() * 0.75) + 20f);
                doNotShowMeAgainCheckbox.setCenterY(closeButton.getCenterY());
            }

            // The back arrow is a square 75% of the close button's height, 20 from the left edge
            // and centred in the bar.
            float backAreaWidth = (float)(closeButton.getFrameHeight() * 0.75);
            float backAreaHeight = (float)(closeButton.getFrameHeight() * 0.75);
            float backAreaX = 20;
            float backAreaY = (actionBarViewHeight - backAreaHeight)/2;
            backArrowButton.setFrame(new CGRect(backAreaX,backAreaY,backAreaWidth,backAreaHeight));
        } else if (view == defaultWebView) {
            // While hiding is requested, the button is kept INVISIBLE.
            if(!hideBackButton) {
                if (defaultWebView.canGoBack()) {
                    backArrowButton.setVisibility(View.VISIBLE);
                } else {
                    backArrowButton.setVisibility(View.INVISIBLE);
                }
            } else {
                backArrowButton.setVisibility(View.INVISIBLE);
            }
            // While a page loads, the whole bar is disabled and half transparent, which blocks
            // close and back taps until the finish callback refreshes again.
            if (isLoadingPage) {
                actionBarView.setEnabled(false);
                actionBarView.setAlpha(0.5f);
            } else {
                actionBarView.setEnabled(true);
                actionBarView.setAlpha(1.0f);
            }
        } else if(view == backArrowButton) {
            // After a back tap the bar is dimmed at once; only a later refresh for the web view,
            // such as the one sent when a page load finishes, enables it again.
            actionBarView.setEnabled(false);
            actionBarView.setAlpha(0.5f);
        }
    }

    /**
     * For an announcement whose checkbox is ticked, today's date as formatted by
     * DateTools.convertDateToYYYYMMDD is saved in UserPreference with the page URL as key, before
     * the modal closes.
     */
    public void closeButtonAction() {
        if(isAnnouncement) {
            if (doNotShowMeAgainCheckbox.isSelected()) {
                UserPreference.set(url, DateTools.convertDateToYYYYMMDD(DateTools.today()));
            }
        }
        closeAndReturn(null);
    }

    public void backButtonAction() {
        if (defaultWebView.canGoBack()) {
            defaultWebView.goBack();
        }
        // The refresh is sent even when there was no history to go back to.
        refreshView(backArrowButton, false);
    }

    public void webLoadingStartAction(String url) {
        isLoadingPage = true;
        refreshView(defaultWebView,false);
    }

    public void webLoadingFinishedAction(String url) {
        isLoadingPage = false;
        refreshView(defaultWebView,false);
    }

    /**
     * Only stores the flag; the arrow's visibility changes at the next refresh for the web view.
     */
    public void hideBackButton(boolean hide) {
        hideBackButton = hide;
    }
}
