/*
 * Process-wide request settings kept in one eagerly created instance. Header writes and reads are
 * synchronized on it, and getHeaders hands out a copy, so a worker thread can iterate while others
 * keep changing headers. Timeouts are in milliseconds (15 s to connect, 30 s to read) and are only
 * readable here.
 */
package com.cydavio.library.http.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求配置：全局共享的请求头、超时与字符集
 */
public final class HttpConfig {

    private static final HttpConfig INSTANCE = new HttpConfig();

    private final Map<String, String> headers = new HashMap<String, String>();
    private int connectTimeout = 15 * 1000;
    private int readTimeout = 30 * 1000;
    private String charset = "UTF-8";

    private HttpConfig() {
    }

    public static HttpConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 设置请求头，值为null时移除该请求头
     */
    public synchronized void put(String header, String value) {
        if (value == null) {
            headers.remove(header);
        } else {
            headers.put(header, value);
        }
    }

    /**
     * 返回请求头的副本，供工作线程遍历
     */
    public synchronized Map<String, String> getHeaders() {
        return new HashMap<String, String>(headers);
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getCharset() {
        return charset;
    }
}
