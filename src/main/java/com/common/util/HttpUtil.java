/*
 * Runs one blocking HTTP GET or POST per call over HttpURLConnection and hands the response stream
 * to a ResponseParser. The public overloads differ only in their defaults and all end in the
 * nine-argument loadData. That method builds the headers, writes an optional body, accepts only
 * status 200, parses, and maps low-level failures onto the package's own exception types. No state
 * is kept between calls; each call opens and disconnects its own connection.
 */
package com.common.util;

import android.os.Build;

import com.common.Constants;
import com.common.parser.ResponseParser;
import com.common.net.exception.HttpProtocolException;
import com.common.net.exception.MalformedUrlException;
import com.common.net.exception.NetServerException;
import com.common.net.exception.NetworkException;
import com.common.net.exception.ParseException;
import com.common.net.exception.RequestException;
import com.common.net.exception.RequestTimeoutException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * URL 请求工具类
 */
public final class HttpUtil {

    /**
     * 利用HTTP GET 请求处理JSON类型的数据
     */
    public static <T> T loadGetRequest(String url, ResponseParser<T> callback) throws NetworkException,
            RequestTimeoutException, RequestException, HttpProtocolException, MalformedUrlException, ParseException, NetServerException {
        // The empty contentType means no Content-type header is set, and with post false no body
        // is written; a 200 response is parsed by callback.
        return loadData(false, url, null, null, "", callback, false);
    }


    /**
     * 利用HTTP 请求处理JSON类型的数据
     */
    public static <T> T loadData4JSON(boolean getMethod, String url, HashMap<String, String> headerMap,
                                      byte[] stringData, ResponseParser<T> callback, boolean gzip) throws NetworkException,
            RequestTimeoutException, RequestException, HttpProtocolException, MalformedUrlException, ParseException, NetServerException {
        // getMethod is forwarded unchanged as loadData's post flag, so passing true sends a POST
        // with stringData as the body.
        return loadData(getMethod, url, headerMap, stringData, "application/json", callback, gzip);
    }

    /**
     * 利用HTTP 请求提交数据
     */
    public static <T> T loadData(boolean post, String url, HashMap<String, String> headerMap,
                                 byte[] bodyByte, String contentType, ResponseParser<T> callback, boolean gzip) throws NetworkException,
            RequestTimeoutException, HttpProtocolException, RequestException, MalformedUrlException, ParseException, NetServerException {
        // bodyContent and bodyPath are passed as null, so only bodyByte can become the request
        // body.
        return loadData(post, url, headerMap, bodyByte, null, null, contentType, callback, gzip);
    }

