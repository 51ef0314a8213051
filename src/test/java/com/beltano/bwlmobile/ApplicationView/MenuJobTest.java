package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.EXSWebViewContext;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The menu of the bottom bar: the menu data's sections (52337561) and the help, legal and account links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class MenuJobTest {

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
        Global.isPopupMessageShown = false;
    }

    @Test
    public void menuShowsTheSectionsAndOpensTheirItems() {
        openMenu();

        List<String> texts = AppHost.texts();
        for (String shown : new String[]{"EXS", "DASHBOARD", "MY GROUP", "Me", "MY PROFILE", "ORDER HISTORY", "LOGOUT",
                "Event", "UPCOMING EVENTS", "PAST EVENTS", "Academy", "COURSES", "Convention", "CONVENTION", "Help & Support", "Resources", "Clear Cache",
                "TERMS & CONDITIONS OF USE", "PERSONAL DATA PROTECTION POLICY"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // Alice is a Business Associate: no upgrade item; the EXS section's Resources is no item.
        assertFalse(texts.contains("UPGRADE TO BA"));
        assertFalse(texts.contains("RESOURCES"));
        // At the menu's end, scrolled off a phone's screen: the version (and the environment outside production).
        assertNotNull(SessionSteps.textUnder(MainController.instance.openedModalView, "You are in TEST environment.\nVersion " + Global.getVersionLabel()));

        // From an EXS page an EXS item loads in place, in the item's section context.
        EXSWebView_AppView exsPage = (EXSWebView_AppView) MainController.instance.currentAppView;
        SignedIn.tap("MY PROFILE");
        SignedIn.settle();
        EXSWebView_AppView profile = (EXSWebView_AppView) MainController.instance.currentAppView;
        assertSame(exsPage, profile);
        assertEquals(EXSWebViewContext.account, profile.exsWebViewContext);
        assertEquals(Global.exsUrl() + "/exs/profile.jsp", shadowOf(profile.defaultWebView.webView).getLastLoadedUrl());

        // The Convention item opens the page the home screen's Convention button opens.
        openMenuHere();
        SignedIn.tap("CONVENTION");
        assertEquals(Global.conventionURL, shadowOf(profile.defaultWebView.webView).getLastLoadedUrl());

        // A section opens the screen it names.
        openMenuHere();
        SignedIn.tap("Academy");
        assertTrue(AppHost.waitForScreen(AcademyWebView_AppView.class, 10000));
    }

    @Test
    public void helpLinksOpenTheirPages() {
        openMenu();
        SignedIn.tap("Resources");
        assertEquals(Global.exsUrl() + "/exs_resource.jsp", pageUrl());
        assertEquals(EXSWebViewContext.resource, ((EXSWebView_AppView) MainController.instance.currentAppView).exsWebViewContext);

        openMenuHere();
        SignedIn.tap("Contact Us");
        assertEquals(Global.exsUrl() + "/inquiry_form.jsp?countryId=433", pageUrl());
        assertEquals(EXSWebViewContext.miscellaneous, ((EXSWebView_AppView) MainController.instance.currentAppView).exsWebViewContext);

        // FAQ and the legal pages open over the menu, which stays open behind them.
        openMenuHere();
        assertEquals(Global.webServiceUrl() + "/en/faq.html?isfromapp=true", linkPage("FAQ"));
        assertEquals(Global.webServiceUrl() + "/termsconditions/terms-conditions-use.html?languageId=430", linkPage("TERMS & CONDITIONS OF USE"));
        assertEquals("https://resource.company.example/PDPP/PDPP.html", linkPage("PERSONAL DATA PROTECTION POLICY"));
    }

    @Test
    public void clearCacheAsksFirstThenClearsAndRestartsAtHome() {
        openMenu();

        SignedIn.tap("Clear Cache");
        assertTrue(SignedIn.waitForText("Do you wish to clear the cached data?"));
        SignedIn.tap("No");
        assertFalse(backend.getState().getLog().contains("clear cache for member 10001"));
        assertTrue(SignedIn.waitForText("Clear Cache"));

        SignedIn.tap("Clear Cache");
        SignedIn.tap("Yes");
        assertTrue(backend.getState().getLog().contains("clear cache for member 10001"));
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 20000));
        List<String> log = backend.getState().getLog();
        // The app config is fetched anew after the clearing.
        assertTrue(log.lastIndexOf("1 \"A\"") > log.indexOf("clear cache for member 10001"));
        assertTrue(Global.userSession.isLoggedIn());
    }

    @Test
    public void logoutAsksFirstThenSignsOut() {
        openMenu();

        SignedIn.tap("LOGOUT");
        assertTrue(SignedIn.waitForText("Do you wish to sign out?"));
        SignedIn.tap("Yes");

        assertTrue(AppHost.waitForScreen(Login_AppView.class, 20000));
        assertFalse(Global.userSession.isLoggedIn());
        assertTrue(backend.getState().getLog().stream().anyMatch(line -> line.startsWith("81372861 ")));
    }

    /** Signs in, goes to the EXS screen (the home screen has no bottom bar) and opens the menu. */
    private static void openMenu() {
        SignedIn.launchAs("SG1001", "alice123");
        SignedIn.tap("EXS");
        openMenuHere();
    }

    private static void openMenuHere() {
        SignedIn.tap("Menu");
        assertTrue(MainController.instance.openedModalView instanceof Menu_ModalView);
    }

    /** Taps a help or legal link: its page opens in a web modal view, closed again here. */
    private static String linkPage(String link) {
        SignedIn.tap(link);
        assertTrue(AppHost.waitFor(() -> MainController.instance.openedModalView instanceof DefaultWeb_ModalView, 10000));
        DefaultWeb_ModalView page = (DefaultWeb_ModalView) MainController.instance.openedModalView;
        String url = shadowOf(SignedIn.webView(page)).getLastLoadedUrl();
        SignedIn.tap("Close");
        assertNull(page.getParent());
        return url;
    }

    private static String pageUrl() {
        SignedIn.settle();
        return shadowOf(SignedIn.webView(MainController.instance.currentAppView)).getLastLoadedUrl();
    }
}
