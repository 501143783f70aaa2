/*
 * Inherits all WeChat callback handling from BaseWXEntryActivity and adds nothing.
 */
package com.priratra.audio2txt.wxapi;

import com.priratra.cnlibs.wxapi.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}
