package com.jalbevik.dashixiong.ui.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that shows header views, then the rows of an ItemAdapter, then footer
 * views. The footers can be hidden and shown again while they stay set, as a load-more footer is.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final ItemAdapter itemAdapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private boolean footerShown = true;

    public HeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, ItemAdapter itemAdapter) {
        this.itemAdapter = itemAdapter;
    }

    public void addHeaderView(View view) {
        if (!headers.contains(view)) headers.add(view);
        notifyDataSetChanged();
    }

    /**
     * Makes view the only header.
     */
    public void setHeaderView(View view) {
        headers.clear();
        addHeaderView(view);
    }

    public void addFooterView(View view) {
        if (!footers.contains(view)) footers.add(view);
        notifyDataSetChanged();
    }

    /**
     * Makes view the only footer.
     */
    public void setFooterView(View view) {
        footers.clear();
        addFooterView(view);
    }

    public void removeFooterView(View view) {
        footers.remove(view);
        notifyDataSetChanged();
    }

    /**
     * Whether a footer view is set, shown or hidden.
     */
    public boolean hasFooterView() {
        return !footers.isEmpty();
    }

    /**
     * Shows the footers again, making each footer view visible.
     */
    public void showFooterView() {
        footerShown = true;
        for (View footer : footers) footer.setVisibility(View.VISIBLE);
        notifyDataSetChanged();
    }

    /**
     * Takes the footers out of the list while keeping them set.
     */
    public void hideFooterView() {
        footerShown = false;
        notifyDataSetChanged();
    }

    /**
     * The ItemAdapter's position for an adapter position, or -1 for a header or footer.
     */
    protected int getItemPosition(int position) {
        int itemPosition = position - headers.size();
        return itemPosition >= 0 && itemPosition < itemAdapter.getItemCount() ? itemPosition : -1;
    }

    protected int getHeaderCount() {
        return headers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + itemAdapter.getItemCount() + (footerShown ? footers.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER;
        int itemPosition = getItemPosition(position);
        return itemPosition < 0 ? TYPE_FOOTER : itemAdapter.getItemViewType(itemPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_HEADER && viewType != TYPE_FOOTER) {
            return itemAdapter.onCreateViewHolder(parent, viewType);
        }
        // Header and footer rows are frames that take the view to show when they are bound.
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemPosition = getItemPosition(position);
        if (position < headers.size()) {
            putInFrame((FrameLayout) holder.itemView, headers.get(position));
        } else if (itemPosition < 0) {
            putInFrame((FrameLayout) holder.itemView, footers.get(position - headers.size() - itemAdapter.getItemCount()));
        } else {
            itemAdapter.onBindViewHolder(holder, itemPosition);
        }
    }

    private void putInFrame(FrameLayout frame, View view) {
        if (view.getParent() == frame) return;
        frame.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        frame.addView(view);
    }
}
