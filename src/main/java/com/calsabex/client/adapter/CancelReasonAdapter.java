/*
 * Binds a list of reason strings to RecyclerView rows, each showing the text and a checkbox. Each
 * checkbox's state is read from a map keyed by position. A tap is forwarded to the listener with
 * the holder's position at tap time. The adapter never writes the map, so whoever handles the tap
 * decides what becomes checked.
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

import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView adapter listing order cancel reasons. The checked flags are kept by position in
 * getCheckedStates; the screen sets them on a tap and calls notifyDataSetChanged.
 */
public class CancelReasonAdapter extends RecyclerView.Adapter<CancelReasonAdapter.ReasonViewHolder> {
    List<String> reasons;
    LayoutInflater inflater;
    OnReasonClickListener listener;
    /**
     * Entries are tied to positions, not to reason strings, so replacing or reordering reasons
     * leaves the old keys in place.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<>();

    public CancelReasonAdapter(List<String> reasons, Context context, OnReasonClickListener listener) {
        this.reasons = reasons;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the live map, not a copy, so a caller's put shows up on the next bind.
     */
    public HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    @NonNull
    @Override
    public ReasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReasonViewHolder(inflater.inflate(R.layout.item_reason_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ReasonViewHolder holder, int position) {
        // Bind is only reached when reasons is non-null, because getItemCount reports 0 for a null
        // list.
        holder.text.setText(reasons.get(position));
        // A position without an entry shows unchecked.
        holder.checkBox.setChecked(Boolean.TRUE.equals(checkedStates.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens rather than captured at bind,
                    // because the bound value goes stale after inserts or moves. It can be
                    // NO_POSITION (-1) while a layout is pending.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return reasons == null ? 0 : reasons.size();
    }

    /**
     * Looks up the two child views once per inflated row so that rebinding avoids repeated
     * findViewById calls.
     */
    static class ReasonViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        CheckBox checkBox;

        public ReasonViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.reason_text);
            checkBox = itemView.findViewById(R.id.reason_cb);
        }
    }

    public interface OnReasonClickListener {
        void onItemClick(View view, int position);
    }
}
