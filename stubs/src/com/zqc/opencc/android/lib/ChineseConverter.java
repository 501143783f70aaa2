// A small working replacement of android-opencc's ChineseConverter (that AAR is not served by any
// registry), with the member this project calls. The conversion is done by opencc4j
// (com.github.houbb:opencc4j, from Maven Central), which carries OpenCC's dictionaries: S2TW uses its
// Taiwan dictionaries (OpenCC's simplified-to-traditional phrases and characters, then the Taiwan
// variants). The dictionaries are read once, on the first call.
package com.zqc.opencc.android.lib;

import android.content.Context;

import com.github.houbb.opencc4j.core.impl.ZhConvertBootstrap;
import com.github.houbb.opencc4j.support.datamap.impl.DataMaps;

public class ChineseConverter {
    private static ZhConvertBootstrap taiwan;

    public static String convert(String text, ConversionType conversionType, Context context) {
        switch (conversionType) {
            case S2TW:
                return taiwan().toTraditional(text);
            default:
                throw new IllegalArgumentException(String.valueOf(conversionType));
        }
    }

    private static synchronized ZhConvertBootstrap taiwan() {
        if (taiwan == null) {
            taiwan = ZhConvertBootstrap.newInstance().dataMap(DataMaps.taiwan()).init();
        }
        return taiwan;
    }
}
