/*
 * Holds standard HTTP header field names as string constants, spelled as sent on the wire, without
 * colons or values.
 */
package com.belrenix.www.appstonemarket.network;

public class HttpHeaders {
    public static final String ACCEPT = "Accept";
    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_MD5 = "Content-MD5";
    public static final String DATE = "Date";
    public static final String USER_AGENT = "User-Agent";
    public static final String HOST = "Host"; // HTTP协议头
}
