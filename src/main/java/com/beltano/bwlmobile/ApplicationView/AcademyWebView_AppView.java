/*
 * Shows a web page in a white app view and, in the academy context, a horizontal strip of menu
 * buttons above it. prepareApplicationView sets the title and application context from
 * exsWebViewContext. prepareModels picks the academy menu items and resolves urlString and the
 * selected index, which buildUI then turns into buttons, the strip and the web view. refreshUI
 * completes a relative URL, loads it (adding session headers when its host is a recognized site)
 * and re-colors the buttons. Link callbacks, menu taps and back presses move linkClickedCount,
 * which decides whether the back button steps back inside the page.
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

public class AcademyWebView_AppView extends AbstractApplicationView {

	/**
	 * The page to load, given as a full URL or as a path that refreshUI prefixes with
	 * Global.exsUrl(). When it is empty, prepareModels chooses one from the academy menu.
	 */
	public String urlString = "";
	/**
	 * Index into subMenuItems of the highlighted button. Each button carries the same number as
	 * its view id.
	 */
	public int selectedAcademyMenuItemIndex = 0;	
	public String title = "";
	public float leftRightMargin = 0f;
	public AbstractStandardView callerView = null;
    public boolean allowBackButtonForNavigation = true;
    public EXSWebViewContext exsWebViewContext = EXSWebViewContext.academy;

    private Completion onReturnAction = null;
    private MenuItem[] subMenuItems = new MenuItem[0];

    public DefaultWeb_View defaultWebView = new DefaultWeb_View();
    private UIHorizontalScrollView academyMenuScrollView = new UIHorizontalScrollView();
    private UIView exsMenuScrollViewContentView = new UIView();

    private boolean isExsWebsite = false;
    /**
     * Starts at -1 and is reset to -1 on each menu tap that loads a URL. Each link callback adds
     * one and each back step inside the page subtracts one.
     */
    private int linkClickedCount = -1;

    public static ArrayList<Integer> selectedExsMenuItemIndexList = new ArrayList<Integer>();

    public void prepareApplicationView() {
        // The thirdParty context only hides the shortcut bar and leaves the title and application
        // context as they were. The other listed contexts set both.
        showShortcutBar = true;

        if (exsWebViewContext == EXSWebViewContext.exs) {
            appHeaderBarView.setTitle(ResourceManager.getPhrase("51957949", "EXS"), true);
            applicationContext = ApplicationContext.exs;
        } else if (exsWebViewContext == EXSWebViewContext.academy) {
            appHeaderBarView.setTitle(ResourceManager.getPhrase("56019745", "Academy"), true);
            applicationContext = ApplicationContext.academy;
        } else if (exsWebViewContext == EXSWebViewContext.account) {
            appHeaderBarView.setTitle(title, true);
            applicationContext = ApplicationContext.account;
        } else if (exsWebViewContext == EXSWebViewContext.thirdParty) {
            showShortcutBar = false;
        }
        enableScrollableAppView = false;
        showCartSummaryBarWithContext = CartSummaryBarContext.none;
        disableSlidingForBackNavigation = true;
    }

    /**
     * buildUI depends on subMenuItems, which prepareModels fills only in the academy context.
     * Elsewhere it stays empty, so no menu buttons are built.
     */
    public void prepareModelForBuildUI() {
        prepareModels();
    }

    public void buildUI() {
        setBackgroundColor(Color.WHITE);
        resizeToScreenDimension();

        // Menu buttons are laid out inside the scroll view, which is itself offset by the left padding
        float xOffset = 0f;
        // Ends as the last button's height, or 0 when there are no items, and becomes the strip
        // height.
        float tempHeight = 0f;
        int i = 0;
        for (final MenuItem menuItem : subMenuItems) {
            final UIButton menuButton = new UIButton();
            // The id is the item's index, which exsMenuItemTapped and refreshUI use to find the
            // item and to mark the selection.
            menuButton.setId(i);
            menuButton.setTitle(ResourceManager.getPhrase(menuItem.getMenuItemPhraseId(), menuItem.getMenuItemName()).toUpperCase());
            menuButton.setFont(new UIFont(Global.title_font_bold_name(), Global.medium_field_name_font_size()));
            menuButton.sizeToFit();

            menuButton.setFrameOrigin(new CGPoint(xOffset, 0));

            if (i == selectedAcademyMenuItemIndex) {
                menuButton.setTitleColor(Global.color_orange());
            } else {
                menuButton.setTitleColor(Global.color_light_grey());
            }
            menuButton.setOnTapResponder(view -> exsMenuItemTapped(menuButton));

            // Each button starts after the previous one plus the padding: widths 80 and 60 with
            // padding 15 put them at x 0 and 95.
            xOffset = xOffset + menuButton.getFrameWidth() + Global.appViewLeftPadding();
            tempHeight = menuButton.getFrameHeight();
            exsMenuScrollViewContentView.addSubview(menuButton);

            i++;
        }
        academyMenuScrollView.addSubView(exsMenuScrollViewContentView);
        academyMenuScrollView.setVerticalScrollBarEnabled(false);
        academyMenuScrollView.setHorizontalScrollBarEnabled(false);
        academyMenuScrollView.setFrame(new CGRect(Global.appViewLeftPadding(),0f,Global.screenWidth()-Global.appViewLeftPadding(),tempHeight));
        // Outside the academy context the strip collapses to zero height, so the web view starts
        // at the top.
        if (exsWebViewContext != EXSWebViewContext.academy) {
            academyMenuScrollView.setFrameHeight(0f);
        }
        addSubview(academyMenuScrollView);

        // The web view is inset by leftRightMargin on both sides and placed directly below the
        // strip.
        defaultWebView.setFrameWidth(this.getFrameWidth() - leftRightMargin*2);
        defaultWebView.setFrameHeight(mainController.appViewVisibleHeight()-tempHeight);
        defaultWebView.setFrameOrigin(new CGPoint(leftRightMargin,academyMenuScrollView.getFrameMaxY()));
        defaultWebView.setWebNavigationLinkClickedAction((view, s) -> webNavigationLinkClickedAction(s));
        defaultWebView.setWebLoadingFinishedAction((view, s) -> {
			webLoadingFinishedAction(s);
			return true;
		});

        // Scripts in the loaded page can call this object under the name EXSAndroid. It is
        // registered before initialize and before any page is loaded.
        EXSWebInterface exswi = new EXSWebInterface(context, callerView, onReturnAction);
        defaultWebView.webView.addJavascriptInterface(exswi, "EXSAndroid");
        defaultWebView.initialize();
        addSubview(defaultWebView);

    }

	public void prepareModelForRefreshUI(View senderView) {
		prepareModels();
	}
	
	public void refreshUI(View senderView, boolean successful, boolean cancelled) {

		// Sizes are recomputed on every refresh: the visible height minus the strip height.
		setFrameHeight(mainController.appViewVisibleHeight());
        defaultWebView.setFrameHeight(getFrameHeight()-academyMenuScrollView.getFrameHeight());
        // A URL with no host is taken as a path on the EXS site, so "courses" becomes
        // Global.exsUrl() + "/courses".
        if (hostOf(urlString).isEmpty()) {
            urlString = Global.exsUrl() + "/" + urlString;
        }

        String urlHost = hostOf(urlString);
        // Recognized hosts are the three domains or any of their subdomains, or the host of
        // Global.devHostName on any port. Only these get the session headers.
        if (hostMatches(urlHost, "web.example") || hostMatches(urlHost, "webtest.example") || hostMatches(urlHost, "webhk.example") || urlHost.equalsIgnoreCase(hostOf(Global.devHostName))) {
        	isExsWebsite = true;
        } else {
        	isExsWebsite = false;
        }
        
        UserPreference.set("EXSWebViewLastAccessed", DateTools.today());
        if (isExsWebsite) {
	        // With no login info nothing is loaded. With an empty token, a connection message is
	        // shown in place of the page.
	        if (Global.userSession.getLoginInfo() != null) {
	        	String sessionToken = Global.userSession.getLoginInfo().getSessionToken();
	        	if (sessionToken != null && !sessionToken.equals("")) {
		        	Map<String, String> additionalHeaders = new HashMap<>();
		        	additionalHeaders.put("mobile-app-session-token", sessionToken);
		        	additionalHeaders.put("mobile-app-customer-type", "M");
		        	additionalHeaders.put("mobile-app-customer-id", Global.userSession.getLoginInfo().getUserId());
		        	additionalHeaders.put("mobile-app-id", "29135890");
		        	additionalHeaders.put("mobile-app-version", Global.applicationVersion);
		        	additionalHeaders.put("mobile-app-language-id", Global.userLanguageId());
		        	defaultWebView.loadWebsite(urlString, additionalHeaders);

	        	} else {
	        		showMessage(ResourceManager.getPhrase("30614004", "Cannot connect to the server. Please try again later..."));
	        	}
	        }
        } else {
        	defaultWebView.loadWebsite(urlString);
        }

        // Re-highlights the selection, for example after a tap. Every child is cast to UIButton,
        // so the content view must hold only the buttons added in buildUI.
        int subViewsCount = exsMenuScrollViewContentView.getChildCount();
        for(int i = 0; i<subViewsCount; i++) {
            UIButton button = (UIButton) exsMenuScrollViewContentView.getChildAt(i);
            if (button != null) {
	            if (button.getId() == selectedAcademyMenuItemIndex) {
	            	button.setTitleColor(Global.color_orange());
	            } else {
	            	button.setTitleColor(Global.color_light_grey());
	            }
            }
        }
        
	}

    /**
     * Uses the menu section whose phrase id matches the academy title's. If several sections
     * match, the last one wins.
     */
    private void prepareModels(){
        if (exsWebViewContext == EXSWebViewContext.academy) {
            for (MenuSection menuSection : Global.menuSections) {
                if (menuSection.getSectionPhraseId().equals("56019745")) {
                    subMenuItems = menuSection.getMenuItems();

                    for (int i = 0; i<menuSection.getMenuItems().length; i++) {
                        MenuItem menuItem = menuSection.getMenuItems()[i];
                        // With no URL given, item 0's parameter becomes the URL. With a URL given,
                        // the selection moves to the last item whose parameter equals it. The
                        // third branch is reached only when item 0's parameter was empty, and then
                        // takes the parameter of the item at the current selection.
                        if(i==0 && urlString.equals("")){
                            urlString = menuItem.getParameter();
                        }else if (!urlString.equals("")){
                            if(urlString.equals(menuItem.getParameter())){
                                selectedAcademyMenuItemIndex = i;
                            }
                        }else if (urlString.equals("") && i==selectedAcademyMenuItemIndex){
                            urlString = menuItem.getParameter();
                        }
                    }
                }
            }

            // Fallback for when every candidate was empty. It needs subMenuItems to hold an item
            // at selectedAcademyMenuItemIndex, or the array access throws.
            if(urlString.equals("")){
                urlString = subMenuItems[selectedAcademyMenuItemIndex].getParameter();
            }
        }
    }

    /**
     * The button id indexes subMenuItems. An item with a URL reloads this view with the link
     * counter reset. An item without one opens the app view class it names, looked up in the
     * ApplicationView package, and the selection index is still updated.
     */
    private void exsMenuItemTapped(UIButton exsMenuItemButton){
        selectedAcademyMenuItemIndex = exsMenuItemButton.getId();
        urlString = subMenuItems[exsMenuItemButton.getId()].getParameter();


        if (!urlString.isEmpty()) {
            linkClickedCount = -1;
            refreshView(exsMenuItemButton, false);
        } else {
            AbstractApplicationView av = (AbstractApplicationView) MiscTools.instantiate("com.beltano.bwlmobile.ApplicationView."+subMenuItems[exsMenuItemButton.getId()].getAppViewClassName(),true);
            if (av != null) {
                showAppView(av);
            }
        }
    }
	
	private void webLoadingFinishedAction(String urlStr) {
	}
	
	/**
	 * Returns true only for recognized hosts, where the dev host must also be on port 6080. Logout
	 * and login pages end the session through enforceLogout and return false. Every call raises
	 * linkClickedCount, whichever branch runs.
	 */
	private boolean webNavigationLinkClickedAction(String urlStr) {
		boolean loadURLBySelf = false;
		
		if (urlStr.contains("/Page.do?p=15932396") || urlStr.contains("/login.jsp")) {
            UserSessionManager.enforceLogout("");
		} else {
            UserPreference.set("EXSWebViewLastAccessed", DateTools.today());
            String linkHost = hostOf(urlStr);
            if (hostMatches(linkHost, "web.example") || hostMatches(linkHost, "webtest.example") || hostMatches(linkHost, "webhk.example") || (linkHost.equalsIgnoreCase(hostOf(Global.devHostName)) && Uri.parse(urlStr).getPort() == 6080)) {
                loadURLBySelf = true;
            } else {
                loadURLBySelf = false;
            }
        }
		linkClickedCount++;
		
		return loadURLBySelf;
	}

    /**
     * Returns the lowercase host, or an empty string for null input or for a URL without a host,
     * such as a bare path. Locale.ROOT keeps the lowercasing independent of the device language.
     */
    private static String hostOf(String url) {
        String host = (url == null) ? null : Uri.parse(url).getHost();
        return (host == null) ? "" : host.toLowerCase(Locale.ROOT);
    }

    /**
     * Accepts an exact match or a subdomain: "m.web.example" matches "web.example" but
     * "myweb.example" does not, because a dot must come right before the domain.
     */
    private static boolean hostMatches(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Steps back in the page history only when back navigation is allowed, the web view can go
     * back and at least one link callback has been counted. Returns false after such a step and
     * true otherwise.
     */
    public boolean backButtonPressed(){
        if (allowBackButtonForNavigation) {
            if( defaultWebView.canGoBack() && linkClickedCount>-1)	{
                linkClickedCount--;
                defaultWebView.goBack();
                return false;
            }
        }
        return true;
    }

}
