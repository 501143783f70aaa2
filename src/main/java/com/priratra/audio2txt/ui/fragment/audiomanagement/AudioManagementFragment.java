/*
 * Runs the dashboard screen: a banner carousel, the signed-in user's job list, and two entry
 * points, one for recording transcription and one for transcribing an imported audio or video
 * file. The list is loaded by initData at creation, on event 103 and on pull-to-refresh, and the
 * same loads can come from the updata polling thread. Callbacks post view changes through the
 * main-looper handler and skip them once binding has been cleared. An imported file goes through a
 * size check, a confirmation dialog with language choice, an upload, and a job submission, and
 * then MyAudioActivity opens with the new job id. The volatile exit flag is shared between the
 * lifecycle methods, the list callback and the polling loop.
 */
package com.priratra.audio2txt.ui.fragment.audiomanagement;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.FragmentDashboardBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.ui.fragment.audiomanagement.adapter.AudioManagementAdapter;
import com.priratra.audio2txt.ui.fragment.audiomanagement.adapter.SelectorLanguagesAdapter;
import com.priratra.audio2txt.ui.fragment.audiomanagement.myaudio.MyAudioActivity;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.AIAudioMgr;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.listener.IUploadListener;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the click listener itself so that onClick can handle the two image buttons wired in
 * initView.
 */
public class AudioManagementFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Cleared in onDestroyView and onDestroy, so every asynchronous path checks it for null before
     * touching views.
     */
    private FragmentDashboardBinding binding;
    private View root;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread invoked
     * the callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog = null;
    /**
     * Read by the polling thread in updata and written from lifecycle methods and list callbacks;
     * volatile makes those writes visible to the loop.
     */
    private volatile boolean exit = false;
    /**
     * Kept in a field so the agree and disagree listeners can dismiss the permission dialog.
     */
    private AlertDialog dialog;
    private SharedPreferences sp;
    private int jobid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AudioManagementViewModel dashboardViewModel =
                new ViewModelProvider(this).get(AudioManagementViewModel.class);

        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        root = binding.getRoot();
        // Must run after inflation, because it configures binding.mainBanner.
        initBanner();

        // 收到刷新事件时重新加载列表; BaseFragment removes the listener with the view.
        addListener(103, message -> {
            initData();
        });

//        确认弹窗是否 是第一次登陆
        isFirst();

