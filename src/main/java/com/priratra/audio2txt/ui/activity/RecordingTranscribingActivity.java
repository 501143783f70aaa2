/*
 * Records speech, streams it to an AliAsr recognizer through the IAsr interface, shows the live
 * transcript, and tracks the user's paid minutes while recording. onCreate builds the views, loads
 * the recognizer config, resets the chronometer, fetches the remaining minutes and picks a default
 * language. The mic button moves recordState from 0 to 1 to 2. Starting creates or resumes the
 * recognizer, starts the chronometer, the waveform polling and a once-per-second loop that
 * consumes one minute every 60 ticks. Stopping halts all of these and unlocks copy, export, font
 * size and save. remainTime is shared by the countdown card, the minute loop and the mic gate, and
 * save converts the session's PCM file to AAC and submits it with its text.
 */
package com.priratra.audio2txt.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.priratra.audio2txt.R;
import com.priratra.audio2txt.data.Constants;
import com.priratra.audio2txt.databinding.ActivityRecordingTranscribingBinding;
import com.priratra.audio2txt.databinding.DialogBottomSheetExportBinding;
import com.priratra.audio2txt.databinding.DialogBottomSheetShopNameBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.mgr.LocalEvent;
import com.priratra.audio2txt.tmspeech.AliAsr;
import com.priratra.audio2txt.tmspeech.IAsr;
import com.priratra.audio2txt.tmspeech.IAsrListener;
import com.priratra.audio2txt.ui.dialog.CustomBottomSheetDialog;
import com.priratra.audio2txt.ui.dialog.DialogAudioExport;
import com.priratra.audio2txt.ui.dialog.DialogPayDuration;
import com.priratra.audio2txt.ui.dialog.InputDialog;
import com.priratra.audio2txt.ui.dialog.SelectLanguageDialog;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.AIAudioMgr;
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
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Registers itself as the IAsrListener in startAsr, so recognizer progress, stop and failure
 * callbacks all land in the onAsr methods below.
 */
public class RecordingTranscribingActivity extends BaseActivity implements IAsrListener {
    private ActivityRecordingTranscribingBinding binding;
    /**
     * 0 means not started, 1 means recording, 2 means stopped. stop() refuses to run again once
     * the value is 2, and clickMic dispatches on it.
     */
    private int recordState = 0;
    private ObjectAnimator animator;
    private List<Integer> languagesStrList;
    private List<String> languagesCodeList;
    private String transLanguage;
    private String currentLanguage;
    private IAsr asr;
    /**
     * Snapshot of the recognizer result taken only in onAsrStop, so copying before the first stop
     * copies an empty string rather than the live text.
     */
    private String contract_txt = "";
    /**
     * Chronometer milliseconds elapsed at the last stopTime, consumed by resumeTime to continue
     * from the same reading.
     */
    private long pauseTime;
    private BottomSheetDialog bottomSheetDialog;
    private DialogPayDuration dialogPayDuration;
    private CountDownTimer countDownTimer;
    /**
     * Minutes left as reported by the order service's "remain" field; it stays 0 until the first
     * GetConsumeStat or consumeSku reply arrives.
     */
    private int remainTime;
    /**
     * Makes the card and dialog setup in initDurationDialog happen once, even though initData runs
     * on every resume.
     */
    private boolean isInitDurationDialog = false;
    /**
     * Set when the exact ten-minute mark is hit while recording; it also blocks later
     * initDurationDialog setup.
     */
    private boolean isShowDuration = false;
    /**
     * Countdown milliseconds; on Google builds it is handed to DialogPayDuration so the dialog can
     * follow the same countdown.
     */
    MutableLiveData<Long> mCountLiveData = new MutableLiveData<>();
    /**
     * Main-thread handler used only for the waveform polling chain; onPause and onDestroy clear
     * it.
     */
    Handler myHandler = new Handler(Looper.getMainLooper());

