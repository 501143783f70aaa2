/*
 * Coordinates the audio-to-text flow on top of the shared job, order and audio managers: picking
 * and importing media, checking the user's purchased time, running a transcription and later
 * reading its text back. A transcription starts at trans, which checks remaining time against the
 * audio length. aKeyEliminate then lets the user pick a language, and startTrans deducts time,
 * marks the job task and submits it to one of two recognition paths. query polls the job until it
 * finishes or fails, and failTask refunds the time on failure. The single shared instance keeps
 * audioTime, currentLanguage and isQuery between these asynchronous steps, so trans and
 * aKeyEliminate must set them before the later stages read them. getJobText turns a finished job's
 * result file into plain text by job type, and the save methods store recorded or imported audio
 * as new jobs.
 */
package com.priratra.audio2txt.mgr;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priratra.audio2txt.data.Constants;
import com.priratra.audio2txt.tmspeech.AliAsr;
import com.priratra.audio2txt.ui.activity.MyAudioActivity;
import com.priratra.audio2txt.ui.dialog.BuyTimeDialog;
import com.priratra.audio2txt.ui.dialog.DialogAudioExport;
import com.priratra.audio2txt.ui.dialog.GoogleVipDialog;
import com.priratra.audio2txt.ui.dialog.SelectLanguageDialog;
import com.priratra.audio2txt.ui.dialog.TransLoadingDialog;
import com.priratra.audio2txt.untils.FFmpegUtil;
import com.priratra.audio2txt.untils.LangUtil;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.business.AIAudioMgr;
import com.priratra.globallibs.business.ApiTaskMgr;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.OrderMgr;
import com.priratra.globallibs.constant.AppJobType;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.entity.JobtaskItemEntity;
import com.priratra.globallibs.entity.ListOrderEnity;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.HttpUtil;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.FilePickerDialog;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;
import com.priratra.langlibs.StringFunc;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used as one shared instance, so the fields below describe whichever transcription ran last;
 * starting another one overwrites them.
 */
public class AppMgr {
    private static AppMgr instance;
    /**
     * Language for the current transcription. aKeyEliminate sets it to the locale default and the
     * language picker may replace it. updateJobStatus, startASR and startASR2 read it to choose
     * the path, the app key and the model.
     */
    private String currentLanguage;
    /**
     * Length of the audio being transcribed, filled by trans; the divisions by 1000 and 60
     * elsewhere treat it as milliseconds. It drives the time check, the amount deducted, the
     * recognition parameters and the refund in failTask.
     */
    private long audioTime;
    /**
     * True while a started transcription should open its result screen when it finishes.
     * startTrans sets it, and the loading dialog's OK or query opening the screen clears it, so
     * the screen opens at most once per start.
     */
    private boolean isQuery;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppMgr getInstance() {
        if (instance == null) instance = new AppMgr();
        return instance;
    }

    /// 导入音频文件
    public void importAudio(BaseActivity activity, IGetDataListener<String> listener) {
        // Imports with the zipfmt flag set to false.
        importAudio(activity, false, listener);
    }

    /// 导入音频文件
    public void importAudio(BaseActivity activity, boolean zipfmt, IGetDataListener<String> listener) {
        if (UIUtil.isDestoryed(activity)) {
            return;
        }

        // The picker is asked for 1 file and only list.get(0) is used; the picker is hidden before
        // validation so it closes on both paths.
        FilePickerDialog.showAudios(activity, 1, (List<FileInfo> list) -> {
            FilePickerDialog.hide();

            // A null or empty pick reports the invalid-file message instead of importing.
            if (list == null || list.isEmpty()) {
                listener.onFailure(StringFunc.getString(R.string.lb_file_invalid));
                return;
            }

            // The activity's loading indicator is shown before the import starts; this method does
            // not hide it.
            activity.showLoading();

            FFmpegUtil.importProcess(list.get(0), zipfmt, listener);
        });
    }

    /**
     * Video counterpart of importAudio, using the two-argument FFmpegUtil.importProcess without a
     * format flag.
     */
    public void importVideo(BaseActivity activity, IGetDataListener<String> listener) {
        if (UIUtil.isDestoryed(activity)) return;

        FilePickerDialog.showVideo(activity, 1, (List<FileInfo> list) -> {
            FilePickerDialog.hide();

            if (list == null || list.isEmpty()) {
                listener.onFailure(StringFunc.getString(R.string.lb_file_invalid));
                return;
            }

            activity.showLoading();

            FFmpegUtil.importProcess(list.get(0), listener);
        });
    }

