/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string if the
 * runtime has no MD5 provider.
 */
package com.e1858.childassistant.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5(String key) {
        String hex;
        try {
            MessageDigest mDigest = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset, so how non-ASCII input is hashed depends
            // on that charset.
            byte[] digest = mDigest.digest(key.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : digest) {
                // Masking with 0xFF maps a negative byte into 0-255, so toHexString gives at most
                // two digits. For example, 0x0A becomes "a" and is padded to "0a".
                String str = Integer.toHexString(b & 0xFF);
                if (str.length() == 1) {
                    sb.append("0");
                }
                sb.append(str);
            }
            hex = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            hex = "";
        }
        return hex;
    }
}
