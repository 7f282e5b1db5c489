/*
 * Lists one level of a major hierarchy and turns a tap into either a selection or a step one level
 * deeper. A deeper step starts a new SelectMajorActivity with the same type, level + 1 and the
 * tapped major's code. A selection changes the flags of the shared list in place. Depending on the
 * stored user type, it then either stores the name as the good-at subject or records the major as
 * the target.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.jalbevik.dashixiong.model.Major;
import com.jalbevik.dashixiong.utils.PreferencesProvider;

import java.util.List;

public class MajorAdapter extends RecyclerView.Adapter<MajorAdapter.MajorViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<Major> majors;
    /**
     * The depth of this list. Each deeper screen is launched with this value plus one.
     */
    private int level;
    /**
     * Carried unchanged into every deeper screen. Only type 2 at level 2 makes rows selectable.
     */
    private int type;

    /**
     * context must be a SelectMajorActivity, because clicks cast it to reach isChanged and
     * checkAndNavigate.
     */
    public MajorAdapter(Context context, List<Major> majors, int level, int type) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.majors = majors;
        this.level = level;
        this.type = type;
    }

    @Override
    public MajorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_simple_spinner,parent, false);
        return new MajorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MajorViewHolder holder, final int position) {
        final Major major = majors.get(position);
        // The selected flag alone decides the icon. The null drawable clears a check left on a
        // recycled holder.
        holder.spinnerImageView.setImageDrawable(majors.get(position).isSelected() ? context.getResources().getDrawable(R.drawable.icon_select) : null);
        holder.mMajorNameTextView.setText(major.getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from preferences on each tap rather than cached, so a user type stored
                // elsewhere takes effect on the next click.
                String userType= PreferencesProvider.getPreferences(context).userType();
                // Level 2 of type 2 selects the major, every other level opens the next level
                if (type == 2 && level == 2) {
                    // This loop variable shadows the captured major only inside the loop. After
                    // the loop, major is again the tapped row, whose name and code are used below.
                    for (Major major : majors) {
                        major.setSelected(false);
                    }
                    majors.get(position).setSelected(true);
                    notifyDataSetChanged();
                    // User type "3" ends the selection here. The name is saved as goodAtSubject,
                    // and the activity's checkAndNavigate decides what follows.
                    if("3".equals(userType)){
                        PreferencesProvider.getPreferences(context).goodAtSubject(major.getName());
                        ((SelectMajorActivity)context).checkAndNavigate();
                    }else {
                        // Other user types go one level deeper and save masterType "1" together
                        // with the tapped major's name and code as the target major. No isChange
                        // extra is put on this path.
                        Intent intent = new Intent(context, SelectMajorActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("level", level + 1);
                        intent.putExtra("code", major.getCode());
                        context.startActivity(intent);
                        PreferencesProvider.getPreferences(context).masterType("1");
                        PreferencesProvider.getPreferences(context).targetMajor(major.getName());
                        PreferencesProvider.getPreferences(context).targetMajorId(major.getCode());
                    }
                } else {
                    Intent intent = new Intent(context, SelectMajorActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("level", level + 1);
                    intent.putExtra("code", major.getCode());
                    intent.putExtra("isChange",((SelectMajorActivity)context).isChanged);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return majors.size();
    }

    public class MajorViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @Bind(R.id.tv_name)
        TextView mMajorNameTextView;
        @Bind(R.id.iv_spinner)
        ImageView spinnerImageView;
        public MajorViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            ButterKnife.bind(this, itemView);
        }

    }
}
