package com.ucweb.union.ads.base.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes an id as the lowercase hex of its MD5 digest.
 */
public final class IdEncoder {

    private IdEncoder() {
    }

    public static String encode(String id) {
        final byte[] digest;
        try {
            // Every Java platform has to provide MD5, so this exception is not expected in
            // practice.
            digest = MessageDigest.getInstance("MD5").digest(id.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        final StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Two hex digits per byte, high nibble first, with leading zeros kept: byte 0x0a gives
            // "0a", and 16 bytes make 32 characters. The & 0xf masks off the sign of negative
            // bytes.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
