package com.beltano.bwlmobile.ApplicationFramework;

import android.graphics.Color;
import android.view.View;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;

/**
 * Modal that shows the address search page in a web view above an action bar with a close button.
 * The page hands the chosen address to EXSWebInterface.thirdPartyAddressSearchResult, which builds
 * a MemberAddressDTO and closes the modal with it; the close button returns null.
 */
public class ThirdPartyAddressSearch_ModalView extends AbstractModalView {

    /**
     * Set before the modal is shown. The page is opened for this country, and
     * EXSWebInterface.thirdPartyAddressSearchResult reads it to look up the cached states.
     */
    public static String countryId = "";

    private DefaultWeb_View defaultWebView = new DefaultWeb_View();
    private UIView actionBarView = new UIView();
    private DefaultButton1 closeButton = new DefaultButton1();

    private float actionBarViewHeight = Global.webModalViewActionBarHeight();

    @Override
    public void buildUI() {
        // The modal takes 90% of the screen each way and is centred, as DefaultWeb_ModalView.
        float height = (float)(Global.screenHeight() * 0.9);
        float width = (float)(Global.screenWidth() * 0.9);
        float x = (float)(Global.screenWidth() * 0.05);

        drawRectangle(0,0,width,height, 0.08f, 0, Color.WHITE, Color.WHITE, 1.0f);
        setFrame(new CGRect(x, (Global.screenHeight() - height)/2, width, height));

        defaultWebView.setFrame(new CGRect(0,0,width,height - actionBarViewHeight));
        // The page calls EXSAndroid.thirdPartyAddressSearchResult (or, for the identity check,
        // thirdPartyAuthenticationResult); the interface passes the result to this completion on
        // the UI thread.
        EXSWebInterface exsWebInterface = new EXSWebInterface(context, this, result -> closeAndReturn(result));
        defaultWebView.webView.addJavascriptInterface(exsWebInterface, "EXSAndroid");
        defaultWebView.initialize();
        addSubview(defaultWebView);

        actionBarView.setFrame(new CGRect(0, defaultWebView.getFrameMaxY(), width, actionBarViewHeight));
        // line shadow for action bar above
        actionBarView.drawRectangle(0,0,width,0.125f, 0,0.125f, Color.BLACK, Color.BLACK, 1.0f);
        addSubview(actionBarView);

        closeButton.setTitle(ResourceManager.getPhrase("4767794", "Close"));
        closeButton.setFrameHeight(Global.defaultButtonHeight());
        closeButton.setOnTapResponder(view -> closeAndReturn(null));
        actionBarView.addSubview(closeButton);

        // loadWebsite must come after initialize().
        defaultWebView.loadWebsite(pageUrl());
    }

    protected String pageUrl() {
        return Global.exsUrl() + "/common/jsp/thirdPartyAddressSearch.jsp?countryId=" + countryId
                + "&languageId=" + Global.userLanguageId();
    }

    @Override
    public void refreshUI(View view, boolean refreshConfiguration, boolean refreshData) {
        if (view == null) {
            // The close button sits 20 from the right edge, centred vertically in the bar.
            closeButton.compactButton();
            closeButton.setFrameOrigin(new CGPoint(actionBarView.getFrameWidth() - closeButton.getFrameWidth() - 20,
                    (actionBarView.getFrameHeight() - closeButton.getFrameHeight()) / 2));
        }
    }
}
