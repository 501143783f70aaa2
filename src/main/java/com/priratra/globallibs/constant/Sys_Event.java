/*
 * Integer codes for system events covering login state, privacy consent, account binding,
 * membership, coupons, usage counts and Google purchase outcomes. Codes are grouped by range: 100s
 * for session state, 10000s for account changes, 20000s for purchase results.
 */
package com.priratra.globallibs.constant;

public final class Sys_Event {
    public static final int SYS_INITED = 100;
    public static final int SYS_LOGIN = 101;
    public static final int SYS_LOGOUT = 102;
    public static final int SYS_UINFO_UPDATE = 103;
    public static final int SYS_AUTH_FAIL = 105; //登录失败。未登陆状态
    public static final int SYS_PRIVACY_AGREED = 106; //用户同意隐私协议

    public static final int SYS_WX_BINDED = 10007; //绑定微信成功

    public static final int SYS_MEMBER_UPDATE = 10008; //会员更新

    public static final int SYS_COUPONS_UPDATE = 10009; //优惠券更新

    public static final int SYS_CONSUME_REMAIN_UPDATE = 10010; //次数变更
    /**
     * The Google purchase results form their own 2000x block so they do not clash with the 1000x
     * account codes.
     */
    public static final int SYS_GOOGLE_BUY_SUCCESS = 20001; //谷歌支付成功
    public static final int SYS_GOOGLE_BUY_FAILED = 20002; //谷歌支付失败
    public static final int SYS_GOOGLE_PAY_ERR = 20003; //谷歌支付错误

    public static final int SYS_PROGRESS_RESET = 23003;
}
