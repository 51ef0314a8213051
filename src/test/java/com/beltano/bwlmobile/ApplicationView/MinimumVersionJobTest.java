/*
 * Runs the app against a stub back end whose version row asks for a newer minimum than the build's
 * own, then checks that the first screen shows both versions and that its store button starts a
 * view intent for the app's store listing. Every test begins from a fresh install with a newly
 * started backend, which is stopped afterwards.
 */
package com.beltano.bwlmobile.ApplicationView;

import static com.beltano.bwlmobile.ApplicationView.SessionSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A minimum version above the app's: Initial_AppView's "go to app store". A class of its own: once
 * the app has seen the minimum version, it sends no more requests for the rest of the process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class MinimumVersionJobTest {

    /**
     * Created and started per test in freshInstall; its data is edited before the app is launched.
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
    public void initialShowsBothVersionsAndGoesToTheAppStore() {
        // Both edits go to the first "versions" row before AppHost.launch, so the app reads them
        // on its first request. The minimum, 2.1.0, is above the 2.0.82 the screen reports as the
        // app's version.
        backend.getData().rows("versions").get(0).put("minimumVersion", "2.1.0");
        backend.getData().rows("versions").get(0).put("currentVersion", "2.1.4");
        AppHost.launch();

        assertTrue(AppHost.waitForScreen(Initial_AppView.class, 20000));
        // Polled, since the version text can appear after the screen itself.
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("Your App Version : 2.0.82\nNew App Version : 2.1.4\n"
                + "Your App Version does not support new features. Please download the new version."), 5000));
        tap("Go to App Store");

        // The intent the tap started, taken from the application's shadow.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.beltano.bwlmobile", store.getDataString());
    }
}
