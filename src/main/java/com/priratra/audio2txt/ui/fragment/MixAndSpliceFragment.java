/*
 * Collects audio files into slots and then, depending on the "type" argument, mixes two files,
 * merges two into a double track, or splices several; the result is saved as a job. The audios
 * list is shared with MixAndSpliceAdapter: both slots start null, prepare fills or appends, delete
 * clears or removes, and updateUI enables start only when no slot is null. start asks for an
 * export name and dispatches to mix, doubleMix or splice. Each of these hands ffmpegListener to
 * FFmpegUtil, whose success calls save, which stores the output through JobMgr and navigates to
 * the cloud file screen.
 */
package com.priratra.audio2txt.ui.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.data.AudioViewModel;
import com.priratra.audio2txt.databinding.FragmentMixAndSpliceBinding;
import com.priratra.audio2txt.ui.activity.GuideActivity;
import com.priratra.audio2txt.ui.adapter.MixAndSpliceAdapter;
import com.priratra.audio2txt.ui.dialog.DialogAudioExport;
import com.priratra.audio2txt.ui.dialog.InputDialog;
import com.priratra.audio2txt.untils.AudioUtil;
import com.priratra.audio2txt.untils.FFmpegUtil;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.constant.AppJobType;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IQWFilePickerListener;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.ui.dialog.QWFilePickerDialog;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 混音 音频拼接
 */
public class MixAndSpliceFragment extends BaseFragment {
    //混音
    public static final int MIX = 0;
    //双音轨合并
    public static final int DOUBLE_MIX = 1;
    //音频拼接
    public static final int SPLICE = 2;
    private FragmentMixAndSpliceBinding binding;


    /**
     * True for MIX and DOUBLE_MIX; it is handed to the adapter and stays true when no arguments
     * are given.
     */
    private boolean isMix = true;

    private int type = MIX;

    private AudioViewModel audioViewModel;

    //混音时固定就两个音频文件
    private ArrayList<File> audios = new ArrayList<File>() {{
        add(null);
        add(null);
    }};

    private MixAndSpliceAdapter adapter;

    private RecyclerView recycler;

