/*
 * Activity that shows a single web page in a WebView whose views are injected through the @Bind
 * fields. launch puts the URL and a source tag into the intent. onCreate reads the extras, sets a
 * loading title and configures the WebView, which then loads the URL. The chrome client drives the
 * progress bar and title and caches titles by URL for onPageFinished to restore. The web view
 * client sends tel:, sms:/smsto: and .apk links to system intents, loads other links in place, and
 * onDestroy ends the whole process.
 */
package com.minonix.rtoyapp.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.common.webview.CommonWebChromeClientEx;
import com.minonix.rtoyapp.common.webview.CommonWebView;
import com.minonix.rtoyapp.common.webview.CommonWebViewClientEx;

import java.util.HashMap;
import java.util.Map;

public class MinonixWebViewActivity extends PlusBaseActivity {

    /**
     * Package-visible so the view binder can assign it; both bound views must be set before
     * configureWebView runs in onCreate.
     */
    @Bind(R.id.minonix_webview)
    CommonWebView mWebView;

    @Bind(R.id.webview_progressbar)
    ProgressBar mProgressBar;
    private String from;
    private String outUrl;
    public static final String KEY_FROM = "key_from";
    public static final String KEY_FROM_SHOW_OUT_URL = "key_from_show_outurl";
    public static final String KEY_FROM_AWARD_DIALOG = "key_from_award_dialog";
    public static final String KEY_OUT_URL = "key_out_url";

    public static final int SELECT_OPENED_CONTACT = 99;

    private String currentUrl;
    /**
     * Page titles keyed by URL; written in onReceivedTitle and read in onPageFinished.
     */
    private Map<String, String> pageTitles = new HashMap<>();

    private final CommonWebChromeClientEx chromeClient = new CommonWebChromeClientEx() {

        @Override
        public void onReceivedTitle(final WebView view, final String title) {
            if (!TextUtils.isEmpty(title)) {
                setActionBarTitle(title);
                // The key is getUrl() when the title arrives; onPageFinished looks up by its url
                // argument, so only an exact string match restores the title.
                String pageStartedUrl = mWebView.getUrl();
                pageTitles.put(pageStartedUrl, title);
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Made visible on each progress step; onPageFinished hides it.
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(newProgress);
        }

    };

    private final CommonWebViewClientEx webViewClient = new CommonWebViewClientEx() {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Blanks the document body through JavaScript and clears the view, so a failed load
            // leaves an empty page.
            view.loadUrl("javascript:document.body.innerHTML=null");
            view.clearView();
            currentUrl = failingUrl;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Skips title and progress-bar updates once the activity is finishing.
            if (MinonixWebViewActivity.this.isFinishing()) {
                return;
            }
            currentUrl = url;
            // Restores a title cached on an earlier visit, replacing the loading title when a
            // match exists.
            String pageTitle = pageTitles.get(currentUrl);
            if (!TextUtils.isEmpty(pageTitle)) {
                setActionBarTitle(pageTitle);
            }
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            currentUrl = url;
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The super result is ignored; returning true on every path means this method decides
            // every navigation itself.
            super.shouldOverrideUrlLoading(view, url);
            currentUrl = url;
            if (url.startsWith("tel:")) {
                // "tel:123" gives ["tel", "123"] and opens the dialer with 123; a bare "tel:"
                // gives one element and is ignored.
                String[] strs = url.split(":");
                if (strs.length > 1) {
                    String tel = strs[1];
                    try {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else if (url.startsWith("sms:") || url.startsWith("smsto:")) {
                // "smsto:123?body=Hi%20there" yields body "Hi%20there" and mobile "123";
                // Uri.decode turns the body into "Hi there" for the sms_body extra.
                String[] strs = url.split("\\?body=");
                String content = "";
                if (strs.length > 1) {
                    content = strs[1];
                }
                strs = strs[0].split(":");
                if (strs.length > 1) {
                    String mobile = strs[1];
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
                    intent.putExtra("sms_body", Uri.decode(content));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else if (url.endsWith(".apk")) {
                // Hands .apk links to whichever app handles ACTION_VIEW for that URI; every
                // exception is caught and logged.
                try {
                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // All remaining links open in this same WebView.
                view.loadUrl(url);
            }
            return true;
        }
    };

    /**
     * 显示出链接
     */
    public static void launch(final Context context, final String outUrl) {
        Intent intent = new Intent(context, MinonixWebViewActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_OUT_URL, outUrl);
        intent.putExtra(KEY_FROM, KEY_FROM_SHOW_OUT_URL);
        context.startActivity(intent);
    }

    /**
     * 子类实现方法注入布局
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.minonix_webview;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent must precede configureWebView, which loads the outUrl read here.
        readIntent();
        // Placeholder title until onReceivedTitle or a cached title replaces it.
        setLoadingTitle();
        configureWebView();
    }

    /**
     * 读取intent
     */
    private void readIntent() {
        if (getIntent() != null) {
            from = getIntent().getStringExtra(KEY_FROM);
            outUrl = getIntent().getStringExtra(KEY_OUT_URL);
        }
    }

    private void setLoadingTitle() {
        setActionBarTitle(R.string.loading_more);
    }

    private void goBackOrFinish() {
        // Goes back in WebView history; finishes only when no earlier page remains.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(false);
        // Always loads from the network, bypassing the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content modes exist only from Lollipop; compatibility mode allows some HTTP
            // content on HTTPS pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        settings.setGeolocationDatabasePath(getApplicationContext().getFilesDir().getPath());
        settings.setDomStorageEnabled(true);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(webViewClient);
        currentUrl = outUrl;
        mWebView.loadUrl(currentUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pageTitles.clear();
        // Ends the process hosting this activity, along with anything else running in it.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the web view is unbound.
        if (mWebView != null) {
            goBackOrFinish();
        }
    }
}
