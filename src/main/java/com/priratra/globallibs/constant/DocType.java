/*
 * Integer codes for document kinds: document, spreadsheet, presentation, presentation assets, PDF,
 * two AI painter kinds, and -1 for unknown.
 */
package com.priratra.globallibs.constant;

public class DocType {
    public static final int DOC = 0;
    public static final int XLS = 1;
    public static final int PPT = 2;
    public static final int PPT_ASSETS = 5;
    public static final int PDF = 7;
    public static final int AI_PAINTER_PIC = 100;
    public static final int AI_PAINTER_KEYWORD = 101;
    public static final int UNKNOWN = -1;
}
