/*
 * Non-cancelable loading spinner kept as one static instance, so any code can show or hide it
 * without holding a reference. show returns early while an instance exists, so repeated calls
 * never stack dialogs. hide posts its work to the main thread, so it can be called from any
 * thread. The delayed variants go through AppUtil.runDelay, and showWithDuration pairs a show with
 * a timed hide.
 */
package com.priratra.globallibs.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.ui.UIUtil;

public class Loading extends BaseFragmentDialog {
    static Loading instance; //loading 对话框实例。我们捕获这个静态单例，方便从其它线程中关闭对话框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, R.style.loading_dialog);
        setCancelable(false); // 用于设置对话框是否能取消，用户不可取消
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_loading, null);
    }

    public static void show(FragmentActivity fa) {
        if (instance != null) {
            return;
        }

        // Checked before instance is assigned, so a refused show leaves instance null and a later
        // show can still try.
        if (UIUtil.isDestoryed(fa)) return;

        // create an dialog
        // 创建一个实例
        instance = new Loading();
        instance.pop(fa);
    }

    public static void hide() {
        hide(null);
    }

    public static void hide(FragmentActivity fa) {
        // The null check and the clearing both run inside the posted task on the main thread, not
        // on the caller's thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (instance == null) {
                return;
            }
            instance.close();
            // Clearing the instance is what lets the next show create a new dialog.
            instance = null;
        });
    }

    public static void hide(int delay) {
        AppUtil.runDelay(delay, () -> {
            hide(null);
        });
    }

    public static void show(FragmentActivity a, int delay) {
        AppUtil.runDelay(a, delay, () -> {
            Loading.show(a);
        });
    }

    public static void showWithDuration(FragmentActivity a, int duration) {

        Loading.show(a);

        // With a duration of zero or less the spinner stays up until something calls hide;
        // otherwise it is hidden after that delay through AppUtil.runDelay.
        if (duration <= 0) {
            return;
        }

        AppUtil.runDelay(a, duration, () -> {
            Loading.hide();
        });
    }
}
