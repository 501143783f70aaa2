/*
 * Runs document, image and OCR conversions through ApiTaskMgr and reports the outcome to an
 * IExecListener. A conversion creates a Progress dialog, which is shown on the shared
 * currentActivity only when showLoading is true. It then calls the remote task and usually
 * downloads the returned URL to a local path. Most exits go through handleSuccess or
 * handleFailure, which close the dialog before notifying the listener. When no password is given
 * and OfficeUtil reports the file protected, pdf2doc and doc2doc first ask for one via tryWithPwd
 * and report any later failure as a wrong password.
 */
package com.priratra.tools;

import android.app.Activity;
import android.net.Uri;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.ApiTaskMgr;
import com.priratra.globallibs.file.DownloadPhotoUtil;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.HttpUtil;
import com.priratra.globallibs.misc.OfficeUtil;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.DialogOptions;
import com.priratra.globallibs.ui.dialog.InputDialog;
import com.priratra.globallibs.ui.dialog.Progress;
import com.priratra.langlibs.R;
import com.priratra.langlibs.StringFunc;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocConverter {
    //当前页面
    public static Activity currentActivity = null;
    /**
     * When false, conversions still create a Progress and close it on completion but never pop it.
     */
    public static boolean showLoading = true;

    /**
     * Creates the dialog even when it stays hidden, so callers can always call close() on it
     * without a null check.
     */
    protected static Progress showProgressBar() {
        Progress progressBar = new Progress();
        progressBar.progressTitle = R.string.lb_processing;

        if (showLoading) {
            progressBar.pop(currentActivity);
        }

        return progressBar;
    }

    public static void pdf2doc(FileInfo fileInfo, String type, String filesavepath, String pwd, IExecListener listener) {
        //没有提供密码且文档需要密码时，先询问密码再转换
        if (StringUtil.isEmpty(pwd) && OfficeUtil.isFileProtected(fileInfo)) {
            // tryWithPwd may hand back null when the activity is gone or the dialog is cancelled,
            // and the conversion still runs with that null password. Any failure in this branch is
            // reported as lb_password_wrong, replacing the server's own message.
            tryWithPwd(pwd1 -> {
                __pdf2doc(fileInfo, type, filesavepath, pwd1, new IExecListener() {
                    @Override
                    public void onSuccess(Object result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Object msg) {
                        listener.onFailure(StringFunc.getString(R.string.lb_password_wrong));
                    }
                });
            });
        } else {
            __pdf2doc(fileInfo, type, filesavepath, pwd, listener);
        }
    }

    /**
     * Builds the request with url and type always present and pwd only when non-empty, so the
     * server sees no pwd key for unprotected files.
     */
    private static void __pdf2doc(FileInfo fileInfo, String type, String filesavepath, String pwd, IExecListener listener) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("url", fileInfo.fileUri);
        args.put("type", type);

        if (!StringUtil.isEmpty(pwd)) {
            args.put("pwd", pwd);
        }

        pdf2doc(args, filesavepath, pwd, listener);
    }

    /**
     * Runs in two stages: the server conversion returns JSON whose result field is a download URL,
     * and that file is fetched to filesavepath. A null response counts as a failure with a null
     * message, and the listener receives whatever the download callback passes.
     */
    public static void pdf2doc(HashMap<String, Object> args, String filesavepath, String pwd, IExecListener listener) {
        Progress progressBar = showProgressBar();

        ApiTaskMgr.getInstance().pdf2doc(args, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    handleFailure(progressBar, listener, null);
                    return;
                }

                HttpUtil.downloadFile(result.optString("result"), new File(filesavepath), new IGetDataListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        handleSuccess(progressBar, listener, result);
                    }

                    @Override
                    public void onFailure(Object msg) {
                        handleFailure(progressBar, listener, msg);
                    }
                });
            }

            @Override
            public void onFailure(Object msg) {
                handleFailure(progressBar, listener, msg);
            }
        });
    }

    /**
     * Fixes the output to pdf with no password, so a protected source still triggers the password
     * prompt in doc2doc.
     */
    public static void doc2pdf(FileInfo fileInfo, String filesavepath, IExecListener listener) {
        doc2doc(fileInfo, "pdf", filesavepath, null, listener);
    }

    public static void doc2doc(FileInfo fileInfo, String type, String filesavepath, String pwd, IExecListener listener) {
        //没有提供密码且文档需要密码时，先询问密码再转换
        if (StringUtil.isEmpty(pwd) && OfficeUtil.isFileProtected(fileInfo)) {
            tryWithPwd(pwd1 -> {
                __doc2doc(fileInfo, type, filesavepath, pwd1, new IExecListener() {
                    @Override
                    public void onSuccess(Object result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Object msg) {
                        listener.onFailure(StringFunc.getString(R.string.lb_password_wrong));
                    }
                });
            });
        } else {
            __doc2doc(fileInfo, type, filesavepath, pwd, listener);
        }
    }

    /**
     * Unlike __pdf2doc, this sends the source format from fileExt as from and the target as to.
     */
    private static void __doc2doc(FileInfo fileInfo, String type, String filesavepath, String pwd, IExecListener listener) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("url", fileInfo.fileUri);
        args.put("from", fileInfo.fileExt);
        args.put("to", type);

        if (!StringUtil.isEmpty(pwd)) {
            args.put("pwd", pwd);
        }

        doc2doc(args, filesavepath, listener);
    }

    /**
     * Follows the same convert-then-download sequence as the pdf2doc overload, against the doc2doc
     * task.
     */
    public static void doc2doc(HashMap<String, Object> args, String filesavepath, IExecListener listener) {
        Progress progressBar = showProgressBar();

        ApiTaskMgr.getInstance().doc2doc(args, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    handleFailure(progressBar, listener, null);
                    return;
                }

                HttpUtil.downloadFile(result.optString("result"), new File(filesavepath), new IGetDataListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        handleSuccess(progressBar, listener, result);
                    }

                    @Override
                    public void onFailure(Object msg) {
                        handleFailure(progressBar, listener, msg);
                    }
                });
            }

            @Override
            public void onFailure(Object msg) {
                handleFailure(progressBar, listener, msg);
            }
        });
    }

    /**
     * Downloads every returned image URL into saveFolderPath and reports the array of local paths
     * once all downloads succeed. The password key here is password, not pwd as in the conversions
     * above.
     */
    public static void doc2img(FileInfo fileInfo, String saveFolderPath, String password, int outType, IExecListener<String[]> listener) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("type", fileInfo.fileExt);
        args.put("url", fileInfo.fileUri);

        args.put("outtype", outType);

        if (!StringUtil.isEmpty(password)) {
            args.put("password", password);
        }

        Progress progressBar = showProgressBar();

        ApiTaskMgr.getInstance().doc2img(args, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    handleFailure(progressBar, listener, null);
                    return;
                }

                JSONArray resultArray = result.optJSONArray("result");

                if (resultArray == null) {
                    handleFailure(progressBar, listener, null);
                    return;
                }

                // imgs is sized to the number of URLs, so it is full exactly when every download
                // has succeeded.
                String[] imgs = new String[resultArray.length()];

                // One-element arrays serve as mutable counters, because the anonymous callbacks
                // can only capture effectively final locals.
                int[] successCount = {0};
                int[] failureCount = {0};

                for (int i = 0; i < resultArray.length(); i++) {
                    String url = resultArray.optString(i);
                    // Files are named by index, so i = 0 with folder /x gives /x/0.jpg.
                    String newFilePath = String.format("%s/%s.jpg", saveFolderPath, i);

                    IGetDataListener<String> listener1 = new IGetDataListener<String>() {
                        @Override
                        public synchronized void onSuccess(String result) {
                            // Paths are stored in completion order, not index order: whichever
                            // download finishes first fills slot 0.
                            imgs[successCount[0]] = newFilePath;
                            successCount[0]++;

                            // The success that brings the count up to the number of URLs closes
                            // the dialog and delivers all paths. With an empty result array no
                            // downloads start, so neither callback runs.
                            if (resultArray.length() == successCount[0]) {
                                progressBar.close();
                                listener.onSuccess(imgs);
                            }
                        }

                        @Override
                        public synchronized void onFailure(Object msg) {
                            // Only the first failure is reported. Because successCount can then no
                            // longer reach the total, onSuccess is never delivered afterwards.
                            if (failureCount[0] == 0) {
                                progressBar.close();
                                listener.onFailure(msg);
                                failureCount[0]++;
                            }
                        }
                    };

                    HttpUtil.downloadFile(url, new File(newFilePath), listener1);
                }
            }

            @Override
            public void onFailure(Object msg) {
                progressBar.close();
                listener.onFailure(msg);
            }
        });
    }

    /**
     * Offers two output layouts, and the index of the chosen option is passed on as outType.
     */
    public static void doc2img2Album(Activity activity, FileInfo fileInfo, String password, IExecListener listener) {
        DialogOptions options = new DialogOptions();
        options.titleStr = R.string.msg_share_as_pic;
        options.option1Str = R.string.msg_output_multiple_pics;
        options.option2Str = R.string.msg_output_long_pic;
        options.pop(activity);

        options.listener = (which) -> {
            doc2img2Album(fileInfo, password, which, listener);
        };
    }

    //将结果保存到相册
    public static void doc2img2Album(FileInfo fileInfo, String password, int outType, IExecListener listener) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("type", fileInfo.fileExt);
        args.put("url", fileInfo.fileUri);

        args.put("outtype", outType);

        if (!StringUtil.isEmpty(password)) {
            args.put("password", password);
        }

        Progress progressBar = showProgressBar();

        ApiTaskMgr.getInstance().doc2img(args, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    handleFailure(progressBar, listener, null);
                    return;
                }

                JSONArray resultArray = result.optJSONArray("result");

                if (resultArray == null) {
                    handleFailure(progressBar, listener, null);
                    return;
                }

                // A random base name, expanded through fileInfo.getFullName, is handed to
                // DownloadPhotoUtil.saveImages together with the remote URLs. The images are not
                // downloaded here first.
                String baseFileName = HelperFunc.getRandName(0);
                String f = fileInfo.getFullName(baseFileName);

                String[] imgs = new String[resultArray.length()];

                for (int i = 0; i < resultArray.length(); i++) {
                    imgs[i] = resultArray.optString(i);
                }

                boolean ret = DownloadPhotoUtil.saveImages(f, imgs);

                // A false result from saveImages is reported as a failure with a null message, and
                // success carries no payload.
                if (ret == false) {
                    handleFailure(progressBar, listener, null);
                    return;
                }
                handleSuccess(progressBar, listener, null);
            }

            @Override
            public void onFailure(Object msg) {
                handleFailure(progressBar, listener, msg);
            }
        });
    }

    /**
     * Sends the image to the yd_ocr task. Its result field holds a JSON string that
     * getTxtFromYouDaoOcrResult parses into an {error, text} pair.
     */
    public static void ocr(Uri uri, IExecListener<String> listener) {
        Progress progressBar = showProgressBar();

        ApiTaskMgr.getInstance().yd_ocr(uri, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                String data = result.optString("result");

                if (StringUtil.isEmpty(data)) {
                    handleFailure(progressBar, listener, null);
                    return;
                }

                String[] msg = null;

                try {
                    msg = getTxtFromYouDaoOcrResult(data);
                } catch (JSONException e) {
                    AppUtil.e(e);
                    handleFailure(progressBar, listener, null);
                    return;
                }

                // A non-empty first element is an error message; otherwise the second element, the
                // recognized text, is delivered as the success value.
                if (!StringUtil.isEmpty(msg[0])) {
                    handleFailure(progressBar, listener, msg[0]);
                } else {
                    handleSuccess(progressBar, listener, msg[1]);
                }
            }

            @Override
            public void onFailure(Object msg) {
                handleFailure(progressBar, listener, msg);
            }
        });
    }

    /**
     * Wraps the single Uri in a list and sends it through the generic overload.
     */
    public static void img2doc(Uri img, String type, String filesavepath, IExecListener listener) {
        List<Uri> list = new ArrayList<>();
        list.add(img);
        img2doc(list, Uri.class, type, filesavepath, listener);
    }

    /**
     * clazz selects the array type stored under urls. For any class other than String or Uri, no
     * urls key is added and the request goes out without it.
     */
    public static <T> void img2doc(List<T> imgs, Class<T> clazz, String type, String filesavepath, IExecListener listener) {
        HashMap<String, Object> args = new HashMap<>();

        if (clazz.equals(String.class)) {
            args.put("urls", imgs.toArray(new String[0]));
        } else if (clazz.equals(Uri.class)) {
            args.put("urls", imgs.toArray(new Uri[0]));
        }

        args.put("type", type);

        img2doc(args, filesavepath, listener);
    }

    /**
     * Uses the same convert-then-download sequence as pdf2doc and doc2doc, against the img2doc
     * task.
     */
    public static void img2doc(HashMap<String, Object> args, String filesavepath, IExecListener listener) {
        Progress progressBar = showProgressBar();

        ApiTaskMgr.getInstance().img2doc(args, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    handleFailure(progressBar, listener, null);
                    return;
                }

                HttpUtil.downloadFile(result.optString("result"), new File(filesavepath), new IGetDataListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        handleSuccess(progressBar, listener, result);
                    }

                    @Override
                    public void onFailure(Object msg) {
                        handleFailure(progressBar, listener, msg);
                    }
                });
            }

            @Override
            public void onFailure(Object msg) {
                handleFailure(progressBar, listener, msg);
            }
        });
    }

    /**
     * Always answers through listener.onSuccess, never onFailure. It passes null when
     * currentActivity is destroyed or the dialog is cancelled, and the entered text otherwise.
     * Progress.reset() runs before answering in both dialog branches.
     */
    public static void tryWithPwd(IExecListener<String> listener) {
        if (UIUtil.isDestoryed(currentActivity)) {
            listener.onSuccess(null);
            return;
        }

        int title = R.string.msg_file_need_password;

        AppUtil.run(() -> {
            InputDialog.getInstance().showDialog(currentActivity
                    , title
                    , "", new ISelectListener<String>() {
                        @Override
                        public void onCancel() {
                            Progress.reset();
                            listener.onSuccess(null);
                        }

                        @Override
                        public void onOK(String param) {
                            Progress.reset();
                            listener.onSuccess(param);
                        }
                    });
        });
    }

    /**
     * Closing first means the dialog is already gone whether the listener returns normally or
     * throws.
     */
    protected static void handleFailure(Progress progressBar, IExecListener listener, Object msg) {
        progressBar.close();
        listener.onFailure(msg);
    }

    protected static void handleSuccess(Progress progressBar, IExecListener listener, Object msg) {
        progressBar.close();
        listener.onSuccess(msg);
    }

    /**
     * 从有道的ocr结果中提取出文本
     */
    public static String[] getTxtFromYouDaoOcrResult(String json) throws JSONException {
        // Returns {error, text}. A missing Result object or regions array gives {errcode_408 text,
        // ""}; otherwise error is null. Malformed JSON throws JSONException to the caller.
        JSONObject o = new JSONObject(json);
        StringBuilder stringBuilder = new StringBuilder();

        JSONObject result = o.optJSONObject("Result");

        if (result == null) {
            return new String[]{
                    AppInfo.appContext.getString(R.string.errcode_408),
                    ""
            };
        }

        JSONArray regions = result.optJSONArray("regions");

        if (regions == null) {
            return new String[]{
                    AppInfo.appContext.getString(R.string.errcode_408),
                    ""
            };
        }

        // Null regions and regions without a lines array are skipped entirely, adding no newline.
        for (int i = 0; i < regions.length(); i++) {
            JSONObject region = regions.optJSONObject(i);

            if (region == null) {
                continue;
            }

            JSONArray lines = region.optJSONArray("lines");

            if (lines == null) {
                continue;
            }

            for (int j = 0; j < lines.length(); j++) {
                JSONObject line = lines.optJSONObject(j);

                if (line == null) {
                    continue;
                }

                // Lines within a region are joined with no separator, and each region ends with
                // one newline, so regions [["ab","c"],["d"]] give "abc\nd\n".
                stringBuilder.append(line.optString("text"));
            }

            stringBuilder.append("\n");
        }

        return new String[]{
                null,
                stringBuilder.toString()
        };
    }
}
