package com.cydavio.library.http;

import com.cydavio.library.http.config.HttpConfig;
import com.cydavio.library.http.entity.HttpResponse;
import com.cydavio.library.http.entity.RequestEntity;
import com.cydavio.library.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * <p/>
 * HttpConnector
 */
class HttpConnector {

    /**
     * Static helper only, and the private constructor prevents instances.
     */
    private HttpConnector() {
        // Do nothing.
    }

    /**
     * Do request.
     *
     * @param entity 请求实体
     * @return HttpResponse
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static HttpResponse doRequest(RequestEntity entity, HttpConfig config) throws IOException {
        HttpResponse response = new HttpResponse();
        HttpURLConnection httpConnection = null;

        try {
            httpConnection = (HttpURLConnection) new URL(entity.url).openConnection();
            // Output only for the methods that write a body below: with it set, a GET is sent as a POST.
            httpConnection.setDoOutput("POST".equals(entity.method) || "PUT".equals(entity.method) || "DELETE".equals(entity.method));
            httpConnection.setDoInput(true);
            httpConnection.setRequestMethod(entity.method);
            httpConnection.setUseCaches(false);
            httpConnection.setInstanceFollowRedirects(true);

            httpConnection.setRequestProperty("connection", "Keep-Alive");
            if (entity.params != null) {
                // All whitespace is stripped, e.g. "text/plain; charset=utf-8" is sent as
                // "text/plain;charset=utf-8". Header values below are sent as they are.
                httpConnection.setRequestProperty("Content-Type", entity.params.getContentType().replaceAll("\\s", ""));
            }

            Map<String, String> header = config.getHeaders();

            if (header != null && header.size() > 0) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    httpConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            httpConnection.setConnectTimeout(config.getConnectTimeout());
            httpConnection.setReadTimeout(config.getReadTimeout());

            //执行连接操作
            httpConnection.connect();

            // A body is written only for POST, PUT and DELETE. Every other method sends none.
            switch (entity.method) {
                case "POST":
                case "PUT":
                case "DELETE":
                    DataOutputStream dos = new DataOutputStream(httpConnection.getOutputStream());

                    try {
                        // Null params send no body. A failed write is logged and thrown on, so the
                        // request fails instead of going on with a broken body.
                        if (entity.params != null) {
                            dos = entity.params.body.writeTo(dos, config.getCharset());
                        }

                    } catch (Exception e) {
                        LogUtil.error(HttpConnector.class, e.getMessage());
                        throw e;
                    }

                    dos.flush();
                    dos.close();
                    break;

                case "GET":
                default:
                    break;
            }

            response.code = httpConnection.getResponseCode();

            if (response.code == HttpURLConnection.HTTP_OK) {
                InputStream responseStream = new BufferedInputStream(httpConnection.getInputStream());

                // Decompresses only when the server declares gzip content encoding.
                if ("gzip".equals(httpConnection.getContentEncoding())) {
                    responseStream = new GZIPInputStream(responseStream);
                    response.body = readStream(responseStream, config.getCharset());

                } else {
                    response.body = readStream(responseStream, config.getCharset());
                }

            } else {
                // For non-200 codes body stays null, and the error text is "<response message>:
                // <error body>", the body empty when the reply has none (e.g. 204).
                InputStream errorStream = httpConnection.getErrorStream();
                response.errorMessage = httpConnection.getResponseMessage() + ": " + (errorStream == null ? "" : readStream(new BufferedInputStream(errorStream), config.getCharset()));
            }

            httpConnection.disconnect();

        } finally {
            if (httpConnection != null) {
                try {
                    // Reads the status code again. Its IOException is only logged, so it cannot
                    // replace an exception already propagating from the try block.
                    response.code = httpConnection.getResponseCode();

                } catch (IOException e) {
                    LogUtil.error(HttpConnector.class, e.getMessage());
                }
                httpConnection.disconnect();
            }
        }

        return response;
    }

    /**
     * Buffers the whole stream in memory in 1024-byte chunks, then decodes it with the configured
     * charset.
     */
    private static String readStream(InputStream is, String charsetName) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = -1;

        while ((length = is.read(buffer)) != -1) {
            baos.write(buffer, 0, length);
        }
        is.close();

        return new String(baos.toByteArray(), charsetName);
    }
}
