/*
 * Runs GGetUserInfo against a local HTTP server, which the SDK reaches through the
 * com.ixtefen.sdk.userinfo.url system property. The test then checks the request's query string
 * and what the game receives on onUserInfoNotify. Results are read with Game.awaitReceived because
 * the answer is expected only after the HTTP round trip.
 */
package com.tencent.WeFire;

import static org.junit.Assert.assertEquals;

import com.ixtefen.gmsdkwrap.GMSDKWrapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** The user-info request, answered by a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String query;

    /** Serves body at the SDK's user-info URL, on a free local port. */
    private void serve(final String body) throws IOException {
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/user", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Records the raw query only; the same body is sent whatever was asked.
                query = exchange.getRequestURI().getQuery();
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        System.setProperty("com.ixtefen.sdk.userinfo.url", "http://localhost:" + server.getAddress().getPort() + "/user");
    }

    @After
    public void stop() {
        // stop(0) closes without waiting. Clearing the property keeps the override out of later
        // tests.
        server.stop(0);
        System.clearProperty("com.ixtefen.sdk.userinfo.url");
    }

    @Test
    public void userInfoReachesTheGame() throws Exception {
        serve("{\"platform\":1,\"nickname\":\"Ann\",\"open_id\":\"open-42\",\"gender\":2,\"icon\":\"http://localhost/a.png\"}");
        Game.signIn(Game.start(), 1, "open-42");
        GMSDKWrapper.GGetUserInfo("tok-1");

        // The server's field names are expected renamed for the game: nickname to nickName,
        // open_id to openID and icon to iconURL.
        JSONObject info = new JSONObject(Game.awaitReceived("GMSDKWrap.onUserInfoNotify"));
        assertEquals("access_token=tok-1", query);
        assertEquals("Ann", info.getString("nickName"));
        assertEquals("open-42", info.getString("openID"));
        assertEquals(2, info.getInt("gender"));
        assertEquals("http://localhost/a.png", info.getString("iconURL"));
    }

    @Test
    public void errorBodyGivesEmptyText() throws Exception {
        serve("{\"error\":\"invalid_token\"}");
        Game.signIn(Game.start(), 1, "open-42");
        GMSDKWrapper.GGetUserInfo("expired");
        // A body holding only an error field is expected to reach the game as empty text rather
        // than as a JSON object.
        assertEquals("", Game.awaitReceived("GMSDKWrap.onUserInfoNotify"));
    }
}
