/*
 * Lets the user play an audio file, scrub it with a seek bar or a scrolling waveform, cut the
 * selected segment in two at the current position, and save every segment as a job. The path
 * argument seeds mSplitFiles with one segment. Selecting a segment in the adapter loads its
 * amplitude data (cached on the SplitFile) and prepares a fresh MediaPlayer. A 20 ms timer keeps
 * the bar and waveform in step during playback, and the clip button calls FFmpegUtil.split to
 * replace one list entry with two. The status field decides what play, pause and the timer do, and
 * mMoveSeekBar stops the bar and the scroll view from driving each other in a loop.
 */
package com.priratra.audio2txt.ui.fragment;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.data.AudioViewModel;
import com.priratra.audio2txt.data.MediaStatus;
import com.priratra.audio2txt.data.bean.SplitFile;
import com.priratra.audio2txt.databinding.FragmentSplitBinding;
import com.priratra.audio2txt.ui.adapter.SplitAdapter;
import com.priratra.audio2txt.ui.component.MyHorizontalScrollView;
import com.priratra.audio2txt.ui.dialog.DialogAudioExport;
import com.priratra.audio2txt.untils.AudioUtil;
import com.priratra.audio2txt.untils.FFmpegUtil;
import com.priratra.audio2txt.untils.TimeUtil;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.constant.AppJobType;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplitFragment extends BaseFragment {

    private FragmentSplitBinding binding;
    private Handler handler;
    private MediaPlayer mMediaPlayer;
    private AudioViewModel audioViewModel;
    private FileInfo fileInfo;
    private RecyclerView mRecycler;
    private SeekBar mSeekBar;
    private MyHorizontalScrollView mWaveformProgress;
    private SplitAdapter mAdapter;
    /**
     * Segments in playback order; the recycler shows this same list instance, so changes here must
     * be followed by adapter notifications.
     */
    private List<SplitFile> mSplitFiles = new ArrayList<>();
    /**
     * Index of the selected segment; clip and the adapter callback both read it.
     */
    private int mPosition = 0;
    /**
     * True only while the user drags the seek bar; the bar then drives the waveform scroll, and
     * scroll callbacks are ignored.
     */
    private boolean mMoveSeekBar = false;
    private MediaStatus status = MediaStatus.NULL;
    /**
     * Set after the first successful cut; back then offers to save instead of leaving at once.
     */
    private boolean hasSplit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSplitBinding.inflate(inflater, container, false);
        // Scoped to the activity, so the same AudioViewModel instance is shared with other
        // fragments of that activity; save() calls load() on it.
        audioViewModel = new ViewModelProvider(requireActivity()).get(AudioViewModel.class);
        return binding.getRoot();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStatusBar(false);
        // initView must run first because the later steps use mRecycler, mSeekBar and
        // mWaveformProgress, and initArguments must fill mSplitFiles before initRecycler hands it
        // to the adapter.
        initView();
        initArguments();
        initRecycler();
        setClick();
        setListener();
        initTimer();
    }

    private void initView() {
        mRecycler = binding.recycler;
        mSeekBar = binding.seekbar;
        mWaveformProgress = binding.waveformProgress;
        // 获取屏幕可见宽度，即scrollview的范围宽度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Half-screen padding on both sides puts the waveform start at the screen centre at scroll
        // 0 and its end there at full scroll; on a 1080 px screen each pad is 540 px.
        mWaveformProgress.setPadding((screenWidth / 2), 0, (screenWidth / 2), 0);
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String uri = bundle.getString("path");
            // With no arguments, fileInfo stays null and the list stays empty; save builds job
            // names from fileInfo.fileName.
            fileInfo = FileUtil.getFileInfo(uri);
            mSplitFiles.add(new SplitFile(uri));
        }
    }

    private void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        mAdapter = new SplitAdapter(mSplitFiles, new SplitAdapter.Listener() {
            @Override
            public void selected(int position) {

                showLoading();
                // Progress and scroll are reset before the new segment loads, so a new selection
                // starts from zero.
                mSeekBar.setProgress(0);
                mWaveformProgress.scrollTo(0, 0);

                mPosition = position;
                SplitFile splitFile = mSplitFiles.get(position);
                // Amplitudes are computed only the first time a segment is selected, on a new
                // thread, and the waveform is set through runUI; later selections reuse the cached
                // list.
                if (splitFile.getData() == null) {
                    AppUtil.newThread(() -> AudioUtil.getAmplituda(requireContext(), splitFile.getPath(), new IGetDataListener<List<Integer>>() {
                        @Override
                        public void onSuccess(List<Integer> data) {
                            hideLoading();
                            splitFile.setData(data);
                            // 生成音频图
                            runUI(() -> binding.waveform.setData(data));
                        }

                        @Override
                        public void onFailure(Object error) {
                            hideLoading();
                            tip(R.string.lb_processing_failed);
                        }
                    }));
                } else {
                    hideLoading();
                    binding.waveform.setData(splitFile.getData());
                }

                // 播放音频
                prepare(splitFile.getPath());
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    private void setClick() {
        binding.back.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.play.setOnClickListener(v -> {
            // After playback completes, play starts again from 0: the bar is reset and status
            // becomes PAUSE so the next check passes.
            if (status == MediaStatus.COMPLETION) {
                mSeekBar.setProgress(0);
                status = MediaStatus.PAUSE;
            }
            if (status == MediaStatus.READY || status == MediaStatus.PAUSE) {
                // Seeks to the bar first so playback resumes wherever the user left the bar.
                mMediaPlayer.seekTo(mSeekBar.getProgress());
                mMediaPlayer.start();
                status = MediaStatus.STRAT;

                binding.play.setVisibility(View.GONE);
                binding.pause.setVisibility(View.VISIBLE);
            }
        });
        binding.pause.setOnClickListener(v -> {
            pause();
        });
        binding.clip.setOnClickListener(v -> {
            int totalTime = mSeekBar.getMax();
            int currentTime = mSeekBar.getProgress();
            int min = 3000;
            // Both parts must be at least 3000 ms. With a total of 10000, a cut at 2500 is
            // rejected, while a cut at 5000 gives two 5000 ms parts.
            if (currentTime >= min && totalTime - currentTime >= min) {
                showLoading();
                // Playback is paused before cutting.
                if (status == MediaStatus.STRAT) {
                    pause();
                }
                // The cut point and total length come from the seek bar, whose max prepare set to
                // the player's duration; the result list is read at indices 0 and 1.
                FFmpegUtil.split(mSplitFiles.get(mPosition).getPath(), currentTime, totalTime, new IGetDataListener<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        hideLoading();
                        hasSplit = true;
                        // The first result replaces the current segment and the second is inserted
                        // right after it, so list order follows the cut; hasSplit makes back ask
                        // about saving.
                        mSplitFiles.set(mPosition, new SplitFile(data.get(0)));
                        mSplitFiles.add(mPosition + 1, new SplitFile(data.get(1)));
                        runUI(() -> {
                            // The insert notice covers the new item; the range change from
                            // mPosition redraws the replaced item and the ones after it.
                            mAdapter.notifyItemInserted(mPosition + 1);
                            mAdapter.notifyItemRangeChanged(mPosition, mAdapter.getItemCount());
                        });
                    }

                    @Override
                    public void onFailure(Object error) {
                        hideLoading();
                        tip(R.string.lb_processing_failed);
                    }
                });
            } else {
                tip(getString(R.string.lb_minimum_segmented_audio_clips, "3s"));
            }
        });
        // Starts the save chain at the first segment.
        binding.save.setOnClickListener(v -> save(mSplitFiles, 0));
    }

    /**
     * Submits one saveJob per segment by calling itself from each success, so jobs go in list
     * order one at a time; only the last success hides loading, reloads the view model and
     * navigates, and a failure ends the chain without submitting later segments.
     */
    private void save(List<SplitFile> splitFiles, int index) {
        showLoading();
        HashMap<String, Object> config = new HashMap<>();
        HashMap<String, Object> work = new HashMap<>();
        config.put("url", splitFiles.get(index).getFileInfo().fileUri);
        config.put("status", 0);
        // index + 1 is evaluated as an int before the string join, so index 0 gives a name that
        // starts with "1", then the label, "_" and the source file name.
        String name = index + 1 + getString(R.string.lb_audio_segmentation) + "_" + fileInfo.fileName;
        JobMgr.getInstance().saveJob(name, AppJobType.AUDIO_SAVE, config, work, new IGetDataListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (index == splitFiles.size() - 1) {
                    hideLoading();
                    // 刷新云文件
                    audioViewModel.load();
                    // 保存成功，跳转到云文件
                    runUI(() -> NavHostFragment.findNavController(SplitFragment.this).navigate(com.priratra.audio2txt.R.id.to_cloudFileFragment));
                } else {
                    save(splitFiles, index + 1);
                }
            }

            @Override
            public void onFailure(Object error) {
                hideLoading();
                Tips.tipSysErr(requireActivity(), error);
            }
        });
    }

    private void setListener() {
        // 返回事件
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (hasSplit) {
                    // Cancel pops back without saving; OK runs the same save chain as the save
                    // button.
                    DialogAudioExport.show(bActivity(), getString(R.string.lb_unsaved_audio_files_save), new IDialogListener() {
                        @Override
                        public void onCancel() {
                            NavHostFragment.findNavController(SplitFragment.this).popBackStack();
                        }

                        @Override
                        public void onOK() {
                            save(mSplitFiles, 0);
                        }
                    }).setOk(getString(R.string.btn_ok)).setContinue(getString(R.string.btn_cancel));
                } else {
                    NavHostFragment.findNavController(SplitFragment.this).popBackStack();
                }

            }
        });
        // 进度条监听器
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The time label follows every progress change, including those set by the timer
                // and by scrolling.
                binding.currentTime.setText(TimeUtil.getTimeMS(progress));
                // Any progress change after completion, such as a drag, sets status back to PAUSE,
                // so play resumes from the bar position instead of from 0.
                if (status == MediaStatus.COMPLETION) {
                    status = MediaStatus.PAUSE;
                }
                if (!mMoveSeekBar) {
                    return;
                }
                // Maps bar progress to a waveform offset: progress 3000 of max 12000 on an 800 px
                // wide waveform scrolls to 200.
                float pl = progress / (float) seekBar.getMax();
                int start = (int) (pl * binding.waveform.getWidth());
                mWaveformProgress.scrollTo(start, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                pause();
                mMoveSeekBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks only when the drag ends, not on each progress step.
                mMediaPlayer.seekTo(seekBar.getProgress());
                mMoveSeekBar = false;
            }
        });
        // 进度监听器
        mWaveformProgress.setScrollListener(new MyHorizontalScrollView.ScrollListener() {
            @Override
            public void onDown() {
                pause();
            }

            @Override
            public void onUp() {

            }

            @Override
            public void onMyScrollView(int l, int oldX, boolean isSlidingLeft) {
                // Ignored during a bar drag; otherwise it maps scroll back to progress, so scroll
                // 200 on an 800 px waveform with max 12000 gives 3000.
                if (mMoveSeekBar) {
                    return;
                }
                float pl = l / (float) binding.waveform.getWidth();
                int start = (int) (pl * mSeekBar.getMax());
                mSeekBar.setProgress(start);
            }
        });
    }

    private void initTimer() {
        // Created in onViewCreated, so it posts to the main thread's looper.
        handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Polls the player only while playing, then moves the bar and the waveform by the
                // same fraction used in onProgressChanged.
                if (status == MediaStatus.STRAT) {
                    int currentPosition = mMediaPlayer.getCurrentPosition();
                    mSeekBar.setProgress(currentPosition);
                    float i = mSeekBar.getProgress() / (float) mSeekBar.getMax();
                    int start = (int) (i * binding.waveform.getWidth());
                    mWaveformProgress.scrollTo(start, 0);
                }
                // Reschedules itself every 20 ms until onDestroyView clears the callbacks and
                // nulls the handler.
                if (handler != null) {
                    handler.postDelayed(this, 20);
                }
            }
        };
        // 延迟20毫秒后启动任务
        handler.postDelayed(runnable, 20);
    }

    /**
     * Releases any previous player before creating one; the bar max becomes the duration in ms. On
     * IOException a log is written, status is reset and a message is shown.
     */
    private void prepare(String path) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            status = MediaStatus.READY;
            binding.totalTime.setText(TimeUtil.getTimeMS(mMediaPlayer.getDuration()));
            mSeekBar.setMax(mMediaPlayer.getDuration());

            binding.play.setVisibility(View.VISIBLE);
            binding.pause.setVisibility(View.GONE);

            // Completion shows the play button and sets COMPLETION, which the play click and
            // onProgressChanged use.
            mMediaPlayer.setOnCompletionListener(mp -> {
                status = MediaStatus.COMPLETION;
                binding.play.setVisibility(View.VISIBLE);
                binding.pause.setVisibility(View.GONE);
            });
        } catch (IOException e) {
            AppUtil.e(e.getMessage());
            status = MediaStatus.NULL;
            binding.play.setVisibility(View.VISIBLE);
            binding.pause.setVisibility(View.GONE);
            tip(R.string.lb_processing_failed);
        }
    }

    private void pause() {
        // Does nothing unless playing, so callers can call it in any state.
        if (status == MediaStatus.STRAT) {
            mMediaPlayer.pause();
            status = MediaStatus.PAUSE;

            binding.play.setVisibility(View.VISIBLE);
            binding.pause.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the handler's callbacks stops the timer, and the player is stopped and released
        // after the view is gone.
        binding = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
