package com.e1858.childassistant;

import com.e1858.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;

/** Each test gets a fresh stand-in server, with Constants.serverUrl pointed at it. */
public abstract class WithServer {
    protected StubServer server;

    @Before
    public void startServer() {
        server = Screens.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
