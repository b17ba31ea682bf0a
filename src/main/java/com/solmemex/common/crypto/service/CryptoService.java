package com.solmemex.common.crypto.service;

/**
 * 加密解密
 *
 * @param <T> 加密的类型
 */
public interface CryptoService<T> {
    /**
     * 加密
     *
     * @param object 需要加密的对象
     * @return 加密后的字符串
     */
    String encrypt(T object);

    /**
     * 解密
     *
     * @param object 需要解密的对象
     * @return 解密后的字符串
     */
    String decrypt(T object);
}
