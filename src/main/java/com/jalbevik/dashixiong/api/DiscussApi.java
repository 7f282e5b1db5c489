/*
 * Sends the question and answer requests of a discussion feature to a REST server and copies
 * accepted results into the ActiveAndroid database that screens read from. Every public request
 * method goes through the Retrofit proxy built in the constructor. The callback methods first pass
 * the response to handleBaseResponse, then replace or update cached rows and report through the
 * inherited posting helpers. The question-list methods instead return RxJava Observables that save
 * the rows and emit them. Follow and like results also reach optional listeners set beforehand,
 * and loadQuestionDetail chains into loadAnswerList so that the first answer page follows a
 * question's detail.
 */
package com.jalbevik.dashixiong.api;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.google.gson.Gson;
import com.jalbevik.dashixiong.NoMoreDataException;
import com.jalbevik.dashixiong.listener.FollowListener;
import com.jalbevik.dashixiong.listener.AnswerLikeListener;
import com.jalbevik.dashixiong.model.Answer;
import com.jalbevik.dashixiong.model.AnswerDetail;
import com.jalbevik.dashixiong.model.AnswerImage;
import com.jalbevik.dashixiong.model.BaseResponseModel;
import com.jalbevik.dashixiong.model.PageInfo;
import com.jalbevik.dashixiong.model.Question;
import com.jalbevik.dashixiong.model.QuestionDetail;
import com.jalbevik.dashixiong.model.QuestionTag;
import com.jalbevik.dashixiong.model.UserFollowQuestion;
import com.jalbevik.dashixiong.model.request.BaseAnswerRequest;
import com.jalbevik.dashixiong.model.request.BaseQuestionRequest;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * One instance holds one service proxy and at most one follow listener and one like listener, so
 * registering a second listener of the same kind replaces the first.
 */
public class DiscussApi extends BaseApi{

    /**
     * Retrofit proxy created from the inherited restAdapter; every request in this class is sent
     * through it.
     */
    private DiscussService service;
    /**
     * Optional; while it is null, follow and unfollow results only change the cached rows. It
     * receives the code 1 after a follow and 2 after an unfollow.
     */
    private FollowListener followListener;
    /**
     * Optional; while it is null, a successful like only changes the cached counts.
     */
    private AnswerLikeListener answerLikeListener;

    public DiscussApi(){
        // Builds the proxy once per instance so that every method can share it.
        service = restAdapter.create(DiscussService.class);
    }


