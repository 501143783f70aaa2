/*
 * A bottom-style dialog for buying one of three hour packages with one of two payment platforms,
 * which back press and outside taps cannot dismiss. onCreateView wires the click handlers first,
 * then loads SKU data asynchronously. When loading succeeds, initUI fills the three cards on the
 * UI thread and preselects the middle package and platform 1. The current choice lives in
 * selected_sku and payPlatform, and pay() reads both. After a successful payment the dialog
 * re-syncs the remaining balance and closes after a short delay. pop and close also send app
 * events when the dialog is shown and closed.
 */
package com.priratra.audio2txt.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;

import com.priratra.audio2txt.data.Constants;
import com.priratra.audio2txt.databinding.DialogPayDurationBinding;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.business.OrderMgr;
import com.priratra.globallibs.business.PayMgr;
import com.priratra.globallibs.business.PayMonitorMgr;
import com.priratra.globallibs.entity.SkuInfoEntity;
import com.priratra.globallibs.event.AppEvent;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.StringFunc;

public class DialogPayDuration extends BaseFragmentDialog {
    private DialogPayDurationBinding binding;
    /**
     * 1 means the Alipay row and 2 the WeChat row, matching the click handlers; the value is
     * passed unchanged to PayMgr.pay.
     */
    private int payPlatform = 1;

    private SkuInfoEntity hours_20;
    private SkuInfoEntity hours_10;
    private SkuInfoEntity hours_5;

    public DialogPayDuration() {
    }

