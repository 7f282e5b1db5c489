/*
 * Feeds a list of Article objects to a RecyclerView, one row per article, with title, summary,
 * author, relative post time, praise count and read count. The badge and school line come from the
 * author role and from the exam type of the user stored when the adapter was built. The first tap
 * on an article marks it read in the ActiveAndroid table and in memory, saves a ReadArticle record
 * and asks the owning fragment to refresh. Every tap then opens ArticleActivity from the
 * HomeActivity context. listType picks both the fragment class and the tracking event.
 */
package com.jalbevik.dashixiong.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Update;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.activity.ArticleActivity;
import com.jalbevik.dashixiong.activity.HomeActivity;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.fragment.ArticleFragment2;
import com.jalbevik.dashixiong.fragment.ArticleListFragment;
import com.jalbevik.dashixiong.model.Article;
import com.jalbevik.dashixiong.model.ReadArticle;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.ui.recycler.ItemAdapter;
import com.jalbevik.dashixiong.utils.DateUtils;
import com.jalbevik.dashixiong.utils.EventTracker;

import java.util.List;

/**
 * 文章列表
 */
public class ArticleListIntermediary implements ItemAdapter {

    /**
     * Kept by reference, because the click handler sets readArticle on these same Article objects.
     */
    private List<Article> articles;

    private Context context;

    /**
     * Compared only with 1; every other value takes the second branch in each choice.
     */
    private int listType;

    /**
     * Must be an ArticleListFragment when listType is 1 and an ArticleFragment2 otherwise, or the
     * cast on a first tap throws ClassCastException.
     */
    private Fragment fragment;

    /**
     * Read once here, so a later change to the stored user's exam type does not affect rows bound
     * by this adapter.
     */
    private User user;

