package com.belrenix.www.appstonemarket.model.stoneuser;

import com.belrenix.www.appstonemarket.util.DesCipher;

import e.a.h.a_2;
import e.a.h.b_2;
import e.a.i.d_2;

import java.util.List;

/**
 * 管理登录的所有用户，用于切换登陆的帐户
 */
@b_2(name = "StoneHistoryUserTable")
public class StoneHistoryUserTable extends StoneModel {
    // 登录用户名
    @a_2
    String userCode;
    // 密码
    @a_2
    String password;
    // 电话
    @a_2
    String phoneNum;
    // 最后一次登录时间
    @a_2
    long longinDate;
    // 此用户登陆的次数
    @a_2
    int loginNumber;
    // 头像
    @a_2
    String headPath;

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }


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


    public void cleanPassword() {
        this.password = encode("");
        save();
    }

    /**
     * 是否是历史登录的，并且存在一个月之前
     */
    public boolean isDescription() {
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
        StoneHistoryUserTable historyUser = new d_2().a(StoneHistoryUserTable.class).a("userCode=?", userCode)
                .c();
        if (historyUser == null) {
            historyUser = new StoneHistoryUserTable();
            historyUser.setUserCode(userCode);
            historyUser.setPassword(encode(password));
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
        List<StoneHistoryUserTable> historyUsers = new d_2().a(StoneHistoryUserTable.class)
                .f("loginNumber desc").b();

        for (int i = 0; i < historyUsers.size(); i++) {

            StoneHistoryUserTable historyUser = (StoneHistoryUserTable) historyUsers.get(i);
            if (historyUser.isDescription()) {
                historyUser.cleanPassword();
                historyUser.setPassword("");
            } else {
                historyUser.setPassword(decode(historyUser.getPassword()));
            }

        }

        return historyUsers;
    }

    public static void donnotSavePassword(String userCode) {
        if (userCode == null) {
            return;
        }

        StoneHistoryUserTable historyUser = new d_2().a(StoneHistoryUserTable.class).a("userCode=?", userCode)
                .c();
        if (historyUser != null) {
            historyUser.cleanPassword();
        }

    }
}
