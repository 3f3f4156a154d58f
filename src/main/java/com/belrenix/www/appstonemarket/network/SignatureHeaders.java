package com.belrenix.www.appstonemarket.network;

/**
 * 签名相关的请求头常量
 */
public class SignatureHeaders {
    // 签名算法版本
    public static final String CA_VERSION = "CA_VERSION";

    // 签名时间戳
    public static final String TIMESTAMP = "X-Ca-Timestamp";

    // 一次性随机数
    public static final String NONCE = "X-Ca-Nonce";

    // 签名密钥
    public static final String KEY = "X-Ca-Key";

    // 签名值
    public static final String SIGNATURE = "X-Ca-Signature";

    // 签名头部列表
    public static final String SIGNATURE_HEADERS = "X-Ca-Signature-Headers";
}
