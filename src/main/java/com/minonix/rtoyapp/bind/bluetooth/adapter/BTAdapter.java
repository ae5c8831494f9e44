/*
 * Binds each EspBleDevice of the shared list to a row and keeps one device checked. Each row
 * stores its position as the view tag, and the single click listener reads that tag to check that
 * row alone and redraw.
 */
package com.minonix.rtoyapp.bind.bluetooth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minonix.rtoyapp.R;

import java.util.List;

/**
 * Lists the robots found over BLE by name and address; a tap checks that one and unchecks the
 * others. The list is the presenter's, so the screen only notifies changes.
 */
public class BTAdapter extends RecyclerView.Adapter<BTHolder> implements View.OnClickListener {
private List<EspBleDevice> devices;
private Context context;

public BTAdapter(List<EspBleDevice> devices, Context context) {
    this.devices = devices;
    this.context = context;
}

@Override
public BTHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_search_device, parent, false);
    return new BTHolder(view);
}

@Override
public void onBindViewHolder(BTHolder holder, int position) {
    EspBleDevice device = devices.get(position);
    // The tag is set again on each bind because recycled views move to other positions, and one
    // listener serves every row.
    holder.itemView.setTag(position);
    holder.itemView.setOnClickListener(this);
    String name = device.device.getName();
    // A device with a null or empty name shows its address in both lines.
    holder.nameView.setText(TextUtils.isEmpty(name) ? device.device.getAddress() : name);
    holder.addressView.setText(device.device.getAddress());
    holder.checkBox.setChecked(device.checked);
}

@Override
public int getItemCount() {
    return devices.size();
}

@Override
public void onClick(View v) {
    int position = (int) v.getTag();
    for (int i = 0; i < devices.size(); i++) {
        devices.get(i).checked = i == position;
    }
    // Any row's check state may have changed, so the whole list is redrawn.
    notifyDataSetChanged();
}
}
