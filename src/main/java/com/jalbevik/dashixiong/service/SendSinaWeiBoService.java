/*
 * Started service that uploads a status text with a PNG picture to the Weibo upload API as one
 * multipart POST and can report the result as a toast. onCreate runs before any onStartCommand and
 * builds the RestAdapter, the ShareService proxy and the main-thread Handler that shareStatus
 * relies on. Each start reads the token, text and toast flag from the intent, and StringConverter
 * reads the reply body as text.
 */
package com.jalbevik.dashixiong.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.debug.log.DebugLogger;
import com.jalbevik.dashixiong.utils.CacheUtils;
import com.jalbevik.dashixiong.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

public class SendSinaWeiBoService extends Service {

    private RestAdapter restAdapter;
    private ShareService shareService;
    /**
     * Shared with the callbacks and read only when a callback fires, so it holds the flag from the
     * latest onStartCommand, not necessarily from the start that began that upload.
     */
    private boolean showToast;
    private Handler handler;

    private interface ShareService {
        public static final String UPLOAD_PATH = "/2/statuses/upload.json";

        @Multipart
        @POST(UPLOAD_PATH)
        public void shareContent(@Part("access_token") TypedString access_token, @Part("status") TypedString status,
         @Part("pic") TypedFile pic, Callback<String> callback);
    }

    private void shareStatus(String access_token, String status, File pic) {
        shareService.shareContent(
        new TypedString(access_token), new TypedString(status), new TypedFile("image/png", pic),
        new Callback<String>()
        {
            @Override
            public void failure(final RetrofitError retrofitError) {
                if(showToast){
                    // Callbacks run on the single background executor set up in onCreate, so the
                    // toast is posted to the Handler, which belongs to the main thread.
                    handler.post(new Runnable() {
                        @Override
                            public void run() {
                                ToastUtils.showToast(SendSinaWeiBoService.this, "分享失败" + retrofitError.getMessage());
                                DebugLogger.logError("分享失败" + retrofitError.getMessage());
                            }
                    });
                }
            }

            @Override
            public void success(String result, Response response) {
                showSuccess(result, response);
            }

            public void showSuccess(String result, Response response) {
                if(showToast){
                    handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(SendSinaWeiBoService.this, "分享成功");
                            }
                    });
                }
            }


        });
    }

    public SendSinaWeiBoService() {
        super();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through
        // startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One thread serves as both the HTTP executor and the callback executor, so uploads run
        // one at a time in start order and callbacks never arrive on the main thread.
        final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();
        // The endpoint comes from system property weibo.upload.url when it is set, otherwise from
        // the default host; UPLOAD_PATH is appended to it.
        restAdapter = new RestAdapter.Builder().setEndpoint(System.getProperty("weibo.upload.url", "https://upload.api.weibo.com"))
                .setConverter(new StringConverter()).setLogLevel(RestAdapter.LogLevel.NONE)
                .setExecutors(callbackExecutor,callbackExecutor).build();
        shareService = restAdapter.create(ShareService.class);
        // Created in onCreate, which runs on the main thread, so Runnables posted here run on that
        // thread.
        handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String access_token = intent.getStringExtra("access_token");
        String status = intent.getStringExtra("status");
        showToast = intent.getBooleanExtra("is_show_toast", false);
        File file = CacheUtils.getSdCardFile("share.png");
        shareStatus(access_token, status, file);
        // Not sticky: a service restarted after its process was killed would get a null intent.
        return START_NOT_STICKY;
    }

    /**
     * Converter that hands back the response body as plain text.
     */
    public static class StringConverter implements Converter{

        /**
         * Reads line by line and appends the platform line separator after each line, so line
         * endings are normalised and a trailing separator is added; e.g. "a\r\nb" becomes "a\nb\n"
         * where the separator is \n, and an empty stream yields "". Bytes are decoded with the
         * default charset.
         */
        public static String readStream(InputStream is) throws IOException{
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder buf = new StringBuilder();
            String line = null;
            String separator = System.getProperty("line.separator");
            while ((line = reader.readLine()) != null) {
                buf.append(line).append(separator);
            }
            return buf.toString();
        }

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            // If reading throws IOException, the exception is dropped and null is returned, so the
            // success callback then receives a null result.
            String content = null;
            try {
                content = readStream(body.in());
            } catch (IOException e){}
            return content;
        }

        @Override
        public TypedOutput toBody(Object object) {
            return null;
        }
    }



}
