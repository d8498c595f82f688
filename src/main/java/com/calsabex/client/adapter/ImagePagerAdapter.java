/*
 * Shows one ViewPager page per BizOrder, with the order's status name and driver photo, and opens
 * a screen for that order when the page is tapped. getView recycles page views through a
 * PagerViewHolder kept in the view's tag, and getRealPosition maps pager positions onto the order
 * list. As a page change listener it lights the indicator dot at the selected order's index and
 * dims the rest, which takes effect only once it is registered with the ViewPager.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calsabex.client.R;
import com.calsabex.client.config.UrlConstants;
import com.calsabex.client.entity.BizOrder;
import com.calsabex.client.ui.activity.main.EvaluateActivity;
import com.calsabex.client.ui.activity.main.ReceiptPhotoActivity;
import com.calsabex.client.ui.activity.order.MyOrderActivity;
import com.calsabex.client.ui.activity.order.OrderDetailActivity;
import com.calsabex.client.ui.activity.wallet.CollectExtraActivity;
import com.calsabex.client.ui.activity.wallet.PaymentActivity;
import com.calsabex.client.util.StringUtils;
import com.calsabex.client.widget.CircleImageView;
import com.calsabex.client.widget.RecyclingPagerAdapter;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述： viewpager adapter
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * When true, getCount reports Integer.MAX_VALUE and pager positions wrap around the order
     * list. It starts false, so pages map one to one onto orders.
     */
    private boolean infinite;
    private LinearLayout indicatorLayout;
    private Context context;
    private List<BizOrder> orders;
    private LayoutInflater inflater;

    public ImagePagerAdapter(Context context, List<BizOrder> orders, LinearLayout indicatorLayout) {
        this.context = context;
        this.orders = orders;
        this.indicatorLayout = indicatorLayout;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With infinite set and 3 orders, position 7 maps to 7 % 3 = 1. Without infinite the position
     * is used as is. An empty list returns 0, so the modulo never divides by zero.
     */
    private int getRealPosition(int position) {
        return orders.size() == 0 ? 0 : (infinite ? position % orders.size() : position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        PagerViewHolder holder;
        final BizOrder order = orders.get(getRealPosition(position));
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_viewpager_layout, container, false);
            holder = new PagerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PagerViewHolder) convertView.getTag();
        }
        holder.statusName.setText(order.getStatusName());
        // No load starts without a driver picture URL. The stored path is appended to the OSS host
        // to form the full address, and Glide keeps both the original data and the decoded image
        // in its disk cache.
        if (StringUtils.isNotEmpty(order.getDriverPicUrl())) {
            ((RequestBuilder) Glide.with(context).load(UrlConstants.ossHost + order.getDriverPicUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.headerImage);
        }
        // Captured by the click listener below and passed to every target screen as the order_no
        // extra.
        final String orderNo = order.getOrderNo();
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Any status not listed, such as 4 or 9, returns before an Intent is created, so
                // the tap does nothing.
                switch (order.getStatus()) {
                    case 0:
                        intent = new Intent(context, MyOrderActivity.class);
                        break;
                    case 1:
                        intent = new Intent(context, OrderDetailActivity.class);
                        break;
                    case 2:
                        intent = new Intent(context, OrderDetailActivity.class);
                        break;
                    case 3:
                        intent = new Intent(context, OrderDetailActivity.class);
                        break;
                    case 5:
                        intent = new Intent(context, PaymentActivity.class);
                        break;
                    case 6:
                        intent = new Intent(context, OrderDetailActivity.class);
                        break;
                    case 7:
                        intent = new Intent(context, OrderDetailActivity.class);
                        break;
                    case 8:
                        intent = new Intent(context, EvaluateActivity.class);
                        break;
                    case 12:
                        intent = new Intent(context, ReceiptPhotoActivity.class);
                        break;
                    case 13:
                        intent = new Intent(context, CollectExtraActivity.class);
                        break;
                    default:
                        return;
                }
                intent.putExtra("order_no", orderNo);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE gives the pager practically endless pages to swipe when infinite is
        // set. Otherwise there is one page per order.
        return infinite ? Integer.MAX_VALUE : orders.size();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Expects indicatorLayout to hold an ImageView child for each order, at least
        // orders.size() of them. The child at the selected order's index gets dot_press and each
        // other one gets dot_normal. Example: 3 orders, infinite set, page 4 selected, so index 1
        // is pressed.
        for (int i = 0; i < orders.size(); i++) {
            if (getRealPosition(position) == i) {
                ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(R.drawable.dot_press);
            } else {
                ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(R.drawable.dot_normal);
            }
        }
    }

    private static class PagerViewHolder {
        @ViewInject(R.id.statusName)
        TextView statusName;
        @ViewInject(R.id.header_img)
        CircleImageView headerImage;

        public PagerViewHolder(View view) {
            x.view().inject(this, view);
        }
    }
}
