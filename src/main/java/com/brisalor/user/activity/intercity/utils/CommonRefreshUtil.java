package com.brisalor.user.activity.intercity.utils;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Pull to refresh (page 1) and load more (next page).
 */
public class CommonRefreshUtil {

    public interface Callback {
        void getData(int offset);
    }

    private int offset = 1;

    public void setPullRefresher(SmartRefreshLayout layout, final Callback callback) {
        layout.setRefreshHeader(new ClassicsHeader(layout.getContext()));
        layout.setRefreshFooter(new ClassicsFooter(layout.getContext()));
        layout.setOnRefreshListener(refreshLayout -> {
            offset = 1;
            callback.getData(offset);
        });
        layout.setOnLoadMoreListener(refreshLayout -> {
            offset++;
            callback.getData(offset);
        });
    }

    /**
     * The page number, 1 for the first page.
     */
    public int getOffset() {
        return offset;
    }

    /**
     * Starts over at the first page and returns its number.
     */
    public int restart() {
        offset = 1;
        return offset;
    }
}
