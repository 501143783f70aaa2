/*
 * Static catalogue of analytics event names, a login result code, store product IDs, integer SKU
 * IDs and the language lists. getLanguageStrList and getLanguageCodeList build parallel lists in
 * the same order, so index i of each describes the same language; the 20 regional Chinese entries
 * are added only outside the Google build. getLanguageModels joins the two lists by index with a
 * usage level read from AppStorage and sorts by that level, highest first. updateLanguageCodeOrder
 * raises a language's level. getSortedLanguageCodeList gives an alternative order taken from a
 * comma-separated "user_order" string.
 */
package com.priratra.audio2txt.data;

import com.priratra.audio2txt.R;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class Constants {
    /**
     * 统计事件名
     */
    public static final String UM_PAY = "pay_attribution";
    public static final String UM_PAY_FAIL = "pay_fail_attribution";
    public static final String UM_PAY_SUCCESS = "pay_complete_attribution";

    public static final String UM_FUNC_USAGE = "func_usage";


    /**
     * 登录相关
     */
    public static final int EMAIL_LOGIN_SUCCESS = 100001;

    public static final int IN_CONVERTS_AUDIO = 100;


    //订阅会员
    public static final String[] SUBS = {
            "yearly_2_premium",
            "monthly_premium"
    };
    /**
     * Four product IDs; the last three share their strings with HOURS_10, HOURS_50 and HOURS_100
     * below, and the first with HOURS_1.
     */
    public static final String[] SKUS = {
            "minutes_60",
            "hours_20",
            "hours_50",
            "hours_100"
    };

    /**
     * Four values, the same count as SKUS, so index 1 here (10) sits at the same position as
     * "hours_20" there.
     */
    public static final Integer[] SKUS_NUM = {
            1,
            10,
            50,
            100
    };

    //新会员及时长sku
    public static final int[] NEW_SKU_IDS = {
            Constants.NEW_SKU_LONG_TIME_VIP,//长期会员
            Constants.NEW_SKU_TWO_YEAR_VIP,//两年会员
            Constants.NEW_SKU_YEAR_VIP,//年度会员
            Constants.NEW_SKU_YEAR_VIP_OPPO,//年度会员 oppo
            Constants.NEW_SKU_MONTH_VIP,//月度会员
            Constants.NEW_SKU_10_HOURS,//10小时额度
            Constants.NEW_SKU_30_HOURS,//30小时额度
            Constants.NEW_SKU_50_HOURS,//50小时额度
    };


    /**
     * Lists the time packs largest first (50, 30, 10), the reverse of their order in NEW_SKU_IDS.
     * Both arrays name constants declared further down, which works because those are compile-time
     * constants inlined by the compiler, not fields still at zero during class initialisation.
     */
    public static final int[] NEW_TIME_SKU_IDS = {
            Constants.NEW_SKU_50_HOURS,
            Constants.NEW_SKU_30_HOURS,
            Constants.NEW_SKU_10_HOURS
    };

    /**
     * google订阅会员
     */
    public static final String GOOGLE_MONTH_VIP = "vip_month";
    public static final String GOOGLE_YEAR_VIP = "vip_year";
    public static final String GOOGLE_THREE_MONTHS_VIP = "vip_3month";
    public static final String GOOGLE_SIX_MONTHS_VIP = "vip_6months";

    /**
     * Passed to GoogleMgr at application start as the subscription ID list.
     */
    public static final String[] GOOGLE_SUB_IDS = {
            GOOGLE_MONTH_VIP,
            GOOGLE_YEAR_VIP,
            GOOGLE_THREE_MONTHS_VIP,
            GOOGLE_SIX_MONTHS_VIP
    };

    /**
     * Shares its string with HOURS_10 and SKUS[1].
     */
    public static final String GOOGLE_SKU_10_HOURS = "hours_20";
    public static final String GOOGLE_SKU_30_HOURS = "hours_30";
    public static final String GOOGLE_SKU_50_HOURS = "hours_50";
    /**
     * Ordered largest pack first; passed to GoogleMgr at application start as the time SKU list.
     */
    public static final String[] GOOGLE_TIME_SKU_IDS = {
            GOOGLE_SKU_50_HOURS,
            GOOGLE_SKU_30_HOURS,
            GOOGLE_SKU_10_HOURS
    };

    /**
     * These four strings equal the four SKUS entries in the same order.
     */
    public static final String HOURS_1 = "minutes_60";
    public static final String HOURS_10 = "hours_20";
    public static final String HOURS_50 = "hours_50";
    public static final String HOURS_100 = "hours_100";
    /**
     * 粤语
     */
    public static final String LANGUAGE_YUE = "YUEYU2";
    /**
     * 繁体中文
     */
    public static final String LANGUAGE_TW = "TW";
    /**
     * sku 试用
     */
    public final static int SKU_FREE = 111;
    /**
     * sku 返现
     */
    public final static int SKU_RETURN = 186;
    /**
     * sku5h
     */
    public final static int SKU_5_HOURS = 200;
    /**
     * sku10h
     */
    public final static int SKU_10_HOURS = 165;
    /**
     * sku20h
     */
    public final static int SKU_20_HOURS = 166;
    /**
     * sku30h
     */
    public final static int SKU_30_HOURS = 167;
    /**
     * 会员--包月
     */
    public final static int SKU_MONTH_VIP = 199;
    /**
     * 会员--年度
     */
    public final static int SKU_YEAR_VIP = 198;
    /**
     * 永久会员
     */
    public final static int SKU_FOREVER_VIP = 197;
    /**
     * sku实时转写
     */
    public final static int SKU_REAL_TIME = 241;
    /**
     * sku实时转写--google
     */
    public final static int SKU_REAL_TIME_GOOGLE = 268;
    /**
     * 实时转写默认免费字段
     **/
    public final static String REAL_TIME_FREE = "real_time_free";
    /**
     * OPPO年度会员
     **/
    public final static int NEW_SKU_YEAR_VIP_OPPO = 278;
    /**
     * 新两年会员
     */
    public final static int NEW_SKU_TWO_YEAR_VIP = 279;
    /**
     * 新长期会员
     */
    public final static int NEW_SKU_LONG_TIME_VIP = 277;
    /**
     * 新月度会员
     */
    public final static int NEW_SKU_MONTH_VIP = 280;
    /**
     * 新年度会员
     */
    public final static int NEW_SKU_YEAR_VIP = 281;
    /**
     * 季度会员
     */
    public final static String QUARTER_VIP = "quarterly_premium";
    /**
     * 年度会员
     */
    public final static String YEAR_VIP = "yearly_2_premium";
    /**
     * 月度会员
     */
    public final static String MONTH_VIP = "monthly_premium";
    /**
     * 10小时额度
     */
    public final static int NEW_SKU_10_HOURS = 245;
    /**
     * 30小时额度
     */
    public final static int NEW_SKU_30_HOURS = 246;
    /**
     * 50小时额度
     */
    public final static int NEW_SKU_50_HOURS = 247;

    public final static String FREE_TEXT = "freeText";
    /**
     * The three membership IDs, also the last three entries of SKU_ID, in the same order.
     */
    public final static int[] skuIds = new int[]{
            Constants.SKU_FOREVER_VIP,
            Constants.SKU_YEAR_VIP,
            Constants.SKU_MONTH_VIP
    };

    /**
     * Time packs in ascending hours first, then the three membership tiers.
     */
    public static final int[] SKU_ID = {
            SKU_5_HOURS,
            SKU_10_HOURS,
            SKU_20_HOURS,
            SKU_30_HOURS,
            SKU_FOREVER_VIP,
            SKU_YEAR_VIP,
            SKU_MONTH_VIP
    };

    /**
     * Ends with an open query parameter, so callers append its value directly to the string.
     */
    public static final String bgmLibUrl = "https://bgm.vendor.example/voice/BgCfg?l=";

    /**
     * Returns string resource IDs that must stay in step with getLanguageCodeList, because
     * getLanguageModels pairs the two by index; adding a language to one list but not the other
     * shifts every label after it. The result holds 71 entries outside the Google build and 51 in
     * it.
     */
    public static List<Integer> getLanguageStrList() {
        List<Integer> languageStrList = new ArrayList<>();
        // Regional entries are added only outside the Google build and go first, so there they
        // lead the list; in the Google build the list starts at English.
        if (!AppUtil.isGoogle()) {
            languageStrList.add(R.string.yueyu_simp);
            languageStrList.add(R.string.yueyu_trad);
            languageStrList.add(R.string.sichuan);
            languageStrList.add(R.string.hubei);
            languageStrList.add(R.string.shanghai);
            languageStrList.add(R.string.hunan);
            languageStrList.add(R.string.henan);
            languageStrList.add(R.string.zhejiang);
            languageStrList.add(R.string.dongbei);
            languageStrList.add(R.string.shandong);
            languageStrList.add(R.string.tianjin);
            languageStrList.add(R.string.shaixi);
            languageStrList.add(R.string.shanxi);
            languageStrList.add(R.string.guizhou);
            languageStrList.add(R.string.weiwuer);
            languageStrList.add(R.string.suzhou);
            languageStrList.add(R.string.minan);
            languageStrList.add(R.string.jiangxi);
            languageStrList.add(R.string.ningxia);
            languageStrList.add(R.string.guangxi);
        }

        // These 51 entries come from the shared language library and appear in every build, in the
        // same order as the codes from "EN" onward.
        languageStrList.add(com.priratra.langlibs.R.string.lb_english);
        languageStrList.add(com.priratra.langlibs.R.string.lb_chinese_tw);
        languageStrList.add(com.priratra.langlibs.R.string.lb_japanese);
        languageStrList.add(com.priratra.langlibs.R.string.lb_portuguese);
        languageStrList.add(com.priratra.langlibs.R.string.lb_spanish);
        languageStrList.add(com.priratra.langlibs.R.string.lb_arabic);
        languageStrList.add(com.priratra.langlibs.R.string.lb_korean);
        languageStrList.add(com.priratra.langlibs.R.string.lb_ukrainian);
        languageStrList.add(com.priratra.langlibs.R.string.lb_french);
        languageStrList.add(com.priratra.langlibs.R.string.lb_german);
        languageStrList.add(com.priratra.langlibs.R.string.lb_italian);
        languageStrList.add(com.priratra.langlibs.R.string.lb_turkish);
        languageStrList.add(com.priratra.langlibs.R.string.lb_dutch);
        languageStrList.add(com.priratra.langlibs.R.string.lb_greek);
        languageStrList.add(com.priratra.langlibs.R.string.lb_hindi);
        languageStrList.add(com.priratra.langlibs.R.string.lb_indonesian);
        languageStrList.add(com.priratra.langlibs.R.string.lb_nnorwegian);
        languageStrList.add(com.priratra.langlibs.R.string.lb_danish);
        languageStrList.add(com.priratra.langlibs.R.string.lb_swedish);
        languageStrList.add(com.priratra.langlibs.R.string.lb_hungarian);
        languageStrList.add(com.priratra.langlibs.R.string.lb_romanian);
        languageStrList.add(com.priratra.langlibs.R.string.lb_polish);
        languageStrList.add(com.priratra.langlibs.R.string.lb_croatian);
        languageStrList.add(com.priratra.langlibs.R.string.lb_filipino);
        languageStrList.add(com.priratra.langlibs.R.string.lb_malay);
        languageStrList.add(com.priratra.langlibs.R.string.lb_vietnamese);
        languageStrList.add(com.priratra.langlibs.R.string.lb_thai);
        languageStrList.add(com.priratra.langlibs.R.string.lb_persian);
        languageStrList.add(com.priratra.langlibs.R.string.lb_hebrew);
        languageStrList.add(com.priratra.langlibs.R.string.lb_russian);
        languageStrList.add(com.priratra.langlibs.R.string.lb_chinese);
        languageStrList.add(com.priratra.langlibs.R.string.lb_uzbek);
        languageStrList.add(com.priratra.langlibs.R.string.lb_mongolian);
        languageStrList.add(com.priratra.langlibs.R.string.lb_nepali);
        languageStrList.add(com.priratra.langlibs.R.string.lb_urdu);
        languageStrList.add(com.priratra.langlibs.R.string.lb_czech);
        languageStrList.add(com.priratra.langlibs.R.string.lb_malayalam);
        languageStrList.add(com.priratra.langlibs.R.string.lb_kannada);
        languageStrList.add(com.priratra.langlibs.R.string.lb_bulgarian);
        languageStrList.add(com.priratra.langlibs.R.string.lb_punjabi);
        languageStrList.add(com.priratra.langlibs.R.string.lb_telugu);
        languageStrList.add(com.priratra.langlibs.R.string.lb_marathi);
        languageStrList.add(com.priratra.langlibs.R.string.lb_hausa);
        languageStrList.add(com.priratra.langlibs.R.string.lb_catalan);
        languageStrList.add(com.priratra.langlibs.R.string.lb_azerbaijani);
        languageStrList.add(com.priratra.langlibs.R.string.lb_Lao_language);
        languageStrList.add(com.priratra.langlibs.R.string.lb_burmese);
        languageStrList.add(com.priratra.langlibs.R.string.lb_bengali);
        languageStrList.add(com.priratra.langlibs.R.string.lb_javanese);
        languageStrList.add(com.priratra.langlibs.R.string.lb_tamil);
        languageStrList.add(com.priratra.langlibs.R.string.lb_kazakh);
        return languageStrList;
    }

    /**
     * Codes returned here line up one for one with the resource IDs from getLanguageStrList, 20
     * regional codes first outside the Google build, then the same 51 shared codes.
     */
    public static List<String> getLanguageCodeList() {
        List<String> languageCodeList = new ArrayList<>();
        if (!AppUtil.isGoogle()) {
            languageCodeList.add("YUEYU");
            languageCodeList.add("YUEYU2");
            languageCodeList.add("SICHUAN");
            languageCodeList.add("HUBEI");
            languageCodeList.add("SHANGHAI");
            languageCodeList.add("HUNAN");
            languageCodeList.add("HENAN");
            languageCodeList.add("ZHEJIANG");
            languageCodeList.add("DONGBEI");
            languageCodeList.add("SHANDONG");
            languageCodeList.add("TIANJIN");
            languageCodeList.add("SHAANXI");
            languageCodeList.add("SHANXI");
            languageCodeList.add("GUIZHOU");
            languageCodeList.add("WEIUWER");
            languageCodeList.add("SUZHOU");
            languageCodeList.add("MINNAN");
            languageCodeList.add("JIANGXI");
            languageCodeList.add("NINGXIA");
            languageCodeList.add("GUANGXI");
        }
        languageCodeList.add("EN");
        languageCodeList.add("TW");
        languageCodeList.add("JA");
        languageCodeList.add("PT");
        languageCodeList.add("ES");
        languageCodeList.add("AR");
        languageCodeList.add("KO");
        languageCodeList.add("UK");
        languageCodeList.add("FR");
        languageCodeList.add("DE");
        languageCodeList.add("IT");
        languageCodeList.add("TR");
        languageCodeList.add("NL");
        languageCodeList.add("EL");
        languageCodeList.add("HI");
        languageCodeList.add("ID");
        languageCodeList.add("NB");
        languageCodeList.add("DA");
        languageCodeList.add("SV");
        languageCodeList.add("HU");
        languageCodeList.add("RO");
        languageCodeList.add("PL");
        languageCodeList.add("HR");
        languageCodeList.add("TL");
        languageCodeList.add("MS");
        languageCodeList.add("VI");
        languageCodeList.add("TH");
        languageCodeList.add("FA");
        languageCodeList.add("IW");
        languageCodeList.add("RU");
        languageCodeList.add("ZH");
        languageCodeList.add("UZ");
        languageCodeList.add("MN");
        languageCodeList.add("NE");
        languageCodeList.add("UR");
        languageCodeList.add("CS");
        languageCodeList.add("ML");
        languageCodeList.add("KN");
        languageCodeList.add("BG");
        languageCodeList.add("PA");
        languageCodeList.add("TE");
        languageCodeList.add("MR");
        languageCodeList.add("HA");
        languageCodeList.add("CA");
        languageCodeList.add("AZ");
        languageCodeList.add("LO");
        languageCodeList.add("MY");
        languageCodeList.add("BN");
        languageCodeList.add("JV");
        languageCodeList.add("TA");
        languageCodeList.add("KK");
        return languageCodeList;
    }

    /**
     * 使用StartASR2接口的语言code
     */
    public static boolean useStartASR2(String languageCode) {
        // Builds a new list on each call and checks exact, case-sensitive membership among 31
        // codes: the 20 regional ones plus EN, TW, ZH, JA, KO, ES, ID, FR, DE, IT and MS. For
        // example, "FR" gives true, "PT" false, and lowercase "fr" false; null also gives false.
        // The check ignores isGoogle, so regional codes return true in every build.
        List<String> languageCodeList = new ArrayList<>();
        languageCodeList.add("YUEYU");
        languageCodeList.add("YUEYU2");
        languageCodeList.add("SICHUAN");
        languageCodeList.add("HUBEI");
        languageCodeList.add("SHANGHAI");
        languageCodeList.add("HUNAN");
        languageCodeList.add("HENAN");
        languageCodeList.add("ZHEJIANG");
        languageCodeList.add("DONGBEI");
        languageCodeList.add("SHANDONG");
        languageCodeList.add("TIANJIN");
        languageCodeList.add("SHAANXI");
        languageCodeList.add("SHANXI");
        languageCodeList.add("GUIZHOU");
        languageCodeList.add("WEIUWER");
        languageCodeList.add("SUZHOU");
        languageCodeList.add("MINNAN");
        languageCodeList.add("JIANGXI");
        languageCodeList.add("NINGXIA");
        languageCodeList.add("GUANGXI");
        languageCodeList.add("EN");
        languageCodeList.add("TW");
        languageCodeList.add("ZH");
        languageCodeList.add("JA");
        languageCodeList.add("KO");
        languageCodeList.add("ES");
        languageCodeList.add("ID");
        languageCodeList.add("FR");
        languageCodeList.add("DE");
        languageCodeList.add("IT");
        languageCodeList.add("MS");
        return languageCodeList.contains(languageCode);
    }

    /**
     * 是否为中文语种
     */
    public static boolean isChinese(String languageCode) {
        // Same pattern as useStartASR2 with 22 codes: the 20 regional ones plus TW and ZH. The
        // check does not depend on the build, so "TW" and "ZH" return true in the Google build
        // too.
        List<String> languageCodeList = new ArrayList<>();
        languageCodeList.add("YUEYU");
        languageCodeList.add("YUEYU2");
        languageCodeList.add("SICHUAN");
        languageCodeList.add("HUBEI");
        languageCodeList.add("SHANGHAI");
        languageCodeList.add("HUNAN");
        languageCodeList.add("HENAN");
        languageCodeList.add("ZHEJIANG");
        languageCodeList.add("DONGBEI");
        languageCodeList.add("SHANDONG");
        languageCodeList.add("TIANJIN");
        languageCodeList.add("SHAANXI");
        languageCodeList.add("SHANXI");
        languageCodeList.add("GUIZHOU");
        languageCodeList.add("WEIUWER");
        languageCodeList.add("SUZHOU");
        languageCodeList.add("MINNAN");
        languageCodeList.add("JIANGXI");
        languageCodeList.add("NINGXIA");
        languageCodeList.add("GUANGXI");
        languageCodeList.add("TW");
        languageCodeList.add("ZH");
        return languageCodeList.contains(languageCode);
    }

    /**
     * One selectable language: a string resource ID, its code, and the usage level read from
     * AppStorage, where a higher level means it was chosen more recently through
     * updateLanguageCodeOrder.
     */
    public static class LanguageModel {
        public Integer languageStr;
        public String languageCode;
        public int sortLevel;

        public LanguageModel(Integer languageStr, String languageCode, int sortLevel) {
            this.languageStr = languageStr;
            this.languageCode = languageCode;
            this.sortLevel = sortLevel;
        }
    }

    /**
     * Loops over the code list's size and reads the resource list at the same index, so the
     * resource list must be at least as long. Each level is read from AppStorage with the language
     * code itself as the key.
     */
    public static List<LanguageModel> getLanguageModels() {
        List<String> languageCodeList = getLanguageCodeList();
        List<Integer> languageStrList = getLanguageStrList();
        List<LanguageModel> languageModels = new ArrayList<>();
        for (int i = 0; i < languageCodeList.size(); i++) {
            languageModels.add(new LanguageModel(languageStrList.get(i), languageCodeList.get(i), AppStorage.getInt(languageCodeList.get(i))));
        }
        // Collections.sort is stable, so languages with equal levels keep their base order. For
        // example, with levels FR=8 and JA=7 and all others equal, the result starts FR, JA, then
        // the rest in the order of getLanguageCodeList.
        Collections.sort(languageModels, new Comparator<LanguageModel>() {
            @Override
            public int compare(LanguageModel data1, LanguageModel data2) {
                // Comparing data2 against data1 reverses the natural order, giving highest level
                // first.
                return Integer.compare(data2.sortLevel, data1.sortLevel);
            }
        });
        return languageModels;
    }

    /**
     * Keeps the order of the given models; pass it the same sorted list as getSortLanguageCodeList
     * so labels and codes stay aligned.
     */
    public static List<Integer> getSortLanguageStrList(List<LanguageModel> languageModels) {
        List<Integer> languageStrList = new ArrayList<>();
        for (int i = 0; i < languageModels.size(); i++) {
            languageStrList.add(languageModels.get(i).languageStr);
        }
        return languageStrList;
    }

    /**
     * Counterpart of getSortLanguageStrList, extracting codes in the same order.
     */
    public static List<String> getSortLanguageCodeList(List<LanguageModel> languageModels) {
        List<String> languageCodeList = new ArrayList<>();
        for (int i = 0; i < languageModels.size(); i++) {
            languageCodeList.add(languageModels.get(i).languageCode);
        }
        return languageCodeList;
    }

    /**
     * 更新排序等级
     */
    public static void updateLanguageCodeOrder(String languageCode) {
        // A single counter stored under "userOrderLevel" is raised by one and written as the
        // language's level, so the language chosen last always has the highest level. For example,
        // with the counter at 5, choosing "EN" sets EN=6 and the counter to 6; choosing "JA" next
        // sets JA=7; choosing "EN" again sets EN=8.
        int order = AppStorage.getInt("userOrderLevel") + 1;
        AppStorage.putInt(languageCode, order);
        AppStorage.putInt("userOrderLevel", order);
    }

    public static final String UM_me_coupon_click = "me_coupon_click";


    /**
     * Double-brace initialisation builds an anonymous HashMap subclass filled at class load. The
     * map is public, static and mutable, and get returns null for any key not listed, so "default"
     * is the entry to fall back on.
     */
    public static HashMap<String, String> beian = new HashMap<String, String>() {
        {
            put("default", "鄂ICP备17030609号-7A");
            put("huawei", "鄂ICP备17030609号-8A");
            put("xiaomi", "鄂ICP备17030609号-7A");
            put("honor", "鄂ICP备17030609号-8A");
            put("vivo", "鄂ICP备17030609号-8A");
            put("oppo", "鄂ICP备17030609号-8A");
            put("meizu", "鄂ICP备17030609号-8A");
        }
    };

    public static Integer save = 7001;

    /**
     * Without a stored "user_order" string this returns the base code list unchanged. Otherwise
     * the stored string is split on commas and duplicates are dropped, keeping first occurrences.
     * Codes from the current list that are missing are then appended in base order. For example,
     * stored "FR,EN,FR" with codes [EN, TW, JA] gives [FR, EN, TW, JA]. Stored codes that are
     * absent from the current list are kept.
     */
    public static List<String> getSortedLanguageCodeList() {
        String userOrder = AppStorage.getString("user_order");
        List<String> codes = Constants.getLanguageCodeList();
        if (userOrder != null) {
            List<String> userOrderList = new ArrayList<>(new LinkedHashSet<>(Arrays.asList(userOrder.split(","))));
            for (String code : codes) {
                if (!userOrderList.contains(code)) {
                    userOrderList.add(code);
                }
            }
            return userOrderList;
        } else {
            return codes;
        }
    }

    /**
     * 按本地语言查找匹配的索引
     */
    public static int getLangByLocal(List<String> languageList, String language) {
        // Returns the first index whose code occurs anywhere inside the uppercased language
        // string, so list order decides ties. For example, in the Google build "zh_TW" becomes
        // "ZH_TW"; EN does not match but TW at index 1 does, so the result is 1. No match also
        // returns 0, which cannot be told apart from a real match at index 0, and a null language
        // throws.
        int size = languageList.size();
        for (int i = 0; i < size; i++) {
            String lang = languageList.get(i);
            if (language.toUpperCase().contains(lang)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same scan as getLangByLocal but without uppercasing, so it is case-sensitive: "en_US" does
     * not match "EN" and, if nothing else matches, falls back to 0.
     */
    public static int getMatchedLanguageIndex(List<String> languageList, String language) {
        int size = languageList.size();
        for (int i = 0; i < size; i++) {
            String lang = languageList.get(i);
            if (language.contains(lang)) {
                return i;
            }
        }
        return 0;
    }


}
