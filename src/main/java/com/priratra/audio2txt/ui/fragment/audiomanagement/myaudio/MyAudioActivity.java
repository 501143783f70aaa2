/*
 * Shows one transcription job, chosen by the "id" extra, and keeps its text in step with the
 * server. onCreate calls initContent once through initView, then starts a background thread that
 * calls it again every second until the volatile exit flag is set. initContent asks JobMgr for the
 * job and either shows a status message or, at status 10, downloads the result text, strips
 * bracketed spans with clearBracket and sets exit so polling stops. onPause also sets exit.
 * onDestroy nulls the binding, which the callbacks check before they touch views, and releases the
 * MediaPlayer. The rest of the screen offers playback, sharing, copying, text-size choices and a
 * language picker dialog.
 */
package com.priratra.audio2txt.ui.fragment.audiomanagement.myaudio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.ActivityMyAudioBinding;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.ShareUtil;
import com.priratra.globallibs.ui.dialog.Tips;

import java.io.IOException;

import org.json.JSONObject;

public class MyAudioActivity extends BaseActivity {
    private ActivityMyAudioBinding binding;

    /**
     * Header text that initView puts in tvTitle; this class assigns it only here.
     */
    private String title = "导入音频转文字";
    /**
     * Overwritten from the "id" extra each time initContent runs and each time export's audio
     * option is tapped; it is 0 when the extra is missing.
     */
    private int id;
    /**
     * Shared by shopName and showBottomDialog; each creates a new sheet here, and the language
     * handlers dismiss whichever sheet it holds.
     */
    private BottomSheetDialog bottomSheetDialog;
    /**
     * The transcription dialog built by aKeyEliminate; showBottomDialog reads tv_choose_langage
     * from it, so it must exist first.
     */
    private AlertDialog dialog;
    private TextView tv_choose_langage;
    private ProgressDialog progressDialog;
    /**
     * Null until the first play; each new start releases the old player and replaces it.
     */
    private MediaPlayer mp;
    private Boolean isPlaying = false;

    /**
     * Query results are passed to the main thread through this handler before they touch views or
     * dialogs.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so that the polling thread sees writes made on the main thread. It is set by
     * onPause and after the text loads, and this class never resets it, so once polling stops it
     * does not start again.
     */
    public volatile boolean exit = false;
    private String result_url;
    private String position;



    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyAudioBinding.inflate(getLayoutInflater());

        View view=binding.getRoot();
        setContentView(view);

        initStatusBar();

