/*
 * Robolectric tests for how the question-tag screen shows its grid in two situations: the test
 * backend refuses tags for a user, and tags are loaded once, survive a recreate, and come back
 * while `TestServer.offline()` is in force. Each test first signs in a user with a chosen exam
 * type and then builds the activity. Loading finishes asynchronously, so the tests poll with
 * `TestServer.waitUntil` before they assert.
 */
package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QuestionTagActivityTest {
    @Test
    public void noTagsFromTheServerAndNoneCachedShowTheErrorViewNotAnEmptyGrid() {
        // The server has no question tags for exam type 5 and refuses the request.
        TestServer.signIn("13013000951", "5");
        QuestionTagActivity tags = Robolectric.buildActivity(QuestionTagActivity.class).setup().get();
        View grid = tags.findViewById(R.id.rv_question_tag);
        // The wait polls the status layout for the load-failed text. Only once it appears does the
        // visibility check mean something: the error view has replaced the grid, rather than the
        // grid showing zero items.
        TestServer.waitUntil(() -> TestServer.shown(tags.findViewById(R.id.status_layout)).contains("加载失败，点击重试"));
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void cachedTagsShowAfterARotationAndWithoutTheServer() throws Exception {
        // A gaokao user who has not chosen arts or science.
        TestServer.signIn("13013000952", "4");
        ActivityController<QuestionTagActivity> screen = Robolectric.buildActivity(QuestionTagActivity.class).setup();
        RecyclerView grid = (RecyclerView) screen.get().findViewById(R.id.rv_question_tag);
        // Both conditions are needed. Visibility alone could pass before the adapter has its rows,
        // and the test expects exactly four tags for this user.
        TestServer.waitUntil(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getItemCount() == 4);
        // Rotated: the new screen gets the loader's cursor, which the old one had read to its end.
        RecyclerView rotated = (RecyclerView) screen.recreate().get().findViewById(R.id.rv_question_tag);
        assertEquals(4, rotated.getAdapter().getItemCount());

        // Try-with-resources closes the offline handle, and so brings the server back, even when
        // the assertion inside fails.
        try (AutoCloseable offline = TestServer.offline()) {
            QuestionTagActivity again = Robolectric.buildActivity(QuestionTagActivity.class).setup().get();
            View cached = again.findViewById(R.id.rv_question_tag);
            // The wait accepts either the grid or the error text. A missing cache then fails on
            // the assertion below with a clear value instead of timing out.
            TestServer.waitUntil(() -> cached.getVisibility() == View.VISIBLE
                    || TestServer.shown(again.findViewById(R.id.status_layout)).contains("加载失败，点击重试"));
            assertEquals(View.VISIBLE, cached.getVisibility());
        }
    }
}
