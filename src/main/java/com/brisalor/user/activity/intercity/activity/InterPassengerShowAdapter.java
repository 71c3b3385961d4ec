/*
 * Lists the chosen passengers as name-and-phone rows, with a delete control shown only when the
 * adapter was built with canDelete. The adapter works directly on the caller's list. A delete
 * removes the contact from that list, redraws, and then reports the contact to the callback, so
 * the caller sees the list already shortened. getContactUserIds joins the ids of whatever contacts
 * remain.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.travel.module.InterContact;

import java.util.List;

/**
 * 已选乘车人列表，删除时先移出列表再回调
 */
public class InterPassengerShowAdapter extends RecyclerView.Adapter<ContactViewHolder> {
    /**
     * Same list object the caller passed in, so removals here change it for the caller too.
     */
    private final List<InterContact> list;
    private final Context context;
    private final boolean canDelete;
    /**
     * Optional. When it is null, deletes still happen and only the report is skipped.
     */
    private ContactViewHolder.ContactItemCallback callback;

    public InterPassengerShowAdapter(List<InterContact> list, Context context, boolean canDelete) {
        this.list = list;
        this.context = context;
        this.canDelete = canDelete;
    }

    public void setCallback(ContactViewHolder.ContactItemCallback callback) {
        this.callback = callback;
    }

    /**
     * 乘车人 id，逗号分隔
     */
    public String getContactUserIds() {
        // Example: ids 12, 15 and 20 give "12,15,20". A comma goes before every id but the first,
        // and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (InterContact c : list) {
            sb.append(sb.length() == 0 ? "" : ",").append(c.getId());
        }
        return sb.toString();
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inter_passenger, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        InterContact contact = list.get(position);
        holder.tvName.setText(contact.getName() + " " + contact.getPhone());
        holder.tvDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        holder.tvDelete.setOnClickListener(v -> {
            // Removes by object rather than by position, so the click still deletes the right
            // contact after other rows have shifted.
            list.remove(contact);
            notifyDataSetChanged();
            if (callback != null) {
                callback.onContactDelete(contact);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
