/*
 * Collects the remote endpoints the app calls as public static final String constants, grouped by
 * feature: the pwms and taoshi families, stone search and collections, accounts and phone checks,
 * project cases, messages, friends and contacts, and stock and balance queries. Most point at the
 * port-8099 server under its /svc prefix, while the MARKET_ entries other than MARKET_STOCK point
 * at the shop host named by MARKET_BASE_URL, mostly under /apis/. Each value is a complete
 * absolute URL written out in full rather than joined from the base constants, so the class holds
 * no state, has no methods and needs no call order. Because every field is a compile-time
 * constant, the compiler copies its value into each class that reads it, so a changed URL takes
 * effect only once those readers are recompiled.
 */
package com.belrenix.www.appstonemarket.network;

/**
 * The host appears inside every literal, so moving to another server means editing each constant,
 * not only the base URLs at the top; a text search for the host string finds them all, and
 * renaming a constant changes only the Java identifier, never the request path.
 */
public class ApiEndpoints {
    // 市场API基础URL
    public static final String MARKET_BASE_URL = "http://shop.portal-two.example";

    // 网站URL
    public static final String WEBSITE_URL = "http://www.portal-two.example";
    // 服务端基础URL
    public static final String SERVER_ROOT_URL = "http://www.portal-one.example:8099";
    /**
     * Equal to SERVER_ROOT_URL plus "/svc", and BASE_URL below holds the identical literal; since
     * no endpoint here is built from either, editing one of them leaves the other and every
     * endpoint unchanged.
     */
    public static final String SERVER_BASE_URL = "http://www.portal-one.example:8099/svc";

    // 基础URL
    public static final String BASE_URL = "http://www.portal-one.example:8099/svc";

    //人员管理
    public final static String PWMS_USER_LIST = "http://www.portal-one.example:8099/svc/pwms/userList.do";
    /**
     * Each pwms route sits under the server base plus "/pwms/", but the last path segment need not
     * match the constant name: PWMS_ADD_USER ends in addPwmsUser.do, so match server logs by the
     * literal path.
     */
    public final static String PWMS_ADD_USER = "http://www.portal-one.example:8099/svc/pwms/addPwmsUser.do";
    public final static String PWMS_UPDATE_USER = "http://www.portal-one.example:8099/svc/pwms/updateUser.do";
    /**
     * The user routes carry no identifier or query string in the URL, so which user is updated or
     * deleted has to travel in the request itself.
     */
    public final static String PWMS_DELETE_USER = "http://www.portal-one.example:8099/svc/pwms/deleteUser.do";
    public final static String PWMS_PHONE_CHECK = "http://www.portal-one.example:8099/svc/pwms/phoneCheck.do";
    public final static String PWMS_SEND_TEXT = "http://www.portal-one.example:8099/svc/pwms/sendText.do";

    /**
     * Start of the application group (update, apply, list, audit), which has no heading comment;
     * like the user routes, none of these literals carries parameters.
     */
    public final static String PWMS_UPDATE_APPLY = "http://www.portal-one.example:8099/svc/pwms/updateApply.do";
    public final static String PWMS_APPLY_PERSONAL_WMS = "http://www.portal-one.example:8099/svc/pwms/applyPersonalWms.do";
    public final static String PWMS_APPLY_LIST = "http://www.portal-one.example:8099/svc/pwms/applyList.do";
    public final static String PWMS_APPLY_AUDIT = "http://www.portal-one.example:8099/svc/pwms/applyAudit.do";

