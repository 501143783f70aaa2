/*
 * Shows a full-screen member center in which two tab buttons swap a child purchase fragment,
 * either time packs or membership, into one container. Both child fragments receive the same
 * listener; its success callback marks buySuccess and closes this dialog. onDestroyView reports
 * the result to the inherited listener. Back presses close the dialog directly for VIP users,
 * while other users first see a retention dialog whose callback closes this one.
 */
package com.priratra.audio2txt.ui.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.priratra.audio2txt.databinding.ActivityMemberCenterBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.ui.fragment.MemberBuyFragment;
import com.priratra.audio2txt.ui.fragment.TimeBuyFragment;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IGetDataListener;

public class MemberCenterDialog extends BaseFragmentDialog {
    private ActivityMemberCenterBinding binding;
    /**
     * Public, so code outside this class can read or set the outcome before onDestroyView reports
     * it.
     */
    public boolean buySuccess = false;
    /**
     * Defaults to true through the no-argument constructor; only the boolean constructor can hide
     * the vipOrTime row.
     */
    private boolean needBuyTime = true;

    public MemberCenterDialog() {
        super();
    }


    public MemberCenterDialog(boolean needBuyTime) {
        super();
        this.needBuyTime = needBuyTime;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run in onCreate, before the dialog is created, for the full-screen theme
        // to apply.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView runs here, before onViewCreated, so the first child fragment transaction is
        // queued as soon as the binding exists.
        binding = ActivityMemberCenterBinding.inflate(getLayoutInflater());
        initView();
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStatusBar(false, binding.statusBar);
    }

    private void initView() {
        binding.btnTimeBuy.setOnClickListener(v -> switchSkuView(1));
        binding.btnMemberBuy.setOnClickListener(v -> switchSkuView(2));
        binding.imgBack.setOnClickListener(v -> onBackPress());
        binding.tvSubscribeIllusrate.setOnClickListener(v -> tvSubscribe());

        final UserInfoEntity userinfo = MainMgr.getInstance().getUserinfo();
        if (needBuyTime) {
            binding.vipOrTime.setVisibility(View.VISIBLE);
        } else {
            binding.vipOrTime.setVisibility(View.GONE);
        }
        // VIP users open on the time-pack page (type 1), and everyone else opens on the membership
        // page (type 2).
        if (userinfo.isVIP()) {
            switchSkuView(1);
        } else {
            switchSkuView(2);
        }
    }

    /**
     * Shared by every child fragment that switchSkuView creates; a success in either one ends the
     * dialog with buySuccess set, and failures are ignored here.
     */
    private final IGetDataListener<Object> childFragmentListener = new IGetDataListener<Object>() {
        @Override
        public void onSuccess(Object data) {
            buySuccess = true;
            close();
        }

        @Override
        public void onFailure(Object data) {
        }
    };


    /**
     * Type 1 shows TimeBuyFragment and type 2 shows MemberBuyFragment; any other value changes
     * nothing and commits no transaction.
     */
    private void switchSkuView(int type) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (type == 1) {
            // The container has child views once a fragment has been attached, so later switches
            // replace the current fragment instead of stacking a new one on top.
            if (0 < binding.memberFragment.getChildCount()) {
                fragmentTransaction.replace(com.priratra.audio2txt.R.id.memberFragment, new TimeBuyFragment(childFragmentListener));
            } else {
                fragmentTransaction.add(com.priratra.audio2txt.R.id.memberFragment, new TimeBuyFragment(childFragmentListener));
            }

            // The selected tab gets the white background, bold text and 0xFF4B4BEB text colour,
            // while the other tab gets the coloured background with plain white text.
            binding.btnMemberBuy.setBackground(ContextCompat.getDrawable(AppInfo.appContext, com.priratra.audio2txt.R.drawable.btn_member_purchase_left));
            binding.btnTimeBuy.setBackground(ContextCompat.getDrawable(AppInfo.appContext, com.priratra.audio2txt.R.drawable.btn_member_purchase_white_right));
            binding.btnMemberBuy.setTextColor(ContextCompat.getColor(AppInfo.appContext, com.priratra.audio2txt.R.color.white));
            binding.btnTimeBuy.setTextColor(0xFF4B4BEB);

            binding.btnTimeBuy.setTypeface(null, Typeface.BOLD);
            binding.btnMemberBuy.setTypeface(null, Typeface.NORMAL);
            fragmentTransaction.commit();
        } else if (type == 2) {
            if (0 < binding.memberFragment.getChildCount()) {
                fragmentTransaction.replace(com.priratra.audio2txt.R.id.memberFragment, new MemberBuyFragment(childFragmentListener));
            } else {
                fragmentTransaction.add(com.priratra.audio2txt.R.id.memberFragment, new MemberBuyFragment(childFragmentListener));
            }

            binding.btnMemberBuy.setBackground(ContextCompat.getDrawable(AppInfo.appContext, com.priratra.audio2txt.R.drawable.btn_member_purchase_white_left));
            binding.btnTimeBuy.setBackground(ContextCompat.getDrawable(AppInfo.appContext, com.priratra.audio2txt.R.drawable.btn_member_purchase_right));

            binding.btnMemberBuy.setTextColor(0xFF4B4BEB);
            binding.btnTimeBuy.setTextColor(ContextCompat.getColor(AppInfo.appContext, com.priratra.audio2txt.R.color.white));
            binding.btnTimeBuy.setTypeface(null, Typeface.NORMAL);
            binding.btnMemberBuy.setTypeface(null, Typeface.BOLD);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected boolean onBackPress() {
        if (MainMgr.getInstance().isVIP()) {
            close();
        } else {
            RetentionDialog.newInstance().pop(requireActivity(),this::close);
        }
        return true;
    }


    private void tvSubscribe() {
        AppNavigator.getInstance().goMemberRight(bActivity());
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
        binding = null;
    }
}
