/*
 * Feeds a ListView with chat rows for one conversation taken from the ChatManager singleton.
 * Messages arrive through addMessageList, or are reloaded wholesale from the conversation when a
 * queued handler message fires; a reload also marks them read. Refresh, scroll-to-last and seek
 * requests are posted to a handler that holds the adapter weakly, so they run later, in posting
 * order, on the looper of the thread that created the adapter. A row comes from the
 * CustomChatRowProvider when it claims the message, otherwise from the built-in text and voice
 * rows. Each row is bound with the shared item style and click listener.
 */
package com.minonix.rtoyapp.chat.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.minonix.rtoyapp.chat.model.ChatConversation;
import com.minonix.rtoyapp.chat.model.ChatManager;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.BaseChatRow;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.ChatMessageListItemStyle;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.ChatRowText;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.ChatRowVoice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Replaced by the conversation's own list on every reload, so items added through
	 * addMessageList last only until the next reload.
	 */
	List<ChatMessage> messages = null;
	private ListView listView;
	private ChatConversation conversation;
	private ChatMessageListItemStyle itemStyle;
	private ChatMessageListView.MessageListItemClickListener itemClickListener;
	private CustomChatRowProvider customChatRowProvider;

	public ChatMessageAdapter(Context context, String conversationId, ListView listView){
		this.context = context;
		this.listView = listView;
		messages = new ArrayList<>();
		// Resolved once here; every later reload reads from this conversation object.
		conversation = ChatManager.getInstance().getConversation(conversationId);
	}

	public void addMessageList(List<ChatMessage> messages) {
		this.messages.addAll(messages);
		updateShowTimes();
		notifyDataSetChanged();
	}

	public void addMessageList(ChatMessage message) {
		this.messages.add(message);
		updateShowTime(messages.size() - 1);
		notifyDataSetChanged();
	}

	public void refresh() {
		// If a reload is already queued, another would repeat the same work, so the call is
		// dropped.
		if (handler.hasMessages(0)) {
			return;
		}
		Message msg = handler.obtainMessage(0);
		handler.sendMessage(msg);
	}

	public void refreshSelectLast() {
		// Pending reloads and scrolls are cancelled first, so a burst of calls collapses into one
		// reload and one scroll 100 ms later. Both share the same delay and run in the order
		// posted.
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(0, 100);
		handler.sendEmptyMessageDelayed(1, 100);
	}

	public void refreshSeekTo(int position) {
		// The reload is queued ahead of the selection, so setSelection works on the freshly loaded
		// list.
		Message msg = handler.obtainMessage(0);
		handler.sendMessage(msg);
		msg = handler.obtainMessage(2);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	@Override
	public ChatMessage getItem(int position) {
		// Returns null for positions past the end instead of throwing; getItemViewType relies on
		// this.
		if (messages != null && position < messages.size()) {
			return messages.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public int getViewTypeCount() {
		// Built-in view types are 0 to 3 and custom types sit above them; for example, a provider
		// with 2 types gives a count of 6, covering 0 to 5.
		if(customChatRowProvider != null 
				&& customChatRowProvider.getCustomChatRowTypeCount() > 0){
			return 4 + customChatRowProvider.getCustomChatRowTypeCount(); 
		}
		return 4;
	}
	@Override
	public int getItemViewType(int position) {
		ChatMessage message = getItem(position);
		if (message == null) {
			return -1;
		}
		if(customChatRowProvider != null 
				&& customChatRowProvider.getCustomChatRowType(message) > 0){
			// A custom type t greater than 0 maps to view type 3 + t, so type 1 becomes 4, the
			// first slot after the built-in ones.
			return 3 + customChatRowProvider.getCustomChatRowType(message);
		}
		if(message.getType() == ChatMessage.Type.TXT){
			// Text: received is 0, sent is 1. Voice: sent is 2, received is 3. The cases in
			// createChatRow follow the same numbering.
			return message.direct() == ChatMessage.Direct.RECEIVE ? 0 : 1;
		}else if(message.getType() == ChatMessage.Type.VOICE){
			return message.direct() == ChatMessage.Direct.RECEIVE ? 3 : 2;
		}
		return -1;// invalid
	}

	protected BaseChatRow createChatRow(Context context, ChatMessage message, int position){
		BaseChatRow row = null;
		if(customChatRowProvider != null 
				&& customChatRowProvider.getCustomChatRow(message, position, this) != null){
			row = customChatRowProvider.getCustomChatRow(message, position, this);
		}else{
			switch (getItemViewType(position)) {
			case 0: // 接收文本
			case 1: // 发送文本
				row = new ChatRowText(context, message, position, this);
				break;
			case 2: // 发送语音
			case 3: // 接收语音
				row = new ChatRowVoice(context, message, position, this);
				break;
			default:
				break;
			}
		}
		return row;
	}
	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChatMessage message = getItem(position);
		BaseChatRow chatRow = null;
		if(convertView == null){
			chatRow = createChatRow(context, message, position);
		}else{
			// A recycled row is reused only when its class matches the message type; a text row
			// given a voice message, or the reverse, is rebuilt.
			if(convertView instanceof ChatRowText && message.getType() != ChatMessage.Type.TXT){
				chatRow = createChatRow(context, message, position);
			}else if(convertView instanceof ChatRowVoice && message.getType() != ChatMessage.Type.VOICE){
				chatRow = createChatRow(context, message, position);
			}else{
				chatRow = (BaseChatRow)convertView;
			}
		}
		// Every path binds the row to the current message, so a recycled row never keeps the
		// previous item's content.
		chatRow.setUpView(message, position, itemClickListener, itemStyle);
		return chatRow;
	}

	private void updateShowTimes() {
		if (messages == null || messages.isEmpty()) {
			return;
		}
		// Each message copies the showTime of the one before it, and the first is set to 0, so the
		// value set at index 0 is carried down the whole list.
		for (int i = 0; i < messages.size(); i++) {
			ChatMessage showTimeMessage = messages.get(i);
			if (i == 0) {
				showTimeMessage.setShowTime(0);
			}else {
				ChatMessage lastMessage = getItem(i-1);
				showTimeMessage.setShowTime(lastMessage.getShowTime());
			}
		}
	}

	/**
	 * Single-index version, used after appending one message; out-of-range indexes are ignored.
	 */
	private void updateShowTime(int index) {
		if (messages == null || messages.isEmpty()) {
			return;
		}
		if (index < 0 || index >= messages.size()) {
			return;
		}
		ChatMessage currentMessage = messages.get(index);
		if (index == 0) {
			currentMessage.setShowTime(0);
		}else {
			ChatMessage lastMessage = getItem(index-1);
			currentMessage.setShowTime(lastMessage.getShowTime());
		}
	}

	public void setItemStyle(ChatMessageListItemStyle style) {
		this.itemStyle = style;
	}

	public void setItemClickListener(ChatMessageListView.MessageListItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setCustomChatRowProvider(CustomChatRowProvider rowProvider){
		this.customChatRowProvider = rowProvider;
	}
	/**
	 * Initialised with the other fields before the constructor body runs, so refresh calls work as
	 * soon as the adapter exists.
	 */
	private Handler handler = new MessageHandler(this);

	/**
	 * Holds the adapter through a WeakReference so queued messages do not keep it alive; once the
	 * adapter is collected, messages are dropped. what 0 reloads, 1 scrolls to the last item, 2
	 * selects position arg1.
	 */
	static class MessageHandler extends Handler {
		private final WeakReference<ChatMessageAdapter> adapterRef;

		public MessageHandler(ChatMessageAdapter chatMessageAdapter) {
			this.adapterRef = new WeakReference<>(chatMessageAdapter);
		}

		@Override
		public void handleMessage(Message msg) {
			ChatMessageAdapter adapter = adapterRef.get();
			if (adapter != null) {
				switch (msg.what) {
					case 0:
						adapter.reloadMessages();
						break;
					case 1:
						adapter.scrollToLast();
						break;
					case 2:
						adapter.selectPosition(msg);
						break;
					default:
						break;
				}
			}
		}
	}


	private void reloadMessages() {
		// Takes the conversation's list as the new backing list, then recomputes show times before
		// notifying the view.
		messages = conversation.getAllMessages();
		updateShowTimes();
		conversation.markAllMessagesAsRead();

		notifyDataSetChanged();

	}

	private void selectPosition(Message msg) {
		int position = msg.arg1;
		listView.setSelection(position);
	}

	private void scrollToLast() {
		if (messages != null && messages.size() > 0)
			listView.setSelection(messages.size() - 1);
	}

	public boolean isShowUserNick() {
		// These getters need setItemStyle to have been called, because the style is used directly.
		return this.itemStyle.isShowUserNick();
	}
	public boolean isShowAvatar() {
		return this.itemStyle.isShowAvatar();
	}
	public Drawable getMyBubbleBg() {
		return this.itemStyle.getMyBubbleBg();
	}
	public Drawable getOtherBubbleBg() {
		return this.itemStyle.getOtherBubbleBg();
	}
}
