/*
 * Non-cancelable loading dialog that plays the raw loading Lottie animation in a loop, held as one
 * static instance. show does nothing while an instance exists; otherwise it creates the dialog and
 * shows it inside AppUtil.run. hide dismisses the dialog with state loss allowed and clears the
 * instance, so the next show builds a new dialog.
 */
package com.priratra.globallibs.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.base.BaseFragmentDialog;

public class LottieLoading extends BaseFragmentDialog {
    static LottieLoading instance; //loading 对话框实例。我们捕获这个静态单例，方便从其它线程中关闭对话框
    private LottieAnimationView lottieAnimationView;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, R.style.loading_dialog);
        setCancelable(false); // 用于设置对话框是否能取消，用户不可取消
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is kept in a field as well as returned, so it stays reachable after creation.
        view = inflater.inflate(R.layout.dialog_lottie_progress, null);

        //这里使用硬件加速
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        lottieAnimationView = view.findViewById(R.id.animation);
        lottieAnimationView.setAnimation(R.raw.loading);
        lottieAnimationView.playAnimation();
        // Looping is switched on right after playback starts, so the animation keeps repeating
        // until the dialog's view is gone.
        lottieAnimationView.loop(true);
        return view;
    }

    public static void show(BaseActivity activity) {
        if (instance != null) {
            return;
        }


        AppUtil.run(() -> {
            // create an dialog
            // 创建一个实例
            instance = new LottieLoading();
            // The tag "loading dialog" names this fragment in the activity's fragment manager.
            instance.show(activity.getSupportFragmentManager(), "loading dialog");
        });
    }

    public static void hide(BaseActivity activity) {
        if (instance == null) {
            return;
        }

        // dismissAllowingStateLoss lets hide run even after the activity has saved its state,
        // where a plain dismiss would throw.
        instance.dismissAllowingStateLoss();
        instance = null;
    }
}
