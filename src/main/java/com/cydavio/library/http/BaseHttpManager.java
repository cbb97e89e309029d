/*
 * Abstract HTTP manager: sendRequest wraps a map or body in RequestParams, dispatch fills a
 * RequestEntity with method, url, params and the constructor's callback, and a RequestTask runs
 * HttpConnector.doRequest in the background. On an HTTP 200 reply the subclass's parseResponse
 * fills the entity and a ModelCallback's model parses the body, then onPostExecute reports success
 * or failure to the callback. A timeout or unknown host starts a retry task on a copy while
 * retryCount is above zero. One callback serves every request sent through the manager.
 */
package com.cydavio.library.http;

import android.util.Log;

import com.cydavio.library.http.callback.HttpCallback;
import com.cydavio.library.http.callback.ModelCallback;
import com.cydavio.library.http.callback.StringCallback;
import com.cydavio.library.http.config.HttpConfig;
import com.cydavio.library.http.entity.HttpResponse;
import com.cydavio.library.http.entity.RequestBody;
import com.cydavio.library.http.entity.RequestEntity;
import com.cydavio.library.http.entity.RequestParams;
import com.cydavio.library.utils.AsyncTaskEx;
import com.cydavio.library.utils.LogUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import org.json.JSONException;

/**
 * <p/>
 * 基础请求管理器
 */
public abstract class BaseHttpManager {

    /**
     * Supplies headers, timeouts and charset to each request through HttpConnector.
     */
    private HttpConfig config = HttpConfig.getInstance();
    private RequestEntity pendingRequest;                           //待处理请求
    private HttpCallback callback;                                  //HttpCallback
    /**
     * Private with no setter, so it stays true and the url, params and response body are always
     * logged.
     */
    private boolean logEnabled = true;                              //Log

    /**
     * 默认构造
     */
    public BaseHttpManager(HttpCallback callback) {
        this.callback = callback;
    }

    /**
     * 发送请求
     *
     * @param url 地址
     */
    public final void sendRequest(String httpMethod, String url, Map<String, String> params) {
        // A null map leaves this null, so the request goes out with no Content-Type header and no
        // body.
        RequestParams requestParams = null;

        if (params != null) {
            logRequest(url, params.toString());

            requestParams = new RequestParams();
            requestParams.putAll(params);
        }

        dispatch(httpMethod, url, requestParams);
    }

    /**
     * 发送请求
     *
     * @param url 地址
     */
    public final void sendRequest(String httpMethod, String url, RequestBody params) {
        // Same as the map overload, except the body object is set whole instead of copying
        // key-value pairs.
        RequestParams requestParams = null;

        if (params != null) {
            logRequest(url, params.toString());

            requestParams = new RequestParams();
            requestParams.setBody(params);
        }

        dispatch(httpMethod, url, requestParams);
    }

    private void logRequest(String url, String params) {
        if (logEnabled) {
            Log.e("HttpManager", url);
            Log.e("HttpManager", params);
        }
    }

    /**
     * 分发处理
     *
     * @param httpMethod
     * @param url
     * @param params
     */
    private void dispatch(String httpMethod, String url, RequestParams params) {
        // pendingRequest is reset to null after every dispatch, so each request gets a fresh
        // entity and running tasks never share one.
        if (pendingRequest == null) {
            pendingRequest = new RequestEntity();
        }
        pendingRequest.method = httpMethod;
        pendingRequest.url = url;
        pendingRequest.params = params;
        pendingRequest.callback = this.callback;

        // The entity now belongs to the task; the field is cleared so the next dispatch cannot
        // change it.
        new RequestTask().execute(pendingRequest);
        pendingRequest = null;
    }

    /**
     * 请求任务
     */
    private class RequestTask extends AsyncTaskEx<RequestEntity, Void, RequestEntity> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected RequestEntity doInBackground(RequestEntity... params) {
            // Only the first entity is processed; dispatch and retryRequest each pass exactly one.
            RequestEntity entity = params[0];
            String errorMsg = null;

