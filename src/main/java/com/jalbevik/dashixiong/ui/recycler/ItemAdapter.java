package com.jalbevik.dashixiong.ui.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * The data and row part of a list. HeaderFooterAdapter wraps it with header and footer rows and
 * hands it positions counted in its own data, headers left out. View types must not be negative.
 */
public interface ItemAdapter {

    int getItemCount();

    int getItemViewType(int position);

    Object getItem(int position);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
