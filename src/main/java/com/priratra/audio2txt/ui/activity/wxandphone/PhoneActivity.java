/*
 * Binds a phone number to the account. The "get code" button looks active only while the field
 * holds exactly 11 characters. A tap checks the number with a regex and requests an SMS code. Once
 * the request succeeds, a background thread counts down 60 seconds on the button, and the atomic
 * flag lets only one countdown run at a time. Login checks the number and a non-empty code, calls
 * MainMgr.bindPhone, and on success opens the main screen and finishes. The binding is nulled in
 * onDestroy, and the countdown checks for null before it touches views.
 */
package com.priratra.audio2txt.ui.activity.wxandphone;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.Nullable;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.ActivityPhoneBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneActivity extends BaseActivity {
    private ActivityPhoneBinding binding;
    /**
     * Holds the result of the last regex check; it is set by both clickVcode and loginPhone before
     * it is read.
     */
    private Boolean isPhone;
    private final Boolean rb_agreement = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.statusBar);
        initView();
    }

    private void initView() {
        binding.btnLoginPhone.setOnClickListener(v -> loginPhone());
        binding.btnGetvcode.setOnClickListener(v -> clickVcode());
        binding.toolbarBindingMobilePhone.setNavigationOnClickListener(v -> back());
        binding.edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here. For example, 11 characters give a blue,
                // clickable button, while 10 or 12 give a grey one. The digits are validated by
                // isPhoneNumber on click. The countdown disables the button through setEnabled,
                // which is separate from this clickable state.
                if (s.length() == 11) {
                    binding.btnGetvcode.setBackground(getDrawable(R.drawable.btn_bg_bule));
                    binding.btnGetvcode.setClickable(true);
                    // getColor(int) on Context exists from API 23 on; below that the text colour
                    // is left unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        binding.btnGetvcode.setTextColor(getColor(R.color.white));
                    }
                } else {
                    binding.btnGetvcode.setBackground(getDrawable(R.drawable.btn_shape_gray));
                    binding.btnGetvcode.setClickable(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        binding.btnGetvcode.setTextColor(getColor(R.color.black));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void back() {
        finish();
    }

    //发送验证码并弹框提示
    private void clickVcode() {
        isPhone = isPhoneNumber(binding.edtAccount.getText().toString());
        if (isPhone) {
            getCode();
        } else {
            Tips.tip(this, getString(R.string.The_phone_number_is_incorrect));
        }
    }

    //这里请求验证码
    private void getCode() {
        // The number is read again from the field when the request is sent, not taken from the
        // earlier check.
        MainMgr.getInstance().requestSMSCode(binding.edtAccount.getText().toString(), new IGetDataListener<String>() {
            @Override
            public void onSuccess(String data) {
                waitTime();
            }

            @Override
            public void onFailure(Object msg) {
                Tips.tip(PhoneActivity.this, msg.toString() + "手机号不合法");
            }
        });
    }

    /**
     * Seconds left in the countdown. It goes from 60 down to 0 on the worker thread and is reset
     * to 60 on the UI thread when the countdown ends.
     */
    private int index = 60;
    /**
     * Set while a countdown runs, so a second request before the SMS reply starts no second one.
     */
    private final AtomicBoolean counting = new AtomicBoolean(false);

    private void waitTime() {
        // For example, if a second success arrives mid-countdown, compareAndSet finds true and
        // returns, so only one thread ever decrements index.
        if (!counting.compareAndSet(false, true)) {
            return;
        }
        runOnUiThread(() -> {
            if (binding == null) {
                return;
            }
            binding.btnGetvcode.setEnabled(false);
            // The starting label is the literal 60, which matches the initial value of index.
            binding.btnGetvcode.setText(60 + "s");
        });
        new Thread(() -> {
            // Each pass sleeps one second and then decrements, so 60 passes take about 60 seconds.
            // If the sleep is interrupted, that pass skips the decrement and the loop goes on.
            while (index > 0) {
                try {
                    Thread.sleep(1000);
                    index--;
                    runOnUiThread(() -> {
                        if (binding != null) {
                            binding.btnGetvcode.setText(index + "s");
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            runOnUiThread(() -> {
                // The flag is cleared even when the binding is gone, so a later request can start
                // a new countdown.
                counting.set(false);
                if (binding != null) {
                    binding.btnGetvcode.setEnabled(true);
                    binding.btnGetvcode.setText("获取验证码");
                    index = 60;
                }
            });
        }).start();
    }

    private void loginPhone() {
        String eccount = binding.edtAccount.getText().toString();
        String evcode = binding.edtVerificationCode.getText().toString();
        isPhone = isPhoneNumber(eccount);
        if (!isPhone) {
            Tips.tip(PhoneActivity.this, getString(R.string.please_enter_correct_phone_number));
        } else if (evcode.equals("")) {
            Tips.tip(PhoneActivity.this, getString(R.string.please_enter_verification_code));
        } else {
            MainMgr.getInstance().bindPhone(eccount, evcode, new IGetDataListener<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    Tips.tip(PhoneActivity.this, getString(R.string.bind_success));
                    // The main screen is opened before finish, so the user lands there instead of
                    // returning to this screen.
                    AppNavigator.getInstance().goMain(PhoneActivity.this);
                    finish();
                }

                @Override
                public void onFailure(Object msg) {
                    tip(getString(R.string.bind_error));
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the binding after destruction makes the pending countdown runnables skip their
        // view updates.
        binding = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    public Boolean isPhoneNumber(String number) {
        // The pattern accepts 11 digits: a listed three-digit prefix followed by eight digits. For
        // example, "13912345678" matches through 13[0-9], while "12012345678" fails because no
        // branch starts with 12.
        String regex = "^((13[0-9])|(14[5,7])|(15[0-3,5-8])|(16[0-9])|(17[0,3,5-8])|(18[0-9])|(19[0-9])|(147))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(number);
        return m.matches();
    }
}
