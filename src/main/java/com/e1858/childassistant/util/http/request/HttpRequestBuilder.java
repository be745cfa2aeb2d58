/*
 * Each builder collects a url, a params map and, for upload, files. A terminal method turns them
 * into an OkHttp Request and hands it to send. send reads the callback's T by reflection, runs the
 * before hooks on the main thread and enqueues the call on the one shared client. OkHttp's thread
 * reads and parses the answer, and deliver posts the result or the error back to the main thread
 * for the remaining hooks.
 */
package com.e1858.childassistant.util.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds and sends one HTTP request: new HttpRequestBuilder().url(...).params(...) and then a
 * terminal method. get sends GET with the params in the query string; post sends POST with the
 * params form-urlencoded; upload sends a multipart POST with the params as form parts and each file
 * as an image/jpeg part named by its Pair's first. All terminals are asynchronous; the callback's
 * hooks run on the main thread (see JsonCallback).
 */
public class HttpRequestBuilder {
    /**
     * Content type of the zero-byte body that post sends when there are no params.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private static final MediaType JPEG = MediaType.parse("image/jpeg");
    /**
     * Shared by every builder, so all requests go through one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    private String url;
    private Map<String, String> params;
    /**
     * Filled by file and files, which both append; only upload reads it, so get and post ignore
     * any files.
     */
    private final List<Pair<String, File>> files = new ArrayList<>();

    public HttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Keeps the caller's map itself, so changes made to it before the terminal call reach the
     * request.
     */
    public HttpRequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public HttpRequestBuilder file(Pair<String, File> file) {
        files.add(file);
        return this;
    }

    public HttpRequestBuilder files(List<Pair<String, File>> files) {
        this.files.addAll(files);
        return this;
    }

    public <T> void get(JsonCallback<T> callback) {
        // HttpUrl.parse gives null for a URL it cannot parse, so such a url throws here, before
        // any hook runs.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        send(new Request.Builder().url(urlBuilder.build()).get().build(), callback);
    }

    public <T> void post(JsonCallback<T> callback) {
        RequestBody body;
        if (params == null || params.isEmpty()) {
            // FormEncodingBuilder refuses to build an empty form.
            body = RequestBody.create(FORM, new byte[0]);
        } else {
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        send(new Request.Builder().url(url).post(body).build(), callback);
    }

    public <T> void upload(JsonCallback<T> callback) {
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                multipart.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        for (Pair<String, File> file : files) {
            // The field is named by file.first and the filename comes from the File. For example,
            // Pair("avatar", a file named a.png) gives field avatar and filename a.png, typed
            // image/jpeg whatever its extension.
            multipart.addFormDataPart(file.first, file.second.getName(), RequestBody.create(JPEG, file.second));
        }
        send(new Request.Builder().url(url).post(multipart.build()).build(), callback);
    }

    /**
     * Runs the before hooks on the main thread (at once when called there), then sends the
     * request; the answer is parsed on OkHttp's thread and handed to the main thread.
     */
    private static <T> void send(final Request request, final JsonCallback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Resolved once, on the calling thread, before any hook runs.
        final Type type = resultType(callback);
        Runnable start = new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request);
                callback.onBefore();
                callback.onStart(request);
                callback.onStart();
                callback.onRequest(request);
                callback.onRequestStart(request);
                // Enqueued only after every before hook has returned, inside the same runnable.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request failed, IOException e) {
                        // A null result with a non-null error sends deliver down the onError path.
                        deliver(mainHandler, request, callback, null, e);
                    }

                    @Override
                    public void onResponse(Response response) {
                        T result = null;
                        Exception error = null;
                        try {
                            // Read before the status check, so the body is consumed whatever the
                            // status.
                            String body = response.body().string();
                            if (!response.isSuccessful()) {
                                error = new IOException("HTTP " + response.code() + " " + response.message());
                            } else {
                                // Parsed here on OkHttp's thread, not on the main one. An empty
                                // body gives null from Gson and so an error, except when T is
                                // String, where "" comes back as a result.
                                result = parse(body, type);
                                if (result == null) {
                                    error = new IOException("empty response body");
                                }
                            }
                        } catch (Exception e) {
                            // Also catches Gson's parse exceptions, so a malformed body reaches
                            // onError rather than escaping onResponse.
                            error = e;
                        }
                        deliver(mainHandler, request, callback, result, error);
                    }
                });
            }
        };
        // On the main thread the hooks run before send returns; from any other thread they are
        // posted and run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            mainHandler.post(start);
        }
    }

    private static <T> void deliver(Handler mainHandler, final Request request, final JsonCallback<T> callback,
                                    final T result, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The finally makes onAfter and onFinish run even when an earlier hook throws;
                // that exception still propagates after them.
                try {
                    if (error == null) {
                        callback.onSuccess(result);
                        callback.onResponse(result);
                    } else {
                        callback.onError(request, error);
                        callback.onFailure(request, error);
                    }
                } finally {
                    callback.onAfter();
                    callback.onFinish();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, Type type) {
        // An identity check, so only T = String itself skips Gson and returns the raw body.
        if (type == String.class) {
            return (T) body;
        }
        return gson.fromJson(body, type);
    }

    /**
     * T of the callback: the type argument its class (or the nearest superclass) gives
     * JsonCallback.
     */
    private static Type resultType(JsonCallback<?> callback) {
        Class<?> c = callback.getClass();
        // Walks up from the callback's class to the one whose direct superclass is JsonCallback.
        // For example, an anonymous subclass of a class extending JsonCallback<Foo> stops at that
        // class, whose generic superclass JsonCallback<Foo> yields Foo.
        while (c.getSuperclass() != JsonCallback.class) {
            c = c.getSuperclass();
        }
        return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
