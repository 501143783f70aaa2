/*
 * Maps one template record from JSON; missing keys become 0 or an empty string through the opt
 * getters. getList converts a list of such objects in order and returns an empty list for null.
 * Its elements must not be null, since the constructor reads from each one directly.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class TemplateItemEntity extends BaseEntity {
    public int id;
    public String title;
    public String file_url;
    public String thumb_url;
    public int tpl_type;
    public int type;

    public TemplateItemEntity(JSONObject json) {
        id = json.optInt("id");
        title = json.optString("title");
        file_url = json.optString("file_url");
        thumb_url = json.optString("thumb_url");
        tpl_type = json.optInt("tpl_type");
        type = json.optInt("type");
    }

    public static List<TemplateItemEntity> getList(List<JSONObject> arr) {
        if (arr == null) {
            return new ArrayList<>(0);
        }
        int sz = arr.size();
        List<TemplateItemEntity> ret = new ArrayList<>(sz);
        for (int i = 0; i < sz; i++) {
            ret.add(new TemplateItemEntity(arr.get(i)));
        }
        return ret;
    }
}
