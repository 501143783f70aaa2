/*
 * Full-screen form for reporting content. The user picks one category, writes a required
 * description and may add a contact, then submits everything as feedback. Each category row marks
 * its own indicator through checkboxSel and stores a fixed label in type, so the last row tapped
 * wins. Submit checks both required parts, joins them into one string and sends it through
 * CommonMgr.sendFeedback. On success it shows a tip and closes; on failure it re-enables the
 * button and shows the error. setListener keeps the two character counters under the text fields
 * up to date.
 */
package com.priratra.globallibs.ui.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.databinding.DialogReportBinding;
import com.priratra.globallibs.listener.IGetDataListener;

public class ReportDialog extends BaseFragmentDialog {
    private DialogReportBinding binding;
    /**
     * An empty string means no category has been chosen yet, which is why submit tests isEmpty.
     */
    private String type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because every later step reaches the views through it.
        binding = DialogReportBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setClick();
        setListener();
    }

    private void setClick(){
        binding.back.setOnClickListener(v -> {
            close();
        });

        binding.pron.setOnClickListener(v -> {
            // The label stored in type is written into the submitted content.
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
            close();
        });
        binding.submit.setOnClickListener(v -> {
            // The button is disabled first, so a second tap cannot send a duplicate report while
            // this one is being checked or sent. Each validation return and the failure callback
            // turn it back on.
            v.setClickable(false);
            if(type.isEmpty()){
                Tips.tip(requireActivity(), "请选择问题");
                v.setClickable(true);
                return;
            }

            if(binding.particulars.getText().toString().isEmpty()){
                Tips.tip(requireActivity(), "详细说明不能为空");
                v.setClickable(true);
                return;
            }

            // Picking a category and typing "spam" gives "type:" + that label + " content:spam".
            String content = "type:" + type + " content:" + binding.particulars.getText().toString();
            String contact = binding.contact.getText().toString();
            CommonMgr.getInstance().sendFeedback(content, contact, new IGetDataListener<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    // getActivity: the dialog may be closed before the reply arrives.
                    Tips.tipSysOK(getActivity());
                    close();
                }

                @Override
                public void onFailure(Object errMsg) {
                    // The click state is restored on the UI thread because the callback may arrive
                    // on another thread.
                    runUI(() -> {
                        v.setClickable(true);
                    });
                    Tips.tipSysErr(getActivity(), errMsg);
                }
            });
        });
    }

    private void checkboxSel(View sel){
        // All five indicators are reset before sel is marked, so exactly one shows as selected.
        binding.pronSel.setBackgroundResource(R.drawable.unselected);
        binding.violentSel.setBackgroundResource(R.drawable.unselected);
        binding.adverseSel.setBackgroundResource(R.drawable.unselected);
        binding.violateSel.setBackgroundResource(R.drawable.unselected);
        binding.otherSel.setBackgroundResource(R.drawable.unselected);
        sel.setBackgroundResource(R.drawable.selected);
    }

    private void setListener(){
        binding.particulars.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter shows the current length out of 300; for example, 12 characters
                // gives "12/300".
                binding.particularsText.setText(charSequence.length()+"/300");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        binding.contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The contact counter works the same way out of 30.
                binding.contactText.setText(charSequence.length()+"/30");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void initView(){
    }
}
