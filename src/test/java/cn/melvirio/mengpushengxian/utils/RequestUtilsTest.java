package cn.melvirio.mengpushengxian.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request as a guest: the form goes out without the null user values and the raw body comes back. */
@RunWith(RobolectricTestRunner.class)
public class RequestUtilsTest {

    private HttpServer server;
    private volatile String received;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                received = exchange.getRequestMethod() + " " + body.toString("UTF-8");
                byte[] answer = "{\"error\":\"0\"}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void aGuestRequestLeavesOutTheNullUserValues() throws InterruptedException {
        final String[] result = {null};
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php?s=/Home/Index/goods_exclusive";
        RequestUtils.getData("TEST", url, null, "1", "4", null, new RequestListener() {
            @Override
            public void onSuccess(String response) {
                result[0] = response;
            }

            @Override
            public void onError() {
                result[0] = "error";
            }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("{\"error\":\"0\"}", result[0]);
        String[] request = received.split(" ", 2);
        assertEquals("POST", request[0]);
        Set<String> form = new HashSet<>(Arrays.asList(request[1].split("&")));
        assertEquals(new HashSet<>(Arrays.asList("page=1", "limit=4")), form);
    }
}
