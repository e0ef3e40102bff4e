/*
 * File helpers: naming a file after a URL's last segment, checking whether a path exists, and
 * checking a lowercase hex MD5 signature of a string.
 */
package com.tencent.tp.download.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * True when signKey is the lowercase hex MD5 of message.
     */
    public static boolean verify(String signKey, String message) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(message.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // "%02x" turns each signed byte into two lowercase hex digits, giving 32
                // characters, so an uppercase key never matches.
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(signKey);
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }
}
