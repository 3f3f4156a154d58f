/*
 * Pairs a list of MarketInfoModel entries with a list of slider image strings. The getters return
 * and the setters store the given lists directly, without copying, so later changes made through
 * either reference show up in both.
 */
package com.belrenix.www.appstonemarket.model.market;

import java.util.List;

public class BelreNixStock {
    private List<MarketInfoModel> marketInfo;
    private List<String> sliderImgs;


    public List<MarketInfoModel> getMarketInfo() {
        return marketInfo;
    }

    public List<String> getSliderImgs() {
        return sliderImgs;
    }


    public void setMarketInfo(List<MarketInfoModel> marketInfo) {
        this.marketInfo = marketInfo;
    }

    public void setSliderImgs(List<String> sliderImgs) {
        this.sliderImgs = sliderImgs;
    }
}
