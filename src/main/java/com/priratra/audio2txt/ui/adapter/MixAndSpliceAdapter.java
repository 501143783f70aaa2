/*
 * Lists the audio files chosen for mixing or splicing, each with a delete button, and in splice
 * mode adds a trailing slot for adding another file. A null entry, or any position past the end of
 * audios, binds as that add slot. Tapping the add slot calls itemClick, and tapping a filled row
 * does nothing. updateAudios swaps the list and rebinds every row.
 */
package com.priratra.audio2txt.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.MixSpliceItemBinding;

import java.io.File;
import java.util.ArrayList;

public class MixAndSpliceAdapter extends RecyclerView.Adapter<MixAndSpliceAdapter.ViewHolder> {
    private ArrayList<File> audios;
    private Listener listener;
    /**
     * True for mixing. When it is false (splicing), getItemCount may add the extra add slot.
     */
    private boolean isMix;

    public MixAndSpliceAdapter(ArrayList<File> item, boolean isMix, Listener listener) {
        audios = item;
        this.isMix = isMix;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        MixSpliceItemBinding binding = MixSpliceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        File item;
        // A position beyond the list is the extra slot added by getItemCount, and it binds as an
        // empty add row.
        if (position < audios.size()) {
            item = audios.get(position);
        } else {
            item = null;
        }

        if (item == null) {
            holder.del.setVisibility(View.GONE);
            holder.fileName.setVisibility(View.GONE);
            holder.addAudio.setVisibility(View.VISIBLE);
        } else {
            holder.del.setVisibility(View.VISIBLE);
            holder.fileName.setVisibility(View.VISIBLE);
            holder.addAudio.setVisibility(View.GONE);
            holder.fileName.setText(item.getName());
        }
        // delClick gets the position captured at bind time. The delete button is GONE on add rows,
        // so only filled rows can send it.
        holder.del.setOnClickListener(v -> listener.delClick(position));
        File finalItem = item;
        holder.itemView.setOnClickListener(v -> {
            if (finalItem == null) {
                listener.itemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // When splicing, an extra "add" slot is shown unless one is already present
        if (!isMix) {
            // Example in splice mode: [a, b] gives 3 rows, the last one an add slot, while [a,
            // null] gives 2, because the null already acts as that slot.
            for (File url : audios) {
                if (url == null) {
                    return audios.size();
                }
            }

            return audios.size() + 1;
        }

        return audios.size();
    }

    /**
     * Keeps the given list reference instead of copying it, then rebinds all rows because both the
     * count and the contents may change.
     */
    public void updateAudios(ArrayList<File> audios) {
        this.audios = audios;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView del;
        private final TextView fileName;
        private final LinearLayout addAudio;

        public ViewHolder(View view) {
            super(view);
            del = view.findViewById(R.id.del);
            fileName = view.findViewById(R.id.file_name);
            addAudio = view.findViewById(R.id.add_audio);
        }
    }

    public interface Listener {
        void delClick(int position);

        void itemClick(int position);
    }
}