    //图片识别与解析
    public final static String PWMS_OCR_PARSE = "http://www.portal-one.example:8099/svc/pwms/ocrParse.do";
    //资金流水
    public final static String PWMS_BL_FLOW_ACCOUNT = "http://www.portal-one.example:8099/svc/pwms/blFlowAccount.do";
    //存货流水
    public final static String PWMS_SL_FLOW_ACCOUNT = "http://www.portal-one.example:8099/svc/pwms/slFlowAccount.do";
    //当前进销存库存
    public final static String PWMS_PUBLIC_STOCK = "http://www.portal-one.example:8099/svc/pwms/publicStock.do";
    //石种分布图
    public final static String PWMS_STOCK_PICTURE = "http://www.portal-one.example:8099/svc/pwms/stockPicture.do";
    //当前实际资金
    public final static String PWMS_BL_STORAGE_DETAIL = "http://www.portal-one.example:8099/svc/pwms/blStorageDetail.do";
    //当前进销存存货
    public final static String PWMS_SL_STORAGE_DETAIL = "http://www.portal-one.example:8099/svc/pwms/slStorageDetail.do";
    //资金餘額
    public final static String PWMS_BL_BALANCE = "http://www.portal-one.example:8099/svc/pwms/blBalance.do";
    //存货余额
    public final static String PWMS_SL_BALANCE = "http://www.portal-one.example:8099/svc/pwms/slBalance.do";
    //资金导入
    public final static String PWMS_LOAD_BILL = "http://www.portal-one.example:8099/svc/pwms/loadBill.do";
    /**
     * Has no comment of its own; the 资金导入 note above covers PWMS_LOAD_BILL, while this constant
     * reaches the separate checkText.do route.
     */
    public final static String PWMS_CHECK_TEXT = "http://www.portal-one.example:8099/svc/pwms/checkText.do";
    //存储单据
    public final static String PWMS_SAVE_BILL = "http://www.portal-one.example:8099/svc/pwms/saveBill.do";
    //查询单据
    public final static String PWMS_BILL_LIST = "http://www.portal-one.example:8099/svc/pwms/billList.do";
    //更新单据
    public final static String PWMS_UPDATE_BILL = "http://www.portal-one.example:8099/svc/pwms/updateBill.do";
    //确定单据
    public final static String PWMS_CONFIRM_BILL = "http://www.portal-one.example:8099/svc/pwms/confirmBill.do";
    //取消确定单据
    public final static String PWMS_UNCONFIRM_BILL = "http://www.portal-one.example:8099/svc/pwms/unConfirmBill.do";
    //删除单据
    public final static String PWMS_DELETE_BILL = "http://www.portal-one.example:8099/svc/pwms/deleteBill.do";
    //上传图像文件到服务器
    public final static String PWMS_UPLOAD_PICTURE = "http://www.portal-one.example:8099/svc/pwms/loadPicture.do";
    //获取下拉列表值
    public final static String PWMS_DIC_LOAD = "http://www.portal-one.example:8099/svc/pwms/dicLoad.do";
    //保存码表对应值到列表中
    public final static String PWMS_DIC_ADD = "http://www.portal-one.example:8099/svc/pwms/dicAdd.do";
    //更新码表数据
    public final static String PWMS_DIC_UPDATE = "http://www.portal-one.example:8099/svc/pwms/dicUpdate.do";
    //首页数据
    public final static String PWMS_INDEX_DATA = "http://www.portal-one.example:8099/svc/pwms/indexData.do";
    //出材率
    public final static String PWMS_OUTPUT_RATE = "http://www.portal-one.example:8099/svc/pwms/outputRate.do";
    //角色列表
    public final static String PWMS_ROLE_LIST = "http://www.portal-one.example:8099/svc/pwms/roleList.do";
    //新增角色
    public final static String PWMS_ADD_ROLE = "http://www.portal-one.example:8099/svc/pwms/addRole.do";
    //更新角色
    public final static String PWMS_UPDATE_ROLE = "http://www.portal-one.example:8099/svc/pwms/updateRole.do";
    //删除角色
    public final static String PWMS_DELETE_ROLE = "http://www.portal-one.example:8099/svc/pwms/deleteRole.do";
    //加工荒料列表
    public final static String PWMS_GET_PROCESS_BLOCK_LIST = "http://www.portal-one.example:8099/svc/pwms/getProcessBlockList.do";
    //新增加工流程
    public final static String PWMS_ADD_PROCESS_DETAIL = "http://www.portal-one.example:8099/svc/pwms/addProcessDetail.do";
    //更新加工流程
    public final static String PWMS_UPDATE_PROCESS_DETAIL = "http://www.portal-one.example:8099/svc/pwms/updateProcessDetail.do";
    //删除加工流程
    public final static String PWMS_DELETE_PROCESS_DETAIL = "http://www.portal-one.example:8099/svc/pwms/deleteProcessDetail.do";
    //加工流程明细
    public final static String PWMS_GET_PROCESS_DETAIL = "http://www.portal-one.example:8099/svc/pwms/getProcessDetail.do";
    //切换账号
    public final static String PWMS_SWITCH_ACCOUNT = "http://www.portal-one.example:8099/svc/pwms/switchAccount.do";
    //角色权限
    public final static String PWMS_ROLE_ACCESS = "http://www.portal-one.example:8099/svc/pwms/roleAccess.do";
    //添加共享用户
    public final static String PWMS_ADD_USR_SHARE = "http://www.portal-one.example:8099/svc/pwms/addPwmsUsrShare.do";
    //模板
    public final static String PWMS_MODEL_LIST = "http://www.portal-one.example:8099/svc/pwms/modelList.do";
    /**
     * PWMS_ADD_MODEL, PWMS_UPDATE_MODEL and PWMS_DELETE_MODEL fall under the 模板 heading above
     * PWMS_MODEL_LIST, giving list, add, update and delete routes for that group.
     */
    public final static String PWMS_ADD_MODEL = "http://www.portal-one.example:8099/svc/pwms/addModel.do";
    public final static String PWMS_UPDATE_MODEL = "http://www.portal-one.example:8099/svc/pwms/updateModel.do";
    public final static String PWMS_DELETE_MODEL = "http://www.portal-one.example:8099/svc/pwms/deleteModel.do";

