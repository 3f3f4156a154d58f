/*
 * Maps a server result code to a Chinese message for display. judge tests the key against a fixed
 * chain of exact, case-sensitive strings and returns the text of the first match. When nothing
 * matches it returns a generic request-failure text, so a non-null key never yields an empty
 * result.
 */
package com.belrenix.www.appstonemarket.model.stoneuser;

public class ErrorCodeUtils {

    /**
     * A null key throws NullPointerException at the first test, because that test calls
     * key.equals. U_CHECK_VERIFYCODE_FAIL and TIME_OUT map to the same retry text, so the message
     * alone cannot tell them apart.
     */
    public static String judge(String key) {
        // This empty initial value is always replaced, since the final else covers every unmatched
        // key.
        String tip = "";
        if (key.equals("SYSTEM_ERROR")) {
            tip = "系统异常,请稍后再试";
        } else if ("ANNLYZE_ERROR".equals(key)) {
            tip = "解析失败";
        } else if (key.equals("U_CHECK_VERIFYCODE_FAIL")) {
            tip = "请求超时,请重试";
        }  else if (key.equals("U_CHECK_MSG_REPETITION")) {
            tip = "重复消息";
        } else if (key.equals("U_CHECK_VERIFY_FAIL")) {
            tip = "用户名或密码错误";
        } else if ("U_INCOMPLETE_DATA".equals(key)) {
            tip = "用户信息不完全";
        } else if ("OK".equals(key)) {
            tip = "操作成功";
        } else if ("U_USER_CODE_REPEAT".equals(key)) {
            tip = "已经存在该用户";
        } else if ("REC_INVALID".equals(key)) {
            tip = "请求失败,数据已过时,请先同步数据";
        } else if ("U_NOT_LOGIN".equals(key)) {
            tip = "登录超时,请重新登录";
        } else if ("HAVE_NO_RIGHT".equals(key)) {
            tip = "权限不足";
        } else if ("REPETITIVE_ATTACH".equals(key)) {
            tip = "该微信号已经绑定其他用户,请先解绑后再绑定";
        }  else if ("U_PHONE_REPEAT".equals(key)) {
            tip = "该手机号已被使用";
        } else if ("INVALID".equals(key)) {
            tip = "非法操作";
        } else if ("O_STATUS_ERROR".equals(key)) {
            tip = "订单状态异常";
        } else if ("NO_DATA".equals(key)) {
            tip = "服务器找不到相关数据";
        } else if ("U_EDIT_ROLES_ERROR".equals(key)) {
            tip = "编辑用户组失败";
        } else if ("OPERATION_PROHIBITED".equals(key)) {
            tip = "禁止操作";
        } else if ("UPLOAD_FAIL".equals(key)) {
            tip = "文件上传失败";
        } else if ("REPETITIVE_OPERATION".equals(key)) {
            tip = "您已经存在同样的信息了，请勿重复操作";
        } else if ("TIME_OUT".equals(key)) {
            tip = "请求超时,请重试";
        } else if ("MAX_MSG_QTY".equals(key)) {
            tip = "验证码获取失败,已超过单日最大短信数";
        }else if ("U_NOT_EXIST".equals(key)){
            tip = "用户不存在";
        }else if ("CHAT_GROUP_NOT_EXIST".equals(key)){
            tip = "讨论组不存在";
        }else if ("U_IDCARD_REPEAT".equals(key)){
            tip = "身份证重复";
        }else if ("DRIVER_NO_PERMISSIONS".equals(key)){
            tip = "司机尚未通过审核或未处于空闲状态";
        } else if ("MERGER_ORDER_EXIST".equals(key)){
            tip = "已存在相同路线的拼单,请勿重复操作";
        }else if ("PLATE_DATA_MISSING".equals(key)){
            tip = "部分大板已经出库，此加工单无法取消";
        }else if ("BLOCK_DATA_MISSING".equals(key)) {
            tip = "保存失败，部分荒料不存在，可能已经出库，请确认后重试";
        } else if ("NETWORK_ERROR".equals(key)) {
            tip = "网络异常，请检查网络设置";
        } else if ("USER_NUMBER_OVER".equals(key)) {
            tip = "贵公司旗下已经存在子账号，不可挂靠其他企业";
        } else if ("U_CHECK_NO_PERMISION".equals(key)) {
            tip = "无该市场权限";
        }else {
            tip = "请求异常";
        }
        return tip;
    }
}
