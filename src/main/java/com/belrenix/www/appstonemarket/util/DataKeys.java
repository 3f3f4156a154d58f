/*
 * Shared string constants, kept in one place so every writer and reader of a key, and every check
 * against a label, uses the same literal. Values are either ASCII identifiers, mostly snake_case
 * with a few camelCase ones such as msgType, userId and erpCode, or Chinese display titles for
 * stock-management screens and bill kinds.
 */
package com.belrenix.www.appstonemarket.util;

//常量
public class DataKeys {

    public static final String typeKey = "type";
    public static final String editKey = "edit";
    public static final String addAction = "add";
    /**
     * Chinese titles for adding (添加) and editing (编辑) a rough-stone block (荒料); these are shown to
     * users, so changing one also changes any equality check made against it.
     */
    public static final String addRoughStone = "添加荒料";
    public static final String editRoughStone = "编辑荒料";

    /**
     * Media kinds text, picture and video; each string is distinct, so one value selects exactly
     * one kind.
     */
    public static final String textType = "text";
    public static final String pictureType = "picture";
    public static final String videoType = "video";
    public static final String dicFlag = "dic_flag";
    public static final String companyName = "company_name";
    public static final String stoneSearchName = "stone_search_name";
    public static final String mtlNames = "mtl_names";
    public static final String blockNos = "block_nos";
    public static final String ppExecType = "pp_exec_type";
    public static final String ppEditType = "pp_edit_type";
    public static final String enterpriseId = "enterprise_id";
    public static final String pwmsRoleId = "pwms_role_id";
    public static final String msgType = "msgType";
    public static final String pwmsRoleName = "pwms_role_name";
    public static final String pwmsUser = "pwms_user";
    public static final String pwmsAbType = "pwms_ab_type";
    public static final String pwmsData = "pwms_data";
    /**
     * Screen titles for slabs (大板) and rough blocks (荒料); the same nouns recur in the inbound,
     * outbound and report titles below.
     */
    public static final String slabStockManagement = "大板库存管理";
    public static final String roughStoneStockManagement = "荒料库存管理";
    public static final String roughStoneInbound = "荒料入库";
    public static final String roughStoneOutbound = "荒料出库";
    /**
     * Bill kinds: purchase, stocktake surplus and processing on the inbound side, and sales,
     * stocktake shortage and processing on the outbound side.
     */
    public static final String purchaseInbound = "采购入库";
    public static final String stocktakeSurplusInbound = "盘盈入库";
    public static final String processingInbound = "加工入库";
    public static final String salesOutbound = "销售出库";
    public static final String stocktakeShortageOutbound = "盘亏出库";
    public static final String processingOutbound = "加工出库";
    public static final String transferDetails = "调拨详情";
    public static final String slabOutbound = "大板出库";
    public static final String slabInbound = "大板入库";
    public static final String slabReportCenter = "大板报表中心";
    public static final String roughStoneReportCenter = "荒料报表中心";
    public static final String slabKey = "daban";
    public static final String roughStoneKey = "huangliao";
    public static final String userIdKey = "userId";
    public static final String content = "content";
    public static final String pwmsFilter = "pwms_filter";
    public static final String searchText = "searchText";
    public static final String allFilter = "all";
    public static final String scCaseData = "sc_case_data";
    public static final String pwmsIsFirstApply = "pwms_is_first_apply";
    public static final String pwmsApplyData = "pwms_apply_data";
    public static final String pwmsDicStore = "pwms_dic_store";
    public static final String pwmsBillId = "pwms_bill_id";
    public static final String pwmsEditPosition = "pwms_edit_position";
    public static final String dataSource = "data_source";
    public static final String pwmsBillDate = "pwms_bill_date";
    public static final String pwmsStoneNote = "pwms_stone_note";
    public static final String pwmsBillDtlNote = "pwms_bill_dtl_note";
    public static final String breakageHandling = "断裂处理";
    public static final String showPhotosIsThumbnail = "show_photos_is_thumbnail";
    public static final String isBlock = "is_block";
    public static final String clickPosition = "clickPosition";
    /**
     * The value is lowercase newphotos with no separator, unlike the snake_case keys around it, so
     * code must use this constant rather than retype the text.
     */
    public static final String newPhotos = "newphotos";
    /**
     * Adjustment titles, alongside breakage handling above: exception handling, size change and
     * material change.
     */
    public static final String exceptionHandling = "异常处理";
    public static final String sizeChange = "尺寸变更";
    public static final String materialChange = "物料变更";
    public static final String pwmsIsDb = "pwms_is_db";
    public static final String pwmsDicMtl = "pwms_dic_mtl";
    public static final String linkData = "link_data";
    public static final String pwmsIsDefineStore = "pwms_is_define_store";
    public static final String pwmsIsDbIn = "pwms_is_db_in";
    public static final String mainStoneModel = "main_stone_model";
    public static final String mainStoneName = "main_stone_name";
    public static final String erpCode = "erpCode";
    public static final String linkType = "link_type";
    public static final String editAddType = "edit_add_type";
    public static final String ppInOutFlag = "pp_in_out_flag";
    public static final String ppSecondTitle = "pp_second_title";
    public static final String ppThirdListFlag = "pp_third_list_flag";
    public static final String ppThirdListTitle = "pp_third_list_title";
    public static final String pwmsBillStatus = "pwms_bill_status";
    public static final String feedbackData = "feedback_data";
    /**
     * Keys sharing the ts_ prefix: an id, a stone id, a shop id, a status and a data payload.
     */
    public static final String tsId = "ts_id";
    public static final String tsStoneId = "ts_stone_id";
    public static final String tsShopId = "ts_shop_id";
    public static final String tsStatus = "ts_status";
    public static final String tsData = "ts_data";
    /**
     * pwms_none and pwms_yes are a pair with different strings, so plain equality tells them
     * apart.
     */
    public static final String pwmsNone = "pwms_none";
    public static final String pwmsYes = "pwms_yes";
    public static final String pwmsSearchType = "pwms_search_type";
    public static final String pwmsSelFactory = "pwms_sel_factory";
    public static final String pwmsRemoveId = "pwms_remove_id";
    public static final String pwmsDicSelData = "pwms_dic_sel_data";
    /**
     * A second selection-data key with its own string, so both selections can be held at once
     * without one replacing the other.
     */
    public static final String pwmsDicSelData2 = "pwms_dic_sel_data2";
    public static final String pwmsReportType = "pwms_report_type";
    public static final String pwmsSelType = "pwms_sel_type";
    public static final String pwmsModelList = "pwms_model_list";
    public static final String pwmsSelDate = "pwms_sel_date";
    /**
     * A new constant needs a string not used above, since two constants with equal text would read
     * and write the same entry.
     */
    public static final String pwmsFactory = "pwms_factory";



}
