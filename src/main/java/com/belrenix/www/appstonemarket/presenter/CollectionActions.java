/*
 * Contract for paging collections and cancelling one collection by its id.
 */
package com.belrenix.www.appstonemarket.presenter;

public interface CollectionActions {

    void removeCollection(Long id, int count);

    void loadCollections(boolean refresh, int page, int pageSize);

}
