/*
 * Declares a Retrofit service that posts a CommentRequest as the body and returns a
 * BaseResponseModel through a callback; nothing here creates an instance of it.
 */
package com.jalbevik.dashixiong.api;

import com.jalbevik.dashixiong.model.BaseResponseModel;
import com.jalbevik.dashixiong.model.request.CommentRequest;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public class SettingApi extends BaseApi {

    public interface SettingService {

        @POST("")
        void comment(@Body CommentRequest request, Callback<BaseResponseModel<Void>> callback);

    }

}
