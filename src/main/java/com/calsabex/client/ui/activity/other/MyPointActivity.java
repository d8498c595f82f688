/*
 * Lists the user's points history in a pull-to-refresh list. initData builds ten identical entries
 * in memory and binds them through a CommonAdapter that maps each entity's amount, title and time
 * into item_point_layout. It then calls refresh on the adapter.
 */
package com.calsabex.client.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.entity.PointEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**我的积分*/
@ContentView(R.layout.activity_my_point)
public class MyPointActivity extends BaseActivity {
   @ViewInject(R.id.title_name) private TextView titleText;
   @ViewInject(R.id.mListView) private PullToRefreshListView listView;

    /**
     * Row data handed to the adapter's constructor; it is filled once in initData and not changed
     * afterwards in this class.
     */
    private List<PointEntity> points;
    private CommonAdapter<PointEntity> adapter;

    /**
     * Only the back arrow is bound; it closes the screen.
     */
    @Event(value = {R.id.left_img})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                finish();
                break;
        }
    }
    @Override
    public Object getLayout() {
        return R.layout.activity_my_point;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // titleText and listView stay null until this injection runs.
        x.view().inject(this, getWindow().getDecorView());
    }

    @Override
    public void initData() {
        titleText.setText("我的积分");
        points = new ArrayList<>();
        // Each of the ten rows carries the same point value, time and title.
        for (int i = 0; i < 10; i++) {
            PointEntity entity = new PointEntity();
            entity.setPoint("+10");
            entity.setTime("2017-11-24 18:45:23");
            entity.setTitleName("完成订单");
            points.add(entity);
        }

        adapter = new CommonAdapter<PointEntity>(context, points, R.layout.item_point_layout) {
            // Runs for each row: the point text, title and time go to point_text, point_title and
            // point_time.
            @Override
            public void bindView(CommonViewHolder holder, PointEntity entity) {
                holder.setText(R.id.point_text, entity.getPoint());
                holder.setText(R.id.point_title, entity.getTitleName());
                holder.setText(R.id.point_time, entity.getTime());
            }
        };
        listView.setAdapter(adapter);
        adapter.refresh();
    }
}
