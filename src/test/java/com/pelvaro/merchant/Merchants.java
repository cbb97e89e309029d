/*
 * Builds test merchants by calling the server's own HTTP endpoints directly, and writes a login
 * reply into the app's preferences as its session. post encodes fields or files with the library's
 * RequestBody and returns the JSON reply. ok requires resultCode 1. signIn requests an SMS code,
 * reads it back from the server and logs in. onboarded chains signIn, store info, approval photos,
 * password and bank card, then signs in again and keeps that session. licence and cardNo are
 * static and hold the last onboarded merchant's values for later checks.
 */
package com.pelvaro.merchant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cydavio.library.http.entity.RequestBody;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvaro.merchant.d.AppConfig;
import com.pelvaro.merchant.e.UserPrefs;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import cn.jpush.android.api.JPushInterface;

import backend.TestServer;

/**
 * Test fixture: merchants made on the backend stand-in through its own endpoints, and the session
 * the app keeps after a login (as LoginCallback stores it).
 */
public final class Merchants {
    private static final Random RANDOM = new Random();

    /** The licence number, store password and bank card of the last onboarded merchant. */
    public static String licence, password = "135790", cardNo;

    private Merchants() {
    }

    /** A new mobile number the app accepts. */
    public static String newPhone() {
        // "139" followed by eight zero-padded random digits; a draw of 4567 gives "13900004567".
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Posts a form (or, given files, a multipart body) to the stand-in and returns its reply. */
    public static JsonObject post(String path, String token, Object... fieldsAndValues) throws IOException {
        RequestBody body = new RequestBody();
        // Arguments come in name/value pairs: names must be Strings at even indexes, values
        // Strings or Files, and an odd count throws when reading the missing value.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            if (fieldsAndValues[i + 1] instanceof File) {
                body.put((String) fieldsAndValues[i], (File) fieldsAndValues[i + 1]);
            } else {
                body.put((String) fieldsAndValues[i], (String) fieldsAndValues[i + 1]);
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.SERVER_URL + path).openConnection();
        connection.setDoOutput(true);
        // All whitespace is removed from the content type, e.g. a space after the semicolon before
        // the boundary parameter.
        connection.setRequestProperty("Content-Type", body.getContentType().replaceAll("\\s", ""));
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
            body.writeTo(out, "UTF-8");
        }
        // HttpURLConnection throws IOException here for an error status, so only successful
        // replies are parsed into JSON.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return new Gson().fromJson(bytes.toString(StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** The customer's side of a payment: scanning the order's pay code on the stand-in (a customer mobile may be ""); its reply. */
    public static JsonObject pay(String orderId, String customer) throws IOException {
        // The query path starts with "/", so it replaces the path of SERVER_URL and keeps its
        // scheme, host and port. The order id and customer are put in unencoded; an empty customer
        // leaves the query ending in "customer=".
        try (InputStream in = new URL(new URL(AppConfig.SERVER_URL), "/wechat/scan.do?payJsonCode=" + orderId + "&customer=" + customer).openStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /** Plays the push service: sends the app's receiver a notice (action) with its message JSON. */
    public static void push(String action, String type, String content, String time, String url) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.addProperty("content", content);
        message.addProperty("publicTime", time);
        message.addProperty("url", url);
        JsonObject extra = new JsonObject();
        // The message travels as a JSON string under "json" inside the extra, so the receiver has
        // to parse it twice.
        extra.addProperty("json", message.toString());
        // Sent as a normal broadcast restricted to the app's package; the idle after it lets the
        // receiver run before the caller checks anything.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra.toString()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject ok(JsonObject reply) {
        // Fails with the whole reply as the message unless resultCode is 1.
        assertEquals(reply.toString(), 1, reply.get("resultCode").getAsInt());
        return reply;
    }

    /** Signs the merchant with this phone in by SMS code and returns the login reply. */
    public static JsonObject signIn(String phone) throws IOException {
        // The code must be requested first: lastSmsCode reads back what the server issued for this
        // phone, and the login then sends it as smsCode.
        ok(post("/c/msg/getSMSCode.do", null, "mobile", phone, "oper", "login"));
        return ok(post("/s/sto/merchant/registerd.do", null, "mobile", phone, "smsCode", TestServer.SERVER.lastSmsCode(phone)));
    }

    /** Keeps a login reply as the app's session, the way LoginCallback does. */
    public static void keepSession(JsonObject login) {
        JsonObject data = login.getAsJsonObject("data");
        // The token sits at the top level of the reply, while the merchant and store records sit
        // under "data"; the user id is the merchant record's id.
        UserPrefs.getInstance().setToken(login.get("token").getAsString());
        UserPrefs.getInstance().setUserInfo(data.get("merchantDTO").toString());
        UserPrefs.getInstance().setStoreInfo(data.get("storeInfoDTO").toString());
        UserPrefs.getInstance().setUserId(data.getAsJsonObject("merchantDTO").get("id").getAsString());
    }

    /**
     * Makes a merchant whose store has gone through the whole onboarding on the stand-in (store
     * info, photos, password, bank card), signs it in and keeps the session. Returns the phone.
     */
    public static String onboarded() throws IOException {
        String phone = newPhone();
        String token = signIn(phone).get("token").getAsString();
        // Twelve digits, zero-padded; a draw ending in 42 gives "000000000042".
        licence = String.format("%012d", Math.abs(RANDOM.nextLong()) % 1000000000000L);
        // The store id from this reply ties each later onboarding step to the new store, so these
        // calls must run in this order.
        String storeId = ok(post("/s/tk/sto/merchant/newStoreInfo.do", token, "icenseKey", licence, "storeName", "便民小店",
                "linkman", "张三", "phone", phone, "tel", "", "storeAbstract", "烟酒副食", "addr", "人民路1号",
                "deliverTag", "1", "deliverTime", "", "qsPrice", "", "provinceCode", "130000", "cityCode", "131100",
                "areaCode", "131102")).getAsJsonObject("data").get("id").getAsString();
        // One small temp file serves as every approval photo and is deleted once uploaded.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ok(post("/s/tk/sto/merchant/submitApproveInfo.do", token, "icenseKeyPhoto", photo, "corporationIDCard", photo,
                "permitPhoto", photo, "storeInsidePhoto", photo, "storePhoto", photo, "storeId", storeId));
        photo.delete();
        ok(post("/s/tk/sto/merchant/setStorePassword.do", token, "password", password, "account", phone, "storeId", storeId));
        cardNo = "6222020200112233445";
        ok(post("/s/tk/sto/account/saveAccount.do", token, "accountBank", "工商银行", "accountMan", "张三",
                "accountNo", cardNo, "storeId", storeId));
        // The session kept is the login after onboarding, so the stored store record includes the
        // completed steps rather than the first login's.
        keepSession(signIn(phone));
        return phone;
    }
}
