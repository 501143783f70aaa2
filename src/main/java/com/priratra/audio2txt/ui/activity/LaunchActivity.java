/*
 * Entry screen that turns off RxFFmpeg debug logging and seeds the free quota. It then routes to
 * the main screen once MainMgr has initialised. On non-Google builds where the user has not yet
 * agreed, it first shows a privacy confirmation. Both routes end in goMain, which finishes this
 * activity.
 */
package com.priratra.audio2txt.ui.activity;

import android.os.Bundle;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;
import com.priratra.globallibs.ui.dialog.fulldialog.PermissionTextItem;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

public class LaunchActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();

        // 不显示FFmpeg SDK 打印的日志
        RxFFmpegInvoke.getInstance().setDebug(false);
        // 免费额度
        if (!AppStorage.contains("freeText")) {
            AppStorage.putInt("freeText", 200);
        }
        /*
          如果当前Activity不是任务堆栈中的根元素，则结束当前Activity
         */
        if (!isTaskRoot()) {
            finish();
            return;
        }

        // 如果用户还未同意隐私政策
        if (MainMgr.getInstance().hasAgreePrivacy() == false && !AppUtil.isGoogle(this)) {
            // 显示隐私确认页面
            PrivacyConfirm.showActivity(this, new PermissionTextItem[]{PermissionTextItem.recordaudio, PermissionTextItem.phone, PermissionTextItem.sdcard}, R.drawable.logo1, i -> {
                // 确认完成后, 等待初始化完毕
                MainMgr.getInstance().execOnInited(i1 -> {
                    goMain();
                });
            });
        } else {
            // 如果已同意隐私政策，直接等待初始化完毕并跳转
            MainMgr.getInstance().execOnInited(i -> {
                goMain();
            });
        }
    }


    /*
        跳转到主界面
     */
    void goMain() {
        // Finishing removes the launch screen from the back stack after navigating.
        AppNavigator.getInstance().goMain(this);
        finish();
    }



}
