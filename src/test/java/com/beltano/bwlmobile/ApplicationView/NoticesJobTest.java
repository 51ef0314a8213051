/*
 * Tests notices the app shows over its screens, against a stub back end whose answers are changed
 * mid-test through backend.getState(). A closed banner must stay hidden across screens until the
 * back end sends a different text. A maintenance flag must raise exactly one alert, even when two
 * answers carry it. A data-URL image offered by a web page must become one new row in the media
 * store. Teardown resets two static flags, so the next test starts with no popup marked as shown
 * and the banner not closed.
 */
package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import com.beltano.application.java.ResourceManager;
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
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.util.List;

/** Notices: the short notification banner (64410187), the maintenance alert, saving the PayNow QR image. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class NoticesJobTest {

    /**
     * Exact alert text; the maintenance tests count how many on-screen texts equal it.
     */
    private static final String MAINTENANCE = "System is currently under scheduled maintenance. Please try again later.";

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
        // Static flags outlive the test, so they are reset here along with stopping the backend.
        Global.isPopupMessageShown = false;
        ShortNotificationBar_View.closed = false;
    }

    @Test
    public void bannerShowsTheNotificationUntilClosedAndAgainForANewOne() {
        SignedIn.toLogin();
        // The stub's default notice, already shown on the login screen.
        assertTrue(AppHost.texts().contains("Free delivery for orders above S$80 this month."));

        SignedIn.tap("X");
        assertFalse(AppHost.texts().contains("Free delivery for orders above S$80 this month."));
        SignedIn.signIn("SG1001", "alice123");
        // Signing in leads to a new screen, and the closed banner stays hidden there.
        assertFalse(AppHost.texts().contains("Free delivery for orders above S$80 this month."));

        // With a different text from the back end, the banner is expected again on the next
        // screen.
        backend.getState().shortNotification = "Our stores are closed on 1 January.";
        SignedIn.tap("Shop");
        assertTrue(AppHost.texts().contains("Our stores are closed on 1 January."));
    }

    @Test
    public void maintenanceAnswerShowsTheAlert() {
        SignedIn.launchAs("SG1001", "alice123");
        // Set after sign-in, so only later requests, starting with opening Shop, get the
        // maintenance answer.
        backend.getState().maintenance = "Y";

        SignedIn.tap("Shop");

        // Counted rather than just found, so a second copy of the alert fails the test.
        assertEquals(1, AppHost.texts().stream().filter(MAINTENANCE::equals).count());
        // Cleared before OK, so no request made after dismissing brings the alert back.
        backend.getState().maintenance = "";
        SignedIn.tap("OK");
        assertNull(AppHost.findText(MAINTENANCE));
    }

    @Test
    public void maintenanceAnswersArrivingTogetherShowOneAlert() throws Exception {
        SignedIn.launchAs("SG1001", "alice123");
        backend.getState().maintenance = "Y";

        // Two requests sent back to back; the callbacks do nothing, since only the maintenance
        // answers matter.
        ResourceManager.getEvents(MainController.instance, "433", events -> { });
        ResourceManager.getEvents(MainController.instance, "433", events -> { });
        // Both answers come in while the screen's thread is busy, each with its maintenance alert.
        Thread.sleep(2000);
        SignedIn.settle();

        // Two answers carried the flag, but one alert is expected.
        assertEquals(1, AppHost.texts().stream().filter(MAINTENANCE::equals).count());
    }

    @Test
    public void payNowQrImageFromAPageIsSavedToThePictures() {
        SignedIn.launchAs("SG1001", "alice123");
        SignedIn.tap("EXS");
        ShadowContentResolver media = shadowOf(MainController.instance.getContentResolver());
        // The media store's first new row, and what is written to it.
        media.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        media.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        // Base64 body of the data URL; the same string is expected back in encodedPayNowQRCode.
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

        // The page offers its QR code as a data URL download.
        shadowOf(SignedIn.webView(MainController.instance.currentAppView)).getDownloadListener()
                .onDownloadStart("data:image/png;base64," + png, "Mozilla/5.0", "", "image/png", png.length());
        SignedIn.settle();

        // Only the base64 part is kept, without the data URL prefix.
        assertEquals(png, MainController.instance.encodedPayNowQRCode);
        List<ShadowContentResolver.InsertStatement> inserts = media.getInsertStatements();
        assertEquals(1, inserts.size());
        ContentValues image = inserts.get(0).getContentValues();
        // Saved under a JPEG name and MIME type, even though the download is offered as image/png.
        assertEquals("Image-PayNowQRCode.jpg", image.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("image/jpeg", image.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        // The bytes reach the stream registered for the new row.
        assertTrue(saved.size() > 0);
        assertTrue(SignedIn.waitForText("Image saved to Photos"));
    }
}
