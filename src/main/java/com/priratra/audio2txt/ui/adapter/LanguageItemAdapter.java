/*
 * Shows a list of languages, one row per string resource id, and reports the tapped row's resource
 * id and language code to a ChangeLanguageListener. strList and codeList are paired by index. The
 * row count follows strList, so codeList needs at least as many entries.
 */
package com.priratra.audio2txt.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.R;

import java.util.List;

public class LanguageItemAdapter extends RecyclerView.Adapter<LanguageItemAdapter.ViewHolder> {

    private final ChangeLanguageListener listener;
    private final List<Integer> strList;
    private final List<String> codeList;

    public LanguageItemAdapter(List<Integer> strList, List<String> codeList, ChangeLanguageListener listener) {
        this.strList = strList;
        this.codeList = codeList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selector_language_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The id and code are captured at bind time, which ties the click to this row's pair. A
        // recycled holder gets new values when it is rebound.
        final int strId = strList.get(position);
        final String code = codeList.get(position);
        holder.tv_language.setText(strId);
        holder.tv_language.setOnClickListener(v -> listener.change(strId, code));
    }

    @Override
    public int getItemCount() {
        return strList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_language;

        public ViewHolder(View view) {
            super(view);
            tv_language = view.findViewById(R.id.tv_language);
        }
    }

    /**
     * name is the string resource id shown in the row, not the text itself.
     */
    public interface ChangeLanguageListener {
        void change(int name, String code);
    }
}
