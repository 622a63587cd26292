package com.cynerio.base.lib.http;

import com.thoughtworks.xstream.core.util.Base64Encoder;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class UtilCode {

    public static final String KEY_ALGORITHM = "AES";
    public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";

    static {
        Security.addProvider(new BouncyCastleProvider());
    }
    private static String sKey = "YOUR_AES_KEY_16B";

    //加密
    public static String encode(String data){
        try {
            byte[] encodeText = data.getBytes("UTF-8");
            Key desKey = toKey(sKey.getBytes());
            Cipher c1 = Cipher.getInstance(CIPHER_ALGORITHM, "BC");
            c1.init(Cipher.ENCRYPT_MODE, desKey);
            byte[] cipherText = c1.doFinal(encodeText);
            Base64Encoder base64 = new Base64Encoder();
            String encoT = base64.encode(cipherText);
            return encoT;
        } catch (Exception e) {
            e.printStackTrace();
        }
       return null;
    }

    //解密
    public static String decode(String data){

        Base64Encoder de = new Base64Encoder();
        byte[] decByte;
        try {
            decByte = de.decode(data);
            Key desKey = toKey(sKey.getBytes());
            Cipher c1 = Cipher.getInstance(CIPHER_ALGORITHM);
            c1.init(Cipher.DECRYPT_MODE, desKey);
            byte[] clearByte = c1.doFinal(decByte);
            String decString = new String(clearByte);
            return decString;
        } catch (Exception e) {
            e.printStackTrace();
        }
       return null;
    }

    public static Key toKey(byte[] key) throws Exception {
        SecretKey secretKey = new SecretKeySpec(key, KEY_ALGORITHM);
        return secretKey;
    }

    public static void main(String[] args) throws UnsupportedEncodingException {
        try {
            String result = encode("test");
            System.out.println(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
