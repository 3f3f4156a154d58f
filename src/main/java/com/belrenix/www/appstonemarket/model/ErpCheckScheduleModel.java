/*
 * Pairs a bill status string with a list of ScheduleChildModel entries; both are read-only and
 * null until filled from outside.
 */
package com.belrenix.www.appstonemarket.model;

import java.util.List;

public class ErpCheckScheduleModel {

    String billStatus;
    List<ScheduleChildModel> list;

    public String getBillStatus() {
        return billStatus;
    }


    public List<ScheduleChildModel> getList() {
        return list;
    }

}
