/*
 * Row view holder for a Bluetooth device entry; it finds the name, address and check box views
 * once when the row is inflated, and its package-private members are used only from this package.
 */
package com.minonix.rtoyapp.bind.bluetooth.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class BTHolder extends RecyclerView.ViewHolder {

TextView nameView;
TextView addressView;
CheckBox checkBox;

BTHolder(View itemView) {
    super(itemView);

    nameView = (TextView) itemView.findViewById(R.id.device_name);
    addressView = (TextView) itemView.findViewById(R.id.device_address);
    checkBox = (CheckBox) itemView.findViewById(R.id.check);
}
}
