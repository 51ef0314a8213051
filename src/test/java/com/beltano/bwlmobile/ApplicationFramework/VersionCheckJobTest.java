/*
 * Drives the app's start-up under Robolectric and checks the three alerts it can raise before
 * login. The first is an update notice whose OK opens the store. The second is a failure alert
 * that allows five retries and then leaves only a quit button. The third is a network alert that
 * holds the start until a connection returns. Each test starts from a fresh install, and the
 * StubBackend is started only where the start is meant to reach it.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import static com.beltano.bwlmobile.ApplicationView.SessionSteps.launchToLogin;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.tapInModal;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.waitForMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltano.bwlmobile.ApplicationView.Introduction_AppView;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start's alerts on screen: a newer version, a failed start (five retries, then quit), no network. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class VersionCheckJobTest {

    private StubBackend backend;

    @Before
    public void freshInstall() throws Exception {
        AppHost.freshInstall();
        backend = new StubBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
        // The static status outlives a single test in the same process, so it is set back to
        // currentVersionValid. Otherwise a newer-version result could carry into the next test.
        Global.applicationVersionStatus = ApplicationVersionStatus.currentVersionValid;
    }

    @Test
    public void newerVersionIsAnnouncedOnLoginAndLeadsToTheAppStore() throws Exception {
        // Setting currentVersion on the first versions row to 2.0.90 makes the start-up check
        // report a newer version. The edit is made before start(), so the backend serves the
        // changed row.
        backend.getData().rows("versions").get(0).put("currentVersion", "2.0.90");
        backend.start();
        launchToLogin();

        assertEquals("Newer version of this application is now available.", waitForMessage());
        tapInModal("OK");

        // Robolectric records started activities instead of launching them, so the store intent
        // fired by OK is read back from the application's shadow.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.beltano.bwlmobile", store.getDataString());
    }

    @Test
    public void failedStartOffersFiveRetriesThenOnlyQuit() {
        // The backend is created in setup but never started in this test, so each start-up attempt
        // fails and raises the failure alert.
        AppHost.launch();

        String text = null;
        for (int attempt = 1; attempt <= 5; attempt++) {
            // Shown dialogs accumulate, so nextAlert(attempt) returns once that many have
            // appeared. This makes each pass wait for the alert raised by the previous retry tap.
            AlertDialog alert = nextAlert(attempt);
            // The message, then the attempt number.
            String shown = message(alert);
            // Dropping the last character strips the one-digit attempt number, leaving the base
            // text that the sixth alert must show alone. This holds only while attempts stay below
            // 10.
            text = shown.substring(0, shown.length() - 1);
            assertTrue(shown.endsWith(String.valueOf(attempt)));
            assertEquals(View.VISIBLE, alert.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
            assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }

        // After the fifth retry, the sixth alert drops the attempt number, hides the positive
        // retry button and shows only the negative quit button.
        AlertDialog last = nextAlert(6);
        assertEquals(text, message(last));
        assertEquals(View.GONE, last.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.VISIBLE, last.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertTrue(last.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString().startsWith("Quit"));
    }

    @Test
    public void noNetworkShowsTheNetworkAlertUntilThereIsOne() throws Exception {
        backend.start();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network before launch makes the app see no connection. The original
        // info is kept so it can be restored later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHost.launch();

        AlertDialog alert = nextAlert(1);
        assertEquals("Please check network or wifi connection and try again.", message(alert));
        // An empty backend log shows the network alert was raised without any request being sent.
        assertTrue(backend.getState().getLog().isEmpty());
        // The network is restored before the positive button is tapped, so the retry finds a
        // connection and start-up reaches the introduction screen.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppHost.waitForScreen(Introduction_AppView.class, 20000));
    }

    private static AlertDialog nextAlert(int count) {
        // Counting every dialog shown, not just the top one, tells when the count-th alert has
        // appeared. The latest dialog is then the one just raised.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getShownDialogs().size() >= count, 20000));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog alert) {
        // AlertDialog puts its body text in the standard android.R.id.message view.
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }
}
