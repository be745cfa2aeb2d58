/*
 * Posts requests with HttpRequestBuilder to a local HTTP server and records the order in which a
 * JsonCallback's hooks fire. Each test gets its own server on a free port, with one path returning
 * valid JSON, one returning a 500 status and one returning a body that is not JSON. waitForFinish
 * keeps idling the main looper until the last hook has run, since the callbacks need the looper to
 * run. The server's handler saves the request body so the form encoding can be checked.
 */
package com.e1858.childassistant.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.e1858.childassistant.domain.http.SimpleRespStatus;
import com.e1858.childassistant.util.http.callback.JsonCallback;
import com.e1858.childassistant.util.http.request.HttpRequestBuilder;
import com.squareup.okhttp.Request;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestBuilderTest {
    private HttpServer server;
    private String baseUrl;
    /**
     * volatile because the handler writes it on the server's thread and the test reads it
     * afterwards on its own thread.
     */
    private volatile String receivedBody;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", new Reply(200, "{\"respStatus\":0,\"error\":\"none\"}"));
        server.createContext("/fail", new Reply(500, "{\"respStatus\":0}"));
        server.createContext("/garbage", new Reply(200, "<html>not json"));
        server.start();
        // The chosen port is read back to build the URLs.
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees the port before the next test starts its own server.
        server.stop(0);
    }

    @Test
    public void successParsesBodyBetweenBeforeAndAfterHooks() throws Exception {
        Recorder recorder = new Recorder();
        new HttpRequestBuilder().url(baseUrl + "/ok")
                .params(Collections.singletonMap("json", "{\"token\":\"t\"}"))
                .post(recorder);
        waitForFinish(recorder);

        // Both naming styles of each hook fire in this order; the body parses to respStatus 0 and
        // error none.
        assertEquals(Arrays.asList("onBefore(Request)", "onBefore()", "onStart(Request)", "onStart()",
                "onRequest(Request)", "onRequestStart(Request)", "onSuccess 0 none", "onResponse 0 none",
                "onAfter()", "onFinish()"), recorder.events);
        // Params are sent form-encoded, so the decoded body is json= followed by the JSON string.
        assertEquals("json={\"token\":\"t\"}", URLDecoder.decode(receivedBody, "UTF-8"));
    }

    @Test
    public void serverErrorAndUnparsableBodyReachOnErrorThenAfterHooks() throws Exception {
        // /fail has a JSON body but status 500, and /garbage has status 200 but no JSON; both must
        // end in the error hooks.
        for (String path : new String[]{"/fail", "/garbage"}) {
            Recorder recorder = new Recorder();
            new HttpRequestBuilder().url(baseUrl + path).post(recorder);
            waitForFinish(recorder);

            // The first six events are the before, start and request hooks, so the outcome and the
            // end hooks start at index 6.
            List<String> end = recorder.events.subList(6, recorder.events.size());
            assertEquals(path, Arrays.asList("onError", "onFailure", "onAfter()", "onFinish()"), end);
        }
    }

    private static void waitForFinish(Recorder recorder) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds; each round idles the main looper so any
        // posted callbacks run.
        for (int i = 0; i < 250 && !recorder.events.contains("onFinish()"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The event list is the failure message, showing how far the hooks got.
        assertTrue(recorder.events.toString(), recorder.events.contains("onFinish()"));
    }

    /** A named subclass: its T comes from its generic superclass. */
    static class Recorder extends JsonCallback<SimpleRespStatus> {
        /**
         * Filled in the order the hooks run.
         */
        final List<String> events = new ArrayList<>();

        @Override public void onBefore(Request request) { events.add("onBefore(Request)"); }
        @Override public void onBefore() { events.add("onBefore()"); }
        @Override public void onStart(Request request) { events.add("onStart(Request)"); }
        @Override public void onStart() { events.add("onStart()"); }
        @Override public void onRequest(Request request) { events.add("onRequest(Request)"); }
        @Override public void onRequestStart(Request request) { events.add("onRequestStart(Request)"); }
        @Override public void onSuccess(SimpleRespStatus r) { events.add("onSuccess " + r.getRespStatus() + " " + r.getError()); }
        @Override public void onResponse(SimpleRespStatus r) { events.add("onResponse " + r.getRespStatus() + " " + r.getError()); }
        @Override public void onError(Request request, Exception e) { events.add("onError"); }
        @Override public void onFailure(Request request, Exception e) { events.add("onFailure"); }
        @Override public void onAfter() { events.add("onAfter()"); }
        @Override public void onFinish() { events.add("onFinish()"); }
    }

    /**
     * Answers every request to its path with one fixed status and body, after saving the request
     * body on the test.
     */
    private class Reply implements HttpHandler {
        private final int status;
        private final byte[] body;

        Reply(int status, String body) {
            this.status = status;
            // Encoded in the platform default charset; the bodies here are ASCII.
            this.body = body.getBytes();
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads the whole request body; read returns -1 at the end, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                received.write(buffer, 0, n);
            }
            receivedBody = received.toString("UTF-8");
            // The exact length is sent as the content length before the body is written.
            exchange.sendResponseHeaders(status, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
