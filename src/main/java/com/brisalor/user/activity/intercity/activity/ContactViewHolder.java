/*
 * Holds the name text and delete control of one passenger row, looked up once when the holder is
 * created; ContactItemCallback is how a row reports that its passenger should be removed.
 */
package com.brisalor.user.activity.intercity.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalor.user.R;
import com.brisalor.user.travel.module.InterContact;

/**
 * 乘车人行
 */
public class ContactViewHolder extends RecyclerView.ViewHolder {
    final TextView tvName;
    final View tvDelete;

    public ContactViewHolder(@NonNull View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_contact_name);
        tvDelete = itemView.findViewById(R.id.tv_contact_delete);
    }

    public interface ContactItemCallback {
        void onContactDelete(InterContact contact);
    }
}
