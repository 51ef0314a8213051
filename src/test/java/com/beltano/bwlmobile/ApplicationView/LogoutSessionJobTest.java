package com.beltano.bwlmobile.ApplicationView;

import static com.beltano.bwlmobile.ApplicationView.SessionSteps.logIn;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.settle;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.tap;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.tapIn;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.tapInModal;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.waitForMessage;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.waitForModal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltano.application.java.UserSessionManager;
import com.beltano.application.java.customermobileapp.CustomerMobileAppUserSession;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;
import com.beltano.stub.StubState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

/** Logout (81372861) from the menu and from Me; a session the back end refuses or no longer extends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class LogoutSessionJobTest {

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
    }

    @Test
    public void logoutFromTheMenuEndsTheSessionAndShowsLogin() {
        logIn("SG1001", "alice123");
        tap("Me");
        assertTrue(AppHost.waitForScreen(AccountMain_AppView.class, 10000));
        tap("Menu");

        tapIn(waitForModal(Menu_ModalView.class), "LOGOUT");
        assertEquals("Do you wish to sign out?", waitForMessage());
        tapInModal("Yes");

        assertTrue(AppHost.waitForScreen(Login_AppView.class, 20000));
        assertSignedOut();
    }

    @Test
    public void logoutFromMeEndsTheSessionAndShowsLogin() {
        logIn("SG1001", "alice123");
        tap("Me");
        assertTrue(AppHost.waitForScreen(AccountMain_AppView.class, 10000));
        settle(500);

        tap("LOGOUT");
        assertEquals("Do you wish to sign out?", waitForMessage());
        tapInModal("Yes");

        assertTrue(AppHost.waitForScreen(Login_AppView.class, 20000));
        assertSignedOut();
    }

    @Test
    public void invalidSessionForcesALogoutWithItsMessage() {
        logIn("SG1001", "alice123");
        // The back end ends the session (another device, a password change): at the next start
        // the member details, asked again as a new version of their cache is out, come back with
        // invalidSession.
        backend.getState().endSessions("10001");
        Map<String, String> version = new LinkedHashMap<>();
        version.put("key", "eaccessmemberdto_version");
        version.put("value", "2");
        backend.getData().rows("config").add(version);
        Robolectric.buildActivity(MainController.class).setup();

        assertEquals("Your session has been invalidated. Please login again.", waitForMessage());
        tapInModal("OK");

        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
        assertFalse(Global.userSession.isLoggedIn());
        assertEquals(null, Global.userSession.getLoginInfo());
        // The saved session keeps only the member code, so the next start goes to Login.
        CustomerMobileAppUserSession saved = UserSessionManager.loadUserSession();
        assertEquals("SG1001", saved.getEAccessMemberDTO().getMemberCode());
        assertFalse(saved.isLoggedIn());
    }

    @Test
    public void sessionTheBackEndNoLongerExtendsLeadsToLoginAtTheStart() {
        logIn("SG1001", "alice123");
        backend.getState().endSessions("10001");
        // A new version of the "UpdateSessionToken" cache in the config drops the cached answer,
        // so the next start asks the back end (81312980) again.
        Map<String, String> version = new LinkedHashMap<>();
        version.put("key", "UpdateSessionToken");
        version.put("value", "2");
        backend.getData().rows("config").add(version);
        Robolectric.buildActivity(MainController.class).setup();

        assertTrue(AppHost.waitForScreen(Login_AppView.class, 20000));
        assertEquals(2, backend.getState().getLog().stream().filter(line -> line.equals("81312980 \"M\"")).count());
        // Sent to Login without a message, and without asking for the member details again.
        assertEquals(null, MainController.instance.openedModalView);
        assertEquals(1, backend.getState().getLog().stream().filter(line -> line.equals("29713016 \"U5001\"")).count());
    }

    private void assertSignedOut() {
        assertFalse(Global.userSession.isLoggedIn());
        assertTrue(backend.getState().getLog().stream().anyMatch(line -> line.startsWith("81372861 [\"M\", \"U5001\", \"29135890\", ")));
        for (StubState.Session session : backend.getState().sessions.values()) {
            assertTrue(session.ended);
        }
    }
}
