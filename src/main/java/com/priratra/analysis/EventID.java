package com.priratra.analysis;

//事件ID统一收口

public final class EventID {

    //事件
    public final static String APP_EVENT = "app_event";
    //支付前
    public final static String APP_PREPAY = "app_prepay";
    //支付后
    public final static String APP_PAYED = "app_payed";
    //搜索
    public final static String APP_SEARCH = "app_search";
    //错误报错
    public final static String APP_ERR = "app_err";
    //耗时测试收口
    public final static String APP_LOADING = "app_loading";
}
