/*
 * Collects a content report and sends it through CommonMgr.sendReport. Tapping one of five
 * category rows marks that row's indicator through checkboxSel and sets type to that row's fixed
 * label. Submit needs a category, details and contact to be non-empty. On success it shows a tip
 * and closes; on failure it shows the error and keeps the screen open. Two text watchers keep live
 * length counters for the details field (out of 300) and the contact field (out of 30).
 */
package com.priratra.globallibs.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.databinding.ActivityComplaintBinding;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

public class ComplaintActivity extends BaseActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, ComplaintActivity.class));
    }

    private ActivityComplaintBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityComplaintBinding.inflate(getLayoutInflater());
        initStatusBar(true, binding.bar, "#FFFFFFFF");
        setContentView(binding.getRoot());

        setClick();
        setListener();
    }

    /**
     * Empty until a category is tapped; submit rejects an empty type, so choosing a category is
     * required. Only the last tap counts.
     */
    private String type = "";

    private void setClick() {
        binding.back.setOnClickListener(v -> finish());
        // Each category handler first updates the indicators and then stores the label string that
        // sendReport receives as the report type.
        binding.pron.setOnClickListener(v -> {
            checkboxSel(binding.pronSel);
            type = "色情";
        });
        binding.violent.setOnClickListener(v -> {
            checkboxSel(binding.violentSel);
            type = "血腥暴力";
        });
        binding.adverse.setOnClickListener(v -> {
            checkboxSel(binding.adverseSel);
            type = "有害的";
        });
        binding.violate.setOnClickListener(v -> {
            checkboxSel(binding.violateSel);
            type = "侵权";
        });
        binding.other.setOnClickListener(v -> {
            checkboxSel(binding.otherSel);
            type = "其他";
        });
        binding.cancel.setOnClickListener(v -> {
            finish();
        });
        binding.submit.setOnClickListener(v -> {
            String particulars = binding.particulars.getText().toString();
            String contact = binding.contact.getText().toString();
            // All three values must be non-empty. For example, with a category picked and details
            // typed but contact left blank, tipFiledsEmpty is shown and nothing is sent.
            if (StringUtil.isEmpty(type) || StringUtil.isEmpty(contact) || StringUtil.isEmpty(particulars)) {
                Tips.tipFiledsEmpty();
                return;
            }
            CommonMgr.getInstance().sendReport(type, particulars, contact, new IGetDataListener<Boolean>() {
                // The report succeeded, so a confirmation tip is shown and the screen closes.
                @Override
                public void onSuccess(Boolean b) {
                    tip(R.string.lb_complaint_tip);
                    finish();
                }

                @Override
                public void onFailure(Object o) {
                    // The error is shown and the screen stays open, keeping the input for another
                    // try.
                    Tips.tipSysErr(ComplaintActivity.this, o);
                }
            });
        });
    }

    private void setListener() {
        binding.particulars.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            //  当EditText输入框发生改变的时候执行下面的语句
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter only sets the label text here. For example, 12 characters show
                // "12/300".
                binding.particularsText.setText(charSequence.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        binding.contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            //  当EditText输入框发生改变的时候执行下面的语句
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same counter for the contact field. For example, 11 characters show "11/30".
                binding.contactText.setText(charSequence.length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Resets all five indicators to unselected before marking the given one, so only one category
     * ever looks selected.
     */
    private void checkboxSel(View checkbox) {
        binding.pronSel.setBackgroundResource(com.priratra.globallibs.R.drawable.unselected);
        binding.violentSel.setBackgroundResource(com.priratra.globallibs.R.drawable.unselected);
        binding.adverseSel.setBackgroundResource(com.priratra.globallibs.R.drawable.unselected);
        binding.violateSel.setBackgroundResource(com.priratra.globallibs.R.drawable.unselected);
        binding.otherSel.setBackgroundResource(com.priratra.globallibs.R.drawable.unselected);
        checkbox.setBackgroundResource(com.priratra.globallibs.R.drawable.selected);
    }

}
