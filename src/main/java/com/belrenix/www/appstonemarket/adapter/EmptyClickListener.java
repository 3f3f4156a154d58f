/*
 * Does nothing on click. ItemClickListener passes it as the cancel action of the
 * revise-pickup-person dialog.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final ItemClickListener itemListener;

    EmptyClickListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;

    }

    @Override
    public void onClick(View v) {

    }

}
