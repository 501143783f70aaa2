/*
 * Binds a list of job records to recycler rows, each showing title, creation time, a status icon,
 * a file size fetched in the background and, in edit mode, a checkbox. While isEdit is true,
 * tapping a row adds it to or removes it from the shared selecteds set. Otherwise taps go to the
 * Listener. changeEdit, delete and updateData change state and then rebind every row. delete
 * removes the selected records from dataList, and getSelIds turns them into id strings for the
 * caller.
 */
package com.priratra.audio2txt.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.R;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.entity.JobItemEntity;
import com.priratra.globallibs.entity.JobtaskItemEntity;
import com.priratra.globallibs.file.FileUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AudioManagementAdapter  extends RecyclerView.Adapter<AudioManagementAdapter.ViewHolder> {
    /**
     * The list is used as given rather than copied, so delete's removeAll changes the caller's
     * list too and needs a modifiable list.
     */
    public List<JobItemEntity> dataList;
    private Listener listener;
    public boolean isEdit = false;
    public Set<JobItemEntity> selecteds = new HashSet<>();
    public AudioManagementAdapter(List<JobItemEntity> dataList,boolean isEdit, Listener listener) {
        this.dataList = dataList;
        this.listener = listener;
        this.isEdit=isEdit;
    }

    /**
     * Leaves isEdit false, so rows start in normal tap mode.
     */
    public AudioManagementAdapter(List<JobItemEntity> dataList,  Listener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_management_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Only the first task of each job is read; a job whose tasks list is empty makes get(0)
        // throw.
        JobtaskItemEntity tasks = dataList.get(position).tasks.get(0);
        holder.tv_title.setText(dataList.get(position).title);
        holder.img_more.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        //转换时间戳
        long timestamp = dataList.get(position).ctime;
        // A new formatter is built on every bind; when isGoogle is true the day comes first,
        // otherwise the year.
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtil.isGoogle() ?"dd-MM-yyyy HH:mm":"yyyy-MM-dd HH:mm"); // 定义日期格式
        // ctime holds seconds, so it is scaled to milliseconds: 1000 seconds becomes 1,000,000 ms.
        Date date = new Date(timestamp * 1000L); // 转换为Date对象
        String formattedDate = sdf.format(date); // 使用格式化对象格式化日期
        //转文字状态
        holder.tv_information.setText(formattedDate);
        // A job status of 10 defers to the task's query_data status, which is read as 10 when the
        // key is absent. A job status of 9 shows the failure icon, and any other job status shows
        // the notelimiate icon.
        int sstatus=dataList.get(position).status;
        if(sstatus==10){
            int status = tasks.query_data.optInt("status",10);
            switch (status) {
                case 10:
                    holder.img_is_transcription.setImageResource(R.drawable.hastranscription);
                    break;
                case 9:
                    holder.img_is_transcription.setImageResource(R.drawable.failtrans);
                    break;
                case 3:
                    holder.img_is_transcription.setImageResource(R.drawable.notelimiate);
                    break;
                case 0:
                    holder.img_is_transcription.setImageResource(R.drawable.has_not_transcription);
                    break;
                default:
                    holder.img_is_transcription.setImageDrawable(null);
                    break;
            }
        }else if(sstatus==9){
            holder.img_is_transcription.setImageResource(R.drawable.failtrans);
        }else{
            holder.img_is_transcription.setImageResource(R.drawable.notelimiate);
        }
        // A task status of 9 overrides whatever icon was chosen above, even when the job status
        // was 10.
        if(tasks.status==9){
            holder.img_is_transcription.setImageResource(R.drawable.failtrans);
        }
        //文件大小
        String url = tasks.query_data.optString("url");
        // Falls back to file_link when url is absent. With neither, the size text is cleared.
        if(url.isEmpty()){
            url = tasks.query_data.optString("file_link");
        }
        // The tag records which url this holder is waiting on, so a size that arrives after the
        // holder is rebound to another row is dropped at the check below.
        holder.tv_size.setTag(url.isEmpty() ? null : url);
        // Clears any size left over from the row this recycled holder showed before.
        holder.tv_size.setText("");
        if (!url.isEmpty()){
            String fileUrl = url;
            // The size lookup runs off the main thread and is posted back through runOnUiThread,
            // which needs the view's context to be an Activity.
            AppUtil.newThread(()->{
                long size= FileUtil.getFileSizeFromURL(fileUrl);
                ((Activity)context).runOnUiThread(() -> {
                    if (fileUrl.equals(holder.tv_size.getTag())) {
                        holder.tv_size.setText(FileUtil.getFileSize(size));
                    }
                });
            });
        }
        //复选框状态
        if(this.isEdit){
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.img_more.setVisibility(View.GONE);
            if(this.selecteds.contains(this.dataList.get(position))){
                holder.checkbox.setBackground(ContextCompat.getDrawable(context, R.drawable.checkbox_selected));
            }else{
                holder.checkbox.setBackground(ContextCompat.getDrawable(context, R.drawable.checkbox_unselected));
            }
        }else{
            holder.checkbox.setVisibility(View.GONE);
            holder.img_more.setVisibility(View.VISIBLE);
        }
        //绑定点击事件
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the row is tapped, as the row is laid out on screen.
            int pos = holder.getLayoutPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // In edit mode a tap toggles the record's selection and redraws only that row so its
            // checkbox updates.
            if(isEdit){
                if(selecteds.contains(dataList.get(pos))){
                    selecteds.remove(dataList.get(pos));
                }else{
                    selecteds.add(dataList.get(pos));
                }
                notifyItemChanged(pos);
            }else{
                listener.onItemoClick(pos,dataList.get(pos));
            }
        });
        holder.img_more.setOnClickListener(v -> {
            int pos = holder.getLayoutPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            listener.onMenuClick(pos,dataList.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_title;
        private final TextView tv_information;
        private final ImageView img_is_transcription;
        private final ImageView img_more;
        private final TextView tv_size;
        private final ImageView checkbox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_information=itemView.findViewById(R.id.tv_information);
            img_is_transcription=itemView.findViewById(R.id.img_is_transcription);
            img_more=itemView.findViewById(R.id.img_more);
            tv_size=itemView.findViewById(R.id.tv_size);
            checkbox=itemView.findViewById(R.id.checkbox);

        }

    }
    //使用接口数据回传点击事件
    public interface Listener{
        void onItemoClick(int position, JobItemEntity jobItem);
        void onMenuClick(int position, JobItemEntity jobItem);
    }

    /**
     * Leaving edit mode drops every selection. A full rebind is needed because the checkbox and
     * menu visibility change on every row.
     */
    public void changeEdit() {
        isEdit=!isEdit;
        if(!isEdit){
            selecteds.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing when nothing is selected. Otherwise it strips the selected records from
     * dataList in place and resets the selection.
     */
    public void delete(){
        if(selecteds.isEmpty()){
            return ;
        }
        this.dataList.removeAll(selecteds);
        selecteds.clear();
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new list reference; selecteds is left unchanged.
     */
    public void updateData(List<JobItemEntity> selectRecords) {
        this.dataList = selectRecords;
        notifyDataSetChanged();
    }

    /**
     * Ids come out in the HashSet's iteration order, not the order of the rows.
     */
    public List<String> getSelIds() {
        ArrayList<String> strings = new ArrayList<>();
        for(JobItemEntity jobItem : selecteds){
            strings.add(String.valueOf(jobItem.id));
        }
        return strings;
    }
}
