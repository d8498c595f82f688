/*
 * Renders a list of strings as goods-name chips in a list view and highlights one selected
 * position. getItemView inflates a row only when no recycled view is supplied, and keeps the row's
 * ViewHolder in the view's tag. The selected row gets a red background and white text, and every
 * other row gets the default background and dark gray text.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.calsabex.client.R;
import com.calsabex.client.base.BaseListAdapter;

import java.util.List;

public class GoodsAdapter extends BaseListAdapter<String> {
    private Context context;
    /**
     * -1 means no row is selected. A new value shows only after the list redraws its rows.
     */
    private int selectedPosition = -1;

    public GoodsAdapter(List<String> list, Context context) {
        super(list, context);
        this.context = context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view already carries its ViewHolder in the tag, so each inflated row looks up
        // its views by id only once.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_good_layout, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.good_name.setText(list.get(position));

        if (getSelectedPosition() == position) {
            viewHolder.good_name.setBackgroundResource(R.drawable.goods_text_red);
            viewHolder.good_name.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            viewHolder.good_name.setBackgroundResource(R.drawable.goods_text_default);
            viewHolder.good_name.setTextColor(ContextCompat.getColor(context, R.color.default_dark_gray));
        }
        return convertView;

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    static class ViewHolder {
        TextView good_name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
