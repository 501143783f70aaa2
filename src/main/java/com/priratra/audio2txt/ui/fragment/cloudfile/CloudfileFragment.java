/*
 * Shows the signed-in user's job list in a RecyclerView, or a reload panel when the user is not
 * logged in or the fetch yields nothing. onCreateView inflates the binding, then initView wires
 * the reload tap and swipe-to-refresh, and both call back into initData. initData asks JobMgr for
 * the list. The listener builds the adapter and switches visibility through the main-looper
 * handler. Each posted step checks binding first, because onDestroyView nulls it and a late
 * callback must then do nothing.
 */
package com.priratra.audio2txt.ui.fragment.cloudfile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priratra.audio2txt.databinding.FragmentHomeBinding;
import com.priratra.audio2txt.ui.fragment.audiomanagement.adapter.AudioManagementAdapter;
import com.priratra.audio2txt.untils.Untils;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.listener.IGetDataListener;

import java.util.List;

public class CloudfileFragment extends Fragment {
    private FragmentHomeBinding binding;
    /**
     * Bound to the main looper, so every UI change that starts in the getJobList listener runs on
     * the main thread, whatever thread the listener is called on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        CloudfileViewModel dashboardViewModel =
                new ViewModelProvider(this).get(CloudfileViewModel.class);

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();


        initView();
        initData();
        return root;
    }

    /**
     * The logged-out branch touches binding directly without posting, since it runs synchronously
     * from onCreateView or a click handler, where binding is set.
     */
    private void initData() {
        // 已登录
        if (MainMgr.getInstance().isLogin()){
            // A failed fetch shows the reload panel, as a null list does.
            JobMgr.getInstance().getJobList(null, -1, null, new IGetDataListener<List<JobItemEntity>>() {
                @Override
                public void onSuccess(List<JobItemEntity> dataObj) {
                    // A null list, whether from the server or from onFailure, shows the reload
                    // panel and hides the list.
                    if (dataObj == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // binding is null once onDestroyView has run, so a reply that
                                // arrives after the view is gone is dropped here.
                                if (binding != null) {
                                    binding.ccReload.setVisibility(View.VISIBLE);
                                    binding.rcCloundfile.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        AppUtil.d("获取audio列表" + dataObj);
                        // adapter
                        initAdapter(dataObj);
                        // This post is queued after the one initAdapter makes on the same looper,
                        // so the adapter is attached before the list is made visible.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (binding != null) {
                                    binding.ccReload.setVisibility(View.GONE);
                                    binding.rcCloundfile.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Object result) {
                    onSuccess(null);
                }
            });
        }else {
            binding.ccReload.setVisibility(View.VISIBLE);
            binding.rcCloundfile.setVisibility(View.GONE);
        }


    }

    /**
     * The layout manager is created on the calling thread, but it is attached on the main thread
     * together with a new adapter. Each fetch replaces the adapter with a fresh one rather than
     * updating the old one.
     */
    private void initAdapter(List<JobItemEntity> dataObj) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (binding != null) {
                    binding.rcCloundfile.setLayoutManager(linearLayoutManager);
                    AudioManagementAdapter adapter = new AudioManagementAdapter(getActivity(), dataObj);
                    binding.rcCloundfile.setAdapter(adapter);
                }
            }
        });
    }

    private void initView() {
        // The reload tap shows the load dialog before fetching again.
        binding.tvReload.setOnClickListener(v -> {
            showLoad();
            initData();
        });
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared right after initData returns, not when the listener
                // delivers data.
                initData();
                binding.refresh.setRefreshing(false);
            }
        });
    }

    private void showLoad() {
        Untils.showLoadDialog(getActivity());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the binding is what makes the posted runnables skip their work after the view is
        // destroyed.
        binding = null;
    }
}
