/*
 * Hosts the bottom-navigation screens and keeps the shared AudioViewModel list current by
 * reloading it on app events. On start it wires navigation, sets the language order, checks for an
 * upgrade and recovers unfinished work. Files opened from other apps arrive through the intent and
 * go from onResume to openFile. The static isOpen and openFileUri carry the pending file across a
 * login step. saveExternalImport then converts and saves the file.
 */
package com.priratra.audio2txt.ui.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.data.AudioViewModel;
import com.priratra.audio2txt.data.Constants;
import com.priratra.audio2txt.databinding.ActivityMainBinding;
import com.priratra.audio2txt.mgr.AppMgr;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.mgr.LocalEvent;
import com.priratra.audio2txt.ui.dialog.TransFailDialog;
import com.priratra.audio2txt.ui.dialog.TransLoadingDialog;
import com.priratra.audio2txt.untils.FFmpegUtil;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.AIAudioMgr;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.dialog.FilePickerDialog;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Tips;

import java.io.File;
import java.util.List;

public class MainActivity extends BaseActivity {

    private AudioViewModel audioViewModel;
    private ActivityMainBinding binding;
    private String currentLanguage;
    /**
     * Holds the external file while the login screen is shown; it is cleared once the save is
     * started.
     */
    public static Uri openFileUri;
    private NavController navController;
    private List<Integer> languagesStrList;
    private List<String> languagesCodeList;
    /**
     * Set while an external file waits for a login; LoginActivity reads it to decide between
     * finishing back here and opening the main screen.
     */
    public static boolean isOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of the saved state means fragments are built fresh rather than
        // restored after a restart.
        super.onCreate(null);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.bar);
        //初始化viewModel
        audioViewModel = new ViewModelProvider(this).get(AudioViewModel.class);

        // navController is only assigned when the host fragment is found, and the setup below and
        // setListener both rely on it.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        if (navHostFragment != null) {
            navController = navHostFragment.getNavController();
        }
        NavigationUI.setupWithNavController(binding.navView, navController);
        // A null tint list keeps the menu icons in their own colours instead of tinting them.
        binding.navView.setItemIconTintList(null);

        // 初始化语言列表
        List<Constants.LanguageModel> languageModels = Constants.getLanguageModels();
        // Both lists come from the same models in the same sort order, so one index addresses the
        // same language in each; initLanguage depends on that.
        this.languagesStrList = Constants.getSortLanguageStrList(languageModels);
        this.languagesCodeList = Constants.getSortLanguageCodeList(languageModels);
        // 初始化当前语言
        initLanguage();
        // 默认检查升级
        CommonMgr.getInstance().checkUpgrade(this);
        //UI相关监听器
        setListener();

        // 检查上次的任务
        checkLast();
    }

    private void setListener() {
        // Runs on every destination change. Only the three tab screens keep the bottom bar. Each
        // known screen sets its own status bar colour, and any other screen gets the home colour.
        navController.addOnDestinationChangedListener((controller, destination, arguments) ->
        {
            int id = destination.getId();
            if (id == R.id.homeFragment || id == R.id.cloudFileFragment || id == R.id.personalCenterFragment) {
                runUI(() -> binding.navView.setVisibility(View.VISIBLE));
            } else {
                runUI(() -> binding.navView.setVisibility(View.GONE));
            }
            if (id == R.id.homeFragment) {
                initStatusBar(true, binding.bar, "#FFCBCEE9");
            } else if (id == R.id.recorderFragment) {
                initStatusBar(true, binding.bar, "#FFD9D4C8");
            } else if (id == R.id.textToSpeechFragment) {
                initStatusBar(true, binding.bar, "#FFFFFFFF");
            } else if (id == R.id.splitFragment) {
                initStatusBar(true, binding.bar, "#FF000000");
            } else {
                initStatusBar(true, binding.bar, "#FFCBCEE9");
            }
        });

        // Each event below reloads the audio list. TRANSFER_SUCCESS_IN_REAL_TIME also switches to
        // the cloud file tab, the two IMPORTING_TRANS_AUDIO events close the transcription loading
        // dialog, and the failure one shows the failure dialog.
        addListener(LocalEvent.TRANSFER_SUCCESS_IN_REAL_TIME, eventMessage -> {
            audioViewModel.load();
            runUI(() -> navController.navigate(R.id.to_cloudFileFragment));
        });

        addListener(LocalEvent.IMPORTING_AUDIO_SUCCESS, eventMessage -> {
            audioViewModel.load();
        });

        addListener(LocalEvent.IMPORTING_TRANS_AUDIO_SUCCESS, eventMessage -> {
            audioViewModel.load();
            runUI(() -> TransLoadingDialog.hide());
        });

        addListener(LocalEvent.IMPORTING_TRANS_AUDIO_FAIL, eventMessage -> {
            audioViewModel.load();
            runUI(() -> {
                TransLoadingDialog.hide();
                TransFailDialog.show(this, () -> {});
            });
        });

        addListener(LocalEvent.SAVE, eventMessage -> {
            audioViewModel.load();
        });

        addListener(LocalEvent.DELETE, eventMessage -> {
            audioViewModel.load();
        });

        addListener(Sys_Event.SYS_LOGIN, eventMessage -> {
            audioViewModel.load();
        });

        addListener(100, eventMessage -> {
            audioViewModel.load();
        });

        addListener(103, eventMessage -> {
            audioViewModel.load();
        });

    }

    /**
     * Two independent recoveries may both run. One resumes an unfinished transcription session
     * reported by AIAudioMgr. The other saves the last mp3 left in the audio folder. Each shows
     * the loading dialog and hides it on either callback.
     */
    void checkLast() {
        File[] checkList = AIAudioMgr.checkLastTranscribeSession();
        if (checkList != null) {
            showLoading();
            AppMgr.getInstance().realTimeLast(this, checkList, new IGetDataListener<Boolean>() {
                @Override
                public void onSuccess(Boolean t) {
                    hideLoading();
                }

                @Override
                public void onFailure(Object err) {
                    hideLoading();
                    Tips.tipSysErr(MainActivity.this, err);
                }
            });
        }

        File outputDirectory = AppInfo.appContext.getExternalFilesDir("/audio");
        File lastFile = null;
        // listFiles gives null when the folder cannot be listed, hence the check before looping.
        if (outputDirectory != null && outputDirectory.listFiles() != null)
        {
            // The loop keeps the last mp3 in listing order, which listFiles does not sort, and
            // ignores other files. With a.mp3 and b.mp3 present, only one of them is saved.
            for(File file: outputDirectory.listFiles()) {
                String ext = FileUtil.getFileInfo(file.getPath()).fileExt;
                if ("mp3".equals(ext)) {
                    lastFile = file;
                }
            }
        }
        if (lastFile != null) {
            showLoading();
            AppMgr.getInstance().saveLast(this, lastFile, new IGetDataListener<Boolean>() {
                @Override
                public void onSuccess(Boolean t) {
                    hideLoading();
                }

                @Override
                public void onFailure(Object err) {
                    hideLoading();
                    Tips.tipSysErr(MainActivity.this, err);
                }
            });
        }
    }

    /**
     * getLangByLocal returns an index into languagesCodeList for the app language, and
     * currentLanguage is refreshed from it every time. Only on the first run is that code moved to
     * the front of the order, after which the languageInit flag is stored so the step is skipped
     * later.
     */
    private void initLanguage() {
        // 获取当前应用语言
        int defaultLang = Constants.getLangByLocal(languagesCodeList, AppInfo.appLanguage);
        currentLanguage = languagesCodeList.get(defaultLang);
        //第一次进入app
        Boolean languageInit = AppStorage.getBoolean("languageInit");
        if (!languageInit) {
            String strCode = languagesCodeList.get(defaultLang);
            // 更新列表
            Constants.updateLanguageCodeOrder(strCode);
            //存到本地缓存
            AppStorage.putBoolean("languageInit", true);
        }
    }

    /**
     * Runs in two passes. The first pass runs with isOpen false: it takes the Uri from the intent
     * and asks for login through goLoginGuest, whose callback saves the file. The second pass runs
     * when openFile is called again while isOpen is still true. It saves openFileUri directly and
     * resets both fields.
     */
    public void openFile() {
        Uri openUri = null;
        if (!isOpen) {
            openUri = FileUtil.checkOpenFromExternal(getIntent());
            // The intent holds no external file, so nothing happens and isOpen stays false.
            if (openUri == null) {
                return;
            }
            // 清空
            setIntent(null);
            // Because the intent was just cleared, the next onResume stops at its null check
            // unless a new intent arrives.
            isOpen = true;
            openFileUri = openUri;
            // A local copy is taken because the callback clears openFileUri before saving.
            Uri finalCurrentOpen = openUri;
            // 检查登录
            AppNavigator.getInstance().goLoginGuest(this, () -> {
                isOpen = false;
                openFileUri = null;
                // 保存导入文件
                saveExternalImport(finalCurrentOpen);
            });
        }
        else {
            // 保存导入文件
            saveExternalImport(openFileUri);
            // The fields are reset once the save has been started, not when it completes.
            isOpen = false;
            openFileUri = null;
        }
    }

    /**
     * Converts the file with FFmpegUtil and saves the result under FFmpegUtil.fileName, then sends
     * LocalEvent.SAVE and opens the cloud file list. Every failure hides the loading dialog and
     * shows the error.
     */
    private void saveExternalImport(Uri openUri) {
        showLoading();
        FFmpegUtil.importProcess(FileUtil.getFileInfo(openUri), new IGetDataListener<String>() {
            @Override
            public void onSuccess(String newPath) {
                // 生成uri
                Uri aacUri = FileUtil.path2Uri(newPath);
                // The saved name is read from the static FFmpegUtil.fileName after importProcess
                // has reported success.
                AppMgr.getInstance().audioSave(aacUri, FFmpegUtil.fileName, new IGetDataListener<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        hideLoading();
                        // SAVE triggers this activity's own listener, which reloads the audio list
                        // before the cloud tab is shown.
                        AppEvent.getInstance().send(LocalEvent.SAVE);
                        runUI(() -> navController.navigate(R.id.cloudFileFragment));
                    }

                    @Override
                    public void onFailure(Object err) {
                        hideLoading();
                        Tips.tipSysErr(MainActivity.this, err);
                    }
                });
            }

            @Override
            public void onFailure(Object err) {
                hideLoading();
                Tips.tipSysErr(MainActivity.this, err);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to FilePickerDialog; no request code is checked here.
        FilePickerDialog.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarded so that PermissionTool can complete requests started through it.
        PermissionTool.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so onResume sees the newest one.
        setIntent(intent);
    }


    @Override
    protected void onResume() {
        // Looks for a Uri in the intent data, or else in the first ClipData item. When one is
        // found, openFile runs once MainMgr reports the app initialised. The loading dialog is
        // shown only if initialisation has not finished yet.
        super.onResume();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            ClipData clip = intent.getClipData();
            if (clip != null) {
                // Only the first shared item is used; any further items are ignored.
                ClipData.Item item = clip.getItemAt(0);
                if (item != null) {
                    uri = item.getUri();
                }
            }
        }
        if (uri != null) {
            if (!MainMgr.getInstance().isAppInited()) {
                Loading.show(this);
            }
            MainMgr.getInstance().execOnInited(v -> {
                openFile();
            });
        }
    }


}
