/*
 * Static helpers for building request strings. One builds a name-based UUID from a user code plus
 * the clock; the other builds an uppercase MD5 digest of a time value with two of its character
 * pairs swapped.
 */
package com.belrenix.www.appstonemarket.model.stoneuser;

import android.annotation.SuppressLint;
import android.content.Context;

import com.belrenix.www.utils.PasswordUtils;

import java.util.UUID;

public class ApiUtil {

	private ApiUtil() {}
	
	/**
	 * Swaps the two-character runs at lastRang and firstRang; for example, "ABCDEFGH" with 2 and 6
	 * gives "ABGHEFCD". The runs must not overlap and both must fit inside the string, or
	 * substring throws.
	 */
	private static String getEncodeString(String time ,int lastRang , int firstRang) {
		StringBuffer buffer = new StringBuffer(time);
		String chars = time.substring(lastRang, lastRang + 2);
		buffer.replace(lastRang, lastRang + 2, time.substring(firstRang, firstRang + 2));
		buffer.replace(firstRang, firstRang + 2, chars);
		return buffer.toString();
	}
	
	/**
	 * 根据用户编码和当前时间生成UUID
	 */
	public static final String getGenerateGUID(String userCode){
		// nameUUIDFromBytes yields an MD5-based (version 3) UUID, so the same user code in the
		// same millisecond gives the same value. getBytes uses the platform default charset.
		return java.util.UUID.nameUUIDFromBytes((userCode+System.currentTimeMillis())
				.getBytes()).toString();
	}

	@SuppressLint("DefaultLocale") 
	public static final String getMd5DateString(Context context) {
		String time = StoneDBApi.getInstance().getServerTime(context)+System.currentTimeMillis() + "";
		StringBuffer buffer = new StringBuffer(time);
		// The server time and the clock are added as numbers before becoming a string, and the
		// last four digits are then dropped. For example, a sum of 3400000012345 is hashed as
		// "340000001", so the digest stays the same across each 10000 ms step.
		String md5 = PasswordUtils.md5(new StringBuffer(buffer.substring(0, buffer.length() - 4))
				.toString()).toUpperCase();
		// 开始替换
		return getEncodeString(md5, 2, 6);
	}
}
