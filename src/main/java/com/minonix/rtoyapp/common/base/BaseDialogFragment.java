package com.minonix.rtoyapp.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minonix.appcommon.util.Toaster;

import butterknife.ButterKnife;

/**
 * The dialog form of BaseFragment: layout, bound views and presenter.
 */
public abstract class BaseDialogFragment extends DialogFragment implements BaseView {

    protected abstract int getLayoutResID();

    protected abstract void attachPresenter();

    protected abstract void detachPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResID(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        detachPresenter();
        super.onDestroy();
    }

    /**
     * The loading state is the host screen's.
     */
    @Override
    public void showLoading(String msg) {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showLoading(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).hideLoading();
        }
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        if (!TextUtils.isEmpty(msg)) {
            Toaster.show(msg);
        }
    }

    @Override
    public void showEmpty(String msg) {
        hideLoading();
    }
}
