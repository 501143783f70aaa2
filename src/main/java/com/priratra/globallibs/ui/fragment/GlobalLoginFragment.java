/*
 * Shows a login screen inside a LoginDialog that offers Google login through the dialog's business
 * adapter, a switch to email login, and a close button. The agreement checkbox is restored from,
 * and written back to, a ViewModel scoped to the parent fragment, so its state carries across
 * sibling login screens. An unticked box routes login through a privacy prompt first.
 */
package com.priratra.globallibs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.databinding.LoginGlobalDialogBinding;
import com.priratra.globallibs.listener.ILoginBusinessAdapter;
import com.priratra.globallibs.ui.dialog.LoginDialog;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;

public class GlobalLoginFragment extends BaseFragment {

    private LoginGlobalDialogBinding binding;
    private ILoginBusinessAdapter controller;
    private LoginDialog.LoginViewModel loginViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LoginGlobalDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Gets the same ViewModel instance as the other login screens hosted by this parent,
        // because the scope is the parent fragment.
        loginViewModel = new ViewModelProvider(requireParentFragment()).get(LoginDialog.LoginViewModel.class);

        binding.agreeUserAgreement.setAgree(loginViewModel.agreed);

        // Listeners run only on click, which comes after controller is set below.
        initListener();

        // 找到父层 LoginDialog
        Fragment parent = getParentFragment();
        // Climbs through any intermediate fragments until it reaches the LoginDialog that owns the
        // adapter.
        while (parent != null && !(parent instanceof LoginDialog)) {
            parent = parent.getParentFragment();
        }
        if (parent instanceof LoginDialog) {
            LoginDialog dialog = (LoginDialog) parent;
            controller = dialog.getBussinessAdapter();
        } else {
            // Fails fast, because every button here depends on the adapter taken from the dialog.
            throw new RuntimeException("Can't find MyDialogFragment in parent fragments");
        }
    }

    private void initListener() {
        binding.back.setOnClickListener(v -> controller.close());
        binding.btnLogin.setOnClickListener(v -> login());
        binding.toEmailLogin.setOnClickListener(v -> controller.toEmailLogin());
        binding.agreeUserAgreement.setOnClickListener(v -> {
            binding.agreeUserAgreement.setAgree(!binding.agreeUserAgreement.isAgree());
            // Keeps the shared flag equal to the checkbox after each toggle.
            loginViewModel.agreed = binding.agreeUserAgreement.isAgree();
        });
    }

    private void login() {
        if (binding.agreeUserAgreement.isAgree()) {
            controller.googleLogin();
        } else {
            // Accepting the prompt ticks the box and records agreement before googleLogin, so the
            // next tap logs in directly.
            new PrivacyConfirm().confirmPrivacy(getActivity(), s -> {
                binding.agreeUserAgreement.setAgree(true);
                loginViewModel.agreed = true;
                controller.googleLogin();
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the adapter taken from the dialog once detached.
        controller = null;
    }
}
