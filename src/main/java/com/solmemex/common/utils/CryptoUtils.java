/*
 * Text goes in as UTF-8 bytes and comes back as one array holding the random IV followed by the
 * GCM output. Decrypt splits that array at IV_LENGTH and turns the bytes back into a String. Both
 * directions build their Cipher through the private cipher helper, so the same pass phrase always
 * yields the same key.
 */
package com.solmemex.common.utils;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM 加密，密钥为密码的 SHA-256 摘要，随机 IV 置于密文前
 */
public final class CryptoUtils {

    /**
     * Sets where the IV ends in every result, so changing it makes earlier encrypted data
     * unreadable.
     */
    private static final int IV_LENGTH = 12;

    /**
     * 加密，返回 IV 与密文
     */
    public static byte[] encrypt(String text, String passPhrase) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh IV on every call means the same text encrypts differently each time; GCM must
        // never reuse an IV with one key.
        new SecureRandom().nextBytes(iv);
        byte[] cipherText = cipher(Cipher.ENCRYPT_MODE, passPhrase, iv).doFinal(text.getBytes(UTF_8));
        // The copy is zero-padded to full size before the ciphertext is placed after the IV. For
        // example, 5 text bytes give 5 + 16 tag bytes, so 12 + 21 = 33.
        byte[] result = Arrays.copyOf(iv, IV_LENGTH + cipherText.length);
        System.arraycopy(cipherText, 0, result, IV_LENGTH, cipherText.length);
        return result;
    }

    /**
     * 解密 IV 与密文，返回明文
     */
    public static String decrypt(byte[] data, String passPhrase) throws GeneralSecurityException {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, passPhrase, Arrays.copyOf(data, IV_LENGTH));
        // doFinal checks the tag and throws for a wrong pass phrase or altered bytes.
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), UTF_8);
    }

    private static Cipher cipher(int mode, String passPhrase, byte[] iv) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(passPhrase.getBytes(UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
