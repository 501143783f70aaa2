/*
 * Shows the membership plans, lets the user pick one plan and one payment channel, and starts the
 * payment. onCreateView builds the views first. initData then loads the SKU data asynchronously,
 * fills in the prices and selects the forever plan through selectForever. Each select method
 * stores skuid and writes the payable amount into longRealPriceBottom, and buy reads both of them,
 * so a plan must be selected before buying. The useWx/useAlipay pair decides which PayMgr call
 * runs. A successful payment is passed on to the listener given to the constructor, if there is
 * one.
 */
package com.priratra.audio2txt.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.data.Constants;
import com.priratra.audio2txt.databinding.FragmentMemberBuyBinding;
import com.priratra.audio2txt.ui.component.MyScrollView;
import com.priratra.audio2txt.untils.ScrollViewListener;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.OrderMgr;
import com.priratra.globallibs.business.PayMgr;
import com.priratra.globallibs.business.PayMonitorMgr;
import com.priratra.globallibs.entity.SkuInfoEntity;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.Coupon;
import com.priratra.globallibs.ui.dialog.Tips;

/**
 * 购买会员
 */
public class MemberBuyFragment extends BaseFragment implements ScrollViewListener {


    private FragmentMemberBuyBinding binding;
    //终身vip sku
    SkuInfoEntity foreverSKU;
    //月会员 sku
    SkuInfoEntity monthSKU;
    //年会员 sku
    SkuInfoEntity yearSKU;

    /**
     * Receives the payment result on success; it stays null when the no-arg constructor is used,
     * so buy checks it before forwarding.
     */
    private IGetDataListener<Object> mListener;

    public MemberBuyFragment(IGetDataListener<Object> lisetner) {
        mListener = lisetner;
    }

    public MemberBuyFragment() {
    }

