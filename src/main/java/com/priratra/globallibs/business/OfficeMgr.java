/*
 * Caches document-template data fetched through MainService and adds thin wrappers for template
 * search, listing, course videos and history recovery. Category and hot-word lists load together
 * once through loadTplCfg and are keyed by their position in the reply. Recommendations load per
 * document type through loadTplRecommend and stay for the life of the singleton. The getters only
 * read these maps, so getCategory and getKeywords must follow a successful loadTplCfg, because
 * both maps are null until then. Most methods unwrap the reply's data array into a list before
 * calling back.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.entity.RecoveryBean;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.ArrayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfficeMgr {
    /**
     * Single shared instance, built lazily on the first getInstance call.
     */
    private static OfficeMgr _instance;
    public static OfficeMgr getInstance() {
        if (_instance == null) {
            _instance = new OfficeMgr();
        }
        return _instance;
    }

    /**
     * Keyed by document type; once a type has an entry, loadTplRecommend sends no further request
     * for it.
     */
    public HashMap<Integer, List<JSONObject>> recommendMap = new HashMap<>();

    /**
     * Null means not yet loaded; once loaded, key i holds the objects of the i-th inner array of
     * the reply's category array.
     */
    public HashMap<Integer, List<JSONObject>> categoryMap = null;

    /**
     * Built in the same pass as categoryMap; key i holds the strings of the i-th inner array of
     * the hot array.
     */
    public HashMap<Integer, List<String>> hotwordsMap = null;

    public List<JSONObject> getRecommend(Integer typeid) {
        return recommendMap.get(typeid);
    }

    public List<JSONObject> getCategory(Integer typeid) {
        return categoryMap.get(typeid);
    }

    public List<String> getKeywords(Integer typeid) {
        return hotwordsMap.get(typeid);
    }

    public void loadTplCfg(final IGetDataListener listener) {
        // Passes -1 as typeid to the full overload.
        loadTplCfg(-1, listener);
    }

    /**
     * Loads only once whatever the typeid: after one success, any later call, even with another
     * typeid, succeeds at once with null and sends no request.
     */
    public void loadTplCfg(int typeid, final IGetDataListener listener) {
        if (categoryMap != null) {
            listener.onSuccess(null);
            return;
        }

        MainService.getInstance().getTplCfg(typeid, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // Both arrays are checked before anything is assigned, so a reply missing either one
                // is reported as failure and leaves categoryMap unset.
                if (object.optJSONArray("category") == null || object.optJSONArray("hot") == null) {
                    listener.onFailure(object);
                    return;
                }
                categoryMap = new HashMap<>();
                JSONArray array = object.optJSONArray("category");
                // The array index becomes the key, so a category value of [[a,b],[c]] gives
                // {0:[a,b], 1:[c]}.
                for (int i = 0; i < array.length(); i++) {
                    JSONArray arrItems = array.optJSONArray(i);
                    List<JSONObject> itemlist = ArrayUtil.json2ObjList(arrItems);
                    categoryMap.put(i, itemlist);
                }

                hotwordsMap = new HashMap<>();
                array = object.optJSONArray("hot");
                for (int i = 0; i < array.length(); i++) {
                    JSONArray arrItems = array.optJSONArray(i);
                    List<String> itemlist = ArrayUtil.json2StrList(arrItems);
                    hotwordsMap.put(i, itemlist);
                }

                listener.onSuccess(null);
            }

            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }

    /**
     * Requests only for a doctype not yet in recommendMap. The recommend array is converted and
     * stored even when it is missing, so that type is not requested again.
     */
    public void loadTplRecommend(final int doctype, final IGetDataListener listener) {
        if (recommendMap.containsKey(doctype)) {
            listener.onSuccess(null);
            return;
        }

        MainService.getInstance().getTplRecommend(doctype, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                JSONArray recommend = object.optJSONArray("recommend");
                List<JSONObject> recommendList = ArrayUtil.json2ObjList(recommend);
                recommendMap.put(doctype, recommendList);
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }

    /**
     * Keyword search that passes -1 as the category and null tags, and delivers the reply's data
     * array as a list of objects.
     */
    public void searchTpls(
            String key,
            int doctype,
            int pageno,
            int pagesize,
            final IGetDataListener<List<JSONObject>> listener
    ) {
        MainService.getInstance().getTplList(doctype, -1, pageno, pagesize, key, null, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                AppUtil.d(object.toString());
                JSONArray array = object.optJSONArray("data");
                List<JSONObject> list = ArrayUtil.json2ObjList(array);
                listener.onSuccess(list);
            }

            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }

    /**
     * Handles the reply the same way as searchTpls, but uses the caller's category, keyword and
     * tags.
     */
    public void getTplList(
            int doctype,
            int cat,
            int pageno,
            int pagesize,
            String key,
            List<Integer> tags,
            final IGetDataListener<List<JSONObject>> listener
    ) {
        MainService.getInstance().getTplList(doctype, cat, pageno, pagesize, key, tags, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                AppUtil.d(object.toString());
                JSONArray array = object.optJSONArray("data");
                List<JSONObject> list = ArrayUtil.json2ObjList(array);
                listener.onSuccess(list);
            }

            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }

    public void getCourseList(final IGetDataListener<JSONObject> listener) {
        // Passes the reply object through unchanged.
        MainService.getInstance().getCourseVideo(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                listener.onSuccess(object);
            }

            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }

    public void getTplList(
            int doctype,
            int cat,
            int pageno,
            int pagesize,
            final IGetDataListener<List<JSONObject>> listener
    ) {
        // Overload with no keyword and no tags.
        getTplList(doctype, cat, pageno, pagesize, null, null, listener);
    }

    //历史记录
    public void getHistory(IGetDataListener<JSONObject> listener){
        MainService.getInstance().getHistory(listener);
    }
    //恢复文件
    public void retrieveHistory(String url,IGetDataListener<Object> listener){
        MainService.getInstance().retrieveHistory(url,listener);
    }
    //恢复数据体
    public void getAllHistory(IGetDataListener<List<RecoveryBean>> listener){
        // A new list is made for each call, filled inside the callback and then handed to the
        // listener.
        List<RecoveryBean> filelist = new ArrayList<>();
        getHistory(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                JSONArray data = object.optJSONArray("data");
                // A missing data array counts as empty, so the listener gets an empty list rather
                // than a failure.
                if (data == null){
                    data = new JSONArray();
                }
                for (int i = 0; i < data.length(); i++){
                    JSONObject itemObj = data.optJSONObject(i);
                    if (itemObj != null) {
                        String remoteURL = itemObj.optString("url");
                        // Entries without a url are skipped, since optString gives an empty
                        // string; ctime and fsize default to 0 when absent, and ctime becomes the
                        // bean's time value.
                        if (!remoteURL.isEmpty()) {
                            long utime = itemObj.optLong("ctime");
                            long fsize = itemObj.optLong("fsize");
                            String storageClass = itemObj.optString("storageClass");
                            JSONObject restoreObj = itemObj.optJSONObject("restoreInfo");
                            RecoveryBean itemData = new RecoveryBean(remoteURL, utime, fsize, storageClass, restoreObj);
                            filelist.add(itemData);
                        }
                    }
                }
                listener.onSuccess(filelist);
            }

            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }
}
