/*
 * Reads a membership's start and end times from JSON. A null object leaves both at 0. A missing
 * key is logged and stops reading, leaving that field and any after it at 0.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONObject;

public final class MemberInfoEntity extends BaseEntity {
    public int starttime;
    public int endtime;

    public MemberInfoEntity(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            starttime = json.getInt("starttime");
            endtime = json.getInt("endtime");
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }
}
