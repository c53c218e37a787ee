/*
 * Builds a GET, or a POST of a JSON string, and runs it through the shared client from
 * CustomOkHttpUtils. Both public methods hand their Request to enqueue, which returns at once
 * while the call runs off the main thread. Each reply or failure is then posted through mHandler,
 * so every call ends in exactly one of onSuccess or onFailure.
 */
package com.privetec.carinsurance.utils.AnychatUtils;

import android.os.Handler;
import android.os.Looper;

import com.core.framework.net.CustomOkHttpUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests to the video platform's server: GET, or POST of a JSON body; the reply's JSON object,
 * or the failure, goes to the callback on the main thread.
 */
public class OkHttpUtils {

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static OkHttpUtils mInstance;
    /**
     * Bound to the main looper, so whatever is posted here runs on the main thread, whichever
     * thread the network reply arrives on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface BaseCallback<T> {
        void onSuccess(T t);

        void onFailure(Exception exception);
    }

    /**
     * synchronized so that two threads calling it first at the same moment don't each create an
     * instance.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    public void get(String url, BaseCallback<JsonObject> callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    public void post(String url, String json, BaseCallback<JsonObject> callback) {
        // The body carries a JSON content type with a UTF-8 charset; the json text goes out as
        // given, without being parsed first.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    private void enqueue(Request request, final BaseCallback<JsonObject> callback) {
        CustomOkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status becomes an IOException with the code and URL, so it reaches
                    // onFailure the same way a network error does; a 404, for example, gives "HTTP
                    // 404 " followed by the URL.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + call.request().url());
                    }
                    // Parsing runs on the network thread, and a body that is not a JSON object,
                    // such as an array or invalid text, throws here and goes to onFailure.
                    final JsonObject json = new JsonParser().parse(response.body().string()).getAsJsonObject();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(json);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, e);
                } finally {
                    // Closing in finally releases the response whether it was parsed or rejected.
                    response.close();
                }
            }
        });
    }

    /**
     * Posted like a success, so failures also reach the callback on the main thread.
     */
    private void fail(final BaseCallback<JsonObject> callback, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }
}
