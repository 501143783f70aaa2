/*
 * Shows a full-screen purchase dialog with an image banner and a two-page pager of purchase
 * fragments, starts a store purchase for the subscription held in the view model, and reports the
 * result to the inherited listener. onCreateView must run first because it creates the binding and
 * the dialog-scoped view model that every later step reads. onViewCreated then builds the views
 * and registers click and event handlers. A buy tap shows Loading, and one of two event handlers
 * hides it again. When the view is destroyed, buySuccess decides whether onOK or onCancel is
 * called.
 */
package com.priratra.audio2txt.ui.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.data.GoogleVipViewModel;
import com.priratra.audio2txt.databinding.DialogGoogleVipBinding;
import com.priratra.audio2txt.ui.adapter.MyBannerAdapter;
import com.priratra.audio2txt.ui.adapter.ViewPagerAdapter;
import com.priratra.audio2txt.ui.fragment.GoogleBuyTimeFragment;
import com.priratra.audio2txt.ui.fragment.GoogleBuyVipFragment;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.base.BaseFullFragmentDialog;
import com.priratra.globallibs.business.GoogleMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.ArrayList;
import java.util.List;

public class GoogleVipDialog extends BaseFullFragmentDialog {
    private DialogGoogleVipBinding binding;
    /**
     * Only the success event handler in setListener sets this to true, and onDestroyView reads it
     * once to choose the callback.
     */
    private boolean buySuccess = false;
    private GoogleVipViewModel vipViewModel;

    public static GoogleVipDialog newInstance() {
        Bundle args = new Bundle();
        GoogleVipDialog fragment = new GoogleVipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogGoogleVipBinding.inflate(inflater, container, false);
        // Scoped to this dialog fragment, so the value read by the buy click comes from a view
        // model that lives and dies with this dialog.
        vipViewModel = new ViewModelProvider(this).get(GoogleVipViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initBanner();
        initPager();
        setClick();
        setListener();
    }

    /**
     * Non-VIP users get the vipOrTime row hidden and swiping turned off, so they stay on whatever
     * page initPager selects, which is page 0 for them.
     */
    private void initView() {
        if (MainMgr.getInstance().isVIP()) {
            binding.vipOrTime.setVisibility(View.VISIBLE);
            binding.pager.setUserInputEnabled(true);
        } else {
            binding.vipOrTime.setVisibility(View.GONE);
            binding.pager.setUserInputEnabled(false);

        }
    }


    private void initBanner() {
        List<Integer> imgs = new ArrayList<>();
        imgs.add(R.drawable.google_vip_banner1);
        imgs.add(R.drawable.google_vip_banner2);
        imgs.add(R.drawable.google_vip_banner3);


        // The dp_50 dimension is converted to pixels for the current screen density before it
        // reaches the adapter.
        int marginPagerPixels = getResources().getDimensionPixelSize(com.priratra.globallibs.R.dimen.dp_50);
        // The click callback is empty, so tapping a banner image does nothing here.
        MyBannerAdapter bannerAdapter = new MyBannerAdapter(imgs, marginPagerPixels, () -> {
        });
        binding.banner.setAdapter(bannerAdapter);
    }


    private void initPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GoogleBuyVipFragment.newInstance());
        fragments.add(GoogleBuyTimeFragment.newInstance());

        // 连续滑动
        binding.pager.setOffscreenPageLimit(fragments.size());
        // 适配器
        binding.pager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getLifecycle(), fragments));
        // 切换事件
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.vipTable.setSelected(position == 0);
                binding.timeTable.setSelected(position != 0);
                if (position == 0) {
                    binding.buy.setVisibility(View.VISIBLE);
                } else {
                    binding.buy.setVisibility(View.GONE);
                }
            }
        });

        // The callback is registered before this jump, so landing VIP users on page 1 also updates
        // the tab highlight and hides the buy button.
        if (MainMgr.getInstance().isVIP()) {
            binding.pager.setCurrentItem(1);
        }
    }


    private void setClick() {
        binding.close.setOnClickListener(v -> close());
        binding.vipTable.setOnClickListener(v -> {
            // Clicks can arrive after onDestroyView has cleared binding, and this check skips
            // them.
            if (binding == null) {
                return;
            }
            binding.pager.setCurrentItem(0);
        });
        binding.timeTable.setOnClickListener(v -> {
            if (binding == null) {
                return;
            }
            binding.pager.setCurrentItem(1);
        });
        binding.buy.setOnClickListener(v -> {
            // A destroyed activity cannot host the store flow or the Loading dialog, so the tap is
            // dropped.
            BaseActivity activity = bActivity();
            if (UIUtil.isDestoryed(activity)) {
                return;
            }
            String sub = vipViewModel.sub.getValue();
            GoogleMgr.getInstance().buySku(activity, sub);
            // Loading stays on screen until one of the two event handlers in setListener hides it.
            Loading.show(activity);
        });
    }


    private void setListener() {
        // The handler for event 20001 closes the dialog with buySuccess set, so onDestroyView
        // reports onOK.
        this.addListener(20001, data -> {
            Loading.hide();
            buySuccess = true;
            close();
        });
        // The handler for event 20002 leaves the dialog open so the user can try again, shows a
        // failure tip and logs the event.
        this.addListener(20002, data -> {
            Loading.hide();
            Tips.tip(getActivity(), com.priratra.langlibs.R.string.lb_buy_failed);
            Log.d("rocor", "SYS_GOOGLE_BUY_FAILED");
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Exactly one of onOK or onCancel runs, and only when a listener was set.
        if (buySuccess) {
            if (listener != null) {
                listener.onOK();
            }
        } else {
            if (listener != null) {
                listener.onCancel();
            }
        }
        // Cleared after the callbacks so that late click handlers hit the null checks above.
        binding = null;
    }
}
