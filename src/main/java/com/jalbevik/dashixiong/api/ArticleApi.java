/*
 * Calls the article endpoints and mirrors their results into the local ActiveAndroid tables. The
 * recommend and hot lists are returned as Rx observables; on page 1 they clear the cached rows of
 * their articleType before saveArticles writes the new page. The other calls use Retrofit
 * callbacks that check the response with handleBaseResponse, then update Article, ArticleDetial or
 * Comment rows and report through postSuccessWithData or the bus via handler. getArticleDetail
 * chains into getArticleComments after the detail is saved.
 */
package com.jalbevik.dashixiong.api;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.jalbevik.dashixiong.NoMoreDataException;
import com.jalbevik.dashixiong.data.LikeCountHolder;
import com.jalbevik.dashixiong.model.Article;
import com.jalbevik.dashixiong.model.ArticleDetial;
import com.jalbevik.dashixiong.model.BaseResponseModel;
import com.jalbevik.dashixiong.model.Comment;
import com.jalbevik.dashixiong.model.PageInfo;
import com.jalbevik.dashixiong.model.ReadArticle;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.model.request.ArticleListRequest;
import com.jalbevik.dashixiong.model.request.LikeRequest;
import com.jalbevik.dashixiong.model.request.PublishCommentRequest;
import com.jalbevik.dashixiong.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

import rx.functions.Func1;
import rx.Subscriber;

public class ArticleApi extends BaseApi {

    private ArticleService service = ApiFactory.create(ArticleService.class);

