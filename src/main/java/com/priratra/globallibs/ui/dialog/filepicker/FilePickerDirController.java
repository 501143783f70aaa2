/*
 * Builds one FilePickerDirItem tab for each entry of dirlist inside the given container, taking
 * each tab's text and icon from ResData, and keeps selectedType and the underlines matched to the
 * chosen tab. User taps report the directory type to the listener, while the initial PHONE
 * selection made while building is not reported. The container is hidden when there is only one
 * directory.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.view.View;
import android.widget.LinearLayout;

import com.priratra.globallibs.R;
import com.priratra.globallibs.listener.ISelectListener;

import java.util.ArrayList;
import java.util.List;

public class FilePickerDirController {
    LinearLayout container;
    int[] dirlist;

    ISelectListener<Integer> listener;

    List<FilePickerDirItem> dirItemList = new ArrayList<>();

    public int selectedType = -1;

    public static final int PHONE = 0;
    public static final int WECHAT = 1;
    public static final int QQ = 2;

    /**
     * Indexed by directory type: PHONE, WECHAT and QQ each pick a row holding a string id then a
     * drawable id, so every dirlist value must be 0, 1 or 2.
     */
    public static int[][] ResData = {
            {R.string.filepicker_dir_phone, R.drawable.filepicker_publicicon},
            {R.string.filepicker_dir_weixin, R.drawable.filepicker_wxicon},
            {R.string.filepicker_dir_qq, R.drawable.filepicker_qqicon},
    };

    public FilePickerDirController(LinearLayout container, int[] dirlist, ISelectListener<Integer> listener) {
        this.container = container;
        this.dirlist = dirlist;
        this.listener = listener;
        initUI();
    }

    private void initUI() {
        for (int i = 0; i < dirlist.length; i++) {
            int dt = dirlist[i];
            int[] item = ResData[dt];
            FilePickerDirItem dirItem = new FilePickerDirItem(container.getContext(), dt, item[0], item[1]);
            // dt is a new local in each pass, so each tab's lambda reports its own type.
            dirItem.setOnClickListener(view -> clickItem(dt, true));
            container.addView(dirItem);
            dirItemList.add(dirItem);
        }

        // 只有一个目录时隐藏
        if (dirlist.length == 1) {
            // With one directory there is nothing to switch between, so the tab row takes no
            // space.
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }

        // 默认选中目录类型 0
        clickItem(PHONE, false);
    }

    /**
     * isExec separates user taps, which notify the listener, from selection made in code, which
     * only sets selectedType and the underlines.
     */
    void clickItem(int dt, boolean isExec) {
        selectedType = dt;

        for (int i = 0; i < dirItemList.size(); i++) {
            FilePickerDirItem v = dirItemList.get(i);
            v.toggleLine(v.dirtype == dt);
        }
        if (isExec) {
            listener.onOK(dt);
        }
    }

    public void setFileCount(int type, int count) {
    }
}
