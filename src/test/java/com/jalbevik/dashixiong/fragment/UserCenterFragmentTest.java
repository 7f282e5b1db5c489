/*
 * Robolectric tests of HomeActivity's 我的 tab and the screens its entries open: profile, own
 * questions and answers, collections, follows and feedback. Each test signs in its own account and
 * seeds the server through TestServer.call. meTab then builds HomeActivity on that tab and stores
 * it in home, which open uses to click an entry and launch the activity it starts. started checks
 * the next started intent and returns one of its extras as a string. row, rowOfPage, pageOf and
 * textShown find the views the tests act on. The collection tests also swipe a row open to delete
 * it, and re-create the screen while offline.
 */
package com.jalbevik.dashixiong.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;
import com.jalbevik.dashixiong.activity.AnswerDetailActivity;
import com.jalbevik.dashixiong.activity.ArticleActivity;
import com.jalbevik.dashixiong.activity.BaseActivity;
import com.jalbevik.dashixiong.activity.CollectionActivity;
import com.jalbevik.dashixiong.activity.FeedbackActivity;
import com.jalbevik.dashixiong.activity.HomeActivity;
import com.jalbevik.dashixiong.activity.HomePageActivity;
import com.jalbevik.dashixiong.activity.IndexActivity;
import com.jalbevik.dashixiong.activity.QuestionDetailActivity;
import com.jalbevik.dashixiong.api.UserCenterApi;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.model.request.UserRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    /**
     * Set only by meTab and read by open and the tests, so meTab must run before either is used.
     */
    private HomeActivity home;

    /** The home screen on its 我的 tab. */
    private HomeActivity meTab() {
        // setup takes the activity through create, start and resume. The tab click then switches
        // tabs, and the looper runs the resulting work.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rl_tab_usercenter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Taps an entry of the 我的 tab and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(int entry) {
        // The looper runs before the click so work posted by the previous step has finished.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(entry).performClick();
        // The cast is unchecked. A caller that names the wrong activity type fails with a
        // ClassCastException at its assignment.
        return (T) TestServer.launch(TestServer.nextStarted(home));
    }

    private static View row(Activity activity, int listId, int position) {
        return TestServer.row((RecyclerView) activity.findViewById(listId), position);
    }

    /**
     * The extra is returned through toString so it can be compared with ids read as strings from
     * the server.
     */
    private static String started(Activity from, Class<?> screen, String extra) {
        Intent intent = TestServer.nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Object value = intent.getExtras().get(extra);
        assertNotNull(value);
        return value.toString();
    }

    /**
     * query is a list of alternating keys and values passed on to TestServer.call. The result is
     * the named field of the list's first element, so an empty list throws.
     */
    private static String firstId(String path, String list, String key, String... query) {
        return TestServer.call(path, query).getAsJsonArray(list).get(0).getAsJsonObject().get(key).getAsString();
    }

    @Test
    public void theTabShowsTheAvatarAndNameAndOpensTheProfile() {
        User me = TestServer.signIn("14000000101", "3");
        UserRequest name = new UserRequest();
        name.setSessionId(me.getSessionId());
        name.setNickName("J14名字");
        new UserCenterApi().updateNickname(name);
        // The avatar is uploaded from sample.png as image/png, with the session id sent as a typed
        // string part.
        new UserCenterApi().updateAvatar(new TypedString(me.getSessionId()),
                new TypedFile("image/png", new File("stubs/backend/backend/sample.png")));
        // The wait covers both the avatar and the new name on the stored user, so the tab is built
        // after both changes reached it.
        TestServer.waitUntil(() -> Application.getInstance().getStoredUser().getAvatar() != null
                && "J14名字".equals(Application.getInstance().getStoredUser().getNickName()));
        meTab();
        assertEquals("J14名字", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
        // The avatar image arrives asynchronously, so the test waits until the ImageView holds a
        // BitmapDrawable.
        TestServer.waitUntil(() -> ((ImageView) home.findViewById(R.id.iv_avatar)).getDrawable() instanceof BitmapDrawable);
        home.findViewById(R.id.rl_userinfo).performClick();
        // The profile entry opens HomePageActivity with the user's own id.
        assertEquals(me.getUserId(), started(home, HomePageActivity.class, "userId"));
    }

    @Test
    public void aNameChangedWhileTheTabIsLeftShowsWhenItIsOpenedAgain() {
        User me = TestServer.signIn("14000000161", "3");
        meTab();
        // On another tab the 我的 tab's view is gone when the new name arrives.
        home.findViewById(R.id.rl_tab_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UserRequest name = new UserRequest();
        name.setSessionId(me.getSessionId());
        name.setNickName("J14新名字");
        new UserCenterApi().updateNickname(name);
        // The stored row is written after the update is posted to the screens.
        TestServer.waitUntil(() -> "J14新名字".equals(new com.activeandroid.query.Select().from(User.class).<User>executeSingle().getNickName()));
        // Running the looper delivers the posted update before the tab is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rl_tab_usercenter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("J14新名字", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void myQuestionsAndAnswersListTheUsersOwn() {
        User me = TestServer.signIn("14000000111", "3");
        TestServer.call("/talkman/question/submitQuestion", "sessionId", me.getSessionId(), "questionTitle", "J14 我的提问");
        String question = firstId("/talkman/question/getMyQuestionList", "questionList", "questionId", "userId", me.getUserId());
        TestServer.call("/talkman/answer/submitAnswer", "sessionId", me.getSessionId(), "questionId", question, "answerContent", "J14 我的回答");
        meTab();
        // The first row of 我的提问 is the only question asked. Tapping it starts
        // QuestionDetailActivity with that question's id.
        BaseActivity questions = open(R.id.rl_my_question);
        assertEquals("我的提问", questions.getTitleText());
        row(questions, R.id.recyclerview, 0).performClick();
        assertEquals(question, started(questions, QuestionDetailActivity.class, "questionId"));
        Activity answers = open(R.id.rl_my_answer);
        // On 我的回答 the answer text starts AnswerDetailActivity, and the question title on the same
        // row starts QuestionDetailActivity.
        View answer = row(answers, R.id.recyclerview, 0);
        assertEquals("J14 我的回答", ((TextView) answer.findViewById(R.id.answer_desc)).getText().toString());
        answer.findViewById(R.id.answer_desc).performClick();
        started(answers, AnswerDetailActivity.class, "answerId");
        answer.findViewById(R.id.question_title).performClick();
        assertEquals(question, started(answers, QuestionDetailActivity.class, "questionId"));
    }

    @Test
    public void aCollectedArticleIsSwipedOpenAndDeletedAndTheEmptyViewLeadsHome() {
        User me = TestServer.signIn("14000000121", "3");
        TestServer.call("/collection/addCollection", "sessionId", me.getSessionId(), "postsId", "3");
        meTab();
        // open runs under withRepliesHeld. The function gives the article page's LoaderManager
        // only once that page exists and is resumed, and null before that.
        CollectionActivity collections = TestServer.withRepliesHeld(() -> open(R.id.rl_my_collection), c -> {
            ArticleCollectionFragment articles = pageOf(c, ArticleCollectionFragment.class);
            return articles != null && articles.isResumed() ? articles.getLoaderManager() : null;
        });
        // The article is read at list position 1. Tapping its content starts ArticleActivity with
        // id "3", the collected post.
        View item = row(collections, R.id.collection_list, 1);
        assertEquals("考研数学每天做多少题", ((TextView) item.findViewById(R.id.tv_article_title)).getText().toString());
        item.findViewById(R.id.collection_content).performClick();
        assertEquals("3", started(collections, ArticleActivity.class, "articleId"));

        View front = item.findViewById(R.id.collection_content);
        // The swipe presses at x = 400, moves to 300 and 200, and lifts at 200, all at y = 10 and
        // 10 ms apart: 200 pixels to the left. One second of looper time lets the slide settle,
        // and a negative translationX shows the front moved left to uncover delete.
        long t = SystemClock.uptimeMillis();
        front.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 10, 0));
        front.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 10, 0));
        front.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 10, 0));
        front.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(front.getTranslationX() < 0);
        item.findViewById(R.id.delete).performClick();
        // Deletion is checked twice: by the success toast, and by the server's collection list
        // being empty.
        TestServer.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, TestServer.call("/collection/getMyCollectArticleList", "userId", me.getUserId())
                .getAsJsonArray("collectionList").size());
        // Once the list is empty, its empty view shows. Clicking the parent of that text starts
        // HomeActivity.
        TestServer.waitUntil(() -> textShown(collections, "还没有收藏的宝贝，请点击添加！") != null);
        ((View) textShown(collections, "还没有收藏的宝贝，请点击添加！").getParent()).performClick();
        assertEquals(HomeActivity.class.getName(), TestServer.nextStarted(collections).getComponent().getClassName());
    }

    @Test
    public void collectionsStayListedWhenTheScreenIsMadeAnewOffline() throws Exception {
        User me = TestServer.signIn("14000000171", "3");
        TestServer.call("/collection/addCollection", "sessionId", me.getSessionId(), "postsId", "3");
        TestServer.call("/talkman/question/submitQuestion", "sessionId", me.getSessionId(), "questionTitle", "J14 收藏的问题");
        String question = firstId("/talkman/question/getMyQuestionList", "questionList", "questionId", "userId", me.getUserId());
        TestServer.call("/talkman/answer/submitAnswer", "sessionId", me.getSessionId(), "questionId", question, "answerContent", "J14 收藏的回答");
        TestServer.call("/talkman/collect/collectAnswer", "sessionId", me.getSessionId(), "answerId",
                firstId("/talkman/answer/getMyAnswerList", "answerList", "answerId", "userId", me.getUserId()));
        meTab();
        home.findViewById(R.id.rl_my_collection).performClick();
        Intent intent = TestServer.nextStarted(home);
        // The activity is built from the started intent so the controller is kept, because
        // recreate needs it.
        ActivityController<CollectionActivity> screen = TestServer.withRepliesHeld(() -> Robolectric.buildActivity(CollectionActivity.class, intent).setup(), c -> {
            ArticleCollectionFragment articles = pageOf(c.get(), ArticleCollectionFragment.class);
            return articles != null && articles.isResumed() ? articles.getLoaderManager() : null;
        });
        // Reading a row from both pages before going offline makes sure each page has loaded while
        // the server can still be reached.
        row(screen.get(), R.id.collection_list, 1);
        rowOfPage(screen.get(), 1);
        try (AutoCloseable off = TestServer.offline()) {
            // As when the device is turned: the screen is made anew and keeps its loaders.
            screen.recreate();
            View item = row(screen.get(), R.id.collection_list, 1);
            assertEquals("考研数学每天做多少题", ((TextView) item.findViewById(R.id.tv_article_title)).getText().toString());
            assertEquals("J14 收藏的回答", ((TextView) rowOfPage(screen.get(), 1).findViewById(R.id.answer_desc)).getText().toString());
        }
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case. The first one
     * shown on screen is returned, or null when none is shown.
     */
    private static View textShown(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown()) return v;
        }
        return null;
    }

    @Test
    public void collectedAnswersOpenTheQuestionAndTheAnswer() {
        User me = TestServer.signIn("14000000131", "3");
        TestServer.call("/talkman/question/submitQuestion", "sessionId", me.getSessionId(), "questionTitle", "J14 收藏的问题");
        String question = firstId("/talkman/question/getMyQuestionList", "questionList", "questionId", "userId", me.getUserId());
        TestServer.call("/talkman/answer/submitAnswer", "sessionId", me.getSessionId(), "questionId", question, "answerContent", "J14 收藏的回答");
        String answer = firstId("/talkman/answer/getMyAnswerList", "answerList", "answerId", "userId", me.getUserId());
        TestServer.call("/talkman/collect/collectAnswer", "sessionId", me.getSessionId(), "answerId", answer);
        meTab();
        CollectionActivity collections = open(R.id.rl_my_collection);
        assertEquals("我的收藏", collections.getTitleText());
        ((android.support.v4.view.ViewPager) collections.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View item = rowOfPage(collections, 1);
        item.findViewById(R.id.answer_desc).performClick();
        assertEquals(answer, started(collections, AnswerDetailActivity.class, "answerId"));
        item.findViewById(R.id.question_title).performClick();
        assertEquals(question, started(collections, QuestionDetailActivity.class, "questionId"));
    }

    /** The first item of the answers page (position 1, under its blank header). */
    private static View rowOfPage(CollectionActivity collections, int page) {
        // The page argument is used as the row position in the answers page's list.
        return TestServer.row(pageOf(collections, CollectionAnswerListFragment.class).mRecyclerView, page);
    }

    /** The collection screen's page of this type, or null before its pager creates it. */
    @SuppressWarnings("unchecked")
    private static <T extends android.support.v4.app.Fragment> T pageOf(CollectionActivity collections, Class<T> type) {
        // Every fragment of the activity's manager is scanned and the first instance of the type
        // wins. A null entry fails isInstance, so it is skipped.
        for (android.support.v4.app.Fragment f : collections.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    @Test
    public void aFollowedQuestionIsUnfollowedOnTheUsersOwnList() {
        User me = TestServer.signIn("14000000141", "3");
        TestServer.call("/talkman/question/submitQuestion", "sessionId", me.getSessionId(), "questionTitle", "J14 关注的问题");
        String question = firstId("/talkman/question/getMyQuestionList", "questionList", "questionId", "userId", me.getUserId());
        // The user follows their own question, so 我的关注 has exactly one row.
        TestServer.call("/talkman/question/followQuestion", "sessionId", me.getSessionId(), "questionId", question);
        meTab();
        BaseActivity focus = open(R.id.rl_my_follow);
        assertEquals("我的关注", focus.getTitleText());
        View item = row(focus, R.id.recyclerview, 0);
        // "等待高人解答" shows in the answers field of a question that has no answers.
        assertEquals("等待高人解答", ((TextView) item.findViewById(R.id.answers)).getText().toString());
        item.findViewById(R.id.unfollow).performClick();
        RecyclerView list = (RecyclerView) focus.findViewById(R.id.recyclerview);
        // The refresh the unfollow starts ends on the empty view, which a stale cached row would keep away.
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 0
                && TestServer.shown(focus.getWindow().getDecorView()).contains("[暂时没有数据]"));
        // The server's follow list for the user is empty after the unfollow.
        assertEquals(0, TestServer.call("/talkman/question/getMyFollowQuestionList", "userId", me.getUserId())
                .getAsJsonArray("questionList").size());
    }

    @Test
    public void feedbackOpensTheFeedbackScreen() {
        TestServer.signIn("14000000151", "3");
        meTab();
        FeedbackActivity feedback = open(R.id.rl_feedback);
        assertEquals("客服", feedback.getTitleText());
        // The feedback screen must hold a fragment in R.id.container.
        assertNotNull(feedback.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void aGuestIsSentToTheIndexFromEachOwnList() {
        // A stored User with only a userId stands for a guest. Each of the five entries must then
        // start IndexActivity, with the looper run before every click.
        User guest = new User();
        guest.setUserId("14");
        guest.save();
        meTab();
        for (int entry : new int[]{R.id.rl_userinfo, R.id.rl_my_question, R.id.rl_my_answer, R.id.rl_my_collection, R.id.rl_my_follow}) {
            shadowOf(Looper.getMainLooper()).idle();
            home.findViewById(entry).performClick();
            assertEquals(IndexActivity.class.getName(), TestServer.nextStarted(home).getComponent().getClassName());
        }
    }
}
