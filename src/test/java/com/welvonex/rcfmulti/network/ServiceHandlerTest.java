/*
 * Runs ServiceHandler.makeServiceCall against a local JDK HTTP server that echoes the request
 * method and raw body, and checks that an unreachable address gives null instead of throwing.
 */
package com.welvonex.rcfmulti.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.welvonex.rcfmulti.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ServiceHandlerTest {

    @Test
    public void postCarriesItsParametersAndReturnsTheBody() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Echoing the method together with the body lets one string check both.
            byte[] reply = (exchange.getRequestMethod() + " " + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("email", "a@b.example"));
            params.add(new BasicNameValuePair("event_id", "32"));
            String url = "http://localhost:" + server.getAddress().getPort() + "/echo";
            // The parameters arrive form-encoded in list order, joined by &, with '@' escaped as
            // %40.
            assertEquals("POST email=a%40b.example&event_id=32",
                    new ServiceHandler().makeServiceCall(url, ServiceHandler.POST, params));
        } finally {
            // Stopping in finally frees the port even when the assert fails.
            server.stop(0);
        }
    }

    @Test
    public void unreachableAddressGivesNull() {
        // Nothing listens on port 1, so the connection fails; the call must return null.
        assertNull(new ServiceHandler().makeServiceCall("http://localhost:1/none", ServiceHandler.POST,
                new ArrayList<NameValuePair>()));
    }
}
