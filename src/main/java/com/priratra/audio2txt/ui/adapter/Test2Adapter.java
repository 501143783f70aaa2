/*
 * Pages JobItemEntity items into rows that show only their position number, in plain TextViews 200
 * pixels tall built in code.
 */
package com.priratra.audio2txt.ui.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.entity.JobItemEntity;

public class Test2Adapter extends PagingDataAdapter<JobItemEntity, Test2Adapter.ViewHolder> {
    public Test2Adapter() {
        // Items count as the same only when they are one object, while contents compare with
        // equals, so a reloaded copy of an entry is treated as a new item.
        super(new DiffUtil.ItemCallback<JobItemEntity>() {
            @Override
            public boolean areItemsTheSame(@NonNull JobItemEntity oldItem, @NonNull JobItemEntity newItem) {
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull JobItemEntity oldItem, @NonNull JobItemEntity newItem) {
                return oldItem.equals(newItem);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                200));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item's own data is not read; the row shows only its adapter position.
        holder.text.setText(String.valueOf(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView text;
        public ViewHolder(@NonNull TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
