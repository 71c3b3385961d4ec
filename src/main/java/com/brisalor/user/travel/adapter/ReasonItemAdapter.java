/*
 * Shows each reason map's "content" value in a single-choice row, and keeps the selection in the
 * adapter rather than in the ListView. checked is -1 until a row is tapped. A tap stores that
 * row's position and redraws all rows, so only that row shows checked. getChecked returns the
 * chosen map, or null before any tap.
 */
package com.brisalor.user.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;
import java.util.Map;

/**
 * Cancel reasons ({number, content}) as single-choice rows; a tapped row becomes the checked one.
 */
public class ReasonItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map> reasons;
    private int checked = -1;

    public ReasonItemAdapter(Context context, List<Map> reasons) {
        this.context = context;
        this.reasons = reasons;
    }

    public Map getChecked() {
        return checked < 0 ? null : reasons.get(checked);
    }

    @Override
    public int getCount() {
        return reasons == null ? 0 : reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows come from this same layout, so the cast holds; the click listener is set
        // again each time, so it matches the current position.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        // String.valueOf turns a missing content key into the text "null".
        row.setText(String.valueOf(reasons.get(position).get("content")));
        row.setChecked(position == checked);
        row.setOnClickListener(v -> {
            checked = position;
            notifyDataSetChanged();
        });
        return row;
    }
}
