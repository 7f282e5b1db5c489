/*
 * Talks to the user-center endpoints. It changes the signed-in user's nickname and avatar through
 * callbacks, and loads a user's questions, follow questions, answers, answer collections and
 * profile as Observables. Each list method runs the same chain: the Retrofit Observable emits a
 * response model, and flatMap checks it with a BaseApi handle* method, clears that user's cached
 * rows on page 1, saves the new page in one ActiveAndroid transaction with userId and pageNo set,
 * then emits it. Nickname and avatar changes update the shared user object and broadcast it on the
 * bus.
 */
package com.jalbevik.dashixiong.api;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.jalbevik.dashixiong.NoMoreDataException;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.model.BaseResponseModel;
import com.jalbevik.dashixiong.model.CollectAnswer;
import com.jalbevik.dashixiong.model.FollowReponse;
import com.jalbevik.dashixiong.model.PageInfo;
import com.jalbevik.dashixiong.model.ResponseModel;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.model.UserAnswer;
import com.jalbevik.dashixiong.model.UserFollowQuestion;
import com.jalbevik.dashixiong.model.UserQuestion;
import com.jalbevik.dashixiong.model.request.UserRequest;
import com.jalbevik.dashixiong.utils.DeviceInfo;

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
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class UserCenterApi extends BaseApi {

    /**
     * Created from the inherited RestAdapter, so its calls share BaseApi's single executor and
     * error handler.
     */
    private UserCenterService userCenterService;

    public UserCenterApi() {
        userCenterService = restAdapter.create(UserCenterService.class);
    }

    /**
     * On success the nickname returned by the server, not the requested one, is copied into the
     * shared user. The bus event is posted before the database update runs.
     */
    public void updateNickname(UserRequest request) {
        userCenterService.changeNickname(request, new Callback<BaseResponseModel<User>>() {
            @Override
            public void success(BaseResponseModel<User> userModel, Response response) {
                // The response URL tags the posted Result, so listeners can tell which request
                // finished.
                if (handleBaseResponse(response.getUrl(), userModel)) {
                    User change = userModel.getData();
                    user.setNickName(change.getNickName());
                    postUserUpdate();
                    // Persists the new nickname in the local User table after listeners have been
                    // notified.
                    new Update(User.class).set("nickName=?", user.getNickName()).execute();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    public void updateAvatar(TypedString sessionId, TypedFile avatar) {
        userCenterService.changeAvatar(sessionId, avatar, new Callback<BaseResponseModel<User>>() {
            @Override
            public void success(BaseResponseModel<User> userModel, Response response) {
                if (handleBaseResponse(response.getUrl(), userModel)) {
                    User change = userModel.getData();
                    // The server returns a relative path, which is prefixed with BASE_URL and a
                    // slash; for example upload/a.jpg becomes BASE_URL/upload/a.jpg.
                    user.setAvatar(ApiUrl.BASE_URL + "/" + change.getAvatar());
                    postUserUpdate();
                    new Update(User.class).set("avatar=?", user.getAvatar()).execute();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }

    /**
     * params must contain userId; the page number comes from the response's PageInfo rather than
     * from params.
     */
    public Observable<List<UserQuestion>> getMyQuestions(final Map<String, String> params) {
        return userCenterService.getMyQuestionList(params).flatMap(new Func1<ResponseModel, Observable<List<UserQuestion>>>() {
            @Override public Observable<List<UserQuestion>> call(final ResponseModel model) {
                return Observable.create(new Observable.OnSubscribe<List<UserQuestion>>() {
                    @Override public void call(Subscriber<? super List<UserQuestion>> subscriber) {
                        // A null URL means the posted Result is tagged with BASE_URL. A failed
                        // check sends the server message to onError, and an empty list sends
                        // NoMoreDataException after SUCCESS was already posted.
                        if (handleResponse(null, model)) {
                            List<UserQuestion> questions = model.getQuestionList();
                            PageInfo pageInfo = model.getPageInfo();
                            // The userId from params, not from the reply, keys both the page-1
                            // delete and the saved rows, so callers must pass the id whose list
                            // they show.
                            String userId = params.get("userId");
                            if (questions != null && questions.size() > 0) {
                                // Page 1 replaces that user's cached questions; later pages are
                                // added alongside, each row tagged with its own page number.
                                if (pageInfo != null && pageInfo.getPageNo() == 1) {
                                    new Delete().from(UserQuestion.class).where("userId=?", userId).execute();
                                }
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (UserQuestion question : questions) {
                                        question.setPageNo(pageInfo.getPageNo());
                                        question.setUserId(userId);
                                        question.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                                // Emitted only after the transaction ends, so a subscriber that
                                // reads the cache sees the saved page.
                                subscriber.onNext(questions);
                                subscriber.onCompleted();
                            } else subscriber.onError(new NoMoreDataException());
                        } else subscriber.onError(new Throwable(model.getResultMessage()));
                    }
                });
            }
        });
    }


    /**
     * Same flow as getMyQuestions, but the reply is a FollowReponse checked with
     * handleFollowResponse, and rows go to the UserFollowQuestion table.
     */
    public Observable<List<UserFollowQuestion>> getMyFollowQuestions(final Map<String, String> params) {
        return userCenterService.getMyFollowQuestionList(params).flatMap(new Func1<FollowReponse, Observable<List<UserFollowQuestion>>>() {
            @Override public Observable<List<UserFollowQuestion>> call(final FollowReponse reponse) {
                return Observable.create(new Observable.OnSubscribe<List<UserFollowQuestion>>() {
                    @Override public void call(Subscriber<? super List<UserFollowQuestion>> subscriber) {
                        if (handleFollowResponse(null, reponse)) {
                            List<UserFollowQuestion> questions = reponse.getQuestionList();
                            PageInfo pageInfo = reponse.getPageInfo();
                            String userId = params.get("userId");
                            if (questions != null && questions.size() > 0) {
                                if (pageInfo != null && pageInfo.getPageNo() == 1) {
                                    new Delete().from(UserFollowQuestion.class).where("userId=?", userId).execute();
                                }
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (UserFollowQuestion question : questions) {
                                        question.setUserId(userId);
                                        question.setPageNo(pageInfo.getPageNo());
                                        question.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                                subscriber.onNext(questions);
                                subscriber.onCompleted();
                            } else subscriber.onError(new NoMoreDataException());
                        } else subscriber.onError(new Throwable(reponse.getResultMessage()));
                    }
                });
            }
        });
    }

    /**
     * Same flow for answers; here the page-1 check reads PageInfo without a null guard, so the
     * response must include PageInfo whenever it returns answers.
     */
    public Observable<List<UserAnswer>> getMyAnswers(final Map<String, String> params) {
        return userCenterService.getMyAnswerList(params).flatMap(new Func1<ResponseModel, Observable<List<UserAnswer>>>() {
            @Override public Observable<List<UserAnswer>> call(final ResponseModel model) {
                return Observable.create(new Observable.OnSubscribe<List<UserAnswer>>() {
                    @Override public void call(Subscriber<? super List<UserAnswer>> subscriber) {
                        if (handleResponse(null, model)) {
                            String userId = params.get("userId");
                            List<UserAnswer> answers = model.getAnswerList();
                            PageInfo pageInfo = model.getPageInfo();
                            // size() != 0 is the same empty test that the other list methods write
                            // as size() > 0.
                            if (answers != null && answers.size() != 0) {
                                if (pageInfo.getPageNo() == 1) {
                                    new Delete().from(UserAnswer.class).where("userId=?", userId).execute();
                                }
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (UserAnswer answer : answers) {
                                        answer.setUserId(userId);
                                        answer.setPageNo(pageInfo.getPageNo());
                                        answer.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                                subscriber.onNext(answers);
                                subscriber.onCompleted();
                            } else subscriber.onError(new NoMoreDataException());
                        } else subscriber.onError(new Throwable(model.getResultMessage()));
                    }
                });
            }
        });
    }


    /**
     * Loads one user's profile, rewrites coded fields into display values, emits the user, then
     * writes it to the local User table before completing.
     */
    public Observable<User> getUserInfo(final String userId) {
        return userCenterService.getUserInfo(userId).flatMap(new Func1<BaseResponseModel<User>, Observable<User>>() {
            @Override public Observable<User> call(final BaseResponseModel<User> response) {
                return Observable.create(new Observable.OnSubscribe<User>() {
                    @Override public void call(Subscriber<? super User> subscriber) {
                        // Tags the posted Result with BASE_URL explicitly, the same value a null
                        // URL would give.
                        if (handleBaseResponse(ApiUrl.BASE_URL, response)) {
                            User userInfo = response.getData();
                            // Only a non-empty avatar is prefixed, so an empty value stays empty.
                            if (!TextUtils.isEmpty(userInfo.getAvatar())) userInfo.setAvatar(ApiUrl.BASE_URL + "/" + userInfo.getAvatar());
                            // An exam type code of 0 is cleared to an empty string; any other code
                            // gets its display name from ExamType.
                            if ("0".equals(userInfo.getExamType()))
                                userInfo.setExamType("");
                            else
                                userInfo.setExamTypeName(ExamType.getNameByCode(userInfo.getExamType()));
                            // Province arrives as a 1-based numeric code that indexes
                            // DeviceInfo.provinceNames; for example 3 becomes provinceNames[2].
                            if (!TextUtils.isEmpty(userInfo.getProvince())) userInfo.setProvince(DeviceInfo.provinceNames[Integer.parseInt(userInfo.getProvince()) - 1]);
                            // Codes 1 and 2 are replaced with their display labels; other values
                            // are kept as received.
                            if (!TextUtils.isEmpty(userInfo.getWenli())) {
                                if ("1".equals(userInfo.getWenli())) {
                                    userInfo.setWenli("文科");
                                } else if ("2".equals(userInfo.getWenli())) {
                                    userInfo.setWenli("理科");
                                }
                            }
                            // The subscriber gets the user before the database write, so onNext
                            // observers run ahead of the cache update.
                            if (userInfo != null) subscriber.onNext(userInfo);
                            // When the returned id matches the requested one, only the four count
                            // columns of that cached row are updated. Otherwise the rows stored
                            // under the requested id are deleted and the returned user is saved
                            // with its rewritten display fields.
                            if (userId.equals(userInfo.getUserId())) {
                                new Update(User.class).set("followNums=?,questionNums=?,answerNums=?,collectNums=?",
                                        userInfo.getFollowNums(), userInfo.getQuestionNums(), userInfo.getAnswerNums(), userInfo.getCollectNums()).where("userId=?", userId).execute();
                            } else {
                                new Delete().from(User.class).where("userId=?", userId).execute();
                                userInfo.save();
                            }
                            subscriber.onCompleted();
                        } else subscriber.onError(new Throwable(response.getResultMessage()));
                    }
                });
            }
        });
    }

    /**
     * Same paging and caching flow for collected answers; the list and PageInfo arrive inside a
     * BaseResponseModel<Void>, and rows go to the CollectAnswer table.
     */
    public Observable<List<CollectAnswer>> getAnswerCollections(final Map<String, String> params) {
        return userCenterService.getAnswerCollectionList(params).flatMap(new Func1<BaseResponseModel<Void>, Observable<List<CollectAnswer>>>() {
            @Override public Observable<List<CollectAnswer>> call(final BaseResponseModel<Void> model) {
                return Observable.create(new Observable.OnSubscribe<List<CollectAnswer>>() {
                    @Override public void call(Subscriber<? super List<CollectAnswer>> subscriber) {
                        if (handleBaseResponse(null, model)) {
                            String userId = params.get("userId");
                            PageInfo pageInfo = model.getPageInfo();
                            List<CollectAnswer> answers = model.getAnswerCollectList();
                            if (answers != null && answers.size() > 0) {
                                if (pageInfo != null && pageInfo.getPageNo() == 1) {
                                    new Delete().from(CollectAnswer.class).where("userId=?", userId).execute();
                                }
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (CollectAnswer answer : answers) {
                                        answer.setUserId(userId);
                                        answer.setPageNo(pageInfo.getPageNo());
                                        answer.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                                subscriber.onNext(answers);
                                subscriber.onCompleted();
                            } else subscriber.onError(new NoMoreDataException());
                        } else subscriber.onError(new Throwable(model.getResultMessage()));
                    }
                });
            }
        });
    }

    /**
     * Endpoint paths are relative to BASE_URL. Callback methods deliver on the shared executor
     * thread, and Observable methods emit the raw response model for the flatMap chains above.
     */
    public interface UserCenterService {

        /**
         * The adapter's converter serializes the UserRequest as the request body.
         */
        @POST("/user/updateUserNickName")
        void changeNickname(@Body UserRequest request, Callback<BaseResponseModel<User>> callback);

        /**
         * Sent as a multipart request with the parts named sessionId and avatarFile.
         */
        @Multipart
        @POST("/user/updateUserAvatar")
        void changeAvatar(@Part("sessionId") TypedString sessionId, @Part("avatarFile") TypedFile file, Callback<BaseResponseModel<User>> callback);

        // 得到我的提问
        @GET("/talkman/question/getMyQuestionList")
        Observable<ResponseModel> getMyQuestionList(@QueryMap Map<String, String> params);

        // 得到我的追问
        @GET("/talkman/question/getMyFollowQuestionList")
        Observable<FollowReponse> getMyFollowQuestionList(@QueryMap Map<String, String> params);

        // 得到我的回答
        @GET("/talkman/answer/getMyAnswerList")
        Observable<ResponseModel> getMyAnswerList(@QueryMap Map<String, String> params);

        // 得到用户信息
        @GET("/user/getUserInfo")
        Observable<BaseResponseModel<User>> getUserInfo(@Query("userId") String userId);

        // 获取用户回答(的)收藏列表
        @GET("/talkman/collect/getAnswerCollectionList")
        Observable<BaseResponseModel<Void>> getAnswerCollectionList(@QueryMap Map<String, String> params);

    }
}
