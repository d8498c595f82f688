/*
 * Shows a driver's detail screen with a pull-to-refresh list of evaluations. initData sets the
 * page title, fills an in-memory list and binds it through a CommonAdapter whose bindView copies
 * each entity's four fields into the row views.
 */
package com.calsabex.client.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseActivity;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.entity.ChauffenrEvaluateEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 司机详情 */
@ContentView(R.layout.activity_chauffeur_detail)
public class ChauffeurDetailActivity extends BaseActivity {
    @ViewInject(R.id.title_name) private TextView titleText;
    @ViewInject(R.id.mListView) private PullToRefreshListView listView;

    private List<ChauffenrEvaluateEntity> entities;
    private CommonAdapter<ChauffenrEvaluateEntity> adapter;

    /**
     * The back arrow closes the screen; it is the only click bound here.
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
        return R.layout.activity_chauffeur_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // titleText and listView stay null until this injection has run.
        x.view().inject(this, getWindow().getDecorView());
    }

    @Override
    public void initData() {
        titleText.setText("详情");
        entities = new ArrayList<>();
        // Builds eight identical entries, each with the same time, score, text and name.
        for (int i = 0; i < 8; i++) {
            ChauffenrEvaluateEntity entity =new ChauffenrEvaluateEntity();
            entity.setTime("2017-10-11 10:23:54");
            entity.setPoint("4.8");
            entity.setContent("这师傅服务态度很好！");
            entity.setName("张师傅");
            entities.add(entity);
        }
        adapter = new CommonAdapter<ChauffenrEvaluateEntity>(context, entities,
                R.layout.item_chuaffeur_evaluate_layout) {
            // Called for each row; it maps time, name, content and point to the four text views of
            // item_chuaffeur_evaluate_layout.
            @Override
            public void bindView(CommonViewHolder holder, ChauffenrEvaluateEntity entity) {
                holder.setText(R.id.time_text, entity.getTime());
                holder.setText(R.id.name_text, entity.getName());
                holder.setText(R.id.content_text, entity.getContent());
                holder.setText(R.id.point_text, entity.getPoint());
            }
        };
        // No refresh listener is set here, so the list only ever shows the eight entries built
        // above.
        listView.setAdapter(adapter);
    }
}
