/*
 * Builds each row by inflating the layout that getLayoutId names for the view type and wrapping it
 * in the holder returned by getHolder. Each bind then passes the item at that position to the
 * holder's setData. The list is held by reference, so a caller's changes to it appear after the
 * usual notify call. An optional item-click listener receives the view, its view type, the item
 * and its current position.
 */
package com.brisalor.user.activity.base.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list that callers refill in place.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {

    public interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View view, int viewType, T data, int position);
    }

    protected List<T> mInfos;
    protected Context context;
    private OnRecyclerViewItemClickListener<T> itemClickListener;

    public BaseRecyclerAdapter(List<T> infos, Context context) {
        this.mInfos = infos;
        this.context = context;
    }

    public abstract BaseHolder<T> getHolder(View v, int viewType);

    public abstract int getLayoutId(int viewType);

    @NonNull
    @Override
    public BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout_* attributes resolve;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return getHolder(view, viewType);
    }

    /**
     * The adapter's item click goes first, so that a holder's own click replaces it.
     */
    @Override
    public void onBindViewHolder(@NonNull final BaseHolder<T> holder, int position) {
        // The listener is attached at bind time, so a listener set later reaches only rows bound
        // after that.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after inserts or removals. NO_POSITION, for example a row that
                    // was already removed, is ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(v, holder.getItemViewType(), mInfos.get(pos), pos);
                    }
                }
            });
        }
        holder.setData(mInfos.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mInfos == null ? 0 : mInfos.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public List<T> getInfos() {
        return mInfos;
    }
}
