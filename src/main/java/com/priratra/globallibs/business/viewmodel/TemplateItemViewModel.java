/*
 * Builds a LiveData paged list of template items for one document type, category and search text.
 * initJoblist must run before jobPagedList is observed, and calling it again replaces the
 * LiveData.
 */
package com.priratra.globallibs.business.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.priratra.globallibs.entity.TemplateItemEntity;

public class TemplateItemViewModel extends ViewModel {
    public LiveData<PagedList<TemplateItemEntity>> jobPagedList;

    public void initJoblist(int docType, int categoryId, String searchTxt) {
        // Pages of 16 with no placeholders. The next page loads when 4 items remain, and at most
        // 16 * 1000 = 16000 items are held.
        PagedList.Config config = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(TemplateDataSource.PER_PAGE)
                .setPrefetchDistance(4)
                .setMaxSize(TemplateDataSource.PER_PAGE * 1000)
                .build();

        jobPagedList = (new LivePagedListBuilder<>(
                new TemplateDataSourceFactory(docType, categoryId, searchTxt),
                config)).build();
    }
}
