/*
 * Shows three membership plan cards (monthly, quarterly, yearly) and keeps one of them highlighted
 * as the current choice. onCreateView inflates the view binding and calls initView, which makes
 * this fragment the click listener for the three cards and the action button and highlights the
 * monthly card's background to start. onClick dispatches on the clicked view's id to one of three
 * styling methods. Each of those repaints all three card backgrounds and all nine labels, then
 * sets the button caption. Every method reaches the views through the shared binding field, which
 * is set in onCreateView and cleared in onDestroy.
 */
package com.priratra.audio2txt.ui.fragment.personalCenter.membercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.FragmentMemberBuyBinding;
import com.priratra.globallibs.ui.dialog.Tips;

public class MemberBuyFragment extends Fragment implements View.OnClickListener {
    /**
     * Created in onCreateView and set to null in onDestroy, so the methods below only work while
     * the inflated view exists.
     */
    private FragmentMemberBuyBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        binding = FragmentMemberBuyBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    /**
     * Runs right after inflation and before the root view is returned, so the listeners and
     * starting backgrounds are in place before the cards appear; getActivity() is dereferenced
     * here, which needs the fragment to be attached.
     */
    private void initView() {
        binding.clConsecutiveMonthly.setOnClickListener(this);
        binding.clPackageConsecutiveQuarter.setOnClickListener(this);
        binding.clPackYears.setOnClickListener(this);
        binding.btnFreeUse.setOnClickListener(this);
        // At start only the backgrounds are set, with the monthly card highlighted; the label
        // colors stay as the layout defines them until a card is clicked.
        binding.clConsecutiveMonthly.setBackground(getActivity().getDrawable(R.drawable.bg_opening_member_click));
        binding.clPackageConsecutiveQuarter.setBackground(getActivity().getDrawable(R.drawable.bg_opening_member));
        binding.clPackYears.setBackground(getActivity().getDrawable(R.drawable.bg_opening_member));
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view registered in initView; any other id reaches the default branch
        // and is ignored. The action button only passes a fixed message to Tips.tip.
        switch (v.getId()){
            case R.id.cl_ConsecutiveMonthly:
                packMonth();
                break;
            case R.id.cl_PackageConsecutiveQuarter:
                packSeason();
                break;
            case R.id.cl_PackYears:
                packYears();
                break;
            case R.id.btn_free_use:
                Tips.tip(getActivity(),"你点击了按钮");
                break;
            default:
                break;
        }
    }
    /**
     * Repaints the whole set rather than just the changed card, so the result does not depend on
     * which card was selected before: the month card gets the click background, orange title and
     * price, and black day text, while the other two get the plain background, pale yellow title
     * and price, and gray-blue day text. The caption set here is the free-trial text, which
     * differs from the other two plans.
     */
    private void packMonth() {
        binding.clConsecutiveMonthly.setBackground(getActivity().getDrawable(R.drawable.bg_opening_member_click));
        binding.clPackageConsecutiveQuarter.setBackground(getActivity().getDrawable(R.drawable.bg_opening_member));
        binding.clPackYears.setBackground(getActivity().getDrawable(R.drawable.bg_opening_member));
        binding.tvMonth.setTextColor(getResources().getColor(R.color.orange));
        binding.tvMothMoney.setTextColor(getResources().getColor(R.color.orange));
        binding.tvMonthDay.setTextColor(getResources().getColor(R.color.black));
        binding.tvPackSeason.setTextColor(getResources().getColor(R.color.pale_yellow));
        binding.tvPackSeasonMoney.setTextColor(getResources().getColor(R.color.pale_yellow));
        binding.tvPackSeasonDay.setTextColor(getResources().getColor(R.color.gray_bule));
        binding.tvYears.setTextColor(getResources().getColor(R.color.pale_yellow));
        binding.tvYearsMoney.setTextColor(getResources().getColor(R.color.pale_yellow));
        binding.tvYearsDay.setTextColor(getResources().getColor(R.color.gray_bule));
        binding.btnFreeUse.setText("免费试用");
    }

    /**
     * Same full repaint as packMonth but with the quarter card highlighted; the caption becomes
     * the upgrade-now text, shared with packYears.
     */
    private void packSeason() {
        binding.clConsecutiveMonthly.setBackground(getActivity().getDrawable(R.drawable.bg_opening_member));
        binding.clPackageConsecutiveQuarter.setBackground(getActivity().getDrawable(R.drawable.bg_opening_member_click));
        binding.clPackYears.setBackground(getActivity().getDrawable(R.drawable.bg_opening_member));
        binding.tvMonth.setTextColor(getResources().getColor(R.color.pale_yellow));
        binding.tvMothMoney.setTextColor(getResources().getColor(R.color.pale_yellow));
        binding.tvMonthDay.setTextColor(getResources().getColor(R.color.gray_bule));
        binding.tvPackSeason.setTextColor(getResources().getColor(R.color.orange));
        binding.tvPackSeasonMoney.setTextColor(getResources().getColor(R.color.orange));
        binding.tvPackSeasonDay.setTextColor(getResources().getColor(R.color.black));
        binding.tvYears.setTextColor(getResources().getColor(R.color.pale_yellow));
        binding.tvYearsMoney.setTextColor(getResources().getColor(R.color.pale_yellow));
        binding.tvYearsDay.setTextColor(getResources().getColor(R.color.gray_bule));
        binding.btnFreeUse.setText("立即升级");
    }

    /**
     * Same full repaint with the year card highlighted and the same upgrade-now caption as
     * packSeason.
     */
    private void packYears() {
        binding.clConsecutiveMonthly.setBackground(getActivity().getDrawable(R.drawable.bg_opening_member));
        binding.clPackageConsecutiveQuarter.setBackground(getActivity().getDrawable(R.drawable.bg_opening_member));
        binding.clPackYears.setBackground(getActivity().getDrawable(R.drawable.bg_opening_member_click));
        binding.tvMonth.setTextColor(getResources().getColor(R.color.pale_yellow));
        binding.tvMothMoney.setTextColor(getResources().getColor(R.color.pale_yellow));
        binding.tvMonthDay.setTextColor(getResources().getColor(R.color.gray_bule));
        binding.tvPackSeason.setTextColor(getResources().getColor(R.color.pale_yellow));
        binding.tvPackSeasonMoney.setTextColor(getResources().getColor(R.color.pale_yellow));
        binding.tvPackSeasonDay.setTextColor(getResources().getColor(R.color.gray_bule));
        binding.tvYears.setTextColor(getResources().getColor(R.color.orange));
        binding.tvYearsMoney.setTextColor(getResources().getColor(R.color.orange));
        binding.tvYearsDay.setTextColor(getResources().getColor(R.color.black));
        binding.btnFreeUse.setText("立即升级");
    }

    /*
     * onDestroy()方法
     * 1)、在界面被销毁时调用
     * 2)、将binding置为空
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }
}
