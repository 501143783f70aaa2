/*
 * Converts simplified Chinese text to traditional Chinese in Taiwan standard form using OpenCC and
 * the application context.
 */
package com.priratra.audio2txt.untils;

import com.priratra.globallibs.AppInfo;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

public class LangUtil {
    public static String toTraditional(String content) {
        return ChineseConverter.convert(content, ConversionType.S2TW, AppInfo.appContext);
    }
}