        // initView runs the first query and wires the listeners before the polling thread starts.
        initView();
        //保持同步
        updata();
    }


    private void updata(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true){
                    // exit is checked only before the sleep, so one more query can run after exit
                    // is set; an interrupt during the sleep also ends the loop. The first poll
                    // comes one second after the query made by initView.
                    if(!exit)
                    try {
                        Thread.sleep(1000);
                       initContent();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }else
                        break;
                }

            }
        }).start();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initView() {
        //顶部标题
        initContent();
        binding.tvTitle.setText(title);

        //退出转换文本
        binding.imgExit.setOnClickListener(view->{
            exit();
        });

        //一键消除
        binding.btnEliminate.setOnClickListener(view->{
            aKeyEliminate();
        });

        //复制
        binding.imgCop.setOnClickListener(view->{
            clickCop();
        });

        //导出
        binding.imgExport.setOnClickListener(view->{
            export();
        });

        //店铺名称
        binding.imgShopName.setOnClickListener(view->{
            shopName();
        });

        //播放
        binding.imgStart.setOnClickListener(view->{
               startPlayAudio();

        });

        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        //设置下拉刷新监听事件
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initContent();
                // queryJob reports through a callback, so the spinner stops and the tip shows as
                // soon as the query is sent, not when its result arrives.
                binding.refresh.setRefreshing(false);
                tip("刷新成功");
            }
        });
    }

       //去掉多余的识别结果
    private static String clearBracket(String buffer, char left, char right){
        // Removes every balanced span from left to right, nested spans included. Traced with '['
        // and ']': "a[b[c]]d[e]f" first drops "[b[c]]" to give "ad[e]f", then drops "[e]" to give
        // "adf". A left bracket that is never closed leaves it and the rest of the text unchanged.
        int start = 0;
        int end = 0;
        //获取第一个括号的位置
        start = buffer.indexOf(left);
        if (start == -1) {
            return buffer;
        }

        //括号数量
        int balance = 1;
        //当前位置的指针
        int pos = start + 1;
        //去括号
        while(true) {

            // An unclosed left bracket leaves the rest of the text as it is.
            if(pos >= buffer.length()) {
                break;
            }
            if(buffer.charAt(pos) == left) {
                balance += 1;
            } else if(buffer.charAt(pos) == right) {
                balance -= 1;
            }

            pos++;

            //支持嵌套
            //当所有括号都闭合，去掉这一段并查找下一个括号
            if(balance == 0) {
                end = pos;
                // String.replace removes every copy of this span, not only this one; for example
                // "[x]a[x]" becomes "a" in a single pass.
                buffer = buffer.replace(buffer.substring(start, end), "");
                start = buffer.indexOf(left);

                // After each removal the scan restarts just after the next left bracket, with the
                // count reset to one open bracket.
                pos = start + 1;
                balance = 1;

            }

            // start is -1 once no left bracket remains, which ends the scan.
            if(start == -1) {
                break;
            }

        }
        return buffer;
    }

    //开始播放音频/暂停音频
    private void startPlayAudio() {

        Intent intent=getIntent();
        int position=0;
        if(intent!=null){
            // The list position from the adapter, 0 when missing, is used to pick the job from
            // JobMgr, so it must match that list's order.
            position=intent.getIntExtra("position",0);
        }
        // The audio source is the "url" field of the first task's query_data.
        String url=JobMgr.getInstance().getJobItem(position).tasks.get(0).query_data.optString("url");
        AppUtil.d("音频URL=========="+url);

        // Acts as a toggle. A tap while nothing plays (never started, paused or finished) builds a
        // fresh player; a tap during playback pauses it. A later tap after a pause therefore
        // releases the old player and plays from the beginning.
        if(mp == null || !mp.isPlaying()){//未在播放
            if(mp != null) {
                mp.release();
            }
            mp = new MediaPlayer();
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mp.setDataSource(url);
                // prepareAsync() returns at once, and playback starts when the source is ready.
                mp.setOnPreparedListener(player -> player.start());
                mp.prepareAsync();//准备播放资源
            } catch (IOException e) {
                // A failed setDataSource is only logged, and nothing plays.
                e.printStackTrace();
            }

        } else {
            if(mp.isPlaying()){//正在播放
                mp.pause();//暂停播放

            }
        }

    }

    //导出分享
    private void export() {
        // This local sheet hides the field of the same name, so it is dismissed by neither
        // language handler.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.dialog_bottom_sheet_export);
        dialog.show();

        //根据点击导出音频
        dialog.findViewById(R.id.tv_export_audio).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("Range")
            @Override
            public void onClick(View v) {
                //展示加载圆条
                showLoadDialog();
                Intent intent = getIntent();
                if (intent != null) {
                   id = intent.getIntExtra("id", 0);

                       JobMgr.getInstance().queryJob(id, new IGetDataListener<JobItemEntity>() {
                            @Override
                            public void onSuccess(JobItemEntity dataObj) {

                               JSONObject object = dataObj.tasks.get(0).query_data;
                               // Shares the audio's URL from the first task's query_data as a
                               // link.
                               ShareUtil.shareURL(MyAudioActivity.this, object.optString("url"));

                               handler.post(new Runnable() {
                                   @Override
                                   public void run() {//在主线程中执行
                                       progressDialog.dismiss();
                                   }
                               });
                            }

                            @Override
                            public void onFailure(Object obj) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                        });


                }

            }
        });

        //根据点击导出文本
        dialog.findViewById(R.id.tv_export_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares whatever the text view shows now, which is a status message until the
                // transcription has loaded.
                String content = String.valueOf(binding.tvContentMyAudio.getText());
                ShareUtil.shareText(MyAudioActivity.this, content);

            }
        });

    }

    //复制
    private void clickCop() {
        //获取系统剪切板
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //数据
        String content = binding.tvContentMyAudio.getText().toString();
        //数据放进粘贴板中
        clipboard.setText(content);

        Tips.tip(this,"已复制到剪贴板");
    }

    //店铺名称缩放
    private void shopName() {
        // The sheet stays open after a size is chosen, so sizes can be tried one after another.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_bottom_sheet_shop_name);
        bottomSheetDialog.show();

        //根据选择控制字体大小
        //大尺寸
        bottomSheetDialog.findViewById(R.id.tv_shop_name_big).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setTextSize with a bare number uses scaled pixels: 24 for large, 18 for
                // standard, 14 for small.
                binding.tvContentMyAudio.setTextSize(24);
            }
        });
        //标准
        bottomSheetDialog.findViewById(R.id.tv_shop_name_standard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvContentMyAudio.setTextSize(18);
            }
        });
        //小尺寸
        bottomSheetDialog.findViewById(R.id.tv_shop_name_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.tvContentMyAudio.setTextSize(14);
            }
        });
    }

    private void showLoadDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so only a query callback in export closes it.
        progressDialog.setCancelable(false);

        progressDialog.show();

    }

    /**
     * Runs on the main thread from initView and pull-to-refresh, and on the polling thread every
     * second; each call starts a new query.
     */
    private void initContent() {
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", 0);

            JobMgr.getInstance().queryJob(id, new IGetDataListener<JobItemEntity>() {
                @Override
                public void onSuccess(JobItemEntity dataObj) {
                    // The polling thread may query once more after onDestroy.
                    if (binding == null) {
                        return;
                    }
                    // Status 0, 3 and 9 each show a fixed message, and 10 loads the text; any
                    // other status leaves the current text unchanged.
                    if (dataObj.status == 0) {
                        binding.tvContentMyAudio.setText("未开始");
                    } else if (dataObj.status == 3){
                        binding.tvContentMyAudio.setText("音频正在上传 请等待...");
                    } else if(dataObj.status == 9){
                        binding.tvContentMyAudio.setText("处理失败");
                    } else if (dataObj.status == 10) {
                        // Downloads the transcript from the first task's result_url.
                        HelperFunc.getURLTxt(dataObj.tasks.get(0).result_url, new IGetDataListener<String>() {
                            @Override
                            public void onSuccess(String dataObj) {
                                if (dataObj != null) {

                                    // Views are set on the main thread through the handler.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {//在主线程中执行
                                            String content = clearBracket(dataObj.toString(),'[',']');
                                            AppUtil.d("text======" + content);

                                            if(binding!=null) {
                                                binding.tvContentMyAudio.setText(content);
                                                // exit is set only after the text is shown, which
                                                // ends polling; until then each failed or unfinished
                                                // poll is simply retried a second later.
                                                exit = true;
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Object obj) {

                            }
                        });
                    }
                }

                @Override
                public void onFailure(Object obj) {

                }
            });

        }
    }

    /**
     * Each language handler writes its label into tv_choose_langage, which showBottomDialog
     * assigns, and then dismisses the sheet held in bottomSheetDialog.
     */
    private void clickDialect() {
        tv_choose_langage.setText("方言");
        bottomSheetDialog.dismiss();
    }

    private void clickEnglish() {
        tv_choose_langage.setText("英语");
        bottomSheetDialog.dismiss();
    }

    private void clickChineseLangage() {
        tv_choose_langage.setText("中文（普通话）");
        bottomSheetDialog.dismiss();
    }

    private void clickChineseEnglish() {
        tv_choose_langage.setText("中英混合");
        bottomSheetDialog.dismiss();
    }


    //一键消除
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void aKeyEliminate() {
        // The view lookups below come after show(), once the dialog's layout has been inflated.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        builder.setView(R.layout.turn_text);
        dialog = builder.create();
        dialog.show();

        //定义宽高
        Window window = dialog.getWindow();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sized to 40% of the display height and 80% of its width, with the casts dropping
        // fractions: a 1080 by 2340 display gives 864 by 936.
        attributes.height = (int) (defaultDisplay.getHeight() * 0.4);
        attributes.width = (int) (defaultDisplay.getWidth() * 0.8);
        window.setAttributes(attributes);

        //开启转写
        dialog.findViewById(R.id.tv_start_transcription).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启转写
                startTranslation();
                //关闭窗口
                dialog.dismiss();
            }
        });

        //取消转写
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //选择语言
        dialog.findViewById(R.id.tv_choose_langage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomDialog();
            }
        });
    }

    private void startTranslation() {

    }

    private void showBottomDialog() {
        // Replaces the shared sheet so the language handlers dismiss this one. At the end
        // tv_choose_langage is taken from dialog, before any option can be tapped.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_bottom_sheet_selector_language);
        bottomSheetDialog.show();

        //选择中文
        bottomSheetDialog.findViewById(R.id.tv_chinese).setOnClickListener(view -> {
            clickChineseLangage();
        });

        //选择英语
        bottomSheetDialog.findViewById(R.id.tv_english).setOnClickListener(view -> {
            clickEnglish();
        });

        //选择中英混合
        bottomSheetDialog.findViewById(R.id.tv_chinese_english).setOnClickListener(view -> {
            clickChineseEnglish();
        });

        //选择方言
        bottomSheetDialog.findViewById(R.id.tv_dialect).setOnClickListener(view -> {
            clickDialect();
        });

        //赋值
        tv_choose_langage= dialog.findViewById(R.id.tv_choose_langage);
    }

    private void exit() {
        // finish leads to onPause, which sets exit and stops polling.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppUtil.d("onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtil.d("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Polling is started only from onCreate, so leaving the screen stops it for good, even if
        // the activity later resumes.
        exit = true;
        AppUtil.d("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtil.d("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
        // Late query callbacks find this null and return without touching views.
        binding = null;
        if(mp != null) {
            // Frees the player's resources and clears the field, so no later play call reuses it.
            mp.release();
            mp = null;
        }
        AppUtil.d("onDestroy");
    }
}
