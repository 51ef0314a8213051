/*
 * Drives the app from a fresh install through Login against a stub back end, whose request log and
 * state the tests read to check what the app asked for. The cases cover a plain member login, a
 * refused password, a member whose login needs an OTP, a saved session surviving a second activity
 * start, and the logo's hidden version label with its Clear Cache action. Each test resets the
 * install and starts its own StubBackend, stopped afterwards, so log counts begin from an empty
 * log.
 */
package com.beltano.bwlmobile.ApplicationView;

import static com.beltano.bwlmobile.ApplicationView.SessionSteps.enterOtp;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.launchToLogin;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.logIn;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.settle;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.signIn;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.tap;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.tapInModal;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.waitForMessage;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.waitForModal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltano.bwlmobile.ApplicationFramework.AbstractModalView;
import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.OTP_ModalView;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Login (81295197) from the start: member details (29713016) and the user data, MFA, a restart, the logo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class LoginJobTest {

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
    public void memberLogsInAndReachesTheHomeScreen() {
        launchToLogin();
        signIn("SG1001", "alice123");

        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 30000));
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("What would you like to do?"), 5000));
        // Initial asked for the member details of the user id the login answered with.
        List<String> log = backend.getState().getLog();
        // Log positions check the order: the member-details line for U5001 must come after the
        // login line, and a missing details line gives -1 and fails.
        assertTrue(log.indexOf("29713016 \"U5001\"") > log.indexOf("81295197 LoginInfo"));
        assertEquals("Alice Tan", Global.userSession.getEAccessMemberDTO().getName());
    }

    @Test
    public void wrongPasswordShowsTheBackEndsMessageAndStaysOnLogin() {
        launchToLogin();
        signIn("SG1001", "alice124");

        assertEquals("Invalid login ID or password.", waitForMessage());
        tapInModal("OK");
        assertTrue(MainController.instance.currentAppView instanceof Login_AppView);
        assertTrue(!Global.userSession.isLoggedIn());
    }

    @Test
    public void mfaMemberLogsInWithTheIssuedOtpAfterAWrongOne() {
        launchToLogin();
        signIn("SG1002", "bernard123");

        AbstractModalView otpModal = waitForModal(OTP_ModalView.class);
        assertTrue(AppHost.texts().contains("An OTP has been sent to\n+65****0002"));
        // The stub keeps the code it issued for this login, so the test can read the correct one.
        String otp = backend.getState().issuedOtp("login|10002");
        // Any code other than the issued one is wrong: 000000 is sent unless that was the issued
        // code, in which case 111111 is sent.
        enterOtp(otpModal, otp.equals("000000") ? "111111" : "000000");
        // The back end's INVALID answer asks for the OTP again, with its message.
        AppHost.waitFor(() -> AppHost.texts().contains("The OTP is invalid. Please try again."), 10000);
        // The OTP modal is awaited afresh because the invalid answer asks for the code again; the
        // issued code then completes the login.
        enterOtp(waitForModal(OTP_ModalView.class), otp);

        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 30000));
        assertEquals("SG1002", Global.userSession.getEAccessMemberDTO().getMemberCode());
    }

    @Test
    public void rememberedLoginOutlivesARestart() {
        logIn("SG1001", "alice123");

        // Setting up a second MainController activity starts the app again, as after a restart,
        // with the session that the first login saved.
        Robolectric.buildActivity(MainController.class).setup();

        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 30000));
        settle(1000);
        assertTrue(AppHost.texts().contains("What would you like to do?"));
        // No second login: the saved session went on to the member details.
        assertEquals(1, backend.getState().getLog().stream().filter(line -> line.startsWith("81295197")).count());
        assertEquals("Alice Tan", Global.userSession.getEAccessMemberDTO().getName());
    }

    @Test
    public void logoShowsTheVersionLabelAndTheClearCacheLink() {
        launchToLogin();
        tap(firstImage(MainController.instance.currentAppView));
        settle(500);

        // Only the prefix is matched, since the build number that follows it is not fixed here.
        assertTrue(AppHost.texts().stream().anyMatch(text -> text.startsWith("[TEST] Version 2.0.82 (Build ")));
        tap("Clear Cache");
        assertEquals("Do you wish to clear the cached data?", waitForMessage());
        tapInModal("Yes");

        // The clear-cache request is awaited first, since the next check measures log positions
        // from this line.
        assertTrue(AppHost.waitFor(() -> backend.getState().getLog().contains("68716096 [\"M\", \"\"]"), 10000));
        // Cleared, the app starts again at Initial, which leads back to Login.
        assertTrue(AppHost.waitFor(() -> backend.getState().getLog().lastIndexOf("1 \"A\"") > backend.getState().getLog().indexOf("68716096 [\"M\", \"\"]"), 10000));
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
    }

    /**
     * Depth-first search: returns the view itself if it is an ImageView, else the first ImageView
     * found among its children in child order, or null if the subtree has none. The logo test
     * takes this first image to be the logo.
     */
    private static ImageView firstImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView image = firstImage(((ViewGroup) view).getChildAt(i));
                if (image != null) {
                    return image;
                }
            }
        }
        return null;
    }
}
