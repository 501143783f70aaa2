/*
 * Shows the user's remaining purchased time and a list of their orders. initData requests the
 * consumption stats first and then, inside that callback, the order list, so the list is fetched
 * only after the stats succeed. Either failure only hides the loading indicator. The parsed orders
 * are kept in a field that initRc passes to the adapter on the main thread.
 */
package com.priratra.audio2txt.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.priratra.audio2txt.databinding.ActivityPurchaseRecordsBinding;
import com.priratra.audio2txt.mgr.AppNavigator;
import com.priratra.audio2txt.ui.adapter.PurchaseRecordsAdapter;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.OrderMgr;
import com.priratra.globallibs.entity.ListOrderEnity;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.langlibs.R;
import com.priratra.langlibs.StringFunc;

import java.util.List;

import org.json.JSONObject;

public class PurchaseRecordsActivity extends BaseActivity {
    ActivityPurchaseRecordsBinding binding;
    List<ListOrderEnity.DataDTO.ListDTO> list;
    /**
     * Bound to the main looper, so initRc can build the list from a network callback.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPurchaseRecordsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.statusBar);
        // 加载数据
        initData();
        initview();
    }

    private void initview() {
        // Back opens the main screen through AppNavigator instead of finishing this one.
        binding.imgBack.setOnClickListener(view -> {
            AppNavigator.getInstance().goMain(this);
        });
    }

    private void initData() {
        showLoading();
        OrderMgr.getInstance().GetConsumeStat(new IGetDataListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // optInt gives 0 when the key is missing; the value is split below into hours and
                // minutes, so 135 gives i = 2 and i1 = 15.
                int remain = jsonObject.optInt("remain");
                OrderMgr.getInstance().getCListOrder(new IGetDataListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        AppUtil.e(data.toString());
                        // The order data arrives as an untyped object, and Gson parses its
                        // toString form into the list DTO.
                        ListOrderEnity.DataDTO dataDTO = new Gson().fromJson(data.toString(), ListOrderEnity.DataDTO.class);
                        list = dataDTO.getList();
                        runUI(() -> {
                            int i = remain / 60;
                            int i1 = remain % 60;
                            binding.surplus.setText(StringFunc.getString(R.string.lb_hours_minutes, String.valueOf(i), String.valueOf(i1)));
                            binding.surplus.setVisibility(View.VISIBLE);
                        });
                        // initRc posts to the main thread itself, so it is called straight from
                        // this callback.
                        initRc();
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Object errObj) {
                        hideLoading();
                    }
                });
            }

            @Override
            public void onFailure(Object errObj) {
                hideLoading();
            }
        });
    }

    private void initRc() {
        handler.post(() -> {
            // A new layout manager and adapter are made from the list that initData stored.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            binding.rcPurchaseRecords.setLayoutManager(linearLayoutManager);
            PurchaseRecordsAdapter purchaseRecordsAdapter = new PurchaseRecordsAdapter(this, list);
            binding.rcPurchaseRecords.setAdapter(purchaseRecordsAdapter);
        });
    }

}
