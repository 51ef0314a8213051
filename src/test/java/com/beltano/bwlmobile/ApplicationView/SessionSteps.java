package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beltano.bwlmobile.ApplicationFramework.AbstractModalView;
import com.beltano.bwlmobile.ApplicationFramework.AcceptTermsAndConditions_ModalView;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.Message_ModalView2;
import com.beltano.bwlmobile.ApplicationFramework.core.UIActivityIndicatorView;
import com.beltano.stub.AppHost;

import java.util.ArrayList;
import java.util.List;

/** The steps a user takes that several job tests share: reach Login, log in, answer a message, pick a row. */
public final class SessionSteps {

    private SessionSteps() {
    }

    /** Launches the app and goes on to Login (skipping the introduction on a first run). */
    public static void launchToLogin() {
        AppHost.launch();
        assertTrue(AppHost.waitFor(() -> MainController.instance.currentAppView instanceof Introduction_AppView
                || MainController.instance.currentAppView instanceof Login_AppView, 20000));
        if (MainController.instance.currentAppView instanceof Introduction_AppView) {
            tap("Skip");
        }
        assertTrue(AppHost.waitForScreen(Login_AppView.class, 10000));
    }

    /** Types the login id and password into Login's fields and taps Sign in. */
    public static void signIn(String loginId, String password) {
        List<EditText> fields = editTexts(MainController.instance.currentAppView);
        fields.get(0).setText(loginId);
        fields.get(1).setText(password);
        tap("Sign in");
    }

    /** From the start to SelectActivity_AppView as the given member, its terms of use agreed to. */
    public static void logIn(String loginId, String password) {
        launchToLogin();
        signIn(loginId, password);
        assertTrue(AppHost.waitForScreen(SelectActivity_AppView.class, 30000));
        agreeToTermsIfAsked();
    }

    /** Taps "I agree" when the terms of use come up over the home screen. */
    public static void agreeToTermsIfAsked() {
        if (AppHost.waitFor(() -> MainController.instance.openedModalView instanceof AcceptTermsAndConditions_ModalView, 3000)) {
            tapInModal("I agree");
        }
    }

    /** The text fields under the view, top to bottom as they nest. */
    public static List<EditText> editTexts(View view) {
        List<EditText> fields = new ArrayList<>();
        collectEditTexts(view, fields);
        return fields;
    }

    private static void collectEditTexts(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEditTexts(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    /** The modal view shown now, once it is there (null after the timeout). */
    public static AbstractModalView waitForModal(Class<?> type) {
        AppHost.waitFor(() -> type.isInstance(MainController.instance.openedModalView), 20000);
        return type.isInstance(MainController.instance.openedModalView) ? MainController.instance.openedModalView : null;
    }

    /** The text of the message shown now, once there is one (null after the timeout). */
    public static String waitForMessage() {
        Message_ModalView2 message = (Message_ModalView2) waitForModal(Message_ModalView2.class);
        return message == null ? null : message.message;
    }

    /** Taps the button of the open modal view that shows the text, and waits for the modal to go. */
    public static void tapInModal(String text) {
        AbstractModalView modal = MainController.instance.openedModalView;
        tapIn(modal, text);
        AppHost.waitFor(() -> modal.getParent() == null, 5000);
    }

    /** Taps what shows the text inside the view (a modal over the screen, say). */
    public static void tapIn(View view, String text) {
        TextView label = textUnder(view, text);
        assertTrue("no \"" + text + "\" in " + view, label != null);
        tap(label);
    }

    /** Taps the row of the open list modal that shows the text. */
    public static void pickRow(String text) {
        tapInModal(text);
    }

    /** Taps what shows the text on the screen. */
    public static void tap(String text) {
        TextView label = AppHost.findText(text);
        assertTrue("no \"" + text + "\" on " + AppHost.screenName() + ": " + AppHost.texts(), label != null);
        tap(label);
    }

    /**
     * Taps the view as a finger would: a touch down and up at its centre, given to the window.
     * While the app shows its progress spinner, whose overlay takes every tap, it waits.
     */
    public static void tap(View view) {
        View window = MainController.instance.getWindow().getDecorView();
        AppHost.waitFor(() -> !showsSpinner(window), 30000);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = location[0] + view.getWidth() / 2f;
        float y = location[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean showsSpinner(View view) {
        if (view instanceof UIActivityIndicatorView) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSpinner(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger drawn across the view's middle by dx pixels (negative: to the left), then lifted. */
    public static void swipe(View view, float dx) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float x = location[0] + view.getWidth() / 2f;
        float y = location[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View window = MainController.instance.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x + dx * step / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x + dx, y, 0));
        settle(1000);
        // A scroll animation moves on when the window draws a frame (View.computeScroll).
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Types the code into the OTP modal's six fields and taps Verify OTP. */
    public static void enterOtp(AbstractModalView otpModal, String code) {
        List<EditText> digits = editTexts(otpModal);
        for (int i = 0; i < 6; i++) {
            digits.get(i).setText(code.substring(i, i + 1));
        }
        tapIn(otpModal, "Verify OTP");
    }

    /** A text view under the view whose text (trimmed) is the given one, shown on screen or scrolled off it. */
    static TextView textUnder(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textUnder(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the main looper run for a while (animations, timers, answers). */
    public static void settle(long millis) {
        AppHost.waitFor(() -> false, millis);
    }
}
