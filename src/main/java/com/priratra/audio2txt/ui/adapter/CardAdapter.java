/*
 * Shows purchase cards built from a list of CardBean, each with a title, a discount label, the
 * current price and the struck-through original price, and reports the chosen card to a
 * PriceListener. Every bind records its holder in holderList. clickItem restyles all recorded
 * holders and then marks the one at the given index as selected, sending its price and id to the
 * listener. A bind that carries payloads also selects the first card, and the buy button sends the
 * card's price and id straight to buy.
 */
package com.priratra.audio2txt.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.R;
import com.priratra.audio2txt.databinding.PurchaseCardBinding;
import com.priratra.audio2txt.mgr.CardBean;
import com.priratra.audio2txt.untils.PriceListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    /**
     * Holders indexed by the position they were bound at. clickItem reads this list by index, so
     * it needs an entry at any position passed to it.
     */
    private final List<ViewHolder> holderList = new ArrayList<>();
    private final Context context;
    private final List<CardBean> dataList;
    private final PriceListener listener;

    public CardAdapter(Context context, List<CardBean> dataList, PriceListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so the RecyclerView's layout manager supplies
        // default layout parameters for the root.
        PurchaseCardBinding binding = PurchaseCardBinding.inflate(LayoutInflater.from(context));
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Inserts at index position, which shifts any later entries up by one.
        holderList.add(position, holder);
        holder.buy.setOnClickListener(v -> listener.buy(dataList.get(position).getReal_price(), dataList.get(position).getId() + ""));
        holder.discountSign.setText(dataList.get(position).getDiscount());
        holder.title.setText(dataList.get(position).getTitle());
        // Locale.CHINA fixes the decimal separator as a point, so 9.5 shows as 9.50 on any device
        // locale.
        holder.price.setText(String.format(Locale.CHINA, "%.2f", dataList.get(position).getReal_price()));
        holder.oldPrice.setText(String.format(Locale.CHINA, "¥%.2f", dataList.get(position).getPrice()));
        holder.oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        holder.itemView.setOnClickListener(v -> {
            clickItem(position);
        });
        // The fourth card shows no original price, no discount label and no textView23.
        if (position == 3) {
            holder.oldPrice.setVisibility(View.GONE);
            holder.textView23.setVisibility(View.GONE);
            holder.discountSign.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        clickItem(0);
    }

    // Highlights the card at the given position and reports its price
    private void clickItem(int position) {
        // Every recorded holder gets the unselected background and a hidden sign first, so the
        // previous selection is cleared before the new one is marked.
        for (int j = 0; j < holderList.size(); j++) {
            holderList.get(j).container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_time_buy));
            holderList.get(j).selectedSign.setVisibility(View.INVISIBLE);
        }

        holderList.get(position).container.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_time_buy_selected));
        holderList.get(position).selectedSign.setVisibility(View.VISIBLE);
        // The listener gets the real price and the id as a string, the same pair the buy button
        // sends.
        listener.setPrice(dataList.get(position).getReal_price(), dataList.get(position).getId() + "");
    }

    @Override
    public int getItemCount() {
        return dataList.size();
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
            container = view.findViewById(R.id.sku_container);
            title = view.findViewById(R.id.title);
            price = view.findViewById(R.id.price);
            oldPrice = view.findViewById(R.id.old_price);
            textView23 = view.findViewById(R.id.textView23);
            buy = view.findViewById(R.id.buy);
            discountSign = view.findViewById(R.id.discount_sign);
            selectedSign = view.findViewById(R.id.selected_sign);
        }
    }
}
