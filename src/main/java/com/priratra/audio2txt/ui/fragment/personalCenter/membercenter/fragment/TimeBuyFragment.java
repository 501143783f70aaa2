/*
 * Shows four time-package purchase buttons (ten minutes, one hour, five hours, fifteen hours) and
 * routes each click to its own handler method. onCreateView inflates the binding and calls
 * initView, which makes this fragment the click listener for all four buttons. onClick then
 * dispatches on the view id to the matching buy method. The binding field is set in onCreateView
 * and cleared in onDestroy.
 */
package com.priratra.audio2txt.ui.fragment.personalCenter.membercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.FragmentTimeBuyBinding;

public class TimeBuyFragment extends Fragment implements View.OnClickListener {
    private FragmentTimeBuyBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        binding = FragmentTimeBuyBinding.inflate(inflater, container, false);
        initView();
        return binding.getRoot();
    }

    /**
     * Has to run after inflation because it reads the buttons from the binding; no initial styling
     * is applied.
     */
    private void initView() {
        binding.btnTenMinutes.setOnClickListener(this);
        binding.btnAnHour.setOnClickListener(this);
        binding.btnFiveHour.setOnClickListener(this);
        binding.btnFifteenHour.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ids other than the four registered buttons fall to the default branch and are ignored.
        switch (v.getId()){
            case R.id.btn_ten_minutes:
                buyTenMinutes();
                break;
            case R.id.btn_an_hour:
                buyAnHour();
                break;
            case R.id.btn_five_hour:
                buyFiveHour();
                break;
            case R.id.btn_fifteen_hour:
                buyFifteenHour();
                break;
            default:
                break;
        }
    }

    private void buyTenMinutes() {


    }
    private void buyAnHour() {


    }
    private void buyFiveHour() {


    }
    private void buyFifteenHour() {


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
