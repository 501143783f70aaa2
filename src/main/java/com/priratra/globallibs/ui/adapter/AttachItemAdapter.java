/*
 * Shows attachment tiles in a RecyclerView. The list starts with a placeholder "add" entry built
 * in the constructor. Callers append picked files with addItem, and users remove them with each
 * tile's delete button. getFiles collects the URIs of every entry except the placeholder. Entries
 * are told apart by their mimeType field: the placeholder carries the ADD_ICON marker, image types
 * show their own picture, and any other type shows a generic file icon with its name.
 */
package com.priratra.globallibs.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.R;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.ImageUtil;
import com.priratra.globallibs.ui.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class AttachItemAdapter extends RecyclerView.Adapter<AttachItemAdapter.ViewHolder> {
    private Context mContext;
    /**
     * onBindViewHolder and getFiles find the placeholder by comparing mimeType with this same
     * constant instance.
     */
    final String ADD_ICON = "add_icon";
    public interface ItemClickListener {
        void onAddClick(int position);
    }
    private ItemClickListener mClickListener;
    /**
     * Index 0 holds the placeholder after construction, and each added file goes after it, so
     * files stay in the order they were added.
     */
    private List<FileInfo> mDataList;

    public AttachItemAdapter(Context context, ItemClickListener clickListener) {
        mContext = context;
        mClickListener = clickListener;
        mDataList = new ArrayList<>();
        // The placeholder's URI points at the add-button drawable, so it can be drawn through the
        // same setImageURI call as image files.
        FileInfo fi = new FileInfo();
        fi.fileUri = UIUtil.drawable2Uri(R.drawable.btn_add_attach);
        fi.mimeType = ADD_ICON;
        mDataList.add(fi);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建一个视图，表示列表项，可以是布局文件，也可以是代码生成的视图树
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_attach_insert, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FileInfo fi = mDataList.get(position);
        // The placeholder hides the delete button and file name, and hands icon clicks to the
        // listener.
        if (fi.mimeType == ADD_ICON) {
            holder.mImageIcon.setImageURI(fi.fileUri);
            holder.mImageDel.setVisibility(View.INVISIBLE);
            holder.mFilename.setVisibility(View.INVISIBLE);
            holder.mImageIcon.setOnClickListener(view -> {
                mClickListener.onAddClick(position);
            });
            holder.mImageIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            // Images show the file itself; other types show the fixed unknown-file icon and make
            // the name visible instead.
            if (ImageUtil.isImage(fi.mimeType)) {
                holder.mImageIcon.setImageURI(fi.fileUri);
                holder.mFilename.setVisibility(View.INVISIBLE);
            } else {
                holder.mFilename.setText(fi.fileName);
                holder.mFilename.setVisibility(View.VISIBLE);
                holder.mImageIcon.setImageResource(R.drawable.file_icon_unknown);
            }
            // Holders are recycled, so a holder that last showed the placeholder would otherwise
            // keep FIT_CENTER scaling and the add click handler.
            holder.mImageIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.mImageIcon.setOnClickListener(null);
            holder.mImageDel.setVisibility(View.VISIBLE);
            holder.mImageDel.setOnClickListener(view -> {
                // the bound position goes stale after earlier removals
                int current = holder.getAdapterPosition();
                // NO_POSITION comes back while the holder is being removed or rebound, so the tap
                // is ignored then.
                if (current != RecyclerView.NO_POSITION) {
                    removeItem(current);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void addItem(FileInfo fi) {
        mDataList.add(fi);
        // The new entry is always last. For example, the placeholder plus two files gives size 3,
        // so index 2 is reported as inserted.
        notifyItemInserted(mDataList.size() - 1);
    }

    public void removeItem(int position) {
        // The entry is removed before notifying at the same index, so later tiles shift down one
        // position.
        mDataList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Keeps insertion order. For example, the placeholder plus two files yields an array of two
     * URIs, and the placeholder alone yields an empty array.
     */
    public Uri[] getFiles() {
        List<Uri> uriList = new ArrayList<>();
        for (int i=0;i<mDataList.size(); i++) {
            FileInfo fi = mDataList.get(i);
            if (fi.mimeType != ADD_ICON) {
                uriList.add(fi.fileUri);
            }
        }
        return uriList.toArray(new Uri[uriList.size()]);
    }

    /**
     * Caches the icon, delete button and file name views from item_attach_insert so binding skips
     * repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageIcon;
        public ImageView mImageDel;
        public TextView mFilename;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageIcon = itemView.findViewById(R.id.img_icon);
            mImageDel = itemView.findViewById(R.id.img_del);
            mFilename = itemView.findViewById(R.id.file_name_tv);
        }
    }
}
