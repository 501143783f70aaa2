package com.priratra.globallibs.constant;

/**
 * Only the string value matters to callers; renaming the field leaves it unchanged.
 */
public class FirebaseConstants {
    // 添加 channel 维度
    public static final String DIMENSION_CHANNEL = "channel";
}
