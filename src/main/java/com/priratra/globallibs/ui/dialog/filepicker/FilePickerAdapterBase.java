/*
 * Holds the state shared by the picker adapters: the full file list, the filtered list that rows
 * are bound from, the keyword and extension filters, and the list of selected files. setData,
 * setKeyword and setExts each rebuild the filtered list through searchList, which reports the new
 * count to the CallBack and refreshes the view, so the callback has to be set before any of them
 * is called. Subclasses bind rows from filterlist and change the selection through addSelected and
 * removeSelected.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.file.FileInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class FilePickerAdapterBase extends RecyclerView.Adapter<FilePickerAdapterBase.MyViewHolder> {
    public interface CallBack {
        void onSelected(List<FileInfo> flist);
        void onItemCountChange(int count);
    }

    static final String EMPTY_STRING = "";
    /**
     * Never null: setKeyword turns null into the empty string before storing it.
     */
    protected String keyword = EMPTY_STRING;
    // 多选
    protected List<FileInfo> selectedlist;
    // 回调
    protected CallBack callBack;
    /**
     * Values of 1 or less make the subclasses hide the row checkboxes.
     */
    public int maxSelected = 1;
    // 文件列表
    protected List<FileInfo> flist = new ArrayList<>();
    // 搜索后的文件列表
    protected List<FileInfo> filterlist = new ArrayList<>();
    protected Context context;
    /**
     * Null means no extension filter, and matchMime then accepts every file.
     */
    protected String[] exts = null;

    @Override
    public int getItemCount() {
        return filterlist.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public MyViewHolder(View view) {
            super(view);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView = view;
        }
    }

    public void setData(List<FileInfo> flist) {
        this.flist = flist;
        this.filterlist = flist;
        // A new empty selection list with each data set, so no file from the previous list stays
        // selected.
        this.selectedlist = new ArrayList<>();
        searchList();
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setKeyword(String keyword) {
        if (keyword == null) {
            keyword = EMPTY_STRING;
        }

        // 没有变化
        if (keyword.equals(this.keyword)) {
            return;
        }

        this.keyword = keyword;
        searchList();
    }

    public void setExts(String[] exts) {
        // Only the null-to-null case is skipped; passing the same array again still rebuilds the
        // list.
        if (this.exts == null && exts == null) {
            return;
        }

        this.exts = exts;
        searchList();
    }


    private void searchList() {
        if (this.exts == null && this.keyword.equals(EMPTY_STRING)) {
            // With no filter the filtered list is the full list itself, not a copy.
            filterlist = flist;
        } else {
            filterlist = new ArrayList<>();

            for (int i = 0; i < flist.size(); i++) {
                FileInfo f = flist.get(i);

                // 筛选文件后缀
                if (!matchMime(f)) {
                    continue;
                }

                // 按关键字过滤
                if (!keyword.isEmpty() && !f.fileName.toLowerCase().contains(keyword.toLowerCase())) {
                    continue;
                }

                filterlist.add(f);
            }
        }

        callBack.onItemCountChange(filterlist.size());
        this.notifyDataSetChanged();
    }

    boolean matchMime(FileInfo node) {
        if (this.exts == null) {
            return true;
        }

        if (FileMIME.isExt(node.fileExt, this.exts)) {
            return true;
        }

        return false;
    }

    public List<FileInfo> getSelected() {
        return selectedlist;
    }

    void addSelected(FileInfo node) {
        selectedlist.add(node);
    }

    void removeSelected(FileInfo node) {
        selectedlist.remove(node);
    }

    boolean isSelected(FileInfo node) {
        // indexOf compares with equals, so membership follows FileInfo's equals.
        int idx = selectedlist.indexOf(node);
        return idx >= 0;
    }

    void onSelected(FileInfo node) {
        // Wraps only the tapped node in a new one-element list; the callback does not receive the
        // selection list.
        List<FileInfo> flist = new ArrayList<>();
        flist.add(node);
        callBack.onSelected(flist);
    }

}
