/*
 * Contract for two paged, refreshable stone searches; the second takes one extra type argument.
 */
package com.belrenix.www.appstonemarket.presenter;

interface StoneResultActions {


    void loadStoneResults(int pageNum, int pageSize, boolean hasLoadMore, String materialDefineCode, String filter);

    void loadStoneResultsWithType(int page, int pageSize, boolean refresh, String materialDefineCode, String filter, String typeCode);


}
