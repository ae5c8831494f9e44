package com.minonix.rtoyapp.common.base;

/**
 * A presenter is joined to its view while the screen lives.
 */
public interface Presenter<V extends BaseView> {

    void attachView(V view);

    void detachView();
}
