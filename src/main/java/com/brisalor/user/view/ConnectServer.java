/*
 * Shows a bottom sheet that lists customer-service contact options, built on BaseBottomView with
 * its own layout and title. Each showView creates the adapter once. On the first show it also
 * fills the list with an online-service entry and a phone-service entry. A tapped entry either
 * opens the chat through wxServiceUtil or calls the ServiceCallBack's contactService, and then the
 * sheet closes. setCommonServiceCallBack must be called before the phone entry can be tapped.
 */
package com.brisalor.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soldebex.app.user.core.utils.ScreenUtils;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.baseadapter.BaseHolder;
import com.brisalor.user.activity.base.baseadapter.BaseRecyclerAdapter;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.travel.activity.ServiceCallBack;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.WxServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class ConnectServer extends BaseBottomView {

    @BindView(R.id.more_service)
    RecyclerView more_service;
    @BindView(R.id.title)
    AppCompatTextView title;

    /**
     * The same list instance is passed to the adapter. showView fills it only while it is empty,
     * so later shows keep the two entries instead of adding duplicates.
     */
    private List<ServiceType> list = new ArrayList<>();
    private ConnectServiceAdapter serviceRecyclerAdapter;
    private int margin, maxChildWidth;
    private ServiceCallBack commonServiceCallBack;
    private WxServiceUtil wxServiceUtil;

    public void setCommonServiceCallBack(ServiceCallBack commonServiceCallBack) {
        this.commonServiceCallBack = commonServiceCallBack;
    }

    public ConnectServer(Context context) {
        super(context);
    }

    public ConnectServer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConnectServer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_more_service;
    }

    @Override
    protected void initMyView() {
        // Sets the default title. setTitle can replace it later, but only with a non-empty string.
        wxServiceUtil = new WxServiceUtil();
        title.setText("联系客服");
    }

    @OnClick({R.id.btn_close})
    void clickView(View view) {
        if (view.getId() == R.id.btn_close) {
            disMissView();
        }
    }


    private void setServiceRecyclerAdapter() {
        // The guard keeps one adapter and one click listener across repeated showView calls.
        if (serviceRecyclerAdapter != null) {
            return;
        }

        AppUtils utils = new AppUtils();
        serviceRecyclerAdapter = new ConnectServiceAdapter(list, getContext(), more_service, 3);
        serviceRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnRecyclerViewItemClickListener<ServiceType>() {
            @Override
            public void onItemClick(View view, int viewType, ServiceType data, int position) {
                // Entries in the UN_ABLE state do nothing. Other entries are marked CHOICE and
                // matched by their display label, so changing the online entry's text in showView
                // would send it to contactService instead.
                if (data.getState() != ServiceType.Type.UN_ABLE) {
                    data.setState(ServiceType.Type.CHOICE);
                    if (data.getShowName().equals("在线客服")) {
                        wxServiceUtil.openCustomerServiceChat();
                    } else {
                        // Throws NullPointerException if no callback was set through
                        // setCommonServiceCallBack.
                        commonServiceCallBack.contactService();
                    }
                    disMissView();
                }
            }
        });
        utils.setRecycler(serviceRecyclerAdapter, more_service, 2, 0, -1);
    }

    @Override
    public void showView() {
        super.showView();
        setServiceRecyclerAdapter();
        if (list.size() == 0) {
            list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_online, R.mipmap.service_kf_online, "在线客服"));
            list.add(new ServiceType(ServiceType.Type.CHOICE, R.mipmap.service_kf_choice_dialog, R.mipmap.service_kf_choice_dialog, "电话客服"));
            reCalcMargin();
            serviceRecyclerAdapter.notifyDataSetChanged();
        }
    }

    public void reCalcMargin() {
        // Example on a 1080-pixel-wide screen with two entries: maxChildWidth = 1080/3 - 100 = 260
        // and margin = (1080/2 - 260)/2 = 140. The list must be non-empty or the division fails.
        int maxChildWidth = ScreenUtils.getWidth(getContext()) / 3 - 100;
        margin = (ScreenUtils.getWidth(getContext()) / list.size() - maxChildWidth) / 2;
        this.maxChildWidth = maxChildWidth;
    }

    class ConnectServiceAdapter extends BaseRecyclerAdapter<ServiceType> {

        ConnectServiceAdapter(List<ServiceType> mInfos, Context mContext, RecyclerView recycler, int layoutStyle) {
            super(mInfos, mContext);
        }

        @Override
        public BaseHolder<ServiceType> getHolder(View view, int viewType) {
            // Repeats the reCalcMargin arithmetic using the adapter's item list size, and updates
            // the outer view's fields each time a holder is made.
            int maxChildWidth = ScreenUtils.getWidth(ConnectServer.this.getContext()) / 3 - 100;
            int margin = (ScreenUtils.getWidth(ConnectServer.this.getContext()) / mInfos.size() - maxChildWidth) / 2;
            ConnectServer.this.margin = margin;
            ConnectServer.this.maxChildWidth = maxChildWidth;
            return new ConnectServiceHolder(view, view.getContext());
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_service;
        }
    }

    class ConnectServiceHolder extends BaseHolder<ServiceType> {

        @BindView(R.id.tv_service)
        AppCompatTextView tvService;

        public ConnectServiceHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(final ServiceType item, int position) {
            // UN_ABLE rows are disabled. The label always shows the entry's display name.
            if (item.getState() == ServiceType.Type.UN_ABLE) {
                itemView.setEnabled(false);
                tvService.setTextColor(ConnectServer.this.getResources().getColor(R.color.text_color_black_dark));
            } else {
                itemView.setEnabled(true);
                tvService.setTextColor(ConnectServer.this.getResources().getColor(R.color.text_color_black_dark));
            }
            tvService.setText(item.getShowName());
        }
    }


    public void setTitle(String title) {
        // Null or empty titles are ignored and the current text stays in place.
        if (!TextUtils.isEmpty(title)) {
            this.title.setText(title);
        }
    }
}
