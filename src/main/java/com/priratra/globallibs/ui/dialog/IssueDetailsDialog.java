/*
 * Bottom dialog that shows a title and a body text passed in through newInstance. newInstance
 * stores the two strings as fragment arguments, and onCreate reads them back, so a re-created
 * fragment shows the same text. setView copies them into the bound views once the view exists.
 * Both the close button and the blank area dismiss the dialog through close().
 */
package com.priratra.globallibs.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priratra.globallibs.base.BaseBottomDialog;
import com.priratra.globallibs.databinding.DialogRespondIssuesBinding;

public class IssueDetailsDialog extends BaseBottomDialog {
    private DialogRespondIssuesBinding binding;

    private String title = "";
    private String content = "";

    public static IssueDetailsDialog newInstance(String title, String content) {

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);

        IssueDetailsDialog fragment = new IssueDetailsDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key or a null passed to newInstance both fall back to the empty string, so
            // setView never sets null text.
            this.title = getArguments().getString("title", "");
            this.content = getArguments().getString("content", "");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DialogRespondIssuesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps dereference binding, so they run here, after onCreateView has set it.
        setView();
        setClick();
    }

    private void setView() {
        binding.title.setText(title);
        binding.content.setText(content);
    }

    private void setClick() {
        binding.close.setOnClickListener(v -> {
            close();
        });
        // Tapping the blank area of the layout dismisses the dialog just like the close button,
        // acting as a tap-outside dismiss.
        binding.blankView.setOnClickListener(v -> {
            close();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding after the view is destroyed stops the fragment from holding the
        // dead view tree; any later use of binding would hit null.
        binding = null;
    }
}
