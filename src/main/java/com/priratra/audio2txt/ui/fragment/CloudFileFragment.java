/*
 * Lists the user's cloud transcription jobs in a paged RecyclerView backed by an activity-scoped
 * AudioViewModel, and handles search, pull-to-refresh, multi-select delete and per-item actions.
 * Tapping a row opens MyAudioActivity. The row's menu button stores the job in jobItem and opens
 * AudioMenuDialog, which calls back into the Listener methods at the end of this class, and each
 * of those reads jobItem. Each successful rename or delete reloads the view model, and the new
 * paging data that follows clears the adapter's selection. Back press returns to the home
 * fragment.
 */
package com.priratra.audio2txt.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.paging.LoadState;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.priratra.audio2txt.data.AudioViewModel;
import com.priratra.audio2txt.data.bean.JobRequestBean;
import com.priratra.audio2txt.databinding.FragmentCloudFileBinding;
import com.priratra.audio2txt.mgr.AppMgr;
import com.priratra.audio2txt.ui.activity.MyAudioActivity;
import com.priratra.audio2txt.ui.adapter.AudioAdapter;
import com.priratra.audio2txt.ui.dialog.AudioMenuDialog;
import com.priratra.audio2txt.ui.dialog.DialogAudioExport;
import com.priratra.audio2txt.ui.dialog.DialogAudioUrlExport;
import com.priratra.audio2txt.ui.dialog.InputDialog;
import com.priratra.audio2txt.untils.MyException;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.file.FileUtil;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.misc.HttpUtil;
import com.priratra.globallibs.misc.ShareUtil;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.langlibs.R;

import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

public class CloudFileFragment extends BaseFragment implements AudioMenuDialog.Listener {
    private FragmentCloudFileBinding binding;
    private AudioViewModel audioViewModel;
    private AudioAdapter adapter;
    private NavController navController;
    /**
     * The job whose menu was opened most recently. It is set only in onMenuClick and read by every
     * menu action.
     */
    private JobItemEntity jobItem;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCloudFileBinding.inflate(inflater, container, false);
        // The view model is scoped to the activity, so other fragments of the same activity share
        // it and it outlives this fragment's view.
        audioViewModel = new ViewModelProvider(requireActivity()).get(AudioViewModel.class);
        navController = NavHostFragment.findNavController(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRecycler must run before setListener, because setListener attaches to adapter and
        // would hit a null adapter otherwise.
        initRecycler();
        setClick();
        setListener();
    }

    private void setClick() {
        // Edit and cancel both toggle the adapter's edit mode, and updateView then swaps which
        // controls are visible.
        binding.edit.setOnClickListener(v -> {
            if (adapter == null) {
                return;
            }

            adapter.changeEdit();
            updateView();
        });

        binding.cancel.setOnClickListener(v -> {
            if (adapter == null) {
                return;
            }

            adapter.changeEdit();
            updateView();
        });

        binding.delete.setOnClickListener(v -> {
            if (adapter == null) {
                return;
            }

            // If no rows are selected, delete does nothing and no dialog is shown.
            List ids = adapter.getSelIds();
            if (ids.isEmpty()) {
                return;
            }

            // Deletes all selected jobs in one request after the user confirms. On success the
            // list is reloaded, and on failure the reason is shown as a tip.
            DialogAudioExport.show(requireActivity(), getString(R.string.btn_confirm_deletion), () -> {
                JobMgr.getInstance().delJobItems(ids, new IGetDataListener() {
                    @Override
                    public void onSuccess(Object data) {
                        CloudFileFragment.this.audioViewModel.load();
                    }

                    @Override
                    public void onFailure(Object reason) {
                        Tips.tipSysErr(CloudFileFragment.this.getActivity(), reason);
                    }
                });
            }).setOk(getString(R.string.btn_ok));
        });
    }

