/*
 * Base model for the user tables. It adds string helpers that turn null, empty or the text "null"
 * into fallbacks, and date helpers that parse the server's /Date(millis)/ form before formatting
 * it.
 */
package com.belrenix.www.appstonemarket.model.stoneuser;

import android.text.format.DateFormat;

import com.activeandroid.Model;

import java.util.Date;

/**
 * Stone Model.
 */
public class StoneModel extends Model {

    public StoneModel() {
    }

    protected static final String NO_INSERT ="未填写";


    /**
     * Returns the hint for null, "" or the text "null"; for example, getWithoutNullStr("",
     * NO_INSERT) gives NO_INSERT.
     */
    protected String getWithoutNullStr(String str, String hint){
        if(str==null || str.equals("null") ||str.equals("")){
            return hint;
        }
        return str;
    }
    /**
     * 时间/这时间不全，抓来的时间都要去头去尾的
     */
    protected String formate(String unformatTime) {

        long time = getServerTime(unformatTime);

        return DateFormat.format("yyyy-MM-dd", new Date(time)).toString();
    }


    protected String formateWithChinese(String unformatTime) {
        long time = getServerTime(unformatTime);
        return DateFormat.format("yyyy年MM月dd日", new Date(time)).toString();
    }


    /**
     * Unlike getWithoutNullStr, an empty string passes through unchanged.
     */
    protected String notNull(String input) {
        if (input == null || input.equals("null")) {
            input = "";
        }

        return input;
    }
    /**
     * 服务器时间是/Date(1404403200000)/的格式
     * 获取币这时候要去头去尾
     */
    public long getServerTime(String inputTime) {

        // For "/Date(1404403200000)/" this cuts the six-character prefix and two-character suffix,
        // leaving "1404403200000". Null, too-short or non-numeric input throws.
        String time = inputTime.substring("/Date(".length(), inputTime.length() - ")/".length());
        return Long.valueOf(time);
    }
    /**
     * 结果以逗号分隔，恰好两段时取第二段，否则原样返回
     */
    public String spiltResult(String result){
        if(result==null){
            return "";
        }
        // "a,b" gives "b", while "a,b,c" is returned unchanged. Trailing empty parts are dropped
        // by split, so "a," is also returned unchanged.
        String[] strs = result.split(",");
        return strs.length==2?strs[1]:result;
    }

}
