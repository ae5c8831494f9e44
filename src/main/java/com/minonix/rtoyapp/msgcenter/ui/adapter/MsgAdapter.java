/*
 * Binds a shared MsgData list to ListView rows of three types and tracks which messages are
 * checked. The checks live in a HashSet that matches entries by identity, because MsgData defines
 * no equals. Every change goes through checkChanged, which rebuilds msgDataList in list order,
 * refreshes the rows and tells the listener whether anything is checked. Date rows are never
 * checked and never counted as messages.
 */
package com.minonix.rtoyapp.msgcenter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.model.data.Msg;
import com.minonix.rtoyapp.model.data.MsgData;
import com.minonix.rtoyapp.msgcenter.ui.viewholder.Holders;
import com.minonix.rtoyapp.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The message centre's rows: a date row (category -1), a message with a picture, or a plain
 * message. In edit mode each message shows a check box; the checked ones are what gets deleted.
 */
public class MsgAdapter extends BaseAdapter {

    /**
     * These values must stay between 0 and 2, one less than getViewTypeCount(), because ListView
     * uses them as indexes when it recycles views.
     */
    private static final int TYPE_TIME = 0;
    private static final int TYPE_PIC = 1;
    private static final int TYPE_DEFAULT = 2;

    public interface OnCheckChangeListener {
        void onChang(boolean hasChecked);
    }

    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied; a caller that changes the list must call notifyDataSetChanged
     * itself.
     */
    private List<MsgData> showDatas;
    /**
     * The checked messages, unordered; msgDataList supplies the order.
     */
    private final Set<MsgData> collection = new HashSet<>();
    private final List<MsgData> msgDataList = new ArrayList<>();
    private boolean editModle;
    private OnCheckChangeListener onCheckChangeListener;

    public MsgAdapter(Context context, ArrayList<MsgData> showDatas) {
        inflater = LayoutInflater.from(context);
        this.showDatas = showDatas;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        onCheckChangeListener = listener;
    }

    /**
     * Neither refreshes the rows nor clears the checks. Checks on MsgData objects that are still
     * in the new list carry over, because the set matches by identity.
     */
    public void setShowDatas(List<MsgData> showDatas) {
        this.showDatas = showDatas;
    }

    public void setEditModle(boolean editModle) {
        this.editModle = editModle;
        notifyDataSetChanged();
    }

    /** The checked messages, in list order. */
    public List<MsgData> getMsgDataList() {
        return msgDataList;
    }

    /**
     * Clears only the ordered list; the rows, the listener and the checked set are left as they
     * were.
     */
    public void clearDataList() {
        msgDataList.clear();
    }

    /**
     * Clears only the set; msgDataList keeps its entries until the next checkChanged.
     */
    public void clearCollection() {
        collection.clear();
    }

    public void cancelCheckItem() {
        collection.clear();
        msgDataList.clear();
        checkChanged();
    }

    /**
     * Unlike getCount, this needs showDatas to be non-null.
     */
    public int getTimeItemCount() {
        int count = 0;
        for (MsgData data : showDatas) {
            if (isTime(data)) {
                count++;
            }
        }
        return count;
    }

    public boolean isSelectAll() {
        // Example: with 5 rows, 2 of them dates, all are selected once 3 messages are checked. The
        // emptiness test stops a list of only date rows from counting as selected.
        return !collection.isEmpty() && collection.size() == getCount() - getTimeItemCount();
    }

    /** Checks every message, or unchecks them all when all were checked. */
    public void selectAll() {
        // Must be read before the clear below, which would always make it false.
        boolean all = isSelectAll();
        collection.clear();
        if (!all) {
            for (MsgData data : showDatas) {
                if (!isTime(data)) {
                    collection.add(data);
                }
            }
        }
        checkChanged();
    }

    private void checkChanged() {
        msgDataList.clear();
        for (MsgData data : showDatas) {
            if (collection.contains(data)) {
                msgDataList.add(data);
            }
        }
        notifyDataSetChanged();
        if (onCheckChangeListener != null) {
            onCheckChangeListener.onChang(!msgDataList.isEmpty());
        }
    }

    /**
     * A row without a Msg is never a date row.
     */
    private static boolean isTime(MsgData data) {
        return data.getMsg() != null && data.getMsg().getCategory() == -1;
    }

    @Override
    public int getCount() {
        return showDatas == null ? 0 : showDatas.size();
    }

    @Override
    public MsgData getItem(int position) {
        return showDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        MsgData data = getItem(position);
        if (isTime(data)) {
            return TYPE_TIME;
        }
        // A message whose img is null or empty gets the plain layout.
        return data.getMsg() != null && !TextUtils.isEmpty(data.getMsg().getImg()) ? TYPE_PIC : TYPE_DEFAULT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MsgData data = getItem(position);
        Msg msg = data.getMsg();
        int type = getItemViewType(position);
        if (type == TYPE_TIME) {
            // A recycled view passed in here came from a date row, because the view type decides
            // recycling, so its tag is a time holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_msg_time, parent, false);
                convertView.setTag(new Holders.MsgCenterTimeHolder(convertView));
            }
            ((Holders.MsgCenterTimeHolder) convertView.getTag()).msgTime.setText(msg.getContent());
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(type == TYPE_PIC ? R.layout.item_msg_pic : R.layout.item_msg_default, parent, false);
            convertView.setTag(type == TYPE_PIC ? new Holders.MsgCenterHavePicHolder(convertView)
                    : new Holders.MsgCenterDefaultHolder(convertView));
        }
        // Both message holders share the base holder's check box and isChecked field, so the code
        // below serves either type.
        Holders.MsgCenterBaseHolder holder = (Holders.MsgCenterBaseHolder) convertView.getTag();
        if (type == TYPE_PIC) {
            Holders.MsgCenterHavePicHolder pic = (Holders.MsgCenterHavePicHolder) holder;
            bindLine(pic.lineTop, data.isShowTopLine(), pic.lineBottom, data.isShowBottomLine());
            pic.msgTime.setText(msg.getDate());
            pic.msgContent.setText(msg.getContent());
            ImageLoadUtil.showImageForUrl(msg.getImg(), pic.showImageOne, 0);
        } else {
            Holders.MsgCenterDefaultHolder row = (Holders.MsgCenterDefaultHolder) holder;
            bindLine(row.lineTop, data.isShowTopLine(), row.lineBottom, data.isShowBottomLine());
            row.msgTime.setText(msg.getDate());
            row.msgContent.setText(msg.getContent());
        }
        holder.isChecked = collection.contains(data);
        // The old listener is dropped first; otherwise setChecked on a recycled view would run the
        // listener of the row it showed last and change that row's check.
        holder.checkMsg.setOnCheckedChangeListener(null);
        // Outside edit mode the box is hidden, but its checked state is still set from the set.
        holder.checkMsg.setVisibility(editModle ? View.VISIBLE : View.GONE);
        holder.checkMsg.setChecked(holder.isChecked);
        holder.checkMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    collection.add(data);
                } else {
                    collection.remove(data);
                }
                checkChanged();
            }
        });
        return convertView;
    }

    private static void bindLine(View top, boolean showTop, View bottom, boolean showBottom) {
        // INVISIBLE, not GONE, keeps the lines' space so the rows stay aligned.
        top.setVisibility(showTop ? View.VISIBLE : View.INVISIBLE);
        bottom.setVisibility(showBottom ? View.VISIBLE : View.INVISIBLE);
    }
}
