/*
 * Text message row: it picks the received or sent layout by direction, caps the text width, shows
 * the body text and, for sent messages only, keeps the progress bar and status icon in step with
 * the send status, notifying the adapter whenever the status changes.
 */
package com.minonix.rtoyapp.chat.ui.widget.chatRow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.model.ChatTextMessageBody;
import com.minonix.rtoyapp.utils.DensityUtil;

/**
 * 用户显示文本消息列表项
 * 
 */
public class ChatRowText extends BaseChatRow {

	private TextView contentView;

	public ChatRowText(Context context, ChatMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		// Direction is read once at construction, so a row keeps this layout for its whole life.
		inflater.inflate(message.direct() == ChatMessage.Direct.RECEIVE ? R.layout.ease_row_received_message
				: R.layout.ease_row_sent_message, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
		bubbleView = (View) this.findViewById(R.id.bubble);
		// Width cap is screen width minus two avatars, five margins and the progress bar; e.g.
		// 1080 - 2*120 - 5*10 - 60 = 730 px.
		contentView.setMaxWidth((int) (DensityUtil.getWidthInPx(getContext())
				- getResources().getDimension(R.dimen.size_avatar) * 2
				- getResources().getDimension(R.dimen.margin_chat_activity) * 5 - getResources().getDimension(
				R.dimen.char_row_progress_bar_width)));
	}

	@Override
	public void onSetUpView() {
		// The body must be a ChatTextMessageBody or the cast throws.
		ChatTextMessageBody txtBody = (ChatTextMessageBody) message.getBody();
		contentView.setText(txtBody.getMessage());

		handleTextMessage();
	}

	/**
	 * 当前消息为文字消息
	 */
	protected void handleTextMessage() {
		if (message.direct() == ChatMessage.Direct.SEND) {
			setMessageSendCallback();
			refreshStatus();
		}
	}

	@Override
	protected void refreshStatus() {
		// CREATE and FAIL show the status icon, INPROGRESS shows only the spinner, SUCCESS hides
		// both; any other status leaves them as they were.
		switch (message.getStatus()) {
			case CREATE:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				break;
			case SUCCESS:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				break;
			case FAIL:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				progressBar.setVisibility(View.VISIBLE);
				statusView.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onUpdateView() {
		// Rebinding through the adapter applies the new status to this row.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onBubbleClick() {
	}
}
