/*
 * Shows a full-screen input dialog with a title, a message, a text field and up to two buttons.
 * Texts and listeners may be set before or after the dialog is created. Setters store values in
 * fields and touch views only once they exist, and initViews replays every stored value after the
 * layout is inflated, so setters may be called before or after show(). Confirm, cancel, back press
 * and taps outside the content all go through dismissWithResult, which closes the dialog and then
 * calls at most one listener. A text watcher strips inserted text that contains emoji and shows or
 * hides a clear icon in the field.
 */
package com.minonix.rtoyapp.member.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.utils.EmojiUtils;
import com.minonix.rtoyapp.view.CustomEditText;

public class InputDialog extends Dialog {

    /**
     * Pending values kept so that setters called before onCreate can be applied by initViews once
     * the views exist.
     */
    private String titleText, messageText, inputValue, hintText, confirmText, cancelText;
    private DialogInterface.OnClickListener confirmListener, cancelListener;

    private TextView titleView, messageView;
    private CustomEditText inputEditText;
    private Button confirmButton, cancelButton;

    /**
     * Set on the first call to dismissWithResult and never cleared here, so each instance reports
     * at most one result.
     */
    boolean dismissed = false;
    /**
     * Tracks whether the clear icon and its click handler are installed, so showClearIcon does not
     * reinstall them on every keystroke.
     */
    private boolean clearIconShown;

    public InputDialog(Context context) {
        super(context, R.style.NewDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_input);
        initViews();

        // The window is stretched over the whole screen so the R.id.window background can catch
        // outside taps itself, with the content centred inside it.
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置弹出框宽
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;//设置弹出框高
        w.setAttributes(lp);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        inputEditText = (CustomEditText) findViewById(R.id.input_name);
        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancel);

        // Replays the values stored by earlier setter calls through the String overloads. A null
        // title or message hides its view, while a null input or hint leaves the field untouched.
        setTitle(titleText);
        setMessage(messageText);
        setInput(inputValue);
        setHint(hintText);
        setConfirm(confirmText, confirmListener);
        setCancel(cancelText, cancelListener);
        inputEditText.addInputTextChangedListener(inputWatcher);

