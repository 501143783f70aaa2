package com.priratra.globallibs.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priratra.globallibs.base.BaseFullFragmentDialog;
import com.priratra.globallibs.databinding.LibDialogImportInstructionsBinding;

/**
 * Instructions for importing a file received in WeChat or QQ, shown when the picker cannot read
 * their folders. Only the close button does anything.
 */
public class ImportWechatQQDialog extends BaseFullFragmentDialog {
    private LibDialogImportInstructionsBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LibDialogImportInstructionsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.close.setOnClickListener(v -> close());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