    /**
     * 判断是是否VIP或者有时间
     *
     * @param listener onSuccess是否VIP
     */
    public void isVipOrBuyTime(IGetDataListener<Boolean> listener) {
        // VIP users pass at once, with no network call.
        if (MainMgr.getInstance().isVIP()) {
            listener.onSuccess(true);
        } else {
            // Non-VIP users pass only if an order with skuid 186 or 111 exists and the consume
            // stat then shows remain above zero.
            OrderMgr.getInstance().getCListOrder(new IGetDataListener<Object>() {
                @Override
                public void onSuccess(Object obj) {
                    boolean b = false;
                    // A null order result counts as no qualifying purchase and reports false.
                    if (obj == null) {
                        listener.onSuccess(b);
                        return;
                    }
                    // The order result is turned into text with toString() and parsed by Gson as
                    // ListOrderEnity.DataDTO.
                    ListOrderEnity.DataDTO dataDTO = new Gson().fromJson(obj.toString(), ListOrderEnity.DataDTO.class);
                    List<ListOrderEnity.DataDTO.ListDTO> list = dataDTO.getList();
                    for (ListOrderEnity.DataDTO.ListDTO listDTO : list) {
                        // Skuids are compared as strings, so an entry with skuid "186" or "111"
                        // sets b and stops the scan.
                        if (String.valueOf(186).equals(listDTO.getSkuid()) || String.valueOf(111).equals(listDTO.getSkuid())) {
                            b = true;
                            break;
                        }
                    }
                    if (b) {
                        OrderMgr.getInstance().GetConsumeStat(new IGetDataListener<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                if (null != jsonObject) {
                                    // A missing remain field defaults to 0 and reports false;
                                    // remain 5 reports true.
                                    int remain = jsonObject.optInt("remain", 0);
                                    listener.onSuccess(remain > 0);
                                }
                            }

                            @Override
                            public void onFailure(Object obj) {
                                listener.onFailure(obj);
                            }
                        });

                    } else {
                        listener.onSuccess(b);
                    }
                }

                @Override
                public void onFailure(Object obj) {
                    listener.onFailure(obj);
                }
            });
        }
    }

    /**
     * Entry point for transcribing a saved job. It reads the audio url from the first task's
     * query_data, compares the remaining time with the audio length, and then either offers a
     * purchase or opens the language dialog.
     */
    public void trans(BaseActivity activity, JobItemEntity jobItem) {
        Loading.show(activity);

        // Expects at least one task. optString gives an empty string when url is absent, and the
        // check below then ends the flow after hiding the loading indicator.
        String url = jobItem.tasks.get(0).query_data.optString("url");
        if (url.isEmpty()) {
            Loading.hide();
            return;
        }
        OrderMgr.getInstance().GetConsumeStat(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                int remain = obj.optInt("remain");
                AppUtil.e(obj.toString());

                // 获取音频时长
                audioTime = FileUtil.getAudioDuration(url);
                // Loading is hidden only after the duration is read, so the indicator covers both
                // the stat request and the duration lookup.
                Loading.hide();

                // Needed minutes are the whole minutes of audioTime plus one. For example, 150000
                // ms gives 150000/1000/60 = 2, so remain must be at least 3; with remain 2 the
                // shortage dialog opens.
                if (remain < audioTime / 1000 / 60 + 1) {
                    String content = String.format(activity.getString(com.priratra.audio2txt.R.string.time_no_enough), remain);
                    DialogAudioExport.show(activity, content, new IDialogListener() {
                        @Override
                        public void onOK() {
                            // The purchase dialog depends on the build and VIP state. When
                            // AppUtil.isGoogle() is true GoogleVipDialog is used, VIP users get
                            // BuyTimeDialog, and everyone else gets the VIP dialog from
                            // AppNavigator.
                            BaseFragmentDialog fragmentDialog;
                            if (AppUtil.isGoogle()) {
                                fragmentDialog = GoogleVipDialog.newInstance();
                            } else {
                                if (MainMgr.getInstance().isVIP()) {
                                    fragmentDialog = BuyTimeDialog.newInstance();
                                } else {
                                    fragmentDialog = AppNavigator.getInstance().getVipDialog("转文字");
                                }
                            }
                            // A null dialog ends the flow here, with the shortage dialog already
                            // closed by OK.
                            if (fragmentDialog != null) {
                                fragmentDialog.pop(activity, new IDialogListener() {
                                    @Override
                                    public void onCancel() {
                                        // Closing the purchase dialog without buying shows the
                                        // errcode_50001 tip.
                                        Tips.tip(activity, R.string.errcode_50001);
                                    }

                                    @Override
                                    public void onOK() {
                                        // After a purchase the consume stat is fetched again, and
                                        // its success opens the language dialog on the activity.
                                        OrderMgr.getInstance().GetConsumeStat(new IGetDataListener<JSONObject>() {
                                            @Override
                                            public void onSuccess(JSONObject obj) {
                                                AppUtil.run(activity, () -> {
                                                    aKeyEliminate(activity, jobItem, url);
                                                });
                                            }

                                            @Override
                                            public void onFailure(Object obj) {
                                                Tips.tipSysErr(activity, obj);
                                            }
                                        });
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // 剩余时长足够
                    AppUtil.run(activity, () -> {
                        aKeyEliminate(activity, jobItem, url);
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                // A failed stat request shows the system error and clears the loading indicator
                // shown at the start.
                Tips.tipSysErr(activity, obj);
                Loading.hide();
            }
        });

    }

    /**
     * 显示转文字弹窗，可选择语言后开始转文字
     */
    private void aKeyEliminate(BaseActivity activity, JobItemEntity jobItem, String url) {
        List<Constants.LanguageModel> modeList = Constants.getLanguageModels();
        // 获取排序后的语言名称列表
        List<Integer> sortList = Constants.getSortLanguageStrList(modeList);
        // 获取排序后的语言代码列表
        List<String> sortLanguageList = Constants.getSortLanguageCodeList(modeList);
        // 根据本地语系获取对应的语系
        int langByLocal = Constants.getLangByLocal(sortLanguageList, AppInfo.appLanguage);
        // The default language is the sorted code at the index matched from the app language.
        // sortList and sortLanguageList share that order, so the same index gives the label shown
        // below.
        currentLanguage = sortLanguageList.get(langByLocal);

        // Stores "16k_zh" under the "type" key each time this dialog opens, whatever language is
        // later chosen.
        AppStorage.putString("type", "16k_zh");

        // Builds the dialog from the turn_text layout with the MyDialog style; touching outside
        // does not close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, com.priratra.audio2txt.R.style.MyDialog);
        builder.setView(com.priratra.audio2txt.R.layout.turn_text);
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // The window attributes are changed after show(), so the dialog already has its window
        // when it is resized.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;

        // The size is 80% of the screen width and 40% of its height; on a 1080 x 2400 screen that
        // gives 864 x 960 pixels.
        double percent = 0.4;
        int dialogHeight = (int) (height * percent);

        double percentW = 0.8;
        int dialogW=(int)(width*percentW);

        lp.height = dialogHeight;
        lp.width = dialogW;
        window.setAttributes(lp);

        // Views are looked up after show(), when the custom layout has been inflated into the
        // dialog.
        TextView tv_language = dialog.findViewById(com.priratra.audio2txt.R.id.tv_language);
        // sortList holds string resource ids, so setText(int) shows the localized language name.
        tv_language.setText(sortList.get(langByLocal));

        // Start button: for an url that failed before, the failure flag is cleared and a warning
        // dialog is shown, and only that dialog's OK starts the transcription.
        dialog.findViewById(com.priratra.audio2txt.R.id.tv_start_transcription).setOnClickListener(v -> {
            if (TransFailMgr.checkFailed(url)) {
                TransFailMgr.clearFailed(url);
                TransFailMgr.showFailedDialog(activity, new IDialogListener() {
                    @Override
                    public void onOK() {
                        startTrans(activity, jobItem, url);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                startTrans(activity, jobItem, url);
            }
            // The language dialog is dismissed right after the click on both branches, before the
            // warning dialog is answered.
            dialog.dismiss();
        });

        dialog.findViewById(com.priratra.audio2txt.R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        // The picker returns a label resource id and a language name. The name becomes
        // currentLanguage, which later selects the recognition path, and the id replaces the shown
        // label.
        dialog.findViewById(com.priratra.audio2txt.R.id.tv_choose_langage).setOnClickListener(view -> {
            SelectLanguageDialog.show(activity, (languageId, englishName) -> {
                this.currentLanguage = englishName;
                tv_language.setText(languageId);
                Constants.updateLanguageCodeOrder(englishName);
            });
        });
    }

    /**
     * 开始转文字
     */
    private void startTrans(BaseActivity activity, JobItemEntity item, String url) {

        // Set before the work starts, so a job that finishes quickly can still open the result
        // screen.
        isQuery = true;

        // The deduction and job submission begin before the loading dialog appears; their failure
        // paths hide that dialog through TransLoadingDialog.hide.
        startTranscription(activity, item, url);
        AppUtil.run(activity, () -> {
            TransLoadingDialog.show(activity, new IDialogListener() {
                @Override
                public void onOK() {
                    // Pressing OK on the loading dialog leaves the job running but stops query
                    // from opening the result screen when it finishes.
                    isQuery=false;
                }

                @Override
                public void onCancel() {

                }
            });
        });

    }

    /**
     * 一键消除开始转文字
     */
    private void startTranscription(BaseActivity activity, JobItemEntity item, String url) {
        // 先扣除时长
        ReductionTime(audioTime / 1000, new IExecListener<Object>() {
            @Override
            public void onSuccess(Object obj) {
                // The job task is marked and recognition started only after the deduction
                // succeeded; audioTime/1000 passes seconds.
                updateJobStatus(activity, item, url);
            }

            @Override
            public void onFailure(Object obj) {
                Tips.tipSysErr(activity, obj);
                // Marks the url as failed, so the next start from the language dialog shows the
                // failure warning.
                TransFailMgr.signFailed(url);
                AppUtil.run(activity, TransLoadingDialog::hide);
            }
        });
    }

    /**
     * Converts seconds to whole minutes by truncation, with a minimum of 1: 150 s gives 2 minutes,
     * and 30 s gives 0, which becomes 1.
     */
    private void ReductionTime(long abTime, IExecListener<Object> listener) {
        // Math.toIntExact throws ArithmeticException if the minute count exceeds the int range.
        int i = Math.toIntExact(abTime / 60);
        i = (i == 0 ? 1 : i);
        int finalI = i;
        // The minute count is sent to consumeSku as a string; finalI is an effectively final copy
        // for the log in the callback.
        OrderMgr.getInstance().consumeSku(String.valueOf(i), new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject obj) {
                listener.onSuccess(obj);
                AppUtil.e("扣除时长" + finalI);
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    /**
     * Marks the first task with the url and status 3, then starts recognition; while a job is in
     * this state, statusFilter shows the uploading message.
     */
    void updateJobStatus(BaseActivity activity, JobItemEntity jobItem, String url) {
        HashMap<String, Object> query_data = new HashMap<>();
        HashMap<String, Object> result_data = new HashMap<>();
        query_data.put("url", url);
        query_data.put("status", 3);

        JobMgr.getInstance().updateJobTask(jobItem.id, jobItem.tasks.get(0).id, query_data, result_data, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                // Notifies listeners with event 100 once the status update succeeds.
                AppEvent.getInstance().send(100);

                // currentLanguage decides the path: startASR2 adds an AUDIO2TXT_DASHSCOPE task to
                // the job, and startASR submits the audio through ApiTaskMgr.audio2text.
                if (Constants.useStartASR2(currentLanguage)) {
                    startASR2(activity, jobItem, url);
                } else {
                    startASR(activity, jobItem, url);
                }
            }

            @Override
            public void onFailure(Object obj) {
                Tips.tipSysErr(activity, obj);
                // failTask with only the url sends the failure event, hides the loading dialog,
                // marks the url failed and refunds audioTime.
                failTask(activity, url);
            }
        });
    }

    /**
     * Loads the audio config first, so the app key below is looked up after the config has loaded.
     */
    private void startASR(BaseActivity activity, JobItemEntity jobItem, String url) {
        AIAudioMgr.getInstance().loadCfg(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean obj) {
                // The key is chosen by the lowercased currentLanguage and also stored in the task
                // as appkey; transTxt compares it later to decide on the traditional conversion.
                String appKey = AIAudioMgr.getInstance().getAliAppID(currentLanguage.toLowerCase());
                JSONObject asrParam = AIAudioMgr.buildAliAsrParams(url, appKey, -1, audioTime);
                ApiTaskMgr.getInstance().audio2text(asrParam, new IGetDataListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        // ApiTaskMgr reports a failed server task as null.
                        if (obj == null) {
                            failTask(activity, url);
                            return;
                        }
                        HashMap<String, Object> query_data = new HashMap<>();
                        HashMap<String, Object> result_data = new HashMap<>();
                        query_data.put("url", url);
                        // Status 10 goes on the task with the returned data in result_data; query
                        // treats job status 10 as finished.
                        query_data.put("status", 10);
                        query_data.put("appkey", appKey);

                        if (obj != null) {
                            result_data.put("data", obj);
                        }
                        JobMgr.getInstance().updateJobTask(jobItem.id, jobItem.tasks.get(0).id, query_data, result_data, new IGetDataListener() {
                            @Override
                            public void onSuccess(Object data) {
                                AppEvent.getInstance().send(LocalEvent.IMPORTING_AUDIO_SUCCESS);
                                // Polls the job until it finishes or fails; the loading dialog
                                // stays open until then.
                                query(activity, url, jobItem.id);
                            }

                            @Override
                            public void onFailure(Object obj) {
                                Tips.tipSysErr(activity, obj);
                                failTask(activity, url);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object obj) {
                        Tips.tipSysErr(activity, obj);
                        failTask(activity, url);
                    }
                });
            }

            @Override
            public void onFailure(Object obj) {
                Tips.tipSysErr(activity, obj);
                failTask(activity, url);
            }
        });
    }

    /**
     * Adds an AUDIO2TXT_DASHSCOPE task to the existing job, with one argument map holding the url
     * and a model name chosen by language, then polls like startASR.
     */
    private void startASR2(BaseActivity activity, JobItemEntity jobItem, String url) {
        List<HashMap<String, Object>> jobArg = new ArrayList<>();
        HashMap<String, Object> argItem = new HashMap<>();
        argItem.put("url", url);
        if (Constants.isChinese(currentLanguage)) {
            argItem.put("model", "paraformer-v1");
        } else {
            argItem.put("model", "paraformer-mtl-v1");
        }

        jobArg.add(argItem);

        JobMgr.getInstance().addTask(jobItem.id, AppJobType.AUDIO2TXT_DASHSCOPE, jobArg, null, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                AppEvent.getInstance().send(LocalEvent.IMPORTING_AUDIO_SUCCESS);
                query(activity, url, jobItem.id);
            }

            @Override
            public void onFailure(Object obj) {
                Tips.tipSysErr(activity, obj);
                failTask(activity, url);
            }
        });
    }

    /**
     * Polls the job through AppUtil.runDelay until its status is 10 or 9; key is the audio url
     * used when marking a failure.
     */
    private void query(BaseActivity activity, String key, int jobid) {
        JobMgr.getInstance().queryJob(jobid, new IGetDataListener<JobItemEntity>() {
            @Override
            public void onSuccess(JobItemEntity dataObj) {
                if (dataObj.status == 10) {
                    // When the job status is 10, only jobtype AUDIO2TXT_ALI or AUDIO_SAVE reaches
                    // the result check.
                    if (dataObj.jobtype == AppJobType.AUDIO2TXT_ALI || dataObj.jobtype == AppJobType.AUDIO_SAVE) {
                        // The first task must also be at status 10; otherwise the run counts as
                        // failed.
                        if (dataObj.tasks.get(0).status == 10) {
                            // The result file is downloaded once to confirm it is readable before
                            // success is announced; the returned data is not used here.
                            HttpUtil.getURLJson(dataObj.tasks.get(0).result_url, 1, new IGetDataListener<JSONArray>() {
                                @Override
                                public void onSuccess(JSONArray data) {
                                    AppEvent.getInstance().send(LocalEvent.IMPORTING_TRANS_AUDIO_SUCCESS);
                                    // The result screen opens only while isQuery is still true.
                                    // The flag is reset first, so a later poll result cannot open
                                    // the screen again.
                                    if (isQuery) {
                                        isQuery = false;
                                        Intent intent = new Intent(activity, MyAudioActivity.class);
                                        // MyAudioActivity receives the job id under the "id"
                                        // extra.
                                        intent.putExtra("id", dataObj.id);
                                        activity.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFailure(Object obj) {
                                    Tips.tipSysErr(activity, obj);

                                    failTask(activity, key);
                                }
                            });
                        } else {
                            failTask(activity, key);
                        }
                    }
                } else if (dataObj.status == 9) {
                    // Job status 9 is handled as failure and takes the refund path.
                    failTask(activity, key);
                } else {
                    // Any other status means the job is still running, so the same query is
                    // repeated after 1000 ms with the same job id.
                    AppUtil.runDelay(1000, () -> {
                        query(activity, key, jobid);
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
                // A failed poll request stops the polling and hides the loading dialog.
                AppUtil.run(activity, TransLoadingDialog::hide);
            }
        });
    }

    /**
     * Handles a failure locally for the url, with no job update.
     */
    private void failTask(BaseActivity activity, String key) {
        failTask(activity, key, null);
    }

    /**
     * With no item, the failure is handled locally: the event is sent, the loading dialog hidden,
     * the url marked failed and audioTime refunded. With an item, the first task is set to status
     * 9 on the server first, and the same steps follow. If that update fails, it falls back to the
     * local path.
     */
    private void failTask(BaseActivity activity, String key, JobItemEntity item) {
        if (item == null) {
            AppEvent.getInstance().send(LocalEvent.IMPORTING_TRANS_AUDIO_FAIL);
            AppUtil.run(activity, TransLoadingDialog::hide);
            TransFailMgr.signFailed(key);
            // The refund reads the audioTime field at this moment, so it reflects the most recent
            // trans call.
            TransFailMgr.refund(audioTime);
        } else {
            JobtaskItemEntity jobtaskItemEntity = item.tasks.get(0);
            String url = jobtaskItemEntity.query_data.optString("url");
            HashMap<String, Object> query_data = new HashMap<>();
            HashMap<String, Object> result_data = new HashMap<>();
            query_data.put("url", url);
            query_data.put("status", 9);

            JobMgr.getInstance().updateJobTask(item.id, jobtaskItemEntity.id, query_data, result_data, new IGetDataListener() {
                @Override
                public void onSuccess(Object data) {
                    AppEvent.getInstance().send(LocalEvent.IMPORTING_TRANS_AUDIO_FAIL);
                    AppUtil.run(activity, TransLoadingDialog::hide);
                    TransFailMgr.signFailed(key);
                    TransFailMgr.refund(audioTime);
                }

                @Override
                public void onFailure(Object obj) {
                    Tips.tipSysErr(activity, obj);
                    failTask(activity, key);
                }
            });
        }

    }


    /**
     * Reads a job's text by jobtype. AUDIO_SAVE jobs whose first task is AUDIO2TXT_DASHSCOPE use
     * the transcripts format; other AUDIO_SAVE jobs use the data.result format.
     */
    public void getJobText(JobItemEntity item, IGetDataListener<String> listener) {
        String url = item.tasks.get(0).result_url;
        if (url == null || url.isEmpty()) {
            return;
        }

        switch (item.jobtype) {
            case AppJobType.AUDIO2TXT_REALTIME -> {
                realtimeText(item, url, listener);
            }
            case AppJobType.AUDIO2TXT_ALI -> {
                aliText(item, url, listener);
            }
            case AppJobType.AUDIO_SAVE -> {
                if (item.tasks.get(0).tasktype == AppJobType.AUDIO2TXT_DASHSCOPE) {
                    dashScopeText(item, url, listener);
                } else {
                    audioSaveText(item, url, listener);
                }
            }
            case AppJobType.TXT2AUDIO -> {
                txt2audioText(item, url, listener);
            }
        }
    }

    private void dashScopeText(JobItemEntity item, String url, IGetDataListener<String> listener) {
        // A first-task status of 9, 0 or 3 is reported as a message through onSuccess instead of
        // fetching the file.
        String filterStr = statusFilter(item.tasks.get(0).status);
        if (filterStr != null) {
            listener.onSuccess(filterStr);
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();

        // Expects a transcripts array whose entries hold a sentences array of objects with text.
        // Each sentence is appended with a trailing newline, and null entries at either level are
        // skipped.
        HttpUtil.getURLJson(url, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null body or a missing transcripts array reports onFailure with null.
                if (jsonObject == null) {
                    listener.onFailure(null);
                    return;
                }
                JSONArray transcripts = jsonObject.optJSONArray("transcripts");
                if (transcripts == null) {
                    listener.onFailure(null);
                    return;
                }
                for (int i = 0; i < transcripts.length(); i++) {
                    JSONObject transcriptObj = transcripts.optJSONObject(i);
                    if (transcriptObj == null) {
                        continue;
                    }
                    JSONArray sentences = transcriptObj.optJSONArray("sentences");
                    if (sentences == null) {
                        continue;
                    }
                    for (int j = 0; j < sentences.length(); j++) {
                        JSONObject sentenceObj = sentences.optJSONObject(j);
                        if (sentenceObj == null) {
                            continue;
                        }
                        String sentenceText = sentenceObj.optString("text", "");
                        stringBuilder.append(sentenceText).append("\n");
                    }
                }
                listener.onSuccess(stringBuilder.toString());
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    /**
     * 实时录音文件
     */
    private void realtimeText(JobItemEntity item, String url, IGetDataListener<String> listener) {
        String filterStr = statusFilter(item.tasks.get(0).status);
        if (filterStr != null) {
            listener.onSuccess(filterStr);
            return;
        }
        // The appkey is kept so setText can decide on the traditional conversion.
        String appkey = item.tasks.get(0).query_data.optString("appkey");
        HttpUtil.getURLTxt(url, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                // The realtime result is plain text; a null body becomes the no-content message
                // before conversion.
                String text = (data == null ? AppInfo.appContext.getString(R.string.lb_no_content) : data);
                setText(text, appkey, listener);
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    /**
     * 阿里云识别结果
     */
    private void aliText(JobItemEntity item, String url, IGetDataListener<String> listener) {
        String filterStr = statusFilter(item.tasks.get(0).status);
        if (filterStr != null) {
            listener.onSuccess(filterStr);
            return;
        }
        String appkey = item.tasks.get(0).query_data.optString("appkey");
        // Expects a JSON array of objects carrying Text, each appended and followed by a newline:
        // items "a" and "b" give "a", newline, "b", newline.
        HttpUtil.getURLJson(url, -1, new IGetDataListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray data) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject jdata = data.optJSONObject(i);
                    sb.append(jdata.optString("Text"));
                    sb.append("\n");
                }

                String txt = sb.toString();
                setText(txt, appkey, listener);
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    private void audioSaveText(JobItemEntity item, String url, IGetDataListener<String> listener) {
        // This path reads status from the first task's query_data, defaulting to 10 when it is
        // absent, which statusFilter lets through.
        int status = item.tasks.get(0).query_data.optInt("status", 10);
        String filterStr = statusFilter(status);
        if (filterStr != null) {
            listener.onSuccess(filterStr);
            return;
        }
        String appkey = item.tasks.get(0).query_data.optString("appkey");

        // Expects a data.result array of objects with Text, joined with newlines the same way as
        // aliText.
        HttpUtil.getURLJson(url, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json == null) return;
                JSONObject data = json.optJSONObject("data");
                if (data == null) return;
                JSONArray ss = data.optJSONArray("result");
                if (ss == null) return;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < ss.length(); i++) {
                    JSONObject sub = ss.optJSONObject(i);
                    sb.append(sub.optString("Text"));
                    sb.append("\n");
                }
                String txt = sb.toString();
                setText(txt, appkey, listener);
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    private void txt2audioText(JobItemEntity item, String url, IGetDataListener<String> listener) {
        // Uses the job's own status rather than the first task's.
        String filterStr = statusFilter(item.status);
        if (filterStr != null) {
            listener.onSuccess(filterStr);
            return;
        }

        HttpUtil.getURLJson(url, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                // The result's text field is returned as is, without the traditional conversion.
                String destext = json.optString("text");
                listener.onSuccess(destext);
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    /**
     * Maps a status to a user message: 9, 0 and 3 return the failure, not-yet and uploading
     * strings. Any other status returns null, and the caller then fetches the result.
     */
    private String statusFilter(int status) {
        switch (status) {
            case 9:
                return AppInfo.appContext.getString(com.priratra.audio2txt.R.string.to_deal_with_failure);
            case 0:
                return AppInfo.appContext.getString(com.priratra.audio2txt.R.string.not_at_the);
            case 3:
                return AppInfo.appContext.getString(com.priratra.audio2txt.R.string.audio_uploading_please_wait);
            default:
                return null;
        }
    }

    /**
     * 加载配置后按appkey转换文字
     */
    private void setText(String text, String appkey, IGetDataListener<String> listener) {
        // transTxt compares the appkey with configured app ids, so the config is loaded before the
        // conversion.
        AIAudioMgr.getInstance().loadCfg(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean obj) {
                String txt = transTxt(text, appkey);
                listener.onSuccess(txt);
            }

            @Override
            public void onFailure(Object obj) {
                listener.onFailure(obj);
            }
        });
    }

    private String transTxt(String text, String appkey) {
        // Converts to traditional characters when the appkey equals the app id configured for "tw"
        // or "yueyu2"; any other key returns the text unchanged.
        if (AIAudioMgr.getInstance().getAliAppID("TW".toLowerCase()).equals(appkey)
                || AIAudioMgr.getInstance().getAliAppID("YUEYU2".toLowerCase()).equals(appkey)) {
            return LangUtil.toTraditional(text);
        } else {
            return text;
        }
    }

    /**
     * 弹窗确认后保存实时录音文件
     */
    public void realTimeLast(BaseActivity activity, File[] files, IGetDataListener<Boolean> listener) {
        // Asks whether to save a finished realtime session. files[0] is the recorded PCM audio and
        // files[1] the recognized text file, so the array needs at least two entries.
        TipDialog.show(activity.getString(com.priratra.audio2txt.R.string.save), null,
                activity.getString(com.priratra.audio2txt.R.string.resave_tip), activity, new IDialogListener() {
                    @Override
                    public void onCancel() {
                        // Declining reports false and finishes the transcribe session without
                        // saving.
                        listener.onSuccess(false);
                        AIAudioMgr.finishTranscribeSession();
                    }

                    @Override
                    public void onOK() {
                        //pcm转换为aac
                        AIAudioMgr.pcm2Aac(files[0], AliAsr.SAMPLE_RATE, AliAsr.BIT_RATE, new IExecListener<Uri>() {
                            @Override
                            public void onSuccess(Uri obj) {
                                // The AAC Uri from the conversion is logged and then submitted as
                                // the job's audio, together with the text read from files[1].
                                AppUtil.d(obj.toString());
                                String s = FileUtil.getFileTxt(files[1]);
                                // The title is the turn_the_text string followed by the local date
                                // string for the current time.
                                String title = activity.getString(com.priratra.audio2txt.R.string.turn_the_text) + HelperFunc.getLocalDateStr(System.currentTimeMillis());
                                AIAudioMgr.getInstance().submitRealtimeAsr(title, obj, s, new IGetDataListener<Object>() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        // The session is finished only after a successful submit;
                                        // the failure path reports the error without finishing it.
                                        AIAudioMgr.finishTranscribeSession();
                                        AppEvent.getInstance().send(LocalEvent.SAVE);
                                        listener.onSuccess(true);
                                    }

                                    @Override
                                    public void onFailure(Object obj) {
                                        listener.onFailure(obj);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Object obj) {
                                listener.onFailure(obj);
                            }
                        });
                    }
                });
    }

    /**
     * 弹窗确认是否保存音频
     */
    public void saveLast(BaseActivity activity, File file, IGetDataListener<Boolean> listener) {
        // Same confirmation for a single recorded audio file; declining deletes the file and
        // reports false.
        TipDialog.show(activity.getString(com.priratra.audio2txt.R.string.save), null,
                activity.getString(com.priratra.audio2txt.R.string.resave_tip), activity, new IDialogListener() {
                    @Override
                    public void onCancel() {
                        if (file.exists()) file.delete();
                        listener.onSuccess(false);
                    }

                    @Override
                    public void onOK() {
                        Uri uri = Uri.fromFile(file);
                        // The file is saved as an AUDIO_SAVE job. After success the SAVE event is
                        // sent and the local file is deleted; on failure the file is kept.
                        audioSave(uri, new IGetDataListener() {
                            @Override
                            public void onSuccess(Object data) {
                                AppEvent.getInstance().send(LocalEvent.SAVE);
                                if (file.exists()) file.delete();
                                listener.onSuccess(true);
                            }

                            @Override
                            public void onFailure(Object obj) {
                                listener.onFailure(obj);
                            }
                        });
                    }
                });
    }

    /**
     * 导入并保存音频
     */
    public void audioSave(Uri uri, IGetDataListener<Object> listener) {
        // Creates an AUDIO_SAVE job whose task argument holds the uri and status 0, which
        // statusFilter later shows as the not-yet message. The title is the import label, an
        // underscore and the file's name.
        HashMap<String, Object> taskArg = new HashMap<>();
        HashMap<String, Object> result_data = new HashMap<>();
        // The Uri object itself goes into the argument map, not its string form.
        taskArg.put("url", uri);
        taskArg.put("status", 0);
        FileInfo info = FileUtil.getFileInfo(uri);
        JobMgr.getInstance().saveJob(AppInfo.appContext.getString(R.string.lb_import_audio) + "_" + info.fileName, AppJobType.AUDIO_SAVE, taskArg, result_data, listener);
    }

    /**
     * Same as the other overload, but a caller-supplied title replaces the file name, so no file
     * info lookup is made.
     */
    public void audioSave(Uri uri, String title, IGetDataListener<Object> listener) {
        HashMap<String, Object> taskArg = new HashMap<>();
        HashMap<String, Object> result_data = new HashMap<>();
        taskArg.put("url", uri);
        taskArg.put("status", 0);

        JobMgr.getInstance().saveJob(AppInfo.appContext.getString(R.string.lb_import_audio) + "_" + title, AppJobType.AUDIO_SAVE, taskArg, result_data, listener);
    }
}
