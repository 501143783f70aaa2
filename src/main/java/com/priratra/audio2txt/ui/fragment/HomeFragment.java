/*
 * Home screen fragment. It shows a banner, a row of quick-action buttons that launch the audio
 * tools, and a paged list of recent jobs taken from a shared AudioViewModel. Tapping a list row
 * opens a detail activity. Tapping a row's menu stores that row in jobItem and opens
 * AudioMenuDialog, whose callbacks (rename, delete, share, transcribe, splice, clip) all act on
 * that stored row. Tools that need a file run start, then execute, then save: start opens the
 * right picker, execute checks the size and either opens the split screen or asks for a name built
 * from prefix, and save stores an AUDIO_SAVE job. After saving, the user goes to the cloud file
 * list, or for video-to-text the new job is fetched and transcription starts. Each successful
 * change calls audioViewModel.load(), and the observer in setListener feeds the new paging data to
 * the adapter.
 */
package com.priratra.audio2txt.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.paging.LoadState;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.audio2txt.R;
import com.priratra.audio2txt.data.AudioViewModel;
import com.priratra.audio2txt.databinding.FragmentHomeBinding;
import com.priratra.audio2txt.mgr.AppMgr;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.ui.activity.GuideActivity;
import com.priratra.audio2txt.ui.activity.MyAudioActivity;
import com.priratra.audio2txt.ui.adapter.AudioAdapter;
import com.priratra.audio2txt.ui.adapter.MyBannerAdapter;
import com.priratra.audio2txt.ui.dialog.AudioMenuDialog;
import com.priratra.audio2txt.ui.dialog.DialogAudioExport;
import com.priratra.audio2txt.ui.dialog.DialogAudioUrlExport;
import com.priratra.audio2txt.ui.dialog.InputDialog;
import com.priratra.audio2txt.untils.FFmpegUtil;
import com.priratra.audio2txt.untils.MyException;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.constant.AppJobType;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.misc.HttpUtil;
import com.priratra.globallibs.misc.ShareUtil;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Tips;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AudioMenuDialog.Listener so the dialog opened for a list row calls back into this
 * fragment. None of those callbacks receives the row as an argument; they all read the jobItem
 * field instead.
 */
public class HomeFragment extends BaseFragment implements AudioMenuDialog.Listener {
    /**
     * Set in onCreateView and cleared in onDestroyView. Callbacks that can arrive after the view
     * is gone must check it for null, as the load-state listener does.
     */
    private FragmentHomeBinding binding;

    /**
     * Obtained from ViewModelProvider(requireActivity()), so it is scoped to the host activity and
     * its list data is shared with other fragments of that activity.
     */
    private AudioViewModel audioViewModel;

    private NavController navController;

    private AudioAdapter adapter;


    /**
     * Tool type codes passed to start and execute. start uses them to choose the picker, execute
     * sends AUDIO_SPLIT to its own screen, and only VIDEO_TO_TEXT starts transcription after
     * saving.
     */
    public static final int VIDEO_TO_AUDIO = 0;

    public static final int AUDIO_ZIP = 1;

    public static final int AUDIO_SPLIT = 2;

    public static final int VIDEO_TO_TEXT = 4;

    /**
     * Row last chosen through its menu button, and null until the first menu click. It is set in
     * onMenuClick before the dialog opens, so every menu callback sees the row the dialog was
     * opened for.
     */
    private JobItemEntity jobItem;

    /**
     * Label put in front of the suggested file name in execute, joined with an underscore.
     * Video-to-audio, video-to-text and compression set it. Audio split does not, but it also
     * leaves execute before the name is built.
     */
    private String prefix;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        audioViewModel = new ViewModelProvider(requireActivity()).get(AudioViewModel.class);
        navController = NavHostFragment.findNavController(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initRecycler must run before setListener, because setListener attaches the observer and
        // the load-state listener to the adapter that initRecycler creates.
        initBanner();
        initRecycler();
        setClick();
        setListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view tree; any later callback then finds null here.
        binding = null;
    }

