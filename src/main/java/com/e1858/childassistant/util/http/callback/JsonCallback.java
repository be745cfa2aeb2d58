package com.e1858.childassistant.util.http.callback;

import com.squareup.okhttp.Request;

/**
 * Callback of an HttpRequestBuilder request; T is the type the response body is parsed into
 * (Gson), and T = String gives the raw body. Subclass it with a concrete T and override any
 * hooks (all are no-ops here). Every hook runs on the main thread, in this order: the before
 * hooks onBefore(Request), onBefore(), onStart(Request), onStart(), onRequest(Request),
 * onRequestStart(Request), then onSuccess(T) and onResponse(T) or, on a network failure, a
 * non-2xx status or a body that cannot be parsed, onError(Request, Exception) and
 * onFailure(Request, Exception), and last onAfter() and onFinish(), which always run.
 */
public abstract class JsonCallback<T> {

    public void onBefore(Request request) {
    }

    public void onBefore() {
    }

    public void onStart(Request request) {
    }

    public void onStart() {
    }

    public void onRequest(Request request) {
    }

    public void onRequestStart(Request request) {
    }

    public void onSuccess(T result) {
    }

    public void onResponse(T result) {
    }

    public void onError(Request request, Exception e) {
    }

    public void onFailure(Request request, Exception e) {
    }

    public void onAfter() {
    }

    public void onFinish() {
    }
}