    // ========== 石材检索相关API ==========
    public static final String SLIDER_IMGS = "http://www.portal-one.example:8099/svc/sliderimgs.do";
    /**
     * The literal keeps the path segment advertistings.do exactly as written;
     * GET_START_ADVERTISEMENT further down is a separate route.
     */
    public static final String ADVERTISTINGS = "http://www.portal-one.example:8099/svc/advertistings.do";
    /**
     * The constant name is the path segment mutiSearch in upper case with underscores, a pattern
     * most constants in this class follow, so the name is the quickest way to find a route by its
     * path.
     */
    public static final String MUTI_SEARCH = "http://www.portal-one.example:8099/svc/mutiSearch.do";
    public static final String HZ_STOCK = "http://www.portal-one.example:8099/svc/hzstock.do";
    public static final String HOT_STONE = "http://www.portal-one.example:8099/svc/hotStone.do";
    /**
     * Despite the MARKET_ prefix this points at the port-8099 server under /svc, not at the shop
     * host of MARKET_BASE_URL, so a change of shop host must leave it alone.
     */
    public static final String MARKET_STOCK = "http://www.portal-one.example:8099/svc/marketStock.do";
    /**
     * FIND_CSN, DEL_CSN and ADD_CSN form a find, delete and add trio with all-lower-case path
     * segments; UPDATE_USR_CSN_MES is a camel-case route beside them.
     */
    public static final String FIND_CSN = "http://www.portal-one.example:8099/svc/findcsn.do";
    public static final String DEL_CSN = "http://www.portal-one.example:8099/svc/delcsn.do";
    public static final String ADD_CSN = "http://www.portal-one.example:8099/svc/addcsn.do";
    public static final String UPDATE_USR_CSN_MES = "http://www.portal-one.example:8099/svc/updateUsrCsnMes.do";
    /**
     * Separate from the app/sc exhibitionStone routes further down; this one is a single
     * camel-case segment directly under /svc.
     */
    public static final String GET_STONE_EXHIBITION = "http://www.portal-one.example:8099/svc/getStoneExhibition.do";
    public static final String DETAIL_SEARCH = "http://www.portal-one.example:8099/svc/detailsearch.do";
    public static final String GROUP_SEARCH = "http://www.portal-one.example:8099/svc/groupsearch.do";
    /**
     * A separate route from GROUP_SEARCH whose path differs only by the Count suffix.
     */
    public static final String GROUP_SEARCH_COUNT = "http://www.portal-one.example:8099/svc/groupsearchCount.do";
    /**
     * First shop-host entry in this group: its path runs under /apis/Grade/ with no .do suffix, so
     * it follows neither SERVER_BASE_URL nor the .do pattern of its neighbours.
     */
    public static final String MARKET_GRADE_GET_DATA_LIST = "http://shop.portal-two.example/apis/Grade/GetDataList";
    /**
     * Shares the /apis/Grade/ path with MARKET_GRADE_GET_DATA_LIST; that one ends in GetDataList,
     * this one in SetGrade.
     */
    public static final String MARKET_SET_GRADE = "http://shop.portal-two.example/apis/Grade/SetGrade";
    public static final String HZ_PAGE = "http://www.portal-one.example:8099/svc/hzpage.do";
    public static final String SHARE_PAGES = "http://www.portal-one.example:8099/svc/sharepages.do";
    /**
     * STONE_COLLECTION and COLLECTION_SEARCH are routes directly under /svc, distinct from the
     * taoshi and app/sc collection families further down.
     */
    public static final String STONE_COLLECTION = "http://www.portal-one.example:8099/svc/stonecollection.do";
    public static final String COLLECTION_SEARCH = "http://www.portal-one.example:8099/svc/collectionsearch.do";
    public static final String USER_STOCK = "http://www.portal-one.example:8099/svc/userStock.do";
    public static final String LIKE_STONE = "http://www.portal-one.example:8099/svc/likeStone.do";
    public static final String LIKE_LIST = "http://www.portal-one.example:8099/svc//likeList.do";
    public static final String FANS_LIST = "http://www.portal-one.example:8099/svc/fansList.do";
    public static final String FANS_AND_GZ_SIZE = "http://www.portal-one.example:8099/svc/fansAndGzSize.do";
    /**
     * FIND_LIKE_AND_ATTENTION and ATT_OPERATION sit beside the like and fans routes; ATT is kept
     * as written, matching the attOperation.do segment.
     */
    public static final String FIND_LIKE_AND_ATTENTION = "http://www.portal-one.example:8099/svc/findLikeAndAttention.do";
    public static final String ATT_OPERATION = "http://www.portal-one.example:8099/svc/attOperation.do";
    public static final String BM_FUZZY_SEARCH = "http://www.portal-one.example:8099/svc/bmfuzzysearch.do";
    public static final String MARKET_GET_HZ_SORT = "http://shop.portal-two.example/IndexMarket/GetHZSort";
    /**
     * Shop-host route under /apis/IndexMarket/, the same IndexMarket segment used by
     * MARKET_GET_HZ_SORT on the line above.
     */
    public static final String MARKET_GET_OUT_IN_DATAS = "http://shop.portal-two.example/apis/IndexMarket/GetOutInDatas";
    public static final String INVENTORY_INFO = "http://www.portal-one.example:8099/svc/inventoryInfo.do";
    public static final String BRAND_ENTERPRISE_LIST = "http://www.portal-one.example:8099/svc/brandEnterpriseList.do";
    /**
     * GET_START_ADVERTISEMENT and ADVERTISTINGS reach different routes on the same host.
     */
    public static final String GET_START_ADVERTISEMENT = "http://www.portal-one.example:8099/svc/getStartAdvertisement.do";
    public static final String GET_NEWS_LIST = "http://www.portal-one.example:8099/svc/getNewsList.do";

