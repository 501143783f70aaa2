/*
 * Fills a bottom sheet with language names. Tapping a name closes the sheet and writes that name
 * into the tv_choose_langage view of the AlertDialog given to the constructor. The caller must
 * pass a sheet and a dialog that are already built and showing those layouts, because the click
 * handler only looks views up inside them.
 */
package com.priratra.audio2txt.ui.fragment.audiomanagement.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.priratra.audio2txt.R;

import java.util.List;

public class SelectorLanguagesAdapter extends RecyclerView.Adapter<SelectorLanguagesAdapter.ViewHolder> {

    /**
     * Set by each ViewHolder constructor; binding uses a local of the same name instead, so this
     * field only tracks the holder created last.
     */
    private TextView tv_language;

    private List<String> list;
    private Activity activity;
    private BottomSheetDialog bottomSheetDialog;
    private AlertDialog dialog;
    /**
     * Looked up from the dialog again on each tap rather than held from construction.
     */
    private TextView tv_choose_langage;


    public SelectorLanguagesAdapter(List<String> list, Activity activity, BottomSheetDialog bottomSheetDialog, AlertDialog dialog) {
        this.list = list;
        this.activity = activity;
        this.bottomSheetDialog = bottomSheetDialog;
        this.dialog = dialog;

    }

    @Override
    public SelectorLanguagesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selector_language_item, parent, false);
        return new SelectorLanguagesAdapter.ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull SelectorLanguagesAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The local shadows the field, so each holder's own text view is filled and given the
        // listener.
        TextView tv_language = (TextView) holder.itemView.findViewById(R.id.tv_language);
        tv_language.setText(list.get(position));

        //点击实现选择语言
        tv_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //点击之后 bottomSheetDialog消失
                bottomSheetDialog.dismiss();
                //找到dialog控件，将其语言赋值需要选择的位置语言
                tv_choose_langage=dialog.findViewById(R.id.tv_choose_langage);
                // position was captured at bind time; the list is indexed with it when the name is
                // tapped.
                tv_choose_langage.setText(list.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Follows the list's size live; a change to the list needs a notify call.
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            tv_language = (TextView) view.findViewById(R.id.tv_language);

        }
    }


}
