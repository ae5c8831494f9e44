package com.minonix.rtoyapp.spinnerwheel;

/**
 * Told when the user starts and stops scrolling a wheel.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
