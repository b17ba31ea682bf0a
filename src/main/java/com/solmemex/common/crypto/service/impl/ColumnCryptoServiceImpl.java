/*
 * Encrypts and decrypts string column values with a passphrase through CryptoUtils, storing the
 * ciphertext as Base64 text. A null or empty passphrase makes both directions return the input
 * unchanged, and any failure is rethrown as IllegalStateException.
 */
package com.solmemex.common.crypto.service.impl;

import com.solmemex.common.crypto.service.CryptoService;
import com.solmemex.common.utils.CryptoUtils;

import java.util.Base64;

import org.apache.commons.lang3.StringUtils;

/**
 * 数据库字段加密
 * 未配置密码时原样返回
 */
public class ColumnCryptoServiceImpl implements CryptoService<String> {

    /**
     * Null or empty turns encryption off; it is fixed at construction.
     */
    private final String encryptionPassPhrase;

    public ColumnCryptoServiceImpl() {
        this(null);
    }

    public ColumnCryptoServiceImpl(String encryptionPassPhrase) {
        this.encryptionPassPhrase = encryptionPassPhrase;
    }

    @Override
    public String encrypt(String json) {
        if (StringUtils.isEmpty(encryptionPassPhrase)) {
            return json;
        }
        try {
            // Base64 turns the raw cipher bytes into text for a string column, so decrypt must
            // decode it first.
            return Base64.getEncoder().encodeToString(CryptoUtils.encrypt(json, encryptionPassPhrase));
        } catch (Exception ex) {
            throw new IllegalStateException("Unable to encrypt json", ex);
        }
    }

    @Override
    public String decrypt(String encryptedJson) {
        if (StringUtils.isEmpty(encryptionPassPhrase)) {
            return encryptedJson;
        }
        try {
            // Input that is not valid Base64 makes the decoder throw, which surfaces here as
            // IllegalStateException.
            return CryptoUtils.decrypt(Base64.getDecoder().decode(encryptedJson), encryptionPassPhrase);
        } catch (Exception ex) {
            throw new IllegalStateException("Unable to decrypt json", ex);
        }
    }
}
