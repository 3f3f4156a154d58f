/*
 * Mutable holder for a user name, a numeric system user id, a logo string and a data source
 * string, each exposed through a plain getter and setter pair that does no checking.
 */
package com.belrenix.www.appstonemarket.model;

public class BrandEnterprise {

    private String userName;
    /**
     * Primitive int, so it reads 0 until setSysUserId is called and can never be null.
     */
    private int sysUserId;
    private String logo;
    private String dataSource;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(int sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
}
