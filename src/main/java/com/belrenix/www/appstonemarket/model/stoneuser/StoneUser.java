/*
 * Holds one user account as returned by the server, persisted through ActiveAndroid as the
 * StoneUser table and passed between Android components as a Parcelable. Builder.build maps the
 * server JSON onto the private all-fields constructor and joins the role list into single code and
 * name strings. The role checks read userType and userRoleCode to decide admin, manager and rank
 * between two users. The has… checks treat null, empty and the text "null" alike. writeToParcel
 * and the Parcel constructor must list fields in the same order, and saveIngleUser wipes the table
 * before saving so only this user stays stored.
 */
package com.belrenix.www.appstonemarket.model.stoneuser;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrenix.www.utils.ActivityDialogManager;
import com.belrenix.www.utils.PreferenceUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "StoneUser")
public class StoneUser extends StoneModel implements Parcelable, IUser {

    /**
     * Not a column and not written to the Parcel, so it is lost both when reloaded from the
     * database and after parceling.
     */
    private String header;

    @Column
    public String userOffice;
    @Column
    public String userOfficeName;
    @Column
    public String userCode;
    @Column
    public String userName;
    @Column
    public String userPassword;
    @Column
    public String userType;
    @Column
    public String creatDate;
    @Column
    public String creatUser;
    @Column
    public String lastUpdateDate;
    @Column
    public String lastUpdateUser;
    @Column
    public String status;

    /**
     * 用户头像
     */
    @Column
    public String userImageUrl;
    /**
     * 用户简介
     */
    @Column
    public String description;
    @Column
    public String userPhone;
    @Column
    public String userEmail;
    @Column
    public String userRoleCode;
    @Column
    public String userRoleName;

    @Column
    public String version;

    @Column
    public String wxCode;
    @Column
    public String emUid;

    /**
     * Null, empty or the text "null" all mean no ERP account, as hasERP checks.
     */
    @Column
    public String erpUserCode;

    /* 1 为自动同步 */
    @Column
    public int erpSyncType;
    /* 完整度 */
    @Column
    public int intactRate;
    /* 实名认证状态 */
    @Column
    public String entState;

    @Column
    public String qqOpenId;

    @Column
    public String businessCardUrl;

    /**
     * The upper-case ERP fields are filled from the server JSON keys of the same names in
     * Builder.build.
     */
    @Column
    public String ERPCODE;

    @Column
    public String ERPNAME;

    @Column
    public String ERPTEL;

    @Column
    public String ERPSTATUS;

    @Column
    public String ISERPUSER;

    /**
     * Read with getDouble and parceled with writeDouble, unlike the String fields around it.
     */
    @Column
    public double ERPFEE;

    @Column
    public String ERPPASSWORD;

    /**
     * Only Builder.build calls this, and its arguments must follow this parameter order. For
     * example, the twelfth to eighteenth positions carry image URL, description, phone, email,
     * role code, role name and version.
     */
    private StoneUser(String userOffice, String userOfficeName, String userCode, String userName,
                      String userPassword, String userType, String creatDate, String creatUser, String lastUpdateDate,
                      String lastUpdateUser, String status, String userImageUrl, String description, String userPhone,
                      String userEmail, String userRoleCode, String userRoleName, String version, String wxCode, String emUid,
                      String erpUserCode,
                      int erpSyncType, int intactRate, String enState, String qqOpenId, String bussinessCardUrl,
                      String erpCode, String erpName, String erpTel, String erpState, String isErpUser,
                      double erpFee, String erpPassword) {
        super();
        this.userOffice = userOffice;
        this.userOfficeName = userOfficeName;
        this.userCode = userCode;
        this.userName = userName;
        this.userPassword = userPassword;
        this.userType = userType;
        this.creatDate = creatDate;
        this.creatUser = creatUser;
        this.lastUpdateDate = lastUpdateDate;
        this.lastUpdateUser = lastUpdateUser;
        this.status = status;
        this.userImageUrl = userImageUrl;
        this.description = description;
        this.userPhone = userPhone;
        this.userEmail = userEmail;
        this.userRoleCode = userRoleCode;
        this.userRoleName = userRoleName;
        this.version = version;
        this.wxCode = wxCode;
        this.emUid = emUid;
        this.erpUserCode = erpUserCode;
        this.erpSyncType = erpSyncType;
        this.intactRate = intactRate;
        this.entState = enState;
        this.qqOpenId = qqOpenId;
        this.businessCardUrl = bussinessCardUrl;
        ERPCODE = erpCode;
        this.ERPNAME = erpName;
        this.ERPTEL = erpTel;
        this.ERPSTATUS = erpState;
        ISERPUSER = isErpUser;
        ERPFEE = erpFee;
        ERPPASSWORD = erpPassword;
    }

