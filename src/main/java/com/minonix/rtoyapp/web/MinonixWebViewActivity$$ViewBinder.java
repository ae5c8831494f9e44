/*
 * Binds MinonixWebViewActivity's progress bar and web view from its layout into the
 * package-visible fields mProgressBar and mWebView. findRequiredView fails when either id is
 * missing.
 */
package com.minonix.rtoyapp.web;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.webview.CommonWebView;

public class MinonixWebViewActivity$$ViewBinder<T extends MinonixWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview_progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.webview_progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.minonix_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.minonix_webview, "field 'mWebView'");
  }

  /**
   * Drops both references so the activity no longer holds onto its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
