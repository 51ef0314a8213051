/*
 * Robolectric tests of the home screen reached after login, each run on a fresh install against a
 * StubBackend started for it. They cover the terms dialog that follows login: agreeing stores Y,
 * disagreeing twice logs out, and a changed terms version in the backend config brings the dialog
 * back on the next launch. assertOpens taps one home button, waits for the expected screen and,
 * when a URL is given, for its loaded page. It then goes back to SelectActivity_AppView so the
 * next button can be tried. A Taiwan member is taken to the membership-package list first and is
 * refused EXS.
 */
package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.beltano.application.java.UserSessionManager;
import com.beltano.bwlmobile.ApplicationFramework.AcceptTermsAndConditions_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.DefaultWeb_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.FlashCardListContext;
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
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Home (SelectActivity_AppView): its buttons, the terms acceptance and the membership-package redirect. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class HomeJobTest {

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
    public void homeButtonsOpenTheirScreensOnceTheTermsAreAccepted() {
        assertTrue(JobSteps.logIn("SG1001", "alice123"));
        assertTrue(AppHost.waitFor(() -> MainController.instance.openedModalView instanceof AcceptTermsAndConditions_ModalView, 10000));
        // The terms page is loaded with the member's language id and country code in its query,
        // here 430 and SG.
        assertEquals(Global.exsUrl() + "/terms-acceptance.jsp?userLanguageId=430&userIsoCountryCode=SG", JobSteps.webUrl(MainController.instance.openedModalView));
        JobSteps.tap("I agree");
        // Agreeing stores Y in the session manager; the disagree and new-version tests expect N
        // instead.
        assertEquals("Y", UserSessionManager.getTermsAndConditionsAccepted());

        assertOpens("EXS", EXSWebView_AppView.class, Global.exsUrl() + "/exs/dashboard.jsp");
        // outside production the Academy button is the QR scanner of event check-in
        assertOpens("Academy", QRCodeScanner_AppView.class, null);
        assertOpens("Event", EventWebView_AppView.class, Global.exsUrl() + "/event/upcoming.jsp");
        assertOpens("Resources", EXSWebView_AppView.class, Global.exsUrl() + "/exs_resource.jsp");
        // A null url skips the page check for screens that have no page to wait for.
        assertOpens("Me", AccountMain_AppView.class, null);

        // Convention opens a modal web dialog rather than a screen, so it is closed through
        // closeAndReturn instead of back.
        JobSteps.tap("Convention");
        assertTrue(MainController.instance.openedModalView instanceof DefaultWeb_ModalView);
        assertEquals(Global.exsUrl() + "/convention/index.jsp", JobSteps.webUrl(MainController.instance.openedModalView));
        MainController.instance.openedModalView.closeAndReturn(null);
        JobSteps.settle();

        // The social link's clickable row is the parent of its text. Robolectric records the
        // activity the tap starts instead of launching it, and the next assertions inspect that
        // recorded intent.
        JobSteps.tap((View) AppHost.findText("examplecorpworld").getParent());
        Intent social = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent opens the profile through a custom URI scheme and is restricted to a single
        // package.
        assertEquals("fb://profile/100000000000001", social.getDataString());
        assertEquals("com.facebook.katana", social.getPackage());

        JobSteps.tap("Shop");
        assertTrue(AppHost.waitForScreen(ShopMain_AppView.class, 10000));
    }

    /**
     * button doubles as the failure message, so a failed wait names the button whose screen did
     * not open.
     */
    private static void assertOpens(String button, Class<?> screen, String url) {
        JobSteps.tap(button);
        assertTrue(button, AppHost.waitForScreen(screen, 10000));
        if (url != null) {
            // The page can load after the screen appears, so the URL is polled for up to 5
            // seconds.
            assertTrue(AppHost.waitFor(() -> url.equals(JobSteps.webUrl(MainController.instance.currentAppView)), 5000));
        }
        assertTrue(JobSteps.back(SelectActivity_AppView.class));
    }

    @Test
    public void disagreeingToTheTermsAsksAgainThenLogsOut() {
        assertTrue(JobSteps.logIn("SG1001", "alice123"));
        JobSteps.tap("I disagree");
        assertTrue(JobSteps.waitForText("Confirm disagree?"));
        JobSteps.tap("No");
        assertTrue(AppHost.findText("I agree") != null);

        JobSteps.tap("I disagree");
        // Yes logs out: the Login screen returns, and the backend log holds a request line
        // starting with 81372861.
        JobSteps.tap("Yes");
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
        assertTrue(backend.getState().getLog().stream().anyMatch(line -> line.startsWith("81372861 ")));
        assertEquals("N", UserSessionManager.getTermsAndConditionsAccepted());
    }

    @Test
    public void aNewTermsVersionIsAskedForAgain() {
        assertTrue(JobSteps.logInAndAgree("SG1001", "alice123"));
        // The config rows are edited in place, so the version changes to 4 while the member stays
        // logged in with the agreement given earlier.
        for (Map<String, String> row : backend.getData().rows("config")) {
            if (row.get("key").equals("terms_and_conditions_version")) {
                row.put("value", "4");
            }
        }
        // the next start reads the config again; the member is still logged in
        AppHost.launch();
        // A full launch is given 20 seconds, twice the wait used for a single screen.
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 20000));
        assertTrue(AppHost.waitFor(() -> MainController.instance.openedModalView instanceof AcceptTermsAndConditions_ModalView, 10000));
        assertEquals("N", UserSessionManager.getTermsAndConditionsAccepted());
    }

    @Test
    public void aNewTaiwanMemberIsLedToTheMembershipPackagesAndHasNoEXS() {
        // The SIM country is set to tw before logging in, so it is already in effect at login.
        JobSteps.simCountry("tw");
        assertTrue(JobSteps.logInAndAgree("TW4001", "grace123"));

        assertTrue(AppHost.waitForScreen(FlashCardList_AppView.class, 10000));
        FlashCardList_AppView packages = (FlashCardList_AppView) MainController.instance.currentAppView;
        assertEquals(FlashCardListContext.membershipPackage, packages.flashCardListContext);
        assertTrue(JobSteps.waitForText("Starter Kit"));
        assertTrue(JobSteps.waitForText("PROMOTION"));

        assertTrue(JobSteps.back(SelectActivity_AppView.class));
        JobSteps.tap("EXS");
        // EXS is refused with a rank message and no navigation, so the home screen stays current.
        assertTrue(JobSteps.waitForText("This feature is only available for BA rank and above."));
        assertTrue(MainController.instance.currentAppView instanceof SelectActivity_AppView);
    }
}
