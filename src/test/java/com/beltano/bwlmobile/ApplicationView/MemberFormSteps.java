package com.beltano.bwlmobile.ApplicationView;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.beltano.bwlmobile.ApplicationFramework.AbstractStandardComponent;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.UIDrawingPad;
import com.beltano.stub.AppHost;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What a user does on the registration and upgrade forms: taps, typing, OTP, photos, signature. */
class MemberFormSteps {

    static void idle(long millis) {
        AppHost.waitFor(() -> false, millis);
    }

    /** The shown views under root, in drawing order (a modal comes after the screen below it). */
    static List<View> shown(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (!view.isShown()) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    static List<View> shown() {
        return shown(MainController.instance.getWindow().getDecorView());
    }

    /**
     * Taps the text (in the open dialog if there is one) once it shows: the view itself when it
     * takes taps, else the tap area of its component.
     */
    static void tap(String text) {
        AppHost.waitFor(() -> find(topView(), text) != null, 5000);
        tapIn(topView(), text);
    }

    private static View topView() {
        return MainController.instance.openedModalView != null ? MainController.instance.openedModalView
                : MainController.instance.getWindow().getDecorView();
    }

    private static TextView find(View root, String text) {
        for (View view : shown(root)) {
            if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
                return (TextView) view;
            }
        }
        return null;
    }

    static void tapIn(View root, String text) {
        TextView label = find(root, text);
        assertNotNull("no \"" + text + "\" in " + AppHost.texts(), label);
        tapComponentOf(label);
    }

    static void tapComponentOf(View view) {
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            // The tap area of an option, drop-down or photo box comes after its label; the
            // signature box's button comes before.
            ViewGroup component = (ViewGroup) view.getParent();
            View target = null;
            int count = component.getChildCount();
            int start = component.indexOfChild(view) + 1;
            for (int i = 0; i < count && target == null; i++) {
                View child = component.getChildAt((start + i) % count);
                if (child.hasOnClickListeners()) {
                    target = child;
                }
            }
            assertNotNull("nothing to tap at " + view, target);
            target.performClick();
        }
        idle(500);
    }

    /** The n-th view of the type after the label (the field or drop-down under a question). */
    static <T extends View> T after(String label, Class<T> type, int n) {
        boolean seen = false;
        for (View view : shown()) {
            if (seen && type.isInstance(view) && n-- == 0) {
                return type.cast(view);
            }
            if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(label)) {
                seen = true;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " after " + label);
    }

    static EditText fieldAfter(String label) {
        return after(label, EditText.class, 0);
    }

    static EditText fieldWithHint(String hint) {
        for (View view : shown()) {
            if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
                return (EditText) view;
            }
        }
        throw new AssertionError("no field " + hint);
    }

    /** Types the text and presses Done on the keyboard. */
    static void type(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle(500);
    }

    /** Opens the drop-down and picks the entry from the list it shows. */
    static void choose(View dropDown, String entry) {
        View tapArea = null;
        for (View view : shown(dropDown)) {
            if (view.hasOnClickListeners()) {
                tapArea = view;
            }
        }
        assertNotNull("no tap area in " + dropDown, tapArea);
        tapArea.performClick();
        idle(500);
        tapIn(MainController.instance.openedModalView, entry);
        idle(500);
    }

    /** The OTP the testing environment shows in the OTP dialog ("... the OTP is\nPP-123456"). */
    static String otpShown() {
        for (String text : AppHost.texts()) {
            if (text.contains("For testing only")) {
                return text.substring(text.lastIndexOf('-') + 1).trim();
            }
        }
        throw new AssertionError("no OTP shown in " + AppHost.texts());
    }

    /** Types the six digits into the OTP dialog and taps Verify OTP. */
    static void enterOtp(String otp) {
        List<EditText> boxes = new ArrayList<>();
        for (View view : shown(MainController.instance.openedModalView)) {
            if (view instanceof EditText) {
                boxes.add((EditText) view);
            }
        }
        for (int i = 0; i < 6; i++) {
            boxes.get(i).setText(otp.substring(i, i + 1));
            idle(50);
        }
        tap("Verify OTP");
        idle(1500);
    }

    /** A small JPEG of one colour, as the device's photo library would hold. */
    static File photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps the photo box and picks the file in the system photo picker the app opens. */
    static void pickPhoto(String browseText, File file) {
        tap(browseText);
        ShadowActivity activity = shadowOf(MainController.instance);
        ShadowActivity.IntentForResult picker = activity.getNextStartedActivityForResult();
        assertNotNull("no photo picker opened", picker);
        activity.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle(500);
    }

    /** Taps the signature box, draws a stroke on the pad and submits it. */
    static void sign() {
        tap("Tap here to sign");
        idle(500);
        UIDrawingPad pad = null;
        for (View view : shown(MainController.instance.openedModalView)) {
            if (view instanceof UIDrawingPad) {
                pad = (UIDrawingPad) view;
            }
        }
        assertNotNull("no drawing pad", pad);
        long time = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 150, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, 150, 30, 0));
        tap("Submit");
        idle(1000);
    }

    static View componentOf(String text) {
        return (View) AppHost.findText(text).getParent();
    }

    /** Whether the component shows the problem marking (border) that validation gave it. */
    static boolean marked(Object component) throws Exception {
        Field hasProblem = AbstractStandardComponent.class.getDeclaredField("hasProblem");
        hasProblem.setAccessible(true);
        return hasProblem.getBoolean(component);
    }

    /** The message dialog shows the text; OK closes it. */
    static void assertMessageAndClose(String message) {
        AppHost.waitFor(() -> AppHost.texts().contains(message), 5000);
        assertTrue("no \"" + message + "\" in " + AppHost.texts(), AppHost.texts().contains(message));
        tap("OK");
        idle(500);
    }
}
