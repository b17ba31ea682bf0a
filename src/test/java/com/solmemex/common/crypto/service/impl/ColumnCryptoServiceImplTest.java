/*
 * Checks ColumnCryptoServiceImpl three ways: a round trip with a pass phrase, unchanged
 * pass-through when built without one, and IllegalStateException for a wrong phrase or undecodable
 * input.
 */
package com.solmemex.common.crypto.service.impl;

import static org.junit.Assert.*;

import org.junit.Test;

public class ColumnCryptoServiceImplTest {

    private static final String JSON = "{\"name\":\"张三\"}";

    @Test
    public void encryptsAndDecrypts() {
        String encrypted = new ColumnCryptoServiceImpl("key").encrypt(JSON);
        assertNotEquals(JSON, encrypted);
        // A second instance with the same phrase decrypts it, so only the phrase carries over
        // between instances.
        assertEquals(JSON, new ColumnCryptoServiceImpl("key").decrypt(encrypted));
    }

    @Test
    public void passesThroughWithoutPassPhrase() {
        assertEquals(JSON, new ColumnCryptoServiceImpl().encrypt(JSON));
        assertEquals(JSON, new ColumnCryptoServiceImpl().decrypt(JSON));
    }

    @Test
    public void failsOnOtherPassPhraseOrBadBase64() {
        ColumnCryptoServiceImpl other = new ColumnCryptoServiceImpl("other");
        String encrypted = new ColumnCryptoServiceImpl("key").encrypt(JSON);
        assertThrows(IllegalStateException.class, () -> other.decrypt(encrypted));
        // Input that cannot be decoded raises the same exception type as a failed authentication.
        assertThrows(IllegalStateException.class, () -> other.decrypt("%%"));
    }
}
