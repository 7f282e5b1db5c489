package com.jalbevik.dashixiong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import backend.Backend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalbevik.dashixiong.api.LoginApi;
import com.jalbevik.dashixiong.model.User;
import com.jalbevik.dashixiong.model.request.UserRequest;

/** The backend replacement, started once per test class loader unless one runs alone, and the waits the app's async work needs. */
public final class TestServer {
    public static final Backend BACKEND;

    static {
        // The build reserves backend.port and points api.base.url at it; a backend started alone
        // is used instead when api.base.url names another address.
        String port = System.getProperty("backend.port");
        try {
            BACKEND = ("http://127.0.0.1:" + port).equals(System.getProperty("api.base.url"))
                    ? Backend.start(Integer.parseInt(port)) : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private TestServer() {
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads), for at most 30 s. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens a screen (or a tab) while the backend holds its replies, and lets them through once the
     * loaders that the screen reads its cache with have delivered their first read. The support
     * library's CursorLoader reads its cursor before it watches it for changes, so rows that a reply
     * saves in between never reach the screen. loaders gives the screen's LoaderManager once its
     * loaders are started, or null before.
     */
    public static <T> T withRepliesHeld(Callable<T> open, java.util.function.Function<T, android.support.v4.app.LoaderManager> loaders) {
        synchronized (BACKEND) { // the backend serves each request holding its own monitor
            try {
                T screen = open.call();
                waitUntil(() -> {
                    android.support.v4.app.LoaderManager started = loaders.apply(screen);
                    return started != null && !started.hasRunningLoaders();
                });
                return screen;
            } catch (AssertionError | RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the activity to start another one, and returns that intent. */
    public static Intent nextStarted(final Activity activity) {
        waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers the phone through the app's LoginApi as the register screen does (code requested,
     * read from the backend, validated with password 123456), then completes the profile with the
     * exam type; returns the stored user.
     */
    public static User signIn(final String phone, final String examType) {
        UserRequest request = new UserRequest();
        request.setPhone(phone);
        request.setMsgType(1);
        new LoginApi().requestValidateCode(request);
        waitUntil(() -> BACKEND.smsCode(phone) != null);
        request.setCode(BACKEND.smsCode(phone));
        request.setUserPass("123456");
        new LoginApi().handleValidatedLogin(request);
        waitUntil(() -> Application.getInstance().getStoredUser() != null);
        UserRequest profile = new UserRequest();
        profile.setSessionId(Application.getInstance().getStoredUser().getSessionId());
        profile.setStudyType(examType);
        new LoginApi().completeUserInfo(profile);
        waitUntil(() -> examType.equals(Application.getInstance().getStoredUser().getExamType()));
        return Application.getInstance().getStoredUser();
    }

    /** Calls a backend endpoint directly with query parameters, as another client would; returns the reply. */
    public static JsonObject call(String path, String... pairs) {
        StringBuilder url = new StringBuilder(BACKEND.url() + path + "?");
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                url.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8")).append('&');
            }
            try (InputStream in = new URL(url.toString()).openStream()) {
                return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The session of another account, registered directly on the backend with this exam type. */
    public static String otherUser(String phone, String examType) {
        call("/user/getPhoneMsg", "phone", phone, "msgType", "1");
        String session = call("/user/validatePhoneMsg", "phone", phone, "msgType", "1", "code", BACKEND.smsCode(phone),
                "userPass", "123456").getAsJsonObject("data").get("sessionId").getAsString();
        call("/user/completeUserInfo", "sessionId", session, "studyType", examType);
        return session;
    }

    /** Asks a question as the user of this session, directly on the backend; returns its id (found by its title). */
    public static String ask(String session, String title, String tag) {
        call("/talkman/question/submitQuestion", "sessionId", session, "questionTitle", title, "questionContent", title + "的描述", "questionTag", tag);
        return call("/talkman/question/searchQuestion", "searchContent", title)
                .getAsJsonArray("questionList").get(0).getAsJsonObject().get("questionId").getAsString();
    }

    /** The text of the TextView with this id under the view, or null when there is no view. */
    public static String text(android.view.View root, int id) {
        return root == null ? null : ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's TextView with this id. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the view as a user does, then runs what the tap posted (ButterKnife ignores a second tap until then). */
    public static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the view shows, each in brackets, e.g. "[标题][暂时没有数据]". */
    public static String shown(android.view.View view) {
        StringBuilder b = new StringBuilder();
        if (view instanceof android.widget.TextView && view.isShown()) b.append('[').append(((android.widget.TextView) view).getText()).append(']');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) b.append(shown(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    /** Lays the view (a list) out 320 wide and this high, as a screen that size would, so that its rows exist. */
    public static <V extends android.view.View> V layOut(V view, int height) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, height);
        return view;
    }

    /** Waits until the list, laid out 2000 high, shows a row at this adapter position; returns the row's view. */
    public static android.view.View row(final android.support.v7.widget.RecyclerView list, final int position) {
        waitUntil(() -> list.isShown() && layOut(list, 2000).findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Cuts the app off the network until closed, as when the device goes offline: connections go to a proxy port nobody listens on. */
    public static AutoCloseable offline() {
        return proxy(9);
    }

    /** Until closed, every request of the app gets HTTP 502 from a gateway in front of the server, as when the server is down. */
    public static AutoCloseable serverDown() throws IOException {
        final com.sun.net.httpserver.HttpServer gateway = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", ex -> {
            ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(502, -1);
            ex.close();
        });
        gateway.start();
        final AutoCloseable proxy = proxy(gateway.getAddress().getPort());
        return () -> {
            proxy.close();
            gateway.stop(0);
        };
    }

    private static AutoCloseable proxy(final int port) {
        final java.net.ProxySelector online = java.net.ProxySelector.getDefault();
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            @Override
            public java.util.List<java.net.Proxy> select(java.net.URI uri) {
                return java.util.Collections.singletonList(new java.net.Proxy(java.net.Proxy.Type.HTTP, new java.net.InetSocketAddress("127.0.0.1", port)));
            }

            @Override
            public void connectFailed(java.net.URI uri, java.net.SocketAddress address, IOException e) {
            }
        });
        return () -> java.net.ProxySelector.setDefault(online);
    }

    /**
     * Call before each test (@Before): clears what libraries keep in statics from an earlier test
     * of the same sandbox, as a fresh process would: Esperandro's preferences object (bound to the
     * earlier test's context, so its values leak) and ButterKnife's click debounce (left off when
     * a test ends right after a tap) and NineOldAndroids' animation handler (bound to the earlier
     * test's main looper, so later dialog animations never end).
     */
    public static void fresh() {
        try {
            java.lang.reflect.Field preferences = de.devland.esperandro.Esperandro.class.getDeclaredField("instance");
            preferences.setAccessible(true);
            preferences.set(null, null);
            java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
            java.lang.reflect.Field animations = com.nineoldandroids.animation.ValueAnimator.class.getDeclaredField("sAnimationHandler");
            animations.setAccessible(true);
            ((ThreadLocal<?>) animations.get(null)).remove();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
