/*
 * Holds the views around a conversation list screen: the list itself, two header views added to
 * it, an empty-state label and a title bar. initViews must run first, because it binds every view
 * field; the other methods dereference those fields and would throw on null before it. After that,
 * the owner toggles the loading, network-error and empty states and attaches the adapter and click
 * listeners.
 */
package com.calsabex.client.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsabex.client.R;
import com.calsabex.client.jchat.fragment.ConversationListFragment;

public class ConversationListHeaders {
	private View rootView = null;
	private Context context = null;

	private LinearLayout conversationHeadView = null;
	private RelativeLayout dropDownHeaderView = null;
	private TextView nullConversationView;
	private TextView titleNameView;
	private ImageView loadingImageView;
	private LinearLayout loadingView;
	private LinearLayout convListHeadView;
	private LinearLayout searchTitleView;
	private ListView listView = null;
	private ConversationListFragment conversationFragment;
	/**
	 * Stores references only; no view lookup happens until initViews.
	 */
	public ConversationListHeaders(View rootView, Context context, ConversationListFragment conversationFragment){
		this.rootView = rootView;
		this.context = context;
		this.conversationFragment = conversationFragment;
	}
	/**
	 * Hides the disconnected icon and hint inside the list head view. showNetworkError makes the
	 * same two views visible.
	 */
	public void hideNetworkError() {
		convListHeadView.findViewById(R.id.network_disconnected_iv).setVisibility(View.GONE);
		convListHeadView.findViewById(R.id.check_network_hit).setVisibility(View.GONE);
	}
	public void setHeaderOffset(int offset) {
	}

	public void setSearchClickListener(View.OnClickListener listener) {
		searchTitleView.setOnClickListener(listener);
	}
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}


	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		listView.setOnItemLongClickListener(listener);
	}
	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setNullConversationHidden(boolean hidden) {
		nullConversationView.setVisibility(hidden ? View.GONE : View.VISIBLE);
	}

	public void hideLoading() {
		loadingImageView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
	}
	public void initViews() {
		// Headers are inflated against listView with attachToRoot false, so their layout params
		// are generated for the list, while addHeaderView below does the actual attaching.
		listView = rootView.findViewById(R.id.conv_list_view);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		convListHeadView = (LinearLayout) mInflater.inflate(
				R.layout.conv_list_head_view, listView, false);

		conversationHeadView = (LinearLayout) mInflater.inflate(
				R.layout.conversation_head_view, listView, false);
		dropDownHeaderView = (RelativeLayout) mInflater.inflate(
				R.layout.jmui_drop_down_list_header, listView, false);
		loadingImageView = dropDownHeaderView.findViewById(R.id.jmui_loading_img);
		loadingView = dropDownHeaderView.findViewById(R.id.loading_view);
		searchTitleView = conversationHeadView.findViewById(R.id.search_title);
		// These two come from rootView, not from any header, so they sit outside the scrolling
		// list.
		nullConversationView = rootView.findViewById(R.id.null_conversation);
		titleNameView = rootView.findViewById(R.id.title_name);
		titleNameView.setText("私信");

		// The call order sets the header order: the loading header appears above the
		// network-status head view.
		listView.addHeaderView(dropDownHeaderView);
		listView.addHeaderView(convListHeadView);

		// The back button finishes the activity hosting the fragment, so the fragment must still
		// be attached when it is clicked.
		rootView.findViewById(R.id.left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				conversationFragment.getActivity().finish();
			}
		});
	}
	public void showNetworkError() {
		convListHeadView.findViewById(R.id.network_disconnected_iv).setVisibility(View.VISIBLE);
		convListHeadView.findViewById(R.id.check_network_hit).setVisibility(View.VISIBLE);
	}
	/**
	 * The loading image's drawable must be an AnimationDrawable, or the cast throws. hideLoading
	 * only changes visibility.
	 */
	public void showLoading() {
		loadingImageView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		((AnimationDrawable) loadingImageView.getDrawable()).start();
	}


}
