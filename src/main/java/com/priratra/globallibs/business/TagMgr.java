/*
 * Forwards tag and job-list requests to MainService and passes the results back to the caller's
 * listener. Some calls add fixed arguments, and one chains two requests. Each method wraps the
 * caller's listener, so results arrive asynchronously through MainService. deleteTag is the only
 * method that makes two requests, and it runs them in order.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.listener.IGetDataListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TagMgr
{
    private List<JobItemEntity> jobList = new ArrayList<>();

    private static TagMgr _instance = null;

    public static TagMgr getInstance()
    {
        if (_instance == null)
        {
            _instance = new TagMgr();
        }
        return _instance;
    }

    /**
     * Reports the new tag's id from the response's data field; optInt gives 0 when that field is
     * missing or not numeric. A failure passes false instead of the server's result.
     */
    public void createTag(String tagName, IGetDataListener<Integer> listener)
    {
        MainService.getInstance().createTag(tagName, new IGetDataListener<JSONObject>()
        {
            @Override
            public void onSuccess(JSONObject result)
            {
                listener.onSuccess(result.optInt("data"));
            }

            @Override
            public void onFailure(Object result)
            {
                listener.onFailure(false);
            }
        });
    }

    /**
     * Same request as getTagListWithTagCnt, except that the third argument is 0 here.
     */
    public void getTagList(int pageIndex, int pageSize, IGetDataListener<List<JobItemEntity>> listener)
    {
        MainService.getInstance().getTagList(pageIndex, pageSize, 0, new IGetDataListener<List<JobItemEntity>>()
        {
            @Override
            public void onSuccess(List<JobItemEntity> result)
            {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Object result)
            {
                listener.onFailure(result);
            }
        });
    }

    /**
     * Passes 1 as the third argument of getTagList; otherwise identical to getTagList.
     */
    public void getTagListWithTagCnt(int pageIndex, int pageSize, IGetDataListener<List<JobItemEntity>> listener)
    {
        MainService.getInstance().getTagList(pageIndex, pageSize, 1, new IGetDataListener<List<JobItemEntity>>()
        {
            @Override
            public void onSuccess(List<JobItemEntity> result)
            {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Object result)
            {
                listener.onFailure(result);
            }
        });
    }

    /**
     * Keyword search through getJobList with -1 and null as fixed arguments.
     */
    public void search(String keyword, IGetDataListener<List<JobItemEntity>> listener)
    {
        MainService.getInstance().getJobList(keyword, -1, null, new IGetDataListener<List<JobItemEntity>>()
        {
            @Override
            public void onSuccess(List<JobItemEntity> result)
            {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Object result)
            {
                listener.onFailure(result);
            }
        });
    }

    /**
     * Searches by job name within one tag, with 200 and 1 as the fixed first two getJobList
     * arguments.
     */
    public void search(String jobName, int tagId, IGetDataListener<List<JobItemEntity>> listener)
    {
        MainService.getInstance().getJobList(200, 1, jobName, tagId, new IGetDataListener<List<JobItemEntity>>()
        {
            @Override
            public void onSuccess(List<JobItemEntity> result)
            {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Object result)
            {
                listener.onFailure(result);
            }
        });
    }

    /**
     * The update's response is passed back untouched.
     */
    public void updateTag(int tagId, String tagName, IGetDataListener<JSONObject> listener)
    {
        MainService.getInstance().updateTag(tagId, tagName, new IGetDataListener<JSONObject>()
        {
            @Override
            public void onSuccess(JSONObject result)
            {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Object result)
            {
                listener.onFailure(result);
            }
        });
    }

    /**
     * Removes the job-for-tag records first and only then the tags. If the first request fails,
     * the tags are kept and that failure is reported. On success the listener receives the
     * deleteTag response, not the first one.
     */
    public void deleteTag(int[] tagIds, IGetDataListener<JSONObject> listener)
    {
        MainService.getInstance().deleteJobForTag(tagIds, new IGetDataListener<JSONObject>()
        {
            @Override
            public void onSuccess(JSONObject result)
            {
                MainService.getInstance().deleteTag(tagIds, new IGetDataListener<JSONObject>()
                {
                    @Override
                    public void onSuccess(JSONObject result)
                    {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Object result)
                    {
                        listener.onFailure(result);
                    }
                });
            }

            @Override
            public void onFailure(Object result)
            {
                listener.onFailure(result);
            }
        });
    }

    /**
     * Sends all ids with a single tagId in one request.
     */
    public void updateJobTag(int[] ids, int tagId, IGetDataListener<JSONObject> listener)
    {
        MainService.getInstance().updateJobTag(ids, tagId, new IGetDataListener<JSONObject>()
        {
            @Override
            public void onSuccess(JSONObject result)
            {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Object result)
            {
                listener.onFailure(result);
            }
        });
    }

    /**
     * Pages through the jobs of one tag, passing the paging arguments as given.
     */
    public void getJobFromTag(int tagId, int pageIndex, int pageSize, IGetDataListener<List<JobItemEntity>> listener)
    {
        MainService.getInstance().getJobFromTag(tagId, pageIndex, pageSize, new IGetDataListener<List<JobItemEntity>>()
        {
            @Override
            public void onSuccess(List<JobItemEntity> result)
            {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Object result)
            {
                listener.onFailure(result);
            }
        });
    }
}
