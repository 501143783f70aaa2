/*
 * Uploads the Uri values found in parameter maps, then rewrites those maps as JSON with each Uri
 * replaced by its uploaded URL. addParams records every Uri, single or in an array, in uriMap with
 * a null URL. process then uploads the null entries one at a time through FileUploader and fills
 * in their URLs. convert reads uriMap to build the JSON, so it gives URLs only after process has
 * reported success. convertResult also uploads the JSON text itself and returns the URL of that
 * content, and the singleton shares uriMap across all callers.
 */
package com.priratra.globallibs.business;

import android.net.Uri;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.langlibs.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParamsDataConverter
{
    /**
     * Maps each collected Uri to its uploaded URL, where null means not uploaded yet. Entries are
     * never removed, so URLs from earlier rounds stay available to convert.
     */
    HashMap<Uri, String> uriMap = new HashMap<>();
    /**
     * Listener of the current process run; the upload callbacks report success or failure to it.
     */
    IExecListener<Boolean> listener;
    private static ParamsDataConverter _instance = null;

    /**
     * When true, the next process run uses FileUploader.uploadTempFile instead of uploadFile for
     * every pending Uri.
     */
    public boolean useTmpFile = false;

    /**
     * Lazily creates the shared instance; the check and the creation have no locking.
     */
    public static ParamsDataConverter getInstance()
    {
        if (_instance == null)
        {
            _instance = new ParamsDataConverter();
        }

        return _instance;
    }


    public void addParams(List<HashMap<String, Object>> params)
    {
        for (HashMap<String, Object> param : params)
        {
            addParams(param);
        }
    }

    /**
     * Only Uri and Uri[] values are recorded; other values are left for convert to copy as they
     * are. Adding a Uri that already has a URL puts null back, so it is uploaded again.
     */
    public void addParams(HashMap<String, Object> params)
    {
        if (params == null)
        {
            return;
        }

        this.listener = null;

        for (Map.Entry<String, Object> entry : params.entrySet())
        {
            Object value = entry.getValue();

            if (value instanceof Uri)
            {
                Uri key = (Uri) value;
                uriMap.put(key, null);
            }
            else if (value instanceof Uri[])
            {
                Uri[] keys = (Uri[]) value;
                for (Uri key : keys)
                {
                    uriMap.put(key, null);
                }
            }
        }
    }

    public void process(IExecListener<Boolean> listener)
    {
        this.listener = listener;
        __process();
    }

    /**
     * Starts at most one upload per call: it finds the first null entry, starts its upload and
     * returns, and the success callback stores the URL and calls __process again to rescan. With
     * three pending Uris that is three sequential uploads, then a fourth scan that finds none and
     * reports success. An empty map reports success at once, and a failed upload ends the chain.
     */
    private void __process()
    {
        for (Map.Entry<Uri, String> entry : uriMap.entrySet())
        {
            final Uri fileuri = entry.getKey();
            String value = entry.getValue();

            if (value == null)
            {
                // 未上传, 进行上传.
                if (useTmpFile)
                {
                    FileUploader.getInstance().uploadTempFile(fileuri, new IUploadListener()
                    {
                        @Override
                        public void onSuccess(String url)
                        {
                            uriMap.put(fileuri, url);
                            __process();
                        }

                        @Override
                        public void onFailure(Object error)
                        {
                            listener.onFailure(AppInfo.appContext.getString(R.string.lb_upload_failed));
                        }
                    });
                }
                else
                {
                    FileUploader.getInstance().uploadFile(fileuri, new IUploadListener()
                    {
                        @Override
                        public void onSuccess(String url)
                        {
                            uriMap.put(fileuri, url);
                            __process();
                        }

                        @Override
                        public void onFailure(Object error)
                        {
                            listener.onFailure(AppInfo.appContext.getString(R.string.lb_upload_failed));
                        }
                    });
                }
                // Returning here keeps uploads sequential; the upload callback resumes the scan.
                return;
            }
        }

        listener.onSuccess(true);
    }

    /**
     * Copies every entry into a JSONObject, swapping each Uri for its URL from uriMap and turning
     * Uri[] and String[] values into JSONArrays. A Uri with no URL yields null: Android's
     * JSONObject.put removes the key for a null value, while JSONArray keeps a null element. An
     * entry whose put throws is passed to AppUtil.t and skipped.
     */
    public JSONObject convert(HashMap<String, Object> params)
    {
        if (params == null)
        {
            return null;
        }

        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : params.entrySet())
        {
            String key = entry.getKey();
            Object value = entry.getValue();

            try
            {
                if (value instanceof Uri)
                {
                    Uri uri = (Uri) entry.getValue();
                    json.put(key, uriMap.get(uri));
                    continue;
                }

                if (value instanceof Uri[])
                {
                    Uri[] uris = (Uri[]) entry.getValue();
                    JSONArray arr = new JSONArray();

                    for (Uri uri : uris)
                    {
                        arr.put(uriMap.get(uri));
                    }

                    json.put(key, arr);
                    continue;
                }

                if (value instanceof String[])
                {
                    String[] strArr = (String[]) entry.getValue();
                    JSONArray arr = new JSONArray();

                    for (String str : strArr)
                    {
                        arr.put(str);
                    }

                    json.put(key, arr);
                    continue;
                }

                json.put(key, entry.getValue());
            }
            catch (Exception e)
            {
                AppUtil.t(e);
            }
        }

        return json;
    }


    /**
     * Produces one array element per map, in list order; a null map becomes a null element.
     */
    public JSONArray convert(List<HashMap<String, Object>> params)
    {
        JSONArray arr = new JSONArray();

        for (HashMap<String, Object> param : params)
        {
            JSONObject obj = this.convert(param);
            arr.put(obj);
        }

        return arr;
    }

    /**
     * Serialises the map through convert and uploads that JSON text with
     * FileUploader.uploadContent, handing the returned URL to the listener. A null map succeeds
     * with null and uploads nothing.
     */
    public void convertResult(HashMap<String, Object> result, IExecListener<String> listener)
    {
        if (result == null)
        {
            listener.onSuccess(null);
            return;
        }

        String content = this.convert(result).toString();

        FileUploader.getInstance().uploadContent(content, new IUploadListener()
        {
            @Override
            public void onSuccess(String result)
            {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Object error)
            {
                listener.onFailure(error);
            }
        });
    }

    public void convertResult(List<HashMap<String, Object>> results, IExecListener<JSONArray> listener)
    {
        if (results == null)
        {
            listener.onSuccess(null);
            return;
        }

        // A one-element array holds the pending count because the anonymous listener can only
        // capture effectively final locals. URLs are appended as uploads finish, so their order
        // can differ from the input order. For example, 3 results start 3 uploads, and the
        // listener gets the array once, after the third finishes.
        final int[] count = {results.size()};
        JSONArray jsonArr = new JSONArray();

        // An empty list succeeds at once with an empty array, because no upload callback would
        // ever fire to do it.
        if (count[0] == 0)
        {
            listener.onSuccess(jsonArr);
            return;
        }

        for (HashMap<String, Object> result : results)
        {
            convertResult(result, new IExecListener<String>()
            {
                @Override
                public void onSuccess(String url)
                {
                    count[0]--;
                    jsonArr.put(url);

                    if (count[0] == 0)
                    {
                        listener.onSuccess(jsonArr);
                    }
                }

                @Override
                public void onFailure(Object error)
                {
                    listener.onFailure(error);
                }
            });
        }
    }
}
