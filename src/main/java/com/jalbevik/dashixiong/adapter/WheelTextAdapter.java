/*
 * Supplies string rows to a wheel picker. getItemView inflates or reuses a row from
 * layout_wheel_item, fills its text view through getItemText, and colours the row at selectedIndex
 * with text_red and every other row grey.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.ui.wheel.adapter.WheelAdapter;

import java.util.List;

/**
 * The simplest adapter extension for wheel items
 */
public class WheelTextAdapter extends WheelAdapter {


    private List<String> items;
    /**
     * Stays 0 with the two-argument constructor, so the first row is drawn highlighted.
     */
    private int selectedIndex;

    public WheelTextAdapter(Context context, List<String> items) {
        super(context, R.layout.layout_wheel_item);
        this.items = items;
    }

    public WheelTextAdapter(Context context, List<String> items, int selectedIndex) {
        super(context, R.layout.layout_wheel_item);

        this.selectedIndex = selectedIndex;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public View getItemView(int index, View cachedView, ViewGroup parent) {
        View view = null;
        // An index outside 0..count-1 returns null instead of a view. A null items list makes the
        // count 0, so every index falls outside the range.
        if (index >= 0 && index < getItemCount()) {
            if (cachedView == null) {
                cachedView = getView(itemResourceId, parent);
            }
            TextView textView = getTextView(cachedView, itemTextResourceId);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // A null entry in items shows as an empty row.
                if (text == null) {
                    text = "";
                }
                textView.setText(text);
                if (index == selectedIndex) {
                    textView.setTextColor(context.getResources().getColor(R.color.text_red));
                } else {
                    textView.setTextColor(Color.parseColor("#8A8A8A"));
                }

            }
            view = cachedView;
        }

        return view;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items.get(index);
    }

}
