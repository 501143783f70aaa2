/*
 * Holds object storage settings: bucket, endpoint, domains and key prefix. The JSON constructor
 * throws on any missing key, and AppCfgEntity catches that. The no-argument constructor leaves
 * every field null or 0.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public final class OSSCfgEntity extends BaseEntity {
    public String bucket;
    public String endpoint;
    public String domain;
    public String assetDomain;
    public String keyPrefix;
    public int maxSize;

    public OSSCfgEntity() {}

    public OSSCfgEntity(JSONObject obj) throws JSONException {
        bucket = obj.getString("bucket");
        endpoint = obj.getString("endpoint");
        domain = obj.getString("domain");
        assetDomain = obj.getString("asset_domain");
        keyPrefix = obj.getString("key_prefix");
    }
}
