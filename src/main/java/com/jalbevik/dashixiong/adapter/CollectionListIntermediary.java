/*
 * Supplies the rows of a user's collection list through the ItemAdapter interface, showing each
 * saved article's author name, title and relative time. A tap on the delete control builds an
 * AddCollectionRequest with the stored user's session id and sends it through CollectionApi. A tap
 * on the row content opens ArticleActivity for that article. Row views come from
 * CollectionViewHolder, which its ViewBinder fills in.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.ArticleActivity;
import com.jalbevik.dashixiong.api.CollectionApi;
import com.jalbevik.dashixiong.model.Collection;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.model.request.AddCollectionRequest;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;
import com.jalbevik.dashixiong.utils.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CollectionListIntermediary implements ItemAdapter {


    private Context context;
    private List<Collection> collections;
    private LayoutInflater inflater;
    private User user;
    private CollectionApi collectionApi;
    private AddCollectionRequest request;

    public CollectionListIntermediary(Context context, List<Collection> collections) {
        this.context = context;
        this.collections = collections;
        inflater = LayoutInflater.from(context);
        collectionApi = new CollectionApi();
        // The stored user is read once at construction, so deleteCollection uses the session id
        // that was current at that time.
        user = Application.getInstance().getStoredUser();
    }

    /**
     * Sends a cancel request for one article id. The collections list is left unchanged here, and
     * each call replaces the request field with a new object.
     */
    private void deleteCollection(int postsId) {
        request = new AddCollectionRequest();
        request.setPostsId(postsId);
        request.setSessionId(user.getSessionId());
        collectionApi.cancelCollection(request);
    }

    @Override
    public int getItemCount() {
        return this.collections.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_collection_item, parent, false);
        return new CollectionViewHolder(view);
    }

    @Override
    public Object getItem(int position) {
        return collections.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Collection collection = collections.get(position);
        // The collection time arrives as a string and is passed as is to
        // DateUtils.describeRelativeTime for display.
        final String time = collection.getCollectionTimeStr();
        ((CollectionViewHolder) holder).mTvName.setText(collection.getNickName());

        ((CollectionViewHolder) holder).mTvArticleTitle.setText(collection.getPostsTitle());
        ((CollectionViewHolder) holder).mTvTime.setText(DateUtils.describeRelativeTime(time));

        ((CollectionViewHolder) holder).delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post id is read from the item captured at bind time, so a recycled row
                // deletes the item it was last bound to.
                deleteCollection(collection.getPostsId());
            }
        });

        ((CollectionViewHolder) holder).collectionContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ArticleActivity.class);
                // articleId is put as the int post id, while examType becomes a String by
                // concatenation, so the receiving activity must read each extra with the matching
                // type.
                intent.putExtra("articleId", collection.getPostsId());
                intent.putExtra("examType", "" + collection.getExamLevel());
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so one view type is enough.
        return 0;
    }

    public static class CollectionViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.tv_article_title)
        TextView mTvArticleTitle;
        @Bind(R.id.delete)
        TextView delete;
        @Bind(R.id.collection_content)
        LinearLayout collectionContent;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Tagging the row view with its holder lets code that has only the view get the holder
            // back through getTag.
            itemView.setTag(this);
        }
    }
}
