/*
 * Customer service screen that collects a problem description and a contact string and sends them
 * with CommonMgr.sendFeedback. It also has buttons that copy support contact details to the
 * clipboard. onCreate binds the layout, registers the click handlers and swaps the contact block
 * on Google builds. It also installs a global-layout listener that scrolls the form so the submit
 * button stays above the soft keyboard. A successful submit shows a confirmation dialog whose OK
 * returns to the main screen and finishes this activity.
 */
package com.priratra.audio2txt.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.priratra.audio2txt.databinding.ActivityCustomerServiceCenterBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.dialog.CommonConfirm;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

public class CustomerServiceCenterActivity extends BaseActivity {
    //客服中心
    private ActivityCustomerServiceCenterBinding binding;

    //主线程
    private final Handler handler = new Handler(Looper.getMainLooper());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCustomerServiceCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar();
        clicksubmit();
        back();
        clickCop();
        initView();

        initStatusBar(false, binding.statusBar);
        addLayoutListener(binding.llLayout,binding.btnSubmit);   //适配键盘弹出
    }

    private void initView(){
        if (AppUtil.isGoogle(this)){
            binding.chinaContact.setVisibility(View.GONE);
            binding.googleContact.setVisibility(View.VISIBLE);
        }
    }

    private void clickCop(){
        binding.btnCustomerWX.setOnClickListener(view -> {
            copyToClipboard("cs_wechat01");
        });
        binding.btnCusomerQQ.setOnClickListener(view -> {
            copyToClipboard("12345678");
        });
        binding.btnCustomerEmail.setOnClickListener(view -> {
            copyToClipboard("support@company.example");
        });
    }


    //复制内容到剪贴板
    private void copyToClipboard(String string){
        // The clip label is empty; only the text is pasted. R in this file is the langlibs
        // resource class, which is why app strings elsewhere here are written as
        // com.priratra.audio2txt.R.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", string);
        clipboard.setPrimaryClip(clip);
        Tips.tip(this, getString(R.string.lb_copied));
    }


    //返回
    private void back(){
        binding.imgBack.setOnClickListener(view -> {
            AppNavigator.getInstance().goMain(CustomerServiceCenterActivity.this);
        });
    }

    //提交客户反馈
    private void clicksubmit(){
        binding.btnSubmit.setOnClickListener(view -> submit());
    }

    private void submit(){
        String problemFeedback = binding.edtProblemFeedback.getText().toString();
        String contact = binding.edtContact.getText().toString();
        // Checks run in order, and an empty feedback is reported first, so with both fields empty
        // only the feedback prompt appears. Only the exact empty string is rejected, so
        // whitespace-only input is sent.
        if ("".equals(problemFeedback)){
            Tips.tip(this, getString(com.priratra.audio2txt.R.string.please_enter_the_content));
        } else if ("".equals(contact)) {
            Tips.tip(this, getString(com.priratra.audio2txt.R.string.please_fill_in_your_contact_information));
        }else {
            CommonMgr.getInstance().sendFeedback(problemFeedback, contact, new IGetDataListener<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // The dialog gets an empty cancel label, and its OK handler navigates to the
                    // main screen and finishes this activity.
                    handler.post(() -> CommonConfirm.getInstance().showDialog(CustomerServiceCenterActivity.this, getString(com.priratra.audio2txt.R.string.thank_uou_for_feedback), getString(com.priratra.audio2txt.R.string.confirm), "", new IPrivacyDialogListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onOK() {
                            AppNavigator.getInstance().goMain(CustomerServiceCenterActivity.this);
                            finish();
                        }

                        @Override
                        public boolean onPrivacy() {
                            return false;
                        }

                        @Override
                        public boolean onAgreement() {
                            return false;
                        }

                        @Override
                        public void onFailed(Object ptr) {

                        }
                    }));
                }

                @Override
                public void onFailure(Object error) {
                    Tips.tip(CustomerServiceCenterActivity.this, error.toString());
                }
            });
        }
    }

    //软键盘弹出适配
    public void addLayoutListener(View rootView, View viewToBeScrolled) {
        // Runs on every global layout pass of rootView, so it re-evaluates whenever the keyboard
        // shows, hides or the layout changes.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int rootViewHeight = rootView.getRootView().getHeight();
            int heightDiff = rootViewHeight - rect.bottom;  // 计算底部空出的高度

            // 如果空出的高度超过了root视图高度的四分之一，说明软键盘弹出了
            if (heightDiff > rootViewHeight / 4) {
                int[] location = new int[2];
                viewToBeScrolled.getLocationInWindow(location);
                // getLocationInWindow reports the button after any current scroll, so adding
                // getScrollY gives its unscrolled position and repeated layout passes compute the
                // same offset instead of adding up. Example: top 1500, scrollY 0 and height 120
                // give btnBottom 1620; with rect.bottom 1200 the overlap is 420, and the view
                // scrolls up by 420 px.
                int btnBottom = location[1] + rootView.getScrollY() + viewToBeScrolled.getHeight();
                int overlapHeight = btnBottom - rect.bottom;
                rootView.scrollTo(0, overlapHeight);  // 只滚动需要显示的区域高度
            } else {
                rootView.scrollTo(0, 0);  // 恢复到原始位置
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding =null;
    }
}
