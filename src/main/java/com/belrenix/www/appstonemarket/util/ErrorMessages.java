/*
 * Maps a server error code string to a user-facing Chinese message, and returns the code itself
 * when it matches none of the known codes.
 */
package com.belrenix.www.appstonemarket.util;

/**
 * 响应错误信息对照工具类
 */
public class ErrorMessages {

    /**
     * Tests errCode against each known code in turn with exact, case-sensitive equality and
     * returns at the first match. Every code appears only once, so the order of the branches does
     * not change the result. A null errCode throws NullPointerException at the first check,
     * because that check calls equals on errCode itself; later checks put the literal first.
     */
    public static String toErrorMessage(String errCode){
        // Seeding the result with the input lets unmatched codes pass through unchanged, so "FOO"
        // comes back as "FOO". Because matching is by whole-string equality, "REC_INVALID" reaches
        // its own branch and never the "INVALID" one.
        String err=errCode;
        if(errCode.equals("SYSTEM_ERROR")){
            err="系统异常,请稍后再试";
        }else if("ANNLYZE_ERROR".equals(errCode)){
            err="解析失败";
        }else if(errCode.equals("U_CHECK_VERIFYCODE_FAIL")){
            // This message is the same text that "TIME_OUT" maps to further down, so the two codes
            // cannot be told apart from the returned string alone.
            err="请求超时,请重试";
        }else if(errCode.equals("U_CHECK_MSG_REPETITION")){
            err="重复消息";
        }else if(errCode.equals("U_CHECK_VERIFY_FAIL")){
            err="用户名或密码错误";
        }else if("U_INCOMPLETE_DATA".equals(errCode)){
            err="用户信息不完全";
        }else if("OK".equals(errCode)){
            err="操作成功";
        }else if("U_USER_CODE_REPEAT".equals(errCode)){
            err="已经存在该用户";
        }else if("REC_INVALID".equals(errCode)){
            err="请求失败,数据已过时,请先同步数据";
        }else if("U_NOT_LOGIN".equals(errCode)){
            err="登录超时,请重新登录";
        }else if("HAVE_NO_RIGHT".equals(errCode)){
            err="权限不足";
        }else if("REPETITIVE_ATTACH".equals(errCode)){
            err="该微信号已经绑定其他用户,请先解绑后再绑定";
        }else if("U_PHONE_REPEAT".equals(errCode)){
            err="该手机号已被使用";
        }else if("INVALID".equals(errCode)){
            err="非法操作";
        }else if("O_STATUS_ERROR".equals(errCode)){
            err="订单状态异常";
        }else if("NO_DATA".equals(errCode)){
            err="服务器找不到相关数据";
        }else if("U_EDIT_ROLES_ERROR".equals(errCode)){
            err="编辑用户组失败";
        }else if("OPERATION_PROHIBITED".equals(errCode)){
            err="禁止操作";
        }else if("UPLOAD_FAIL".equals(errCode)){
            err="文件上传失败";
        }else if("REPETITIVE_OPERATION".equals(errCode)){
            err="您已经存在同样的信息了，请勿重复操作";
        }else if("TIME_OUT".equals(errCode)){
            err="请求超时,请重试";
        }else if("MAX_MSG_QTY".equals(errCode)){
            err="验证码获取失败,已超过单日最大短信数";
        }else if("U_NOT_EXIST".equals(errCode)){
            err="用户不存在";
        }else if("CHAT_GROUP_NOT_EXIST".equals(errCode)){
            err="讨论组不存在";
        }else if("U_IDCARD_REPEAT".equals(errCode)){
            err="身份证重复";
        }else if("DRIVER_NO_PERMISSIONS".equals(errCode)){
            err="司机尚未通过审核或未处于空闲状态";
        }else if("MERGER_ORDER_EXIST".equals(errCode)){
            err="已存在相同路线的拼单,请勿重复操作";
        }else if("PLATE_DATA_MISSING".equals(errCode)){
            err="部分大板已经出库，此加工单无法取消";
        }else if("BLOCK_DATA_MISSING".equals(errCode)){
            err="保存失败，部分荒料不存在，可能已经出库，请确认后重试";
        }else if("NETWORK_ERROR".equals(errCode)){
            err="网络异常，请检查网络设置";
        }else if("USER_NUMBER_OVER".equals(errCode)){
            err="贵公司旗下已经存在子账号，不可挂靠其他企业";
        }
        return err;
    }
}
