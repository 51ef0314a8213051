package com.beltano.bwlmobile.ApplicationView;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.QtyTray_View;
import com.beltano.stub.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Steps the job tests share: the way in from the app's start, and reaching what the screen shows. */
public class JobSteps {

    /** A device whose SIM is of the country (ISO code, e.g. "tw"): the app picks that store. */
    public static void simCountry(String isoCode) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso(isoCode);
    }

    /** Launches the app, skips the introduction and signs in; true once the home screen shows. */
    public static boolean logIn(String loginId, String password) {
        AppHost.launch();
        AppHost.waitFor(() -> AppHost.findText("Skip") != null, 20000);
        AppHost.findText("Skip").performClick();
        AppHost.waitForScreen(Login_AppView.class, 10000);
        List<EditText> fields = all(MainController.instance.currentAppView, EditText.class);
        fields.get(0).setText(loginId);
        fields.get(1).setText(password);
        AppHost.findText("Sign in").performClick();
        return AppHost.waitForScreen(SelectActivity_AppView.class, 20000);
    }

    /** Logs in and agrees to the terms; true once home shows without the terms modal. */
    public static boolean logInAndAgree(String loginId, String password) {
        if (!logIn(loginId, password) || !AppHost.waitFor(() -> AppHost.findText("I agree") != null, 10000)) {
            return false;
        }
        AppHost.findText("I agree").performClick();
        return AppHost.waitFor(() -> MainController.instance.openedModalView == null, 5000);
    }

    /** Waits for the text to show, taps it and lets the app run a moment. */
    public static void tap(String text) {
        AppHost.waitFor(() -> AppHost.findText(text) != null, 10000);
        TextView view = AppHost.findText(text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" shown in " + AppHost.texts());
        }
        tap(view);
    }

    /** Taps the view and lets the app run a moment (animations, requests). */
    public static void tap(View view) {
        view.performClick();
        settle();
    }

    /** Taps one of MainController's own views: a header button or a shortcut of the bottom bar. */
    public static void tapMain(String fieldName) {
        tap((View) field(MainController.instance, fieldName));
    }

    /** The tappable view under the root whose tag is the given one (a brand id, a list index). */
    public static View tagged(View root, Object tag) {
        for (View view : all(root, View.class)) {
            if (tag.equals(view.getTag()) && view.hasOnClickListeners()) {
                return view;
            }
        }
        throw new AssertionError("No tappable view tagged " + tag);
    }

    /** Taps the add-to-cart button of a quantity tray. */
    public static void addToCart(QtyTray_View tray) {
        tap((View) field(tray, "addToCartButton"));
    }

    /** Lets the app run for a second. */
    public static void settle() {
        AppHost.waitFor(() -> false, 1000);
    }

    public static boolean waitForText(String text) {
        return AppHost.waitFor(() -> AppHost.findText(text) != null, 10000);
    }

    /** The page the first web view under the root was last asked to load, or null. */
    public static String webUrl(View root) {
        List<WebView> webViews = all(root, WebView.class);
        return webViews.isEmpty() ? null : shadowOf(webViews.get(0)).getLastLoadedUrl();
    }

    /** Goes back one screen and waits until the screen of the class shows. */
    public static boolean back(Class<?> screen) {
        MainController.instance.onBackPressed();
        return AppHost.waitForScreen(screen, 10000);
    }

    /** A field of an object, e.g. a private button of MainController. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        Class<?> type = owner.getClass();
        while (type != null) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("No field " + name + " in " + owner.getClass().getName());
    }

    /** The views of a type under the view, in the order they nest. */
    public static <T> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(view, type, found);
        return found;
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
