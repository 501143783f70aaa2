/*
 * Holds one static string constant, wxAppid, for other classes to read.
 */
package com.priratra.audio2txt.mgr;

public class Constants {

    public final static String wxAppid = "YOUR_WX_APP_ID";
}
