/*
 * Screen of buttons that each make one call into shared managers (login, SKU, jobs, speech
 * config), HTTP and share helpers, or a speech recognizer, and log or show what comes back. Two
 * recognizers live in fields: rasr, a RealtimeAsr that reports to this activity as its
 * IAsrListener, and asr, a GoogleAsr whose listener ignores every callback. Each start method
 * releases any earlier instance before building a new one, asks for permission, and starts only
 * when it is granted. When rasr stops, onAsrStop submits the recorded Uri through AIAudioMgr.
 * onDestroy releases both recognizers.
 */
package com.priratra.audio2txt.ui.activity;

import android.net.Uri;
import android.os.Bundle;

import com.priratra.audio2txt.databinding.ActivityTestBinding;
import com.priratra.audio2txt.tmspeech.GoogleAsr;
import com.priratra.audio2txt.tmspeech.IAsr;
import com.priratra.audio2txt.tmspeech.IAsrListener;
import com.priratra.audio2txt.tmspeech.RealtimeAsr;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.AIAudioMgr;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.OrderMgr;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.entity.SkuInfoEntity;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FilePickListener;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.HttpUtil;
import com.priratra.globallibs.misc.ShareUtil;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.dialog.PhoneLoginDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestActivity extends BaseActivity implements IAsrListener {
    private ActivityTestBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // login() returns early with a tip when a session already exists, so the dialog opens only
        // when logged out.
        binding.btnLogin.setOnClickListener(v -> login());
        binding.btnLogout.setOnClickListener(v -> MainMgr.getInstance().logout());

        binding.btnWxlogin.setOnClickListener(v -> {
        });

        binding.btnUpload2.setOnClickListener(v -> {
            goViewer();
        });
        binding.btnLoadVoiceCfg.setOnClickListener(v -> loadVoiceCfg());
        binding.btnAsr.setOnClickListener(v -> startAsr());
        binding.btnAsrStop.setOnClickListener(v -> pauseAsr());
        binding.btnAsrRelease.setOnClickListener(v -> stopAsr());
        binding.btnUpload.setOnClickListener(v -> pick2convert());
        binding.btnUploadasr.setOnClickListener(v -> queryASRList());
        binding.btnUploadasr2.setOnClickListener(v -> pick2convert2());

        binding.btnUploadasr3.setOnClickListener(v -> geturldata());
        binding.btnUploadasr4.setOnClickListener(v -> downloadurl());
        binding.btnUploadasr5.setOnClickListener(v -> sharedurl());
        binding.btnUploadasr6.setOnClickListener(v -> sharedtxt());
        binding.btnUploadasr7.setOnClickListener(v -> wxpay());
        binding.btnUploadasr8.setOnClickListener(v -> alipay());

        binding.btnUploadasr9.setOnClickListener(v -> initSku());

        binding.btnGoogleSpeech.setOnClickListener(v -> googleSpeech());
        binding.btnGoogleSpeech2.setOnClickListener(v -> googleSpeech2());
        binding.btnGoogleSpeechStop.setOnClickListener(v -> googleSpeechStop());

        init();
    }

    void googleSpeechStop(){
        if (asr != null) {
            asr.stop();
        }
    }

    /**
     * Set only by googleSpeech2. googleSpeechStop does nothing until googleSpeech2 has run.
     */
    IAsr asr;
    /**
     * Releasing the old recognizer before replacing it means repeated taps keep only one GoogleAsr
     * holding resources.
     */
    void googleSpeech2(){
        if (asr != null) {
            asr.release();
        }
        asr = new GoogleAsr();
        asr.init(this, new IAsrListener() {
            @Override
            public void onAsrStart() {
            }

            @Override
            public void onAsrStop(Uri path) {

            }

            @Override
            public void onAsrProcess(String info) {

            }

            @Override
            public void onAsrFailure(Object msg) {

            }
        });
        // If permission is refused, asr stays initialised but is never started; googleSpeechStop
        // can still call stop on it.
        asr.checkPermission(this, new PermissionTool.RequestListener() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    return;
                }
                // The locale is fixed here as "en-US" with a hyphen, while startAsr passes "zh_CN"
                // with an underscore; each string goes to its recognizer as written.
                asr.start("en-US", null, null);
            }
        });
    }

    void googleSpeech() {
        String lang = AppUtil.getLanguage(AppInfo.appContext);

    }

    void goViewer(){
        String url = "https://files.example/testres/%E8%BE%B9%E5%B2%97%E4%B9%A1%E5%85%B3%E4%BA%8E2021%E5%B9%B4%E5%90%89%E6%9E%97%E7%9C%81%E5%B7%A9%E5%9B%BA%E8%84%B1%E8%B4%AB%E6%94%BB%E5%9D%9A%E6%88%90%E6%9E%9C%E5%90%8E%E8%AF%84%E4%BC%B0%E8%87%AA%E6%9F%A5%E8%87%AA%E7%BA%A0%E5%B7%A5%E4%BD%9C%E6%83%85%E5%86%B5%E6%8A%A5%E5%91%8A%EF%BC%88%E7%AC%AC%E4%BA%8C%E7%A8%BF%EF%BC%89.docx";
        // The percent-encoded URL is only logged; nothing is opened or downloaded.
        AppUtil.d(url);
    }


    /**********************************************
     *  SKU初始化
     **********************************************/
    void initSku(){
        OrderMgr.getInstance().initSku(null, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // SKUs are read from the two lists getSkuList(0) and getSkuList(1) only after
                // initSku reports success. Each entry is then looked up again by id through
                // getSkuInfo, and both titles are logged so the list item and the lookup can be
                // compared.
                List<SkuInfoEntity> list = OrderMgr.getInstance().getSkuList(0);
                for(int i =0; i < list.size(); i++){
                    SkuInfoEntity entity = list.get(i);
                    SkuInfoEntity info = OrderMgr.getInstance().getSkuInfo(entity.id);
                    AppUtil.d(entity.title);
                    AppUtil.d(info.title);
                }

                list = OrderMgr.getInstance().getSkuList(1);
                for(int i =0; i < list.size(); i++){
                    SkuInfoEntity entity = list.get(i);
                    SkuInfoEntity info = OrderMgr.getInstance().getSkuInfo(entity.id);
                    AppUtil.d(entity.title);
                    AppUtil.d(info.title);
                }
            }

            @Override
            public void onFailure(Object msg) {

            }
        });
    }

    void alipay(){

    }

    void wxpay(){

    }

    void sharedtxt(){
        String str =  "hello.world!!!!";
        // The text is written out as bytes to a temporary file with a "txt" extension, and the Uri
        // it returns is what gets shared, not the string itself.
        Uri f = FileUtil.saveTmp(this, str.getBytes(), "txt");
        ShareUtil.shareFile(this, f);
    }

    void sharedurl(){
        ShareUtil.shareURL(this, "https://storage.example/dev/user_storage/51/1289/job2/result_2");
    }

    void downloadurl(){
        // The download is given a file name and a "txt" extension; on success the returned string
        // is logged.
        HttpUtil.downloadFile("https://storage.example/dev/user_storage/51/1289/job2/result_2", "分享文件", "txt", new IGetDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                AppUtil.d(data);
            }

            @Override
            public void onFailure(Object msg) {

            }
        });
    }

    void geturldata(){
        // The raw IGetDataListener hands the result over as Object, so it is logged through
        // toString.
        HttpUtil.getURLTxt("https://storage.example/dev/user_storage/51/1289/job2/result_2", new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {
                AppUtil.d(data.toString());
            }

            @Override
            public void onFailure(Object msg) {
            }
        });
    }

    void init() {
    }

    void pick2convert2(){
        openFile("audio/*;video/*", new FilePickListener() {
            @Override
            public void onOpenFile(List<FileInfo> files) {
                // Only the first picked file is used; a null entry or a null Uri ends the handler
                // without any message.
                FileInfo info = files.get(0);
                if(info == null) return;
                if(info.fileUri == null) return;
                // The same title and description strings are used by onAsrStop, so picked files
                // and live recordings are submitted the same way; the result is ignored in both
                // places.
                AIAudioMgr.getInstance().submitRealtimeAsr("测试实时音频", info.fileUri, "测试会数据", new IGetDataListener() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFailure(Object msg) {

                    }
                });
            }
        });
    }

    void pick2convert() {

    }

    void startASR(String gid, String []assetids){
        // Asset ids are turned into a JSON parameter array and submitted as a job under gid with
        // type 1; the listener ignores the outcome.
        JSONArray param = AIAudioMgr.buildAsrParams(assetids);
        JobMgr.getInstance().submitJob(
                gid,
                1,
                param,
                new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {

            }
            @Override
            public void onFailure(Object msg) {

            }
        });
    }

    /**
     * queryASR always asks for this fixed id unless the field is changed elsewhere.
     */
    int jobid = 100;
    void queryASR() {
        JobMgr.getInstance().queryJob(jobid, new IGetDataListener<JobItemEntity>() {
            @Override
            public void onSuccess(JobItemEntity data) {
                AppUtil.d(data.toString());
            }

            @Override
            public void onFailure(Object msg) {

            }
        });
    }

    void queryASRList() {
        // The job list is fetched with the arguments null, -1 and null, and the whole list is
        // logged through toString.
        JobMgr.getInstance().getJobList(null, -1, null, new IGetDataListener<List<JobItemEntity>>() {
            @Override
            public void onSuccess(List<JobItemEntity> data) {
                AppUtil.d(data.toString());
            }

            @Override
            public void onFailure(Object msg) {

            }
        });

    }

    void login() {
        if (MainMgr.getInstance().isLogin()) {
            tip(R.string.tip_already_login);
            return;
        }
        PhoneLoginDialog.getInstance().showDialog(this, new IDialogListener() {
            @Override
            public void onOK() {
                // The user info is read when onOK fires. The text view is then updated inside
                // runOnUiThread, so the view is touched on the UI thread whichever thread delivers
                // the callback.
                UserInfoEntity uinfo = MainMgr.getInstance().getUserinfo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvNickname.setText(uinfo.phone);
                    }
                });

            }

            @Override
            public void onFailed(Object msg) {
                tip(msg.toString());
            }

            @Override
            public void onCancel() {
            }
        });


    }

    RealtimeAsr rasr;

    void startAsr() {

        // Any earlier RealtimeAsr is released first so two recorders never run at once.
        if (rasr != null) {
            rasr.release();
        }

        rasr = new RealtimeAsr();
        // Passing this as the listener routes start, progress, stop and failure events to the four
        // callbacks at the end of the class.
        rasr.init(this, this);
        rasr.checkPermission(this, new PermissionTool.RequestListener() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    return;
                }
                rasr.start("zh_CN", null, null);
            }
        });


    }

    void loadVoiceCfg() {
        AIAudioMgr.getInstance().loadCfg(new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {

            }

            @Override
            public void onFailure(Object data) {

            }
        });
    }

    void testsign() {
        // The timestamp and random value are computed on a new thread after a delay of 10 and are
        // discarded.
        AppUtil.runDelay(10, () -> {
            AppUtil.newThread(() -> {
                HelperFunc.getTimestamp();
                Math.random();
            });
        });

    }


    /**
     * stop keeps the instance, and stopAsr releases it. Both do nothing until startAsr has run,
     * since rasr starts out null.
     */
    void pauseAsr() {
        if (rasr != null) {
            rasr.stop();
        }
    }

    void stopAsr() {
        if (rasr != null) {
            rasr.release();
        }
    }

    @Override
    protected void onDestroy() {
        // Both recognizers are released and cleared before super.onDestroy, so no callback can
        // find a live instance after the activity is gone.
        if (rasr != null) {
            rasr.release();
            rasr = null;
        }
        if (asr != null) {
            asr.release();
            asr = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAsrStart() {
        tip("asr start");
    }

    @Override
    public void onAsrStop(Uri data) {
        tip("asr stop");
        // The stop event hands over the Uri of the recorded audio, which is submitted at once for
        // transcription.
        AIAudioMgr.getInstance().submitRealtimeAsr("测试实时音频", data, "测试会数据", new IGetDataListener() {
            @Override
            public void onSuccess(Object data) {

            }
            @Override
            public void onFailure(Object msg) {

            }
        });
    }

    @Override
    public void onAsrProcess(String data) {
        // Each partial recognition result is shown as a tip as it arrives.
        tip(data);
    }

    @Override
    public void onAsrFailure(Object msg) {
        tip(msg);
    }

}
