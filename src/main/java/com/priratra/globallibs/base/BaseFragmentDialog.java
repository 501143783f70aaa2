/*
 * DialogFragment base that shows itself under a per-instance tag built from the class name plus a
 * UUID, dismisses with state loss allowed, and sends the back key to an overridable onBackPress.
 * pop(Activity) also skips showing when inShowing reports the dialog is visible; the other pop
 * overloads rely only on safeShow's guards. Listeners are tracked in evtlist and registered, and
 * onDestroyView unregisters both, so one pair can be passed to AppEvent twice.
 */
package com.priratra.globallibs.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.ui.UIUtil;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// 带回调的DialogFragment
public class BaseFragmentDialog extends DialogFragment {

    /**
     * Set by pop(Activity, IDialogListener) before showing, for subclasses to report results
     * through.
     */
    protected IDialogListener listener;

    public HashMap<Integer, AppEventCallback> evtlist = new HashMap<Integer, AppEventCallback>();

    /**
     * Every (ID, callback) pair added, repeats included; SimpleEntry equality compares key and
     * value.
     */
    private final List<Map.Entry<Integer, AppEventCallback>> registered = new ArrayList<>();

    private String fragmentTag = null;

    protected String getFragmentTag() {
        if (fragmentTag == null) {
            // Built once per instance from the runtime subclass's simple name plus a random UUID,
            // so each instance gets its own stable tag.
            fragmentTag = this.getClass().getSimpleName() + UUID.randomUUID().toString();
        }
        return fragmentTag;
    }

    public BaseActivity bActivity() {
        return (BaseActivity) requireActivity();
    }

    public AppCompatActivity aActivity() {
        return (AppCompatActivity) requireActivity();
    }

    public static void safeShow(final AppCompatActivity activity, final BaseFragmentDialog dialog) {
        if (UIUtil.isDestoryed(activity)) {
            return;
        }

        if (dialog == null) return;

        // An already-added dialog returns here, so showing twice creates no second transaction.
        if (dialog.isAdded()) {
            return;
        }

        String tag = dialog.getFragmentTag();

        AppUtil.run(activity, new Runnable() {
            @Override
            public void run() {
                FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fr = fm.findFragmentByTag(tag);
                FragmentTransaction ft = fm.beginTransaction();
                // A fragment left under the same tag is removed in the same transaction before the
                // add, so only one copy ends up under the tag.
                if (fr != null) {
                    ft.remove(fr);
                }
                ft.add(dialog, tag);
                // Allows the commit after the activity saved its state; the add is then not
                // restored if the activity is recreated.
                ft.commitAllowingStateLoss();
            }
        });
    }


    public static void safeHide(BaseFragmentDialog dialog) {
        if (dialog == null) return;
        dialog.getFragmentTag();


        try {
            // Exceptions from the dismiss are logged and swallowed.
            dialog.dismissAllowingStateLoss();
        } catch (Exception ex) {
            AppUtil.e(ex);
        }

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The back-key hook assumes a dialog exists once the view is created.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key-down reaches onBackPress; returning true consumes it and false
                // leaves default back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return onBackPress();
                }
                return false;
            }
        });
    }

    public boolean inShowing() {
        // Reports false once the fragment is destroyed or has no dialog, and otherwise reflects
        // Dialog.isShowing.
        if (UIUtil.isDestoryed(this)) {
            return false;
        }
        Dialog dlg = getDialog();
        if (dlg == null) {
            return false;
        }
        return dlg.isShowing();
    }

    public void close() {
        safeHide(BaseFragmentDialog.this);
    }

    public void pop(Activity activity) {
        // Only this overload checks visibility first; the delayed and listener overloads rely on
        // safeShow's isAdded check.
        if (inShowing()) return;
        AppUtil.run(() -> {
            BaseFragmentDialog.safeShow((AppCompatActivity) activity, BaseFragmentDialog.this);
        });
    }

    /**
     * 延时显示
     */
    public void pop(Activity activity, int tmout) {
        // Shown after tmout via AppUtil.runDelay on the activity, with safeShow re-checking the
        // activity at that time.
        AppUtil.runDelay(activity, tmout, () -> {
            BaseFragmentDialog.safeShow((AppCompatActivity) activity, BaseFragmentDialog.this);
        });
    }

    public void pop(Activity activity, IDialogListener callback) {
        // The listener is replaced even if the dialog is already added and safeShow ends up doing
        // nothing.
        listener = callback;
        AppUtil.run(() -> {
            BaseFragmentDialog.safeShow((AppCompatActivity) activity, BaseFragmentDialog.this);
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
        // Returns 0 before attachment, where requireActivity would throw.
        if (!isAdded()) return 0;
        return ImmersionBar.getStatusBarHeight(requireActivity());
    }

    public void addListener(final Integer evtID, AppEventCallback evtCallback) {
        AppEvent.getInstance().addListener(evtID, evtCallback);
        // Replaces an earlier evtlist callback for the same ID, while registered keeps both pairs.
        evtlist.put(evtID, evtCallback);
        registered.add(new AbstractMap.SimpleEntry<>(evtID, evtCallback));
    }

    public void removeListener(final Integer evtID, final AppEventCallback evtCallback) {
        AppEvent.getInstance().removeListener(evtID, evtCallback);
        // The evtlist entry is dropped whatever callback it holds. An ID registered with a second
        // callback therefore loses its evtlist entry, but that pair remains in registered.
        evtlist.remove(evtID);
        registered.remove(new AbstractMap.SimpleEntry<>(evtID, evtCallback));
    }

    protected void runUI(Runnable run) {
        AppUtil.run(this, run);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs in evtlist are also in registered, so they are passed to removeListener again in
        // the second loop.
        for (Map.Entry<Integer, AppEventCallback> entry : evtlist.entrySet()) {
            AppEvent.getInstance().removeListener(entry.getKey(), entry.getValue());
        }
        evtlist.clear();
        for (Map.Entry<Integer, AppEventCallback> entry : registered) {
            AppEvent.getInstance().removeListener(entry.getKey(), entry.getValue());
        }
        registered.clear();
    }

    /**
     * The default false lets the dialog treat back as usual; subclasses return true to keep it
     * open.
     */
    protected boolean onBackPress() {
        return false;
    }


}
