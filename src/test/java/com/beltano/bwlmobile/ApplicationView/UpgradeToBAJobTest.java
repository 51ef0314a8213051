/*
 * Walks a VIP member through the Upgrade to BA form under Robolectric with native graphics,
 * against a StubBackend started before each test and stopped after it. Every test first calls
 * openUpgradeAsVipMember, which signs in with the login OTP the backend issued and opens the form
 * from Me. The tests then fill the form with MemberFormSteps helpers and check what the backend
 * recorded: the member's changed fields in memberChanges and the received files in uploads.
 * Country flags and a pending application are set on the backend before the form opens, so the
 * form reads them when it loads.
 */
package com.beltano.bwlmobile.ApplicationView;

import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.after;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.assertMessageAndClose;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.choose;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.componentOf;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.enterOtp;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.fieldAfter;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.marked;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.photo;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.pickPhoto;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.shown;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.sign;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.tap;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Upgrade to BA: a VIP member opens it from the "Me" menu item, fills in the ID, photos, terms and
 * signature, confirms (the files go up with the application), and may cancel a pending one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class UpgradeToBAJobTest {

    /** SG1002, the VIP member (asks for an OTP at login). */
    private static final String VIP_MEMBER_ID = "10002";

    /**
     * Created and started in freshInstall and stopped in stopBackend; its state is read after each
     * run to see what the app sent.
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
    }

    @Test
    public void vipMemberAppliesForBaWithPhotosAndSignature() throws Exception {
        openUpgradeAsVipMember();
        // The ID type drop-down starts at "-"; tapping it and then "NRIC (SG)" picks the type
        // before the NRIC No. field is filled.
        tap("-");
        tap("NRIC (SG)");
        type(fieldAfter("NRIC No."), "S9012345B");
        // The front photo file is kept so that its bytes can be compared with what the backend
        // received.
        File front = photo("nric-front.jpg", Color.BLUE);
        pickPhoto("Browse ID Photo (Front)", front);
        pickPhoto("Browse ID Photo (Back)", photo("nric-back.jpg", Color.GREEN));
        tap("I have read and agreed");
        sign();
        tap("Continue");
        assertTrue(AppHost.waitForScreen(UpgradeToBAFormConfirmation_AppView.class, 10000));
        // The confirmation screen shows the typed NRIC number, so the form's values reached it.
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("S9012345B"), 5000));

        // The application names the member's country, whose BA registration is open.
        tap("Confirm");

        // The message is checked and closed, and only then does the app go on to the home screen.
        assertMessageAndClose("Your upgrade application has been successfully received. Please continue to purchase the upgrade package.  A message will be sent to you once your application is approved.");
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 10000));
        Map<String, String> changes = backend.getState().memberChanges.get(VIP_MEMBER_ID);
        assertEquals("Y", changes.get("isMemberUpgradePendingApproval"));
        // Three files are received, and one of them must equal the front photo byte for byte, so
        // that image is sent without being changed.
        assertEquals(3, backend.getState().uploads.size());
        byte[] frontPhoto = Files.readAllBytes(front.toPath());
        assertTrue(backend.getState().uploads.values().stream().anyMatch(bytes -> Arrays.equals(bytes, frontPhoto)));

        // Opened again, the form shows the pending application and its cancel button.
        tap("Me");
        tap("UPGRADE TO BA");
        assertTrue(AppHost.waitForScreen(UpgradeToBAForm_AppView.class, 10000));
        // The pending flag set by the confirm now makes the form show Cancel Upgrade instead of an
        // empty application.
        assertTrue(AppHost.waitFor(() -> AppHost.findText("Cancel Upgrade") != null, 5000));
    }

    @Test
    public void issueDateAndPlaceAreShownAndSentWhereTheCountryAsksForThem() throws Exception {
        // Both flags are set on Singapore's country row, 433, before the form opens, so the form
        // shows Date of Issue and Place of Issue.
        Map<String, String> singapore = backend.getData().exact("countries", "countryId", "433");
        singapore.put("enableNricDateOfIssue", "t");
        singapore.put("enableNricPlaceOfIssue", "t");
        openUpgradeAsVipMember();
        tap("-");
        tap("NRIC (SG)");
        type(fieldAfter("NRIC No."), "S9012345B");
        pickPhoto("Browse ID Photo (Front)", photo("nric-front.jpg", Color.BLUE));
        pickPhoto("Browse ID Photo (Back)", photo("nric-back.jpg", Color.GREEN));
        // The three drop-downs after the Date of Issue label are day, month and year, taken by
        // index 0, 1 and 2.
        choose(after("Date of Issue", DefaultDropDownButton.class, 0), "15");
        choose(after("Date of Issue", DefaultDropDownButton.class, 1), "6");
        choose(after("Date of Issue", DefaultDropDownButton.class, 2), "2015");
        // The year button's title confirms that the last pick took, since the sent date depends on
        // all three.
        assertEquals("2015", after("Date of Issue", DefaultDropDownButton.class, 2).getTitle());
        type(fieldAfter("Place of Issue"), "Singapore");
        tap("I have read and agreed");
        sign();
        tap("Continue");
        assertTrue(AppHost.waitForScreen(UpgradeToBAFormConfirmation_AppView.class, 10000));
        tap("Confirm");

        assertMessageAndClose("Your upgrade application has been successfully received. Please continue to purchase the upgrade package.  A message will be sent to you once your application is approved.");
        Map<String, String> changes = backend.getState().memberChanges.get(VIP_MEMBER_ID);
        // The picks 15, 6 and 2015 go out as 20150615: year, then the month padded to 06, then the
        // day.
        assertEquals("20150615", changes.get("nricIssueDate"));
        assertEquals("Singapore", changes.get("nricPlaceOfIssue"));
    }

    @Test
    public void missingIdPhotosSignatureAndTermsAreMarkedAndTheFormStays() throws Exception {
        openUpgradeAsVipMember();
        tap("-");
        tap("NRIC (SG)");
        type(fieldAfter("NRIC No."), "S9012345B");

        // Continue is tapped with no photos, terms or signature, so the check that follows must
        // fail.
        tap("Continue");
        assertMessageAndClose("Please rectify the highlighted problem(s).");
        // The form is already showing, so a short wait is enough to confirm the app stayed on it.
        assertTrue(AppHost.waitForScreen(UpgradeToBAForm_AppView.class, 1000));
        assertTrue(marked(componentOf("Browse ID Photo (Front)")));
        assertTrue(marked(componentOf("Browse ID Photo (Back)")));
        // For the signature it is the text's parent, the signing area, that carries the mark.
        assertTrue(marked(componentOf("Tap here to sign").getParent()));
        assertTrue(marked(componentOf("I have read and agreed")));
        // The backend log has no 64237371 entry and no member change is stored, so the rejected
        // form sent nothing.
        assertFalse(backend.getState().getLog().toString().contains("64237371"));
        assertEquals(null, backend.getState().memberChanges.get(VIP_MEMBER_ID));
    }

    @Test
    public void pendingApplicationIsCancelledFromTheForm() throws Exception {
        // The pending flag is stored before the app opens the form, so the form loads in its
        // pending state with the cancel button.
        backend.getState().memberChanges.put(VIP_MEMBER_ID, new ConcurrentHashMap<>(Map.of("isMemberUpgradePendingApproval", "Y")));
        openUpgradeAsVipMember();
        assertTrue(AppHost.waitFor(() -> AppHost.texts().stream().anyMatch(text -> text.startsWith("Your upgrade application has been successfully received and pending for approval.")), 5000));

        tap("Cancel Upgrade");
        // Yes answers the confirmation that Cancel Upgrade asks for.
        tap("Yes");

        assertMessageAndClose("Your upgrade application has been cancelled.");
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 10000));
        // The cancel turns the member's pending flag from Y to N on the backend.
        assertEquals("N", backend.getState().memberChanges.get(VIP_MEMBER_ID).get("isMemberUpgradePendingApproval"));
    }

    /** Signs in as SG1002 with the OTP sent, then Me and its "Upgrade to BA" item. */
    private void openUpgradeAsVipMember() {
        AppHost.launch();
        assertTrue(AppHost.waitForScreen(Introduction_AppView.class, 20000));
        tap("Skip");
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
        // Of the shown views only the EditTexts are kept, and the first two are the login id and
        // password fields in screen order.
        List<View> fields = shown();
        fields.removeIf(view -> !(view instanceof EditText));
        ((EditText) fields.get(0)).setText("SG1002");
        ((EditText) fields.get(1)).setText("bernard123");
        tap("Sign in");
        // The backend keys the issued OTP by "login|" plus the member id; the wait's result is not
        // checked, so a missing OTP fails later at enterOtp.
        AppHost.waitFor(() -> backend.getState().issuedOtp("login|" + VIP_MEMBER_ID) != null, 10000);
        // The pause lets the OTP screen finish appearing before the code is typed into it.
        MemberFormSteps.idle(1000);
        enterOtp(backend.getState().issuedOtp("login|" + VIP_MEMBER_ID));
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 20000));
        MemberFormSteps.idle(1000);
        // Here the terms prompt is tapped without a check, unlike SignedIn.signIn, because this
        // member's sign-in always reaches it.
        tap("I agree");
        tap("Me");
        assertTrue(AppHost.waitForScreen(AccountMain_AppView.class, 10000));
        tap("UPGRADE TO BA");
        assertTrue(AppHost.waitForScreen(UpgradeToBAForm_AppView.class, 10000));
        // The pause lets the form finish loading its data, such as the pending state, before a
        // test reads or taps it.
        MemberFormSteps.idle(1000);
    }
}
