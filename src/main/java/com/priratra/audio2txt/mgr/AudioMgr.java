/*
 * Runs audio transcription and reads back saved transcription results. The two trans entry points
 * start from a local file or from an existing job. Each checks the remaining minutes against the
 * audio length and shows a language picker. It then charges whole minutes through ReductionTime,
 * submits the audio to speech recognition and polls the job until it finishes or fails, then opens
 * MyAudioActivity. The shared instance keeps audioTime, currentLanguage and isQuery in fields
 * between these asynchronous steps, so a later transcription overwrites an earlier one's values.
 * getJobText fetches and formats result text by job type, and realTimeLast, saveLast and audioSave
 * store recordings as jobs.
 */
package com.priratra.audio2txt.mgr;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.data.Constants;
import com.priratra.audio2txt.tmspeech.AliAsr;
import com.priratra.audio2txt.ui.activity.MyAudioActivity;
import com.priratra.audio2txt.ui.dialog.DialogAudioExport;
import com.priratra.audio2txt.ui.dialog.MemberCenterDialog;
import com.priratra.audio2txt.ui.dialog.SelectLanguageDialog;
import com.priratra.audio2txt.ui.dialog.TransLoadingDialog;
import com.priratra.audio2txt.untils.LangUtil;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.AIAudioMgr;
import com.priratra.globallibs.business.ApiTaskMgr;
import com.priratra.globallibs.business.FileUploader;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.business.OrderMgr;
import com.priratra.globallibs.constant.AppJobType;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.entity.JobtaskItemEntity;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.HttpUtil;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.TipDialog;
import com.priratra.globallibs.ui.dialog.Tips;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AudioMgr {

    /**
     * Shared instance, created lazily by getInstance; it carries the transcription state fields
     * below for every caller that goes through getInstance.
     */
    private static AudioMgr instance;

    /**
     * Returns the shared instance, creating it on the first call and returning the same object
     * afterwards.
     */
    public static AudioMgr getInstance() {
        if (instance == null) {
            instance = new AudioMgr();
        }
        return instance;
    }

    /**
     * Starts transcription of a local file. It fetches the balance, rejects files over the size
     * limit, and opens the language dialog directly when the balance covers the audio, or after
     * the member-center flow when it does not. The loading indicator stays up until the balance
     * request answers either way.
     */
    public void trans(BaseActivity activity, Uri localUri, FileInfo fi) {
        Loading.show(activity);
        OrderMgr.getInstance().GetConsumeStat(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject res) {
                // optInt falls back to 0 when the key is absent, so a response without remain
                // always leads to the not-enough dialog for any audio length.
                int remain = res.optInt("remain");

                Loading.hide();
                AppUtil.e(res.toString());

                // 104857600 bytes is 100 × 1024 × 1024; a file of exactly that size still passes,
                // and only larger files get the rejection tip.
                if (fi.fileSize <= 104857600L) {
                    AppUtil.run(activity, () -> {
                        // audioTime is stored on the shared instance because charging, ASR
                        // parameters and refunds all read it later; the /1000/60 arithmetic treats
                        // it as milliseconds.
                        audioTime = fi.getDuration();
                        // The required amount is whole minutes plus one: a 150000 ms file needs
                        // 150000/1000/60 + 1 = 3, so remain of 2 opens the not-enough dialog while
                        // 3 proceeds.
                        if (remain < audioTime / 1000 / 60 + 1) {
                            DialogAudioExport.show(activity, String
                                    .format(activity.getString(R.string.time_no_enough), remain), new IDialogListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onOK() {
                                    // After the user accepts the top-up prompt, the member
                                    // center's OK opens the language dialog; the balance is not
                                    // fetched again before continuing.
                                    new MemberCenterDialog().pop(activity, new IDialogListener() {
                                        @Override
                                        public void onCancel() {
                                            Tips.tip(activity, 2131820998);
                                        }

                                        @Override
                                        public void onOK() {
                                            aKeyEliminate(activity, localUri, fi);
                                        }
                                    });
                                }
                            });
                        } else {
                            aKeyEliminate(activity, localUri, fi);
                        }
                    });
                } else {
                    // Over-limit files get only a tip, so nothing is uploaded or charged for them.
                    activity.tip(activity.getString(R.string.please_updload_files_smaller_than_100mb));
                }
            }

            @Override
            public void onFailure(Object e) {
                // A balance error shows the system error tip and hides the loader; no dialog or
                // upload starts.
                Tips.tipSysErr(activity, e);
                Loading.hide();
            }
        });
    }

    /**
     * Duration of the audio being processed, in the milliseconds the arithmetic assumes. Either
     * trans overload sets it, and ReductionTime, the ASR parameter builders and
     * TransFailMgr.refund read it.
     */
    private long audioTime;

    // 显示转写语言选择对话框
    private void aKeyEliminate(BaseActivity activity, Uri localUri, FileInfo fi) {
        // Builds the language list in its stored sort order and preselects the entry that matches
        // the app language. currentLanguage is reset to that default each time the dialog opens,
        // so a choice from an earlier run does not carry over.
        List<Constants.LanguageModel> langModels = Constants.getLanguageModels();
        List<Integer> listLanguageStr = Constants.getSortLanguageStrList(langModels);
        List<String> listLanguageCode = Constants.getSortLanguageCodeList(langModels);
        int selectIndex = Constants.getLangByLocal(listLanguageCode, AppInfo.appLanguage);
        currentLanguage = listLanguageCode.get(selectIndex);

        // A fixed value is written under the type key each time this dialog opens, before the user
        // picks anything.
        AppStorage.putString("type", "16k_zh");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
        builder.setView(R.layout.turn_text);
        // The dialog is shown before its window attributes change and before findViewById, because
        // the layout given to setView is only inflated when the dialog is shown.
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Touches outside do not close the dialog, so it ends through the cancel or start buttons
        // or the back key.
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        // 获取屏幕宽度
        int width = d.widthPixels;

        // Window size follows the display: on a 1080 × 2340 screen it becomes 864 wide and 936
        // high.
        lp.height = (int) (d.heightPixels * 0.4); // 高度设置为屏幕的0.4
        lp.width = (int) (width * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);

        TextView tvLanguage = dialog.findViewById(R.id.tv_language);
        View tvTranscription = dialog.findViewById(R.id.tv_start_transcription);
        View tvCancel = dialog.findViewById(R.id.tv_cancel);
        View chooseLangage = dialog.findViewById(R.id.tv_choose_langage);

        tvLanguage.setText(listLanguageStr.get(selectIndex));
        // Starting checks TransFailMgr under fileName + fileExt. A file marked failed has its mark
        // cleared and needs confirmation in the failed dialog before startTrans runs; other files
        // start at once. The language dialog closes in both cases, even if the failed dialog is
        // then cancelled.
        tvTranscription.setOnClickListener(v -> {
            if (TransFailMgr.checkFailed(fi.fileName + fi.fileExt)) {
                TransFailMgr.clearFailed(fi.fileName + fi.fileExt);
                TransFailMgr.showFailedDialog(activity, new IDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onOK() {
                        startTrans(activity, fi, localUri);
                    }
                });
            } else {
                startTrans(activity, fi, localUri);
            }
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        // Picking a language replaces currentLanguage for this run, updates the label and records
        // the code through Constants.updateLanguageCodeOrder.
        chooseLangage.setOnClickListener(view -> {
            SelectLanguageDialog.show(activity, (lang, langCode) -> {
                currentLanguage = langCode;
                tvLanguage.setText(lang);
                Constants.updateLanguageCodeOrder(langCode);
            });
        });
    }

    /**
     * Begins the local-file pipeline and shows the transcription loading dialog. isQuery is set
     * first so that a finished poll opens the result screen. Pressing OK in the loading dialog
     * clears the flag, which stops that navigation but not the polling.
     */
    private void startTrans(BaseActivity activity, FileInfo fi, Uri localUri) {
        isQuery = true;
        startTranscription(activity, localUri, fi);
        AppUtil.run(activity, () -> TransLoadingDialog.show(activity, new IDialogListener() {
            @Override
            public void onOK() {
                //取消轮询检查
                isQuery = false;
            }

            @Override
            public void onCancel() {
            }
        }));
    }

    /**
     * Language code chosen in the dialog; the ASR steps lowercase it to look up the recognition
     * app ID.
     */
    private String currentLanguage;

    /**
     * Uploads the file, charges the minute cost and hands the uploaded URL to startASR. When
     * localUri is null, nothing is uploaded or charged. An upload or charge failure marks the file
     * failed under fileName + fileExt and hides the loading dialog; neither path calls refund.
     */
    private void startTranscription(BaseActivity activity, Uri localUri, FileInfo fileInfo) {

        if (localUri != null) {
            //第一步:上传文件
            FileUploader.getInstance().uploadFile(localUri, new IUploadListener() {
                @Override
                public void onSuccess(String url) {
                    //计算时间
                    long time = audioTime / 1000;
                    // Milliseconds become whole seconds here, and ReductionTime turns them into
                    // minutes.
                    ReductionTime(time, new IExecListener<Object>() {
                        @Override
                        public void onSuccess(Object res) {
                            //阿里云
                            startASR(activity, fileInfo, url);
                        }

                        @Override
                        public void onFailure(Object e) {
                            Tips.tipSysErr(activity, e);
                            TransFailMgr.signFailed(fileInfo.fileName + fileInfo.fileExt);
                            AppUtil.run(activity, TransLoadingDialog::hide);
                        }
                    });

                }

                @Override
                public void onFailure(Object e) {
                    activity.tip(activity.getString(2131821393));
                    AppUtil.e(e + "");
                    TransFailMgr.signFailed(fileInfo.fileName + fileInfo.fileExt);
                    AppUtil.run(activity, TransLoadingDialog::hide);
                }
            });
        }
    }

    /**
     * Charges the given seconds as whole minutes through consumeSku, rounding down with a floor of
     * one: 150 s charges 2, and 30 s or 59 s charge 1. Math.toIntExact throws if the minute count
     * exceeds the int range. finalRealtime exists because timeInt is reassigned, so the inner
     * class cannot capture it.
     */
    private void ReductionTime(long time, IExecListener<Object> listener) {
        int timeInt = Math.toIntExact(time / 60);
        timeInt = timeInt == 0 ? 1 : timeInt;
        int finalRealtime = timeInt;
        OrderMgr.getInstance().consumeSku(String.valueOf(timeInt), new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject res) {
                listener.onSuccess(res);
                AppUtil.e("扣除时长" + finalRealtime);
            }

            @Override
            public void onFailure(Object e) {
                listener.onFailure(e);
            }
        });
    }

    /**
     * Loads the recognition config and resolves the app ID for the lowercased currentLanguage. It
     * then submits an AUDIO2TXT_ALI job named after the file with the built task array. Polling
     * starts with the job id read from the response's data field, under the fileName + fileExt
     * key. A config or submit failure goes to failTask, which refunds audioTime.
     */
    void startASR(BaseActivity activity, FileInfo fileInfo, String url) {
        AIAudioMgr.getInstance().loadCfg(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean res) {
                String aliAppID = AIAudioMgr.getInstance().getAliAppID(currentLanguage.toLowerCase());
                JSONArray taskArr = AIAudioMgr.buildAliAsrParams(url, aliAppID, audioTime);
                //提交作业
                JobMgr.getInstance().submitJob(fileInfo.fileName, AppJobType.AUDIO2TXT_ALI, taskArr, new IGetDataListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject res) {
                        //成功提交了作业
                        AppEvent.getInstance().send(LocalEvent.IMPORTING_AUDIO_SUCCESS);
                        query(activity, fileInfo.fileName + fileInfo.fileExt, res.optInt("data"));
                    }

                    @Override
                    public void onFailure(Object e) {
                        Tips.tipSysErr(activity, e);
                        failTask(activity, fileInfo.fileName + fileInfo.fileExt);
                    }
                });
            }

            @Override
            public void onFailure(Object e) {
                Tips.tipSysErr(activity, e);
                failTask(activity, fileInfo.fileName + fileInfo.fileExt);
            }
        });
    }

    /**
     * True while a started transcription should open MyAudioActivity on completion. It is cleared
     * by the loading dialog's OK or by the navigation itself, so the screen opens at most once per
     * start.
     */
    private boolean isQuery;

    /**
     * Polls a job until it reaches status 10 or 9. At 10, AUDIO2TXT_ALI and AUDIO_SAVE jobs also
     * need the first task at 10. Its result JSON is then fetched; on success the loading dialog
     * hides, the success event goes out, and MyAudioActivity opens with the job id if isQuery
     * still holds. A first task not at 10 goes to failTask, and other job types at 10 end polling
     * without further action.
     */
    private void query(BaseActivity activity, String key, int jobId) {
        JobMgr.getInstance().queryJob(jobId, new IGetDataListener<JobItemEntity>() {
            @Override
            public void onSuccess(JobItemEntity item) {
                if (item.status == 10) {
                    if (item.jobtype == AppJobType.AUDIO2TXT_ALI
                            || item.jobtype == AppJobType.AUDIO_SAVE) {
                        if (item.tasks.get(0).status == 10) {
                            String url = item.tasks.get(0).result_url;
                            HttpUtil.getURLJson(url, 1, new IGetDataListener<JSONArray>() {
                                @Override
                                public void onSuccess(JSONArray res) {
                                    AppUtil.run(activity, TransLoadingDialog::hide);
                                    AppEvent.getInstance().send(LocalEvent.IMPORTING_TRANS_AUDIO_SUCCESS);
                                    // Checking and clearing the flag before starting the activity
                                    // keeps a second navigation from happening for the same start.
                                    if (isQuery) {
                                        isQuery = false;
                                        Intent intent = new Intent(activity, MyAudioActivity.class);
                                        intent.putExtra("id", item.id);
                                        activity.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFailure(Object e) {
                                    Tips.tipSysErr(activity, e);
                                    failTask(activity, key);
                                }
                            });
                        } else {
                            failTask(activity, key);
                        }
                    }
                } else if (item.status == 9) {
                    // Status 9 ends polling as a failure. Any status other than 10 or 9 falls to
                    // the one-second retry below, and that loop runs whether or not isQuery is
                    // still set.
                    failTask(activity, key);
                } else {
                    // 未完成则一秒后继续轮询
                    AppUtil.runDelay(1000, () -> AudioMgr.this.query(activity, key, jobId));
                }
            }

            @Override
            public void onFailure(Object e) {
                // A failed query request hides the loading dialog and ends polling; it does not
                // mark the key failed or refund.
                AppUtil.run(activity, TransLoadingDialog::hide);
            }
        });
    }

    /**
     * Fails without a job item, taking the branch that skips the server-side status update.
     */
    private void failTask(BaseActivity activity, String key) {
        failTask(activity, key, null);
    }

    /**
     * With no job item, it sends the failure event, hides the loading dialog, marks key failed so
     * the next start asks for confirmation, and refunds audioTime. With a job item, it first
     * writes status 9 and the task's url to the first task, then does the same. If that update
     * fails, it falls back to the no-item path, so the refund still happens once.
     */
    private void failTask(BaseActivity activity, String key, JobItemEntity jobItem) {
        if (jobItem == null) {
            AppEvent.getInstance().send(20007);
            AppUtil.run(activity, TransLoadingDialog::hide);
            TransFailMgr.signFailed(key);
            TransFailMgr.refund(audioTime);
        } else {
            JobtaskItemEntity task = jobItem.tasks.get(0);
            String url = task.query_data.optString("url");
            HashMap<String, Object> queryData = new HashMap<>();
            HashMap<String, Object> resultData = new HashMap<>();
            queryData.put("url", url);
            queryData.put("status", 9);
            JobMgr.getInstance().updateJobTask(jobItem.id, task.id, queryData, resultData, new IGetDataListener() {
                @Override
                public void onSuccess(Object res) {
                    AppEvent.getInstance().send(20007);
                    AppUtil.run(activity, TransLoadingDialog::hide);
                    TransFailMgr.signFailed(key);
                    TransFailMgr.refund(audioTime);
                }

                @Override
                public void onFailure(Object e) {
                    Tips.tipSysErr(activity, e);
                    failTask(activity, key);
                }
            });
        }
    }

    /**
     * Re-runs transcription for an existing job whose first task holds the audio url in
     * query_data. An empty url hides the loading indicator and returns without a message. The
     * duration is read from the url inside the balance callback, so audioTime is set only after
     * the balance arrives.
     */
    public void trans(BaseActivity activity, JobItemEntity jobItem) {
        Loading.show(activity);
        String url = jobItem.tasks.get(0).query_data.optString("url");
        if (url.isEmpty()) {
            Loading.hide();
            return;
        }

        OrderMgr.getInstance().GetConsumeStat(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject res) {
                int remain = res.optInt("remain");
                AppUtil.e(res.toString());
                audioTime = FileUtil.getAudioDuration(url);
                Loading.hide();
                // Same minute check as the file flow: a 61000 ms recording needs 61000/1000/60 + 1
                // = 2 minutes of balance.
                if (remain < audioTime / 1000 / 60 + 1) {
                    DialogAudioExport.show(activity, String.format(activity.getString(R.string.time_no_enough), remain), new IDialogListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onOK() {
                            new MemberCenterDialog().pop(activity, new IDialogListener() {
                                @Override
                                public void onCancel() {
                                    Tips.tip(activity, 2131820998);
                                }

                                @Override
                                public void onOK() {
                                    AppUtil.run(activity, () -> aKeyEliminate(activity, jobItem, url));
                                }
                            });
                        }
                    });
                } else {
                    AppUtil.run(activity, () -> aKeyEliminate(activity, jobItem, url));
                }
            }

            @Override
            public void onFailure(Object e) {
                Tips.tipSysErr(activity, e);
                Loading.hide();
            }
        });
    }

    // 显示转写语言选择对话框
    private void aKeyEliminate(BaseActivity activity, JobItemEntity jobItem, String url) {
        // Same dialog as the file overload, except that failure marks and the start path are keyed
        // by the audio url instead of a file name.
        List<Constants.LanguageModel> langModels = Constants.getLanguageModels();
        List<Integer> listLanguageStr = Constants.getSortLanguageStrList(langModels);
        List<String> listLanguageCode = Constants.getSortLanguageCodeList(langModels);
        int selectIndex = Constants.getLangByLocal(listLanguageCode, AppInfo.appLanguage);
        currentLanguage = listLanguageCode.get(selectIndex);

        AppStorage.putString("type", "16k_zh");

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
        builder.setView(R.layout.turn_text);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        // 获取屏幕宽度
        int width = d.widthPixels;

        lp.height = (int) (d.heightPixels * 0.4); // 高度设置为屏幕的0.4
        lp.width = (int) (width * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(lp);

        TextView tvLanguage = dialog.findViewById(R.id.tv_language);
        View tvTranscription = dialog.findViewById(R.id.tv_start_transcription);
        View tvCancel = dialog.findViewById(R.id.tv_cancel);
        View chooseLangage = dialog.findViewById(R.id.tv_choose_langage);

        tvLanguage.setText(listLanguageStr.get(selectIndex));
        tvTranscription.setOnClickListener(v -> {
            // The url is the TransFailMgr key here, matching the key that failTask marks in this
            // flow.
            if (TransFailMgr.checkFailed(url)) {
                TransFailMgr.clearFailed(url);
                TransFailMgr.showFailedDialog(activity, new IDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onOK() {
                        startTrans(activity, jobItem, url);
                    }
                });
            } else {
                startTrans(activity, jobItem, url);
            }
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        chooseLangage.setOnClickListener(view -> {
            SelectLanguageDialog.show(activity, (lang, langCode) -> {
                currentLanguage = langCode;
                tvLanguage.setText(lang);
                Constants.updateLanguageCodeOrder(langCode);
            });
        });
    }

    /**
     * Same flag and loading-dialog handling as the file overload; there is no upload step because
     * the audio already sits at url.
     */
    private void startTrans(BaseActivity activity, JobItemEntity jobItem, String url) {
        isQuery = true;
        startTranscription(activity, jobItem, url);
        AppUtil.run(activity, () -> TransLoadingDialog.show(activity, new IDialogListener() {
            @Override
            public void onOK() {
                //取消轮询检查
                isQuery = false;
            }

            @Override
            public void onCancel() {
            }
        }));
    }

    /**
     * Charges whole minutes for audioTime and, on success, moves the job on through
     * updateJobStatus. A charge failure marks url failed and hides the loading dialog without a
     * refund.
     */
    private void startTranscription(BaseActivity activity, JobItemEntity jobItem, String url) {
        //计算时间
        long time = audioTime / 1000;
        ReductionTime(time, new IExecListener<Object>() {
            @Override
            public void onSuccess(Object res) {
                updateJobStatus(activity, jobItem, url);
            }

            @Override
            public void onFailure(Object e) {
                Tips.tipSysErr(activity, e);
                TransFailMgr.signFailed(url);
                AppUtil.run(activity, TransLoadingDialog::hide);
            }
        });
    }

    /**
     * Status 3 is written before ASR starts, and statusFilter shows it as the uploading message. A
     * failure here shows a tip and goes through failTask.
     */
    void updateJobStatus(BaseActivity activity, JobItemEntity jobItem, String url) {
        // url is written back with each status change, since trans and failTask read it from
        // query_data; the result data goes out empty.
        HashMap<String, Object> queryData = new HashMap<>();
        HashMap<String, Object> resultData = new HashMap<>();
        queryData.put("url", url);
        queryData.put("status", 3);
        JobMgr.getInstance().updateJobTask(jobItem.id, jobItem.tasks.get(0).id, queryData, resultData, new IGetDataListener() {
            @Override
            public void onSuccess(Object res) {
                AppEvent.getInstance().send(100);
                startASR(activity, jobItem, url);
            }

            @Override
            public void onFailure(Object e) {
                Tips.tipSysErr(activity, e);
                failTask(activity, url);
            }
        });
    }

    /**
     * Job-based ASR calls audio2text directly with parameters built from the url, the app ID for
     * the current language, -1 and audioTime. It then stores status 10, the url and the app key in
     * the first task's query data, puts the response under data in its result data, and polls the
     * job. The stored appkey is what getJobText later compares to decide on traditional
     * conversion. Every failure goes to failTask keyed by url.
     */
    private void startASR(BaseActivity activity, JobItemEntity jobItem, String url) {
        AIAudioMgr.getInstance().loadCfg(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean res) {
                String appkey = AIAudioMgr.getInstance().getAliAppID(currentLanguage.toLowerCase());
                JSONObject jsonParams = AIAudioMgr.buildAliAsrParams(url, appkey, -1, audioTime);
                ApiTaskMgr.getInstance().audio2text(jsonParams, new IGetDataListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject res) {
                        HashMap<String, Object> queryData = new HashMap<>();
                        HashMap<String, Object> resultData = new HashMap<>();
                        queryData.put("url", url);
                        queryData.put("status", 10);
                        queryData.put("appkey", appkey);
                        // A null response still records status 10, just without any result data.
                        if (res != null) {
                            resultData.put("data", res);
                        }
                        JobMgr.getInstance().updateJobTask(jobItem.id, jobItem.tasks.get(0).id, queryData, resultData, new IGetDataListener() {
                            @Override
                            public void onSuccess(Object res) {
                                //成功提交了作业
                                AppEvent.getInstance().send(LocalEvent.IMPORTING_AUDIO_SUCCESS);
                                query(activity, url, jobItem.id);
                            }

                            @Override
                            public void onFailure(Object e) {
                                Tips.tipSysErr(activity, e);
                                failTask(activity, url);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object e) {
                        Tips.tipSysErr(activity, e);
                        failTask(activity, url);
                    }
                });
            }

            @Override
            public void onFailure(Object e) {
                Tips.tipSysErr(activity, e);
                failTask(activity, url);
            }
        });
    }

    /**
     * Fetches a job's readable text from its first task's result_url, dispatching on job type. A
     * null or empty url, or a job type not listed, returns without calling the listener. Each
     * branch first turns statuses that statusFilter recognises into a message, which is delivered
     * through onSuccess in place of text.
     */
    public void getJobText(JobItemEntity jobItem, IGetDataListener<String> listener) {
        String url = jobItem.tasks.get(0).result_url;
        if (url == null || url.isEmpty()) return;

        switch (jobItem.jobtype) {
            case AppJobType.AUDIO2TXT_REALTIME:
                realtimeText(jobItem, url, listener);
                break;

            case AppJobType.AUDIO2TXT_ALI:
                aliText(jobItem, url, listener);
                break;

            case AppJobType.TXT2AUDIO:
                txt2audioText(jobItem, url, listener);
                break;

            case AppJobType.AUDIO_SAVE:
                audioSaveText(jobItem, url, listener);
                break;
        }
    }

    /**
     * Realtime jobs keep plain text at the url. A null body becomes the no-content string, which
     * still goes through the traditional-conversion check.
     */
    private void realtimeText(JobItemEntity jobItem, String url, IGetDataListener<String> listener) {
        String message = statusFilter(jobItem.tasks.get(0).status);
        if (message != null) {
            listener.onSuccess(message);
            return;
        }
        String appkey = jobItem.tasks.get(0).query_data.optString("appkey");
        HttpUtil.getURLTxt(url, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String res) {
                String lb = res == null ? AppInfo.appContext.getString(com.priratra.langlibs.R.string.lb_no_content) : res;
                setText(lb, appkey, listener);
            }

            @Override
            public void onFailure(Object e) {
                listener.onFailure(e);
            }
        });
    }

    /**
     * Joins the Text field of each array element, adding a newline after every one: elements with
     * Text a and b give a, newline, b, newline.
     */
    private void aliText(JobItemEntity jobItem, String url, IGetDataListener<String> listener) {
        String message = statusFilter(jobItem.tasks.get(0).status);
        if (message != null) {
            listener.onSuccess(message);
            return;
        }
        String appkey = jobItem.tasks.get(0).query_data.optString("appkey");
        HttpUtil.getURLJson(url, -1, new IGetDataListener<JSONArray>() {
            @Override
            public void onSuccess(JSONArray res) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < res.length(); i++) {
                    JSONObject item = res.optJSONObject(i);
                    sb.append(item.optString("Text")).append("\n");
                }
                String lb = sb.toString();
                setText(lb, appkey, listener);
            }

            @Override
            public void onFailure(Object e) {
                listener.onFailure(e);
            }
        });
    }

    private void audioSaveText(JobItemEntity jobItem, String url, IGetDataListener<String> listener) {
        // Status comes from query_data with a default of 10, which statusFilter passes through, so
        // a task without a stored status is read as finished. audioSave stores 0 and
        // updateJobStatus stores 3, which show their messages instead.
        String message = statusFilter(jobItem.tasks.get(0).query_data.optInt("status", 10));
        if (message != null) {
            listener.onSuccess(message);
            return;
        }
        String appkey = jobItem.tasks.get(0).query_data.optString("appkey");
        HttpUtil.getURLJson(url, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jo) {
                // A missing response, data object or result array returns without calling the
                // listener, so the caller receives neither text nor an error.
                if (jo == null) return;
                JSONObject jsObj = jo.optJSONObject("data");
                if (jsObj == null) return;
                JSONArray res = jsObj.optJSONArray("result");
                if (res == null) return;

                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < res.length(); i++) {
                    JSONObject item = res.optJSONObject(i);
                    sb.append(item.optString("Text")).append("\n");
                }
                String lb = sb.toString();
                setText(lb, appkey, listener);
            }

            @Override
            public void onFailure(Object e) {
                listener.onFailure(e);
            }
        });
    }


    /**
     * Text-to-audio jobs are filtered on the job's own status, not the task's, and their text
     * field is returned as is without the traditional-conversion step.
     */
    private void txt2audioText(JobItemEntity jobItem, String url, IGetDataListener<String> listener) {
        String message = statusFilter(jobItem.status);
        if (message != null) {
            listener.onSuccess(message);
            return;
        }
        HttpUtil.getURLJson(url, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject res) {
                String text = res.optString("text");
                listener.onSuccess(text);
            }

            @Override
            public void onFailure(Object e) {
                listener.onFailure(e);
            }
        });
    }


    /**
     * Statuses 0, 3 and 9 each return their message string. null for any other value, including
     * 10, tells the caller to go on and fetch the result.
     */
    private String statusFilter(int status) {
        switch (status) {
            case 0:
                return AppInfo.appContext.getString(R.string.not_at_the);

            case 3:
                return AppInfo.appContext.getString(R.string.audio_uploading_please_wait);

            case 9:
                return AppInfo.appContext.getString(R.string.to_deal_with_failure);
        }
        return null;
    }


    /**
     * Loads the recognition config first because transTxt compares against app IDs taken from it;
     * a config failure reaches the listener instead of the text.
     */
    private void setText(String text, String appkey, IGetDataListener<String> listener) {
        //判断转繁体
        AIAudioMgr.getInstance().loadCfg(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean res) {
                String result = transTxt(text, appkey);
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(Object e) {
                listener.onFailure(e);
            }
        });
    }

    /**
     * Converts to traditional characters only when the job's stored app key equals the app ID
     * looked up under tw or yueyu2; any other key returns the text unchanged.
     */
    private String transTxt(String text, String appKey) {
        String appkey1 = AIAudioMgr.getInstance().getAliAppID("TW".toLowerCase());
        String appkey2 = AIAudioMgr.getInstance().getAliAppID("YUEYU2".toLowerCase());
        if (appkey1.equals(appKey) || appkey2.equals(appKey)) {
            text = LangUtil.toTraditional(text);
        }
        return text;
    }

    /**
     * Asks whether to save a realtime session. files[0] is encoded by pcm2Aac with AliAsr's sample
     * and bit rates, and files[1] supplies the text. Both are submitted as one realtime ASR entry
     * titled with the current date. Cancel reports false and ends the transcribe session; success
     * ends it, sends the save event and reports true. Conversion or submit failures reach the
     * listener without ending the session here.
     */
    public void realTimeLast(BaseActivity activity, File[] files, IGetDataListener<Boolean> listener) {
        TipDialog.show(activity.getString(R.string.save), null, activity.getString(R.string.resave_tip), activity, new IDialogListener() {
            @Override
            public void onCancel() {
                listener.onSuccess(false);
                AIAudioMgr.finishTranscribeSession();
            }

            @Override
            public void onOK() {
                AIAudioMgr.pcm2Aac(files[0], AliAsr.SAMPLE_RATE, AliAsr.BIT_RATE, new IExecListener<Uri>() {
                    @Override
                    public void onSuccess(Uri aacUri) {
                        AppUtil.d(aacUri.toString());
                        String text = FileUtil.getFileTxt(files[1]);
                        AIAudioMgr.getInstance().submitRealtimeAsr(activity.getString(R.string.turn_the_text) + HelperFunc.getLocalDateStr(System.currentTimeMillis()), aacUri, text, new IGetDataListener<Object>() {
                            @Override
                            public void onSuccess(Object res) {
                                AIAudioMgr.finishTranscribeSession();
                                AppEvent.getInstance().send(LocalEvent.SAVE);
                                listener.onSuccess(true);
                            }

                            @Override
                            public void onFailure(Object e) {
                                listener.onFailure(e);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object e) {
                        listener.onFailure(e);
                    }
                });
            }
        });
    }

    /**
     * Asks whether to store a recorded file as an AUDIO_SAVE job. The file is deleted after a
     * successful save or on cancel, and kept when saving fails.
     */
    public void saveLast(BaseActivity activity, File file, IGetDataListener<Boolean> listener) {
        TipDialog.show(activity.getString(R.string.save), null, activity.getString(R.string.resave_tip), activity, new IDialogListener() {
            @Override
            public void onOK() {
                // Uri.fromFile gives a file uri for the local path, which audioSave stores as the
                // job url.
                Uri localUri = Uri.fromFile(file);
                audioSave(localUri, new IGetDataListener() {
                    @Override
                    public void onSuccess(Object res) {
                        AppEvent.getInstance().send(LocalEvent.SAVE);
                        if (file.exists()) file.delete();
                        listener.onSuccess(true);
                    }

                    @Override
                    public void onFailure(Object e) {
                        listener.onFailure(e);
                    }
                });
            }

            @Override
            public void onCancel() {
                if (file.exists()) file.delete();
                listener.onSuccess(false);
            }
        });
    }

    /**
     * Creates an AUDIO_SAVE job titled with the import label and current date, with the Uri object
     * under url and status 0. statusFilter shows the status-0 message for it until that status
     * changes. The listener receives saveJob's result directly.
     */
    public void audioSave(Uri fileUrl, IGetDataListener listener) {
        HashMap<String, Object> queryData = new HashMap<>();
        HashMap<String, Object> resultData = new HashMap<>();
        queryData.put("url", fileUrl);
        queryData.put("status", 0);
        JobMgr.getInstance().saveJob(AppInfo.appContext.getString(com.priratra.langlibs.R.string.lb_import_audio) + HelperFunc.getLocalDateStr(System.currentTimeMillis()),
                AppJobType.AUDIO_SAVE,
                queryData,
                resultData,
                listener);
    }


}