    public StoneUser() {
    }

    /**
     * Builder leaves userRoleCode as "" when the JSON has no ROLES, so an empty code means no
     * role. The field must not be null here.
     */
    public boolean hasRole() {
        return !(userRoleCode.equals(""));

    }

    /**
     * An admin outranks anyone, even another admin, and a non-admin never outranks an admin. A
     * manager outranks only non-managers, and other users outrank nobody. For example, manager vs
     * plain user gives true, and plain user vs manager gives false.
     */
    public boolean isBiggerThan(StoneUser user) {
        if (isAdmini()) {
            return true;

        } else if (user.isAdmini()) {
            return false;
        } else if (isManager()) {
            return !user.isManager();
        } else {
            return false;
        }

    }

    public String getERPCODE() {
        return ERPCODE;
    }

    public void setERPCODE(String eRPCODE) {
        ERPCODE = eRPCODE;
    }

    public String getERPNAME() {
        return ERPNAME;
    }

    public void setERPNAME(String eRPNAME) {
        this.ERPNAME = eRPNAME;
    }

    public String getERPTEL() {
        return ERPTEL;
    }

    public void setERPTEL(String eRPTEL) {
        this.ERPTEL = eRPTEL;
    }


    public String getERPSTATUS() {
        return ERPSTATUS;
    }

    public void setERPSTATUS(String eRPSTATUS) {
        this.ERPSTATUS = eRPSTATUS;
    }

    public String getISERPUSER() {
        return ISERPUSER;
    }

    public void setISERPUSER(String iSERPUSER) {
        this.ISERPUSER = iSERPUSER;
    }

    public double getERPFEE() {
        return ERPFEE;
    }

    public String getERPPASSWORD() {
        return ERPPASSWORD;
    }

    /**
     * userRoleCode holds all role codes joined together, so contains finds ROSYSTEM001 anywhere in
     * that string. Admins count as managers as well.
     */
    public boolean isManager() {
        return userRoleCode.contains("ROSYSTEM001") || isAdmini();
    }

    /**
     * 版本号加一
     */
    public void increasVersion() {
        // For example, "3" becomes "4". A null or non-integer version throws
        // NumberFormatException, and the new value stays in memory until saved.
        version = String.valueOf(Integer.valueOf(version) + 1);

    }

    /**
     * Only the value 1 means automatic ERP sync; 0, the default of a freshly constructed user,
     * does not.
     */
    public boolean isAutoSyncErp() {
        return erpSyncType == 1;

    }



    /**
     * This matches the exact server string "Verifing", while isAuthorFail and hasAuthor test
     * "AuthFaild" and "Verified". A null state matches none of them.
     */
    public boolean isAuthoring() {
        return entState != null && entState.equals("Verifing");

    }

    public boolean isAuthorFail() {
        return entState != null && entState.equals("AuthFaild");

    }


    /**
     * The server can send the text "null" instead of JSON null, so that text, null and "" all
     * count as no ERP link.
     */
    public boolean hasERP() {
        return erpUserCode!=null &&!erpUserCode.equals("")&&!erpUserCode.equals("null");
    }




    /**
     * Same three-way emptiness check as hasERP, applied to the name, and below to phone, WeChat
     * code and QQ id.
     */
    public boolean hasUserName() {
        return userName != null && !userName.equals("null") && !userName.equals("");

    }
    public boolean hasTelphone() {
        return userPhone != null && !userPhone.equals("null") && !userPhone.equals("");
    }

    /**
     * Uses TextUtils.isEmpty, so unlike hasTelphone, the text "null" counts as a bound phone.
     */
    public boolean hasBindPhone() {
        return !TextUtils.isEmpty(userPhone) && !TextUtils.isEmpty(userPhone);
    }

    public boolean hasBindWeiXin() {
        return wxCode != null && !wxCode.equals("null") && !wxCode.equals("");

    }

    public boolean hasBindQQ() {
        return qqOpenId != null && !qqOpenId.equals("null") && !qqOpenId.equals("");

    }

    public boolean hasAuthor() {
        return entState != null && entState.equals("Verified");

    }

    /**
     * Compares against the user code stored in preferences. It is false without a context or a
     * stored code, and this.userCode must be non-null when a stored code exists.
     */
    public boolean isLoginUser(Context context) {
        if(context == null){
            return  false;
        }

        String userCode = PreferenceUtils.getInstance().getUserCode(context);
        if(userCode==null||userCode.equals("")){
            return false;
        }else{
            return this.userCode.equals(userCode);
        }

    }

    /**
     * userType must be non-null, since isManager and isBiggerThan reach this call first.
     */
    public boolean isAdmini() {
        return userType.equals("ADMIN");
    }

