package com.cydavio.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydavio.library.LibTestApp;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.http.config.HttpConfig;
import com.cydavio.library.http.entity.RequestBody;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class HttpManagerTest {
    private HttpServer server;
    private String base;
    private final Map<String, String> seen = new LinkedHashMap<>();

    /** Answers 1 as success, anything else with its message, like the app's parser. */
    static class JsonManager extends BaseHttpManager {
        JsonManager(StringCallback callback) {
            super(callback);
        }

        @Override
        public RequestEntity parseResponse(RequestEntity entity) throws JSONException {
            JSONObject json = new JSONObject(entity.response.body);
            entity.resultCode = json.getInt("resultCode") == 1 ? 200 : 99991;
            entity.response.errorMessage = json.optString("message");
            return entity;
        }
    }

    static class Result implements StringCallback {
        String body, failure;
        int code;
        boolean done, onMain;

        @Override
        public void onSuccess(String body, int code, int tag) {
            this.body = body;
            finish(code);
        }

        @Override
        public void onFailure(String message, int code, int tag) {
            this.failure = message;
            finish(code);
        }

        private void finish(int code) {
            this.code = code;
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            seen.put("path", exchange.getRequestURI().getPath());
            seen.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            seen.put("token", exchange.getRequestHeaders().getFirst("token"));
            seen.put("appNo", exchange.getRequestHeaders().getFirst("appNo"));
            seen.put("body", bytes.toString(StandardCharsets.UTF_8));
            String path = exchange.getRequestURI().getPath();
            int status = path.equals("/html") ? 500 : 200;
            String reply = path.equals("/html") ? "<html>server error</html>"
                    : path.equals("/garbage") ? "not json"
                    : path.equals("/refuse") ? "{\"resultCode\":0,\"message\":\"验证码错误\"}"
                    : "{\"resultCode\":1}";
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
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
        return await(result);
    }

    private Result await(Result result) throws InterruptedException {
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
    public void formPostReachesServerAndAnswersOnMainThread() throws Exception {
        HttpConfig.getInstance().put("token", null);
        HttpConfig.getInstance().put("appNo", "7");
        Map<String, String> form = new LinkedHashMap<>();
        form.put("mobile", "138 0000");
        form.put("remark", null);

        Result result = post("/form", form);

        assertEquals("{\"resultCode\":1}", result.body);
        assertEquals(200, result.code);
        assertEquals("mobile=138+0000&remark=", seen.get("body"));
        assertEquals("application/x-www-form-urlencoded;charset=UTF-8", seen.get("type"));
        assertNull("a null header is left out", seen.get("token"));
        assertEquals("7", seen.get("appNo"));
    }

    @Test
    public void multipartPostCarriesFieldsAndFile() throws Exception {
        File file = File.createTempFile("photo", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("PNGDATA".getBytes(StandardCharsets.UTF_8));
        }
        RequestBody body = new RequestBody();
        body.put("filedata", file);
        body.put("storeId", (String) null);

        Result result = new Result();
        new JsonManager(result).sendRequest("POST", base + "/upload", body);
        await(result);

        String type = seen.get("type");
        assertTrue(type, type.startsWith("multipart/form-data;boundary="));
        String boundary = type.substring(type.indexOf('=') + 1);
        assertFalse(boundary.matches(".*\\s.*"));
        String sent = seen.get("body");
        assertTrue(sent.contains("--" + boundary + "\r\nContent-Disposition: form-data; name=\"storeId\""));
        assertTrue(sent.contains("name=\"filedata\"; filename=\"" + file.getName() + "\""));
        assertTrue(sent.contains("PNGDATA"));
        assertTrue(sent.endsWith("--" + boundary + "--\r\n"));
        assertEquals(200, result.code);
    }

    @Test
    public void failuresReachOnFailureWithTheirText() throws Exception {
        assertEquals("验证码错误", post("/refuse", new LinkedHashMap<>()).failure);
        assertEquals("接口出错", post("/html", new LinkedHashMap<>()).failure);
        assertEquals("无法解析数据", post("/garbage", new LinkedHashMap<>()).failure);
        server.stop(0);
        assertEquals("连接超时", post("/gone", new LinkedHashMap<>()).failure);
    }
}
