/*
 * Builds one Retrofit RestAdapter per instance and turns server replies and transport errors into
 * Result events on the Otto bus; it also turns relative image paths into full URLs. Requests and
 * their callbacks run on one single-thread executor, while every bus post and toast goes through a
 * Handler so it runs on the thread that built the instance. Subclasses call the handle* methods
 * from their callbacks or Observable chains; those methods post the Result and return whether the
 * caller should go on to use the payload.
 */
package com.jalbevik.dashixiong.api;

import android.os.Handler;
import android.text.TextUtils;

import com.squareup.otto.Bus;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.data.UserHolder;
import com.jalbevik.dashixiong.model.BaseResponseModel;
import com.jalbevik.dashixiong.model.FollowReponse;
import com.jalbevik.dashixiong.model.ResponseModel;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.utils.ToastUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

public class BaseApi {

    /**
     * Stored user loaded once at construction; subclasses change it in place and postUserUpdate
     * broadcasts the same reference.
     */
    protected User user;
    protected Bus bus;
    protected RestAdapter restAdapter;
    protected Application application;
    protected Handler handler;

    public BaseApi() {
        // The same executor serves as both HTTP and callback executor, so requests of one instance
        // run one after another and their callbacks run off the UI thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(ApiUrl.BASE_URL)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setErrorHandler(new RequestErrorHandler())
                .setExecutors(executor, executor).build();
        // The no-argument Handler binds to the Looper of the constructing thread, so the instance
        // must be created on a thread that has one; every post below lands there.
        handler = new Handler();
        application = Application.getInstance();
        user = application.getStoredUser();
        bus = application.getBus();
    }

    /**
     * Retrofit calls this before a failure reaches the caller. NETWORK errors become a NETWORK
     * Result and every other kind a FAIL Result, both tagged with the request URL, and the same
     * error is returned unchanged.
     */
    class RequestErrorHandler implements ErrorHandler {

        @Override
        public Throwable handleError(RetrofitError retrofitError) {
            switch (retrofitError.getKind()) {
                case NETWORK:
                    postNetworkError(retrofitError.getUrl()); break;
                default: postFail(retrofitError.getUrl());
            }
            return retrofitError;
        }
    }

    public void postUserUpdate() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(new UserHolder(user));
            }
        });
    }

    public void showToast(final String info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(Application.getInstance(), info);
            }
        });

    }

    /**
     * Each post* method tags its Result with the given URL, falling back to BASE_URL when it is
     * null, which is what the Observable-based subclasses pass.
     */
    public void postSuccessWithData(final String url, final Object data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Result result = new Result(Result.Status.SUCCESS, url != null ? url : ApiUrl.BASE_URL);
                result.setData(data);
                bus.post(result);
            }
        });
    }

    public void postSuccess(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(new Result(Result.Status.SUCCESS, url != null ? url : ApiUrl.BASE_URL));
            }
        });
    }

    public void postFail(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(new Result(Result.Status.FAIL, url != null ? url : ApiUrl.BASE_URL));
            }
        });
    }

    public void postNetworkError(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(new Result(Result.Status.NETWORK, url != null ? url : ApiUrl.BASE_URL));
            }
        });
    }

    public void postNoData(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                bus.post(new Result(Result.Status.NODATA, url != null ? url :ApiUrl.BASE_URL));
            }
        });
    }

    /**
     * Returns true and posts NODATA when the list is null or empty, so the caller can stop early.
     */
    public <T> boolean checkEmptyAndPostNoData(List<T> list, String url) {
        if (list == null) {
            postNoData(url);
            return true;
        }
        if (list.size() == 0) {
            postNoData(url);
            return true;
        }
        return false;
    }
    /**
     * A result code of 0 posts SUCCESS and returns true. A positive code shows the server message
     * as a toast, posts FAIL and returns false. A null model or a negative code returns false
     * without posting anything. Example: code 2 with message m toasts m and posts FAIL for url.
     */
    public boolean handleBaseResponse(String url, BaseResponseModel model) {
        if (model != null && model.getResultCode() == 0) {
            postSuccess(url);
            return true;
        } else if (model != null && model.getResultCode() > 0) {
            showToast(model.getResultMessage());
            postFail(url);
        }
        return false;
    }

    /**
     * Same rules as handleBaseResponse, for the follow-question reply type.
     */
    public boolean handleFollowResponse(String url, FollowReponse model) {
        if (model != null && model.getResultCode() == 0) {
            postSuccess(url);
            return true;
        } else if (model != null && model.getResultCode() > 0) {
            showToast(model.getResultMessage());
            postFail(url);
        }
        return false;
    }

    public boolean handleResponse(String url, ResponseModel model) {
        if (model != null && model.getResultCode() == 0) {
            postSuccess(url);
            return true;
        } else if (model != null && model.getResultCode() > 0) {
            showToast(model.getResultMessage());
            postFail(url);
        }
        return false;
    }

    public <T> boolean checkNullAndPostNoData(T data, String url) {
        if (data == null) {
            postNoData(url);
            return true;
        }
        return false;
    }

    public String toFullImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (!url.startsWith("http://") && !url.startsWith("https://")){
            return ApiUrl.BASE_URL + "/" + url;
        }
        return url;
    }

}
