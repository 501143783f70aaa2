/*
 * Builds the URL that opens an office document inside the app, choosing the route from
 * configuration flags. When AppConfig.enableWPSEditor is set, MainService.getWPSEditorURL supplies
 * an editor URL, and download and origin parameters are appended to it. Otherwise a PDF may go to
 * a viewer page, and other documents go through editorInAppUploadFile, whose reply keys become
 * query parameters on the INAPP_INDEX page. The editor lookups report through an IExecListener
 * callback rather than a return value. Static fields such as editorInApp, editorUploader,
 * editorPreloader and wps_downloadUrl keep server replies across calls, so the first successful
 * request decides what later calls reuse.
 */
package com.priratra.globallibs.business;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.AppConfig;
import com.priratra.globallibs.constant.DocType;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.file.DocsUtil;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.service.AppClient;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.langlibs.R;

import java.util.Iterator;

import org.json.JSONObject;

// WPS 相关模块
public class OfficeEditorMgr {
    /**
     * Single shared instance, built lazily on the first getInstance call.
     */
    private static OfficeEditorMgr _instance;
    //true,复制，false 不复制
    public static boolean enableCopy = true;

    public static OfficeEditorMgr getInstance() {
        if (_instance == null) {
            _instance = new OfficeEditorMgr();
            AppUtil.isDebug();
        }
        return _instance;
    }

    //----------------------------------------
    private static final String DEVELOP_HOST = "192.168.50.244";
    /**
     * Only matters in debug builds: isDevelopMode returns false whenever AppUtil.isDebug() is
     * false, whatever this flag holds.
     */
    private static boolean DEVELOP_MODE = false;
    public static boolean isDevelopMode() {
        if (!AppUtil.isDebug())
            return false;
        return DEVELOP_MODE;
    }

    /**
     * Gives DEVELOP_HOST in develop mode and otherwise the host that StringUtil.getHost extracts
     * from domain; used to fill the {host} placeholder of page templates.
     */
    public static String getHost(String domain) {
        if (isDevelopMode()) {
            return DEVELOP_HOST;
        }
        return StringUtil.getHost(domain);
    }

    //----------------------------------------

    public static final String NEW_WORD = "http://storage.docs.example/docs/3/new.docx";
    public static final String NEW_EXCEL = "http://storage.docs.example/docs/3/new.xlsx";
    public static final String NEW_PPTX = "http://storage.docs.example/docs/3/new.pptx";

    public static final String GG_NEW_WORD = "http://cdn.docs.example/appres/en/new.docx";
    public static final String GG_NEW_EXCEL = "http://cdn.docs.example/appres/en/new.xlsx";
    public static final String GG_NEW_PPTX = "http://cdn.docs.example/appres/en/new.pptx";

    /**
     * Maps type 0, 1 and 2 to a blank Word, Excel or PowerPoint template URL. The NEW_ set is used
     * when AppUtil.isZhLanguage() is true and the GG_ set otherwise, so type 1 in a non-Chinese
     * locale returns GG_NEW_EXCEL; any other type gives null.
     */
    public String getNewDoc(int type) {
        boolean bCN = AppUtil.isZhLanguage();
        if (type == 0) {
            if (bCN)
                return NEW_WORD;
            else
                return GG_NEW_WORD;
        } else if (type == 1) {
            if (bCN)
                return NEW_EXCEL;
            else
                return GG_NEW_EXCEL;
        } else if (type == 2) {
            if (bCN)
                return NEW_PPTX;
            else
                return GG_NEW_PPTX;
        }
        return null;
    }
    /**
     * Uses the same 0/1/2 type codes as getNewDoc but returns the localized display name; other
     * values give null.
     */
    public String getNewDocName(int type) {
        if (type == 0)
            return UIUtil.getString(R.string.lb_new_word);
        else if (type == 1)
            return UIUtil.getString(R.string.lb_new_excel);
        else if (type == 2)
            return UIUtil.getString(R.string.lb_new_ppt);
        return null;
    }
    /**
     * Only the three GG_ template URLs count, so a NEW_ URL returns false; url must be non-null
     * because equals is called on it.
     */
    public boolean isCreateNew(String url) {
        if (url.equals(GG_NEW_WORD) || url.equals(GG_NEW_EXCEL)
                || url.equals(GG_NEW_PPTX))
            return true;
        return false;
    }

    /**
     * Fixed name under which a local PDF is stored as a temp file and then passed as the file
     * parameter of the PDF viewer page.
     */
    public static final String LOCAL_PDF_URI_SGIN = "priratra_local_file_pdf.pdf";

    //--------------------------------
    private static final String INAPP_INDEX = "http://{host}/assets/office_editor/editor_inapp.html";
    private static final String INAPP_PDF  ="http://192.168.50.244:9898/web/viewer.html";

