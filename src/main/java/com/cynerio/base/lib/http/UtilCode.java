/*
 * Symmetric AES encryption for request and response bodies, using AES/ECB/PKCS7Padding through
 * BouncyCastle with Base64 text as the wire form. encode and decode share the same fixed key. Both
 * return null instead of throwing.
 */
package com.cynerio.base.lib.http;

import com.thoughtworks.xstream.core.util.Base64Encoder;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class UtilCode {

    public static final String KEY_ALGORITHM = "AES";
    public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";

    static {
        // Must run before any Cipher lookup: the "BC" provider and PKCS7Padding come from
        // BouncyCastle.
        Security.addProvider(new BouncyCastleProvider());
    }
    /**
     * AES accepts only 16, 24 or 32 key bytes. Any other length makes cipher.init throw, and the
     * null return follows.
     */
    private static String sKey = "YOUR_AES_KEY_16B";

    //加密
    public static String encode(String data){
        try {
            // Input is encoded as UTF-8. Any exception, including a null input, gives a null
            // result.
            byte[] encodeText = data.getBytes("UTF-8");
            Key aesKey = toKey(sKey.getBytes());
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM, "BC");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            byte[] cipherText = cipher.doFinal(encodeText);
            Base64Encoder base64 = new Base64Encoder();
            return base64.encode(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
        }
       return null;
    }

    //解密
    public static String decode(String data){

        Base64Encoder base64 = new Base64Encoder();
        byte[] decByte;
        try {
            decByte = base64.decode(data);
            Key aesKey = toKey(sKey.getBytes());
            // Decoding uses no explicit provider name, so it relies on provider lookup finding one
            // that supports PKCS7Padding.
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            byte[] clearByte = cipher.doFinal(decByte);
            // The platform default charset turns the bytes back into text.
            return new String(clearByte);
        } catch (Exception e) {
            e.printStackTrace();
        }
       return null;
    }

    /**
     * Wraps the raw bytes as an AES key with no derivation, so the key bytes are used exactly as
     * given.
     */
    public static Key toKey(byte[] key) throws Exception {
        return new SecretKeySpec(key, KEY_ALGORITHM);
    }

    /**
     * Standalone entry point that prints the encrypted form of a sample string.
     */
    public static void main(String[] args) throws UnsupportedEncodingException {
        try {
            String result = encode("test");
            System.out.println(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
