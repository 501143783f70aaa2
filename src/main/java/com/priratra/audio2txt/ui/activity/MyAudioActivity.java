/*
 * Shows one stored job's transcribed text next to a player for its source audio, and lets the user
 * copy, export and resize that text. onCreate builds the view and the player, and getData looks up
 * the job by the intent's id. It reads the audio address from the first task's query data, loads
 * the text and calls updateView, which gives the address to the player and prepares it
 * asynchronously. The prepared, completion and click handlers move the shared status field between
 * NULL, READY, STRAT and PAUSE. A handler loop copies the play position into the seek bar while
 * status is STRAT, and onDestroy stops that loop and releases the player.
 */
package com.priratra.audio2txt.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.SeekBar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.priratra.analysis.AppEventRecorder;
import com.priratra.audio2txt.data.MediaStatus;
import com.priratra.audio2txt.databinding.ActivityMyAudioBinding;
import com.priratra.audio2txt.databinding.DialogBottomSheetExportBinding;
import com.priratra.audio2txt.databinding.DialogBottomSheetShopNameBinding;
import com.priratra.audio2txt.mgr.AppMgr;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.ui.dialog.DialogAudioUrlExport;
import com.priratra.audio2txt.untils.TimeUtil;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.ShareUtil;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import java.io.IOException;

/**
 * 我的音频
 */
