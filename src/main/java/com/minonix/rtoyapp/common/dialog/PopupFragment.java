/*
 * Base for dialog fragments that take their theme from a subclass and can report dismissal through
 * a plain callback handed to show.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.minonix.rtoyapp.common.base.BaseDialogFragment;

public abstract class PopupFragment extends BaseDialogFragment {

    protected OnDismissListener mOnDismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Combines STYLE_NO_TITLE with the style resource the subclass returns from onCreateTheme.
        setStyle(DialogFragment.STYLE_NO_TITLE, onCreateTheme());
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Passes a null listener, so any listener from an earlier show call is cleared.
        show(manager, tag, null);
    }

    /**
     * @param listener dismiss listener
     */
    public void show(FragmentManager manager, String tag, OnDismissListener listener) {
        super.show(manager, tag);
        // Stored after super.show and read in onDismiss; with a null listener dismissal is simply
        // not reported.
        mOnDismissListener = listener;
    }

    @StyleRes
    public abstract int onCreateTheme();

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
