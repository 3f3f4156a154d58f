/*
 * Encrypts and decrypts bytes with DES through the JCA Cipher API. The key is either the fixed KEY
 * constant (encryptDefault, decryptDefault) or a caller-given string fitted to 8 bytes. encryptHex
 * and decryptHex form a pair: encryption takes the UTF-8 bytes and returns the ciphertext as
 * lowercase hex, and decryption turns the hex back into bytes, decrypts them and decodes UTF-8.
 * The bare algorithm name "DES" leaves the mode and padding to the provider's default. Failures
 * are printed and returned as null or an empty string, except in decryptDefault, which throws.
 */
package com.belrenix.www.appstonemarket.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Des 加密解密
 */
public class DesCipher {

    private static byte[] desCrypt(byte[] src, String key, int  mode)
        throws InvalidKeyException, InvalidKeySpecException,
                NoSuchAlgorithmException, NoSuchPaddingException,
                BadPaddingException, IllegalBlockSizeException,
                UnsupportedEncodingException {
        // DES算法要求有一个可信任的随机数源
        SecureRandom random = new SecureRandom();

        // padKeyBytes zero-pads or truncates the key to the 8 bytes that DESKeySpec reads.
        byte[] keyData = padKeyBytes(key);

        // 创建一个DESKeySpec对象，需要秘密密钥数据
        DESKeySpec KeySive = new DESKeySpec(keyData);

        // 创建一个密钥工厂,然后用它将DESKeySpec转换成SecretKey
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

        // DES ignores the low bit of each key byte as parity, so keys that differ only in those
        // bits are equivalent.
        SecretKey secKey = keyFactory.generateSecret(KeySive);

        // Cipher对象实际完成加密操作
        Cipher encryptCipher = Cipher.getInstance("DES");

        // 用密钥初始化Cipher对象

        encryptCipher.init(mode, secKey, random);

        // 现在，获取数据并加密,正式执行加密操作
        return encryptCipher.doFinal(src);
    }

    /**
     * DESKeySpec reads only the first 8 bytes of this string's default-charset encoding and throws
     * InvalidKeyException if there are fewer.
     */
    private static final String KEY = "DES_KEY_PLACEHOLDER"; //密钥至少需要8个字节

    public static byte[] decryptDefault(byte[] src) throws Exception {

        // DES算法要求有一个可信任的随机数源
        SecureRandom random = new SecureRandom();

        // 创建一个DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(KEY.getBytes());

        // 创建一个密匙工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

        // 将DESKeySpec对象转换成SecretKey对象
        SecretKey securekey = keyFactory.generateSecret(desKey);

        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");

        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, random);

        // Unlike encryptDefault, every failure here, including a wrong key or bad padding,
        // propagates to the caller.
        return cipher.doFinal(src);
    }

    /**
     * 加密数据
     *
     * @param data
     *            待加密数据
     * @return 加密后的数据，失败时返回null
     */
    public static byte[] encryptDefault(byte[] data) {
        try {
            // DES算法要求有一个可信任的随机数源
            SecureRandom random = new SecureRandom();

            // 创建一个DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec(KEY.getBytes());

            // 创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            // 将DESKeySpec对象转换成SecretKey对象
            SecretKey securekey = keyFactory.generateSecret(desKey);

            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");

            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);

            // 获取数据并加密
            // 正式执行加密操作
            return cipher.doFinal(data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Any failure is printed and reported as null.
        return null;
    }

    /**
     * 解密数据 16进制的字符串表示转成字节
     *
     * @param input
     *            16进制表示的字符串
     * @param key
     *            密钥
     * @return 解密后的字符串，失败时返回空字符串
     */
    public static String decryptHex(String input, String key){
        // 用密匙解密
        try
        {
            byte[] src = hexToBytes(input);
            // Bytes are decoded as UTF-8 to match encryptHex; an odd-length or non-hex input
            // throws in hexToBytes and yields the empty string.
            return new String(desCrypt(src, key,Cipher.DECRYPT_MODE),"utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 将key补齐或截断为8个字节
    private static byte[] padKeyBytes(String key) throws UnsupportedEncodingException {
        byte[] keyData = new byte[8];
        byte[] keyInputBytes = key.getBytes("utf-8");
        // Copies at most 8 bytes; a shorter key leaves the remaining bytes zero, so "abc" becomes
        // 61 62 63 00 00 00 00 00.
        for (int i = 0; i < keyInputBytes.length; i++) {
            if (i < keyData.length) {
                keyData[i] = keyInputBytes[i];
            }
        }
        return keyData;
    }

    // bytes[]转成16进制字符串
    private static String bytesToHex(byte[] data) {
        int len = data.length;
        StringBuffer sb = new StringBuffer(len * 2);
        for (int i = 0; i < len; i++) {
            int b = data[i];
            // Maps the signed byte into 0..255, so -1 becomes 255.
            while (b < 0) {
                b += 256;
            }
            // Pads single hex digits so that each byte is exactly two characters: 10 becomes "0a"
            // and 255 becomes "ff".
            if (b < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(b, 16));
        }
        return sb.toString();
    }

    // 字符串转成bytes[]加密
    public static String encryptHex(String src, String key){
        try
        {
            byte[] data = desCrypt(src.getBytes("utf-8"), key,Cipher.ENCRYPT_MODE);
            return bytesToHex(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // 16进制字符串转成字节
    private static byte[] hexToBytes(String hexString) throws NumberFormatException {
        byte[] src = hexString.getBytes();
        int lenth = src.length;
        byte[] result = new byte[lenth / 2];
        String tempKey = null;
        // Reads two characters per byte, so "0aff" becomes the bytes 10 and -1; an odd length
        // fails on the last pair.
        for (int i = 0; i < lenth; i += 2) {
            tempKey = new String(src, i, 2);
            result[i / 2] = (byte) Integer.parseInt(tempKey, 16);
        }
        return result;
    }

}
