/*
 * Runs the customer service screen. onCreate wires the click handlers and a keyboard-aware layout
 * listener. Two buttons copy fixed contact strings to the clipboard, and the back icon opens the
 * main screen. Submit sends the feedback and contact fields through MainMgr.sendFeedback and shows
 * the reply as a tip. addLayoutListener scrolls llLayout up while the soft keyboard covers the
 * submit button, and back to the top when the keyboard hides.
 */
package com.priratra.audio2txt.ui.fragment.personalCenter.customercenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.priratra.audio2txt.databinding.ActivityCustomerServiceCenterBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Tips;

public class CustomerServiceCenterActivity extends BaseActivity
{
    private ActivityCustomerServiceCenterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityCustomerServiceCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar();
        // These calls only attach listeners, so their order does not matter. They must run after
        // setContentView has filled binding.
        clicksubmit();
        back();
        clickCop();
        addLayoutListener(binding.llLayout, binding.btnSubmit);
    }

    private void clickCop()
    {
        binding.btnCustomerWX.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies a fixed string with the older setText clipboard call, then confirms with
                // a tip.
                clipboard.setText("example_wx_service");
                Tips.tip(CustomerServiceCenterActivity.this, "已复制到剪贴板");
            }
        });
        binding.btnCusomerQQ.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText("12345678");
                Tips.tip(CustomerServiceCenterActivity.this, "已复制到剪贴板");
            }
        });
    }

    private void back()
    {
        binding.imgBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the main screen without calling finish, so this activity stays on the back
                // stack.
                AppNavigator.getInstance().goMain(CustomerServiceCenterActivity.this);
            }
        });
    }

    private void clicksubmit()
    {
        binding.btnSubmit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submit();

            }
        });
    }

    private void submit()
    {
        String content = binding.edtProblemFeedback.getText().toString();
        String contact = binding.edtContact.getText().toString();
        // The tip shows only when both fields are empty. If either one has text, the request is
        // sent, even with the other field blank.
        if( "".equals(content) && "".equals(contact)  )
        {
            Tips.tip(this,"请输入内容");
        } else
        {
            MainMgr.getInstance().sendFeedback(content, contact, new IGetDataListener<Boolean>()
            {
                @Override
                public void onSuccess(Boolean result)
                {
                    // Shows the Boolean result as its string form, "true" or "false".
                    Tips.tip(CustomerServiceCenterActivity.this,result.toString());
                }

                @Override
                public void onFailure(Object msg)
                {
                    Tips.tip(CustomerServiceCenterActivity.this,msg.toString());

                }
            });
        }
    }

    /**
     * 输入法弹出时的layout联动
     *
     * @param main   主布局
     * @param scroll 底部布局
     */
    public void addLayoutListener(final View main, final View scroll)
    {
        // On each layout pass this compares the root height with the visible frame. For example,
        // with a root of 2000 and rect.bottom of 1200, 800 is hidden, which is more than 500, so
        // the keyboard counts as shown. If the submit button's top is at 1500 and it is 100 tall,
        // main scrolls by 1500+100-1200 = 400 so the button sits just above the keyboard.
        main.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                Rect rect = new Rect();
                //获取main在窗体的可视区域
                main.getWindowVisibleDisplayFrame(rect);
                //获取main在窗体的不可视区域高度
                int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于根布局的四分之一，则键盘显示
                if (mainInvisibleHeight > main.getRootView().getHeight() / 4)
                {
                    //获取scroll的窗体坐标
                    int[] location = new int[2];
                    scroll.getLocationInWindow(location);
                    //计算main需要滚动的高度
                    int scrollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                    main.scrollTo(0, scrollHeight);
                } else
                {
                    //键盘隐藏
                    main.scrollTo(0, 0);
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the binding once the activity is destroyed; the global layout listener stays
        // registered on llLayout.
        binding = null;
    }

}
