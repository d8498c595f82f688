/*
 * Lists drivers with an avatar, name, license and vehicle type, plus a check box whose state comes
 * from a map keyed by position. The map is static, so all instances share it, and each constructor
 * replaces it with a new map holding false for each driver present at that moment. getCheckStates
 * exposes the map so other code can read or change selections, and getView reflects the map
 * whenever a row is drawn.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsabex.client.R;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.DriverBean;
import com.calsabex.client.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DriverAdapter2 extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<DriverBean> drivers;
    private Context context;
    /**
     * Keys are list positions; because the map belongs to the class rather than an instance, it
     * holds the state of the most recently constructed adapter.
     */
    private static HashMap<Integer, Boolean> checkStates;

    public DriverAdapter2(Context context,List<DriverBean> drivers) {
        this.context = context;
        this.drivers = drivers;
        inflater = LayoutInflater.from(context);
        checkStates = new HashMap<>();
        initCheckStates();
    }

    public static HashMap<Integer, Boolean> getCheckStates() {
        return checkStates;
    }

    private void initCheckStates(){
        // Runs once, from the constructor; positions added to drivers later have no entry and are
        // drawn unchecked.
        for (int i = 0; i < drivers.size(); i++) {
            getCheckStates().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return drivers.size();
    }

    @Override
    public Object getItem(int position) {
        return drivers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DriverBean data = drivers.get(position);
        DriverHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_driver_layout, null);
            holder = new DriverHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DriverHolder) convertView.getTag();
        }
        String headPic = data.getDriverPicUrl();
        // The picture path is appended to the image host as is; Glide shows the head icon while
        // the image loads and if the load fails.
        String temp = UrlConstants.ossHost  + headPic;
        Glide.with(context)
                .load(temp)
                .error(R.mipmap.icon_head)
                .placeholder(R.mipmap.icon_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.headerImg);
        holder.driverName.setText(data.getDriverChineseName());
        // Boolean.TRUE.equals treats a missing or null entry as unchecked instead of failing on
        // unboxing.
        holder.checkBox.setChecked(Boolean.TRUE.equals(getCheckStates().get(position)));
        // Shows the license followed by the vehicle type in parentheses, for example "X1(Van)".
        holder.carType.setText(data.getDriverLicense() + "(" + data.getDriverVehicleType() + ")");
        return convertView;
    }

    public static class DriverHolder {
        @ViewInject(R.id.header_img)
        public CircleImageView headerImg;
        @ViewInject(R.id.driverName)
        public TextView driverName;
        @ViewInject(R.id.car_type)
        public TextView carType;
        @ViewInject(R.id.mCheckBox)
        public CheckBox checkBox;

        public DriverHolder(View itemView) {
            x.view().inject(this, itemView);
        }
    }
}
