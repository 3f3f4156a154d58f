package com.belrenix.www.appstonemarket.model.materialSel;

import java.io.Serializable;

/**
 * One case category (case/type/query.do).
 */
public class SCCaseTypeData implements Serializable {
    private Long id;
    private String nameCn;
    private String nameEn;
    private String url;

    public SCCaseTypeData() {
    }

    public SCCaseTypeData(Long id, String nameCn, String nameEn, String url) {
        this.id = id;
        this.nameCn = nameCn;
        this.nameEn = nameEn;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getUrl() {
        return url;
    }
}
