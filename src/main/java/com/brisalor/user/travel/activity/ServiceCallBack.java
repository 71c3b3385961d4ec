package com.brisalor.user.travel.activity;

/**
 * The user chose to phone customer service.
 */
public interface ServiceCallBack {
    void contactService();
}
