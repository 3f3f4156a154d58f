/*
 * Holds one case entry: boxed Long ids, text fields and two separate lists of String entries, each
 * with a plain getter and setter and no logic between them. The ids for the case, its category and
 * its enterprise are independent fields. Nothing keeps caseCategoryNameCn or enterpriseNameCn in
 * step with the matching id.
 */
package com.belrenix.www.appstonemarket.model.materialSel;

import java.io.Serializable;
import java.util.List;

public class SCCaseData implements Serializable {
    private Long caseCategoryId;
    private String caseCategoryNameCn;
    private Long enterpriseId;
    private String enterpriseNameCn;
    /**
     * Long rather than long, so an unset id is null instead of 0, and unboxing it into a primitive
     * throws NullPointerException.
     */
    private Long id;
    private String logoUrl;
    private String notes;
    /**
     * The setters store the caller's list reference itself and the getters return that same
     * reference, so later edits to the list by either side show up here. stoneUrlList and urlList
     * are kept apart and never merged.
     */
    private List<String> stoneUrlList;
    private String subject; //标题
    private List<String> urlList;

    public Long getCaseCategoryId() {
        return caseCategoryId;
    }

    public String getCaseCategoryNameCn() {
        return caseCategoryNameCn;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseNameCn() {
        return enterpriseNameCn;
    }

    public Long getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getNotes() {
        return notes;
    }

    public List<String> getStoneUrlList() {
        return stoneUrlList;
    }

    public String getSubject() {
        return subject;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setCaseCategoryId(Long caseCategoryId) {
        this.caseCategoryId = caseCategoryId;
    }

    public void setCaseCategoryNameCn(String caseCategoryNameCn) {
        this.caseCategoryNameCn = caseCategoryNameCn;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setEnterpriseNameCn(String enterpriseNameCn) {
        this.enterpriseNameCn = enterpriseNameCn;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setStoneUrlList(List<String> stoneUrlList) {
        this.stoneUrlList = stoneUrlList;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
