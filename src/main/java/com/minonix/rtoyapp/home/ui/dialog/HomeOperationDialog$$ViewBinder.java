/*
 * Binds the six view fields of HomeOperationDialog to views in its layout by id, and clears them
 * again. bind looks each view up with findRequiredView, which names the field in its error if the
 * id is missing, and then casts the view to the field's declared type. unbind sets all six fields
 * to null, so the dialog keeps no reference to the views after that.
 */
package com.minonix.rtoyapp.home.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.view.WrapContentViewPage;

/**
 * Don't modify!<br/><br/>
 * Generated Butter Knife class
 *
 */
public class HomeOperationDialog$$ViewBinder<T extends com.minonix.rtoyapp.home.ui.dialog.HomeOperationDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; the lookups are independent, so their order
        // carries no meaning.
        View view;
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.vp_picture, "field 'vpPicture'");
        target.vpPicture = (WrapContentViewPage) finder.castView(view, R.id.vp_picture, "field 'vpPicture'");
        view = finder.findRequiredView(source, R.id.ll_index, "field 'llIndex'");
        target.llIndex = (LinearLayout) finder.castView(view, R.id.ll_index, "field 'llIndex'");
        view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llContent = (RelativeLayout) finder.castView(view, R.id.ll_content, "field 'llContent'");
        view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
        target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
        view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
        target.ivRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'ivRight'");
    }

    /**
     * After this call, any access to these fields in the dialog sees null.
     */
    @Override
    public void unbind(T target) {
        target.ivHead = null;
        target.vpPicture = null;
        target.llIndex = null;
        target.llContent = null;
        target.ivLeft = null;
        target.ivRight = null;
    }
}
