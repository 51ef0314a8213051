/*
 * Shows a web page inside an app view, with a horizontal row of menu buttons above it that is only
 * visible in the event context. prepareApplicationView sets the header title and application
 * context from exsWebViewContext. prepareModels fills the submenu items and settles urlString and
 * selectedMenuItemIndex. buildUI lays out the buttons and the web view and wires the link
 * callbacks and a JavaScript bridge. refreshUI resolves relative URLs, checks the host against the
 * EXS hosts and loads the page, adding session headers for EXS hosts; linkClickedCount lets the
 * back button walk back through page history first.
 */
package com.beltano.bwlmobile.ApplicationView;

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
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.MiscTools;
import com.beltano.util.misc.UserPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class EventWebView_AppView extends AbstractApplicationView {
    public static ArrayList<Integer> selectedExsMenuItemIndexList = new ArrayList<>();
    /**
     * Empty means the URL is taken from the selected menu item; a path without a host gets the EXS
     * base URL prefixed in refreshUI.
     */
    public String urlString = "";
    /**
     * Position in subMenuItems, compared against button ids, which are assigned as positions in
     * buildUI.
     */
    public int selectedMenuItemIndex = 0;
    public String title = "";
    /**
     * Applied on both sides, so the web view is the view width minus twice this value.
     */
    public float leftRightMargin = 0f;
    public AbstractStandardView callerView = null;
    public boolean allowBackButtonForNavigation = true;
    /**
     * Decides the header title, the application context, whether prepareModels reads the menu
     * sections and whether the menu row keeps its height.
     */
    public EXSWebViewContext exsWebViewContext = EXSWebViewContext.event;

    /**
     * Stays null in this file and is handed to the JavaScript bridge created in buildUI.
     */
    private Completion onReturnAction = null;

//    Declare local views
    private MenuItem[] subMenuItems = new MenuItem[0];
    public DefaultWeb_View defaultWebView = new DefaultWeb_View();
    private UIHorizontalScrollView horizontalMenuScrollView = new UIHorizontalScrollView();
    private UIView exsMenuScrollViewContentView = new UIView();

    private boolean isExsWebsite = false;
    /**
     * Starts at -1 and is reset to -1 on each menu tap; each followed link adds one and each back
     * step removes one, so back navigation stays inside the page only while it is above -1.
     */
    private int linkClickedCount = -1;

    @Override
    public void prepareApplicationView() {
        // Every context shows the shortcut bar except thirdParty, which also keeps the inherited
        // title and application context.
        showShortcutBar = true;

        if (exsWebViewContext == EXSWebViewContext.exs) {
            appHeaderBarView.setTitle(ResourceManager.getPhrase("51957949", "EXS"), true);
            applicationContext = ApplicationContext.exs;
        }
        else if (exsWebViewContext == EXSWebViewContext.academy) {
            appHeaderBarView.setTitle(ResourceManager.getPhrase("56019745", "Academy"), true);
            applicationContext = ApplicationContext.academy;
        }
        else if (exsWebViewContext == EXSWebViewContext.event) {
            appHeaderBarView.setTitle(ResourceManager.getPhrase("99191406", "Event"), true);
            applicationContext = ApplicationContext.event;
        }
        else if (exsWebViewContext == EXSWebViewContext.account) {
            // The account context shows the caller-supplied title instead of a fixed phrase.
            appHeaderBarView.setTitle(title, true);
            applicationContext = ApplicationContext.account;
        }
        else if (exsWebViewContext == EXSWebViewContext.thirdParty) {
            showShortcutBar = false;
        }

        enableScrollableAppView = false;
        showCartSummaryBarWithContext = CartSummaryBarContext.none;

        // disallow sliding to the previous ApplicationView with left finger swiping across the screen
        disableSlidingForBackNavigation = true;
    }

    @Override
    public void prepareModelForBuildUI() {
        // Runs before both the first build and every refresh, so the URL and selection are settled
        // before the UI reads them.
        prepareModels();
    }

    @Override
    public void buildUI() {
        setBackgroundColor(Color.WHITE);
        resizeToScreenDimension();

        float offsetX = 0;
        float offsetY = 0;
        float horizontalMenuHeight = 0;
        float spaceBetwMenuButtons = Global.appViewLeftPadding();
        int tag = 0;

        UIButton selectedExsMenuButton = new UIButton();
        for (MenuItem menuItem: subMenuItems) {
            // exs sub menu
            UIButton menuButton = new UIButton();

            // The id doubles as the index into subMenuItems in exsMenuItemTapped and as the
            // selection test in refreshUI.
            menuButton.setId(tag);
            String menuTitle = ResourceManager.getPhrase(menuItem.getMenuItemPhraseId(), menuItem.getMenuItemName());
            menuButton.setTitle(menuTitle.toUpperCase());
            menuButton.setFont(new UIFont(Global.title_font_bold_name(), Global.medium_field_name_font_size()));
            menuButton.sizeToFit();

            menuButton.setFrameOrigin(new CGPoint(offsetX, offsetY));

            if (tag == selectedMenuItemIndex) {
                menuButton.setTitleColor(Global.color_orange());
                selectedExsMenuButton = menuButton;
            }
            else {
                menuButton.setTitleColor(Global.color_light_grey());
            }

            menuButton.setOnTapResponder((view) -> {
                exsMenuItemTapped(menuButton);
            });
            // Buttons sit left to right; with widths 80 and 60 and padding 16, the second starts
            // at x 96 and offsetX ends at 172.
            offsetX += menuButton.getFrameWidth() + spaceBetwMenuButtons;
            // The row takes the height of the last button and stays 0 when there are no menu
            // items.
            horizontalMenuHeight = menuButton.getFrameHeight();

            exsMenuScrollViewContentView.addSubview(menuButton);

            tag++;
        }

        // With no URL after prepareModels, a tap on the selected button is simulated so it either
        // loads its parameter or opens its own app view.
        if (urlString.isEmpty()) {
            exsMenuItemTapped(selectedExsMenuButton);
        }

        horizontalMenuScrollView.addSubView(exsMenuScrollViewContentView);
        horizontalMenuScrollView.setVerticalScrollBarEnabled(false);
        horizontalMenuScrollView.setHorizontalScrollBarEnabled(false);
        horizontalMenuScrollView.setFrame(new CGRect(Global.appViewLeftPadding(), 0,
                Global.screenWidth() - Global.appViewLeftPadding(), horizontalMenuHeight));

        // Outside the event context the row collapses, so the web view starts at the top.
        if (exsWebViewContext != EXSWebViewContext.event) {
            horizontalMenuScrollView.setFrameHeight(0);
        }
        addSubview(horizontalMenuScrollView);

        defaultWebView.setFrameWidth(getFrameWidth() - (leftRightMargin * 2));
        defaultWebView.setFrameHeight(mainController.appViewVisibleHeight() - horizontalMenuHeight);
        // The web view starts right under the menu row's bottom edge.
        defaultWebView.setFrameOrigin(new CGPoint(leftRightMargin, horizontalMenuScrollView.getFrameMaxY()));

        // The link and load-finished callbacks are only attached when a URL is already known at
        // build time.
        if (!urlString.isEmpty()) {
            defaultWebView.setWebNavigationLinkClickedAction((view, linkPath) -> webNavigationLinkClickedAction(linkPath));

            defaultWebView.setWebLoadingFinishedAction((view, urlString) -> {
                webLoadingFinishedAction(urlString);
                return true;
            });
        }

        EXSWebInterface exsWebInterface = new EXSWebInterface(context, callerView, onReturnAction);
        // Page scripts reach the bridge under the name EXSAndroid; it is registered before
        // initialize and before any page is loaded.
        defaultWebView.webView.addJavascriptInterface(exsWebInterface, "EXSAndroid");

        defaultWebView.initialize();

        addSubview(defaultWebView);
    }

    @Override
    public void prepareModelForRefreshUI(View view) {
        prepareModels();
    }

    @Override
    public void refreshUI(View view, boolean animated, boolean isOptionsChanged) {
        setFrameHeight(mainController.appViewVisibleHeight());
        // Heights are recomputed on every refresh because the visible app height can change
        // between refreshes.
        defaultWebView.setFrameHeight(getFrameHeight() - horizontalMenuScrollView.getFrameHeight());

        // A relative path such as "news/list" has no host, so it becomes Global.exsUrl() +
        // "/news/list".
        if (!urlString.isEmpty() && hostOf(urlString) == null) {
            urlString = Global.exsUrl() + "/" + urlString;
        }

        String urlHost = hostOf(urlString);

        // A host counts as EXS when it equals one of these names or is a subdomain of one; the dev
        // host matches here on any port.
        if (urlHost != null && (hostMatches(urlHost, "exs.vendor.example") ||
                hostMatches(urlHost, "exstest.vendor.example") ||
                hostMatches(urlHost, "exshk.vendor.example") ||
                hostMatches(urlHost, hostOf(Global.devHostName)))) {
            isExsWebsite = true;
        }
        else {
            isExsWebsite = false;
        }

        // remember when the EXS web view was last accessed
        UserPreference.set("EXSWebViewLastAccessed", DateTools.today());

        if (isExsWebsite) {
            // Without login info nothing is loaded for an EXS host; with an empty token only an
            // error message is shown.
            if (Global.userSession.getLoginInfo() != null) {
                String sessionToken = Global.userSession.getLoginInfo().getSessionToken();
                if (sessionToken == null || sessionToken.equals("")) {
                    showMessage(ResourceManager.getPhrase("30614004", "Cannot connect to the server. Please try again later..."));
                }
                else {
                    // These headers pass the session token, user id, app version and language to
                    // the EXS site with the request.
                    Map<String, String> httpHeaders = new HashMap<>();

                    httpHeaders.put("mobile-app-session-token", sessionToken);
                    httpHeaders.put("mobile-app-customer-type", "M");
                    httpHeaders.put("mobile-app-customer-id", Global.userSession.getLoginInfo().getUserId());
                    httpHeaders.put("mobile-app-id", "YOUR_MOBILE_APP_ID");
                    httpHeaders.put("mobile-app-version", Global.applicationVersion);
                    httpHeaders.put("mobile-app-language-id", Global.userLanguageId());

                    defaultWebView.loadWebsite(urlString, httpHeaders);
                }
            }
        }
        else {
            defaultWebView.loadWebsite(urlString);
        }

        // Buttons are recoloured here because a tap changes the selection and refreshes without
        // rebuilding the buttons.
        int childCount = exsMenuScrollViewContentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            UIButton menuButton = (UIButton) exsMenuScrollViewContentView.getChildAt(i);

            if (menuButton != null) {
                if (menuButton.getId() == selectedMenuItemIndex) {
                    menuButton.setTitleColor(Global.color_orange());
                }
                else {
                    menuButton.setTitleColor(Global.color_light_grey());
                }
            }
        }
    }

    private void prepareModels() {
        // Only the event context reads menus; other contexts rely on urlString set by the caller.
        if (exsWebViewContext == EXSWebViewContext.event) {
            // Event
            for (MenuSection menuSection : Global.menuSections) {
                // The event section is found by the same phrase id used for the event header
                // title.
                if (menuSection.getSectionPhraseId().equals("99191406")) {
                    subMenuItems = menuSection.getMenuItems();
                    int menuItemIndex = 0;
                    for (MenuItem menuItem : menuSection.getMenuItems()) {
                        // With a URL given, the item whose parameter equals it becomes selected (a
                        // later equal item wins); otherwise the URL comes from the item at
                        // selectedMenuItemIndex.
                        if(!urlString.isEmpty()) {
                            if(urlString.equals(menuItem.getParameter())) {
                                selectedMenuItemIndex = menuItemIndex;
                            }
                        }
                        else if (menuItemIndex == selectedMenuItemIndex && urlString.isEmpty()) {
                            urlString = menuItem.getParameter();
                        }

                        menuItemIndex++;
                    }
                }
            }

            // Covers the case where the loop set no URL, reading the selected item's parameter
            // directly.
            if (urlString.isEmpty()) {
                urlString = subMenuItems[selectedMenuItemIndex].getParameter();
            }
        }
    }

    private void exsMenuItemTapped(UIButton tappedMenuButton) {
        selectedMenuItemIndex = tappedMenuButton.getId();

        // The button id is read as an array index, so ids must stay equal to item positions.
        urlString = subMenuItems[tappedMenuButton.getId()].getParameter();

        // A URL is loaded through refreshView; an empty parameter means the item names an app view
        // class in this package, which is created and shown instead.
        if (!urlString.isEmpty()) {
            linkClickedCount = -1;
            refreshView(tappedMenuButton, false);
        }
        else {
            AbstractApplicationView appView = ((AbstractApplicationView)
                    MiscTools.instantiate("com.beltano.bwlmobile.ApplicationView." + subMenuItems[tappedMenuButton.getId()].getAppViewClassName(), true));

            if (appView != null) {
                showAppView(appView);
            }
        }
    }

    private boolean webNavigationLinkClickedAction (String urlString) {
        // Links to these paths log the user out; the method then falls through and returns false,
        // still counting the click.
        if (urlString.contains("/Page.do?p=15932396") || urlString.contains("/login.jsp")) {
            // log the user out
            UserSessionManager.enforceLogout("");
        }
        else {
            UserPreference.set("EXSWebViewLastAccessed", DateTools.today());

            String linkHost = hostOf(urlString);

            // Links to EXS hosts return true; for the dev host this requires port 6080, unlike the
            // check in refreshUI.
            if (linkHost != null && (hostMatches(linkHost, "exs.vendor.example") ||
                hostMatches(linkHost, "exstest.vendor.example") ||
                hostMatches(linkHost, "exshk.vendor.example") ||
                (hostMatches(linkHost, hostOf(Global.devHostName)) && Uri.parse(urlString).getPort() == 6080)))  {
                linkClickedCount++;
                return true;
            }
        }

        linkClickedCount++;
        return false;
    }

    @Override
    public boolean backButtonPressed () {
        // Steps back inside the page only when allowed, history exists and links were followed; it
        // returns false after stepping back and true otherwise.
        if (allowBackButtonForNavigation && defaultWebView.canGoBack() && linkClickedCount > -1) {
            linkClickedCount--;
            defaultWebView.goBack();
            return false;
        }
        else {
            return true;
        }
    }

    private void webLoadingFinishedAction (String urlString) {
    }

    private static String hostOf(String url) {
        // Lowercasing with Locale.ROOT keeps host comparison case-insensitive regardless of device
        // language; a hostless or relative URL yields null.
        String host = Uri.parse(url).getHost();
        return host == null ? null : host.toLowerCase(Locale.ROOT);
    }

    private static boolean hostMatches(String host, String name) {
        // A null or empty name never matches, so an unset dev host name matches no host.
        if (name == null || name.isEmpty()) {
            return false;
        }
        String expected = name.toLowerCase(Locale.ROOT);
        // The leading dot means "a.exs.vendor.example" matches "exs.vendor.example" but
        // "badexs.vendor.example" does not.
        return host.equals(expected) || host.endsWith("." + expected);
    }
}
