/*
 * Opens CNLogin_AppView directly after reaching the normal login, with its static scenario set to
 * 1 and subScenario to 0. It then walks its two steps: an unknown login id is rejected with a
 * message, and a known id reveals the password field so signing in reaches SelectActivity_AppView.
 * The backend log then proves the id check was requested before the login.
 */
package com.beltano.bwlmobile.ApplicationView;

import static com.beltano.bwlmobile.ApplicationView.SessionSteps.editTexts;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.launchToLogin;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.tap;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.tapInModal;
import static com.beltano.bwlmobile.ApplicationView.SessionSteps.waitForMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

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

/**
 * The China build's login (this build never opens it: Global.isChinaVersion() is false), shown
 * through MainController as Initial would: the login id check (101895785), then the password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class CNLoginJobTest {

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
    public void loginIdIsCheckedThenThePasswordSignsIn() {
        launchToLogin();
        // Both statics are set before the view is created, since they are fields of the class
        // rather than of the instance.
        CNLogin_AppView.scenario = 1;
        CNLogin_AppView.subScenario = 0;
        MainController.instance.showAppView(new CNLogin_AppView(), true);
        assertTrue(AppHost.waitForScreen(CNLogin_AppView.class, 10000));
        // The field list is taken once, before the password step, so it must already hold the
        // password field at index 3 alongside the id field at index 0.
        List<EditText> fields = editTexts(MainController.instance.currentAppView);

        fields.get(0).setText("nobody");
        tap("下一步");
        assertEquals("Member not found.", waitForMessage());
        tapInModal("OK");

        // The id is typed in lower case, and the log entry compared below records it exactly as
        // typed.
        fields.get(0).setText("sg1001");
        tap("下一步");
        assertTrue(AppHost.waitFor(() -> AppHost.texts().contains("Password"), 10000));
        fields.get(3).setText("alice123");
        tap("Sign in");

        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 30000));
        List<String> log = backend.getState().getLog();
        // Comparing positions in the one log proves the id check came before the login request.
        assertTrue(log.indexOf("81295197 LoginInfo") > log.indexOf("101895785 \"sg1001\""));
    }
}
