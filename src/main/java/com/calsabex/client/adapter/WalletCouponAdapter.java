/*
 * Shows recharge options as cells with the amount plus a 元 suffix, a cash-back text, and a
 * background marking one selected position. setSelectedPosition stores the choice and redraws, and
 * getItemView compares each position against it to pick the background.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseListAdapter;
import com.calsabex.client.entity.RechargeEntity;

import java.util.List;

public class WalletCouponAdapter extends BaseListAdapter<RechargeEntity> {
    public WalletCouponAdapter(List<RechargeEntity> list, Context context) {
        super(list, context);
    }

    /**
     * -1 matches no position, so nothing is highlighted until setSelectedPosition is called.
     */
    int selectedPosition = -1;
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        RechargeEntity rechargeEntity = list.get(position);
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_balance_recharge_layout,parent,false);
            viewHolder= new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.rechargeBalance.setText(rechargeEntity.getAmount()+"元");
        viewHolder.backBalance.setText(rechargeEntity.getCashBackStr());
        // Both branches set a background, so a reused cell drops the previous row's highlight.
        if (selectedPosition == position) {
            // 设置选中时的背景
            viewHolder.rootLayout.setBackgroundResource(R.drawable.wallet_coupon_select);

        } else {
            // 设置未选中时的背景
            viewHolder.rootLayout.setBackgroundResource(R.drawable.wallet_coupon_bg);
        }

        return convertView;
    }
    static class ViewHolder {
        TextView rechargeBalance;
        TextView backBalance;
        RelativeLayout rootLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // 更新选中状态的位置
    public void setSelectedPosition(int position) {
        // Redraws only on a change: selecting 2 while 2 is selected does nothing, while moving
        // from -1 to 2 rebinds all visible cells; passing -1 clears the highlight.
        if (position != selectedPosition) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }
}
