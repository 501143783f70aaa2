/*
 * Builds a new TemplateDataSource from the stored document type, category and search text each
 * time the paging library asks for one. It also publishes each new source through a LiveData.
 */
package com.priratra.globallibs.business.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.priratra.globallibs.entity.TemplateItemEntity;

class TemplateDataSourceFactory extends DataSource.Factory<Integer, TemplateItemEntity> {
    private int docType;
    private int categoryId;
    private String searchTxt;

    public TemplateDataSourceFactory(int docType, int categoryId, String searchTxt) {
        this.docType = docType;
        this.categoryId = categoryId;
        this.searchTxt = searchTxt;
    }

    private MutableLiveData<TemplateDataSource> liveDataSource = new MutableLiveData<>();

    @NonNull
    @Override
    public DataSource<Integer, TemplateItemEntity> create() {
        TemplateDataSource dataSource = new TemplateDataSource(docType, categoryId, searchTxt);
        // postValue hands the value to the main thread later, so create may run on a background
        // thread.
        liveDataSource.postValue(dataSource);
        return dataSource;
    }
}
