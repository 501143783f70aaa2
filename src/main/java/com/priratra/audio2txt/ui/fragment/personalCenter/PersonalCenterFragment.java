/*
 * Personal-centre screen: shows the user name, avatar and log-out row from
 * PersonalCenterViewModel's LiveData, and routes taps to navigation, the agreement and privacy
 * dialogs, or a logout confirmation. onCreateView inflates the binding and then calls initintent,
 * which registers the click listeners and sets the version text. It then calls initUI, which
 * subscribes to the view model. Logging out only calls MainMgr; the labels change when the view
 * model's LiveData changes, not through this class directly.
 */
package com.priratra.audio2txt.ui.fragment.personalCenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.FragmentNotificationsBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.dialog.CommonConfirm;
import com.priratra.globallibs.ui.dialog.H5Dialog;

public class PersonalCenterFragment extends Fragment implements View.OnClickListener{

    private FragmentNotificationsBinding binding;
    /**
     * Scoped to the fragment through ViewModelProvider(this), so it outlives view recreation,
     * while initUI re-attaches observers on every onCreateView.
     */
    private PersonalCenterViewModel personalCenterViewModel;
    private View root ;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        personalCenterViewModel =
                new ViewModelProvider(this).get(PersonalCenterViewModel.class);

        binding = FragmentNotificationsBinding.inflate(inflater, container, false);
        root = binding.getRoot();

        initintent();
        initUI();
        return root;
    }

    private void initUI() {
        // Observers are tied to getViewLifecycleOwner, so they stop before onDestroyView nulls
        // binding. LiveData delivers its current value to each new observer once the view starts.
        personalCenterViewModel.getUserName().observe(getViewLifecycleOwner(), binding.tvUserName::setText);
        personalCenterViewModel.getImageHead().observe(getViewLifecycleOwner(),new Observer<String>() {
            @Override
            public void onChanged(String url) {
                //未登陆
                if ("".equals(url)){
                    // An empty URL is the view model's logged-out value. Clearing first cancels
                    // any pending Glide load into imgHead, so an earlier avatar request cannot
                    // finish and overwrite the default image.
                    Glide.with(getActivity()).clear(binding.imgHead);
                    binding.imgHead.setImageResource(R.drawable.headimg);
                }else {
                    Glide.with(getActivity())
                            .load(url)
                            .into(binding.imgHead);
                }
            }
        });
        // The Boolean is unboxed in the if. The view model only ever sets true or false, so it is
        // never null here.
        personalCenterViewModel.getIsLogin().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // true 显示退出登录
                if (aBoolean){
                    binding.clLogOut.setVisibility(View.VISIBLE);
                }else {
                    binding.clLogOut.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initHeadPortrait() {
        if (MainMgr.getInstance().isLogin()) {
            if (MainMgr.getInstance().getUserinfo().headurl.equals("")) {
                binding.imgHead.setImageResource(R.drawable.headimg);
            } else {
                Glide.with(getActivity()).load(MainMgr.getInstance().getUserinfo().headurl)
                        .into(binding.imgHead);
            }
        } else {
            binding.imgHead.setImageResource(R.drawable.headimg);
        }
    }

    // 注册点击事件
    private void initintent() {
        binding.clAccountManagement.setOnClickListener(this);
        binding.clMemberCenter.setOnClickListener(this);
        binding.clCustomerServiceCenter.setOnClickListener(this);
        binding.clUserAgreement.setOnClickListener(this);
        binding.clPrivacyPolicy.setOnClickListener(this);
        binding.clLogOut.setOnClickListener(this);
        binding.tvUserName.setOnClickListener(this);
        binding.btnGoToUpgrade.setOnClickListener(this);

        // The version string is set once at setup and not observed.
        binding.tvVersionCode.setText(AppInfo.getAppVerStr());
    }

    @Override
    public void onClick(View v) {
        // The upgrade button and the member-centre row both open the member centre.
        switch (v.getId()){
            //升级
            case R.id.btn_go_to_upgrade:
                AppNavigator.getInstance().goMemberCenter(getActivity());
                break;
            //账号管理
            case R.id.cl_Account_management:
                AppNavigator.getInstance().goaccountManagementActivity(getActivity());
                break;
            //退出登录
            case R.id.cl_Log_out:
                showDialog();
                break;
            //用户协议
            case R.id.cl_User_agreement:
                H5Dialog.getInstance().showAgreement(getActivity());
                break;
            //客服中心
            case R.id.cl_customer_service_center:
                AppNavigator.getInstance().goCustomerServiceCenterActivity(getActivity());
                break;
            //会员中心
            case R.id.cl_member_center:
                AppNavigator.getInstance().goMemberCenter(getActivity());
                break;
            //隐私政策
            case R.id.cl_privacy_policy:
                H5Dialog.getInstance().showPrivacy(getActivity());
                break;
            // 去登录
            case R.id.tv_user_name:
                // Tapping the name opens login only when logged out; when logged in, the tap does
                // nothing.
                if (!MainMgr.getInstance().isLogin()){
                    AppNavigator.getInstance().goLoginActivity(getActivity());
                }

        }
    }

    /**
     * Only onOK acts, by calling MainMgr logout. Cancel and failure do nothing, and the agreement
     * and privacy hooks return false.
     */
    private void showDialog() {
        CommonConfirm.getInstance().showDialog(getActivity(),
                "确定退出登录",
                "确定",
                "取消",
                new IPrivacyDialogListener() {
                    @Override
                    public void onOK() {
                        MainMgr.getInstance().logout();
                    }

                    @Override
                    public boolean onAgreement() {
                        return false;
                    }

                    @Override
                    public boolean onPrivacy() {
                        return false;
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFailed(Object result) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled so the binding does not outlive the view; the fragment itself may live on.
        binding = null;
    }
}
