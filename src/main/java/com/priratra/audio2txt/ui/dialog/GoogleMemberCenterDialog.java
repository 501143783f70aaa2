/*
 * A full-screen dialog version of the member center. It has a description pager and a purchase
 * pager, with the duration page included only when needBuyTime is true. Purchase events update
 * buySuccess, and event 20001 also refreshes user info and closes the dialog. When the view is
 * destroyed, the inherited listener receives onOK if a purchase succeeded and onCancel otherwise,
 * so closing for any reason produces exactly one callback when a listener is set.
 */
package com.priratra.audio2txt.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.priratra.audio2txt.databinding.ActivityGoogleMemberCenterBinding;
import com.priratra.audio2txt.ui.adapter.ViewPagerAdapter;
import com.priratra.audio2txt.ui.component.DescribeFragment1;
import com.priratra.audio2txt.ui.component.DescribeFragment2;
import com.priratra.audio2txt.ui.component.DescribeFragment3;
import com.priratra.audio2txt.ui.component.DurationPurchaseFragment;
import com.priratra.audio2txt.ui.component.MemberPurchaseFragment;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.business.GoogleMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.constant.GooglePayError;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.event.EventMessage;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.ArrayList;
import java.util.List;

public class GoogleMemberCenterDialog extends BaseFragmentDialog {

    private ActivityGoogleMemberCenterBinding binding;

    /**
     * This is set to true by event 20001 and to false by event 20002, and onDestroyView reads it
     * to choose between onOK and onCancel.
     */
    public boolean buySuccess = false;

    /**
     * 是否展示购买时长选项
     */
    private boolean needBuyTime = true;

    public GoogleMemberCenterDialog() {
    }

    /**
     * When this is false, the purchase pager gets only the membership page and the tab row is
     * hidden.
     */
    public GoogleMemberCenterDialog(boolean needBuyTime) {
        this.needBuyTime = needBuyTime;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the dialog fragment attaches the
        // returned view itself.
        binding = ActivityGoogleMemberCenterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs in onViewCreated, after onCreateView has assigned binding, because each step
        // reads binding.
        initView();
        initDescribeViewPager();
        initPurchaseViewPager();
        initListener();
    }

    private void initView() {
        binding.member.setSelected(true);
    }

    private void initListener() {
        binding.imgBack.setOnClickListener(view -> {
            close();
        });
        binding.member.setOnClickListener(view -> {
            setPurchaseWay(true);
        });
        binding.duration.setOnClickListener(view -> {
            setPurchaseWay(false);
        });

        addListener(20001, msg -> {
            AppUtil.d("购买成功");
            MainMgr.getInstance().requestUserInfo(null);
            // The flag is set before close(), so the onDestroyView triggered by closing reports
            // onOK.
            buySuccess = true;
            close();
        });
        addListener(20002, msg -> {
            AppUtil.d("购买失败");
            buySuccess = false;
        });
        addListener(20003, payErrListener);
    }

    private void buyHours100(){
        // google pay
        GoogleMgr.getInstance().buySku(requireActivity(), "hours_100");
    }

    private void buyHours50(){
        // google pay
        GoogleMgr.getInstance().buySku(requireActivity(), "hours_50");
    }

    private void buyHours10(){
        // google pay
        GoogleMgr.getInstance().buySku(requireActivity(), "hours_20");
    }

    private void buyHours1(){
        // google pay
        GoogleMgr.getInstance().buySku(requireActivity(), "minutes_60");
    }

    private void setPurchaseWay(boolean isMember) {
        binding.member.setSelected(isMember);
        binding.duration.setSelected(!isMember);
        binding.purchase.setCurrentItem(isMember ? 0 : 1, true);
    }

    final AppEventCallback payErrListener = new AppEventCallback() {
        @Override
        public void handleMessage(EventMessage msg) {
            GooglePayError err = (GooglePayError) msg.getObject();
            if (err == GooglePayError.SKUS_ERR) {
                HelperFunc.launchGooglePlay();
                Tips.launchPlayStore();
                // Removing the listener means a later SKUS_ERR does not open the store a second
                // time while this dialog lives.
                removeListener(20003, payErrListener);
            } else if (err != null) {
                // requireActivity throws when the fragment is not attached, so the tip is skipped
                // in that case.
                if (!isAdded()) {
                    return;
                }
                Tips.tip(requireActivity(), err.name());
            }
        }
    };


    private void initPurchaseViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MemberPurchaseFragment());
        if (needBuyTime) {
            fragmentList.add(new DurationPurchaseFragment());
        } else {
            binding.vipOrTime.setVisibility(View.GONE);
        }
        binding.purchase.setOffscreenPageLimit(fragmentList.size());
        binding.purchase.setAdapter(new ViewPagerAdapter(
                getChildFragmentManager(), getLifecycle(), fragmentList));
        binding.purchase.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.member.setSelected(position == 0);
                binding.duration.setSelected(position != 0);
            }
        });
    }

    private void initDescribeViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new DescribeFragment1());
        fragmentList.add(new DescribeFragment2());
        fragmentList.add(new DescribeFragment3());
        // The offscreen limit equals the page count, so all three description pages stay created.
        binding.describe.setOffscreenPageLimit(fragmentList.size());
        binding.describe.setAdapter(new ViewPagerAdapter(
                getChildFragmentManager(), getLifecycle(), fragmentList));
        binding.describe.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.bot1.setEnabled(position == 0);
                binding.bot2.setEnabled(position == 1);
                binding.bot3.setEnabled(position == 2);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The outcome is reported on every view teardown; if no listener is set, nothing is
        // reported.
        if (buySuccess){
            if (listener != null) {
                listener.onOK();
            }
        } else {
            if (listener != null) {
                listener.onCancel();
            }
        }
        // binding is cleared after reporting so the destroyed view is no longer referenced.
        binding = null;
    }
}
