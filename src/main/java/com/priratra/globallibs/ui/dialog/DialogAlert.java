/*
 * Shows a non-cancelable alert whose layout is picked by a type constant and filled from public
 * string fields set before pop, with OK and cancel reported to an IDialogListener. onCreateView
 * inflates the layout for alertType, and onViewCreated binds texts and clicks through init and
 * initDesc. After setConfirmAgain, cancel opens a second TYPE_1 alert instead of reporting
 * onCancel, and that alert forwards its result to this dialog's listener. error and warn are
 * shortcuts that show a TYPE_3 alert.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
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
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.langlibs.StringFunc;

public class DialogAlert extends BaseFragmentDialog
{

	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;

	int alertType = TYPE_1;

	public DialogAlert(int type)
	{
		this.alertType = type;
	}

	public DialogAlert()
	{

	}

	View view;
	public IDialogListener listener;
	public String okStr, titleStr, cancelStr, cancel2Str, ok2Str, title2Str;
	public String descStr, desc2Str;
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

		// TYPE_2, TYPE_3 and TYPE_4 each get their own layout; TYPE_1 and any other value fall
		// back to dialog_alert_type1.
		if (alertType == TYPE_2)
		{
			view = inflater.inflate(R.layout.dialog_alert_type2, null);
		} else if (alertType == TYPE_3)
		{
			view = inflater.inflate(R.layout.dialog_alert_err, null);
		} else if (alertType == TYPE_4)
		{
			view = inflater.inflate(R.layout.dialog_alert_type4, null);
		} else
		{
			view = inflater.inflate(R.layout.dialog_alert_type1, null);
		}

		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		init();
	}

	public boolean confirmAgain = false;
	/**
	 * Turns cancel into a second step: showConfirmAgain uses these texts, and the first cancel
	 * does not call onCancel.
	 */
	public void setConfirmAgain(String desc2, String ok2, String cancel2)
	{
		this.confirmAgain = true;
		this.desc2Str = desc2;
		this.ok2Str = ok2;
		this.cancel2Str = cancel2;
	}

	void init()
	{
		TextView title = view.findViewById(R.id.txt_title);
		TextView descTxt = view.findViewById(R.id.txt_des);
		TextView cancel = view.findViewById(R.id.tv_cancel);
		TextView ok = view.findViewById(R.id.tv_ok);

		// ok and descTxt are used without null checks, so every layout must contain tv_ok and
		// txt_des; title and cancel may be missing.
		if (!StringUtil.isEmpty(okStr))
		{
			ok.setText(okStr);
		}

		descTxt.setText(descStr);

		if (title != null)
		{
			// A null titleStr hides the title, while an empty one shows an empty title; warn
			// relies on null to hide it.
			if (titleStr != null)
			{
				title.setText(titleStr);
			} else
			{
				title.setVisibility(View.GONE);
			}
		}

		if (cancel != null)
		{
			if (!StringUtil.isEmpty(cancelStr))
			{
				cancel.setText(cancelStr);
			}

			cancel.setOnClickListener(v ->
			{
				close();

				if (!confirmAgain)
				{
					if (listener != null)
					{
						listener.onCancel();
					}
				} else
				{
					showConfirmAgain();
				}
			});

			// 类型四的取消按钮下划线
			if (alertType == TYPE_4)
			{
				cancel.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
			}
		}


		ok.setOnClickListener(v ->
		{
			close();
			if (listener != null)
			{
				listener.onOK();
			}
		});

		initDesc();
	}

	void showConfirmAgain()
	{
		// The second alert gets no titleStr, so its title view is hidden if its layout has one.
		DialogAlert dlg = new DialogAlert(TYPE_1);

		dlg.okStr = ok2Str;
		dlg.cancelStr = cancel2Str;
		dlg.descStr = desc2Str;
		dlg.pop(requireActivity());
		// The listener is set after pop; clicks still reach it because the handlers read listener
		// at the moment of the press.
		dlg.listener = new IDialogListener()
		{
			@Override
			public void onOK()
			{
				if (DialogAlert.this.listener != null)
				{
					DialogAlert.this.listener.onOK();
				}
			}

			@Override
			public void onCancel()
			{
				if (DialogAlert.this.listener != null)
				{
					DialogAlert.this.listener.onCancel();
				}
			}
		};
	}

	void initDesc()
	{
		// Limits the description to one line when isSingleDesc is set before the view is created.
		if (isSingleDesc)
		{
			TextView descTxt = view.findViewById(R.id.txt_des);
			descTxt.setLines(1);
		}
	}

	public static void error(Activity activity, Object err)
	{
		// Nothing is shown when UIUtil.isDestoryed reports the activity; the message text comes
		// from Tips.getErrStr.
		if (UIUtil.isDestoryed(activity)) return;
		DialogAlert dlg = new DialogAlert(TYPE_3);
		dlg.titleStr = StringFunc.getString(com.priratra.langlibs.R.string.lb_err_tip);
		dlg.descStr = Tips.getErrStr(err);
		dlg.pop(activity);
	}

	public static void warn(Activity activity, int textId)
	{
		if (UIUtil.isDestoryed(activity)) return;
		DialogAlert dlg = new DialogAlert(TYPE_3);
		dlg.titleStr = null;
		dlg.descStr = StringFunc.getString(textId);
		dlg.pop(activity);
	}
}
