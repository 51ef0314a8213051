package com.beltano.util.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.MainController;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.CGSize;
import com.beltano.bwlmobile.ApplicationFramework.core.Completion;
import com.beltano.bwlmobile.ApplicationFramework.core.Scrolling;
import com.beltano.bwlmobile.ApplicationFramework.core.UIImageView;
import com.beltano.bwlmobile.ApplicationFramework.core.UILabel;
import com.beltano.bwlmobile.ApplicationFramework.core.UITextField;
import com.beltano.bwlmobile.ApplicationFramework.core.UIViewInterface;
import com.beltano.util.misc.FileTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static helpers for the Android platform. Methods without a Context parameter use
 * MainController.instance, so that instance must be set before they are called; isEmulator is the
 * exception and reads only Build fields.
 */
public class AndroidTools {

    private static int snapshotCount = 0;

    public static int dpToPx(float dp) {
        return Math.round(dp * MainController.instance.getResources().getDisplayMetrics().density);
    }

    public static float pxToDp(int px) {
        return px / MainController.instance.getResources().getDisplayMetrics().density;
    }

    /**
     * A file uri gives its own path. Any other uri (a picked content uri) is copied to a file in
     * the cache dir, named after the uri, so repeated calls for one uri reuse the same file.
     * Returns "" for a null uri or when the content cannot be read.
     */
    public static String getPathFromURI(Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(MainController.instance.getCacheDir(), "picked-" + Integer.toHexString(uri.toString().hashCode()));
        try (InputStream inputStream = MainController.instance.getContentResolver().openInputStream(uri)) {
            if (inputStream == null) {
                return "";
            }
            FileTools.streamToFile(file, inputStream);
        } catch (Exception e) {
            return "";
        }
        return file.getAbsolutePath();
    }

    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shrinks the view a little and back, then calls completion. The callback also runs when the
     * animation is cancelled, so a tap is never lost.
     */
    public static void animateClick(View view, Completion completion) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.95f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.95f, 1f));
        animator.setDuration(100);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                completion.completed(null);
            }
        });
        animator.start();
    }

    /**
     * true hides the status and navigation bars (immersive, the content keeps its full-screen
     * layout); the bars come back on a swipe from the edge. false shows them again.
     */
    public static void hideNavigationbar(boolean hide) {
        View decorView = MainController.instance.getWindow().getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (hide) {
            decorView.setSystemUiVisibility(layoutFlags | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(layoutFlags);
        }
    }

    /**
     * @return the system status bar height in dp, 0 when the system defines none
     */
    public static float getStatusBarHeight() {
        int resourceId = MainController.instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return pxToDp(MainController.instance.getResources().getDimensionPixelSize(resourceId));
        }
        return 0;
    }

    public static boolean hasApp(Intent intent, Context context) {
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /**
     * Opens the store page of the intent's package: the Play Store app, else the store web page.
     * Does nothing when the intent names no package.
     */
    public static void goAppStore(Intent intent, Context context) {
        String packageName = intent.getPackage();
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(webIntent);
        }
    }

    /**
     * Draws the view into a bitmap and returns an image view showing it, with the view's frame.
     * The bitmap is also written as a PNG to CACHE_FOLDER/appview-snapshots/, named by the image
     * view's getViewId(), so it can be read back later.
     */
    public static UIImageView snapshotView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        UIImageView imageView = new UIImageView();
        imageView.setImageBitmap(bitmap);
        if (view instanceof UIViewInterface && ((UIViewInterface) view).getFrame() != null) {
            imageView.setFrame(((UIViewInterface) view).getFrame());
        } else {
            imageView.setFrame(new CGRect(pxToDp(view.getLeft()), pxToDp(view.getTop()), pxToDp(view.getWidth()), pxToDp(view.getHeight())));
        }

        String fileName = "snapshot-" + System.currentTimeMillis() + "-" + (++snapshotCount) + ".png";
        imageView.setViewId(fileName);
        String folderPath = ResourceManager.CACHE_FOLDER + "/appview-snapshots/";
        if (FileTools.ensureDirectoryExists(folderPath)) {
            try (OutputStream outputStream = new FileOutputStream(folderPath + fileName)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } catch (Exception e) {
                // The image view still shows the bitmap; only the read-back finds no file.
            }
        }
        return imageView;
    }

    /**
     * @return the full display size in px, including the system bars
     */
    public static Point getRealScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        return size;
    }

    /**
     * @return the display size in px available to the app, without the navigation bar
     */
    public static Point getAppUsableScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * @return the navigation bar size in px: (width, full height) when it sits at the side,
     * (full width, height) when it sits at the bottom, (0, 0) when there is none
     */
    public static Point getNavigationBarSize(Context context) {
        Point appUsableSize = getAppUsableScreenSize(context);
        Point realScreenSize = getRealScreenSize(context);

        if (appUsableSize.x < realScreenSize.x) {
            return new Point(realScreenSize.x - appUsableSize.x, appUsableSize.y);
        }
        if (appUsableSize.y < realScreenSize.y) {
            return new Point(appUsableSize.x, realScreenSize.y - appUsableSize.y);
        }
        return new Point();
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /**
     * @return the device memory in use (total minus available)
     */
    public static long usedMemoryInBytes() {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo();
        return memoryInfo.totalMem - memoryInfo.availMem;
    }

    /**
     * @return the device's total memory
     */
    public static long totalMemoryInBytes() {
        return getMemoryInfo().totalMem;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) MainController.instance.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * @return the bytes available to the app on the data partition
     */
    public static long freeDiskSpaceInBytes() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    /**
     * Rects that only touch at an edge do not overlap.
     */
    public static boolean isRectOverlapping(CGRect r1, CGRect r2) {
        return r1.x < r2.x + r2.width && r2.x < r1.x + r1.width
                && r1.y < r2.y + r2.height && r2.y < r1.y + r1.height;
    }

    public static boolean isHuaweiDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("huawei");
    }

    /**
     * Reads only Build fields, so it is safe in static initialisers before MainController exists.
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.PRODUCT.contains("sdk")
                || Build.PRODUCT.contains("emulator")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /**
     * Lets a multi-line text field scroll its text, also inside a scrolling parent: while the
     * field can scroll, the parent does not take the touch.
     */
    public static void enableScroll(UITextField textField) {
        textField.setVerticalScrollBarEnabled(true);
        textField.setMovementMethod(new Scrolling());
        textField.setOnTouchListener((view, event) -> {
            if (view.getParent() != null) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    boolean canScroll = view.canScrollVertically(1) || view.canScrollVertically(-1);
                    view.getParent().requestDisallowInterceptTouchEvent(canScroll);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
    }

    /**
     * @return the size in dp of text on one line in the label's current typeface and text size
     * (as set by setFont), without font padding
     */
    public static CGSize calculateLabelSize(UILabel label, String text) {
        Paint paint = label.getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float width = paint.measureText(text == null ? "" : text);
        float height = fontMetrics.descent - fontMetrics.ascent;
        return new CGSize(pxToDp((int) Math.ceil(width)), pxToDp((int) Math.ceil(height)));
    }
}
