/*
 * RSA helpers that restore a public key from Base64 X.509 text and run a single PKCS#1 v1.5 cipher
 * pass over a string.
 */
package com.tortarel.justerp.app.basesys.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class CryptoUtil {

    /**
     * @param algorithm      密钥算法，大包括 DES、RC2、 AES、RSA
     * @param encodedKey
     * @return
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static PublicKey restorePublicKey(String algorithm, String encodedKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Null or empty key text is rejected before decoding. The algorithm must be one for which
        // KeyFactory accepts X.509 specs, such as RSA.
        if (TextUtils.isEmpty(encodedKey))
            throw new IllegalArgumentException("key don't null");

        byte[] encodeByte = Base64.decode(encodedKey.getBytes(), Base64.DEFAULT);
        KeySpec keySpec = new X509EncodedKeySpec(encodeByte);
        KeyFactory factory = KeyFactory.getInstance(algorithm);
        return factory.generatePublic(keySpec);
    }

    /**
     * @param key
     * @param mode
     * @param orgData 原始数据
     * @return
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] doFinalData(Key key, int mode, String orgData) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The transformation is fixed to RSA with PKCS#1 v1.5 padding whatever the key, and mode
        // is a Cipher mode such as ENCRYPT_MODE. The input is encoded with the default charset and
        // may be at most the key size in bytes minus 11. So a 2048-bit key takes at most 245
        // bytes, and longer input throws IllegalBlockSizeException.
        Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
        cipher.init(mode, key);
        return cipher.doFinal(orgData.getBytes());
    }
}
