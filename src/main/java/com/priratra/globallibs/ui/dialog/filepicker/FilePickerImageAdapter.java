/*
 * Binds image grid cells from the base adapter's filtered list, getting each thumbnail from
 * AlbumUtil at the size in IMAGE_SIZE inside the bind call itself. Tapping the image reports that
 * node through onSelected, and with maxSelected above 1 the checkbox area toggles membership in
 * the shared selection list. onViewRecycled clears the image, so a cell waiting for reuse keeps no
 * reference to its old bitmap.
 */
package com.priratra.globallibs.ui.dialog.filepicker;

import android.graphics.Bitmap;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priratra.globallibs.R;
import com.priratra.globallibs.file.AlbumUtil;
import com.priratra.globallibs.file.FileInfo;

public class FilePickerImageAdapter extends FilePickerAdapterBase {

    /**
     * Requested thumbnail size of 300 by 300, passed to AlbumUtil on every bind.
     */
    Size IMAGE_SIZE = new Size(300, 300);
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.filepicker_imageitem, null, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        FileInfo node = filterlist.get(position);

        CheckBox chk_file = holder.itemView.findViewById(R.id.chk_file);
        LinearLayout ll_chk = holder.itemView.findViewById(R.id.chk_container);
        ImageView img_file = holder.itemView.findViewById(R.id.img_file);

        // 缩略图
        Bitmap thumb = AlbumUtil.getImgThumb(node.fileUri, IMAGE_SIZE);
        img_file.setImageBitmap(thumb);
        img_file.setOnClickListener(view -> {
            chk_file.toggle();
            chk_file.toggle();
            onSelected(node);
        });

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

    @Override
    public void onViewRecycled(MyViewHolder holder) {
        ImageView img_file = holder.itemView.findViewById(R.id.img_file);
        // Dropping the image on recycle means a reused cell never shows the previous file's
        // thumbnail before its next bind.
        img_file.setImageDrawable(null);
        super.onViewRecycled(holder);
    }
}
