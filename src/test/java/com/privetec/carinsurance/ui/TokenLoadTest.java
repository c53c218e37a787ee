package com.privetec.carinsurance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.core.framework.store.sharePer.PreferencesUtils;
import com.core.framework.util.DESUtil;
import com.privetec.carinsurance.HApplication;
import com.privetec.carinsurance.Screens;
import com.privetec.carinsurance.common.AppUrls;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's token load: GET the token for this session, keep it DES-encrypted with a timestamp. */
@RunWith(RobolectricTestRunner.class)
public class TokenLoadTest {

    @Test
    public void loadTokenStoresTokenAndSession() throws Exception {
        if (System.getProperty("carinsurance.server") == null) {
            try (ServerSocket s = new ServerSocket(0)) {
                System.setProperty("carinsurance.server", "http://127.0.0.1:" + s.getLocalPort());
            }
        }
        AtomicReference<String> query = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(AppUrls.BASE_URL).getPort()), 0);
        server.createContext("/api/token", ex -> {
            query.set(ex.getRequestURI().getQuery());
            byte[] body = ("{\"status\":1,\"data\":{\"token\":\"" + DESUtil.encrypt("tok-42", "YOUR_DES_KEY") + "\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            HApplication app = HApplication.getInstance();
            String session = app.getSession_id();
            boolean[] done = new boolean[2];
            TokenSessionHelper.loadToken(null, true, new TokenSessionListener() {
                @Override public void onSuccess() { done[0] = true; }
                @Override public void onFail() { }
                @Override public void onLoadComplete() { done[1] = true; }
            });
            assertTrue(Screens.idleUntil(() -> done[1], 10_000));
            assertTrue(done[0]);
            assertTrue(query.get(), query.get().startsWith("sessionid=" + session));
            assertEquals(session, app.getSession_id());
            assertEquals(session, PreferencesUtils.getString("session_id"));
            String plain = DESUtil.decrypt(URLDecoder.decode(app.getToken(), "UTF-8"), "YOUR_DES_KEY");
            assertTrue(plain, plain.matches("tok-42\\d{10}"));
        } finally {
            server.stop(0);
        }
    }
}
