/*
 * Tests how BaseApi reports request outcomes as Result events on the application bus, with the
 * request URL as the message. A Collector subscribed to the bus records each Result in arrival
 * order, so the list can be compared entry by entry. The test also checks that an https image
 * address passes through toFullImageUrl unchanged.
 */
package com.jalbevik.dashixiong.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalbevik.dashixiong.Application;
import com.jalbevik.dashixiong.data.Result;
import com.jalbevik.dashixiong.model.BaseResponseModel;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.RetrofitError;

@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {
    /**
     * Subscribes to Result events on the bus and keeps them in the order they arrive.
     */
    public static class Collector {
        final List<Result> results = new ArrayList<>();

        @Subscribe
        public void apiEvent(Result result) {
            results.add(result);
        }
    }

    private static BaseResponseModel<Void> reply(int code) {
        BaseResponseModel<Void> model = new BaseResponseModel<>();
        model.setResultCode(code);
        model.setResultMessage("refused");
        return model;
    }

    private static void check(Result result, Result.Status status, String url) {
        assertEquals(status, result.getStatus());
        assertEquals(url, result.getMessage());
    }

    @Test
    public void requestOutcomesArePostedAsResultsKeyedByUrl() {
        BaseApi api = new BaseApi();
        Collector collector = new Collector();
        Application.getInstance().getBus().register(collector);
        List<String> data = Collections.singletonList("x");

        // Code 0 returns true and posts SUCCESS. Codes 2 and -1 and a null reply all return false,
        // but only code 2 posts a FAIL event; the other two add nothing, which is why six results
        // arrive, not eight.
        assertTrue(api.handleBaseResponse("http://h/ok", reply(0)));
        assertFalse(api.handleBaseResponse("http://h/refused", reply(2)));
        assertFalse(api.handleBaseResponse("http://h/odd", reply(-1)));
        assertFalse(api.handleBaseResponse("http://h/none", null));
        // A network error posts NETWORK and any other error posts FAIL, each carrying the failing
        // request's URL.
        api.new RequestErrorHandler().handleError(RetrofitError.networkError("http://h/net", new IOException()));
        api.new RequestErrorHandler().handleError(RetrofitError.unexpectedError("http://h/bad", new RuntimeException()));
        // An empty list returns true and posts NODATA, with ApiUrl.BASE_URL as its message.
        assertTrue(api.checkEmptyAndPostNoData(new ArrayList<String>(), null));
        api.postSuccessWithData("http://h/data", data);
        // The events reach the collector only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();

        List<Result> results = collector.results;
        assertEquals(6, results.size());
        check(results.get(0), Result.Status.SUCCESS, "http://h/ok");
        check(results.get(1), Result.Status.FAIL, "http://h/refused");
        check(results.get(2), Result.Status.NETWORK, "http://h/net");
        check(results.get(3), Result.Status.FAIL, "http://h/bad");
        check(results.get(4), Result.Status.NODATA, ApiUrl.BASE_URL);
        check(results.get(5), Result.Status.SUCCESS, "http://h/data");
        // The posted result carries the very list instance that was passed in.
        assertSame(data, results.get(5).getData());
    }

    @Test
    public void anImageAddressWithTheSecureSchemeIsKept() {
        assertEquals("https://h/a.png", new BaseApi().toFullImageUrl("https://h/a.png"));
    }
}
