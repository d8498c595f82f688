/*
 * Hashes a password with MD5 over its UTF-8 bytes and returns 32 lowercase hex characters; null is
 * hashed as the empty string.
 */
package com.calsabex.client.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密：提交前转成MD5（32位小写十六进制）
 */
public class PasswordEncoder {

    public static String encode(String password) {
        if (password == null) {
            password = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff turns the signed byte into 0 to 255, so %02x prints exactly two digits:
                // byte -1 gives "ff", and 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8, so this wrap is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
