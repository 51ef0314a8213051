/*
 * Runs a first launch of a freshly installed app against a stub back end and checks the
 * introduction: its three pages reached by swiping, a language change through the drop-down, and
 * Skip leading to Login. Each test gets its own install reset and its own StubBackend, started
 * before the test and stopped after it, so nothing saved or served carries over from another test.
 */
package com.beltano.bwlmobile.ApplicationView;

import static com.beltano.bwlmobile.ApplicationView.SessionSteps.pickRow;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.swipe;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.tap;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.waitForModal;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltano.bwlmobile.ApplicationFramework.Language_List_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.stub.AppHost;
import com.beltano.stub.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The introduction of a first run: three pages, its language drop-down, Skip to Login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class IntroductionJobTest {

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
    public void threePagesThenTheChosenLanguageThenSkipToLogin() {
        AppHost.launch();
        // Seeing the screen class does not prove its first page is drawn, so the first page's text
        // is awaited too.
        assertTrue(AppHost.waitForScreen(Introduction_AppView.class, 20000));
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("Connect with BWL anytime, anywhere."), 5000));

        swipe(MainController.instance.currentAppView, -600);
        List<String> page2 = AppHost.texts();
        assertTrue(page2.contains("Browse our products with ease and convenience."));
        // Page one's text being gone shows that the swipe moved the pages rather than only
        // revealing more text.
        assertFalse(page2.contains("Connect with BWL anytime, anywhere."));
        swipe(MainController.instance.currentAppView, -600);
        assertTrue(AppHost.texts().contains("Manage your business, group structures & commissions."));

        // The drop-down is labelled with the current language, English on a fresh install, and
        // tapping it opens the language list modal.
        tap("English");
        waitForModal(Language_List_ModalView.class);
        pickRow("Bahasa Melayu");
        // The third page re-rendered in Malay shows that the choice applies at once, to the page
        // already shown.
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("Uruskan perniagaan, struktur kumpulan & komisen anda."), 10000));

        // Skip is tapped by its Malay label, and Login is then expected to show in Malay as well.
        tap("Langkau");
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("Log masuk"), 5000));
    }
}
