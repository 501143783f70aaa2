/*
 * Parses one task of a job from JSON. Missing fields fall back through the opt getters, and
 * query_data is parsed a second time from a string. getList turns an array of tasks into a list
 * for JobItemEntity. equals and hashCode cover every field, so task lists compare by content.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JobtaskItemEntity extends BaseEntity {
    public int id;
    public int status;
    public int ftime;
    public int tasktype;
    public JSONObject query_data;
    public String result_url;

    public JobtaskItemEntity(JSONObject json) {
        try {
            id = json.optInt("id");
            status = json.optInt("status");
            // The JSON key is "task_type", while the field is tasktype.
            tasktype = json.optInt("task_type");
            ftime = json.optInt("ftime");
            // optString gives "" for a missing key, so result_url is empty rather than null.
            result_url = json.optString("result_url");
            // query_data arrives as JSON text inside a string. A missing or malformed value throws
            // here, which leaves query_data null after the earlier fields are already set.
            query_data = new JSONObject(json.optString("query_data"));
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }


    /**
     * As in JobItemEntity.getList, a null array gives an empty list, and the result keeps the
     * array's order.
     */
    public static List<JobtaskItemEntity> getList(JSONArray arr) {
        if (arr == null) {
            return new ArrayList<>(0);
        }
        int sz = arr.length();
        List<JobtaskItemEntity> ret = new ArrayList<>(sz);
        for (int i = 0; i < sz; i++) {
            ret.add(new JobtaskItemEntity(arr.optJSONObject(i)));
        }
        return ret;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JobtaskItemEntity that = (JobtaskItemEntity) o;
        return id == that.id &&
                status == that.status &&
                ftime == that.ftime &&
                tasktype == that.tasktype &&
                Objects.equals(query_data, that.query_data) &&
                Objects.equals(result_url, that.result_url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, status, ftime, tasktype, query_data, result_url);
    }

    @Override
    public String toString() {
        return "JobtaskItemEntity{" +
                "id=" + id +
                ", status=" + status +
                ", ftime=" + ftime +
                ", tasktype=" + tasktype +
                ", query_data=" + query_data +
                ", result_url='" + result_url + '\'' +
                '}';
    }
}
