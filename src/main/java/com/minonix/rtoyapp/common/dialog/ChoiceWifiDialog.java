/*
 * Shows the scanned wifi networks as a single-choice list in the same order as scanList. The row
 * matching the current SSID is checked. Confirm passes the checked row's index, which is also an
 * index into scanList.
 */
package com.minonix.rtoyapp.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.minonix.rtoyapp.R;

import java.util.List;

/**
 * Lets the user pick one of the scanned wifi networks, the current one checked; confirm hands the
 * checked position to the listener as "which".
 */
public class ChoiceWifiDialog extends AlertDialog {
    private final ListView listView;

    public ChoiceWifiDialog(Context context, List<ScanResult> scanList, String curwifiSsid) {
        super(context);
        setTitle(R.string.please_select_wifi);
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // This row layout draws a radio button on each row to match CHOICE_MODE_SINGLE.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
        listView.setAdapter(adapter);
        for (ScanResult scanResult : scanList) {
            adapter.add(scanResult.SSID);
            // The row just added is at getCount() - 1. If several scan results share the SSID, the
            // last one stays checked because single-choice mode keeps only one checked row.
            if (scanResult.SSID.equals(curwifiSsid)) {
                listView.setItemChecked(adapter.getCount() - 1, true);
            }
        }
        setView(listView);
    }

    public void setConfirm(final DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, getContext().getString(R.string.butn_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // getCheckedItemPosition returns ListView.INVALID_POSITION (-1) when no row is
                    // checked, so the listener must handle -1.
                    listener.onClick(dialog, listView.getCheckedItemPosition());
                }
            }
        });
    }
}
