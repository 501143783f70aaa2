/*
 * Email and verification-code login screen. Two TextWatchers keep two flags up to date: isPhone
 * (the trimmed email matches the pattern) and isVCode (the code is exactly four characters). The
 * send-code button is enabled by the email flag, and the login button's enabled and clickable
 * states follow the code flag and both flags. Sending a code starts a three-minute countdown that
 * locks the button. Login calls MainMgr.emailLogin, then either returns
 * Constants.EMAIL_LOGIN_SUCCESS and finishes, or shows the codeFail message.
 */
package com.priratra.audio2txt.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.data.Constants;
import com.priratra.audio2txt.databinding.ActivityEmailBinding;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.LottieLoading;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailLoginActivity extends BaseActivity {
    private ActivityEmailBinding binding;
    /**
     * isPhone holds the email check despite its name. Both flags are rewritten by the text
     * watchers on every edit.
     */
    private boolean isPhone, isVCode;// 用来判断输入是否合规
    /**
     * Held so onDestroy can cancel a running countdown.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEmailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.statusBar);
        initView();
        binding.back.setOnClickListener((v) -> {
            finish();
        });
        binding.phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                binding.codeFail.setVisibility(View.INVISIBLE); //如果修改邮箱 错误信息不再显示
                String email = s.toString().trim();
                isPhone = isEmail(email);
                binding.getVcode.setEnabled(isPhone);
                setPhone(isPhone);
                isPhoneAndVCode();
            }
        });

        EditText vcodeEdit = findViewById(R.id.vcode_edit);
        vcodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.codeFail.setVisibility(View.INVISIBLE);
                String vcode = s.toString().trim();
                // Only the length is checked: "1234" and "abcd" both pass, and "12345" fails. The
                // enabled state of login tracks only this flag, while isPhoneAndVCode also
                // requires a valid email for it to be clickable.
                isVCode = vcode.length() == 4;
                binding.login.setEnabled(isVCode);
                setVCode(isVCode);
                isPhoneAndVCode();
            }
        });

        findViewById(R.id.getVcode).setOnClickListener(v -> {
            if (isPhone) {
                MainMgr.getInstance().requestEmailCode(binding.phoneEdit.getText().toString().trim(), new IGetDataListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Tips.tip(EmailLoginActivity.this, getString(R.string.code_sended_phone));
                    }

                    @Override
                    public void onFailure(Object error) {
                        tipSysErr();
                    }
                });

                // The timer starts as soon as the request is sent, whether or not it succeeds. 3 *
                // 60 * 1000 = 180000 ms with one-second ticks. second starts at 180 and is
                // decremented before display, so the first tick shows 179s. Each tick keeps the
                // button unclickable, and onFinish restores the light background and clickability.
                countDownTimer = new CountDownTimer(3 * 60 * 1000, 1000) {
                    //3分钟倒计时
                    int second = 180;

                    @Override
                    public void onTick(long millisUntilFinished) {
                        binding.getVcode.setBackground(getResources().getDrawable(R.drawable.vcode_button_background));
                        binding.getVcode.setClickable(false);
                        second--;
                        binding.time.setText(second + "s");

                    }

                    @Override
                    public void onFinish() {
                        binding.getVcode.setBackground(getResources().getDrawable(R.drawable.vcode_button_background_light));
                        binding.getVcode.setClickable(true);
                    }
                };
                countDownTimer.start();
            }
        });

        // The loading overlay shown here is hidden in both login callbacks.
        findViewById(R.id.login).setOnClickListener(v -> {
            // 进行登录操作
            LottieLoading.show(this);
            login();
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initView(){
        binding.login.setEnabled(false);
        binding.getVcode.setEnabled(false);
    }

    private boolean isEmail(String account){
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(account);
        return matcher.matches();
    }


    void login() {
        String email = binding.phoneEdit.getText().toString().trim();
        String vcode = binding.vcodeEdit.getText().toString().trim();
        MainMgr.getInstance().emailLogin(email, vcode, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                LottieLoading.hide(EmailLoginActivity.this);
                // GoogleLoginActivity.onActivityResult treats this result code as a finished login.
                setResult(Constants.EMAIL_LOGIN_SUCCESS);
                finish();
            }

            @Override
            public void onFailure(Object error) {
                LottieLoading.hide(EmailLoginActivity.this);
                // Posted with runOnUiThread so the error label change runs on the main thread,
                // whatever thread delivers the callback.
                runOnUiThread(() -> {
                    binding.codeFail.setVisibility(View.VISIBLE);
                });
            }
        });
    }

    /**
     * Clickable only when both the email and the code checks currently hold.
     */
    private void isPhoneAndVCode() {
        if (isPhone && isVCode) {
            binding.login.setClickable(true);
        } else {
            binding.login.setClickable(false);
        }
    }

    public void setPhone(boolean phone) {
        isPhone = phone;
    }

    public void setVCode(boolean VCode) {
        isVCode = VCode;
    }
}
