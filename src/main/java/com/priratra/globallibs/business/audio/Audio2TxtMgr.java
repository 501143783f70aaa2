/*
 * Shared, lazily created manager whose audio2text takes a FileInfo, a prompt string and a listener
 * for a JSONObject result.
 */
package com.priratra.globallibs.business.audio;

import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.listener.IGetDataListener;

import org.json.JSONObject;

public class Audio2TxtMgr {
    private static Audio2TxtMgr _instance;

    public static Audio2TxtMgr getInstance() {
        if (_instance == null) {
            _instance = new Audio2TxtMgr();
        }
        return _instance;
    }

    public void audio2text(FileInfo info, String prompt, IGetDataListener<JSONObject> listener) {

    }
}
