/*
 * Callback contract that receives a WebView and a URL and returns a boolean.
 */
package com.beltano.bwlmobile.ApplicationFramework;

import android.webkit.WebView;

public interface DefaultWebViewAction {
	public boolean actionCompleted(WebView webView, String url);
}
