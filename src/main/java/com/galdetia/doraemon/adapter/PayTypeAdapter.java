/*
 * Feeds a RecyclerView with the pay points for one booking count and keeps a single selection.
 * setPoints copies the list, picks its first real point and reports it through onPointSelected,
 * which subclasses implement. A tap on a row does the same for that row and redraws every row, so
 * only one stays checked. Null entries get view type 0, a two-pixel grey line with no click
 * handling, and real points get a single-choice row.
 */
package com.galdetia.doraemon.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdetia.doraemon.data.response.course.ChoosePayMethodResponse.BookingCountToPointListBean.PointListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the points that can pay for the current count, one selectable row each. A null entry is a
 * separator row between the regular and the custom points.
 */
public abstract class PayTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PointListBean> points;

    /**
     * Adapter position of the checked row, or -1 when none is checked, as after setPoints on an
     * empty or all-null list.
     */
    private int selected = -1;

    public PayTypeAdapter(List<PointListBean> points) {
        this.points = points;
    }

    /** Shows the given points, or nothing for null, and selects the first point among them. */
    public void setPoints(List<PointListBean> points) {
        this.points = points == null ? new ArrayList<>() : new ArrayList<>(points);
        selected = -1;
        // Stops at the first non-null entry, since select sets selected to a non-negative
        // position; for [null, p1, p2] it selects position 1. onPointSelected is not called when
        // the list holds no point.
        for (int i = 0; i < this.points.size() && selected < 0; i++) {
            if (this.points.get(i) != null) {
                select(i);
            }
        }
        notifyDataSetChanged();
    }

    private void select(int position) {
        selected = position;
        onPointSelected(points.get(position));
    }

    public abstract void onPointSelected(PointListBean item);

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the separator and 1 a point row; onCreateViewHolder builds its view from this
        // type.
        return points.get(position) == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = new View(parent.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            view.setBackgroundColor(Color.LTGRAY);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        PointListBean point = points.get(position);
        if (point != null) {
            CheckedTextView row = (CheckedTextView) holder.itemView;
            row.setText(point.getPointName() + "  " + point.getDescriptionAll());
            // Only the selected position is checked, and a recycled row that was checked is
            // cleared here.
            row.setChecked(position == selected);
            row.setOnClickListener(v -> {
                // Uses the holder's current position rather than the bound one, and redraws every
                // row so the previously checked row is cleared.
                select(holder.getAdapterPosition());
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        return points.size();
    }
}
