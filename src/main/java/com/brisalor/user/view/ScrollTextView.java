/*
 * Text view that cycles through security records, showing one title at a time and advancing every
 * three seconds through a self-reposting runnable. A click reports the url and title of the record
 * currently shown.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.brisalor.user.bean.SecurityRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐条轮播安全提示，点击当前一条时回调它的 url 和标题
 */
public class ScrollTextView extends AppCompatTextView {
    private static final long SCROLL_INTERVAL = 3000;
    private final List<SecurityRecord> records = new ArrayList<>();
    private Callback callback;
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (records.isEmpty()) {
                return;
            }
            // Wraps to the first record: with three records, index 2 goes to 0.
            index = (index + 1) % records.size();
            setText(records.get(index).getMsgTitle());
            // Reposts itself, so the cycle runs until stopScroll removes it.
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> {
            if (callback != null && !records.isEmpty()) {
                SecurityRecord record = records.get(index);
                callback.safeToUrl(record.getUrl(), record.getMsgTitle());
            }
        });
    }

    public void startScroll(List<SecurityRecord> list, Callback callback) {
        // Clears the old list and any pending step first, so a second call does not run two cycles
        // at once. list must hold at least one record, since the first title is read straight
        // away.
        stopScroll();
        this.callback = callback;
        records.addAll(list);
        index = 0;
        setText(records.get(0).getMsgTitle());
        postDelayed(next, SCROLL_INTERVAL);
    }

    public void stopScroll() {
        removeCallbacks(next);
        records.clear();
    }

    public interface Callback {
        void safeToUrl(String url, String msgTitle);
    }
}
