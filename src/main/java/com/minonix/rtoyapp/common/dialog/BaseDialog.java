package com.minonix.rtoyapp.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog without a title whose content is the layout getContentResourceId names, its views
 * set up in initViews when it is first shown. mDismissIsCancel makes a plain dismissal count as
 * cancel for the subclasses' cancel listeners.
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;
    protected boolean mDismissIsCancel = false;
    private boolean cannotClose;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract int getContentResourceId();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentResourceId());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWindowManager();
        initViews();
    }

    /**
     * The window's size and place; by default as wide as the screen allows.
     */
    public void setWindowManager() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    /**
     * A dialog that cannot be closed ignores the back key and taps outside.
     */
    public void setCannotClose(boolean cannotClose) {
        this.cannotClose = cannotClose;
        setCancelable(!cannotClose);
        setCanceledOnTouchOutside(!cannotClose);
    }

    public boolean isCannotClose() {
        return cannotClose;
    }

    public void setDismissIsCancel(boolean dismissIsCancel) {
        mDismissIsCancel = dismissIsCancel;
    }
}
