/*
 * Shows purchasable SKUs as selectable cards with title, price and an optional discount, keeping
 * one card selected. submit replaces the data, selectPosition marks the chosen card, and each bind
 * of that card passes its SkuInfoEntity to CallBack.select, so the host learns the choice both on
 * first display and after each click.
 */
package com.priratra.audio2txt.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.PurchaseCardBinding;
import com.priratra.globallibs.entity.SkuInfoEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

    private List<SkuInfoEntity> mSkuList = new ArrayList<>();
    private CallBack callBack;
    /**
     * Public so callers can read the chosen index; starting at 0 selects the first SKU once data
     * arrives.
     */
    public int selectPosition = 0;

    public TimeAdapter(CallBack callBack) {
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PurchaseCardBinding b = PurchaseCardBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new ViewHolder(b.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SkuInfoEntity item = mSkuList.get(position);
        holder.title.setText(item.title);

        holder.price.setText(String.valueOf(item.realprice));
        // A realprice to price ratio of 1 means no discount, so the old price, badge and label are
        // hidden; otherwise the badge shows the ratio times ten with one decimal, e.g. a ratio of
        // 0.8 shows 8.0.
        if (item.realprice / item.price == 1) {
            holder.oldPrice.setVisibility(View.GONE);
            holder.discountSign.setVisibility(View.GONE);
            holder.textView23.setVisibility(View.GONE);
        } else {
            holder.oldPrice.setVisibility(View.VISIBLE);
            holder.discountSign.setVisibility(View.VISIBLE);
            holder.textView23.setVisibility(View.VISIBLE);
            holder.oldPrice.setText(String.valueOf(item.price));
            DecimalFormat df = new DecimalFormat("0.0");
            holder.discountSign.setText(df.format(item.realprice / item.price * 10));
        }
        // only selected one to be show in selectedSign
        if (selectPosition == position) {
            holder.container.setBackgroundResource(R.drawable.bg_time_buy_selected);
            holder.selectedSign.setVisibility(View.VISIBLE);
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_time_buy);
            holder.selectedSign.setVisibility(View.GONE);
        }

        // Runs on every bind of the selected card, so select can be called again for the same item
        // whenever that card is rebound.
        if (position == selectPosition) {
            callBack.select(item);
        }

        // The old index is saved before selectPosition changes so both cards can be rebound;
        // clicking the already selected card rebinds it and calls select again.
        holder.itemView.setOnClickListener(v -> {
            int old = selectPosition;
            selectPosition = holder.getLayoutPosition();
            this.notifyItemChanged(old);
            this.notifyItemChanged(selectPosition);
        });
    }

    @Override
    public int getItemCount() {
        return mSkuList.size();
    }

    /**
     * Uses the given list itself and keeps selectPosition, so the card at the same index is
     * selected in the new data.
     */
    public void submit(List<SkuInfoEntity> data) {
        mSkuList = data;
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ViewGroup container;
        private final TextView title;
        private final TextView price;
        private final TextView oldPrice;
        private final TextView textView23;
        private final TextView buy;
        private final Button discountSign;
        private final ImageView selectedSign;

        public ViewHolder(View view) {
            super(view);

            container = (ViewGroup) view.findViewById(R.id.sku_container);
            title = (TextView) view.findViewById(R.id.title);
            price = (TextView) view.findViewById(R.id.price);
            oldPrice = (TextView) view.findViewById(R.id.old_price);
            textView23 = (TextView) view.findViewById(R.id.textView23);
            buy = (TextView) view.findViewById(R.id.buy);
            discountSign = (Button) view.findViewById(R.id.discount_sign);
            selectedSign = (ImageView) view.findViewById(R.id.selected_sign);
        }

    }

    public interface CallBack {
        void select(SkuInfoEntity item);
    }
}
