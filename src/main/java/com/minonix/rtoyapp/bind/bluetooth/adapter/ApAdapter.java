/*
 * RecyclerView adapter that lists Wi-Fi scan results by SSID with a check box per row and allows
 * only one selection. Clicking a row records its position, redraws every row so only that check
 * box is ticked, and reports the chosen ScanResult to the listener. Further clicks are ignored
 * until resetToNoSelectStatus clears the selection. ApDecoration adds a top gap above every row
 * except the first.
 */
package com.minonix.rtoyapp.bind.bluetooth.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.net.wifi.ScanResult;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

import java.util.ArrayList;
import java.util.List;

public class ApAdapter extends RecyclerView.Adapter<ApAdapter.ApHolder> implements View.OnClickListener {
private List<ScanResult> scanResults;
private Context context;

/**
 * -1 means nothing is selected; any value of 0 or more locks the selection.
 */
private int selectedPosition = -1;
private OnApSelectedListener apSelectedListener;

public ApAdapter(Context context, List<ScanResult> scanResults) {
    this.scanResults = scanResults;
    // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
    if (this.scanResults == null) {
        this.scanResults = new ArrayList<>();
    }

    this.context = context;
}

public void setOnApSelectedListener(OnApSelectedListener apSelectedListener) {
    this.apSelectedListener = apSelectedListener;
}

@Override
public ApHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_search_ap, parent, false);
    return new ApHolder(view);
}

@Override
public void onBindViewHolder(ApHolder holder, int position) {
    ScanResult scanResult = scanResults.get(position);
    // The position is stored as the row tag so the shared onClick can tell which row was tapped.
    holder.itemView.setTag(position);
    holder.itemView.setOnClickListener(this);

    holder.nameView.setText(scanResult.SSID);

    // Set on every bind because holders are recycled and would otherwise keep an old row's ticked
    // state.
    holder.checkBox.setChecked(position == selectedPosition);
}

@Override
public int getItemCount() {
    return scanResults.size();
}

@Override
public void onClick(View v) {
    // For example, tapping row 2 first sets selectedPosition to 2 and reports scanResults.get(2);
    // a later tap on row 0 does nothing until a reset.
    if (selectedPosition < 0) {
        selectedPosition = (int) v.getTag();
        // Rebinds all rows so the new selection ticks its box.
        notifyDataSetChanged();

        if (apSelectedListener != null) {
            apSelectedListener.onApSelected(scanResults.get(selectedPosition));
        }
    }
}

/**
 * Clears the lock so the next click can select again, and unticks every row.
 */
public void resetToNoSelectStatus() {
    selectedPosition = -1;
    notifyDataSetChanged();
}

public static class ApHolder extends RecyclerView.ViewHolder {

    TextView nameView;
    CheckBox checkBox;

    ApHolder(View itemView) {
        super(itemView);

        nameView = (TextView) itemView.findViewById(R.id.name);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
    }
}

public static class ApDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public ApDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.dp10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);
        // Only rows after the first get top spacing, so gaps fall between rows and not above the
        // list.
        if (position != 0){
            outRect.top = spacing;
        }
    }
}

public interface OnApSelectedListener {
    void onApSelected(ScanResult scanResult);
}
}
