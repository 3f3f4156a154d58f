/*
 * Handles a tap on a driver row for DriverAdapter by reading the adapter's select-mode state. In
 * select mode it either warns that this driver is already the chosen pickup person or shows a
 * confirmation dialog. That dialog uses EmptyClickListener for cancel and ReviseConfirmListener,
 * which calls DriverAdapter.updateDriver, for confirm. Otherwise it starts OutstoreCommitActivity
 * with the chosen items, the driver and the outstore type.
 */
package com.belrenix.www.appstonemarket.adapter;

import android.content.Intent;
import android.view.View;

import com.belrenix.www.appstonemarket.activity.ChooseDriverActivity;
import com.belrenix.www.appstonemarket.dialog.DialogManager;
import com.belrenix.www.appstonemarket.model.OutStoreDriverMessage;

import java.io.Serializable;

class ItemClickListener implements View.OnClickListener {

    final OutStoreDriverMessage driver;
    final DriverAdapter adapter;

    ItemClickListener(DriverAdapter adapter, OutStoreDriverMessage driver) {
        this.adapter = adapter;
        this.driver = driver;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectMode) {/** 选中状态, 即是修改提货人 **/
            // Name and phone must both match to count as the same driver; a matching phone with a
            // different name still prompts. selectedPhone and selectedName must be non-null in
            // select mode, or equals throws.
            if (adapter.selectedPhone.equals(driver.getPhone()) && adapter.selectedName.equals(driver.getName())) {
                ((ChooseDriverActivity) adapter.context).makeToast("您已选择了该提货人");

            } else {

                DialogManager.getInstance().showDualActionDialog(adapter.context, "提示", "确定要修改该订单的提货人吗?", new EmptyClickListener(this), new ReviseConfirmListener(this));
            }

        } else { /** 进行出库审请 **/
            Intent intent = new Intent(adapter.context, OutstoreCommitActivity.class);
            // The cast requires the list given to DriverAdapter to be a Serializable
            // implementation such as ArrayList; otherwise it throws ClassCastException.
            intent.putExtra("chooseList", (Serializable) adapter.chooseList);
            intent.putExtra("driver", driver);
            intent.putExtra("outstoreType", adapter.outstoreType);
            adapter.context.startActivity(intent);
        }

    }

}