    /**
     * params must hold "pageNo" and "examType". pageNo is compared with equals, so a missing key
     * throws a NullPointerException. examType is stored on every saved article.
     */
    public rx.Observable<List<Article>> getRecommendArticles(final Map<String, String> params) {
        return service.getRecommandArticle(params).flatMap(new Func1<BaseResponseModel<Void>, rx.Observable<List<Article>>>() {

            @Override
            public rx.Observable<List<Article>> call(final BaseResponseModel<Void> model) {

                // Wrapping the response in a new observable lets a bad status or an empty page
                // reach the subscriber as onError rather than as an empty list.
                return rx.Observable.create(new rx.Observable.OnSubscribe<List<Article>>() {

                    @Override
                    public void call(Subscriber<? super List<Article>> subscriber) {

                        if (handleBaseResponse(null, model)) {
                            List<Article> articleList = model.getArticleList();
                            List<Article> topList = model.getTopList();
                            List<Article> recommendList = model.getRecommendList();

                            // The merged order is top, then recommended, then regular articles,
                            // with null parts skipped. For example, 1 top + 2 recommended + 10
                            // regular gives 13 rows, with the top article at index 0.
                            List<Article> allList = new ArrayList<Article>();
                            if (topList != null) {
                                allList.addAll(topList);
                            }
                            if (recommendList != null) {
                                allList.addAll(recommendList);
                            }
                            if (articleList != null) {
                                allList.addAll(articleList);
                            }

                            if (allList.size() > 0) {

                                // Only the exact string "1" clears the cached type-1 rows, so
                                // later pages append to what page 1 stored.
                                if (params.get("pageNo").equals("1")) {
                                    new Delete().from(Article.class).where("articleType=1").execute();
                                }
                                saveArticles(allList, 1, params.get("examType"));
                                subscriber.onNext(allList);
                                subscriber.onCompleted();
                            } else {
                                // An empty merged list gives NoMoreDataException, which is
                                // distinct from the plain Throwable carrying the server message in
                                // the failed-status branch.
                                subscriber.onError(new NoMoreDataException());
                            }
                        } else {
                            subscriber.onError(new Throwable(model.getResultMessage()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the matching posts under the request URL. When checkEmptyAndPostNoData reports the
     * list as empty, a toast is shown instead. Nothing is cached locally.
     */
    public void searchArticles(ArticleListRequest request) {
        service.searchArticle(request, new Callback<BaseResponseModel>() {

            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(), baseResponseModel)) {
                    if (!checkEmptyAndPostNoData(baseResponseModel.getPostsList(), response.getUrl())) {
                        postSuccessWithData(response.getUrl(), baseResponseModel.getPostsList());
                    } else {
                        showToast("暂未收录相关内容,我们会尽快为你提供");
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Once the server accepts the like, both cached copies of the count go up by one: the list row
     * in Article and the detail row in ArticleDetial. The detail row is also marked with
     * userPriseStatus=1.
     */
    public void publishLike(final LikeRequest request) {
        service.publishLike(request, new Callback<BaseResponseModel>() {

            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(), baseResponseModel)) {

                    Article article = new Select().from(Article.class).where("articleId=?", request.getArticleId()).executeSingle();
                    if (article != null) {

                        new Update(Article.class).set("praisedNum=?", article.getPraisedNum() + 1)
                                .where("articleId=?", request.getArticleId()).execute();
                    }
                    final ArticleDetial detial = new Select().from(ArticleDetial.class).where("articleId=?", request.getArticleId())
                            .executeSingle();
                    if (detial != null) {
                        new Update(ArticleDetial.class).set("praisedNum=?,userPriseStatus=1", detial.getPraisedNum() + 1)
                                .where("articleId=?", request.getArticleId())
                                .execute();
                        // detial holds the value read before the update, so getPraisedNum()+1
                        // equals the stored count. For example, a count of 4 is stored as 5 and
                        // posted as LikeCountHolder(5). Posting through handler delivers the bus
                        // event on the handler's thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                bus.post(new LikeCountHolder(detial.getPraisedNum() + 1));
                            }
                        });
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Only after the server accepts the comment is a local Comment built, from the request text,
     * the author's profile fields and the current time, and saved. No event is posted, so screens
     * see the comment only when they read the Comment table again.
     */
    public void publishComment(final PublishCommentRequest request, final User user, final String parentUserName) {
        service.publishComment(request, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(), baseResponseModel)) {
                    Comment comment = new Comment();
                    comment.setCommentContent(request.getCommentContent());
                    comment.setArticleId(request.getArticleId());
                    comment.setCommentAuthorName(user.getNickName());
                    comment.setCommentParentUserName(parentUserName);
                    comment.setCommentAuthorRole(user.getUserType());
                    comment.setTargetSchool(user.getTargetCollegeName());
                    comment.setTargetSubject(user.getTargetMajor());
                    comment.setUserSchool(user.getCollegeName());
                    comment.setUserSubject(user.getMajor());
                    comment.setUserProvince(user.getProvince());
                    comment.setCreateTime(DateUtils.currentDateTime());
                    comment.setUserId(user.getUserId());
                    comment.setUserIcon(user.getAvatar());
                    comment.save();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Works like getRecommendArticles, but uses only articleList and caches the rows as
     * articleType 2, clearing that type on page 1.
     */
    public rx.Observable<List<Article>> getHotArticles(final Map<String, String> params) {
        return service.getHotArticle(params).flatMap(new Func1<BaseResponseModel<Void>, rx.Observable<List<Article>>>() {

            @Override
            public rx.Observable<List<Article>> call(final BaseResponseModel<Void> model) {

                return rx.Observable.create(new rx.Observable.OnSubscribe<List<Article>>() {

                    @Override
                    public void call(Subscriber<? super List<Article>> subscriber) {
                        if (handleBaseResponse(null, model)) {
                            List<Article> articleList = model.getArticleList();

                            if (articleList != null && articleList.size() > 0) {

                                if (params.get("pageNo").equals("1")) {
                                    new Delete().from(Article.class).where("articleType=2").execute();
                                }
                                saveArticles(articleList, 2, params.get("examType"));
                                subscriber.onNext(articleList);
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new NoMoreDataException());
                            }
                        } else {
                            subscriber.onError(new Throwable(model.getResultMessage()));
                        }
                    }
                });

            }
        });
    }

    /**
     * Unlike searchArticles, the post list is posted even when it is empty. The toast appears only
     * when handleBaseResponse rejects the response.
     */
    public void searchArticlesByTag(ArticleListRequest request) {
        service.searchArticleByTag(request, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(), baseResponseModel)) {
                    postSuccessWithData(response.getUrl(), baseResponseModel.getPostsList());
                } else {
                    showToast("没有相关文章");
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Only sessionId and articleId go into the detail query. The caller's map keeps its other
     * keys, such as pageNo, for the comment request that follows.
     */
    public void getArticleDetail(final Map<String, String> params) {

        final Map<String, String> query = new HashMap<String, String>();
        query.put("sessionId", params.get("sessionId"));
        query.put("articleId", params.get("articleId"));

        service.getArticleDetial(query, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(), baseResponseModel)) {
                    ArticleDetial detial = baseResponseModel.getDetail();
                    if (detial != null) {
                        // The old row is deleted before saving, so each articleId keeps at most
                        // one cached detail.
                        new Delete().from(ArticleDetial.class).where("articleId=?", query.get("articleId")).execute();
                        // Lists are flattened with toString into string columns. cssUrl and tags
                        // must be non-null here, while imgs may be absent.
                        detial.setCssUrlStr(detial.getCssUrl().toString());
                        detial.setTagsStr(detial.getTags().toString());
                        if (detial.getImgs() != null) {
                            detial.setImagsStr(detial.getImgs().toString());
                        }

                        // A relative icon path gets ApiUrl.ICON_URL prepended. Empty values and
                        // absolute http/https URLs are kept as they are. For example, "a/b.png"
                        // becomes ICON_URL + "a/b.png".
                        if (!TextUtils.isEmpty(detial.getUserIcon()) && !detial.getUserIcon().startsWith("http://") && !detial.getUserIcon().startsWith("https://")) {
                            detial.setUserIcon(ApiUrl.ICON_URL + detial.getUserIcon());
                        }
                        detial.save();

                        postSuccessWithData(response.getUrl(), detial);
                        // This mutates the caller's map. The remaining entries, which must include
                        // pageNo and articleId, become the comment query, so comments load only
                        // after a detail was saved.
                        params.remove("sessionId");
                        getArticleComments(params);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Caches one page of an article's comments. Page "1" replaces that article's cached comments.
     * Every saved comment records the page number and page count from pageInfo, which must be
     * present whenever the list is non-empty.
     */
    public void getArticleComments(final Map<String, String> params) {

        service.getArticleComment(params, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(), baseResponseModel)) {
                    List<Comment> commentList = baseResponseModel.getCommentList();
                    PageInfo pageInfo = baseResponseModel.getPageInfo();
                    if (!checkEmptyAndPostNoData(commentList, response.getUrl())) {
                        if (params.get("pageNo").equals("1")) {
                            new Delete().from(Comment.class).where("articleId=?", params.get("articleId")).execute();
                        }
                        // Saving the whole page in one transaction means a save that throws skips
                        // setTransactionSuccessful. endTransaction in finally then ends it without
                        // committing the page.
                        ActiveAndroid.beginTransaction();
                        try {
                            for (Comment comment : commentList) {
                                comment.setPageNo(pageInfo.getPageNo());
                                comment.setPageCount(pageInfo.getPageCount());

                                // Relative icon paths are prefixed as in getArticleDetail, so
                                // cached comments always hold absolute or empty icon values.
                                if (!TextUtils.isEmpty(comment.getUserIcon()) && !comment.getUserIcon().startsWith("http://") && !comment.getUserIcon().startsWith("https://")) {
                                    comment.setUserIcon(ApiUrl.ICON_URL + comment.getUserIcon());
                                }
                                comment.save();
                            }

                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


    /**
     * Tags each article with articleType (1 for recommend, 2 for hot) and the given examType. Each
     * article is marked read when a ReadArticle row exists for its id, so read state survives a
     * refresh. This runs one lookup query per article inside the transaction.
     */
    private void saveArticles(List<Article> articleList, int articleType, String examType) {
        ActiveAndroid.beginTransaction();
        try {

            for (Article article : articleList) {
                article.setArticleType(articleType);

                ReadArticle readArticle = new Select().from(ReadArticle.class).where("articleId=?", article.getArticleId()).executeSingle();
                if (readArticle != null) {
                    article.setReadArticle(true);
                } else {
                    article.setReadArticle(false);
                }

                article.setExamType(examType);
                article.save();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


    /**
     * Retrofit interface with relative paths. Methods taking a Callback run asynchronously and
     * report to it, and the Observable-returning ones back the Rx list methods above.
     */
    private interface ArticleService {

        @POST("/article/getPostsByKeyWords")
        void searchArticle(@Body ArticleListRequest map, Callback<BaseResponseModel> callback);

        @GET("/article/getRecommendList")
        rx.Observable<BaseResponseModel<Void>> getRecommandArticle(@QueryMap Map<String, String> map);

        @GET("/article/getHotList")
        rx.Observable<BaseResponseModel<Void>> getHotArticle(@QueryMap Map<String, String> map);

        @GET("/article/getArticleComments")
        void getArticleComment(@QueryMap Map<String, String> map, Callback<BaseResponseModel> callback);

        @POST("/article/publishComment")
        void publishComment(@Body PublishCommentRequest request, Callback<BaseResponseModel> callback);

        @POST("/article/publishLike")
        void publishLike(@Body LikeRequest request, Callback<BaseResponseModel> callback);

        @GET("/article/getArticleDetail")
        void getArticleDetial(@QueryMap Map<String, String> map, Callback<BaseResponseModel> callback);

        @POST("/article/getPostsByTag")
        void searchArticleByTag(@Body ArticleListRequest request, Callback<BaseResponseModel> callback);
    }
}
