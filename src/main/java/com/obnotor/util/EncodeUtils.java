/*
 * Converts between strings and bytes, using UTF-8 by default and falling back to the platform
 * charset when a named charset is unknown. It also reads whole streams into memory and URL-encodes
 * text. The failure paths return a value instead of throwing: 0 for a bad number, an empty string
 * for an unreadable stream, and the unchanged input for a failed encode.
 */
package com.obnotor.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * 编码转换: 字节与文本, 流读取, URL编码.
 */
public class EncodeUtils {

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    /**
     * Returns 0 when the text is not a number.
     */
    public static int parseInt(String text) {
        try {
            // Trims first, so " 42 " parses to 42. Null text throws inside the try and also yields
            // 0.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static byte[] toBytes(String text) {
        return toBytes(text, "UTF-8");
    }

    public static byte[] toBytes(String text, String charsetName) {
        try {
            return text.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            return text.getBytes(Charset.defaultCharset());
        }
    }

    public static String toText(byte[] bytes) {
        return toTextWithCharset(bytes, "UTF-8");
    }

    public static String toTextWithCharset(byte[] bytes, String charsetName) {
        try {
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes, Charset.defaultCharset());
        }
    }

    public static String bytesToString(byte[] bytes) {
        return toText(bytes);
    }

    /**
     * Reads in 4096-byte chunks until the end of the stream and always closes the stream, even
     * when a read fails; the exception still reaches the caller.
     */
    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        try {
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * Returns "" when the stream cannot be read.
     */
    public static String readText(InputStream in) {
        try {
            return toText(readStream(in));
        } catch (Exception e) {
            return "";
        }
    }

    public static String urlEncode(String text) {
        try {
            // Uses form encoding, so a space becomes "+" rather than "%20".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
