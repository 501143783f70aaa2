// A small working replacement of android-opencc's ConversionType (that AAR is not served by any registry),
// with the constant this project uses. ChineseConverter does the conversion.
package com.zqc.opencc.android.lib;

public enum ConversionType {
    /** Simplified Chinese to Traditional Chinese, Taiwan standard */
    S2TW
}
