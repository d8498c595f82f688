/*
 * Lists blocked drivers with photo, name and vehicle type, each row carrying a remove icon.
 * getItemView reuses item_attention_layout rows through an xUtils-injected holder and loads the
 * photo with Glide from UrlConstants.ossHost. When the remove icon is tapped, the driver's id goes
 * to the OnRemoveListener given to setRemoveListener.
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
import com.calsabex.client.entity.BlackListBean;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BlackListAdapter extends BaseListAdapter<BlackListBean> {

    /**
     * Read only when a row is clicked and not null-checked, so it must be set through
     * setRemoveListener before the user can tap a remove icon.
     */
    OnRemoveListener listener;

    public BlackListAdapter(List<BlackListBean> objects, Context context) {
        super(objects, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        BlackListHolder holder;

        final BlackListBean bean = list.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_attention_layout, parent, false);

            holder = new BlackListHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BlackListHolder) convertView.getTag();
        }
        String driverPicUrl = bean.getDriverPicUrl();
        // Backslashes in the stored path become forward slashes before the host is prefixed, so
        // "a\b.jpg" becomes ossHost + "a/b.jpg"; Glide then shows the head icon both while loading
        // and on error, and caches on disk with DiskCacheStrategy.ALL.
        String s = UrlConstants.ossHost + driverPicUrl.replaceAll("\\\\", "/");
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(s).placeholder(R.mipmap.icon_driver_head))
                .error(R.mipmap.icon_driver_head)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.headerImg);
        holder.nameText.setText(bean.getChineseName());
        holder.contentText.setText(bean.getDriverVehicleType());
        holder.statusImg.setImageResource(R.mipmap.icon_remove);
        // A new listener is set on every bind, so a recycled row reports the driver it now shows
        // rather than the one it was first built for.
        holder.statusImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemove(bean.getDriverId());
            }
        });
        return convertView;
    }


    static class BlackListHolder {
        @ViewInject(R.id.header_img)
        ImageView headerImg;//头像
        @ViewInject(R.id.status_img)
        ImageView statusImg;//状态
        @ViewInject(R.id.name)
        TextView nameText;//姓名
        @ViewInject(R.id.content)
        TextView contentText;//内容

        public BlackListHolder(View view) {

            x.view().inject(this, view);
        }
    }

    public void setRemoveListener(OnRemoveListener removeListener) {
        this.listener = removeListener;
    }

    /**
     * Receives the driver id of the row whose remove icon was tapped.
     */
    public interface OnRemoveListener {
        void onRemove(String driverId);
    }

}
