/*
 * Shows a confirm/cancel tip dialog and routes the button presses to an IDialogListener. The
 * static show overloads first clear and dismiss any dialog held in the static instance field, then
 * build a BaseTipDialog with the given or default texts and pop it on an activity, adapting its
 * ok/cancel callbacks to the caller's listener. The fragment itself holds its texts and listener
 * in fields and binds them to DialogTipBinding views in initUI. A button press fires one callback,
 * and a dismissal by any other path fires onCancel.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.databinding.DialogTipBinding;
import com.priratra.globallibs.listener.IDialogListener;

public class TipDialog extends DialogFragment {
    private static final String TAG = "TipDialog";
    /**
     * Only the initializer and clearState write this, and both set false, so onCreate always makes
     * the dialog non-cancelable.
     */
    private boolean cancelable = false;
    private String title;
    private String tip;
    private String ok;
    private Activity currentActivity;
    private IDialogListener listener;
    private DialogTipBinding binding;
    /**
     * Shared dialog that hide and the show overloads check; only getInstance creates it, and hide
     * sets it back to null.
     */
    public static TipDialog instance;

    /**
     * Uses R.string.determine as the confirm text, SYS_HINT as the title and after_pay_bind_tip as
     * the body, and delegates to the five-argument show.
     */
    public static void afterPayTip(AppCompatActivity act, IDialogListener listener) {
        show(act.getString(R.string.determine), act.getString(R.string.SYS_HINT), act.getString(R.string.after_pay_bind_tip), act, listener);
    }

    /**
     * Precondition: instance is non-null, which every caller checks first. The listener is nulled
     * before hide dismisses the dialog, so onDismiss finds no listener and the old caller gets no
     * onCancel.
     */
    private static void clearState() {
        instance.ok = null;
        instance.title = null;
        instance.tip = null;
        instance.currentActivity = null;
        instance.listener = null;
        instance.cancelable = false;
    }

    /**
     * The ok, title and tip strings go to the builder as given. Any later button press on the new
     * dialog reaches the caller's listener through the adapter.
     */
    public static void show(String ok, String title, String tip, AppCompatActivity act, IDialogListener listener) {
        if (TipDialog.instance != null) {
            clearState();
            hide();
        }

        // 显示一个Dialog
        new BaseTipDialog.Builder()
                .setListener(new BaseTipDialog.IDialogListener() {
                    @Override
                    public void ok() {
                        listener.onOK();
                    }

                    @Override
                    public void cancel() {
                        listener.onCancel();
                    }
                })
                .setShowConfirmButton(true)
                .setShowCancelButton(true)
                .setShowTitle(true)
                .setShowTip(true)
                .setTitleText(title)
                .setTipText(tip)
                .setConfirmText(ok)
                .build()
                .pop(act);
    }

    /**
     * Same flow as the five-argument overload, but no confirm text is set, so the builder's own
     * default label is used.
     */
    public static void show(String title, String tip, AppCompatActivity act, IDialogListener listener) {
        if (TipDialog.instance != null) {
            clearState();
            hide();
        }

        // 显示一个Dialog
        new BaseTipDialog.Builder()
                .setListener(new BaseTipDialog.IDialogListener() {
                    @Override
                    public void ok() {
                        listener.onOK();
                    }

                    @Override
                    public void cancel() {
                        listener.onCancel();
                    }
                })
                .setShowConfirmButton(true)
                .setShowCancelButton(true)
                .setShowTitle(true)
                .setShowTip(true)
                .setTitleText(title)
                .setTipText(tip)
                .build()
                .pop(act);
    }

    /**
     * 只传tips
     */
    public static void show(String tip, AppCompatActivity act, IDialogListener listener) {
        if (TipDialog.instance != null) {
            // 如果已经有一个dialog了
            clearState();
            hide();
        }
        new BaseTipDialog.Builder()
                .setListener(new BaseTipDialog.IDialogListener() {
                    @Override
                    public void ok() {
                        listener.onOK();
                    }

                    @Override
                    public void cancel() {
                        listener.onCancel();
                    }
                })
                .setShowConfirmButton(true)
                .setShowCancelButton(true)
                .setShowTitle(false)
                .setShowTip(true)
                .setTipText(tip)
                .build()
                .pop(act);
    }

    /**
     * 只传listener
     */
    public static void show(AppCompatActivity act, IDialogListener listener) {
        if (TipDialog.instance != null) {
            // 如果已经有一个dialog了
            clearState();
            hide();
        }
        new BaseTipDialog.Builder()
                .setListener(new BaseTipDialog.IDialogListener() {
                    @Override
                    public void ok() {
                        listener.onOK();
                    }

                    @Override
                    public void cancel() {
                        listener.onCancel();
                    }
                })
                .setShowConfirmButton(true)
                .setShowCancelButton(true)
                .setShowTitle(true)
                .setShowTip(true)
                .setTitleText(act.getString(R.string.SYS_HINT))
                .setTipText(act.getString(R.string.DELETE_ACCOUNT))
                .build()
                .pop(act);
    }

    /**
     * Pops on fragment.requireActivity(), which throws IllegalStateException if the fragment is
     * not attached.
     */
    public static void show(String title, String tip, Fragment fragment, IDialogListener listener) {
        if (TipDialog.instance != null) {
            clearState();
            hide();
        }

        // 显示一个Dialog
        new BaseTipDialog.Builder()
                .setListener(new BaseTipDialog.IDialogListener() {
                    @Override
                    public void ok() {
                        listener.onOK();
                    }

                    @Override
                    public void cancel() {
                        listener.onCancel();
                    }
                })
                .setShowConfirmButton(true)
                .setShowCancelButton(true)
                .setShowTitle(true)
                .setShowTip(true)
                .setTitleText(title)
                .setTipText(tip)
                .build()
                .pop(fragment.requireActivity());
    }

    /**
     * 只传tips
     */
    public static void show(String tip, Fragment fragment, IDialogListener listener) {
        if (TipDialog.instance != null) {
            // 如果已经有一个dialog了
            clearState();
            hide();
        }
        new BaseTipDialog.Builder()
                .setListener(new BaseTipDialog.IDialogListener() {
                    @Override
                    public void ok() {
                        listener.onOK();
                    }

                    @Override
                    public void cancel() {
                        listener.onCancel();
                    }
                })
                .setShowConfirmButton(true)
                .setShowCancelButton(true)
                .setShowTitle(false)
                .setShowTip(true)
                .setTipText(tip)
                .build()
                .pop(fragment.requireActivity());
    }

    /**
     * 只传listener
     */
    public static void show(Fragment fragment, IDialogListener listener) {
        if (TipDialog.instance != null) {
            // 如果已经有一个dialog了
            clearState();
            hide();
        }
        new BaseTipDialog.Builder()
                .setListener(new BaseTipDialog.IDialogListener() {
                    @Override
                    public void ok() {
                        listener.onOK();
                    }

                    @Override
                    public void cancel() {
                        listener.onCancel();
                    }
                })
                .setShowConfirmButton(true)
                .setShowCancelButton(true)
                .setShowTitle(true)
                .setShowTip(true)
                .setTitleText(fragment.getString(R.string.SYS_HINT))
                .setTipText(fragment.getString(R.string.DELETE_ACCOUNT))
                .build()
                .pop(fragment.requireActivity());
    }

    /**
     * 传入ok,title,tip
     */
    public TipDialog(String ok, String title, String tip, Activity activity, IDialogListener listener) {
        this.ok = ok;
        this.title = title;
        this.tip = tip;
        this.currentActivity = activity;
        this.listener = listener;
    }

    /**
     * 传入title,tip
     */
    public TipDialog(String title, String tip, Activity activity, IDialogListener listener) {
        this.title = title;
        this.tip = tip;
        this.currentActivity = activity;
        this.listener = listener;
    }

    /**
     * 只传tip
     */
    public TipDialog(String tip, Activity activity, IDialogListener listener) {
        this.tip = tip;
        this.currentActivity = activity;
        this.listener = listener;
    }

    /**
     * 只传入listener的对话框
     */
    public TipDialog(Activity activity, IDialogListener listener) {
        this.currentActivity = activity;
        this.listener = listener;
    }

    /**
     * No-argument constructor used by getInstance and by the framework when it recreates the
     * fragment. It leaves every text and the listener null.
     */
    public TipDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate, before the dialog is created, so back presses and outside taps do
        // not close it.
        setCancelable(cancelable);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater and does not attach to the container; initUI
        // runs before the root is returned, so the views are already filled when shown.
        binding = DialogTipBinding.inflate(getLayoutInflater());
        LinearLayout root = binding.getRoot();
        initUI();
        return root;
    }

    private void initUI() {
        if (title == null) {
            // 没有title就隐藏掉
            binding.title.setVisibility(View.GONE);
        } else {
            binding.title.setText(title);
        }
        // A null tip shows as an empty body instead of the text "null".
        binding.tip.setText(tip == null ? "" : tip);
        // A null confirm text falls back to the R.string.determine label.
        binding.determine.setText(ok == null ? getString(R.string.determine) : ok);
        binding.cancel.setOnClickListener(v -> {
            // The listener is copied and the field is nulled before dismissing. onDismiss then
            // sees null and skips its onCancel, so the press yields exactly one callback.
            IDialogListener copyListener = listener;
            listener = null;
            // If this fragment is the shared instance, hide also clears the static reference;
            // otherwise it just dismisses itself.
            if (instance == this) hide(); else dismissAllowingStateLoss();
            if (copyListener != null) copyListener.onCancel();
        });
        binding.determine.setOnClickListener(v -> {
            IDialogListener copyListener = listener;
            listener = null;
            if (instance == this) hide(); else dismissAllowingStateLoss();
            if (copyListener != null) copyListener.onOK();
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // 如果没被其他地方处理,那么就直接cancel
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Does nothing when there is no instance. A failure while dismissing is logged through
     * AppUtil.e, and the reference is cleared either way, so the next show starts fresh.
     */
    public static void hide() {
        if (instance == null) return;
        try {
            instance.dismissAllowingStateLoss();
        } catch (Exception e) {
            AppUtil.e(e);
        }
        instance = null;
    }

    /**
     * Lazily creates a bare TipDialog and returns the same one until hide sets instance back to
     * null.
     */
    public static TipDialog getInstance() {
        if (instance == null) {
            instance = new TipDialog();
        }
        return instance;
    }

    /**
     * The parameter must really be a BaseActivity, or the cast throws ClassCastException. It then
     * forwards to the show overload taking that type.
     */
    public void show(String title, String tip, Activity pantent, IDialogListener listener) {
        show(title, tip, (BaseActivity) pantent, listener);
    }

    /**
     * Same cast-and-forward as the four-argument instance overload, with a confirm text added.
     */
    public void show(String ok, String title, String tip, Activity pantent, IDialogListener listener) {
        show(ok, title, tip, (BaseActivity) pantent, listener);
    }

    /**
     * 只传tips
     */
    public void show(String tip, Activity pantent, IDialogListener listener) {
        show(tip, (BaseActivity) pantent, listener);
    }

    /**
     * 只传listener
     */
    public void show(Activity activity, IDialogListener listener) {
        show((BaseActivity) activity, listener);
    }
}
