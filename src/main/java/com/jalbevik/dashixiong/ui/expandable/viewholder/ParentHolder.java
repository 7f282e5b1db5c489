package com.jalbevik.dashixiong.ui.expandable.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of a parent row of an ExpandableAdapter; the adapter routes its clicks to onParentClick.
 */
public class ParentHolder extends RecyclerView.ViewHolder {

    public ParentHolder(View itemView) {
        super(itemView);
    }
}
