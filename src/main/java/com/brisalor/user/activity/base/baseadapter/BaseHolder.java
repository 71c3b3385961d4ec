package com.brisalor.user.activity.base.baseadapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Row holder: binds its views and shows one item. Declares no fields, so that holders reach
 * their adapter's and activity's members.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public interface OnViewClickListener {
        void onViewClick(View v, int position);
    }

    public BaseHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void setData(T data, int position);

    public void setOnItemClickListener(final OnViewClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick(v, getAdapterPosition());
            }
        });
    }
}
