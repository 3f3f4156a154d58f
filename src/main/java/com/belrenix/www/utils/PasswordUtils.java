package com.belrenix.www.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordUtils {

    /**
     * MD5 of the text (UTF-8) as lower-case hex; callers upper-case it where they need to.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Login/register password hash: upper-cased MD5, as the request signing (ApiUtil) uses.
     */
    public static String encrypt(String password) {
        return md5(password).toUpperCase();
    }
}
