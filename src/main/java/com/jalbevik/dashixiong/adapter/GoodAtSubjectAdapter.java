/*
 * Shows a list of Major entries as name rows with an icon, and handles taps on them. The adapter
 * keeps the caller's list and changes the selected flags of its items in place, then redraws
 * through notifyDataSetChanged. The caller sees each selection through the same list and through
 * getSelectedNames. The entries named 公共课 and 专业课 are not selectable: a tap on them opens
 * GoodAtSubjectActivity or SelectMajorActivity instead.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.GoodAtSubjectActivity;
import com.jalbevik.dashixiong.activity.SelectMajorActivity;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.model.Major;
import com.jalbevik.dashixiong.utils.PreferencesProvider;

import java.util.List;

public class GoodAtSubjectAdapter extends RecyclerView.Adapter<GoodAtSubjectAdapter.GoodAtSubjectViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<Major> majors;
    private String examType;

    public GoodAtSubjectAdapter(Context context, List<Major> majors) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.majors = majors;
        // The exam type is read once here, so the GSEE rule in the click handler follows the value
        // stored when the adapter was built.
        this.examType = PreferencesProvider.getPreferences(this.context).examType();
    }

    @Override
    public GoodAtSubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_simple_spinner, parent, false);
        return new GoodAtSubjectViewHolder(itemView);
    }

    /**
     * Joins the names of selected majors with commas in list order. For example, selecting A and C
     * builds "A,C,", and cutting the last character returns "A,C". With nothing selected,
     * including an empty list, it returns null rather than an empty string.
     */
    public String getSelectedNames(){
        StringBuilder names=new StringBuilder();
        for(Major major:majors){
            if(major.isSelected()){
                names.append(major.getName()+",");
            }
        }
        return TextUtils.isEmpty(names.toString())?null:names.toString().substring(0,names.toString().length()-1);
    }

    @Override
    public void onBindViewHolder(GoodAtSubjectViewHolder holder, final int position) {
        final Major major = majors.get(position);
        // The two link rows always show the right-arrow drawable, whatever their selected flag.
        // Other rows show the check icon when selected and a null drawable otherwise, which also
        // clears an icon left on a recycled holder.
        if("公共课".equals(major.getName()) || "专业课".equals(major.getName())){
            holder.spinnerImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_setting_right_spinner));
        }else{
            holder.spinnerImageView.setImageDrawable(majors.get(position).isSelected() ? context.getResources().getDrawable(R.drawable.icon_select) : null);
        }

        holder.mMajorNameTextView.setText(major.getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("公共课".equals(major.getName())) {
                    Intent toSecond = new Intent(context, GoodAtSubjectActivity.class);
                    toSecond.putExtra("isSecond", true);
                    context.startActivity(toSecond);
                }else if("专业课".equals(major.getName())){
                    Intent intent = new Intent(context, SelectMajorActivity.class);
                    // The cast requires the context to be a GoodAtSubjectActivity whenever a 专业课
                    // row is tapped. Its isChanged flag is forwarded as the isChange extra.
                    intent.putExtra("isChange",((GoodAtSubjectActivity) context).isChanged);
                    context.startActivity(intent);
                }else {
                    // GSEE allows a single selected subject, other exam types toggle each one
                    if (ExamType.GSEE.getCode().equals(examType)) {
                        for (Major item : majors) {
                            item.setSelected(false);
                        }
                        majors.get(position).setSelected(true);
                    } else {
                        if (major.isSelected())
                            major.setSelected(false);
                        else
                            major.setSelected(true);
                    }
                }
                // Runs after every branch, including the two that only launch an activity, so all
                // rows are redrawn from the current flags.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return majors.size();
    }

    /**
     * Keeps the row root for the click listener. ButterKnife.bind fills the two annotated fields
     * through the matching ViewBinder.
     */
    public class GoodAtSubjectViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        @Bind(R.id.tv_name)
        TextView mMajorNameTextView;
        @Bind(R.id.iv_spinner)
        ImageView spinnerImageView;
        public GoodAtSubjectViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

    }
}
