/*
 * Feeds drawable resource ids to a banner view, one full-size image per page with the given
 * horizontal padding, and sends a tap on the chosen page to a callback.
 */
package com.priratra.audio2txt.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.AppUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class MyBannerAdapter extends BannerAdapter<Integer, MyBannerAdapter.ViewHolder> {

    private CallBack callBack;
    /**
     * Left and right padding of each image, in pixels.
     */
    private int padding;

    public MyBannerAdapter(List<Integer> list, int padding, CallBack callBack) {
        super(list);
        this.callBack = callBack;
        this.padding = padding;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The image view is built in code with no layout file, and FIT_XY stretches the drawable
        // to fill the padded area.
        ImageView imageView = new ImageView(parent.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setPadding(padding, 0, padding, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindView(ViewHolder holder, Integer data, int position, int size) {
        holder.imageView.setImageResource(data);

        // Only the first banner is clickable, and not on the Google build
        if (!AppUtil.isGoogle() && position == 0) {
            holder.imageView.setOnClickListener(v -> {
                callBack.onItemClick();
            });
        } else {
            // Clearing the listener stops a reused holder from keeping the click handler of the
            // first page.
            holder.imageView.setOnClickListener(null);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }

    public interface CallBack {
        void onItemClick();
    }
}
