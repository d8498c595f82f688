/*
 * Inflates a list of five fixed quick-message strings and broadcasts whichever one is tapped. Each
 * constructor inflates view_apps into this view, then calls setupGrid. setupGrid builds an
 * AppGridAdapter over the strings and, on a row click, posts an EventMessage with code 101 and
 * that row's text on the default EventBus.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calsabex.client.R;
import com.calsabex.client.adapter.AppGridAdapter;
import com.calsabex.client.entity.EventMessage;
import com.calsabex.client.entity.GridViewItemClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class AppsView extends RelativeLayout {

    protected View rootView;
    private GridViewItemClickListener itemClickListener;//点击监听

    public AppsView(Context context) {
        this(context, null);
    }

    public AppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout directly, so rootView is this view and
        // setupGrid's findViewById searches its children.
        rootView = inflater.inflate(R.layout.view_apps, this);
        setupGrid();
    }

    public AppsView(Context context, AttributeSet attrs, GridViewItemClickListener itemClickListener) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_apps, this);
        // The listener must be stored before setupGrid runs because the adapter receives it at
        // construction; the two-argument constructor leaves it null.
        this.itemClickListener = itemClickListener;
        setupGrid();
    }

    protected void setupGrid() {
        ListView gridView = rootView.findViewById(R.id.gv_apps);
        final ArrayList<String> names = new ArrayList<>();
        names.add("师傅你好，麻烦您尽快过来。");
        names.add("师傅，货物已经准备好了，您可以过来了。");
        names.add("师傅，您到那里了？ ");
        names.add("师傅，您还有多久到？ ");
        names.add("师傅，您快到这边了跟我说一下");
        AppGridAdapter gridAdapter = new AppGridAdapter(getContext(), names, itemClickListener);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built over this same list, so position indexes it directly: row 0
                // sends the first phrase.
                String content=names.get(position);
                EventBus.getDefault().post(new EventMessage(101, content));
            }
        });
    }
}
