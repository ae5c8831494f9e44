package com.minonix.rtoyapp.common.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's in-page browser view; the screens set it up and give it their clients.
 */
public class CommonWebView extends WebView {

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
