/*
 * Centered tip dialog showing one of two icons above a string resource; both choices are fixed at
 * construction and applied in initViews.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class GuideDialog extends BaseDialog {


    private ImageView iconView;

    private TextView contentView;
    /**
     * True picks ic_dou_tips, false picks ic_s_tips.
     */
    private boolean douTipsStyle;

    private @StringRes
    int contentResId;


    public GuideDialog(Context context, boolean douTipsStyle, @StringRes int contentResId) {
        super(context);
        this.douTipsStyle = douTipsStyle;
        this.contentResId = contentResId;
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_guide;
    }

    @Override
    public void initViews() {
        iconView = ((ImageView) findViewById(R.id.iv_icon));
        contentView = ((TextView) findViewById(R.id.tv_content));

        if (douTipsStyle) {
            iconView.setImageResource(R.drawable.ic_dou_tips);
        } else {
            iconView.setImageResource(R.drawable.ic_s_tips);
        }
        contentView.setText(contentResId);
    }

    @Override
    public void setWindowManager() {
        // Dims the backdrop to 70% and sizes the window to 80% of the display width, e.g. 864 px
        // on a 1080 px wide screen, with height wrapping the content.
        getWindow().setDimAmount(0.7f);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8D);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

}
