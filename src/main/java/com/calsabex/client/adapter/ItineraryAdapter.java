/*
 * Feeds an expandable list in which each group is an ItineraryBean headed by its time text, and
 * each child is a BizOrder from that group's order list. getChildView fills a recycled or new row
 * with the order's start address, creation time, price, destination, intermediate stops, module
 * icon and checkbox state. getGroupView sets the header text. Both keep their ViewHolder in the
 * row's tag, and group and child ids are simply their positions.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calsabex.client.R;
import com.calsabex.client.entity.BizOrder;
import com.calsabex.client.entity.BizOrderAddr;
import com.calsabex.client.entity.ItineraryBean;
import com.calsabex.client.util.DateUtil;

import java.util.List;

public class ItineraryAdapter extends BaseExpandableListAdapter {
    private List<ItineraryBean> groups;
    private Context context;
    private LayoutInflater inflater;

    public ItineraryAdapter(List<ItineraryBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getOrderList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        // The cast assumes every entry of getOrderList is a BizOrder. getChild returns the same
        // element without a cast.
        BizOrder order = (BizOrder) groups.get(groupPosition).getOrderList().get(childPosition);
        List<BizOrderAddr> orderAddrs = order.getBizOrderAddrs();
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_child_itinerary_layout, parent, false);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        String fromAddrStr = order.getFromAddr();
        viewHolder.fromAddr.setText(fromAddrStr);
        viewHolder.order_time.setText(DateUtil.format(order.getCreateTime()));
        // A recycled row still holds the stop views added for its previous order, so they are
        // removed before any new ones are added.
        viewHolder.contentParentLL.removeAllViews();

        viewHolder.price_tv.setText("￥" + order.getTotalAmount());

        // Cleared first so that an order without addresses does not show the destination of the
        // row's previous order.
        viewHolder.destAddr.setText("");
        if (!orderAddrs.isEmpty()) {
            int size = orderAddrs.size();
            if (size > 0) {
                // The last address is the destination and the ones before it are intermediate
                // stops. With 3 addresses, index 2 goes to destAddr and indexes 0 and 1 become
                // stop rows in that order.
                String destAddrStr = orderAddrs.get(size - 1).getAddr();
                viewHolder.destAddr.setText(destAddrStr);
                for (int i = 0; i < size - 1; i++) {
                    addAddressView(orderAddrs.get(i), viewHolder);
                }
            }
        }

        int bizModuleId = order.getBizModuleId();
        // Only module ids 1 to 3 set an icon. Other ids clear the icon the reused row already
        // showed.
        switch (bizModuleId) {
            case 1:
                viewHolder.car_type.setImageResource(R.mipmap.icon_orders_for_car);
                break;
            case 2:
                viewHolder.car_type.setImageResource(R.mipmap.icon_pinches);
                break;
            case 3:
                viewHolder.car_type.setImageResource(R.mipmap.icon_quickly_send);
                break;
            default:
                viewHolder.car_type.setImageDrawable(null);
                break;
        }
        // Set on every bind, so a recycled row's checkbox shows this order's selection and not the
        // previous one's.
        viewHolder.order_cb.setChecked(order.getSelect());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getOrderList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_group_itinerary_layout, parent, false);
            viewHolder = new GroupViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        viewHolder.mTimeText.setText(groups.get(groupPosition).getTime());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Returning true lets the list deliver clicks on every child row.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void addAddressView(BizOrderAddr addr, ChildViewHolder parentHolder) {
        // Inflated without a parent, so layout attributes on the layout's root are dropped.
        // contentParentLL's default layout params apply when the view is added.
        View convertView = inflater.inflate(R.layout.item_order_list_layout, null);
        TextView textView = convertView.findViewById(R.id.middleAddr);
        textView.setText(addr.getAddr());
        parentHolder.contentParentLL.addView(convertView);
    }

    static class GroupViewHolder {
        TextView mTimeText;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ChildViewHolder {
        LinearLayout contentParentLL;

        TextView order_time;
        TextView destAddr;
        TextView fromAddr;
        ImageView car_type;
        TextView price_tv;
        CheckBox order_cb;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
