/*
 * Encrypts and decrypts strings with the JDK Cipher and java.util.Base64, encoding text as UTF-8
 * on both sides; any exception is swallowed and returned as null.
 */
package com.core.framework.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** DES/ECB/PKCS5Padding; the key is the first 8 bytes of the key text (UTF-8); ciphertext as Base64. */
public class DESUtil {

    public static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
            // PKCS5 padding rounds up to 8-byte blocks, so 5 bytes become 8 and exactly 8 become
            // 16, giving 12 or 24 Base64 characters.
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            // Malformed Base64, a wrong key or bad padding all end in the catch block and return
            // null.
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec secretKey(String key) {
        // Arrays.copyOf truncates a longer key to 8 bytes and pads a shorter one with zero bytes.
        return new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8), "DES");
    }
}
