/*
 * Binds the rows of a cost table, one PoolingCarTableRow per list row, showing its weight range,
 * free wait time, exceeded time and the cost for that time. Row 0 is drawn as the header with a
 * blue background and white text. Later rows alternate their backgrounds and use the default text
 * color. Rows are recycled through a holder stored in the view's tag, and xUtils injects the
 * holder's fields.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseListAdapter;
import com.calsabex.client.entity.PoolingCarTableRow;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 超时费用表格，Adapter
 */
public class CostTableAdapter extends BaseListAdapter<PoolingCarTableRow> {

    public CostTableAdapter(List<PoolingCarTableRow> list, Context context) {
        super(list, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // list and inflater come from BaseListAdapter, and position must be a valid index into
        // list.
        PoolingCarTableRow row = list.get(position);
        CostTableViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cost_table_layout, parent, false);
            holder = new CostTableViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CostTableViewHolder) convertView.getTag();
        }
        holder.weightRangeText.setText(row.getWeightRange());
        holder.freeTimeText.setText(row.getFreeWaitTime());
        holder.exceedTimeText.setText(row.getExceedTime());
        holder.costText.setText(row.getExceedTimeCost());
        int textColorRes;
        // Both background and text color are set on every bind, because a recycled view may still
        // carry the header's colors or another row's.
        if(position==0){
            //当前为标题栏
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.default_blue));
            textColorRes = R.color.white;
        }else{
            // Data rows alternate by parity: position 3 is odd, so it gets the light background,
            // while position 4 gets a transparent one.
            if (position % 2 == 0) {
                holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.transparent));
            } else {
                holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.light));
            }
            textColorRes = R.color.default_text_color;
        }
        holder.weightRangeText.setTextColor(ContextCompat.getColor(context,textColorRes));
        holder.freeTimeText.setTextColor(ContextCompat.getColor(context,textColorRes));
        holder.exceedTimeText.setTextColor(ContextCompat.getColor(context,textColorRes));
        holder.costText.setTextColor(ContextCompat.getColor(context,textColorRes));
        return convertView;
    }

    private static class CostTableViewHolder {

        public CostTableViewHolder(View view) {
            // xUtils fills each @ViewInject field below with the child of view that has the
            // annotated id.
            x.view().inject(this, view);
        }

        @ViewInject(R.id.weightRangeText)
        private TextView weightRangeText;

        @ViewInject(R.id.freeTimeText)
        private TextView freeTimeText;

        @ViewInject(R.id.exceedTimeText)
        private TextView exceedTimeText;

        @ViewInject(R.id.costText)
        private TextView costText;

        @ViewInject(R.id.item_layout)
        private LinearLayout itemLayout;

    }
}
