package com.belrenix.www.appstonemarket.model.perWms.dic;

import java.io.Serializable;

/**
 * 品种字典的实体类
 */

public class DicMtlType implements Serializable{
    private int id;
    private String name;//品种名
    private String code;//码
    private int status;
    private String createTime;
    private int updateUser;
    private String updateTime;
    private String createUser;

}
