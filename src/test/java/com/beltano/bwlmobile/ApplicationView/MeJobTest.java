/*
 * Logs a member in, accepts the terms, and checks the Me screen built from the menu data: which
 * items show for which member, that an item opens its page in a web view, and that logout asks
 * first and ends the session only on Yes. Menu items are reached by their tag, the item's index in
 * the list, so the same index opens different items for members whose lists differ.
 */
package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** Me (AccountMain_AppView): the "Me" items of the menu data, and logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class MeJobTest {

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
    public void meListsTheMenuItemsOpensAPageAndLogsOutOnConfirmation() {
        assertTrue(JobSteps.logInAndAgree("SG1001", "alice123"));
        JobSteps.tap("Me");
        assertTrue(AppHost.waitForScreen(AccountMain_AppView.class, 10000));
        List<String> texts = AppHost.texts();
        assertTrue(texts.containsAll(List.of("Alice Tan", "SG1001", "MY PROFILE", "ORDER HISTORY", "LOGOUT")));
        // Upgrade to BA is an item for VIP customers only
        assertFalse(texts.contains("UPGRADE TO BA"));

        // Tag 0 is the first item, My Profile, which opens the web view.
        JobSteps.tap(JobSteps.tagged(MainController.instance.currentAppView, 0));
        assertTrue(AppHost.waitForScreen(EXSWebView_AppView.class, 10000));
        assertEquals("My Profile", ((EXSWebView_AppView) MainController.instance.currentAppView).title);
        // The expected address is the EXS base address from Global with the profile page appended.
        assertTrue(AppHost.waitFor(() -> (Global.exsUrl() + "/exs/profile.jsp").equals(JobSteps.webUrl(MainController.instance.currentAppView)), 5000));
        assertTrue(JobSteps.back(AccountMain_AppView.class));

        JobSteps.tap(JobSteps.tagged(MainController.instance.currentAppView, 2));
        assertTrue(JobSteps.waitForText("Do you wish to sign out?"));
        // Answering No must leave both the screen and the session as they were.
        JobSteps.tap("No");
        assertTrue(MainController.instance.currentAppView instanceof AccountMain_AppView);
        assertTrue(Global.userSession.isLoggedIn());

        // Tag 2 is LOGOUT in this member's list, and this time the confirmation is answered with
        // Yes.
        JobSteps.tap(JobSteps.tagged(MainController.instance.currentAppView, 2));
        JobSteps.tap("Yes");
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
        // The logout request's log line and every stub session marked ended together show that the
        // back end was told.
        assertTrue(backend.getState().getLog().stream().anyMatch(line -> line.startsWith("81372861 ")));
        assertTrue(backend.getState().sessions.values().stream().allMatch(session -> session.ended));
    }

    @Test
    public void anItemNamingAScreenOpensThatScreen() {
        assertTrue(JobSteps.logInAndAgree("SG1004", "daniel123"));
        JobSteps.tap("Me");
        assertTrue(AppHost.waitForScreen(AccountMain_AppView.class, 10000));
        assertTrue(JobSteps.waitForText("UPGRADE TO BA"));

        // For this member, tag 2 is the upgrade item, so the list order differs from SG1001's.
        JobSteps.tap(JobSteps.tagged(MainController.instance.currentAppView, 2));
        assertTrue(AppHost.waitForScreen(UpgradeToBAForm_AppView.class, 10000));
    }
}
