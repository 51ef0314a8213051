package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.stub.AppHost;

import java.lang.reflect.Field;
import java.util.List;

/** Shared steps of the job tests: the app from its start to the home screen, taps and lookups. */
final class SignedIn {

    private SignedIn() {
    }

    /** Launches, skips the introduction and signs in (see signIn). */
    static void launchAs(String memberCode, String password) {
        toLogin();
        signIn(memberCode, password);
    }

    /** Launches and skips the introduction to the Login screen. */
    static void toLogin() {
        AppHost.launch();
        assertTrue(AppHost.waitFor(() -> AppHost.findText("Skip") != null, 20000));
        AppHost.findText("Skip").performClick();
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
        settle();
    }

    /** On the Login screen: signs in, reaches the home screen and accepts the terms there when they show. */
    static void signIn(String memberCode, String password) {
        submitLogin(memberCode, password);
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 20000));
        if (AppHost.waitFor(() -> AppHost.findText("I agree") != null, 3000)) {
            tap("I agree");
            assertTrue(AppHost.waitFor(() -> AppHost.findText("I agree") == null, 5000));
        }
    }

    /** On the Login screen: types the login id and password and taps Sign in. */
    static void submitLogin(String memberCode, String password) {
        List<EditText> fields = SessionSteps.editTexts(MainController.instance.currentAppView);
        fields.get(0).setText(memberCode);
        fields.get(1).setText(password);
        tap("Sign in");
    }

    /** Taps the shown text (or the view over it that takes the taps) and lets the work it starts run. */
    static void tap(String text) {
        waitForText(text);
        View view = AppHost.findText(text);
        assertNotNull("no \"" + text + "\" in " + AppHost.texts(), view);
        tappable(view).performClick();
        settle();
    }

    /** The view itself when it takes taps, else a shown sibling over its middle that does, else the same for its parent. */
    private static View tappable(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            Rect area = new Rect();
            view.getHitRect(area);
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View sibling = parent.getChildAt(i);
                Rect siblingArea = new Rect();
                sibling.getHitRect(siblingArea);
                if (sibling != view && sibling.hasOnClickListeners() && sibling.isShown() && siblingArea.contains(area.centerX(), area.centerY())) {
                    return sibling;
                }
            }
            view = parent;
        }
        return view;
    }

    /** Lets the main looper and the back end's answers run for a while. */
    static void settle() {
        AppHost.waitFor(() -> false, 1500);
    }

    /** Waits until the shown texts contain the given one. */
    static boolean waitForText(String text) {
        return AppHost.waitFor(() -> AppHost.findText(text) != null, 10000);
    }

    /** The header or bottom-bar view of MainController with that field name (they carry no text). */
    static View controllerView(String name) throws Exception {
        Field field = MainController.class.getDeclaredField(name);
        field.setAccessible(true);
        return (View) field.get(MainController.instance);
    }

    /** The first WebView under the view (a screen or a modal view). */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
