/*
 * Holds the four values passed to its constructor plus id and usercode. Neither the constructor
 * nor any method here assigns those two, so getId and getUsercode return null unless the
 * package-private fields are set elsewhere.
 */
package com.belrenix.www.appstonemarket.model;

import java.util.List;

/**
 * 排行榜详情界面的Model
 */

public class RankingDetailModel {
    List<String> logo;//企业logo
    String name;//企业名字
    String phone;//企业电话
    String num;//展数
    String id;
    String usercode;

    public RankingDetailModel(List<String> logo, String name, String phone, String num) {
        this.logo = logo;
        this.name = name;
        this.phone = phone;
        this.num = num;
    }

    public String getId() {
        return id;
    }

    public List<String> getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsercode() {
        return usercode;
    }
}
