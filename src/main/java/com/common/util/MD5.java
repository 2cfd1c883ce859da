/*
 * Computes MD5 digests of UTF-8 strings or of file contents and renders them as 32 hex characters
 * through toHex.
 */
package com.common.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5 {

    /**
     * Upper-case digits, so both digest methods produce upper case.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 大写的 32 位 MD5
     */
    public static String toMD5String(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Any failure is logged and returns null.
            return toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            LogUtil.e("MD5", e);
            return null;
        }
    }

    /**
     * 小写的 32 位 MD5
     */
    public static String toLowMD5String(String text) {
        String md5 = toMD5String(text);
        // Lower-cases the same digest, and null stays null.
        return md5 == null ? null : md5.toLowerCase();
    }

    /**
     * 文件内容的 MD5，读不到文件时为 null
     */
    public static String getFileMD5(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // Reads 8 KB at a time, so a large file is never held in memory whole.
            for (int len; (len = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            // A missing or unreadable file gives null without logging.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Writes the high nibble first; the mask removes sign extension, so byte -1 becomes
            // "FF".
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            chars[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(chars);
    }
}
