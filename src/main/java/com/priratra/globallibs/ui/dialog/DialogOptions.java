/*
 * Shows a non-cancelable dialog with up to three option buttons plus an optional title and
 * description, all given as string resource ids in public fields before it is shown. A pressed
 * option closes the dialog and reports its position, 1 to 3, to listener.
 */
package com.priratra.globallibs.ui.dialog;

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

public class DialogOptions extends BaseFragmentDialog
{

	View view;
	public IExecListener<Integer> listener;
	/**
	 * Resource ids; 0, the default, or any other value not above zero hides the matching view
	 * instead of setting its text.
	 */
	public int option1Str, option2Str, option3Str;
	public int titleStr;
	public int descStr;
	public boolean isSingleDesc;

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
		view = inflater.inflate(R.layout.dialog_options, null);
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
		TextView title = view.findViewById(R.id.txt_title);

		TextView descTxt = view.findViewById(R.id.txt_des);

		TextView option1 = view.findViewById(R.id.tv_option1);
		TextView option2 = view.findViewById(R.id.tv_option2);
		TextView option3 = view.findViewById(R.id.tv_option3);

		// title and descTxt are null-checked, but the three option views are used directly, so
		// dialog_options must contain them.
		if (descTxt != null)
		{
			if (descStr > 0)
				descTxt.setText(descStr);
			else
				descTxt.setVisibility(View.GONE);
		}

		if (title != null)
		{
			if (titleStr > 0)
				title.setText(titleStr);
			else
				title.setVisibility(View.GONE);
		}

		if (option1Str > 0)
			option1.setText(option1Str);
		else
			option1.setVisibility(View.GONE);

		if (option2Str > 0)
			option2.setText(option2Str);
		else
			option2.setVisibility(View.GONE);

		if (option3Str > 0)
			option3.setText(option3Str);
		else
			option3.setVisibility(View.GONE);

		// Each option closes first, then reports a fixed code; with only option3Str set, the
		// single visible button still reports 3.
		option1.setOnClickListener(v ->
		{
			close();
			if (listener != null)
				listener.onSuccess(1);
		});

		option2.setOnClickListener(v ->
		{
			close();
			if (listener != null)
				listener.onSuccess(2);
		});

		option3.setOnClickListener(v ->
		{
			close();
			if (listener != null)
				listener.onSuccess(3);
		});

		initDesc();
	}

	void initDesc()
	{
		// Limits the description to one line; descTxt is looked up again here without a null
		// check.
		if (isSingleDesc)
		{
			TextView descTxt = view.findViewById(R.id.txt_des);
			descTxt.setLines(1);
		}
	}
}
