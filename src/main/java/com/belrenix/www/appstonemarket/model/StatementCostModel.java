/*
 * Holds a cost statement as a list of rows whose fields are all strings. Neither class has setters
 * or value-taking constructors, so every field stays null until code outside them assigns it.
 */
package com.belrenix.www.appstonemarket.model;

import java.util.List;

public class StatementCostModel {

    /**
     * Has no initializer, so getList returns null until the field is assigned.
     */
    List<StatementCostChildModel> list;

    public List<StatementCostChildModel> getList() {
        return list;
    }

    /**
     * Non-static inner class: each row holds a reference to a StatementCostModel and must be
     * created as outer.new StatementCostChildModel().
     */
    public class StatementCostChildModel{
        String billdate;
        String businesstype;
        String dealercode;
        String dealername;
        String feename;
        /**
         * Amounts are kept as strings, so any sum or comparison needs parsing by the caller first.
         */
        String money;
        String n;

        public String getBilldate() {
            return billdate;
        }

        public String getBusinesstype() {
            return businesstype;
        }

        public String getDealercode() {
            return dealercode;
        }

        public String getDealername() {
            return dealername;
        }

        public String getFeename() {
            return feename;
        }

        public String getMoney() {
            return money;
        }

        public String getN() {
            return n;
        }

    }
}
