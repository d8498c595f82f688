/*
 * Lays logistics entries out as a vertical timeline in a list view. Each row shows a time, a date,
 * the content and an optional detail line beside a dot, joined to its neighbours by an upper and a
 * lower line segment. getItemView picks segment visibility and colors from the row's position. The
 * link between the first two rows and both of their dots are blue, and everything else is grey.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseListAdapter;
import com.calsabex.client.entity.LogisticsInfo;
import com.calsabex.client.util.StringUtils;

import java.util.List;

public class LogisticesInfoAdapter extends BaseListAdapter<LogisticsInfo> {

    public LogisticesInfoAdapter(List<LogisticsInfo> list, Context context) {
        super(list, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        LogisticsInfo info = list.get(position);
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_logistics_info_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.logistics_time.setText(info.getDateTime());
        viewHolder.logistics_date.setText(info.getDateDay());
        viewHolder.logistics_status_name.setText(info.getContent());
        String detail = info.getDetail();
        // An empty detail hides the line with GONE so it takes no space. A recycled row shows the
        // line again when its new entry has a detail.
        if (StringUtils.isNotEmpty(detail)) {
            viewHolder.logistics_arrive_addr.setText(detail);
            viewHolder.logistics_arrive_addr.setVisibility(View.VISIBLE);
        } else {
            viewHolder.logistics_arrive_addr.setVisibility(View.GONE);
        }
        if (position == 0) {
            viewHolder.up_line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.up_line.setVisibility(View.VISIBLE);
        }
        // The lower segment is hidden on the last row only when there are two or more rows. With a
        // single row its visibility stays as the layout or the previous binding left it.
        if (list.size() > 1) {
            if (position == (list.size() - 1)) {
                viewHolder.down_line.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.down_line.setVisibility(View.VISIBLE);
            }
        }
        // With 4 rows: row 0 has no upper line, a blue lower line and a blue dot. Row 1 has a blue
        // upper line, a grey lower line and a blue dot. Row 2 has grey lines and a grey dot. Row 3
        // has a grey upper line and no lower line.
        if (position == 0) {
            viewHolder.down_line.setBackgroundResource(R.color.default_blue);
        } else {
            viewHolder.down_line.setBackgroundResource(R.color.default_grey);
        }
        if (position == 1) {
            viewHolder.up_line.setBackgroundResource(R.color.default_blue);
        } else {
            viewHolder.up_line.setBackgroundResource(R.color.default_grey);
        }
        if (position == 0 || position == 1) {
            viewHolder.dot_img.setImageResource(R.drawable.shape_blue_dot);
        } else {
            viewHolder.dot_img.setImageResource(R.mipmap.icon_dot_grey);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView logistics_time;
        TextView logistics_date;
        TextView logistics_status_name;
        TextView logistics_arrive_addr;
        View up_line;
        View down_line;
        ImageView dot_img;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
