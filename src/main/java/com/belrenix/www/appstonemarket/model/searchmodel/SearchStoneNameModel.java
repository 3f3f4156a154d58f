package com.belrenix.www.appstonemarket.model.searchmodel;

/**
 * 搜索界面使用 ---- 搜索的石材名
 */

public class SearchStoneNameModel {
}
