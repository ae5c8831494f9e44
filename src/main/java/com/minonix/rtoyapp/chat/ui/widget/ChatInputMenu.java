/*
 * Provides the chat input bar, which switches between a text field and a hold-to-talk button and
 * forwards sends and touches to a ChatMenuListener. The constructor inflates the layout, starts in
 * keyboard mode and installs a text watcher that strips newly typed emoji and caps the text at 100
 * characters. Clicks on the type button flip voiceMode and swap the visible controls. Clicks on
 * send check the trimmed text against a pattern string resource before handing it to the listener.
 * Touches on the voice button go straight to the listener, so recording logic lives outside this
 * widget.
 */
package com.minonix.rtoyapp.chat.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.utils.EmojiUtils;

public class ChatInputMenu extends RelativeLayout implements View.OnClickListener {

	/** 输入模式，默认0为文字输入，1为语音输入 **/
	private int voiceMode = 0;
	private final Activity activity;
	private ImageView	inputTypeButton;
	private EditText	editText;
	private ImageView	sendButton;
	private TextView	voiceButton;
	private InputMethodManager inputMethodManager;
	protected ChatMenuListener listener;

	public ChatInputMenu(Context context) {
		this(context, null);
	}

	public ChatInputMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChatInputMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The context must be an Activity, or the cast throws ClassCastException; hideKeyboard
		// later needs the activity to find the focused window.
		activity = (Activity) context;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.widget_chat_primary_menu, this);
		inputTypeButton = (ImageView) findViewById(R.id.iv_input_type);
		sendButton = (ImageView) findViewById(R.id.iv_send);
		editText = (EditText) findViewById(R.id.et_sendmessage);
		voiceButton = (TextView) findViewById(R.id.tv_voice);
		// Runs before the listeners are attached, so the widget starts in voiceMode 0 with the
		// text field shown and the keyboard requested.
		setModeKeyboard();
		inputTypeButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		editText.requestFocus();
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only the span just inserted is checked; for example, typing "ab" then "c" gives
				// start 2, count 1 and the slice "c".
				CharSequence charSequence = s.subSequence(start, start + count);
				String editData = editText.getText().toString();
				if(EmojiUtils.containsEmoji(charSequence.toString())){
					// Removes every occurrence of the inserted text from the whole field, not just
					// the new span, and moves the cursor to the end. setText re-enters this
					// watcher with the whole text as the changed span.
					String rep = editData.replace(charSequence.toString(), "");
					editText.setText(rep);
					editText.setSelection(rep.length());
					Toaster.show(getContext().getString(R.string.not_support_emoji));
				}
				// Checked after the emoji step, so it applies to the possibly shortened text; for
				// example, pasting to 105 characters keeps the first 100.
				if(editText.length() > 100){
					editText.setText(editText.getText().subSequence(0, 100));
					editText.setSelection(editText.length());
					Toaster.show(getContext().getString(R.string.text_length_no_longer_than_setting, 100));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		voiceButton.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (listener != null) {
					// The listener decides whether the touch is consumed; without a listener the
					// touch is left unhandled.
					return listener.onPressToSpeakBtnTouch(v, event);
				}
				return false;
			}
		});
	}

	public void setListener(ChatMenuListener listener) {
		this.listener = listener;
	}

	protected void setModeVoice() {
		// Hides the soft keyboard before the text field goes away, so it does not stay open over
		// the voice button.
		hideKeyboard();
		editText.setVisibility(View.GONE);
		voiceButton.setVisibility(View.VISIBLE);
		inputTypeButton.setImageResource(R.drawable.sel_chat_input_keyboard);
	}

	protected void setModeKeyboard() {
		editText.setVisibility(View.VISIBLE);
		voiceButton.setVisibility(View.GONE);
		editText.requestFocus();
		inputTypeButton.setImageResource(R.drawable.sel_chat_input_voice);
		showKeyboard();
	}

	public void hideKeyboard() {
		if (activity.getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}

	private void showKeyboard(){
		// Flag value 2 is InputMethodManager.SHOW_FORCED.
		inputMethodManager.showSoftInput(editText, 2);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_send) {
			// Send only acts in text mode with a listener set; otherwise the click is ignored and
			// the text stays in the field.
			if (listener != null && voiceMode == 0) {
				String content = editText.getText().toString().trim();
				if(!TextUtils.isEmpty(content)) {
					// If removing all matches of the pattern resource leaves the length unchanged,
					// no character matched. The text is then rejected with a toast and left in the
					// field.
					if(content.replaceAll(getResources().getString(R.string.regular_Expression_chat_text), "").length()  == content.length())
						Toaster.show(R.string.text_robot_can_not_understand);
					else {
						// The field is cleared before the callback, but the listener still
						// receives the trimmed content captured above.
						editText.setText("");
						listener.onSendBtnClicked(content);
					}
				}
			}
		}else if (id == R.id.iv_input_type) {
			toggleInputMode();
		}
	}

	/** 在语音模式和输入文字模式间切换 **/
	private void toggleInputMode() {
		// Swaps the controls first, then records the new mode; setModeKeyboard also reopens the
		// keyboard.
		if (voiceMode == 0) {
			setModeVoice();
			voiceMode = 1;
		}else{
			setModeKeyboard();
			voiceMode = 0;
		}
	}

	/**
	 * 聊天菜单点击事件监听函数
	 */
	public interface ChatMenuListener {
		/** 发送按钮点击回调 **/
		void onSendBtnClicked(String content);

		/** 语音按钮触摸回调 **/
		boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
	}
}
