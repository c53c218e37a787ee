/*
 * Builds OkHttp requests for GET, form POST, JSON POST and file upload, and runs them
 * asynchronously on the shared client from CustomOkHttpUtils. Results come back on the main thread
 * through mHandler. The get and post variants all funnel through send, which reads the extras for
 * an Activity and a tag and drives the application's ResponseListener progress and tag hooks
 * before and after the call. It then routes the answer to net401, the listener or the callback, in
 * that order of priority. uploadFile bypasses send and all of its hooks, while RequestListener
 * turns the raw (code, body) pair into a typed result with Gson.
 */
package com.core.framework.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.core.framework.app.MyApplication;
import com.core.framework.net.callback.ResponseListener;
import com.core.framework.util.DESUtil;
import com.google.gson.Gson;
import com.privetec.carinsurance.httputil.HttpRequester;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The framework's HTTP client. Answers reach the callback on the main thread as (HTTP status, body);
 * a request that gets no answer is reported with status 0 and an empty body. An HTTP 401 goes to the
 * application's {@link MyApplication#net401} instead of the callback.
 * <p>
 * Extras of get/post: an {@link HttpRequester} holds the form fields (a File value makes the form
 * multipart), the flag "des" sends the text fields DES-encrypted, any other String is the request's
 * tag (see {@link CustomOkHttpUtils#cancelTag}), an Activity gets the application's progress view
 * while the request runs.
 */
public class NetworkWorker {

    /**
     * Extra that switches post's text fields to DES encryption; send skips it when looking for a
     * tag string.
     */
    private static final String FLAG_DES = "des";

    private static final String DES_KEY = "YOUR_DES_KEY";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static NetworkWorker instance;

    /**
     * Posts results to the main looper so that callbacks can touch views; OkHttp itself calls back
     * on its own worker threads.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * A single Gson, reused by every RequestListener through getInstance.
     */
    private final Gson mGson = new Gson();

    public interface ICallback {
        void onResponse(int code, String body);
    }

    public interface VideoICallback {
        void onResponse(int code, String json);

        void onError();
    }

    /** Callback that turns the answer into T (a ResultBean of the server's data). */
    public abstract static class RequestListener<T> implements ICallback {

        /**
         * Receives one of three things: the parsed result, a ResultBean carrying the failure code
         * and message, or null when the request failed and T is not a ResultBean.
         */
        public abstract void onSuccess(T result);

        @Override
        public void onResponse(int code, String body) {
            Type type = getResultType();
            T result = null;
            // Only 200 is parsed; any other status, including 0 for no answer, becomes a failure
            // result carrying that status. An empty 200 body makes Gson return null rather than
            // throw.
            if (code == 200) {
                try {
                    result = NetworkWorker.getInstance().mGson.fromJson(body, type);
                } catch (RuntimeException e) {
                    // A body that Gson can't map to the type is reported with code 0 instead of an
                    // exception escaping on the main thread.
                    result = failure(type, 0, "数据格式异常，解析失败");
                }
            } else {
                result = failure(type, code, "请求失败");
            }
            onSuccess(result);
        }

        /**
         * Only the immediate superclass is inspected. new RequestListener<ResultBean<String>>(){}
         * yields ResultBean<String>; when the superclass isn't parameterized, the type falls back
         * to raw ResultBean.
         */
        private Type getResultType() {
            Type superType = getClass().getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            return ResultBean.class;
        }

        @SuppressWarnings("unchecked")
        private T failure(Type type, int code, String msg) {
            // Compares the erased class, so ResultBean<List<X>> and plain ResultBean both get a
            // failure bean, while any other T gets null.
            Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
            if (raw != ResultBean.class) {
                return null;
            }
            // data stays null; the unchecked cast holds because the raw type was just checked to
            // be ResultBean.
            ResultBean<Object> bean = new ResultBean<>();
            bean.code = code;
            bean.msg = msg;
            return (T) bean;
        }
    }

    public static synchronized NetworkWorker getInstance() {
        if (instance == null) {
            instance = new NetworkWorker();
        }
        return instance;
    }

    public void get(String url, ICallback callback) {
        // No extras means no tag and no progress view, and net401 receives null defaults.
        send(new Request.Builder().url(url), url, "GET", null, null, callback, null);
    }

    public void get(String url, ICallback callback, Object... extras) {
        // The extras array is passed twice: once as defaultValues for net401 and once as the
        // options that send scans.
        send(new Request.Builder().url(url), url, "GET", null, extras, callback, extras);
    }

    public void get(String url, HashMap<String, String> params, String requestTag, ICallback callback) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, on the calling thread
        // and before anything is enqueued.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // requestTag becomes the only extra, so it is set as the request tag and handed to
        // dealRequestTag; with no Activity, no progress view is shown. params reaches net401 only.
        send(new Request.Builder().url(builder.build()), url, "GET", params, null, callback, new Object[]{requestTag});
    }

    public void post(String url, ICallback callback, Object... extras) {
        HttpRequester requester = null;
        boolean des = false;
        // The loop never stops early, so with several HttpRequester extras the last one wins.
        for (Object extra : extras) {
            if (extra instanceof HttpRequester) {
                requester = (HttpRequester) extra;
            } else if (FLAG_DES.equals(extra)) {
                des = true;
            }
        }
        // Without an HttpRequester the body is an empty form, so the POST still carries a body.
        RequestBody body = formBody(requester, des);
        send(new Request.Builder().url(url).post(body), url, "POST", null, extras, callback, extras);
    }

    public void postJson(String url, String json, ICallback callback) {
        send(new Request.Builder().url(url).post(RequestBody.create(JSON, json)), url, "POST", null, null, callback, null);
    }

    /**
     * Sends params plus the file under the part name "file" without going through send. That means
     * no tag, no progress or 401 handling and no ResponseListener, and a failure goes to onError
     * instead of code 0.
     */
    public void uploadFile(String url, File file, Map<String, String> params, final VideoICallback callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        CustomOkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    // The body must be read here, on the OkHttp thread, before the finally block
                    // closes the response; a read error is reported like a network failure.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(code, body);
                    }
                });
            }
        });
    }

    /**
     * One File value anywhere switches the whole form to multipart, so files and text travel
     * together; null values are dropped in both encodings.
     */
    private RequestBody formBody(HttpRequester requester, boolean des) {
        Map<String, Object> params = requester == null ? null : requester.getParams();
        boolean hasFile = false;
        if (params != null) {
            for (Object value : params.values()) {
                if (value instanceof File) {
                    hasFile = true;
                }
            }
        }
        if (hasFile) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof File) {
                    File file = (File) value;
                    builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else if (value != null) {
                    // With des set, text parts are encrypted as well; file contents never are.
                    builder.addFormDataPart(entry.getKey(), text(value, des));
                }
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), text(entry.getValue(), des));
                }
            }
        }
        return builder.build();
    }

    private String text(Object value, boolean des) {
        // Non-String values go through String.valueOf, so an Integer 5 is sent as "5".
        String text = String.valueOf(value);
        return des ? DESUtil.encrypt(text, DES_KEY) : text;
    }

    /**
     * param and defaultValues play no part in building the request; they are held only to be
     * passed to net401.
     */
    private void send(Request.Builder builder, final String url, final String method, final Object param,
                      final Object[] defaultValues, final ICallback callback, Object[] extras) {
        Activity activity = null;
        String tag = null;
        if (extras != null) {
            for (Object extra : extras) {
                // If several Activities or tag strings are given, the last of each wins.
                if (extra instanceof Activity) {
                    activity = (Activity) extra;
                } else if (extra instanceof String && !FLAG_DES.equals(extra)) {
                    tag = (String) extra;
                }
            }
        }
        if (tag != null) {
            builder.tag(tag);
        }
        final Activity progressActivity = activity;
        final ResponseListener uiListener = CustomOkHttpUtils.getResponseUiListener();
        // Progress is shown only when a UI listener is registered and an Activity extra was
        // supplied. The same captured pair decides the hide in deliver, so show and hide stay
        // paired.
        if (uiListener != null && progressActivity != null) {
            // The last argument tells the listener whether the request is a GET.
            uiListener.dealProgressView(progressActivity, true, "GET".equals(method));
            if (tag != null) {
                uiListener.dealRequestTag(progressActivity, true, tag);
            }
        }
        final String requestTag = tag;
        CustomOkHttpUtils.getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No answer (connect failure, timeout, or cancellation through cancelTag) is
                // reported as status 0 with an empty body.
                deliver(0, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                deliver(code, body);
            }

            private void deliver(final int code, final String body) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the progress view and removes the tag before either early return
                        // below, so a 401 or a listener-handled answer still clears them.
                        if (uiListener != null && progressActivity != null) {
                            uiListener.dealProgressView(progressActivity, false, "GET".equals(method));
                            if (requestTag != null) {
                                uiListener.dealRequestTag(progressActivity, false, requestTag);
                            }
                        }
                        // A 401 goes only to the application, and only once MyApplication exists;
                        // otherwise it falls through like any other status.
                        if (code == 401 && MyApplication.getApplication() != null) {
                            MyApplication.getApplication().net401(url, method, param, defaultValues, callback);
                            return;
                        }
                        // The UI listener sees every non-401 answer first and can swallow it by
                        // returning true.
                        if (uiListener != null && uiListener.onResponseUi(code, body)) {
                            return;
                        }
                        // With a null callback the answer is dropped after the hooks have run.
                        if (callback != null) {
                            callback.onResponse(code, body);
                        }
                    }
                });
            }
        });
    }
}
