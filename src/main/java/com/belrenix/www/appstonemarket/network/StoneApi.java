/*
 * Builds and dispatches the app's backend requests. Most public methods fill a HashMap of request
 * fields and pass it through buildSignedParams (or buildSignedParamsWithErp for group search).
 * That yields a flat String map holding the fields' JSON under Data, plus Key, VerifyKey,
 * VerifyCode and erpId. The map goes to the e.g.a.c.e.b_2 constructor and then to enqueuePost with
 * the caller's ResultCallback. Upload methods assemble the same signing fields by hand and send
 * them through RequestHelper with a DownloadResultCallback. The one shared instance holds a
 * Context that signing reads, so setContext must run before any signed call; setContext also
 * starts initServerTime, which stores the server-minus-device clock offset through StoneDBApi.
 */
package com.belrenix.www.appstonemarket.network;

import android.content.Context;
import android.util.Log;

import com.belrenix.www.appstonemarket.application.BelreNixApplication;
import com.belrenix.www.appstonemarket.download.DownloadResultCallback;
import com.belrenix.www.appstonemarket.http.download.RequestHelper;
import com.belrenix.www.appstonemarket.json.GsonHolder;
import com.belrenix.www.appstonemarket.model.feedback.AttachmentDTO;
import com.belrenix.www.appstonemarket.model.perWms.PwmsUserShare;
import com.belrenix.www.appstonemarket.model.perWms.TableModel;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillDtlItem;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillHead;
import com.belrenix.www.appstonemarket.model.perWms.bill.BillViewFilter;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillDtlItem;
import com.belrenix.www.appstonemarket.model.perWms.bill.SLBillHead;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.ProcessFee;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.ProcessPic;
import com.belrenix.www.appstonemarket.model.perWms.processBL.ProcessDtl.Processes;
import com.belrenix.www.appstonemarket.model.perWms.spotShow.PwmsMtlImgs;
import com.belrenix.www.appstonemarket.model.perWms.spotShow.SpotShowArr;
import com.belrenix.www.appstonemarket.model.stoneuser.ApiUtil;
import com.belrenix.www.appstonemarket.model.stoneuser.StoneDBApi;
import com.belrenix.www.appstonemarket.model.ts.TsFilter;
import com.belrenix.www.appstonemarket.model.ts.TsInventory;
import com.belrenix.www.appstonemarket.model.ts.TsUser;
import com.belrenix.www.appstonemarket.wxapi.AuthUserInfo;
import com.belrenix.www.utils.ActivityDialogManager;
import com.belrenix.www.utils.JsonUtils;

