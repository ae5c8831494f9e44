/*
 * Wraps a swipe-refresh ListView and builds the ChatMessageAdapter that fills it. The constructor
 * fixes the item style (avatars and nicknames shown, fixed bubble drawables) and inflates the
 * layout. init must then be called with a conversation id; it creates the adapter, attaches it and
 * queues a reload that scrolls to the last message. The refresh methods and the listener and
 * row-provider setters forward to the adapter and do nothing before init.
 */
package com.minonix.rtoyapp.chat.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.ChatMessageListItemStyle;

public class ChatMessageListView extends RelativeLayout {

	private Context context;
	private ChatMessageAdapter adapter;
	private ListView listView;
	private SwipeRefreshLayout swipeRefreshLayout;
	private ChatMessageListItemStyle itemStyle;


	public ChatMessageListView(Context context) {
		this(context, null);
	}
	
	public ChatMessageListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ChatMessageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Runs before initViews, so itemStyle exists when init later hands it to the adapter; the
		// attrs argument is not read.
		parseStyle(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.chat_message_list, this);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
		listView = (ListView) findViewById(R.id.list);
	}

	/**
	 * Handed to the adapter, which passes it to each row in setUpView.
	 */
	public interface MessageListItemClickListener {
		/**
		 * 单击用户头像
		 */
		void onUserAvatarClick(String username);
		/**
		 * 长按用户头像
		 */
		void onUserAvatarLongClick(String username);

		/**
		 * 消息气泡框被点击
		 * @param message
		 */
		boolean onBubbleClick(ChatMessage message);
		
		/**
		 * 消息气泡框被长按
		 */
		void onBubbleLongClick(ChatMessage message);
		
		/**
		 * 重发按钮被点击
		 * @param message
		 */
		void onResendClick(ChatMessage message);
	}
	
	public void init(String conversationId, CustomChatRowProvider provider) {
		// Creates a new adapter on each call; a listener or provider set on an earlier adapter is
		// not carried over.
		adapter = new ChatMessageAdapter(context, conversationId, listView);
		// The adapter stores this same style object, so setShowUserNick changes it for the adapter
		// too.
		adapter.setItemStyle(itemStyle);
		adapter.setCustomChatRowProvider(provider);
		listView.setAdapter(adapter);
		// Reloads from the conversation after 100 ms and scrolls to the last message.
		refreshSelectLast();
	}
	
	protected void parseStyle(Context context, AttributeSet attrs) {
		ChatMessageListItemStyle.Builder styleBuilder = new ChatMessageListItemStyle.Builder();
		styleBuilder.showAvatar(true).showUserNick(true)
				.myBubbleBg(context.getResources().getDrawable(R.drawable.bg_bubble_purple))
				.otherBuddleBg(context.getResources().getDrawable(R.drawable.bg_bubble_white));
		itemStyle = styleBuilder.build();
	}

	public void addMessageList(ChatMessage message) {
		// Requires init first, because the adapter is used without a null check; getItem below has
		// the same requirement.
		adapter.addMessageList(message);
	}

	public void refresh() {
		if (adapter != null) {
			adapter.refresh();
		}
	}

	public void refreshSelectLast() {
		if (adapter != null) {
			adapter.refreshSelectLast();
		}
	}
	
	public void refreshSeekTo(int position) {
		if (adapter != null) {
			adapter.refreshSeekTo(position);
		}
	}

	public ListView getListView() {
		return listView;
	}
	
	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return swipeRefreshLayout;
	}
	
	public ChatMessage getItem(int position) {
		return adapter.getItem(position);
	}

	public void setShowUserNick(boolean showUserNick) {
		itemStyle.setShowUserNick(showUserNick);
	}

	public boolean isShowUserNick() {
		return itemStyle.isShowUserNick();
	}

	
	/**
	 * Only takes effect after init, since the listener is stored on the adapter.
	 */
	public void setItemClickListener(MessageListItemClickListener listener) {
		if (adapter !=  null) {
			adapter.setItemClickListener(listener);
		}
	}

	public void setCustomChatRowProvider(CustomChatRowProvider rowProvider){
		if (adapter != null) {
			adapter.setCustomChatRowProvider(rowProvider);
		}
	}
}
