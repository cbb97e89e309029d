/*
 * Feeds raw reply bodies to ResponseParser.parseResponse and checks how the body's resultCode
 * becomes the entity's resultCode and error message. parse wraps a body in a RequestEntity whose
 * response holds only that body, and passes null for both constructor arguments.
 */
package com.pelvaro.merchant.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cydavio.library.http.entity.HttpResponse;
import com.cydavio.library.http.entity.RequestEntity;
import com.pelvaro.merchant.AppTest;
import com.pelvaro.merchant.e.UserPrefs;

import org.json.JSONException;
import org.junit.Test;

public class ResponseParserTest extends AppTest {

    private RequestEntity parse(String body) throws JSONException {
        RequestEntity entity = new RequestEntity();
        entity.response = new HttpResponse();
        entity.response.body = body;
        return new ResponseParser(null, null).parseResponse(entity);
    }

    @Test
    public void replyCodesMapToSuccessOfflineAndRefusal() throws Exception {
        // A body resultCode of 1 becomes 200.
        assertEquals(200, parse("{\"resultCode\":1,\"data\":{}}").resultCode);

        // A token is stored first so that its removal on code 2 can be seen.
        UserPrefs.getInstance().setToken("t1");
        RequestEntity offline = parse("{\"resultCode\":2}");
        // Code 2 becomes 20000 with a fixed message and clears the saved token.
        assertEquals(20000, offline.resultCode);
        assertEquals("登录已失效，请重新登录", offline.response.errorMessage);
        assertNull(UserPrefs.getInstance().getToken());

        RequestEntity refused = parse("{\"resultCode\":0,\"message\":\"验证码错误\"}");
        // Code 0 becomes 99991 and passes the reply's own message through; the code 3 case that
        // follows, with no message, yields an empty string.
        assertEquals(99991, refused.resultCode);
        assertEquals("验证码错误", refused.response.errorMessage);
        assertEquals("", parse("{\"resultCode\":3}").response.errorMessage);

        // A body without resultCode makes parseResponse throw JSONException; reaching fail means
        // it was accepted.
        try {
            parse("{\"message\":\"no code\"}");
            fail("a reply without resultCode must not pass");
        } catch (JSONException expected) {
        }
    }
}
