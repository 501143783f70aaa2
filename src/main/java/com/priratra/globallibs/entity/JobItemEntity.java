/*
 * Parses one job list entry, which is either a job or a tag. The constructor picks the shape by
 * whether "status" is present: a job gets its type, status, times and task list through
 * JobtaskItemEntity.getList, and a tag gets a creation time and a count. getList maps a JSON array
 * to entities. equals and hashCode compare every field, including tasks and childs.
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JobItemEntity extends BaseEntity {
    public int id;
    public int status;
    public int jobtype;
    public int ctime;
    public int ftime;
    public String tag;
    public String title;

    /**
     * Defaults to true and is cleared only when "status" is present, so an entry without that key
     * counts as a tag.
     */
    public boolean isTag = true;
    public int tagCnt = 0;
    public List<JobtaskItemEntity> tasks;
    /**
     * Not filled by the constructor; it stays null unless a caller sets it.
     */
    public List<JobItemEntity> childs;

    public JobItemEntity(JSONObject json) {
        try {
            id = json.optInt("id");
            title = json.optString("title");

            // Example: {"id":5,"status":1,"tasks":[]} becomes a job with isTag false.
            // {"id":5,"createtime":100,"tagcnt":3} becomes a tag with ctime 100 and tagCnt 3. Both
            // shapes keep their creation time in ctime.
            if (json.has("status")) {
                jobtype = json.optInt("jobtype");
                status = json.optInt("status");
                ctime = json.optInt("ctime");
                ftime = json.optInt("ftime");
                tasks = JobtaskItemEntity.getList(json.optJSONArray("tasks"));
                isTag = false;

                if (json.has("tag")) {
                    tag = json.optString("tag");
                }
            } else {
                ctime = json.optInt("createtime");
                tagCnt = json.optInt("tagcnt");
            }
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    /**
     * A null array gives an empty list. A non-object element comes back null from optJSONObject;
     * that entity keeps its defaults because the resulting NullPointerException is caught and
     * logged in the constructor.
     */
    public static List<JobItemEntity> getList(JSONArray arr) {
        if (arr == null) {
            return new ArrayList<>(0);
        }
        int sz = arr.length();
        List<JobItemEntity> ret = new ArrayList<>(sz);
        for (int i = 0; i < sz; i++) {
            ret.add(new JobItemEntity(arr.optJSONObject(i)));
        }
        return ret;
    }

    @Override
    public String toString() {
        return id + ",istag=" + isTag + "," + title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        JobItemEntity entity = (JobItemEntity) o;
        // Because tasks and childs are compared too, equality is deep and relies on
        // JobtaskItemEntity.equals for each task.
        return id == entity.id &&
                status == entity.status &&
                jobtype == entity.jobtype &&
                ctime == entity.ctime &&
                ftime == entity.ftime &&
                isTag == entity.isTag &&
                tagCnt == entity.tagCnt &&
                Objects.equals(tag, entity.tag) &&
                Objects.equals(title, entity.title) &&
                Objects.equals(tasks, entity.tasks) &&
                Objects.equals(childs, entity.childs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, status, jobtype, ctime, ftime, tag, title, isTag,
                tagCnt, tasks, childs);
    }
}
