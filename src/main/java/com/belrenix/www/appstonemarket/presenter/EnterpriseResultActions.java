/*
 * Contract for paged, refreshable enterprise searches narrowed by a filter string.
 */
package com.belrenix.www.appstonemarket.presenter;

interface EnterpriseResultActions {

    void loadEnterpriseResults(int pageNum, int pageSize, boolean refresh, String filter);


}
