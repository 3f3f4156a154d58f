/*
 * Callback pair reporting whether an outstore action on a HaiXiOutstoreModel was confirmed or
 * cancelled.
 */
package com.belrenix.www.appstonemarket.util;

import com.belrenix.www.appstonemarket.model.HaiXiOutstoreModel;

public interface OutstoreCallback {
    void onOutstoreConfirmed(HaiXiOutstoreModel model);

    void onOutstoreCancelled(HaiXiOutstoreModel model);
}
