/*
 * Screen for cancelling an intercity order with a reason picked from a server-supplied list.
 * onCreate binds the layout's views, reads the order id from the intent extra "orderId" and starts
 * initData, which fetches the reasons and builds the ReasonItemAdapter only if some arrive.
 * Pressing the cancel button calls cancelOrder, which sends the adapter's checked reason with the
 * user id and order id and closes the screen when the server answers errorCode 0.
 */
package com.brisalor.user.travel.activity.intercity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalor.user.R;
import com.brisalor.user.activity.base.BaseActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.travel.adapter.ReasonItemAdapter;
import com.brisalor.user.util.AppManager;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.LogUtils;
import com.brisalor.user.util.StatusBarCompatUtils;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CityCancelActivity extends BaseActivity {

    @BindView(R.id.cancel_reasons_lv)
    ListView cancelReasonsLV;
    @BindView(R.id.cancel_reason_et)
    EditText cancelReasonET;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.cancel_rg)
    RadioGroup cancelRG;
    @BindView(R.id.cancel_user_rbtn)
    RadioButton cancelUserRbtn;
    @BindView(R.id.cancel_time_rbtn)
    RadioButton cancelTimeRbtn;
    @BindView(R.id.cancel_driver_rbtn)
    RadioButton cancelDriverRbtn;
    @BindView(R.id.cancel_others_rbtn)
    RadioButton cancelOthersRbtn;

    /**
     * Set to this activity in onCreate before any request, since both requests pass it to
     * VolleyRequestUtil.
     */
    private Context mContext;
    /**
     * Reason entries as parsed by Gson; cancelOrder reads the number and content keys of the
     * checked one.
     */
    private List<Map> data = new ArrayList<>();
    /**
     * Stays null until reasons load; cancelOrder sends nothing while it is null.
     */
    private ReasonItemAdapter adapter;
    /**
     * Order id from the launching intent, sent unchanged as the orderId parameter.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompatUtils.resetStatusBarIconColor(this, true);
        setContentView(R.layout.activity_city_cancel);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        // Must run after setContentView so the bound view ids exist in the inflated layout.
        ButterKnife.bind(this);
        setNavBtn(R.mipmap.ic_back_gray, 0);
        setTitle(getResources().getText(R.string.cancel_order));
        orderId = getIntent().getStringExtra("orderId");
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();

        // Requests the reason list with no parameters; a network failure is ignored and leaves the
        // list empty, and an exception while reading the reply is only printed.
        VolleyRequestUtil.RequestPost(mContext, "https://api.carhail.example/rest/api/ic/getAllCancleReason", "", params, new VolleyListenerInterface(mContext) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    if (result.getInt("errorCode") == 0) {
                        String jsonStr = result.getJSONObject("data").get("cancelSelectors").toString();
                        // An empty cancelSelectors array, compared by its text, skips the adapter,
                        // so the cancel button then has no effect.
                        if (!"[]".equals(jsonStr)) {
                            // Gson stores untyped JSON numbers in a Map as Double, so a number 2
                            // arrives as 2.0; cancelOrder reads it through toString and
                            // AppUtils.getInt.
                            data = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<Map>>() {
                            }.getType());
                            initAdapter();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
            }
        });
    }

    private void initAdapter() {
        adapter = new ReasonItemAdapter(this, data);
        cancelReasonsLV.setAdapter(adapter);
        cancelReasonsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    /**
     * Only the left title-bar button is handled, closing the screen without cancelling the order.
     */
    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {

        switch (titleBar) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.cancel_btn)
    public void clicked(View view) {
        cancelOrder();
    }

    private void cancelOrder() {
        Map<String, String> params = new HashMap<>();
        // Nothing is sent unless the reasons loaded and one is checked.
        if (adapter != null && adapter.getChecked() != null) {
            Map items = adapter.getChecked();
            params.put("uid", LocationApplication.uid);
            params.put("reasonNumber", AppUtils.getInt(items.get("number").toString()));
            params.put("reasonNote", items.get("content").toString());
            params.put("orderId", orderId);
            // On errorCode 0 the screen finishes; any other code or a network error is only
            // logged, leaving the user on this screen to try again.
            VolleyRequestUtil.RequestPost(mContext, "https://api.carhail.example/rest/api/ic/cancelOrder", "", params, new VolleyListenerInterface(mContext) {
                @Override
                public void onMySuccess(JSONObject result) {
                    try {
                        if (result.getInt("errorCode") == 0) {
                            LogUtils.e("cancelOrder===success===" + result.toString());
                            finish();

                        } else {
                            LogUtils.e("cancelOrder===message===" + result.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onMyError(VolleyError error) {
                    LogUtils.e("cancelOrder===error===" + error.toString());
                }
            });
        }
    }
}
