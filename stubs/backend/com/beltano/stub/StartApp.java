// The start (README): runs the app in Robolectric, its host here, against the stand-in back end,
// until the first screen shows; prints the screen and its texts and writes a screenshot. On the
// introduction it taps Skip and shows where that leads.
package com.beltano.stub;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationView.Introduction_AppView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubBackend backend = new StubBackend();
        backend.start();
        try {
            AppHost.launch();
            AppHost.waitFor(() -> MainController.instance.currentAppView != null, 30000);
            show("target/start-1.png");
            if (MainController.instance.currentAppView instanceof Introduction_AppView) {
                TextView skip = AppHost.findText(ResourceManager.getPhrase("31340337", "Skip"));
                if (skip != null) {
                    skip.performClick();
                    AppHost.waitFor(() -> !(MainController.instance.currentAppView instanceof Introduction_AppView), 10000);
                    AppHost.waitFor(() -> false, 1500);
                    show("target/start-2.png");
                }
            }
        } finally {
            backend.stop();
        }
    }

    private static void show(String png) throws Exception {
        System.out.println("Screen: " + AppHost.screenName());
        for (String text : AppHost.texts()) {
            System.out.println("  | " + text.replace("\n", " / "));
        }
        AppHost.screenshot(new File(png));
        System.out.println("Screenshot: " + new File(png).getAbsolutePath());
    }
}
