package com.jalbevik.dashixiong.ui.wheel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the text adapters of a WheelView. Each item view is inflated from itemResourceId; its
 * text goes to the view itemTextResourceId names, or to the item view itself when that is 0.
 */
public abstract class WheelAdapter {

    protected Context context;
    protected int itemResourceId;
    protected int itemTextResourceId;

    public WheelAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResourceId = itemResource;
    }

    public abstract int getItemCount();

    /**
     * The view of item index, reusing convertView when given, or null for an index out of range.
     */
    public abstract View getItemView(int index, View convertView, ViewGroup parent);

    protected abstract CharSequence getItemText(int index);

    protected View getView(int resource, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(resource, parent, false);
    }

    protected TextView getTextView(View view, int textResource) {
        if (textResource == 0) {
            return view instanceof TextView ? (TextView) view : null;
        }
        return (TextView) view.findViewById(textResource);
    }
}
