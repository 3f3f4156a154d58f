/*
 * Stores a cached JSON payload as an ActiveAndroid table row. Each row is tagged with its source
 * page, creation time, version, index and a public or personal type. isDeprecated ages the row
 * from createDate. clearData removes every personal row in one delete query and leaves public rows
 * in place.
 */
package com.belrenix.www.appstonemarket.model;

import android.content.Context;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

// 离线缓存实体
@Table(name = "StoneCache")
public class StoneCache extends com.belrenix.www.appstonemarket.model.stoneuser.StoneModel {
    /**
     * These are the two dataType values that clearData and isPublicCache compare against.
     */
    public static final String PUBLIC = "public_data";
    public static final String PERSONAL = "personal_data";
    /*
    * 来源于哪个接口
    * */
    @Column
    String pageLocation;
    /*
    * json数据
    * */
    @Column
    String jsonData;
    /*
    * 创建日期
    * */
    @Column
    long createDate;
    /*
    * 版本标记, 现在统一填写为1
    * */
    @Column
    String versionName;
    /*
    *对应的标签, 需要通过传参进来
    * */
    @Column
    int locationIndex;
    /*
    * 数据类型, 公共数据或个人数据
    * */
    @Column
    String dataType;

    /**
     * Leaves every column at its default: null for the strings and 0 for createDate and
     * locationIndex.
     */
    public StoneCache(){}

    public StoneCache(String type,String location, String json, long date, Context context, int index){
        this.dataType =type;
        this.pageLocation = location;
        jsonData = json;
        this.createDate = date;
        // The context is passed on, but setVersion ignores it, so versionName always ends up "1".
        setVersion(context);
        locationIndex = index;


    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getJsonData() {
        return jsonData;
    }
    /*
    * 查看是否废弃了, 默认有效时间为一周
    * */
    public boolean isDeprecated(){
        // 如果当前时间与创建时间差大于1周
        return Math.abs(System.currentTimeMillis()-createDate) > 7 * 24 * 3600 *1000;
    }

    /**
     * Resetting createDate restarts the one-week window used by isDeprecated, which is
     * 7*24*3600*1000 = 604,800,000 ms and still fits in an int. A row written 8 days ago is
     * 691,200,000 ms old and counts as deprecated. Because of Math.abs, a date more than a week in
     * the future also counts.
     */
    public void setCreateDate(long date){
        this.createDate = date;
    }
    // 设置版本标记
    public void setVersion(Context context){
        this.versionName = "1";
    }

    // 删除所有个人数据缓存
    public static void clearData(){
        com.activeandroid.query.Delete delete = new com.activeandroid.query.Delete();
        // The placeholder is bound to "personal_data", so rows with any other dataType, including
        // public_data, survive.
        delete.from(StoneCache.class).where("dataType=?", PERSONAL).execute();
    }

    // 判断是不是公共数据
    public boolean isPublicCache(){
        // Throws NullPointerException when dataType is null, for example on an object made with
        // the no-argument constructor and not yet filled.
        return this.dataType.equals(PUBLIC);
    }
}
