/*
 * Issues GET requests and file downloads on the shared client from CustomOkHttpUtils and delivers
 * results on the main thread through sHandler. getLib hands text bodies to CallbackLib, separating
 * 2xx answers from error statuses. getFile streams the body into the file named by its
 * FileCallBackLib and follows every outcome with onAfter. Neither path uses NetworkWorker's UI
 * listener or 401 handling.
 */
package com.core.framework.netLib;

import android.os.Handler;
import android.os.Looper;

import com.core.framework.net.CustomOkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** Plain GET requests and file downloads; callbacks run on the main thread. */
public class NetLib {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void getLib(String url, CallbackLib callback) {
        getLib(url, null, callback);
    }

    public static void getLib(String url, HashMap<String, String> params, final CallbackLib callback) {
        // HttpUrl.get rejects a malformed URL with IllegalArgumentException on the calling thread.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(builder.build()).build();
        CustomOkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e, 0);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // isSuccessful means 2xx; any other status lands in onError with that code and a
                // synthetic exception, so a 404 gives "HTTP 404".
                final boolean ok = response.isSuccessful();
                final String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    // Closed before onFailure so the connection is released before the error is
                    // posted.
                    response.close();
                    onFailure(call, e);
                    return;
                }
                response.close();
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onResponse(body, code);
                        } else {
                            callback.onError(new IOException("HTTP " + code), code);
                        }
                    }
                });
            }
        });
    }

    public static void getFile(String url, Object tag, final FileCallBackLib callback) {
        // The tag lets cancelTag abort the download; a cancel then arrives as onFailure, or as an
        // IOException from the copy loop.
        Request request = new Request.Builder().url(url).tag(tag).build();
        CustomOkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status or a missing body becomes an IOException, so it takes the
                    // same error path as a failed copy.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = new File(callback.getDestFileDir());
                    // The result of mkdirs is ignored; if the directory can't be made,
                    // FileOutputStream throws and the error path runs.
                    dir.mkdirs();
                    final File file = new File(dir, callback.getDestFileName());
                    // try-with-resources closes both streams before success is posted, so the file
                    // is complete by the time onResponse sees it; an existing file of that name is
                    // overwritten.
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The id passed to every callback is 0.
                            callback.onResponse(file, 0);
                            callback.onAfter(0);
                        }
                    });
                } catch (IOException e) {
                    error(e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    public static void cancelTag(Object tag) {
        CustomOkHttpUtils.cancelTag(tag);
    }

    /**
     * Posts onError and onAfter in one runnable, so onAfter runs right after the error on the main
     * thread.
     */
    private static void error(final Exception e, final FileCallBackLib callback) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e, 0);
                callback.onAfter(0);
            }
        });
    }
}
