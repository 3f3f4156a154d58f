/*
 * Adds no members of its own, so all behaviour comes from BaseActivity.
 */
package com.belrenix.www.appstonemarket.activity;

import com.belrenix.www.appstonemarket.activity.baseActivity.BaseActivity;

public class AppShareActivity extends BaseActivity {

}
