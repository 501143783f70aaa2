/*
 * Shows a list of transcription jobs, one row per JobItemEntity. Each row shows the job's title,
 * the clock time at which the row was bound, and an icon chosen from the job's status. Tapping a
 * row opens MyAudioActivity with that job's id, title, first-task result URL and list position as
 * extras. onCreateViewHolder inflates the row layout. onBindViewHolder looks the row's views up
 * again, stores them in adapter-wide fields and then fills them, so those fields end up pointing
 * at the row bound most recently.
 */
package com.priratra.audio2txt.ui.fragment.audiomanagement.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.ui.fragment.audiomanagement.myaudio.MyAudioActivity;
import com.priratra.globallibs.entity.JobItemEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AudioManagementAdapter extends RecyclerView.Adapter<AudioManagementAdapter.ViewHolder> {
    /**
     * Assigned by each ViewHolder constructor and again from the bound holder in onBindViewHolder.
     * There is one set for the whole adapter, not one per holder.
     */
    private TextView tv_title;
    private TextView tv_information;
    private ImageView img_is_transcription;
    private LinearLayout lv_item_audio;

    /**
     * Serves as both the Intent's context and its launcher; starting from an Activity needs no
     * new-task flag.
     */
    private Activity context;
    /**
     * Holds the status of the row bound last; each bind overwrites it before it is read.
     */
    private int status;

    /**
     * Kept by reference: getItemCount reads its size live, so a change to the list needs a
     * matching notify call on the adapter.
     */
    List<JobItemEntity> dataObj;

    public AudioManagementAdapter(Activity context, List<JobItemEntity> dataObj) {
        this.dataObj = dataObj;
        this.context = context;
    }

    @Override
    public AudioManagementAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_management_item, parent, false);
        return new AudioManagementAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioManagementAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        tv_title = (TextView) holder.itemView.findViewById(R.id.tv_title);
        tv_information = (TextView) holder.itemView.findViewById(R.id.tv_information);
        img_is_transcription = (ImageView) holder.itemView.findViewById(R.id.img_is_transcription);
        lv_item_audio = (LinearLayout) holder.itemView.findViewById(R.id.lv_item_audio);
        tv_title.setText(dataObj.get(position).title);
        // The info line comes from getSystemTime, not from the job, so it shows when this row was
        // bound and changes each time the row is rebound on scroll.
        tv_information.setText(getSystemTime());
        //转写状态
        status = dataObj.get(position).status;

        // Only status 10 gets the finished icon; 0 and every other value, for example 3, share the
        // same not-finished drawable.
        if (status == 0) {//未开始
            img_is_transcription.setImageResource(R.drawable.notelimiate);
        } else if (status == 10) {//转写完毕
            img_is_transcription.setImageResource(R.drawable.hastranscription);
        } else {//转写中
            img_is_transcription.setImageResource(R.drawable.notelimiate);
        }

        lv_item_audio.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                        Intent intent = new Intent(context, MyAudioActivity.class);
                        // position is captured when the row is bound, and the list is indexed with
                        // it only when the row is tapped, so the list must still hold that index
                        // then.
                        intent.putExtra("id", dataObj.get(position).id);
                        intent.putExtra("title", dataObj.get(position).title);
                        // Reads the first task's result_url, so a job needs at least one task
                        // before its row is tapped.
                        intent.putExtra("result_url",dataObj.get(position).tasks.get(0).result_url);
                        // MyAudioActivity uses this index to fetch the job from JobMgr for
                        // playback, so it must match that list's order.
                        intent.putExtra("position", position);
                        context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataObj.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_information = (TextView) view.findViewById(R.id.tv_information);
            img_is_transcription = (ImageView) view.findViewById(R.id.img_is_transcription);
            lv_item_audio = (LinearLayout) view.findViewById(R.id.lv_item_audio);
        }
    }

    //获取此时系统时间
    private String getSystemTime() {
        // Uses a fixed pattern in the default locale: year, month and day each followed by its
        // unit character, two spaces, then 24-hour time with seconds.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat _format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm:ss");

        @SuppressLint("SimpleDateFormat")
        String _time = _format.format(new Date(System.currentTimeMillis()));
        return _time;
    }

}