import com.orhanobut.logger.Logger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoneApi {
    /**
     * Prefix joined with a relative endpoint path in most methods. Other calls use a separate
     * portal host literal, an absolute external OCR endpoint, or a URL from the caller, so
     * changing this constant moves only the HOST_NAME-based requests.
     */
    private static final String HOST_NAME = "http://api.example:8099/server/";
    /**
     * KEY through ERP_ID are the outer form-field names written by buildSignedParams,
     * buildSignedParamsWithErp and every upload builder. Renaming one changes the literal key the
     * server receives on every signed request.
     */
    private static final String KEY = "Key";
    private static final String DATA = "Data";
    private static final String VERIFY_KEY = "VerifyKey";
    private static final String VERIFY_CODE = "VerifyCode";
    /**
     * This outer erpId field is separate from the erpId key that several methods also put inside
     * the Data JSON. The outer one comes from the application object (or the caller in
     * buildSignedParamsWithErp); the inner one is a literal 1 or "1".
     */
    private static final String ERP_ID = "erpId";

    /**
     * Read by every signing path: getVerifyKey2 and ApiUtil.getMd5DateString receive it, and erpId
     * is read from it after a cast to BelreNixApplication. It is null until setContext runs and
     * again after clearContext.
     */
    private Context context;
    /**
     * Created eagerly at class load, so getInstance never returns null. The instance still cannot
     * sign requests until setContext has stored a context.
     */
    private static StoneApi instance = new StoneApi();

    public static StoneApi getInstance() {
        return instance;
    }

    /**
     * The SMS code from the cancellation flow is the only field inside Data; the outer signing
     * fields are added as for every other call.
     */
    public void checkCancellation(String smsCode, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("smsCode", smsCode);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "app/cancellation/check.do", requestParams, callback, null);
    }

    /**
     * Sends an empty map, so Data carries no fields of its own and the request rests on the
     * signing fields alone.
     */
    public void cancelConfirm(app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "app/cancellation/confirm.do", requestParams, callback, null);
    }

    /**
     * collectionId goes through String.valueOf, so a Long 42 is sent as "42", and a null Long
     * becomes the text "null" instead of failing here.
     */
    public void addCollection(Long collectionId, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("collectionId", String.valueOf(collectionId));
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "app/sc/collection/add.do", requestParams, callback, null);
    }

    /**
     * Same conversion as addCollection: a null id becomes the text "null" rather than throwing.
     * Only the endpoint differs.
     */
    public void cancelCollection(Long collectionId, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("collectionId", String.valueOf(collectionId));
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "app/sc/collection/cancel.do", requestParams, callback, null);
    }

    /**
     * The attachment list is turned into Gson JSON text and reparsed into an org.json JSONArray
     * before joining the map. A null list serialises as "null", which JSONArray rejects, so
     * parseJsonArray leaves a null imageList entry.
     */
    public void submitFeedBackSave(String content, String contact, List<AttachmentDTO> imageList, String type, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("contactNumber", contact);
        params.put("imageList", parseJsonArray(GsonHolder.getGson().toJson(imageList)));
        params.put("type", type);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "app/sv/feedBack/save.do", requestParams, callback, null);
    }

    /**
     * Page size and page number go in as Integer values, not strings; the paging rules themselves
     * live on the server.
     */
    public void getAllCollections(int pageSize, int pageNum, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "app/sc/collection/i/all.do", requestParams, callback, null);
    }

    /**
     * Same paging pair and value types as getAllCollections, sent to the feedback query endpoint
     * instead.
     */
    public void getFeedbackList(int pageSize, int pageNum, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "app/sv/feedBack/query.do", requestParams, callback, null);
    }

    /**
     * search collection
     * @param userId
     * @param callback
     */
    public void searchCollection(String userId, app.net.http.request.callback.ResultCallback callback) {

        // The path has no directory prefix, unlike the app/... endpoints, so it resolves directly
        // under HOST_NAME.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "collectionsearch.do", requestParams, callback, null);
    }

    /**
     * @param wcUId 微信号
     * @param callback
     */
    public void findUserByWcUid(String wcUId, app.net.http.request.callback.ResultCallback callback) {

        // The id is sent under the upper-case key WC_UID, the same key registerByWechat fills from
        // AuthUserInfo.
        HashMap<String, Object> params = new HashMap<>();
        params.put("WC_UID", wcUId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "findUserByWcUid.do", requestParams, callback, null);
    }

    /**
     * 出门单
     * @param userId
     * @param callback
     */
    public void getOutBound(String userId, app.net.http.request.callback.ResultCallback callback) {

        // Only the user id travels inside Data; the outbound list for that user comes back through
        // the callback.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getOutBound.do", requestParams, callback, null);
    }

    /**
     * 创建会员订单
     * @param callback
     */
    public void createMemberOrder(String price, app.net.http.request.callback.ResultCallback callback) {

        // The amount string is sent under fee. The request goes to the portal host rather than
        // HOST_NAME, yet still carries the signing fields built for HOST_NAME calls.
        HashMap<String, Object> params = new HashMap<>();
        params.put("fee", price);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost("http://portal.example/" + "apis/users/creatememberorderHx", requestParams, callback, null);
    }

    /**
     * 手机号校验，电子账户系统
     * @param phoneNum
     * @param callback
     */
    public void checkPhone(String phoneNum, app.net.http.request.callback.ResultCallback callback) {

        // Uses the userPhone key, which sendText and checkText share under the same pwms/ path
        // group.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userPhone", phoneNum);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/phoneCheck.do", requestParams, callback, null);
    }

    /**
     * 向手机号发送短信
     * @param phoneNum
     * @param callback
     */
    public void sendText(String phoneNum, app.net.http.request.callback.ResultCallback callback) {

        // Sends the SMS; checkText later posts the same phone with the received code under the
        // same userPhone key.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userPhone", phoneNum);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/sendText.do", requestParams, callback, null);
    }

    /**
     * 识别表格
     * @param filepath
     * @param callback
     */
    public void recognizeOcrTable(String filepath, app.net.http.request.callback.ResultCallback callback) {

        // Builds the OCR call without buildSignedParams: no Key, VerifyKey, VerifyCode or erpId is
        // added. The three flags are serialised by buildConfigParams into a configure field.
        HashMap<String, Object> params = new HashMap<>();
        params.put("format", "json");
        params.put("finance", false);
        params.put("dir_assure", false);
        // The whole file is read and Base64-encoded before the request map exists, so large images
        // are held in memory twice, as raw bytes and as text.
        String base64 = readFileBase64(filepath);
        Map<String, String> finalParams = buildConfigParams(params, base64);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        // Goes through e.g.a.c.e.a_2.d and e.g.a.c.a_2.b directly rather than enqueuePost, so the
        // URL is not logged by Logger. The callback wrapper gets null as its class, as in the
        // other calls.
        e.g.a.c.a_2.b(e.g.a.c.e.a_2.d("http://form.market.alicloudapi.com/api/predict/ocr_table_parse", requestParams),
                new e.g.a.c.d.a_2(null, callback));
    }

    /**
     * 模糊搜索编码
     * @param searchText
     * @param callback
     */
    public void fuzzySearchBm(String searchText, app.net.http.request.callback.ResultCallback callback) {

        // search_text uses the snake_case key that getHzUserList also uses; the text is sent
        // unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("search_text", searchText);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "bmfuzzysearch.do", requestParams, callback, null);
    }

    public void searchWaiterServiceType4(String serviceId, app.net.http.request.callback.ResultCallback callback) {

        // The search code picks the query variant on searchServiceForWaiter.do. The sibling
        // methods send 0, 2, 3, 4 and 5 as integers and "6" as a string; this one sends 4 with
        // only serviceId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceId", serviceId);
        params.put("search", 4);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "searchServiceForWaiter.do", requestParams, callback, null);
    }

    public void searchWaiterServiceType3(String serviceId, app.net.http.request.callback.ResultCallback callback) {

        // Same endpoint and fields as searchWaiterServiceType4, with search code 3.
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceId", serviceId);
        params.put("search", 3);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "searchServiceForWaiter.do", requestParams, callback, null);
    }

    public void searchAdvertising(String proName, app.net.http.request.callback.ResultCallback callback) {

        // The inner erpId is fixed at integer 1, independent of the outer erpId field, which
        // buildSignedParams reads from the application object.
        HashMap<String, Object> params = new HashMap<>();
        params.put("erpId", 1);
        params.put("PRO_NAME", proName);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "advertistings.do", requestParams, callback, null);
    }

    /**
     * 登记荒料和毛板-提交
     * @param stocData
     * @param callback
     */
    public void addInventoryStock(String stocData, app.net.http.request.callback.ResultCallback callback) {

        // The single argument is sent under the stockType key, whatever text the caller built for
        // it.
        HashMap<String, Object> params = new HashMap<>();
        params.put("stockType", stocData);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/addInventory.do", requestParams, callback, null);
    }

    public void clearContext() {
        // After this, any signed call passes a null context into buildSignedParams, whose erpId
        // read then throws. setContext must run again before the next request.
        this.context = null;
    }

    public void setContext(Context context) {
        // Stores the context before starting initServerTime, so the time request and later signing
        // both see it. Each call issues one more server-time request. The context must be the
        // BelreNixApplication instance, because signing casts it to that type.
        this.context = context;
        initServerTime(this.context);
    }

    public void getNewsList(int pageNum, int pageSize, app.net.http.request.callback.ResultCallback callback) {
        // erpId 1 and status 1 are fixed; only the page values come from the caller.
        HashMap<String, Object> params = new HashMap<>();
        params.put("erpId", 1);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("status", 1);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getNewsList.do", requestParams, callback, null);
    }

    public void forgetPassword(String mobilePhone, String userPassword, String phoneCode, app.net.http.request.callback.ResultCallback callback) {
        // The fields are renamed for the portal endpoint: phone as usercode, new password as
        // newpwd, SMS code as vkey. The portal host literal has no trailing slash, so the path
        // starts with one.
        HashMap<String, Object> params = new HashMap<>();
        params.put("usercode", mobilePhone);
        params.put("newpwd", userPassword);
        params.put("vkey", phoneCode);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost("http://portal.example" + "/apis/GetConfig/ForgetPassWord", requestParams, callback, null);
    }

    public void deleteCsn(String csnId, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Deletes by csnId only; no user id travels with it.
        params.put("csnId", csnId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "delcsn.do", requestParams, callback, null);
    }

    public void getHzPage(String erpCode, String userId, String dataSource, app.net.http.request.callback.ResultCallback callback) {
        // version is always the empty string and erpId the integer 1; the three caller strings go
        // through unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("erpId", 1);
        params.put("erpCode", erpCode);
        params.put("userId", userId);
        params.put("dataSource", dataSource);
        params.put("version", "");
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "hzpage.do", requestParams, callback, null);
    }

    public void getVersions(String clientCode, int version, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // APP_TYPE is the integer 0, while both caller values are turned into strings by
        // concatenation: version 12 becomes "12", and a null clientCode becomes "null".
        params.put("APP_TYPE", 0);
        params.put("VERSION", "" + version);
        params.put("VERSION_CODE", "" + clientCode);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getVersions.do", requestParams, callback, null);
    }

    public void findSqRedSize(String friendId, String userId, app.net.http.request.callback.ResultCallback callback) {
        // Sends both ids as given; the result comes only through the callback.
        HashMap<String, Object> params = new HashMap<>();
        params.put("friendId", friendId);
        params.put("userId", userId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "findSqRedSize.do", requestParams, callback, null);
    }

    public void sendSms(String key, String value, String mobilePhone, app.net.http.request.callback.ResultCallback callback) {
        // The key/value pair passes through untouched next to the phone number; what they select
        // is up to the caller and the server.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        params.put("key", key);
        params.put("value", value);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "sms/send.do", requestParams, callback, null);
    }

    public void getHzBalance(String userId, app.net.http.request.callback.ResultCallback callback) {
        // Inner erpId is the literal 1, as in the other hz* queries.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("erpId", 1);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "hzbalance.do", requestParams, callback, null);
    }

    public void queryEnterpriseStone(String enterpriseId, String category, app.net.http.request.callback.ResultCallback callback) {
        // Two strings under the names they arrive with, posted to the app/sc enterprise path.
        HashMap<String, Object> params = new HashMap<>();
        params.put("enterpriseId", enterpriseId);
        params.put("category", category);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "app/sc/enterprise/stone/query.do", requestParams, callback, null);
    }

    /**
     * 货主服务界面查询功能
     *
     * @param userId 用户id
     * @param status 状态
     */
    public void searchServices(String userId, String status, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Posts to serviceSearch.do, which getApplyList, searchWaiterServiceType6 and
        // queryOwnerStone also hit with a search field; this call sends none.
        params.put("userId", userId);
        params.put("status", status);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "serviceSearch.do", requestParams, callback, null);
    }

    public void findCsn(String searchText, String userId, app.net.http.request.callback.ResultCallback callback) {
        // userId and searchText keys match the parameter names; an empty search string is passed
        // as is.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("searchText", searchText);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "findcsn.do", requestParams, callback, null);
    }

    public void queryUser(String mobilePhone, String userPassword, app.net.http.request.callback.ResultCallback callback) {
        // The phone goes under USER_CODE and the password under USER_PASSWORD inside Data.
        // queryUserAgain sends only USER_CODE to a separate endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("USER_CODE", mobilePhone);
        params.put("USER_PASSWORD", userPassword);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "userQuery.do", requestParams, callback, null);
    }

    /**
     * 货主首页加载
     *
     * @param userId
     * @param callback
     */
    public void getHzHomepage(String userId, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Inner erpId literal 1 plus the user id; the home page payload arrives through the
        // callback.
        params.put("erpId", 1);
        params.put("userId", userId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "hzhomepage.do", requestParams, callback, null);
    }

    public void queryUserAgain(String mobilePhone, app.net.http.request.callback.ResultCallback callback) {
        // Carries only USER_CODE, reusing queryUser's key so the server sees the same field name.
        HashMap<String, Object> params = new HashMap<>();
        params.put("USER_CODE", mobilePhone);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "userQueryAgain.do", requestParams, callback, null);
    }

    public void getOutBoundDetail(String outBoundNo, app.net.http.request.callback.ResultCallback callback) {
        // The outbound number is the single lookup key, the same key getErpApprovalInfo sends.
        HashMap<String, Object> params = new HashMap<>();
        params.put("outBoundNo", outBoundNo);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getOutBoundDet.do", requestParams, callback, null);
    }

    public void multiSearch(String srhTxt, String srhType, app.net.http.request.callback.ResultCallback callback) {
        // The search text goes under text and the search kind under type.
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", srhTxt);
        params.put("type", srhType);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "mutiSearch.do", requestParams, callback, null);
    }

    public void verifyTwoLevelPass(String newPwd, String code, app.net.http.request.callback.ResultCallback callback) {
        // The code is sent under lower-case erpcode and the new password under password, to the
        // portal host rather than HOST_NAME.
        HashMap<String, Object> params = new HashMap<>();
        params.put("erpcode", code);
        params.put("password", newPwd);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost("http://portal.example" + "/apis/verification/TwoLvlPass", requestParams, callback, null);
    }

    /**
     * 服务加评论获取
     *
     * @param serviceId 当前服务id
     */
    public void getServiceEval(String serviceId, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Looks up evaluations by service id only.
        params.put("serviceId", serviceId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "showServiceEval.do", requestParams, callback, null);
    }

    /**
     * 货主拿取出门单接口
     * @param userId
     * @param callback
     */
    public void getServiceableOutBoundList(String userId, app.net.http.request.callback.ResultCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        // Sends only the user id; the endpoint path is used exactly as written.
        params.put("userId", userId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getServiceiableOutBoundList.do", requestParams, callback, null);
    }

    public void getHzUserList(String input, app.net.http.request.callback.ResultCallback callback) {
        // Shares the search_text key with fuzzySearchBm and posts to a different endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("search_text", input);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getHzUserList.do", requestParams, callback, null);
    }

    public void sendMsg(String phone, app.net.http.request.callback.ResultCallback callback) {
        // sendMsg and sendChildMsg send the same single mobilePhone field; only the endpoint tells
        // them apart.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobilePhone", phone);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "sendMSG.do", requestParams, callback, null);
    }

    public void sendChildMsg(String phone, app.net.http.request.callback.ResultCallback callback) {
        // Same payload as sendMsg, posted to the child-account SMS endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobilePhone", phone);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "sendChildMSG.do", requestParams, callback, null);
    }

    public void switchErpUser(String mobilePhone, String curErpCode, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The verify key is put into the inner map as well, so it travels twice: inside Data here
        // and as the outer VerifyKey that buildSignedParams adds. This read happens before signing
        // and needs the same non-null context.
        params.put(VERIFY_KEY, getVerifyKey2(context));
        params.put("USER_CODE", mobilePhone);
        params.put("erpUserCode", curErpCode);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "switchErpUser.do", requestParams, callback, null);
    }

    public void checkSolePhoneCode(String mobilePhone, String phoneCode, app.net.http.request.callback.ResultCallback callback) {
        // Pairs a phone number with the code the user typed, under mobilePhone and phoneCode.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        params.put("phoneCode", phoneCode);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "solePhoneCode.do", requestParams, callback, null);
    }

    /**
     * 支持Get方式请求
     *
     * @param url      请求的地址
     * @param params   请求的参数
     * @param callback 回调
     * @param cls
     */
    public static void enqueueGet(String url, e.g.a.c.e.b_2 params, app.net.http.request.callback.ResultCallback callback, Class<?> cls) {
        // Static and independent of context, so it can be used before setContext. Unlike
        // enqueuePost it does not log the URL.
        e.g.a.c.a_2.a(e.g.a.c.e.a_2.a(url, params), new e.g.a.c.d.a_2(cls, callback));
    }

    /**
     * 支持Post方式请求
     *
     * @param url      请求的地址
     * @param params   请求的参数
     * @param callback 回调
     * @param cls
     */
    public static void enqueuePost(String url, e.g.a.c.e.b_2 params, app.net.http.request.callback.ResultCallback callback, Class<?> cls) {
        // Logs every POST URL through Logger before dispatch. The method is static and reads no
        // context; all signing must already be done by the caller.
        Logger.d(url);
        e.g.a.c.a_2.b(e.g.a.c.e.a_2.c(url, params), new e.g.a.c.d.a_2(cls, callback));
    }

    private Map<String, String> buildSignedParams(HashMap<String, Object> params, String jsonParams) {
        // When jsonParams is given, it becomes Data verbatim and params is ignored; cancelApply
        // and cancelLog use this with a null map. Otherwise JsonUtils serialises params.
        if (null == jsonParams) {
            jsonParams = JsonUtils.toJson(params);
        }
        // Key is computed from this exact Data text, so Key and Data must come from one string.
        // Fields added to the returned map later, like pi and ps in getHzSort, are not part of
        // what Key was computed from.
        String key = ApiUtil.getGenerateGUID(jsonParams);
        Map<String, String> finalParams = new HashMap<>();
        // The verify code depends on the stored context, so it is recomputed for every request
        // rather than cached in the instance.
        String verifyCode = ApiUtil.getMd5DateString(context);
        finalParams.put(KEY, key);
        finalParams.put(DATA, jsonParams);
        finalParams.put(VERIFY_KEY, getVerifyKey2(context));
        finalParams.put(VERIFY_CODE, verifyCode);
        // Requires the context to be the BelreNixApplication: another Context type throws
        // ClassCastException and a null context throws NullPointerException. Concatenating with ""
        // turns erpId 3 into "3".
        finalParams.put(ERP_ID, ((BelreNixApplication)context).erpId+"");
        return finalParams;
    }

    private Map<String, String> buildSignedParamsWithErp(HashMap<String, Object> params, String erpCode) {
        // Same fields as buildSignedParams, but erpId is the caller's erpCode string and the
        // application object is never cast. Context is still passed to ApiUtil and getVerifyKey2.
        String jsonParams = JsonUtils.toJson(params);
        String key = ApiUtil.getGenerateGUID(jsonParams);
        Map<String, String> finalParams = new HashMap<>();
        String verifyCode = ApiUtil.getMd5DateString(context);
        finalParams.put(KEY, key);
        finalParams.put(DATA, jsonParams);
        finalParams.put(VERIFY_KEY, getVerifyKey2(context));
        finalParams.put(VERIFY_CODE, verifyCode);
        finalParams.put(ERP_ID, erpCode);
        return finalParams;
    }

    public String getVerifyKey2(Context context) {
        // Turns a missing stored key into "", so the VerifyKey field is always present, empty when
        // StoneDBApi returns null.
        String strRegisterInfo = StoneDBApi.getInstance().getVerifyKey(context);
        if (null == strRegisterInfo) {
            strRegisterInfo = "";
        }
        return strRegisterInfo;
    }

    public void cancelApply(String params, app.net.http.request.callback.ResultCallback callback) {
        // params is raw JSON text used as Data unchanged; it is neither parsed nor checked here,
        // so the caller must pass valid JSON.
        Map<String, String> finalParams = buildSignedParams(null, params);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "applyCancel.do", requestParams, callback, null);
    }

    public void getStatusAlert(String mId, app.net.http.request.callback.ResultCallback callback) {
        // The caller's mId is sent under userId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", mId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "statusAlert.do", requestParams, callback, null);
    }

    public void getUserStock(String userId, String code, String goodsType, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // code is renamed to erpCode and goodsType to dataSource, the same keys getHzPage and
        // getHzStock use.
        params.put("userId", userId);
        params.put("erpCode", code);
        params.put("dataSource", goodsType);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "userStock.do", requestParams, callback, null);
    }

    public void updateMsgRead(String userId, String type, app.net.http.request.callback.ResultCallback callback) {
        // type is sent as msgType, marking messages of that kind read for the user.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("msgType", type);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "updateMsgRead.do", requestParams, callback, null);
    }

    public void checkQrCodeExists(String id, String qrCode, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Checks a scanned code against the user id under qrCode and userId.
        params.put("userId", id);
        params.put("qrCode", qrCode);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "isQrCodeExists.do", requestParams, callback, null);
    }

    public void sendCallPhoneSms(String toTel, String fromTel, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Both numbers are sent as strings under toTel and fromTel to the app/common path.
        params.put("toTel", toTel);
        params.put("fromTel", fromTel);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "app/common/sendCallPhoneSms.do", requestParams, callback, null);
    }

    /***
     * @param userId
     * @param serviceId
     * @param callback
     */
    public void searchWaiterServiceType2(String userId, String serviceId, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // Sends search code 2 with both the service and the user id.
        params.put("serviceId", serviceId);
        params.put("userId", userId);
        params.put("search", 2);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "searchServiceForWaiter.do", requestParams, callback, null);
    }


    /**
     * @param serviceId 服务id
     * @param imgId     图片id
     */
    public void searchWaiterServiceType5(String serviceId, String imgId, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Search code 5 adds the image id next to the service id.
        params.put("serviceId", serviceId);
        params.put("imgId", imgId);
        params.put("search", 5);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "searchServiceForWaiter.do", requestParams, callback, null);
    }

    /**
     * 找铺界面查询功能
     *
     * @param userId 用戶id
     * @param status 状态
     */
    public void searchWaiterServiceType0(String userId, String status, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Search code 0 with user id and status; searchWaiterServiceType6 also sends 0 but to
        // serviceSearch.do.
        params.put("userId", userId);
        params.put("status", status);
        params.put("search", 0);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "searchServiceForWaiter.do", requestParams, callback, null);
    }

    /**
     * 库存详情，淘石详情接口
     *
     * @param PRO_NAME   必传参数
     * @param STOCK_TYPE 货物大类
     */
    public void getInventoryInfo(String PRO_NAME, String STOCK_TYPE, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // erpId is the literal 1; product name and stock type keep their upper-case keys.
        params.put("erpId", 1);
        params.put("PRO_NAME", PRO_NAME);
        params.put("STOCK_TYPE", STOCK_TYPE);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "inventoryInfo.do", requestParams, callback, null);
    }

    public void applyPersonalWms(String companyName, String contactPhone, String pwmsType, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // pwmsType is sent under signingMode. updatePwmsApply sends the same three keys plus
        // pwmsUserId and cancel.
        params.put("companyName", companyName);
        params.put("contactPhone", contactPhone);
        params.put("signingMode", pwmsType);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/applyPersonalWms.do", requestParams, callback, null);
    }

    public void getErpApprovalInfo(String outBoundNo, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Same outBoundNo key as getOutBoundDetail, on the approval-info endpoint.
        params.put("outBoundNo", outBoundNo);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getErpApprovalInfo.do", requestParams, callback, null);
    }

    public void setGrade(String STONEID, String stoneTurnsId, String score, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // Fields are renamed for the portal grade endpoint: stoneTurnsId as stoneTurnId and score
        // as stoneLvl.
        params.put("STONEID", STONEID);
        params.put("stoneTurnId", stoneTurnsId);
        params.put("stoneLvl", score);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost("http://portal.example" + "/apis/Grade/SetGrade", requestParams, callback, null);
    }

    public void commentFriend(String friendId, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // One friendId field; the comment content is not sent by this call.
        params.put("friendId", friendId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "commentFriend.do", requestParams, callback, null);
    }

    public void checkText(String mobilePhone, String code, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The phone goes under userPhone to match sendText, with the typed code under code.
        params.put("userPhone", mobilePhone);
        params.put("code", code);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/checkText.do", requestParams, callback, null);
    }

    public void getSliderImgs(String search_type, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Keeps the caller's snake_case name search_type as the key.
        params.put("search_type", search_type);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "sliderimgs.do", requestParams, callback, null);
    }

    public void findMsgListSize(String userId, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // findMsgListSize and findMsgSize both send only userId to separate endpoints.
        params.put("userId", userId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "findMsgListSize.do", requestParams, callback, null);
    }

    public void sendArticle(HashMap params, app.net.http.request.callback.ResultCallback callback) {

        // The caller's raw HashMap is signed as given, so its keys and values are the caller's
        // responsibility.
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "sendArticle.do", requestParams, callback, null);
    }

    public void deleteChildAccess(String childId, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Removes access for one child account id.
        params.put("childId", childId);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "delChildAccess.do", requestParams, callback, null);
    }

    public void showChildAccount(String userId, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Lists child accounts for the given user id.
        params.put("userId", userId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "showChildAccount.do", requestParams, callback, null);
    }

    public void getPrintOutBound(String qrCode, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // Looks up a printable outbound record by its QR code.
        params.put("qrCode", qrCode);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getPrintOutBound.do", requestParams, callback, null);
    }

    public void findMsgSize(String userId, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // Same single field as findMsgListSize, on a separate endpoint.
        params.put("userId", userId);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "findMsgSize.do", requestParams, callback, null);
    }

    public void searchErpStockDetail(String userId, String blockNo, String type, String searchType, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // blockNo is sent as lower-case blockno next to the literal erpId 1.
        params.put("erpId", 1);
        params.put("userId", userId);
        params.put("type", type);
        params.put("blockno", blockNo);
        params.put("searchType", searchType);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "erpstockdtlsearch.do", requestParams, callback, null);
    }

    public void deleteProductImg(String imgId, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // Deletes one product image by id.
        params.put("imgId", imgId);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "delProductImg.do", requestParams, callback, null);
    }

    public void solePhoneNum(String phoneNumber, String wxId, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // solePhoneNum and findUserByPhone send the same mobilePhone and wxId pair to separate
        // endpoints.
        params.put("mobilePhone", phoneNumber);
        params.put("wxId", wxId);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "solePhoneNum.do", requestParams, callback, null);
    }

    public void deleteFriendsCircle(String friendId, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // Deletes a friends-circle post by friendId alone.
        params.put("friendId", friendId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "delFriendsCercle.do", requestParams, callback, null);
    }

    /***
     * @param userId
     * @param serviceId
     * @param type
     * @param callback
     */
    public void searchWaiterServiceType6(String userId, String serviceId, String type, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // Despite the name, this posts to serviceSearch.do with search code 0 plus type, not to
        // searchServiceForWaiter.do.
        params.put("userId", userId);
        params.put("serviceId", serviceId);
        params.put("type", type);
        params.put("search", 0);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "serviceSearch.do", requestParams, callback, null);
    }

    public void replenishProjectCase(String title, String id, String content, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // The case id is sent under caseId, next to the new title and content.
        params.put("title", title);
        params.put("caseId", id);
        params.put("content", content);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "replenishProjectCase.do", requestParams, callback, null);
    }

    /**
     * 获取用戶信息
     */
    public void getTsUserInfo(app.net.http.request.callback.ResultCallback callback) {
        // Passes no map and no JSON, so Data is whatever JsonUtils.toJson returns for null; only
        // the signing fields carry meaning.
        Map<String, String> finalParams = buildSignedParams(null, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/getTsUserInfo.do", requestParams, callback, null);
    }

    public void attOperation(String userId, String attId, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // Sends userId and attId as given.
        params.put("userId", userId);
        params.put("attId", attId);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "attOperation.do", requestParams, callback, null);
    }

    /**
     * 获取石材展览
     * @param callback
     */
    public void getStoneExhibition(app.net.http.request.callback.ResultCallback callback) {

        // Passes null instead of a params object, so no Data, Key or verify fields are built and
        // the context is not read.
        enqueuePost(HOST_NAME + "getStoneExhibition.do", null, callback, null);
    }

    /**
     * 获取项目详情
     *
     */
    public void getProjectCaseDetail(String caseId, String userId, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Sends caseId and userId; the path spelling is used exactly as written.
        params.put("caseId", caseId);
        params.put("userId", userId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getProjectCaseDetial.do", requestParams, callback, null);
    }

    public void initServerTime(final Context context) {
        // Sends an empty params object with no signing fields, so the request works even before a
        // verify key exists.
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2();
        enqueuePost(HOST_NAME + "getSysTime.do", requestParams, new app.net.http.request.callback.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Logger.e("~~~~~~~~~~~~~~~~" + result.toString());
                // Stores server time minus device time: a server value of 10,000 ms against a
                // device clock of 9,200 ms stores +800; a device clock ahead of the server gives a
                // negative offset.
                long serverTime = ActivityDialogManager.getInstance().parseServerTime(result.toString());
                // The device clock is read when the response arrives, so the stored offset also
                // includes the response's transit time.
                long time = System.currentTimeMillis();
                // Uses the context captured when the call started, not the field, so a
                // clearContext in the meantime does not stop the store.
                StoneDBApi.getInstance().setServerTime(context, serverTime - time);

            }

            @Override
            public void onFailure(Object o, int errorCode) {
                // On failure the response is only logged and nothing is stored, so the previously
                // saved offset stays in place.
                Logger.e("~~~~~~~~~~~~~~~~" + o.toString());
            }
        }, null);
    }

    public void cancelLog(String params, app.net.http.request.callback.ResultCallback callback) {

        // Like cancelApply: the JSON text becomes Data verbatim and no map is used.
        Map<String, String> finalParams = buildSignedParams(null, params);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "cancelLog.do", requestParams, callback, null);
    }

    public void getContactsList(String contactsType, String userId, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // type is always the empty string; only the contacts type and user id vary.
        params.put("contactsType", contactsType);
        params.put("userId", userId);
        params.put("type", "");

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getContactsList.do", requestParams, callback, null);
    }

    /**
     * 权限用戶管理-用戶管理
     */

    public void getPwmsUserList(app.net.http.request.callback.ResultCallback callback) {

        // No fields of its own; the user list depends on the signing fields alone.
        Map<String, String> finalParams = buildSignedParams(null, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/userList.do", requestParams, callback, null);
    }

    public void replacePassword(String mobilePhone, String userPassword, String phoneCode, boolean flag, app.net.http.request.callback.ResultCallback callback) {

        // The phone, new password and SMS code go under keys named like the parameters, plus a
        // boolean type field.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        params.put("userPassword", userPassword);
        params.put("phoneCode", phoneCode);
        params.put("type", false);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "replacePWd.do", requestParams, callback, null);
    }

    public void getLikeList(String friendId, String userId, app.net.http.request.callback.ResultCallback callback) {

        // Sends friendId and userId; the path is joined to HOST_NAME exactly as written, leading
        // slash included.
        HashMap<String, Object> params = new HashMap<>();
        params.put("friendId", friendId);
        params.put("userId", userId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "/likeList.do", requestParams, callback, null);
    }

    public void fansAndGzSize(String userId, app.net.http.request.callback.ResultCallback callback) {
        // Fan and follow counts for one user id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "fansAndGzSize.do", requestParams, callback, null);
    }

    public void getGradeDataList(boolean isGrade, String blOrSl, String searchText, app.net.http.request.callback.ResultCallback callback) {

        // The flag goes as a Boolean under ISGRADE, with BLORSL and searchtxt, to the portal grade
        // endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ISGRADE", isGrade);
        params.put("BLORSL", blOrSl);
        params.put("searchtxt", searchText);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost("http://portal.example" + "/apis/Grade/GetDataList", requestParams, callback, null);
    }

    public void amendDriverInfo(String erpCode, String name, String phone, String idCard, String license, String id, app.net.http.request.callback.ResultCallback callback) {

        // Posts to the same host and port as HOST_NAME but without its server/ segment. The erp
        // code is sent lower-case as erpcode.
        HashMap<String, Object> params = new HashMap<>();
        params.put("erpcode", erpCode);
        params.put("id", id);
        params.put("name", name);
        params.put("phone", phone);
        params.put("idCard", idCard);
        params.put("license", license);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost("http://api.example:8099/" + "apis/Library/AmendDriverInfo", requestParams, callback, null);
    }

    /**
     * 粉丝、关注、点赞列表
     * @param type
     * @param userId
     * @param callback
     */
    public void getFansList(String type, String userId, app.net.http.request.callback.ResultCallback callback) {

        // type picks which list the server returns for the user.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("userId", userId);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "fansList.do", requestParams, callback, null);
    }

    /**
     * 找铺界面对服务加图片操作类
     */
    public void serviceImgsOpt(String serviceId, String optType, String imgId, app.net.http.request.callback.ResultCallback callback) {
        // Same endpoint that uploadServiceImgs uses; this variant sends only ids and the operation
        // type, no files.
        HashMap<String, Object> params = new HashMap<>();
        params.put("optType", optType);
        params.put("serviceId", serviceId);
        params.put("imgId", imgId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "serviceImgsOpt.do", requestParams, callback, null);
    }

    public void sharePages(String content, String title, String describe, String shareType, app.net.http.request.callback.ResultCallback callback) {
        // proName is always the empty string.
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("title", title);
        params.put("describe", describe);
        params.put("shareType", shareType);
        params.put("proName", "");
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "sharepages.do", requestParams, callback, null);
    }

    public void getRoleList(app.net.http.request.callback.ResultCallback callback) {
        // getRoleList, getBanner, getIndexData and getLatest each send no fields of their own;
        // only the signing fields and the endpoint differ.
        Map<String, String> finalParams = buildSignedParams(null, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/roleList.do", requestParams, callback, null);
    }

    public void getBanner(app.net.http.request.callback.ResultCallback callback) {
        Map<String, String> finalParams = buildSignedParams(null, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/getBanner.do", requestParams, callback, null);
    }

    /**
     * 获取门户首页数据
     */
    public void getIndexData(app.net.http.request.callback.ResultCallback callback) {

        Map<String, String> finalParams = buildSignedParams(null, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/indexData.do", requestParams, callback, null);
    }

    public void getLatest(app.net.http.request.callback.ResultCallback callback) {
        Map<String, String> finalParams = buildSignedParams(null, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/getLatest.do", requestParams, callback, null);
    }

    /**
     * 加载单据详情
     */
    public void loadBill(String billType, int billId, app.net.http.request.callback.ResultCallback callback) {

        // billId goes as an int under lower-case billid. unConfirmBill, confirmBill and deleteBill
        // send the same pair.
        HashMap<String, Object> params = new HashMap<>();
        params.put("billType", billType);
        params.put("billid", billId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/loadBill.do", requestParams, callback, null);
    }

    /**
     * 服务查询（search为1）
     *
     * @param serviceId 服务id
     * @param userId    用戶id
     * @param type      查询类型
     */
    public void getApplyList(String serviceId, String userId, String type, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("serviceId", serviceId);
        params.put("type", type);
        // The search code is the string "1" here, while the waiter-service methods send integer
        // codes.
        params.put("search", "1");
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "serviceSearch.do", requestParams, callback, null);
    }

    public void applyAudit(app.net.http.request.callback.ResultCallback callback) {
        // No fields of its own besides the signing fields.
        Map<String, String> finalParams = buildSignedParams(null, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/applyAudit.do", requestParams, callback, null);
    }

    public void getHzSort(boolean refresh,int index, String pageNum, String itemNum, String pages, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // refresh and index are inside Data, under IS_REFRESH and WLTYPE.
        params.put("IS_REFRESH", refresh);
        params.put("WLTYPE", index);
        Map<String, String> finalParams = buildSignedParams(params, null);
        // pi, ps and tp are added after signing, so they sit outside Data and are not covered by
        // Key. They must go on finalParams, after buildSignedParams has returned.
        finalParams.put("pi", pageNum);
        finalParams.put("ps", itemNum);
        finalParams.put("tp", pages);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        // The portal path here has no apis/ segment, unlike the other portal calls.
        enqueuePost("http://portal.example" + "/IndexMarket/GetHZSort", requestParams, callback, null);

    }

    public void checkLogin(app.net.http.request.callback.ResultCallback callback) {
        // Empty map signed and posted to a path ending in .ck rather than .do.
        HashMap<String, Object> params = new HashMap<>();
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "checklogin.ck", requestParams, callback, null);
    }

    /**
     * 单据反审核
     */
    public void unConfirmBill(String billType, int billId, app.net.http.request.callback.ResultCallback callback) {

        // Same billType and billid pair as confirmBill, on the un-confirm endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("billType", billType);
        params.put("billid", billId);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/unConfirmBill.do", requestParams, callback, null);
    }

    /**
     * 评价服务
     *
     * @param userName
     * @param serviceId
     * @param userId
     * @param callback
     */
    public void starService(String userName, String serviceId, String userId,
                            String sTar, String scomment, String userEvalList, app.net.http.request.callback.ResultCallback callback) {

        // userEvalList arrives as a ready-made string and is sent without parsing. sTar and
        // scomment go under serviceEvalLevel and serviceComment.
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceId", serviceId);
        params.put("userName", userName);
        params.put("userId", userId);
        params.put("serviceEvalLevel", sTar);
        params.put("serviceComment", scomment);
        params.put("serviceUserEvalList", userEvalList);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        // Logs the params object under the httpParams tag before sending.
        Log.d("httpParams", requestParams.toString());
        enqueuePost(HOST_NAME + "starService.do", requestParams, callback, null);
    }

    /**
     * 添加常用货主
     */
    public void addCsn(String userId, String name, String phone, app.net.http.request.callback.ResultCallback callback) {
        // Adds a consignee with name and phone for the given user id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("name", name);
        params.put("phone", phone);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "addcsn.do", requestParams, callback, null);
    }

    /**
     * 淘石详情
     *
     * @param id 淘石id
     */
    public void getInventory(int id, app.net.http.request.callback.ResultCallback callback) {

        // The id goes in as an int, under the plain key id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/getInventory.do", requestParams, callback, null);
    }

    /**
     * 启动广告
     */
    public void getStartAdvertisement(app.net.http.request.callback.ResultCallback callback) {
        // Like getStoneExhibition: null params, so no signing fields are built and the context is
        // not read.
        enqueuePost(HOST_NAME + "getStartAdvertisement.do", null, callback, null);
    }

    /**
     * 用戶绑定，请求地址由调用方传入
     */
    public void bindUser(String url, String userId, String erpDids, String phoneCode, String type, String mobilePhone,
                         String name, String phone, app.net.http.request.callback.ResultCallback callback) {

        // The target URL comes from the caller; erpId inside Data is fixed at 1, and erpDids is
        // passed through as the caller built it.
        HashMap<String, Object> params = new HashMap<>();
        params.put("erpId", 1);
        params.put("userId", userId);
        params.put("erpDids", erpDids);
        params.put("phoneCode", phoneCode);
        params.put("type", type);
        params.put("mobilePhone", mobilePhone);
        params.put("name", name);
        params.put("phone", phone);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(url, requestParams, callback, null);
    }

    /**
     * 权限用戶管理-更新用戶角色
     *
     * @param userId 用戶id
     * @param roleId 角色id
     */
    public void updateUserRole(int userId, int roleId, app.net.http.request.callback.ResultCallback callback) {

        // Both ids are ints under userId and roleId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("roleId", roleId);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/updateUser.do", requestParams, callback, null);
    }

    public void applyList(app.net.http.request.callback.ResultCallback callback) {

        // No fields of its own.
        Map<String, String> finalParams = buildSignedParams(null, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/applyList.do", requestParams, callback, null);
    }

    /**
     * 淘石-门店详情
     *
     * @param id 门店id
     */
    public void getShopInfo(int id, app.net.http.request.callback.ResultCallback callback) {

        // The id is sent under shopId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("shopId", id);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/getShopInfo.do", requestParams, callback, null);
    }

    /**
     * 更新淘石状态
     *
     * @param ids    淘石id
     * @param status 状态
     */
    public void updateInventoryStatus(int ids, int status, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // The one id is wrapped in a one-element int array, so 7 goes out as [7] under ids.
        // deleteInventory does the same.
        params.put("ids", new int[]{ids});
        params.put("status", status);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/updateInventorySt.do", requestParams, callback, null);
    }

    public void getInventoryDetail(int id, app.net.http.request.callback.ResultCallback callback) {

        // Same id key as getInventory, on the inventory detail endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/inventory.do", requestParams, callback, null);
    }

    public void getMtlOutRank(boolean refresh, String wlType, String pageNum, String itemNum, String pages, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // refresh is a Boolean under is_refresh; page values stay strings under page_num and
        // item_num.
        params.put("is_refresh", refresh);
        params.put("wltype", wlType);
        params.put("page_num", pageNum);
        params.put("item_num", itemNum);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "mtloutrank.do", requestParams, callback, null);
    }

    public void findUserByPhone(String mobilePhone, String wxId, app.net.http.request.callback.ResultCallback callback) {

        // Same keys as solePhoneNum, on the user-lookup endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        params.put("wxId", wxId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "findUserByPhone.do", requestParams, callback, null);
    }

    public void deleteBill(String billType, int billId, app.net.http.request.callback.ResultCallback callback) {

        // Same billType and billid pair as confirmBill.
        HashMap<String, Object> params = new HashMap<>();
        params.put("billType", billType);
        params.put("billid", billId);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/deleteBill.do", requestParams, callback, null);
    }

    public void deleteSingleProjectCaseImg(String imgId, String stoneId, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Empty strings are left out, so imgId "" with stoneId "12" sends only stoneId. Both
        // arguments must be non-null because equals is called on them.
        if (!imgId.equals("")) params.put("imgId", imgId);
        if (!stoneId.equals("")) params.put("stoneId", stoneId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "deleteSingleProjectCaseImg.do", requestParams, callback, null);
    }

    public void getHzStock(String userId, String code, String type, String dataSource, app.net.http.request.callback.ResultCallback callback) {
        // Literal erpId 1 plus code as erpCode, type and dataSource.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("erpId", 1);
        params.put("erpCode", code);
        params.put("type", type);
        params.put("dataSource", dataSource);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "hzstock.do", requestParams, callback, null);
    }

    /**
     * 电子账户-流水列表
     */
    public void getBillList(String type, BillViewFilter filter, app.net.http.request.callback.ResultCallback callback) {

        // The filter is serialised with Gson and reparsed into a JSONObject. A null filter becomes
        // the text "null", which fails to parse, leaving a null billViewFilter.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("billViewFilter", parseJsonObject(GsonHolder.getGson().toJson(filter)));
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/slFlowAccount.do", requestParams, callback, null);
    }

    /**
     * 修改对应用戶信息
     */
    public void replaceMsg(String userId, String type, String value, app.net.http.request.callback.ResultCallback callback) {

        // type is both a value and a key. For type "nickname" with value "abc", Data holds type
        // "nickname" and nickname "abc".
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", type);
        params.put(type, value);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "replaceMsg.do", requestParams, callback, null);
    }

    /**
     * form的方式上传
     *
     * @param url           请求的URL
     * @param erpCode       文件的tag
     * @param mBaseCallback 回调
     */
    public void uploadFileWithForm(String url, String erpCode, String variationCode, DownloadResultCallback mBaseCallback) {
        // Signs an empty map by hand into a Map<String,Object>. No erpId is added, unlike
        // buildSignedParams.
        HashMap<String, Object> params = new HashMap<>();
        String jsonParams = JsonUtils.toJson(params);
        String key = ApiUtil.getGenerateGUID(jsonParams);
        Map<String, Object> finalParams = new HashMap<>();
        String verifyCode = ApiUtil.getMd5DateString(context);
        finalParams.put(KEY, key);
        finalParams.put(DATA, jsonParams);
        finalParams.put(VERIFY_KEY, getVerifyKey2(context));
        finalParams.put(VERIFY_CODE, verifyCode);
        Logger.d("testTang1", url);
        // erpCode becomes the request tag.
        RequestHelper.getInstance()
                .url(url)
                .params(finalParams)
                .tag(erpCode)
                .build().call()
                .enqueue(mBaseCallback);
    }

    /**
     * 切换用戶
     */
    public void switchAccount(int userId, app.net.http.request.callback.ResultCallback callback) {
        // The user id is an int under userId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/switchAccount.do", requestParams, callback, null);
    }

    /**
     * 删除淘石
     *
     * @param id 淘石id
     */
    public void deleteInventory(int id, app.net.http.request.callback.ResultCallback callback) {

        // Sends the id as a one-element int array under ids, the same shape updateInventoryStatus
        // uses.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ids", new int[]{id});

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/deleteInventory.do", requestParams, callback, null);
    }

    /**
     * 朋友圈相关操作
     *
     * @param friendId   朋友圈id
     * @param userId     用戶id
     * @param commenter  评论人
     * @param type       操作类型
     * @param relUserId  关联用戶id
     * @param commentMod 评论内容
     */
    public void friendOperation(String friendId, String userId, String commenter, String type, String relUserId,
                                String commentMod, app.net.http.request.callback.ResultCallback callback) {

        // Sends all six strings as given. friendOperationComment posts to the same endpoint with
        // int ids and a commentId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("friendId", friendId);
        params.put("userId", userId);
        params.put("commenter", commenter);
        params.put("type", type);
        params.put("relUserId", relUserId);
        params.put("commentMod", commentMod);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "friendOperation.do", requestParams, callback, null);
    }

    /**
     * Returns null on any parse failure after printing the stack trace; callers put that null
     * straight into their params. Static and synchronized, so concurrent calls run one at a time.
     */
    public static synchronized JSONObject parseJsonObject(String result) {
        JSONObject rt = null;
        try {
            rt = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rt;
    }

    /**
     * 加盟申请界面数据提交
     */
    public void addService(HashMap params, app.net.http.request.callback.ResultCallback callback) {

        // The caller's raw map is signed as given.
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "addService.do", requestParams, callback, null);
    }

    /**
     * 服务图片上传，以第一个地址作为tag
     */
    public void uploadServiceImgs(List<String> urlImgs, HashMap params, DownloadResultCallback callback) {
        // Unlike uploadFileWithForm, this adds erpId from the application object, so it needs the
        // same cast precondition as buildSignedParams.
        String jsonParams = JsonUtils.toJson(params);
        String key = ApiUtil.getGenerateGUID(jsonParams);
        Map<String, Object> finalParams = new HashMap<>();
        String verifyCode = ApiUtil.getMd5DateString(context);
        finalParams.put(KEY, key);
        finalParams.put(DATA, jsonParams);
        finalParams.put(VERIFY_KEY, getVerifyKey2(context));
        finalParams.put(VERIFY_CODE, verifyCode);
        finalParams.put(ERP_ID, ((BelreNixApplication)context).erpId+"");

        // The first URL is used only as the tag, and the list is not attached as files. An empty
        // list throws IndexOutOfBoundsException at get(0), before anything is sent.
        RequestHelper.getInstance()
                .url(HOST_NAME + "serviceImgsOpt.do")
                .params(finalParams)
                .tag(urlImgs.get(0))
                .build().call()
                .enqueue(callback);
    }

    public void getBlBalance(String type, BillViewFilter filter, app.net.http.request.callback.ResultCallback callback) {

        // Filter handling matches getBillList; only the endpoint differs.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("billViewFilter", parseJsonObject(GsonHolder.getGson().toJson(filter)));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/slBalance.do", requestParams, callback, null);
    }

    /**
     * 需要提交绑定信息的上传
     *
     * @param balancedUrl   请求的URL
     * @param tag           文件的tag
     * @param mBaseCallback 回调
     */
    public void uploadWithId(String balancedUrl, String tag, String extra, HashMap params, DownloadResultCallback mBaseCallback) {
        // Same hand-built signing as uploadFileWithForm: no erpId field. The caller's tag labels
        // the request.
        String jsonParams = JsonUtils.toJson(params);
        String key = ApiUtil.getGenerateGUID(jsonParams);
        Map<String, Object> finalParams = new HashMap<>();
        String verifyCode = ApiUtil.getMd5DateString(context);
        finalParams.put(KEY, key);
        finalParams.put(DATA, jsonParams);
        finalParams.put(VERIFY_KEY, getVerifyKey2(context));
        finalParams.put(VERIFY_CODE, verifyCode);
        Logger.d("testTang1", balancedUrl);
        RequestHelper.getInstance()
                .url(balancedUrl)
                .params(finalParams)
                .tag(tag)
                .build().call()
                .enqueue(mBaseCallback);
    }

    /**
     * 朋友圈的显示
     *
     * @param refresh
     * @param pageNum
     * @param itemNum
     * @param friendId
     * @param userId
     * @param callback
     */
    public void showFriends(boolean refresh, String pageNum, String itemNum, String friendId, String userId,
                            app.net.http.request.callback.ResultCallback callback) {

        // refresh is a Boolean; page values stay strings.
        HashMap<String, Object> params = new HashMap<>();
        params.put("is_refresh", refresh);
        params.put("page_num", pageNum);
        params.put("item_num", itemNum);
        params.put("friendId", friendId);
        params.put("userId", userId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "showfriends.do", requestParams, callback, null);
    }

    /**
     * 删除单据明细
     */
    public void deleteProcessDetail(String type, int id, app.net.http.request.callback.ResultCallback callback) {
        // type and an int id, sent as given.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/deleteProcessDetail.do", requestParams, callback, null);
    }

    public void getFreeServiceUser(int itemNum, int index, String serviceId, String userType, app.net.http.request.callback.ResultCallback callback) {
        // index is sent as pageNum and itemNum keeps its name.
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemNum", itemNum);
        params.put("pageNum", index);
        params.put("serviceId", serviceId);
        params.put("userType", userType);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getFreeServiceUser.do", requestParams, callback, null);
    }

    public void getCollectionList(int pageNum, int pageSize, String type, String stockType, app.net.http.request.callback.ResultCallback callback) {
        // Page ints plus two type strings.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("type", type);
        params.put("stockType", stockType);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/collectionList.do", requestParams, callback, null);
    }

    /**
     * 库存中上传图片
     *
     * @param balancedUrl   请求的URL
     * @param files         文件的List
     * @param type
     * @param params        请求参数
     * @param mBaseCallback 回调
     */
    public void uploadStockPicture(String balancedUrl, List<String> files, String type,
                                   HashMap params, DownloadResultCallback mBaseCallback) {

        // Unlike the tag-based uploads, this attaches the given file paths through files().
        String jsonParams = JsonUtils.toJson(params);
        String key = ApiUtil.getGenerateGUID(jsonParams);
        Map<String, Object> finalParams = new HashMap<>();
        String verifyCode = ApiUtil.getMd5DateString(context);
        finalParams.put(KEY, key);
        finalParams.put(DATA, jsonParams);
        finalParams.put(VERIFY_KEY, getVerifyKey2(context));
        finalParams.put(VERIFY_CODE, verifyCode);

        // Adds erpId, unlike uploadWithId and uploadFileWithParams, so the context must be the
        // BelreNixApplication.
        finalParams.put(ERP_ID, ((BelreNixApplication)context).erpId+"");

        Logger.e("testTang1" + String.valueOf(params));
        Logger.d("testTang1", balancedUrl);
        RequestHelper.getInstance()
                .url(balancedUrl)
                .params(finalParams)
                .files(files)
                .build().call()
                .enqueue(mBaseCallback);
    }

    public void getSlOutSum(String nowPage, String pageSize, String dateFrom, String dateTo, String blockNo, String mtlName, String turnsNo, String whsName, String storeareaName, String locationName, String id, int lengthType, int length, int widthType, int width, app.net.http.request.callback.ResultCallback callback) {
        // Keys mix lower case (datefrom, dateto, nowpage, pagesize, blockno, turnsno, mtlname)
        // with camelCase place names; the server expects those exact spellings. getSlInSum,
        // getBmIn, getBMOut, getBlockSlBalance and getMtlBmBalance send the same set or a subset.
        HashMap<String, Object> params = new HashMap<>();
        params.put("datefrom", dateFrom);
        params.put("dateto", dateTo);
        params.put("nowpage", nowPage);
        params.put("pagesize", pageSize);
        params.put("blockno", blockNo);
        params.put("turnsno", turnsNo);
        params.put("mtlname", mtlName);
        params.put("whsName", whsName);
        params.put("storeareaName", storeareaName);
        params.put("locationName", locationName);
        params.put("id", id);
        params.put("lengthType", lengthType);
        params.put("length", length);
        params.put("widthType", widthType);
        params.put("width", width);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getSLOutSum.do", requestParams, callback, null);
    }

    public void getModelListUnused(app.net.http.request.callback.ResultCallback callback) {
        // versioncode is fixed at 1.
        HashMap<String, Object> params = new HashMap<>();
        params.put("versioncode", 1);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "marketStock.do", requestParams, callback, null);
    }

    public void getCaseTypes(app.net.http.request.callback.ResultCallback callback) {
        // Empty map: only the signing fields.
        HashMap<String, Object> params = new HashMap<>();
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "app/sc/case/type/query.do", requestParams, callback, null);
    }

    public void getRoleAccess(int roleId, app.net.http.request.callback.ResultCallback callback) {
        // The role id is an int.
        HashMap<String, Object> params = new HashMap<>();
        params.put("roleId", roleId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/roleAccess.do", requestParams, callback, null);
    }

    /**
     * Returns null both for null input and for text that is not a JSON array, without throwing.
     */
    public static synchronized JSONArray parseJsonArray(String result) {
        if (result == null) {
            return null;
        }
        try {
            return new JSONArray(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** JSON text as a form-field value of an upload: URL-encoded UTF-8. */
    public static String encodeParam(String json) {
        // URL-encodes the text as UTF-8, so {"a":1} becomes %7B%22a%22%3A1%7D and spaces become
        // plus signs.
        try {
            return java.net.URLEncoder.encode(json, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a required charset in every Java runtime, so this raw-text fallback is not
            // expected to run.
            return json;
        }
    }

    public void registerYouke(String mobilePhone, String userPassword, String userName, String unusedFirst, String unusedSecond,
                              String officeName, String remark, String wxId, app.net.http.request.callback.ResultCallback callback) {
        // flag "youke" goes to regUser.do. createChildAccount posts to the same endpoint with a
        // different flag value.
        HashMap<String, Object> params = new HashMap<>();
        params.put("flag", "youke");
        params.put("mobilePhone", mobilePhone);
        params.put("userPassword", userPassword);
        params.put("userName", userName);
        params.put("officeName", officeName);
        params.put("remark", remark);
        params.put("wxId", wxId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "regUser.do", requestParams, callback, null);
    }

    public void getBillListByType(String billType, BillViewFilter filter, app.net.http.request.callback.ResultCallback callback) {

        // Same filter handling as getBillList, keyed by billType.
        HashMap<String, Object> params = new HashMap<>();
        params.put("billType", billType);
        params.put("billViewFilter", parseJsonObject(GsonHolder.getGson().toJson(filter)));
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/billList.do", requestParams, callback, null);
    }

    public void getBMOut(String nowPage, String pageSize, String dateFrom, String dateTo, String blockNo, String mtlName, String whsName, String storeareaName, String locationName, String id, int lengthType, int length, int widthType, int width, app.net.http.request.callback.ResultCallback callback) {
        // Same key set as getSlOutSum without turnsno.
        HashMap<String, Object> params = new HashMap<>();
        params.put("datefrom", dateFrom);
        params.put("dateto", dateTo);
        params.put("nowpage", nowPage);
        params.put("pagesize", pageSize);
        params.put("blockno", blockNo);
        params.put("mtlname", mtlName);
        params.put("whsName", whsName);
        params.put("storeareaName", storeareaName);
        params.put("locationName", locationName);
        params.put("id", id);
        params.put("lengthType", lengthType);
        params.put("length", length);
        params.put("widthType", widthType);
        params.put("width", width);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getBMOut.do", requestParams, callback, null);
    }

    /**
     * 单据审核
     */
    public void confirmBill(String billType, int billId, app.net.http.request.callback.ResultCallback callback) {

        // Same billType and billid pair as loadBill, on the confirm endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("billType", billType);
        params.put("billid", billId);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/confirmBill.do", requestParams, callback, null);
    }

    public void getOutInDatas(boolean refresh, String pageNum, String itemNum, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Only IS_REFRESH is signed; pi and ps are added after signing, outside Data and Key.
        params.put("IS_REFRESH", refresh);
        Map<String, String> finalParams = buildSignedParams(params, null);
        finalParams.put("pi", pageNum);
        finalParams.put("ps", itemNum);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost("http://portal.example" + "/apis/IndexMarket/GetOutInDatas", requestParams, callback, null);

    }

    /**
     * 更新数据格式设置
     *
     * @param model
     */
    public void updateModel(TableModel model, app.net.http.request.callback.ResultCallback callback) {
        // The TableModel goes through Gson and parseJsonObject, so a null model ends as a null
        // tableModel entry.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tableModel", parseJsonObject(GsonHolder.getGson().toJson(model)));
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/updateModel.do", requestParams, callback, null);
    }

    /**
     * 朋友圈列表
     * @param refresh
     * @param pageNum
     * @param itemNum
     * @param userId
     * @param showType
     * @param friendType
     * @param searchText
     * @param callback
     */
    public void getMyFriendIndexDownUnused(boolean refresh, String pageNum, String itemNum, String userId, String showType,
                                           String friendType, String searchText, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();

        // Same endpoint as showFriends, with extra showType, friendType and searchText keys; the
        // params are logged under showType.
        params.put("is_refresh", refresh);
        params.put("page_num", pageNum);
        params.put("item_num", itemNum);
        params.put("userId", userId);
        params.put("showType", showType);
        params.put("friendType", friendType);
        params.put("searchText", searchText);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        Logger.d("showType", params.toString());
        enqueuePost(HOST_NAME + "showfriends.do", requestParams, callback, null);
    }

    public void getTaoshiActivityList(int pageNum, int pageSize, String stoneName, String shopName, String stockType, app.net.http.request.callback.ResultCallback callback) {
        // Page ints plus three filter strings.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("stoneName", stoneName);
        params.put("shopName", shopName);
        params.put("stockType", stockType);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/getActivityList.do", requestParams, callback, null);
    }

    public void uploadServiceFromList(List<String> urlImgs, HashMap params, DownloadResultCallback mBaseCallback) {

        // Posts to addService.do like addService, but attaches urlImgs as files and adds erpId
        // from the application object.
        String jsonParams = JsonUtils.toJson(params);
        String key = ApiUtil.getGenerateGUID(jsonParams);
        Map<String, Object> finalParams = new HashMap<>();
        String verifyCode = ApiUtil.getMd5DateString(context);
        finalParams.put(KEY, key);
        finalParams.put(DATA, jsonParams);
        finalParams.put(VERIFY_KEY, getVerifyKey2(context));
        finalParams.put(VERIFY_CODE, verifyCode);
        finalParams.put(ERP_ID, ((BelreNixApplication)context).erpId+"");
        RequestHelper.getInstance()
                .url(HOST_NAME + "addService.do")
                .params(finalParams)
                .files(urlImgs)
                .build().call()
                .enqueue(mBaseCallback);
    }

    public void getUserLike(int pageNum, int pageSize, String stockType, app.net.http.request.callback.ResultCallback callback) {
        // Page ints plus stockType.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("stockType", stockType);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/getUserLike.do", requestParams, callback, null);
    }

    /**
     * 分组检索石材
     *
     * @param searchText 搜索文本
     * @param erpId      erpId
     */
    public void searchGroupStones(String searchText, String widthFilter, String heightFilter, String lengthFilter, String volumeFilter,
                                  String width, String height, String length, String volume, String showType,
                                  String isRefresh, String pageNum, String itemNum, String searchType,
                                  String erpId, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        // isRefresh is a string here, not a Boolean.
        params.put("is_refresh", isRefresh);
        params.put("search_text", searchText);
        params.put("width_filter", widthFilter);
        params.put("height_filter", heightFilter);
        params.put("length_filter", lengthFilter);
        params.put("volume_filter", volumeFilter);
        params.put("width", width);
        params.put("height", height);
        params.put("length", length);
        params.put("volume", volume);
        params.put("show_type", showType);
        params.put("page_num", pageNum);
        params.put("item_num", itemNum);
        params.put("search_type", searchType);
        // Uses buildSignedParamsWithErp, so the outer erpId is the caller's value and the
        // application object is not cast.
        Map<String, String> finalParams = buildSignedParamsWithErp(params, erpId);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "groupsearch.do", requestParams, callback, null);
    }

    public void getEnterprise(Long id, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // id.toString() throws NullPointerException on a null id, unlike addCollection's
        // String.valueOf.
        params.put("id", id.toString());
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "app/sc/enterprise/get.do", requestParams, callback, null);
    }

    public void searchWaiterServiceTypeUnused(String userId, String serviceId, String type, String searchType, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("serviceId", serviceId);
        // The search code is the string "6", with a logged marker line before signing.
        params.put("search", "6");
        params.put("type", type);
        Logger.e("\n11111111111111");
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "searchServiceForWaiter.do", requestParams, callback, null);
    }

    public void updateServiceForUser(String serviceId, String serviceKind, String address, String appointTime,
                                     String serviceThing, String userId, String phone, app.net.http.request.callback.ResultCallback callback) {

        // Seven strings under keys named like the parameters.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("serviceId", serviceId);
        params.put("serviceKind", serviceKind);
        params.put("address", address);
        params.put("appointTime", appointTime);
        params.put("serviceThing", serviceThing);
        params.put("phone", phone);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "updateServiceForUser.do", requestParams, callback, null);
    }

    /**
     * 双搜界面
     */
    public void getDetailSearch(String widthFilter, String heightFilter, String lengthFilter,
                                String volumeFilter, String width, String height,
                                String length, String volume, String searchType, boolean canUseQty,
                                String companyName, String stoneName, String userId, String blockId,
                                app.net.http.request.callback.ResultCallback callback) {

        // Dimension filters keep their snake_case keys, as in searchGroupStones.
        HashMap<String, Object> params = new HashMap<>();
        params.put("width_filter", widthFilter);
        params.put("height_filter", heightFilter);
        params.put("length_filter", lengthFilter);
        params.put("volume_filter", volumeFilter);
        params.put("width", width);
        params.put("height", height);
        params.put("length", length);
        params.put("volume", volume);
        params.put("companyName", companyName);
        params.put("stoneName", stoneName);
        params.put("search_type", searchType);
        params.put("userId", userId);
        params.put("blockId", blockId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "detailsearch.do", requestParams, callback, null);
    }

    // 品牌企业页
    public void getBrandEnterpriseList(int pageNum, int pageSize, app.net.http.request.callback.ResultCallback callback) {
        // Page ints only.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "brandEnterpriseList.do", requestParams, callback, null);
    }

    public void deleteUser(int userId, app.net.http.request.callback.ResultCallback callback) {
        // The user id is an int.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/deleteUser.do", requestParams, callback, null);
    }

    public void updateBill(String billType, BillHead billHead,
                           List<BillDtlItem> mdList, List<BillDtlItem> nmdList, app.net.http.request.callback.ResultCallback callback) {

        // billHead becomes a JSONObject and the two detail lists go under billDtl and billDtl2.
        // updateSlBill sends the same shape to the same endpoint; saveBill and saveSlBill do it
        // for saveBill.do.
        HashMap<String, Object> params = new HashMap<>();
        params.put("billType", billType);
        params.put("billHead", parseJsonObject(GsonHolder.getGson().toJson(billHead)));
        params.put("billDtl", parseJsonArray(GsonHolder.getGson().toJson(mdList)));
        params.put("billDtl2", parseJsonArray(GsonHolder.getGson().toJson(nmdList)));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/updateBill.do", requestParams, callback, null);
    }

    /**
     * 查询朋友
     * @param searchText
     * @param nowPage
     * @param pageSize
     * @param type
     * @param searchType
     * @param callback
     */
    public void searchFriends(String searchText, String nowPage, String pageSize,
                                  String type, String searchType, app.net.http.request.callback.ResultCallback callback) {

        // Page values are strings under nowpage and pagesize.
        HashMap<String, Object> params = new HashMap<>();
        params.put("searchText", searchText);
        params.put("type", type);
        params.put("searchType", searchType);
        params.put("nowpage", nowPage);
        params.put("pagesize", pageSize);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "searchfriends.do", requestParams, callback, null);
    }

    public void updateSlBill(String billType, SLBillHead billHead,
                             List<SLBillDtlItem> mdList, List<SLBillDtlItem> nmdList, app.net.http.request.callback.ResultCallback callback) {

        // Same shape and endpoint as updateBill, with SL head and detail types.
        HashMap<String, Object> params = new HashMap<>();
        params.put("billType", billType);
        params.put("billHead", parseJsonObject(GsonHolder.getGson().toJson(billHead)));
        params.put("billDtl", parseJsonArray(GsonHolder.getGson().toJson(mdList)));
        params.put("billDtl2", parseJsonArray(GsonHolder.getGson().toJson(nmdList)));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/updateBill.do", requestParams, callback, null);
    }

    /**
     * 石材收藏
     * @param id            收藏id
     * @param operationType
     * @param userId
     * @param collType
     * @param blockNo
     * @param turnsNo
     * @param callback
     */
    public void stoneCollection(String id, String operationType, String userId, String collType,
                                String blockNo, String turnsNo, app.net.http.request.callback.ResultCallback callback) {

        // erpId is the string "1" here, where most methods use the integer 1. Block and turn
        // numbers go under stoneblno and stoneturnsno.
        HashMap<String, Object> params = new HashMap<>();
        params.put("collectionID", id);
        params.put("operationType", operationType);
        params.put("userId", userId);
        params.put("collType", collType);
        params.put("stoneblno", blockNo);
        params.put("stoneturnsno", turnsNo);
        params.put("erpId", "1");
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "stonecollection.do", requestParams, callback, null);
    }

    public void getBlBalanceUnused(String type, BillViewFilter filter, app.net.http.request.callback.ResultCallback callback) {
        // Same shape as getBlBalance, posted to blBalance.do instead of slBalance.do.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("billViewFilter", parseJsonObject(GsonHolder.getGson().toJson(filter)));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/blBalance.do", requestParams, callback, null);
    }

    public void getSlStorageDetail(String type, int searchType, BillViewFilter filter, app.net.http.request.callback.ResultCallback callback) {

        // searchType is an int next to the filter object.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("searchType", searchType);
        params.put("billViewFilter", parseJsonObject(GsonHolder.getGson().toJson(filter)));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/slStorageDetail.do", requestParams, callback, null);
    }

    public void registerByWechat(String mobilePhone, String phoneCode, AuthUserInfo authUserInfo, String phone, app.net.http.request.callback.ResultCallback callback) {
        // authUserInfo must be non-null because four of its fields are read. mobilePhone and
        // phoneCode go under MOBILEPHONE and MSG_KEY.
        HashMap<String, Object> params = new HashMap<>();
        params.put("MOBILEPHONE", mobilePhone);
        params.put("MSG_KEY", phoneCode);
        params.put("NICKNAME", authUserInfo.nickName);
        params.put("USER_LOGO", authUserInfo.userLogo);
        params.put("WC_UID", authUserInfo.wcUid);
        params.put("TYPE", authUserInfo.type);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "registerByWcid.do", requestParams, callback, null);
    }

    public void modelList(TableModel tableModel, app.net.http.request.callback.ResultCallback callback) {
        // Same tableModel encoding as updateModel.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tableModel", parseJsonObject(GsonHolder.getGson().toJson(tableModel)));
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/modelList.do", requestParams, callback, null);
    }

    public void updateProcessDetail(String type, Processes process, ProcessFee processFee, ProcessPic processPic, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        // type chooses the id source: "process" uses process.getId(), "processFee" uses
        // processFee.getBilldtlid(), any other value uses processPic.getId(). Only the chosen
        // object must be non-null, and type itself must be non-null.
        params.put("id", type.equals("process") ? process.getId() : (type.equals("processFee") ? processFee.getBilldtlid() : processPic.getId()));
        // The same three-way choice picks which object is serialised as processDetail; with type
        // "processFee" both the id and the detail come from processFee.
        params.put("processDetail", parseJsonObject(GsonHolder.getGson().toJson(type.equals("process") ? (Object) process : (type.equals("processFee") ? (Object) processFee : (Object) processPic))));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/updateProcessDetail.do", requestParams, callback, null);
    }

    public void getMyFriendIndexDown(boolean refresh, String loginUserId, String friendId, String erpCode,
                                     String pageNum, String itemNum, app.net.http.request.callback.ResultCallback callback) {

        // refresh is a Boolean; loginUserId and friendId are separate keys.
        HashMap<String, Object> params = new HashMap<>();
        params.put("friendId", friendId);
        params.put("erpCode", erpCode);
        params.put("is_refresh", refresh);
        params.put("page_num", pageNum);
        params.put("item_num", itemNum);
        params.put("loginUserId", loginUserId);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "myFriendIndexDown.do", requestParams, callback, null);
    }

    /**
     * 带tag的上传
     *
     * @param balancedUrl   请求的URL
     * @param tag           文件的tag
     * @param mBaseCallback 回调
     */
    public void uploadAddService(String balancedUrl, String tag, HashMap params, DownloadResultCallback mBaseCallback) {
        // Same hand-built signing as uploadFileWithParams, with no erpId field.
        String jsonParams = JsonUtils.toJson(params);
        String key = ApiUtil.getGenerateGUID(jsonParams);
        Map<String, Object> finalParams = new HashMap<>();
        String verifyCode = ApiUtil.getMd5DateString(context);
        finalParams.put(KEY, key);
        finalParams.put(DATA, jsonParams);
        finalParams.put(VERIFY_KEY, getVerifyKey2(context));
        finalParams.put(VERIFY_CODE, verifyCode);
        Logger.d("testTang1", balancedUrl);
        RequestHelper.getInstance()
                .url(balancedUrl)
                .params(finalParams)
                .tag(tag)
                .build().call()
                .enqueue(mBaseCallback);
    }

    /**
     * 我的产品
     * @param refresh
     * @param userId
     * @param pageNum
     * @param itemNum
     * @param callback
     */
    public void getMyProductView(boolean refresh, String userId, String pageNum, String itemNum,
                                 app.net.http.request.callback.ResultCallback callback) {

        // refresh is a Boolean; page values stay strings.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("is_refresh", refresh);
        params.put("page_num", pageNum);
        params.put("item_num", itemNum);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "myProductView.do", requestParams, callback, null);
    }

    public void getOutputRate(BillViewFilter filter, app.net.http.request.callback.ResultCallback callback) {

        // Only the filter, encoded as in getBillList.
        HashMap<String, Object> params = new HashMap<>();
        params.put("billViewFilter", parseJsonObject(GsonHolder.getGson().toJson(filter)));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/outputRate.do", requestParams, callback, null);
    }

    public void createChildAccount(String userId, String userIdentity, String mobilePhone, String userName,
                                   String childAccess, String phoneCode, String erpCode, app.net.http.request.callback.ResultCallback callback) {

        // isAndroid "yes" and flag "feiyouke" are fixed; erpCode is sent as erpUserCode.
        HashMap<String, Object> params = new HashMap<>();
        params.put("isAndroid", "yes");
        params.put("flag", "feiyouke");
        params.put("userId", userId);
        params.put("userIdentity", userIdentity);
        params.put("mobilePhone", mobilePhone);
        params.put("phoneCode", phoneCode);
        params.put("userName", userName);
        params.put("childAccess", childAccess);
        params.put("erpUserCode", erpCode);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        // Logs the unsigned params map, which includes the phone code.
        Logger.d("creatChildAccount--" + params.toString());
        enqueuePost(HOST_NAME + "regUser.do", requestParams, callback, null);
    }

    /**
     * OCR表格识别结果解析
     *
     * @param ocrJsonStr
     * @param modelId
     * @param callback
     */
    public void ocrParse(String ocrJsonStr, int modelId, app.net.http.request.callback.ResultCallback callback) {

        // The OCR text is sent as a plain string inside Data, not parsed into JSON.
        HashMap<String, Object> params = new HashMap<>();
        params.put("ocrJsonStr", ocrJsonStr);
        params.put("modelId", modelId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/ocrParse.do", requestParams, callback, null);
    }

    /**
     * Sizes the buffer from available() and reads it in one call, then encodes with NO_WRAP so the
     * Base64 has no line breaks. On IOException the stack trace is printed.
     */
    private static String readFileBase64(String filePath) {
        byte[] buffer = null;
        try {
            InputStream inputStream = new FileInputStream(filePath);
            int size = inputStream.available();
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return android.util.Base64.encodeToString(buffer, android.util.Base64.NO_WRAP);
    }


    /**
     * @param id          子账户id
     * @param childAccess 权限信息
     * @param callback
     */
    public void updateChildAccess(String id, String childAccess, app.net.http.request.callback.ResultCallback callback) {
        // isAndroid "yes" is fixed; id is sent as childId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("isAndroid", "yes");
        params.put("childId", id);
        params.put("childAccess", childAccess);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "updateChildAccess.do", requestParams, callback, null);
    }

    private Map<String, String> buildConfigParams(HashMap<String, Object> params, String base64) {
        // Produces only the configure and image fields, with no Key or verify fields, because this
        // map goes to the external OCR endpoint.
        String configure = JsonUtils.toJson(params);
        Map<String, String> finalParams = new HashMap<>();
        finalParams.put("configure", configure);
        finalParams.put("image", base64);
        return finalParams;
    }

    /**
     * 门店信息修改
     */
    public void updateShopTsUser(TsUser item, app.net.http.request.callback.ResultCallback callback) {
        // The TsUser goes through Gson and parseJsonObject under tsUser, the same key
        // addPwmsTsUser uses.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tsUser", parseJsonObject(GsonHolder.getGson().toJson(item)));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/updateShopTsUser.do", requestParams, callback, null);
    }

    public void findMsgSimpleList(boolean refresh, int pageNum, int pageSize, String userId, String msgType, app.net.http.request.callback.ResultCallback callback) {

        // refresh is sent as isRefresh and the page number as page, unlike the page_num keys
        // elsewhere.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("msgType", msgType);
        params.put("isRefresh", refresh);
        params.put("page", pageNum);
        params.put("pageSize", pageSize);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "findMsgSimpleList.do", requestParams, callback, null);
    }

    /**
     * 删除淘石图片和视频
     *
     * @param imageId    图片id
     * @param videoId    视频id
     * @param identityId 淘石id
     */
    public void deleteInventoryFiles(int imageId, int videoId, String identityId, app.net.http.request.callback.ResultCallback callback) {

        // Both file ids are ints; identityId stays a string.
        HashMap<String, Object> params = new HashMap<>();
        params.put("imageId", imageId);
        params.put("videoId", videoId);
        params.put("identityId", identityId);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/deleteInventoryFiles.do", requestParams, callback, null);
    }

    public void findLikeAndAttention(boolean refresh, String userId, int page, int pageSize, app.net.http.request.callback.ResultCallback callback) {

        // Same isRefresh and page keys as findMsgSimpleList.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("isRefresh", refresh);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "findLikeAndAttention.do", requestParams, callback, null);
    }

    /**
     * 看石意见反馈
     *
     * @param message     建议
     * @param instruction 描述
     * @param shopId      门店id
     * @param stoneId     淘石id
     * @param callback
     */
    public void submitFeedback(String message, String instruction, int shopId, int stoneId, app.net.http.request.callback.ResultCallback callback) {

        // message goes as reason and instruction as describe; shop and stone ids are ints.
        HashMap<String, Object> params = new HashMap<>();
        params.put("reason", message);
        params.put("describe", instruction);
        params.put("shopId", shopId);
        params.put("stoneId", stoneId);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/feedback.do", requestParams, callback, null);
    }

    /***
     *
     * @param appOutId
     * @param csnName
     * @param csnPhone
     * @param callback
     */
    public void updateCsnMessage(String appOutId, String csnName, String csnPhone, app.net.http.request.callback.ResultCallback callback) {

        // appOutId is sent under the mixed-case key AppOutID.
        HashMap<String, Object> params = new HashMap<>();
        params.put("AppOutID", appOutId);
        params.put("csnName", csnName);
        params.put("csnPhone", csnPhone);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "updateUsrCsnMes.do", requestParams, callback, null);
    }

    public void searchExhibitionStone(int pageNum, int pageSize, String stoneName, String stoneType, app.net.http.request.callback.ResultCallback callback) {
        // Page ints plus name and type strings.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("stoneName", stoneName);
        params.put("stoneType", stoneType);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "app/sc/exhibitionStone/query.do", requestParams, callback, null);
    }

    public void getBlockSlBalance(String nowPage, String pageSize, String blockNo, String mtlName, String turnsNo, String whsName, String storeareaName, String locationName, String id, int lengthType, int length, int widthType, int width, app.net.http.request.callback.ResultCallback callback) {

        // Same key set as getSlOutSum without the date range.
        HashMap<String, Object> params = new HashMap<>();
        params.put("nowpage", nowPage);
        params.put("pagesize", pageSize);
        params.put("blockno", blockNo);
        params.put("turnsno", turnsNo);
        params.put("mtlname", mtlName);
        params.put("whsName", whsName);
        params.put("storeareaName", storeareaName);
        params.put("locationName", locationName);
        params.put("id", id);
        params.put("lengthType", lengthType);
        params.put("length", length);
        params.put("widthType", widthType);
        params.put("width", width);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getBlockSLBalance.do", requestParams, callback, null);
    }

    public void searchStoneByName(int pageNum, int pageSize, String stoneName, String stoneType, String selectedEnterpriseId, app.net.http.request.callback.ResultCallback callback) {
        // Adds selectedEnterpriseId to the searchExhibitionStone fields, on a separate endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("stoneName", stoneName);
        params.put("stoneType", stoneType);
        params.put("selectedEnterpriseId", selectedEnterpriseId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "app/sc/exhibitionStone/queryByStoneName.do", requestParams, callback, null);
    }

    public void getSlInSum(String nowPage, String pageSize, String dateFrom, String dateTo, String blockNo, String mtlName, String turnsNo, String whsName, String storeareaName, String locationName, String id, int lengthType, int length, int widthType, int width, app.net.http.request.callback.ResultCallback callback) {
        // Same key set as getSlOutSum, sent to the in-summary endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("datefrom", dateFrom);
        params.put("dateto", dateTo);
        params.put("nowpage", nowPage);
        params.put("pagesize", pageSize);
        params.put("blockno", blockNo);
        params.put("turnsno", turnsNo);
        params.put("mtlname", mtlName);
        params.put("whsName", whsName);
        params.put("storeareaName", storeareaName);
        params.put("locationName", locationName);
        params.put("id", id);
        params.put("lengthType", lengthType);
        params.put("length", length);
        params.put("widthType", widthType);
        params.put("width", width);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getSLInSum.do", requestParams, callback, null);
    }

    public void getMtlBmBalance(String nowPage, String pageSize, String blockNo, String mtlName, String whsName, String storeareaName, String locationName, String id, int lengthType, int length, int widthType, int width, app.net.http.request.callback.ResultCallback callback) {
        // Same as getBlockSlBalance minus turnsno.
        HashMap<String, Object> params = new HashMap<>();
        params.put("nowpage", nowPage);
        params.put("pagesize", pageSize);
        params.put("blockno", blockNo);
        params.put("mtlname", mtlName);
        params.put("whsName", whsName);
        params.put("storeareaName", storeareaName);
        params.put("locationName", locationName);
        params.put("id", id);
        params.put("lengthType", lengthType);
        params.put("length", length);
        params.put("widthType", widthType);
        params.put("width", width);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getMtlBMBalance.do", requestParams, callback, null);
    }

    public void getBmIn(String nowPage, String pageSize, String dateFrom, String dateTo, String blockNo, String mtlName, String whsName, String storeareaName, String locationName, String id, int lengthType, int length, int widthType, int width, app.net.http.request.callback.ResultCallback callback) {
        // Same key set as getBMOut, on the in endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("datefrom", dateFrom);
        params.put("dateto", dateTo);
        params.put("nowpage", nowPage);
        params.put("pagesize", pageSize);
        params.put("blockno", blockNo);
        params.put("mtlname", mtlName);
        params.put("whsName", whsName);
        params.put("storeareaName", storeareaName);
        params.put("locationName", locationName);
        params.put("id", id);
        params.put("lengthType", lengthType);
        params.put("length", length);
        params.put("widthType", widthType);
        params.put("width", width);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getBMIn.do", requestParams, callback, null);
    }

    public void getBmBalanceByFilter(int pageNum, int pageSize, int id, BillViewFilter filter, String mtlNames, String blockNos, String url, app.net.http.request.callback.ResultCallback callback) {
        // Reads every filter value from filter, which must be non-null, as must getLength() and
        // getWidth() because toString() is called on them. The URL comes from the caller.
        HashMap<String, Object> params = new HashMap<>();
        params.put("nowpage", pageNum);
        params.put("pagesize", pageSize);
        params.put("blockno", filter.getBlockNo());
        params.put("mtlname", filter.getMtlName());
        params.put("whsName", filter.getWhsName());
        params.put("storeareaName", filter.getStorageName());
        params.put("locationName", filter.getLocationName());
        params.put("id", id);
        params.put("lengthType", filter.getLengthType());
        params.put("length", filter.getLength().toString());
        params.put("widthType", filter.getWidthType());
        params.put("width", filter.getWidth().toString());
        params.put("datefrom", filter.getDateFrom());
        params.put("dateto", filter.getDateTo());
        params.put("turnsno", filter.getTurnsNo());
        params.put("blocknos", blockNos);
        params.put("mtlnames", mtlNames);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(url, requestParams, callback, null);
    }

    public void getFeeDetail(int pageNum, int pageSize, String type, String dateFrom, String dateTo, app.net.http.request.callback.ResultCallback callback) {
        // type is sent as businesstype; the page values are ints here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("nowpage", pageNum);
        params.put("pagesize", pageSize);
        params.put("businesstype", type);
        params.put("datefrom", dateFrom);
        params.put("dateto", dateTo);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getFeeDtl.do", requestParams, callback, null);
    }

    public void queryOwnerStone(String userId, String serviceId, String type, String search, app.net.http.request.callback.ResultCallback callback) {
        // The search code comes from the caller instead of a literal, on serviceSearch.do.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("serviceId", serviceId);
        params.put("search", search);
        params.put("type", type);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "serviceSearch.do", requestParams, callback, null);
    }

    public void searchWaiterServiceByUnused(String serviceId, String tag, DownloadResultCallback mBaseCallback) {

        // Search code 1 via RequestHelper with a tag, adding erpId like uploadServiceImgs.
        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceId", serviceId);
        params.put("search", 1);

        String jsonParams = JsonUtils.toJson(params);
        String key = ApiUtil.getGenerateGUID(jsonParams);
        Map<String, Object> finalParams = new HashMap<>();
        String verifyCode = ApiUtil.getMd5DateString(context);
        finalParams.put(KEY, key);
        finalParams.put(DATA, jsonParams);
        finalParams.put(VERIFY_KEY, getVerifyKey2(context));
        finalParams.put(VERIFY_CODE, verifyCode);
        finalParams.put(ERP_ID, ((BelreNixApplication)context).erpId+"");
        RequestHelper.getInstance()
                .url(HOST_NAME + "searchServiceForWaiter.do")
                .params(finalParams)
                .tag(tag)
                .build().call()
                .enqueue(mBaseCallback);
    }

    public void getBmBalanceUnused(int itemNum, int pageNum, int serviceStatus, String serviceType, String userName,
                                   String startDate, String endDate, app.net.http.request.callback.ResultCallback callback) {
        // Search code 5 on findServiceItem.do, not searchServiceForWaiter.do.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("startdate", startDate);
        params.put("enddate", endDate);
        params.put("serviceStatus", serviceStatus);
        params.put("itemNum", itemNum);
        params.put("pageNum", pageNum);
        params.put("serviceType", serviceType);
        params.put("search", 5);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "findServiceItem.do", requestParams, callback, null);
    }

    public void shareService(String shareId, String[] users, String serviceId, String serviceKind, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("shareId", shareId);
        params.put("serviceKing", serviceKind);
        params.put("serviceId", serviceId);
        // The array goes as Arrays.toString text: {"u1","u2"} becomes "[u1, u2]" and a null array
        // becomes "null". serviceKind is sent under the key serviceKing.
        params.put("serviceUsers", Arrays.toString(users));
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "shareService.do", requestParams, callback, null);

    }

    /**
     * @param options        文件的List
     * @param params         请求参数
     * @param mBaseCallback  回调
     */
    public void uploadFeedBack(List<String> options,
                               HashMap params, DownloadResultCallback mBaseCallback) {

        // Attaches the file list to feedBackSubmit.do and adds erpId. submitFeedBack posts to the
        // same endpoint without files.
        String jsonParams = JsonUtils.toJson(params);
        String key = ApiUtil.getGenerateGUID(jsonParams);
        Map<String, Object> finalParams = new HashMap<>();
        String verifyCode = ApiUtil.getMd5DateString(context);
        finalParams.put(KEY, key);
        finalParams.put(DATA, jsonParams);
        finalParams.put(VERIFY_KEY, getVerifyKey2(context));
        finalParams.put(VERIFY_CODE, verifyCode);
        finalParams.put(ERP_ID, ((BelreNixApplication)context).erpId+"");

        RequestHelper.getInstance()
                .url(HOST_NAME + "feedBackSubmit.do")
                .params(finalParams)
                .files(options)
                .build().call()
                .enqueue(mBaseCallback);
    }

    public void submitFeedBack(HashMap params, app.net.http.request.callback.ResultCallback callback) {

        // The caller's raw map is signed as given.
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "feedBackSubmit.do", requestParams, callback, null);
    }

    public void searchStoneCount(String searchText, String widthFilter, String heightFilter,
                                 String lengthFilter, String volumeFilter, String width, String height, String length,
                                 String volume, String searchType, app.net.http.request.callback.ResultCallback callback) {

        // Same filter keys as searchGroupStones without paging, sent to the count endpoint; the
        // params are logged first.
        HashMap<String, Object> params = new HashMap<>();
        params.put("search_text", searchText);
        params.put("width_filter", widthFilter);
        params.put("height_filter", heightFilter);
        params.put("length_filter", lengthFilter);
        params.put("volume_filter", volumeFilter);
        params.put("width", width);
        params.put("height", height);
        params.put("length", length);
        params.put("volume", volume);

        params.put("search_type", searchType);
        Logger.d("getSearchStoneTotalCount", params.toString());
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "groupsearchCount.do", requestParams, callback, null);
    }

    public void getInventoryListFiltered(int pageNum, int pageSize, int status, String erpCode, String userId, app.net.http.request.callback.ResultCallback callback) {
        // pageNum is sent as nowPage, and the call posts to getProjectCaseList.do.
        HashMap<String, Object> params = new HashMap<>();
        params.put("nowPage", pageNum);
        params.put("pageSize", pageSize);
        params.put("status", status);
        params.put("erpCode", erpCode);
        params.put("userId", userId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "getProjectCaseList.do", requestParams, callback, null);
    }

    public void addProjectCaseDemo(String title, app.net.http.request.callback.ResultCallback callback) {
        // Only a title.
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", title);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "addProjectCaseDemo.do", requestParams, callback, null);
    }

    public void changeProjectCaseStatus(String id, int status, app.net.http.request.callback.ResultCallback callback) {
        // status is an int next to caseId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("caseId", id);
        params.put("status", status);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "changeProjectCaseStatus.do", requestParams, callback, null);
    }

    public void getFriendsExcept(int size, String excludeList, String url, app.net.http.request.callback.ResultCallback callback) {
        // The URL comes from the caller; excludeList is passed through as text.
        HashMap<String, Object> params = new HashMap<>();
        params.put("size", size);
        params.put("excludeList", excludeList);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(url, requestParams, callback, null);
    }

    public void friendOperationComment(String type, int commentId, int friendId, app.net.http.request.callback.ResultCallback callback) {
        // Same endpoint as friendOperation, with int ids and a commentId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("friendId", friendId);
        params.put("type", type);
        params.put("commentId", commentId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "friendOperation.do", requestParams, callback, null);
    }

    public void addContacts(String contactsType, String userId, String contactsName, String contactsPhone, String contactsAddress,
                            int isDefault, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("contactsType", contactsType);
        params.put("userId", userId);
        params.put("is_default", isDefault);
        // contactsType "person" sends name and phone; any other value sends only the address.
        // contactsType must be non-null for equals.
        if (contactsType.equals("person")) {
            params.put("contactsName", contactsName);
            params.put("contactsPhone", contactsPhone);
        } else {
            params.put("contactsAddress", contactsAddress);
        }
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "addContacts.do", requestParams, callback, null);
    }

    public void editContacts(String contactsType, String userId, String type, int id, String contactsPhone, String contactsName, String contactsAddress, int isDefault, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("contactsType", contactsType);
        params.put("userId", userId);
        params.put("type", type);
        params.put("contactsId", id);
        // Only type "edit" carries the contact fields; other types send just the ids. type must be
        // non-null.
        if (type.equals("edit")) {
            params.put("contactsPhone", contactsPhone);
            params.put("contactsName", contactsName);
            params.put("contactsAddress", contactsAddress);
            params.put("is_default", isDefault);
        }
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "contactsAct.do", requestParams, callback, null);
    }

    public void updatePwmsApply(String companyName, String contactPhone, String signingMode, int pwmsUserId, boolean cancel, app.net.http.request.callback.ResultCallback callback) {

        // The apply keys from applyPersonalWms plus pwmsUserId and a Boolean cancel.
        HashMap<String, Object> params = new HashMap<>();
        params.put("companyName", companyName);
        params.put("contactPhone", contactPhone);
        params.put("signingMode", signingMode);
        params.put("pwmsUserId", pwmsUserId);
        params.put("cancel", cancel);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/updateApply.do", requestParams, callback, null);
    }

    public void addOrUpdateRole(int roleId, String roleName, String accessTree, boolean isAdd, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        // accessTree text is parsed into a JSONObject, null if it is not valid JSON.
        params.put("accessTree", parseJsonObject(accessTree));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        // isAdd picks addRole.do or updateRole.do; both receive the same fields.
        enqueuePost(isAdd ? HOST_NAME + "pwms/addRole.do" : HOST_NAME + "pwms/updateRole.do",
                requestParams, callback, null);
    }

    public void deleteRole(int roleId, app.net.http.request.callback.ResultCallback callback) {
        // The role id is an int.
        HashMap<String, Object> params = new HashMap<>();
        params.put("roleId", roleId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/deleteRole.do", requestParams, callback, null);
    }

    public void addPwmsUser(String userName, String userPhone, int roleId, String password, app.net.http.request.callback.ResultCallback callback) {

        // The password travels inside Data with the other user fields.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("userPhone", userPhone);
        params.put("roleId", roleId);
        params.put("password", password);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/addPwmsUser.do", requestParams, callback, null);
    }

    public void loadDic(int pageNum, int itemNum, int erpId, String dicType, app.net.http.request.callback.ResultCallback callback) {
        // dicType is sent under dicKey.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("itemNum", itemNum);
        params.put("dicKey", dicType);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/dicLoad.do", requestParams, callback, null);
    }

    public void addDic(String name, String dicType, String whsType, int typeId, int colorId, app.net.http.request.callback.ResultCallback callback) {

        // Same dicKey naming as loadDic.
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("whsType", whsType);
        params.put("typeId", typeId);
        params.put("colorId", colorId);
        params.put("dicKey", dicType);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/dicAdd.do", requestParams, callback, null);
    }

    public void updateDicWithColor(String name, int id, String actKey, int typeId,
                                   int colorId, String dicType, app.net.http.request.callback.ResultCallback callback) {

        // updateDicWithColor and updateDicWithWhs share dicUpdate.do; this one sends typeId and
        // colorId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("actKey", actKey);
        params.put("id", id);
        params.put("typeId", typeId);
        params.put("colorId", colorId);
        params.put("dicKey", dicType);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/dicUpdate.do", requestParams, callback, null);
    }

    public void updateDicWithWhs(String name, int id, String actKey, String whsType,
                                 String dicType, app.net.http.request.callback.ResultCallback callback) {

        // Sends whsType instead of the colour and type ids.
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("actKey", actKey);
        params.put("id", id);
        params.put("whsType", whsType);
        params.put("dicKey", dicType);

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/dicUpdate.do", requestParams, callback, null);
    }

    public void saveBill(String billType, BillHead billHead, List<BillDtlItem> mdList,
                         List<BillDtlItem> nmdList, app.net.http.request.callback.ResultCallback resultCallback) {


        // Same shape as updateBill, posted to saveBill.do.
        HashMap<String, Object> params = new HashMap<>();
        params.put("billType", billType);
        params.put("billHead", parseJsonObject(GsonHolder.getGson().toJson(billHead)));
        params.put("billDtl", parseJsonArray(GsonHolder.getGson().toJson(mdList)));
        params.put("billDtl2", parseJsonArray(GsonHolder.getGson().toJson(nmdList)));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/saveBill.do", requestParams, resultCallback, null);
    }

    public void saveSlBill(String billType, SLBillHead billHead,
                           List<SLBillDtlItem> mdList, List<SLBillDtlItem> nmdList, app.net.http.request.callback.ResultCallback resultCallback) {

        // SL types with the saveBill.do shape.
        HashMap<String, Object> params = new HashMap<>();
        params.put("billType", billType);
        params.put("billHead", parseJsonObject(GsonHolder.getGson().toJson(billHead)));
        params.put("billDtl", parseJsonArray(GsonHolder.getGson().toJson(mdList)));
        params.put("billDtl2", parseJsonArray(GsonHolder.getGson().toJson(nmdList)));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/saveBill.do", requestParams, resultCallback, null);
    }

    public void getBlFlowAccount(String type, BillViewFilter filter, app.net.http.request.callback.ResultCallback callback) {
        // Filter encoding as in getBillList, on blFlowAccount.do.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("billViewFilter", parseJsonObject(GsonHolder.getGson().toJson(filter)));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/blFlowAccount.do", requestParams, callback, null);
    }

    public void getBlStorageDetail(String type, int searchType, BillViewFilter filter, app.net.http.request.callback.ResultCallback callback) {

        // Same shape as getSlStorageDetail, on the bl endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("searchType", searchType);
        params.put("billViewFilter", parseJsonObject(GsonHolder.getGson().toJson(filter)));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/blStorageDetail.do", requestParams, callback, null);
    }

    /**
     * @param balancedUrl   请求的URL
     * @param tag           文件的tag
     * @param params        请求参数
     * @param mBaseCallback 回调
     */
    public void uploadFileWithParams(String balancedUrl, String tag, HashMap params, DownloadResultCallback mBaseCallback) {
        // Signs the caller's map by hand; no erpId field is added.
        String jsonParams = JsonUtils.toJson(params);
        String key = ApiUtil.getGenerateGUID(jsonParams);

        Map<String, Object> finalParams = new HashMap<>();
        String verifyCode = ApiUtil.getMd5DateString(context);
        finalParams.put(KEY, key);
        finalParams.put(DATA, jsonParams);
        finalParams.put(VERIFY_KEY, getVerifyKey2(context));
        finalParams.put(VERIFY_CODE, verifyCode);
        Logger.d("testTang1", balancedUrl);
        RequestHelper.getInstance()
                .url(balancedUrl)
                .params(finalParams)
                .tag(tag)
                .build().call()
                .enqueue(mBaseCallback);

    }

    public void deleteModel(TableModel model, app.net.http.request.callback.ResultCallback callback) {
        // Same tableModel encoding as updateModel, on the delete endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tableModel", parseJsonObject(GsonHolder.getGson().toJson(model)));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/deleteModel.do", requestParams, callback, null);
    }

    public void addUserShare(PwmsUserShare pwmsUserShare, app.net.http.request.callback.ResultCallback callback) {
        // pwmsUserShare must be non-null; its four getters fill the keys.
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", pwmsUserShare.getTitle());
        params.put("describe", pwmsUserShare.getDescribe());
        params.put("content", pwmsUserShare.getContent());
        params.put("shareType", pwmsUserShare.getShareType());

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/addPwmsUsrShare.do", requestParams, callback, null);
    }

    public void getProcessBlockList(BillViewFilter filter, app.net.http.request.callback.ResultCallback callback) {

        // Only the filter.
        HashMap<String, Object> params = new HashMap<>();
        params.put("billViewFilter", parseJsonObject(GsonHolder.getGson().toJson(filter)));
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/getProcessBlockList.do", requestParams, callback, null);
    }

    public void getProcessDetail(int billDtlId, boolean processList, boolean processFeeList, boolean processPicList, app.net.http.request.callback.ResultCallback callback) {
        // Three Booleans sent as they are, next to the int billdtlid.
        HashMap<String, Object> params = new HashMap<>();
        params.put("billdtlid", billDtlId);
        params.put("processList", processList);
        params.put("processFeeList", processFeeList);
        params.put("processPicList", processPicList);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/getProcessDetail.do", requestParams, callback, null);
    }

    public void addProcessDetail(String type, Processes processes, ProcessFee processFee, ProcessPic pic, app.net.http.request.callback.ResultCallback callback) {
        // The same three-way choice as updateProcessDetail picks the object; no id field is sent
        // here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("processDetail", parseJsonObject(GsonHolder.getGson().toJson(type.equals("process") ? (Object) processes : (
                type.equals("processFee") ? (Object) processFee : (Object) pic))));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/addProcessDetail.do", requestParams, callback, null);
    }

    public void getPublicStock(String type, int status, String stockType, BillViewFilter filter,
                               List<SpotShowArr> exceptArr, List<SpotShowArr> selectedArr, app.net.http.request.callback.ResultCallback callback) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("status", status);
        params.put("billViewFilter", parseJsonObject(GsonHolder.getGson().toJson(filter)));
        params.put("stockType", stockType);
        params.put("exceptArr", parseJsonArray(GsonHolder.getGson().toJson(exceptArr)));
        params.put("selectedArr", parseJsonArray(GsonHolder.getGson().toJson(selectedArr)));

        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/publicStock.do", requestParams, callback, null);
    }

    public void loadPicture(PwmsMtlImgs pwmsMtlImgs, app.net.http.request.callback.ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pwmsMtlImgs", parseJsonObject(GsonHolder.getGson().toJson(pwmsMtlImgs)));
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "pwms/loadPicture.do", requestParams, callback, null);
    }

    /**
     * 上传库存图片
     */
    public void uploadStockPictureUnused(String tag, HashMap params, DownloadResultCallback mBaseCallback) {

        // Signs by hand without erpId and tags the request.
        String jsonParams = JsonUtils.toJson(params);
        String key = ApiUtil.getGenerateGUID(jsonParams);
        Map<String, Object> finalParams = new HashMap<>();
        String verifyCode = ApiUtil.getMd5DateString(context);
        finalParams.put(KEY, key);
        finalParams.put(DATA, jsonParams);
        finalParams.put(VERIFY_KEY, getVerifyKey2(context));
        finalParams.put(VERIFY_CODE, verifyCode);

        RequestHelper.getInstance()
                .url(HOST_NAME + "pwms/stockPicture.do")
                .params(finalParams)
                .tag(tag)
                .build().call()
                .enqueue(mBaseCallback);
    }

    private String buildOcrParams(String filepath) {

        JSONObject configure = new JSONObject();
        try {
            configure.put("format", "json");
            configure.put("finance", false);
            configure.put("dir_assure", false);
            String configureStr = configure.toString();
            JSONObject postObj = new JSONObject();
            String base64 = readFileBase64(filepath);
            postObj.put("image", base64);
            if (configureStr.length() > 0) {
                postObj.put("configure", configureStr);
            }
            return postObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addPwmsTsUser(TsUser applyTsUser, app.net.http.request.callback.ResultCallback callback) {
        // Same tsUser encoding as updateShopTsUser.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tsUser", parseJsonObject(GsonHolder.getGson().toJson(applyTsUser)));
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/applyShopTsUser.do", requestParams, callback, null);
    }

    public void getInventoryList(String stockType, String stoneName, int status, int pageNum, int pageSize, app.net.http.request.callback.ResultCallback callback) {
        // Page ints plus stockType, stoneName and status.
        HashMap<String, Object> params = new HashMap<>();
        params.put("stockType", stockType);
        params.put("stoneName", stoneName);
        params.put("status", status);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/getInventoryList.do", requestParams, callback, null);
    }

    public void updateInventory(TsInventory entity, app.net.http.request.callback.ResultCallback callback) {
        // Numeric fields go through String.valueOf, so a price of 12.5 is sent as "12.5". The
        // detail list is encoded with Gson and parseJsonArray.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", entity.getId());
        params.put("stoneName", entity.getStoneName());
        params.put("identityId", entity.getIdentityId());
        params.put("unit", entity.getUnit());
        params.put("stockType", entity.getStockType());
        params.put("inventory", String.valueOf(entity.getInventory()));
        params.put("weight", String.valueOf(entity.getWeight()));
        params.put("qty", entity.getQty());
        params.put("originalPrice", String.valueOf(entity.getOriginalPrice()));
        params.put("price", String.valueOf(entity.getPrice()));
        params.put("stoneDtlList", parseJsonArray(GsonHolder.getGson().toJson(entity.getStoneDtlList())));
        params.put("status", entity.getStatus());
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/updateInventory.do", requestParams, callback, null);
    }

    public void getInventoryListFilteredUnused(int pageNum, int pageSize,
                                               String stockType, String stoneName, int tsUserId, TsFilter filter, app.net.http.request.callback.ResultCallback callback) {
        // With a null filter only the five base fields are sent. With a filter, every dimension
        // value is converted with String.valueOf and the order fields are added.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("stockType", stockType);
        params.put("stoneName", stoneName);
        params.put("tsUserId", tsUserId);
        if (filter != null) {
            params.put("orderField", filter.getOrderField());
            params.put("orderMode", filter.getOrderMode());
            params.put("length", String.valueOf(filter.getLength()));
            params.put("width", String.valueOf(filter.getWidth()));
            params.put("height", String.valueOf(filter.getHeight()));
            params.put("volume", String.valueOf(filter.getVolume()));
            params.put("area", String.valueOf(filter.getArea()));
            params.put("lengthType", filter.getLengthType());
            params.put("widthType", filter.getWidthType());
            params.put("heightType", filter.getHeightType());
            params.put("volumeType", filter.getVolumeType());
            params.put("areaType", filter.getAreaType());
        }
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/inventoryList.do", requestParams, callback, null);
    }

    /**
     * 收藏操作
     */
    public void collectionOpt(String optType, String type, int collId, int collectionId, app.net.http.request.callback.ResultCallback callback) {
        // Two strings and two int ids.
        HashMap<String, Object> params = new HashMap<>();
        params.put("optType", optType);
        params.put("type", type);
        params.put("collId", collId);
        params.put("collectionId", collectionId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "taoshi/collectionOpt.do", requestParams, callback, null);
    }

    public void queryEnterprise(int pageNum, int pageSize, String nameCn, app.net.http.request.callback.ResultCallback callback) {
        // Page ints plus nameCn.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("nameCn", nameCn);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "app/sc/enterprise/query.do", requestParams, callback, null);
    }

    public void queryCaseList(String enterpriseId, int pageNum, int pageSize, String subject, String caseCategoryId, app.net.http.request.callback.ResultCallback callback) {
        // Ids are strings and page values are ints.
        HashMap<String, Object> params = new HashMap<>();
        params.put("enterpriseId", enterpriseId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("subject", subject);
        params.put("caseCategoryId", caseCategoryId);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "app/sc/case/query.do", requestParams, callback, null);
    }

    public void queryStoneOwner(int pageNum, int pageSize, String stockType, String stoneName, app.net.http.request.callback.ResultCallback callback) {
        // Page ints plus stockType and stoneName, on the owner/stone path.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("stockType", stockType);
        params.put("stoneName", stoneName);
        Map<String, String> finalParams = buildSignedParams(params, null);
        e.g.a.c.e.b_2 requestParams = new e.g.a.c.e.b_2(finalParams);
        enqueuePost(HOST_NAME + "owner/stone/query.do", requestParams, callback, null);
    }

}
