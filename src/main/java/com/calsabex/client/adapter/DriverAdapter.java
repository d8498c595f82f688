/*
 * Lists drivers in item_attention_layout rows, showing photo, name, licence with vehicle type, and
 * a status icon. getItemView reuses rows through an xUtils-injected holder, loads the photo with
 * Glide from UrlConstants.ossHost, and picks the status image from the driver state.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsabex.client.R;
import com.calsabex.client.base.BaseListAdapter;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.DriverBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DriverAdapter extends BaseListAdapter<DriverBean> {

    public DriverAdapter(List<DriverBean> objects, Context context) {
        super(objects, context);

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        DriverHolder holder;

        final DriverBean bean = list.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_attention_layout, parent, false);

            holder = new DriverHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DriverHolder) convertView.getTag();
        }
        String driverPicUrl = bean.getDriverPicUrl();
        // Backslashes in the path become forward slashes before the host is prefixed; the head
        // icon shows while loading and on error, and DiskCacheStrategy.ALL caches the image on
        // disk.
        String s = UrlConstants.ossHost + driverPicUrl.replaceAll("\\\\", "/");
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(s).placeholder(R.mipmap.icon_driver_head))
                .error(R.mipmap.icon_driver_head)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.headerImg);
        holder.nameText.setText(bean.getDriverChineseName());
        // Licence "X" and vehicle type "Y" are shown as "X  (Y)", with two spaces before the
        // bracket.
        holder.contentText.setText(bean.getDriverLicense() + "  (" + bean.getDriverVehicleType() + ")");
        // States 1, 2 and 3 pick the offline, busy and free icons; any other state leaves whatever
        // image the row already had.
        switch (bean.getDriverState()) {
            case 1:
                holder.statusImg.setImageResource(R.mipmap.icon_offline);
                break;
            case 2:
                holder.statusImg.setImageResource(R.mipmap.icon_busy);
                break;
            case 3:
                holder.statusImg.setImageResource(R.mipmap.icon_free);
                break;
            default:
                break;
        }


        return convertView;
    }


    static class DriverHolder {
        @ViewInject(R.id.header_img)
        ImageView headerImg;//头像
        @ViewInject(R.id.status_img)
        ImageView statusImg;//状态
        @ViewInject(R.id.name)
        TextView nameText;//姓名
        @ViewInject(R.id.content)
        TextView contentText;//内容

        public DriverHolder(View view) {

            x.view().inject(this, view);
        }
    }
}
