/*
 * Hosts a tools menu whose buttons either navigate to other screens or run a pick, validate,
 * process and save pipeline on one media file. For video-to-audio and compression, showDialog
 * opens a picker and execute checks size and playability and copies the file into a temp file. An
 * input dialog then collects a name, FFmpegUtil converts the copy, and save files the result as a
 * job before popping back. Splitting stops after the copy and hands the temp path to the split
 * screen. The prefix and fileName fields carry the default and chosen name across these
 * asynchronous steps.
 */
package com.priratra.audio2txt.ui.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.FragmentToolsBinding;
import com.priratra.audio2txt.mgr.AppMgr;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.ui.activity.GuideActivity;
import com.priratra.audio2txt.ui.dialog.InputDialog;
import com.priratra.audio2txt.untils.FFmpegUtil;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.constant.AppJobType;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IFilePickerListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IQWFilePickerListener;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.QWFilePickerDialog;
import com.priratra.globallibs.ui.dialog.Tips;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class ToolsFragment extends BaseFragment {
    /**
     * Operation codes passed from the click handlers through showDialog into execute;
     * VIDEO_TO_AUDIO also selects the video picker and video MIME type, while the other two use
     * audio.
     */
    public static final int VIDEO_TO_AUDIO = 0;    // 视频转音频
    public static final int AUDIO_ZIP = 1;         // 音频压缩
    public static final int AUDIO_SPLIT = 2;       // 音频分割


    private FragmentToolsBinding binding;
    private NavController navController;
    /**
     * Localised label set by the video-to-audio and compression buttons and used as the start of
     * the default file name; the split path never reads it, so its button leaves it unset.
     */
    private String prefix;
    /**
     * Name the result is saved under: set to prefix plus the local date when the name dialog
     * opens, replaced by what the user enters, and read later by the FFmpeg success callback.
     */
    private String fileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentToolsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = NavHostFragment.findNavController(this);

        setClick();
    }

    private void setClick() {
        // 返回
        binding.back.setOnClickListener(v -> {
            requireActivity().onBackPressed();
        });

        // 录音机
        binding.recorder.setOnClickListener(v -> {
            if (UIUtil.isFastClick_1()) {
                return;
            }

            // The rest runs only after goLogin calls back; the activity is fetched again and
            // checked because the fragment may have been detached while login was in progress.
            AppNavigator.getInstance().goLogin(getActivity(), () -> {
                FragmentActivity activity = getActivity();
                if (UIUtil.isDestoryed(activity)) {
                    return;
                }

                PermissionTool.requestRecordAudio((AppCompatActivity) activity, (result) -> {
                    if (result) {
                        // Once recording permission is granted, the VIP check decides only whether
                        // the upgrade prompt is shown first; success, either prompt button and
                        // failure all open the recorder.
                        AppMgr.getInstance().isVipOrBuyTime(new IGetDataListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                if (data) {
                                    runUI(() -> navController.navigate(R.id.to_recorderFragment));
                                } else {
                                    AppNavigator.getInstance().goVip(getActivity(), "录音机", new IDialogListener() {
                                        @Override
                                        public void onOK() {
                                            runUI(() -> navController.navigate(R.id.to_recorderFragment));
                                        }

                                        @Override
                                        public void onCancel() {
                                            runUI(() -> navController.navigate(R.id.to_recorderFragment));
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Object errorObj) {
                                runUI(() -> navController.navigate(R.id.to_recorderFragment));
                            }
                        });
                    } else {
                        tip(com.priratra.langlibs.R.string.lb_no_permission);
                    }
                });
            });
        });

        // 文本转语音
        binding.text2audio.setOnClickListener(v -> {
            navController.navigate(R.id.to_textToSpeechFragment);
        });

        // 视频转音频
        binding.video2audio.setOnClickListener(v -> {
            prefix = getString(com.priratra.langlibs.R.string.btn_video_to_audio);
            showDialog(VIDEO_TO_AUDIO);
        });

        // 音频混合
        binding.mix.setOnClickListener(v -> {
            // The type argument tells MixAndSpliceFragment which mode to run; mix, concatenation
            // and stereo synthesis share that screen.
            Bundle args = new Bundle();
            args.putInt("type", MixAndSpliceFragment.MIX);
            navController.navigate(R.id.to_mixAndSpliceFragment, args);
        });

        // 合并音频
        binding.concatenation.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putInt("type", MixAndSpliceFragment.SPLICE);
            navController.navigate(R.id.to_mixAndSpliceFragment, args);
        });

        // 音频立体声合成
        binding.stereoSynthesis.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putInt("type", MixAndSpliceFragment.DOUBLE_MIX);
            navController.navigate(R.id.to_mixAndSpliceFragment, args);
        });

        // 音频压缩
        binding.compression.setOnClickListener(v -> {
            prefix = getString(com.priratra.langlibs.R.string.btn_audio_compression);
            showDialog(AUDIO_ZIP);
        });

        // 音频分割
        binding.segmentation.setOnClickListener(v -> {
            showDialog(AUDIO_SPLIT);
        });
    }

    private void showDialog(int type) {
        BaseActivity activity = (BaseActivity) requireActivity();
        // Handles files chosen inside the picker dialog: it hides the dialog, then hands only the
        // first selected file to execute; a null list or null first entry ends the flow silently.
        IFilePickerListener listener = (fileInfoList) -> {
            QWFilePickerDialog.hide();

            if (fileInfoList == null) {
                return;
            }

            FileInfo fileInfo = fileInfoList.get(0);
            if (fileInfo == null) {
                return;
            }

            execute(fileInfo, type);
        };

        String fileType;
        if (type == VIDEO_TO_AUDIO) {
            fileType = FileMIME.VIDEO;
        } else {
            fileType = FileMIME.AUDIO;
        }

        // Alternative sources offered by the picker: onWX opens GuideActivity instead of picking,
        // and onSystem picks through openFile with the same MIME type, applying the same null
        // checks before execute.
        IQWFilePickerListener qwListener = new IQWFilePickerListener() {
            @Override
            public void onWX() {
                startActivity(new Intent(activity, GuideActivity.class));
            }

            @Override
            public void onSystem() {
                openFile(fileType, (fileInfoList) -> {
                    if (fileInfoList == null) {
                        return;
                    }

                    FileInfo fileInfo = fileInfoList.get(0);
                    if (fileInfo == null) {
                        return;
                    }

                    execute(fileInfo, type);
                });
            }
        };

        if (type == VIDEO_TO_AUDIO) {
            QWFilePickerDialog.showVideosQW(activity, 1, listener, qwListener);
        } else {
            QWFilePickerDialog.showAudiosQW(activity, 1, listener, qwListener);
        }
    }

    /**
     * Copies the picked content URI into a temp file named after the original so FFmpeg can read
     * it by path; returns null when the info, its URI or the temp file is missing.
     */
    private File copyFile(FileInfo fileInfo) {
        if (fileInfo == null) {
            return null;
        }

        if (fileInfo.fileUri == null) {
            return null;
        }

        File cacheFile = FileUtil.createTmpFile(fileInfo.fileName, fileInfo.fileExt);
        if (cacheFile == null) {
            return null;
        }

        FileUtil.copyUri2File(fileInfo.fileUri, cacheFile);

        return cacheFile;
    }

    /**
     * Rejects files over 104857600 bytes (100 * 1024 * 1024, so exactly 100 MiB still passes)
     * before any decoding, then validates, copies, and either routes to splitting or asks for a
     * name.
     */
    private void execute(FileInfo fileInfo, int type) {
        // 100MB
        if (fileInfo.fileSize > 104857600L) {
            Tips.tip(requireActivity(), getString(R.string.please_updload_files_smaller_than_100mb));
            return;
        }

        // Preparing a MediaPlayer on the URI checks that the platform can decode the file; the
        // copy runs only after prepare succeeds, and the player is released in finally either way.
        MediaPlayer mediaPlayer = new MediaPlayer();
        File tmpFile;
        try {
            // IOException or a runtime exception from setDataSource, prepare or the copy ends the
            // flow with the invalid-file tip.
            mediaPlayer.setDataSource(requireContext(), fileInfo.fileUri);
            mediaPlayer.prepare();
            tmpFile = copyFile(fileInfo);   // 复制到私有目录
        } catch (RuntimeException | IOException e) {
            tip(com.priratra.langlibs.R.string.lb_file_invalid);
            return;
        } finally {
            mediaPlayer.release();
        }

        if (tmpFile == null) {
            tip(com.priratra.langlibs.R.string.lb_file_invalid);
            return;
        }

        // Splitting skips the name dialog and passes the temp copy's path under the key "path" to
        // the split screen.
        if (type == AUDIO_SPLIT) {
            Bundle args = new Bundle();
            args.putString("path", tmpFile.getPath());
            navController.navigate(R.id.to_splitFragment, args);
            return;
        }

        // 默认名字
        fileName = prefix + HelperFunc.getLocalDateStr(System.currentTimeMillis());
        InputDialog.getInstance().showDialog(requireActivity(), com.priratra.langlibs.R.string.lb_enter_file_name, fileName, new ISelectListener<String>() {
            @Override
            public void onOK(String value) {
                // The loading indicator shown here stays up until the callback from
                // getFfmpegListener hides it.
                showLoading();
                fileName = value;

                switch (type) {
                    // 视频转音频
                    case VIDEO_TO_AUDIO:
                        // This variant converts without lowering bit rate or sample rate, whereas
                        // audioZip re-encodes at 24k and 22050 Hz.
                        FFmpegUtil.video2Audio(tmpFile.getPath(), getFfmpegListener());
                        break;

                    // 音频压缩
                    case AUDIO_ZIP:
                        FFmpegUtil.audioZip(tmpFile.getPath(), getFfmpegListener());
                        break;

                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Records the converted file as an AUDIO_SAVE job carrying its URI and a status of 0 with an
     * empty option map; success leaves the tools screen by popping the back stack on the UI
     * thread, failure shows the system error.
     */
    private void save(String name, Uri uri) {
        showLoading();

        HashMap<String, Object> param = new HashMap<>();
        HashMap<String, Object> option = new HashMap<>();
        param.put("url", uri);
        param.put("status", 0);

        JobMgr.getInstance().saveJob(name, AppJobType.AUDIO_SAVE, param, option, new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                hideLoading();

                runUI(() -> {
                    // ToolsFragment.this is needed because plain this inside the anonymous
                    // listener refers to the listener, not the fragment.
                    NavHostFragment.findNavController(ToolsFragment.this).popBackStack();
                });
            }

            @Override
            public void onFailure(Object errorObj) {
                hideLoading();
                Tips.tipSysErr(requireActivity(), errorObj);
            }
        });
    }


    /**
     * Used by both conversion types: success turns the output path into a URI and saves it under
     * the fileName chosen in the dialog, so fileName must be set before the conversion starts;
     * failure logs the error and shows a generic processing-failed tip.
     */
    private IGetDataListener<String> getFfmpegListener() {
        return new IGetDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                hideLoading();

                save(fileName, FileUtil.path2Uri(data));
            }

            @Override
            public void onFailure(Object errorObj) {
                hideLoading();

                AppUtil.e(String.valueOf(errorObj));
                tip(com.priratra.langlibs.R.string.lb_processing_failed);
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fragments outlive their views, so dropping the binding lets the old view hierarchy be
        // freed.
        binding = null;
    }
}
