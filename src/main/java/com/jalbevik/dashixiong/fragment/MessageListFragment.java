/*
 * Shows the user's messages, paged from MessageApi by session id, and uses Message rows whose
 * isQuestionMsg is 0 as the cache. Tapping a message opens a ReviewDialog to reply to its comment,
 * or opens IndexActivity when there is no user or no phone. The fragment also listens for Result
 * events on the bus: a successful comment publish clears and closes that dialog, and a network
 * failure shows an error toast.
 */
package com.jalbevik.dashixiong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.activeandroid.query.Select;
import com.jalbevik.dashixiong.activity.IndexActivity;
import com.jalbevik.dashixiong.adapter.MessageIntermediary;
import com.jalbevik.dashixiong.api.MessageApi;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.listener.MessageClickListener;
import com.jalbevik.dashixiong.model.Message;
import com.jalbevik.dashixiong.ui.ReviewDialog;
import com.jalbevik.dashixiong.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

public class MessageListFragment extends BaseListFragment {

    private MessageApi messageApi;

    private ReviewDialog reviewDialog;

    @Override
    protected void setupDataSource() {
        dataHelper = new MessageIntermediary(getActivity(), items);
    }

    @Override
    protected rx.Observable<List<Message>> requestPage() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", user.getSessionId());
        params.put("pageNo", "" + (pageNumber + 1));
        params.put("pageSize", "10");
        return messageApi.getMessages(params).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    protected List<Message> loadCachedItems() {
        return new Select().from(Message.class).where("isQuestionMsg=0").execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageApi = new MessageApi();
        eventBus.register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MessageIntermediary) dataHelper).setListener(new MessageClickListener() {
            @Override
            public void onMessageClick(View view, Message message) {
                // A null user or an empty phone counts as not signed in, so the tap goes to
                // IndexActivity instead of the reply dialog.
                if (user == null || TextUtils.isEmpty(user.getPhone())) {
                    Intent intent = new Intent(getActivity(), IndexActivity.class);
                    startActivity(intent);
                } else {
                    // The dialog is kept in reviewDialog so that loadDataEvent can close the one
                    // most recently opened.
                    reviewDialog = new ReviewDialog(getActivity(), message.getArticleId(), message.getCommentId(), message.getCommentAuthorName());
                    reviewDialog.show();
                }
            }
        });
    }

    @com.squareup.otto.Subscribe
    public void loadDataEvent(Result result) {
        switch (result.status) {
            case SUCCESS:
                // Any successful result whose message contains the publishComment path counts;
                // every other success is ignored.
                if (result.message.contains("/article/publishComment")) {
                    ToastUtils.showToast(getActivity(), "评论成功");
                    // reviewDialog stays null until a message has been tapped, so the toast can
                    // appear with no dialog to close.
                    if (reviewDialog != null) {
                        reviewDialog.dismissLoading();
                        reviewDialog.clearComment();
                        reviewDialog.cancel();
                    }
                }
                break;
            case NETWORK:
                ToastUtils.showNetworkError(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Pairs with eventBus.register(this) in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }
}
