/*
 * Read-only record of eight strings and one boolean with getters only. Nothing here assigns the
 * fields, so the strings read as null and the boolean as false until they are filled from outside
 * the class.
 */
package com.belrenix.www.appstonemarket.model;

public class ScheduleChildModel {

    /**
     * workItemId : 20180326115125343
     * workItemName : 石材园区公共区域例行安全检查
     * userName : 示例用户
     * userPhone : 13000000000
     * userInfo : CSN25255
     * createTime : 20180430112954286
     * finishTime : 20180430112954286
     * isPass : true
     * resultInfo : 呵呵
     */

    String workItemId;
    String workItemName;
    String userName;
    String userPhone;
    String userInfo;
    String createTime;
    String finishTime;
    /**
     * The accessor for this field is isPass(), not getIsPass(). An unset value reads as false,
     * which cannot be told apart here from an explicit false.
     */
    boolean isPass;
    String resultInfo;

    public String getCreateTime() {
        return createTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getWorkItemId() {
        return workItemId;
    }

    public String getWorkItemName() {
        return workItemName;
    }

    public boolean isPass() {
        return isPass;
    }
}
