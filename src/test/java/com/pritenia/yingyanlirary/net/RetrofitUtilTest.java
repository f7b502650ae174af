/*
 * Points the shared RetrofitUtil at a MockWebServer. For each endpoint it checks the method, path,
 * Authorization header and body or query that reach the server, plus which listener callback runs.
 * Callbacks may come after the call returns, so each records its name and counts down a latch the
 * test waits on for up to ten seconds.
 */
package com.pritenia.yingyanlirary.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritenia.yingyanlirary.model.ConsignmentDestinationUploadInputModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilTest {
    private final MockWebServer server = new MockWebServer();
    private final RetrofitUtil util = RetrofitUtil.getInstance();
    private final List<String> results = new ArrayList<>();
    /**
     * Not final because the failure test swaps in a two-count latch before making its calls.
     */
    private CountDownLatch done = new CountDownLatch(1);

    private final RetrofitUtil.ReportingListener reportingListener = new RetrofitUtil.ReportingListener() {
        @Override
        public void onError(String e) {
            finish("onError");
        }

        @Override
        public void reporting() {
            finish("reporting");
        }
    };

    private final RetrofitUtil.RequestListener requestListener = new RetrofitUtil.RequestListener() {
        @Override
        public void fail(String msg) {
            finish("fail");
        }

        @Override
        public void success() {
            finish("success");
        }
    };

    /**
     * Synchronized so callbacks finishing concurrently add to the list and count down one at a
     * time.
     */
    private synchronized void finish(String result) {
        results.add(result);
        done.countDown();
    }

    private String awaitResult() throws InterruptedException {
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Only the first entry is read, since each single-call test expects exactly one callback.
        return results.get(0);
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        // The shared instance caches its ApiService; each test has its own server.
        util.apiService = null;
        // server.url supplies the random port. The trailing slash in /api/ lets relative endpoint
        // names resolve beneath it, as in /api/reportingException.
        util.initRetrofit(server.url("/api/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void reportSendsBearerTokenAndJsonWithNaNAsMinusOne() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        // Both coordinates are NaN, which is not valid JSON, and the body must carry -1 for each
        // instead.
        util.reportingException("tok", "B1", "13800000000", true, 30.5,
                Double.NaN, Double.NaN, "A12345", reportingListener);

        assertEquals("reporting() runs for any HTTP status", "reporting", awaitResult());
        // takeRequest blocks until the server has recorded a request, which has already happened
        // once a callback ran.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/api/reportingException", request.getPath());
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        // The body is parsed rather than compared as text, so field order and number formatting do
        // not matter.
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("B1", body.get("billCode").getAsString());
        assertTrue(body.get("isOk").getAsBoolean());
        assertEquals(30.5, body.get("speed").getAsDouble(), 0);
        assertEquals(-1, body.get("latitude").getAsDouble(), 0);
        assertEquals(-1, body.get("longitude").getAsDouble(), 0);
    }

    @Test
    public void saveGaoDeParaSendsItsValuesAsQuery() throws Exception {
        // An empty MockResponse is a 200 with no body, which the request listener reports as
        // success.
        server.enqueue(new MockResponse());
        util.saveGaoDePara("tok", "C1", "sid", "skey", requestListener);

        assertEquals("success", awaitResult());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        assertEquals("/api/saveGaoDePara?consignmentId=C1&gaoDE_ID=sid&gaoDE_KEY=skey", request.getPath());
    }

    @Test
    public void consignmentDestinationUploadSendsTheModel() throws Exception {
        server.enqueue(new MockResponse());
        ConsignmentDestinationUploadInputModel model = new ConsignmentDestinationUploadInputModel();
        model.consignmentId = "C1";
        model.latitude = 31.25;
        model.longitude = 121.5;
        util.consignmentDestinationUpload("tok", model, requestListener);

        assertEquals("success", awaitResult());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/consignmentDestinationUpload", request.getPath());
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
        assertEquals("C1", body.get("consignmentId").getAsString());
        assertEquals(31.25, body.get("latitude").getAsDouble(), 0);
        assertEquals(121.5, body.get("longitude").getAsDouble(), 0);
    }

    @Test
    public void unreachableServerReachesOnErrorAndFail() throws Exception {
        // After shutdown nothing listens on the port, so both calls fail to connect.
        server.shutdown();
        done = new CountDownLatch(2);
        util.reportingException("tok", "B1", "1", false, 0, 1, 1, "A1", reportingListener);
        util.saveGaoDePara("tok", "C1", "sid", "skey", requestListener);

        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Results are checked by membership because the two callbacks may finish in either order.
        assertTrue(results.toString(), results.contains("onError") && results.contains("fail"));
    }
}
