/*
 * Drives a two-level expandable list of majors on top of ExpandableAdapter, whose itemList and
 * expandedStates hold the rows and which parents are open. Parents show a name and an arrow that
 * flips when toggled; children show a name and react to taps. A child tap takes one of two paths
 * by the stored user type: type "3" saves the name as the good-at subject and lets
 * SelectMajorActivity continue, and any other opens a new SelectMajorActivity two levels deeper
 * and stores the chosen major in preferences. Both paths cast the context to SelectMajorActivity.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.SelectMajorActivity;
import com.jalbevik.dashixiong.model.ChildMajor;
import com.jalbevik.dashixiong.model.Major;
import com.jalbevik.dashixiong.ui.expandable.adapter.ExpandableAdapter;
import com.jalbevik.dashixiong.ui.expandable.model.ParentItem;
import com.jalbevik.dashixiong.ui.expandable.viewholder.ChildHolder;
import com.jalbevik.dashixiong.ui.expandable.viewholder.ParentHolder;
import com.jalbevik.dashixiong.utils.PreferencesProvider;

import java.util.List;

/**
 * Two-level expandable list of majors: parents are {@link Major}, children are {@link ChildMajor}.
 */
public class ExpandableMajorAdapter extends ExpandableAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<Major> majors;
    /**
     * level and type are not used for drawing; they are only passed on to the next
     * SelectMajorActivity when a child is tapped.
     */
    private int level;
    private int type;

    /**
     * The list is raw-typed and is both handed to the base class and kept as majors.
     */
    public ExpandableMajorAdapter(Context context, List majors, int level, int type) {
        super(context, majors, -1, -1L);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.majors = majors;
        this.level = level;
        this.type = type;
    }

    /**
     * Shows these majors, all collapsed.
     */
    public void setMajors(List<Major> majors) {
        // itemList is refilled in place and expandedStates emptied, so parent ids open in the old
        // list do not reopen in the new one.
        this.majors = majors;
        itemList.clear();
        itemList.addAll(majors);
        expandedStates.clear();
        notifyDataSetChanged();
    }

    public MajorParentViewHolder createParentHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_parent, parent, false);

        return new MajorParentViewHolder(view);
    }

    /**
     * object must be a ChildMajor; position is not used.
     */
    public void bindChildHolder(MajorChildViewHolder holder, int position, Object object) {
        final ChildMajor childMajor = (ChildMajor) object;
        holder.mMajorNameTextView.setText(childMajor.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing from the literal side gives false rather than an exception when no
                // user type is stored.
                if ("3".equals(PreferencesProvider.getPreferences(context).userType())) {
                    PreferencesProvider.getPreferences(context).goodAtSubject(childMajor.getName());
                    ((SelectMajorActivity)context).checkAndNavigate();
                } else {
                    // The next screen lists one step further down, e.g. level 1 opens at level 3,
                    // with the same type and the tapped child's code.
                    Intent intent = new Intent(context, SelectMajorActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("level", level + 2);
                    intent.putExtra("code", childMajor.getCode());
                    // isChanged is read from the current SelectMajorActivity and carried to the
                    // new screen.
                    intent.putExtra("isChange", ((SelectMajorActivity)context).isChanged);
                    context.startActivity(intent);
                    // These preferences are written after startActivity is called; master type is
                    // stored as the text "2".
                    PreferencesProvider.getPreferences(context).masterType(2 + "");
                    PreferencesProvider.getPreferences(context).targetMajor(childMajor.getName());
                    PreferencesProvider.getPreferences(context).targetMajorId(childMajor.getCode());
                }
            }
        });
    }

    /**
     * object must be a Major; only its name is shown, and the arrow is left as the layout or an
     * earlier toggle set it.
     */
    public void bindParentHolder(MajorParentViewHolder holder, int position, Object object) {
        Major major = (Major) object;
        holder.mMajorNameTextView.setText(major.getName());
    }

    public class MajorChildViewHolder extends ChildHolder {
        @Bind(R.id.tv_name)
        TextView mMajorNameTextView;
        @Bind(R.id.iv_spinner)
        ImageView mSpinnerImageView;
        /**
         * Keeps its own reference to the row view, which bindChildHolder uses to catch taps on the
         * whole row.
         */
        View itemView;

        public MajorChildViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public class MajorParentViewHolder extends ParentHolder {
        @Bind(R.id.tv_name)
        TextView mMajorNameTextView;
        @Bind(R.id.iv_spinner)
        ImageView mSpinnerImageView;
        View itemView;

        public MajorParentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Each create and bind override delegates to a typed method; the bind casts hold because this
     * adapter creates only MajorChildViewHolder and MajorParentViewHolder.
     */
    @Override
    public ChildHolder onCreateChildHolder(ViewGroup parent) {
        return createChildHolder(parent);
    }

    @Override
    public ParentHolder onCreateParentHolder(ViewGroup parent) {
        return createParentHolder(parent);
    }

    @Override
    public void onBindChildHolder(ChildHolder holder, int position, Object object) {
        bindChildHolder((MajorChildViewHolder)holder, position, object);
    }

    @Override
    public void onBindParentHolder(ParentHolder holder, int position, Object object) {
        bindParentHolder((MajorParentViewHolder)holder,  position, object);
    }

    @Override
    public void onParentClick(ParentHolder holder, int position) {
        // Only ParentItem rows can expand; taps on other positions do nothing.
        if (itemList.get(position) instanceof ParentItem) {
            ParentItem parentItem = (ParentItem) itemList.get(position);
            toggleParent(parentItem, position);

            // 展开时显示向上箭头，收起时显示向下箭头
            boolean isExpanded = expandedStates.get(parentItem.getParentId());
            // The state is read after toggleParent, so the arrow shows the new state.
            if (isExpanded) {
                ((MajorParentViewHolder) holder).mSpinnerImageView.setImageResource(R.drawable.icon_up_arrow);
            } else {
                ((MajorParentViewHolder) holder).mSpinnerImageView.setImageResource(R.drawable.icon_down_arrow);
            }
        }
    }

    public MajorChildViewHolder createChildHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_child, parent, false);

        return new MajorChildViewHolder(view);
    }
}
