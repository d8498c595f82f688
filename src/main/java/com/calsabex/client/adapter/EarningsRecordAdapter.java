/*
 * Renders a flat list of CommissionProfitEntity records as two kinds of row in one RecyclerView.
 * getItemViewType maps each record to TYPE_HEADER or TYPE_DATA, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder branches on the holder class to fill either the summary
 * fields or a commission row whose avatar is loaded with Glide. The order of the caller's list
 * alone decides which data rows sit under which header.
 */
package com.calsabex.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calsabex.client.R;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.CommissionProfitEntity;

import java.util.List;

/**
 * Earnings records by month: a TYPE_HEADER entry is drawn as the month's header (date, month
 * earning, commission total), every other entry as one commission row, in the rows of the daily
 * earnings list.
 */
public class EarningsRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; the adapter has no method to change it, so updates must be made to the
     * caller's list followed by a notify call.
     */
    private List<CommissionProfitEntity> records;

    public EarningsRecordAdapter(List<CommissionProfitEntity> records) {
        this.records = records;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item type other than TYPE_HEADER becomes TYPE_DATA, so onCreateViewHolder only ever
        // sees these two values.
        return records.get(position).getItemType() == CommissionProfitEntity.TYPE_HEADER
                ? CommissionProfitEntity.TYPE_HEADER : CommissionProfitEntity.TYPE_DATA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A header inflates item_earning_record_head; every other view type gets the data row
        // layout.
        if (viewType == CommissionProfitEntity.TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_earning_record_head, parent, false));
        }
        return new RecordHolder(inflater.inflate(R.layout.item_earning_record_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommissionProfitEntity record = records.get(position);
        // Branches on the holder's class instead of the view type. The two agree because holders
        // are only created in onCreateViewHolder from that same type.
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            header.dateText.setText(record.getDateStr());
            // The month earning is appended to a fixed prefix character by string concatenation,
            // so a null reference from the getter prints as the text null.
            header.monthEarningText.setText("\uffe5" + record.getMonthEarning());
            header.totalText.setText(record.getCommissionTotal());
        } else {
            RecordHolder row = (RecordHolder) holder;
            row.driverText.setText(record.getDriver());
            row.amountText.setText(record.getCommission());
            row.timeText.setText(record.getTime());
            // The image path is appended to ossHost, and Glide is given the ImageView's own
            // context. icon_head shows while loading and again if the load fails.
            Glide.with(row.icon.getContext()).load(UrlConstants.ossHost + record.getImgUrl())
                    .placeholder(R.mipmap.icon_head).error(R.mipmap.icon_head).into(row.icon);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType and bind are never called on it.
        return records == null ? 0 : records.size();
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        TextView monthEarningText;
        TextView totalText;

        HeaderHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date_text);
            monthEarningText = itemView.findViewById(R.id.today_profit_text);
            totalText = itemView.findViewById(R.id.profit_total_text);
        }
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView driverText;
        TextView amountText;
        TextView timeText;
        ImageView icon;

        RecordHolder(View itemView) {
            super(itemView);
            // The driver value goes into the view with id telephone_tv, and the commission goes
            // into amount_tv.
            driverText = itemView.findViewById(R.id.telephone_tv);
            amountText = itemView.findViewById(R.id.amount_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            icon = itemView.findViewById(R.id.icon);
        }
    }
}
