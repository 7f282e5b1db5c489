/*
 * Holds process-wide setup and shared state for the app. onCreate assigns the static instance,
 * starts analytics only when a channel is set, creates the shared event bus and main-thread
 * handler, and initializes the ActiveAndroid database, Stetho, the image loader, JPush and the
 * login API. The current User is cached in a field: getStoredUser loads it lazily from the
 * database, and updateUser replaces it and pushes a JPush alias and tag set built from it. The
 * class registers itself for activity lifecycle callbacks, so onActivityResumed and
 * onActivityPaused together send one client-status report per foreground session, and a session
 * ends only after two seconds in the background.
 */
package com.jalbevik.dashixiong;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.otto.Bus;
import com.tencent.bugly.crashreport.CrashReport;
import com.jalbevik.dashixiong.constant.ExamType;
import com.jalbevik.dashixiong.api.LoginApi;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.utils.ChannelUtils;
import com.jalbevik.dashixiong.utils.PreferencesProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Application extends android.app.Application implements android.app.Application.ActivityLifecycleCallbacks {
    private Bus bus;
    private Handler handler;
    private User user;
    /**
     * Assigned in onCreate; getInstance, getVersionCode and getVersionName read it, so they need
     * onCreate to have run first.
     */
    public static Application instance;
    private LoginApi loginApi;
    /**
     * True from an activity pause until the next resume; the delayed backgroundTask reads it to
     * tell a real move to the background from a switch between activities.
     */
    private boolean inBackground;
    /**
     * Set once a foreground session has been handled in onActivityResumed, even when no user is
     * stored; only backgroundTask clears it.
     */
    private boolean loginReported;
    /**
     * The delayed reset posted by onActivityPaused, kept so that a later pause or resume can
     * cancel it.
     */
    private Runnable backgroundTask;

    public static Application getInstance() {
        return instance;
    }

    public Bus getBus() {
        return bus;
    }

    /**
     * Configures the global ImageLoader once. RGB_565 bitmaps take two bytes per pixel instead of
     * four, images are cached in memory and on disk under MD5-derived file names, and the memory
     * cache holds weak references and one size per image. With LIFO order the most recently
     * requested image loads first on three threads.
     */
    public void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(false)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .threadPoolSize(3).defaultDisplayImageOptions(options)
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Replaces the cached user and mirrors it into JPush with the user id as alias. Tags come from
     * the exam type name, a label for user type "1" to "3", province and wenli only for the NECC
     * code, a master-type label only for the GSEE code, and the college and major fields, skipping
     * each empty value. For example, userType "1", exam type "4" and a province give the exam type
     * name, 学生 and the province. A null user sets an empty alias and null tags.
     */
    public void updateUser(User user) {
        this.user = user;
        if (null != user) {
            // A set, so equal values such as the same college and target college become one tag.
            Set<String> tags = new HashSet<>();
            if (!TextUtils.isEmpty(user.getExamTypeName())) {
                tags.add(user.getExamTypeName());
            }
            if (!TextUtils.isEmpty(user.getUserType())) {
                if ("1".equals(user.getUserType())) {
                    tags.add("学生");
                } else if ("2".equals(user.getUserType())) {
                    tags.add("学霸");
                } else if ("3".equals(user.getUserType())) {
                    tags.add("老师");
                }

            }
            if (ExamType.NECC.getCode().equals(user.getExamType())) {
                if (!TextUtils.isEmpty(user.getProvince())) {
                    tags.add(user.getProvince());
                }
                if (!TextUtils.isEmpty(user.getWenli())) {
                    tags.add(user.getWenli());
                }
            }
            if (ExamType.GSEE.getCode().equals(user.getExamType())) {
                if (!TextUtils.isEmpty(user.getMasterType())) {
                    if ("1".equals(user.getMasterType())) {
                        tags.add("专硕");
                    } else if ("2".equals(user.getMasterType())) {
                        tags.add("学硕");
                    }
                }
            }
            if (!TextUtils.isEmpty(user.getCollegeName())) {
                tags.add(user.getCollegeName());
            }
            if (!TextUtils.isEmpty(user.getTargetCollegeName())) {
                tags.add(user.getTargetCollegeName());
            }
            if (!TextUtils.isEmpty(user.getMajor())) {
                tags.add(user.getMajor());
            }
            if (!TextUtils.isEmpty(user.getTargetMajor())) {
                tags.add(user.getTargetMajor());
            }

            PreferencesProvider.getPreferences(this).receive(true);
            JPushInterface.setAliasAndTags(this, user.getUserId(), tags, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tagSet) {
                    com.orhanobut.logger.Logger.i("tag＝" + tagSet);
                }
            });
        } else {
            JPushInterface.setAliasAndTags(this, "", null, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tagSet) {

                }
            });
        }
    }

    /**
     * Returns the cached user and queries the first User row only while the cache is null; an
     * empty table gives null, and the next call queries again.
     */
    public User getStoredUser() {
        if (null == user) {
            user = new Select().from(User.class).executeSingle();
        }
        return user;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (!TextUtils.isEmpty(ChannelUtils.getChannel(this))) {
            com.umeng.analytics.MobclickAgent.startWithConfigure(new com.umeng.analytics.MobclickAgent.UMAnalyticsConfig(this, com.umeng.analytics.AnalyticsConfig.getAppkey(this), ChannelUtils.getChannel(this)));
        }
        registerActivityLifecycleCallbacks(this);
        // Created here, so getBus returns null until onCreate has run.
        bus = new Bus();
        // Must run before getStoredUser() can query the User table.
        ActiveAndroid.initialize(this);
        com.facebook.stetho.Stetho.initialize(com.facebook.stetho.Stetho.newInitializerBuilder(this)
                .enableDumpapp(com.facebook.stetho.Stetho.defaultDumperPluginsProvider(this))
                .enableWebKitInspector(com.facebook.stetho.Stetho.defaultInspectorModulesProvider(this))
                .build());
        // Created on the main thread, so backgroundTask runs on the same thread as the lifecycle
        // callbacks that read and write inBackground.
        handler = new Handler();
        initImageLoader(this);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        loginApi = new LoginApi();
        // 初始化Bugly
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActiveAndroid.dispose();
    }

    /**
     * Looks up this app's own package; returns -1 if the package manager cannot find it.
     */
    public static Integer getVersionCode() {
        PackageManager manager = getInstance().getPackageManager();
        Integer version = -1;
        try {
            PackageInfo info = manager.getPackageInfo(getInstance().getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Same lookup as getVersionCode but for versionName, and it returns an empty string when the
     * package is not found.
     */
    public static String getVersionName() {
        PackageManager manager = getInstance().getPackageManager();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(getInstance().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Cleared before any pending backgroundTask can run, so a resume within two seconds keeps
        // loginReported set.
        inBackground = false;
        // Reports at most once per foreground session. loginReported becomes true even with no
        // stored user, so a login later in the same session sends nothing until the app has gone
        // to the background again.
        if (!loginReported) {
            if (null != getStoredUser()) {
                Map<String, String> params = new HashMap<>();
                params.put("userId", getStoredUser().getUserId());
                loginApi.sendClientStatus(params);
            }
            loginReported = true;
        }
        // Cancels a reset still pending from the last pause. Pause at 0 ms and resume at 1500 ms
        // removes the task, so no new report is sent; resume at 3000 ms finds loginReported
        // already false and reports again.
        if (null != backgroundTask) {
            handler.removeCallbacks(backgroundTask);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        inBackground = true;
        // Removing the previous task keeps at most one reset pending, so the two seconds always
        // count from the latest pause.
        if (null != backgroundTask) {
            handler.removeCallbacks(backgroundTask);
        }
        // Report the client status again once the app stays in the background for 2 seconds
        handler.postDelayed(backgroundTask = new Runnable() {
            @Override
            public void run() {
                if (inBackground) {
                    loginReported = false;
                }
            }
        }, 2000);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
