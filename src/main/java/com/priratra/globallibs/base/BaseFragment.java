/*
 * Fragment base that forwards file, album, camera and loading requests to its host BaseActivity,
 * and removes the AppEvent listeners it added when its view is destroyed. The casts require the
 * host to be a BaseActivity. Listener pairs are kept both in registered (all of them) and in
 * evtlist (latest per ID).
 */
package com.priratra.globallibs.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.file.FilePickListener;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseFragment extends Fragment {


    public HashMap<Integer, AppEventCallback> evtlist = new HashMap<Integer, AppEventCallback>();

    /**
     * Every pair added, repeats included. SimpleEntry equality compares key and value, so
     * removeListener drops one equal pair.
     */
    private final List<Map.Entry<Integer, AppEventCallback>> registered = new ArrayList<Map.Entry<Integer, AppEventCallback>>();

    public BaseActivity bActivity() {
        return (BaseActivity) requireActivity();
    }

    /**
     * 通知Activity打开文件
     */
    public void openFile(String fileExt, FilePickListener callback) {
        // getActivity returns null while detached, and the next line then throws
        // NullPointerException.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.openFile(fileExt, callback);
    }


    /**
     * 通知Activity打开相册
     */
    public void openAlbum(FilePickListener callback) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.openAlbum("image/*", callback);
    }

    /**
     * 通知Activity打开前置摄像头
     */
    public void openFrontCamera(String ext, FilePickListener callback) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.openFrontCamera(ext, callback);
    }


    // 沉浸状态栏
    protected void initStatusBar(boolean darkFont, View view) {
        ImmersionBar.with(this)
                .statusBarDarkFont(darkFont)
                .statusBarView(view)
                .init();
    }

    // 沉浸状态栏
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    // 沉浸状态栏
    protected void initStatusBar(boolean darkFont) {
        ImmersionBar.with(this)
                .statusBarDarkFont(darkFont)
                .init();
    }

    /**
     * 获取状态栏高度
     */
    protected int getStatusBarHight() {
        // Measures through the fragment-based ImmersionBar overload.
        return ImmersionBar.getStatusBarHeight(this);
    }

    public void addListener(final Integer evtID, final AppEventCallback evtCallback) {
        AppEvent.getInstance().addListener(evtID, evtCallback);
        // Appended before evtlist is updated, so registered keeps older callbacks that evtlist
        // overwrites.
        registered.add(new AbstractMap.SimpleEntry<Integer, AppEventCallback>(evtID, evtCallback));
        evtlist.put(evtID, evtCallback);
    }

    public void removeListener(final Integer evtID, final AppEventCallback evtCallback) {
        AppEvent.getInstance().removeListener(evtID, evtCallback);
        registered.remove(new AbstractMap.SimpleEntry<Integer, AppEventCallback>(evtID, evtCallback));
        // Compared by identity, so an ID now holding a different callback keeps its evtlist entry.
        if (evtlist.get(evtID) == evtCallback) evtlist.remove(evtID);
    }

    // Toast
    public void tip(Object text) {
        Tips.tip(getActivity(), text.toString());
    }

    public void tip(int res) {
        Tips.tip(getActivity(), res);
    }

    public void showLoading() {
        BaseActivity activity = (BaseActivity) getActivity();
        // Does nothing when the fragment is detached.
        if (activity == null) return;
        activity.showLoading();
    }

    public void hideLoading() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) return;
        activity.hideLoading();
    }

    // 运行在UI线程
    public void runUI(Runnable run) {
        AppUtil.run(this, run);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters every recorded pair, including duplicates for one ID.
        for (Map.Entry<Integer, AppEventCallback> entry : registered) {
            AppEvent.getInstance().removeListener(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Integer, AppEventCallback> entry : evtlist.entrySet()) {
            // Map entries compare by key and value, so pairs already handled above are skipped;
            // only pairs put into the public evtlist directly are unregistered here.
            if (registered.contains(entry)) continue;
            AppEvent.getInstance().removeListener(entry.getKey(), entry.getValue());
        }
        registered.clear();
        evtlist.clear();
    }


}
