/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, and carries the ciphertext
 * as Base64 with no line wraps. The one-argument methods pass the default key and IV from
 * Constants to the three-argument ones. Each of those builds a new Cipher through the private
 * helper, so no cipher state is shared between calls. Every failure is logged and becomes a null
 * return instead of an exception.
 */
package com.dorlanex.bluetoothseal.intelligentseal.util;

import android.util.Base64;

import com.dorlanex.bluetoothseal.intelligentseal.constants.Constants;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密，密文为 Base64 文本（服务器返回数据和印章蓝牙数据共用）
 * 不带 key 的方法使用默认秘钥 Constants.AES / Constants.IV
 * 失败时返回 null（调用方据此换秘钥重试）
 */
public class Aes {
    /**
     * Created lazily under the class lock and never reset; it holds no state of its own.
     */
    private static Aes instance;

    public static synchronized Aes getInstance() {
        if (instance == null) {
            instance = new Aes();
        }
        return instance;
    }

    public String encrypt(String data) {
        return encrypt(data, Constants.AES, Constants.IV);
    }

    public String decrypt(String data) {
        return decrypt(data, Constants.AES, Constants.IV);
    }

    public String encrypt(String data, String key, String iv) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            NLogUtil.e("Aes", "encrypt: " + e);
            return null;
        }
    }

    /**
     * 蓝牙收到的数据末尾补了 0，先去掉再解码
     */
    public String decrypt(String data, String key, String iv) {
        try {
            // trim() removes leading and trailing characters at or below U+0020, which includes
            // NUL, before Base64 decoding. A wrong key usually shows up at doFinal as a padding
            // exception, and so as null.
            byte[] in = Base64.decode(data.trim(), Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            NLogUtil.e("Aes", "decrypt: " + e);
            return null;
        }
    }

    /**
     * Key and IV are the UTF-8 bytes of the given strings. The key must therefore encode to 16, 24
     * or 32 bytes and the IV to 16 bytes; otherwise init throws and the public method returns
     * null.
     */
    private Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
