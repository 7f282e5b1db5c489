/*
 * Lists School entries by their getSchool text and turns a tap on a name into the user's chosen
 * school. The RecyclerView callbacks delegate to createSchoolViewHolder and bindSchoolViewHolder.
 * The click handler skips the placeholder entry, writes the school to preferences and then calls
 * checkAndNavigate on the hosting SelectSchoolActivity.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.SelectSchoolActivity;
import com.jalbevik.dashixiong.model.School;
import com.jalbevik.dashixiong.utils.PreferencesProvider;

import java.util.List;

public class SchoolAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; getItemCount and binding read it at call time, so the owner
     * must notify the adapter after changing it.
     */
    private List<School> schools;

    public SchoolAdapter(Context context, List<School> schools) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.schools = schools;
    }

    public class SchoolViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_name) TextView nameTextView;


        public SchoolViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public SchoolViewHolder createSchoolViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_school, parent, false);
        return new SchoolViewHolder(view);
    }

    public void bindSchoolViewHolder(final SchoolViewHolder holder, int position) {
        final School school = schools.get(position);
        holder.nameTextView.setText(school.getSchool());
        // The listener is attached to the name view only, and it is replaced on each bind so it
        // always refers to the school at the current position.
        holder.nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the "no related school" placeholder entry cannot be chosen
                if (!"没有相关学校".equals(school.getSchool())) {
                    // The school is saved before the activity is told, so the preference already
                    // holds it when checkAndNavigate runs.
                    PreferencesProvider.getPreferences(context).school(school.getSchool());
                    // The context given to the constructor must be a SelectSchoolActivity, or this
                    // cast throws ClassCastException on the first real tap.
                    SelectSchoolActivity activity = (SelectSchoolActivity) context;
                    activity.checkAndNavigate();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return schools.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type is created, so each holder here is a SchoolViewHolder.
        bindSchoolViewHolder((SchoolViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSchoolViewHolder(parent, viewType);
    }

}
