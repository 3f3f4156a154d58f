package com.belrenix.www.appstonemarket.model;

/**
 * 个人中心界面的Model
 */

public class PersonalSettingModel {
}
