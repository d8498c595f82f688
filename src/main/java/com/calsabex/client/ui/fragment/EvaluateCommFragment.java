/*
 * Builds one list page from the arguments given to newInstance, under two fixed keys. initView
 * links a CommonAdapter to a new, empty evaluateList and sets empty_text as the empty view. Each
 * row shows name, time, content and a star count.
 */
package com.calsabex.client.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.calsabex.client.R;
import com.calsabex.client.adapter.CommonAdapter;
import com.calsabex.client.base.BaseFragment;
import com.calsabex.client.base.CommonViewHolder;
import com.calsabex.client.entity.EvaluateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价列表：MyEvaluateActivity 的一页（evaluateType 为 "1" 收到的评价，"2" 发出的评价）。
 * The code names no endpoint for evaluation lists, so the page loads none and shows its empty text.
 */
public class EvaluateCommFragment extends BaseFragment {

    /**
     * These keys are shared by newInstance and anything that reads getArguments; the second key
     * holds the evaluation type.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ListView listView;
    private List<EvaluateEntity> evaluateList;
    private CommonAdapter<EvaluateEntity> adapter;

    /**
     * Passing arguments through setArguments, not constructor fields, lets them survive when
     * Android re-creates the fragment.
     */
    public static EvaluateCommFragment newInstance(String param1, String evaluateType) {
        EvaluateCommFragment fragment = new EvaluateCommFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, evaluateType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getLayout() {
        return R.layout.fragment_evaluate_comm;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, @Nullable View view) {
        listView = view.findViewById(R.id.mListView);
        evaluateList = new ArrayList<>();
        adapter = new CommonAdapter<EvaluateEntity>(getActivity(), evaluateList, R.layout.item_evaluate_comm_layout) {
            @Override
            public void bindView(CommonViewHolder holder, EvaluateEntity entity) {
                holder.setText(R.id.name_text, entity.getName());
                holder.setText(R.id.time_text, entity.getDrDatetime());
                holder.setText(R.id.content_text, entity.getDrContent());
                // Example: a drEvaluate of 4 reads 4星.
                holder.setText(R.id.point_text, entity.getDrEvaluate() + "星");
            }
        };
        listView.setAdapter(adapter);
        // While the adapter has no items, ListView hides itself and shows empty_text.
        listView.setEmptyView(view.findViewById(R.id.empty_text));
    }
}
