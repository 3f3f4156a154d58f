/*
 * Contract for loading case categories and paged, refreshable case lists.
 */
package com.belrenix.www.appstonemarket.presenter;

interface CaseActions {

    void loadCaseTypes();

    void loadCases(boolean refresh, String materialId, int pageNum, int pageSize, String part, String typeId);
}
