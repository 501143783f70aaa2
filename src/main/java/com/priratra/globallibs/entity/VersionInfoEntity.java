package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONObject;

/**
 * Latest published version, from the "new_version" object of the app config. A missing newver
 * reads as 0, which is never newer than the installed build.
 */
public final class VersionInfoEntity extends BaseEntity {
    public int newver;
    public String title;
    public String content;

    public VersionInfoEntity(JSONObject obj) {
        newver = obj.optInt("newver");
        title = obj.optString("title");
        content = obj.optString("content");
    }
}