    /**
     * 初始化Banner
     */
    private void initBanner() {
        ArrayList<Integer> datas = new ArrayList<>();
        datas.add(R.drawable.banner_1);
        datas.add(R.drawable.banner_2);
        datas.add(R.drawable.banner_3);

        // Banner corner radius in pixels, read from a shared 15dp dimension resource.
        int radius = getResources().getDimensionPixelSize(com.priratra.globallibs.R.dimen.dp_15);
        // The click listener handed to the adapter always opens GuideActivity, whichever banner
        // image is showing.
        binding.banner.setAdapter(new MyBannerAdapter(datas, radius, () -> startActivity(new Intent(requireActivity(), GuideActivity.class))));
    }

    /**
     * 加载列表
     */
    private void initRecycler() {
        binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Row taps open MyAudioActivity with the job id, title and list position as extras. Menu
        // taps record the row and open the action dialog.
        adapter = new AudioAdapter(true,new AudioAdapter.Listener() {
            @Override
            public void onItemoClick(int position, JobItemEntity jobItem) {
                Intent intent = new Intent(requireActivity(), MyAudioActivity.class);
                intent.putExtra("id",jobItem.id);
                intent.putExtra("title",jobItem.title);
                intent.putExtra("position",position);
                requireActivity().startActivity(intent);
            }

            @Override
            public void onMenuClick(int position, JobItemEntity jobItem) {
                // Must come before the dialog is shown, because the dialog's callbacks read this
                // field rather than a row argument.
                HomeFragment.this.jobItem = jobItem;
                AudioMenuDialog dialog = new AudioMenuDialog(jobItem, HomeFragment.this);
                dialog.pop(requireActivity());
            }
        });
        binding.recycler.setAdapter(adapter);
    }