    /**
     * Added to the forever plan's real price while the coupon is not received, e.g. realprice 99
     * is shown and charged as 199.
     */
    final int COUPON_PRICE = 100;
    final int COUPON_PRICE_FULL = 188;
    /**
     * Its isReceived state is read each time the forever price is computed, both in initData and
     * in selectForever.
     */
    Coupon coupon = new Coupon();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMemberBuyBinding.inflate(inflater, container, false);
        // initView sets the default backgrounds, listeners and payment channel; initData fills the
        // prices only when its async callback arrives.
        initView();
        initData();
        initStatusBar(true, binding.statusBar);
        // Event 10009 reruns initData, which reloads the plans and also resets the selection to
        // the forever plan.
        addListener(10009, eventMessage -> {
            initData();
        });
        return binding.getRoot();
    }

    /**
     * initSku loads the catalogue for Constants.SKU_ID. On success the three plans are read by
     * fixed ids, and all view writes go through runUI instead of running directly in the callback.
     */
    private void initData() {
        //获取商品信息
        OrderMgr.getInstance().initSku(Constants.SKU_ID, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                foreverSKU = OrderMgr.getInstance().getSkuInfo(279);
                yearSKU = OrderMgr.getInstance().getSkuInfo(281);
                monthSKU = OrderMgr.getInstance().getSkuInfo(280);
                runUI(() -> {
                    // The int cast drops any fraction, e.g. 99.9 becomes 99 and then 199 without
                    // the coupon, matching what selectForever computes.
                    int price = (int) foreverSKU.realprice;
                    if (!coupon.isReceived()) {
                        price += COUPON_PRICE;
                    }
                    binding.tvForeverMoney.setText("￥" + price);
                    //原价
                    binding.tvForeverOrigin.setText(getString(R.string.original_price) + foreverSKU.price);


                    binding.tvYearMoney.setText("￥" + yearSKU.realprice);
                    //原价
                    binding.tvYearOrigin.setText(getString(R.string.original_price) + yearSKU.price);


                    binding.tvMonthMoney.setText("￥" + monthSKU.realprice);
                    //原价
                    binding.tvMonthOrigin.setText(getString(R.string.original_price) + monthSKU.price);
                    // Runs after every successful load, so it replaces any year or month choice
                    // the user had made.
                    selectForever();
                });
            }

            // Failure leaves the SKU fields and all price views as they were.
            @Override
            public void onFailure(Object errMsg) {

            }
        });
    }

    private void initView() {
        binding.scrollView2.setScrollViewListener(this);
        //终身会员
        binding.clForeverMember.setOnClickListener(v -> selectForever());
        // These starting backgrounds mark the forever card as selected, matching the selectForever
        // call that follows the data load.
        binding.clForeverMember.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_opening_member_click));
        //年会员
        binding.clYearMember.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_opening_member));
        binding.clYearMember.setOnClickListener(v -> selectYear());
        //月会员
        binding.clMonthMember.setOnClickListener(v -> selectMonth());
        binding.clMonthMember.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_opening_member));

        //阿里支付
        binding.imgCheckBoxAlipay.setOnClickListener(v -> changeCheckAlipay());
        binding.alipayIcon.setOnClickListener(v -> changeCheckAlipay());
        binding.alipayTitle.setOnClickListener(v -> changeCheckAlipay());
        //微信支付
        binding.imgCheckBoxWx.setOnClickListener(v -> changeCheckWX());
        binding.wxIcon.setOnClickListener(v -> changeCheckWX());
        binding.wxTitle.setOnClickListener(v -> changeCheckWX());
        //原价中划线
        binding.tvForeverOrigin.setPaintFlags(binding.tvForeverOrigin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvYearOrigin.setPaintFlags(binding.tvYearOrigin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        binding.tvMonthOrigin.setPaintFlags(binding.tvMonthOrigin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The callback is empty, so a coupon state change does not reprice here; the forever price
        // picks it up on the next selectForever or initData.
        coupon.init(100, 188, binding.imageView23, binding.imgHaveReceive, binding.textView29, this.getActivity(), () -> {
        });

        // Hidden at start; onScrollChanged shows or hides it from the scroll direction.
        binding.bottomView.setVisibility(View.GONE);
        binding.btnBuy.setOnClickListener(v -> buy());
        binding.buyBottom.setOnClickListener(v -> buy());
        binding.flBuy.setOnClickListener(v -> buy());

        // Picks the default channel: WeChat when the user's wxunionid is non-empty, otherwise
        // Alipay. Both flags start false, so the chosen change method always takes effect.
        if (!MainMgr.getInstance().getUserinfo().wxunionid.equals("")) {
            changeCheckWX();
        } else {
            changeCheckAlipay();
        }

        updateMemberUI();
    }

    /**
     * Hides the coupon section for users whose info reports isLongVip. The userinfo is read once,
     * before the AppUtil.run block.
     */
    void updateMemberUI() {
        UserInfoEntity userinfo = MainMgr.getInstance().getUserinfo();
        AppUtil.run(() -> {
            if (userinfo.isLongVip()) {
                binding.clCoupons.setVisibility(View.GONE);
            } else {
                binding.clCoupons.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * After either change method has run, exactly one of these two flags is true.
     */
    boolean useWx;
    boolean useAlipay;

    /**
     * The guard makes repeated taps do nothing; both icons are reset so that only one channel ever
     * looks checked.
     */
    private void changeCheckWX() {
        if (!useWx) {
            binding.imgCheckBoxAlipay.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.check_box));
            binding.imgCheckBoxWx.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.check_bokl_click));
            useWx = true;
            useAlipay = false;
        }
    }

    private void changeCheckAlipay() {
        if (!useAlipay) {
            binding.imgCheckBoxAlipay.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.check_bokl_click));
            binding.imgCheckBoxWx.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.check_box));
            useAlipay = true;
            useWx = false;
        }
    }


    /**
     * 去支付
     */
    private void buy() {
        // The amount is read back from the displayed text, so what is charged is exactly what the
        // selected plan put on screen.
        String price = binding.longRealPriceBottom.getText().toString();
        BaseActivity activity = bActivity();
        //监测支付
        PayMonitorMgr.getInstance().monitor(getViewLifecycleOwner().getLifecycle());
        if (useAlipay) {
            // Alipay path: a failure shows a system error tip, and a success is forwarded to
            // mListener only when one was supplied.
            PayMgr.getInstance().aliPay2Bind(activity, 2, price, String.valueOf(skuid), null, new IGetDataListener() {
                @Override
                public void onSuccess(Object o) {
                    if (mListener != null) {
                        mListener.onSuccess(o);
                    }
                }

                @Override
                public void onFailure(Object errMsg) {
                    Tips.tipSysErr(errMsg);
                }
            });
        } else if (useWx) {
            // WeChat path: it uses the same success and failure handling as the Alipay branch.
            PayMgr.getInstance().pay(activity, 2, price, String.valueOf(skuid), 2, new IGetDataListener() {
                @Override
                public void onSuccess(Object o) {
                    if (mListener != null) {
                        mListener.onSuccess(o);
                    }
                }

                @Override
                public void onFailure(Object errMsg) {
                    Tips.tipSysErr(errMsg);
                }
            });
        }
    }

    /**
     * Holds the id of the selected plan (279, 281 or 280) and is sent as a string with the
     * payment; it stays 0 until a select method runs.
     */
    private int skuid;

    /**
     * 选择终身会员
     */
    private void selectForever() {
        skuid = 279;
        // Same computation as in initData, so the card, the button and the bottom amount all
        // agree; "" + price produces an integer string such as "199".
        int price = (int) foreverSKU.realprice;
        if (!coupon.isReceived()) {
            price += COUPON_PRICE;
        }
        binding.btnBuy.setText(getString(R.string.buy_now) + "￥" + price);

        binding.longRealPriceBottom.setText("" + price);
        //bottom 的信息
        binding.longPriceBottom.setText(foreverSKU.title + " | 原价" + foreverSKU.price + "元");
        //选中背景
        binding.clForeverMember.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_opening_member_click));
        //背景
        binding.clYearMember.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_opening_member));
        //背景
        binding.clMonthMember.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_opening_member));
    }

    /**
     * 选择年会员
     */
    private void selectYear() {
        // The year plan shows and charges its realprice directly, with no coupon adjustment.
        skuid = 281;

        //底部购买按钮文本
        binding.btnBuy.setText(getString(R.string.buy_now) + "￥" + yearSKU.realprice);
        //bottom 的信息
        binding.longPriceBottom.setText(yearSKU.title + " | 原价" + yearSKU.price + "元");
        //bottom  底部购买按钮实际价格
        binding.longRealPriceBottom.setText("" + yearSKU.realprice);

        //背景
        binding.clForeverMember.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_opening_member));
        //选中背景
        binding.clYearMember.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_opening_member_click));
        //背景
        binding.clMonthMember.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_opening_member));
    }

    /**
     * 选择月会员
     */
    private void selectMonth() {
        // The month plan works like the year plan: realprice is used as is, and only the month
        // card gets the selected background.
        skuid = 280;

        //按钮的文本
        binding.btnBuy.setText(getString(R.string.buy_now) + "￥" + monthSKU.realprice);
        //bottom 的信息
        binding.longPriceBottom.setText(monthSKU.title + " | 原价" + monthSKU.price + "元");
        //bottom  底部购买按钮实际价格
        binding.longRealPriceBottom.setText("" + monthSKU.realprice);


        //背景
        binding.clForeverMember.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_opening_member));

        //背景
        binding.clYearMember.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_opening_member));
        //选中背景
        binding.clMonthMember.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.bg_opening_member_click));

    }


    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        // A positive y change gives a negative value, e.g. oldy 300 and y 400 give -100, which
        // shows the bar; a change between -50 and 50 leaves the visibility unchanged.
        int scrollY = oldy - y;
        if (scrollY < -50) {
            //显示底部布局
            binding.bottomView.setVisibility(View.VISIBLE);
        }
        if (scrollY > 50) {
            //隐藏底部布局
            binding.bottomView.setVisibility(View.GONE);
        }
    }
}
