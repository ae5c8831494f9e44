/*
 * Abstract chat list row that builds its views in the constructor and rebinds them to a message on
 * each setUpView call. Construction inflates the subclass layout, looks up the shared views, then
 * lets the subclass find its own. setUpView stores the message, position, listener and style, then
 * runs the subclass binding, the shared binding and click wiring in that order. Subclasses showing
 * sent messages call setMessageSendCallback so a status change reaches onUpdateView. Because the
 * abstract hooks run inside the super constructor, subclass fields they assign must not carry
 * explicit initializers, which run afterwards and would overwrite them.
 */
package com.minonix.rtoyapp.chat.ui.widget.chatRow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.ui.widget.ChatMessageListView;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.PlusUtil;

/**
 * 聊天消息项基类
 * 
 */
public abstract class BaseChatRow extends LinearLayout {

	protected static final String TAG = BaseChatRow.class.getSimpleName();
	protected LayoutInflater inflater;
	protected Context context;
	protected Activity activity;
	protected BaseAdapter adapter;

	protected ChatMessage message;
	protected int position;
	protected TextView timeStampView;
	protected ImageView userAvatarView;

	protected ImageView statusView;
	protected TextView userNickView;
	protected TextView ackedView;
	protected TextView deliveredView;
	protected TextView percentageView;
	protected View bubbleView;
	protected ProgressBar progressBar;
	protected ChatMessageListView.MessageListItemClickListener itemClickListener;
	protected ChatMessageListItemStyle itemStyle;
	/**
	 * Created once by setMessageSendCallback and then reused for every message the row is bound
	 * to.
	 */
	protected MessageCallBack messageSendCallback;

	public BaseChatRow(Context context, ChatMessage message, int position, BaseAdapter adapter) {
		super(context);
		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = ((Activity) context);
		this.message = message;
		this.position = position;
		this.adapter = adapter;
		inflater = LayoutInflater.from(context);

		// Runs during construction, before any subclass constructor body or field initializer.
		initView();
	}

	private void initView() {
		onInflateView();
		// Any of these ids may be missing from a given layout, leaving the field null;
		// bindMessageView and bindClickListeners check each one.
		timeStampView = (TextView) findViewById(R.id.timestamp);

		userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
		userNickView = (TextView) findViewById(R.id.tv_userid);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		statusView = (ImageView) findViewById(R.id.msg_status);

		ackedView = (TextView) findViewById(R.id.tv_ack);
		deliveredView = (TextView) findViewById(R.id.tv_delivered);

		// Runs after the shared lookups, so subclasses can also set bubbleView here for
		// bindClickListeners to use.
		onFindViewById();
	}

	/**
	 * 填充ListView项布局
	 */
	protected abstract void onInflateView();

	protected abstract void onFindViewById();

	/**
	 * 设置ListView消息项
	 */
	public void setUpView(ChatMessage message, int position,
			ChatMessageListView.MessageListItemClickListener itemClickListener,
			ChatMessageListItemStyle itemShowType) {
		this.message = message;
		this.position = position;
		this.itemClickListener = itemClickListener;
		this.itemStyle = itemShowType;
		// Subclass binding runs first; the shared binding then sets avatar, nick and timestamp
		// visibility last.
		onSetUpView();
		bindMessageView();
		// Listeners are set again on each bind; they read the message field at click time, so they
		// act on the current message.
		bindClickListeners();
	}

	protected abstract void onSetUpView();

	/**
	 * 刷新ListView项状态
	 */
	protected abstract void refreshStatus();

	private void bindMessageView() {
		if (timeStampView != null) {
			timeStampView.setText(message.getShowTimeText());
			// The timestamp shows only when the message's own time equals its show time, otherwise
			// it is GONE.
			timeStampView.setVisibility(message.getMsgTime() == message.getShowTime() ? View.VISIBLE : View.GONE);
		}

		if (userAvatarView != null) {
			// Sent messages show the local user's head image; received ones load the sender's
			// image, falling back to the default avatar when there is no sender.
			if (message.direct() == ChatMessage.Direct.SEND) {
				PlusUtil.showUserHeadImage(userAvatarView);
			} else {
				if (message.getSender() != null) {
					ImageLoadUtil.showImage(message.getSender().getHeadimg(), userAvatarView,
							R.drawable.avatar_default);
				} else {
					userAvatarView.setImageResource(R.drawable.avatar_default);
				}
			}
		}
		if (deliveredView != null) {
			if (message.isDelivered()) {
				deliveredView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the label's space, so the row width does not change when
				// delivery arrives.
				deliveredView.setVisibility(View.INVISIBLE);
			}
		}

		if (ackedView != null) {
			ackedView.setVisibility(View.INVISIBLE);
		}

		// With no style the avatar and nick keep whatever visibility they already have.
		if (itemStyle != null) {
			// 设置头像显示
			if (userAvatarView != null) {
				if (itemStyle.isShowAvatar()) {
					userAvatarView.setVisibility(View.VISIBLE);
				} else {
					userAvatarView.setVisibility(View.GONE);
				}
			}
			// 设置昵称显示
			if (userNickView != null) {
				if (itemStyle.isShowUserNick() && ChatMessage.Direct.RECEIVE == message.direct()) {
					// 目前衹显示接受消息来的昵称
					userNickView.setVisibility(View.VISIBLE);
				} else {
					userNickView.setVisibility(View.GONE);
				}
			}
		}

		// The text is set or cleared even when the nick is hidden, so the view never keeps a
		// previous message's name.
		if (userNickView != null) {
			if (message.getSender() != null) {
				userNickView.setText(message.getSender().getName());
			} else {
				userNickView.setText(null);
			}
		}
	}

	/**
	 * 消息发送(接收)的回调
	 */
	protected void setMessageSendCallback() {
		if (messageSendCallback == null) {
			messageSendCallback = new MessageCallBack() {
				@Override
				public void onStatusChanged(ChatMessage.Status status) {
					// The status value is ignored; the subclass refreshes the whole view instead.
					onUpdateView();
				}
			};
		}
		// Registered on the current message on every call, so after a rebind only the new message
		// drives this row.
		message.setMessageStatusCallback(messageSendCallback);
	}

	protected abstract void onUpdateView();

	/**
	 * 为各子项的交互控件设置事件监听器
	 */
	private void bindClickListeners() {
		if (bubbleView != null) {
			bubbleView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						// A listener returning false has not handled the click, so the row's own
						// onBubbleClick runs; with no listener it always runs.
						if (!itemClickListener.onBubbleClick(message)) {
							onBubbleClick();
						}
					} else {
						onBubbleClick();
					}
				}
			});
			bubbleView.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onBubbleLongClick(message);
					}
					// The long click is always consumed, even when there is no listener.
					return true;
				}
			});
		}

		if (statusView != null) {
			statusView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						// A tap on the status icon is reported as a resend request; without a
						// listener it does nothing.
						itemClickListener.onResendClick(message);
					}
				}
			});
		}
	}

	protected abstract void onBubbleClick();
}
