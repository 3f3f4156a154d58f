package com.belrenix.www.appstonemarket.presenter;

/**
 * Loads one enterprise and follows or unfollows it by id.
 */
interface EnterpriseActions {

    void loadEnterprise(Long id);

    void unfollow(Long id);

    void follow(Long id);

}
