/*
 * Integer ids of job types: document and spreadsheet restore, several OCR kinds, speech to text,
 * painting, audio save, text to speech and a test type. The ids are not sequential.
 */
package com.priratra.globallibs.constant;

public final class AppJobType {
    public static final int WORD_RESOTRE = 2;// 文档还原
    public static final int EXCEL_RESOTRE = 3;// 表格还原
    public static final int TXT_OCR = 4;//图文识别[通用型]
    public static final int TXT_OCR_YOUDAO = 51;// 图文识别 有道
    public static final int TXT_OCR_TEXT_IN = 41;
    public final static int HANDWRITE_OCR = 5;// 手写识别
    public final static int ID_OCR = 6;// 证件识别
    public static final int AUDIO2TXT_REALTIME = 7;// 实时语音转文字
    public final static int AUDIO2TXT_ALI = 8;// 录音文件语音转文字（中国-阿里）
    public final static int AUDIO2TXT_DASHSCOPE = 81;// 实时通义千问

    /**
     * AUDIO2TXT is 1, while the other speech ids are 7, 8 and 81, so a type can't be told by
     * numeric range.
     */
    public final static int AUDIO2TXT = 1;// 录音文件语音转文字(海外)

    public final static int BAIDU_PAINT = 12;//百度画图

    public final static int OPENAI_PAINT = 13;//OPENAI画图

    public final static int AUDIO_SAVE = 20;

    public final static int TXT2AUDIO = 15;// 文字转语音

    public final static int TEST = 10000;
}
