/*
 * Shows ComplaintEntity items as checkable rows, with the title in the text view and the check
 * read from a position-keyed map. The listener receives each tap with the row's current adapter
 * position. Since the adapter never changes the map, the tap handler must update getCheckedStates
 * and then refresh the list.
 */
package com.calsabex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calsabex.client.R;
import com.calsabex.client.entity.ComplaintEntity;

import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView adapter listing complaint types by title, in the same rows as the cancel reasons.
 * The checked flags are kept by position in getCheckedStates.
 */
public class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ComplaintViewHolder> {
    List<ComplaintEntity> complaints;
    LayoutInflater inflater;
    OnComplaintClickListener listener;
    /**
     * Keys are adapter positions; a missing key means unchecked, and the map is not cleared when
     * the complaints list changes.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<>();

    public ComplaintAdapter(List<ComplaintEntity> complaints, Context context, OnComplaintClickListener listener) {
        this.complaints = complaints;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The caller gets the same map instance the binder reads, so its edits take effect on the next
     * bind.
     */
    public HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    @NonNull
    @Override
    public ComplaintViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ComplaintViewHolder(inflater.inflate(R.layout.item_reason_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ComplaintViewHolder holder, int position) {
        // Only the title is shown; the type stays on the entity for the tap handler to read. A
        // null title leaves the text view empty.
        holder.text.setText(complaints.get(position).getTitle());
        // Boolean.TRUE.equals treats both an absent key and false as unchecked. For example, with
        // map {0: true}, row 0 is checked and row 1 is not.
        holder.checkBox.setChecked(Boolean.TRUE.equals(checkedStates.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the holder's position at tap time, which may be NO_POSITION (-1) during
                    // a pending layout.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return complaints == null ? 0 : complaints.size();
    }

    static class ComplaintViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        CheckBox checkBox;

        public ComplaintViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.reason_text);
            checkBox = itemView.findViewById(R.id.reason_cb);
        }
    }

    public interface OnComplaintClickListener {
        void onItemClick(View view, int position);
    }
}
