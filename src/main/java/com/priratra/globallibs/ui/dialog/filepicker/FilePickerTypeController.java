/*
 * Builds a row of FilePickerTypeItem filter tabs: Recent comes first, then either a single All tab
 * when fileTypeList has one entry, or one tab per listed type labelled from
 * FileMIME.EXT_NAME_LIST. Each tab tap, and each reset(), highlights the matching tab and reports
 * its type to the listener. No tab is highlighted until the first such call.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.content.Context;
import android.widget.LinearLayout;

import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.langlibs.R;

import java.util.ArrayList;
import java.util.List;

public class FilePickerTypeController {
    LinearLayout container;
    int[] fileTypeList;

    ISelectListener<Integer> listener;

    List<FilePickerTypeItem> typeItems = new ArrayList<>();

    public FilePickerTypeController(LinearLayout container, int[] fileTypeList, ISelectListener<Integer> listener) {
        this.container = container;
        this.fileTypeList = fileTypeList;
        this.listener = listener;
        initUI();
    }

    private void initUI() {
        Context context = this.container.getContext();

        // 最近
        FilePickerTypeItem t0 = new FilePickerTypeItem(context, R.string.btn_recents, FileMIME.FILE_TYPE_RECENT);
        t0.setOnClickListener(view -> {
            clickItem(FileMIME.FILE_TYPE_RECENT);
        });
        container.addView(t0);
        typeItems.add(t0);

        // 全部
        if (fileTypeList.length == 1) {
            FilePickerTypeItem t1 = new FilePickerTypeItem(context, R.string.btn_all, FileMIME.FILE_TYPE_ALL);
            t1.setOnClickListener(view -> {
                clickItem(FileMIME.FILE_TYPE_ALL);
            });
            container.addView(t1);
            typeItems.add(t1);
        } else {
            // 每一项
            for (int i = 0; i < fileTypeList.length; i++) {
                // 获取扩展名
                final int t = fileTypeList[i];
                // 获取语言注册名
                int txt = FileMIME.EXT_NAME_LIST[t];
                // Each fileTypeList value is used as an index into EXT_NAME_LIST, so it has to be
                // in range there.
                FilePickerTypeItem t2 = new FilePickerTypeItem(context, txt, t);
                t2.setOnClickListener(view -> {
                    clickItem(t);
                });
                container.addView(t2);
                typeItems.add(t2);
            }
        }
    }

    /**
     * Goes through clickItem, so the listener is told about the switch back to Recent.
     */
    public void reset() {
        // 回到"最近"
        clickItem(FileMIME.FILE_TYPE_RECENT);
    }

    /**
     * The highlight follows filetype equality, and the listener is called even when t was already
     * the selected type.
     */
    void clickItem(int t) {
        for (int i = 0; i < typeItems.size(); i++) {
            FilePickerTypeItem v = typeItems.get(i);
            v.toggleHigh(v.filetype == t);
        }
        listener.onOK(t);
    }
}
