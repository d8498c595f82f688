/*
 * Shows blacklisted drivers in a list, each row with an avatar, name and vehicle type, and reports
 * taps on the row's status icon to an OnAttentionListener set through setActionListener.
 * getItemView reuses the row's cached holder, builds the avatar URL from the image host and the
 * driver's picture path, and loads it with Glide.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseListAdapter;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.BlackListBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 黑名单适配器
 */
public class BlackListAdapter2 extends BaseListAdapter<BlackListBean> {
    /**
     * Stays null until setActionListener is called; taps made before then are ignored.
     */
    OnAttentionListener actionListener;

    public BlackListAdapter2(List<BlackListBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        BlackListBean data = list.get(position);
        BlackListHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_attention_layout, parent, false);
            holder = new BlackListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BlackListHolder) convertView.getTag();
        }

        String headUrl = data.getDriverPicUrl();
        // The regex matches a single backslash, so a path such as pic\a.jpg becomes pic/a.jpg
        // before the host prefix is added.
        headUrl = headUrl.replaceAll("\\\\", "/");
        String url = UrlConstants.ossHost + headUrl;
        // The driver-head icon shows while the image loads and if the load fails, and
        // DiskCacheStrategy.ALL caches both the original and the resized image on disk.
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.icon_driver_head)
                .error(R.mipmap.icon_driver_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.headerImg);
        holder.name.setText(data.getChineseName());
        holder.content.setText(data.getDriverVehicleType());
        holder.statusImg.setImageResource(R.mipmap.icon_attention);

        holder.statusImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so a listener set after the row was
                // bound still receives the tap, together with the bound position and the driver
                // id.
                OnAttentionListener listener = actionListener;
                if (listener != null) {
                    listener.onAttentionClick(position,data.getDriverId());
                }
            }
        });

        return convertView;
    }

    public void setActionListener(OnAttentionListener listener){
        this.actionListener = listener;
    }

    static class BlackListHolder {
        @ViewInject(R.id.header_img)
        ImageView headerImg;
        @ViewInject(R.id.content)
        TextView content;
        @ViewInject(R.id.status_img)
        ImageView statusImg;
        @ViewInject(R.id.name)
        TextView name;

        public BlackListHolder(View itemView) {
            x.view().inject(this, itemView);
        }
    }

    /**
     * Receives taps on a row's status icon, with the row position and that row's driver id.
     */
    public interface OnAttentionListener{

        void onAttentionClick(int position,String driverId);
    }
}
