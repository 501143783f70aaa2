/*
 * A full-screen member center activity with two pagers: a three-page description pager with dot
 * indicators and a two-page purchase pager for membership or time, switched by two tabs. Purchase
 * results arrive as app events. On 20001 the activity refreshes user info, starts MainActivity and
 * finishes. On 20002 it only logs. On 20003 it handles Google Play errors. It also observes the
 * Google prices of four product ids and logs them, and the buy methods start a Google purchase for
 * one product id each.
 */
package com.priratra.audio2txt.ui.dialog;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.priratra.audio2txt.databinding.ActivityGoogleMemberCenterBinding;
import com.priratra.audio2txt.ui.activity.MainActivity;
import com.priratra.audio2txt.ui.adapter.ViewPagerAdapter;
import com.priratra.audio2txt.ui.component.DescribeFragment1;
import com.priratra.audio2txt.ui.component.DescribeFragment2;
import com.priratra.audio2txt.ui.component.DescribeFragment3;
import com.priratra.audio2txt.ui.component.DurationPurchaseFragment;
import com.priratra.audio2txt.ui.component.MemberPurchaseFragment;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.GoogleMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.constant.GooglePayError;
import com.priratra.globallibs.event.AppEventCallback;
import com.priratra.globallibs.event.EventMessage;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.ArrayList;
import java.util.List;

public class GoogleMemberCenterActivity extends BaseActivity {

    private ActivityGoogleMemberCenterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGoogleMemberCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.statusBar);
        // initView marks the member tab selected before the purchase pager is attached; the pager
        // starts on page 0, so the tab and the page agree from the start.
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
            finish();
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
            // MainActivity is started and this activity finished; overridePendingTransition(0, 0)
            // turns off the switch animation.
            startActivity(new Intent(this, MainActivity.class));
            finish();
            overridePendingTransition(0, 0);
        });
        addListener(20002, msg -> {
            AppUtil.d("购买失败");
        });
        // payErrListener is a field so that the same instance can later be passed to
        // removeListener.
        addListener(20003, payErrListener);

        // Each price is LiveData observed with this activity as owner, so the observers stop when
        // the activity is destroyed.
        GoogleMgr.getInstance().getSkuPrice("hours_100").observe(this, s -> {
            AppUtil.d("100小时价格"+s);
        });
        GoogleMgr.getInstance().getSkuPrice("hours_50").observe(this, s -> {
            AppUtil.d("50小时价格"+s);
        });
        GoogleMgr.getInstance().getSkuPrice("hours_20").observe(this, s -> {
            AppUtil.d("10小时价格"+s);
        });
        GoogleMgr.getInstance().getSkuPrice("minutes_60").observe(this, s -> {
            AppUtil.d("1小时价格"+s);
        });
    }

    /**
     * Each buy method passes a product id string to GoogleMgr.buySku with this activity as the
     * host.
     */
    private void buyHours100(){
        // google pay
        GoogleMgr.getInstance().buySku(this, "hours_100");
    }

    private void buyHours50(){
        // google pay
        GoogleMgr.getInstance().buySku(this, "hours_50");
    }

    private void buyHours10(){
        // google pay
        GoogleMgr.getInstance().buySku(this, "hours_20");
    }

    private void buyHours1(){
        // google pay
        GoogleMgr.getInstance().buySku(this, "minutes_60");
    }

    private void setPurchaseWay(boolean isMember) {
        binding.member.setSelected(isMember);
        binding.duration.setSelected(!isMember);
        // setCurrentItem animates the page change; onPageSelected then sets the same tab state,
        // which also keeps the tabs right when the user swipes.
        binding.purchase.setCurrentItem(isMember ? 0 : 1, true);
    }

    final AppEventCallback payErrListener = new AppEventCallback() {
        @Override
        public void handleMessage(EventMessage msg) {
            GooglePayError err = (GooglePayError) msg.getObject();
            // On SKUS_ERR the handler opens Google Play, shows a tip and unregisters itself, so
            // later SKUS_ERR events do nothing. Any other non-null error shows its enum name, and
            // a null error is ignored.
            if (err == GooglePayError.SKUS_ERR) {
                HelperFunc.launchGooglePlay();
                Tips.launchPlayStore();
                removeListener(20003, payErrListener);
            } else if (err != null) {
                tipSysErr(err.name());
            }
        }
    };


    private void initPurchaseViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MemberPurchaseFragment());
        fragmentList.add(new DurationPurchaseFragment());
        // Setting the offscreen limit to the page count keeps every page created instead of
        // recreating pages on swipe.
        binding.purchase.setOffscreenPageLimit(fragmentList.size());
        binding.purchase.setAdapter(new ViewPagerAdapter(
                getSupportFragmentManager(), getLifecycle(), fragmentList));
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
        binding.describe.setOffscreenPageLimit(fragmentList.size());
        binding.describe.setAdapter(new ViewPagerAdapter(
                getSupportFragmentManager(), getLifecycle(), fragmentList));
        binding.describe.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // For positions 0 to 2, exactly one dot is enabled, marking the current
                // description page.
                binding.bot1.setEnabled(position == 0);
                binding.bot2.setEnabled(position == 1);
                binding.bot3.setEnabled(position == 2);
            }
        });
    }


}
