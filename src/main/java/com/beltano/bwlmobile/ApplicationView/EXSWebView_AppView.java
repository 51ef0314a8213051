/*
 * Shows a web page inside the app, optionally under a horizontal strip of menu buttons built from
 * the EXS menu section, and decides for each tapped link whether it stays in the web view, goes to
 * another app or logs the user out. prepareApplicationView sets the header and flags from
 * exsWebViewContext, prepareModels picks the menu items and the address to show, buildUI lays out
 * the strip and the web view and wires callbacks and a JavaScript bridge, and refreshUI completes
 * the address, adds session headers for the portal's own hosts and loads it. A menu tap changes
 * urlString and selectedExsMenuItemIndex and then refreshes. Host checks go through hostOf and
 * hostMatches, so only the parsed host of an address counts.
 */
package com.beltano.bwlmobile.ApplicationView;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.bw.core.dto.customermobileapp.MenuItem;
import com.bw.core.dto.customermobileapp.MenuSection;
import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AbstractApplicationView;
import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardView;
import com.beltano.bwlmobile.ApplicationFramework.ApplicationContext;
import com.beltano.bwlmobile.ApplicationFramework.CartSummaryBarContext;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_View;
import com.beltano.bwlmobile.ApplicationFramework.EXSWebInterface;
import com.beltano.bwlmobile.ApplicationFramework.EXSWebViewContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.core.CGPoint;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.UIButton;
import com.beltano.bwlmobile.ApplicationFramework.core.UIFont;
import com.beltano.bwlmobile.ApplicationFramework.core.UIHorizontalScrollView;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.android.AndroidTools;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.UserPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EXSWebView_AppView extends AbstractApplicationView {

    /**
     * Static, so it is shared by every instance; prepareApplicationView appends this view's
     * starting index each time it runs and nothing shown here removes entries.
     */
    public static ArrayList<Integer> selectedExsMenuItemIndexList = new ArrayList<>();

    //Pass Parameters
    public String urlString = "";
    /**
     * Index among the visible menu buttons only (Resources items are skipped), which matches the
     * button ids assigned in buildUI, not the position in subMenuItems.
     */
    public int selectedExsMenuItemIndex = 0;
    public String title = "";
    /**
     * Inset applied on both sides of the web view, so a margin of 10 leaves the web view 20
     * narrower than this view.
     */
    public float leftRightMargin = 0f;
    /**
     * Handed to EXSWebInterface in buildUI together with onReturnAction.
     */
    public AbstractStandardView callerView = null;

    /**
     * Only backButtonPressed reads this; refreshUI also switches it on for the account context.
     */
    public boolean allowBackButtonForNavigation = false;

    public EXSWebViewContext exsWebViewContext = EXSWebViewContext.exs;

    /**
     * Captured by EXSWebInterface when buildUI runs, so setOnReturnAction must be called before
     * buildUI to reach the bridge.
     */
    private Completion onReturnAction = null;

    /**
     * Starts empty so buildUI adds no buttons when prepareModels finds no matching section or the
     * context is not exs.
     */
    private MenuItem[] subMenuItems = new MenuItem[0];

    //Web
    public DefaultWeb_View defaultWebView = new DefaultWeb_View();

    private UIHorizontalScrollView exsMenuScrollView = new UIHorizontalScrollView();
    private UIView exsMenuScrollViewContentView = new UIView();
    /**
     * Set by refreshUI from the host of the final urlString; decides whether session headers are
     * sent.
     */
    private boolean isExsWebsite = false;
    /**
     * Starts at -1, so the first counted resource link tap brings it to 0.
     */
    private int linkClickedCount = -1;

    //--------------------------------------------------------------------------------------------
    @Override
    public void prepareApplicationView() {
        // Records the starting index before the header and flags are set from the context.
        selectedExsMenuItemIndexList.add(selectedExsMenuItemIndex);
        showShortcutBar = true;
        showInboxButton = Global.isAllowedInbox;

        if (this.exsWebViewContext == EXSWebViewContext.exs) {
            appHeaderBarView.setTitle(ResourceManager.getPhrase("51957949", "EXS"), true);
            applicationContext = ApplicationContext.exs;
        } else if (this.exsWebViewContext == EXSWebViewContext.account) {
            appHeaderBarView.setTitle(title, true);
            applicationContext = ApplicationContext.account;
        } else if (this.exsWebViewContext == EXSWebViewContext.resource) {
            appHeaderBarView.setTitle(ResourceManager.getPhrase("40448051", "Resources"), true);
            applicationContext = ApplicationContext.resource;
        } else if (this.exsWebViewContext == EXSWebViewContext.inbox) {
            appHeaderBarView.setTitle(title, true);
            showInboxButton = false;
            applicationContext = ApplicationContext.none;
        } else if (this.exsWebViewContext == EXSWebViewContext.miscellaneous) {
            appHeaderBarView.setTitle(title, true);
            applicationContext = ApplicationContext.none;
        } else if (this.exsWebViewContext == EXSWebViewContext.thirdParty) {
            showShortcutBar = false;
        }

        enableScrollableAppView = false;

        showCartSummaryBarWithContext = CartSummaryBarContext.none;

        disableSlidingForBackNavigation = true;
    }

    //--------------------------------------------------------------------------------------------
    public void setOnReturnAction(Completion onReturnAction) {
        this.onReturnAction = onReturnAction;
    }

    //--------------------------------------------------------------------------------------------
    @Override
    public void prepareModelForBuildUI() {
        // Both preparation hooks run the same model setup, so a refresh can pick up a changed menu
        // section or urlString.
        prepareModels();
    }

    //--------------------------------------------------------------------------------------------
    @Override
    public void buildUI() {
        setBackgroundColor(Color.WHITE);
        resizeToScreenDimension();

        float contentXOffset = 0f;
        float maxButtonHeight = 0f;

        // Ids count only the buttons actually added, giving 0, 1, 2 for three visible items even
        // if a Resources item sits between them in subMenuItems.
        int ID = 0;
        for (MenuItem subItem : subMenuItems) {
            if (!subItem.getMenuItemPhraseId().equals("40448051")) {  //Hide Resources
                final UIButton exsMenuItem = new UIButton();
                exsMenuItem.setId(ID++);
                exsMenuItem.setTitle(ResourceManager.getPhrase(subItem.getMenuItemPhraseId(), subItem.getMenuItemName()).toUpperCase());
                exsMenuItem.setFont(new UIFont(Global.title_font_bold_name(), Global.medium_field_name_font_size()));
                exsMenuItem.sizeToFit();
                exsMenuItem.setFrameOrigin(new CGPoint(contentXOffset, 0f));

                if (exsMenuItem.getId() == selectedExsMenuItemIndex) {
                    exsMenuItem.setTitleColor(Global.color_orange());
                } else {
                    exsMenuItem.setTitleColor(Global.color_light_grey());
                }

                exsMenuItem.setOnTapResponder(v -> exsMenuItemTapped(exsMenuItem));

                // Buttons are placed left to right, each followed by one left-padding gap; widths
                // 80 and 60 with padding 16 put the second button at x 96 and leave the offset at
                // 172.
                contentXOffset= contentXOffset + exsMenuItem.getFrameWidth() + Global.appViewLeftPadding();
                // Takes the height of the most recent button, which sizes both the strip and the
                // web view below.
                maxButtonHeight = exsMenuItem.getFrameHeight();

                exsMenuScrollViewContentView.addSubview(exsMenuItem);
            }
        }

        exsMenuScrollView.addSubView(exsMenuScrollViewContentView);
        exsMenuScrollView.setVerticalScrollBarEnabled(false);
        exsMenuScrollView.setHorizontalScrollBarEnabled(false);
        exsMenuScrollView.setFrame(new CGRect(Global.appViewLeftPadding(), 0f, Global.screenWidth() - Global.appViewLeftPadding(), maxButtonHeight));

        // The strip stays in the layout for other contexts but with zero height, so the web view
        // starts at the top edge.
        if (exsWebViewContext != EXSWebViewContext.exs) {
            exsMenuScrollView.setFrameHeight(0f);  //Hide EXS Menu
        }
        addSubview(exsMenuScrollView);

        defaultWebView.setFrameWidth(getFrameWidth() - (leftRightMargin * 2f));
        // Uses the button height even when the strip is collapsed; refreshUI recalculates the
        // height from the strip's real height.
        defaultWebView.setFrameHeight(mainController.appViewVisibleHeight() - maxButtonHeight);
        defaultWebView.setFrameOrigin(new CGPoint(leftRightMargin, exsMenuScrollView.getFrameMaxY()));

        // The link callback's return value comes from webNavigationLinkClickedAction; the
        // loading-finished callback always returns true after calling the empty handler.
        defaultWebView.setWebNavigationLinkClickedAction((webView, url) -> this.webNavigationLinkClickedAction(url));
        defaultWebView.setWebLoadingFinishedAction((webView, url) -> {
                    this.webLoadingFinishedAction(url);
                    return true;
                }
        );

        //Set JavascriptInterface
        EXSWebInterface exswi = new EXSWebInterface(context, callerView, onReturnAction);
        // Page scripts reach the interface under the name EXSAndroid, so pages that call it depend
        // on this exact name.
        defaultWebView.webView.addJavascriptInterface(exswi, "EXSAndroid");

        defaultWebView.initialize();
        addSubview(defaultWebView);
    }

    //--------------------------------------------------------------------------------------------
    @Override
    public void prepareModelForRefreshUI(View caller) {
        prepareModels();
    }

    //--------------------------------------------------------------------------------------------
    @Override
    public void refreshUI(View caller, boolean isRecycledView, boolean isFavoriteListRefreshNeeded) {
        // Height is reset on every refresh before the web view fills whatever the menu strip
        // leaves.
        setFrameHeight(mainController.appViewVisibleHeight());
        defaultWebView.setFrameHeight(this.getFrameHeight() - exsMenuScrollView.getFrameHeight());

        // An address with no host is treated as a path on the EXS site, so "orders.jsp" becomes
        // exsUrl() + "/orders.jsp" before the host test.
        if (Uri.parse(urlString).getHost() == null) {
            urlString = Global.exsUrl() + "/" + urlString;
        }

        // The host itself decides, not a host name that appears anywhere in the address.
        String urlHost = hostOf(urlString);
        // hostMatches accepts the name itself or any subdomain of it; an empty dev host name
        // matches nothing because hostMatches rejects empty names.
        if (urlHost != null && (hostMatches(urlHost, "exs.portal-one.example") || hostMatches(urlHost, "exstest.portal-one.example")
                || hostMatches(urlHost, hostOf(Global.devHostName)) || hostMatches(urlHost, "exshk.portal-one.example") || hostMatches(urlHost, "exshktest.portal-one.example")
                || hostMatches(urlHost, "exs.portal-two.example") || hostMatches(urlHost, "exstest.portal-two.example") || hostMatches(urlHost, "vn.portal-one.example") || hostMatches(urlHost, "vn-dev.portal-one.example"))) {
            isExsWebsite = true;
        } else {
            isExsWebsite = false;
        }

        UserPreference.set("EXSWebViewLastAccessed", DateTools.today());

        if (isExsWebsite) {
            // With no login info an EXS page is not loaded at all and no message is shown; only a
            // missing or empty token shows the connection message.
            if (Global.userSession.getLoginInfo() != null) {
                String sessionToken = Global.userSession.getLoginInfo().getSessionToken();

                if (sessionToken != null && !sessionToken.equals("")) {
                    // These headers go only with the first load of an EXS address; other addresses
                    // load without them.
                    Map<String, String> headerMap = new HashMap<>();

                    headerMap.put("mobile-app-session-token", sessionToken);
                    headerMap.put("mobile-app-customer-type", "M");
                    headerMap.put("mobile-app-customer-id", Global.userSession.getLoginInfo().getUserId());
                    headerMap.put("mobile-app-id", "29135890");
                    headerMap.put("mobile-app-version", Global.applicationVersion);
                    headerMap.put("mobile-app-language-id", Global.userLanguageId());

                    defaultWebView.loadWebsite(urlString, headerMap);
                } else {
                    showMessage(ResourceManager.getPhrase("30614004", "Cannot connect to the server. Please try again later..."));
                }
            }
        } else {
            defaultWebView.loadWebsite(urlString);
        }

        // Checked after loading, so in the account context back navigation through web history
        // becomes possible once a page has been requested.
        if (exsWebViewContext == EXSWebViewContext.account) {
            allowBackButtonForNavigation = true;
        }

        //Update EXS Selected Menu Items
        int totalView = exsMenuScrollViewContentView.getChildCount();
        // Recolours the existing buttons by id, since buildUI does not run again when a menu tap
        // refreshes the view.
        for (int i = 0; i < totalView; i++) {
            // The cast assumes the content view holds only the UIButtons added in buildUI.
            UIButton exsMenuItem = (UIButton)exsMenuScrollViewContentView.getChildAt(i);

            if (exsMenuItem != null) {
                if (exsMenuItem.getId() == selectedExsMenuItemIndex) {
                    exsMenuItem.setTitleColor(Global.color_orange());
                } else {
                    exsMenuItem.setTitleColor(Global.color_light_grey());
                }
            }
        }
    }

    //--------------------------------------------------------------------------------------------
    private void prepareModels() {
        // Menu items and default addresses apply only to the exs context; other contexts keep the
        // urlString they were given.
        if (exsWebViewContext == EXSWebViewContext.exs) {
            for (MenuSection ms : Global.menuSections) {
                // Each section with this phrase id replaces subMenuItems, so with duplicates the
                // last one wins.
                if (ms.getSectionPhraseId().equals("51957949")) { //51957949 = EXS
                    subMenuItems = ms.getMenuItems();

                    int index = 0;
                    for (MenuItem subItem : subMenuItems) {
                        if (!subItem.getMenuItemPhraseId().equals("40448051")) {  //Hide Resources
                            // When no address was passed, the first visible item supplies it; from
                            // then on later items are only compared against it, so
                            // selectedExsMenuItemIndex is left unchanged.
                            if (index == 0 && urlString.equals("")) {
                                urlString = subItem.getParameter();
                            } else if (!urlString.equals("")) {
                                if (urlString.equals(subItem.getParameter())) {
                                    selectedExsMenuItemIndex = index;
                                }
                            } else if (index == selectedExsMenuItemIndex) {
                                urlString = subItem.getParameter();
                            }
                            index++;
                        }
                    }
                }
            }

            // Here the index is applied to the unfiltered array, where Resources items still
            // count.
            if (urlString.equals("") && subMenuItems != null && subMenuItems.length > 0) {
                urlString = subMenuItems[selectedExsMenuItemIndex].getParameter();
            }
        }
    }

    //--------------------------------------------------------------------------------------------
    private void exsMenuItemTapped(UIButton button) {
        // The button id equals the visible-item index, so recounting non-Resources items in the
        // same order finds the item the button was built from.
        selectedExsMenuItemIndex = button.getId();
        int index = 0;
        for (MenuItem subItem : subMenuItems) {
            if (!subItem.getMenuItemPhraseId().equals("40448051")) {  //Hide Resources
                if (index++ == button.getId()) {
                    urlString = subItem.getParameter();
                    break;
                }
            }
        }

        // urlString and the selected index are set before refreshView so the refresh works on the
        // new target.
        refreshView(button, false);
    }

    //--------------------------------------------------------------------------------------------
    private boolean webNavigationLinkClickedAction(String urlString) {
        boolean processed = false;

        // A link to the login page or this page id logs the user out and returns false without
        // updating the last-access date.
        if (urlString.contains("/Page.do?p=15932396") || urlString.contains("/login.jsp")) {
            UserSessionManager.enforceLogout("");   //Logout Customer Account
        } else {
            UserPreference.set("EXSWebViewLastAccessed", DateTools.today());

            // Payment gateways, told by the link's host
            String linkHost = hostOf(urlString);
            // Links to the listed payment gateway hosts return true at once, before any of the
            // other checks.
            if (linkHost != null && (hostMatches(linkHost, "emap.pcsc.com.tw")
                    || hostMatches(linkHost, "easypay.co.kr")
                    || hostMatches(linkHost, "3ds.cathaybk.com.tw")
                    || hostMatches(linkHost, "emv3ds-acs.taipeifubon.com.tw")
                    || hostMatches(linkHost, "reddotpayment.com")
                    || hostMatches(linkHost, "onepay.vn")
                    || hostMatches(linkHost, "mtf.onepay.vn")
                    )) {

                return true;
            }

            // Outside the inbox context, exs_resource.jsp links, "/resources" paths on a
            // portal-one subdomain and the resource host only bump the counter, then fall through
            // to return true.
            if (!exsWebViewContext.equals(EXSWebViewContext.inbox) &&
                    (urlString.contains("exs_resource.jsp") || (linkHost != null && ((linkHost.endsWith(".portal-one.example") && urlString.contains(linkHost + "/resources"))
                            || hostMatches(linkHost, "resource.portal-one.example"))))) {
                //Count resource link taps
                linkClickedCount++;

            } else if (urlString.contains("verify_email") || urlString.contains("verify_mobile")) {
                //Verification pages

            } else if (!urlString.startsWith("http://") && !urlString.startsWith("https://") && !urlString.startsWith("javascript:")) {
                try {
                    //if not a http/https/javascript url, check whether an app to handle the intent is existed, if not, ask user to download the app.
                    Intent customIntent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME);
                    // BROWSABLE plus clearing component and selector means only activities
                    // accepting browsable links can receive the intent, not a component named
                    // inside the link.
                    customIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    customIntent.setComponent(null);
                    customIntent.setSelector(null);
                    if (AndroidTools.hasApp(customIntent, mainController.getApplicationContext())) {
                        customIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainController.getApplicationContext().startActivity(customIntent);
                    } else {
                        AndroidTools.goAppStore(customIntent, mainController.getApplicationContext());
                    }
                } catch (Exception e) {
                    //ignored
                }
                return false;
            } else if (linkHost != null && (hostMatches(linkHost, "play.app.goo.gl") || hostMatches(linkHost, "play.google.com") || hostMatches(linkHost, "exs.portal-one.example")
                    || hostMatches(linkHost, "exstest.portal-one.example") || hostMatches(linkHost, "exshk.portal-one.example") || hostMatches(linkHost, "exshktest.portal-one.example")
                    || hostMatches(linkHost, "exs.portal-two.example") || hostMatches(linkHost, "exstest.portal-two.example")
                    || hostMatches(linkHost, "vn.portal-one.example") || (hostMatches(linkHost, hostOf(Global.devHostName)) && Uri.parse(urlString).getPort() == 6080))) { //Inner page

            } else {
                try {
                    //Open PDF files with an external viewer
                    if (urlString.contains(".pdf")) {
                        try {
                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                            pdfIntent.setDataAndType(Uri.parse(urlString), "application/pdf");
                            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                            mainController.getApplicationContext().startActivity(pdfIntent);
                        } catch (Exception e) {
                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                            pdfIntent.setDataAndType(Uri.parse(urlString), "application/pdf");
                            pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mainController.getApplicationContext().startActivity(pdfIntent);
                        }
                        return false;
                    }

                    //check whether an app to handle the intent is existed, if not, ask user to download the app
                    Intent customIntent = Intent.parseUri(urlString, Intent.URI_INTENT_SCHEME);
                    customIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    customIntent.setComponent(null);
                    customIntent.setSelector(null);
                    if (AndroidTools.hasApp(customIntent, mainController.getApplicationContext())) {
                        customIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mainController.getApplicationContext().startActivity(customIntent);
                        return false;
                    }
                    // Outside thirdParty, an http link with no app to handle it opens the store
                    // and returns false; in thirdParty it falls through to true.
                    if (!exsWebViewContext.name().equals("thirdParty")) {
                        AndroidTools.goAppStore(customIntent, mainController.getApplicationContext());
                        return false;
                    }
                } catch (Exception e) {
                    //ignored
                }
            }
            // Every path through the else that does not return earlier, including swallowed
            // exceptions, ends here with true.
            processed = true;
        }

        return processed;
    }

    //--------------------------------------------------------------------------------------------
    private static String hostOf(String url) {
        // Lower-cased with Locale.ROOT so the comparison does not depend on the device language;
        // returns null for addresses without a host.
        String host = Uri.parse(url).getHost();
        return host == null ? null : host.toLowerCase(Locale.ROOT);
    }

    private static boolean hostMatches(String host, String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        String expected = name.toLowerCase(Locale.ROOT);
        // The leading dot keeps near names apart: "a.exs.portal-one.example" matches
        // "exs.portal-one.example" but "myexs.portal-one.example" does not.
        return host.equals(expected) || host.endsWith("." + expected);
    }

    //--------------------------------------------------------------------------------------------
    private void webLoadingFinishedAction(String urlString) {
    }

    //--------------------------------------------------------------------------------------------
    @Override
    public boolean backButtonPressed() {
        boolean processed = true;

        // Steps back in web history and returns false only when allowed and history exists;
        // otherwise it returns true.
        if (allowBackButtonForNavigation && defaultWebView.canGoBack()) {
            defaultWebView.goBack();
            processed = false;
        }
        return processed;
    }
}