    public ArticleListIntermediary(Context context, List<Article> articles, int listType, Fragment fragment) {
        this.context = context;
        this.articles = articles;
        user = Application.getInstance().getStoredUser();
        this.listType = listType;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_article_item, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    public Object getItem(int index) {
        return articles.get(index);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read articles get the summary color for their title and unread ones get the title color.
        // The comments view shows the read count, not a comment count.
        final Article article = articles.get(position);
        ((ArticleViewHolder)holder).mTvArticleTitle.setText(article.getArticleTitle());
        ((ArticleViewHolder)holder).mTvArticleTitle.setTextColor(article.isReadArticle()? context.getResources().getColor(R.color.article_item_summary_color): context.getResources().getColor(R.color.article_item_article_title));
        ((ArticleViewHolder)holder).mTvArticleSummary.setText(article.getArticleDesc());
        ((ArticleViewHolder)holder).mTvName.setText(article.getAuthorName());
        ((ArticleViewHolder)holder).mTvTime.setText(DateUtils.describeRelativeTime(article.getPostDateStr()));
        ((ArticleViewHolder)holder).mTvPraise.setText(""+article.getPraisedNum());
        ((ArticleViewHolder)holder).mTvComments.setText(""+article.getReadNum());
        // Role "名师" gets the teacher badge and always the school, "学霸" gets the xueba badge and a
        // line chosen by exam type, and any other role gets no badge.
        if ("名师".equals(article.getAuthorRole())) {
            ((ArticleViewHolder)holder).mIvCertificate.setVisibility(View.VISIBLE);
            ((ArticleViewHolder)holder).mIvCertificate.setImageResource(R.drawable.icon_teacher);
            ((ArticleViewHolder)holder).mTvMajor.setVisibility(View.VISIBLE);
            ((ArticleViewHolder)holder).mTvMajor.setText(article.getUserSchool());
        } else if ("学霸".equals(article.getAuthorRole())) {
            ((ArticleViewHolder)holder).mIvCertificate.setVisibility(View.VISIBLE);
            ((ArticleViewHolder)holder).mIvCertificate.setImageResource(R.drawable.icon_xueba);

            // The line depends on the stored user's exam type rather than a field of the article.
            // PHYSICIAN hides it, NECC gives province and school, CET4 and CET6 give the school,
            // and GSEE gives school + " > " + subject. Any other exam type leaves the line visible
            // with no text set.
            if (ExamType.PHYSICIAN.getCode().equals(user.getExamType())) {
                ((ArticleViewHolder)holder).mTvMajor.setVisibility(View.GONE);
            } else {
                ((ArticleViewHolder)holder).mTvMajor.setVisibility(View.VISIBLE);
                if (ExamType.NECC.getCode().equals(user.getExamType())) {
                    ((ArticleViewHolder)holder).mTvMajor.setText("来自 " + article.getUserProvince() + "   就读 "+article.getUserSchool());
                } else if (ExamType.CET4.getCode().equals(user.getExamType())) {
                    ((ArticleViewHolder) holder).mTvMajor.setText(article.getUserSchool());
                } else if (ExamType.CET6.getCode().equals(user.getExamType())) {
                    ((ArticleViewHolder) holder).mTvMajor.setText(article.getUserSchool());
                } else if (ExamType.GSEE.getCode().equals(user.getExamType())) {
                    ((ArticleViewHolder) holder).mTvMajor.setText(article.getUserSchool() + " > " + article.getUserSubject());
                }
            }
        }else {
            ((ArticleViewHolder)holder).mIvCertificate.setVisibility(View.GONE);
            if (ExamType.PHYSICIAN.getCode().equals(user.getExamType())) {
                ((ArticleViewHolder)holder).mTvMajor.setVisibility(View.GONE);
            } else {
                ((ArticleViewHolder)holder).mTvMajor.setVisibility(View.VISIBLE);
                // Without a badge, NECC shows only the province and GSEE shows "目标:" followed by
                // the target school.
                if (ExamType.NECC.getCode().equals(user.getExamType())) {
                    ((ArticleViewHolder)holder).mTvMajor.setText(article.getUserProvince());
                } else if (ExamType.CET4.getCode().equals(user.getExamType())) {
                    ((ArticleViewHolder)holder).mTvMajor.setText(article.getUserSchool());
                } else if (ExamType.CET6.getCode().equals(user.getExamType())) {
                    ((ArticleViewHolder)holder).mTvMajor.setText(article.getUserSchool());
                } else if (ExamType.GSEE.getCode().equals(user.getExamType())) {
                    ((ArticleViewHolder)holder).mTvMajor.setText("目标:"+article.getTargetSchool());
                }
            }
        }

        ((ArticleViewHolder)holder).container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap writes. The SQL update sets readArticle=1 on the row with
                // this articleId, the in-memory flag makes later binds use the read color, and the
                // ReadArticle record keeps the id locally.
                if (!article.isReadArticle()) {
                    new Update(Article.class).set("readArticle=1").where("articleId=?", article.getArticleId()).execute();
                    article.setReadArticle(true);
                    //本地增加到已读列表
                    ReadArticle readArticle = new ReadArticle();
                    readArticle.setArticleId(article.getArticleId());
                    readArticle.save();
                    // Tells the matching fragment, chosen by listType, to redraw its list.
                    if (listType == 1) {
                        ((ArticleListFragment)fragment).refreshList();
                    } else {
                        ((ArticleFragment2)fragment).refreshList();
                    }
                }
                // Opened on every tap, read or not, with the article id and description as extras.
                Intent intent = new Intent(context, ArticleActivity.class);
                intent.putExtra("articleId", article.getArticleId());
                intent.putExtra("articleDesc", article.getArticleDesc());
                // context must be a HomeActivity because of the cast after this launch.
                // overridePendingTransition(0, 0) then turns off the switch animation.
                context.startActivity(intent);
                ((HomeActivity)(context)).overridePendingTransition(0, 0);
                // Tracking follows the launch and uses the same listType split as the refresh.
                if (listType == 1) {
                    EventTracker.trackOpenArticleHotList(context);
                } else {
                    EventTracker.trackOpenArticleRecommendList(context);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int index) {
        // All article rows share one layout.
        return 0;
    }

    /**
     * Views of one article row, filled by ButterKnife.bind through the generated ArticleViewHolder
     * ViewBinder.
     */
    static class ArticleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_article_title) TextView mTvArticleTitle;
        @Bind(R.id.tv_article_summary) TextView mTvArticleSummary;
        @Bind(R.id.tv_name) TextView mTvName;
        @Bind(R.id.iv_certificate) ImageView mIvCertificate;
        @Bind(R.id.tv_major) TextView mTvMajor;
        @Bind(R.id.tv_time) TextView mTvTime;
        @Bind(R.id.tv_praise) TextView mTvPraise;
        @Bind(R.id.tv_comments) TextView mTvComments;
        @Bind(R.id.container) LinearLayout container;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