    @Override
    public String toString() {
        return "StoneUser [组织编码=" + userOffice + ", 组织名称=" + userOfficeName + ", 用户编码=" + userCode + ", 用户名称="
                + userName + ", 手机号码=" + userPhone + "]";
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field in one place needs the same change in the other, or every later field is read
     * shifted.
     */
    protected StoneUser(Parcel in) {
        userOffice = in.readString();
        userOfficeName = in.readString();
        userCode = in.readString();
        userName = in.readString();
        userPassword = in.readString();
        userType = in.readString();
        creatDate = in.readString();
        creatUser = in.readString();
        lastUpdateDate = in.readString();
        lastUpdateUser = in.readString();
        status = in.readString();
        userImageUrl = in.readString();
        description = in.readString();
        userPhone = in.readString();
        userEmail = in.readString();
        userRoleCode = in.readString();
        userRoleName = in.readString();
        version = in.readString();
        wxCode = in.readString();
        emUid = in.readString();
        erpUserCode = in.readString();
        erpSyncType = in.readInt();
        intactRate = in.readInt();
        entState = in.readString();
        qqOpenId = in.readString();
        businessCardUrl = in.readString();
        ERPCODE = in.readString();
        ERPNAME = in.readString();
        ERPTEL = in.readString();
        ERPSTATUS = in.readString();
        ISERPUSER = in.readString();
        ERPFEE = in.readDouble();
        ERPPASSWORD = in.readString();
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor
     * above.
     */
    public static final Creator<StoneUser> CREATOR = new Creator<StoneUser>() {
        @Override
        public StoneUser createFromParcel(Parcel in) {
            return new StoneUser(in);
        }

        @Override
        public StoneUser[] newArray(int size) {
            return new StoneUser[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * This order is the layout the Parcel constructor reads back, so both must change together;
     * header is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userOffice);
        dest.writeString(userOfficeName);
        dest.writeString(userCode);
        dest.writeString(userName);
        dest.writeString(userPassword);
        dest.writeString(userType);
        dest.writeString(creatDate);
        dest.writeString(creatUser);
        dest.writeString(lastUpdateDate);
        dest.writeString(lastUpdateUser);
        dest.writeString(status);
        dest.writeString(userImageUrl);
        dest.writeString(description);
        dest.writeString(userPhone);
        dest.writeString(userEmail);
        dest.writeString(userRoleCode);
        dest.writeString(userRoleName);
        dest.writeString(version);
        dest.writeString(wxCode);
        dest.writeString(emUid);
        dest.writeString(erpUserCode);
        dest.writeInt(erpSyncType);
        dest.writeInt(intactRate);
        dest.writeString(entState);
        dest.writeString(qqOpenId);
        dest.writeString(businessCardUrl);
        dest.writeString(ERPCODE);
        dest.writeString(ERPNAME);
        dest.writeString(ERPTEL);
        dest.writeString(ERPSTATUS);
        dest.writeString(ISERPUSER);
        dest.writeDouble(ERPFEE);
        dest.writeString(ERPPASSWORD);
    }


    public String getUserOffice() {
        return userOffice;
    }

    public void setUserOffice(String userOffice) {
        this.userOffice = userOffice;
    }

    public String getUserOfficeName() {
        return userOfficeName;
    }

    public void setUserOfficeName(String userOfficeName) {
        this.userOfficeName = userOfficeName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public void setCreatDate(String creatDate) {
        this.creatDate = creatDate;
    }

    public String getCreatUser() {
        return creatUser;
    }

    public String getEntState() {
        return entState;
    }

    public void setQQOpenId(String openId) {
        this.qqOpenId = openId;
    }

    public void setCreatUser(String creatUser) {
        this.creatUser = creatUser;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public String getLastUpdateUser() {
        return lastUpdateUser;
    }

    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    public String getStatus() {
        return status;
    }

    public int getIntactRate() {
        return intactRate;
    }

    public void setIntactRate(int intactRate) {
        this.intactRate = intactRate;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserRoleCode() {
        return userRoleCode;
    }

    public void setUserRoleCode(String userRoleCode) {
        this.userRoleCode = userRoleCode;
    }

    public String getUserRoleName() {
        return userRoleName;
    }

    /**
     * Returns the same shared CREATOR instance.
     */
    public static Creator<StoneUser> getCreator() {
        return CREATOR;
    }

    public void setUserRoleName(String userRoleName) {
        this.userRoleName = userRoleName;
    }

    /**
     * Sets erpSyncType directly; passing 1 turns on automatic sync as isAutoSyncErp reads it.
     */
    public void setSyncMode(int i) {

        this.erpSyncType = i;

    }

    /**
     * Has only the static build method; the private constructor prevents instances.
     */
    public static class Builder {

        private Builder() {
        }

        /**
         * 由服务器返回的 JSON 构建用户
         *
         * @throws JSONException
         */
        public static StoneUser build(JSONObject result) throws JSONException {

            // Each required getter throws JSONException when its key is missing, so the server
            // object must carry every key read here. getString on a JSON null gives the text
            // "null", which matches the "null" checks in the has… methods.
            String userCode = result.getString("USER_CODE");
            String userName = result.getString("USER_NAME");
            String userType = result.getString("USER_TYPE");
            String userPassword = result.getString("PASSWORD");
            String status = result.getString("STATUS");
            String userImageUrl = result.getString("USER_PORTRAIT");
            String userOffice = result.getString("OFFICE_CODE");
            String userOfficeName = result.getString("OFFICE_NAME");
            String creatUser = result.getString("CREATE_USER");
            String creatTime = result.getString("CREATE_TIME");
            String updateuser = result.getString("UPDATE_USER");
            String updateTime = result.getString("UPDATE_TIME");
            String phonenum = result.getString("MOBILEPHONE");
            String email = result.getString("EMAIL");
            // REMARK becomes description and REC becomes version, per the constructor call below.
            String remart = result.getString("REMARK");
            String rec = result.getString("REC");
            String wxCode = result.getString("WC_UID");
            String emUid = result.getString("EM_UID");
            String erpUserCode = result.getString("ERP_USER_CODE");

            String erpCode = result.getString("ERPCODE");
            String erpName = result.getString("ERPNAME");
            String erpTel = result.getString("ERPTEL");
            String erpStatus = result.getString("ERPSTATUS");
            String isErpUser = result.getString("ISERPUSER");
            double erpFee = result.getDouble("ERPFEE");
            String erpPassWord = result.getString("ERPPASSWORD");

            // SYNC_ERP_MODE becomes erpSyncType, where 1 means automatic sync.
            int syncErpMode = result.getInt("SYNC_ERP_MODE");
            int intactRate = result.getInt("INTACT_RATE");

            String entState = result.getString("ENT_STATE");
            String qqOpenId = result.getString("QQ_OPENID");

            String roleCode = "";
            String roleName = "";
            // isNull is true both for an absent key and for a JSON null. In either case role code
            // and name stay "", which hasRole reads as no role.
            if (!result.isNull("ROLES")) {
                JSONArray roles = result.getJSONArray("ROLES");
                ArrayList<String> roleCodes = new ArrayList<String>();
                ArrayList<String> roleNames = new ArrayList<String>();
                // Codes and names are collected in the same loop, so the two joined strings stay
                // parallel position by position.
                for (int i = 0; i < roles.length(); i++) {
                    JSONObject role = roles.getJSONObject(i);
                    roleCodes.add(role.getString("ROLE_CODE"));
                    roleNames.add(role.getString("ROLE_NAME"));
                }
                roleCode = ActivityDialogManager.getInstance().listToString(roleCodes);
                roleName = ActivityDialogManager.getInstance().listToString(roleNames);

            }

            String bussnessCardUrl = "";
            // Optional key, defaulting to "" when absent or null.
            if (!result.isNull("BUSINESS_CARD_URL")) {
                bussnessCardUrl = result.getString("BUSINESS_CARD_URL");
			}

			// Arguments must match the private constructor parameter for parameter. Most
			// neighbours are Strings, so a swap still compiles.
			StoneUser user = new StoneUser(userOffice, userOfficeName, userCode, userName, userPassword, userType,
					creatTime, creatUser, updateTime, updateuser, status, userImageUrl, remart, phonenum, email,
					roleCode, roleName, rec, wxCode, emUid, erpUserCode, syncErpMode, intactRate, entState, qqOpenId,
					bussnessCardUrl, erpCode, erpName, erpTel, erpStatus, isErpUser, erpFee, erpPassWord);

            return user;
        }
    }

    /**
     * Shows userName unless it is null, empty or the text "null", in which case it falls back to
     * userCode.
     */
    @Override
    public String getNick() {
        if (userName != null && !userName.equals("") && !userName.equals("null")) {
            return userName;
        }
        return userCode;
    }

    /**
     * For IUser, the username is emUid, not userCode.
     */
    @Override
    public String getUsername() {
        return emUid;
    }

    @Override
    public String getHeader() {
        return header;
    }

    @Override
    public void setHeader(String header) {
        this.header = header;
    }

    public String getEmUid() {
        return emUid;
    }

    public void setEmUid(String emUid) {
        this.emUid = emUid;
    }


    public String getErpUserCode() {
        return erpUserCode;
    }

    /**
     * 清空本地所有用户后只保存当前用户
     */
    public void saveIngleUser() {

        // Delete runs first so the table is empty before save writes this row, leaving only this
        // user stored. Saving first would let the delete remove this user as well.
        new com.activeandroid.query.Delete().from(StoneUser.class).execute();
        save();

    }


}
