/*
 * Lists SearchArticle titles, and a tap on a title opens that article. The RecyclerView callbacks
 * delegate to createTagViewHolder and bindTagViewHolder. The bind step sets the title and attaches
 * a listener that starts ArticleActivity with the article's id under "articleId".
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

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.ArticleActivity;
import com.jalbevik.dashixiong.model.SearchArticle;

import java.util.ArrayList;
import java.util.List;

public class TagArticleAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<SearchArticle> articles;

    /**
     * The list is stored by reference, so later changes to it show up after the owner notifies the
     * adapter.
     */
    public TagArticleAdapter(Context context, ArrayList<SearchArticle> articles) {
        this.context = context;
        this.articles = articles;
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title) TextView mTvTitle;

        public TagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        // A LayoutInflater is obtained from the context on each holder creation instead of once in
        // the constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.item_article_tag, parent, false);
        return new TagViewHolder(view);
    }

    public void bindTagViewHolder(TagViewHolder holder, int position) {
        final SearchArticle article = articles.get(position);
        holder.mTvTitle.setText(article.getArticleTitle());
        // Only the title view is clickable; its listener is replaced on each bind so it targets
        // the article at the current position.
        holder.mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticleActivity.class);
                intent.putExtra("articleId", article.getArticleId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type is created, so each holder is a TagViewHolder.
        bindTagViewHolder((TagViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent,viewType);
    }
}
