/*
 * Runs a live speech-to-text recording screen. Tapping the mic moves through three states (idle,
 * recording, stopped) that start a RealtimeAsr session, stop it and then offer to save.
 * RealtimeAsr reports back through the IAsrListener callbacks, which store the latest transcript
 * and the recorded audio Uri in fields that copy, export and save read later. A chronometer shows
 * the recording time, and the result actions become clickable only after a stop. Saving submits
 * the title, audio and text through AIAudioMgr and returns to the main screen. Recording cannot
 * start until AIAudioMgr's config load succeeds and moves the state from its initial value to
 * idle.
 */
package com.priratra.audio2txt.ui.fragment.audiomanagement.recordingtranscribing;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.ActivityRecordingTranscribingBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.tmspeech.IAsrListener;
import com.priratra.audio2txt.tmspeech.RealtimeAsr;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.AIAudioMgr;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.misc.ShareUtil;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.dialog.CommonConfirm;
import com.priratra.globallibs.ui.dialog.Tips;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
* 这个代码是为了实时输入的
 */
public class RecordingTranscribingActivity extends BaseActivity implements View.OnClickListener, IAsrListener {
    private ActivityRecordingTranscribingBinding binding;
    private ProgressDialog progressDialog;
    /**
     * Created anew each time recording starts and null before the first start, so reset and
     * onDestroy check it for null before using it.
     */
    private RealtimeAsr asr;
    /**
     * Set by onAsrStop and null until a recording has stopped; save treats null as transcription
     * not yet finished.
     */
    private Uri audioFile;
    // 0: 空闲, 1: 录音中, 2: 录音已停止
    private int state = 999;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Holds the latest transcript from onAsrProcess, where each callback replaces it rather than
     * appending; copy and save read it.
     */
    private String contract_txt = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityRecordingTranscribingBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
        initStatusBar();
        initView();
    // The config load is asynchronous, so the state becomes idle only when its success callback
    // runs, some time after onCreate returns.
    initAsr();
    initTime();
    }

    private void initView() {
        binding.llShowDialog.setOnClickListener(this);
        binding.imgExit.setOnClickListener(this);
        binding.imgStartRecording.setOnClickListener((v)->{
            clickMic();
        });
        binding.llReset.setOnClickListener((v)->{
            reset();
        });
        binding.imgCop.setOnClickListener((v)->{
            cop();
        });
        binding.imgExport.setOnClickListener((v)->{
            export();
        });
        binding.imgShopName.setOnClickListener((v)->{
           shopName();
        });
        binding.imgReadAlond.setOnClickListener((v)->{
            readAlond();
        });
        binding.btnSave.setOnClickListener((v)->{
            saveFile();
        });
        // The result actions start disabled; changeNavigation enables them when a recording stops,
        // and reset disables the four icons again.
        binding.btnSave.setClickable(false);
        binding.imgCop.setClickable(false);
        binding.imgExport.setClickable(false);
        binding.imgShopName.setClickable(false);
        binding.imgReadAlond.setClickable(false);
    }

    private void initTime() {
        // Sets the base to now without starting the chronometer, so it shows zero elapsed time
        // until startTime runs.
        binding.tvTime.setBase(SystemClock.elapsedRealtime());
    }
    private void startTime(){
        // Rebasing to now makes each recording count from zero instead of continuing from an
        // earlier run.
        binding.tvTime.setBase(SystemClock.elapsedRealtime());
        binding.tvTime.start();
    }
    private void stopTime(){
        binding.tvTime.stop();
    }

    private void changeNavigation(){
        // Swaps each icon to its active drawable and makes it clickable; this runs when clickMic
        // moves from recording to stopped.
        binding.imgCop.setImageDrawable(getResources().getDrawable(R.drawable.copy_click));
        binding.imgCop.setClickable(true);
        binding.imgExport.setImageDrawable(getResources().getDrawable(R.drawable.export_click));
        binding.imgExport.setClickable(true);
        binding.imgShopName.setImageDrawable(getResources().getDrawable(R.drawable.shop_name_click));
        binding.imgShopName.setClickable(true);
        binding.imgReadAlond.setImageDrawable(getResources().getDrawable(R.drawable.reading_aloud_click));
        binding.imgReadAlond.setClickable(true);
        binding.btnSave.setClickable(true);
    }

    // 一秒后恢复录音按钮为可点击
    private void changBtn(){
        // Sleeps on a background thread so the UI thread is not blocked, then posts back to the UI
        // thread to re-enable the mic one second after recording starts, so a fast second tap
        // cannot stop the session right away.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // onDestroy sets binding to null, so this skips the update if the
                            // activity was destroyed during the one-second wait.
                            if (binding == null) {
                                return;
                            }
                            binding.imgStartRecording.setClickable(true);
                            binding.imgStartRecording.setBackground(getDrawable(R.drawable.pause_clickable));
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void showSaveFileDialog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyDialog);
        //    设置我们自己定义的布局文件作为弹出框的Content
        builder.setView(R.layout.dialog_file_name_asr);
        // The dialog is shown before its window is sized and before its views are looked up, since
        // a layout set through setView is only inflated once the dialog is shown.
        final AlertDialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = window.getAttributes();

