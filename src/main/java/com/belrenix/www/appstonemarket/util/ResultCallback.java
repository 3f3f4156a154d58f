package com.belrenix.www.appstonemarket.util;

/**
 * Callback that reports a result, either a success with a transaction type and its data or a
 * failure with a message.
 */
public interface ResultCallback {
     void onSuccess2(String transactionType, String data);

     void onFailure2(String msg);
}
