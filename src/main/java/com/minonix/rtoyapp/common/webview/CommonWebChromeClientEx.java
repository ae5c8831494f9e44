package com.minonix.rtoyapp.common.webview;

import android.webkit.WebChromeClient;

/**
 * The base of the web screens' chrome clients, which follow a page's title and progress.
 */
public class CommonWebChromeClientEx extends WebChromeClient {
}
