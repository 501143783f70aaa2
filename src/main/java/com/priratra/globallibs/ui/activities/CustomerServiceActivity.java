/*
 * Help screen that lists hot issues and links to online chat, feedback and a product manual. open
 * sends Google builds to FeedbackActivity instead of this screen. IssuesViewModel fetches the
 * issues JSON when it is constructed. It posts either the "hot" array or the failure reason to
 * LiveData, and the activity observes both to fill HotIssuesAdapter or to show the error. Tapping
 * an issue fetches its answer text by index and shows it in a dialog. The static flags needHelp
 * and needAIBeian are read only in onCreate, so they must be set before the screen is opened.
 */
package com.priratra.globallibs.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.HttpRes;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.databinding.ActivityCustomerServiceBinding;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.adapter.HotIssuesAdapter;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.IssueDetailsDialog;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Tips;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerServiceActivity extends BaseActivity {

    private ActivityCustomerServiceBinding binding;
    private HotIssuesAdapter adapter;
    private IssuesViewModel issuesViewModel;
    /**
     * Static, so it is shared by every instance; a change takes effect the next time the screen is
     * created.
     */
    public static boolean needHelp = true;
    public static boolean needAIBeian = false;

    public static void open(Context context) {
        if (AppUtil.isGoogle()) {
            FeedbackActivity.open(context);
        } else {
            context.startActivity(new Intent(context, CustomerServiceActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCustomerServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.bar);

        // The provider scopes the model to this activity, so it survives configuration changes and
        // its constructor fetch does not repeat on rotation.
        issuesViewModel = new ViewModelProvider(this).get(IssuesViewModel.class);
        if (needHelp) {
            binding.productManual.setVisibility(View.VISIBLE);
        } else {
            binding.productManual.setVisibility(View.GONE);
        }
        binding.versionName.setText(AccountMgr.getInstance().getBottomVersion());
        if (needAIBeian) {
            binding.aiBeian.setText("模型名称: 文心大模型算法-2\n备案号: 网信算备110108645502801230043号");
        } else {
            binding.aiBeian.setVisibility(View.GONE);
        }

        initRecycler();
        setClick();
        setListener();
    }

    private void initRecycler() {
        binding.issuesRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty array and is filled when issuesLiveDate delivers data.
        adapter = new HotIssuesAdapter(new JSONArray(), (issueName, issueIndex) -> {
            // The loading indicator is shown for up to 3000 and is hidden in both callbacks below.
            Loading.showWithDuration(this, 3000);
            // The index is turned into a string for the file name. For example, index 2 fetches
            // "kf/2.txt".
            getIssuesAnswer("" + issueIndex, new IGetDataListener<String>() {
                @Override
                public void onSuccess(String data) {
                    Loading.hide();
                    IssueDetailsDialog.newInstance(issueName, data).pop(CustomerServiceActivity.this);
                }

                @Override
                public void onFailure(Object obj) {
                    Loading.hide();
                }
            });
        });
        binding.issuesRecycler.setAdapter(adapter);
    }

    private void setClick() {
        binding.onlineServiceBgbtn.setOnClickListener(v -> {
            ChatActivity.open(this);
        });
        binding.onlineService.setOnClickListener(v -> {
            ChatActivity.open(this);
        });
        binding.feedback.setOnClickListener(v -> {
            FeedBackV2Activity.open(this);
        });
        binding.back.setOnClickListener(v -> {
            finish();
        });
        binding.productManual.setOnClickListener(v -> {
            H5Dialog.getInstance().showProductManual(this);
        });
    }

    private void setListener() {
        // Values posted from the network callbacks reach these observers on the main thread while
        // the activity is started.
        issuesViewModel.issuesLiveDate.observe(this, data -> {
            adapter.setData(data);
        });
        issuesViewModel.reasonObjLiveDate.observe(this, err -> {
            Tips.tipSysErr(this, err);
        });
    }

    public static class IssuesViewModel extends ViewModel {
        /**
         * Declared as MutableLiveData; no sources are ever added, so it works as a plain holder.
         */
        public MutableLiveData<JSONArray> issuesLiveDate = new MediatorLiveData<>();
        public MutableLiveData<Object> reasonObjLiveDate = new MutableLiveData<>();

        public IssuesViewModel() {
            getIssues();
        }

        public void getIssues() {
            HttpRes.getJson("kf/" + AppInfo.ISSUES_JSON_FILE, new IGetDataListener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    // A null response or a missing "hot" array leaves the list unchanged and posts
                    // no error.
                    if (data == null) {
                        return;
                    }
                    JSONArray hotArray = data.optJSONArray("hot");
                    if (hotArray == null) {
                        return;
                    }
                    issuesLiveDate.postValue(hotArray);
                }

                @Override
                public void onFailure(Object obj) {
                    reasonObjLiveDate.postValue(obj);
                }
            });
        }
    }

    public static void getIssuesAnswer(String issueIndex, IGetDataListener<String> listener) {
        HttpRes.getTxt("kf/" + issueIndex + ".txt", listener);
    }
}
