/*
 * Gives dialog fragments the same layout, binding and presenter setup as BaseFragment.
 */
package com.minonix.rtoyapp.common.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * The dialog form of BaseFragment: layout, bound views and presenter.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract int getLayoutResID();

    protected abstract void attachPresenter();

    protected abstract void detachPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaching in onCreate keeps the presenter for the fragment's whole life, even while its
        // view is recreated.
        attachPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResID(), container, false);
        // Views are bound to the inflated view because the fragment itself has no content view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding follows each onDestroyView, since the view can be rebuilt while the fragment
        // lives on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the framework tears down the fragment.
        detachPresenter();
        super.onDestroy();
    }
}
