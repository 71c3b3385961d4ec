/*
 * checkOrder POSTs the name of the order-type enum constant. It reports through Callback the first
 * unfinished order, the whole list and the type it was asked for, so one Callback can serve
 * queries for several types. Any failed reply (unparsable JSON, a non-zero errorCode or no data)
 * looks the same as having no orders: null and an empty list.
 */
package com.brisalor.user.activity.appointment;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisalor.user.activity.intercity.bean.OrderAll;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询某类未完成订单，回调第一个（没有时为 null）、全部和所查的类型
 */
public class OrderShowPresenter {
    private Callback callback;
    private Context context = LocationApplication.getContext();

    public OrderShowPresenter(Callback callback) {
        this.callback = callback;
    }

    public void checkOrder(Enum type) {
        HashMap<String, String> params = new HashMap<>();
        // The enum constant's name is the type value the server receives; type must not be null.
        params.put("type", type.name());
        VolleyRequestUtil.AddRequestPost(context, "https://api.travelapp.example/rest/api/user/getUnfinishedOrderList", "getOrder", params, new VolleyListenerInterface(context) {
            @Override
            public void onMySuccess(JSONObject result) {
                OrderAll orderAll = JsonUtils.fromJsonToO(result.toString(), OrderAll.class);
                List<OrderAll.Order> list = new ArrayList<>();
                if (orderAll != null && orderAll.getErrorCode() == 0 && orderAll.getData() != null) {
                    list = orderAll.getData();
                }
                // For example, two orders give order = the first one and a list of size 2.
                callback.getAllOrder(list.isEmpty() ? null : list.get(0), list, type);
            }

            @Override
            public void onMyError(VolleyError error) {
                // Only logged: on a network error the callback is never called.
                ILog.p("getUnfinishedOrderList " + error);
            }
        });
    }

    public interface Callback {
        void getAllOrder(OrderAll.Order order, List<OrderAll.Order> list, Enum type);
    }
}
