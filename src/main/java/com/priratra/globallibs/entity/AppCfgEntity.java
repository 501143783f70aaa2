/*
 * Wraps an app configuration JSON object. The constructor reads the production flag and the
 * new_version and osscfg blocks into typed fields, while the getters read any other key straight
 * from the stored object. Each getter logs a missing or mistyped key and returns a fallback
 * instead of throwing.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppCfgEntity extends BaseEntity {
    public JSONObject jsonobj;
    public boolean isProduction;
    public VersionInfoEntity version;
    public OSSCfgEntity osscfg;

    public AppCfgEntity(JSONObject obj) {
        this.jsonobj = obj;

        // The three reads share one try, so a failure stops the rest. If "production" is missing,
        // version and osscfg stay null. isProduction is true for any value above zero, e.g. 1 or
        // 2.
        try {
            isProduction = obj.getInt("production") > 0;
            version = new VersionInfoEntity(obj.getJSONObject("new_version"));
            osscfg = new OSSCfgEntity(obj.getJSONObject("osscfg"));

        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    public String getRawStr() {
        return jsonobj.toString();
    }

    public JSONObject getData(String key) {
        try {
            return jsonobj.getJSONObject(key);
        } catch (JSONException e) {
            AppUtil.e(e);
            return null;
        }
    }

    public String getValue(String key) {
        try {
            return jsonobj.getString(key);
        } catch (JSONException e) {
            AppUtil.e(e);
            return null;
        }
    }

    /**
     * Returns false for a missing or non-boolean key, so the result is never null.
     */
    public Boolean getBoolean(String key) {
        try {
            return jsonobj.getBoolean(key);
        } catch (JSONException e) {
            AppUtil.e(e);
            return false;
        }
    }


    public int getInt(String key) {
        try {
            return jsonobj.getInt(key);
        } catch (JSONException e) {
            AppUtil.e(e);
            return 0;
        }
    }
}
