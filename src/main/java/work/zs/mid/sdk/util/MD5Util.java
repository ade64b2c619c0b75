/*
 * Produces the MD5 digest of a string as 32 lowercase hex characters; MD5Encode encodes the string
 * with the named charset first, md5 always with UTF-8.
 */
package work.zs.mid.sdk.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 签名：小写十六进制
 */
public class MD5Util {

    public static String MD5Encode(String origin, String charsetName) {
        // An unknown charset name makes Charset.forName throw; a null origin throws
        // NullPointerException.
        return hex(origin.getBytes(Charset.forName(charsetName)));
    }

    public static String md5(String origin) {
        return hex(origin.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255 so %02x always gives two digits:
                // byte -1 becomes "ff", byte 10 becomes "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
