package com.belrenix.www.appstonemarket.util;

/**
 * Callback of the register steps: a phone number passed its check, or an account was registered
 * with its password.
 */
public interface ResultCallback {
     void onRegistered(String mobile, String password);

     void onPhoneVerified(String mobile);
}
