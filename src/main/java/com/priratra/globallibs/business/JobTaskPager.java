/*
 * Serves fixed-size pages of job items by merging two paged sources: tag pages from TagMgr come
 * first, and once those run out, pages of untagged jobs come from JobMgr. Every fetched item is
 * appended to one shared list, and callers get pages cut from it by position. nextJobList advances
 * the page counter and fetches only when the list is too short, using loadMore, which picks the
 * source from the end flags. The source counters are 1-based and are rolled back on failure, so a
 * failed request can be retried. Call reset first to change the page size or start over.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;

import java.util.ArrayList;
import java.util.List;

public class JobTaskPager {
    /**
     * Lazily created shared instance; the check is not synchronized, so the first call should come
     * from one thread.
     */
    private static JobTaskPager _instance;
    /*标签索引*/
    private int tag_pIndex = 0;
    /*任务索引*/
    private int job_pIndex = 0;
    /*当前拉取的页的下标，避免重复拉取*/
    private int pIndex = 0;
    /*每页的大小*/
    private int pSize = 10;

    /**
     * Set when a source returns fewer than pSize items; loading is finished only when both flags
     * are set.
     */
    boolean isTagListEnd = false;
    boolean isJobListEnd = false;

    /**
     * Every item fetched since the last reset, with tag-page items first and then job items;
     * getPage slices this list by page position.
     */
    private List<JobItemEntity> allList = new ArrayList<>();

    final int[] NONE_TAG = {0};
    public static JobTaskPager getInstance() {
        if (_instance == null) {
            _instance = new JobTaskPager();
        }
        return _instance;
    }


    /**
     * 先按标签分页加载，标签列表结束后再分页加载没有标签的任务。
     */
    private void loadMore(IExecListener execListener) {
        // With both sources exhausted, this reports success without adding items, so callers see
        // the list length unchanged.
        if (loadEnded()) { //已经加载完成了
            execListener.onSuccess(null);
            return;
        }
        AppUtil.h("pIndex=" + pIndex);
        if (isTagListEnd) {
            AppUtil.h("加载job 当前下标：" + job_pIndex);

            // The counter is raised before the request, so the first job request asks for page 1;
            // onFailure lowers it again so the same page is retried.
            job_pIndex++; //加载下一页
            JobMgr.getInstance().getJobListByTag(pSize, job_pIndex, NONE_TAG, new IGetDataListener<List<JobItemEntity>>() {
                @Override
                public void onSuccess(List<JobItemEntity> data) {
                    allList.addAll(data);
                    // A short page ends the job source; an empty page also counts because 0 <
                    // pSize.
                    if (data.size() < pSize) { //数据末尾了
                        isJobListEnd = true;
                    }
                    execListener.onSuccess(null);
                }

                @Override
                public void onFailure(Object exception) {
                    job_pIndex--;
                    execListener.onFailure(exception);
                }
            });
        } else { //加载标签
            // Same pre-increment and rollback scheme as job_pIndex; this call passes the index
            // before the size.
            tag_pIndex++;
            AppUtil.h("加载tag 当前下标：" + tag_pIndex);
            TagMgr.getInstance().getTagListWithTagCnt(tag_pIndex, pSize, new IGetDataListener<List<JobItemEntity>>() {
                @Override
                public void onSuccess(List<JobItemEntity> data) {
                    if (data.size() > 0) {
                        allList.addAll(data);
                        if (data.size() < pSize) { //数据末尾了
                            isTagListEnd = true;
                        }
                    } else { //标签列表也结束了，接下来直接加载无标签的
                        isTagListEnd = true;
                    }
                    execListener.onSuccess(null);
                }

                @Override
                public void onFailure(Object exception) {
                    tag_pIndex--;
                    execListener.onFailure(exception);
                }
            });
        }
    }

    public boolean loadEnded() {
        return isJobListEnd && isTagListEnd;
    }

    public void nextJobList(IGetDataListener<List<JobItemEntity>> listener) {
        if (loadEnded()) { //已经加载完了
            listener.onFailure(null);
            return;
        }
        // pIndex is raised before any fetch so getPage slices the new page; both failure paths
        // lower it again. Example: pSize 10, second call gives index 2 and total 20.
        int index = pIndex += 1;
        int total = index * pSize;
        AppUtil.h("需要 total = " + total + ", alllist = " + allList.size());
        // Enough items are already cached (e.g. 25 items when total is 20), so no request is made.
        if (allList.size() >= total) { //本地已经加载过了，不需要再加载了。
            AppUtil.h("已经加载过了");
            listener.onSuccess(getPage());
            return;
        }
        loadMore(new IExecListener() {
            @Override
            public void onSuccess(Object data) {
                // Only one extra load is tried; if the list is still short, a partial or empty
                // page is returned.
                if (allList.size() < total) { //如果加载完了依旧没有，则继续加载
                    loadMore(new IExecListener() {
                        @Override
                        public void onSuccess(Object data2) {
                            listener.onSuccess(getPage());
                        }

                        @Override
                        public void onFailure(Object exception) {
                            pIndex -= 1;
                            listener.onFailure(exception);
                        }
                    });
                } else {
                    listener.onSuccess(getPage());
                }
            }

            @Override
            public void onFailure(Object exception) {
                pIndex -= 1;
                listener.onFailure(exception);
            }
        });
    }

    private List<JobItemEntity> getPage() {
        // Example: pSize 10, pIndex 3 gives start 20 and end 30; with 25 items cached this returns
        // items 20 to 24. The result is a copy, so callers can change it freely.
        int end = pIndex * pSize;
        int start = (pIndex - 1) * pSize;
        if (allList.size() <= end) {
            return new ArrayList<>(allList.subList(start, allList.size()));
        } else {
            return new ArrayList<>(allList.subList(start, end));
        }
    }

    /**
     * Clears all paging state and cached items; pending callbacks from earlier requests may still
     * append to the cleared list.
     */
    public void reset(int pageSize) {
        pSize = pageSize;
        pIndex = 0;
        tag_pIndex = 0;
        job_pIndex = 0;
        isTagListEnd = false;
        isJobListEnd = false;
        allList.clear();
    }
}
