/*
 * Handles WebView requests for a full-screen custom view and for file picking, acting on the
 * activity held in MainController.instance. onShowCustomView adds the view to the window's decor
 * view, saves the current system UI visibility, switches to landscape and keeps the callback.
 * onHideCustomView reverses this: it removes the view, restores the saved visibility, requests
 * sensor portrait and tells WebView the view is gone. mCustomView and mCustomViewCallback link the
 * two calls, so a hide expects an earlier show. onShowFileChooser keeps WebView's callback in the
 * static NativeActivityRequest.mFilePathCallback and opens a chooser for images and PDFs.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.beltano.bwlmobile.ApplicationFramework.core.NativeActivityRequest;

public class CustomWebChromeClient extends WebChromeClient {
    private View mCustomView;
    protected FrameLayout mFullscreenContainer;
    private CustomViewCallback mCustomViewCallback;
    private int mOriginalSystemUiVisibility;
    private int mOriginalOrientation;

    CustomWebChromeClient() {
    }

    /**
     * Returns null while no custom view is showing, which lets WebView use its own default poster.
     * Otherwise it decodes a drawable resource, by numeric id, from the current app view's
     * resources.
     */
    public Bitmap getDefaultVideoPoster() {
        if (this.mCustomView == null) {
            return null;
        } else {
            return BitmapFactory.decodeResource(MainController.instance.currentAppView.getResources(), 2130837573);
        }
    }


    public void onHideCustomView() {
        ((FrameLayout)MainController.instance.getWindow().getDecorView()).removeView(this.mCustomView);
        this.mCustomView = null;
        MainController.instance.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);

        // The orientation becomes sensor portrait whatever it was before the custom view was
        // shown.
        MainController.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // WebView is told only after the view is removed and the screen state is restored. The
        // callback is then cleared so that a later show can store a new one.
        this.mCustomViewCallback.onCustomViewHidden();
        this.mCustomViewCallback = null;
    }


    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (this.mCustomView != null) {
            this.onHideCustomView();
        } else {
            this.mCustomView = view;
            // The visibility is captured before the full-screen flags below are applied, so that
            // onHideCustomView can put it back.
            this.mOriginalSystemUiVisibility = MainController.instance.getWindow().getDecorView().getSystemUiVisibility();

            // full-screen video is shown in landscape
            MainController.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            this.mCustomViewCallback = callback;
            ((FrameLayout)MainController.instance.getWindow().getDecorView()).addView(this.mCustomView, new android.widget.FrameLayout.LayoutParams(-1, -1));
            // Applies a fixed set of system UI flags for full screen. Hiding the view restores the
            // value saved above.
            MainController.instance.getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }


    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        final String[] mimeTypes = new String[] { "image/*", "application/pdf" };
        // A pending callback from an earlier request is answered with null, which cancels it
        // before it is replaced. WebView expects each callback to be answered once.
        if (NativeActivityRequest.mFilePathCallback != null)
            NativeActivityRequest.mFilePathCallback.onReceiveValue(null);
        NativeActivityRequest.mFilePathCallback = filePathCallback;

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");
        contentSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        Intent[] intentArray;
        // The empty initial-intent array adds no extra targets, so the chooser lists only apps
        // that handle GET_CONTENT.
        intentArray = new Intent[0];

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        // Android delivers the pick to MainController's activity result with request code 3.
        MainController.instance.startActivityForResult(chooserIntent, 3);

        // Returning true tells WebView this client handles the request, so the stored callback
        // still has to be answered later.
        return true;
    }

}
