/*
 * request resolves the URL and chooses the method from the body. HttpUtil.loadData performs the
 * request, and the parser below copies the response stream into a byte array, which is returned
 * unchanged.
 */
package com.common.net;

import com.common.net.exception.NetError;
import com.common.net.exception.ParseException;
import com.common.parser.ResponseParser;
import com.common.util.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 执行网络请求的客户端：有请求体时发 POST（JSON），否则发 GET，返回响应的原始字节
 */
public class NetClient {

    public byte[] request(String url, HashMap<String, String> headers, byte[] body) throws NetError {
        // URLs beginning with "http", including "https", are used as given; anything else, even
        // null, goes through HttpUtil.getAbsPathUrl.
        String absUrl = url != null && url.startsWith("http") ? url : HttpUtil.getAbsPathUrl(url);
        // A non-null body makes the first argument true and is sent as application/json.
        return HttpUtil.loadData(body != null, absUrl, headers, body, "application/json", new ResponseParser<byte[]>() {
            @Override
            public byte[] parse(InputStream stream) throws ParseException {
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // The stream is copied in 8 KB chunks until read returns -1, so the result
                    // holds the whole body.
                    for (int len; (len = stream.read(buffer)) != -1; ) {
                        out.write(buffer, 0, len);
                    }
                    return out.toByteArray();
                } catch (IOException e) {
                    // A read failure surfaces as ParseException, not IOException.
                    throw new ParseException(e);
                }
            }
        }, false);
    }
}