            try {
                // 发送请求
                HttpResponse response = HttpConnector.doRequest(entity, BaseHttpManager.this.config);
                entity.response = response;

                if (logEnabled) {
                    Log.e("HttpManager", response.body);
                }

                // parseResponse runs only on HTTP 200; for other codes resultCode keeps its prior
                // value, and onPostExecute treats anything but 200 as failure.
                if (response.code == 200) {
                    entity = parseResponse(entity);
                }

                // resultCode comes from parseResponse, so an HTTP 200 alone does not trigger a
                // model parse; the model is replaced by whatever its parse returns.
                if (entity.resultCode == 200 && entity.callback instanceof ModelCallback && entity.model != null) {
                    entity.model = entity.model.parse(entity.response.body);
                }

            } catch (JSONException ex) {
                // Raised by parseResponse; the callback receives this fixed text as its failure
                // message.
                errorMsg = "无法解析数据";

            } catch (SocketTimeoutException ex) {
                errorMsg = "连接超时";

                // A timeout or unknown host starts a new task on a copy with retryCount reduced by
                // one, while this task still returns its own result.
                if (entity.retryCount > 0) {
                    retryRequest(entity);
                }

            } catch (UnknownHostException ex) {
                errorMsg = "连接超时";

                if (entity.retryCount > 0) {
                    retryRequest(entity);
                }

            } catch (IOException ex) {
                // Other I/O failures get the same text but are never retried.
                errorMsg = "连接超时";

            } catch (RuntimeException ex) {
                errorMsg = "出现错误了";

            } catch (Exception ex) {
                errorMsg = "出现错误了";

            } finally {
                // Guarantees onPostExecute a response object and keeps the text of a caught
                // exception. errorMsg is null when no exception was caught.
                if (entity.response == null) {
                    // Covers failures thrown before doRequest returned, such as a failed connect,
                    // so onPostExecute can read errorMessage.
                    entity.response = new HttpResponse();
                }
                if (errorMsg != null) {
                    entity.response.errorMessage = errorMsg;
                }
            }

            return entity;
        }

        // 尝试重新发送
        private void retryRequest(RequestEntity entity) {
            // The original entity is decremented too, e.g. 2 becomes 1 on both, so this task's
            // onPostExecute sees a count that is not negative and does not report.
            entity.retryCount--;
            // The retry gets its own entity, so the two tasks never write the same fields.
            RequestEntity retry = new RequestEntity();
            retry.method = entity.method;
            retry.url = entity.url;
            retry.params = entity.params;
            retry.callback = entity.callback;
            retry.retryCount = entity.retryCount;
            retry.tag = entity.tag;
            retry.model = entity.model;
            new RequestTask().execute(retry);
        }

        @Override
        protected void onPostExecute(RequestEntity entity) {
            super.onPostExecute(entity);

            // Reports only for entities whose retryCount is below zero; an entity decremented for
            // a retry stays silent.
            if (entity.retryCount < 0 && entity.callback != null) {
                // 没有重试或重试已失败
                if (entity.resultCode == 200) {

                    // 成功
                    if (entity.callback instanceof StringCallback) {
                        ((StringCallback) entity.callback).onSuccess(entity.response.body, entity.resultCode, entity.tag);

                    } else if (entity.callback instanceof ModelCallback) {
                        ((ModelCallback) entity.callback).onSuccess(entity.model.data, entity.resultCode, entity.tag);
                    }

                } else {
                    // 失败

                    // 假如返回的是html代码的错误
                    if (entity.response.errorMessage != null && entity.response.errorMessage.contains("<html>")) {
                        // An HTML error page is logged in full but the callback gets a short fixed
                        // message instead.
                        LogUtil.error(getClass(), entity.response.errorMessage);
                        entity.callback.onFailure("接口出错", entity.resultCode, entity.tag);
                    } else if (entity.response.errorMessage != null) {
                        LogUtil.error(getClass(), entity.response.errorMessage);
                        entity.callback.onFailure(entity.response.errorMessage, entity.resultCode, entity.tag);
                    } else {
                        // No error text, so the callback receives null as the message, e.g. when a
                        // 200 reply parses to another resultCode and parseResponse sets none.
                        entity.callback.onFailure(entity.response.errorMessage, entity.resultCode, entity.tag);
                    }
                }
            }
        }
    }

    /**
     * 获取配置
     *
     * @return
     */
    public HttpConfig getConfig() {
        return this.config;
    }

    /**
     * 解析响应
     *
     * @param entity
     * @throws JSONException
     */
    public abstract RequestEntity parseResponse(RequestEntity entity) throws JSONException;
}
