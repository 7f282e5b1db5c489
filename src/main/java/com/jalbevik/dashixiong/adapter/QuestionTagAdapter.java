/*
 * Renders QuestionTag entries as tappable tag buttons and keeps one selection across them.
 * onCreateViewHolder and onBindViewHolder delegate to createTagViewHolder and bindTagViewHolder,
 * and the bind step styles each tag from its isSelect flag and attaches a click listener. A tap
 * logs an event, rewrites the select flag on every tag in the shared list and refreshes the whole
 * list. It then acts according to the type passed to the constructor.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.AskQuestionActivity;
import com.jalbevik.dashixiong.data.TitleHolder;
import com.jalbevik.dashixiong.model.QuestionTag;
import com.jalbevik.dashixiong.utils.EventTracker;

import java.util.ArrayList;

public class QuestionTagAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<QuestionTag> tags;
    /**
     * Only 1 and 2 trigger a follow-up action on tap; any other value leaves just the tracking and
     * selection change.
     */
    private int type;
    private Bus bus;

    public QuestionTagAdapter(Context context, ArrayList<QuestionTag> tags, int type) {
        this.context = context;
        this.tags = tags;
        this.type = type;
        inflater = LayoutInflater.from(this.context);
        // The application-wide Otto bus, fetched once at construction and used only for type 1
        // taps.
        bus = Application.getInstance().getBus();
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_tag) TextView mTvTag;

        public TagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_question_tag, parent, false);
        return new TagViewHolder(view);
    }

    public void bindTagViewHolder(TagViewHolder holder, int position) {
        final QuestionTag questionTag = tags.get(position);
        // A selected tag gets the red background with white text, and an unselected one gets the
        // gray outline with the article title color. Both are set on every bind so a recycled view
        // never keeps old styling.
        holder.mTvTag.setBackgroundResource(questionTag.isSelect() ? R.drawable.red_btn_bg : R.drawable.gray_btn_line_bg);
        holder.mTvTag.setTextColor(questionTag.isSelect() ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.article_item_article_title));
        holder.mTvTag.setText(questionTag.getQuestionTag());
        holder.mTvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackTagDiscuss(context);
                // Tags are matched by their text, not by identity. All tags whose text equals the
                // tapped one become selected and every other tag is cleared, so two entries with
                // the same text would both show as selected.
                for (QuestionTag localTag : tags) {
                    if (localTag.getQuestionTag().equals(questionTag.getQuestionTag())) {
                        localTag.setSelect(true);
                    } else {
                        localTag.setSelect(false);
                    }
                }
                // The whole list is refreshed, not just this row, so that the previously selected
                // tag also loses its highlight.
                notifyDataSetChanged();
                // type 1 posts the chosen tag on the bus, type 2 opens the question form with it
                if (type == 1) {
                    bus.post(new TitleHolder(questionTag.getQuestionTag()));
                } else if (type == 2) {
                    Intent intent = new Intent(context, AskQuestionActivity.class);
                    intent.putExtra("questionTag", questionTag.getQuestionTag());
                    context.startActivity(intent);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type is ever created, so every holder reaching this cast is a
        // TagViewHolder.
        bindTagViewHolder((TagViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }
}
