/*
 * Voice message row: it picks the layout by direction, widens the bubble in steps with the voice
 * length, shows an unread dot on received messages and send progress on sent ones. A bubble click
 * marks the message read and hands playback to a new ChatRowVoicePlayClickListener, and detaching
 * the row from its window stops that listener.
 */
package com.minonix.rtoyapp.chat.ui.widget.chatRow;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.model.ChatVoiceMessageBody;
import com.minonix.rtoyapp.utils.DensityUtil;

public class ChatRowVoice extends BaseChatRow {

	private ImageView voiceIconView;
	private ImageView unreadIconView;
	private TextView lengthView;

	private int minBubbleWidth;
	private int maxBubbleWidth;

	private ChatRowVoicePlayClickListener playClickListener;

	public ChatRowVoice(Context context, ChatMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.direct() == ChatMessage.Direct.RECEIVE ?
				R.layout.ease_row_received_voice : R.layout.ease_row_sent_voice, this);
	}

	@Override
	protected void onFindViewById() {
		voiceIconView = (ImageView) findViewById(R.id.iv_voice);
		lengthView = (TextView) findViewById(R.id.tv_length);
		unreadIconView = (ImageView) findViewById(R.id.iv_unread_voice);
		bubbleView = (View) this.findViewById(R.id.bubble);

		// Same width cap the text row uses for its content.
		maxBubbleWidth = (int) (DensityUtil.getWidthInPx(getContext())
				- getResources().getDimension(R.dimen.size_avatar) * 2
				- getResources().getDimension(R.dimen.margin_chat_activity) * 5
				- getResources().getDimension(R.dimen.char_row_progress_bar_width));

		// A 70 dp floor so a zero-length clip still gives a tappable bubble.
		minBubbleWidth = DensityUtil.dip2px(getContext(), 70);
	}

	@Override
	protected void onSetUpView() {
		ChatVoiceMessageBody voiceMessageBody = (ChatVoiceMessageBody) message.getBody();
		int voiceLength = voiceMessageBody.getLength();
		// Zero or negative length hides the label but INVISIBLE keeps its space.
		if (voiceLength > 0) {
			// Length is shown in seconds followed by a double quote, e.g. 12".
			lengthView.setText(voiceMessageBody.getLength() + "\"");
			lengthView.setVisibility(View.VISIBLE);
		} else {
			lengthView.setVisibility(View.INVISIBLE);
		}

		/**
		 * 按语音时长设置气泡宽度，介于最小宽度和最大宽度之间
		 */
		ViewGroup.LayoutParams lp = bubbleView.getLayoutParams();
		// Width comes from calculateBubbleWidth, clamped to the maximum.
		lp.width = calculateBubbleWidth(voiceLength);
		bubbleView.setLayoutParams(lp);

		if (message.direct() == ChatMessage.Direct.RECEIVE) {
			voiceIconView.setImageResource(R.drawable.anim_voice_gray);
		} else {
			voiceIconView.setImageResource(R.drawable.anim_voice_purple);
		}
		// Received messages never show the send spinner; sent ones get the status callback and
		// status refresh.
		if (message.direct() == ChatMessage.Direct.RECEIVE) {
			if (message.isRead()) {
				unreadIconView.setVisibility(View.INVISIBLE);
			} else {
				unreadIconView.setVisibility(View.VISIBLE);
			}
			Log.d(TAG, "it is receive msg");
			progressBar.setVisibility(View.INVISIBLE);
		} else {
			handleSendMessage();
		}
	}

	/**
	 * The span between minimum and maximum is split into five steps of 5 seconds each; e.g. min
	 * 210, max 710 gives range 100, so 12 s gives 210 + 100*2 = 410 and 30 s gives 810, capped to
	 * 710. Maximum is reached at 25 seconds.
	 */
	private int calculateBubbleWidth(int length) {
		// 每5秒增加一档宽度，不超过最大宽度
		int range = (maxBubbleWidth - minBubbleWidth) / 5;
		int bubbleWidth = minBubbleWidth + range * (length / 5);
		return bubbleWidth > maxBubbleWidth ? maxBubbleWidth : bubbleWidth;
	}

	protected void handleSendMessage() {
		setMessageSendCallback();
		refreshStatus();
	}

	@Override
	protected void refreshStatus() {
		// SUCCESS hides everything, FAIL and any other status show the status icon, INPROGRESS
		// shows the spinner; percentageView is only touched when it is set.
		switch (message.getStatus()) {
			case SUCCESS:
				progressBar.setVisibility(INVISIBLE);
				if (percentageView != null) {
					percentageView.setVisibility(View.INVISIBLE);
				}
				statusView.setVisibility(View.INVISIBLE);
				break;
			case FAIL:
				progressBar.setVisibility(View.INVISIBLE);
				if (percentageView != null) {
					percentageView.setVisibility(View.INVISIBLE);
				}
				statusView.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				progressBar.setVisibility(View.VISIBLE);
				if (percentageView != null) {
					percentageView.setVisibility(View.VISIBLE);
					// Set visible and then GONE, so it ends up hidden.
					percentageView.setVisibility(View.GONE);
				}
				statusView.setVisibility(View.INVISIBLE);
				break;
			default:
				progressBar.setVisibility(View.INVISIBLE);
				if (percentageView != null) {
					percentageView.setVisibility(View.INVISIBLE);
				}
				statusView.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onBubbleClick() {
		// Marked read before playback so the unread dot stays off after a later rebind.
		message.setRead(true);
		if (unreadIconView != null) {
			unreadIconView.setVisibility(View.GONE);
		}
		//　语音播放
		playClickListener = new ChatRowVoicePlayClickListener(message, adapter, activity);
		playClickListener.onClick(bubbleView);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only the listener from this row's last click is stopped; one started from elsewhere
		// keeps playing.
		super.onDetachedFromWindow();
		// 把正在播放的停止
		if (playClickListener != null) {
			playClickListener.stopPlayVoice();
		}

	}
}
