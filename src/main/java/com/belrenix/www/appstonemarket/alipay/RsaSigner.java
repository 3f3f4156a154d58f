/*
 * Produces a Base64 RSA signature over a string, using a Base64 PKCS#8 private key and SHA-256
 * when rsa2 is true or SHA-1 otherwise.
 */
package com.belrenix.www.appstonemarket.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

    private static final String ALGORITHM_RSA = "RSA";

    private static final String CHARSET_UTF8 = "UTF-8";

    private static final String SIGN_ALGORITHM_SHA1 = "SHA1WithRSA";

    private static final String SIGN_ALGORITHM_SHA256 = "SHA256WithRSA";

    /**
     * The key text goes through Base64.decode, so embedded spaces and line breaks are tolerated,
     * and the content is signed as UTF-8 bytes. Any failure, such as a malformed key, is printed
     * and becomes a null return rather than an exception, so callers must check for null.
     */
    public static String sign(String signContent, String privateKey, boolean rsa2) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM_RSA);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature.getInstance(getSignAlgorithm(rsa2));

            signature.initSign(priKey);
            signature.update(signContent.getBytes(CHARSET_UTF8));

            byte[] signed = signature.sign();

            return Base64.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getSignAlgorithm(boolean rsa2) {
        return rsa2 ? SIGN_ALGORITHM_SHA256 : SIGN_ALGORITHM_SHA1;
    }
}
