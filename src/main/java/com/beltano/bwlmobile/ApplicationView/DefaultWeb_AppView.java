/*
 * Full-screen app view that shows a web page in a DefaultWeb_View, under a header titled with
 * webViewTitle. Its creator sets the public fields before showing it. buildUI sizes the web view
 * between the side margins, and refreshUI fits it to the visible height and loads urlString after
 * domain conversion. A back press first goes back through the page history.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_View;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;

/**
 * Web page display app view.
 */
public class DefaultWeb_AppView extends AbstractApplicationView {

    public String urlString;
    public boolean canOpenLink;
    public String webViewTitle;
    public AbstractStandardView callerView;
    public float webViewLeftMargin;
    public float webViewRightMargin;

    private DefaultWeb_View defaultWebView;

    /**
     * Initiate the DefaultWeb_AppView, this call happens when the view is allocated in memory
     */
    public DefaultWeb_AppView() {
        urlString = "";
        canOpenLink = true;
        webViewTitle = "";
        callerView = null;
        webViewLeftMargin = 0;
        webViewRightMargin = 0;
        defaultWebView = new DefaultWeb_View();
    }

    @Override
    public void prepareApplicationView() {
        appHeaderBarView.setTitle(this.webViewTitle, true);
    }

    @Override
    public void buildUI() {
        this.setBackgroundColor(Color.WHITE);

        this.resizeToScreenDimension();

        // The web view fills the width between the margins: a width of 400 with margins 10 and 10
        // gives 380.
        float webViewWidth = this.getFrameWidth() - this.webViewLeftMargin - this.webViewRightMargin;
        this.defaultWebView.setFrameWidth(webViewWidth);
        this.defaultWebView.setFrameHeight(this.mainController.appViewVisibleHeight());
        this.defaultWebView.setFrameOrigin(new CGPoint(this.webViewLeftMargin, 0));
        this.defaultWebView.canOpenLink = canOpenLink;

        this.defaultWebView.initialize();

        this.addSubview(this.defaultWebView);

    }

    @Override
    public void refreshUI(View caller, boolean init, boolean modelChanged) {
        this.setFrameHeight(this.mainController.appViewVisibleHeight());
        this.defaultWebView.setFrameHeight(this.getFrameHeight());

        // The converted value is written back into urlString, so every refresh loads it again.
        this.urlString = Global.convertToActualDomain(this.urlString);
        this.defaultWebView.loadWebsite(this.urlString);
    }

    @Override
    public boolean backButtonPressed() {
        // Returns false once the page history has consumed the press, and true when there is no
        // history left.
        if (this.defaultWebView.canGoBack() == true) {
            this.defaultWebView.goBack();
            return false;
        }

        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
