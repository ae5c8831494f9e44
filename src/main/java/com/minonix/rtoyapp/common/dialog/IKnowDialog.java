/*
 * Single-button notice dialog with an optional title, message and cancel button. Each setter
 * stores its value in a field and, once initViews has found the views, also updates the view;
 * initViews replays the stored values, so setters may be called before or after the dialog is
 * built. Every exit goes through onDismiss(int), which acts at most once per instance.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class IKnowDialog extends BaseDialog {

    private TextView titleView;
    private TextView messageView;
    private Button cancelButton;


    private String titleText, messageText, cancelText;


    private DialogInterface.OnClickListener cancelListener;

    /**
     * Set on the first onDismiss and never cleared, so later exits do nothing.
     */
    boolean dismissed = false;


    public IKnowDialog(Context context) {
        super(context);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_iknow;
    }

    @Override
    public void initViews() {
        titleView = ((TextView) findViewById(R.id.title));
        messageView = ((TextView) findViewById(R.id.message));
        cancelButton = ((Button) findViewById(R.id.cancel));

        // Applies values set before the views existed; an empty value hides its view.
        setTitle(titleText);
        setMessage(messageText);
        setCancel(cancelText, cancelListener);

        // Backdrop taps close the dialog unless isCannotClose() reports true; the content layout
        // below consumes its own clicks so taps inside it are not taken as backdrop taps.
        findViewById(R.id.window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCannotClose()) {
                    onDismiss(3);
                }
            }
        });
        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 屏蔽内容区域，不往上传递
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!isCannotClose()) {
            onDismiss(3);
        }
    }

    // 2 = cancel button, anything else = plain dismiss
    public void onDismiss(int which) {
        if (!dismissed) {
            dismissed = true;
            dismiss();
            // Only the cancel button passes 2; backdrop and back key pass 3, which reaches
            // cancelListener only when mDismissIsCancel is set.
            if (which == 2) {
                if (cancelListener != null) {
                    cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
            } else if (mDismissIsCancel && cancelListener != null) {
                cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }

    public void setCancel(int textId, DialogInterface.OnClickListener listener) {
        setCancel(getContext().getString(textId), listener);
    }

    @Override
    public void setTitle(int textId) {
        setTitle(getContext().getString(textId));
    }

    public void setMessage(int textId) {
        setMessage(getContext().getString(textId));
    }

    /**
     * Empty or null text is ignored here, unlike the String overload, which hides the title; a
     * String argument resolves to that overload directly.
     */
    @Override
    public void setTitle(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            setTitle(text.toString());
        }
    }

    public void setMessage(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            setMessage(text.toString());
        }
    }

    public void setTitle(String text) {
        titleText = text;
        if (titleView != null) {
            if (TextUtils.isEmpty(titleText)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(titleText);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setMessage(String text) {
        messageText = text;
        if (messageView != null) {
            if (TextUtils.isEmpty(messageText)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(messageText);
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setCancel(String text, DialogInterface.OnClickListener listener) {
        cancelText = text;
        cancelListener = listener;
        if (cancelButton != null) {
            // Empty text drops the listener as well, so a hidden button never fires it and a later
            // plain dismiss with mDismissIsCancel will not call it either.
            if (TextUtils.isEmpty(cancelText)) {
                cancelListener = null;
                cancelButton.setOnClickListener(null);
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setText(cancelText);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDismiss(2);
                    }
                });
                cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }

}
