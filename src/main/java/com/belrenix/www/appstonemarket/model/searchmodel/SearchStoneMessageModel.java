package com.belrenix.www.appstonemarket.model.searchmodel;

/**
 * 用作搜索的显示界面 ---- 搜索的发布内容
 */

public class SearchStoneMessageModel {
}
