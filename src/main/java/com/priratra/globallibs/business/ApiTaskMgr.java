/*
 * Runs named server-side tasks and returns their JSON results through listeners. Each public
 * helper fixes a task type string and forwards to one of three entry paths. execTask with a
 * HashMap first passes the parameters through the shared ParamsDataConverter, and execTask with a
 * JSONObject submits them as they are. execBigTask uploads the whole JSON as temporary content and
 * submits only its URL. Each path ends in queryTaskResult, which polls once a second until the
 * server reports failure or a result address, then downloads the JSON found there. OCR requests
 * also wrap the converted parameters with an endpoint address chosen by the requested mode.
 */
package com.priratra.globallibs.business;

import android.net.Uri;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.HttpUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiTaskMgr {

    /**
     * Sent as apiUrl by __ocr for every type other than 1; ACCURATE_OCR is sent for type 1.
     */
    final String GENERAL_OCR = "https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic";
    final String ACCURATE_OCR = "https://aip.baidubce.com/rest/2.0/ocr/v1/accurate_basic";
    /**
     * Status string from queryTask that means the task failed. It ends polling with
     * onSuccess(null), not onFailure, so every success handler must be ready for a null result.
     */
    final String TASK_FAIL = "-1";

    /**
     * The object has no mutable fields, only constants, so any instance behaves the same as this
     * shared one.
     */
    private static ApiTaskMgr _instance = null;

    public ApiTaskMgr() {
    }

    /**
     * Returns the single instance of this ApiTaskMgr class
     *
     * @return single instance of ApiTaskMgr class
     */
    public static ApiTaskMgr getInstance() {
        // Created lazily on first use without locking; later calls return the same object.
        if (_instance == null) {
            _instance = new ApiTaskMgr();
        }
        return _instance;
    }

    /**
     * 精准OCR识别
     *
     * @param taskParam
     * @param result
     */
    public void accurateOcr(HashMap<String, Object> taskParam, IGetDataListener<JSONObject> result) {
        // Mode 1 selects the accurate endpoint in __ocr. This wrapper only relays both callbacks
        // to result.
        __ocr(1, taskParam, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObj) {
                result.onSuccess(resultObj);
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    /**
     * 普通OCR识别
     *
     * @param taskParam
     * @param result
     */
    public void ocr(HashMap<String, Object> taskParam, IGetDataListener<JSONObject> result) {
        // Mode 0 selects the general endpoint in __ocr.
        __ocr(0, taskParam, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObj) {
                result.onSuccess(resultObj);
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    /**
     * 图片转文档
     *
     * @param taskParam
     * @param result
     */
    public void img2doc(HashMap<String, Object> taskParam, IGetDataListener<JSONObject> result) {
        // Task type img2word_wps; the HashMap goes through the converter step in execTask before
        // submission.
        execTask("img2word_wps", taskParam, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObj) {
                result.onSuccess(resultObj);
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    /**
     * 文档相互转换：DOC|XLS|PPT|TXT-->PDF|IMG
     *
     * @param taskParam
     * @param result
     */
    public void doc2doc(HashMap<String, Object> taskParam, IGetDataListener<JSONObject> result) {
        execTask("oo_doc2pdf", taskParam, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObj) {
                result.onSuccess(resultObj);
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    /**
     * PDF转文档
     *
     * @param taskParam
     * @param result
     */
    public void pdf2doc(HashMap<String, Object> taskParam, IGetDataListener<JSONObject> result) {
        execTask("pdf2doc", taskParam, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObj) {
                result.onSuccess(resultObj);
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    /**
     * 文档转图片
     *
     * @param taskParam
     * @param result
     */
    public void doc2img(HashMap<String, Object> taskParam, IGetDataListener<JSONObject> result) {
        execTask("doc2pic", taskParam, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObj) {
                result.onSuccess(resultObj);
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    /**
     * 有道-图片翻译文字
     *
     * @param imgURI 本地URI地址
     * @param result 异步回调
     */
    public void yd_ocr(final Uri imgURI, IGetDataListener<JSONObject> result) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        // The local Uri is stored under url. ParamsDataConverter's process and convert steps
        // handle the Uri value before the task is submitted.
        params.put("url", imgURI);
        execTask("yd_ocr", params, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObj) {
                result.onSuccess(resultObj);
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }


    /**
     * textin-图片翻译文字:已废弃。
     *
     * @param imgURI 本地URI地址
     * @param result 异步回调
     */
    @Deprecated
    public void textin_ocr(final Uri imgURI, IGetDataListener<JSONObject> result) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("url", imgURI);
        execTask("textin_ocr", params, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObj) {
                result.onSuccess(resultObj);
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    /**
     * textin-文档还原
     *
     * @param docURI 文档地址
     * @param result 异步回调
     */
    public void textin_wordRestore(final Uri docURI, IGetDataListener<JSONObject> result) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("url", docURI);
        execTask("textin_docrestore", params, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObj) {
                result.onSuccess(resultObj);
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    /**
     * textin-表格识别
     *
     * @param imgURI 图片Uri地址
     * @param result 异步回调
     */
    public void textin_excelRestore(final Uri imgURI, IGetDataListener<JSONObject> result) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("url", imgURI);
        // excel is set to 1 next to the image url for the table recognition task.
        params.put("excel", 1);

        execTask("textin_tablerecognize", params, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObj) {
                result.onSuccess(resultObj);
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    /**
     * 执行服务器任务
     *
     * @param taskType task类型
     * @param taskParam   任务参数
     * @param result   异步回调
     */
    public void execTask(final String taskType, final HashMap<String, Object> taskParam, final IGetDataListener<JSONObject> result) {
        // The converter is a singleton, so useTmpFile and the params added here are set on an
        // object also used by __ocr and any other caller.
        final ParamsDataConverter dataConverter = ParamsDataConverter.getInstance();
        dataConverter.useTmpFile = true;

        dataConverter.addParams(taskParam);
        // process reports through a listener. Only after it succeeds is taskParam converted to
        // JSON and submitted, and a process failure ends the call with its error code.
        ParamsDataConverter.getInstance().process(new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean resultObj) {
                JSONObject params = dataConverter.convert(taskParam);
                execTask(taskType, params, result);
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    /**
     * Submits the task to obtain a task id, waits 1000 ms and then starts polling. A submission
     * failure goes straight to result.
     */
    public void execTask(final String taskType, final JSONObject params, final IGetDataListener<JSONObject> result) {
        MainService.getInstance().requestTask(taskType, params, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String taskid) {
                //1秒延时获取结果
                AppUtil.runDelay(1000, () -> {
                    queryTaskResult(taskid, taskType, result);
                });
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    public void execBigTask(final String taskType, final JSONObject json, final IGetDataListener<JSONObject> result) {
        // The upload name joins the HelperFunc timestamp and the task type, e.g.
        // <timestamp>_ai_ppt for an ai_ppt task.
        String fileName = HelperFunc.getTimestamp() + "_" + taskType;
        FileUploader.getInstance().uploadTempContent(json.toString(), fileName, new IUploadListener() {
            @Override
            public void onSuccess(String url) {
                // Only the URL returned by the upload is passed to requestTask; the parameters
                // themselves travel in the uploaded content.
                MainService.getInstance().requestTask(taskType, url, new IGetDataListener<String>() {
                    @Override
                    public void onSuccess(String taskid) {

                        //1秒延时获取结果
                        AppUtil.runDelay(1000, () -> {
                            queryTaskResult(taskid, taskType, result);
                        });
                    }

                    @Override
                    public void onFailure(Object o) {
                        result.onFailure(o);
                    }
                });
            }

            @Override
            public void onFailure(Object o) {
                result.onFailure(o);
            }
        });
    }

    /**
     * Each poll asks queryTask for the state of taskid. "-1" ends with onSuccess(null). A string
     * beginning with http, which also covers https, is fetched as JSON and returned. Any other
     * value, null included, schedules another poll 1000 ms later, and this repeats for as long as
     * the server keeps returning such values.
     */
    private void queryTaskResult(String taskid, String taskTyp, IGetDataListener<JSONObject> result) {
        MainService.getInstance().queryTask(taskid, taskTyp, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String resultObj) {
                if (TASK_FAIL.equals(resultObj)) {
                    result.onSuccess(null);
                } else if (resultObj != null && resultObj.startsWith("http")) {
                    // The result body is downloaded from the returned address, and a download
                    // error is passed to onFailure.
                    HttpUtil.getURLJson(resultObj, new IGetDataListener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            result.onSuccess(jsonObject);
                        }

                        @Override
                        public void onFailure(Object errcode) {
                            result.onFailure(errcode);
                        }
                    });
                } else {
                    //递归获取
                    AppUtil.runDelay(1000, () -> {
                        queryTaskResult(taskid, taskTyp, result);
                    });
                }
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    /**
     * 由服务器代理ocr
     *
     * @param type   0-普通识别 1-精准识别
     * @param taskParam 任务参数
     * @param result 异步回调
     */
    private void __ocr(final int type, final HashMap<String, Object> taskParam, final IGetDataListener<JSONObject> result) {
        // Uses the same shared converter steps as the HashMap execTask. The converted params are
        // then nested under params next to apiUrl and sent as task bd_ocr.
        final ParamsDataConverter dataConverter = ParamsDataConverter.getInstance();
        dataConverter.useTmpFile = true;
        dataConverter.addParams(taskParam);
        ParamsDataConverter.getInstance().process(new IExecListener<Boolean>() {
            @Override
            public void onSuccess(Boolean resultObj) {
                JSONObject taskStep = dataConverter.convert(taskParam);

                JSONObject task = new JSONObject();
                try {
                    // type 1 selects the accurate endpoint; 0 and any other value fall to the
                    // general one.
                    if (type == 1) {
                        task.put("apiUrl", ACCURATE_OCR);
                    } else {
                        task.put("apiUrl", GENERAL_OCR);
                    }
                    task.put("params", taskStep);
                } catch (Exception ex) {
                    // If building the task object throws, the exception goes to AppUtil.t and the
                    // method returns without calling result.
                    AppUtil.t(ex);
                    return;
                }

                execTask("bd_ocr", task, new IGetDataListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject resultObj) {
                        result.onSuccess(resultObj);
                    }

                    @Override
                    public void onFailure(Object errcode) {
                        result.onFailure(errcode);
                    }
                });
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    /**
     * 文本转音频
     *
     * @param params 参数
     * @param result 异步回调
     */
    public void text2audio(JSONObject params, IGetDataListener<JSONObject> result) {
        // Task ali_txt2audio; params are submitted as given, with no converter step.
        execTask("ali_txt2audio", params, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObj) {
                result.onSuccess(resultObj);
            }

            @Override
            public void onFailure(Object errcode) {
                result.onFailure(errcode);
            }
        });
    }

    /**
     * 音频转文本
     *
     * @param params 参数
     * @param result 异步回调
     */
    public void audio2text(JSONObject params, IGetDataListener<JSONObject> result) {
        // Passes result straight through, which has the same effect as the relaying wrappers used
        // by the other helpers.
        execTask("ali_audio2txt", params, result);
    }

    /**
     * 音频转文本dashscope
     *
     * @param params 参数
     * @param result 异步回调
     */
    public void audio2text_dashscope(JSONObject params, IGetDataListener<JSONObject> result) {
        execTask("ali_ds_audio2txt", params, result);
    }

    /**
     * 验证身份证
     *
     * @param idCard idcard
     * @param name   name
     * @param result 异步回调
     */
    public void idValidate(String idCard, String name, IGetDataListener<JSONObject> result) {
        // Both values go through the converter step before submission as task id_validate.
        HashMap<String, Object> params = new HashMap<>();
        params.put("idcard", idCard);
        params.put("name", name);
        execTask("id_validate", params, result);
    }

    /**
     * 上传文件到服务
     *
     * @param url      url
     * @param filename filename
     * @param result 异步回调
     */
    public void fileSync(String url, String filename, IGetDataListener<JSONObject> result) {
        // url and filename go through the converter step and are submitted as task file_sync.
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("filename", filename);
        execTask("file_sync", params, result);
    }

}
