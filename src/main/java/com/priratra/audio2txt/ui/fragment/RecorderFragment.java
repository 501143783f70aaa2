/*
 * Runs a voice-recorder screen. Three mode buttons choose the recording format, and the start,
 * pause and save buttons drive a shared RecordManager. The library's state callback is the only
 * code that assigns the state field, and it sets the spinning disc animations and button icons to
 * match; the click handlers only read state and call the manager. A one-second Timer counts
 * seconds while recording. Losing audio focus raises a microphone warning. Saving goes pause, name
 * prompt, stop, and then the result callback calls save, which hands the file to JobMgr and opens
 * the cloud file list on success.
 */
package com.priratra.audio2txt.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.audio2txt.data.AudioViewModel;
import com.priratra.audio2txt.databinding.FragmentRecorderBinding;
import com.priratra.audio2txt.ui.dialog.DialogAudioExport;
import com.priratra.audio2txt.ui.dialog.InputDialog;
import com.priratra.audio2txt.untils.TimeUtil;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.constant.AppJobType;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RecorderFragment extends BaseFragment {
    private FragmentRecorderBinding binding;
    private RecordManager recordManager;
    /**
     * Mirrors the recorder's last reported state; it starts as IDLE and only the state listener
     * assigns it. The click handlers, the timer thread and the back handler all branch on it.
     */
    private RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;
    /**
     * The mode whose format is currently applied to the recorder; changeType sets it.
     */
    private recorderTypes type = recorderTypes.DEFAULT;
    /**
     * Elapsed recording time in whole seconds, shown through TimeUtil.getTimeHMS. The timer thread
     * increments it and the state listener resets it, both under timeLock.
     */
    private Integer time = 0;
    /**
     * Holds the two disc rotations created in initAnim; the state listener pauses or resumes all
     * of them together.
     */
    private ArrayList<ObjectAnimator> animators = new ArrayList<>();
    private Timer timer;  //计时器
    private TimerTask timerTask;  //计时任务
    private AudioManager audioManager;
    private final Object timeLock = new Object();
    /**
     * The single registered focus listener; the start button abandons the old one before
     * registering a new one, and onDestroyView releases it.
     */
    private AudioManager.OnAudioFocusChangeListener focusChangeListener;
    /**
     * Tells the result listener whether a finished file should be uploaded. The save button sets
     * it and the back confirmation clears it, so a stop that comes from leaving the screen does
     * not create a job.
     */
    private boolean needSave = false;
    /**
     * Name for the pending save: the default name built by the save button, replaced by whatever
     * the user types in the prompt.
     */
    private String fileName;
    /**
     * Set when focus is lost after the instance state was saved, when no dialog can be shown;
     * onResume then shows the deferred warning.
     */
    private boolean lostFocus = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here because the start button needs it to request and abandon audio focus.
        audioManager =(AudioManager) requireActivity(). getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentRecorderBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first: setListener registers listeners on recordManager, and changeType inside
        // it styles the buttons through the binding inflated in onCreateView.
        initRecordManager();

        setClick();

        setListener();

        initTimer();

        initAnim();
    }

    private void setListener() {
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // Leaving during an active or paused take asks for confirmation. In any
                        // other state the screen is popped at once.
                        if (state == RecordHelper.RecordState.PAUSE || state == RecordHelper.RecordState.RECORDING) {
                            DialogAudioExport.show(bActivity(), getString(R.string.lb_exit_interrupt_recording), new IDialogListener() {
                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onOK() {
                                    // Cleared before deleting so that the stop issued in
                                    // onDestroyView does not upload a file that no longer exists.
                                    needSave = false;
                                    // Deletes every file in the recorder's output directory,
                                    // including the partial take, before the screen is popped.
                                    File file = AppInfo.appContext.getExternalFilesDir("/audio");
                                    if (file != null && file.listFiles() != null) {
                                        File[] files = file.listFiles();
                                        for (File file1 : files) {
                                            file1.delete();
                                        }
                                    }
                                    NavHostFragment.findNavController(RecorderFragment.this).popBackStack();
                                }
                            }).setOk(getString(R.string.btn_ok)).setContinue(getString(R.string.btn_cancel));
                            return;
                        }
                        NavHostFragment.findNavController(RecorderFragment.this).popBackStack();
                    }
                });
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState recordState) {
                // Stored before the UI work so the timer thread and the click handlers see the new
                // state right away.
                state = recordState;
                switch (recordState) {
                    // The callback may arrive off the main thread, so view changes go through
                    // runUI, while the animators are paused or resumed directly.
                    case RECORDING:
                        for (ObjectAnimator animator : animators) {
                            animator.resume();
                        }
                        runUI(() -> {
                            binding.time.setKeepScreenOn(true);
                            binding.start.setImageResource(com.priratra.audio2txt.R.drawable.recorder_record_down);
                            binding.pause.setImageResource(com.priratra.audio2txt.R.drawable.recorder_pause);
                        });
                        break;
                    case PAUSE:
                        for (ObjectAnimator animator : animators) {
                            animator.pause();
                        }
                        runUI(() -> {
                            binding.time.setKeepScreenOn(false);
                            binding.start.setImageResource(com.priratra.audio2txt.R.drawable.recorder_record);
                            binding.pause.setImageResource(com.priratra.audio2txt.R.drawable.recorder_pause_down);
                        });
                        break;
                    case IDLE:
                    case STOP:
                    case FINISH:
                        for (ObjectAnimator animator : animators) {
                            animator.pause();
                        }
                        // Resetting under timeLock keeps a timer tick that already passed its
                        // state check from adding to a counter that was just cleared.
                        synchronized (timeLock) {
                            time = 0;
                        }
                        runUI(() -> {
                            // The binding can already be null here, because onDestroyView clears
                            // it before calling recordManager.stop(), which can still report STOP.
                            if (binding == null) {
                                return;
                            }
                            binding.time.setKeepScreenOn(false);
                            binding.time.setText(TimeUtil.getTimeHMS(time));
                            binding.start.setImageResource(com.priratra.audio2txt.R.drawable.recorder_record);
                            binding.pause.setImageResource(com.priratra.audio2txt.R.drawable.recorder_pause);
                        });
                        break;
                }
            }

            @Override
            public void onError(String error) {
                Tips.tip(getActivity(), R.string.lb_operation_failed);
            }
        });
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // The result arrives for every stop; only a stop that came from the save prompt
                // (needSave true) uploads the file, under the name chosen in that prompt.
                if (needSave) {
                    Uri uri = Uri.fromFile(result);
                    save(fileName, uri);
                }
            }
        });
    }

    private void initAnim() {
        setAnimator(binding.cdLeft);
        setAnimator(binding.cdRight);
    }

    /**
     * Each disc makes one linear 360-degree turn every 3000 ms and repeats forever. It is started
     * and then paused at once, because ObjectAnimator.pause has no effect on an animator that was
     * never started, and the state listener needs resume to work later.
     */
    private void setAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);//设置动画重复次数，这里-1代表无限
        animator.setRepeatMode(ObjectAnimator.RESTART);//动画重复模式
        animator.setInterpolator(new LinearInterpolator());//匀速旋转
        animator.start();
        animator.pause();
        animators.add(animator);
    }

    private void initTimer() {
        // One tick per second after a one-second delay, on the Timer's own thread. A new Timer is
        // created with each view, and onDestroyView cancels it.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The state is checked a second time inside the lock, so a pause or stop that
                // lands between the two checks stops the increment. For example, 59 ticks while
                // recording show 00:00:59 through getTimeHMS.
                if (state == RecordHelper.RecordState.RECORDING) {
                    synchronized (timeLock) {
                        if (state != RecordHelper.RecordState.RECORDING) {
                            return;
                        }
                        time += 1;
                    }
                    runUI(() -> {
                        if (binding == null) {
                            return;
                        }
                        binding.time.setText(TimeUtil.getTimeHMS(time));
                    });
                }
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    private void setClick() {
        // Goes through the activity's back dispatch so the close button gets the same confirmation
        // as the system back key.
        binding.close.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.typeDefault.setOnClickListener(v -> {
            changeType(recorderTypes.DEFAULT);
        });
        binding.typeConference.setOnClickListener(v -> {
            changeType(recorderTypes.MEETING);
        });
        binding.typeEvidence.setOnClickListener(v -> {
            changeType(recorderTypes.EVIDENCE);
        });
        binding.start.setOnClickListener(v -> {
            // A second tap while recording is ignored, so focus is not requested again and the
            // take does not restart.
            if (state == RecordHelper.RecordState.RECORDING) {
                return;
            }
            // The previous listener is released before a new one is registered, so repeated start
            // and resume taps never leave more than one focus listener behind.
            if (focusChangeListener != null) {
                audioManager.abandonAudioFocus(focusChangeListener);
            }
            audioManager.requestAudioFocus(focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Only permanent or transient loss counts; ducking is ignored. The listener
                    // only warns the user and does not pause the recorder itself.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        if (state == RecordHelper.RecordState.RECORDING) {
                            AppUtil.d("麦克风被占用");
                            runUI(() -> {
                                // A dialog cannot be shown after onSaveInstanceState, so the
                                // warning is deferred through lostFocus until onResume.
                                if (isStateSaved()) {
                                    lostFocus = true;
                                    return;
                                }
                                DialogAudioExport.show(requireActivity(), getString(R.string.msg_mic_occupied_warning), new IDialogListener() {
                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onOK() {

                                    }
                                }).setOk(getString(R.string.btn_ok)).setContinue(getString(R.string.btn_cancel));
                            });
                        }
                    }
                }
            }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            // From PAUSE the same take continues. From IDLE, STOP or FINISH a new take starts, and
            // only that path logs the usage event.
            if (state == RecordHelper.RecordState.PAUSE) {
                recordManager.resume();
                return;
            }
            recordManager.start();
            AppEventRecorder.oldEvent("func_usage", "录音机");
        });
        binding.pause.setOnClickListener(v -> {
            // Pause is only valid while recording; a tap while already paused shows the
            // not-started tip.
            if (state != RecordHelper.RecordState.RECORDING) {
                tip(R.string.lb_not_started);
                return;
            }
            recordManager.pause();
        });
        binding.save.setOnClickListener(v -> {
            // Saving is refused only before anything was recorded. The recorder is paused first so
            // nothing more is captured while the name prompt is open.
            if (state == RecordHelper.RecordState.IDLE) {
                tip(R.string.lb_not_started);
                return;
            }
            recordManager.pause();
            fileName = getString(R.string.btn_recording) + "_" + HelperFunc.getLocalDateStr(System.currentTimeMillis());
            needSave = true;
            // Cancelling the prompt leaves the take paused and it can be resumed. Confirming stops
            // the recorder, and the stop reaches save through the result listener with the typed
            // name.
            InputDialog.getInstance().showDialog(requireActivity(), R.string.lb_enter_file_name, fileName, new ISelectListener<String>() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onOK(String value) {
                    fileName = value;
                    recordManager.stop();
                }
            });
        });
    }

    private void changeType(recorderTypes type) {
        // The format can only change between takes, because the config is applied to the recorder
        // as a whole.
        if (state == RecordHelper.RecordState.RECORDING || state == RecordHelper.RecordState.PAUSE) {
            tip(R.string.lb_mode_cannot_change_in_recording);
            return;
        }
        this.type = type;
        // Each mode highlights its own button and applies its format. DEFAULT records MP3 at 16000
        // Hz from 8-bit PCM, MEETING at 48000 Hz from 8-bit PCM, and EVIDENCE at 44100 Hz from
        // 16-bit PCM.
        switch (type) {
            case DEFAULT:
                binding.typeDefault.setBackgroundResource(com.priratra.audio2txt.R.drawable.recorder_type_left_down);
                binding.typeConference.setBackgroundResource(com.priratra.audio2txt.R.drawable.recorder_type_mid);
                binding.typeEvidence.setBackgroundResource(com.priratra.audio2txt.R.drawable.recorder_type_right);
                binding.typeDefault.setTextColor(Color.parseColor("#FFCF4A3A"));
                binding.typeConference.setTextColor(Color.parseColor("#FF868277"));
                binding.typeEvidence.setTextColor(Color.parseColor("#FF868277"));
                setRecordManager(RecordConfig.RecordFormat.MP3, 16000, AudioFormat.ENCODING_PCM_8BIT);
                break;
            case MEETING:
                binding.typeDefault.setBackgroundResource(com.priratra.audio2txt.R.drawable.recorder_type_left);
                binding.typeConference.setBackgroundResource(com.priratra.audio2txt.R.drawable.recorder_type_mid_down);
                binding.typeEvidence.setBackgroundResource(com.priratra.audio2txt.R.drawable.recorder_type_right);
                binding.typeDefault.setTextColor(Color.parseColor("#FF868277"));
                binding.typeConference.setTextColor(Color.parseColor("#FFCF4A3A"));
                binding.typeEvidence.setTextColor(Color.parseColor("#FF868277"));
                setRecordManager(RecordConfig.RecordFormat.MP3, 48000, AudioFormat.ENCODING_PCM_8BIT);
                break;
            case EVIDENCE:
                binding.typeDefault.setBackgroundResource(com.priratra.audio2txt.R.drawable.recorder_type_left);
                binding.typeConference.setBackgroundResource(com.priratra.audio2txt.R.drawable.recorder_type_mid);
                binding.typeEvidence.setBackgroundResource(com.priratra.audio2txt.R.drawable.recorder_type_right_down);
                binding.typeDefault.setTextColor(Color.parseColor("#FF868277"));
                binding.typeConference.setTextColor(Color.parseColor("#FF868277"));
                binding.typeEvidence.setTextColor(Color.parseColor("#FFCF4A3A"));
                setRecordManager(RecordConfig.RecordFormat.MP3, 44100, AudioFormat.ENCODING_PCM_16BIT);
                break;
        }
    }

    private void initRecordManager() {
        recordManager = RecordManager.getInstance();
        // The shared singleton is initialised with the application context rather than the
        // activity, then set to the DEFAULT format, matching the initial type field.
        recordManager.init(requireActivity().getApplication(), true);
        changeType(recorderTypes.DEFAULT);
    }

    /**
     * Creates an AUDIO_SAVE job that points at the recorded file with status 0. On success the
     * output directory is emptied, the shared AudioViewModel list is reloaded if the activity
     * still exists, and the screen moves to the cloud file list. On failure the error is shown and
     * the name prompt comes back, so the user can retry with the same file under a new name.
     */
    private void save(String fileName, Uri uri) {
        showLoading();
        HashMap<String, Object> extendMaps = new HashMap<>();
        HashMap<String, Object> workParams = new HashMap<>();
        extendMaps.put("url", uri);
        extendMaps.put("status", 0);
        JobMgr.getInstance().saveJob(fileName, AppJobType.AUDIO_SAVE, extendMaps, workParams, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                // The local files are deleted only after the job is saved, so a failed save keeps
                // the file at uri for the retry.
                File file = AppInfo.appContext.getExternalFilesDir("/audio");
                if (file != null && file.listFiles() != null) {
                    File[] files = file.listFiles();
                    for (File file1 : files) {
                        file1.delete();
                    }
                }
                if (!UIUtil.isDestoryed(getActivity())) {
                    AudioViewModel viewModel = new ViewModelProvider(requireActivity()).get(AudioViewModel.class);
                    viewModel.load();
                }
                runUI(() -> {
                    NavHostFragment.findNavController(RecorderFragment.this).navigate(com.priratra.audio2txt.R.id.to_cloudFileFragment);
                });
            }

            @Override
            public void onFailure(Object errorMsg) {
                hideLoading();
                Tips.tipSysErr(requireActivity(), errorMsg);
                runUI(() -> {
                    InputDialog.getInstance().showDialog(requireActivity(), R.string.lb_save_failed_retry, fileName, new ISelectListener<String>() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onOK(String value) {
                            save(value, uri);
                        }
                    });

                });

            }
        });
    }

    /**
     * sampleRate is in Hz and encoding is an AudioFormat encoding constant.
     */
    private void setRecordManager(RecordConfig.RecordFormat format, int sampleRate, int encoding) {
        // The format is changed first, then the current config is read back, so the sample rate,
        // encoding and directory are set on top of the chosen format before being applied.
        recordManager.changeFormat(format);
        RecordConfig recordConfig = recordManager.getRecordConfig();
        recordConfig.setSampleRate(sampleRate);
        recordConfig.setEncodingConfig(encoding);
        // Recordings are written under the app's external files dir in /audio, where the save
        // clean-up and MainActivity.checkLast look for them.
        recordConfig.setRecordDir(AppInfo.appContext.getExternalFilesDir("/audio").getAbsolutePath());
        recordManager.changeRecordConfig(recordConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the microphone warning that was skipped while the instance state was saved. The
        // icons are set to the paused look only when the take is paused.
        if (lostFocus) {
            lostFocus = false;
            // The paused look is reapplied here directly, with the binding on the main thread,
            // because the take may have paused while the screen was in the background.
            if (state == RecordHelper.RecordState.PAUSE) {
                for (ObjectAnimator animator : animators) {
                    animator.pause();
                }
                binding.time.setKeepScreenOn(false);
                binding.start.setImageResource(com.priratra.audio2txt.R.drawable.recorder_record);
                binding.pause.setImageResource(com.priratra.audio2txt.R.drawable.recorder_pause_down);
            }
            DialogAudioExport.show(requireActivity(), getString(R.string.msg_mic_occupied_warning), new IDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onOK() {

                }
            }).setOk(getString(R.string.btn_ok)).setContinue(getString(R.string.btn_cancel));
        }
    }

    /**
     * Recording modes picked by the three type buttons; changeType maps each one to a sample rate
     * and encoding.
     */
    private enum recorderTypes {
        DEFAULT,
        MEETING,
        EVIDENCE
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is cleared before stopping, so any UI update from the resulting state
        // callback is skipped by its null checks.
        binding = null;
        // Stops whatever take is in progress when the view goes away. The file is uploaded only if
        // needSave is still true.
        recordManager.stop();
        if (focusChangeListener != null) {
            audioManager.abandonAudioFocus(focusChangeListener);
            focusChangeListener = null;
        }
        // Cancelling the timer ends its background thread; initTimer creates a new one with the
        // next view.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
