/*
 * Backs the partner list and lets the user check at most payCount partners. A tap removes a
 * checked partner, or adds an unchecked one while there is room, and only then calls onTagClick; a
 * refused tap changes nothing. Replacing the tags, or lowering payCount below the number checked,
 * clears the whole selection, calls the OnResetListener and redraws.
 */
package com.galdetia.doraemon.adapter.partner;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetia.doraemon.data.response.course.ChoosePayMethodResponse.PartnerTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the member's partners. As many may be selected as bookings are paid for; each accepted tap
 * is handed to onTagClick, and every reset of the selection to the OnResetListener.
 */
public abstract class PartnerTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnResetListener {
        void onReset();
    }

    private List<PartnerTagBean> tags;

    /**
     * Kept in the order tapped. Membership uses equals, which PartnerTagBean does not override, so
     * it matches the same objects as in tags.
     */
    private final List<PartnerTagBean> selected = new ArrayList<>();

    private final OnResetListener onResetListener;

    /** The counter starts at 1 once pay methods are shown. */
    private int payCount = 1;

    public PartnerTagAdapter(List<PartnerTagBean> tags, OnResetListener onResetListener) {
        this.tags = tags;
        this.onResetListener = onResetListener;
    }

    public void setTags(List<PartnerTagBean> tags) {
        this.tags = tags;
        reset();
    }

    /**
     * Raising the count keeps the selection. Lowering it resets only when too many are checked,
     * e.g. two checked and the count set to 1.
     */
    public void setPayCount(int payCount) {
        this.payCount = payCount;
        if (selected.size() > payCount) {
            reset();
        }
    }

    private void reset() {
        selected.clear();
        onResetListener.onReset();
        notifyDataSetChanged();
    }

    public abstract void onTagClick(PartnerTagBean item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PartnerTagBean tag = tags.get(position);
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(tag.getName());
        row.setChecked(selected.contains(tag));
        row.setOnClickListener(v -> {
            // remove is tried first, so unchecking always works, and adding needs room: with
            // payCount 1 and one partner checked, a tap on another partner does nothing.
            if (selected.remove(tag) || selected.size() < payCount && selected.add(tag)) {
                onTagClick(tag);
                // Only this row is updated, because no other row's check changes.
                row.setChecked(selected.contains(tag));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }
}
