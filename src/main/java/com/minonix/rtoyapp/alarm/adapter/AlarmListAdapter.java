/*
 * Backs a list of alarms, one row per AlarmEntity showing its type icon, an HH:MM time, its name
 * with repeat text, and an on/off toggle image. The adapter holds the caller's list by reference:
 * reflesh swaps it in, updateEntity and deleteEntity find an entry with indexOf and change that
 * same list in place, and getData hands the list back. Toggle clicks go to an outside listener,
 * which gets the row's entity from the toggle view's tag.
 */
package com.minonix.rtoyapp.alarm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.alarm.AlarmUtils;
import com.minonix.rtoyapp.bean.AlarmEntity;

import java.util.List;

public class AlarmListAdapter extends BaseAdapter {

    private Context context;
    private final LayoutInflater inflater;

    private List<AlarmEntity> alarms;
    private View.OnClickListener statusClickListener;

    public AlarmListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null or empty list clears the rows.
     */
    public void reflesh(List<AlarmEntity> entities) {
        // The reference is stored, not copied, so later changes the caller makes to this list
        // appear on the next redraw.
        this.alarms = entities;
        notifyDataSetChanged();
    }

    /**
     * 更新闹新列表里面的数据
     */
    public void updateEntity(AlarmEntity entity) {
        if (entity != null && alarms != null) {
            // Matching uses AlarmEntity's equals through List.indexOf; an entity that is not found
            // is ignored without a redraw.
            int index = alarms.indexOf(entity);
            if (index >= 0) {
                // The stored object stays in the list and has its values overwritten from the
                // argument, so other references to it see the change.
                alarms.get(index).copyValues(entity);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 移除闹钟数据
     */
    public void deleteEntity(AlarmEntity entity) {
        if (entity != null && alarms != null) {
            int index = alarms.indexOf(entity);
            if (index >= 0) {
                // Removes by index from the same list given to reflesh, so the caller's list
                // shrinks too.
                alarms.remove(index);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return alarms != null ? alarms.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when no list is set; a position outside the list throws from List.get.
        return alarms != null ? alarms.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<AlarmEntity> getData() {
        return alarms;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Rows are inflated once and reused; the holder stored as the tag avoids repeated
        // findViewById calls on recycled rows.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_alarm_list, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.alarm_icon);
            holder.time = (TextView) view.findViewById(R.id.alarm_time);
            holder.model = (TextView) view.findViewById(R.id.alarm_model);
            holder.statusCheckbox = (ImageView) view.findViewById(R.id.status_checkbox);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        AlarmEntity entity = (AlarmEntity) getItem(position);
        holder.icon.setImageResource(AlarmUtils.getTypeResId(entity.getType()));

        // The timer is treated as seconds since midnight: 27000 gives hour 7 and min (27000 -
        // 25200) / 60 = 30, shown as "07:30"; leftover seconds are dropped.
        int hour = entity.getTimer() / 3600;
        int min = (entity.getTimer() - hour * 3600) / 60;
        String timeString = "";
        if (hour < 10) {
            timeString += "0";
        }
        timeString += hour + ":";
        if (min < 10) {
            timeString += "0";
        }
        timeString += min;
        holder.time.setText(timeString);

        String weekString = AlarmUtils.getRepeatString(entity.getRepeat());
        // The full-width comma is added only when there is repeat text, giving e.g. "name，工作日", or
        // just the name for a one-off alarm.
        String dateString = entity.getName() + (TextUtils.isEmpty(weekString) ? "" : "，") + weekString;
        holder.model.setText(dateString);
        // Only status 1 shows as on; any other value shows as off.
        holder.statusCheckbox.setImageResource(entity.getStatus() == 1 ? R.drawable.btn_turnon : R.drawable.btn_turnoff);
        // The listener must be set before rows are drawn; rows drawn earlier get no click handler
        // until getView runs for them again.
        if (statusClickListener != null) {
            holder.statusCheckbox.setTag(entity);
            holder.statusCheckbox.setOnClickListener(statusClickListener);
        }

        return view;
    }

    public void setStatusClickListener(View.OnClickListener listener) {
        this.statusClickListener = listener;
    }

    static class ViewHolder {
        ImageView icon;
        TextView time;
        TextView model;
        ImageView statusCheckbox;

        private ViewHolder() {
        }
    }
}
