package com.minonix.rtoyapp.common.base;

/**
 * Holds the attached view; getActivityView() is null once the screen has detached, so late
 * network answers are dropped.
 */
public class BasePresenter<V extends BaseView> implements Presenter<V> {

    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public V getActivityView() {
        return view;
    }
}