    private void setListener() {
        // The callback is bound to the view lifecycle, so it is removed with the view. Passing
        // false keeps homeFragment itself on the back stack.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navController.popBackStack(com.priratra.audio2txt.R.id.homeFragment, false);
            }
        });

        // Each new PagingData replaces the list, so the old selection is cleared because it no
        // longer matches the rows.
        audioViewModel.getUserPagingData().observe(getViewLifecycleOwner(), pagingData -> {
            adapter.submitData(getViewLifecycleOwner().getLifecycle(), pagingData);
            adapter.selecteds.clear();
        });
        // The listener is a Kotlin function and must return Unit. binding is checked because the
        // adapter can still report load states after onDestroyView has set binding to null.
        adapter.addLoadStateListener(p -> {
            if (binding == null) {
                return Unit.INSTANCE;
            }
            // Any load-state change ends the pull-to-refresh spinner, including errors.
            binding.refresh.setRefreshing(false);
            LoadState ls = p.getRefresh();
            // A refresh error that is a MyException shows its own reason object, and any other
            // error gets the generic system-error tip.
            if (ls instanceof LoadState.Error) {
                LoadState.Error error = (LoadState.Error) ls;
                if (error.getError() instanceof MyException) {
                    MyException e = (MyException) error.getError();
                    Tips.tipSysErr(getActivity(), e.getReasonObj());
                } else {
                    Tips.tipSysErr(getActivity());
                }
                return Unit.INSTANCE;
            }

            // The empty view is decided only once loading has finished. While a load is in
            // progress, visibility stays as it was.
            if (ls instanceof LoadState.NotLoading) {
                if (adapter.getItemCount() == 0) {
                    binding.recycler.setVisibility(View.GONE);
                    binding.noData.setVisibility(View.VISIBLE);
                } else {
                    binding.recycler.setVisibility(View.VISIBLE);
                    binding.noData.setVisibility(View.GONE);
                }
            }

            return Unit.INSTANCE;
        });

        binding.refresh.setOnRefreshListener(() -> {
            audioViewModel.load();
        });

        binding.edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a new load filtered by the full current text, so clearing
                // the box loads with an empty keyword.
                String k = s.toString();
                JobRequestBean bean = new JobRequestBean(k);
                audioViewModel.load(bean);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initRecycler() {
        binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AudioAdapter(new AudioAdapter.Listener() {
            @Override
            public void onItemoClick(int pos, JobItemEntity job) {
                // Passes the job id, title and list position to the detail screen. The start is
                // skipped if the activity is already destroyed.
                Intent intent = new Intent(requireActivity(), MyAudioActivity.class);
                intent.putExtra("id", job.id);
                intent.putExtra("title", job.title);
                intent.putExtra("position", pos);
                FragmentActivity act = getActivity();
                if (!UIUtil.isDestoryed(act)) {
                    act.startActivity(intent);
                }
            }

            @Override
            public void onMenuClick(int pos, JobItemEntity job) {
                jobItem = job;
                AudioMenuDialog dlg = new AudioMenuDialog(job, CloudFileFragment.this);
                dlg.pop(getActivity());
            }
        });
        binding.recycler.setAdapter(adapter);
    }

    /**
     * Outside edit mode the search bar and edit button show; in edit mode the delete bar and
     * cancel button show instead.
     */
    private void updateView() {
        if (adapter == null) {
            return;
        }
        binding.searchBody.setVisibility(adapter.isEdit ? View.GONE : View.VISIBLE);
        binding.deleteBody.setVisibility(adapter.isEdit ? View.VISIBLE : View.GONE);
        binding.cancel.setVisibility(adapter.isEdit ? View.VISIBLE : View.GONE);
        binding.edit.setVisibility(adapter.isEdit ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding. Callbacks that may outlive the view test binding for null or
        // isAdded before touching it.
        binding = null;
    }

    @Override
    public void rename() {
        // The input is prefilled with the current title. The success tip needs isAdded because
        // requireActivity throws once the fragment is detached, but the reload runs either way.
        InputDialog.getInstance().showDialog(requireActivity(), R.string.btn_rename, jobItem.title, new ISelectListener<String>() {
            @Override
            public void onOK(String title) {
                JobMgr.getInstance().updateJob(String.valueOf(jobItem.id), title, new IGetDataListener() {
                    @Override
                    public void onSuccess(Object data) {
                        if (isAdded()) {
                            Tips.tip(requireActivity(), getString(com.priratra.audio2txt.R.string.rename_successful));
                        }
                        audioViewModel.load();
                    }

                    @Override
                    public void onFailure(Object reason) {
                        Tips.tipSysErr(getActivity(), reason);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void delete() {
        // Deletes only jobItem after confirmation. The dialog gets both an OK and a cancel label.
        DialogAudioExport.show(requireActivity(), getString(R.string.btn_confirm_deletion), new IDialogListener() {
            @Override
            public void onOK() {
                JobMgr.getInstance().delJobItem(String.valueOf(jobItem.id), new IGetDataListener() {
                    @Override
                    public void onSuccess(Object data) {
                        audioViewModel.load();
                    }

                    @Override
                    public void onFailure(Object reason) {
                        Tips.tipSysErr(getActivity(), reason);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        }).setOk(getString(R.string.btn_ok)).setContinue(getString(R.string.btn_cancel));
    }

    @Override
    public void shareAudio() {
        // Reads the first task's query_data, so tasks must not be empty. A missing status counts
        // as 10, and a missing "url" falls back to "file_link".
        JSONObject json = jobItem.tasks.get(0).query_data;
        int status = jobItem.tasks.get(0).query_data.optInt("status", 10);
        String url = json.optString("url");
        if (url.isEmpty()) {
            url = json.optString("file_link");
        }
        if (!url.isEmpty()) {
            // With a link, the share info is generated first. Confirming the dialog copies the
            // returned URL to the clipboard, shows a copied tip and opens the share sheet.
            CommonMgr.getInstance().generateShareInfo(url, new IGetDataListener<String>() {
                @Override
                public void onSuccess(String url) {
                    // Loading is hidden before the isAdded check, so it is dismissed even when the
                    // fragment is gone.
                    Loading.hide();
                    if (!isAdded()) {
                        return;
                    }
                    DialogAudioUrlExport.show(requireActivity(), url, new IDialogListener() {
                        @Override
                        public void onOK() {
                            ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("", url);
                            clipboard.setPrimaryClip(clip);
                            Tips.tip(requireActivity(), getString(R.string.lb_copied));
                            ShareUtil.shareText(requireActivity(), url);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }

                @Override
                public void onFailure(Object reason) {
                    Tips.tipSysErr(reason);
                    Loading.hide();
                }
            });
        } else {
            // With no link, the message is picked in this order: job or query status 0, then job
            // or query status 9, then first-task status 9, otherwise the uploading message. For
            // example, job status 2, query status 10 and task status 9 gives the
            // transcription-failed message.
            Loading.hide();
            String errMessage = getString(com.priratra.audio2txt.R.string.audio_uploading_please_wait);
            if (jobItem.status == 0 || status == 0) {
                errMessage = getString(com.priratra.audio2txt.R.string.not_at_the);
            } else if (jobItem.status == 9 || status == 9) {
                errMessage = getString(com.priratra.audio2txt.R.string.to_deal_with_failure);
            } else if (jobItem.tasks.get(0).status == 9) {
                errMessage = getString(com.priratra.audio2txt.R.string.trans_fail_unable_export_audio);
            }
            tip(errMessage);
        }
    }

    @Override
    public void shareText() {
        AppMgr.getInstance().getJobText(jobItem, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String text) {
                if (!isAdded()) {
                    return;
                }
                // getJobText may return one of three status strings instead of a transcript. If
                // so, that string is shown as a tip and nothing is shared.
                if (text.equals(getString(com.priratra.audio2txt.R.string.audio_uploading_please_wait)) ||
                        text.equals(getString(com.priratra.audio2txt.R.string.to_deal_with_failure)) ||
                        text.equals(getString(com.priratra.audio2txt.R.string.not_at_the))) {
                    tip(text);
                    return;
                }
                // Otherwise the transcript is written to a temporary .txt file and shared as a
                // file.
                Uri uri = FileUtil.saveTmp(requireActivity(), text.getBytes(), "txt");
                ShareUtil.shareFile(requireActivity(), uri);
            }

            @Override
            public void onFailure(Object reason) {
                Tips.tipSysErr(reason);
            }
        });
    }

    @Override
    public void toText() {
        // Transcription is handed to AppMgr along with the base activity.
        AppMgr.getInstance().trans(bActivity(), jobItem);
    }

    @Override
    public void splice() {
        // Splice reads only "url", with no "file_link" fallback, and silently does nothing when it
        // is empty.
        String url = jobItem.tasks.get(0).query_data.optString("url");
        if (url.isEmpty()) {
            return;
        }
        showLoading();
        HttpUtil.downloadFile(url, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String path) {
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putInt("type", MixAndSpliceFragment.SPLICE);
                bundle.putString("path", path);
                // The downloaded local path goes to the mix-and-splice screen in SPLICE mode.
                // Navigation is posted through runUI.
                runUI(() -> navController.navigate(com.priratra.audio2txt.R.id.to_mixAndSpliceFragment, bundle));
            }

            @Override
            public void onFailure(Object reason) {
                hideLoading();
                Tips.tipSysErr(getActivity(), reason);
            }
        });
    }

    @Override
    public void clip() {
        // Same flow as splice, but the downloaded path goes to the split screen with no type
        // argument.
        String url = jobItem.tasks.get(0).query_data.optString("url");
        if (url.isEmpty()) {
            return;
        }
        showLoading();
        HttpUtil.downloadFile(url, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String path) {
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putString("path", path);
                runUI(() -> navController.navigate(com.priratra.audio2txt.R.id.to_splitFragment, bundle));
            }

            @Override
            public void onFailure(Object reason) {
                hideLoading();
                Tips.tipSysErr(getActivity(), reason);
            }
        });
    }
}
