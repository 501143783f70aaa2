/*
 * Lists Google purchase packs of transfer hours, one card per SKU, each with a price fetched for
 * its SKU, a title built from its hour count, a discount label and a buy button that starts the
 * purchase. SKUS, SKUS_INT and discounts are read with the same index. The row count comes from
 * SKUS, so SKUS_INT needs at least as many entries, and discounts holds four.
 */
package com.priratra.audio2txt.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.R;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.GoogleMgr;

public class DurationCardAdapter extends RecyclerView.Adapter<DurationCardAdapter.ViewHolder> {

    private final BaseActivity activity;
    String[] SKUS;
    Integer[] SKUS_INT;
    /**
     * Percent labels by card position, so position 1 shows "20% off".
     */
    int[] discounts = {10, 20, 30, 40};

    public DurationCardAdapter(BaseActivity activity, String[] SKUS, Integer[] SKUS_INT) {
        this.activity = activity;
        this.SKUS = SKUS;
        this.SKUS_INT = SKUS_INT;
    }

    @NonNull
    @Override
    public DurationCardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_duration_purchase_item, parent, false);

        return new DurationCardAdapter.ViewHolder(itemView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DurationCardAdapter.ViewHolder holder, int position) {
        // The price comes as LiveData observed with the activity as lifecycle owner, so the
        // observer stops when the activity is destroyed.
        GoogleMgr.getInstance().getSkuPrice(SKUS[position]).observe(activity, price -> {
            holder.real_price.setText(price);
            AppUtil.d("年会员价格" + price);
        });
        // One hour uses its own string, prefixed with a slash. Other counts are formatted into
        // hours_transfer_card, so 5 fills its placeholder with 5.
        if (SKUS_INT[position] == 1) {
            holder.title.setText("/" + activity.getString(R.string.hours_transfer_card_1));
        } else {
            holder.title.setText(String.format(activity.getString(R.string.hours_transfer_card), SKUS_INT[position]));
        }
        holder.discount.setText(String.format("%d%% off", discounts[position]));
        holder.buy_now.setOnClickListener(v -> buyNow(SKUS[position]));
    }

    /**
     * Starts the purchase of productId through GoogleMgr, hosted by this activity.
     */
    private void buyNow(String productId) {
        GoogleMgr.getInstance().buySku(activity, productId);
    }

    @Override
    public int getItemCount() {
        return SKUS.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView discount;
        TextView buy_now;
        TextView title;
        TextView real_price;

        @SuppressLint("SetTextI18n")
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            discount = itemView.findViewById(R.id.discount);
            buy_now = itemView.findViewById(R.id.buy_now);
            title = itemView.findViewById(R.id.title);
            real_price = itemView.findViewById(R.id.real_price);
        }
    }
}