        // Tapping the full-screen background dismisses with code 3, so no listener is called.
        View windowBg = findViewById(R.id.window);
        windowBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithResult(3);
            }
        });

        View content = findViewById(R.id.layout);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallows clicks so they do not reach the background
            }
        });
    }

    /**
     * Reads the field's current text; inputEditText is only assigned in onCreate, so this needs
     * the dialog to have been created.
     */
    public String getInputText() {
        return inputEditText.getText();
    }

    @Override
    public void onBackPressed() {
        // Back press uses code 3, so neither listener runs.
        dismissWithResult(3);
    }

    // which: 1 = confirm, 2 = cancel, anything else just dismisses
    private void dismissWithResult(int which) {
        // The dialog is closed before the listener is called. A second click that arrives before
        // the window disappears is ignored because of the flag.
        if (!dismissed) {
            dismissed = true;
            dismiss();

            if (which == 1) {
                if (confirmListener != null) {
                    confirmListener.onClick(this, Dialog.BUTTON_POSITIVE);
                }
            } else if (which == 2) {
                if (cancelListener != null) {
                    cancelListener.onClick(this, Dialog.BUTTON_NEGATIVE);
                }
            }
        }
    }

    // ------ override setter ------

    public void setConfirm(int resId, DialogInterface.OnClickListener listener) {
        setConfirm(getContext().getString(resId), listener);
    }

    public void setCancel(int resId, DialogInterface.OnClickListener listener) {
        setCancel(getContext().getString(resId), listener);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void setMessage(int msgId) {
        setMessage(getContext().getString(msgId));
    }

    public void setInput(int msgId) {
        setInput(getContext().getString(msgId));
    }

    public void setHint(int hintId) {
        setHint(getContext().getString(hintId));
    }

    /**
     * Null or empty values are ignored here rather than passed on, so unlike setTitle(String) this
     * overload cannot hide the title. The call with title.toString() resolves to the String
     * overload, not back to this one.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title.toString());
        }
    }

    public void setMessage(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            setMessage(title.toString());
        }
    }

    public void setInput(CharSequence input) {
        if (!TextUtils.isEmpty(input)) {
            setInput(input.toString());
        }
    }


    public void setHint(CharSequence hint) {
        if (!TextUtils.isEmpty(hint)) {
            setHint(hint.toString());
        }
    }

    // ------ core setter ------

    public void setTitle(String title) {
        this.titleText = title;
        if (titleView != null) {
            if (TextUtils.isEmpty(titleText)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(titleText);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setMessage(String message) {
        this.messageText = message;
        if (messageView != null) {
            if (TextUtils.isEmpty(messageText)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setText(messageText);
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An empty value leaves the field's current text as it is. A non-empty value is placed with
     * the cursor at its end and brings up the clear icon.
     */
    public void setInput(String input) {
        this.inputValue = input;
        if (inputEditText != null) {
            if (!TextUtils.isEmpty(inputValue)) {
                inputEditText.setText(inputValue);
                inputEditText.setSelectionToEnd();
                inputEditText.setInputSelectAllOnFocus(false);
                inputEditText.setVisibility(View.VISIBLE);

                showClearIcon();
            }
        }
    }


    public void setHint(String hint) {
        this.hintText = hint;
        if (inputEditText != null) {
            if (!TextUtils.isEmpty(hintText)) {
                inputEditText.setHint(hintText);
                inputEditText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Once the views exist, an empty text hides the button and drops the listener, so no confirm
     * callback can fire. A non-empty text installs a click handler that reports code 1.
     */
    public void setConfirm(String text, DialogInterface.OnClickListener onClickListener) {
        this.confirmText = text;
        this.confirmListener = onClickListener;

        if (confirmButton != null) {
            if (TextUtils.isEmpty(confirmText)) {
                confirmListener = null;
                confirmButton.setOnClickListener(null);
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setText(confirmText);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissWithResult(1);
                    }
                });
                confirmButton.setVisibility(View.VISIBLE);


            }
        }
    }

    /**
     * Works like setConfirm for the cancel button, reporting code 2 instead.
     */
    public void setCancel(String text, DialogInterface.OnClickListener onClickListener) {
        this.cancelText = text;
        this.cancelListener = onClickListener;

        if (cancelButton != null) {
            if (TextUtils.isEmpty(cancelText)) {
                cancelListener = null;
                cancelButton.setOnClickListener(null);
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setText(cancelText);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissWithResult(2);
                    }
                });
                cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Skipped while the owning activity is finishing or when the dialog is already showing. Any
     * exception from showing is printed and swallowed instead of reaching the caller.
     */
    @Override
    public void show() {
        try {
            Context context = getContext();
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            if (!isShowing()) {
                super.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without closing while the owning activity is finishing, and closes only a dialog
     * that is showing. Exceptions are printed and swallowed.
     */
    @Override
    public void dismiss() {
        try {
            Context context = getContext();
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // ------ listener ------

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The segment just inserted, from start for count characters; on a pure deletion count
            // is 0 and the segment is empty.
            CharSequence subS = s.subSequence(start, start + count);
            String source = inputEditText.getText();
            boolean emojiFound = EmojiUtils.containsEmoji(subS.toString());
            // Every occurrence of the inserted segment is removed from the whole text, not just
            // the new one. For example, inserting "x" followed by an emoji into "ab" resets the
            // text to "ab", and an earlier identical segment would be removed as well.
            if (emojiFound) {
                source = source.replace(subS.toString(), "");
                inputEditText.setText(source);
                Toaster.show(getContext().getString(R.string.not_support_emoji));
            }

            // The icon follows the text after any emoji removal, so deleting the last character
            // hides it.
            if (TextUtils.isEmpty(source)) {
                hideClearIcon();
            } else {
                showClearIcon();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    /**
     * Installs the icon and a handler that empties the field, but only when they are not already
     * shown.
     */
    private void showClearIcon() {
        if (!clearIconShown) {
            inputEditText.setInputHandleIconVisibility(View.VISIBLE);
            inputEditText.setInputHandleIconSrc(R.drawable.icon_clear);

            inputEditText.setInputHandleIconClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputEditText.setText("");
                }
            });
            clearIconShown = true;
        }
    }

    /**
     * Resets the flag so the next showClearIcon installs the icon again.
     */
    private void hideClearIcon() {
        inputEditText.setInputHandleIconVisibility(View.GONE);
        clearIconShown = false;
    }
}
