/*
 * Shows a non-cancelable alert built through the static factories, which store every setting in
 * the fragment arguments so a recreated fragment reads the same values in onCreate. initView hides
 * parts by type and sets the texts. setClick reports OK directly, and when second-step texts exist
 * it turns cancel into a new alert that carries the same listener. newErrorInstance is a
 * one-button error shortcut.
 */
package com.priratra.globallibs.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.databinding.DialogAlertType2Binding;
import com.priratra.langlibs.R;

public class DialogAlertV2 extends BaseFragmentDialog
{

	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;

	private int alertType;
	private String titleStr;
	private String descStr;
	private String okStr;
	private String cancelStr;
	private String title2Str;
	private String desc2Str;
	private String ok2Str;
	private String cancel2Str;


	private DialogAlertType2Binding binding;

	/**
	 * 再次确认
	 */
	public static DialogAlertV2 newAgainInstance(int alertType, String titleStr, String descStr, String okStr, String cancelStr, String title2Str, String desc2Str, String ok2Str, String cancel2Str)
	{
		Bundle args = new Bundle();
		args.putInt("alertType", alertType);
		args.putString("titleStr", titleStr);
		args.putString("descStr", descStr);
		args.putString("okStr", okStr);
		args.putString("cancelStr", cancelStr);
		args.putString("title2Str", title2Str);
		args.putString("desc2Str", desc2Str);
		args.putString("ok2Str", ok2Str);
		args.putString("cancel2Str", cancel2Str);
		DialogAlertV2 fragment = new DialogAlertV2();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Passes null for all second-step texts, so the resulting dialog's cancel reports onCancel
	 * directly.
	 */
	public static DialogAlertV2 newInstance(int alertType, String titleStr, String descStr, String okStr, String cancelStr)
	{
		return newAgainInstance(alertType, titleStr, descStr, okStr, cancelStr, null, null, null, null);
	}

	public static DialogAlertV2 newErrorInstance(Object err)
	{
		String errStr = Tips.getErrStr(err);

		// Null okStr and cancelStr make onCreate fall back to btn_ok and btn_cancel; TYPE_3 then
		// hides the cancel button.
		return newInstance(TYPE_3,  AppInfo.appContext.getString(R.string.lb_err_tip), errStr, null, null);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, com.priratra.globallibs.R.style.loading_dialog);
		setCancelable(false);
		if (getArguments() != null)
		{
			alertType = getArguments().getInt("alertType", TYPE_1);
			// Bundle.getString with a default also returns the default when the key holds null, so
			// a null title becomes lb_system_prompt and a null desc becomes an empty string.
			titleStr = getArguments().getString("titleStr", getString(R.string.lb_system_prompt));
			descStr = getArguments().getString("descStr", "");
			okStr = getArguments().getString("okStr", getString(R.string.btn_ok));
			cancelStr = getArguments().getString("cancelStr", getString(R.string.btn_cancel));
			title2Str = getArguments().getString("title2Str");
			desc2Str = getArguments().getString("desc2Str");
			ok2Str = getArguments().getString("ok2Str");
			cancel2Str = getArguments().getString("cancel2Str");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		binding = DialogAlertType2Binding.inflate(inflater, container, false);

		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		initView();
		setClick();
	}


	private void initView()
	{
		switch (alertType)
		{
			//2个选项的
			case TYPE_2:

				break;
			//单个按钮的(错误提示)
			case TYPE_3:
				binding.tvCancel.setVisibility(View.GONE);
				break;
			//默认双按钮的
			case TYPE_1:
			default:
				break;
		}
		// Title visibility is decided apart from the switch: TYPE_1 hides it, while TYPE_2, TYPE_3
		// and any other value show it; other values also keep the cancel button.
		if (alertType == TYPE_1)
		{
			binding.txtTitle.setVisibility(View.GONE);
		}
		binding.txtTitle.setText(titleStr);
		binding.txtDes.setText(descStr);
		binding.tvOk.setText(okStr);
		binding.tvCancel.setText(cancelStr);
	}


	private void setClick()
	{
		binding.tvCancel.setOnClickListener(v ->
		{
			// 第二次确认的时候使用,没有第二次提示的时候直接回调关闭
			if (desc2Str == null)
			{
				if (listener != null) listener.onCancel();
				close();
			} else
			{
				// The second dialog uses title2Str and the other second-step texts, each falling
				// back like the first dialog's when null; its own desc2Str is null, so its cancel
				// ends the chain.
				newInstance(alertType, title2Str, desc2Str, ok2Str, cancel2Str).pop(requireActivity(), listener);
				close();
			}
		});

		binding.tvOk.setOnClickListener(v ->
		{
			// OK always reports and then closes, with the listener called before close.
			if (listener != null) listener.onOK();
			close();
		});
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The binding holds the views, so it is dropped once the view hierarchy is destroyed;
		// initView and setClick only run while it is set.
		binding = null;
	}
}
