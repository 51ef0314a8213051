/*
 * Drives the password reset flow through the app's real screens under Robolectric, against a
 * StubBackend started fresh for each test on a newly installed app. Each test reaches the first
 * reset screen through openStep1, which goes from Login via "Forgot your password?". Tests fill
 * fields found in on-screen order by editTexts, tap buttons by their label and read the message
 * modal that answers. The backend's state supplies the OTP it issued and its request log, so the
 * tests can show whether a request was sent.
 */
package com.beltano.bwlmobile.ApplicationView;

import static com.beltano.bwlmobile.ApplicationView.SessionSteps.editTexts;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.enterOtp;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.launchToLogin;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.settle;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.signIn;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.tap;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.tapInModal;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.waitForMessage;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.waitForModal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.beltano.bwlmobile.ApplicationFramework.Language_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.OTP_ModalView;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Password reset: ResetPasswordStep1 (53377779, OTP 45536968) then ResetPasswordStep2 (64417226), then Login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class PasswordResetJobTest {

    /**
     * Recreated in freshInstall and stopped in stopBackend, so no issued OTP, changed password or
     * log line carries from one test to the next.
     */
    private StubBackend backend;

    @Before
    public void freshInstall() throws Exception {
        // The app is reset before the backend starts, so every test begins from a clean install.
        AppHost.freshInstall();
        backend = new StubBackend();
        backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void memberResetsThePasswordAndLogsInWithTheNewOneOnly() {
        openStep1();
        // Fields are indexed by on-screen order: index 0 takes the member code and index 2 the
        // email, leaving index 1 (the ID number) empty, which still meets the two-of-three rule.
        List<EditText> fields = editTexts(MainController.instance.currentAppView);
        fields.get(0).setText("SG1001");
        fields.get(2).setText("alice.tan@example.test");
        tap("Submit");
        // The OTP is read from the stub by the key it was issued under, "V|" followed by the email
        // typed above, so the key must match the contact entered in field 2.
        enterOtp(waitForModal(OTP_ModalView.class), backend.getState().issuedOtp("V|alice.tan@example.test"));

        assertTrue(AppHost.waitForScreen(ResetPasswordStep2_AppView.class, 10000));
        fields = editTexts(MainController.instance.currentAppView);
        fields.get(0).setText("Sunrise2024");
        fields.get(1).setText("Sunrise2024");
        tap("Submit");
        assertEquals("Your password has been successfully reset.", waitForMessage());
        tapInModal("OK");

        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
        // The old password is now refused and the new one reaches SelectActivity, which shows the
        // reset replaced the password rather than adding a second one.
        signIn("SG1001", "alice123");
        assertEquals("Invalid login ID or password.", waitForMessage());
        tapInModal("OK");
        signIn("SG1001", "Sunrise2024");
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 30000));
    }

    @Test
    public void step1NeedsTwoDetailsOfOneMember() {
        openStep1();
        List<EditText> fields = editTexts(MainController.instance.currentAppView);
        fields.get(0).setText("SG1001");
        tap("Submit");
        // The screen's own message, naming the three fields; nothing is sent.
        assertEquals("Please provide at least 2 of the following information.\n\tMember Code\n\tNRIC or ID No.\n\tEmail or Mobile No.", waitForMessage());
        tapInModal("OK");
        // No log line starts with the step-1 request code, so the one-field attempt was stopped in
        // the app before anything reached the backend.
        assertFalse(backend.getState().getLog().stream().anyMatch(line -> line.startsWith("53377779")));

        // Field 1 is added beside the member code still in field 0, giving two details; they match
        // no stub member, so the request goes out and the backend's refusal is shown.
        fields.get(1).setText("S9012345B");
        tap("Submit");
        assertEquals("The details do not match any member.", waitForMessage());
        tapInModal("OK");
        // After OK no modal is left open and the app stays on step 1 instead of moving to step 2.
        assertEquals(null, MainController.instance.openedModalView);
        assertTrue(MainController.instance.currentAppView instanceof ResetPasswordStep1_AppView);
    }

    @Test
    public void step2SendsOnlyAStrongPasswordTypedTwice() {
        launchToLogin();
        // Step 2 is built and shown directly with a placeholder token, skipping step 1 and its
        // OTP; the token is set before showAppView so the screen holds it when shown.
        ResetPasswordStep2_AppView step2 = new ResetPasswordStep2_AppView();
        step2.resetPasswordToken = "TOKEN";
        MainController.instance.showAppView(step2);
        assertTrue(AppHost.waitForScreen(ResetPasswordStep2_AppView.class, 10000));
        List<EditText> fields = editTexts(step2);

        fields.get(0).setText("Sunrise2024");
        fields.get(1).setText("Sunrise2025");
        tap("Submit");
        assertEquals("Passwords do not match.", waitForMessage());
        tapInModal("OK");
        // Without an upper case letter the password fails the rules, typed twice or not.
        fields.get(0).setText("sunrise2024");
        fields.get(1).setText("sunrise2024");
        tap("Submit");
        assertEquals("Passwords do not match.", waitForMessage());
        tapInModal("OK");

        // Neither refused attempt reached the backend: no log line starts with the step-2 request
        // code.
        assertFalse(backend.getState().getLog().stream().anyMatch(line -> line.startsWith("64417226")));
    }

    @Test
    public void step1ShowsTheLanguageItsDisabledDropDownDoesNotChange() {
        openStep1();
        // Tapping the language label must not open Language_List_ModalView; settle gives a modal
        // time to appear before the check, and the label still reads English.
        tap("English");
        settle(500);

        assertFalse(MainController.instance.openedModalView instanceof Language_List_ModalView);
        assertTrue(AppHost.texts().contains("English"));
    }

    /**
     * Goes from Login to ResetPasswordStep1; settle(500) lets the screen finish laying out so its
     * fields and buttons can be found.
     */
    private static void openStep1() {
        launchToLogin();
        tap("Forgot your password?");
        assertTrue(AppHost.waitForScreen(ResetPasswordStep1_AppView.class, 10000));
        settle(500);
    }
}
