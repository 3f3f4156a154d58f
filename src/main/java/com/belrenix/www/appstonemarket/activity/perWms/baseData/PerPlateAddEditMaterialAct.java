/*
 * Screen that only supplies its content layout to the base activity. Every lifecycle hook it
 * overrides is empty, and useEventBus returns false, so it shows the add/edit material layout with
 * no behaviour of its own.
 */
package com.belrenix.www.appstonemarket.activity.perWms.baseData;

import android.os.Bundle;

import com.belrenix.www.appstonemarket.R;
import com.belrenix.www.appstonemarket.activity.perWms.PerPlateBaseActivity;

public class PerPlateAddEditMaterialAct extends PerPlateBaseActivity
{

    @Override
    protected boolean useEventBus()
    {
        return false;
    }
    @Override
    protected void initView()
    {
    }

    @Override
    protected void initTitle()
    {

    }

    @Override
    protected void readIntentExtras()
    {

    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {

    }

    @Override
    protected void setListener()
    {

    }

    @Override
    public int getContentViewID()
    {
        return R.layout.activity_pp_add_edit_material;
    }
}
