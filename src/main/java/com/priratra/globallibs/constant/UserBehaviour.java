/*
 * Integer codes for user actions such as opening, registering, requests, payment steps, popups and
 * document operations. The values are not contiguous and are grouped by meaning, not by order.
 */
package com.priratra.globallibs.constant;

public final class UserBehaviour {
    public static final int OPEN = 1;
    public static final int SWITCH_APP = 101;
    public static final int REGISTER = 4;
    public static final int R_D1 = 5;
    public static final int REQUEST_TASK = 10; //网络请求
    public static final int REQUEST_OFFICE = 11;
    public static final int PRE_PAY = 12;   //预支付
    public static final int PAY_COMPLETE = 13; //支付完成
    public static final int POP_MEMBER = 20;  //弹出会员
    public static final int POP_COMPLEX = 21; //弹出复杂收银台
    public static final int REQUEST_JOB = 24;  //网络作业提交

    //DOC
    public static final int DOC_IMPORT = 102;
    public static final int DOC_CREATE = 103;
    public static final int DOC_WATCHVIDEO = 104;
    public static final int DOC_SAVE = 105;
    public static final int DOC_SHARE = 106;
    public static final int DOC_PRINT = 107;

    /**
     * Shares the value 107 with DOC_PRINT, so a receiver comparing codes cannot tell these two
     * apart.
     */
    public static final int FACE_RESULT = 107;

    public static final int APPLE_ATTR = 200;
}
