/*
 * Singleton front for values kept in Android preferences through PreferenceUtils. These are the
 * server time, verify key, login account and password, user code, ad JSON, and the secondary (erp)
 * login status and time. The account and password are stored as hex strings from DesCipher and
 * decrypted on read with the same key, so each save and read pair must keep one key. Values live
 * in three preference paths, and each getter must name the same path and key as its setter.
 * getCurrentLoginUser reads from the entity database instead.
 */
package com.belrenix.www.appstonemarket.model.stoneuser;

import android.content.Context;

import com.belrenix.www.appstonemarket.json.EntityDao;
import com.belrenix.www.appstonemarket.util.DateUtils;
import com.belrenix.www.appstonemarket.util.DesCipher;
import com.belrenix.www.utils.PreferenceUtils;

import com.orhanobut.logger.Logger;

public class StoneDBApi {
    private static StoneDBApi mInstance;

    private StoneDBApi() {
    }

    /**
     * Created on the first call and reused after that. The instance holds no state, so all data
     * lives in preferences.
     */
    public static StoneDBApi getInstance() {
        if (mInstance == null)
            mInstance = new StoneDBApi();
        return mInstance;
    }

    /**
     * 获取字段参数为：app_server_time 为long型（毫秒）
     * @return 返回保存的时间
     */
    public long getServerTime(Context c){
        // ApiUtil.getMd5DateString reads this value and adds it to the device clock.
        return PreferenceUtils.getInstance().loadLong(c, "app_setting_share_path", "app_server_time");
    }

    /**
     * 保存字段参数为：app_server_time 为long型（毫秒）
     */
    public void setServerTime(Context c,long time){
        PreferenceUtils.getInstance().saveLong(c, "app_setting_share_path", "app_server_time",time);
    }

    /**
     * 保存app的认证key
     */
    public void setVerifyKey(Context c, String verifyKey) {
        // LogoutHelper writes an empty string here on logout.
        PreferenceUtils.getInstance().saveString(c, "app_custom_path", "app_verify_key", verifyKey);
    }
    public String getVerifyKey(Context c) {
        return PreferenceUtils.getInstance().loadString(c, "app_custom_path", "app_verify_key");
    }
    public String readLoginAccount(Context c) {
        return DesCipher.decryptHex(PreferenceUtils.getInstance().loadString(c, "app_account_password_path", "account"), "CIPHER_KEY_PLACEHOLDER");
    }
    
    /**
     * 保存用户名
     */
    public void saveLoginAccount(Context c, String account) {
    	// Stored under the same path and key that readLoginAccount decrypts, so the two must
    	// change together.
    	String encryptAccount = DesCipher.encryptHex(account, "CIPHER_KEY_PLACEHOLDER");
        PreferenceUtils.getInstance().saveString(c, "app_account_password_path", "account",encryptAccount);
    }
    
    /**
     * 保存密码
     */
    public void saveLoginPassword(Context c, String pass) {
    	String encryptPass = DesCipher.encryptHex(pass, "CIPHER_KEY_PLACEHOLDER");
        PreferenceUtils.getInstance().saveString(c, "app_account_password_path", "password",encryptPass);
    }
    
    /**
     * 读取保存的密码
     */
    public String readLoginPassword(Context c) {
        String value = PreferenceUtils.getInstance().loadString(c, "app_account_password_path", "password");
        return DesCipher.decryptHex(value, "CIPHER_KEY_PLACEHOLDER");
    }
    
    /**
     * 保存用户code
     */
	public void saveLoginUserCode(Context c, String userCode) {
	    // Saved as plain text under app_custom_path, unlike the account and password.
	    PreferenceUtils.getInstance().saveString(c, "app_custom_path", "user_code",userCode);
   }

	/**
	 * 读取用户code
	 */
	public String readLoginUserCode(Context c) {
		return PreferenceUtils.getInstance().loadString(c, "app_custom_path", "user_code");
	}
	
	public StoneUser getCurrentLoginUser(Context c){
		// Looks up the code through PreferenceUtils.getUserCode, not readLoginUserCode. A null
		// code becomes "", so the query always gets a non-null argument.
		String userCode = PreferenceUtils.getInstance().getUserCode(c);
		return EntityDao.getInstance().findFirst(StoneUser.class, "userCode=?", userCode==null?"":userCode);
	}
    
    //保存广告
    public void saveAdJson(Context c ,String value){
        PreferenceUtils.getInstance().saveString(c, "app_custom_path", "ad_json_data", value);
    }
    
    //读取广告
    public String readAdJsonData(Context c ){
        return PreferenceUtils.getInstance().loadString(c, "app_custom_path", "ad_json_data");
    }
    
    /** 
     *  获取二次登录的操作是否已经处理过
     */
    public boolean getSecondaryLogonStatus(Context context){
        return PreferenceUtils.getInstance().loadBoolean(context, "app_custom_path", "erp_login_status");
    }
    /**
     * 保存二次登录(erp)操作的状态
     */
    public void setSecondaryLogonStatus(Context context,boolean status){
    	// LogoutHelper resets this to false on logout.
    	PreferenceUtils.getInstance().saveBoolean(context, "app_custom_path", "erp_login_status", status);
    }
    
    public void setSecondaryLogonTime(Context context,String time){
    	String day = "Day time:"+time;
    	// Each save and each read of the erp login time is logged at error level through Logger.
    	Logger.e(day );
    	PreferenceUtils.getInstance().saveString(context, "app_custom_path", "erp_login_time", time);
    }
    
    public String getSecondaryLogonTime(Context context){ 
    	String secondaryLogonTime = PreferenceUtils.getInstance().loadString(context, "app_custom_path", "erp_login_time");
    	String day = "Day secondaryLogonTime:" + secondaryLogonTime;
    	Logger.e(day );
        // A null stored time is replaced with the current time from DateUtils, but that value is
        // not saved. Each call before the first save therefore returns a fresh time.
        return secondaryLogonTime == null ? DateUtils.getNowDateTimeString() : secondaryLogonTime;
    }
}
