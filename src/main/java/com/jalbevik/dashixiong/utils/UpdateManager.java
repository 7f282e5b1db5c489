/*
 * checkUpdate sends this build's version code, tagged as the android client, to the version
 * endpoint through a Retrofit service made by ApiFactory. The reply first passes a BaseApi's
 * handleBaseResponse, and only an accepted reply is looked at further. A newer version number goes
 * to a Handler created on the calling thread, which then shows the update dialog; otherwise a
 * manual check ends in a toast. The dialog's update button hands the download link to another app.
 */
package com.jalbevik.dashixiong.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.api.ApiFactory;
import com.jalbevik.dashixiong.api.BaseApi;
import com.jalbevik.dashixiong.model.BaseResponseModel;
import com.jalbevik.dashixiong.model.Version;
import com.jalbevik.dashixiong.model.request.VersionRequest;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Asks the server for the latest Android version and offers to download it when it is newer than
 * this build. Every check ends with a Result on the bus, as the API classes' requests do.
 */
public class UpdateManager {

    private interface VersionService {

        @POST("/client/checkVersion")
        void checkVersion(@Body VersionRequest request, Callback<BaseResponseModel<Version>> callback);
    }

    /**
     * Must run on the main thread.
     *
     * @param manual true when the user asked, so "no update" is shown too
     */
    public static void checkUpdate(final Context context, final boolean manual) {
        final BaseApi api = new BaseApi();
        // Binds to the calling thread's looper, so the dialog is shown on that thread; hence the
        // main-thread rule.
        final Handler handler = new Handler();
        VersionRequest request = new VersionRequest();
        request.setClientType("android");
        request.setClientLevel(String.valueOf(Application.getVersionCode()));
        ApiFactory.create(VersionService.class).checkVersion(request, new Callback<BaseResponseModel<Version>>() {
            @Override
            public void success(BaseResponseModel<Version> model, Response response) {
                // A reply BaseApi rejects ends the check here, with no dialog and no toast from
                // this code.
                if (!api.handleBaseResponse(response.getUrl(), model)) {
                    return;
                }
                final Version version = model.getData();
                // E.g. server 12 against build 11 shows the dialog; 11, or missing data, gives the
                // toast only on a manual check.
                if (version != null && version.getClientVersionNumber() > Application.getVersionCode()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showUpdateDialog(context, version);
                        }
                    });
                } else if (manual) {
                    api.showToast("已是最新版本");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // BaseApi's error handler has already posted the Result.
            }
        });
    }

    private static void showUpdateDialog(final Context context, final Version version) {
        // A finishing activity gets no dialog, and the notice is then not tracked either.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        EventTracker.trackUpdateNotice(context);
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + version.getVersion())
                .setMessage(version.getRemark())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Whatever app views the download URL, such as a browser, takes over; the
                        // negative button only dismisses.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl())));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
