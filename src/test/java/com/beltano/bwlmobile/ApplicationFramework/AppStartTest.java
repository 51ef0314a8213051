/*
 * Drives the app from launch through its start-up screens under Robolectric, against a local back
 * end that each test starts itself or, in one case, leaves unstarted so that requests fail. Each
 * test begins from a fresh install and ends by stopping any back end and resetting the global
 * version status. The phrase and version tests wait for the introduction screen first, so start-up
 * data has loaded before they call ResourceManager directly.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationView.Introduction_AppView;
import com.beltano.bwlmobile.ApplicationView.Login_AppView;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: config, version, languages, countries, store settings and phrases from the back end. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Stays null in a test that never creates one, which is why stopBackend checks it before
     * stopping.
     */
    private StubBackend backend;

    @Before
    public void freshInstall() {
        AppHost.freshInstall();
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
        // A minimum-version answer stops the app's requests for the rest of the process.
        Global.applicationVersionStatus = ApplicationVersionStatus.currentVersionValid;
    }

    @Test
    public void firstRunShowsIntroductionInTheStoreCountrysLanguageThenLogin() throws Exception {
        backend = new StubBackend();
        backend.start();
        // A Malaysian SIM: the store country is Malaysia, whose language is Malay.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("my");
        // Launch only after the SIM country is set, because the store country is taken from it
        // during start-up.
        AppHost.launch();

        assertTrue(AppHost.waitForScreen(Introduction_AppView.class, 20000));
        // 31340337 is "Skip" in the code; the stand-in's Malay text is "Langkau".
        AppHost.findText("Langkau").performClick();
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));

        // Once the introduction has been shown, a new start goes through Initial to Login.
        Robolectric.buildActivity(MainController.class).setup();
        // Building MainController again starts the app a second time in the same process. The
        // check that "Langkau" is gone shows the introduction was skipped this time.
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 20000));
        assertFalse(AppHost.texts().contains("Langkau"));
    }

    @Test
    public void unreachableBackEndShowsTheRetryAlert() {
        AppHost.launch();

        // No back end is started here, so the app's requests fail and it shows an alert instead of
        // a screen; the long wait covers the first failed attempt.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null, 20000));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first of five retries: the attempt number follows the message, and only Retry shows.
        assertTrue(((TextView) alert.findViewById(android.R.id.message)).getText().toString().endsWith("1"));
        assertEquals(View.VISIBLE, alert.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // No screen has been shown, because start-up cannot finish without the back end's data.
        assertTrue(MainController.instance.currentAppView == null);
    }

    @Test
    public void getPhraseFallsBackToTheDefault() throws Exception {
        backend = new StubBackend();
        backend.start();
        AppHost.launch();
        assertTrue(AppHost.waitForScreen(Introduction_AppView.class, 20000));

        // A known id returns the back end's text rather than the default passed in. The remaining
        // calls pass an unknown id, an empty id, a blank id, null, and an id with a trailing
        // letter, and each must return the default.
        assertEquals("Shop", ResourceManager.getPhrase("51957851", "SHOP"));
        assertEquals("fallback", ResourceManager.getPhrase("99999999", "fallback"));
        assertEquals("fallback", ResourceManager.getPhrase("", "fallback"));
        assertEquals("fallback", ResourceManager.getPhrase(" ", "fallback"));
        assertEquals("fallback", ResourceManager.getPhrase(null, "fallback"));
        assertEquals("fallback", ResourceManager.getPhrase("51957851A", "fallback"));
    }

    @Test
    public void versionCheckComparesWithTheBackEndsVersions() throws Exception {
        backend = new StubBackend();
        backend.start();
        AppHost.launch();
        assertTrue(AppHost.waitForScreen(Introduction_AppView.class, 20000));

        assertEquals(ApplicationVersionStatus.currentVersionValid, checkVersion());
        // Raising the back end's current version above the app's makes the check report
        // newVersionAvailable.
        backend.getData().rows("versions").get(0).put("currentVersion", "2.1.0");
        assertEquals(ApplicationVersionStatus.newVersionAvailable, checkVersion());
        backend.stop();
        // With the back end stopped, the failed request is reported as a status rather than as an
        // exception.
        assertEquals(ApplicationVersionStatus.versionCheckFailed, checkVersion());
        backend.start();
        // Raising the minimum version gives minimumVersionRequired, which leaves the global status
        // blocked until stopBackend resets it.
        backend.getData().rows("versions").get(0).put("minimumVersion", "2.1.0");
        assertEquals(ApplicationVersionStatus.minimumVersionRequired, checkVersion());
    }

    /**
     * Turns the callback API into a return value: a one-slot array lets the lambda store the
     * result, and the method waits up to ten seconds for it. If no answer comes, the wait's result
     * is ignored and null is returned, which fails the caller's assertEquals.
     */
    private static Object checkVersion() {
        Object[] status = new Object[1];
        ResourceManager.checkAppVersion(result -> status[0] = result);
        AppHost.waitFor(() -> status[0] != null, 10000);
        return status[0];
    }
}
