/*
 * Checks the app's web screens and the EXSAndroid JavaScript interface under Robolectric, against
 * a StubBackend started before each test. Tests reach a screen by taps through SignedIn, find its
 * first WebView with page(), and read what the shadow recorded: the last URL, the extra headers,
 * and the WebViewClient's decision for a link. Bridge methods are called directly on the interface
 * object registered with the page, as a page's script would call them. Their effects are checked
 * in Global state, started intents, the current screen and the backend's log. The teardown also
 * clears Global.isPopupMessageShown, since that static flag outlives each test instance.
 */
package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;

import com.beltano.application.java.ResourceManager;
import com.beltano.application.java.SecurityTools;
import com.beltano.bwlmobile.ApplicationFramework.AuthenticationInfo;
import com.beltano.bwlmobile.ApplicationFramework.EXSWebInterface;
import com.beltano.bwlmobile.ApplicationFramework.EXSWebViewContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.ThirdPartyAddressSearch_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.ThirdPartyAuthentication_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;
import com.beltano.util.misc.DateTools;
import com.beltano.util.misc.UserPreference;
import com.bw.core.dto.DataWrapper;
import com.bw.core.dto.MemberAddressDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.Map;

/** The web views (EXS, Academy, default) and what their pages call on the EXSAndroid bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class WebViewBridgeJobTest {

    /**
     * Created and started in freshInstall; its sessions and log tell which member a header belongs
     * to and which calls the app made.
     */
    private StubBackend backend;

    @Before
    public void freshInstall() throws Exception {
        AppHost.freshInstall();
        backend = new StubBackend();
        backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Tests that end on a popup leave this static flag set, and without the reset the next
        // test would start with it still true.
        Global.isPopupMessageShown = false;
    }

    @Test
    public void exsTabsLoadTheirPagesWithTheSessionHeaders() {
        SignedIn.launchAs("SG1001", "alice123");
        SignedIn.tap("EXS");
        assertTrue(AppHost.waitForScreen(EXSWebView_AppView.class, 10000));
        // The wait lets the page load and the tab bar build before the loaded URL and the tabs are
        // read.
        SignedIn.settle();

        // The first tab loads the dashboard page on the EXS host, with the session headers beside
        // it.
        assertEquals(Global.exsUrl() + "/exs/dashboard.jsp", shadowOf(page()).getLastLoadedUrl());
        assertSessionHeaders(shadowOf(page()).getLastAdditionalHttpHeaders());
        // The EXS section's Resources item is no tab.
        assertTrue(SignedIn.waitForText("MY GROUP"));
        // MY GROUP appearing shows that the tabs have been built, so a missing RESOURCES is a real
        // absence and not a timing gap.
        assertNull(AppHost.findText("RESOURCES"));

        // Tapping another tab reloads the same web view, which sends the headers again with the
        // new URL.
        SignedIn.tap("MY GROUP");
        assertEquals(Global.exsUrl() + "/exs/my-group.jsp", shadowOf(page()).getLastLoadedUrl());
        assertSessionHeaders(shadowOf(page()).getLastAdditionalHttpHeaders());

        // A link stays in the view on an EXS host, not on one whose address merely names it.
        WebView page = page();
        // False means the web view keeps the link: the URL's host is the EXS host.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Global.exsUrl() + "/exs/dashboard.jsp"));
        // True here because the host differs; the EXS URL appears only in the query string.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://pages.example.net/?next=" + Global.exsUrl()));
        // The same holds for another host name placed only in the query.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://pages.example.net/?next=resource.portal-one.example"));
    }

    @Test
    public void academyPageCarriesTheSessionHeaders() {
        SignedIn.launchAs("SG1001", "alice123");
        SignedIn.tap("EXS");
        // The Academy page is reached through Menu and then COURSES on the EXS screen.
        SignedIn.tap("Menu");
        SignedIn.tap("COURSES");
        assertTrue(AppHost.waitForScreen(AcademyWebView_AppView.class, 10000));
        SignedIn.settle();

        // Academy pages are served from the EXS host too, and they carry the same headers.
        assertEquals(Global.exsUrl() + "/academy-index.jsp", shadowOf(page()).getLastLoadedUrl());
        assertSessionHeaders(shadowOf(page()).getLastAdditionalHttpHeaders());
    }

    @Test
    public void articleLinkOnLoginOpensInTheDefaultWebView() {
        SignedIn.toLogin();
        // On Login the first web view is the article list.
        WebView articles = page();
        String article = Global.webServiceUrl() + "/article/EN/A100/index.html";

        // The article list loads no link itself: the link opens a screen of its own.
        assertTrue(shadowOf(articles).getWebViewClient().shouldOverrideUrlLoading(articles, article));
        SignedIn.settle();

        // After the wait the current screen is a DefaultWeb_AppView, and that screen has loaded
        // the article URL.
        assertTrue(MainController.instance.currentAppView instanceof DefaultWeb_AppView);
        assertEquals(article, shadowOf(page()).getLastLoadedUrl());
    }

    @Test
    public void statementAndInvoicePdfsOpenInAPdfViewer() {
        SignedIn.launchAs("SG1001", "alice123");
        SignedIn.tap("EXS");
        // Registering an activity for ACTION_VIEW with type application/pdf lets the app's intents
        // find a PDF viewer in the shadow package manager.
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "com.example.pdfviewer";
        viewer.activityInfo.name = "com.example.pdfviewer.ViewerActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setType("application/pdf"), viewer);

        bridge().showStatementPdfFile("ab+c/d==");
        Intent statement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, statement.getAction());
        assertEquals("application/pdf", statement.getType());
        // The token ab+c/d== goes into the statement URL with + encoded as %2B while / and = stay,
        // and with the EXS language id 430.
        assertEquals(Global.exsUrl() + "/Page.do?p=17145833&selectedExsLanguageId=430&stmtToken=ab%2Bc/d==", statement.getDataString());

        String invoiceUrl = Global.exsUrl() + "/invoice/INV-SG-000101.pdf";
        // The invoice URL is handed to the viewer unchanged, as the intent's data.
        bridge().downloadInvoicePdfFile(invoiceUrl);
        Intent invoice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/pdf", invoice.getType());
        assertEquals(invoiceUrl, invoice.getDataString());
    }

    @Test
    public void autoLoginAndGotoLoginHandTheLoginToTheLoginScreen() {
        SignedIn.launchAs("SG1001", "alice123");
        SignedIn.tap("EXS");
        // autoLogin receives the member code, a dot, and the password passed through simpleCipher
        // three times; the Login screen must show the plain password again.
        String password = SecurityTools.simpleCipher(SecurityTools.simpleCipher(SecurityTools.simpleCipher("alice123")));

        bridge().autoLogin("SG1001." + password);
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
        SignedIn.settle();
        // The bridge only fills the fields; signing in still takes the tap on Sign in.
        assertEquals("SG1001", SessionSteps.editTexts(MainController.instance.currentAppView).get(0).getText().toString());
        assertEquals("alice123", SessionSteps.editTexts(MainController.instance.currentAppView).get(1).getText().toString());
        SignedIn.tap("Sign in");
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 20000));

        SignedIn.tap("EXS");
        // gotoLogin passes only a member code, so Login shows SG1002 and an empty password field.
        bridge().gotoLogin("SG1002");
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
        SignedIn.settle();
        assertTrue(SignedIn.waitForText("SG1002"));
        assertEquals("", SessionSteps.editTexts(MainController.instance.currentAppView).get(1).getText().toString());
    }

    @Test
    public void accountTerminationShowsTheCompletionThenLogin() {
        SignedIn.launchAs("SG1001", "alice123");
        SignedIn.tap("Me");
        SignedIn.tap("MY PROFILE");
        String message = "A confirmation has been sent to alice.tan@example.test";

        // The bridge call runs while MY PROFILE is open and replaces it with the completion
        // screen.
        bridge().accountTerminationCompletion(message);
        assertTrue(AppHost.waitForScreen(AccountTerminationCompletion_AppView.class, 10000));
        SignedIn.settle();

        assertTrue(SignedIn.waitForText("Submitted"));
        assertNotNull(SessionSteps.textUnder(MainController.instance.currentAppView, message));
        // the tick and the message lie on the screen, above OK
        UIView content = JobSteps.field(MainController.instance.currentAppView, "accountTerminatedContentUIView");
        UILabel ok = JobSteps.field(MainController.instance.currentAppView, "okButton");
        assertTrue(content.getFrameOriginY() + " " + content.getFrameMaxY() + " " + ok.getFrameOriginY(), content.getFrameOriginY() >= 0 && content.getFrameMaxY() <= ok.getFrameOriginY());
        // The completion has already ended the session locally, and the backend log shows a call
        // starting with 81372861.
        assertFalse(Global.userSession.isLoggedIn());
        assertTrue(backend.getState().getLog().stream().anyMatch(line -> line.startsWith("81372861 ")));
        SignedIn.tap("OK");
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
    }

    @Test
    public void orderCallbacksActOnlyForTheOrderReviewCaller() {
        SignedIn.launchAs("SG1001", "alice123");
        SignedIn.tap("EXS");
        // Outside a payment page opened by the order review, the failure callback leaves the
        // screen and the cart's return code as they were.
        bridge().orderFailed("ORD-1", "05", "Card declined");
        SignedIn.settle();
        assertTrue(MainController.instance.currentAppView instanceof EXSWebView_AppView);
        assertEquals("", Global.shoppingCartModel.getPaymentGatewayRetCode());

        // A one-element array lets the return action, a lambda, record that it ran.
        boolean[] returned = {false};
        EXSWebView_AppView payment = showPaymentPage(returned);
        bridge().orderFailed("ORD-1", "05", "Card declined");
        SignedIn.settle();
        assertTrue(returned[0]);
        // The payment page is closed and its return action has run, and the order id, return code
        // and error message are stored on the cart.
        assertNotSame(payment, MainController.instance.currentAppView);
        assertEquals("05", Global.shoppingCartModel.getPaymentGatewayRetCode());
        assertEquals("ORD-1", Global.shoppingCartModel.getFailedOrderId());
        assertEquals("Card declined", Global.shoppingCartModel.getPaymentGatewayErrorMessage());

        // Without an order id and return code the failure is a cancellation: the page closes, nothing is recorded.
        Global.shoppingCartModel.setPaymentGatewayRetCode("");
        returned[0] = false;
        payment = showPaymentPage(returned);
        bridge().orderFailed("", "");
        SignedIn.settle();
        assertTrue(returned[0]);
        assertNotSame(payment, MainController.instance.currentAppView);
        assertEquals("", Global.shoppingCartModel.getPaymentGatewayRetCode());
    }

    @Test
    public void paymentLinkCompletedEmptiesTheCartAndLeadsOn() {
        SignedIn.launchAs("SG1001", "alice123");
        // The cart holds one product before payment, so emptying it can be seen.
        Global.shoppingCartModel.setShoppingCartItems(new DataWrapper[]{new DataWrapper(ResourceManager.getProduct("710001"))});

        showPaymentPage(new boolean[1]);
        // With "2" the app opens the EXS account context on the shop order page and empties the
        // cart.
        bridge().paymentLinkCompleted("2");
        assertTrue(AppHost.waitFor(() -> MainController.instance.currentAppView instanceof EXSWebView_AppView
                && ((EXSWebView_AppView) MainController.instance.currentAppView).exsWebViewContext == EXSWebViewContext.account, 10000));
        SignedIn.settle();
        assertEquals(Global.exsUrl() + "/shop_order_exs.jsp", shadowOf(page()).getLastLoadedUrl());
        assertEquals(0, Global.shoppingCartModel.getShoppingCartItems().length);

        showPaymentPage(new boolean[1]);
        // With "1" the app goes to the shop screen instead.
        bridge().paymentLinkCompleted("1");
        assertTrue(AppHost.waitForScreen(ShopMain_AppView.class, 10000));
        SignedIn.settle();
    }

    @Test
    public void thirdPartyResultsComeBackThroughTheirModalViews() {
        SignedIn.toLogin();
        Object[] states = new Object[1];
        // The states of country 434 are loaded first and the callback is awaited, so the address
        // result can be matched to a state id.
        ResourceManager.getCountryStateDtos(MainController.instance, "434", result -> states[0] = result);
        assertTrue(AppHost.waitFor(() -> states[0] != null, 10000));

        Object[] address = new Object[1];
        ThirdPartyAddressSearch_ModalView.countryId = "434";
        ThirdPartyAddressSearch_ModalView addressSearch = new ThirdPartyAddressSearch_ModalView();
        MainController.instance.showModalView(addressSearch, false, result -> address[0] = result);
        SignedIn.settle();
        // The result arrives through the modal's own web view bridge, as its page would send it.
        bridgeOf(addressSearch).thirdPartyAddressSearchResult("1 Jalan Ampang", "Level 2", "", "", "Kuala Lumpur", "", "50450");
        SignedIn.settle();
        MemberAddressDTO found = (MemberAddressDTO) address[0];
        assertEquals("1 Jalan Ampang", found.getAddressStreet1());
        assertEquals("50450", found.getAddressPostalCode());
        // The state id 43402 is not among the bridge's arguments, so it comes from the states
        // loaded for 434.
        assertEquals("43402", found.getAddressCountryStateId());
        // After delivering its result the modal view is removed from its parent.
        assertNull(addressSearch.getParent());

        Object[] identity = new Object[1];
        ThirdPartyAuthentication_ModalView authentication = new ThirdPartyAuthentication_ModalView();
        MainController.instance.showModalView(authentication, false, result -> identity[0] = result);
        SignedIn.settle();
        // The authentication result travels the same way; the date and mobile number pass through
        // unchanged.
        bridgeOf(authentication).thirdPartyAuthenticationResult("Kim Minji", "19900101", "F", "01012345678", "L");
        SignedIn.settle();
        AuthenticationInfo checked = (AuthenticationInfo) identity[0];
        assertEquals("Kim Minji", checked.getName());
        assertEquals("19900101", checked.getDob());
        assertEquals("01012345678", checked.getMobileNo());
    }

    @Test
    public void loginPageInAWebViewEndsTheSession() {
        SignedIn.launchAs("SG1001", "alice123");
        // An EXS page seen today: back to the home screen, still signed in.
        SignedIn.tap("EXS");
        // The EXS page was opened just now, so reaching login.jsp only leads back to the home
        // screen and keeps the session.
        reach(Global.exsUrl() + "/login.jsp");
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 10000));
        assertTrue(Global.userSession.isLoggedIn());

        // An EXS page last seen 45 days ago, and any other web view: the session ends.
        SignedIn.tap("EXS");
        // The last access is set to 45 days before today: 45 × 24 × 3600 × 1000 = 3,888,000,000
        // ms, which needs the long literal 45L because it exceeds the int maximum of
        // 2,147,483,647.
        UserPreference.set("EXSWebViewLastAccessed", new Date(DateTools.today().getTime() - 45L * 24 * 3600 * 1000));
        reach(Global.exsUrl() + "/login.jsp");
        // The OK tap dismisses the message the stale EXS page raises, and the app then goes to
        // Login.
        SignedIn.tap("OK");
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
        assertFalse(Global.userSession.isLoggedIn());

        SignedIn.signIn("SG1001", "alice123");
        SignedIn.tap("Event");
        // From a web view other than EXS, the login page always ends the session with the
        // invalidated message.
        reach(Global.exsUrl() + "/login.jsp");
        assertTrue(SignedIn.waitForText("Your session has been invalidated. Please login again."));
        SignedIn.tap("OK");
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
    }

    /** A gateway page opened by the order review (the caller the order callbacks answer to). */
    private static EXSWebView_AppView showPaymentPage(boolean[] returned) {
        // The thirdParty context and an OrderReview_AppView caller are what make the order
        // callbacks act on this page.
        EXSWebView_AppView payment = new EXSWebView_AppView();
        payment.exsWebViewContext = EXSWebViewContext.thirdParty;
        payment.callerView = new OrderReview_AppView();
        payment.urlString = "order-payment-link-completed?invoiceNumber=INV-SG-000101";
        // The return action only raises the caller's flag, so a test can see whether the page
        // returned.
        payment.setOnReturnAction(result -> returned[0] = true);
        MainController.instance.showAppView(payment, false);
        // The wait lets the page show and become the current screen before a bridge call is made
        // on it.
        SignedIn.settle();
        return payment;
    }

    /** The page of the current screen follows a link to the URL. */
    private static void reach(String url) {
        WebView page = page();
        // The client's decision is ignored, because only what the app does after the link matters.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        SignedIn.settle();
    }

    private void assertSessionHeaders(Map<String, String> headers) {
        assertNotNull(headers);
        // The session token header must map to a backend session of member 10001, the member who
        // signed in.
        assertEquals("10001", backend.getState().sessions.get(headers.get("mobile-app-session-token")).memberId);
        assertEquals("U5001", headers.get("mobile-app-customer-id"));
        assertEquals("M", headers.get("mobile-app-customer-type"));
        assertEquals("430", headers.get("mobile-app-language-id"));
    }

    private static WebView page() {
        // The first WebView under the current screen, or null when it has none.
        return SignedIn.webView(MainController.instance.currentAppView);
    }

    private static EXSWebInterface bridge() {
        return bridgeOf(MainController.instance.currentAppView);
    }

    private static EXSWebInterface bridgeOf(View view) {
        // The interface object registered under EXSAndroid is the one a page's scripts call, so
        // calling it here runs the same code.
        return (EXSWebInterface) shadowOf(SignedIn.webView(view)).getJavascriptInterface("EXSAndroid");
    }
}
