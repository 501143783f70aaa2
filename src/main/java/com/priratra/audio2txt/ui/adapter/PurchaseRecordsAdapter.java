/*
 * Shows purchase records as rows in a list, one purchase_item view per order entry. Each bind
 * turns the entry's end timestamp into a date and a validity flag through stampToDate and
 * isExpires, picks a localized label with getSkuTitle, and formats the credited minutes as hours
 * and minutes. The static helpers read no adapter state, so other code can call them directly.
 */
package com.priratra.audio2txt.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.audio2txt.R;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.constant.RefundSkuId;
import com.priratra.globallibs.entity.ListOrderEnity;
import com.priratra.langlibs.StringFunc;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class PurchaseRecordsAdapter  extends RecyclerView.Adapter<PurchaseRecordsAdapter.ViewHolder>{

    private final Activity activity;
    List<ListOrderEnity.DataDTO.ListDTO> list;
    
    public PurchaseRecordsAdapter(Activity activity, List<ListOrderEnity.DataDTO.ListDTO> list){
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public PurchaseRecordsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_item, parent, false);
        return new PurchaseRecordsAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(PurchaseRecordsAdapter.ViewHolder holder, int position) {
        ListOrderEnity.DataDTO.ListDTO listDTO = list.get(position);
        // The end time is a timestamp in seconds; stampToDate and isExpires both scale it to
        // milliseconds.
        String time = stampToDate(Long.valueOf(listDTO.getEndtime()));
        String title = listDTO.getTitle();
        holder.tv_title.setText(getSkuTitle(title, listDTO.getSkuType(), listDTO.getDuration().intValue()));

        // isExpires is true while the end time is still ahead of now, so the expires image is
        // hidden for valid orders and shown once the end time has passed; both branches set
        // visibility because rows are recycled.
        if( isExpires(Long.valueOf(listDTO.getEndtime()))){
            holder.expires.setVisibility(View.INVISIBLE);
        }else{
            holder.expires.setVisibility(View.VISIBLE);
        }

        holder.tvEndTime.setText(setTime(listDTO.getTitle(), time));

        // Orders whose skuid equals RefundSkuId.audio2txt carry their minutes in val1, all others
        // in points.
        Integer points = Integer.valueOf(Objects.equals(listDTO.getSkuid(), RefundSkuId.audio2txt) ? listDTO.getVal1() : listDTO.getPoints());

        // Minutes split into hours and remainder, e.g. 135 gives 2 hours and 15 minutes; zero or
        // negative values clear the text so a recycled row keeps no old amount.
        if( points > 0 ){
            int hours = points / 60;
            int minute = points % 60;
            holder.tv_points.setText("+ " + StringFunc.getString(com.priratra.langlibs.R.string.lb_hours_minutes, String.valueOf(hours), String.valueOf(minute)));
        }else{
            holder.tv_points.setText("");
        }
    }

    /**
     * The first substring match wins; the gifted-hours literal is tested first because it contains
     * the character the last keyword test looks for, so moving it down would label those records
     * as monthly. skuType 1 picks the duration variant of each label, and a title matching nothing
     * falls back to StringFunc.getDurationDesc for type 1 or the plain "member" otherwise.
     */
    public static String getSkuTitle(String title, int skuType, int duration) {
        if( title.contains("每月赠送") ){
            return AppInfo.appContext.getString(com.priratra.langlibs.R.string.lb_monthly_gifted_hours);
        }
        if (title.contains("年")){
            if( skuType == 1){
                return AppInfo.appContext.getString(com.priratra.langlibs.R.string.lb_year_member_duration);
            }
            return AppInfo.appContext.getString(com.priratra.langlibs.R.string.lb_yearly_member);
        }
        if( title.contains("永久")){
            if( skuType == 1){
                return AppInfo.appContext.getString(com.priratra.langlibs.R.string.lb_permanent_member_duration);
            }
            return AppInfo.appContext.getString(com.priratra.langlibs.R.string.lb_permanent_member);
        }
        if (title.contains("季")){
            if( skuType == 1){
                return AppInfo.appContext.getString(com.priratra.langlibs.R.string.lb_quarter_member_duration);
            }
            return AppInfo.appContext.getString(com.priratra.langlibs.R.string.lb_quarterly_member);
        }
        if (title.contains("月")){
            if( skuType == 1) {
                return AppInfo.appContext.getString(com.priratra.langlibs.R.string.lb_month_member_duration);
            }
            return AppInfo.appContext.getString(com.priratra.langlibs.R.string.lb_monthly_member);
        }
        if( skuType == 1){
            return StringFunc.getDurationDesc(title, duration);
        }
        return "member";
    }

    /**
     * Joins the localized validity prefix with the already formatted date.
     */
    private String setTime(String title ,String endtime){
        return activity.getString(R.string.will_be_valid_until) + endtime;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvEndTime,tv_title, tv_points;
        ImageView expires;
        public ViewHolder(View itemView) {
            super(itemView);
            tvEndTime = itemView.findViewById(R.id.tv_endtime);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_points = itemView.findViewById(R.id.tv_points);
            expires = itemView.findViewById(R.id.expires);
        }
    }

    /**
     * Scales the seconds value by 1000 for Date and formats it day-first when AppUtil's flag check
     * returns true, year-first otherwise; a new formatter is made per call.
     */
    public static String stampToDate(Long timestamp) {
        @SuppressLint("SimpleDateFormat")
        DateFormat format = new SimpleDateFormat(AppUtil.isGoogle() ? "dd-MM-yyyy" : "yyyy-MM-dd");
        return format.format(new Date(timestamp * 1000));
    }


    /**
     * Returns true only while endtime, in seconds, lies after the current time; an end time equal
     * to now gives false.
     */
    public static boolean isExpires(Long endtime) {
        long currentTime = System.currentTimeMillis();
        if( endtime*1000 > currentTime) return true;
        return false;
    }
}
