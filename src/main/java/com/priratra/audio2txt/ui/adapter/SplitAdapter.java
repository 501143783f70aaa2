/*
 * Lists the pieces of a split audio file, numbering rows from 1 and showing each piece's length
 * and a wave image, with one row highlighted as selected. selPosition is the only selection state:
 * binding the row it points at reports it through Listener.selected, and a click moves it and asks
 * the old and new rows to rebind.
 */
package com.priratra.audio2txt.ui.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.data.bean.SplitFile;
import com.priratra.audio2txt.untils.TimeUtil;

import java.util.List;

/**
 * 音频分段适配器
 */
public class SplitAdapter extends RecyclerView.Adapter<SplitAdapter.ViewHolder> {

    //数据集合
    private List<SplitFile> splitFiles;
    private Listener listener;
    /**
     * Starts at 0, so the first row is selected and reported as soon as it is bound.
     */
    private int selPosition = 0;

    public SplitAdapter(List<SplitFile> splitFiles, Listener listener){
        this.splitFiles = splitFiles;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //加载布局 inflate  view
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_split, parent,false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        SplitFile splitFile = splitFiles.get(position);
        holder.number.setText(String.valueOf(position + 1));
        //获取音频文件总时长
        MediaPlayer mediaPlayer = MediaPlayer.create(context, splitFile.getFileInfo().fileUri);
        int duration = mediaPlayer.getDuration();
        mediaPlayer.release();
        String durationStr = TimeUtil.getTimeMS(duration);
        holder.duration.setText(durationStr);
        //设置波浪形图片
        holder.wavepart.setImageResource(R.drawable.wavepart);

        if (selPosition == position) {
            holder.itemView.setBackgroundResource(R.drawable.bg_split_sel_item);
            // Fires on every bind of the selected row, so a listener can get the same position
            // more than once, for instance when that row scrolls back into view.
            listener.selected(position);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_split_item);
        }

        holder.itemView.setOnClickListener(v -> {
            if (selPosition ==  holder.getLayoutPosition()) {
                return;
            }
            // Both rows rebind on a later layout pass, by which time selPosition already holds the
            // new index, so setting it after the notify calls still takes effect.
            notifyItemChanged(selPosition);
            notifyItemChanged(holder.getLayoutPosition());
            selPosition =  holder.getLayoutPosition();
        });
    }

    @Override
    public int getItemCount() {
        return splitFiles.size();
    }

    /**
     * Replaces the list but keeps selPosition, so the row at the same index stays selected.
     */
    public void update(List<SplitFile> splitFiles) {
        this.splitFiles = splitFiles;
        notifyDataSetChanged();
    }

    //ViewHolder通常都用来缓存item对象中的一些UI对象的地址(索引标)
    public static class ViewHolder extends RecyclerView.ViewHolder{

        ImageView wavepart;
        TextView number;
        TextView duration;

        //ViewHolder的构造
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            wavepart = itemView.findViewById(R.id.wavepart);
            number = itemView.findViewById(R.id.number);
            duration = itemView.findViewById(R.id.duration);
        }
    }

    public interface Listener {
        void selected(int position);
    }
}
