package com.minonix.rtoyapp.common.base;

/**
 * What every screen offers its presenter: a loading state, an error and an empty state.
 */
public interface BaseView {

    void showLoading(String msg);

    void hideLoading();

    void showError(String msg);

    void showEmpty(String msg);
}
