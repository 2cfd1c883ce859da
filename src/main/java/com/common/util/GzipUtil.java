/*
 * Converts between strings and gzip bytes using UTF-8 on both sides, so a string passed to
 * compress comes back unchanged from decompress(byte[]). The byte-array form of decompress wraps
 * its input in memory streams and hands off to the stream form.
 */
package com.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    /**
     * 字符串压缩成二进制数组
     */
    public static byte[] compress(String str) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] input = str.getBytes(Charset.forName("UTF-8"));
        out.write(input);
        ByteArrayOutputStream gzipOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(gzipOutputStream);
        out.writeTo(gzip);
        // finish writes the gzip trailer; without it the returned bytes would be incomplete and
        // would fail to decompress.
        gzip.finish();
        return gzipOutputStream.toByteArray();
    }

    /**
     * 字节数组解压缩为字符串
     */
    public static String decompress(byte[] in) {
        String result = "";
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(in);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            decompress(is, out);
            byte[] buf = out.toByteArray();
            out.flush();
            out.close();
            is.close();
            if (buf == null) {
                result = "";
            } else {
                result = new String(buf, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as input that is not gzip data, is logged and gives an empty string.
        return result;
    }

    public static void decompress(InputStream is, OutputStream os) throws Exception {
        GZIPInputStream gis = new GZIPInputStream(is);
        byte[] data = new byte[1024];
        int count;
        while ((count = gis.read(data, 0, 1024)) != -1) {
            os.write(data, 0, count);
        }
        // Closing the gzip stream also closes is; os stays open and belongs to the caller.
        gis.close();
    }
}
