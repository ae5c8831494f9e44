/*
 * Subclasses give the item count and each index's text, and getItem turns an index into a row
 * view. Wheels that listen through registerDataSetObserver redraw when the subclass calls
 * notifyDataChangedEvent.
 */
package com.minonix.rtoyapp.spinnerwheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives a wheel its items: each is inflated from itemResource, and getItemText goes into the
 * TextView itemTextResource (0: the item itself, if it is a TextView).
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        // A convertView that is passed in is refilled instead of inflating a new row. Inflating
        // against parent without attaching gives the row layout parameters that match the parent.
        View view = convertView != null ? convertView : inflater.inflate(itemResourceId, parent, false);
        View textView = itemTextResourceId != 0 ? view.findViewById(itemTextResourceId) : view;
        // If the chosen view is missing or is not a TextView, the row is returned without text.
        if (textView instanceof TextView) {
            ((TextView) textView).setText(getItemText(index));
        }
        return view;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /**
     * Makes the wheels that show this adapter draw their items again.
     */
    protected void notifyDataChangedEvent() {
        // Observers are called in the order they registered, on the caller's thread.
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }
}
