/*
 * Shows a non-cancelable alert with cancel, restore and help actions, reporting the first two
 * through listener as codes 1 and 2 and opening CustomerServiceActivity for help.
 */
package com.priratra.globallibs.ui.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.ui.activities.CustomerServiceActivity;

public class DialogAlert_DocErr extends BaseFragmentDialog
{
	/**
	 * Called without a null check, so it must be set before cancel or restore is pressed.
	 */
	public IExecListener<Integer> listener;

	View view;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.loading_dialog);
		setCancelable(false);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.dialog_alert_doc_err, null);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		init();
	}

	void init()
	{
		// 取消
		TextView cancel = view.findViewById(R.id.tv_cancel);

		// 去恢复
		TextView goRestore = view.findViewById(R.id.btn_go_restore);

		// 需要帮助
		TextView goHelp = view.findViewById(R.id.btn_go_help);
		// ORs the underline flag into the existing paint flags so the others are kept.
		goHelp.getPaint().setFlags(goHelp.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

		cancel.setOnClickListener(v ->
		{
			close();
			listener.onSuccess(1);
		});

		// Restore reports 2 but leaves the dialog open, while cancel closes before reporting 1.
		goRestore.setOnClickListener(v -> listener.onSuccess(2));

		goHelp.setOnClickListener(v ->
		{
			// Help neither closes the dialog nor calls the listener.
			CustomerServiceActivity.open(aActivity());
		});
	}

}
