package com.minonix.rtoyapp.common.webview;

import android.webkit.WebViewClient;

/**
 * The base of the web screens' page clients, which override the page events they follow.
 */
public class CommonWebViewClientEx extends WebViewClient {
}