//        加载页面数据
        initData();
        initView();
        test();
        return root;
    }

    /**
     * Shows the privacy dialog only when MainMgr reports a first entry; OK leads to the permission
     * notice, and the other callbacks do nothing.
     */
    private void isFirst() {
        if (MainMgr.getInstance().isFirstin()) {
            PrivacyConfirm.getInstance().showBigDialog(getActivity(), new IPrivacyDialogListener() {
                @Override
                public void onOK() {
//                    弹框   提示开启权限
                    showPower();
                }

                @Override
                public boolean onPrivacy() {
                    return false;
                }

                @Override
                public boolean onAgreement() {
                    return false;
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFailed(Object data) {

                }
            });
        }
    }

    /**
     * Both buttons only dismiss the dialog; no permission is requested here.
     */
    private void showPower() {
        AlertDialog.Builder myDialog =
                new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        myDialog.setView(R.layout.quanxian);
        dialog = myDialog.create();
        dialog.show();
        Window window = dialog.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // The cast truncates the result; on a 1080x2340 display the dialog becomes 918 wide and
        // 1638 high.
        p.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
        p.width = (int) (d.getWidth() * 0.85); // 宽度设置为屏幕的0.85
        p.gravity = Gravity.CENTER; // 设置屏幕居中
        window.setAttributes(p);
        dialog.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The loop sleeps before each reload, so the first reload comes after 2 seconds. Because exit
     * is checked only at the top of the loop, one more initData can still run after exit is set.
     * An interrupt is printed and the loop keeps going.
     */
    private void updata() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!exit) {
                    try {
                        Thread.sleep(2000);
                        initData();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Shows the same privacy dialog as isFirst, but unconditionally and with no follow-up action.
     */
    private void showPrivacy() {
        PrivacyConfirm.getInstance().showBigDialog(getActivity(), new IPrivacyDialogListener() {
            @Override
            public void onOK() {

            }

            @Override
            public boolean onPrivacy() {
                return false;
            }

            @Override
            public boolean onAgreement() {
                return false;
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailed(Object data) {

            }
        });
    }

    /**
     * When logged in, requests the job list and toggles between the empty-state view and the list.
     * When logged out, it updates views directly without the handler and reports the refresh as
     * successful.
     */
    private void initData() {
        if (MainMgr.getInstance().isLogin()) {
            JobMgr.getInstance().getJobList(null, -1, null, new IGetDataListener<List<JobItemEntity>>() {
                @Override
                public void onSuccess(List<JobItemEntity> dataObj) {
                    AppUtil.d("获取列表   getJobList======" + dataObj);
                    // finishRefresh posts its work first, so on the main thread the spinner stops
                    // before the visibility and adapter updates run.
                    finishRefresh(true);
                    // dataObj must not be null, since isEmpty is called on it directly.
                    if (!dataObj.isEmpty()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (binding != null) {
                                    binding.ccReload.setVisibility(View.GONE);
                                    binding.llLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        // When the first job's status is 10, the polling loop in updata stops at
                        // its next check.
                        if (dataObj.get(0).status == 10) {
                            exit = true;
                        }

                        initAdapter(dataObj);
                    } else {
                        // An empty list shows the reload view and hides the list layout.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (binding != null) {
                                    binding.ccReload.setVisibility(View.VISIBLE);
                                    binding.llLayout.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                }

                @Override
                public void onFailure(Object error) {
                    AppUtil.d("获取joblist失败");
                    finishRefresh(false);
                }
            });
        } else if (binding != null) {
            binding.ccReload.setVisibility(View.VISIBLE);
            binding.llLayout.setVisibility(View.GONE);
            finishRefresh(true);
        }
    }

    /**
     * The spinner is stopped, and the success tip shown, only when a swipe refresh is actually
     * running. Loads started by creation or by the event therefore show no tip, and a failure only
     * stops the spinner.
     */
    private void finishRefresh(boolean success) {
        handler.post(() -> {
            if (binding != null && binding.refresh.isRefreshing()) {
                binding.refresh.setRefreshing(false);
                if (success) {
                    tip("刷新成功");
                }
            }
        });
    }

    /**
     * An indeterminate, non-cancelable dialog; the field keeps the latest instance.
     */
    private void showProgress() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("加载中");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Each load builds a new layout manager and adapter over the given list instead of updating
     * the existing one.
     */
    private void initAdapter(List<JobItemEntity> dataObj) {
//      显示音频管理列表页面 ，切换到主线程
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (binding != null){
                    binding.llLayout.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                    binding.rcAudioManagement.setLayoutManager(layoutManager);
                    AudioManagementAdapter audioManagementAdapter = new AudioManagementAdapter(getActivity(), dataObj);
                    binding.rcAudioManagement.setAdapter(audioManagementAdapter);
                }

            }
        });
    }

    /**
     * Called from onCreateView and again from every onStart; setting a listener replaces the
     * previous one, so repeated calls do not stack handlers.
     */
    private void initView() {
        binding.imgRecordingTranscribing.setOnClickListener(this);

        binding.imgAudioTransliteration.setOnClickListener(this);

//        所有录音列表
        binding.tvAll.setOnClickListener(view1 -> {
            clickAll();
        });
//        下拉刷新
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    /**
     * Each banner item is a drawable resource id, and onBindView sets it directly on the holder's
     * image view.
     */
    private void initBanner() {
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.banner_real_time_transcription);
        list.add(R.drawable.banner_1);
        list.add(R.drawable.banner_2);
        list.add(R.drawable.banner_3);

        binding.mainBanner.setAdapter(new BannerImageAdapter<Integer>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                holder.imageView.setImageResource(data);
            }
        }).addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new RectangleIndicator(getContext()))
                .setIndicatorSelectedColor(Color.WHITE)
                .setIndicatorSpace(10)
                .setIndicatorHeight(10).setBannerRound2(40);
    }

    /**
     * Clearing binding here makes callbacks that arrive after the views are gone skip all view
     * work.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Both buttons need a login, and a logged-out user is sent to the login screen instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
//          开始录音转写
            case R.id.img_recording_transcribing:
                if (MainMgr.getInstance().isLogin()) {
                    AppNavigator.getInstance().goRecordingTranscribing(getActivity());
                } else {
                    AppNavigator.getInstance().goLoginActivity(getActivity());
                }
                break;
//            音频转写
            case R.id.img_audio_transliteration:
                if (MainMgr.getInstance().isLogin()) {
                    FileExport();
                } else {
                    AppNavigator.getInstance().goLoginActivity(getActivity());
                }
                break;
        }
    }

    private void clickAll() {

    }

    private void showDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.dialog_export_audio);
        bottomSheetDialog.show();
        bottomSheetDialog.findViewById(R.id.img_export_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        bottomSheetDialog.findViewById(R.id.img_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * A null uri, as when the picker returns nothing, is ignored.
     */
    private void FileExport() {
        openFile("audio/*;video/*", uri -> {
            if (uri != null) {
                AppUtil.d("导入uri文件的信息  fileName===" + FileUtil.getFileInfo(uri).fileName);
                AppUtil.d("导入uri文件的信息  fileExt===" + FileUtil.getFileInfo(uri).fileExt);
                AppUtil.d("导入uri文件的信息  fileSize===" + FileUtil.getFileInfo(uri).fileSize);
                AppUtil.d("导入uri文件的信息  mimeType===" + FileUtil.getFileInfo(uri).mimeType);

                 // The limit is 5,242,880 bytes: a 6,000,000-byte file only shows a tip, while a
                 // 4,000,000-byte file goes on to the confirmation dialog.
                 if (FileUtil.getFileInfo(uri).fileSize>1024*1024*5){
                     tip("请上传小于5MB的文件");
                 }else {
                     aKeyEliminate(uri);
                 }

            }
        });
    }

    /**
     * Confirmation dialog for one picked file. Start uploads it, cancel closes the dialog, and the
     * language entry opens a bottom sheet that receives this dialog.
     */
    private void aKeyEliminate(Uri uri) {
        AlertDialog.Builder myDialog =
                new AlertDialog.Builder(getActivity(), R.style.MyDialog);
        myDialog.setView(R.layout.turn_text);
        AlertDialog dialog = myDialog.create();
        dialog.show();
        Window window = dialog.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        // On a 1080x2340 display this gives 936 high and 864 wide.
        p.height = (int) (d.getHeight() * 0.4); // 高度设置为屏幕的0.4
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        window.setAttributes(p);

//        勾选
        dialog.findViewById(R.id.chip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

//        开始转写
        dialog.findViewById(R.id.tv_start_transcription).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTransciption(uri);
                // The dialog is dismissed right after the upload is started.
                dialog.dismiss();
            }
        });

