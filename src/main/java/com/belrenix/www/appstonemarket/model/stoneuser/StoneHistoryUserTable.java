/*
 * Keeps one ActiveAndroid row per user code for accounts that have logged in on this device, so
 * they can be offered when switching accounts. saveHistoryUser inserts or updates that row and
 * stores the password enciphered by DesCipher. getHistoryUsers reads all rows ordered by login
 * count and deciphers passwords in memory only. It also wipes the password of any row whose last
 * login is more than 30 days away. encode and decode share one key string, so they must stay
 * paired.
 */
package com.belrenix.www.appstonemarket.model.stoneuser;

import com.belrenix.www.appstonemarket.util.DesCipher;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * 管理登录的所有用户，用于切换登陆的帐户
 */
@Table(name = "StoneHistoryUserTable")
public class StoneHistoryUserTable extends StoneModel {
    // 登录用户名
    @Column
    String userCode;
    // 密码
    @Column
    String password;
    // 电话
    @Column
    String phoneNum;
    // 最后一次登录时间
    @Column
    long longinDate;
    // 此用户登陆的次数
    @Column
    int loginNumber;
    // 头像
    @Column
    String headPath;

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }


    /**
     * Only saveHistoryUser calls this, on each repeat save of an existing row; nothing is
     * persisted here.
     */
    private void addLoginNumber() {
        loginNumber++;
    }

    public long getLonginDate() {
        return longinDate;
    }

    public void setLonginDate(long loginDate) {
        this.longinDate = loginDate;
    }

    public int getLoginNumber() {
        return loginNumber;
    }

    public void setLoginNumber(int loginNumber) {
        this.loginNumber = loginNumber;
    }

    public String getPassword() {
        return password;
    }


    /**
     * Stores the enciphered empty string rather than null, so a later decode still receives valid
     * hex. The change is written to the database immediately by save().
     */
    public void cleanPassword() {
        this.password = encode("");
        save();
    }

    /**
     * 是否是历史登录的，并且存在一个月之前
     */
    public boolean isDescription() {
        // The limit is 1000*60*60*24*30 = 2,592,000,000 ms, which is 30 days. Because of Math.abs,
        // a login date more than 30 days in the future also counts as expired.
        return Math.abs(System.currentTimeMillis() - longinDate) > 1000L * 60 * 60 * 24 * 30 ;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    private static String encode(String originValue) {
        return DesCipher.encryptHex(originValue, "StoneHistoryUserTable");

    }

    private static String decode(String inHex) {
        return DesCipher.decryptHex(inHex, "StoneHistoryUserTable");
    }

    /**
     * 保存账户信息
     */
    public static void saveHistoryUser(String userCode, String password, String headPath, String phoneNum) {
        // executeSingle yields null when no row exists for this user code, and that selects the
        // insert branch.
        StoneHistoryUserTable historyUser = new Select().from(StoneHistoryUserTable.class).where("userCode=?", userCode)
                .executeSingle();
        if (historyUser == null) {
            historyUser = new StoneHistoryUserTable();
            historyUser.setUserCode(userCode);
            historyUser.setPassword(encode(password));
            // New rows start at a count of 1 and each later login adds one, which drives the
            // descending order in getHistoryUsers.
            historyUser.setLoginNumber(1);
            historyUser.setLonginDate(System.currentTimeMillis());
            historyUser.setHeadPath(headPath);
            historyUser.setPhoneNum(phoneNum);
        } else {
            historyUser.setPassword(encode(password));
            historyUser.addLoginNumber();
            historyUser.setLonginDate(System.currentTimeMillis());
            historyUser.setHeadPath(headPath);
            historyUser.setPhoneNum(phoneNum);

        }

        historyUser.save();
    }

    /**
     * 查询历史登录记录
     */
    public static List<StoneHistoryUserTable> getHistoryUsers() {
        // Accounts used most often come first.
        List<StoneHistoryUserTable> historyUsers = new Select().from(StoneHistoryUserTable.class)
                .orderBy("loginNumber desc").execute();

        for (int i = 0; i < historyUsers.size(); i++) {

            StoneHistoryUserTable historyUser = historyUsers.get(i);
            if (historyUser.isDescription()) {
                // cleanPassword persists the enciphered empty value. The in-memory copy is then
                // set to plain "" so the caller sees no password.
                historyUser.cleanPassword();
                historyUser.setPassword("");
            } else {
                // Only the returned object holds the deciphered text; the database row keeps the
                // hex form unless this object is saved again.
                historyUser.setPassword(decode(historyUser.getPassword()));
            }

        }

        return historyUsers;
    }

    public static void donnotSavePassword(String userCode) {
        if (userCode == null) {
            return;
        }

        // When the user has no history row, executeSingle yields null and nothing changes.
        StoneHistoryUserTable historyUser = new Select().from(StoneHistoryUserTable.class).where("userCode=?", userCode)
                .executeSingle();
        if (historyUser != null) {
            historyUser.cleanPassword();
        }

    }
}