    /**
     * 利用HTTP请求提交复合型数据（提交文本型数据或者二进制型）
     */
    public static <T> T loadData(boolean post, String url, HashMap<String, String> headerMap, byte[] bodyByte,
                                 String bodyContent, String bodyPath, String contentType, ResponseParser<T> callback, boolean gzip) throws RequestTimeoutException,
            MalformedUrlException, HttpProtocolException, NetworkException, RequestException, ParseException, NetServerException {
        // model stays null, and is returned as null, when callback is null or gzip is set; non-200
        // responses throw instead of returning.
        T model = null;
        HttpURLConnection connection = null;
        OutputStream oStream = null;
        try {
            // The URL string passes through UrlUtils.escapeAllChineseChar before parsing; a
            // malformed result surfaces as MalformedUrlException below.
            connection = (HttpURLConnection) new URL(UrlUtils.escapeAllChineseChar(url)).openConnection();
            connection.setUseCaches(false);
            //设置网络超时为30秒
            connection.setConnectTimeout(30000);
            // Hitting either timeout raises SocketTimeoutException, which is mapped to
            // RequestTimeoutException below.
            connection.setReadTimeout(30000);
            // addRequestProperty appends rather than replaces, so both Accept-Encoding values are
            // sent.
            connection.addRequestProperty("Accept-Encoding", "gzip");
            connection.addRequestProperty("Accept-Encoding", "compress");
            connection.addRequestProperty("charset", "utf-8");
            if (gzip) {
                // Only the bodyContent path compresses, through GzipUtil.compress; bodyByte is
                // written unchanged, so it must already be compressed for this header to match.
                connection.addRequestProperty("Content-Encoding", "gzip");
            }
            if (!TextUtils.isEmpty(contentType)) {
                // setRequestProperty replaces any earlier value, but headerMap entries are
                // appended after this, so a Content-type in headerMap becomes a second value.
                connection.setRequestProperty("Content-type", contentType);
            }
            if (Build.VERSION.SDK_INT > 13) {
                // On API levels above 13 the request asks the server to close the connection after
                // the response instead of keeping it alive.
                connection.setRequestProperty("Connection", "close");
            }

            // Entries whose value is empty are skipped; the rest are appended and do not replace
            // headers set above.
            if (headerMap != null) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        connection.addRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }

            if (!post) {
                connection.setDoOutput(false);
                connection.setRequestMethod("GET");
            } else {
                //允许输出流
                connection.setDoOutput(true);
                //使用POST方法
                connection.setRequestMethod("POST");
                // Chunk length 0 selects the default chunk size, so the body is streamed without
                // knowing its length first (a GET has no body to stream).
                connection.setChunkedStreamingMode(0);
                // A non-null bodyByte wins over bodyContent, and a non-empty bodyPath then streams
                // that file instead of bodyByte itself, so bodyByte acts only as a trigger.
                if (bodyByte != null) {
                    oStream = connection.getOutputStream();
                    if (!TextUtils.isEmpty(bodyPath)) {
                        FileInputStream fis = new FileInputStream(bodyPath);
                        try {
                            // Copies the file in 8 KB reads until read returns -1; the finally
                            // closes the file even if a write fails, and that IOException becomes
                            // NetworkException.
                            byte[] buffer = new byte[8192];
                            int count = 0;
                            while ((count = fis.read(buffer)) != -1) {
                                oStream.write(buffer, 0, count);
                            }
                        } finally {
                            fis.close();
                        }
                    } else {
                        oStream.write(bodyByte);
                    }
                    oStream.flush();
                } else if (!TextUtils.isEmpty(bodyContent)) {
                    // Reached only when bodyByte is null; with neither bodyByte nor bodyContent no
                    // body is written at all.
                    oStream = connection.getOutputStream();
                    // gzip takes precedence over bodyPath here, so a file path is ignored when
                    // compression is requested.
                    if (gzip) {
                        oStream.write(GzipUtil.compress(bodyContent));
                    } else if (!TextUtils.isEmpty(bodyPath)) {
                        FileInputStream fis = new FileInputStream(bodyPath);
                        try {
                            byte[] buffer = new byte[8192];
                            int count = 0;
                            while ((count = fis.read(buffer)) != -1) {
                                oStream.write(buffer, 0, count);
                            }
                        } finally {
                            fis.close();
                        }
                    } else {
                        // getBytes uses the platform default charset, not the charset header sent
                        // above.
                        oStream.write(bodyContent.getBytes());
                    }
                    oStream.flush();
                }
            }
            // Blocks until the status line arrives; only 200 counts as success, so 201 or 204 also
            // go to the error branch.
            int responseCode = connection.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                // With gzip set the response body is never given to callback, so the method
                // returns null.
                if (gzip) {
                    LogUtil.e("gizp send data:" + GzipUtil.decompress(bodyByte));
                    LogUtil.d("Gzip Response Result : url:" + url + " response Code:" + connection.getResponseCode() + " msg:" + connection.getResponseMessage());
                } else if (callback != null) {
                    // A Content-Encoding containing gzip wraps the stream in GZIPInputStream
                    // before parsing; any other encoding is passed raw to callback.
                    if (!TextUtils.isEmpty(connection.getContentEncoding()) && connection.getContentEncoding().contains("gzip")) {
                        model = callback.parse(new GZIPInputStream(connection.getInputStream()));
                    } else {
                        model = callback.parse(connection.getInputStream());
                    }
                }
            } else {
                // For example, a 404 gives a message with the url, response Code:404 and the
                // server's message; this NetServerException is caught below, logged at debug level
                // and rethrown unchanged.
                String msg = "Response Result : url:" + url + " response Code:" + connection.getResponseCode() + " msg:" + connection.getResponseMessage();
                throw new NetServerException(msg);
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException, MalformedURLException, ProtocolException and
            // ConnectException are all IOException subclasses, so they must be caught before the
            // IOException clause to keep their own mapping.
            LogUtil.e("HttpUtil", e);
            throw new RequestTimeoutException(e);//请求超时
        } catch (MalformedURLException e) {
            LogUtil.e("HttpUtil", e);
            throw new MalformedUrlException(e);
        } catch (ProtocolException e) {
            LogUtil.e("HttpUtil", e);
            throw new HttpProtocolException(e);//协议异常
        } catch (ConnectException e) {
            LogUtil.e("HttpUtil", e);
            throw new NetworkException(e);//网络异常
        } catch (IOException e) {
            LogUtil.e("HttpUtil", e);
            throw new NetworkException(e);//IO异常
        } catch (ParseException e) {
            // Rethrown as is so the final catch-all does not wrap it in RequestException.
            LogUtil.e("HttpUtil", e);
            throw e;//json解析异常
        } catch (NetServerException e) {
            LogUtil.d("HttpUtil", e);
            throw e;//服务器异常
        } catch (Exception e) {
            // Anything else, such as a runtime exception from a parser, becomes RequestException.
            LogUtil.e("HttpUtil", e);
            throw new RequestException(e);
        } finally {
            // A failure while closing is swallowed so it cannot replace the exception already
            // being thrown.
            if (oStream != null) {
                try {
                    oStream.close();
                } catch (Exception e) {
                }
            }

            if (connection != null) {
                // Runs on every path, including after a thrown exception, so no connection
                // outlives the call.
                connection.disconnect();
            }
        }
        return model;
    }

    public static String getAbsPathUrl(String method) {
        // Plain string concatenation with no separator added, so the slash between host and method
        // must come from one of the two.
        return Constants.serviceHost + method;
    }
}