    /**
     * SMS routes add a /sms/ directory under /svc; SMS_VERIFY_CODE nests one level deeper, ending
     * in verify/code.do.
     */
    public static final String SMS_SEND = "http://www.portal-one.example:8099/svc/sms/send.do";
    public static final String SMS_VERIFY_CODE = "http://www.portal-one.example:8099/svc/sms/verify/code.do";

    // ========== 账户管理相关API ==========
    // 账户管理相关
    public static final String CHECK_LOGIN = "http://www.portal-one.example:8099/svc/checklogin.ck";
    /**
     * REG_USER_ALT on the next line holds the very same literal, so both reach one route; as
     * identical string constants they are also the same interned String object, so == between them
     * is true.
     */
    public static final String REG_USER = "http://www.portal-one.example:8099/svc/regUser.do";
    public static final String REG_USER_ALT = "http://www.portal-one.example:8099/svc/regUser.do";
    /**
     * Shop-host route under /apis/verification/, unlike the account routes around it, which go to
     * the port-8099 server.
     */
    public static final String MARKET_TWO_LVL_PASS = "http://shop.portal-two.example/apis/verification/TwoLvlPass";
    /**
     * Also on the shop host, under /apis/GetConfig/, ending without a .do suffix.
     */
    public static final String MARKET_FORGET_PASSWORD = "http://shop.portal-two.example/apis/GetConfig/ForgetPassWord";
    public static final String SWITCH_ERP_USER = "http://www.portal-one.example:8099/svc/switchErpUser.do";
    public static final String USER_QUERY = "http://www.portal-one.example:8099/svc/userQuery.do";
    /**
     * Uses the port-8099 host but an /apis/Library/ path outside /svc, so it is not covered by
     * SERVER_BASE_URL or BASE_URL.
     */
    public static final String AMEND_DRIVER_INFO = "http://www.portal-one.example:8099/apis/Library/AmendDriverInfo";
    /**
     * A separate route from USER_QUERY; the Again suffix is part of the path userQueryAgain.do.
     */
    public static final String USER_QUERY_AGAIN = "http://www.portal-one.example:8099/svc/userQueryAgain.do";
    /**
     * UPDATE_CHILD_ACCESS, SHOW_CHILD_ACCOUNT and DEL_CHILD_ACCESS are three separate routes; the
     * show route ends in Account while the other two end in Access, in both name and path.
     */
    public static final String UPDATE_CHILD_ACCESS = "http://www.portal-one.example:8099/svc/updateChildAccess.do";
    public static final String SHOW_CHILD_ACCOUNT = "http://www.portal-one.example:8099/svc/showChildAccount.do";
    public static final String DEL_CHILD_ACCESS = "http://www.portal-one.example:8099/svc/delChildAccess.do";
    public static final String REPLACE_MSG = "http://www.portal-one.example:8099/svc/replaceMsg.do";
    public static final String REPLACE_PWD = "http://www.portal-one.example:8099/svc/replacePWd.do";
    public static final String CANCEL_LOG = "http://www.portal-one.example:8099/svc/cancelLog.do";

