/*
 * Reads and writes typed values in Android SharedPreferences files through a single eagerly
 * created instance that holds no other state. The generic save and load methods take a file name
 * and a key. Each save opens the file in private mode, puts one value and commits it, and each
 * load returns a fixed default when the key is absent. The remaining methods fix the file and key
 * themselves. Some use a file of their own, while the bill, path-int, user and token helpers
 * delegate to the generic methods on the shared app_custom_path file, which clearCache wipes along
 * with app_office_share_path.
 */
package com.belrenix.www.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class PreferenceUtils {

	/* member */
	private static PreferenceUtils instance = new PreferenceUtils();

	/**
	 * The private constructor leaves getInstance as the only way to reach the instance, which is
	 * created when the class loads.
	 */
	private PreferenceUtils() {
	}

	/*public method*/
	public static PreferenceUtils getInstance() {
		return instance;
	}

	/**
	 * 保存Boolean
	 * 
	 * @param tContext
	 * @param mFileName
	 * @param mKey
	 * @param mValue
	 */
	public void saveBoolean(Context tContext, String mFileName, String mKey,
			boolean mValue) {
		// getSharedPreferences returns the same file for the same name within the app, so a save
		// and a later load meet only when both pass the same file name and key.
		SharedPreferences mSp = tContext.getSharedPreferences(mFileName,
				Context.MODE_PRIVATE);
		Editor tEditor = mSp.edit();
		tEditor.putBoolean(mKey, mValue);
		// commit writes synchronously before returning, so a load right after sees the value; its
		// boolean result is not checked here.
		tEditor.commit();
	}

	/**
	 * 获取Boolean
	 * 
	 * @param tContext
	 * @param mFileName
	 * @param mKey
	 * @return
	 */
	public boolean loadBoolean(Context tContext, String mFileName, String mKey) {
		SharedPreferences mSp = tContext.getSharedPreferences(mFileName,
				Context.MODE_PRIVATE);
		// An absent key gives false, so a stored false cannot be told from a missing one; a key
		// holding another type makes getBoolean throw ClassCastException.
		boolean mResultValue = mSp.getBoolean(mKey, false);
		return mResultValue;
	}

	/**
	 * 获取Boolean
	 * 
	 * @param tContext
	 * @param mFileName
	 * @param mKey
	 * @return
	 */
	public boolean loadBooleanOrDefault(Context tContext, String mFileName,
			String mKey, boolean defaultValue) {
		SharedPreferences mSp = tContext.getSharedPreferences(mFileName,
				Context.MODE_PRIVATE);
		// Same lookup as loadBoolean, but the caller picks the value returned when the key is
		// absent.
		boolean mResultValue = mSp.getBoolean(mKey, defaultValue);
		return mResultValue;
	}

	/**
	 * 保存Long
	 * 
	 * @param tContext
	 * @param mFileName
	 * @param mKey
	 * @param mValue
	 */
	public void saveLong(Context tContext, String mFileName, String mKey,
			long mValue) {
		SharedPreferences mSp = tContext.getSharedPreferences(mFileName,
				Context.MODE_PRIVATE);
		Editor tEditor = mSp.edit();
		tEditor.putLong(mKey, mValue);
		tEditor.commit();
	}

	/**
	 * 获取long
	 * 
	 * @param tContext
	 * @param mFileName
	 * @param mKey
	 * @return
	 */
	public long loadLong(Context tContext, String mFileName, String mKey) {
		SharedPreferences mSp = tContext.getSharedPreferences(mFileName,
				Context.MODE_PRIVATE);
		// Returns 0 for an absent key, the same as a stored 0.
		long mResultValue = mSp.getLong(mKey, 0);
		return mResultValue;
	}

	/**
	 * 保存Int
	 * 
	 * @param tContext
	 * @param mFileName
	 * @param mKey
	 * @param mValue
	 */
	public void saveInt(Context tContext, String mFileName, String mKey,
			int mValue) {
		SharedPreferences mSp = tContext.getSharedPreferences(mFileName,
				Context.MODE_PRIVATE);
		Editor tEditor = mSp.edit();
		tEditor.putInt(mKey, mValue);
		tEditor.commit();
	}

	/**
	 * 获取Int
	 * 
	 * @param tContext
	 * @param mFileName
	 * @param mKey
	 * @return
	 */
	public int loadInt(Context tContext, String mFileName, String mKey) {
		SharedPreferences mSp = tContext.getSharedPreferences(mFileName,
				Context.MODE_PRIVATE);
		// As with loadLong, 0 stands for both a stored 0 and an absent key.
		int mResultValue = mSp.getInt(mKey, 0);
		return mResultValue;
	}

	/**
	 * 保存
	 * 
	 * @param tContext
	 * @param fileName
	 * @param key
	 * @param value
	 */
	public void saveString(Context tContext, String fileName, String key,
			String value) {
		SharedPreferences mSp = tContext.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		Editor tEditor = mSp.edit();
		tEditor.putString(key, value);
		tEditor.commit();
	}

	/**
	 * 获取String
	 * 
	 * @param tContext
	 * @param mFileName
	 * @param mKey
	 * @return
	 */
	public String loadString(Context tContext, String mFileName, String mKey) {
		SharedPreferences mSp = tContext.getSharedPreferences(mFileName,
				Context.MODE_PRIVATE);
		// Returns null when the key is absent, so callers must handle null.
		String mResultValue = mSp.getString(mKey, null);
		return mResultValue;
	}

	/************************************************************************/
	/*
	 * 搜索过的记录
	 */

	public void saveSearchHistory(Context context, String str) {
		// The search history lives in its own file, named like its key, so clearCache leaves it in
		// place.
		SharedPreferences mSp = context.getSharedPreferences("search_history",
				Context.MODE_PRIVATE);
		Editor tEditor = mSp.edit();
		tEditor.putString("search_history", str);
		tEditor.commit();
	}

	public String getSearchHistory(Context context) {
		return context.getSharedPreferences("search_history",
				Context.MODE_PRIVATE).getString("search_history", null);
	}

	/*
	 * 点击已读的记录
	 */

	public void saveInformationReadHistory(Context context, String str) {
		// Here the file and key names differ; getInformationReadHistory must read the same pair to
		// see what this stores.
		SharedPreferences mSp = context.getSharedPreferences(
				"haixi_information_read_history", Context.MODE_PRIVATE);
		Editor tEditor = mSp.edit();
		tEditor.putString("informationReadHistory", str);
		tEditor.commit();
	}

	public String getInformationReadHistory(Context context) {
		return context.getSharedPreferences("haixi_information_read_history",
				Context.MODE_PRIVATE).getString("informationReadHistory", null);
	}

	public void saveSystemUser(Context context, String str) {
		SharedPreferences mSp = context.getSharedPreferences(
				"system_user", Context.MODE_PRIVATE);
		Editor tEditor = mSp.edit();
		tEditor.putString("system_user", str);
		tEditor.commit();
	}

	public String getSystemUser(Context context) {
		return context.getSharedPreferences("system_user",
				Context.MODE_PRIVATE).getString("system_user", null);
	}

	/*
	 * 首页搜索的记录
	 */

	public void saveSearchMainHistory(Context context, String str) {
		SharedPreferences mSp = context.getSharedPreferences(
				"search_main_history", Context.MODE_PRIVATE);
		Editor tEditor = mSp.edit();
		tEditor.putString("search_main_history", str);
		tEditor.commit();
	}

	public String getSearchMainHistory(Context context) {
		return context.getSharedPreferences("search_main_history",
				Context.MODE_PRIVATE).getString("search_main_history", null);
	}

	/*
	 * 搜索的记录
	 */

	public void saveSearchTsHistory(Context context, String str) {
		SharedPreferences mSp = context.getSharedPreferences(
				"search_ts_history", Context.MODE_PRIVATE);
		Editor tEditor = mSp.edit();
		tEditor.putString("search_ts_history", str);
		tEditor.commit();
	}

	public String getSearchTsHistory(Context context) {
		return context.getSharedPreferences("search_ts_history",
				Context.MODE_PRIVATE).getString("search_ts_history", null);
	}

	/**
	 * 保存出库库司机的信息
	 * 
	 */

	public void saveDriverMessage(Context context, String str) {
		// Driver data is kept under the key driverMessage in its own file, so it survives
		// clearCache.
		SharedPreferences mSp = context.getSharedPreferences(
				"haixi_outstore_driver_message", Context.MODE_PRIVATE);
		Editor tEditor = mSp.edit();
		tEditor.putString("driverMessage", str);
		tEditor.commit();
	}

	/**
	 * 获取出库库司机信息
	 * 
	 */

	public String getDriverMessage(Context context) {
		return context.getSharedPreferences("haixi_outstore_driver_message",
				Context.MODE_PRIVATE).getString("driverMessage", null);
	}

	/************************************************************************/
	/*
	 * 保存流水表头
	 */
	/**
	 * 保存流水表头
	 * 
	 * @param tContext
	 * @param bill_head
	 */
	public void saveBillHead(Context tContext, String bill_head) {
		// Stored in app_custom_path, so clearCache erases the bill head along with everything else
		// in that file.
		saveString(tContext, "app_custom_path", "pwms_bill_head", bill_head);
	}

	/**
	 * 获取流水表头
	 * 
	 * @param tContext
	 * @return
	 */
	public String getBillHead(Context tContext) {
		return loadString(tContext, "app_custom_path", "pwms_bill_head");
	}

	/**
	 * 保存流水表体
	 * 
	 * @param tContext
	 * @param bill_dtl
	 */
	public void saveBillDetail(Context tContext, String bill_dtl) {
		saveString(tContext, "app_custom_path", "pwms_bill_dtl", bill_dtl);
	}

	/**
	 * 获取流水表体
	 * 
	 * @param tContext
	 * @return
	 */
	public String getBillDetail(Context tContext) {
		return loadString(tContext, "app_custom_path", "pwms_bill_dtl");
	}

	/**
	 * 保存path中的int 变量
	 * 
	 * @param tContext
	 * @param key
	 * @param value
	 */
	public void savePathInt(Context tContext, String key, int value) {
		// The caller's key shares app_custom_path with the string entries here, so reusing a name
		// such as pwms_bill_head would replace a string with an int.
		saveInt(tContext, "app_custom_path", key, value);
	}

	/**
	 * 获取path中的int 变量
	 * 
	 * @param tContext
	 * @param key
	 * @return
	 */
	public int loadPathInt(Context tContext, String key) {
		return loadInt(tContext, "app_custom_path", key);
	}

	/**
	 * Each file is cleared through its own editor and commit, so the second file is cleared even
	 * if the first commit returns false. Dedicated files such as search_history and max_friend_id
	 * are left untouched.
	 */
	public void clearCache(Context context) {
		SharedPreferences mSp = context.getSharedPreferences(
				"app_office_share_path", Context.MODE_PRIVATE);
		Editor tEditor = mSp.edit();
		tEditor.clear();
		tEditor.commit();

		SharedPreferences mSpCustom =
				context.getSharedPreferences("app_custom_path", Context.MODE_PRIVATE);
		Editor tEditor_ = mSpCustom.edit();
		tEditor_.clear();
		tEditor_.commit();
	}

	/**
	 * 保存最大好友Id
	 * 
	 */

	public void saveMaxFriendId(Context context, String str) {
		// The id is stored as a String in a file of its own; getMaxFriendId returns null until it
		// is first saved.
		SharedPreferences mSp = context.getSharedPreferences("max_friend_id",
				Context.MODE_PRIVATE);
		Editor tEditor = mSp.edit();
		tEditor.putString("max_friend_id", str);
		tEditor.commit();
	}

	public String getMaxFriendId(Context context) {
		return context.getSharedPreferences("max_friend_id",
				Context.MODE_PRIVATE).getString("max_friend_id", null);
	}

	public String getUserCode(Context tContext) {
		// Reads user_code from app_custom_path, so it is null before being saved and after
		// clearCache.
		return loadString(tContext, "app_custom_path", "user_code");
	}

	// Cleared by LogoutHelper.
	public void saveUidToken(Context context, String token) {
		// Like the bill entries, the token lives in app_custom_path, so clearCache removes it too.
		saveString(context, "app_custom_path", "uid_token", token);
	}

	public void saveUserHeader(Context context, String header) {
		saveString(context, "app_custom_path", "user_header", header);
	}

}
