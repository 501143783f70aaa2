/*
 * Bottom-sheet base that shows itself through a fragment transaction under a per-instance random
 * tag and dismisses with state loss allowed. The back key goes to an overridable onBackPress, and
 * AppEvent listeners it added are removed when its view is destroyed. Each pop variant moves to
 * the UI thread, optionally after a delay, and calls safeShow. safeShow returns silently if the
 * activity is destroyed, the dialog is null or it is already added. Listeners are recorded in
 * evtlist (latest per ID) and in registered (every pair), and teardown walks registered.
 */
package com.priratra.globallibs.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.ui.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class BaseBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * Set by pop(Activity, IDialogListener) before the dialog is shown, so subclasses can read it
     * once they are created.
     */
    protected IDialogListener listener;

    /**
     * Keeps only the last callback added for each ID; earlier ones for the same ID are still
     * tracked in registered.
     */
    public HashMap<Integer, AppEventCallback> evtlist = new HashMap<Integer, AppEventCallback>();

    /**
     * Records every (ID, callback) pair, repeats included. Pair equality compares both fields, so
     * removeListener drops one matching entry.
     */
    private final List<Pair<Integer, AppEventCallback>> registered = new ArrayList<>();

    private String fragmentTag = null;

    /**
     * Built once per instance as a fixed prefix plus a random UUID. The same instance always
     * reuses its tag, and two instances never share one.
     */
    protected String getFragmentTag() {
        if (fragmentTag == null) {
            fragmentTag = "BaseBottomSheetDialog" + UUID.randomUUID().toString();
        }
        return fragmentTag;
    }

    public BaseActivity bActivity() {
        return (BaseActivity) requireActivity();
    }

    public AppCompatActivity aActivity() {
        return (AppCompatActivity) requireActivity();
    }

    public static void safeShow(final AppCompatActivity activity, final BaseBottomSheetDialog dialog) {
        if (UIUtil.isDestoryed(activity)) {
            return;
        }

        if (dialog == null) return;

        // An already-added dialog gets no second transaction, so a repeated call shows it only
        // once.
        if (dialog.isAdded()) {
            return;
        }

        String tag = dialog.getFragmentTag();
        AppUtil.d("safeShow...1" + tag);
        AppUtil.run(activity, new Runnable() {
            @Override
            public void run() {
                FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fr = fm.findFragmentByTag(tag);
                FragmentTransaction ft = fm.beginTransaction();
                // A fragment still registered under this tag is removed in the same transaction
                // that adds the dialog, so at most one copy exists under that tag.
                if (fr != null) {
                    ft.remove(fr);
                }
                ft.add(dialog, tag);
                // commitAllowingStateLoss avoids IllegalStateException when this runs after the
                // activity saved its state; such an add is not restored if the activity is
                // recreated.
                ft.commitAllowingStateLoss();
                AppUtil.d("safeShow...100" + tag);
            }
        });
    }


    public static void safeHide(BaseBottomSheetDialog dialog) {
        if (dialog == null) return;
        try {
            // Any exception from the dismiss is logged and swallowed, so callers can call close()
            // without guarding it.
            dialog.dismissAllowingStateLoss();
        } catch (Exception ex) {
            AppUtil.e(ex);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the BaseBottomSheet style applies to it.
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheet);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireNonNull throws if the fragment has no dialog at this point.
        Objects.requireNonNull(getDialog()).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down is handled, so one press calls onBackPress once. Returning
                // true consumes it; false lets the sheet handle back itself.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return onBackPress();
                }
                return false;
            }
        });
    }

    public void close() {
        safeHide(BaseBottomSheetDialog.this);
    }

    public void pop(Activity activity) {
        AppUtil.run(() -> {
            BaseBottomSheetDialog.safeShow((AppCompatActivity) activity, BaseBottomSheetDialog.this);
        });
    }

    /**
     * 延时显示
     */
    public void pop(Activity activity, int tmout) {
        // The show runs after tmout through AppUtil.runDelay tied to the activity, and safeShow
        // re-checks the activity state at that moment.
        AppUtil.runDelay(activity, tmout, () -> {
            BaseBottomSheetDialog.safeShow((AppCompatActivity) activity, BaseBottomSheetDialog.this);
        });
    }

    public void pop(Activity activity, IDialogListener callback) {
        listener = callback;
        AppUtil.run(() -> {
            BaseBottomSheetDialog.safeShow((AppCompatActivity) activity, BaseBottomSheetDialog.this);
        });
    }


    // 沉浸状态栏
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    protected void initStatusBar(boolean darkFont, View view) {
        ImmersionBar.with(this)
                .statusBarDarkFont(darkFont)
                .statusBarView(view)
                .init();
    }

    protected void initStatusBar(boolean darkFont) {
        ImmersionBar.with(this)
                .statusBarDarkFont(darkFont)
                .init();
    }

    protected int getStatusBarHeight() {
        // Returns 0 when not attached, because requireActivity would throw.
        if (!isAdded()) return 0;
        return ImmersionBar.getStatusBarHeight(requireActivity());
    }

    public void addListener(final Integer evtID, final AppEventCallback evtCallback) {
        AppEvent.getInstance().addListener(evtID, evtCallback);
        // Overwrites any earlier callback for the same ID in evtlist, while registered keeps both.
        evtlist.put(evtID, evtCallback);
        registered.add(Pair.create(evtID, evtCallback));
    }

    public void removeListener(final Integer evtID, final AppEventCallback evtCallback) {
        AppEvent.getInstance().removeListener(evtID, evtCallback);
        registered.remove(Pair.create(evtID, evtCallback));
        // The evtlist entry is dropped only if it holds this exact callback instance.
        if (evtlist.get(evtID) == evtCallback) {
            evtlist.remove(evtID);
        }
    }

    protected void runUI(Runnable run) {
        AppUtil.run(this, run);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Walking registered rather than evtlist also unregisters older callbacks whose evtlist
        // entry was overwritten.
        for (Pair<Integer, AppEventCallback> entry : registered) {
            AppEvent.getInstance().removeListener(entry.first, entry.second);
        }
        registered.clear();
        evtlist.clear();
    }

    protected boolean onBackPress() {
        return false;
    }


}
