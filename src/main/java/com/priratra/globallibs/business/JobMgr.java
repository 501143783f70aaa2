/*
 * Shared, lazily created front end over MainService for job records: submitting, listing,
 * querying, deleting, re-tagging and updating jobs and their tasks. Most list queries pass their
 * result through a wrapper listener that first stores it in joblist, and getJobItem(int position)
 * indexes into that stored page. Submit, save and task methods that take HashMap parameters first
 * register them with the ParamsDataConverter instance and run its process step. Only when that
 * succeeds do they convert to JSON and call MainService; every failure along the way goes straight
 * to the caller's listener. The class also derives cache-file paths from an MD5 of content, and
 * uploads and fetches per-user custom content files under JOB_DIR.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.misc.HttpUtil;
import com.priratra.globallibs.misc.MD5Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobMgr {
    /**
     * Folder name used both when uploading custom content and when building its download address,
     * so the two always agree.
     */
    public static final String JOB_DIR = "job2";
    private static JobMgr _instance = null;
    /**
     * Page from the most recent caching list call; null until one succeeds. getJobs and
     * getJobItem(int, listener) bypass it and leave it unchanged.
     */
    private List<JobItemEntity> joblist;

    public static JobMgr getInstance() {
        if (_instance == null) {
            _instance = new JobMgr();
        }
        return _instance;
    }

    /**
     * Sends already-built JSON without the ParamsDataConverter step that the HashMap overloads
     * use.
     */
    public void submitJob(String filename, int jobtype, JSONArray jobparams, IGetDataListener listener) {
        MainService.getInstance().submitJob(filename, jobtype, jobparams, listener);
    }

    @Deprecated
    public void submitJob(String filename, int jobtype, JSONArray jobparams, JSONArray jobresult, IGetDataListener listener) {
        MainService.getInstance().submitJob(filename, jobtype, jobparams, jobresult, listener);
    }

    @Deprecated
    public void resubmitJob(int jobid, int jobType, JSONArray jobparams, IGetDataListener listener) {
        MainService.getInstance().resubmitJob(jobid, jobType, jobparams, listener);
    }

    public void queryJob(int jobid, IGetDataListener<JobItemEntity> listener) {
        // A lookup by a single id with no title filter and status -1. It goes through a caching
        // overload, so joblist becomes this one-item list. An empty result is reported as
        // onFailure(null), whereas getJobItem(int, listener) reports it as onSuccess(null).
        getJobList(null, -1, new String[]{Integer.toString(jobid)}, new IGetDataListener<List<JobItemEntity>>() {
            @Override
            public void onSuccess(List<JobItemEntity> data) {
                if (data.size() > 0) {
                    listener.onSuccess(data.get(0));
                } else {
                    listener.onFailure(null);
                }
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    @Deprecated
    public void getJobList(String title, int status, String[] jobids, IGetDataListener<List<JobItemEntity>> listener) {
        // Stores the returned list before forwarding it, so getJobItem(position) afterwards refers
        // to this result.
        MainService.getInstance().getJobList(title, status, jobids, new IGetDataListener<List<JobItemEntity>>() {
            @Override
            public void onSuccess(List<JobItemEntity> data) {
                joblist = data;
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    @Deprecated
    public void getJobList(String title, int status, int pageSize, int pageIndex, int jobType, IGetDataListener<List<JobItemEntity>> listener) {
        MainService.getInstance().getJobList(title, status, pageSize, pageIndex, jobType, new IGetDataListener<List<JobItemEntity>>() {
            @Override
            public void onSuccess(List<JobItemEntity> data) {
                joblist = data;
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    @Deprecated
    public void getJobList(String title, int status, int pageSize, int pageIndex, List<Integer> jobTypes, IGetDataListener<List<JobItemEntity>> listener) {
        MainService.getInstance().getJobList(title, status, pageSize, pageIndex, jobTypes, new IGetDataListener<List<JobItemEntity>>() {
            @Override
            public void onSuccess(List<JobItemEntity> data) {
                joblist = data;
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    /**
     * This is the full form that the shorter tag and filter overloads fall back to. It caches the
     * page like the other list calls.
     */
    public void getJobList(int pageSize, int pageIndex, String filter, int[] tag_ids, int[] states, int[] types, int orderBy, IGetDataListener<List<JobItemEntity>> listener) {
        MainService.getInstance().getJobList(pageSize, pageIndex, filter, tag_ids, states, types, orderBy, new IGetDataListener<List<JobItemEntity>>() {
            @Override
            public void onSuccess(List<JobItemEntity> data) {
                joblist = data;
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    /**
     * Delegates to the caching overload above, so this call replaces joblist too.
     */
    public void getJobList(int pageSize, int pageIndex, String filter, int[] tag_ids, int[] states, int[] types, IGetDataListener<List<JobItemEntity>> listener) {
        // Uses order type 0.
        getJobList(pageSize, pageIndex, filter, tag_ids, states, types, 0, listener);
    }

    /**
     * Hands the caller's listener straight to MainService, so the result is not cached in joblist.
     */
    public void getJobs(String[] jobids, IGetDataListener<List<JobItemEntity>> listener) {
        MainService.getInstance().getJobList(null, -1, jobids, listener);
    }

    /**
     * 根据jobid获取一条
     */
    public void getJobItem(int jobid, IGetDataListener<JobItemEntity> listener) {
        // A null or empty result is delivered as a successful null rather than a failure, and
        // joblist is not touched.
        String[] ids = {String.valueOf(jobid)};
        MainService.getInstance().getJobList(null, -1, ids, new IGetDataListener<List<JobItemEntity>>() {
            @Override
            public void onSuccess(List<JobItemEntity> data) {
                if (data == null || data.size() == 0) {
                    listener.onSuccess(null);
                } else {
                    listener.onSuccess(data.get(0));
                }
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    public void getJobListByTag(int pageSize, int pageIndex, int[] tag_ids, IGetDataListener<List<JobItemEntity>> listener) {
        // Filters by tag only: null filter, states and types. It goes through the overload that
        // adds order type 0.
        getJobList(pageSize, pageIndex, null, tag_ids, null, null, listener);
    }

    public void getJobList(int pageSize, int pageIndex, IGetDataListener<List<JobItemEntity>> listener) {
        // Calls the MainService overload that takes no order argument, with every filter null, and
        // caches the page.
        MainService.getInstance().getJobList(pageSize, pageIndex, null, null, null, null, new IGetDataListener<List<JobItemEntity>>() {
            @Override
            public void onSuccess(List<JobItemEntity> data) {
                joblist = data;
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    public void getJobList(int pageSize, int pageIndex, int[] jobTypes, IGetDataListener<List<JobItemEntity>> listener) {
        // Filters by job type only. Filter, tags and states are null, and no order argument is
        // passed.
        MainService.getInstance().getJobList(pageSize, pageIndex, null, null, null, jobTypes, new IGetDataListener<List<JobItemEntity>>() {
            @Override
            public void onSuccess(List<JobItemEntity> data) {
                joblist = data;
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    public void getTagJobList(int pageSize, int pageIndex, IGetDataListener<List<JobItemEntity>> listener) {
        // Uses no filter, tags or states, and order type 0.
        getTagJobList(pageSize, pageIndex, null, null, null, 0, listener);
    }

    public void getTagJobList(int pageSize, int pageIndex, String filter, int[] tag_ids, int[] states, int orderBy, IGetDataListener<List<JobItemEntity>> listener) {
        // Tag-based listing through MainService.getTagJobList. The page is cached like the other
        // list results.
        MainService.getInstance().getTagJobList(pageSize, pageIndex, filter, tag_ids, states, orderBy, new IGetDataListener<List<JobItemEntity>>() {
            @Override
            public void onSuccess(List<JobItemEntity> data) {
                joblist = data;
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    public void delJobItem(String jobId, IGetDataListener listener) {
        MainService.getInstance().delJobItem(jobId, listener);
    }

    public void delJobItems(List<String> jobId, IGetDataListener listener) {
        MainService.getInstance().delJobItems(jobId, listener);
    }

    /**
     * Requires an earlier successful caching list call, because joblist is null before that.
     * position indexes the most recently fetched page, whichever query produced it. For example, 0
     * after queryJob(7, …) is job 7's entry.
     */
    public JobItemEntity getJobItem(int position) {
        return this.joblist.get(position);
    }

    public String getTaskResultFPath(JSONObject params, String extname) {
        // Equal JSON text always gives the same file. For example, extname "png" yields
        // <cacheDir>/task_result_<md5 of params text>.png.
        String filename = MD5Util.md5(params.toString());
        filename = AppInfo.appContext.getCacheDir() + "/task_result_" + filename + "." + extname;
        return filename;
    }

    public String getTaskResultFPath(String content, String extname) {
        // Same naming rule as the overload above, but the hash is of the raw string.
        String filename = MD5Util.md5(content);
        filename = AppInfo.appContext.getCacheDir() + "/task_result_" + filename + "." + extname;
        return filename;
    }

    public void submitJob(String filename, int jobtype, HashMap<String, Object> joblist, IGetDataListener listener) {
        // Wraps the single map in a one-element list so it follows the list path below.
        List<HashMap<String, Object>> params = new ArrayList<>();
        params.add(joblist);
        submitJob(filename, jobtype, params, listener);
    }

    public void submitJob(String filename, int jobtype, List<HashMap<String, Object>> jobl, IGetDataListener listener) {
        // The parameters must be registered and process must succeed before convert runs. The same
        // converter instance is used for both steps, so the converted JSON comes from the object
        // that did the processing.
        ParamsDataConverter data_converter = ParamsDataConverter.getInstance();
        data_converter.addParams(jobl);
        ParamsDataConverter.getInstance().process(new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean succ) {
                // Conversion happens only inside the success callback, and a process failure skips
                // MainService entirely.
                JSONArray params_json = data_converter.convert(jobl);
                MainService.getInstance().submitJob(filename, jobtype, params_json, listener);
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    public void saveJob(String filename, int jobtype, List<HashMap<String, Object>> jobl, List<HashMap<String, Object>> jobresult, IGetDataListener listener) {
        //把参数和结果都列入需要处理的list
        ParamsDataConverter data_converter = ParamsDataConverter.getInstance();
        // Both lists are registered so that a single process run covers parameters and results.
        data_converter.addParams(jobl);
        data_converter.addParams(jobresult);
        ParamsDataConverter.getInstance().process(new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean succ) {
                // Parameters convert synchronously, but results come back through a callback. The
                // submit therefore waits for both, and a result-conversion failure cancels it.
                JSONArray params_json = data_converter.convert(jobl);

                data_converter.convertResult(jobresult, new IExecListener<JSONArray>() {
                    @Override
                    public void onSuccess(JSONArray succ) {
                        MainService.getInstance().submitJob(filename, jobtype, params_json, succ, listener);
                    }

                    @Override
                    public void onFailure(Object data) {
                        listener.onFailure(data);
                    }
                });
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    /**
     * Wraps each map in a one-element list, so the list form sends one parameter set and one
     * result set.
     */
    public void saveJob(String filename, int jobtype, HashMap<String, Object> joblist, HashMap<String, Object> jobresult, IGetDataListener listener) {
        List<HashMap<String, Object>> params = new ArrayList<>();
        List<HashMap<String, Object>> result = new ArrayList<>();

        params.add(joblist);
        result.add(jobresult);
        saveJob(filename, jobtype, params, result, listener);
    }

    public void moveJob(int[] ids, int tag_id, IGetDataListener listener) {
        MainService.getInstance().updateJobTag(ids, tag_id, listener);
    }

    /**
     * Wraps the single id in a one-element array for the same updateJobTag call used by the array
     * overload.
     */
    public void moveJob(int id, int tag_id, IGetDataListener listener) {
        int[] ids = new int[1];
        ids[0] = id;
        MainService.getInstance().updateJobTag(ids, tag_id, listener);
    }

    public void updateJob(String jobId, String data, IGetDataListener listener) {
        MainService.getInstance().updateJob(jobId, data, listener);
    }

    /**
     * The converter is given single maps here. convert returns a JSONObject and convertResult
     * yields a String, unlike the JSONArray results used by the list-based methods.
     */
    public void updateJobTask(int jobid, int taskid, HashMap<String, Object> joblist, HashMap<String, Object> jobresult, IGetDataListener listener) {
        //把参数和结果都列入需要处理的list
        ParamsDataConverter data_converter = ParamsDataConverter.getInstance();
        data_converter.addParams(joblist);
        data_converter.addParams(jobresult);
        ParamsDataConverter.getInstance().process(new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean succ) {
                // Reached only after processing succeeds, so both values sent to updateJobTask are
                // built from processed input.
                JSONObject params_json = data_converter.convert(joblist);

                data_converter.convertResult(jobresult, new IExecListener<String>() {
                    @Override
                    public void onSuccess(String succ) {
                        MainService.getInstance().updateJobTask(jobid, taskid, params_json, succ, listener);
                    }

                    @Override
                    public void onFailure(Object data) {
                        listener.onFailure(data);
                    }
                });
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    /**
     * A null jobresult is not registered for processing, but it is still passed to convertResult.
     * The converter's handling then decides the result array sent to addJobTask.
     */
    public void addTask(int jobid, List<HashMap<String, Object>> joblist, List<HashMap<String, Object>> jobresult, IGetDataListener listener) {
        //把参数和结果都列入需要处理的list
        ParamsDataConverter data_converter = ParamsDataConverter.getInstance();
        data_converter.addParams(joblist);
        if (jobresult != null) {
            data_converter.addParams(jobresult);
        }
        ParamsDataConverter.getInstance().process(new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean succ) {
                JSONArray params_json = data_converter.convert(joblist);
                data_converter.convertResult(jobresult, new IExecListener<JSONArray>() {
                    @Override
                    public void onSuccess(JSONArray succ) {
                        MainService.getInstance().addJobTask(jobid, params_json, succ, listener);
                    }

                    @Override
                    public void onFailure(Object data) {
                        listener.onFailure(data);
                    }
                });
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    /**
     * Same flow as the overload above, but task_type is passed to a different addJobTask overload
     * on MainService.
     */
    public void addTask(int jobid, int task_type, List<HashMap<String, Object>> joblist, List<HashMap<String, Object>> jobresult, IGetDataListener listener) {
        //把参数和结果都列入需要处理的list
        ParamsDataConverter data_converter = ParamsDataConverter.getInstance();
        data_converter.addParams(joblist);
        if (jobresult != null) {
            data_converter.addParams(jobresult);
        }
        ParamsDataConverter.getInstance().process(new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean succ) {
                JSONArray params_json = data_converter.convert(joblist);
                data_converter.convertResult(jobresult, new IExecListener<JSONArray>() {
                    @Override
                    public void onSuccess(JSONArray succ) {
                        MainService.getInstance().addJobTask(jobid, task_type, params_json, succ, listener);
                    }

                    @Override
                    public void onFailure(Object data) {
                        listener.onFailure(data);
                    }
                });
            }

            @Override
            public void onFailure(Object data) {
                listener.onFailure(data);
            }
        });
    }

    public void deleteTask(int jobid, int taskid, IGetDataListener listener) {
        MainService.getInstance().deleteTask(jobid, taskid, listener);
    }

    /**
     * The result list always holds one element, even when jobresult is null. The null guard in
     * addTask therefore does not apply, and a null entry is registered.
     */
    public void addTask(int jobid, HashMap<String, Object> joblist, HashMap<String, Object> jobresult, IGetDataListener listener) {
        List<HashMap<String, Object>> params = new ArrayList<>();
        List<HashMap<String, Object>> result = new ArrayList<>();

        params.add(joblist);
        result.add(jobresult);
        addTask(jobid, params, result, listener);
    }

    public void syncCustomContent(int userId, JSONObject content, IUploadListener listener) {
        // The name depends only on the user id; for example, userId 42 gives custom_42.txt under
        // job2. Each upload for that user replaces the same name with the JSON text.
        String oss_filename = "custom_" + userId + ".txt";
        FileUploader.getInstance().uploadContent(content.toString(), JOB_DIR, oss_filename, listener);
    }

    public void getCustomContent(int userId, IGetDataListener<JSONObject> listener) {
        String oss_filename = "custom_" + userId + ".txt";
        // Builds the same name as syncCustomContent, turns it into an address with getOSSAddr, and
        // fetches it as JSON, so reads return what was last uploaded for that user.
        String file_url = FileUploader.getInstance().getOSSAddr(JOB_DIR, oss_filename);

        HttpUtil.getURLJson(file_url, listener);
    }
}
