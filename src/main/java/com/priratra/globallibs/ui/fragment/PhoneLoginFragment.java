/*
 * Runs a phone-number-and-code login screen inside a LoginDialog. Text watchers set isPhone (11
 * trimmed characters) and isVCode (4 trimmed characters), which drive the enabled and clickable
 * states of the buttons. Requesting a code calls the adapter and starts a 180-second countdown
 * that greys out the button and counts down its label. Any earlier countdown is cancelled first,
 * and the timer callbacks do nothing once the fragment is no longer added. Login passes the phone
 * number and code to the adapter, gated on the agreement flag shared through the parent's
 * ViewModel.
 */
package com.priratra.globallibs.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.databinding.LoginPhoneDialogBinding;
import com.priratra.globallibs.listener.ILoginBusinessAdapter;
import com.priratra.globallibs.ui.dialog.LoginDialog;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;

public class PhoneLoginFragment extends BaseFragment {

    private LoginPhoneDialogBinding binding;

    /**
     * Last countdown started; each new code request cancels and replaces it. It is not reset to
     * null when it finishes.
     */
    private CountDownTimer count;
    private boolean isPhone;
    private boolean isVCode;
    private ILoginBusinessAdapter controller;

    private LoginDialog.LoginViewModel loginViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LoginPhoneDialogBinding.inflate(inflater, container, false);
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
        // Back here calls chinaBack on the adapter.
        binding.back.setOnClickListener(v -> controller.chinaBack());
        binding.editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed for the check, as for getPhoneVCode and phoneLogin.
                isPhone = isPhone(editable.toString().trim());
                // Unlike on the email screen, this does not check for a running countdown. A
                // re-enabled button is disabled again at the next tick, within one second.
                binding.btnGetvcode.setEnabled(isPhone);
                setIsPhone(isPhone);
                isPhoneAndVCode();
            }
        });
        binding.editVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                isVCode = editable.toString().trim().length() == 4;
                // Enabled follows the code alone, while isPhoneAndVCode sets clickability from
                // both flags.
                binding.btnLogin.setEnabled(isVCode);
                setVCode(isVCode);
                isPhoneAndVCode();
            }
        });
        binding.btnGetvcode.setOnClickListener(v -> {
            if (isPhone) {
                controller.getPhoneVCode(binding.editPhone.getText().toString().trim());
                // Ensures only one timer drives the button; otherwise two countdowns would
                // overwrite each other's label.
                if (count != null) {
                    count.cancel();
                }
                count = new CountDownTimer(3 * 60 * 1000, 1000) {
                    // Decremented before display, so the label runs from 179s down.
                    int second = 180;

                    @Override
                    public void onTick(long l) {
                        // Ticks can arrive after the fragment has left its host; requireContext
                        // would throw then.
                        if(!isAdded()){
                            return;
                        }
                        // Grey background while counting; onFinish restores the orange one.
                        binding.btnGetvcode.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.btn_shape_gray));
                        binding.btnGetvcode.setEnabled(false);
                        second--;
                        binding.btnGetvcode.setText(second + "s");
                    }

                    @Override
                    public void onFinish() {
                        // The same guard applies, since getString and requireContext need an
                        // attached fragment.
                        if(!isAdded()){
                            return;
                        }
                        binding.btnGetvcode.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.btn_shape_orange));
                        binding.btnGetvcode.setEnabled(true);
                        binding.btnGetvcode.setText(getString(R.string.button_getvcode));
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
        String phone = binding.editPhone.getText().toString().trim();
        // The code is passed untrimmed; only the phone number is trimmed.
        String vcode = binding.editVcode.getText().toString();

        if (binding.agreeUserAgreement.isAgree()) {
            controller.phoneLogin(phone, vcode);
        } else {
            // requireActivity throws if the fragment is not attached when login is tapped.
            new PrivacyConfirm().confirmPrivacy(requireActivity(), s -> {
                binding.agreeUserAgreement.setAgree(true);
                loginViewModel.agreed = true;
                // Uses the phone number and code captured at tap time, even if the fields are
                // edited while the prompt is shown.
                controller.phoneLogin(phone, vcode);
            });
        }
    }

    /**
     * Only the length is checked, so any 11-character string counts: 12345678901 passes, and so
     * does abcdefghijk.
     */
    private boolean isPhone(String phone) {
        if (phone.length() == 11) {
            return true;
        }
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        controller = null;
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so its callbacks stop after destruction; the isAdded guards cover
        // ticks that arrive before this.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

    private void isPhoneAndVCode() {
        // Taps are accepted only when both the phone number and the code have their required
        // lengths.
        binding.btnLogin.setClickable(isPhone && isVCode);
    }

    public void setIsPhone(boolean phone) {
        isPhone = phone;
    }

    public void setVCode(boolean VCode) {
        isVCode = VCode;
    }
}
