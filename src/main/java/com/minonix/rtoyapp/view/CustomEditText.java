/*
 * Compound input field that inflates a layout holding an EditText, an underline view and two
 * optional icons, then forwards most setters straight to the inner EditText. Hint, input type and
 * maximum length come from XML attributes at construction. Focus changes recolor the underline,
 * and once setInputClick has registered a listener, gaining focus also fires a click. Length is
 * capped by an inner InputFilter that trims over-long input and shows a toast when no room is
 * left.
 */
package com.minonix.rtoyapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;

public class CustomEditText extends LinearLayout implements View.OnFocusChangeListener {
    private String hint;
    private int maxLength;
    private int inputType;
    private EditText inputEditText;
    private View lineView;
    private ImageView inputHandleIcon;
    private ImageView firstHandleIcon;
    private boolean clickListenerSet = false;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_custom_edittext, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        // Attributes are read by index: 0 is the hint, 1 is the input type (0 when absent, meaning
        // keep the layout's own type), and 2 is the maximum length (-1 when absent, which installs
        // no filter); the indices must follow the order of the CustomEditText styleable.
        hint = a.getString(0);
        inputType = a.getInt(1, 0);
        maxLength = a.getInt(2, -1);
        a.recycle();
        // Runs after inflate so that findViewById can reach the children, and after the attributes
        // are read so that their values can be applied.
        initViews();
    }

    private void initViews() {
        inputEditText = (EditText) findViewById(R.id.custom_input);
        lineView = findViewById(R.id.line);
        inputHandleIcon = (ImageView) findViewById(R.id.input_handle_icon);
        firstHandleIcon = (ImageView) findViewById(R.id.first_handle_icon);
        //初始化
        //提示语设置
        setHint(hint);
        //设置输入类型
        if (inputType != 0) {
            setInputType(inputType);
        }
        //设置输入长度
        setInputMaxLength(maxLength);
        //设置焦点类型
        inputEditText.setOnFocusChangeListener(this);
        // Focus-triggered clicks stay off until setInputClick is called.
        clickListenerSet = false;
    }

    public String getText() {
        return inputEditText.getText().toString();
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Uses the EditText's own focus state rather than the boolean argument; the listener is
        // attached only to that EditText, so both agree.
        if (inputEditText.isFocused()) {
            lineView.setBackgroundColor(getResources().getColor(R.color.rtoy_theme_color));
            if (clickListenerSet) {
                // Fires the listener registered through setInputClick as soon as the field gains
                // focus, so the caller sees a click even when a tap only moves focus.
                inputEditText.performClick();
            }
        } else {
            lineView.setBackgroundColor(getResources().getColor(R.color.input_default_line_color));
        }
    }

    /********************************************************************
     * 操作相关
     ********************************************************************/
    public void setHint(int id) {
        inputEditText.setHint(id);
    }

    public void setHint(String hint) {
        inputEditText.setHint(hint);
    }

    public void setText(int resource) {
        inputEditText.setText(resource);
        // Puts the cursor after the new text instead of at position 0.
        setSelectionToEnd();
    }

    public void setText(String text) {
        inputEditText.setText(text);
        setSelectionToEnd();
    }

    public void setInputType(int type) {
        inputEditText.setInputType(type);
    }

    public void setTransformationMethod(TransformationMethod method) {
        inputEditText.setTransformationMethod(method);
    }

    public void setInputHandleIconSrc(int id) {
        inputHandleIcon.setImageResource(id);
    }

    public void setFirstHandleIconIconSrc(int id) {
        firstHandleIcon.setImageResource(id);
    }

    public void setInputHandleIconVisibility(int visibility) {
        inputHandleIcon.setVisibility(visibility);
    }

    public void setInputHandleIconClick(OnClickListener onClickListener) {
        inputHandleIcon.setOnClickListener(onClickListener);
    }

    public void setFirstHandleIconVisibility(int visibility) {
        firstHandleIcon.setVisibility(visibility);
    }

    public void setFirstHandleIconClick(OnClickListener onClickListener) {
        firstHandleIcon.setOnClickListener(onClickListener);
    }

    public void setInputClick(OnClickListener onClickListener) {
        // Enables the performClick call in onFocusChange.
        clickListenerSet = true;
        inputEditText.setOnClickListener(onClickListener);
    }

    public void setSelectionToEnd() {
        Editable editable = inputEditText.getText();
        // Empty text is skipped, since the cursor is already at the only valid position, 0.
        if (!TextUtils.isEmpty(editable)) {
            inputEditText.setSelection(editable.length());
        }
    }


    public void setError(String error) {
        inputEditText.setError(error);
    }

    public void setInputMaxLength(int maxLength) {
        // Zero or negative values leave the current filters untouched; a positive value replaces
        // every existing filter on the EditText with the length filter alone.
        if (maxLength > 0) {
            inputEditText.setFilters(new InputFilter[]{new LengthLimitFilter(maxLength)});
        }
    }

    public void setError(String error, Drawable icon) {
        inputEditText.setError(error, icon);
    }

    public void addInputTextChangedListener(TextWatcher textWatcher) {
        inputEditText.addTextChangedListener(textWatcher);
    }

    public void setInputSelectAllOnFocus(boolean canSelectAll) {
        inputEditText.setSelectAllOnFocus(canSelectAll);
    }

    // Does not let user input more than limit characters
    class LengthLimitFilter implements InputFilter {
        private final int limit;

        public LengthLimitFilter(int limit) {
            this.limit = limit;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // keep is the room left once the replaced range dstart..dend is removed; e.g. limit
            // 10, dest length 8, nothing replaced, source "abcd" at 0..4 gives keep = 10 - 8 = 2,
            // so only "ab" is inserted.
            int keep = limit - (dest.length() - (dend - dstart));
            CharSequence cs;
            // No room at all: the whole insertion is rejected and the user is told why.
            if (keep <= 0) {
                Toaster.show(getContext().getString(R.string.length_limit_tips));
                cs = "";
            } else if (keep >= end - start) {
                // Returning null tells the framework to accept the source as typed.
                cs = null; // keep original
            } else {
                // Turns keep from a character count into an end index within source.
                keep += start;
                // do not cut a surrogate pair in half
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                cs = source.subSequence(start, keep);
            }
            return cs;
        }
    }
}