    /**
     * A title string that becomes the start of the default export name.
     */
    private String prefix;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMixAndSpliceBinding.inflate(inflater, container, false);
        // Scoped to the activity, so the load() called after saving refreshes the model that other
        // fragments of the same activity share.
        audioViewModel = new ViewModelProvider(requireActivity()).get(AudioViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initArguments must run before initRecycler, because the adapter is built with isMix and
        // with the list that slot 0 may already fill.
        initArguments();
        setListener();
        setClick();
        initRecycler();
        updateUI();
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, and 0 is MIX, so a bundle without "type"
            // behaves as a mix.
            this.type = bundle.getInt("type");
            this.isMix = type == MIX || type == DOUBLE_MIX;
            if (type == MIX) {
                binding.title.setText(R.string.lb_remix);
                prefix = getString(R.string.lb_remix);
            } else if (type == DOUBLE_MIX) {
                binding.title.setText(R.string.lb_stereo_synthesis);
                prefix = getString(R.string.lb_stereo_synthesis);
            } else if (type == SPLICE) {
                binding.title.setText(R.string.lb_audio_concatenation);
                prefix = getString(R.string.lb_audio_concatenation);
            }
            // An optional "path" preloads slot 0; an empty path leaves both slots empty.
            String fileUrl = bundle.getString("path", "");
            if (fileUrl.isEmpty()) {
                return;
            }
            File file = new File(fileUrl);
            audios.set(0, file);
            runUI(this::updateUI);
        }
    }


    private void setListener() {
        // The callback is bound to the view lifecycle. A clickable start means every slot is
        // filled, so leaving offers to export first: OK runs start, and cancel pops without
        // saving.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (binding.start.isClickable()) {
                    DialogAudioExport.show(bActivity(), getString(R.string.lb_unsaved_audio_files_save), new IDialogListener() {
                        @Override
                        public void onOK() {
                            start(type);
                        }

                        @Override
                        public void onCancel() {
                            NavHostFragment.findNavController(MixAndSpliceFragment.this).popBackStack();
                        }
                    }).setOk(getString(R.string.btn_ok)).setContinue(getString(R.string.btn_cancel));
                } else {
                    NavHostFragment.findNavController(MixAndSpliceFragment.this).popBackStack();
                }

            }
        });
    }

    private void setClick() {
        // The on-screen back button goes through onBackPressed, so it reaches the same dispatcher
        // callback as the system back key.
        binding.back.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.start.setOnClickListener(v -> start(type));
    }


    private void start(int type) {
        // Only the first slot is checked here; the default name is built from prefix plus "_" plus
        // that file's fileName.
        if (audios == null || audios.isEmpty()) {
            return;
        }
        File audio = audios.get(0);
        if (audio == null) {
            return;
        }
        FileInfo fileInfo = FileUtil.getFileInfo(audio.getPath());
        //导出的文件名字
        this.fileName = prefix + "_" + fileInfo.fileName;
        InputDialog.getInstance().showDialog(requireActivity(), R.string.lb_enter_file_name, fileName, new ISelectListener<String>() {
            @Override
            public void onOK(String name) {
                // The entered name replaces the default and is read later by ffmpegListener when
                // it calls save.
                fileName = name;
                switch (type) {
                    case MIX:
                        mix();
                        break;
                    case DOUBLE_MIX:
                        doubleMix();
                        break;
                    case SPLICE:
                        splice();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Shared by all three operations. On success the loading indicator stays up because save shows
     * it again and hides it only when the job result arrives; on failure it is hidden, the error
     * is logged and a tip is shown.
     */
    private IGetDataListener<String> ffmpegListener = new IGetDataListener<String>() {
        @Override
        public void onSuccess(String path) {
            save(fileName, FileUtil.path2Uri(path));
        }

        @Override
        public void onFailure(Object errMsg) {
            hideLoading();
            AppUtil.e(errMsg.toString());
            tip(R.string.lb_synthesis_failed);

        }
    };


    private void mix() {
        showLoading();
        // Reads slots 0 and 1 only; start is reachable only when updateUI found no null slot.
        FFmpegUtil.mix(audios.get(0).getPath(), audios.get(1).getPath(), ffmpegListener);
    }

    private void doubleMix() {
        showLoading();
        FFmpegUtil.doubleMix(audios.get(0).getPath(), audios.get(1).getPath(), ffmpegListener);

    }

    private void splice() {
        showLoading();
        boolean needZip = false;
        // If any input needs compression (the third flag from getAudioInfo), the whole splice is
        // recoded compressed.
        for (int i = 0; i < audios.size(); i++) {
            boolean b = AudioUtil.getAudioInfo(audios.get(i).getPath())[2];
            if (b) {
                needZip = true;
                break;
            }
        }
        // Passes the whole list in its current order, so the row order is the splice order.
        FFmpegUtil.spliceRecode(audios, needZip, ffmpegListener);
    }


    /**
     * The job carries the output Uri under "url" and status 0, with an empty langMap. On success
     * the view model reloads and navigation happens inside runUI.
     */
    private void save(String name, Uri uri) {

        showLoading();
        HashMap<String, Object> urlMap = new HashMap<>();
        HashMap<String, Object> langMap = new HashMap<>();
        urlMap.put("url", uri);
        urlMap.put("status", 0);
        JobMgr.getInstance().saveJob(name, AppJobType.AUDIO_SAVE, urlMap, langMap, new IGetDataListener() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                runUI(() -> {
                    audioViewModel.load();
                    NavHostFragment.findNavController(MixAndSpliceFragment.this).navigate(com.priratra.audio2txt.R.id.to_cloudFileFragment);
                });
            }

            @Override
            public void onFailure(Object error) {
                hideLoading();
                Tips.tipSysErr(requireActivity(), error);
            }
        });

    }

    /**
     * Set to the default in start, then replaced by the user's input before any operation runs.
     */
    private String fileName;


    private void initRecycler() {
        this.recycler = binding.recycler;
        recycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets this same list instance, so the set, add and remove calls made here
        // appear after the notify calls.
        this.adapter = new MixAndSpliceAdapter(audios, isMix, new MixAndSpliceAdapter.Listener() {
            @Override
            public void itemClick(int position) {
                showDialog(position);
            }

            @Override
            public void delClick(int position) {
                // With two or fewer rows the slot is cleared, which keeps the two-slot minimum;
                // above that the row is removed, e.g. deleting row 1 of three leaves two.
                if (audios.size() <= 2) {
                    audios.set(position, null);
                    adapter.notifyDataSetChanged();
                } else {
                    audios.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyDataSetChanged();
                }
                runUI(() -> updateUI());
            }
        });
        recycler.setAdapter(adapter);
    }

    private void updateUI() {
        // Returns at the first null slot, leaving start gray and unclickable; only a list with no
        // null slots reaches the enabled state.
        for (File audio : audios) {
            if (audio == null) {
                binding.start.setBackgroundResource(com.priratra.audio2txt.R.drawable.btn_mix_splice_strat_gray_bg);
                binding.start.setClickable(false);
                return;
            }
        }
        binding.start.setBackgroundResource(com.priratra.audio2txt.R.drawable.btn_mix_splice_strat_bg);
        binding.start.setClickable(true);
    }

    private void showDialog(int position) {
        final BaseActivity activity = (BaseActivity) this.requireActivity();
        // The picker allows one file and only the first result is used. The WX option opens
        // GuideActivity, and the system option falls back to openFile.
        QWFilePickerDialog.showAudiosQW(activity, 1, filesInfo -> {
            QWFilePickerDialog.hide();
            if (filesInfo == null) {
                return;
            }
            FileInfo fileInfo = filesInfo.get(0);
            if (fileInfo == null) {
                return;
            }
            if (fileInfo.fileUri == null) {
                return;
            }
            prepare(fileInfo, position);
        }, new IQWFilePickerListener() {
            @Override
            public void onWX() {
                startActivity(new Intent(activity, GuideActivity.class));
            }

            @Override
            public void onSystem() {
                chooseFile(position);
            }
        });
    }

    private void chooseFile(int position) {
        // Uses the same null checks as the picker path before handing the file to prepare.
        openFile("audio/*", filesInfo -> {
            if (filesInfo == null) {
                return;
            }
            FileInfo fileInfo = filesInfo.get(0);
            if (fileInfo == null) {
                return;
            }
            if (fileInfo.fileUri == null) {
                return;
            }
            prepare(fileInfo, position);
        });
    }

    private void prepare(FileInfo fileInfo, int position) {
        // Preparing a MediaPlayer checks that the Uri is playable audio; an IOException shows an
        // invalid-file tip, and finally releases the player on both paths.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(requireContext(), fileInfo.fileUri);
            mediaPlayer.prepare();
        } catch (IOException e) {
            tip(R.string.lb_file_invalid);
            return;
        } finally {
            mediaPlayer.release();
        }
        AppUtil.d("导入uri文件的信息  fileName===" + fileInfo.fileName);
        AppUtil.d("导入uri文件的信息  fileExt===" + fileInfo.fileExt);
        AppUtil.d("导入uri文件的信息  fileSize===" + fileInfo.fileSize);
        AppUtil.d("导入uri文件的信息  mimeType===" + fileInfo.mimeType);
        AppUtil.d("导入uri文件的信息  duration===" + fileInfo.getDuration());

        // The Uri is copied to a temp file because audios holds Files and the FFmpeg calls take
        // file paths; a null temp file ends the import without a tip.
        File tmpFile = FileUtil.createTmpFile(fileInfo.fileName, fileInfo.fileExt);
        if (tmpFile == null) {
            return;
        }
        try {
            FileUtil.copyUri2File(fileInfo.fileUri, tmpFile);
        } catch (RuntimeException e) {
            Tips.tip(getActivity(), R.string.lb_file_invalid);
            return;
        }
        // Positions inside the list replace a slot. A position past the end appends, which is how
        // splice gains more inputs. Filling the last empty slot while splicing also adds the "add"
        // row, so the row count can change either way.
        if (position < audios.size()) {
            audios.set(position, tmpFile);
        } else {
            audios.add(tmpFile);
        }
        // A full refresh is used because the row count may change in either direction.
        adapter.notifyDataSetChanged();
        runUI(this::updateUI);
    }
}
