/*
 * Exposes a paged list of jobs for the UI, driven by a JobRequestBean query. Each bean posted
 * through load makes userPagingData switch to a fresh Pager. That Pager's AudioPagingSource checks
 * login through MainMgr and then fetches pages from JobMgr, filtered by the bean's title. Page
 * keys are 1-based page numbers, and loaded pages are cached in the ViewModel's scope.
 */
package com.priratra.audio2txt.data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.ListenableFuturePagingSource;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;
import androidx.paging.PagingState;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.priratra.audio2txt.data.bean.JobRequestBean;
import com.priratra.audio2txt.untils.MyException;
import com.priratra.globallibs.business.JobMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.listener.IGetDataListener;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public class AudioViewModel extends ViewModel {
    /**
     * Used both as the Pager page size and as the size sent to getJobList, so the two stay
     * matched.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Starts with an empty bean so the first observer gets a pager without anyone calling load.
     */
    private final MutableLiveData<JobRequestBean> jobRequestLiveData = new MutableLiveData<>(new JobRequestBean());

    public AudioViewModel() {

        // 观察 jobRequestLiveData 的变化
        CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        // On every new bean the previous paging stream is dropped and a new Pager is built for
        // that bean.
        userPagingData = Transformations.switchMap(jobRequestLiveData, (Function1<JobRequestBean, LiveData<PagingData<JobItemEntity>>>) (bean) -> {
            LiveData<PagingData<JobItemEntity>> pagingliveData = PagingLiveData.getLiveData(new Pager<>(
                    new PagingConfig(PAGE_SIZE), () -> new AudioPagingSource(bean)));
            // Caching in viewModelScope lets a re-subscribing observer reuse the loaded pages; the
            // cache ends when the ViewModel is cleared.
            return PagingLiveData.cachedIn(pagingliveData, viewModelScope);
        });
    }

    /**
     * Reposting the current bean still triggers switchMap, because LiveData emits on every post,
     * so this rebuilds the Pager and reloads from page 1.
     */
    public void load() {
        JobRequestBean bean = jobRequestLiveData.getValue();
        if (bean == null) {
            bean = new JobRequestBean();
        }
        load(bean);
    }

    public void load(JobRequestBean bean) {
        // postValue works from any thread; several posts before the main thread runs collapse to
        // the last one.
        jobRequestLiveData.postValue(bean);
    }

    static class AudioPagingSource extends ListenableFuturePagingSource<Integer, JobItemEntity> {
        private JobRequestBean jobRequestBean;

        public AudioPagingSource(JobRequestBean jobRequestBean) {
            this.jobRequestBean = jobRequestBean;
        }

        @Override
        public ListenableFuture<LoadResult<Integer, JobItemEntity>> loadFuture(LoadParams<Integer> params) {
            final SettableFuture<LoadResult<Integer, JobItemEntity>> future = SettableFuture.create();
            // The initial load has no key, so it requests page 1; with getRefreshKey returning
            // null, refreshes also start at 1.
            final int pageNumber = params.getKey() != null ? params.getKey() : 1;

            // The future is completed inside the login callback, so the Pager waits until the
            // login check answers.
            MainMgr.getInstance().checkLogin(success -> {
                if (success) {
                    JobMgr.getInstance().getJobList(PAGE_SIZE, pageNumber,
                            jobRequestBean.getTitle(), null, null, null, new IGetDataListener<List<JobItemEntity>>() {
                                @Override
                                public void onSuccess(List<JobItemEntity> jobList) {
                                    if (jobList == null) {
                                        jobList = Collections.emptyList();
                                    }
                                    // Only an empty page ends paging. For example, if page 3
                                    // returns 10 items the next key is 4, and if page 4 returns
                                    // none the next key is null; a short page still asks for the
                                    // next one.
                                    Integer nextKey = jobList.isEmpty() ? null : pageNumber + 1;
                                    // prevKey is null on page 1 and pageNumber - 1 otherwise, for
                                    // example 2 for page 3.
                                    future.set(new LoadResult.Page<>(
                                            jobList,
                                            pageNumber > 1 ? pageNumber - 1 : null,
                                            nextKey
                                    ));
                                }

                                @Override
                                public void onFailure(Object error) {
                                    // Wrapping the failure in an Error result surfaces it as a
                                    // load error state to the UI.
                                    future.set(new LoadResult.Error<>(new MyException(error)));
                                }
                            });
                } else {
                    // When not logged in, the result is an empty page with no next key rather than
                    // an error, so the list shows empty.
                    future.set(new LoadResult.Page<>(
                            Collections.emptyList(),
                            pageNumber > 1 ? pageNumber - 1 : null,
                            null
                    ));
                }
            });
            return future;
        }

        @Override
        public Integer getRefreshKey(PagingState<Integer, JobItemEntity> state) {
            // Returning null makes every refresh restart at page 1 instead of near the visible
            // position.
            return null;
        }
    }


    /**
     * Declared after the nested class but assigned in the constructor; being final, it must be set
     * exactly once there.
     */
    private final LiveData<PagingData<JobItemEntity>> userPagingData;

    public LiveData<PagingData<JobItemEntity>> getUserPagingData() {
        return userPagingData;
    }
}
