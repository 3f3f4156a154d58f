/*
 * Collects the search criteria and paging for a bill list query as a mutable bean. Several int
 * criteria start at -1, and the Integer flags isFrozen and isPublic start as null, with their
 * getters turning null into -1. As a result, every int-returning getter except getPageNum and
 * getPageSize returns -1 on an untouched filter. Text, date and size criteria are null until set.
 */
package com.belrenix.www.appstonemarket.model.perWms.bill;

import java.io.Serializable;
import java.math.BigDecimal;

public class BillViewFilter implements Serializable {
    private String billType;
    private String blockNo ;
    private String createUserName ;
    /**
     * dateFrom and dateTo are strings, and no order between them is checked, so a from date later
     * than the to date is kept as given.
     */
    private String dateFrom ;
    private String dateTo ;
    /**
     * Because these fields start at -1, a caller that explicitly sets -1 cannot be told apart from
     * one that never set the field.
     */
    private int did = -1;
    private int factoryId = -1;
    private String factoryName ; // 工厂名称
    /**
     * isFrozen and isPublic are Integer so that the not-set state can be null. The setters take
     * int, so once a flag is set it cannot be put back to null through the bean.
     */
    private Integer isFrozen ; // 是否冻结
    private Integer isPublic ; // 是否公共库存
    /**
     * length and width are BigDecimal and null until set. They are stored apart from lengthType
     * and widthType, and nothing here checks that a value and its type are set together.
     */
    private BigDecimal length ; // 单据中长度范围参数
    private int lengthType = -1; // 单据中长度范围数据类型
    private String locationName ; // 货位名称
    private int mtlId = -1 ; // 品名（品号）
    private String mtlName ;
    /**
     * pageNum and pageSize default to 0, not -1, and accept any int, including zero or negative
     * values.
     */
    private int pageNum ;
    private int pageSize ;
    private String slNo ;
    private String storageName ; // 存储区名称
    private String storageType ;
    private String turnsNo ;
    private int whsId = -1 ; // 仓库id
    private String whsName ; // 仓库名称
    private BigDecimal width ; // 单据中宽度范围参数
    private int widthType = -1; // 单据中宽度范围数据类型

    public String getBillType() {
        return billType;
    }

    public String getBlockNo() {
        return blockNo;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public int getDid() {
        return did;
    }

    public int getFactoryId() {
        return factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    /**
     * Unboxing a null Integer would throw NullPointerException, so the null check maps it to -1.
     * For example, an untouched filter returns -1, and after setIsFrozen(0) it returns 0;
     * getIsPublic works the same way.
     */
    public int getIsFrozen() {
        return isFrozen == null ? -1 : isFrozen;
    }

    public int getIsPublic() {
        return isPublic == null ? -1 : isPublic;
    }

    public BigDecimal getLength() {
        return length;
    }

    public int getLengthType() {
        return lengthType;
    }

    public String getLocationName() {
        return locationName;
    }

    public int getMtlId() {
        return mtlId;
    }

    public String getMtlName() {
        return mtlName;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSlNo() {
        return slNo;
    }

    public String getStorageName() {
        return storageName;
    }

    public String getStorageType() {
        return storageType;
    }

    public String getTurnsNo() {
        return turnsNo;
    }

    public int getWhsId() {
        return whsId;
    }

    public String getWhsName() {
        return whsName;
    }

    public BigDecimal getWidth() {
        return width;
    }

    public int getWidthType() {
        return widthType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public void setBlockNo(String blockNo) {
        this.blockNo = blockNo;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setFactoryId(int factoryId) {
        this.factoryId = factoryId;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setIsFrozen(int isFrozen) {
        this.isFrozen = isFrozen;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public void setLength(BigDecimal length) {
        this.length = length;
    }

    public void setLengthType(int lengthType) {
        this.lengthType = lengthType;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setMtlId(int mtlId) {
        this.mtlId = mtlId;
    }

    public void setMtlName(String mtlName) {
        this.mtlName = mtlName;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSlNo(String slNo) {
        this.slNo = slNo;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public void setTurnsNo(String turnsNo) {
        this.turnsNo = turnsNo;
    }

    public void setWhsId(int whsId) {
        this.whsId = whsId;
    }

    public void setWhsName(String whsName) {
        this.whsName = whsName;
    }

    public void setWidth(BigDecimal width) {
        this.width = width;
    }

    public void setWidthType(int widthType) {
        this.widthType = widthType;
    }
}
