/*
 * Contract for loading an organisation's stones, with a separate refresh entry point.
 */
package com.belrenix.www.appstonemarket.presenter;

interface EnterpriseStoneActions {

    void loadEnterpriseStones(String orgId, String filter);

    void refreshEnterpriseStones(boolean refresh, String orgId, String filter);

}
