package com.priratra.globallibs.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * 用几张图片轮播出动画效果
 * Shows imgids[i] for delays[i] milliseconds, then the next one, and starts over after the last.
 * It stops by itself once the fragment is no longer added.
 */
public class ImageGif {

    /**
     * @param fragment 所在的 Fragment，离开后停止
     * @param view     ImageView 换图片，其它 View 换背景
     * @param delays   每张图片的显示时长（毫秒），与 imgids 一一对应；缺少时按 1000
     * @param imgids   图片资源 id
     */
    public void start(Fragment fragment, View view, List<Integer> delays, List<Integer> imgids) {
        if (view == null || imgids == null || imgids.isEmpty()) {
            return;
        }
        final int[] index = {0};
        Runnable next = new Runnable() {
            @Override
            public void run() {
                if (!fragment.isAdded()) {
                    return;
                }
                int i = index[0];
                show(view, imgids.get(i));
                index[0] = (i + 1) % imgids.size();
                // A view that is not attached yet runs this once it is.
                view.postDelayed(this, i < delays.size() ? delays.get(i) : 1000);
            }
        };
        next.run();
    }

    private static void show(View view, int resId) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else {
            view.setBackgroundResource(resId);
        }
    }
}
