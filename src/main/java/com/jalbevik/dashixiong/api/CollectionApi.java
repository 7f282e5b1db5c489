/*
 * Calls the collection endpoints and keeps two local records in step with them: the Collection
 * table and the userCollectStatus flag on cached ArticleDetial rows. Each callback checks the
 * response with handleBaseResponse before touching the database. getMyCollection posts each page
 * and writes it into the Collection table. cancelCollection deletes the row, clears the flag and
 * posts a BooleanHolder on the bus via handler.
 */
package com.jalbevik.dashixiong.api;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.jalbevik.dashixiong.data.BooleanHolder;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.ArticleDetial;
import com.jalbevik.dashixiong.model.BaseResponseModel;
import com.jalbevik.dashixiong.model.Collection;
import com.jalbevik.dashixiong.model.PageInfo;
import com.jalbevik.dashixiong.model.request.AddCollectionRequest;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.QueryMap;

public class CollectionApi extends BaseApi {

    private CollectionService service = ApiFactory.create(CollectionService.class);


    /**
     * Only the cached detail's flag is set to 1, matched on articleId equal to postsId. No
     * Collection row is written, so the list picks up the new item only on the next
     * getMyCollection.
     */
    public void addCollection(final AddCollectionRequest request) {
        service.addCollection(request, new Callback<BaseResponseModel>() {

            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(), baseResponseModel)) {
                    new Update(ArticleDetial.class).set("userCollectStatus=1").where("articleId=?", request.getPostsId()).execute();
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    public void getMyCollection(Map<String, String> map) {
        service.getMyCollection(map, new Callback<BaseResponseModel>() {

            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(), baseResponseModel)) {

                    PageInfo pageInfo = baseResponseModel.getPageInfo();
                    List<Collection> collectionList = baseResponseModel.getCollectionList();
                    if (collectionList != null && collectionList.size() > 0) {

                        // The list is posted before it is written to the table.
                        postSuccessWithData(response.getUrl(), collectionList);

                        // Page 1 clears the whole Collection table, not just matching rows, and
                        // later pages append. When pageInfo is null nothing is cleared and pageNo
                        // is left unset on the rows.
                        if (pageInfo != null && pageInfo.getPageNo() == 1) {
                            new Delete().from(Collection.class).execute();
                        }
                        ActiveAndroid.beginTransaction();
                        try {
                            for (Collection collection : collectionList) {
                                if (pageInfo != null) {
                                    collection.setPageNo(pageInfo.getPageNo());
                                }

                                collection.save();
                            }

                            ActiveAndroid.setTransactionSuccessful();
                        } finally {
                            ActiveAndroid.endTransaction();
                        }
                    } else {
                        // A null or empty list is reported as a NODATA Result tagged with the
                        // request URL, posted through handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                bus.post(new Result(Result.Status.NODATA, response.getUrl()));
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
     * Uses the same request body as addCollection. On success it removes the local row and resets
     * the cached flag to 0, then posts BooleanHolder(true) so listeners can refresh.
     */
    public void cancelCollection(final AddCollectionRequest request) {
        service.delCollection(request, new Callback<BaseResponseModel>() {
            @Override
            public void success(BaseResponseModel baseResponseModel, Response response) {
                if (handleBaseResponse(response.getUrl(), baseResponseModel)) {

                    new Delete().from(Collection.class).where("postsId=?", request.getPostsId()).execute();
                    new Update(ArticleDetial.class).set("userCollectStatus=0").where("articleId=?", request.getPostsId()).execute();

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            bus.post(new BooleanHolder(true));
                        }
                    });
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }


    /**
     * Add and cancel share AddCollectionRequest as their body. Only the list call sends query
     * parameters.
     */
    private interface CollectionService {

        @POST("/collection/addCollection")
        void addCollection(@Body AddCollectionRequest request, Callback<BaseResponseModel> callback);

        @POST("/collection/cancelCollection")
        void delCollection(@Body AddCollectionRequest request, Callback<BaseResponseModel> callback);

        @GET("/collection/getMyCollectArticleList")
        void getMyCollection(@QueryMap Map<String, String> map, Callback<BaseResponseModel> callback);
    }
}
