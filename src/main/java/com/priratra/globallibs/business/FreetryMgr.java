/*
 * Free trial uses are counted per function name. Counters live in AppStorage under the prefix plus
 * the name, and limits sit in an in-memory map that defaults to 3. VIP users pass the check and
 * are not counted, and UNLIMITED_FUNC is always allowed and never counted. remainFreeCounts
 * answers whether a use is allowed, and consumeFreeCount records one.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;

import java.util.HashMap;

/**
 * 免费试用管理类
 * 1.免费次数设置
 * 2.免费次数消耗
 * 3.无限制试用功能
 */
public class FreetryMgr {
    private static FreetryMgr _instance;
    public static FreetryMgr getInstance(){
        if (_instance == null) {
            _instance = new FreetryMgr();
        }
        return _instance;
    }

    final String FREE_PREFIX = "FreetryMgr_count_";
    public static final String UNLIMITED_FUNC = "unlimited_func";
    public static int DEFAULT_MAX_FREE_COUNT = 3;
    /**
     * Limits are held only in memory, so each function falls back to the default until
     * setFreeCounts runs in the current process.
     */
    private HashMap<String, Integer> freeCfg = new HashMap<>();

    public void setFreeCounts(String funcName, int freeCounts){
        freeCfg.put(funcName, freeCounts);

        if(AppUtil.isDebug()){
            // Debug builds log the stored usage count, which the new limit does not reset.
            int cnt = AppStorage.getInt(FREE_PREFIX + funcName);
            AppUtil.d("free_try:"+funcName+" 已试用次数：" + cnt);
        }
    }

    public boolean remainFreeCounts(String funcName){
        if (MainMgr.getInstance().isVIP()) {
            return true;
        }
        if(funcName == null){
            return false;
        }
        
        if(funcName.equals(UNLIMITED_FUNC)){
            return true;
        }
        // For example, with a limit of 3, counts 0, 1 and 2 are allowed and 3 is refused.
        int cnt = AppStorage.getInt(FREE_PREFIX + funcName);
        int maxCnt = DEFAULT_MAX_FREE_COUNT;
        if(freeCfg.containsKey(funcName)) {
            maxCnt = freeCfg.get(funcName);
        }
        return cnt >= maxCnt ? false : true;
    }

    public void consumeFreeCount(String funcName){
        // The null and unlimited checks mirror remainFreeCounts, so these names never create a
        // counter.
        if(funcName == null || funcName.equals(UNLIMITED_FUNC))
            return;
        if(MainMgr.getInstance().isVIP())
            return;
        AppStorage.incr(FREE_PREFIX + funcName);
    }

}
