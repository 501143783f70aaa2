/*
 * Runs a full-screen membership purchase dialog. newInstance stores an origin tag that is attached
 * to every payment analytics event. The view reads its plan, coupon and pay-method state from a
 * VipViewModel shared with the host activity, and a set of LiveData observers re-renders the plan
 * cards, prices and bottom bar whenever those values change. pay() reads the current selections
 * and hands the order to PayMgr. A success sets a flag that onDestroyView reports to the dialog
 * listener as onOK; any other close is reported as onCancel.
 */
package com.priratra.audio2txt.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.priratra.analysis.AppEventRecorder;
import com.priratra.audio2txt.data.VipViewModel;
import com.priratra.audio2txt.databinding.DialogVipBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.untils.TimeUtil;
import com.priratra.audio2txt.untils.Utils;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.HttpRes;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.base.BaseFullFragmentDialog;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.PayMgr;
import com.priratra.globallibs.business.PayMonitorMgr;
import com.priratra.globallibs.entity.SkuInfoEntity;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import java.text.DecimalFormat;

/**
 * Each click handler only writes a value into the view model. The observers in setListener are the
 * single place that turns those values into selected states and price text.
 */
public class VipDialog extends BaseFullFragmentDialog {

    private DialogVipBinding binding;
    /**
     * Set only inside the payment success callback, and read in onDestroyView to choose between
     * listener.onOK and listener.onCancel.
     */
    private boolean buySuccess = false;

    /**
     * Obtained from the activity's ViewModelProvider, so SKU data, coupon state and selections
     * live with the activity rather than with this dialog's view.
     */
    private VipViewModel vipViewModel;
    private boolean retainShowed = false;

    /**
     * Stays an empty string when the dialog was built without arguments. It is sent unchanged with
     * the attribution events in pay().
     */
    private String from = "";

    /**
     * The origin goes into the fragment arguments under "from" so that it survives fragment
     * recreation; onCreateView reads it back.
     */
    public static VipDialog newInstance(String from) {
        Bundle args = new Bundle();
        args.putString("from", from);
        VipDialog fragment = new VipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DialogVipBinding.inflate(inflater, container, false);

        // 获取 ViewModel
        vipViewModel = new ViewModelProvider(requireActivity()).get(VipViewModel.class);
        // getString falls back to "" when the key is absent, so from is never set to null here.
        Bundle args = getArguments();
        if (args != null) {
            from = args.getString("from", "");
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The loading overlay stays up until the view model posts either skuLoadedSuccess or
        // skuLoadedFailure; both observers in setListener hide it.
        Loading.show((AppCompatActivity) requireActivity());
        initView();
        initTip();
        setClick();
        setListener();
    }

    /**
     * The floating bottom pay bar starts hidden; the scroll listener shows it once the main pay
     * button has scrolled out of view.
     */
    private void initView() {
        binding.bottomPayBar.setVisibility(View.GONE);
        UserInfoEntity user = MainMgr.getInstance().getUserinfo();

        // When no user is available, payMethod is not set here, and pay() returns without action
        // until the user taps one of the two pay options.
        if (user != null) {
            // 2: WeChat, 1: Alipay
            if (user.hasBindWx()) {
                vipViewModel.payMethod.setValue(2);
            } else {
                vipViewModel.payMethod.setValue(1);
            }

            if (user.needHide()) {
                binding.coupon.setVisibility(View.GONE);
            } else {
                binding.coupon.setVisibility(View.VISIBLE);
            }
        }
        // The same label helper is applied to both customer-service labels, each with its own pair
        // of colours.
        UIUtil.setCustomServiceLabel(requireActivity(), binding.customServiceLabel, "#FFFFFF", "#00F6FF");
        UIUtil.setCustomServiceLabel(requireActivity(), binding.customServiceLabelBottom, "#9199A6", "#EEF1F5");
    }

    /**
     * Turns fixed phrases in two existing text views into tappable links, located by searching the
     * text for the phrase. When a phrase is missing, indexOf returns -1 and that link is skipped.
     */
    private void initTip() {
        String originalText = binding.pactTip.getText().toString();
        SpannableString spannableString = new SpannableString(originalText);

        // The span length 8 is the character count of 《用户服务协议》, brackets included. For example, a
        // match at index 5 spans characters 5 to 13.
        int userAgreementIndex = originalText.indexOf("《用户服务协议》");
        if (userAgreementIndex != -1) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The span can fire after the fragment has detached, when getActivity may
                    // return null; the destroyed check stops the agreement dialog from opening in
                    // that case.
                    final FragmentActivity mActivity = getActivity();
                    if (UIUtil.isDestoryed(mActivity)) {
                        return;
                    }

                    H5Dialog.getInstance().showAgreement(mActivity);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Paints the link in the same cyan used for the labels and clears the default
                    // highlight background.
                    ds.setColor(0xFF00F6FF);
                    ds.bgColor = Color.TRANSPARENT;
                }
            }, userAgreementIndex, userAgreementIndex + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The length 6 covers 《隐私协议》 including both brackets.
        int privacyIndex = originalText.indexOf("《隐私协议》");
        if (privacyIndex != -1) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    final FragmentActivity mActivity = getActivity();

