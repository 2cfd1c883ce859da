/*
 * Tests AbstractNetSource against a local JDK HttpServer. Queued replies are sent in order, each
 * request is logged as its method and body, and status sets the HTTP code of every reply. envelope
 * encrypts JSON into the form responses are expected to arrive in. load builds a one-off source
 * that sends the given JSON, or no body, and records the listener's code and parsed response. The
 * tests cover a repeat fetch after code 800003, and the codes for an undecodable body, a 500
 * status and a stopped server.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.common.net.AbstractNetSource;
import com.common.net.NetResultListener;
import com.common.net.ParsedResponse;
import com.common.net.request.ApiRequest;
import com.common.util.DesUtil;
import com.common.util.JSONUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** The DES+Base64 response envelope of AbstractNetSource and its mapping of failures to codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetSourceEnvelopeTest {

    private HttpServer server;
    private final List<String> replies = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private int status = 200;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which load reads back through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) body.write(b);
            requests.add(exchange.getRequestMethod() + " " + body);
            // Once the queue is empty, the server answers with an empty body.
            byte[] out = replies.isEmpty() ? new byte[0] : replies.remove(0).getBytes("UTF-8");
            // For HttpServer, -1 means no body follows; a length of 0 would mean a chunked body.
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The "DES" transformation uses the provider's default mode and padding, keyed with
     * DesUtil.defaultKey. It is followed by standard Base64 with no line breaks.
     */
    static String envelope(String json) throws Exception {
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(DesUtil.defaultKey.getBytes())));
        return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes("UTF-8")));
    }

    private int[] load(String json, ParsedResponse[] got) {
        // Starts at -1 so that a listener which is never called shows up as -1. The arrays let the
        // anonymous listener hand values back to the caller.
        final int[] code = {-1};
        final String api = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
        AbstractNetSource<ParsedResponse, ApiRequest<String>> source = new AbstractNetSource<ParsedResponse, ApiRequest<String>>() {
            @Override
            protected ParsedResponse parseResponse(byte[] data) {
                return JSONUtil.json2Obj(new String(data), ParsedResponse.class);
            }

            @Override
            protected ApiRequest<String> buildRequest() {
                return new ApiRequest<String>(json) {
                    @Override
                    public String getApi() {
                        return api;
                    }

                    @Override
                    public byte[] getBody() {
                        // A null json means no body is sent; the tests expect such a request to go
                        // out as GET, and one with a body as POST.
                        return json == null ? null : json.getBytes();
                    }
                };
            }
        };
        source.setListener(new NetResultListener<ParsedResponse>() {
            @Override
            public void onResult(int serialNumber, int c, Object requestInfo, ParsedResponse response) {
                code[0] = c;
                got[0] = response;
            }
        });
        // The code is read right after load(true) returns, so the test relies on the listener
        // having been called by then.
        source.load(true);
        return code;
    }

    @Test
    public void decryptsTheResponseAndRetriesWhenTheServerAsks() throws Exception {
        // The first reply carries 800003, so the source has to send a second request and use the
        // second reply; that is why requests.size() is 2.
        replies.add(envelope("{\"code\":800003,\"message\":\"again\"}"));
        replies.add(envelope("{\"code\":1000,\"message\":\"好\"}"));
        ParsedResponse[] got = new ParsedResponse[1];
        assertEquals(1000, load("{\"uid\":1}", got)[0]);
        assertEquals("好", got[0].message);
        assertEquals(2, requests.size());
        assertEquals("POST {\"uid\":1}", requests.get(0));
    }

    @Test
    public void failuresMapToTheirCodes() throws Exception {
        ParsedResponse[] got = new ParsedResponse[1];
        // Plain text that is not a Base64 DES envelope cannot be decoded, which gives 800004.
        replies.add("not an envelope");
        assertEquals(800004, load(null, got)[0]);
        assertEquals("GET ", requests.get(0));

        // status stays 500 for every later reply. Even a well-formed envelope then yields 800006
        // and a null response.
        status = 500;
        replies.add(envelope("{\"code\":1000}"));
        assertEquals(800006, load(null, got)[0]);
        assertNull(got[0]);

        // With the server stopped, the connection itself fails, which gives 810000.
        server.stop(0);
        assertEquals(810000, load(null, got)[0]);
    }
}