    // 手机验证相关
    public static final String SOLE_PHONE_NUM = "http://www.portal-one.example:8099/svc/solePhoneNum.do";
    /**
     * SOLE_PHONE_NUM and SOLE_PHONE_CODE are sibling routes whose paths differ only in the Num or
     * Code ending.
     */
    public static final String SOLE_PHONE_CODE = "http://www.portal-one.example:8099/svc/solePhoneCode.do";
    public static final String FIND_USER_BY_PHONE = "http://www.portal-one.example:8099/svc/findUserByPhone.do";
    /**
     * FIND_USER_BY_WC_UID and REGISTER_BY_WCID write the identifier as WcUid and wcid
     * respectively, in both constant name and path, so each literal is kept as written.
     */
    public static final String FIND_USER_BY_WC_UID = "http://www.portal-one.example:8099/svc/findUserByWcUid.do";
    public static final String REGISTER_BY_WCID = "http://www.portal-one.example:8099/svc/registerByWcid.do";
    public static final String IS_QR_CODE_EXISTS = "http://www.portal-one.example:8099/svc/isQrCodeExists.do";

    /**
     * Follows the phone-verification routes only by position; the heading above them does not
     * cover this route.
     */
    public static final String ERP_STOCK_DTL_SEARCH = "http://www.portal-one.example:8099/svc/erpstockdtlsearch.do";
    // 工程案例
    public static final String GET_PROJECT_CASE_LIST = "http://www.portal-one.example:8099/svc/getProjectCaseList.do";
    public static final String ADD_PROJECT_CASE_DEMO = "http://www.portal-one.example:8099/svc/addProjectCaseDemo.do";
    public static final String GET_PROJECT_CASE_DETAIL = "http://www.portal-one.example:8099/svc/getProjectCaseDetial.do";
    public static final String REPLENISH_PROJECT_CASE = "http://www.portal-one.example:8099/svc/replenishProjectCase.do";
    /**
     * ADD_SINGLE_PROJECT_CASE_IMG and DELETE_SINGLE_PROJECT_CASE_IMG are paired image routes, and
     * UPDATE_PROJECT_CASE_IMG below is a third, separate image route in the same project-case
     * group.
     */
    public static final String ADD_SINGLE_PROJECT_CASE_IMG = "http://www.portal-one.example:8099/svc/addSingleProjectCaseImg.do";
    public static final String DELETE_SINGLE_PROJECT_CASE_IMG = "http://www.portal-one.example:8099/svc/deleteSingleProjectCaseImg.do";
    public static final String ADD_CASE_STONE = "http://www.portal-one.example:8099/svc/addCaseStone.do";
    public static final String CHANGE_PROJECT_CASE_STATUS = "http://www.portal-one.example:8099/svc/changeProjectCaseStatus.do";
    public static final String UPDATE_PROJECT_CASE_IMG = "http://www.portal-one.example:8099/svc/updateProjectCaseImg.do";
    // 消息推送
    public static final String FIND_MSG_SIMPLE_LIST = "http://www.portal-one.example:8099/svc/findMsgSimpleList.do";
    /**
     * FIND_MSG_SIZE and FIND_MSG_LIST_SIZE are distinct count routes, and FIND_SQ_RED_SIZE below
     * is a third one in the same message group.
     */
    public static final String FIND_MSG_SIZE = "http://www.portal-one.example:8099/svc/findMsgSize.do";
    public static final String FIND_MSG_LIST_SIZE = "http://www.portal-one.example:8099/svc/findMsgListSize.do";
    /**
     * SEND_MSG and SEND_CHILD_MSG keep upper-case MSG in their paths (sendMSG.do,
     * sendChildMSG.do), unlike the other message routes.
     */
    public static final String SEND_MSG = "http://www.portal-one.example:8099/svc/sendMSG.do";
    public static final String SEND_CHILD_MSG = "http://www.portal-one.example:8099/svc/sendChildMSG.do";
    public static final String UPDATE_MSG_READ = "http://www.portal-one.example:8099/svc/updateMsgRead.do";
    public static final String FIND_SQ_RED_SIZE = "http://www.portal-one.example:8099/svc/findSqRedSize.do";

    /**
     * Start of the taoshi family under /svc/taoshi/; this first route has no comment of its own,
     * and the note on the next entry covers only TAOSHI_INVENTORY.
     */
    public final static String TAOSHI_GET_USER_LIKE = "http://www.portal-one.example:8099/svc/taoshi/getUserLike.do";
    //添加或更新产品
    public final static String TAOSHI_INVENTORY = "http://www.portal-one.example:8099/svc/taoshi/inventory.do";
    //获取产品详情
    public final static String TAOSHI_GET_INVENTORY = "http://www.portal-one.example:8099/svc/taoshi/getInventory.do";
    public final static String TAOSHI_GET_LATEST = "http://www.portal-one.example:8099/svc/taoshi/getLatest.do";
    //更新产品
    public final static String TAOSHI_UPDATE_INVENTORY = "http://www.portal-one.example:8099/svc/taoshi/updateInventory.do";
    //获取商家信息
    public final static String TAOSHI_GET_SHOP_INFO = "http://www.portal-one.example:8099/svc/taoshi/getShopInfo.do";
    //商家注册
    public final static String TAOSHI_APPLY_SHOP_TS_USER = "http://www.portal-one.example:8099/svc/taoshi/applyShopTsUser.do";
    //个人信息
    public final static String TAOSHI_GET_TS_USER_INFO = "http://www.portal-one.example:8099/svc/taoshi/getTsUserInfo.do";
    //修改Logo
    public final static String TAOSHI_SET_LOGO = "http://www.portal-one.example:8099/svc/taoshi/setLogo.do";
    //修改用户信息
    public final static String TAOSHI_UPDATE_SHOP_TS_USER = "http://www.portal-one.example:8099/svc/taoshi/updateShopTsUser.do";
    //我的收藏
    public final static String TAOSHI_COLLECTION_LIST = "http://www.portal-one.example:8099/svc/taoshi/collectionList.do";

