/*
 * Hosts the membership purchase screen and swaps a member-purchase fragment and a time-purchase
 * fragment inside the memberFragment container. onCreate adds the member fragment once. One
 * onClick handler serves both tab buttons and the back icon. For a tab, it replaces the fragment
 * and swaps the two buttons' backgrounds and text colours so the selected tab stands out.
 */
package com.priratra.audio2txt.ui.fragment.personalCenter.membercenter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.ActivityMemberCenterBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.ui.fragment.personalCenter.membercenter.fragment.MemberBuyFragment;
import com.priratra.audio2txt.ui.fragment.personalCenter.membercenter.fragment.TimeBuyFragment;
import com.priratra.globallibs.base.BaseActivity;

public class MemberCenterActivity extends BaseActivity implements View.OnClickListener
{
    ActivityMemberCenterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityMemberCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar();
        // Adds the first fragment only on a fresh start. After recreation the FragmentManager
        // restores the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null)
        {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            MemberBuyFragment fragment = new MemberBuyFragment();
            ft.add(R.id.memberFragment, fragment);
            ft.commit();
        }
        initView();
    }

    private void initView()
    {
        binding.btnTimeBuy.setOnClickListener(this);
        binding.btnMemberBuy.setOnClickListener(this);
        binding.imgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // A transaction is begun for every click and committed after the switch; for the back icon
        // it commits with no operations.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch(v.getId())
        {
            case R.id.btnTimeBuy:
                // Each tab click builds a new fragment instance, so the state of the replaced
                // fragment is not kept between switches.
                ft.replace(R.id.memberFragment, new TimeBuyFragment());
                // The selected tab gets the white background with black text, and the other gets
                // the coloured background with white text.
                binding.btnMemberBuy.setBackground(getDrawable(R.drawable.btn_member_purchase_left));
                binding.btnTimeBuy.setBackground(getDrawable(R.drawable.btn_member_purchase_white_right));
                binding.btnMemberBuy.setTextColor(getColor(R.color.white));
                binding.btnTimeBuy.setTextColor(getColor(R.color.black));
                break;
            case R.id.btnMemberBuy:
                ft.replace(R.id.memberFragment, new MemberBuyFragment());
                binding.btnMemberBuy.setBackground(getDrawable(R.drawable.btn_member_purchase_white_left));
                binding.btnTimeBuy.setBackground(getDrawable(R.drawable.btn_member_purchase_right));
                binding.btnMemberBuy.setTextColor(getColor(R.color.black));
                binding.btnTimeBuy.setTextColor(getColor(R.color.white));
                break;
            case R.id.imgBack:
                AppNavigator.getInstance().goMain(MemberCenterActivity.this);
                break;
        }
        ft.commit();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        binding = null;
    }
}
