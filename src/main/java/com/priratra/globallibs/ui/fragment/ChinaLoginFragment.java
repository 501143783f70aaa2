/*
 * Shows a login screen inside a LoginDialog that offers a WeChat-style login through the dialog's
 * business adapter, a switch to phone login, and a close button. The agreement checkbox state
 * lives in a ViewModel scoped to the parent fragment, so it is shared with sibling login screens.
 * Login goes ahead at once if the box is ticked; otherwise a privacy prompt is shown first.
 */
package com.priratra.globallibs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.databinding.LoginChinaDialogBinding;
import com.priratra.globallibs.listener.ILoginBusinessAdapter;
import com.priratra.globallibs.ui.dialog.LoginDialog;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;

public class ChinaLoginFragment extends BaseFragment {

    private LoginChinaDialogBinding binding;
    private ILoginBusinessAdapter controller;
    private LoginDialog.LoginViewModel loginViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LoginChinaDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireParentFragment throws if this fragment has no parent, so it must be hosted as a
        // child fragment.
        loginViewModel = new ViewModelProvider(requireParentFragment()).get(LoginDialog.LoginViewModel.class);

        binding.agreeUserAgreement.setAgree(loginViewModel.agreed);

        // Listeners are installed before controller is assigned below; they only use controller
        // when clicked, which is after this method has returned.
        initListener();

        // 找到父层 LoginDialog
        Fragment parent = getParentFragment();
        // The LoginDialog may be several levels up, so the loop climbs parent by parent until it
        // finds one or runs out.
        while (parent != null && !(parent instanceof LoginDialog)) {
            parent = parent.getParentFragment(); // 向上一层查找
        }
        if (parent instanceof LoginDialog) {
            LoginDialog dialog = (LoginDialog) parent;
            controller = dialog.getBussinessAdapter();
        } else {
            // Without a LoginDialog ancestor there is no adapter to call, so the screen fails fast
            // here.
            throw new RuntimeException("Can't find MyDialogFragment in parent fragments");
        }

    }

    private void initListener() {
        binding.back.setOnClickListener(v -> controller.close());
        binding.btnLogin.setOnClickListener(v -> login());
        binding.toPhoneLogin.setOnClickListener(v-> controller.toPhoneLogin());
        binding.agreeUserAgreement.setOnClickListener(v -> {
            binding.agreeUserAgreement.setAgree(!binding.agreeUserAgreement.isAgree());
            // Mirrors the new state into the shared ViewModel so other login screens show the same
            // choice.
            loginViewModel.agreed = binding.agreeUserAgreement.isAgree();
        });
    }

    private void login() {

        if (binding.agreeUserAgreement.isAgree()) {
            controller.wxLogin();
        } else {
            // Once the user accepts the prompt, the checkbox and the shared flag are set to true
            // before logging in, so later taps skip the prompt.
            new PrivacyConfirm().confirmPrivacy(getActivity(), s -> {
                binding.agreeUserAgreement.setAgree(true);
                loginViewModel.agreed = true;
                controller.wxLogin();
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the adapter reference taken from the dialog when the fragment leaves its host.
        controller = null;
    }
}
