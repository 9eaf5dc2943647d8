/*
 * Encrypts strings with DES in ECB mode with PKCS5 padding and Base64-encodes the result, and
 * decrypt reverses both steps. The key is the constructor string's bytes. Each call rebuilds the
 * key factory, key and cipher from those bytes. Any failure is logged and yields null instead of
 * throwing.
 */
package com.obnotor.util;

import android.util.Base64;

import com.obnotor.core.Logger;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密、解密工具类
 */
public class DesCipher {
    //加密、解密的密钥
    private byte[] key;
    /**
     * 加解密算法\模式\填充方式 三个部分，
     * 默认采用    电子密码本模式
     *            PKCS5Padding填充方式
     */
    public static final String ALGORITHM="DES/ECB/PKCS5Padding";

    /**
     * Uses the platform default charset; DESKeySpec takes the first 8 bytes and throws if there
     * are fewer, which each method catches, so both then return null.
     */
    public DesCipher(String keyString){
        key=keyString.getBytes();
    }

    public String encrypt(String clearText) {
        String out=null;
        try{
            //生成随机数
            SecureRandom random = new SecureRandom();
            //创建一个DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec(key);
            //创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            //将DESKeySpec对象转换成SecretKey对象
            SecretKey secretKey = keyFactory.generateSecret(desKey);
            //Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            //用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);
            //现在，获取数据并加密
            //正式执行加密操作
            byte[] encryptedBytes=cipher.doFinal(clearText.getBytes());
            // Base64.DEFAULT inserts line breaks, including a trailing newline, which decrypt
            // accepts; in ECB the random source adds nothing, so the same text and key always give
            // the same output.
            out=new String(Base64.encode(encryptedBytes,Base64.DEFAULT));
        } catch(Exception e){
            Logger.logErrorSync("DES算法，加密数据出错!");
            e.printStackTrace();
        }
        return out;
    }

    public String decrypt(String text){
        String out=null;
        try {
            //生成随机数
            SecureRandom random = new SecureRandom();
            //创建一个DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec(key);
            //创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            //将DESKeySpec对象转换成SecretKey对象
            SecretKey secretKey = keyFactory.generateSecret(desKey);
            //Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            //用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, secretKey, random);
            //正式执行解密操作
            byte[] eft_bytes = Base64.decode(text.getBytes(),Base64.DEFAULT);
            // A wrong key or altered input normally fails the padding check here, throws, and
            // leaves the result null.
            byte[] bytes = cipher.doFinal(eft_bytes);
            // Decoded with the default charset, which must match the one encrypt used for the same
            // text.
            out=new String(bytes);
        } catch(Exception e) {
            Logger.logErrorSync("DES算法，解密出错。");
            e.printStackTrace();
        }
        return out;
    }
}
