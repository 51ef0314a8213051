/*
 * Runs member registration end to end under Robolectric with native graphics, from a fresh
 * install, a Singaporean SIM and a new StubBackend for each test. openRegistrationForm walks from
 * the introduction through Login's register link and the residence and rank choice to the form.
 * fillInTheForm supplies a complete BA application and keeps the photo files it creates in fields
 * for later checks. Tests then submit, read the messages and red marks the form shows, and inspect
 * the stub's state: member records, uploaded bytes, OTP tokens, its request log and a switch that
 * refuses uploads. Fields are found through MemberFormSteps by hint, by the label before them or
 * by position after a label.
 */
package com.beltano.bwlmobile.ApplicationView;

import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.after;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.assertMessageAndClose;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.choose;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.componentOf;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.enterOtp;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.fieldAfter;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.fieldWithHint;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.idle;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.marked;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.otpShown;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.photo;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.pickPhoto;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.shown;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.sign;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.tap;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.tapComponentOf;
import static com.beltano.bwlmobile.ApplicationView.MemberFormSteps.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.beltano.bwlmobile.ApplicationFramework.DefaultButton2;
import com.beltano.bwlmobile.ApplicationFramework.DefaultDropDownButton;
import com.beltano.bwlmobile.ApplicationFramework.EXSWebInterface;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.ThirdPartyAddressSearch_ModalView;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Member registration from Login's "Register here": residence and rank, the form (particulars,
 * mobile OTP, address search, sponsor, password, terms, ID photos, signature), validation,
 * confirmation and registering with the uploads, then the new member's login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class RegistrationJobTest {

    /**
     * The text shown above the mobile number field; fieldAfter and after use it as the anchor to
     * find that field and its Get OTP button.
     */
    private static final String MOBILE_DISCLAIMER = "Depending on your mobile plan, message and data rate may apply when you receive SMS from us.";

    private StubBackend backend;
    /**
     * Image files written by fillInTheForm; the first test reads them back to compare with the
     * stub's uploads, so they are set only after fillInTheForm has run.
     */
    private File front;
    private File back;

    @Before
    public void freshInstall() throws Exception {
        AppHost.freshInstall();
        // A Singaporean SIM: Singapore is the residence offered first.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("sg");
        // The backend starts after the SIM country is set, on top of the fresh install.
        backend = new StubBackend();
        backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void newMemberRegistersWithPhotosAndSignatureThenLogsIn() throws Exception {
        openRegistrationForm();
        fillInTheForm();
        tap("Continue");
        assertTrue(AppHost.waitForScreen(RegistrationFormConfirmation_AppView.class, 10000));
        // The confirmation shows the name in upper case, the birth date as day / month / year, the
        // mobile with its +65 prefix, and the street and postal code found by the search; waitFor
        // allows the texts to appear after the screen does.
        assertTrue(AppHost.waitFor(() -> AppHost.texts().containsAll(Arrays.asList("TAN AH KOW", "15 / 6 / 1990", "+65- 92345678", "12 ORCHARD ROAD", "238823")), 5000));
        // The confirmation also shows "Alice Tan", a name not typed into the form.
        assertTrue(AppHost.findText("Alice Tan") != null);

        tap("Sign Up");
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 20000));
        @SuppressWarnings("unchecked")
        Map<String, String> member = (Map<String, String>) backend.getState().records("member").values().iterator().next();
        String memberCode = member.get("memberCode");
        assertTrue(AppHost.texts().toString(), AppHost.waitFor(() -> AppHost.texts().contains("Your member code is " + memberCode), 5000));
        assertEquals("TAN AH KOW", member.get("name"));
        // The birth date is stored as year-month-day: 15 / 6 / 1990 becomes 1990-06-15.
        assertEquals("1990-06-15", member.get("dob"));
        // The effective upline is the sponsor code typed in the form.
        assertEquals("SG1001", member.get("effectiveUplineMemberCode"));
        // The ID photos as picked and the signature as drawn went up before the registration.
        String[] uploaded = member.get("uploadedFiles").split("\\|");
        assertEquals(3, uploaded.length);
        assertArrayEquals(Files.readAllBytes(front.toPath()), backend.getState().uploads.get(uploaded[0]));
        assertArrayEquals(Files.readAllBytes(back.toPath()), backend.getState().uploads.get(uploaded[1]));
        // The signature is checked only by its first four bytes, the PNG file signature, since its
        // pixels depend on the drawing.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(backend.getState().uploads.get(uploaded[2]), 4));

        // On a new install the member signs in with the new code and the password.
        AppHost.freshInstall();
        Robolectric.buildActivity(MainController.class).setup();
        assertTrue(AppHost.waitForScreen(Introduction_AppView.class, 20000));
        tap("Skip");
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
        // shown lists the visible views; keeping only EditTexts leaves the login ID and the
        // password field in that order.
        List<View> fields = shown();
        fields.removeIf(view -> !(view instanceof EditText));
        ((EditText) fields.get(0)).setText(memberCode);
        ((EditText) fields.get(1)).setText("Secret123");
        tap("Sign in");
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 20000));
    }

    @Test
    public void missingFieldsAndAnUnverifiedMobileAreMarkedAndTheFormStays() throws Exception {
        openRegistrationForm();
        // The sample data leaves the name empty; no photos, no signature, no OTP.
        tap("Continue");

        // Continue is refused and the form stays, and the checks that follow show what it marked.
        assertMessageAndClose("Please rectify items highlighted in red.");
        assertTrue(AppHost.waitForScreen(RegistrationForm_AppView.class, 1000));
        assertTrue(AppHost.texts().contains("Missing information"));
        // The mobile field shows its own message below it; textUnder reads the first non-empty
        // plain TextView in the field's parent.
        assertEquals("Please verify with the OTP first.", textUnder(fieldAfter(MOBILE_DISCLAIMER)));
        assertTrue(marked(componentOf("Browse ID Photo (Front)")));
        assertTrue(marked(componentOf("Browse ID Photo (Back)")));
        // The signature area's mark is on the parent of the "Tap here to sign" label.
        assertTrue(marked(componentOf("Tap here to sign").getParent()));
        // The stub's log holds no entry containing this code, the same check the failed-upload
        // test makes.
        assertFalse(backend.getState().getLog().toString().contains("37822692"));
    }

    @Test
    public void wrongOtpShowsItsMessageAndANewOneCanBeAskedAfterTheCountdown() throws Exception {
        openRegistrationForm();
        tap("SMS");
        type(fieldAfter(MOBILE_DISCLAIMER), "92345678");
        tap("Get OTP");
        String otp = otpShown();
        // Keeps the first five characters of the shown OTP and replaces the sixth with a different
        // digit (9, or 0 when it already is 9), so the code keeps its length but is sure to be
        // wrong; for example 123459 becomes 123450.
        enterOtp(otp.substring(0, 5) + (otp.charAt(5) == '9' ? '0' : '9'));

        assertMessageAndClose("The OTP is invalid. Please try again.");
        // The first DefaultButton2 after the disclaimer is the Get OTP button; while counting down
        // it is disabled and its text is only digits.
        DefaultButton2 getOtp = after(MOBILE_DISCLAIMER, DefaultButton2.class, 0);
        assertFalse(getOtp.isEnabled());
        assertTrue(getOtp.getText().toString().matches("[0-9]+"));
        // Ten seconds later the button asks for an OTP again.
        assertTrue(AppHost.waitFor(() -> getOtp.getText().toString().equals("Get OTP"), 15000));
        assertTrue(getOtp.isEnabled());

        tap("Get OTP");
        enterOtp(otpShown());
        // After a correct OTP the button is hidden, and the stub's only token is the mobile number
        // with the 65 prefix.
        assertEquals(View.INVISIBLE, getOtp.getVisibility());
        assertEquals("6592345678", backend.getState().otpTokens.values().iterator().next());
    }

    @Test
    public void vipRegistersWithoutIdOrAddressAndAnEmailVerifiedByOtp() throws Exception {
        openRegistrationForm("VIP");
        // Singapore asks a VIP for neither an ID nor an address.
        assertEquals(null, AppHost.findText("ID No."));
        assertEquals(null, AppHost.findText("Address"));
        type(fieldWithHint("Enter your full name as written in your ID."), "Lee Mei Ling");
        // Only the year drop-down, the third after "Date of Birth", is set; day and month keep
        // their current values.
        choose(after("Date of Birth", DefaultDropDownButton.class, 2), "1985");
        tap("Female");
        tap("Email");
        // With Email chosen, the second EditText after the "Email" label takes the address and the
        // second DefaultButton2 after it asks for the OTP, reached through its component.
        type(after("Email", EditText.class, 1), "mei.ling@example.test");
        tapComponentOf(after("Email", DefaultButton2.class, 1));
        enterOtp(otpShown());
        type(fieldWithHint("Sponsor Code"), "SG1001");
        type(fieldWithHint("Password"), "Secret123");
        type(fieldWithHint("Confirm your password"), "Secret123");
        tap("I have read and agreed");
        tap("Continue");
        assertTrue(AppHost.waitForScreen(RegistrationFormConfirmation_AppView.class, 10000));

        tap("Sign Up");

        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 20000));
        @SuppressWarnings("unchecked")
        Map<String, String> member = (Map<String, String>) backend.getState().records("member").values().iterator().next();
        // The stored record keeps the rank, the email and "E" as the preferred contact mode after
        // Email was chosen.
        assertEquals("VIP", member.get("rankName"));
        assertEquals("mei.ling@example.test", member.get("email"));
        assertEquals("E", member.get("preferredContactMode"));
    }

    @Test
    public void failedUploadStopsTheRegistrationOnTheConfirmation() throws Exception {
        openRegistrationForm();
        fillInTheForm();
        tap("Continue");
        assertTrue(AppHost.waitForScreen(RegistrationFormConfirmation_AppView.class, 10000));
        // Refusal is switched on only once the confirmation is shown, so the form's OTP and
        // address steps are unaffected and only Sign Up's uploads fail.
        backend.getState().refuseUploads = true;

        tap("Sign Up");

        assertMessageAndClose("Uploading file(s) not successful.");
        // The app stays on the confirmation, the log has no entry containing the code and no
        // member record exists.
        assertTrue(AppHost.waitForScreen(RegistrationFormConfirmation_AppView.class, 1000));
        assertFalse(backend.getState().getLog().toString().contains("37822692"));
        assertTrue(backend.getState().records("member").isEmpty());

        // once the uploads go through, Sign Up registers the member
        backend.getState().refuseUploads = false;
        tap("Sign Up");
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 20000));
        assertEquals(1, backend.getState().records("member").size());
    }

    @Test
    public void anAddressSearchedAfterARefusalKeepsNoLineOfTheOldOne() throws Exception {
        openRegistrationForm();
        fillInTheForm();
        // A two-line address is typed straight into the field, then the name is cleared so
        // Continue is refused with that address still in place.
        type(after("Address", EditText.class, 0), "12 ORCHARD ROAD\n#05-01");
        type(fieldWithHint("Enter your full name as written in your ID."), "");
        tap("Continue");
        assertMessageAndClose("Please rectify items highlighted in red.");

        type(fieldWithHint("Enter your full name as written in your ID."), "Tan Ah Kow");
        // Searching postal code 018956 and choosing its result must replace both lines: the
        // confirmation shows the new street in upper case and nothing of "#05-01".
        tap("Address");
        type(fieldAfter("Address / Postal Code"), "018956");
        tap("Search");
        tap("10 Bayfront Avenue");
        tap("Continue");
        assertTrue(AppHost.waitForScreen(RegistrationFormConfirmation_AppView.class, 10000));
        assertTrue(AppHost.waitFor(() -> AppHost.texts().toString().contains("10 BAYFRONT AVENUE"), 5000));
        assertFalse(AppHost.texts().toString().contains("#05-01"));
    }

    @Test
    public void thirdPartyAddressSearchFillsTheAddressFromThePage() throws Exception {
        // A residence whose address search is the third party's web page.
        Map<String, String> singapore = backend.getData().exact("countries", "countryId", "433");
        // Country 433 is the Singapore residence; turning the built-in street search off and the
        // third party one on before opening the form makes the Address tap open
        // ThirdPartyAddressSearch_ModalView.
        singapore.put("enableCountryAddressStreetSearch", "f");
        singapore.put("enableThirdPartyCountryAddressStreetSearch", "t");
        openRegistrationForm();

        tap("Address");
        assertTrue(MainController.instance.openedModalView instanceof ThirdPartyAddressSearch_ModalView);
        WebView page = null;
        // The modal's WebView is found by walking its visible views, and the last one found is
        // kept.
        for (View view : shown(MainController.instance.openedModalView)) {
            if (view instanceof WebView) {
                page = (WebView) view;
            }
        }
        // The page URL carries the residence's country id and a language id; the test then calls
        // the EXSAndroid interface registered on the WebView with the chosen address lines and
        // postal code, as the page would.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/common/jsp/thirdPartyAddressSearch.jsp?countryId=433&languageId=430"));
        // The page hands the chosen address to the app.
        ((EXSWebInterface) shadowOf(page).getJavascriptInterface("EXSAndroid"))
                .thirdPartyAddressSearchResult("10 Bayfront Avenue", "#05-01", "", "", "Singapore", "", "018956");
        // Lets the app apply the result and close the modal.
        idle(1000);

        assertEquals(null, MainController.instance.openedModalView);
        // The street is upper-cased and joined to the unit line with a newline, and the postal
        // code goes into its own field.
        assertEquals("10 BAYFRONT AVENUE\n#05-01", after("Address", EditText.class, 0).getText().toString());
        assertEquals("018956", fieldAfter("Postal Code").getText().toString());
    }

    /** Login's "Register here", Singapore as residence (BA preselected), Continue. */
    private void openRegistrationForm() {
        // Uses BA, the rank already selected on the residence screen.
        openRegistrationForm("BA");
    }

    /**
     * rank is the label tapped on the residence screen; the sample-data message is closed before
     * returning, so callers start on a form with no modal open.
     */
    private void openRegistrationForm(String rank) {
        AppHost.launch();
        assertTrue(AppHost.waitForScreen(Introduction_AppView.class, 20000));
        tap("Skip");
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
        tap("Register here");
        assertTrue(AppHost.waitForScreen(RegistrationCountrySelection_AppView.class, 10000));
        tap("Singapore");
        tap(rank);
        tap("Continue");
        assertTrue(AppHost.waitForScreen(RegistrationForm_AppView.class, 10000));
        // The testing environment fills in sample data whose sponsor code does not exist.
        assertMessageAndClose("Invalid Sponsor Member Code.");
    }

    /** Everything a BA applicant in Singapore gives, with the mobile verified by OTP. */
    private void fillInTheForm() throws Exception {
        type(fieldWithHint("Enter your full name as written in your ID."), "Tan Ah Kow");
        // Day, month and year are the first, second and third drop-downs after "Date of Birth".
        choose(after("Date of Birth", DefaultDropDownButton.class, 0), "15");
        choose(after("Date of Birth", DefaultDropDownButton.class, 1), "6");
        choose(after("Date of Birth", DefaultDropDownButton.class, 2), "1990");
        tap("Male");
        tap("SMS");
        type(fieldAfter(MOBILE_DISCLAIMER), "92345678");
        tap("Get OTP");
        // otpShown reads the code that was sent, and entering it verifies the mobile, which
        // Continue requires.
        enterOtp(otpShown());

        // The address from its postal code.
        tap("Address");
        type(fieldAfter("Address / Postal Code"), "238823");
        tap("Search");
        // Choosing the search result fills the address and postal code.
        tap("12 Orchard Road");

        type(fieldWithHint("Sponsor Code"), "SG1001");
        type(fieldWithHint("Password"), "Secret123");
        type(fieldWithHint("Confirm your password"), "Secret123");
        tap("I have read and agreed");
        // Writes image files with the given names in different colours, so the front and back
        // uploads can be told apart byte by byte.
        front = photo("nric-front.jpg", Color.BLUE);
        back = photo("nric-back.jpg", Color.GREEN);
        pickPhoto("Browse ID Photo (Front)", front);
        pickPhoto("Browse ID Photo (Back)", back);
        // Draws on the signature pad; this drawing is what is later uploaded as the PNG.
        sign();
    }

    /** The message a text field shows under itself. */
    private static String textUnder(EditText field) {
        // Searches the field's parent, skipping EditTexts, and returns "" when no message text is
        // shown.
        View component = (View) field.getParent();
        for (View view : shown(component)) {
            if (view instanceof TextView && !(view instanceof EditText) && ((TextView) view).getText().length() > 0) {
                return ((TextView) view).getText().toString();
            }
        }
        return "";
    }
}
