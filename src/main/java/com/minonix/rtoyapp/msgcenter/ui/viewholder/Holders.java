/*
 * View holders that cache the child views of message-center list rows, with each constructor
 * looking them up by resource id from the row's root view. The selectable row kinds inherit a
 * checkbox and a checked flag from MsgCenterBaseHolder. The default, picture and alarm holders
 * look up the same line, icon, time, content and item views; the picture holder adds an image, and
 * MsgWeCha adds a title on top of that.
 */
package com.minonix.rtoyapp.msgcenter.ui.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class Holders {

	/**
	 * Selection state lives in isChecked, apart from the CheckBox widget; these classes never set
	 * either value.
	 */
	public static class MsgCenterBaseHolder {
		public boolean isChecked;
		public CheckBox checkMsg;
	}

	public static class MsgCenterDefaultHolder extends MsgCenterBaseHolder {
		public View lineTop;
		public View lineBottom;
		public ImageView iconType;
		public TextView msgTime;
		public TextView msgContent;
		public View layoutItem;

		public MsgCenterDefaultHolder(View view) {
			// A null view leaves every field null rather than throwing; the picture, time and
			// alarm holders guard the same way.
			if (null != view) {
				layoutItem = view.findViewById(R.id.layout_item);
				lineTop = view.findViewById(R.id.line_top);
				lineBottom = view.findViewById(R.id.line_bottom);
				iconType = (ImageView) view.findViewById(R.id.icon_type);
				msgTime = (TextView) view.findViewById(R.id.msg_time);
				msgContent = (TextView) view.findViewById(R.id.msg_content);
				checkMsg = (CheckBox) view.findViewById(R.id.check_msg);
			}
		}
	}

	public static class MsgCenterHavePicHolder extends MsgCenterBaseHolder {
		public ImageView showImageOne;
		public View layoutItem;
		public View lineTop;
		public View lineBottom;
		public ImageView iconType;
		public TextView msgTime;
		public TextView msgContent;

		public MsgCenterHavePicHolder(View view) {
			if (null != view) {
				showImageOne = (ImageView) view.findViewById(R.id.show_image_one);
				layoutItem = view.findViewById(R.id.layout_item);
				lineTop = view.findViewById(R.id.line_top);
				lineBottom = view.findViewById(R.id.line_bottom);
				iconType = (ImageView) view.findViewById(R.id.icon_type);
				msgTime = (TextView) view.findViewById(R.id.msg_time);
				msgContent = (TextView) view.findViewById(R.id.msg_content);
				checkMsg = (CheckBox) view.findViewById(R.id.check_msg);
			}
		}
	}

	/**
	 * Not a MsgCenterBaseHolder subtype, so a time row carries neither a checkbox nor isChecked.
	 */
	public static class MsgCenterTimeHolder {
		public TextView msgTime;

		public MsgCenterTimeHolder(View view) {
			if (null != view) {
				msgTime = (TextView) view.findViewById(R.id.msg_time);
			}
		}
	}

	public static class MsgWeCha extends MsgCenterHavePicHolder {
		public TextView msgTitle;

		public MsgWeCha(View view) {
			// The parent constructor fills the picture-row fields first, and the title lookup then
			// uses the same view.
			super(view);
			msgTitle = (TextView) view.findViewById(R.id.msg_title);
		}

	}

	public static class MsgCenterAlarmHolder extends MsgCenterBaseHolder {
		public View lineTop;
		public View lineBottom;
		public ImageView iconType;
		public TextView msgTime;
		public TextView msgContent;
		public View layoutItem;

		public MsgCenterAlarmHolder(View view) {
			if (null != view) {
				lineTop = view.findViewById(R.id.line_top);
				lineBottom = view.findViewById(R.id.line_bottom);
				iconType = (ImageView) view.findViewById(R.id.icon_type);
				msgTime = (TextView) view.findViewById(R.id.msg_time);
				msgContent = (TextView) view.findViewById(R.id.msg_content);
				layoutItem = view.findViewById(R.id.layout_item);
				checkMsg = (CheckBox) view.findViewById(R.id.check_msg);
			}
		}
	}

}
