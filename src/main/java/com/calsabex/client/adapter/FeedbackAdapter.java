/*
 * Shows QaType descriptions as a RecyclerView list of tappable chips, one of which can be marked
 * selected. onBindViewHolder styles a row blue with white text when its position equals
 * selectedPosition, and gray otherwise. Taps on a row's root view go to the
 * OnFeedbackClickListener with that row's position. The selection is only stored here, so whoever
 * changes it must have the rows rebound before the new styling shows.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calsabex.client.R;
import com.calsabex.client.entity.QaType;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> implements View.OnClickListener {
    List<QaType> qaTypes;
    Context context;
    OnFeedbackClickListener listener;
    LayoutInflater inflater;
    /**
     * -1 matches no adapter position, so no row is styled as selected until a position is set.
     */
    private int selectedPosition = -1;

    public FeedbackAdapter(List<QaType> qaTypes, Context context, OnFeedbackClickListener listener) {
        this.qaTypes = qaTypes;
        this.context = context;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value. Rows already on screen keep their old colors until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackViewHolder holder, int position) {
        holder.text.setText(qaTypes.get(position).getDesc());
        if (getSelectedPosition() == position) {
            holder.text.setBackgroundResource(R.drawable.feedback_blue_text);
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.text.setBackgroundResource(R.drawable.feedback_gray_text);
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.default_dark_gray));
        }

        // A new listener is set on every bind and replaces the one from the row's previous
        // position, so a recycled view reports the position it now shows.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return qaTypes.size();
    }

    /**
     * Reports the stored selected position, which is -1 when none is set, not the position of the
     * clicked view.
     */
    @Override
    public void onClick(View v) {
        listener.onItemClick(v, getSelectedPosition());
    }

    @NonNull
    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_feedback_layout, parent, false);
        return new FeedbackViewHolder(view);
    }

    class FeedbackViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        LinearLayout root;

        public FeedbackViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.mTextView);
            root = itemView.findViewById(R.id.mRootView);
        }
    }

    public interface OnFeedbackClickListener {
        void onItemClick(View view, int position);
    }
}
