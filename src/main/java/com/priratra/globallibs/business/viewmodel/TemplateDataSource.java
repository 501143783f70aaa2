/*
 * Loads template items page by page from OfficeMgr.getTplList for one document type, category and
 * search text, feeding a positional paging list. loadInitial fetches page 1 and sets currentIndex
 * to 1. loadRange turns a start position into a 1-based page number and requests only pages beyond
 * currentIndex, which then advances. A failed request shows an error tip and delivers an empty
 * result.
 */
package com.priratra.globallibs.business.viewmodel;

import androidx.annotation.NonNull;
import androidx.paging.PositionalDataSource;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.OfficeMgr;
import com.priratra.globallibs.entity.TemplateItemEntity;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class TemplateDataSource  extends PositionalDataSource<TemplateItemEntity> {
    /**
     * Used both as the request size and to convert positions into page numbers, and it matches the
     * view model's page size.
     */
    public static final int PER_PAGE = 16;

    private int docType;
    private int categoryId;
    private String searchTxt;

    /**
     * Highest page delivered so far. It stays 0 until the first page arrives.
     */
    public int currentIndex = 0;

    public TemplateDataSource(int docType, int categoryId, String searchTxt) {
        this.docType = docType;
        this.categoryId = categoryId;

        this.searchTxt = searchTxt;
    }


    @Override
    public void loadInitial(@NonNull LoadInitialParams params, @NonNull LoadInitialCallback<TemplateItemEntity> callback) {
        OfficeMgr.getInstance().getTplList(docType, categoryId, 1, PER_PAGE, searchTxt, null, new IGetDataListener<List<JSONObject>>() {
            @Override
            public void onSuccess(List<JSONObject> data) {
                currentIndex = 1;
                List<TemplateItemEntity> array = TemplateItemEntity.getList(data);
                // Starts at position 0 with no total count, since placeholders are off.
                callback.onResult(array, 0);
            }

            // A legacy data source has no error result: the error is shown and the load ends with
            // an empty page, so the list doesn't wait for ever.
            @Override
            public void onFailure(Object data) {
                Tips.tipSysErr(data);
                callback.onResult(new ArrayList<>(), 0);
            }
        });
    }

    @Override
    public void loadRange(@NonNull LoadRangeParams params, @NonNull LoadRangeCallback<TemplateItemEntity> callback) {
        AppUtil.d("startPosition = " + params.startPosition);

        // For example, a startPosition of 32 gives 32 / 16 + 1 = 3, and 16 gives page 2.
        int pindex = params.startPosition / PER_PAGE + 1;

        if (pindex <= currentIndex) {  //已经是最新的一页了，就不继续加载了
            return;
        }

        OfficeMgr.getInstance().getTplList(docType, categoryId, pindex, PER_PAGE, searchTxt, null, new IGetDataListener<List<JSONObject>>() {
            @Override
            public void onSuccess(List<JSONObject> data) {
                // This is checked again because another request for the same page may have
                // finished while this one waited. A stale result is then dropped without calling
                // the callback.
                if (pindex <= currentIndex) {
                    return;
                }
                currentIndex = pindex;
                List<TemplateItemEntity> array = TemplateItemEntity.getList(data);
                callback.onResult(array);
            }

            @Override
            public void onFailure(Object data) {
                Tips.tipSysErr(data);
                callback.onResult(new ArrayList<>());
            }
        });
    }
}
