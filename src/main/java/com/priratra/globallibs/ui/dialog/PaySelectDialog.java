/*
 * Dialog with three image buttons that returns the chosen payment option to an
 * IExecListener<Integer>. pop(Activity, IExecListener) stores the listener and then shows the
 * dialog. Each choice button closes the dialog and then reports its code; the close button only
 * closes it.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.listener.IExecListener;

public class PaySelectDialog extends BaseFragmentDialog {
    private View root;

    protected IExecListener<Integer> listener;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.dialog_pay_select, null);
        initUI();
        return root;
    }

    public void initUI() {
        ImageView btn_wxpay = (ImageView) root.findViewById(R.id.btn_wxpay);
        ImageView btn_alipay = (ImageView) root.findViewById(R.id.btn_alipay);
        ImageView btn_close = (ImageView) root.findViewById(R.id.btn_close);

        // btn_wxpay reports 2 and btn_alipay reports 1; a plain close reports nothing.
        btn_wxpay.setOnClickListener(v -> {
            close();
            listener.onSuccess(2);
        });

        btn_alipay.setOnClickListener(v -> {
            close();
            listener.onSuccess(1);
        });

        btn_close.setOnClickListener(v -> {
            close();
        });
    }

    /**
     * The listener is stored before pop, because the choice buttons call it as soon as they are
     * tapped.
     */
    public void pop(Activity a, IExecListener<Integer> listener) {
        this.listener = listener;
        pop(a);
    }
}
