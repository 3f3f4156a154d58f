/*
 * Serializable pair of click flags: one boolean for the whole set, plus a list of Boolean flags.
 */
package com.belrenix.www.appstonemarket.model.perWms.balance.sl;

import java.io.Serializable;
import java.util.List;

public class IsClickObj implements Serializable {
    private boolean isTotalClick;//判断总开单是否点击
    private List<Boolean> isClickList;//判断每个出库是否点击过

    public List<Boolean> getIsClickList() {
        return isClickList;
    }
    public boolean isTotalClick() {
        return isTotalClick;
    }
    public void setIsClickList(List<Boolean> isClickList) {
        this.isClickList = isClickList;
    }
    /**
     * Because the accessors are isTotalClick and setTotalClick, bean tools see the property as
     * totalClick.
     */
    public void setTotalClick(boolean totalClick) {
        isTotalClick = totalClick;
    }
}
