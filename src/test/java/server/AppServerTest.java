/*
 * Starts the server, asks for an SMS code for one phone, and checks over HTTP that the code is
 * refused when registering another phone but accepted for its own. That phone can then log in with
 * the new password.
 */
package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privetec.carinsurance.common.AppUrls;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** A registration code works only for the phone (and form) it was made for. */
public class AppServerTest {

    /**
     * Posts the form in UTF-8 as the request body (setDoOutput turns the request into a POST) and
     * parses the reply as one JSON object; a status of 400 or more makes getInputStream throw,
     * which fails the test.
     */
    private static JsonObject post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JsonParser().parse(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void registrationCodeIsRefusedForAnotherPhone() throws Exception {
        AppServer.start(0);
        post(AppUrls.URL_NEW_SMS, "telephone=13611110000&tagid=t1");
        String code = AppServer.lastCode("13611110000");
        // Same code and tag but a different phone, so the msg field must carry the wrong-code
        // message.
        String other = post(AppUrls.URL_NEW_REGISTER, "vphone=13622220000&password=pw1234&vkey=" + code + "&tagid=t1&regprotocol=1&rid=").get("msg").getAsString();
        assertEquals("验证码错误", other);
        assertEquals(1, post(AppUrls.URL_NEW_REGISTER, "vphone=13611110000&password=pw1234&vkey=" + code + "&tagid=t1&regprotocol=1&rid=").get("status").getAsInt());
        assertEquals(1, post(AppUrls.getInstance().URL_LOGIN, "username=13611110000&password=pw1234").get("status").getAsInt());
    }
}