    /******************************** 问题 ********************************/
    /**
     * 获取问题的TAG
     */
    public void loadQuestionTags(final Map<String,String> params){
        // params must contain studyType, which chooses the cached tag rows to replace. The server
        // returns all tags for that study type as one comma-separated string inside a single
        // QuestionTag.
        service.getQuestionTags(params, new Callback<BaseResponseModel<QuestionTag>>() {
            @Override
            public void success(BaseResponseModel<QuestionTag> questionTagBaseResponseModel, Response response) {
                // In every callback below, nothing is cached or posted unless handleBaseResponse
                // returns true for the response.
                if (handleBaseResponse(response.getUrl(), questionTagBaseResponseModel)) {
                    final String studyType = params.get("studyType");
                    QuestionTag questionTag = questionTagBaseResponseModel.getData();
                    // An empty or null tag string leaves the existing cached tags untouched.
                    if(!TextUtils.isEmpty(questionTag.getQuestionTag())){
                        // Splitting "a,b,c" gives three tag names. Arrays.asList returns a
                        // fixed-size view, which is only iterated here.
                        List<String> tagList = Arrays.asList(questionTag.getQuestionTag().split(","));
                        // The cache is replaced only when checkEmptyAndPostNoData returns false
                        // for the split list; otherwise the old rows stay.
                        if(!checkEmptyAndPostNoData(tagList,response.getUrl())){
                            // The delete runs before the transaction starts and is keyed by the
                            // studyType from the request, while the new rows take studyType from
                            // the server's reply.
                            new Delete().from(QuestionTag.class).where("studyType=?",studyType).execute();
                            // The selected "全部" row and the row for each tag are committed
                            // together; if any save throws, the whole batch rolls back.
                            ActiveAndroid.beginTransaction();
                            try{
                                // A synthetic first row that starts selected, so "a,b" is stored
                                // as three rows: 全部 (selected), a and b, where a and b are
                                // unselected.
                                QuestionTag tag = new QuestionTag();
                                tag.setQuestionTag("全部");
                                tag.setStudyType(questionTag.getStudyType());
                                tag.setWenlikeType(questionTag.getWenlikeType());
                                tag.setSelect(true);
                                tag.save();
                                for(String tagName:tagList){
                                    tag = new QuestionTag();
                                    tag.setSelect(false);
                                    tag.setQuestionTag(tagName);
                                    tag.setWenlikeType(questionTag.getWenlikeType());
                                    tag.setStudyType(questionTag.getStudyType());
                                    tag.save();
                                }
                                // Without this call, endTransaction rolls back every save made in
                                // the block.
                                ActiveAndroid.setTransactionSuccessful();
                            }finally {
                                // Runs in finally so that the transaction is closed even when a
                                // save throws.
                                ActiveAndroid.endTransaction();
                            }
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
     * 提交问题
     */
    public void submitQuestion(BaseQuestionRequest request){
        // Sends the request body and, once it is accepted, shows the server's resultMessage as a
        // toast; nothing is cached.
        service.submitQuestion(request, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if(handleBaseResponse(response.getUrl(),baseResponseModel)){
                    showToast(baseResponseModel.getResultMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    /**
     * 获取问题详情
     */
    public void loadQuestionDetail(final Map<String,String> params){
        // params must contain questionId. The same map is later changed and passed to
        // loadAnswerList, so the caller's map ends up with pageNo and pageSize set.
        service.getQuestionDetail(params, new Callback<BaseResponseModel<QuestionDetail>>() {
            @Override
            public void success(BaseResponseModel<QuestionDetail> detailBaseResponseModel, Response response) {
                if(handleBaseResponse(response.getUrl(),detailBaseResponseModel)) {
                    QuestionDetail detail = detailBaseResponseModel.getData();
                    // A null detail stops here, and the helper is told about the URL; no answers
                    // are requested.
                    if (!checkNullAndPostNoData(detail, response.getUrl())) {
                        String questionId = params.get("questionId");
                        // Deleting before saving keeps a single cached detail row per questionId.
                        new Delete().from(QuestionDetail.class).where("questionId=?",questionId).execute();
                        detail.save();
                        // The detail is posted before the answer request is sent, so observers get
                        // it first.
                        postSuccessWithData(response.getUrl(), detail);
                        // Asks for the first 10 answers. Because pageNo is "1", loadAnswerList
                        // clears the cached answers for this question before saving the new ones.
                        params.put("pageNo","1");
                        params.put("pageSize","10");
                        loadAnswerList(params);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 获取最新问题
     */
    public Observable<List<Question>> getNewQuestionList(final BaseQuestionRequest request){
        // flatMap turns each server reply into a new Observable whose body runs when it is
        // subscribed. The database writes therefore happen on the thread that subscribes, and rows
        // are saved with questionType 1 under the request's tag.
        return service.getNewQuestionList(request)
                .flatMap(new Func1<BaseResponseModel<Void>, Observable<List<Question>>>() {
                    @Override
                    public Observable<List<Question>> call(final BaseResponseModel<Void> model) {
                        return Observable.create(new Observable.OnSubscribe<List<Question>>() {
                            @Override
                            public void call(Subscriber<? super List<Question>> subscriber) {
                                // The reactive call has no Response object, so a null URL is
                                // passed to the helper.
                                if (handleBaseResponse(null, model)) {
                                    List<Question> questionList = model.getQuestionList();
                                    PageInfo pageInfo = model.getPageInfo();
                                    String tag = request.getQuestionTag();
                                    // A blank tag is stored and queried as "全部", so a request with
                                    // no tag and one for "全部" share the same cached rows.
                                    if(TextUtils.isEmpty(tag)) tag = "全部";
                                    if (questionList != null && questionList.size() > 0) {
                                        // getPageNo() must not be null here. Page "1" clears the
                                        // type-1 rows for this tag first, and any other page adds
                                        // to them.
                                        if(request.getPageNo().equals("1")){
                                            new Delete().from(Question.class).where("questionType=? and questionTag=?", 1, tag).execute();
                                        }
                                        ActiveAndroid.beginTransaction();
                                        try{
                                            for (Question question : questionList) {
                                                // The page number comes from the server's pageInfo;
                                                // if it is missing, each question keeps whatever
                                                // pageNo it was parsed with.
                                                if (pageInfo != null) {
                                                    question.setPageNo(pageInfo.getPageNo());
                                                }
                                                question.setQuestionTag(tag);
                                                question.setQuestionType(1);
                                                question.save();
                                            }
                                            ActiveAndroid.setTransactionSuccessful();
                                        }finally {
                                            ActiveAndroid.endTransaction();
                                        }
                                        // Emits the same objects that were just saved, now
                                        // carrying the tag and type.
                                        subscriber.onNext(questionList);
                                        subscriber.onCompleted();
                                    } else {
                                        // An accepted reply with no questions becomes
                                        // NoMoreDataException, so subscribers can tell the end of
                                        // paging apart from a refused reply, which arrives as a
                                        // plain Throwable with the server message.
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
     * 获取精华问题
     */
    public Observable<List<Question>> getBestQuestionList(final BaseQuestionRequest request){
        // Works the same way as getNewQuestionList but uses questionType 2. For example, page "1"
        // with an empty tag clears only the type-2 rows tagged "全部", leaving the rows of the other
        // list types alone.
        return service.getBestQuestionList(request)
                .flatMap(new Func1<BaseResponseModel<Void>, Observable<List<Question>>>() {
                    @Override
                    public Observable<List<Question>> call(final BaseResponseModel<Void> model) {
                        return Observable.create(new Observable.OnSubscribe<List<Question>>() {
                            @Override
                            public void call(Subscriber<? super List<Question>> subscriber) {
                                if (handleBaseResponse(null, model)) {
                                    List<Question> questionList = model.getQuestionList();
                                    PageInfo pageInfo = model.getPageInfo();
                                    String tag = request.getQuestionTag();
                                    if(TextUtils.isEmpty(tag)) tag = "全部";
                                    if (questionList != null && questionList.size() > 0) {
                                        if(request.getPageNo().equals("1")){
                                            new Delete().from(Question.class).where("questionType=? and questionTag=?", 2, tag).execute();
                                        }
                                        ActiveAndroid.beginTransaction();
                                        try{
                                            for (Question question : questionList) {
                                                if (pageInfo != null) {
                                                    question.setPageNo(pageInfo.getPageNo());
                                                }
                                                question.setQuestionTag(tag);
                                                question.setQuestionType(2);
                                                question.save();
                                            }
                                            ActiveAndroid.setTransactionSuccessful();
                                        }finally {
                                            ActiveAndroid.endTransaction();
                                        }
                                        subscriber.onNext(questionList);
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
     * 获取最新动态
     */
    public Observable<List<Question>> getDynamicQuestionList(final BaseQuestionRequest request){
        // Same caching and paging rules with questionType 3, so the three question lists can be
        // cached under the same tag without overwriting each other.
        return service.getDynamicQuestionList(request)
                .flatMap(new Func1<BaseResponseModel<Void>, Observable<List<Question>>>() {
                    @Override
                    public Observable<List<Question>> call(final BaseResponseModel<Void> model) {
                        return Observable.create(new Observable.OnSubscribe<List<Question>>() {
                            @Override
                            public void call(Subscriber<? super List<Question>> subscriber) {
                                if (handleBaseResponse(null, model)) {
                                    List<Question> questionList = model.getQuestionList();
                                    PageInfo pageInfo = model.getPageInfo();
                                    String tag = request.getQuestionTag();
                                    if(TextUtils.isEmpty(tag)) tag = "全部";
                                    if (questionList != null && questionList.size() > 0) {
                                        if(request.getPageNo().equals("1")) {
                                            new Delete().from(Question.class).where("questionType=? and questionTag=?", 3, tag).execute();
                                        }
                                        ActiveAndroid.beginTransaction();
                                        try{
                                            for (Question question : questionList) {
                                                if (pageInfo != null) {
                                                    question.setPageNo(pageInfo.getPageNo());
                                                }
                                                question.setQuestionTag(tag);
                                                question.setQuestionType(3);
                                                question.save();
                                            }
                                            ActiveAndroid.setTransactionSuccessful();
                                        }finally {
                                            ActiveAndroid.endTransaction();
                                        }
                                        subscriber.onNext(questionList);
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
     * 搜索问题
     */
    public Observable<List<Question>> searchQuestion(BaseQuestionRequest request){
        // Search results are never written to the database. They are posted through
        // postSuccessWithData with a null URL and then emitted.
        return service.searchQuestion(request)
                .flatMap(new Func1<BaseResponseModel<Void>, Observable<List<Question>>>() {
                    @Override
                    public Observable<List<Question>> call(final BaseResponseModel<Void> model) {
                        return Observable.create(new Observable.OnSubscribe<List<Question>>() {
                            @Override
                            public void call(Subscriber<? super List<Question>> subscriber) {
                                if (handleBaseResponse(null, model)) {
                                    List<Question> questionList = model.getQuestionList();
                                    if (questionList != null && questionList.size() > 0) {
                                        // Posting happens before onNext, so helper observers see
                                        // results ahead of the subscriber.
                                        postSuccessWithData(null, questionList);
                                        subscriber.onNext(questionList);
                                    } else {
                                        // An accepted search with no hits emits a null list, so
                                        // subscribers must allow null before reading it.
                                        subscriber.onNext(null);
                                    }
                                }
                                // A refused search completes without a value (the search screen handles no error).
                                subscriber.onCompleted();
                            }
                        });
                    }
                });
    }

    /**
     * 关注问题
     */
    public void followQuestion(final Map<String,String> params){
        // params must contain questionId. The listener is told before the cache changes, so a
        // listener that reads the database at once still sees the old follow state.
        service.followQuestion(params,new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(),baseResponseModel)) {
                    if(followListener!=null){
                        followListener.onFollowChanged(1,params.get("questionId"));
                    }
                    // The counter is raised in SQL in both tables, so a cached followNums of 5
                    // becomes 6 on the detail row and on every matching list row alike.
                    new Update(QuestionDetail.class).set("followStatus = 1, followNums = followNums + 1").where("questionId=?", params.get("questionId")).execute();
                    new Update(Question.class).set("followStatus = 1, followNums = followNums + 1").where("questionId=?", params.get("questionId")).execute();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 取消关注
     */
    public void unFollowQuestion(final Map<String,String> params){
        // The reverse of followQuestion: lowers both cached counts, removes the question from the
        // followed-question cache, and only then tells the listener with code 2.
        service.unFollowQuestion(params,new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(),baseResponseModel)) {
                    new Update(QuestionDetail.class).set("followStatus = 0, followNums = followNums - 1").where("questionId=?", params.get("questionId")).execute();
                    new Update(Question.class).set("followStatus = 0, followNums = followNums - 1").where("questionId=?", params.get("questionId")).execute();
                    // Clears every cached UserFollowQuestion row for this question, so a
                    // followed-questions list built from the cache no longer shows it.
                    new Delete().from(UserFollowQuestion.class).where("questionId=?", params.get("questionId")).execute();
                    if(followListener!=null){
                        followListener.onFollowChanged(2,params.get("questionId"));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


    /******************************** 回答 ********************************/
    /**
     * 获取回答列表
     */
    public void loadAnswerList(final Map<String,String> params){
        // params must contain questionId and a pageNo that Integer.parseInt accepts, since each
        // saved answer takes its page number from it. Nothing is posted on success; the results
        // are only written to the cache.
        service.getAnswerList(params,new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if(handleBaseResponse(response.getUrl(),baseResponseModel)) {
                    PageInfo pageInfo = baseResponseModel.getPageInfo();
                    List<Answer> answerList = baseResponseModel.getAnswerList();
                    List<Answer> likeAnswerList = baseResponseModel.getLikeAnswerList();
                    // The request counts as empty only when both the answer list and the
                    // liked-answer list are empty or null; one non-empty list is enough to
                    // continue.
                    if(answerList==null||answerList.size()==0) {
                        if(likeAnswerList==null||likeAnswerList.size()==0){
                            postNoData(response.getUrl());
                            return;
                        }
                    }
                    final String questionId = params.get("questionId");
                    // Page 1 replaces every cached answer for this question and later pages are
                    // added to it. The check reads the server's pageInfo, or the request's pageNo
                    // when there is none, while each saved row takes its pageNo from the request
                    // params below.
                    if (pageInfo != null ? pageInfo.getPageNo()==1 : "1".equals(params.get("pageNo"))) {
                        new Delete().from(Answer.class).where("questionId=?",questionId).execute();
                    }
                    ActiveAndroid.beginTransaction();
                    try{
                        // Liked answers are saved before the ordinary ones, and both are stamped
                        // with the same questionId and pageNo. A request for pageNo "2" adds rows
                        // marked 2 and keeps the page-1 rows.
                        if(likeAnswerList!=null && likeAnswerList.size()>0){
                            for(Answer answer:likeAnswerList){
                                // The value returned by toFullImageUrl replaces the icon before
                                // saving, so the cache holds the converted form.
                                answer.setUserIcon(toFullImageUrl(answer.getUserIcon()));
                                answer.setQuestionId(params.get("questionId"));
                                answer.setPageNo(Integer.parseInt(params.get("pageNo")));
                                answer.save();
                            }
                        }
                        if(answerList!=null && answerList.size()>0){
                            for(Answer answer:answerList){
                                answer.setUserIcon(toFullImageUrl(answer.getUserIcon()));
                                answer.setQuestionId(params.get("questionId"));
                                answer.setPageNo(Integer.parseInt(params.get("pageNo")));
                                answer.save();
                            }
                        }
                        ActiveAndroid.setTransactionSuccessful();
                    }finally {
                        ActiveAndroid.endTransaction();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


    /**
     * 回答问题
     */
    public void submitAnswer(BaseAnswerRequest request){
        // Like submitQuestion, this only shows the accepted resultMessage as a toast and does not
        // touch the cache.
        service.submitAnswer(request,new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if(handleBaseResponse(response.getUrl(),baseResponseModel)) {
                    showToast(baseResponseModel.getResultMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 上传回答图片
     */
    public void uploadAnswerImg(TypedString sessionId, TypedFile imgFile,final String imageName){
        // Uploads sessionId and the image as two multipart parts. imageName is not sent; it is
        // attached to the returned AnswerImage before posting, and nothing is cached.
        service.uploadAnswerImg(sessionId,imgFile, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if(handleBaseResponse(response.getUrl(),baseResponseModel)) {
                    AnswerImage answerImage = baseResponseModel.getAnswerImg();
                    answerImage.setImageName(imageName);
                    postSuccessWithData(response.getUrl(),answerImage);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setFollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setAnswerLikeListener(AnswerLikeListener answerLikeListener) {
        this.answerLikeListener = answerLikeListener;
    }

    /**
     * 获取回答详情
     */
    public void loadAnswerDetail(final Map<String,String> params){
        // params must contain answerId, and at most one detail row per answerId is kept. A null
        // detail is silently ignored; no no-data signal is posted, unlike loadQuestionDetail.
        service.getAnswerDetail(params,new Callback<BaseResponseModel<AnswerDetail>>() {
            @Override
            public void success(BaseResponseModel<AnswerDetail> answerDetailBaseResponseModel, Response response) {
                if(handleBaseResponse(response.getUrl(),answerDetailBaseResponseModel)){
                    AnswerDetail detail = answerDetailBaseResponseModel.getData();
                    if(detail!=null) {
                        String answerId = params.get("answerId");
                        new Delete().from(AnswerDetail.class).where("answerId=?", answerId).execute();
                        // The image URL list is stored as a JSON string in imgJson, so a list of
                        // two URLs is saved as a two-element JSON array in one column.
                        detail.setImgJson(new Gson().toJson(detail.getImgUrls()));
                        detail.setUserIcon(toFullImageUrl(detail.getUserIcon()));
                        // The share URL goes through the same toFullImageUrl conversion as the
                        // icon.
                        detail.setShareUrl(toFullImageUrl(detail.getShareUrl()));
                        detail.save();
                        postSuccessWithData(response.getUrl(), detail);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 赞回答
     */
    public void likeAnswer(final Map<String,String> params){
        // params must contain answerId. The cached Answer and AnswerDetail rows are both raised,
        // so a likeNums of 3 becomes 4 in each table; this class has no way to undo a like.
        service.likeAnswer(params,new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(),baseResponseModel)) {
                    if(answerLikeListener!=null){
                        // After a like, answerLikeListener receives the liked answerId.
                        answerLikeListener.onAnswerLiked(params.get("answerId"));
                    }
                    new Update(Answer.class).set("likeStatus = 1, likeNums = likeNums + 1").where("answerId=?", params.get("answerId")).execute();
                    new Update(AnswerDetail.class).set("likeStatus = 1, likeNums = likeNums + 1").where("answerId=?", params.get("answerId")).execute();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 收藏回答
     */
    public void collectAnswer(Map<String,String> params){
        // Only the AnswerDetail row is marked as collected (collectStatus 1); Answer list rows
        // have no collect flag written here.
        service.collectAnswer(params,new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(),baseResponseModel)) {
                    new Update(AnswerDetail.class).set("collectStatus = 1").where("answerId=?", params.get("answerId")).execute();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * 取消收藏回答
     */
    public void cancelCollectAnswer(Map<String,String> params){
        // Resets collectStatus to 0 on the cached detail row; as with collecting, Answer list rows
        // are left unchanged.
        service.cancelCollectAnswer(params,new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(),baseResponseModel)) {
                    new Update(AnswerDetail.class).set("collectStatus = 0").where("answerId=?", params.get("answerId")).execute();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    public interface DiscussService{
        /**
         * 获取问题的TAG
         */
        @GET("/talkman/question/getQuestionTags")
        void getQuestionTags(@QueryMap Map<String,String> params, Callback<BaseResponseModel<QuestionTag>> callback);

        /**
         * 提交问题
         */
        @POST("/talkman/question/submitQuestion")
        void submitQuestion(@Body BaseQuestionRequest request,Callback<BaseResponseModel> callback);

        /**
         * 获取问题详情
         */
        @GET("/talkman/question/getQuestionDetail")
        void getQuestionDetail(@QueryMap Map<String,String> params,Callback<BaseResponseModel<QuestionDetail>> callback);

        /**
         * 获取精华问题
         */
        @POST("/talkman/question/getBestQuestionList")
        Observable<BaseResponseModel<Void>> getBestQuestionList(@Body BaseQuestionRequest request);

        /**
         * 获取最新问题
         */
        @POST("/talkman/question/getNewQuestionList")
        Observable<BaseResponseModel<Void>> getNewQuestionList(@Body BaseQuestionRequest request);

        /**
         * 获取动态问题
         */
        @POST("/talkman/question/getDynamicQuestionList")
        Observable<BaseResponseModel<Void>> getDynamicQuestionList(@Body BaseQuestionRequest request);

        /**
         * 搜索问题
         */
        @POST("/talkman/question/searchQuestion")
        Observable<BaseResponseModel<Void>> searchQuestion(@Body BaseQuestionRequest request);

        /**
         * 关注问题
         */
        @GET("/talkman/question/followQuestion")
        void followQuestion(@QueryMap Map<String,String> params,Callback<BaseResponseModel> callback);

        /**
         * 取消关注
         */
        @GET("/talkman/question/unFollowQuestion")
        void unFollowQuestion(@QueryMap Map<String,String> params,Callback<BaseResponseModel> callback);

        /**
         * Uses the plain BaseResponseModel because the reply is read through answerList,
         * likeAnswerList and pageInfo rather than through getData.
         */
        @GET("/talkman/answer/getAnswerList")
        void getAnswerList(@QueryMap Map<String,String> params,Callback<BaseResponseModel> callback);

        /**
         * 提交回答
         */
        @POST("/talkman/answer/submitAnswer")
        void submitAnswer(@Body BaseAnswerRequest request,Callback<BaseResponseModel> callback);

        /**
         * 赞回答
         */
        @GET("/talkman/answer/likeAnswer")
        void likeAnswer(@QueryMap Map<String,String> params,Callback<BaseResponseModel> callback);

        /**
         * 获取回答详情
         */
        @GET("/talkman/answer/getAnswerDetail")
        void getAnswerDetail(@QueryMap Map<String,String> params,Callback<BaseResponseModel<AnswerDetail>> callback);

        /**
         * Sends the params map as query parameters; only the returned result status is used.
         */
        @GET("/talkman/collect/collectAnswer")
        void collectAnswer(@QueryMap Map<String,String> params,Callback<BaseResponseModel> callback);

        /**
         * Sends the same params map as collectAnswer to undo a collect; only the result status is
         * used.
         */
        @GET("/talkman/collect/cancelCollectAnswer")
        void cancelCollectAnswer(@QueryMap Map<String,String> params,Callback<BaseResponseModel> callback);
        /**
         * 上传回答图片
         */
        @Multipart
        @POST("/talkman/answer/uploadAnswerImg")
        void uploadAnswerImg(@Part("sessionId") TypedString sessionId, @Part("imgFile") TypedFile imgFile,Callback<BaseResponseModel> callback);

    }

}
