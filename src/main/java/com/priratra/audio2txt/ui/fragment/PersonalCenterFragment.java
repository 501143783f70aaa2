/*
 * Builds the account screen: user name and avatar, VIP status and expiry, and rows that open
 * membership, account deletion, customer service, agreements, logout, purchase history, remaining
 * transcription time, complaints and privacy revocation. onViewCreated fills the screen in a fixed
 * order: initView sets the parts that depend only on the build channel, then updateUInfoUI applies
 * login and VIP state, then the click handlers and event listeners are wired. Logout and user-info
 * events re-run updateUInfoUI, and a config live value supplies the banner image. The
 * remaining-time row logs in as guest, fetches consumption stats and shows hours and minutes with
 * a purchase button.
 */
package com.priratra.audio2txt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.priratra.audio2txt.R;
import com.priratra.audio2txt.data.Constants;
import com.priratra.audio2txt.databinding.FragmentPersonalCenterBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.ui.activity.LaunchActivity;
import com.priratra.audio2txt.ui.dialog.BuyTimeDialog;
import com.priratra.audio2txt.ui.dialog.DialogAudioExport;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.HttpRes;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.business.OrderMgr;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.activities.ComplaintActivity;
import com.priratra.globallibs.ui.activities.DeleteAccountActivity;
import com.priratra.globallibs.ui.activities.RevokePrivacyPolicyActivity;
import com.priratra.globallibs.ui.dialog.CommonConfirm;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.langlibs.StringFunc;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PersonalCenterFragment extends BaseFragment {
    /**
     * Request code checked in onActivityResult; a result carrying it re-runs the remaining-time
     * query.
     */
    private static final int QUERY_DURATION = 1001;
    /**
     * View binding created in onCreateView and set to null in onDestroyView, so it is only valid
     * while the view exists.
     */
    private FragmentPersonalCenterBinding binding;
    /**
     * Remaining transcription time in minutes, written only by queryDuration's success callback.
     */
    private int remainTime;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root view itself.
        binding = FragmentPersonalCenterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        updateUInfoUI();
        setClick();
        setListener();
    }

    private void setClick() {
        // goLogin is given a callback that opens the VIP page, labelled "会员中心" as its source.
        binding.clMemberCenter.setOnClickListener(v -> AppNavigator.getInstance().goLogin(getActivity(),
                () -> AppNavigator.getInstance().goVip(getActivity(), "会员中心")));
        // The deletion screen's callback logs the user out.
        binding.clDeleteAccount.setOnClickListener(
                v -> DeleteAccountActivity.open(requireActivity(), data -> MainMgr.getInstance().logout()));
        binding.clCustomerServiceCenter.setOnClickListener(v -> AppNavigator.getInstance()
                .goCustomerService((AppCompatActivity) requireActivity()));
        binding.clUserAgreement.setOnClickListener(v -> H5Dialog.getInstance().showAgreement(requireActivity()));
        binding.clPrivacyPolicy.setOnClickListener(v -> H5Dialog.getInstance().showPrivacy(requireActivity()));
        binding.toUp.setOnClickListener(v -> goUpgrade());
        binding.clLogOut.setOnClickListener(v -> showDialog());
        // Tapping the header does nothing for registered users; anyone else goes to login with an
        // empty callback, so only the navigation happens.
        binding.llUserinfo.setOnClickListener(v -> {
            if (AccountMgr.getInstance().isRegistered()) {
                return;
            }
            AppNavigator.getInstance().goLogin(getActivity(), () -> {
            });
        });
        binding.clEliminateLength.setOnClickListener(v -> clEliminateLength());
        binding.clOurchaseRecords.setOnClickListener(v -> clOurChaseRecords());
        binding.clReport.setOnClickListener(v -> ComplaintActivity.open(requireContext()));
        binding.revokePermission
                .setOnClickListener(v -> RevokePrivacyPolicyActivity.open(requireContext(), LaunchActivity.class));
    }

    private void setListener() {
        // Both events re-run updateUInfoUI so the header and rows follow the current account
        // state.
        addListener(Sys_Event.SYS_LOGOUT, message -> updateUInfoUI());
        addListener(Sys_Event.SYS_UINFO_UPDATE, message -> updateUInfoUI());

        // 获取横幅
        HttpRes.getCfgLiveData("title").observe(getViewLifecycleOwner(), str -> {
            Glide.with(this).load(str).into(binding.vipBannerImg);
        });
    }

    private void initView() {
        binding.tvVersionCode.setText(AccountMgr.getInstance().getBottomVersion());
        // Google builds hide the filing text and the image banner and show the text banner and VIP
        // image instead; other channels fill the filing text through UIUtil.
        if (AppUtil.isGoogle()) {
            binding.tvBeian.setVisibility(View.GONE);
            binding.vipBannerImg.setVisibility(View.GONE);
            binding.vipBannerText.setVisibility(View.VISIBLE);
            binding.toVipImage.setVisibility(View.VISIBLE);
        } else {
            String key = AppUtil.getAppChannel(requireContext());
            if (Constants.beian.containsKey(key)) {
            }
            UIUtil.initBeian(requireActivity(), binding.tvBeian);
        }
    }

    private void updateUInfoUI() {
        Boolean isLogin = MainMgr.getInstance().isLogin();
        // Runs on every refresh, so the report and revoke rows stay hidden on Google builds
        // whatever the login state.
        if (AppUtil.isGoogle()) {
            // 谷歌版隐藏举报功能
            binding.clReport.setVisibility(View.GONE);
            //谷歌版撤销隐私政策
            binding.revokePermission.setVisibility(View.GONE);
        }
        // Logged-out state: register prompt, default avatar, no logout, delete or VIP rows, and
        // the upgrade label. The early return keeps the logged-in logic below from running.
        if (!isLogin) {
            binding.tvUserName.setText(getString(R.string.register_and_login));
            binding.imgHead.setImageResource(R.drawable.headimg);
            binding.clLogOut.setVisibility(View.GONE);
            binding.clDeleteAccount.setVisibility(View.GONE);
            binding.line4.setVisibility(View.GONE);
            binding.tvVipStopTime.setVisibility(View.GONE);
            binding.vipSign.setVisibility(View.GONE);
            binding.toUpText.setText(com.priratra.langlibs.R.string.btn_to_upgrade);
            binding.clMemberCenter.setVisibility(View.VISIBLE);
            if (!AppUtil.isGoogle()) {
                binding.toUp.setVisibility(View.VISIBLE);
            }
            return;
        }

        // These rows are shown before the null check, so they stay visible even when getUserinfo
        // returns null and the method returns early.
        binding.clLogOut.setVisibility(View.VISIBLE);
        binding.clDeleteAccount.setVisibility(View.VISIBLE);
        binding.line4.setVisibility(View.VISIBLE);
        binding.tvVipStopTime.setVisibility(View.VISIBLE);

        UserInfoEntity userInfoEntity = MainMgr.getInstance().getUserinfo();
        if (userInfoEntity == null) {
            return;
        }
        binding.tvUserName.setText(userInfoEntity.getDisplayName());

        // An empty head URL falls back to the bundled avatar; otherwise Glide loads the URL
        // cropped to a circle.
        if (userInfoEntity.headurl.equals("")) {
            binding.imgHead.setImageResource(R.drawable.headimg);
        } else {
            Glide.with(requireActivity())
                    .load(userInfoEntity.headurl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(binding.imgHead);
        }

        // VIPs get the badge, the expiry text and the renew label; everyone else gets the upgrade
        // label with the badge and expiry hidden.
        if (MainMgr.getInstance().isVIP()) {
            binding.vipSign.setVisibility(View.VISIBLE);
            binding.tvVipStopTime.setText(userInfoEntity.getExpireDesc4());
            binding.tvVipStopTime.setVisibility(View.VISIBLE);
            binding.toUpText.setText(com.priratra.langlibs.R.string.btn_to_renew);
        } else {
            binding.vipSign.setVisibility(View.GONE);
            binding.tvVipStopTime.setVisibility(View.GONE);
            binding.toUpText.setText(com.priratra.langlibs.R.string.btn_to_upgrade);
        }
        // Applied after the VIP branch, so on Google builds the expiry stays hidden even though it
        // was made visible above.
        if (AppUtil.isGoogle()) {
            binding.tvVipStopTime.setVisibility(View.GONE);
        }
        // needHide hides the upgrade button. Otherwise it is shown only outside Google builds; on
        // Google its visibility is left unchanged.
        if (userInfoEntity.needHide()) {
            binding.toUp.setVisibility(View.GONE);
        }else if (!AppUtil.isGoogle()) {
            binding.toUp.setVisibility(View.VISIBLE);
        }
        // Long-term VIPs lose the member center row; all others see it.
        if (userInfoEntity.isLongVip()) {
            binding.clMemberCenter.setVisibility(View.GONE);
        } else {
            binding.clMemberCenter.setVisibility(View.VISIBLE);
        }

    }


    void goUpgrade() {
        // Same flow as the member center row, but the VIP page gets "VipBanner" as its source
        // label.
        AppNavigator.getInstance().goLogin(getActivity(), () -> {
            AppNavigator.getInstance().goVip(getActivity(), "VipBanner");
        });
    }

    private void clOurChaseRecords() {
        AppNavigator.getInstance().goPurchaseRecords((AppCompatActivity) getActivity());
    }

    private void clEliminateLength() {
        // Logs in as guest if needed, then queries the remaining time in the callback.
        AppNavigator.getInstance().goLoginGuest(getActivity(), () -> queryDuration());
    }

    private void queryDuration() {
        IGetDataListener listener = new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The reply can arrive after the fragment is detached; without this check
                // requireActivity and getString would throw IllegalStateException.
                if (!isAdded()) {
                    return;
                }
                // optInt gives 0 when "remain" is absent. Example: 135 gives hour 2 and minutes
                // 15, which are passed as strings into the hours-minutes template.
                remainTime = jsonObject.optInt("remain");
                int hour = remainTime / 60;
                int minutes = remainTime % 60;
                String remian = StringFunc.getString(com.priratra.langlibs.R.string.lb_hours_minutes,
                        String.valueOf(hour), String.valueOf(minutes));
                DialogAudioExport.show(requireActivity(), getString(R.string.remaining_transription_time) + " " + remian,
                        new IDialogListener() {
                            @Override
                            public void onOK() {
                                // Only a VIP outside Google builds gets the buy-time dialog; a VIP
                                // on Google and any non-VIP are sent to the VIP page instead.
                                if (MainMgr.getInstance().isVIP()) {
                                    if (AppUtil.isGoogle()) {
                                        AppNavigator.getInstance().goVip(getActivity(), "查询转写时长");
                                    } else {
                                        BuyTimeDialog.newInstance().pop(getActivity());
                                    }
                                } else {
                                    // 去购买会员
                                    AppNavigator.getInstance().goVip(getActivity(), "查询转写时长");
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).setOk(StringFunc.getString(com.priratra.langlibs.R.string.btn_purchase_now));
            }

            @Override
            public void onFailure(Object o) {

            }
        };
        // The failure callback is empty, so a failed request shows nothing to the user.
        OrderMgr.getInstance().GetConsumeStat(listener);
    }

    /**
     * Converts epoch seconds to a local date string. The 1000L factor forces long arithmetic, so
     * large int second values do not overflow when turned into milliseconds. Example: 60 formats
     * as one minute after the epoch in the device's default time zone.
     */
    public static String stampToDate(int timeStampSecond) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timeStampSecond * 1000L));
    }

    // 警告框
    private void showDialog() {
        // Only confirming logs the user out; cancel and failure do nothing, and both link
        // callbacks return false.
        CommonConfirm.getInstance().showDialog(
                getActivity(),
                getString(R.string.confirm_logging_out),
                getString(R.string.confirm),
                getString(R.string.cancel),
                new IPrivacyDialogListener() {
                    @Override
                    public void onOK() {
                        MainMgr.getInstance().logout();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFailed(Object error) {

                    }

                    @Override
                    public boolean onAgreement() {
                        return false;
                    }

                    @Override
                    public boolean onPrivacy() {
                        return false;
                    }

                }
        );
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the binding so the fragment does not hold the destroyed view tree; any later
        // binding access would throw NullPointerException.
        binding = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass call above.
        if (requestCode == QUERY_DURATION) {
            queryDuration();
        }
    }
}
