/*
 * Contract for obtaining the device's OAID: a library version query, library loading, and generic
 * plus vendor-specific lookups that deliver the ID through IExecListener.
 */
package com.priratra.globallibs.base;

import com.priratra.globallibs.listener.IExecListener;

public interface IOAID {
    // 取得OAID库版本
    String getVer();

    // 动态加载OAID库
    void loadLibs();

    // 获取OAID
    void getOAID(final IExecListener<String> callback);

    // 取huawei的OAID
    void getHWOAID(final IExecListener<String> callback);

    // 取荣耀的OAID
    void getHONOROAID(final IExecListener<String> callback);
}