// 设置高度和宽度
        layoutParams.height = (int) (d.getHeight() * 0.4); // 40% 的屏幕高度
        layoutParams.width = (int) (d.getWidth() * 0.8); // 80% 的屏幕宽度

// 设置透明度
        layoutParams.alpha = 0.8f; // 半透明
        window.setAttributes(layoutParams);
        TextView tvSave = dialog.findViewById(R.id.tv_save);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        EditText edt_title = dialog.findViewById(R.id.edt_title);
        // Prefills the title with a fixed prefix and the current time from getSystemTime, and the
        // user can edit it.
        edt_title.setText("转文字_"+getSystemTime());
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read when the button is clicked, so user edits are used; the
                // transcript and Uri are taken from the fields as they are at that moment.
                save(edt_title.getText().toString(), contract_txt, audioFile, dialog);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    private String getSystemTime(){
        // A new formatter is made on each call, which avoids sharing a SimpleDateFormat, a class
        // that is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");
        String  date = sdf.format(new Date(System.currentTimeMillis()));
        return date;
    }
    private void save(String title, String contractTxt, Uri audioFileUri, AlertDialog dialog){
        // A null Uri means onAsrStop has not delivered a file yet, so the user is asked to wait
        // instead of the save being submitted.
        if (audioFileUri!=null){
            AIAudioMgr.getInstance().submitRealtimeAsr(title, audioFileUri, contractTxt, new IGetDataListener() {
                @Override
                public void onSuccess(Object data) {
               dialog.dismiss();
                 dialog.cancel();
                    // Sends event 103 through AppEvent before navigating to the main screen; the
                    // dialog is closed first.
                    AppEvent.getInstance().send(103);
                    AppNavigator.getInstance().goMain(RecordingTranscribingActivity.this);
                }

                @Override
                public void onFailure(Object data) {
                    tip("实时录音保失败");
                }
            });
        }else {
            tip("还未转写完成请等待");
        }
    }
    private void shopName(){
        // Each call builds a new sheet and overwrites the shared bottomSheetDialog field, which
        // the language options also use when dismissing.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_bottom_sheet_shop_name);
        bottomSheetDialog.show();
        View view = bottomSheetDialog.findViewById(R.id.tv_shop_name_big);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values passed to setTextSize(float) are scaled pixels, so 20, 16 and 14 follow
                // the user's font scale; picking a size leaves the sheet open.
                binding.tvContent.setTextSize(20f);
            }
        });
        bottomSheetDialog.findViewById(R.id.tv_shop_name_standard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.tvContent.setTextSize(16f);
            }
        });
        bottomSheetDialog.findViewById(R.id.tv_shop_name_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.tvContent.setTextSize(14f);
            }
        });

    }
    private void readAlond(){

    }
    private void export(){
        // Shares the recorded audio Uri, not the transcript text.
        AppUtil.d("audioFile"+audioFile);
        ShareUtil.shareFile(RecordingTranscribingActivity.this,audioFile);
    }
    private void cop(){
        // Copies whatever transcript is stored, which is an empty string before the first
        // onAsrProcess.
        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(contract_txt);
        Tips.tip(RecordingTranscribingActivity.this,"已复制到剪贴板");
    }
    private void reset(){
        // Does nothing before the first recording has created asr.
        if (asr!=null){
            binding.imgCop.setClickable(false);
            binding.imgExport.setClickable(false);
            binding.imgShopName.setClickable(false);
            binding.imgReadAlond.setClickable(false);
            // Goes back to idle so the next mic tap starts a new session; audioFile and
            // contract_txt are not cleared here.
            state = 0;

            stopAsr();
            stopTime();
            binding.imgStartRecording.setBackground(getDrawable(R.drawable.microphone));
            // Only the onCancel branch clears the transcript view and rebases the chronometer.
            CommonConfirm.getInstance().showDialog(RecordingTranscribingActivity.this, "有需要保存的录音文件，是否保存", "保存", "不保存", new IPrivacyDialogListener() {
                @Override
                public void onCancel() {
                    binding.tvContent.setText("");
                    initTime();
                }

                @Override
                public boolean onAgreement() {
                    return false;
                }

                @Override
                public boolean onPrivacy() {
                    return false;
                }

                @Override
                public void onOK() {

                }

                @Override
                public void onFailed(Object dat) {

                }
            });
        }
    }
    @Override
    public void onClick(View v) {
        // One handler serves the exit button, the language row and the four options in the
        // language sheet, which selectorLanguage registers with this listener.
        switch (v.getId()){
            case R.id.img_exit:
                AppNavigator.getInstance().goMain(this);
                break;
            case R.id.ll_show_dialog:
                selectorLanguage();
                break;
            case R.id.tv_chinese:
                // Sets the label and closes the last sheet stored in bottomSheetDialog.
                binding.tvLanguage.setText("中文（普通话）");
                bottomSheetDialog.dismiss();
                break;
            case R.id.tv_english:
                binding.tvLanguage.setText("英文");
                bottomSheetDialog.dismiss();
                break;
            case R.id.tv_chinese_english:
                binding.tvLanguage.setText("中英混合");
                bottomSheetDialog.dismiss();
                break;
            case R.id.tv_dialect:
                binding.tvLanguage.setText("方言");
                bottomSheetDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void selectorLanguage() {
        // Replaces the shared sheet reference, so onClick dismisses whichever sheet was opened
        // most recently.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_bottom_sheet_selector_language);
     bottomSheetDialog.show();
     bottomSheetDialog.findViewById(R.id.tv_chinese).setOnClickListener(this);
     bottomSheetDialog.findViewById(R.id.tv_english).setOnClickListener(this);
     bottomSheetDialog.findViewById(R.id.tv_chinese_english).setOnClickListener(this);
     bottomSheetDialog.findViewById(R.id.tv_dialect).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recognizer, then sets binding to null so that later callbacks, such as
        // onAsrProcess or the delayed button reset, skip their UI updates.
        if (asr!=null){
            asr.release();
        }
        binding = null;
    }

    @Override
    public void onAsrStart() {
        tip("开始录音");
    }

    private void saveFile(){
            showSaveFileDialog();
    }
    @Override
    public void onAsrStop(Uri file) {
        // Stores the Uri even when it is null, which keeps save blocked; both branches close the
        // loading dialog opened in clickMic.
        audioFile = file;
        if (file!=null){
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            tip("未检测到您说话");
        }
    }

    @Override
    public void onAsrProcess(String text) {
        // The field is set at once, while the view update goes through AppUtil.run and checks
        // binding because the activity may have been destroyed by then.
        contract_txt = text;
        AppUtil.run(() -> {
            if (binding != null) {
                binding.tvContent.setText(text);
            }
        });
    }

    @Override
    public void onAsrFailure(Object data) {
        tip("录音失败");
    }
    private void clickMic() {
        // Cycle: 0 starts recording, 1 stops it and shows the loading dialog until onAsrStop, and
        // 2 opens the save dialog; any other value does nothing.
        switch (state) {
            case 0:
                startAsr();
                state = 1;
                binding.imgStartRecording.setBackground(getDrawable(R.drawable.pause_unable));
                // Disables the mic here; changBtn makes it clickable again after one second.
                binding.imgStartRecording.setClickable(false);
                changBtn();
                break;
            case 1:
                binding.imgStartRecording.setBackground(getDrawable(R.drawable.microphone));
                stopAsr();
                stopTime();
                state = 2;
                changeNavigation();
                // onAsrStop dismisses this dialog once the recognizer returns its file.
                showLoadDialog();
                break;
            case 2:
                saveFile();
                break;
        }
    }

    private void showLoadDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中");
        progressDialog.setIndeterminate(true); // Show indeterminate progress
        progressDialog.setCancelable(false); // Prevent dialog from being dismissed on touch outside
        progressDialog.show();
    }

    private void initAsr() {
        // Only success changes state; on failure the state stays at 999 and the mic stays inert.
        AIAudioMgr.getInstance().loadCfg(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                state = 0;
            }

            @Override
            public void onFailure(Object data) {

            }
        });
    }

    private void startAsr() {
        // Releases any earlier session before creating a new one, so only one RealtimeAsr instance
        // is live at a time.
        if (asr != null) {
            asr.release();
        }
        asr = new RealtimeAsr();
        asr.init(this, RecordingTranscribingActivity.this);
        asr.checkPermission(this, new PermissionTool.RequestListener() {
            @Override
            public void onResult(boolean granted) {
                // Recording and the timer begin only after the permission is granted.
                if (!granted) {
                    return;
                }

                asr.start();
                startTime();
            }
        });
    }

    private void stopAsr() {
        // Expects asr to exist; it is reached only from the recording state or after reset's null
        // check.
        asr.stop();
        tip("录音结束");
    }

    private void releaseAsr() {
        asr.release();
    }


}
