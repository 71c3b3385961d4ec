/*
 * Shows the passenger's intercity orders for one status and reloads them from the server every
 * time the fragment resumes. getBean stores the wanted TripStatus in the arguments. onCreateView
 * builds the list over the fragment's own orders list. onResume posts that status's code and, when
 * errorCode is zero, replaces the list contents and shows or hides the empty view. The adapter and
 * the request share the orders list, so it is cleared and refilled in place rather than swapped
 * for a new one.
 */
package com.brisalor.user.activity.intercity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.brisalor.user.R;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.activity.intercity.adapter.InterCityTripAdapter;
import com.brisalor.user.activity.intercity.bean.OrderListBean;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 某一状态的跨城订单列表
 */
public class BaseInterCityTripFragment extends Fragment {
    /**
     * Arguments key for the TripStatus. getBean writes it and onResume reads it, so the fragment
     * must be created through getBean.
     */
    private static final String KEY_STATUS = "KEY_STATUS";
    private final List<OrderListBean> orders = new ArrayList<>();
    private InterCityTripAdapter adapter;
    private View emptyView;

    /**
     * status_1 待支付
     */
    public enum TripStatus {
        /**
         * This is the only status; its code "1" is what goes out as orderStatus.
         */
        status_1("1");

        final String orderStatus;

        TripStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }
    }

    /**
     * Java enums are Serializable, so the status survives in the arguments Bundle when the
     * fragment is recreated.
     */
    public static Fragment getBean(TripStatus status) {
        BaseInterCityTripFragment fragment = new BaseInterCityTripFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inter_city_trip, container, false);
        RecyclerView recycler = view.findViewById(R.id.recycler_trip);
        emptyView = view.findViewById(R.id.tv_trip_empty);
        // The adapter holds the same orders list that onResume later refills.
        adapter = new InterCityTripAdapter(orders, getContext(), null);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a built view there is nowhere to show results, so no request is made.
        if (adapter == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // requireArguments throws if the fragment has no arguments.
        params.put("orderStatus", ((TripStatus) requireArguments().getSerializable(KEY_STATUS)).orderStatus);
        VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(), "https://api.example/rest/api" + Urls.URL_GET_PASSENGER_ORDERLIST, "", params,
                new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        // A non-zero errorCode shows the server message and keeps the previous
                        // rows on screen.
                        if (result.optInt("errorCode") != 0) {
                            ToastHelper.showToast(result.optString("message"));
                            return;
                        }
                        // The list is cleared only on success, so a failed reload leaves the old
                        // rows. A missing data array gives an empty list, and the empty view is
                        // then shown.
                        orders.clear();
                        JSONArray array = result.optJSONArray("data");
                        for (int i = 0; array != null && i < array.length(); i++) {
                            // Each element is read back as JSON text and parsed into an
                            // OrderListBean.
                            orders.add(JsonUtils.fromJsonToO(array.optString(i), OrderListBean.class));
                        }
                        adapter.notifyDataSetChanged();
                        // Example: a response with three orders hides the empty view, and one with
                        // none shows it.
                        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showNetWarn();
                    }
                });
    }
}
