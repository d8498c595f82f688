package com.calsabex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseListAdapter;
import com.calsabex.client.entity.CouponEntity;

import java.util.HashMap;
import java.util.List;

/**
 * Coupons to choose from for an order. The checked flags live in the static checkedMap, keyed by
 * position, which the screen fills before it builds the adapter and changes on each row tap.
 */
public class CouponAdapter extends BaseListAdapter<CouponEntity> {
    public static HashMap<Integer, Boolean> checkedMap = new HashMap<>();

    /**
     * The screens pass themselves as the listener; row taps reach them through the ListView's item
     * click, so the listener is not called from here.
     */
    public CouponAdapter(List<CouponEntity> list, Context context, CouponCheckListener listener) {
        super(list, context);
    }

    public static HashMap<Integer, Boolean> getCheckedMap() {
        return checkedMap;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CouponEntity coupon = list.get(position);
        CouponHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon_layout, parent, false);
            holder = new CouponHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CouponHolder) convertView.getTag();
        }
        holder.valueText.setText(coupon.getCouponShowName());
        holder.typeName.setText(coupon.getModuleNames());
        holder.startTime.setText(coupon.getStartDate());
        holder.endTime.setText(coupon.getEndDate());
        holder.instructions.setText(coupon.getInstructions());
        // The status image shows the check: selected when this position is checked.
        holder.statusImg.setSelected(Boolean.TRUE.equals(checkedMap.get(position)));
        return convertView;
    }

    static class CouponHolder {
        TextView valueText;
        TextView typeName;
        TextView startTime;
        TextView endTime;
        TextView instructions;
        ImageView statusImg;

        CouponHolder(View view) {
            valueText = view.findViewById(R.id.couponTypeValue);
            typeName = view.findViewById(R.id.type_name);
            startTime = view.findViewById(R.id.start_time);
            endTime = view.findViewById(R.id.end_time);
            instructions = view.findViewById(R.id.instructions);
            statusImg = view.findViewById(R.id.status_img);
        }
    }

    public interface CouponCheckListener {
    }
}
