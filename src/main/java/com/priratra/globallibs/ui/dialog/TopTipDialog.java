/*
 * Shows a message, with an optional title, as a full-width dialog pinned to the top of the screen,
 * which closes when tapped or, through showByTime, after a delay. newInstance stores the texts in
 * the fragment arguments and onCreate reads them back, so they survive recreation. onStart then
 * sets the window's position, size and flags. The binding lives from onCreateView to
 * onDestroyView, and the setters write to the views directly, so they may only be called in that
 * span.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.databinding.DialogTopTipBinding;

/**
 * 顶部弹窗
 */
public class TopTipDialog extends BaseFragmentDialog {
    private DialogTopTipBinding binding;

    private String title = "";

    private String msg = "";


    /**
     * 仅显示内容
     * @return TopTipDialog
     */
    public static TopTipDialog newInstance(String msg) {
        return newInstance(null, msg);
    }

    /**
     * The texts travel in the arguments Bundle rather than constructor fields, so a
     * framework-recreated instance still shows them.
     */
    public static TopTipDialog newInstance(String title, String msg) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("msg", msg);
        TopTipDialog fragment = new TopTipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 展示一定时间之后关闭
     */
    public void showByTime(Activity activity, int millis) {
        // The no-argument Handler uses the calling thread's looper, so this must be called on a
        // looper thread. The close is also routed through runUI; showByTime(activity, 3000) closes
        // the dialog about three seconds after it pops.
        pop(activity);
        new Handler().postDelayed(() -> runUI(this::close), millis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_top_tip);

        // 从bundle中取出数据
        if (getArguments() != null) {
            // Bundle.getString with a default turns both a missing key and a stored null into "".
            // newInstance(msg) therefore gets an empty title, which initView hides.
            title = getArguments().getString("title", "");
            msg = getArguments().getString("msg", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.TOP);

            WindowManager.LayoutParams params = window.getAttributes();
            // Full width and content height make it a banner across the top instead of a centred
            // box.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Plain assignment replaces any flags already on the window. FLAG_NOT_FOCUSABLE also
            // makes touches outside the banner pass through to the window behind it.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 不获取焦点
            window.setAttributes(params);
            window.setWindowAnimations(R.style.dialog_top_tip_anim);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching, as DialogFragment adds the view
        // itself.
        binding = DialogTopTipBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setClick();
    }

    private void initView() {
        // Both null and empty titles hide the title row.
        if (title != null && !title.isEmpty()) {
            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(title);
        } else {
            // 默认隐藏标题
            binding.title.setVisibility(View.GONE);
        }
        binding.msg.setText(msg);
    }

    private void setClick() {
        // 点击关闭
        binding.getRoot().setOnClickListener(v -> close());
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // Requires a live binding, that is after onCreateView and before onDestroyView, or the
        // binding access throws NullPointerException. The visibility rule matches initView.
        this.title = title;
        binding.title.setText(title);
        binding.title.setVisibility(title != null && !title.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置消息
     */
    public void setMsg(String msg) {
        // Same live-binding requirement as setTitle.
        this.msg = msg;
        binding.msg.setText(msg);
    }

    /**
     * 设置标题和消息
     */
    public void setTitleMsg(String title, String msg) {
        setTitle(title);
        setMsg(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment holds no reference to destroyed views; the setters must not run
        // after this.
        binding = null;
    }
}