    /**
     * Download link from the last successful getWPSEditorURL reply; overwritten on each success,
     * left as is on failure, and set to an empty string when the reply has no download field.
     */
    public static String wps_downloadUrl = null;

    /**
     * Asks the server for an editor URL and appends downloadurl and originfileurl, both
     * URI-encoded, so the editor page receives both the download link and the source URL. A null
     * reply is reported as failure with a null argument.
     */
    private void getEditorWpsUrl(final String fileurl, final String action, final IExecListener<String> listener) {
        MainService.getInstance().getWPSEditorURL(fileurl, action, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object == null) {
                    listener.onFailure(null);
                    return;
                }
                wps_downloadUrl = object.optString("download");
                String editurl = object.optString("url");
                editurl = editurl + "&downloadurl=" + AppClient.encodeURIComponent(wps_downloadUrl) + "&originfileurl=" + AppClient.encodeURIComponent(fileurl);
                listener.onSuccess(editurl);
            }

            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }

    /**
     * Entry point for a local FileInfo. With the WPS editor off, the PDF editor on and a PDF file,
     * the file is copied under LOCAL_PDF_URI_SGIN and the viewer URL is returned without any
     * upload. Otherwise the file is uploaded as a temp file, and its remote URL goes through the
     * String overload with bEditable set to true.
     */
    public void getEditorInAppUrl(FileInfo file, final String action, final IExecListener<String> listener) {
        if (!AppConfig.enableWPSEditor && AppConfig.enablePDFEditor && FileMIME.isPDF(file.fileExt)) {
            if (FileUploader.getInstance().storeTempFile(file.fileUri, LOCAL_PDF_URI_SGIN)) {
                String url = INAPP_PDF + "?file=" + LOCAL_PDF_URI_SGIN;
                listener.onSuccess(url);
            } else {
                listener.onFailure(null);
            }
            // Stops here so the PDF path does not also start an upload.
            return;
        }
        FileUploader.getInstance().uploadTempFile(file, new IUploadListener() {
            @Override
            public void onSuccess(String url) {
                getEditorInAppUrl(url, action, true, listener);
            }

            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }

    /**
     * Convenience overload that always treats the document as editable.
     */
    public void getEditorInAppUrl(String fileurl, final String action, final IExecListener<String> listener) {
        getEditorInAppUrl(fileurl, action, true, listener);
    }
    /**
     * When AppConfig.enableWPSEditor is set, the WPS route handles the request and bEditable is
     * not used; otherwise the in-app editor route runs.
     */
    public void getEditorInAppUrl(final String fileurl, final String action,
                                  final boolean bEditable, final IExecListener<String> listener) {
        if (AppConfig.enableWPSEditor) {
            getEditorWpsUrl(fileurl, action, listener);
            return;
        }
        __getEditorInAppUrl(fileurl, action, bEditable, listener);
    }

    /**
     * For a PDF with the PDF editor enabled, returns the viewer URL with the encoded fileurl as
     * its file parameter, and no login is needed. Any other file needs editorInApp, which is read
     * from the logged-in user's editorURL; without a login the call fails with null.
     */
    void __getEditorInAppUrl(final String fileurl, final String action,
                             final boolean bEditable, final IExecListener<String> listener) {
        int type = DocsUtil.getDocType(fileurl);
        if (AppConfig.enablePDFEditor && type == DocType.PDF) {
            String url = INAPP_PDF.replace("{host}", getHost(fileurl));
            String urlpdf = url + "?file=" + AppClient.encodeURIComponent(fileurl);
            listener.onSuccess(urlpdf);
            return;
        }
        // editorInApp is filled only while it is null, so the first value is reused for later
        // calls, even after the user logs out or changes.
        if (editorInApp == null) {
            if (!MainMgr.getInstance().isLogin()) {
                listener.onFailure(null);
                return;
            }
            editorInApp = MainMgr.getInstance().getUserinfo().editorURL;
        }
        editorInAppCfg(fileurl, action, bEditable, listener);
    }

    /**
     * Editor service address shared by all callers; null until the first in-app request made while
     * logged in.
     */
    static String editorInApp;
    /**
     * Sends the file URL and user id to editorInApp and turns the reply into the editor page URL.
     * The query starts with env=android and the action, adds iseditable=1 when bEditable is true
     * or the file is a PDF, and adds editormode=1 when AppConfig.editorMode is 1. It then appends
     * each reply key with its encoded value, so an editable docx with action view and reply
     * {"id":"42"} gives ?env=android&action=view&iseditable=1&id=42& with a trailing &.
     */
    void editorInAppCfg(final String fileurl, final String action,
                         final boolean bEditable, final IExecListener<String> listener) {
        MainService.getInstance().editorInAppUploadFile(editorInApp, fileurl,
                getAppUserID(), action, new IGetDataListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (object == null) {
                            listener.onFailure(null);
                            return;
                        }
                        // The page host is taken from editorInApp, not from the document URL.
                        String url = INAPP_INDEX.replace("{host}", getHost(editorInApp));
                        Iterator<String> iter = object.keys();
                        StringBuilder sb = new StringBuilder();
                        sb.append("?env=android&action=" + action + "&");
                        int type = DocsUtil.getDocType(fileurl);
                        if (bEditable || type == DocType.PDF) {
                            sb.append("iseditable=1&");
                        }
                        if (AppConfig.editorMode == 1)
                            sb.append("editormode=1&");
                        while (iter.hasNext()) {
                            String key = iter.next();
                            String value = object.optString(key, "");
                            sb.append(key);
                            sb.append("=");
                            sb.append(AppClient.encodeURIComponent(value));
                            sb.append("&");
                        }
                        url = url + sb;
                        listener.onSuccess(url);
                    }

                    @Override
                    public void onFailure(Object object) {
                        listener.onFailure(object);
                    }
                });
    }

    //--------------------------------
    public static String editorPreloader;
    /**
     * Upload address for the editorUpload route; set from the preloader reply's editor field or
     * from the user's editorURL in getEditorUrl.
     */
    static String editorUploader;
    /**
     * A logged-in user is identified by the numeric UID as text and anyone else by the device
     * UUID, so one device sends different IDs before and after login.
     */
    String getAppUserID() {
        if (MainMgr.getInstance().isLogin())
            return String.valueOf(AppInfo.getUID());
        return AppInfo.getUUID();
    }
    /**
     * Uploads through editorUploader, then builds the viewer URL from the returned fileID and url
     * and passes enableCopy along. An empty fileID is reported as failure with the localized
     * read-failure text instead of the raw reply.
     */
    @Deprecated
    void editorUpload(final String fileurl, final String action, final IExecListener<String> listener) {
        MainService.getInstance().editorUploadFile(editorUploader, fileurl, getAppUserID(), action, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                String fileid = object.optString("fileID");
                String url = object.optString("url");
                if (StringUtil.isEmpty(fileid)) {
                    listener.onFailure(AppInfo.appContext.getString(R.string.lb_failed_to_read));
                } else {
                    // 获取访问URL
                    String urlout = MainService.getInstance().getEditorURL(url, fileid, action, getAppUserID(), enableCopy);
                    listener.onSuccess(urlout);
                }
            }

            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }

    /**
     * Fetches the preloader and editor addresses once; while a preloader is cached, calls succeed
     * at once with null. A preloader shorter than 5 characters, an empty or missing field
     * included, counts as failure and is cleared so a later call tries again.
     */
    @Deprecated
    public void getEditorPreloader(final IExecListener listener) {
        if (editorPreloader != null) {
            listener.onSuccess(null);
            return;
        }
        MainService.getInstance().getEditorUploadURL(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                editorPreloader = object.optString("preloader");
                if (editorPreloader.length() < 5) {
                    editorPreloader = null;
                    listener.onFailure(null);
                    return;
                }
                // editorUploader is set only after the preloader passes the length check.
                editorUploader = object.optString("editor");
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }


    // 获取预加载查看文件
    public void getEditorUrl(final String fileurl, final String action, final IExecListener<String> listener) {
        // Picks the upload address in this order: a cached editorUploader, then the logged-in
        // user's non-empty editorURL, which is then cached, then the preloader request. Each path
        // ends in editorUpload.
        if (editorUploader != null) {
            editorUpload(fileurl, action, listener);
            return;
        }
        // 已登录
        if (MainMgr.getInstance().isLogin()) {
            UserInfoEntity entity = MainMgr.getInstance().getUserinfo();
            // 已设置用户的预加载
            if (!StringUtil.isEmpty(entity.editorURL)) {
                editorUploader = entity.editorURL;
                editorUpload(fileurl, action, listener);
                return;
            }
        }
        // 获取预处理配置
        getEditorPreloader(new IExecListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                editorUpload(fileurl, action, listener);
            }

            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }

    // --------------------------------------------
    public String getEditURL(String fileurl) {
        // Returned directly from MainService, unlike the callback-based editor lookups above.
        return MainService.getInstance().getEditURL(fileurl);
    }

    public String getViewURL(String fileurl) {
        return MainService.getInstance().getViewURL(fileurl);
    }
    // --------------------------------------------

    public void switchEditor(int fromType, final IExecListener listener) {
        // Reads remote setting "s1" for fromType. A value of 1 turns the WPS flag off and any
        // other value turns it on. The flag lives in AppConfig, so later getEditorInAppUrl calls
        // follow the new choice.
        CommonMgr.getInstance().getAppCfg(fromType, "s1", new IGetDataListener<Integer>() {
            // 0 = wps  1 = webOffice
            @Override
            public void onSuccess(Integer result) {
                AppConfig.enableWPSEditor = result == 1 ? false : true;
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(Object object) {
                listener.onFailure(object);
            }
        });
    }
}