    /*
     * 收藏操作
     */
    public final static String TAOSHI_COLLECTION_OPT = "http://www.portal-one.example:8099/svc/taoshi/collectionOpt.do";
    /**
     * TAOSHI_INVENTORY_LIST and TAOSHI_GET_INVENTORY_LIST are two different routes
     * (inventoryList.do and getInventoryList.do) despite the near-identical names, so pick by
     * path, not by name.
     */
    public final static String TAOSHI_INVENTORY_LIST = "http://www.portal-one.example:8099/svc/taoshi/inventoryList.do";
    public final static String TAOSHI_GET_INVENTORY_LIST = "http://www.portal-one.example:8099/svc/taoshi/getInventoryList.do";
    //更新产品销售状态
    public final static String TAOSHI_UPDATE_INVENTORY_ST = "http://www.portal-one.example:8099/svc/taoshi/updateInventorySt.do";
    //删除产品
    public final static String TAOSHI_DELETE_INVENTORY = "http://www.portal-one.example:8099/svc/taoshi/deleteInventory.do";
    //添加产品
    public final static String TAOSHI_ADD_INVENTORY = "http://www.portal-one.example:8099/svc/taoshi/addInventory.do";

    //上传产品图片
    public final static String TAOSHI_UPLOAD_INVENTORY_FILES = "http://www.portal-one.example:8099/svc/taoshi/uploadInventoryFiles.do";
    //删除产品图片
    public final static String TAOSHI_DELETE_INVENTORY_FILES = "http://www.portal-one.example:8099/svc/taoshi/deleteInventoryFiles.do";

    /**
     * Separate from FEED_BACK_SUBMIT and APP_SV_FEED_BACK_SAVE further down; each feedback
     * constant reaches its own route.
     */
    public final static String TAOSHI_FEEDBACK = "http://www.portal-one.example:8099/svc/taoshi/feedback.do";

    /**
     * TAOSHI_GET_ACTIVITY_LIST and TAOSHI_GET_BANNER close the taoshi family; every TAOSHI_
     * constant shares the /svc/taoshi/ prefix.
     */
    public final static String TAOSHI_GET_ACTIVITY_LIST = "http://www.portal-one.example:8099/svc/taoshi/getActivityList.do";
    public final static String TAOSHI_GET_BANNER = "http://www.portal-one.example:8099/svc/taoshi/getBanner.do";

    // 好友与产品
    public static final String MY_PRODUCT_VIEW = "http://www.portal-one.example:8099/svc/myProductView.do";
    /**
     * Lives directly under /svc and is distinct from TAOSHI_DELETE_INVENTORY_FILES, which removes
     * product files under the taoshi prefix.
     */
    public static final String DEL_PRODUCT_IMG = "http://www.portal-one.example:8099/svc/delProductImg.do";
    /**
     * SEARCH_FRIENDS and SHOW_FRIENDS use all-lower-case segments (searchfriends, showfriends),
     * while most of this group is camel-case.
     */
    public static final String SEARCH_FRIENDS = "http://www.portal-one.example:8099/svc/searchfriends.do";
    public static final String SHOW_FRIENDS = "http://www.portal-one.example:8099/svc/showfriends.do";
    public static final String COMMENT_FRIEND = "http://www.portal-one.example:8099/svc/commentFriend.do";
    public static final String FRIEND_OPERATION = "http://www.portal-one.example:8099/svc/friendOperation.do";
    public static final String DEL_FRIENDS_CIRCLE = "http://www.portal-one.example:8099/svc/delFriendsCercle.do";
    public static final String MY_FRIEND_INDEX_DOWN = "http://www.portal-one.example:8099/svc/myFriendIndexDown.do";
    /**
     * GET_CONTACTS_LIST, ADD_CONTACTS and CONTACTS_ACT form the contacts trio that ends the
     * friends group.
     */
    public static final String GET_CONTACTS_LIST = "http://www.portal-one.example:8099/svc/getContactsList.do";
    public static final String ADD_CONTACTS = "http://www.portal-one.example:8099/svc/addContacts.do";
    public static final String CONTACTS_ACT = "http://www.portal-one.example:8099/svc/contactsAct.do";

