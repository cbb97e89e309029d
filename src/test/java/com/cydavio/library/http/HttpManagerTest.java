/*
 * Sends POSTs through a BaseHttpManager subclass to a local HttpServer and checks which text
 * reaches onFailure for each kind of bad reply: an error message in the JSON body, a 500 with an
 * HTML body, a body that is not JSON, an unreachable server and a 204 without a body. The server
 * answers by path and records the Authorization header it received. post() starts a request and
 * then keeps running the main looper until a callback arrives. It also checks that the callback
 * ran on the main thread. The server is created fresh before each test and stopped after it.
 */
package com.cydavio.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydavio.library.LibTestApp;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.http.config.HttpConfig;
import com.cydavio.library.http.entity.RequestEntity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class HttpManagerTest {
    private HttpServer server;
    private String base;
    /**
     * Written by the server's handler thread and read by the test thread, hence volatile.
     */
    private volatile String authorization;

    /** Answers 1 as success, anything else with its message, like the app's parser. */
    static class JsonManager extends BaseHttpManager {
        JsonManager(StringCallback callback) {
            super(callback);
        }

        @Override
        public RequestEntity parseResponse(RequestEntity entity) throws JSONException {
            JSONObject json = new JSONObject(entity.response.body);
            // Only resultCode 1 counts as success; the JSON's message is kept either way, so a
            // refusal reports the server's own text. A body that is not JSON throws JSONException
            // here.
            entity.resultCode = json.getInt("resultCode") == 1 ? 200 : 99991;
            entity.response.errorMessage = json.optString("message");
            return entity;
        }
    }

    static class Result implements StringCallback {
        String failure;
        boolean done, onMain;

        @Override
        public void onSuccess(String body, int code, int tag) {
            done = true;
        }

        @Override
        public void onFailure(String message, int code, int tag) {
            this.failure = message;
            // Only onFailure sets onMain, and post asserts it, so post fits only requests expected
            // to end in onFailure, as all of them do here.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read in full before the handler answers.
            exchange.getRequestBody().readAllBytes();
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            String path = exchange.getRequestURI().getPath();
            // /html gives 500 with an HTML body, /empty gives 204 with no body, /garbage gives 200
            // with text that is not JSON, and any other path gives 200 with a resultCode 0
            // refusal.
            int status = path.equals("/html") ? 500 : path.equals("/empty") ? 204 : 200;
            String reply = path.equals("/html") ? "<html>server error</html>" : path.equals("/empty") ? ""
                    : path.equals("/garbage") ? "not json" : "{\"resultCode\":0,\"message\":\"验证码错误\"}";
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // With HttpServer, a length of -1 means no response body, whereas 0 would mean a
            // chunked body; so the empty reply sends -1 and writes nothing.
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                exchange.getResponseBody().write(out);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Result post(String path, Map<String, String> form) throws InterruptedException {
        Result result = new Result();
        new JsonManager(result).sendRequest("POST", base + path, form);
        // Waits at most 10 seconds; each turn idles the main looper, because the manager posts its
        // callback there from a worker thread.
        long end = System.currentTimeMillis() + 10000;
        while (!result.done && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no callback", result.done);
        assertTrue("callback off the main thread", result.onMain);
        return result;
    }

    @Test
    public void failuresReachOnFailureWithTheirText() throws Exception {
        // Each failure kind has its own text: the server's message for a refusal, a fixed text for
        // the 500 HTML reply, another for the body that is not JSON, and a connection text once
        // the server has been stopped at the line before.
        assertEquals("验证码错误", post("/refuse", new LinkedHashMap<>()).failure);
        assertEquals("接口出错", post("/html", new LinkedHashMap<>()).failure);
        assertEquals("无法解析数据", post("/garbage", new LinkedHashMap<>()).failure);
        server.stop(0);
        assertEquals("连接超时", post("/gone", new LinkedHashMap<>()).failure);
    }

    @Test
    public void headerValuesKeepTheirSpacesAndAReplyWithoutBodyShowsItsStatus() throws Exception {
        // HttpConfig is a singleton shared with later tests, so the header is cleared in finally
        // even if the request fails.
        HttpConfig.getInstance().put("Authorization", "Bearer 4f2a");
        try {
            post("/refuse", new LinkedHashMap<>());
        } finally {
            HttpConfig.getInstance().put("Authorization", null);
        }
        // The header must arrive unchanged, including the space inside the value.
        assertEquals("Bearer 4f2a", authorization);
        // A 204 with no body fails with the status's reason phrase followed by ": " and nothing
        // after it.
        assertEquals("No Content: ", post("/empty", new LinkedHashMap<>()).failure);
    }
}
