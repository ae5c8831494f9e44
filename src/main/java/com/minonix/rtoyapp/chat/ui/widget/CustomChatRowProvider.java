package com.minonix.rtoyapp.chat.ui.widget;

import android.widget.BaseAdapter;

import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.BaseChatRow;

/**
 * 自定义消息cell
 *
 */
public interface CustomChatRowProvider {
	/**
	 * 以下几个方法主要用于区分消息类型，
	 * 以显示adapter返回不同的view
	 */

	/**
	 * 自定义Row的类型数量
	 * @return 我们定义新的row时需要 > 0
	 */
	int getCustomChatRowTypeCount();

	/**
	 * 获取当前消息是否需要自定义Row
	 * @param message
	 * @return 我们定义新的row时需要 > 0
	 */
	int getCustomChatRowType(ChatMessage message);
	
	/**
	 * 获取自定义Row的View
	 * @param message
	 * @param position
	 * @param adapter
	 */
	BaseChatRow getCustomChatRow(ChatMessage message, int position, BaseAdapter adapter);
	
}
