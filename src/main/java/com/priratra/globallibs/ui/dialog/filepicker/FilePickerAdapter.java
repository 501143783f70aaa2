/*
 * Binds one document row for each entry of the filtered list held by FilePickerAdapterBase: full
 * name, short size, local modification date and an icon chosen by extension. Tapping the name or
 * detail area toggles the checkbox and reports just that node through onSelected. When maxSelected
 * is above 1 the checkbox area is shown, and the checkbox's checked state, not the tap itself,
 * adds the node to or removes it from the shared selection list.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.globallibs.R;
import com.priratra.globallibs.constant.FileMIME;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.misc.HelperFunc;

public class FilePickerAdapter extends FilePickerAdapterBase {

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated without a parent; MyViewHolder then gives the row match-parent width and
        // wrap-content height.
        View v = LayoutInflater.from(context).inflate(R.layout.filepicker_docitem, null, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        FileInfo node = filterlist.get(position);

        // 文件名
        TextView file_name_tv = holder.itemView.findViewById(R.id.file_name_tv);
        // 详情
        LinearLayout ll_detail = holder.itemView.findViewById(R.id.file_detail_tv);
        // 创建日期
        TextView file_ctime_tv = holder.itemView.findViewById(R.id.file_ctime_tv);
        // 文件大小
        TextView file_size_tv = holder.itemView.findViewById(R.id.file_size_tv);
        CheckBox chk_file = holder.itemView.findViewById(R.id.chk_file);
        LinearLayout ll_chk = holder.itemView.findViewById(R.id.chk_container);
        ImageView img_file = holder.itemView.findViewById(R.id.img_file);

        // 填充数据
        // 文件全名
        file_name_tv.setText(node.getFullName());
        // 文件大小
        if (node.fileSize > 0) {
            file_size_tv.setText(Formatter.formatShortFileSize(context, node.fileSize));
        } else {
            file_size_tv.setText("");
        }
        // 修改时间
        if (node.mtime > 0) {
            // mtime is multiplied by 1000, so it is taken as seconds; 1700000000 becomes
            // 1700000000000 milliseconds before formatting.
            file_ctime_tv.setText(HelperFunc.getLocalDateStr(node.mtime * 1000L));
        } else {
            file_ctime_tv.setText("");
        }
        // 文本区域点击
        file_name_tv.setOnClickListener(v -> {
            // The tap also reports the node, so in single-select mode a row tap goes straight to
            // the callback.
            chk_file.toggle();
            onSelected(node);
        });
        // 详情区域点击
        ll_detail.setOnClickListener(v -> {
            chk_file.toggle();
            onSelected(node);
        });

        // 文件图标
        img_file.setImageResource(FileMIME.getIconByName(node.fileExt));

        // 单选
        if (maxSelected <= 1) {
            ll_chk.setVisibility(View.GONE);
            return;
        }

        // 多选处理
        ll_chk.setOnClickListener(view -> {
            chk_file.toggle();
            onSelected(node);
        });
        // Cleared before setChecked and attached after it, so neither the node a recycled holder
        // showed before nor this bind's setChecked updates the selection.
        chk_file.setOnCheckedChangeListener(null);
        chk_file.setChecked(isSelected(node));
        chk_file.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                addSelected(node);
            } else {
                removeSelected(node);
            }
        });
    }
}
