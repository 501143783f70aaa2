/*
 * Shows a paged list of transcription jobs, one row per JobItemEntity, with its title, creation
 * time, a status icon, the remote file size and, in edit mode, a selection checkbox. Paging
 * supplies rows through getItem, and DiffCallback matches them by id and compares them with
 * equals. The edit flag and the selection set are shared by binding, the row click handler,
 * changeEdit and getSelIds, and toggling edit mode rebinds every row. In limited mode getItemCount
 * caps the list, and a bottom border is drawn under every shown row but the last.
 */
package com.priratra.audio2txt.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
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
import java.util.Locale;
import java.util.Set;

public class AudioAdapter extends PagingDataAdapter<JobItemEntity, AudioAdapter.ViewHolder> {

    /**
     * When true, getItemCount caps the list at five and rows get a bottom border; the two-argument
     * constructor sets it.
     */
    public boolean limit;
    /**
     * Items checked in edit mode. Membership uses JobItemEntity's equals and hashCode, and
     * changeEdit empties the set when edit mode is left.
     */
    public Set<JobItemEntity> selecteds = new HashSet<>();
    /**
     * In edit mode rows show a checkbox instead of the menu icon, and tapping a row toggles its
     * selection instead of calling the listener.
     */
    public boolean isEdit = false;

    private final Listener listener;

    public AudioAdapter(Listener listener) {
        super(new DiffCallback());
        this.listener = listener;
        limit = false;
    }

    public AudioAdapter(boolean limit, Listener listener) {
        super(new DiffCallback());
        this.limit = limit;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AudioAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_management_item, parent, false);

