/*
 * Contract for paged, refreshable stone queries taking a filter and poCode.
 */
package com.belrenix.www.appstonemarket.presenter;

interface StoneListLoader {
    void loadStones(boolean refresh, int page, int pageSize, String filter, String poCode);
}
