/*
 * Contract for an analytics backend: early and full initialization, a user ID, crash context, and
 * named events with string arguments.
 */
package com.priratra.globallibs.base;

import java.util.Map;

public interface IAppAnalytics {

    void preInit();

    // 设置UID
    void setUID(int uid);

    // 错误定位
    void setCrashInfo(Map<String, String> info);

    // 事件打点
    void event(String id, Map<String, String> args);

    // 初始化
    void init();
}