                    if (UIUtil.isDestoryed(mActivity)) {
                        return;
                    }

                    H5Dialog.getInstance().showPrivacy(mActivity);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xFF00F6FF);
                    ds.bgColor = Color.TRANSPARENT;
                }
            }, privacyIndex, privacyIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        binding.pactTip.setText(spannableString);
        // Without LinkMovementMethod the TextView would not route touches to the ClickableSpans,
        // and the links would not respond.
        binding.pactTip.setMovementMethod(LinkMovementMethod.getInstance());

        String originalText_ = binding.contact.getText().toString();
        SpannableString spannableString_ = new SpannableString(originalText_);

        // The length 4 covers the four characters of 在线客服.
        int onlineTipIndex = originalText_.indexOf("在线客服");
        if (onlineTipIndex != -1) {
            spannableString_.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {

                    // Uses the BaseActivity accessor because goCustomerService takes that type
                    // rather than a FragmentActivity.
                    final BaseActivity mActivity = bActivity();
                    if (UIUtil.isDestoryed(mActivity)) {
                        return;
                    }

                    AppNavigator.getInstance().goCustomerService(mActivity);

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xFF00F6FF);
                    ds.bgColor = Color.TRANSPARENT;
                }
            }, onlineTipIndex, onlineTipIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.contact.setText(spannableString_);
        binding.contact.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The handlers store plain codes in the view model. Which plan code a button writes depends on
     * the app channel, and the observers map each code back to a card.
     */
    private void setClick() {
        binding.back.setOnClickListener(v -> {
            onBackPress();
        });

        binding.couponGet.setOnClickListener(v -> {
            vipViewModel.getCoupon();
        });

        binding.month.setOnClickListener(v -> {
            vipViewModel.vipType.setValue(280);
        });

        // On the "oppo" channel the long-term card writes 279 instead of 277. The vipType observer
        // treats both codes as the same card, so the selection looks the same on either channel.
        binding.longTime.setOnClickListener(v -> {
            if (AppUtil.getAppChannel(requireContext()).equals("oppo")) {
                vipViewModel.vipType.setValue(279);
            } else {
                vipViewModel.vipType.setValue(277);
            }
        });

        binding.year.setOnClickListener(v -> {
            if (AppUtil.getAppChannel(requireContext()).equals("oppo")) {
                vipViewModel.vipType.setValue(278);
            } else {
                vipViewModel.vipType.setValue(281);
            }
        });

        binding.ali.setOnClickListener(v -> {
            vipViewModel.payMethod.setValue(1);
        });

        binding.wx.setOnClickListener(v -> {
            vipViewModel.payMethod.setValue(2);
        });

        binding.pay.setOnClickListener(v -> {
            pay();
        });

        binding.bottomPay.setOnClickListener(v -> {
            pay();
        });
    }

    /**
     * Returning true marks the back press as handled, so the dialog always closes itself here
     * instead of passing the event on.
     */
    @Override
    protected boolean onBackPress() {
        close();
        return true;
    }

    /**
     * Holds the last coupon state that was rendered. It starts as null, so the first emission is
     * always drawn in full.
     */
    private Boolean hasCoupon;

    private void setListener() {
        vipViewModel.skuLoadedSuccess.observe(
                getViewLifecycleOwner(),
                (b) -> {
                    Loading.hide();
                });

        // A SKU load failure shows the error code and closes the dialog, because no prices can be
        // shown.
        vipViewModel.skuLoadedFailure.observe(
                getViewLifecycleOwner(),
                (errCode) -> {
                    Loading.hide();
                    Tips.tipSysErr(getActivity(), errCode);
                    close();
                });

        // Codes that the switch does not list leave all three cards in their current state, but
        // the bottom bar is still refreshed.
        vipViewModel.vipType.observe(
                getViewLifecycleOwner(),
                (type) -> {
                    switch (type) {
                        case 277, 279:
                            binding.longTime.setSelected(true);
                            binding.year.setSelected(false);
                            binding.month.setSelected(false);
                            break;
                        case 278, 281:
                            binding.longTime.setSelected(false);
                            binding.year.setSelected(true);
                            binding.month.setSelected(false);
                            break;
                        case 280:
                            binding.longTime.setSelected(false);
                            binding.year.setSelected(false);
                            binding.month.setSelected(true);
                            break;
                    }
                    // The bottom price depends on both the plan and the coupon, so each observer
                    // recomputes it with the latest value of the other.
                    hasCouponAndVipTypeObserve(vipViewModel.hasCoupon.getValue(), type);
                });

        vipViewModel.couponTimeLeft.observe(
                getViewLifecycleOwner(),
                (t) -> {
                    // A negative time left shows the fixed coupon rule text; zero or more shows
                    // the countdown formatted by TimeUtil.
                    if (t < 0) {
                        binding.couponsTip.setText("满100立减30元");
                    } else {
                        binding.couponsTip.setText(TimeUtil.getTimeMS(t));
                    }
                });

        vipViewModel.hasCoupon.observe(
                getViewLifecycleOwner(),
                hasCoupon -> {
                    // Skips repeated coupon states so that the price cards are not rebuilt for an
                    // unchanged value.
                    if (hasCoupon == this.hasCoupon) {
                        return;
                    }

                    this.hasCoupon = hasCoupon;

                    // Casting to int truncates the fractional part. For example, a realprice of
                    // 128.9 is shown as 128.
                    int longVipRealPrice = (int) vipViewModel.longTimeVipSku.realprice;
                    int yearRealPrice = (int) vipViewModel.yearVipSku.realprice;
                    int monthRealPrice = (int) vipViewModel.monthVipSku.realprice;

                    if (hasCoupon) {
                        binding.couponGet.setVisibility(View.GONE);
                        binding.couponGot.setVisibility(View.VISIBLE);

                        // With a coupon, the long-term price always drops by 30. The year price
                        // drops only when it is at least 100, and the month price never changes.
                        // For example, a year price of 298 becomes 268.
                        longVipRealPrice -= 30;
                        if (yearRealPrice >= 100) {
                            yearRealPrice -= 30;
                        }
                    } else {
                        binding.couponGet.setVisibility(View.VISIBLE);
                        binding.couponGot.setVisibility(View.GONE);
                    }
                    // Always formats with two decimals, for example 2.5 becomes "2.50".
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");

                    binding.longTimeTitle.setText(vipViewModel.longTimeVipSku.title);
                    binding.longTimeDayPrice.setText("限时特惠");
                    binding.longTimePrice.setText("¥" + Utils.roundingString(longVipRealPrice));
                    binding.longTimeOriginalPrice.setText("¥" + Utils.roundingString(vipViewModel.longTimeVipSku.price));

                    binding.yearTitle.setText(vipViewModel.yearVipSku.title);
                    // The daily figure divides the price after the discount by 365. For example,
                    // 268 / 365f gives 0.734, shown as "0.73/天".
                    binding.yearDayPrice.setText(decimalFormat.format(yearRealPrice / 365f) + "/天");
                    binding.yearPrice.setText("¥" + Utils.roundingString(yearRealPrice));
                    binding.yearOriginalPrice.setText("¥" + Utils.roundingString(vipViewModel.yearVipSku.price));

                    binding.monthTitle.setText(vipViewModel.monthVipSku.title);
                    // The month is treated as 30 days. For example, 30 / 30f gives "1.00/天".
                    binding.monthDayPrice.setText(decimalFormat.format(monthRealPrice / 30f) + "/天");
                    binding.monthPrice.setText("¥" + Utils.roundingString(monthRealPrice));
                    binding.monthOriginalPrice.setText("¥" + Utils.roundingString(vipViewModel.monthVipSku.price));

                    hasCouponAndVipTypeObserve(hasCoupon, vipViewModel.vipType.getValue());
                });

        vipViewModel.payMethod.observe(getViewLifecycleOwner(), (payMethod) -> {
            // Only the value 1 selects Alipay; any other value, including 2, selects the WeChat
            // checkbox.
            if (payMethod == 1) {
                binding.aliCheckbox.setSelected(true);
                binding.wxCheckbox.setSelected(false);
            } else {
                binding.aliCheckbox.setSelected(false);
                binding.wxCheckbox.setSelected(true);
            }
        });

        binding.scrollView.setScrollViewListener((v, x, y, oldX, oldY) -> {
            // y is the scroll offset. For example, if the pay button has top 400 and height 100,
            // the bottom bar appears once y passes 500 and hides again at 500 or below.
            if (binding.pay.getTop() + binding.pay.getHeight() < y) {
                binding.bottomPayBar.setVisibility(View.VISIBLE);
            } else {
                binding.bottomPayBar.setVisibility(View.GONE);
            }
        });

        // Tag texts come from remote config keyed by name, and they update whenever the config
        // value changes.
        HttpRes.getCfgLiveData("tow_years_tag").observe(getViewLifecycleOwner(), s -> {
            binding.longTimeTag.setText(s);
        });
        HttpRes.getCfgLiveData("one_year_tag").observe(getViewLifecycleOwner(), s -> {
            binding.yearTag.setText(s);
        });
    }

    /**
     * Refreshes the bottom bar only when both inputs are set and a SKU exists for the code. The 30
     * discount here applies to any plan priced at 100 or more; for example, 128 is shown as 98.
     */
    private void hasCouponAndVipTypeObserve(Boolean hasCoupon, Integer vipType) {
        if (hasCoupon == null
                || vipType == null) {
            return;
        }

        SkuInfoEntity skuInfo = vipViewModel.getSku(vipType);
        if (skuInfo == null) {
            return;
        }

        int realPrice = (int) skuInfo.realprice;
        if (realPrice >= 100 && hasCoupon) {
            realPrice -= 30;
        }

        binding.bottomPrice.setText(String.valueOf(realPrice));
        // The SKU title and the undiscounted price share one text view, separated by a line break.
        String originalPrice = skuInfo.title + "\n原价" + Utils.roundingString(skuInfo.price);
        binding.bottomOriginalPrice.setText(originalPrice);
    }

    private void pay() {
        AppEventRecorder.oldEvent("pay_attribution", from);
        // The login check comes first; the attribution event above is still recorded when the user
        // is not logged in.
        if (!MainMgr.getInstance().isLogin()) {
            Tips.tip(getActivity(), R.string.lb_login_first);
            return;
        }

        // Ties payment monitoring to this view's lifecycle, before any of the early returns below.
        PayMonitorMgr.getInstance().monitor(getViewLifecycleOwner().getLifecycle());

        Integer vipType = vipViewModel.vipType.getValue();
        if (vipType == null) {
            return;
        }
        Integer payMethod = vipViewModel.payMethod.getValue();
        if (payMethod == null) {
            return;
        }
        SkuInfoEntity skuInfo = vipViewModel.getSku(vipType);
        if (skuInfo == null) {
            return;
        }
        float couponPrice = 0;
        float realPrice = skuInfo.realprice;
        // The null check guards the unboxing: until the coupon LiveData has a value, no discount
        // is applied.
        if (vipViewModel.hasCoupon.getValue() != null
                && vipViewModel.hasCoupon.getValue() && realPrice >= 100) {
            couponPrice = 30;
        }
        // The amount is sent as a float string. For example, a realprice of 128.0 with a coupon
        // gives "98.0".
        PayMgr.getInstance().pay(
                bActivity(),
                payMethod,
                String.valueOf(realPrice - couponPrice),
                String.valueOf(skuInfo.id),
                2,
                new IGetDataListener<Object>() {
                    @Override
                    public void onSuccess(Object r) {
                        AppEventRecorder.oldEvent("pay_complete_attribution", from);
                        // The flag is set before close(), so that onDestroyView reports onOK to
                        // the listener.
                        buySuccess = true;

                        Tips.tip(getActivity(), R.string.lb_buy_sucess);
                        close();
                    }

                    @Override
                    public void onFailure(Object r) {
                        AppEventRecorder.oldEvent("pay_fail_attribution", from);
                        if (r instanceof Integer) {
                            // Code 6001 gets only the generic failure tip; any other result goes
                            // to tipErr along with the error value.
                            if (((Integer) r) == 6001) {
                                Tips.tip(getActivity(), R.string.lb_buy_failed);
                                return;
                            }
                        }
                        Tips.tipErr(getActivity(), r, R.string.lb_buy_failed);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, so the listener is notified while the view is still
        // being torn down, on every close path.
        if (buySuccess) {
            if (listener != null) {
                listener.onOK();
            }
        } else {
            if (listener != null) {
                listener.onCancel();
            }
        }
        super.onDestroyView();
    }
}
