/*
 * Base WheelViewAdapter that turns an index into a text row: subclasses supply the count and the
 * text, and getItem creates or reuses a row view and sets its text. Empty slots get null from
 * getEmptyItem. Registered DataSetObservers are kept in a plain list.
 */
package org.jalvedex.selfui.view.wheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Wheel items built from a layout (or a plain TextView when the layout is 0) whose text view
 * (the root when the text resource is 0) shows getItemText.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Layout for each row; 0 means a centred TextView is created in code instead.
     */
    protected int itemResourceId;
    /**
     * Id of the TextView inside the row layout; 0 means the row itself is the TextView.
     */
    protected int itemTextResourceId;
    private ArrayList<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this(context, 0, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this(context, itemResource, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        inflater = LayoutInflater.from(context);
    }

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Indexes outside 0..getItemsCount()-1 give null rather than throwing.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            if (itemResourceId == 0) {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                convertView = textView;
            } else {
                // Inflated against the parent for its layout params but not attached, because the
                // WheelView adds the row itself.
                convertView = inflater.inflate(itemResourceId, parent, false);
            }
        }
        // With itemTextResourceId 0, the row root must itself be a TextView for this cast. A
        // non-zero id that the layout lacks yields null, and the text is skipped.
        TextView textView = (TextView) (itemTextResourceId == 0 ? convertView : convertView.findViewById(itemTextResourceId));
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text is shown as an empty string.
            textView.setText(text == null ? "" : text);
        }
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Returning null makes WheelView put a blank spacer in slots outside the data.
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }
}
