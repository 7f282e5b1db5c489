/*
 * Lists target schools by name with a check mark on those flagged selected. A tap on a row saves
 * that school's name and code as the target college and then calls checkAndNavigate on the hosting
 * SelectMajorActivity. The RecyclerView callbacks delegate to createSchoolViewHolder and
 * bindSchoolViewHolder, which reuse the item_simple_spinner row layout.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.SelectMajorActivity;
import com.jalbevik.dashixiong.model.School;
import com.jalbevik.dashixiong.utils.PreferencesProvider;

import java.util.List;

public class TargetSchoolAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<School> schools;


    public TargetSchoolAdapter(Context context, List<School> schools) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.schools = schools;
    }

    /**
     * This holder shows a school row from item_simple_spinner.
     */
    public  class SchoolViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)  TextView mSchoolNameTextView;
        @Bind(R.id.iv_spinner) ImageView spinnerImageView;
        View rootView;

        public SchoolViewHolder(View v) {
            super(v);
            rootView = v;
            ButterKnife.bind(this, v);
        }
    }


    public SchoolViewHolder createSchoolViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_simple_spinner, parent, false);
        return new SchoolViewHolder(view);
    }

    public void bindSchoolViewHolder(SchoolViewHolder holder, int position) {
        final School school = schools.get(position);
        // Unselected schools get a null drawable, which also clears a check mark left on a
        // recycled row.
        holder.spinnerImageView.setImageDrawable(schools.get(position).isSelected() ? context.getResources().getDrawable(R.drawable.icon_select) : null);
        holder.mSchoolNameTextView.setText(school.getName());
        // The whole row is clickable. The tap changes no school's selected flag and does not
        // refresh the list.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and code are both saved before the activity is notified, so the two
                // preferences match when checkAndNavigate runs.
                PreferencesProvider.getPreferences(context).targetSchool(school.getName());
                PreferencesProvider.getPreferences(context).targetCollegeId(school.getCode());
                // The context must be a SelectMajorActivity, or this cast throws
                // ClassCastException on tap.
                SelectMajorActivity activity = (SelectMajorActivity) context;
               activity.checkAndNavigate();
            }
        });
    }

    @Override
    public int getItemCount() {
        return schools.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type is ever created, so the cast to SchoolViewHolder holds.
        bindSchoolViewHolder((SchoolViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSchoolViewHolder(parent, viewType);
    }
}
