/*
 * Robolectric tests that drive the event check-in scanner and the Event web pages against a
 * StubBackend created for each test. Each scanner test signs in and reaches the scanner through
 * openScannerOn. It then feeds a ticket code through scan, which calls the scanner's registered
 * barcode callback by reflection instead of using the camera. The tests check the text and colour
 * the screen shows, and the ticket record the backend holds, which ticket reads. lookUp fills the
 * attendee dialog's member-code field, and find walks the view tree to reach the scanner view.
 */
package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.beltano.bwlmobile.ApplicationFramework.Global;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.UpdateTicketAttendee_ModalView;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

/** Events: the Event section's pages, and QR attendance (27450318 events, 27450319 verify, 27450320 update, 2463887 look-up). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class EventsQrJobTest {

    /**
     * A new instance for each test, started in freshInstall and stopped in stopBackend; ticket()
     * and the log assertions read its state.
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
        // Global.isPopupMessageShown is a static field, so it outlives this test instance and is
        // cleared here; otherwise a value left set by one test would still be set when the next
        // test in the same JVM starts.
        Global.isPopupMessageShown = false;
    }

    @Test
    public void scannedTicketIsCheckedIn() throws Exception {
        openScannerOn("Day 1");
        // The event picker shows a session as one text whose lines are joined by newlines; only
        // the first and last lines are matched, so whatever lies between them does not affect the
        // test.
        assertTrue(AppHost.texts().stream().anyMatch(text -> text.startsWith("Success Summit\n") && text.endsWith("\nMarina Convention Centre")));

        scan("T100001");

        // The result shows the name and the member code on two lines of one text view.
        assertTrue(SignedIn.waitForText("Alice Tan\nSG1001"));
        // Success is shown in navy, unlike the red of the rejected scans in the next test.
        assertEquals(Global.color_navy_blue(), AppHost.findText("Checked in.").getCurrentTextColor());
        // Only a non-empty attended value is required, so the exact form of the stamp the backend
        // writes does not matter here.
        assertFalse(ticket("T100001").get("attended").isEmpty());
    }

    @Test
    public void unknownAndUsedTicketsShowTheirRemarkInRed() throws Exception {
        openScannerOn("Day 1");

        // An unknown code gets the same remark as a ticket of another session, checked below.
        scan("T999999");
        assertTrue(SignedIn.waitForText("Invalid ticket for this event."));
        assertEquals(Global.color_red(), AppHost.findText("Invalid ticket for this event.").getCurrentTextColor());

        // A ticket of another session of the event is unknown to this one.
        SignedIn.tap("Scan Next");
        scan("T100004");
        assertTrue(SignedIn.waitForText("Invalid ticket for this event."));

        SignedIn.tap("Scan Next");
        // The first scan of T100003 checks it in; the second scan of the same ticket is then
        // refused.
        scan("T100003");
        assertTrue(SignedIn.waitForText("John Guest"));
        SignedIn.tap("Scan Next");
        scan("T100003");
        // The expected remark is built from the stored attended value, so it can only be read
        // after the first scan wrote it; if attended held X, the text is "The ticket has already
        // been used. X".
        String remark = "The ticket has already been used. " + ticket("T100003").get("attended");
        assertTrue(SignedIn.waitForText(remark));
        assertEquals(Global.color_red(), AppHost.findText(remark).getCurrentTextColor());
    }

    @Test
    public void ticketWithoutOwnerTakesTheMemberLookedUp() throws Exception {
        openScannerOn("Day 1");

        // T100005 has no owner, so the scan opens the attendee dialog as the controller's modal
        // view instead of showing a result.
        scan("T100005");
        View dialog = MainController.instance.openedModalView;
        assertTrue(dialog instanceof UpdateTicketAttendee_ModalView);
        assertTrue(SignedIn.waitForText("Please enter the attendee's details."));

        // An unknown code brings an Invalid Code message that is dismissed with OK before the next
        // look-up.
        lookUp(dialog, "SG9999");
        assertTrue(SignedIn.waitForText("Invalid Code"));
        SignedIn.tap("OK");
        // The lower-case code is expected to find the same member as SG1004, as the assertions
        // after Save show.
        lookUp(dialog, "sg1004");
        assertTrue(SignedIn.waitForText("Daniel Ho"));
        SignedIn.tap("Save");

        // Save closes the dialog, and the check-in then completes as it does for an owned ticket.
        assertNull(MainController.instance.openedModalView);
        assertTrue(SignedIn.waitForText("Daniel Ho\nSG1004"));
        assertTrue(SignedIn.waitForText("Checked in."));
        // The member found for SG1004 is stored as the ticket's owner under member id 10004.
        assertEquals("10004", ticket("T100005").get("ticketOwnerMemberId"));
        assertTrue(backend.getState().getLog().contains("2463887 RetrievalParameters"));
    }

    @Test
    public void updateChangesTheAttendeeOfACheckedInTicket() throws Exception {
        openScannerOn("Day 1");
        // T100002 already has an attendee, so it is checked in directly and its result carries the
        // Update button.
        scan("T100002");
        assertTrue(SignedIn.waitForText("Bernard Lim\nSG1002"));

        SignedIn.tap("Update");
        View dialog = MainController.instance.openedModalView;
        lookUp(dialog, "SG1004");
        // a code that finds no one takes the earlier match, and Save, away
        lookUp(dialog, "SG9999");
        assertTrue(SignedIn.waitForText("Invalid Code"));
        SignedIn.tap("OK");
        // Save stays disabled after a failed look-up until a later look-up finds a member.
        assertFalse(AppHost.findText("Save").isEnabled());
        lookUp(dialog, "SG1004");
        SignedIn.tap("Save");

        // After an update the code comes first and the name second, the reverse of the check-in
        // result line.
        assertTrue(SignedIn.waitForText("SG1004\nDaniel Ho"));
        // The update writes attendeeMemberId, a different field from the ticketOwnerMemberId that
        // an ownerless check-in sets.
        assertEquals("10004", ticket("T100002").get("attendeeMemberId"));
        assertTrue(backend.getState().getLog().contains("27450320 EventAttendanceDTO"));
    }

    @Test
    public void eventTabsLoadTheEventPagesWithTheSessionHeaders() {
        SignedIn.launchAs("SG1001", "alice123");
        SignedIn.tap("Event");
        assertTrue(AppHost.waitForScreen(EventWebView_AppView.class, 10000));
        SignedIn.settle();
        // The WebView is read from the current app view only after the screen has settled.
        WebView page = ((EventWebView_AppView) MainController.instance.currentAppView).defaultWebView.webView;

        assertEquals(Global.exsUrl() + "/event/upcoming.jsp", shadowOf(page).getLastLoadedUrl());
        // The page load must carry extra headers: the session token has to resolve to a backend
        // session of member 10001, and the customer id header is checked as sent.
        Map<String, String> headers = shadowOf(page).getLastAdditionalHttpHeaders();
        assertNotNull(headers);
        assertEquals("10001", backend.getState().sessions.get(headers.get("mobile-app-session-token")).memberId);
        assertEquals("U5001", headers.get("mobile-app-customer-id"));

        // The tab loads past.jsp into the same WebView, and the selected tab's label turns orange.
        SignedIn.tap("PAST EVENTS");
        assertEquals(Global.exsUrl() + "/event/past.jsp", shadowOf(page).getLastLoadedUrl());
        assertEquals(Global.color_orange(), AppHost.findText("PAST EVENTS").getCurrentTextColor());
    }

    /** Signs in, opens the scanner (the home screen's Academy button outside production) and picks the session. */
    private void openScannerOn(String schedule) {
        SignedIn.launchAs("SG1001", "alice123");
        SignedIn.tap("Academy");
        assertTrue(AppHost.waitForScreen(QRCodeScanner_AppView.class, 10000));
        SignedIn.settle();
        // The session is chosen from a picker that Select Event opens; schedule is the label of a
        // session, such as Day 1.
        SignedIn.tap("Select Event");
        SignedIn.tap(schedule);
    }

    /** What the camera does on a QR code: the callback the screen registered gets the result. */
    private static void scan(String text) throws Exception {
        // The first DecoratedBarcodeView in the current screen's view tree; if none exists, find
        // returns null and the next call throws.
        DecoratedBarcodeView scanner = find(MainController.instance.currentAppView, DecoratedBarcodeView.class);
        // The callback sits in BarcodeView's private field named callback, so it is read by
        // reflection to deliver a result without a camera.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(scanner.getBarcodeView()))
                .barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        // Settles before returning, so each caller asserts on the screen after the scan was
        // handled.
        SignedIn.settle();
    }

    /** Types the member code in the attendee dialog and ends the editing, which looks the member up. */
    private static void lookUp(View dialog, String memberCode) {
        // The member code is taken to be the dialog's first EditText; a change in the order of its
        // fields would fill the wrong one.
        EditText field = SessionSteps.editTexts(dialog).get(0);
        field.setText(memberCode);
        // IME_ACTION_DONE plays the keyboard's Done key, which ends the editing and starts the
        // look-up.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignedIn.settle();
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> ticket(String ticketNumber) {
        // Unchecked cast: the ticket records are keyed by ticket number, and each record maps
        // field names to string values.
        return (Map<String, String>) backend.getState().records("ticket").get(ticketNumber);
    }

    /**
     * Depth-first search in pre-order: the view itself is tested first, then each child in index
     * order, so the first match in that order wins. It returns null when no view of the type
     * exists, and also for a null view, since isInstance and instanceof are both false for null.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
