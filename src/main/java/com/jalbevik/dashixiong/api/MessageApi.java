/*
 * Fetches the user's general and question-related messages as Observables, caching each page in
 * the local ActiveAndroid Message table; it also hides a message on the server and locally. Both
 * fetch methods follow the same chain: Retrofit emits the response, and flatMap checks it through
 * handleBaseResponse, saves the list inside a transaction and then emits it. The two lists share
 * one table and are told apart by the isQuestionMsg column, which the question path sets on each
 * row before saving.
 */
package com.jalbevik.dashixiong.api;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.jalbevik.dashixiong.NoMoreDataException;
import com.jalbevik.dashixiong.data.BooleanHolder;
import com.jalbevik.dashixiong.model.BaseResponseModel;
import com.jalbevik.dashixiong.model.Message;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.QueryMap;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MessageApi extends BaseApi {

    /**
     * Retrofit endpoints relative to BASE_URL; paging and filter arguments travel as query
     * parameters taken from the caller's map.
     */
    private interface MessageService {

        @GET("/userMsg/getMyMsgs") Observable<BaseResponseModel<Void>> getMessage(@QueryMap Map<String, String> params);

        @GET("/userMsg/getMyQuestionMsgs") Observable<BaseResponseModel<Void>> getQuestionMessage(@QueryMap Map<String, String> params);

        @GET("/userMsg/hideMyMsg") void delMessage(@QueryMap Map<String, String> params, Callback<BaseResponseModel> callback);
    }

    private MessageService messageService;

    public MessageApi() {
        messageService = restAdapter.create(MessageService.class);
    }


    /**
     * params must contain pageNo, since it is read without a null check. Page 1 first deletes
     * every cached general message (isQuestionMsg=0), so the first page replaces the cache and
     * later pages add to it.
     */
    public Observable<List<Message>> getMessages(final Map<String, String> params) {
        return messageService.getMessage(params).flatMap(new Func1<BaseResponseModel<Void>, Observable<List<Message>>>() {
            @Override public Observable<List<Message>> call(final BaseResponseModel<Void> model) {
                return Observable.create(new Observable.OnSubscribe<List<Message>>() {
                    @Override public void call(Subscriber<? super List<Message>> subscriber) {
                        // Passing null tags the posted Result with BASE_URL. An empty or missing
                        // list still posts SUCCESS before the subscriber gets NoMoreDataException.
                        if (handleBaseResponse(null, model)) {
                            List<Message> messages = model.getUserMsgs();
                            if (messages != null && messages.size() > 0) {
                                if (params.get("pageNo").equals("1")) new Delete().from(Message.class).where("isQuestionMsg=0").execute();
                                // All saves share one transaction; endTransaction in finally
                                // discards the batch if a save throws before
                                // setTransactionSuccessful.
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (Message message : messages) {
                                        // Relative icon paths are stored as full URLs, so readers
                                        // of the cache need no base URL.
                                        message.setUserIcon(toFullImageUrl(message.getUserIcon()));
                                        message.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                                subscriber.onNext(messages);
                                subscriber.onCompleted();
                            } else subscriber.onError(new NoMoreDataException());
                        } else subscriber.onError(new Throwable(model.getResultMessage()));
                    }
                });
            }
        });
    }

    public Observable<List<Message>> getQuestionMessages(final Map<String, String> params) {
        return messageService.getQuestionMessage(params).flatMap(new Func1<BaseResponseModel<Void>, Observable<List<Message>>>() {
            @Override public Observable<List<Message>> call(final BaseResponseModel<Void> model) {
                return Observable.create(new Observable.OnSubscribe<List<Message>>() {
                    @Override public void call(Subscriber<? super List<Message>> subscriber) {
                        if (handleBaseResponse(null, model)) {
                            List<Message> messages = model.getUserMsgs();
                            if (messages != null && messages.size() > 0) {
                                // Deletes only question messages, matching the flag set below, so
                                // the general message cache is left alone.
                                if (params.get("pageNo").equals("1")) new Delete().from(Message.class).where("isQuestionMsg=1").execute();
                                ActiveAndroid.beginTransaction();
                                try {
                                    for (Message message : messages) {
                                        // Must be set before save so the row falls into the
                                        // isQuestionMsg=1 set that the next page-1 load clears.
                                        message.setQuestionMsg(true);
                                        message.setUserIcon(toFullImageUrl(message.getUserIcon()));
                                        message.save();
                                    }
                                    ActiveAndroid.setTransactionSuccessful();
                                } finally {
                                    ActiveAndroid.endTransaction();
                                }
                                subscriber.onNext(messages);
                                subscriber.onCompleted();
                            } else subscriber.onError(new NoMoreDataException());
                        } else subscriber.onError(new Throwable(model.getResultMessage()));
                    }
                });
            }
        });
    }

    /**
     * params must carry commentId. After the server accepts the hide request, every cached Message
     * with that commentId is deleted and a BooleanHolder(true) is posted on the handler thread.
     */
    public void deleteMessage(final Map<String, String> params) {
        messageService.delMessage(params, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(), baseResponseModel)) {
                    new Delete().from(Message.class).where("commentId=?", params.get("commentId")).execute();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            bus.post(new BooleanHolder(true));
                        }
                    });
                }
            }

            // RequestErrorHandler has already posted transport errors as a FAIL or NETWORK Result
            // before this runs.
            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });
    }
}
