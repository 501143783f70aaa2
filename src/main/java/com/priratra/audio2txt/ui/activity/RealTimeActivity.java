/*
 * Runs a live speech-to-text recording screen, with recordState tracking whether a session has not
 * started (0), is recording (1) or has ended (2). A mic tap goes through a server quota check in
 * start() before recording begins, and stop() ends the session and unlocks copy, export, font size
 * and save. While recording, recordingTimeTask bumps the view model's recordingTime every second.
 * The observer in setListener uses that count to end non-VIP sessions when the stored free time
 * runs out and to charge quota each full minute. AliAsr writes audio and text to two session files
 * and reports progress through the IAsrListener callbacks, and save() converts the audio to AAC,
 * uploads it with the text, then closes or restarts the screen.
 */
package com.priratra.audio2txt.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.priratra.analysis.AppEventRecorder;
import com.priratra.audio2txt.R;
import com.priratra.audio2txt.data.Constants;
import com.priratra.audio2txt.data.RealTimeViewModel;
import com.priratra.audio2txt.databinding.ActivityRealTimeBinding;
import com.priratra.audio2txt.databinding.DialogBottomSheetExportBinding;
import com.priratra.audio2txt.databinding.DialogBottomSheetShopNameBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.mgr.LocalEvent;
import com.priratra.audio2txt.tmspeech.AliAsr;
import com.priratra.audio2txt.tmspeech.IAsr;
import com.priratra.audio2txt.tmspeech.IAsrListener;
import com.priratra.audio2txt.ui.dialog.CustomBottomSheetDialog;
import com.priratra.audio2txt.ui.dialog.DialogAudioExport;
import com.priratra.audio2txt.ui.dialog.InputDialog;
import com.priratra.audio2txt.ui.dialog.ProgressDialog;
import com.priratra.audio2txt.ui.dialog.RealTimeContactTipDialog;
import com.priratra.audio2txt.ui.dialog.RealTimeRemainTipDialog;
import com.priratra.audio2txt.ui.dialog.SelectLanguageDialog;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.AIAudioMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.OrderMgr;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.ShareUtil;
import com.priratra.globallibs.ui.dialog.TipDialog;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class RealTimeActivity extends BaseActivity implements IAsrListener {

    private ActivityRealTimeBinding binding;
    /**
     * Created lazily on the first start and null until then; exit() and reset() use null to tell
     * that nothing was recorded.
     */
    private IAsr asr;
    private RealTimeViewModel realTimeViewModel;
    /**
     * Resource ids of language names, index-aligned with languagesCodeList so one index picks both
     * the label and the code.
     */
    private List<Integer> languagesStrList;
    private List<String> languagesCodeList;
    private int recordState = 0; // 0 : 录制/继续  1：暂停   2：录制完成
    /**
     * Copy of currentLanguage taken only when the recognizer is created, so later language picks
     * do not reach a running session.
     */
    private String transLanguage;
    private String currentLanguage;
    /**
     * Free recording seconds for non-VIP users, compared with recordingTime, which also counts
     * seconds.
     */
    private int freeTime = 0;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Clipboard source, filled only in onAsrStop; before that a copy puts the empty string on the
     * clipboard.
     */
    private String contract_txt = "";
    /**
     * Main-thread handler shared by the wave redraw loop and the one-second timer; onPause and
     * onDestroy clear it.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());
    /**
     * Chronometer milliseconds elapsed at the last stop, used by resumeTime to continue from the
     * same reading.
     */
    private long pauseTime;
    /**
     * Set only after a successful upload; onDestroy checks it before broadcasting
     * TRANSFER_SUCCESS_IN_REAL_TIME.
     */
    private boolean saveSuccess = false;
    /**
     * Product id passed to every OrderMgr.consume call, chosen by AppUtil.isGoogle().
     */
    private int skuRealTime = AppUtil.isGoogle() ? 268 : 241;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRealTimeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.statusBar);
        realTimeViewModel = new ViewModelProvider(this).get(RealTimeViewModel.class);
        List<Constants.LanguageModel> models = Constants.getLanguageModels();
        languagesStrList = Constants.getSortLanguageStrList(models);
        languagesCodeList = Constants.getSortLanguageCodeList(models);
        // The language lists above must exist before initLanguage indexes them, and freeTime is
        // read before the observers in setListener compare against it.
        initFreeTime();
        initView();
        initAsr();
        updateScrollView();
        initLanguage();
        setListener();
    }

    /**
     * Seeds the stored allowance with 60 seconds on first run only; onDestroy writes 0 after any
     * recorded session, so the grant is used up by one session of any length.
     */
    private void initFreeTime() {
        if (!AppStorage.contains("real_time_free")) {
            AppStorage.putInt("real_time_free", 60);
        }
        freeTime = AppStorage.getInt("real_time_free");
    }

    private void setListener() {
        realTimeViewModel.recordingTime.observe(this, (time) -> {
            if (!MainMgr.getInstance().isVIP()) {
                // Example with freeTime 60: at time 30 the difference is 30 and a warning pops; at
                // time 60 it is 0, the tip pops again and an active recording is stopped.
                if (freeTime - time == 30) {
                    RealTimeRemainTipDialog.newInstance().pop(this, realTimeTipListener);
                } else if (freeTime - time <= 0) {
                    RealTimeRemainTipDialog.newInstance().pop(this, realTimeTipListener);
                    if (recordState == 1) {
                        stop();
                    }
                }
            }
            // Each full minute of recording (60, 120, ...) asks the server to charge one unit, and
            // a remain of 0 or less ends the session on the UI thread; time 0 is skipped so the
            // initial value charges nothing.
            if (time != 0 && time % 60 == 0) {
                OrderMgr.getInstance().consume(1, skuRealTime, new IGetDataListener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject == null) {
                            return;
                        }
                        if (jsonObject.optInt("remain") <= 0) {
                            runUI(() -> {
                                stop();
                                RealTimeContactTipDialog.newInstance().pop(RealTimeActivity.this);
                            });
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {

                    }
                });
            }
        });
        realTimeViewModel.isVip.observe(this, (isVip) -> {
            if (isVip) {
                binding.toUpBar.setVisibility(View.GONE);
            } else {
                binding.toUpBar.setVisibility(View.VISIBLE);
            }

        });
        // Either app event 20001 or 30004 marks the user as VIP, which hides the upgrade bar
        // through the observer above.
        addListener(20001, message -> {
            realTimeViewModel.isVip.postValue(true);
        });
        addListener(30004, message -> {
            realTimeViewModel.isVip.postValue(true);
        });
    }

    private void initWave() {
        binding.soundWaveView.setVisibility(View.VISIBLE);
        // Redraws the wave from the recorder buffer every 100 ms by re-posting itself; the loop
        // ends only when the handler's callbacks are cleared.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.soundWaveView.setAmplitudes(asr.getAudioRecorderBuffer());
                myHandler.postDelayed(this, 100);
            }
        }, 0);
    }

    private void stopWave() {
        // Only hides the view; the redraw loop started by initWave keeps running until the handler
        // is cleared.
        binding.soundWaveView.setVisibility(View.INVISIBLE);
    }

    private void initLanguage() {
        String localCode = AppInfo.appLanguage;
        // The index from Constants.getLangByLocal picks both the recognizer code and the shown
        // name.
        int langIndex = Constants.getLangByLocal(languagesCodeList, localCode);
        currentLanguage = languagesCodeList.get(langIndex);
        binding.tvLanguage.setText(languagesStrList.get(langIndex));
    }

    private void updateScrollView() {
        runUI(() -> {
            binding.scrView.fullScroll(ScrollView.FOCUS_DOWN);
        });
    }

    private void changeNavigation() {
        // Switches the three toolbar icons to their active drawables and makes them and the save
        // button clickable; only stop() calls this, once a session ends.
        binding.imgCop.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.copy_click), null, null);
        binding.imgCop.setClickable(true);
        binding.imgExport.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.export_click), null, null);
        binding.imgExport.setClickable(true);
        binding.imgShopName.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.shop_name_click), null, null);
        binding.imgShopName.setClickable(true);
        binding.btnSave.setClickable(true);
        binding.btnSave.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_login));
    }

    private void changBtn() {
        // Re-enables the mic button 2 seconds after a start, so it cannot be tapped again during
        // that time.
        AppUtil.runDelay(2000, this::enableStartBtn);
    }

    void enableStartBtn() {
        // Guards delayed calls that arrive after onDestroy has cleared binding.
        if (binding == null) {
            return;
        }
        binding.imgStartRecording.setClickable(true);
        binding.imgStartRecording.setBackground(ContextCompat.getDrawable(this, R.drawable.pause_clickable));
    }

    void disableStartBtn() {
        if (binding == null) {
            return;
        }
        binding.imgStartRecording.setClickable(false);
        binding.imgStartRecording.setBackground(ContextCompat.getDrawable(this, R.drawable.pause_unable));
    }

    private void showSaveFileDialog(boolean isGoMain) {
        // The default name is the turn_the_text string plus the current local date; cancel only
        // hides the loading view, and confirm runs save.
        InputDialog dialog = new InputDialog();
        dialog.showDialog(this, com.priratra.langlibs.R.string.btn_rename,
                getString(R.string.turn_the_text) + HelperFunc.getLocalDateStr(System.currentTimeMillis()),
                new ISelectListener<String>() {
                    @Override
                    public void onCancel() {
                        hideLoading();
                    }

                    @Override
                    public void onOK(String title) {
                        save(title, isGoMain);
                    }
                });
    }

    private void save(String title, boolean isGoMain) {
        // Index 0 is the raw PCM audio and index 1 the transcript text of the last session; null
        // means there is nothing to save.
        File[] files = AIAudioMgr.checkLastTranscribeSession();
        if (files == null) {
            return;
        }

        ProgressDialog.INSTANCE.show(this, this, com.priratra.langlibs.R.string.lb_transcribing_please);
        // 先转成aac
        AIAudioMgr.pcm2Aac(files[0], AliAsr.SAMPLE_RATE, AliAsr.BIT_RATE, new IExecListener<Uri>() {
            @Override
            public void onSuccess(Uri newFile) {
                AppUtil.d(newFile.toString());
                // 调用接口保存
                String txt = FileUtil.getFileTxt(files[1]);
                AIAudioMgr.getInstance().submitRealtimeAsr(title, newFile, txt, new IGetDataListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The session is closed only after the server accepts the upload;
                        // saveSuccess then lets onDestroy broadcast the success event.
                        AIAudioMgr.finishTranscribeSession();
                        ProgressDialog.INSTANCE.hide();
                        saveSuccess = true;
                        if (isGoMain) {
                            finish();
                        } else {
                            // Otherwise the screen restarts itself with no transition, so a fresh
                            // session begins with recordState 0.
                            startActivity(new Intent(RealTimeActivity.this, RealTimeActivity.class));
                            finish();
                            overridePendingTransition(0, 0);
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        ProgressDialog.INSTANCE.hide();
                        TipDialog.show(getString(R.string.save),
                                null,
                                getString(R.string.save_fail_tip),
                                RealTimeActivity.this,
                                new IDialogListener() {
                                    @Override
                                    public void onOK() {
                                        // Retry repeats the whole save, including the PCM to AAC
                                        // conversion.
                                        save(title, isGoMain);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                });
            }

            @Override
            public void onFailure(Object uri) {
                AppUtil.d(uri.toString());
                // On conversion failure a toast is shown and the session is left open, so save can
                // run again.
                ProgressDialog.INSTANCE.hide();
                tip(getString(R.string.save_fail_tip));
            }
        });
    }

    private void shopName() {
        // The inflated local binding shadows the field, so the lambdas use this.binding to reach
        // the transcript; the three choices set 24, 16 and 14 sp.
        bottomSheetDialog = new CustomBottomSheetDialog(this);
        DialogBottomSheetShopNameBinding binding = DialogBottomSheetShopNameBinding.inflate(getLayoutInflater());
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.show();
        binding.tvShopNameBig.setOnClickListener((v) -> {
            this.binding.tvContent.setTextSize(24f);
            bottomSheetDialog.dismiss();
        });
        binding.tvShopNameStandard.setOnClickListener((v) -> {
            this.binding.tvContent.setTextSize(16f);
            bottomSheetDialog.dismiss();
        });
        binding.tvShopNameSmall.setOnClickListener((v) -> {
            this.binding.tvContent.setTextSize(14f);
            bottomSheetDialog.dismiss();
        });
    }


    private void export() {
        // The sheet opens only through goVip's callback; audio export just asks the user to save
        // first, while text export writes the shown transcript to a temp txt file and shares it.
        AppNavigator.getInstance().goVip(this, "实时转导出", () -> {
            runUI(() -> {
                AppEventRecorder.oldEvent("func_usage", "实时转导出");
                BottomSheetDialog bottomSheetDialog = new CustomBottomSheetDialog(this);
                DialogBottomSheetExportBinding binding = DialogBottomSheetExportBinding.inflate(getLayoutInflater());
                bottomSheetDialog.setContentView(binding.getRoot());
                bottomSheetDialog.show();
                binding.tvExportAudio.setOnClickListener((v) -> {
                    bottomSheetDialog.dismiss();
                    tip(getString(com.priratra.langlibs.R.string.lb_please_save_first));
                });
                binding.tvExportText.setOnClickListener((v) -> {
                    bottomSheetDialog.dismiss();
                    ShareUtil.shareFile(this, FileUtil.saveTmp(this, String.valueOf(RealTimeActivity.this.binding.tvContent.getText()).getBytes(), "txt"));
                });
            });
        });

    }

    private void cop() {
        // Copies contract_txt rather than the text on screen, and only after goVip runs its
        // callback.
        AppNavigator.getInstance().goVip(this, "实时转复制", () -> {
            AppEventRecorder.oldEvent("func_usage", "实时转复制");
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText(null, contract_txt);
            clipboardManager.setPrimaryClip(clipData);
            tip(com.priratra.langlibs.R.string.lb_copied);
        });
    }

    private void reset() {
        // Nothing has been recorded yet, so no prompt is shown.
        if (asr == null) return;
        AppUtil.d("recordState = " + recordState);
        // Save stops recording and asks for a name, and the upload then restarts this screen; Do
        // not save stops and restarts the screen directly.
        DialogAudioExport.show(this, getString(R.string.whether_to_save_the_recording_file), new IDialogListener() {
            @Override
            public void onOK() {
                stop();
                showSaveFileDialog(false);
            }

            @Override
            public void onCancel() {
                stop();
                startActivity(new Intent(RealTimeActivity.this, RealTimeActivity.class));
                finish();
                overridePendingTransition(0, 0);
            }
        }).setContinue(getString(R.string.do_not_save)).setOk(getString(R.string.save));
    }

    public void exit() {
        // With no recognizer, nothing was recorded, so the screen closes without asking.
        if (asr == null) {
            finish();
            return;
        }
        DialogAudioExport.show(this, getString(R.string.whether_to_save_the_recording_file), new IDialogListener() {
            @Override
            public void onOK() {
                // stop() ends a recording in state 1 before the name prompt opens; in state 2 it
                // does nothing.
                stop();
                showSaveFileDialog(true);
            }

            @Override
            public void onCancel() {
                // Leaving without saving closes the transcribe session.
                finish();
                AIAudioMgr.finishTranscribeSession();
            }
        }).setContinue(getString(R.string.do_not_save)).setOk(getString(R.string.save));
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same save prompt as the exit icon.
        exit();
    }

    private void initView() {
        binding.tvTime.setBase(SystemClock.elapsedRealtime());
        // The label shows the literal "60", not the stored freeTime value.
        binding.nonMembersText.setText(getString(com.priratra.langlibs.R.string.msg_non_members_free_time, "60"));

        binding.llShowDialog.setOnClickListener(v -> {
            selectorLanguage();
        });
        binding.imgExit.setOnClickListener((v) -> exit());
        binding.imgStartRecording.setOnClickListener(v -> {
            clickMic();
        });
        binding.llReset.setOnClickListener((v) -> reset());
        binding.imgCop.setOnClickListener((v) -> cop());
        binding.imgExport.setOnClickListener((v) -> export());
        binding.imgShopName.setOnClickListener((v) -> shopName());
        binding.btnSave.setOnClickListener((v) -> showSaveFileDialog(true));
        binding.toUp.setOnClickListener((v) -> {
            AppNavigator.getInstance().goVip(this, "实时转vip按钮", () -> {
                runUI(() -> {
                    binding.toUpBar.setVisibility(View.GONE);
                });
            });
        });
        // Save, copy, export and font controls start disabled; changeNavigation enables them after
        // the first stop.
        binding.btnSave.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_grey));
        binding.btnSave.setClickable(false);
        binding.imgCop.setClickable(false);
        binding.imgExport.setClickable(false);
        binding.imgShopName.setClickable(false);
    }

    private void selectorLanguage() {
        // The pick changes only the code for the next recognizer, since startAsr copies it once,
        // and is recorded through Constants.updateLanguageCodeOrder.
        SelectLanguageDialog.show(this, (name, code) -> {
            currentLanguage = code;
            binding.tvLanguage.setText(name);
            Constants.updateLanguageCodeOrder(code);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (saveSuccess) {
            AppEvent.getInstance().send(LocalEvent.TRANSFER_SUCCESS_IN_REAL_TIME);
        }
        if (asr != null) {
            asr.release();
        }
        // Any recorded second sets the stored allowance to 0, so later launches read freeTime 0
        // and start() turns non-VIP users away.
        if (realTimeViewModel.recordingTime.getValue() != null && realTimeViewModel.recordingTime.getValue() != 0) {
            AppStorage.putInt("real_time_free", 0);
        }
        // Clearing the handler ends the wave loop and the timer; the null binding is what the
        // checks in enableStartBtn, disableStartBtn and updateResultTxt detect.
        myHandler.removeCallbacksAndMessages(null);
        myHandler = null;
        binding = null;
    }

    @Override
    public void onAsrStart() {
        tip(getString(R.string.start_recording));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops every pending post on myHandler, including the wave loop and the one-second timer
        // task; onResume restarts only the wave, and only once a recorder exists.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (asr != null && asr.getAudioRecorder() != null) {
            initWave();
        }
    }

    @Override
    public void onAsrStop(Uri newFile) {
        AppUtil.d("onAsrStop......................");
        // Keeps the final text for the clipboard before redrawing.
        contract_txt = asr.getResult();
        hideLoading();
        updateResultTxt();
    }

    @Override
    public void onAsrProcess(String txt) {
        // The txt chunk is not used; updateResultTxt redraws from asr.getResult(), the full text
        // so far.
        updateResultTxt();
    }

    @Override
    public void onAsrFailure(Object msg) {
        // Stop and the dialog run on the UI thread, and a NuiEvent failure also shows the contact
        // dialog; the toast below runs on the calling thread.
        runUI(() -> {
            stop();
            if (msg instanceof com.alibaba.idst.nui.Constants.NuiEvent) {
                RealTimeContactTipDialog.newInstance().pop(RealTimeActivity.this);
            }
        });
        hideLoading();
        tip(getString(R.string.The_recording_failure));
    }

    private void clickMic() {
        switch (recordState) {
            case 0:
                // 开始录音
                AppEventRecorder.oldEvent("func_usage", "实时转");
                start();
                break;
            case 1:
                //暂停录音
                stop();
                break;
            case 2:
                //直接保存
                showSaveFileDialog(true);
        }
    }

    void start() {
        // Non-VIP users with no free seconds left only see the tip dialog.
        if (!MainMgr.getInstance().isVIP()) {
            if (freeTime == 0) {
                RealTimeRemainTipDialog.newInstance().pop(this, realTimeTipListener);
                return;
            }
        }

        // Server check with first argument 0 before recording; recording begins only when remain
        // is above 0, and a failed call leaves the state at 0.
        OrderMgr.getInstance().consume(0, skuRealTime, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                if (jsonObject.optInt("remain") <= 0) {
                    RealTimeContactTipDialog dialog = RealTimeContactTipDialog.newInstance();
                    dialog.pop(RealTimeActivity.this);
                } else {
                    runUI(() -> {
                        // The first tick comes after one second, so recordingTime reaches 1 after
                        // one second of recording.
                        myHandler.postDelayed(recordingTimeTask, 1000);
                        binding.tvTime.setKeepScreenOn(true);
                        startAsr();
                        recordState = 1;
                        disableStartBtn();
                        binding.btnSave.setBackground(getDrawable(R.drawable.btn_grey));
                        binding.btnSave.setClickable(false);
                        changBtn();
                    });
                }
            }

            @Override
            public void onFailure(Object obj) {
            }
        });
    }

    /**
     * Adds one to recordingTime each second, treating an unset value as 0; postValue hands the new
     * value to the observer in setListener.
     */
    private final Runnable recordingTimeTask = new Runnable() {
        @Override
        public void run() {
            Integer time = realTimeViewModel.recordingTime.getValue();
            if (time == null) {
                time = 0;
            }
            realTimeViewModel.recordingTime.postValue(time + 1);
            myHandler.postDelayed(this, 1000);
        }
    };

    void stop() {
        // The timer is cancelled before the state check, so a call in state 2 still cancels it and
        // otherwise does nothing.
        myHandler.removeCallbacks(recordingTimeTask);
        if (recordState >= 2) return;
        binding.tvTime.setKeepScreenOn(false);
        binding.imgStartRecording.setBackground(getDrawable(R.drawable.microphone));
        stopAsr();
        stopTime();
        // State 2 is final for this screen; clickMic then only saves, and a new session needs the
        // restart done by reset or save.
        recordState = 2;
        changeNavigation();
    }

    private void updateResultTxt() {
        runUI(() -> {
            if (binding == null) {
                return;
            }
            updateScrollView();
            binding.tvContent.setText(asr.getResult());
            // The count is the character length of the whole result.
            binding.txtLength.setText(String.format(getString(R.string.word), asr.getResult().length()));
        });
    }

    private void startTime() {
        binding.tvTime.setBase(SystemClock.elapsedRealtime());
        // Computed right after setBase, so the difference is about 0 ms and hour is 0, giving the
        // format "00:%s"; the prefix is fixed when recording starts.
        int hour = (int) ((SystemClock.elapsedRealtime() - binding.tvTime.getBase()) / 1000 / 60);
        binding.tvTime.setFormat("0" + hour + ":%s");
        binding.tvTime.start();
    }

    private void resumeTime() {
        // Example: stopped with 45000 ms elapsed, the base becomes now minus 45000, so the
        // chronometer continues from 00:45.
        binding.tvTime.setBase(SystemClock.elapsedRealtime() - pauseTime);
        binding.tvTime.start();
    }

    private void stopTime() {
        // 记录已经播放的时长
        pauseTime = SystemClock.elapsedRealtime() - binding.tvTime.getBase();
        binding.tvTime.stop();
    }

    private void initAsr() {
        AIAudioMgr.getInstance().loadCfg(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                // recordState is set to 0 only when the config loads; a failed load leaves it as
                // it was.
                recordState = 0;
            }

            @Override
            public void onFailure(Object obj) {
            }
        });
    }

    private void startAsr() {
        // An existing recognizer resumes and the chronometer continues; otherwise a new AliAsr
        // gets fresh session files (0 audio, 1 text), the wave loop and a zeroed chronometer.
        if (asr != null) {
            asr.resume();
            resumeTime();
        } else {
            asr = new AliAsr();
            transLanguage = currentLanguage;
            asr.init(this, this);
            initWave();
            File[] files = AIAudioMgr.createTranscribeFiles();
            asr.start(transLanguage, files[0], files[1]);
            startTime();
        }
    }

    private final IDialogListener realTimeTipListener = () -> {
        // The tip's action opens the VIP flow; on success isVip is set to true, which hides the
        // upgrade bar.
        AppNavigator.getInstance().goVip(this, "转写免费时长提示框", () -> {
            realTimeViewModel.isVip.setValue(true);
        });
    };

    @Override
    public void finish() {
        super.finish();
    }

    private void stopAsr() {
        // Stops recognition and hides the wave view.
        asr.stop();
        stopWave();
    }
}
