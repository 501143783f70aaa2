package com.priratra.globallibs.entity;

import com.priratra.globallibs.base.BaseEntity;

import org.json.JSONObject;

/**
 * Server-made OSS signature ("OSS <AccessKeyId>:<signature>"). It stays null when the request
 * failed (a null result) or the answer has no "signature".
 */
public final class OSSSignEntity extends BaseEntity {
    public String signature;

    public OSSSignEntity(JSONObject obj) {
        if (obj != null) {
            signature = obj.optString("signature", null);
        }
    }
}
