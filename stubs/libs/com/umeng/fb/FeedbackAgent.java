// Stand-in for UMeng feedback's FeedbackAgent (com.umeng.fb), which no registry serves. The
// feedback service is not rebuilt: nothing is sent to or fetched from a server. The user info and
// the default conversation's id are kept on the device.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.UUID;

public class FeedbackAgent {
    private static final String TAG = "FeedbackAgent";
    private static UserInfo sUserInfo;

    private final Context mContext;

    public FeedbackAgent(Context context) {
        mContext = context;
    }

    /**
     * Would head the service's own feedback screen, which is not rebuilt.
     */
    public void setWelcomeInfo(String welcomeInfo) {
    }

    /**
     * Would fetch new replies from the service; there is none here.
     */
    public void sync() {
    }

    /**
     * Would turn on pushes of replies; there is no push service here.
     */
    public void openFeedbackPush() {
    }

    public UserInfo getUserInfo() {
        return sUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        sUserInfo = userInfo;
    }

    /**
     * Would send the user info to the service. Nothing is sent, so it reports false.
     */
    public boolean updateUserInfo() {
        return false;
    }

    /**
     * The conversation kept on this device, made with a new id on first use.
     */
    public Conversation getDefaultConversation() {
        SharedPreferences preferences = mContext.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
        String id = preferences.getString("conversation_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("conversation_id", id).apply();
        }
        return new Conversation(id);
    }

    /**
     * The service's own feedback screen is not rebuilt, so it only says so, as its fragment does.
     */
    public void startFeedbackActivity() {
        Log.w(TAG, "The feedback service is not available");
        Toast.makeText(mContext, "反馈服务暂不可用", Toast.LENGTH_SHORT).show();
    }
}
