/*
 * Shows a mixed list of SearchArticle rows, where an article id of 0 marks a saved search term and
 * any other id marks a real article. The RecyclerView callbacks delegate to createSearchViewHolder
 * and bindSearchViewHolder. The bind step sets the title, shows a delete icon only for history
 * rows, and wires two listeners. The icon removes matching history from the ActiveAndroid table. A
 * row tap either opens ArticleActivity or re-runs the search in the hosting SearchActivity.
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

import com.activeandroid.query.Delete;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.ArticleActivity;
import com.jalbevik.dashixiong.activity.SearchActivity;
import com.jalbevik.dashixiong.model.SearchArticle;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter {

    private List<SearchArticle> articles;
    private Context context;
    private LayoutInflater inflater;


    public SearchAdapter(Context context, List<SearchArticle> articles) {
        this.articles = articles;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name) TextView mNameTextView;
        @Bind(R.id.iv_spinner) ImageView mSpinnerImageView;
        /**
         * The inflated row itself, kept so the whole row can take the open or re-search click.
         */
        View rootView;

        public ViewHolder(View v) {
            super(v);
            rootView = v;
            ButterKnife.bind(this, v);
        }
    }

    public ViewHolder createSearchViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_simple_spinner, parent, false);
        return new ViewHolder(view);
    }

    public void bindSearchViewHolder(ViewHolder holder, int position) {
        final SearchArticle article = articles.get(position);
        holder.mNameTextView.setText(article.getArticleTitle());
        // entries without an article id are search history and can be deleted
        if (article.getArticleId() == 0) {
            holder.mSpinnerImageView.setVisibility(View.VISIBLE);
            holder.mSpinnerImageView.setImageResource(R.drawable.ic_delete_history);
        } else {
            holder.mSpinnerImageView.setVisibility(View.GONE);
        }
        // The listener is set on every bind, but it acts only when the id is 0. Rows with a real
        // id have this icon GONE, so they cannot reach it anyway.
        holder.mSpinnerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (article.getArticleId() == 0) {
                    // Deletes every stored SearchArticle row whose articleTitle equals this title.
                    // The adapter's own list is left as it is and no notify call is made here.
                    new Delete().from(SearchArticle.class).where("articleTitle=?", article.getArticleTitle()).execute();
                }
            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A real article opens ArticleActivity with its id under "articleId". A history
                // row puts its title in the search box, moves the cursor to the end and submits
                // it, which requires the context to be a SearchActivity.
                if (article.getArticleId() != 0) {
                    Intent intent = new Intent(context, ArticleActivity.class);
                    intent.putExtra("articleId", article.getArticleId());
                    context.startActivity(intent);
                } else {
                    ((SearchActivity) context).mEtSearch.setText(article.getArticleTitle());
                    ((SearchActivity) context).mEtSearch.setSelection(article.getArticleTitle().length());
                    ((SearchActivity) context).submitSearch(article.getArticleTitle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only one view type exists, so the cast to ViewHolder holds for every row.
            bindSearchViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSearchViewHolder(parent, viewType);
    }
}