    /**
     * 快捷操作的单击事件
     */
    private void setClick() {
        // 实时转写
        binding.realTimeConvert.setOnClickListener(v -> AppNavigator.getInstance().goRealTime((AppCompatActivity) getActivity()));
        // 导入音频
        binding.importAudio.setOnClickListener(v -> AppNavigator.getInstance().goLogin(getActivity(), () -> {
            // After login, the picked audio is saved as a job. On success the list reloads and the
            // cloud file screen opens; failures show a system-error tip.
            AppEventRecorder.oldEvent("func_usage", "导入音频");
            AppMgr.getInstance().importAudio(bActivity(), new IGetDataListener<>() {
                @Override
                public void onSuccess(String path) {
                    // path2Uri turns the picked local path into a Uri. The job name comes from the
                    // static FFmpegUtil.fileName, not from the picked file.
                    AppMgr.getInstance().audioSave(FileUtil.path2Uri(path), FFmpegUtil.fileName, new IGetDataListener<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            hideLoading();
                            audioViewModel.load();
                            runUI(() -> navController.navigate(R.id.cloudFileFragment));
                        }

                        @Override
                        public void onFailure(Object reason) {
                            hideLoading();
                            Tips.tipSysErr(HomeFragment.this.getActivity(), reason);
                        }
                    });
                }

                @Override
                public void onFailure(Object reason) {
                    hideLoading();
                    Tips.tipSysErr(HomeFragment.this.getActivity(), reason);
                }
            });
        }));
        // 录音机
        binding.recorder.setOnClickListener(v -> {
            // Ignores a click that follows the previous one too closely, so the login, permission
            // and VIP chain is not started twice.
            if (UIUtil.isFastClick_1()) {
                return;
            }
            AppNavigator.getInstance().goLogin(getActivity(), () -> {
                FragmentActivity activity = getActivity();
                // Login can finish after the activity is gone. In that case this stops instead of
                // requesting the permission on a destroyed activity.
                if (UIUtil.isDestoryed(activity)) {
                    return;
                }
                PermissionTool.requestRecordAudio((AppCompatActivity) activity, (allow) -> {
                    if (allow) {
                        // Once permission is granted, every outcome ends on the recorder screen. A
                        // buyer goes straight there; a non-buyer sees the VIP prompt and goes
                        // there whether they confirm or cancel; a failed check also goes there.
                        AppMgr.getInstance().isVipOrBuyTime(new IGetDataListener<>() {
                            @Override
                            public void onSuccess(Boolean buy) {
                                if (buy) {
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
                            public void onFailure(Object reason) {
                                runUI(() -> navController.navigate(R.id.to_recorderFragment));
                            }
                        });
                    } else {
                        // If permission is refused, only a tip is shown and there is no
                        // navigation.
                        tip(com.priratra.langlibs.R.string.lb_no_permission);
                    }
                });
            });
        });
        // 文字转语音
        binding.text2audio.setOnClickListener((view) -> AppNavigator.getInstance().goLogin(getActivity(), () -> runUI(() -> navController.navigate(R.id.to_textToSpeechFragment))));
        // 视频转音频
        binding.video2audio.setOnClickListener(v -> AppNavigator.getInstance().goLogin(getActivity(), () -> {
            AppEventRecorder.oldEvent("func_usage", "视频转音频");
            // prefix must be set before start, because execute later builds the suggested file
            // name from it.
            prefix = getString(com.priratra.langlibs.R.string.btn_video_to_audio);
            start(VIDEO_TO_AUDIO);
        }));
        // 视频转文字
        binding.video2text.setOnClickListener(v -> AppNavigator.getInstance().goLogin(getActivity(), () -> {
            AppEventRecorder.oldEvent("func_usage", "视频转文字");
            prefix = getString(com.priratra.langlibs.R.string.btn_video_to_text);
            start(VIDEO_TO_TEXT);
        }));
        // 音频分割
        binding.audioClip.setOnClickListener(v -> AppNavigator.getInstance().goLogin(getActivity(), () -> {
            AppEventRecorder.oldEvent("func_usage", "音频分割");
            // No prefix is set here, because the split path returns from execute before any name
            // is built.
            start(AUDIO_SPLIT);
        }));
        // 音频拼接
        binding.audioSplice.setOnClickListener(v -> AppNavigator.getInstance().goLogin(getActivity(), () -> {
            AppEventRecorder.oldEvent("func_usage", "音频拼接");
            Bundle bundle = new Bundle();
            // Splice, mix and stereo mix share one screen, told apart by the integer under "type".
            bundle.putInt("type", MixAndSpliceFragment.SPLICE);
            navController.navigate(R.id.to_mixAndSpliceFragment, bundle);
        }));
        // 混音
        binding.audioMix.setOnClickListener(v -> AppNavigator.getInstance().goLogin(getActivity(), () -> {
            AppEventRecorder.oldEvent("func_usage", "混音");
            Bundle bundle = new Bundle();
            bundle.putInt("type", MixAndSpliceFragment.MIX);
            navController.navigate(R.id.to_mixAndSpliceFragment, bundle);
        }));
        // 立体音合成
        binding.Audio3dMix.setOnClickListener(v -> AppNavigator.getInstance().goLogin(getActivity(), () -> {
            AppEventRecorder.oldEvent("func_usage", "立体音合成");
            Bundle bundle = new Bundle();
            bundle.putInt("type", MixAndSpliceFragment.DOUBLE_MIX);
            navController.navigate(R.id.to_mixAndSpliceFragment, bundle);
        }));
        // 音频压缩
        binding.audioZip.setOnClickListener(v -> AppNavigator.getInstance().goLogin(getActivity(), () -> {
            AppEventRecorder.oldEvent("func_usage", "音频压缩");
            prefix = getString(com.priratra.langlibs.R.string.btn_audio_compression);
            start(AUDIO_ZIP);
        }));

        // Opens the full cloud file list without a login check, unlike the tool buttons above.
        binding.more.setOnClickListener(v -> navController.navigate(R.id.to_cloudFileFragment));
    }

    /**
     * 监听
     */
    private void setListener() {
        // 最近列表的数据
        audioViewModel.getUserPagingData().observe(getViewLifecycleOwner(), pagingData -> {
            // Each new PagingData replaces the list contents. The adapter's selection set is
            // cleared so it holds no entries from the previous data.
            adapter.submitData(getViewLifecycleOwner().getLifecycle(), pagingData);
            adapter.selecteds.clear();
        });
        // loadState
        adapter.addLoadStateListener(combinedLoadStates -> {
            // Load states can still arrive after onDestroyView has cleared binding, so this
            // returns early. Unit.INSTANCE is the return value the Kotlin callback type requires.
            if (binding == null) {
                return Unit.INSTANCE;
            }
            // Any load-state change stops the pull-to-refresh spinner, whatever the outcome.
            binding.refresh.setRefreshing(false);
            LoadState refresh = combinedLoadStates.getRefresh();
            if (refresh instanceof LoadState.Error) {
                Throwable error = ((LoadState.Error) refresh).getError();
                // A MyException carries a reason object that Tips can display. Any other error
                // gets the generic system-error tip.
                if (error instanceof MyException) {
                    MyException ex = (MyException) error;
                    Tips.tipSysErr(getActivity(), ex.getReasonObj());
                } else {
                    Tips.tipSysErr(getActivity());
                }
                return Unit.INSTANCE;
            } else if (refresh instanceof LoadState.NotLoading) {
                // When a load has finished and the list is empty, the no-data view replaces the
                // list; otherwise the list is shown.
                if (adapter.getItemCount() == 0) {
                    binding.recycler.setVisibility(View.GONE);
                    binding.noData.setVisibility(View.VISIBLE);
                } else {
                    binding.recycler.setVisibility(View.VISIBLE);
                    binding.noData.setVisibility(View.GONE);
                }
            }
            return Unit.INSTANCE;
        });
        // 下拉刷新
        binding.refresh.setOnRefreshListener(() -> audioViewModel.load());
    }


    /**
     * Chooses the picker by type: the video picker for VIDEO_TO_AUDIO and VIDEO_TO_TEXT, the audio
     * picker with an extra true flag for AUDIO_ZIP, and the plain audio picker for AUDIO_SPLIT and
     * anything else. One listener serves all three and hands the picked path and the type to
     * execute.
     */
    private void start(int type) {
        IGetDataListener<String> listener = new IGetDataListener<>() {
            @Override
            public void onSuccess(String path) {
                hideLoading();
                execute(path, type);
            }

            @Override
            public void onFailure(Object reason) {
                hideLoading();
                Tips.tipSysErr(HomeFragment.this.getActivity(), reason);
            }
        };
        if (type == VIDEO_TO_AUDIO || type == VIDEO_TO_TEXT) {
            AppMgr.getInstance().importVideo(bActivity(), listener);
        } else if (type == AUDIO_ZIP) {
            AppMgr.getInstance().importAudio(bActivity(), true, listener);
        } else {
            AppMgr.getInstance().importAudio(bActivity(), listener);
        }

    }

    private void execute(String path, int type) {
        // The limit 536870912 bytes is 512 × 1024 × 1024. A file of exactly 512 MB passes and one
        // byte more is refused. File.length() returns 0 for a path that does not exist, so such a
        // path passes this check.
        File file = new File(path);
        // 512 MB
        if (file.length() > 536870912L) {
            Tips.tip(requireActivity(), getString(com.priratra.langlibs.R.string.msg_filesize_limit));
            return;
        }
        // Split skips naming and saving and goes straight to the split screen with the picked
        // path.
        if (type == AUDIO_SPLIT) {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            runUI(() -> navController.navigate(R.id.to_splitFragment, bundle));
            return;
        }

        FileInfo file1 = FileUtil.getFileInfo(path);
        // Uses FFmpegUtil.fileName when it is non-empty, otherwise the picked file's own name. For
        // example, prefix "Compress" with the name "song.mp3" suggests "Compress_song.mp3".
        String name = FFmpegUtil.fileName.isEmpty() ? file1.fileName : FFmpegUtil.fileName;
        String fileName = prefix + "_" + name;

        // The user can edit the suggested name. Cancelling does nothing, and no job is saved.
        runUI(() -> InputDialog.getInstance().showDialog(getActivity(), com.priratra.langlibs.R.string.lb_enter_file_name, fileName, new ISelectListener<>() {
            @Override
            public void onOK(String fileName) {
                // Only VIDEO_TO_TEXT asks save to start transcription after the job is stored.
                save(fileName, FileUtil.path2Uri(path), type == VIDEO_TO_TEXT);
            }

            @Override
            public void onCancel() {
            }
        }));
    }

    private void save(String fileName, Uri uri, boolean trans) {
        showLoading();

        HashMap<String, Object> data = new HashMap<>();
        HashMap<String, Object> headers = new HashMap<>();

        // The job data holds the Uri object itself under "url", plus status 0. The headers map is
        // sent empty.
        data.put("url", uri);
        data.put("status", 0);

        JobMgr.getInstance().saveJob(fileName, AppJobType.AUDIO_SAVE, data, headers, new IGetDataListener() {
            @Override
            public void onSuccess(Object object) {
                hideLoading();
                audioViewModel.load();

                // With transcription requested, a null result ends here after the reload, with no
                // navigation and no transcription.
                if (trans) {
                    if (object == null) {
                        return;
                    }
                    String s = object.toString();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The result text is parsed as JSON and its "data" field is read as the
                        // new task id. optInt returns -1 when the field is missing or not a
                        // number, and then nothing further happens. JSON parse errors are only
                        // printed.
                        int taskId = jsonObject.optInt("data", -1);
                        if (taskId != -1) {
                            // Fetches the full job record, because trans needs a JobItemEntity
                            // rather than just an id.
                            JobMgr.getInstance().getJobItem(taskId, new IGetDataListener<>() {
                                @Override
                                public void onSuccess(JobItemEntity data) {
                                    AppMgr.getInstance().trans(bActivity(), data);
                                }

                                @Override
                                public void onFailure(Object reason) {
                                    Tips.tipSysErr(HomeFragment.this.getActivity(), reason);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without transcription, the user is taken to the cloud file list.
                    runUI(() -> navController.navigate(R.id.cloudFileFragment));
                }
            }

            @Override
            public void onFailure(Object reason) {
                hideLoading();
                Tips.tipSysErr(getActivity(), reason);
            }
        });
    }

    /**
     * 重命名
     */
    @Override
    public void rename() {
        // The dialog is prefilled with the current title. Only OK sends the new name to updateJob,
        // keyed by the job id as a string.
        InputDialog.getInstance().showDialog(requireActivity(), com.priratra.langlibs.R.string.btn_rename, jobItem.title, new ISelectListener<>() {
            @Override
            public void onOK(String newName) {
                JobMgr.getInstance().updateJob(String.valueOf(jobItem.id), newName, new IGetDataListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The response can arrive after the fragment is detached, when
                        // requireActivity would throw. The tip is then skipped, but the list still
                        // reloads.
                        if (isAdded()) {
                            Tips.tip(requireActivity(), getString(R.string.rename_successful));
                        }
                        audioViewModel.load();
                    }

                    @Override
                    public void onFailure(Object reason) {
                        Tips.tipSysErr(getActivity(), reason);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 删除
     */
    @Override
    public void delete() {
        // Deletion runs only when OK is chosen. setOk and setContinue set the two button labels to
        // OK and cancel.
        DialogAudioExport.show(requireActivity(), getString(com.priratra.langlibs.R.string.btn_confirm_deletion), new IDialogListener() {
            @Override
            public void onOK() {
                JobMgr.getInstance().delJobItem(String.valueOf(jobItem.id), new IGetDataListener() {
                    @Override
                    public void onSuccess(Object data) {
                        audioViewModel.load();
                    }

                    @Override
                    public void onFailure(Object reason) {
                        Tips.tipSysErr(getActivity(), reason);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        }).setOk(getString(com.priratra.langlibs.R.string.btn_ok)).setContinue(getString(com.priratra.langlibs.R.string.btn_cancel));

    }

    /**
     * 分享音频
     */
    @Override
    public void shareAudio() {
        // Reads the first task's query_data, so the job must hold at least one task.
        JSONObject query_data = jobItem.tasks.get(0).query_data;
        // A missing status defaults to 10, which matches neither code tested below (0 and 9).
        int status = jobItem.tasks.get(0).query_data.optInt("status", 10);
        String url = query_data.optString("url");
        if (url.isEmpty()) { // 没有url时取file_link
            url = query_data.optString("file_link");
        }
        // A link is requested only when a "url" or "file_link" is present. Otherwise the job
        // status picks the message explaining why sharing is not possible.
        if (!url.isEmpty()) {
            CommonMgr.getInstance().generateShareInfo(url, new IGetDataListener<>() {
                @Override
                public void onSuccess(String shareUrl) {
                    // Every branch of this method calls Loading.hide().
                    Loading.hide();
                    DialogAudioUrlExport.show(requireActivity(), shareUrl, new IDialogListener() {
                        @Override
                        public void onOK() {
                            // Confirming the dialog copies the share link to the clipboard, shows
                            // a "copied" tip, and also passes the link to ShareUtil.shareText.
                            ClipboardManager cm = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData mClipData = ClipData.newPlainText("", shareUrl);
                            cm.setPrimaryClip(mClipData);
                            Tips.tip(requireActivity(), getString(com.priratra.langlibs.R.string.lb_copied));
                            ShareUtil.shareText(requireActivity(), shareUrl);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }

                @Override
                public void onFailure(Object reason) {
                    Tips.tipSysErr(getActivity(), reason);
                    Loading.hide();
                }
            });
        } else {
            Loading.hide();
            String msg = getString(R.string.audio_uploading_please_wait);
            // If either the job status or the query status is 0, the message is not_at_the.
            // Otherwise a 9 in either gives to_deal_with_failure; failing that, a 9 in the first
            // task's own status gives trans_fail_unable_export_audio; anything else keeps
            // audio_uploading_please_wait. Example: job 1, query 10, task 9 gives
            // trans_fail_unable_export_audio.
            if (!(jobItem.status == 0 || status == 0)) {
                if (jobItem.status == 9 || status == 9) {
                    msg = getString(R.string.to_deal_with_failure);
                } else if (jobItem.tasks.get(0).status == 9) {
                    msg = getString(R.string.trans_fail_unable_export_audio);
                }
            } else {
                msg = getString(R.string.not_at_the);
            }
            tip(msg);
        }
    }

    /**
     * 分享文字
     */
    @Override
    public void shareText() {
        AppMgr.getInstance().getJobText(jobItem, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String text) {
                // A returned text that equals one of the three status messages is shown as a tip
                // rather than shared. The comparison is by content against the current locale's
                // strings.
                if (text.equals(getString(R.string.audio_uploading_please_wait)) ||
                        text.equals(getString(R.string.to_deal_with_failure)) ||
                        text.equals(getString(R.string.not_at_the))) {
                    tip(text);
                } else {
                    // Any other text is written as bytes to a temporary "txt" file, and that
                    // file's Uri is shared.
                    Uri uri = FileUtil.saveTmp(requireActivity(), text.getBytes(), "txt");
                    ShareUtil.shareFile(requireActivity(), uri);
                }
            }

            @Override
            public void onFailure(Object reason) {
                Tips.tipSysErr(getActivity(), reason);
            }
        });

    }

    @Override
    public void toText() {
        // Starts transcription for the selected row directly, with no login or size checks here.
        AppMgr.getInstance().trans(bActivity(), jobItem);
    }

    @Override
    public void splice() {
        // Needs a "url" in the first task's query_data; without one the method returns with no
        // message. The file is downloaded under the job title, and its local path opens the splice
        // screen in SPLICE mode.
        JSONObject query_data = jobItem.tasks.get(0).query_data;
        String url = query_data.optString("url");
        if (url.isEmpty()) {
            return;
        }

        showLoading();
        HttpUtil.downloadFile(url, jobItem.title, null, new IGetDataListener<>() {
            @Override
            public void onSuccess(String path) {
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putInt("type", MixAndSpliceFragment.SPLICE);
                bundle.putString("path", path);
                runUI(() -> navController.navigate(R.id.to_mixAndSpliceFragment, bundle));
            }

            @Override
            public void onFailure(Object reason) {
                hideLoading();
                Tips.tipSysErr(HomeFragment.this.getActivity(), reason);

            }
        });
    }

    @Override
    public void clip() {
        // Works like splice, but the download takes no title and the local path opens the split
        // screen instead.
        JSONObject query_data = jobItem.tasks.get(0).query_data;
        String url = query_data.optString("url");
        if (url.isEmpty()) {
            return;
        }

        showLoading();
        HttpUtil.downloadFile(url, new IGetDataListener<>() {
            @Override
            public void onSuccess(String path) {
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putString("path", path);
                runUI(() -> navController.navigate(R.id.to_splitFragment, bundle));
            }

            @Override
            public void onFailure(Object reason) {
                hideLoading();
                Tips.tipSysErr(HomeFragment.this.getActivity(), reason);
            }
        });
    }
}
