/*
 * Runs an email-and-code login screen inside a LoginDialog. Two text watchers keep the isEmail and
 * isVCode flags in step with the fields, and these flags drive the enabled and clickable states of
 * the buttons. Requesting a code calls the adapter and starts a 180-second countdown on the
 * button. The count field is non-null while that countdown runs, and the email watcher checks it
 * so it does not re-enable the button too early. Login sends the trimmed email and the code to the
 * adapter, gated on the agreement flag shared through the parent's ViewModel.
 */
package com.priratra.globallibs.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.databinding.LoginEmailDialogBinding;
import com.priratra.globallibs.listener.ILoginBusinessAdapter;
import com.priratra.globallibs.ui.dialog.LoginDialog;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailLoginFragment extends BaseFragment {
    private LoginEmailDialogBinding binding;
    /**
     * Running countdown, or null when none is active; onFinish resets it to null.
     */
    private CountDownTimer count;
    private boolean isEmail;
    private boolean isVCode;
    private ILoginBusinessAdapter controller;
    private LoginDialog.LoginViewModel loginViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LoginEmailDialogBinding.inflate(inflater, container, false);
        // This default is overwritten in onViewCreated by the ViewModel's agreed value, which
        // wins.
        binding.agreeUserAgreement.setAgree(true);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loginViewModel = new ViewModelProvider(requireParentFragment()).get(LoginDialog.LoginViewModel.class);

        binding.agreeUserAgreement.setAgree(loginViewModel.agreed);

        initListener();

        Fragment parent = getParentFragment();
        while (parent != null && !(parent instanceof LoginDialog)) {
            parent = parent.getParentFragment();
        }
        if (parent instanceof LoginDialog) {
            LoginDialog dialog = (LoginDialog) parent;
            controller = dialog.getBussinessAdapter();
        } else {
            throw new RuntimeException("Can't find MyDialogFragment in parent fragments");
        }
    }

    private void initListener() {

        // Back here calls globalBack on the adapter rather than close.
        binding.back.setOnClickListener(v -> controller.globalBack());
        binding.editEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validated on trimmed text. The trimmed text is what gets sent for the code and
                // for login.
                isEmail = isEmail(s.toString().trim());
                // Enabled only for a valid email while no countdown runs; editing the email in the
                // middle of a countdown keeps the button disabled.
                binding.btnGetvcode.setEnabled(isEmail && count == null);
                setEmail(isEmail);
                isEmailAndVCode();
            }
        });
        binding.editVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isVCode = s.toString().trim().length() == 4;
                // Enabled depends only on the code length, while isEmailAndVCode below sets
                // clickability from both flags. With a valid code but an invalid email, the button
                // is enabled but does not react to taps.
                binding.btnLogin.setEnabled(isVCode);
                setVCode(isVCode);
                isEmailAndVCode();
            }
        });
        binding.btnGetvcode.setOnClickListener(v -> {
            if (isEmail) {
                controller.getEmailVCode(binding.editEmail.getText().toString().trim());
                // 3 * 60 * 1000 = 180000 ms, with a tick every 1000 ms.
                count = new CountDownTimer(3 * 60 * 1000, 1000) {
                    // Starts at 180 and is decremented before it is shown, so the first tick
                    // displays 179s.
                    int second = 180;

                    @Override
                    public void onTick(long l) {
                        binding.btnGetvcode.setEnabled(false);
                        second--;
                        binding.btnGetvcode.setText(second + "s");
                    }

                    @Override
                    public void onFinish() {
                        // Clearing count lets the email watcher enable the button again on the
                        // next edit.
                        count = null;
                        binding.btnGetvcode.setText(getString(R.string.button_getvcode));
                        binding.btnGetvcode.setEnabled(true);
                    }
                }.start();
            }
        });
        binding.btnLogin.setOnClickListener(v -> login());
        binding.agreeUserAgreement.setOnClickListener(v -> {
            binding.agreeUserAgreement.setAgree(!binding.agreeUserAgreement.isAgree());
            loginViewModel.agreed = binding.agreeUserAgreement.isAgree();
        });
    }

    private void login() {
        String email = binding.editEmail.getText().toString().trim();
        // The code is passed as typed; only the email is trimmed, while the length check used
        // trimmed text.
        String vcode = binding.editVcode.getText().toString();

        if (binding.agreeUserAgreement.isAgree()) {
            controller.emailLogin(email, vcode);
        } else {
            // The email and code are captured when login is tapped, so the callback uses those
            // values even if the fields change while the prompt is open.
            new PrivacyConfirm().confirmPrivacy(getActivity(), s -> {
                binding.agreeUserAgreement.setAgree(true);
                loginViewModel.agreed = true;
                controller.emailLogin(email, vcode);
            });
        }
    }

    private boolean isEmail(String email) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        controller = null;
    }

    @Override
    public void onDestroy() {
        // Stops a pending countdown so its callbacks no longer fire after the fragment is
        // destroyed.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

    private void isEmailAndVCode() {
        // Tap handling is allowed only when both the email and the code are valid.
        binding.btnLogin.setClickable(isEmail && isVCode);
    }

    public void setEmail(boolean email) {
        isEmail = email;
    }

    public void setVCode(boolean VCode) {
        isVCode = VCode;
    }
}
