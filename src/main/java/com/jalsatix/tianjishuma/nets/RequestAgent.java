/*
 * Wraps Volley string requests behind static helpers that reach one shared agent and queue through
 * the application object. Each helper funnels into sendRequestString, which queues a StringRequest
 * and relays the body or error message to a RequestListener. The JSON helpers layer fastjson
 * parsing on top of that listener. They turn the body into one object of the given class or a list
 * of it, and route parse failures to their own error callback. getRequestParams builds the POST
 * form map, and cancelRequest cancels queued requests by tag.
 */
package com.jalsatix.tianjishuma.nets;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalsatix.tianjishuma.app.AppApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求代理
 *
 */
public class RequestAgent {

    /**
     * Takes the application's queue once at construction, so the application must already hold a
     * queue when the agent is built.
     */
    public RequestAgent() {
        mRequestQueue = AppApplication.getApp().getRequestQueue();
    }

    private RequestQueue mRequestQueue;

    public interface RequestListener {
        void onRequestSuccess(String response);

        void onRequestError(String error);
    }

    public interface RequestJsonObjectListener<T> {
        void onRequestObjectSuccess(T response);

        void onRequestObjectError(String error);
    }

    public interface RequestJsonArrayListener<T> {
        void onRequestArraySuccess(List<T> responses);

        void onRequestArrayError(String error);
    }

    /**
     * requestListener must be non-null, because both Volley callbacks call it without a check
     * before logging.
     */
    private void sendRequestString(final Map<String, String> requestParams, final int requestMethod, String url,
                                   final RequestListener requestListener) {
        StringRequest stringRequest = new StringRequest(requestMethod, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestListener.onRequestSuccess(response);
                Log.d("TAG", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestListener.onRequestError(error.getMessage());
                Log.e("TAG", error.getMessage(), error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Starts as null, so any method other than GET or POST, such as PUT, sends no form
                // parameters.
                Map<String, String> params = null;
                switch (requestMethod) {
                    case Request.Method.GET:
                        // GET falls back to Volley's default, which supplies no body parameters,
                        // so query values must already be in the url.
                        params = super.getParams();
                        break;
                    case Request.Method.POST:
                        // POST sends the caller's map as a form-encoded body; a null or empty map
                        // sends no body.
                        params = requestParams;
                        break;
                }
                return params;
            }
        };
        // Queuing is asynchronous: this method returns before either callback fires.
        mRequestQueue.add(stringRequest);
    }


    /**
     * 发送字符串处理请求
     *
     * @param requestMethod   请求方式
     * @param requestParams   请求参数
     * @param url             请求链接
     * @param requestListener 请求回调
     */
    public static void sendStringRequest(Map<String, String> requestParams, int requestMethod, String url,
                                         final RequestListener requestListener) {
        // Static entry point that routes through the agent held by the application rather than
        // building a new one.
        AppApplication.getApp().getRequestAgent().sendRequestString(requestParams, requestMethod, url, requestListener);
    }


    /**
     * 发送对象处理请求
     *
     * @param requestMethod            请求方式
     * @param requestParams            请求参数
     * @param url                      请求链接
     * @param requestJsonObjectListener 请求回调
     */
    public static void sendJsonRequest(Map<String, String> requestParams, int requestMethod, String url,
                                       final Class clazz, final RequestJsonObjectListener requestJsonObjectListener) {
        // Same transport as sendStringRequest; only the success path adds parsing, and transport
        // errors pass straight through.
        AppApplication.getApp().getRequestAgent().sendRequestString(requestParams, requestMethod, url, new RequestListener() {
            @Override
            public void onRequestSuccess(String response) {
                // An empty body, or one that fails to parse, reaches onRequestObjectError.
                Object object;
                try {
                    // clazz decides the target type; text that cannot map onto it throws here, and
                    // the exception message becomes the error text.
                    object = JSONObject.parseObject(response, clazz);
                } catch (Exception e) {
                    requestJsonObjectListener.onRequestObjectError(e.getMessage());
                    return;
                }
                if (object != null) {
                    requestJsonObjectListener.onRequestObjectSuccess(object);
                } else {
                    // A null parse result passes the raw body itself as the error text.
                    requestJsonObjectListener.onRequestObjectError(response);
                }
            }

            @Override
            public void onRequestError(String error) {
                requestJsonObjectListener.onRequestObjectError(error);
            }
        });
    }

    /**
     * 发送对象集合处理请求
     *
     * @param requestMethod                  请求方式
     * @param requestParams                  请求参数
     * @param url                            请求链接
     * @param requestJsonArrayListener 请求回调
     */
    public static void sendJsonArrayRequest(Map<String, String> requestParams, int requestMethod, String url,
                                            final Class clazz, final RequestJsonArrayListener requestJsonArrayListener) {
        AppApplication.getApp().getRequestAgent().sendRequestString(requestParams, requestMethod, url, new RequestListener() {
            @Override
            public void onRequestSuccess(String response) {
                // An empty body, or one that fails to parse, reaches onRequestArrayError.
                List list;
                try {
                    // parseArray expects a JSON array of clazz elements; for example, a body with
                    // two objects in brackets gives a two-element list.
                    list = JSONObject.parseArray(response, clazz);
                } catch (Exception e) {
                    requestJsonArrayListener.onRequestArrayError(e.getMessage());
                    return;
                }
                if (list != null) {
                    requestJsonArrayListener.onRequestArraySuccess(list);
                } else {
                    // As in sendJsonRequest, a null list reports the raw body as the error text.
                    requestJsonArrayListener.onRequestArrayError(response);
                }
            }

            @Override
            public void onRequestError(String error) {
                requestJsonArrayListener.onRequestArrayError(error);
            }
        });
    }

    /**
     * 取消请求
     *
     * @param urlPlus 请求URL来源
     */
    public static void cancelRequest(Object urlPlus) {
        // Cancels every queued or running request whose tag equals urlPlus; nothing happens when
        // the application has no queue.
        if (AppApplication.getApp().getRequestQueue() != null) {
            AppApplication.getApp().getRequestQueue().cancelAll(urlPlus);
        }
    }

    /**
     * 创建请求属性
     *
     * @param paramNames 请求参数名称数组
     * @param params     请求参数值
     * @return 请求属性
     */
    public static Map<String, String> getRequestParams(String[] paramNames, String[] params) {
        // Pairs names and values by index, so params must be at least as long as paramNames, and a
        // repeated name keeps its last value. Example: names {"id","page"} with values {"7",null}
        // give {id=7, page=""}.
        Map<String, String> requestParams = new HashMap<String, String>();
        // A null name array yields an empty map.
        if (paramNames != null) {
            for (int i = 0; i < paramNames.length; i++) {
                // A null value is stored as an empty string, so the key is still sent.
                if (params[i] != null) {
                    requestParams.put(paramNames[i], params[i]);
                } else {
                    requestParams.put(paramNames[i], "");
                }
            }
        }
        return requestParams;
    }
}