    private final MutableLiveData<Boolean> hasOrder = new MutableLiveData<>(false); // 有没有会员订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecordingTranscribingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.statusBar);
        List<Constants.LanguageModel> languageModels = Constants.getLanguageModels();
        languagesStrList = Constants.getSortLanguageStrList(languageModels);
        languagesCodeList = Constants.getSortLanguageCodeList(languageModels);
        // Seeds membership from the launching intent; events 20001 and 30004 can later flip it to
        // true.
        hasOrder.setValue(getIntent().getBooleanExtra("hasOrder", false));
        // initView must come before initData because initData's callback shows or hides
        // binding.cardView.
        initView();
        initAsr();
        initTime();
        initData();
        updateScrollView();
        // Runs after the language lists are filled, since initLanguage indexes into both of them.
        initLanguage();
    }


    /**
     * Needs remainTime to be set first, so it is called from initData's success path. Example:
     * remain 8 makes the card visible with "08:00" and puts 480000 into mCountLiveData, and the
     * pay dialog pops only when there is an order or remain is 0. Example: remain 25 skips the
     * setup and hides the card.
     */
    private void initDurationDialog() {
        if (hasNeedTip() && !isShowDuration && !isInitDurationDialog) {
            isInitDurationDialog = true;
            if (dialogPayDuration == null) {
                dialogPayDuration = getDialogPayDuration();
            }
            if (Boolean.TRUE.equals(hasOrder.getValue()) || remainTime == 0) {
                dialogPayDuration.pop(this);
            }
            binding.cardView.setVisibility(View.VISIBLE);
            binding.remainingTime.setText(formatCountdownText(remainTime * 60 * 1000L));
            mCountLiveData.setValue(remainTime * 60 * 1000L);
        }
        if (!hasNeedTip()) {
            binding.cardView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Google builds get a dialog bound to the countdown LiveData; other builds get the no-argument
     * form.
     */
    private DialogPayDuration getDialogPayDuration() {
        if (AppUtil.isGoogle()) {
            return new DialogPayDuration(mCountLiveData);
        } else {
            return new DialogPayDuration();
        }
    }

    /**
     * Reposts itself every 100 ms to feed recorder amplitudes to the wave view. The chain ends
     * only when myHandler's callbacks are removed in onPause or onDestroy.
     */
    private void initWave() {
        binding.soundWaveView.setVisibility(View.VISIBLE);
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Needs asr to exist; both callers run only after the recognizer has been created.
                binding.soundWaveView.setAmplitudes(asr.getAudioRecorderBuffer());
                myHandler.postDelayed(this, 100);
            }
        }, 0);
    }

    private void stopWave() {
        binding.soundWaveView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The rotation animator created in initView is first started here and is cancelled in
        // onStop, so it spins only while the activity is visible.
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Turns absolute edges into FrameLayout params with top-start gravity and margins, so a later
     * layout pass keeps the position that v.layout alone would lose. Example: parent 1080x1920
     * with edges 50,300,250,400 gives a 200x100 view with margins 50,300,830,1520.
     */
    private static void setViewLocation(View view, int left, int top, int right, int bottom) {
        View parentView = (View) view.getParent();
        int parentWidth = parentView.getWidth();
        int parentHeight = parentView.getHeight();
        int rightMargin = parentWidth - right;
        int bottomMargin = parentHeight - bottom;
        int width = right - left;
        int height = bottom - top;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.setMargins(left, top, rightMargin, bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    private void initLanguage() {
        // The code and label lists share one sort order, so the same index yields both the
        // language code and its label.
        int langIdx = Constants.getLangByLocal(languagesCodeList, AppInfo.appLanguage);
        currentLanguage = languagesCodeList.get(langIdx);
        binding.tvLanguage.setText(languagesStrList.get(langIdx));
    }

    private void updateScrollView() {
        // Posted through runUI so it scrolls after the new text has been laid out, keeping the
        // latest transcript visible.
        runUI(() -> binding.scrView.fullScroll(ScrollView.FOCUS_DOWN));
    }

    /**
     * Runs from onCreate, onResume and event 20001, so the request repeats. On success it updates
     * remainTime and then sets up the card on the UI thread; on failure it only hides the loader
     * and leaves remainTime unchanged.
     */
    private void initData() {
        showLoading();
        OrderMgr.getInstance().GetConsumeStat(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                hideLoading();
                remainTime = data.optInt("remain");
                runOnUiThread(() -> {
                    initDurationDialog();
                });
            }

            @Override
            public void onFailure(Object msg) {
                hideLoading();
            }
        });
    }

    /**
     * Called only from stop(), and enables the actions that need a finished recording.
     */
    private void changeNavigation() {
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
        // Keeps the mic disabled for two seconds after a start, so the same tap cannot stop the
        // recording at once.
        AppUtil.runDelay(2000, this::enableStartBtn);
    }

    void enableStartBtn() {
        // The delayed call can arrive after onDestroy has nulled binding.
        if (binding == null) {
            return;
        }
        binding.imgStartRecording.setClickable(true);
        binding.imgStartRecording.setBackground(ContextCompat.getDrawable(this,R.drawable.pause_clickable));
    }

    void disableStartBtn() {
        if (binding == null) {
            return;
        }
        binding.imgStartRecording.setClickable(false);
        binding.imgStartRecording.setBackground(ContextCompat.getDrawable(this, R.drawable.pause_unable));
    }

    /**
     * The default name is the "turn the text" string plus today's local date. With jumpMain true a
     * successful save goes to the main screen; with false it reopens a fresh recorder.
     */
    private void showSaveFileDialog(boolean jumpMain) {
        new InputDialog().showDialog(RecordingTranscribingActivity.this, R.string.modify_filename, getString(R.string.turn_the_text) + HelperFunc.getLocalDateStr(System.currentTimeMillis()), new ISelectListener<String>() {
            @Override
            public void onCancel() {
                hideLoading();
            }

            @Override
            public void onOK(String title) {
                save(title, jumpMain);
            }
        });
    }

    /**
     * checkLastTranscribeSession returns the audio file at index 0 and the text file at index 1.
     * When it returns null nothing happens. The audio is encoded with the recognizer's own sample
     * and bit rate, then submitted together with the text file contents.
     */
    private void save(String title, boolean jumpMain) {
        File[] fileList = AIAudioMgr.checkLastTranscribeSession();
        if (fileList == null) {
            return;
        }
        showLoading();
        AIAudioMgr.pcm2Aac(fileList[0], AliAsr.SAMPLE_RATE, AliAsr.BIT_RATE, new IExecListener<Uri>() {
            @Override
            public void onSuccess(Uri data) {
                AppUtil.d(data.toString());
                String txtData = FileUtil.getFileTxt(fileList[1]);
                AIAudioMgr.getInstance().submitRealtimeAsr(title, data, txtData, new IGetDataListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The session is finished only after the server accepts the upload, so a
                        // failed upload keeps the files for the retry.
                        AIAudioMgr.finishTranscribeSession();
                        hideLoading();
                        AppEvent.getInstance().send(LocalEvent.TRANSFER_SUCCESS_IN_REAL_TIME);
                        if (!jumpMain) {
                            // Relaunching this activity with no transition gives an empty recorder
                            // for the next take.
                            Intent intent = new Intent(RecordingTranscribingActivity.this, RecordingTranscribingActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(0, 0);
                        } else {
                            AppNavigator.getInstance().goMain(RecordingTranscribingActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(Object msg) {
                        hideLoading();
                        TipDialog.show(getString(R.string.save), null, getString(R.string.save_fail_tip), RecordingTranscribingActivity.this, new IDialogListener() {
                            @Override
                            public void onOK() {
                                // A retry repeats the whole save, including the AAC conversion.
                                save(title, jumpMain);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(Object msg) {
                AppUtil.d(msg.toString());
                hideLoading();
                tip(getString(R.string.save_fail_tip));
            }
        });
    }

    /**
     * The local binding shadows the field, so this.binding is needed to reach the transcript view.
     * setTextSize(float) uses sp, giving 24, 16 or 14 sp.
     */
    private void shopName() {
        bottomSheetDialog = new CustomBottomSheetDialog(this);
        DialogBottomSheetShopNameBinding binding = DialogBottomSheetShopNameBinding.inflate(getLayoutInflater());
        bottomSheetDialog.setContentView(binding.getRoot());
        bottomSheetDialog.show();
        binding.tvShopNameBig.setOnClickListener(v -> {
            this.binding.tvContent.setTextSize(24);
            bottomSheetDialog.dismiss();
        });
        binding.tvShopNameStandard.setOnClickListener(v -> {
            this.binding.tvContent.setTextSize(16f);
            bottomSheetDialog.dismiss();
        });
        binding.tvShopNameSmall.setOnClickListener(v -> {
            this.binding.tvContent.setTextSize(14f);
            bottomSheetDialog.dismiss();
        });
    }

    private void export() {
        BottomSheetDialog bottomSheetDialog1 = new CustomBottomSheetDialog(this);
        DialogBottomSheetExportBinding binding = DialogBottomSheetExportBinding.inflate(getLayoutInflater());
        bottomSheetDialog1.setContentView(binding.getRoot());
        bottomSheetDialog1.show();
        binding.tvExportAudio.setOnClickListener(v -> {
            bottomSheetDialog1.dismiss();
            // Audio export is not offered here; the user is only told to save first.
            tip(getString(com.priratra.langlibs.R.string.lb_please_save_first));
        });
        binding.tvExportText.setOnClickListener(v -> {
            bottomSheetDialog1.dismiss();
            // Exports whatever the transcript view currently shows, written to a temporary .txt
            // file and passed to the share sheet.
            byte[] data = String.valueOf(this.binding.tvContent.getText()).getBytes();
            Uri uri = FileUtil.saveTmp(this, data, "txt");
            ShareUtil.shareFile(this, uri);
        });
    }

    private void cop() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies contract_txt, the result captured at stop, not the live transcript text.
        ClipData clipData = ClipData.newPlainText(null, contract_txt);
        clipboardManager.setPrimaryClip(clipData);
        tip(com.priratra.langlibs.R.string.lb_copied);
    }

    private void reset() {
        // Without a recognizer nothing has been recorded, so there is nothing to reset.
        if (asr == null) {
            return;
        }
        AppUtil.d("recordState = " + recordState);
        DialogAudioExport.show(RecordingTranscribingActivity.this, getString(R.string.whether_to_save_the_recording_file), new IDialogListener() {
            @Override
            public void onCancel() {
                // The discard branch stops recording, then restarts this activity for a clean
                // session.
                stop();
                Intent intent = new Intent(RecordingTranscribingActivity.this, RecordingTranscribingActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0); // 取消动画
            }

            @Override
            public void onOK() {
                // Stops first so the session files are complete before the name dialog saves them.
                stop();
                showSaveFileDialog(false);
            }
        }).setContinue(getString(R.string.do_not_save)).setOk(getString(R.string.save));
    }

    public void exit() {
        // Nothing recorded, so the app leaves without asking.
        if (asr == null) {
            AppNavigator.getInstance().goMain(this);
            finish();
            return;
        }
        DialogAudioExport.show(this, getString(R.string.whether_to_save_the_recording_file), new IDialogListener() {
            @Override
            public void onCancel() {
                AppNavigator.getInstance().goMain(RecordingTranscribingActivity.this);
                finish();
                // Discarding ends the transcribe session without calling stop(); the recognizer is
                // released later in onDestroy.
                AIAudioMgr.finishTranscribeSession();
            }

            @Override
            public void onOK() {
                stop();
                showSaveFileDialog(true);
            }
        }).setContinue(getString(R.string.do_not_save)).setOk(getString(R.string.save));
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same save prompt as the exit icon.
        exit();
    }

    private void initView() {
        binding.nonMembersText.setText(getString(com.priratra.langlibs.R.string.msg_non_members_free_time, "60"));
        // The touch listener consumes every event and calls performClick on a tap, which triggers
        // the click listener below. That listener pops a fresh dialog rather than the cached
        // dialogPayDuration.
        binding.cardView.setOnTouchListener(mOnTouchListener);
        binding.cardView.setOnClickListener(v -> {
            getDialogPayDuration().pop(RecordingTranscribingActivity.this);
        });
        // Spins the circle a full turn every 5 s, linearly and forever; onStart and onStop drive
        // it.
        animator = ObjectAnimator.ofFloat(binding.circleColor, "rotation", 0f, 360f);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(5000);
        binding.llShowDialog.setOnClickListener(view -> selectorLanguage());
        binding.imgExit.setOnClickListener(view -> exit());
        binding.imgStartRecording.setOnClickListener(view -> clickMic());
        binding.llReset.setOnClickListener(view -> reset());
        binding.imgCop.setOnClickListener(view -> cop());
        binding.imgExport.setOnClickListener(view -> export());
        binding.imgShopName.setOnClickListener(view -> shopName());
        binding.btnSave.setOnClickListener(v -> {
            showSaveFileDialog(true);
        });
        binding.toUp.setOnClickListener(v -> {
            AppNavigator.getInstance().goVip(this, "实施录音vip按钮");
        });

        // Save, copy, export and font size stay disabled until the first stop calls
        // changeNavigation.
        binding.btnSave.setBackground(ContextCompat.getDrawable(this, R.drawable.btn_grey));
        binding.btnSave.setClickable(false);//初始化保存按钮为不可点击状态
        binding.imgCop.setClickable(false);
        binding.imgExport.setClickable(false);
        binding.imgShopName.setClickable(false);

        // Hides the floating countdown card.
        addListener(40001, msg -> {
            binding.cardView.setVisibility(View.INVISIBLE);
        });

        // Marks membership, refreshes remaining minutes and closes any open pay dialog.
        addListener(20001, msg -> {
            hasOrder.postValue(true);
            initData();
            if (dialogPayDuration != null) {
                dialogPayDuration.close();
            }
        });

        // Marks membership and shows the loader, but does not refresh remaining minutes here.
        addListener(30004, msg -> {
            hasOrder.postValue(true);
            showLoading();
            if (dialogPayDuration != null) {
                dialogPayDuration.close();
            }
        });

        // Shows the card again only while ten or fewer minutes remain.
        addListener(40002, msg -> {
            if (hasNeedTip()) {
                binding.cardView.setVisibility(View.VISIBLE);
            }
        });

        // Bound to the activity lifecycle, so the upgrade bar hides once hasOrder becomes true and
        // shows otherwise.
        hasOrder.observe(this, hasOrder -> {
            if (hasOrder) {
                binding.toUpBar.setVisibility(View.GONE);
            } else {
                binding.toUpBar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void selectorLanguage() {
        SelectLanguageDialog.show(this, (langRes, langCode) -> {
            // Applies only to a recognizer created later, because startAsr copies currentLanguage
            // into transLanguage when it creates one.
            currentLanguage = langCode;
            binding.tvLanguage.setText(langRes);
            Constants.updateLanguageCodeOrder(langCode);
        });
    }

    @Override
    protected void onDestroy() {
        // After this, binding and myHandler are null, so delayed callbacks such as enableStartBtn,
        // updateResultTxt and the countdown ticks must guard against that.
        super.onDestroy();
        if (asr != null) {
            asr.release();
        }
        // Removes the minute loop on handler1, which onPause does not touch.
        stopLoopChangeTime();
        cancelDurationTimer();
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
        // Clears only the waveform polling; the per-minute loop on handler1 keeps running and
        // consuming minutes while the activity is paused.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the waveform only if a recorder exists, and initData then refreshes the
        // remaining minutes on every resume.
        if (asr != null && asr.getAudioRecorder() != null) {
            initWave();
        }
        initData();
    }

    @Override
    public void onAsrStop(Uri data) {
        AppUtil.d("onAsrStop......................");
        // Keeps the final text for copying and hides the loader that stopAsr showed.
        contract_txt = asr.getResult();
        hideLoading();
        updateResultTxt();
    }

    @Override
    public void onAsrProcess(String data) {
        // Ignores the partial text it is given and re-reads the full result from the recognizer.
        updateResultTxt();
    }

    @Override
    public void onAsrFailure(Object msg) {
        hideLoading();
        tip(getString(R.string.The_recording_failure));
    }

    private void clickMic() {
        // Also true before the first GetConsumeStat reply, since remainTime starts at 0. With a
        // session it offers to save; without one it opens the pay dialog.
        if (remainTime <= 0) {
            runUI(() ->
            {
                if (asr != null) {
                    showSaveFileDialog(true);
                } else {
                    getDialogPayDuration().pop(this);
                }
            });
            return;
        }
        switch (recordState) {
            case 0:
                start();
                break;
            case 1:
                stop();
                break;
            case 2:
                showSaveFileDialog(true);
                break;
        }
    }

    /**
     * Starting with remainTime 12: the immediate consumeSku call brings it to 11, and 60 ticks
     * later to 10, which triggers the ten-minute card.
     */
    void start() {
        binding.tvTime.setKeepScreenOn(true);
        startAsr();
        // The minute loop reposts only while recordState is 1, so it must be set before the first
        // tick one second from now.
        recordState = 1;
        // 启动，开始计时
        startDurationTimer();
        // 开启轮循减一分钟
        subtractionTime();

        disableStartBtn();
        binding.btnSave.setBackground(this.getDrawable(R.drawable.btn_grey));
        binding.btnSave.setClickable(false);
        changBtn();
    }

    void stop() {
        // Keeps stop idempotent: the reset, exit, mic and timeout paths can all reach it.
        if (recordState >= 2) {
            return;
        }

        binding.tvTime.setKeepScreenOn(false);
        binding.imgStartRecording.setBackground(getDrawable(R.drawable.microphone));
        // Shows the loader, which stays until onAsrStop or onAsrFailure hides it.
        stopAsr();
        stopTime();
        cancelDurationTimer();
        recordState = 2;
        changeNavigation();

    }

    private void cancelDurationTimer() {
        // Only cancels; the field keeps the instance, and createTimer returns that same instance
        // while it is non-null, ignoring the duration it is passed.
        if (countDownTimer == null) return;
        countDownTimer.cancel();
    }

    private void startDurationTimer() {
        if (hasNeedTip()) {
            // Starts only at ten or fewer minutes, converting minutes to milliseconds. Example:
            // remain 7 gives a 420000 ms countdown.
            createTimer(remainTime * 60 * 1000L).start();
        }
    }

    private void subtractionTime() {
        subOneTime();
        loopChangeTime();
    }

    //每过一分钟减一 并在剩余10分钟时弹框提醒
    int iTimeCounter;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which is the main
     * thread for an activity field.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler1 = new Handler();
    /**
     * Each run is one second. At the 60th tick it requests a minute, but consumeSku is
     * asynchronous, so the checks below see the remainTime from the previous reply. Example: a
     * previous reply of 10 shows the card once, via isShowDuration, and starts a 600000 ms
     * countdown.
     */
    private final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            iTimeCounter++;
            if (iTimeCounter == 60) {
                subOneTime();
                if (hasNeedTip(remainTime) && !isShowDuration) {
                    isShowDuration = true;
                    binding.cardView.setVisibility(View.VISIBLE);
                    if (dialogPayDuration == null) {
                        dialogPayDuration = getDialogPayDuration();
                    }
                    if (Boolean.TRUE.equals(hasOrder.getValue()) || remainTime == 0) {
                        dialogPayDuration.pop(RecordingTranscribingActivity.this);
                    }
                    createTimer(remainTime * 60 * 1000L).start();
                }
                // With minutes left the counter restarts. At 0 minutes it stops recording and
                // opens the pay dialog, and stop setting state 2 ends the reposting.
                if (hasRemainTime()) {
                    iTimeCounter = 0;
                }
                // 没有剩余时间 停止转写
                else {
                    stop();
                    timeLack();
                }
            }
            if (recordState == 1) {
                handler1.postDelayed(this, 1000);
            }
        }
    };

    private void loopChangeTime() {
        handler1.postDelayed(timeRunnable, 1000);
    }

    private void stopLoopChangeTime() {
        handler1.removeCallbacks(timeRunnable);
    }

    /**
     * One instance per activity, ticking every second.
     */
    private CountDownTimer createTimer(long countDownTimeInMillis) {
        if (countDownTimer != null) return countDownTimer;
        countDownTimer = new CountDownTimer(countDownTimeInMillis, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // binding is nulled in onDestroy, so any tick after destruction must return
                // early.
                if (isDestroyed()) {
                    return;
                }
                // 更新倒计时文本
                mCountLiveData.postValue(millisUntilFinished);
                binding.remainingTime.setText(formatCountdownText(millisUntilFinished));
                if (!mIsDragging) {
                    // mLeft stays 0 only before the first drag, because the snap animation clamps
                    // left to at least 50. So 0 means the card's current layout edges are reused.
                    if (mLeft == 0) {
                        setViewLocation(binding.cardView, binding.cardView.getLeft(), binding.cardView.getTop(), binding.cardView.getRight(), binding.cardView.getBottom());
                    } else {
                        setViewLocation(binding.cardView, mLeft, mTop, mRight, mBottom);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (isDestroyed()) {
                    return;
                }
                binding.remainingTime.setText("00:00");
                if (!mIsDragging) {
                    if (mLeft == 0) {
                        setViewLocation(binding.cardView, binding.cardView.getLeft(), binding.cardView.getTop(), binding.cardView.getRight(), binding.cardView.getBottom());
                    } else {
                        setViewLocation(binding.cardView, mLeft, mTop, mRight, mBottom);
                    }
                }
            }
        };
        return countDownTimer;
    }

    /**
     * Example: 480000 ms gives 8 minutes and 0 seconds, shown as "08:00". Minutes are taken mod
     * 60, so 3661000 ms gives "01:01".
     */
    private String formatCountdownText(long millisUntilFinished) {
        // 将毫秒转换为分和秒并格式化显示
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
        String formattedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        AppUtil.e(formattedTime);
        return formattedTime;
    }

    private void updateResultTxt() {
        runUI(() -> {
            updateScrollView();
            if (binding == null) {
                return;
            }
            binding.tvContent.setText(asr.getResult());
            // The count shown is the length of the result string in characters.
            binding.txtLength.setText(String.format(getString(R.string.word), asr.getResult().length()));
        });
    }

    private void timeLack() {
        // Builds a new dialog each time instead of reusing dialogPayDuration.
        DialogPayDuration dialogPayDuration = getDialogPayDuration();
        dialogPayDuration.pop(this);
    }

    private boolean hasRemainTime() { // 是否剩余时间
        return this.remainTime > 0;
    }

    /**
     * Matches exactly ten, so the timer loop fires its reminder only at that mark. With remain 9
     * this returns false while hasNeedTip() returns true.
     */
    private boolean hasNeedTip(int remainTime) { // 剩余10分钟提示
        return remainTime == 10;
    }

    private boolean hasNeedTip() { // 剩余不超过10分钟提示
        return remainTime <= 10;
    }

    private void subOneTime() {
        // Asynchronous. On success it overwrites remainTime with the server's value; on failure it
        // leaves remainTime unchanged.
        OrderMgr.getInstance().consumeSku("1", new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                remainTime = object.optInt("remain");
            }

            @Override
            public void onFailure(Object msg) {
            }
        });
    }

    private void initTime() {
        // Sets the base to now so the chronometer shows zero before recording starts.
        binding.tvTime.setBase(SystemClock.elapsedRealtime());
    }

    private void startTime() {
        binding.tvTime.setBase(SystemClock.elapsedRealtime());
        // Measured right after the base is reset, this value is 0, so the format becomes "00:"
        // followed by the chronometer's own time text.
        int hour = (int) ((SystemClock.elapsedRealtime() - binding.tvTime.getBase()) / 1000 / 60);
        binding.tvTime.setFormat("0" + hour + ":%s");
        binding.tvTime.start();
    }

    private void resumeTime() {
        //在SystemClock.elapsedRealtime()的基础上减去已经暂停过去的时间，正好等于暂停后再启动的值
        binding.tvTime.setBase(SystemClock.elapsedRealtime() - pauseTime);
        binding.tvTime.start();
    }

    private void stopTime() {
        // Saves the elapsed time before stopping, so resumeTime can rebuild the base from it.
        pauseTime = SystemClock.elapsedRealtime() - binding.tvTime.getBase();///需要记录一下最后的时间值
        binding.tvTime.stop();
    }

    private void initAsr() {
        // Success resets recordState to 0; failure leaves recordState at its current value.
        AIAudioMgr.getInstance().loadCfg(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                recordState = 0;
            }

            @Override
            public void onFailure(Object msg) {

            }
        });
    }

    private void startAsr() {
        // 已创建过，只需要resume
        if (asr != null) {
            asr.resume();
            resumeTime();
            return;
        }

        // A new recognizer takes the current language. Its session files are the audio file at
        // index 0 and the text file at index 1, which save later reads back.
        asr = new AliAsr();
        transLanguage = currentLanguage;
        asr.init(this, this);
        // The first poll is queued by postDelayed, so it runs only after this method returns and
        // asr.start has been called.
        initWave();
        File[] fileList = AIAudioMgr.createTranscribeFiles();
        asr.start(transLanguage, fileList[0], fileList[1]);
        startTime();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void stopAsr() {
        showLoading();
        asr.stop();
        stopWave();
    }

    /**
     * Shared with the countdown ticks so they don't re-pin the card mid-drag. mLeft to mBottom
     * hold the last position where the card settled.
     */
    private boolean mIsDragging = false;
    private final int mTouchSlop = 0;
    private int mLeft = 0;
    private int mRight = 0;
    private int mTop = 0;
    private int mBottom = 0;

    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        // Raw screen coordinates of the previous event; each move is measured from there.
        private int mLastX, mLastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = (int) event.getRawX();
                    mLastY = (int) event.getRawY();
                    mIsDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int offsetX = (int) (event.getRawX() - mLastX);
                    int offsetY = (int) (event.getRawY() - mLastY);

                    mLastX = (int) event.getRawX();
                    mLastY = (int) event.getRawY();

                    // The more-than-10-pixel check compares consecutive move events, not the total
                    // distance from the down point, so many tiny steps never start a drag.
                    if (!mIsDragging && (Math.abs(offsetX) > 10 || Math.abs(offsetY) > 10)) {
                        mIsDragging = true;
                    }

                    if (mIsDragging) {
                        int parentWidth = ((ViewGroup) v.getParent()).getWidth();
                        int parentHeight = ((ViewGroup) v.getParent()).getHeight();
                        int viewWidth = v.getWidth();
                        int viewHeight = v.getHeight();

                        // Clamps the card to 200 px from the top and 50 px from the sides and
                        // bottom. Example: parent width 1080 with a 200-wide card and newLeft 950
                        // gives newRight 1150 > 1030, so it becomes 1030 with left 830.
                        int newLeft = v.getLeft() + offsetX;
                        int newTop = v.getTop() + offsetY;
                        int newRight = newLeft + viewWidth;
                        int newBottom = newTop + viewHeight;

                        // 安全边距：顶部200，左右及底部50
                        int safeTopMargin = 200;
                        int horizontalSafeMargin = 50;

                        // 边界检查
                        if (newLeft < horizontalSafeMargin) {
                            newLeft = horizontalSafeMargin;
                            newRight = newLeft + viewWidth;
                        }

                        if (newTop < safeTopMargin) {
                            newTop = safeTopMargin;
                            newBottom = newTop + viewHeight;
                        }

                        if (newRight > parentWidth - horizontalSafeMargin) {
                            newRight = parentWidth - horizontalSafeMargin;
                            newLeft = newRight - viewWidth;
                        }

                        if (newBottom > parentHeight - horizontalSafeMargin) {
                            newBottom = parentHeight - horizontalSafeMargin;
                            newTop = newBottom - viewHeight;
                        }

                        v.layout(newLeft, newTop, newRight, newBottom);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mIsDragging) {
                        ViewGroup parentView = (ViewGroup) v.getParent();
                        int currentLeft = v.getLeft();

                        // 计算按钮最终应该停留的位置（左边或右边）
                        int finalLeft;
                        // Snaps to whichever side is nearer the centre line. Example: parent 1080
                        // with a 200-wide card gives a threshold of 440, so left 500 animates
                        // toward 880, which the margin clamp holds at 830.
                        if (currentLeft > (parentView.getWidth() - v.getWidth()) / 2) {
                            finalLeft = parentView.getWidth() - v.getWidth();
                        } else {
                            finalLeft = 0;
                        }

                        // 使用属性动画实现平滑过渡
                        ValueAnimator animator = ValueAnimator.ofInt(currentLeft, finalLeft);
                        animator.setDuration(200); // 设置动画持续时间
                        // Each frame records the clamped edges and converts them to layout params,
                        // so later layout passes and countdown ticks keep the snapped position.
                        animator.addUpdateListener(animation -> {
                            int newLeft = (Integer) animation.getAnimatedValue();
                            int buttonWidth = v.getWidth();
                            int newRight = newLeft + buttonWidth;

                            // 安全边距设置，避免贴边太紧
                            int horizontalSafeMargin = 50;
                            int maxRight = parentView.getWidth() - horizontalSafeMargin;
                            if (newLeft < horizontalSafeMargin) {
                                newLeft = horizontalSafeMargin;
                                newRight = newLeft + buttonWidth;
                            }
                            if (newRight > maxRight) {
                                newRight = maxRight;
                                newLeft = newRight - buttonWidth;
                            }

                            mLeft = newLeft;
                            mTop = v.getTop();
                            mRight = newRight;
                            mBottom = v.getBottom();
                            setViewLocation(v, mLeft, mTop, mRight, mBottom);
                        });
                        animator.start();
                    } else {
                        // A tap without a drag fires the card's click listener, since this
                        // listener consumes every event.
                        v.performClick(); // 如果没有拖动，触发点击事件
                    }
                    break;
            }
            return true;
        }
    };
}
