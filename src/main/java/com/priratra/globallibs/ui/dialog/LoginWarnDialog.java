package com.priratra.globallibs.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.constant.AppConstants;

/**
 * Non-cancelable warning that must be answered with agree or disagree.
 */
public class LoginWarnDialog extends BaseFragmentDialog {
    View view;
    int logintype;

    /**
     * Used by the system to restore the dialog; such a copy has no listener and closes itself.
     */
    public LoginWarnDialog() {
    }

    public LoginWarnDialog(int logintype) {
        this.logintype = logintype;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NO_TITLE, R.style.loading_dialog);
        setCancelable(false); // 用于设置对话框是否能取消，用户不可取消

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.login_warn_dialog, null);
        if (listener == null) {
            close();
        }

        TextView warnContent = (TextView) view.findViewById(R.id.warnContent);
        // Phone login shows the phone text and WeChat login the tip_login_warn_weixin text. Other
        // types keep the layout's text.
        if (logintype == AppConstants.LOING_PHONE) {
            warnContent.setText(R.string.tip_login_warn_phone);
        } else if (logintype == AppConstants.LOING_WECHAT) {
            warnContent.setText(R.string.tip_login_warn_weixin);
        }

        // Both buttons close the dialog before the listener is told.
        view.findViewById(R.id.agree).setOnClickListener(v -> {
            close();
            listener.onOK();
        });

        view.findViewById(R.id.disagree).setOnClickListener(v -> {
            close();
            listener.onCancel();
        });

        return view;
    }


}