//        取消选择
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

//        选择语言
        dialog.findViewById(R.id.tv_choose_langage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogSekectLanguages(dialog);
            }
        });
    }

    /**
     * On success the uploaded file's full name and returned path go to startASR. Progress is shown
     * as the raw float text, so 0.5 appears as "0.5", and a failure shows the error's string form.
     */
    private void startTransciption(Uri uri) {
        if (uri != null) {
            JobMgr.getInstance().uploadFile(uri, new IUploadListener() {
                @Override
                public void onSuccess(String filePath, FileInfo fi) {
                    AppUtil.d("音频url文件=================" + filePath);
                    startASR(fi.getFullName(), filePath);
                }

                @Override
                public void onProgress(float progress) {
                    tip(Float.toString(progress));
                }

                @Override
                public void onFailure(Object error) {
                    tip(error.toString());
                }
            });
        }
    }
    /**
     * Builds the job parameters from the uploaded file's URL and submits the job with type 1. The
     * job id is read from the "data" field, and optInt yields 0 if that field is absent or not
     * numeric. If the fragment is detached, no activity is opened, and a failed submission is only
     * logged.
     */
    void startASR(String fullName, String audioUrl) {
        JSONArray jobParams = AIAudioMgr.buildAsrParams(audioUrl);
        AppUtil.d("离线上传  jobparams============" + jobParams);
        JobMgr.getInstance().submitJob(fullName, 1, jobParams, new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject dataObj) {
                AppUtil.d("离线上传  id============" + dataObj);
              int jobId =  dataObj.optInt("data");
              Context activity = getActivity();
              if (activity == null) {
                  return;
              }
              Intent intent = new Intent(activity, MyAudioActivity.class);
              intent.putExtra("id", jobId);
              activity.startActivity(intent);
            }

            @Override
            public void onFailure(Object error) {
                AppUtil.d(error.toString());
            }
        });
    }

    /**
     * Both the bottom sheet and the outer confirmation dialog are passed to the adapter, so it can
     * act on either one.
     */
    private void showDialogSekectLanguages(AlertDialog dialogBaozhu) {
        BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        dialog.setContentView(R.layout.dialog_bottom_sheet_selector_more_language);

        dialog.show();
        RecyclerView rcSelectorLanguage = dialog.findViewById(R.id.rc_item_selector_language);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rcSelectorLanguage.setLayoutManager(layoutManager);

        SelectorLanguagesAdapter adapter = new SelectorLanguagesAdapter(loadList(), getActivity(), dialog, dialogBaozhu);
        rcSelectorLanguage.setAdapter(adapter);
    }

    /**
     * Ten fixed labels; their order is the order the language list shows.
     */
    private List<String> loadList() {
        List<String> list = new ArrayList<>();
        list.add("中文（通用）");
        list.add("英文");
        list.add("粤语");
        list.add("日语");
        list.add("泰语");
        list.add("上海话");
        list.add("多种方言");
        list.add("中文（教育）");
        list.add("中文（医疗）");
        list.add("英文（教育）");
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rewires the click and refresh listeners every time the fragment becomes visible.
        initView();
    }

    private void test() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing ends any running polling loop at its next check; onStop and onDestroy set the
        // same flag.
        exit = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        exit = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears binding here as well, so late callbacks skip view updates even if onDestroyView
        // has not cleared it.
        binding = null;
        exit = true;
    }
}
