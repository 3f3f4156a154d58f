/*
 * Carries a statement's detail rows and one summary block as two separate parts. getList returns
 * the per-row strings and getSumlist returns the totals. No code here computes the totals from the
 * rows or checks that the two agree. Every value is a string, so callers must parse numbers
 * themselves, and unassigned fields read as null.
 */
package com.belrenix.www.appstonemarket.model;

import java.util.List;

public class StatementDetailModel {

    /**
     * Despite its name this is a single SumData object, not a list.
     */
    SumData sumlist;
    List<StatementChildModel> list;

    /**
     * Returns the stored list itself, so adding or removing rows through it changes this model.
     */
    public List<StatementChildModel> getList() {
        return list;
    }

    public SumData getSumlist() {
        return sumlist;
    }

    /**
     * Non-static inner class, so each row holds a reference to its StatementDetailModel and is
     * created as outer.new StatementChildModel().
     */
    public class StatementChildModel{
        String n;
        String selectedKey;
        String area;
        String msid;
        String qty;
        String volume;
        String turnsqty;
        String weight;
        String mtlname;
        String csid;

        public String getN() {
            return n;
        }

        public String getSelectedKey() {
            return selectedKey;
        }

        public String getArea() {
            return area;
        }

        public String getMsid() {
            return msid;
        }

        public String getQty() {
            return qty;
        }

        public String getVolume() {
            return volume;
        }

        public String getTurnsqty() {
            return turnsqty;
        }

        public String getWeight() {
            return weight;
        }

        public String getMtlname() {
            return mtlname;
        }

        public String getCsid() {
            return csid;
        }
    }

    /**
     * Holds three groups of string fields: datasize, the total* fields and the sum* fields. The
     * class keeps no relation between them, so each must be filled on its own.
     */
    public class SumData{
        String datasize;


        String totalarea;
        String totalprearea;
        String totaldedarea;
        String totalturnsqty;
        String totalvolume;
        String totalweight;
        String totalqty;
        String sumvolume;
        String sumweight;
        String sumqty;
        String sumprearea;
        String sumdedarea;
        String sumarea;

        /**
         * The count comes back as a string and is not checked against the size of getList().
         */
        public String getDatasize() {
            return datasize;
        }

        /**
         * This is the only setter in SumData, so totalturnsqty is the only summary field that can
         * be replaced through a public method after construction.
         */
        public void setTotalturnsqty(String totalturnsqty) {
            this.totalturnsqty = totalturnsqty;
        }

        public String getTotalarea() {
            return totalarea;
        }

        public String getTotalprearea() {
            return totalprearea;
        }

        public String getTotaldedarea() {
            return totaldedarea;
        }

        public String getTotalturnsqty() {
            return totalturnsqty;
        }

        public String getTotalvolume() {
            return totalvolume;
        }

        public String getTotalweight() {
            return totalweight;
        }

        public String getTotalqty() {
            return totalqty;
        }

        public String getSumvolume() {
            return sumvolume;
        }

        public String getSumweight() {
            return sumweight;
        }

        public String getSumqty() {
            return sumqty;
        }

        public String getSumprearea() {
            return sumprearea;
        }

        public String getSumdedarea() {
            return sumdedarea;
        }

        public String getSumarea() {
            return sumarea;
        }
    }
}
