/*
 * Bundles the two parts of the home-page reply, a list of notices and one stock-count summary,
 * into one serializable object; neither field is initialised, so both read as null until set.
 */
package com.belrenix.www.appstonemarket.model.perWms.index;

import java.io.Serializable;
import java.util.List;

/**
 * 请求主页数据时返回的类
 */

public class IndexDataVo implements Serializable{
    private List<Notice> noticeVos;//公告接收数据
    private StockCountVo stockCountVo;//库存数据对象

    public List<Notice> getNoticeVos() {
        return noticeVos;
    }

    public StockCountVo getStockCountVo() {
        return stockCountVo;
    }

    public void setNoticeVos(List<Notice> noticeVos) {
        this.noticeVos = noticeVos;
    }

    public void setStockCountVo(StockCountVo stockCountVo) {
        this.stockCountVo = stockCountVo;
    }
}
