/*
 * Fades in the splash image, then routes the user by the locally stored account. When the
 * one-second fade ends, loader 0 queries the User table through the content provider.
 * onLoadFinished picks the next screen from the first row, starts it and finishes the splash.
 * Separately, onCreate starts a background copy of the bundled share.png asset to external storage
 * when that file is absent.
 */
package com.jalbevik.dashixiong.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.utils.CacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 闪屏页面
 */
public class SplashActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    @Bind(R.id.iv_splash)
    ImageView mIvSplash;
    private AlphaAnimation animation;
    private com.umeng.fb.FeedbackAgent feedbackAgent;
    User user;

    private void initAnimation(){
        // Alpha rises from 0.3 to 1.0 over 1000 ms, so the image starts faint rather than
        // invisible.
        animation = new AlphaAnimation(0.3f,1.0f);
        animation.setDuration(1000);
        mIvSplash.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The query starts only when the fade ends, so routing waits for the full second.
                // getSupportLoaderManager then calls onCreateLoader with id 0.
                getSupportLoaderManager().initLoader(0, null, SplashActivity.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        feedbackAgent = new com.umeng.fb.FeedbackAgent(this);
        feedbackAgent.sync();
        initAnimation();

        //复制分享的图片到本地文件
        File shareFile = CacheUtils.getSdCardFile("share.png");
        // The copy runs only when the file is missing, so an existing share.png is never
        // overwritten.
        if (!shareFile.exists())
            new CopyShareImageTask().execute(shareFile);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Null projection, selection and sort order return every column of every User row. Only
        // the first row is read.
        return new CursorLoader(this, ContentProvider.createUri(User.class, null), null, null, null, null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Intent intent = new Intent();
        // No cursor, or a cursor with no rows, means no saved user. The intent then goes to
        // IndexActivity with isShowSee set to true.
        if (cursor == null || !cursor.moveToNext()) {
            intent.putExtra("isShowSee", true);//没有本地用户记录
            intent.setClass(this, IndexActivity.class);
        } else {
            // The checks run in order. An empty avatar sends the user to FixInfoActivity even if
            // the exam type is also empty. Only a user with both values set reaches HomeActivity.
            user = new User();
            user.loadFromCursor(cursor);
            Application.getInstance().updateUser(user);
            if(TextUtils.isEmpty(user.getAvatar()))
                intent.setClass(this,FixInfoActivity.class);
            else if(TextUtils.isEmpty(user.getExamType()))
                intent.setClass(this, IdentificationActivity.class);
            else
                intent.setClass(this,HomeActivity.class);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    /**
     * 复制分享图片的 Task
     */
    private class CopyShareImageTask extends AsyncTask<File, Void, Void> {
        @Override
        protected Void doInBackground(File... params) {
            try {
                InputStream is = getAssets().open("share.png");
                FileOutputStream fos = new FileOutputStream(params[0]);
                // Copies in 4 KB chunks. read returns -1 at end of stream, and each write uses
                // len, so a short final chunk writes no stale buffer bytes.
                byte[] buffer = new byte[4 * 1024];
                int len = 0;
                while (-1 != (len = is.read(buffer)))
                    fos.write(buffer, 0, len);

                is.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
