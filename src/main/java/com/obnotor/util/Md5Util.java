/*
 * Hashes a string's default-charset bytes with MD5 into lowercase hex, and offers a 16-character
 * middle slice of that hex.
 */
package com.obnotor.util;

import com.obnotor.core.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String md5(String text)
    {
        try{
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            byte bytes[] = digest.digest();
            int i;
            StringBuffer buffer = new StringBuffer("");
            for (int offset = 0; offset < bytes.length; offset++) {
                // Bytes are signed, so adding 256 maps e.g. -1 to 255 (ff); values below 16 get a
                // leading 0, e.g. 10 becomes 0a, which keeps two digits per byte and 32 in all.
                i = bytes[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buffer.append("0");
                buffer.append(Integer.toHexString(i));
            }
            String result = buffer.toString();
            return result;
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Logger.logErrorSync("MD5加密出错："+e.getMessage());
        }
        // Reached only when MD5 is unavailable.
        return "";
    }

    public static String md5Short(String text)
    {
        // Keeps hex characters 8 to 23, i.e. digest bytes 4 to 11, and relies on md5 returning all
        // 32 characters.
        return md5(text).toString().substring(8, 24);//截取中间16位
    }
}