    public DialogPayDuration(MutableLiveData<Long> consumeRemain) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the dialog is not cancelable, it closes only through close(), from the close
        // button or a successful payment.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DialogPayDurationBinding.inflate(inflater);
        // Click handlers are attached before the SKU fields are loaded, so the handlers read
        // hours_5/10/20 at tap time rather than capturing them now.
        initUIEvent();
        initSkuData();
        // No callback is passed here; the duration label changes only through updateRemainConsume,
        // which runs on event 10010.
        OrderMgr.getInstance().syncConsumeRemain(null);
        return binding.getRoot();
    }

    private void initSkuData() {
        // initSku reports completion asynchronously; the three SKUs are read from OrderMgr only
        // after it succeeds. On failure nothing happens, so the cards stay unfilled and the fields
        // stay null.
        OrderMgr.getInstance().initSku(Constants.SKU_ID, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                hours_20 = OrderMgr.getInstance().getSkuInfo(166);
                hours_10 = OrderMgr.getInstance().getSkuInfo(165);
                hours_5 = OrderMgr.getInstance().getSkuInfo(200);
                // The UI update is posted to the UI thread through runUI, and it runs only after
                // all three fields are assigned, because updateSku dereferences each one.
                runUI(() -> initUI());
            }

            @Override
            public void onFailure(Object err) {

            }
        });
    }

    void initUIEvent() {
        binding.clSku1.setOnClickListener(view -> {
            selectSku(hours_5);
        });
        binding.clSku2.setOnClickListener(view -> {
            selectSku(hours_10);
        });
        binding.clSku3.setOnClickListener(view -> {
            selectSku(hours_20);
        });
        binding.clPayAlipay.setOnClickListener(view -> {
            selectPayPlatform(1);
        });
        binding.clPayWeixin.setOnClickListener(view -> {
            selectPayPlatform(2);
        });
        binding.close.setOnClickListener(view -> {
            close();
        });
        binding.pay.setOnClickListener(view -> {
            pay();
        });
        addListener(10010, msg -> {
            updateRemainConsume();
        });
    }

    void updateRemainConsume() {
        // The remaining consumption value is turned into a string and formatted by
        // StringFunc.getLeftMinutes before it is shown.
        String time = StringFunc.getLeftMinutes(String.valueOf(OrderMgr.getInstance().getConsumeRemain()));
        binding.duration.setText(time);
    }

    void initUI() {
        // Card 1 holds 5 hours, card 2 holds 10 and card 3 holds 20; the click handlers and
        // selectSku use the same mapping, so all three places must change together.
        updateSku(binding.clSku1, hours_5);
        updateSku(binding.clSku2, hours_10);
        updateSku(binding.clSku3, hours_20);
        selectSku(hours_10);
        selectPayPlatform(1);
    }

    void updateSku(ViewGroup viewGroup, SkuInfoEntity sku) {
        // This depends on the card layout's child order: child 1 is the price text and child 2 is
        // the duration text.
        TextView textPrice = (TextView) viewGroup.getChildAt(1);
        TextView textTime = (TextView) viewGroup.getChildAt(2);
        textPrice.setText(sku.realprice + "元");
        // points/60 is integer division, so points of 600 show "10小时" and points of 90 show "1小时",
        // with the fraction dropped.
        textTime.setText(sku.points/60 + "小时");
    }

    /**
     * Only 1 and 2 update the check images; any other value is still stored in payPlatform but
     * leaves both images unchanged.
     */
    void selectPayPlatform(int plat) {
        payPlatform = plat;
        if (plat == 1) {
            binding.imgAlipay.setImageDrawable(
                    ContextCompat.getDrawable(requireActivity(),
                            com.priratra.audio2txt.R.drawable.check_bokl_click));
            binding.imgWeixin.setImageDrawable(
                    ContextCompat.getDrawable(requireActivity(),
                            com.priratra.audio2txt.R.drawable.check_box));
        } else if (plat == 2) {
            binding.imgAlipay.setImageDrawable(
                    ContextCompat.getDrawable(requireActivity(),
                            com.priratra.audio2txt.R.drawable.check_box));
            binding.imgWeixin.setImageDrawable(
                    ContextCompat.getDrawable(requireActivity(),
                            com.priratra.audio2txt.R.drawable.check_bokl_click));
        }
    }

    private SkuInfoEntity selected_sku;

    void selectSku(SkuInfoEntity sku) {
        selected_sku = sku;
        // 5 hours id 200
        // 10 hours id 165
        // 20 hours id 166
        Drawable selectedBg = ContextCompat.getDrawable(requireActivity(),
                com.priratra.audio2txt.R.drawable.bg_opening_member_click);
        Drawable unselectedBg = ContextCompat.getDrawable(requireActivity(),
                com.priratra.audio2txt.R.drawable.bg_opening_member);

        // The match uses reference equality against the loaded fields; a SKU that is none of the
        // three is still stored as selected, but no background changes.
        if (sku == hours_5) {
            binding.clSku1.setBackground(selectedBg);
            binding.clSku2.setBackground(unselectedBg);
            binding.clSku3.setBackground(unselectedBg);
        } else if (sku == hours_10) {
            binding.clSku1.setBackground(unselectedBg);
            binding.clSku2.setBackground(selectedBg);
            binding.clSku3.setBackground(unselectedBg);
        } else if (sku == hours_20) {
            binding.clSku1.setBackground(unselectedBg);
            binding.clSku2.setBackground(unselectedBg);
            binding.clSku3.setBackground(selectedBg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void pay() {
        // The monitor is tied to the view lifecycle, so it follows this dialog's view and not the
        // hosting activity.
        PayMonitorMgr.getInstance().monitor(getViewLifecycleOwner().getLifecycle());
        String skuId = String.valueOf(selected_sku.id);
        String skuPrice = String.valueOf(selected_sku.realprice);
        // The activity is captured before the asynchronous call so the nested callbacks can still
        // use it later.
        final Activity activity = bActivity();
        PayMgr.getInstance().pay(bActivity(), payPlatform, skuPrice, skuId,
                2, new IGetDataListener() {
                    @Override
                    public void onSuccess(Object one) {
                        // After payment succeeds, the remaining balance is re-synced first, and
                        // the dialog closes only if that sync succeeds; otherwise an error tip is
                        // shown and the dialog stays open.
                        OrderMgr.getInstance().syncConsumeRemain(new IGetDataListener<Integer>() {
                            @Override
                            public void onSuccess(Integer integer) {
                                // The close is delayed by 600 ms through AppUtil.runDelay.
                                AppUtil.runDelay(activity, 600, () -> {
                                    close();
                                });

                            }

                            @Override
                            public void onFailure(Object err) {
                                Tips.tipSysErr(activity, err);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object err) {
                        Tips.tipSysErr(requireActivity(), err);
                    }
                });
    }

    @Override
    public void pop(Activity activity) {
        super.pop(activity);
        // Event 40001 is sent after the base class has shown the dialog.
        AppEvent.getInstance().send(40001);
    }

    @Override
    public void close() {
        // Event 40002 is sent before the base class closes the dialog.
        AppEvent.getInstance().send(40002);
        super.close();
    }
}
