/*
 * Callback with a single goBack() method for back-navigation notification.
 */
package com.minonix.rtoyapp.utils;

public interface GoBackListener {
    public void goBack();
}
