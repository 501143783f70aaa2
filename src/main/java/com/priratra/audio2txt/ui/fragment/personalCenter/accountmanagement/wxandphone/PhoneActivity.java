/*
 * Lets the user bind a phone number. The send-code button checks the number with isPhoneNumber and
 * asks MainMgr for an SMS code. On success it runs a 60-second countdown on a background thread,
 * which updates the button through runOnUiThread. The login button checks the number and the code,
 * then calls MainMgr.bindPhone and, on success, opens the main screen. index and counting are
 * shared by the countdown thread and the UI thread, and binding is cleared in onDestroy, so each
 * posted UI update first checks it for null.
 */
package com.priratra.audio2txt.ui.fragment.personalCenter.accountmanagement.wxandphone;

import android.os.Bundle;

import com.priratra.audio2txt.databinding.ActivityPhoneBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class PhoneActivity extends BaseActivity
{
    private ActivityPhoneBinding binding;
    /**
     * Holds the latest isPhoneNumber result. It is set again before each send-code or bind
     * attempt.
     */
    private Boolean isphone;
    private Boolean rb_agrment = false;
    /**
     * Seconds left in the countdown. The worker thread decrements it, the UI thread reads it, and
     * it is reset to 60 only when a countdown ends.
     */
    private int index = 60;
    /**
     * True while a countdown runs; compareAndSet in waitTime lets only one countdown thread exist
     * at a time.
     */
    private final AtomicBoolean counting = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityPhoneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar();
        initView();
    }

    private void initView()
    {
        binding.btnLoginPhone.setOnClickListener(v -> loginPhone());
        binding.btnGetvcode.setOnClickListener(v -> clickVcode());
        binding.toolbarBindingMobilePhone.setNavigationOnClickListener(v -> back());
    }

    private void back()
    {
        // Opens account management and finishes this screen, so going back again does not return
        // here.
        AppNavigator.getInstance().goaccountManagementActivity(this);
        finish();
    }

    private void clickVcode()
    {
        isphone = isPhoneNumber(binding.edtAccount.getText().toString());
        if(isphone)
        {
            getCode();
        } else
        {
            Tips.tip(this, "您输入的手机号不正确");
        }
    }

    private void getCode()
    {
        // Sends the raw account text. The countdown starts only after success, so a failed request
        // leaves the button enabled.
        MainMgr.getInstance().requestSMSCode(binding.edtAccount.getText().toString(), new IGetDataListener<String>()
        {
            @Override
            public void onSuccess(String result)
            {
                waitTime();
                Tips.tip(PhoneActivity.this, result);
            }

            @Override
            public void onFailure(Object msg)
            {
                Tips.tip(PhoneActivity.this, msg.toString() + "手机号不合法");
            }
        });
    }

    private void waitTime()
    {
        // If a countdown is already running, return so that no second thread decrements index.
        if(!counting.compareAndSet(false, true))
        {
            return;
        }
        // Disables the button and shows the starting value, e.g. "60s", before the worker thread
        // starts.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(binding == null)
                {
                    return;
                }
                binding.btnGetvcode.setEnabled(false);
                binding.btnGetvcode.setText(index + "s");
            }
        });

        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                // Each pass sleeps one second and then decrements, so from 60 the button reads
                // 59s, 58s and so on down to 0s in about a minute. An interrupt skips that pass's
                // decrement, and the loop goes on.
                while(index > 0)
                {
                    try
                    {
                        Thread.sleep(1000);
                        index--;
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if(binding == null)
                                {
                                    return;
                                }
                                binding.btnGetvcode.setText(index + "s");
                            }
                        });
                    } catch(InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
                // index and counting are reset before the binding check, so the state is restored
                // even when the view is gone. The button is then re-enabled with its original
                // label.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        index = 60;
                        counting.set(false);
                        if(binding == null)
                        {
                            return;
                        }
                        binding.btnGetvcode.setEnabled(true);
                        binding.btnGetvcode.setText("获取验证码");
                    }
                });

            }
        }).start();
    }

    private void loginPhone()
    {
        String phone = binding.edtAccount.getText().toString();
        String vcode = binding.edtVerificationCode.getText().toString();
        // Checks the phone format first and then that the code is not empty. Each failure shows a
        // tip and returns before any request is sent.
        isphone = isPhoneNumber(phone);
        if(!isphone)
        {
            Tips.tip(this, "请先输入正确手机号");
            return;
        }
        if(vcode.equals(""))
        {
            Tips.tip(this, "请先输入验证码");
            return;
        }
        MainMgr.getInstance().bindPhone(phone, vcode, new IGetDataListener<Boolean>()
        {
            @Override
            public void onSuccess(Boolean success)
            {
                Tips.tip(PhoneActivity.this, "登录成功");
                // The Boolean passed to onSuccess is not inspected; any success callback opens the
                // main screen and finishes this one.
                AppNavigator.getInstance().goMain(PhoneActivity.this);
                finish();
            }

            @Override
            public void onFailure(Object msg)
            {
                tip("绑定错误  请检查手机号是否绑定其他微信");
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cleared so that UI runnables still queued after destruction see null and do nothing.
        binding = null;
    }

    public Boolean isPhoneNumber(String number)
    {
        // Accepts exactly 11 digits: a three-character prefix from the listed groups, then eight
        // digits. For example, "13812345678" matches as "138" plus "12345678", while a 10-digit
        // string or one starting with "+86" fails. The pattern is compiled again on each call.
        String regex = "^((13[0-9])|(14[5,7])|(15[0-3,5-8])|(16[0-9])|(17[0,3,5-8])|(18[0-9])|(19[0-9])|(147))\\d{8}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(number).matches();
    }
}
