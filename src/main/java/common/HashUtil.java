package common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names cache files: the MD5 of a URL in hex, so one URL always maps to one file.
 */
public final class HashUtil {
    public static String hash(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(util.Util.chars[(b >> 4) & 0xF]).append(util.Util.chars[b & 0xF]);
        }
        return hex.toString();
    }
}
