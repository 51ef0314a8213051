/*
 * Wraps an Android WebView in a framework view, configuring it in buildUI and turning its page,
 * error, link, dialog, key and download events into app behaviour. Owners register
 * DefaultWebViewAction callbacks for page start, page finish and link clicks, which the
 * WebViewClient calls with the WebView and URL; the link callback's boolean decides whether the
 * page may load the link. loadWebsite may only be called after initialisation, and it clears all
 * cookies and loads on the UI thread. setEnabled lays a touch-consuming overlay over the view to
 * block input, and refreshUI sizes the WebView to this view's frame in pixels.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.beltano.application.java.ResourceManager;
import com.beltano.bwlmobile.ApplicationFramework.core.CGRect;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModalViewListener;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelMessageType;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelOption;
import com.beltano.bwlmobile.ApplicationFramework.core.MessageModelViewType;
import com.beltano.bwlmobile.ApplicationFramework.core.UIView;
import com.beltano.util.android.AndroidTools;

import java.util.Map;

public class DefaultWeb_View extends AbstractStandardView {

    /**
     * When false, link navigation inside the page is blocked, though the link callback is still
     * told of it.
     */
    public boolean canOpenLink = true; // default can open
    /**
     * When false, the WebView's key listener swallows the back key.
     */
    public boolean allowBackPress = true;

    private boolean firstLoad = true;

    private DefaultWebViewAction _webLoadingStartAction = null;
    private DefaultWebViewAction _webLoadingFinishedAction = null;
    private DefaultWebViewAction _webNavigationLinkClickedAction = null;
    private DefaultWebViewAction _webNavigationAction = null;
    /**
     * Created in the constructor with MainController.instance as its context, so this view can
     * only be built once that instance exists.
     */
    public WebView webView = null;

    private UIView shortcutBarView = new UIView();

    /**
     * Full-size overlay that setEnabled(false) adds to absorb touches.
     */
    DisablingUIView disablingUIView = new DisablingUIView();

    public DefaultWeb_View() {
        webView = new WebView(MainController.instance);
    }

    private class DisablingUIView extends UIView {

    }

    public void setWebLoadingStartAction(DefaultWebViewAction action) {
        _webLoadingStartAction = action;
    }

    public void setWebLoadingFinishedAction(DefaultWebViewAction action) {
        _webLoadingFinishedAction = action;
    }

    public void setWebNavigationLinkClickedAction(DefaultWebViewAction action) {
        _webNavigationLinkClickedAction = action;
    }

    public void setWebNavigationAction(DefaultWebViewAction action) {
        _webNavigationAction = action;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling covers the view with the overlay, sized to the frame at that moment, whose
        // touch listener returns true so no touch reaches the WebView beneath. Enabling removes
        // the overlay only if it is currently attached, so enabling twice does nothing more.
        if(!enabled) {
            disablingUIView.setFrame(
                    new CGRect(
                            0,
                            0,
                            this.getFrameWidth(),
                            this.getFrameHeight()
                    )
            );
            disablingUIView.setOnTouchListener((view, motionEvent) -> {
                return true;
            });
            this.addSubview(disablingUIView);
        } else {
            if(disablingUIView.getParent() != null) {
                disablingUIView.removeFromSuperView();
            }
        }
    }

    @Override
    public void buildUI() {
        setBackgroundColor(Color.WHITE);

        final WebViewClient webViewClient=new WebViewClient() {

            @Override
            public void onPageStarted(WebView  view, String url, Bitmap favicon) {
                if(_webLoadingStartAction != null) {
                    _webLoadingStartAction.actionCompleted(view,url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, the script turns off text selection and the long-press
                // callout on the document root, and its result is ignored. The finished action
                // runs after the script is queued.
                view.evaluateJavascript("document.documentElement.style.webkitUserSelect='none'; document.documentElement.style.webkitTouchCallout='none';", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                })  ;
                if(_webLoadingFinishedAction != null) {
                    _webLoadingFinishedAction.actionCompleted(view,url);
                }
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Reject pages with SSL certificate errors
                handler.cancel();
                ResourceManager.failedConnectionToServer();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                boolean isServerConnectionError = failingUrl.startsWith("https://") || failingUrl.startsWith("http://");
                if (isServerConnectionError) {
                    view.loadUrl("about:blank");
                    ResourceManager.failedConnectionToServer();
                }
            }

            // Result table: canOpenLink false always gives true, so the link is blocked. With
            // canOpenLink true and no action the result is false and the WebView loads the link.
            // With an action the result is the action's return value negated, so an action
            // returning false blocks the link.
            public boolean shouldOverrideUrlLoading(WebView view,String url) {
                // return true ==> the WebView does not load the URL itself
                boolean returnValue = false;

                if (canOpenLink == false) {
                    returnValue = true;
                }

                if (_webNavigationLinkClickedAction != null) {
                    if (canOpenLink) {
                        returnValue = !_webNavigationLinkClickedAction.actionCompleted(view,url);
                    } else {
                        // The action is notified, but the link is still not opened
                        _webNavigationLinkClickedAction.actionCompleted(view,url);
                    }
                }
                return returnValue;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

            private  void openCustomWebLink(WebView view, String url, boolean isAutoLogin) {
            }

            private void openMobileBrowser(WebView view, String url) {
            }

            private void openPDFViewer(WebView view, String url){
            }
        };

        // Native dialogs replace the JavaScript ones. Each handler returns true, so the page waits
        // until the matching JsResult is confirmed or cancelled from the dialog's callback.
        final WebChromeClient myWebChromeClient = new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.e("exs", "Message: " + consoleMessage.message());
                return true;
            }

            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                showMessage(message, MessageModelMessageType.alert, MessageModelViewType.ok, false, (option) -> {
                    result.confirm();
                });

                return true;
            }

            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // OK confirms and any other option cancels, so the script's confirm() gets false.
                showMessage(message, MessageModelMessageType.alert, MessageModelViewType.okCancel, false, (option) -> {
                    if (option == MessageModelOption.ok) {
                        result.confirm();
                    } else {
                        result.cancel();
                    }
                });

                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                // Shows an OK/Cancel dialog with a text field. OK passes the typed text back to
                // the prompt, and any other option cancels it, so the script receives null. The
                // single-argument optionSelected overload does nothing.
                showMessage(message, MessageModelMessageType.alert, MessageModelViewType.okCancel, false, true, new MessageModalViewListener() {
                    @Override
                    public void optionSelected(MessageModelOption messageModelOption, String s) {
                        if (messageModelOption == MessageModelOption.ok) {
                            result.confirm(s);
                        } else {
                            result.cancel();
                        }
                    }

                    @Override
                    public void optionSelected(MessageModelOption messageModelOption) {


                    }
                });

                return true;
            }
        };

        WebSettings webSettings;
        // Third-party cookies are accepted for this WebView, and the cache, including its disk
        // files, is cleared each time the view is built.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        addSubview(webView);
        webView.clearCache(true);
        webView.getSettings().setDomStorageEnabled(true);
        webSettings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 21
            // Compatibility mode lets https pages load some http content, following the WebView's
            // own rules.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(80); // Set webview font size proportion 80%
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new CustomWebChromeClient());

        // Focus is taken so that the key listener below receives the back key.
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();

        webView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event)
            {
                // Returning true consumes the back key, so the WebView does not go back; false
                // leaves the key to the default handling.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (allowBackPress == false)) {
                    return true;
                } else {
                    return false;
                }
            }

        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // For a data:image URL the text after the first comma is kept as the encoded
                // image, e.g. "data:image/png;base64,QUJD" gives "QUJD", and then
                // WRITE_EXTERNAL_STORAGE is requested with request code 4. With no comma, indexOf
                // gives -1 and the whole URL is kept.
                if (url != null && url.contains("data:image")) {
                    int base64location = url.indexOf(","); // Skip the data URI header
                    mainController.encodedPayNowQRCode = url.substring(base64location + 1);
                    mainController.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
                } else if (url != null && url.contains("blob:")) {
                    // blob downloads are not handled
                } else if (url != null) {
                    // Any other URL is handed to an external app. If no app can handle it,
                    // the download is skipped.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    try {
                        mainController.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        Log.e("exs", "No app can open download: " + e.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void refreshUI(View view, boolean b, boolean b1) {

        // The WebView is sized to this view's frame, converted from dp to pixels, and placed at
        // the top-left corner.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                AndroidTools.dpToPx(this.frame.width),
                AndroidTools.dpToPx(this.frame.height));
        layoutParams.leftMargin = AndroidTools.dpToPx(0f);
        layoutParams.topMargin = AndroidTools.dpToPx(0f);

        webView.setLayoutParams(layoutParams);
    }

    public void loadWebsite(String urlAddress) {
        loadWebsite(urlAddress,null);
    }

    public void loadWebsite(String urlAddress, Map<String, String> header) {
        // Calling before initialisation has completed throws, because the WebView is only set up
        // during the build.
        if (isInitializationDone() == false) {
            throw new RuntimeException("Initialization was not done");
        }

        // The load is posted to the UI thread, so it may happen after this method returns. Cookies
        // are wiped first, so no session carries over from earlier pages.
        MainController.instance.runOnUiThread(() -> {
            if(webView != null) {
                clearCookies();

                // Extra request headers are sent only when a map is given; the one-argument
                // overload passes null.
                if(header != null) {
                    webView.loadUrl(urlAddress, header);
                } else {
                    webView.loadUrl(urlAddress);
                }
            }
        });
    }

    private void clearCookies() {
        // On API 22 and later all cookies are removed and the store is flushed to disk; on older
        // levels the callback's result is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean success) {
                    if (success != null) {
                    }
                }
            });
        }
    }

    /**
     * Callers check canGoBack first; this simply forwards to the WebView.
     */
    public void goBack() {
        webView.goBack();
    }
}
