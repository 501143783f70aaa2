/*
 * Shows a JSON array of issue objects as a ranked list. Each row shows its 1-based rank and the
 * object's "title", and passes the title and "id" to the CallBack when tapped. setData replaces
 * the whole array and rebinds every row, and a null array shows an empty list.
 */
package com.priratra.globallibs.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotIssuesAdapter extends RecyclerView.Adapter<HotIssuesAdapter.ViewHolder> {

    private JSONArray data;
    private CallBack callBack;

    public HotIssuesAdapter(JSONArray data, CallBack callBack) {
        this.data = data;
        this.callBack = callBack;
    }

    public void setData(JSONArray data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_issues, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // optJSONObject returns null for entries that are not objects; such a row is returned
        // early and keeps whatever a recycled holder showed before.
        JSONObject jsonObject = data.optJSONObject(position);
        if (jsonObject == null) {
            return;
        }

        final String title = jsonObject.optString("title");
        final int id = jsonObject.optInt("id");

        holder.number.setText(String.valueOf(position + 1));
        // The first three ranks get the highlight colour. Position 2 (rank 3) is highlighted, and
        // position 3 (rank 4) is grey.
        if (position < 3) {
            holder.number.setTextColor(Color.parseColor("#FFFF7509"));
        } else {
            holder.number.setTextColor(Color.parseColor("#FF626672"));
        }

        // Only the last row hides its divider. A rebind after setData restores the divider on a
        // row that is no longer last.
        if (position == getItemCount() - 1) {
            holder.bottomBorder.setVisibility(View.GONE);
        } else {
            holder.bottomBorder.setVisibility(View.VISIBLE);
        }

        holder.issues.setText(title);

        // Title and id are captured at bind time, so the click reports the values shown in that
        // row.
        holder.itemView.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onClick(title, id);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.length();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView number;
        public TextView issues;

        private View bottomBorder;

        public ViewHolder(View itemView) {
            super(itemView);

            number = itemView.findViewById(R.id.number);
            issues = itemView.findViewById(R.id.issues);

            bottomBorder = itemView.findViewById(R.id.bottomBorder);
        }
    }

    public interface CallBack {
        /**
         * The second argument carries the entry's "id" field, not its list position.
         */
        void onClick(String title, int index);
    }
}
