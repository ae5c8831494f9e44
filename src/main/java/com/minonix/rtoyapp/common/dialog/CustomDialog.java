/*
 * Stores the title, message, button texts and listeners in fields, and refresh copies them into
 * the views. Setters called before the first show only store their values. BaseDialog.onCreate
 * then calls initViews, which finds the views and applies the stored values.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

/**
 * The app's question dialog: a title, a message and up to two buttons. A button without text is
 * not shown; a button click calls its listener and closes the dialog, unless it cannot be closed.
 */
public class CustomDialog extends BaseDialog {

    private CharSequence title;
    private CharSequence message;
    /**
     * The message is centred unless a setter changes the gravity.
     */
    private int messageGravity = Gravity.CENTER;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private DialogInterface.OnClickListener confirmListener;
    private DialogInterface.OnClickListener cancelListener;
    private TextView titleView;
    private TextView messageView;
    private TextView confirmView;
    private TextView cancelView;

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_custom;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        confirmView = (TextView) findViewById(R.id.confirm);
        cancelView = (TextView) findViewById(R.id.cancel);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(confirmListener, DialogInterface.BUTTON_POSITIVE);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(cancelListener, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        // Applies the values that setters stored before the dialog was first shown.
        refresh();
    }

    /**
     * The listener runs before the dismissal, while the dialog is still showing.
     */
    private void onButton(DialogInterface.OnClickListener listener, int which) {
        if (listener != null) {
            listener.onClick(this, which);
        }
        // Dialogs with setCannotClose(true) stay open after a click, and the caller must close
        // them.
        if (!isCannotClose()) {
            dismiss();
        }
    }

    private void refresh() {
        // titleView is null until initViews runs, so this check means "not shown yet".
        if (titleView == null) {
            return;
        }
        show(titleView, title);
        show(messageView, message);
        messageView.setGravity(messageGravity);
        show(confirmView, confirmText);
        show(cancelView, cancelText);
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        // Null or empty text hides the view, which is how a button without text disappears.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Overrides Dialog's title handling so the text goes into the layout's own title view, since
     * BaseDialog removes the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        refresh();
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getText(messageId));
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        refresh();
    }

    public void setMessageGravity(int gravity) {
        messageGravity = gravity;
        refresh();
    }

    public void setMessageLeftGravity() {
        // Left gravity, combined with vertical centring.
        setMessageGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public void setConfirm(int textId, DialogInterface.OnClickListener listener) {
        setConfirm(getContext().getText(textId), listener);
    }

    public void setConfirm(CharSequence text, DialogInterface.OnClickListener listener) {
        confirmText = text;
        confirmListener = listener;
        refresh();
    }

    public void setCancel(int textId, DialogInterface.OnClickListener listener) {
        setCancel(getContext().getText(textId), listener);
    }

    public void setCancel(CharSequence text, DialogInterface.OnClickListener listener) {
        cancelText = text;
        cancelListener = listener;
        refresh();
    }
}
