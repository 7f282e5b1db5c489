package com.jalbevik.dashixiong;

import android.app.Activity;
import android.content.Intent;

import com.jalbevik.dashixiong.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user does: the manifest's Application, then the launcher SplashActivity,
 * and follows the screens it opens. Run with {@code mvn -B -q test -Dtest=StartApp} (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        System.out.println("backend: " + System.getProperty("api.base.url")
                + (TestServer.BACKEND != null ? " (started here)" : " (started alone)"));
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("started: " + screen.getClass().getSimpleName());
        Intent next = TestServer.nextStarted(screen);
        screen = TestServer.launch(next);
        System.out.println("reached: " + screen.getClass().getSimpleName() + " " + next.getExtras());
    }
}
