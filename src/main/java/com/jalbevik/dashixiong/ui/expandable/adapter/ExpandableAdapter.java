package com.jalbevik.dashixiong.ui.expandable.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalbevik.dashixiong.ui.expandable.model.ParentItem;
import com.jalbevik.dashixiong.ui.expandable.viewholder.ChildHolder;
import com.jalbevik.dashixiong.ui.expandable.viewholder.ParentHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two-level list. itemList holds the parents in order, each expanded parent directly followed by
 * its children; a click on a parent row expands or collapses it.
 */
public abstract class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    protected List<Object> itemList;
    /** Expanded state by parent id. */
    protected Map<Long, Boolean> expandedStates = new HashMap<>();
    private final int clickableViewId;

    /**
     * @param clickableViewId the view of a parent row that takes the click, -1 for the whole row
     * @param animationDuration not used, the subclass shows the state itself (-1)
     */
    public ExpandableAdapter(Context context, List items, int clickableViewId, long animationDuration) {
        this.itemList = new ArrayList<Object>(items);
        this.clickableViewId = clickableViewId;
    }

    public abstract ChildHolder onCreateChildHolder(ViewGroup parent);

    public abstract ParentHolder onCreateParentHolder(ViewGroup parent);

    public abstract void onBindChildHolder(ChildHolder holder, int position, Object item);

    public abstract void onBindParentHolder(ParentHolder holder, int position, Object item);

    public void onParentClick(ParentHolder holder, int position) {
        toggleParent((ParentItem) itemList.get(position), position);
    }

    /**
     * Expands a collapsed parent, inserting its children after position, or collapses an expanded
     * one, removing them.
     */
    public void toggleParent(ParentItem parent, int position) {
        boolean expanded = Boolean.TRUE.equals(expandedStates.get(parent.getParentId()));
        List<Object> children = parent.getChildObjectList();
        int count = children == null ? 0 : children.size();
        if (expanded) {
            itemList.subList(position + 1, position + 1 + count).clear();
            notifyItemRangeRemoved(position + 1, count);
        } else if (count > 0) {
            itemList.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, count);
        }
        expandedStates.put(parent.getParentId(), !expanded);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position) instanceof ParentItem ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CHILD) return onCreateChildHolder(parent);
        final ParentHolder holder = onCreateParentHolder(parent);
        View clickable = clickableViewId == -1 ? holder.itemView : holder.itemView.findViewById(clickableViewId);
        clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onParentClick(holder, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ParentHolder) {
            onBindParentHolder((ParentHolder) holder, position, itemList.get(position));
        } else {
            onBindChildHolder((ChildHolder) holder, position, itemList.get(position));
        }
    }
}
