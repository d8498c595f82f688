/*
 * Binds the views and title for MessageListActivity through the AndroidAnnotations notifier.
 * onCreate() swaps in this class's notifier so injectResources() registers this activity as a
 * listener and sets the title. It then runs super.onCreate(), restores the previous notifier and
 * sets the layout. Each setContentView() overload notifies the registered listener, which runs
 * onViewChanged(): it looks up the views, wires the back button and the long-press delete, and
 * finally calls setupViews().
 */
package com.calsabex.client.ui.activity.other;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.entity.MessageEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageListActivity_ extends MessageListActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier() returns the notifier that was current, so it can be put back after
        // super.onCreate().
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs while this class's notifier is current, so the listener registration inside lands
        // on onViewChangedNotifier_ and the title is set before super.onCreate().
        injectResources(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged(), which binds the fields and then calls
        // setupViews().
        setContentView(R.layout.activity_message_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the layout is in place, so lookups in onViewChanged() can
        // find the new views.
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    private void injectResources(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        title = resources_.getString(R.string.message_center);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = (TextView) hasViews.internalFindViewById(R.id.title_name);
        listView = (ListView) hasViews.internalFindViewById(R.id.mListView);
        emptyImage = (ImageView) hasViews.internalFindViewById(R.id.blackImage);
        refreshLayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.mRefreshLayout);
        {
            View view = hasViews.internalFindViewById(R.id.left_img);
            // The back button is wired only if the layout contains left_img.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackClick(view);
                    }
                });
            }
        }
        {
            if (listView != null) {
                listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The long-pressed item is taken from the adapter at position i.
                        // showDeleteDialog() returns true, which marks the long press as consumed.
                        return showDeleteDialog(
                                (MessageEntity) adapterView.getAdapter().getItem(i)
                        );
                    }
                });
            }
        }
        // Called last so every view field it uses has already been assigned.
        setupViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type surfaces as a ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }
}