public class MyAudioActivity extends BaseActivity {
    private ActivityMyAudioBinding binding;
    private MediaPlayer mediaPlayer;
    /**
     * Playback state read by the play button, seek bar and timer; it stays NULL until the player
     * reports it is prepared, so taps and seeks before then are ignored.
     */
    private MediaStatus status = MediaStatus.NULL;
    private Handler handler;
    /**
     * Audio address of the job; while it is empty, _export returns without showing the export
     * sheet.
     */
    private String url = "";
    private JobItemEntity jobItem;
    private String appkey;
    /**
     * True only while the user drags the seek bar, so progress set by the timer does not seek the
     * player.
     */
    private boolean touchSeekBar = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyAudioBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.statusBar);
        // The player must exist before setListener attaches its callbacks and before updateView
        // sets its source.
        mediaPlayer = new MediaPlayer();
        this.getData();
        this.setClick();
        this.setListener();
        this.initTimer();

    }

    private void getData() {
        // Without an id extra, id is -1 and nothing loads: the title and text stay empty and
        // status stays NULL.
        int id = getIntent().getIntExtra("id", -1);
        if (id != -1) {
            JobMgr.getInstance().queryJob(id, new IGetDataListener<JobItemEntity>() {
                @Override
                public void onSuccess(JobItemEntity jobItemEntity) {
                    if (jobItemEntity == null) {
                        //数据被删除了
                        finish();
                        return;
                    }
                    // jobItem and url must be set before updateView runs below, because it reads
                    // both.
                    jobItem = jobItemEntity;
                    // Only the first task's query data is read; optString returns an empty string
                    // for an absent key, so a missing or empty url falls back to file_link.
                    url = jobItem.tasks.get(0).query_data.optString("url");
                    if (url.isEmpty()) {
                        url = jobItem.tasks.get(0).query_data.optString("file_link");
                    }
                    // The text loads separately from the player, and its callback touches views
                    // only through runUI.
                    AppMgr.getInstance().getJobText(jobItemEntity, new IGetDataListener<String>() {
                        @Override
                        public void onSuccess(String txt) {
                            runUI(() -> {
                                // For empty text the label is shown, and the word count is
                                // zero.
                                if (txt == null || txt.isEmpty()) {
                                    String lb_no_content = getString(R.string.lb_no_content);
                                    binding.tvContentMyAudio.setText(lb_no_content);
                                    binding.txtLength.setText(getString(com.priratra.audio2txt.R.string.word, 0));
                                    return;
                                }
                                binding.tvContentMyAudio.setText(txt);
                                // The count is the string's char length, so a 120-character
                                // transcript shows 120.
                                binding.txtLength.setText(getString(com.priratra.audio2txt.R.string.word, txt.length()));
                            });
                        }

                        @Override
                        public void onFailure(Object errObj) {
                            Tips.tipSysErr(MyAudioActivity.this, errObj);
                        }
                    });
                    appkey = jobItem.tasks.get(0).query_data.optString("appkey");

                    // 刷新UI
                    runUI(() -> updateView());
                }

                @Override
                public void onFailure(Object errObj) {
                    Tips.tipSysErr(MyAudioActivity.this, errObj);
                    // A failed lookup closes the screen, because there is no job to show.
                    finish();
                }
            });
        }

    }

    private void setClick() {
        // 退出
        binding.imgExit.setOnClickListener(view -> finish());
        // 点击复制
        binding.imgCop.setOnClickListener(view -> clickCop());
        binding.txtCop.setOnClickListener(view -> clickCop());
        // 导出
        binding.imgExport.setOnClickListener(view -> export());
        binding.txtExport.setOnClickListener(view -> export());
        // 字体大小
        binding.imgShopName.setOnClickListener(view -> shopName());
        binding.txtShopName.setOnClickListener(view -> shopName());
        // 开始音频
        binding.imgStart.setOnClickListener(view -> {
            // Taps before the player is prepared do nothing.
            if (status == MediaStatus.NULL) {
                return;
            }
            // One button both plays and pauses: READY or PAUSE starts playback and shows the pause
            // icon, and STRAT pauses and shows the start icon.
            if (status == MediaStatus.READY || status == MediaStatus.PAUSE) {
                mediaPlayer.start();
                status = MediaStatus.STRAT;
                binding.imgStart.setImageResource(com.priratra.audio2txt.R.drawable.pause);
            } else if (status == MediaStatus.STRAT) {
                mediaPlayer.pause();
                status = MediaStatus.PAUSE;
                binding.imgStart.setImageResource(com.priratra.audio2txt.R.drawable.start_audio);
            }

        });

    }

    private void setListener() {
        mediaPlayer.setOnPreparedListener(mediaPlayer -> {
            status = MediaStatus.READY;
            runUI(() -> {
                binding.imgStart.setAlpha(1f);
                // Seek bar units are milliseconds: the max is the duration, so progress values
                // pass straight to seekTo and getTimeMS.
                binding.seekbar.setMax(mediaPlayer.getDuration());
                binding.tvAudioTime.setText(TimeUtil.getTimeMS(mediaPlayer.getDuration()));
            });
        });
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            // At the end the player rewinds to zero and reports PAUSE, so the next tap replays
            // from the start without preparing again.
            mediaPlayer.seekTo(0);
            status = MediaStatus.PAUSE;
            runUI(() -> {
                binding.imgStart.setImageResource(com.priratra.audio2txt.R.drawable.start_audio);
            });
        });
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //当前时间
                binding.textView11.setText(TimeUtil.getTimeMS(i));
                // Progress set by the timer also fires this callback, but with touchSeekBar false,
                // so only user drags seek the player.
                if (touchSeekBar && status != MediaStatus.NULL) {
                    mediaPlayer.seekTo(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touchSeekBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touchSeekBar = false;
            }
        });
    }

    private void initTimer(){
        // new Handler() binds to the calling thread's looper, here the main thread, so the
        // runnable can update views.
        handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The position is polled only while playing; in any other state the bar keeps its
                // last value.
                if (status == MediaStatus.STRAT) {
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    binding.seekbar.setProgress(currentPosition);
                }
                // The runnable re-posts itself every 10 ms until onDestroy clears handler, which
                // ends the loop.
                if (handler!=null) {
                    handler.postDelayed(this, 10);
                }
            }
        };
        handler.postDelayed(runnable, 10);// 每10毫秒更新一次
    }

    private void clickCop() {
        AppEventRecorder.oldEvent("func_usage", "预览复制文字");
        // Copies whatever the text view shows, including the no-content label when the job has no
        // text.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, binding.tvContentMyAudio.getText().toString());
        cm.setPrimaryClip(mClipData);
        Tips.tip(this, getString(R.string.lb_copied));
    }

    private void export() {
        // The local VIP flag skips the remote check; otherwise isVipOrBuyTime chooses between
        // exporting and the purchase dialog.
        if (MainMgr.getInstance().isVIP()) {
            _export();
        } else {
            AppMgr.getInstance().isVipOrBuyTime(new IGetDataListener<Boolean>() {
                @Override
                public void onSuccess(Boolean b) {
                    if (b) {
                        runUI(() -> _export());
                    } else {
                        showBuy();
                    }
                }

                @Override
                public void onFailure(Object errObj) {
                    Tips.tipSysErr(MyAudioActivity.this, errObj);
                }
            });
        }
    }

    private void _export() {
        // Without an audio address, neither export option is offered.
        if (url.isEmpty()) {
            return;
        }
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        DialogBottomSheetExportBinding sheetExportBinding = DialogBottomSheetExportBinding.inflate(getLayoutInflater());
        // 设置内容视图到底部弹窗
        sheetDialog.setContentView(sheetExportBinding.getRoot());
        // 显示底部弹窗
        sheetDialog.show();
        sheetExportBinding.tvExportAudio.setOnClickListener(view -> {
            sheetDialog.dismiss();
            showLoading();
            AppEventRecorder.oldEvent("func_usage", "预览导出音频");
            // generateShareInfo turns the audio address into share text, and the loading indicator
            // stays up until one of the callbacks hides it.
            CommonMgr.getInstance().generateShareInfo(url, new IGetDataListener<String>() {
                @Override
                public void onSuccess(String s) {
                    Loading.hide();
                    DialogAudioUrlExport.show(MyAudioActivity.this, s, new IDialogListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onOK() {
                            //分享
                            ClipboardManager ClipManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            // Confirming copies the share text to the clipboard and then opens the
                            // system share sheet with the same text.
                            ClipData clipData = ClipData.newPlainText("", s);
                            ClipManager.setPrimaryClip(clipData);
                            // 复制后的时候
                            Tips.tip(MyAudioActivity.this, MyAudioActivity.this.getString(R.string.lb_copied));
                            ShareUtil.shareText(MyAudioActivity.this, s);

                        }
                    });
                }

                @Override
                public void onFailure(Object errObj) {
                    Loading.hide();
                    Tips.tipSysErr(MyAudioActivity.this, errObj);
                }
            });
        });
        sheetExportBinding.tvExportText.setOnClickListener(view -> {
            AppEventRecorder.oldEvent("func_usage", "预览复制文字");
            sheetDialog.dismiss();
            String txt = String.valueOf(binding.tvContentMyAudio.getText());
            // When the text view holds the pending, failed or absent placeholder, that text is
            // shown as a tip instead of being exported.
            if (txt.equals(getString(com.priratra.audio2txt.R.string.audio_uploading_please_wait))
                    || txt.equals(getString(com.priratra.audio2txt.R.string.to_deal_with_failure))
                    || txt.equals(getString(com.priratra.audio2txt.R.string.not_at_the))) {
                tip(txt);
                return;
            }
            // The text is written to a temporary .txt file and shared by its Uri.
            Uri tmp = FileUtil.saveTmp(this, txt.getBytes(), "txt");
            ShareUtil.shareFile(this, tmp);
        });
    }

    private void shopName() {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        DialogBottomSheetShopNameBinding shopNameBinding = DialogBottomSheetShopNameBinding.inflate(getLayoutInflater());
        // 设置内容视图到底部弹窗
        sheetDialog.setContentView(shopNameBinding.getRoot());
        // 显示底部弹窗
        sheetDialog.show();

        shopNameBinding.tvShopNameBig.setOnClickListener(view -> {
            // setTextSize(float) is in sp: 24 for big, 18 for standard and 14 for small.
            binding.tvContentMyAudio.setTextSize(24f);
        });
        shopNameBinding.tvShopNameStandard.setOnClickListener(view -> {
            binding.tvContentMyAudio.setTextSize(18f);
        });
        shopNameBinding.tvShopNameSmall.setOnClickListener(view -> {
            binding.tvContentMyAudio.setTextSize(14f);
        });
    }

    private void updateView() {
        // Skips setup once onDestroy has released and cleared the player.
        if (mediaPlayer == null) {
            return;
        }
        binding.tvTitle.setText(jobItem.title);
        try {
            // The prepared listener later sets status to READY; if setDataSource throws, the error
            // is only logged and status stays NULL.
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            AppUtil.e(e.getMessage());
        }
    }

    private void showBuy() {
        // Confirming the purchase dialog calls _export.
        AppNavigator.getInstance().getVipDialog("预览页导出").pop(MyAudioActivity.this, new IDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOK() {
                _export();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clearing the callbacks and nulling handler stops the 10 ms loop before the player it
            // reads is released.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