    // 石材市场相关
    public static final String GET_OUT_BOUND = "http://www.portal-one.example:8099/svc/getOutBound.do";
    public static final String GET_OUT_BOUND_DET = "http://www.portal-one.example:8099/svc/getOutBoundDet.do";
    public static final String GET_PRINT_OUT_BOUND = "http://www.portal-one.example:8099/svc/getPrintOutBound.do";
    public static final String GET_SERVICEABLE_OUT_BOUND_LIST = "http://www.portal-one.example:8099/svc/getServiceiableOutBoundList.do";
    /**
     * SAVE_OUT_NOTICE_NEW (saveoutnoticenew.do) and CHECKOUT_NOTICE (checkoutnotice.do) are
     * separate all-lower-case notice routes.
     */
    public static final String SAVE_OUT_NOTICE_NEW = "http://www.portal-one.example:8099/svc/saveoutnoticenew.do";
    public static final String APPLY_CANCEL = "http://www.portal-one.example:8099/svc/applyCancel.do";
    public static final String GET_ERP_APPROVAL_INFO = "http://www.portal-one.example:8099/svc/getErpApprovalInfo.do";
    public static final String GET_FREE_SERVICE_USER = "http://www.portal-one.example:8099/svc/getFreeServiceUser.do";
    /**
     * ADD_SERVICE through SEARCH_SERVICE_FOR_WAITER make up the service group, all directly under
     * /svc with camel-case paths.
     */
    public static final String ADD_SERVICE = "http://www.portal-one.example:8099/svc/addService.do";
    public static final String SERVICE_SEARCH = "http://www.portal-one.example:8099/svc/serviceSearch.do";
    public static final String UPDATE_SERVICE_FOR_USER = "http://www.portal-one.example:8099/svc/updateServiceForUser.do";
    public static final String SERVICE_IMGS_OPT = "http://www.portal-one.example:8099/svc/serviceImgsOpt.do";
    public static final String SHOW_SERVICE_EVAL = "http://www.portal-one.example:8099/svc/showServiceEval.do";
    public static final String STAR_SERVICE = "http://www.portal-one.example:8099/svc/starService.do";
    public static final String FIND_SERVICE_ITEM = "http://www.portal-one.example:8099/svc/findServiceItem.do";
    public static final String SHARE_SERVICE = "http://www.portal-one.example:8099/svc/shareService.do";
    public static final String SEARCH_SERVICE_FOR_WAITER = "http://www.portal-one.example:8099/svc/searchServiceForWaiter.do";
    public static final String CHECKOUT_NOTICE = "http://www.portal-one.example:8099/svc/checkoutnotice.do";
    /**
     * Uses a slash-separated path (owner/stone/query.do), like the app/ routes that follow, rather
     * than a single camel-case segment.
     */
    public static final String OWNER_STONE_QUERY = "http://www.portal-one.example:8099/svc/owner/stone/query.do";
    /**
     * APP_SC_ constants share /svc/app/sc/ followed by a resource and an action, for example
     * collection/add.do; the constant name repeats that path in upper case with underscores.
     */
    public static final String APP_SC_COLLECTION_ADD = "http://www.portal-one.example:8099/svc/app/sc/collection/add.do";
    public static final String APP_SC_COLLECTION_CANCEL = "http://www.portal-one.example:8099/svc/app/sc/collection/cancel.do";
    public static final String APP_SC_COLLECTION_I_ALL = "http://www.portal-one.example:8099/svc/app/sc/collection/i/all.do";
    public static final String APP_SC_EXHIBITION_STONE_QUERY = "http://www.portal-one.example:8099/svc/app/sc/exhibitionStone/query.do";
    public static final String APP_SC_EXHIBITION_STONE_QUERY_BY_STONE_NAME = "http://www.portal-one.example:8099/svc/app/sc/exhibitionStone/queryByStoneName.do";
    public static final String APP_SC_ENTERPRISE_QUERY = "http://www.portal-one.example:8099/svc/app/sc/enterprise/query.do";
    public static final String APP_SC_ENTERPRISE_GET = "http://www.portal-one.example:8099/svc/app/sc/enterprise/get.do";
    public static final String APP_SC_ENTERPRISE_STONE_QUERY = "http://www.portal-one.example:8099/svc/app/sc/enterprise/stone/query.do";
    public static final String APP_SC_CASE_QUERY = "http://www.portal-one.example:8099/svc/app/sc/case/query.do";
    public static final String APP_SC_CASE_TYPE_QUERY = "http://www.portal-one.example:8099/svc/app/sc/case/type/query.do";
    /**
     * APP_SV_, APP_COMMON_, APP_CANCELLATION_ and APP_ATTACHMENT_ follow the same /svc/app/ layout
     * with a different second segment (sv, common, cancellation, attachment).
     */
    public static final String APP_SV_FEED_BACK_SAVE = "http://www.portal-one.example:8099/svc/app/sv/feedBack/save.do";
    public static final String APP_SV_FEED_BACK_QUERY = "http://www.portal-one.example:8099/svc/app/sv/feedBack/query.do";
    public static final String APP_COMMON_SEND_CALL_PHONE_SMS = "http://www.portal-one.example:8099/svc/app/common/sendCallPhoneSms.do";
    public static final String APP_CANCELLATION_CHECK = "http://www.portal-one.example:8099/svc/app/cancellation/check.do";
    public static final String APP_CANCELLATION_CONFIRM = "http://www.portal-one.example:8099/svc/app/cancellation/confirm.do";
    public static final String APP_ATTACHMENT_UPLOAD = "http://www.portal-one.example:8099/svc/app/attachment/upload.do";
    /**
     * The balance and in/out detail routes that follow keep BM and SL as written, and each BM/SL
     * pair differs only by that segment, for example getBMIn.do and getSLIn.do.
     */
    public static final String HZ_BALANCE = "http://www.portal-one.example:8099/svc/hzbalance.do";
    public static final String GET_BM_OUT = "http://www.portal-one.example:8099/svc/getBMOut.do";
    public static final String GET_BM_OUT_DTL = "http://www.portal-one.example:8099/svc/getBMOutDtl.do";
    public static final String GET_BM_IN = "http://www.portal-one.example:8099/svc/getBMIn.do";
    public static final String GET_BM_IN_DTL = "http://www.portal-one.example:8099/svc/getBMInDtl.do";
    public static final String GET_FEE_DTL = "http://www.portal-one.example:8099/svc/getFeeDtl.do";
    public static final String GET_SL_IN = "http://www.portal-one.example:8099/svc/getSLIn.do";
    public static final String GET_SL_OUT = "http://www.portal-one.example:8099/svc/getSLOut.do";
    /**
     * GET_MTL_BM_BALANCE and GET_MTL_SL_BALANCE are another BM/SL pair, while GET_BLOCK_SL_BALANCE
     * has no BM counterpart in this class.
     */
    public static final String GET_MTL_BM_BALANCE = "http://www.portal-one.example:8099/svc/getMtlBMBalance.do";
    public static final String GET_MTL_SL_BALANCE = "http://www.portal-one.example:8099/svc/getMtlSLBalance.do";
    public static final String GET_BLOCK_SL_BALANCE = "http://www.portal-one.example:8099/svc/getBlockSLBalance.do";
    public static final String MTL_OUT_RANK = "http://www.portal-one.example:8099/svc/mtloutrank.do";
    public static final String GET_BM_BALANCE_DTL = "http://www.portal-one.example:8099/svc/getBMBalanceDtl.do";
    /**
     * GET_SL_IN_SUM and GET_SL_OUT_SUM are the Sum-suffixed counterparts of GET_SL_IN and
     * GET_SL_OUT, each on its own route.
     */
    public static final String GET_SL_IN_SUM = "http://www.portal-one.example:8099/svc/getSLInSum.do";
    public static final String GET_SL_OUT_SUM = "http://www.portal-one.example:8099/svc/getSLOutSum.do";
    //获取系统时间
    public static final String GET_SYS_TIME = "http://www.portal-one.example:8099/svc/getSysTime.do";
    /**
     * Sits with GET_SYS_TIME under the 获取系统时间 heading but reaches its own getVersions.do route.
     */
    public static final String GET_VERSIONS = "http://www.portal-one.example:8099/svc/getVersions.do";
    //创建会员订单
    public static final String MARKET_CREATE_MEMBER_ORDER_HX = "http://shop.portal-two.example/apis/users/creatememberorderHx";
    /**
     * STATUS_ALERT through HZ_HOMEPAGE return to the port-8099 host after the shop-host order
     * route above.
     */
    public static final String STATUS_ALERT = "http://www.portal-one.example:8099/svc/statusAlert.do";
    public static final String FEED_BACK_SUBMIT = "http://www.portal-one.example:8099/svc/feedBackSubmit.do";
    public static final String GET_HZ_USER_LIST = "http://www.portal-one.example:8099/svc/getHzUserList.do";
    /**
     * HZ_HOMEPAGE (hzhomepage.do) is a separate route from HZ_PAGE (hzpage.do) in the search
     * group; both keep all-lower-case segments.
     */
    public static final String HZ_HOMEPAGE = "http://www.portal-one.example:8099/svc/hzhomepage.do";
}
