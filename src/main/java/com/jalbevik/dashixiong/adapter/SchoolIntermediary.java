/*
 * Supplies school rows through the ItemAdapter interface instead of extending
 * RecyclerView.Adapter. It uses the same item_school layout, name text and click handling as
 * SchoolAdapter: it skips the placeholder, stores the school in preferences and then calls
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
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;
import com.jalbevik.dashixiong.utils.PreferencesProvider;

import java.util.List;

public class SchoolIntermediary implements ItemAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<School> schools;


    public SchoolIntermediary(Context context, List<School> schools) {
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


    @Override
    public Object getItem(int position) {
        // Always returns null; the school data for a row is reached only inside onBindViewHolder.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0, which is what lets onBindViewHolder cast any holder to
        // SchoolViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_school, parent, false);
        return new SchoolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final School school = schools.get(position);
        ((SchoolViewHolder)holder).nameTextView.setText(school.getSchool());
        ((SchoolViewHolder)holder).nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the "no related school" placeholder entry cannot be chosen
                if (!"没有相关学校".equals(school.getSchool())) {
                    // The school is stored before the activity is notified, so it is already saved
                    // when checkAndNavigate runs.
                    PreferencesProvider.getPreferences(context).school(school.getSchool());
                    // The context must be a SelectSchoolActivity; any other host throws
                    // ClassCastException when a real school is tapped.
                    SelectSchoolActivity activity = (SelectSchoolActivity) context;
                    activity.checkAndNavigate();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read at call time from the shared list, so it matches whatever the owner last put there.
        return schools.size();
    }

}
