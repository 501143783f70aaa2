/*
 * Bottom-sheet dialog whose dismiss() first animates the window's vertical margin from 1 to 0 over
 * 100 ms, and only then runs the real dismissal.
 */
package com.priratra.audio2txt.ui.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CustomBottomSheetDialog extends BottomSheetDialog {

    public CustomBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public CustomBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        // 窗口 verticalMargin 从 1f 动画到 0f，结束后再真正关闭
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.addUpdateListener(animation -> {
            // Writing the attributes back through setAttributes is what makes each animated margin
            // value take effect on the window.
            getWindow().getAttributes().verticalMargin = (float) animation.getAnimatedValue();
            getWindow().setAttributes(getWindow().getAttributes());
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Going through CustomBottomSheetDialog.super skips this override; calling
                // dismiss() here would start the animation again each time it ends.
                CustomBottomSheetDialog.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(100);
        animator.start();
    }
}