        return new AudioAdapter.ViewHolder(itemView);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull AudioAdapter.ViewHolder holder, int position) {
        // getItem returns null for a placeholder that has not loaded yet, and the row then keeps
        // whatever a previous bind put in it.
        JobItemEntity item = getItem(position);
        if (item == null) return;
        Context context = holder.itemView.getContext();
        // Each job is expected to carry at least one task, and the first task supplies the query
        // status, the failure flag and the file URL.
        JobtaskItemEntity t = item.tasks.get(0);
        holder.tv_title.setText(item.title);
        holder.img_more.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        long time = item.ctime;
        SimpleDateFormat sdf;
        if (AppUtil.isGoogle()) {
            sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        }
        // ctime is in seconds and Date takes milliseconds, so a ctime of 90 becomes 90000. The
        // pattern puts the day first on the Google build and the year first otherwise.
        String formattedDate = sdf.format(new Date(time * 1000));
        holder.tv_information.setText(formattedDate);
        // The icon follows the job status; for status 10 the first task's query status decides
        if (item.status == 10) {
            // A missing "status" key counts as 10 and shows the transcribed icon. Codes other than
            // 0, 3, 9 and 10 show no icon.
            int status = t.query_data.optInt("status", 10);
            switch (status) {
                case 0:
                    holder.img_is_transcription.setImageResource(R.drawable.has_not_transcription);
                    break;
                case 10:
                    holder.img_is_transcription.setImageResource(R.drawable.hastranscription);
                    break;
                case 3:
                    holder.img_is_transcription.setImageResource(R.drawable.notelimiate);
                    break;
                case 9:
                    holder.img_is_transcription.setImageResource(R.drawable.failtrans);
                    break;
                default:
                    holder.img_is_transcription.setImageDrawable(null);
                    break;
            }
        } else if (item.status == 9) {
            holder.img_is_transcription.setImageResource(R.drawable.failtrans);
        } else {
            holder.img_is_transcription.setImageResource(R.drawable.notelimiate);
        }
        // A failed first task overrides whatever icon the job status chose above.
        if (t.status == 9) {
            holder.img_is_transcription.setImageResource(R.drawable.failtrans);
        }

        // optString returns an empty string for a missing key, so file_link is read only when url
        // is absent or empty.
        String url = t.query_data.optString("url");
        if (url.isEmpty()) {
            url = t.query_data.optString("file_link");
        }
        // Clearing the text first stops a recycled row from showing the previous item's size while
        // the new size loads.
        holder.tv_size.setText("");
        // The tag records which URL this row is waiting for. The callback compares against it, so
        // a result that arrives after the row was rebound to another item is dropped.
        holder.tv_size.setTag(url);
        if (!url.isEmpty()) {
            String f = url;
            // The size is fetched off the main thread and posted back with runOnUiThread, which
            // needs the row's context to be an Activity.
            AppUtil.newThread(() -> {
                long fsize = FileUtil.getFileSizeFromURL(f);
                ((Activity) context).runOnUiThread(() -> {
                    if (f.equals(holder.tv_size.getTag())) {
                        holder.tv_size.setText(FileUtil.getFileSize(fsize));
                    }
                });
            });
        }

        if (isEdit) {
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.img_more.setVisibility(View.GONE);
            if (selecteds.contains(item)) {
                holder.checkbox.setBackground(ContextCompat.getDrawable(context, R.drawable.checkbox_selected));
            } else {
                holder.checkbox.setBackground(ContextCompat.getDrawable(context, R.drawable.checkbox_unselected));
            }
        } else {
            holder.checkbox.setVisibility(View.GONE);
            holder.img_more.setVisibility(View.VISIBLE);
        }
        // Example: with limit set and 8 loaded items getItemCount is 5, so rows 0 to 3 get a
        // border and row 4 does not.
        if (limit && position != getItemCount() - 1) {
            holder.bottomBorder.setVisibility(View.VISIBLE);
        } else {
            holder.bottomBorder.setVisibility(View.GONE);
        }

        // Both handlers are set again on each bind and replace the previous ones. A row with no
        // layout position, such as one being removed, ignores the tap.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getLayoutPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            JobItemEntity cur = getItem(pos);
            if (cur == null) return;
            if (isEdit) {
                if (selecteds.contains(cur)) {
                    selecteds.remove(cur);
                } else {
                    selecteds.add(cur);
                }
                // The position and item are read when the row is tapped, as the row is laid out on
                // screen. Only the tapped row is rebound to flip its checkbox.
                notifyItemChanged(pos);
            } else {
                listener.onItemoClick(pos, cur);
            }
        });

        // img_more is GONE in edit mode, so this handler fires only outside it.
        holder.img_more.setOnClickListener(v -> {
            int pos = holder.getLayoutPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            JobItemEntity cur = getItem(pos);
            if (cur == null) return;
            listener.onMenuClick(pos, cur);
        });
    }

    /**
     * Leaving edit mode drops the selection. The whole list is rebound because every row's
     * checkbox and menu icon change.
     */
    public void changeEdit() {
        isEdit = !isEdit;
        if (!isEdit) {
            selecteds.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the selected ids as strings in the HashSet's iteration order, which is unspecified.
     * The list is empty when nothing is selected.
     */
    public List<String> getSelIds() {
        ArrayList<String> s = new ArrayList<>();
        for (JobItemEntity e : selecteds) {
            s.add(String.valueOf(e.id));
        }

        return s;
    }

    @Override
    public int getItemCount() {
        // In limited mode at most five items are shown
        if (limit) {
            int sz = super.getItemCount();
            // Example: 12 loaded items give 5 and 3 items give 3.
            if (sz > 5) {
                return 5;
            }
        }

        return super.getItemCount();
    }

    /**
     * Holds the row's views, looked up once for each inflated layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_title;
        public final TextView tv_information;
        public final ImageView img_is_transcription;
        public final ImageView img_more;

        public final TextView tv_size;

        public final ImageView checkbox;

        public final View bottomBorder;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_information = itemView.findViewById(R.id.tv_information);
            img_is_transcription = itemView.findViewById(R.id.img_is_transcription);
            img_more = itemView.findViewById(R.id.img_more);
            tv_size = itemView.findViewById(R.id.tv_size);
            checkbox = itemView.findViewById(R.id.checkbox);
            bottomBorder = itemView.findViewById(R.id.bottomBorder);
        }
    }

    /**
     * Paging uses this to diff pages. Rows with the same id count as the same item, and they are
     * rebound only when equals reports a change.
     */
    private static class DiffCallback extends DiffUtil.ItemCallback<JobItemEntity> {
        @Override
        public boolean areItemsTheSame(@NonNull JobItemEntity oldItem, @NonNull JobItemEntity newItem) {
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(@NonNull JobItemEntity oldItem, @NonNull JobItemEntity newItem) {
            return oldItem.equals(newItem);
        }
    }

    /**
     * Callbacks for taps outside edit mode. Each gets the layout position at tap time and the item
     * at that position.
     */
    public interface Listener {
        void onItemoClick(int position, JobItemEntity entity);

        void onMenuClick(int position, JobItemEntity entity);
    }
}
