/*
 * Supplies RecyclerView rows for a course list through the ItemAdapter methods. onCreateViewHolder
 * inflates item_my_course and wraps it in a CourseViewHolder, whose constructor binds its ten
 * views. Unlike the other item adapters here, it holds neither a data list nor a context, only an
 * inflater made in the constructor.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;

public class MyCourseIntermediary implements ItemAdapter {

    private LayoutInflater inflater;

    public MyCourseIntermediary(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_course, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Holds the views of one course row: a delete text, a slide_option layout, four images, and
     * name, teacher, time and count texts.
     */
    static class CourseViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.delete)
        TextView mDelete;
        @Bind(R.id.slide_option)
        LinearLayout mSlideOption;
        @Bind(R.id.iv_course)
        ImageView mIvCourse;
        @Bind(R.id.iv_shipin)
        ImageView mIvShipin;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_teacher)
        TextView mTvTeacher;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.tv_count)
        TextView mTvCount;
        @Bind(R.id.iv_baoming)
        ImageView mIvBaoming;
        @Bind(R.id.iv_audio)
        ImageView mIvAudio;

        public CourseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Storing the holder as the row view's tag lets code that only has the row view reach
            // its holder through getTag.
            itemView.setTag(this);
        }
    }

}
