package com.belrenix.www.appstonemarket.model.searchmodel;

/**
 * 用作搜索界面显示 ---- 搜索的码单编号
 */

public class SearchStoneIdModel {
}
