/*
 * Validates and normalises http(s) URLs and percent-encodes non-ASCII characters. The domain
 * constants are derived from the Constants hosts by dropping the first label.
 */
package com.common.util;

import com.common.Constants;

import java.net.URI;

/**
 * URL 处理
 */
public class UrlUtils {

    /** 主域名 */
    public static String PRIMARY_DOMAIN = hostOf(Constants.mainHost);

    /** 次域名 */
    public static String SECONDARY_DOMAIN = hostOf(Constants.onlineHost);

    /**
     * 有效的 http(s) 地址，缺少协议时补上 http://，无效时为 null
     */
    public static String resolvValidUrl(String url) {
        if (url == null) {
            return null;
        }
        String u = url.trim();
        // Empty strings and relative paths are rejected.
        if (u.length() == 0 || u.startsWith("/")) {
            return null;
        }
        String lower = u.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) {
            if (lower.contains("://")) {
                return null;
            }
            u = "http://" + u;
        }
        try {
            // Only the check uses the escaped form; the returned string keeps its original
            // characters.
            String host = new URI(escapeAllChineseChar(u).replace(" ", "%20")).getHost();
            return host == null || host.length() == 0 ? null : u;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 把 URL 中的汉字（及其他非 ASCII 字符）按 UTF-8 转义
     */
    public static String escapeAllChineseChar(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c < 0x80) {
                sb.append(c);
            } else {
                try {
                    for (byte b : String.valueOf(c).getBytes("UTF-8")) {
                        // Each byte becomes %XX, so "é" becomes "%C3%A9".
                        sb.append('%').append(String.format("%02X", b & 0xFF));
                    }
                } catch (Exception e) {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    private static String hostOf(String url) {
        try {
            String host = new URI(url).getHost();
            // Numeric hosts such as IPv4 addresses are returned whole.
            if (host.matches("[0-9.]+")) {
                return host;
            }
            // 去掉第一段子域名，例如 www.portal.example -> portal.example
            int dot = host.indexOf('.');
            // Keeps hosts with only one dot, so "portal.example" stays as it is.
            return dot > 0 && host.indexOf('.', dot + 1) > 0 ? host.substring(dot + 1) : host;
        } catch (Exception e) {
            // A URL without a host also ends here and gives an empty string.
            return "";
        }
    }
}
