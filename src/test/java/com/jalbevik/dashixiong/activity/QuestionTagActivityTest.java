package com.jalbevik.dashixiong.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jalbevik.dashixiong.R;
import com.jalbevik.dashixiong.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionTagActivityTest {
    @Test
    public void noTagsFromTheServerAndNoneCachedShowTheErrorViewNotAnEmptyGrid() {
        // The server has no question tags for exam type 5 and refuses the request.
        TestServer.signIn("13013000951", "5");
        QuestionTagActivity tags = Robolectric.buildActivity(QuestionTagActivity.class).setup().get();
        View grid = tags.findViewById(R.id.rv_question_tag);
        TestServer.waitUntil(() -> TestServer.shown(tags.findViewById(R.id.status_layout)).contains("加载失败，点击重试"));
        assertEquals(View.GONE, grid.getVisibility());
    }
}
