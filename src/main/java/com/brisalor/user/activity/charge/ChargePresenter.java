/*
 * getRechargeInfo POSTs the page offset to the recharge-info endpoint. On success it parses the
 * response's data object into RechargeWapper and passes the balance, the totals and that page's
 * records to WalletShowApi. Failures never reach the callback: a server error shows its message as
 * a toast and a network error shows the general network warning. A caller waiting on
 * gainRechargeInfo for that page therefore receives nothing.
 */
package com.brisalor.user.activity.charge;

import com.android.volley.VolleyError;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.RechargeWapper;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Wallet summary and recharge records, one page per offset (1 = first page).
 */
public class ChargePresenter {

    public void getRechargeInfo(int offset, WalletShowApi walletShowApi) {
        Map<String, String> map = new HashMap<>();
        map.put("offset", String.valueOf(offset));
        VolleyRequestUtil.RequestPost(LocationApplication.getContext(), "https://app.service.example/rest/api" + Urls.GET_RECHARGE_INFO,
                "", map, new VolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        JSONObject data = result.optJSONObject("data");
                        // Both a non-zero errorCode (a missing one reads as -1) and an absent data
                        // object count as failure.
                        if (result.optInt("errorCode", -1) != 0 || data == null) {
                            ToastHelper.showToast(result.optString("message"));
                            return;
                        }
                        RechargeWapper wapper = JsonUtils.fromJsonToO(data.toString(), RechargeWapper.class);
                        // The records are copied into a new list, so the callback gets an empty
                        // list rather than null when the page has no records.
                        List<RechargeWapper.UserRechargeListInfo.RechargeItem> items = new ArrayList<>();
                        if (wapper.getUserRechargeListInfo() != null && wapper.getUserRechargeListInfo().getList() != null) {
                            items.addAll(wapper.getUserRechargeListInfo().getList());
                        }
                        // The four amounts follow gainRechargeInfo's parameter order: balance,
                        // gift, recharge, reward.
                        walletShowApi.gainRechargeInfo(wapper.getBalance(), wapper.getTotalGift(), wapper.getTotalRecharge(),
                                wapper.getTotalReward(), items);
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showNetWarn();
                    }
                });
    }

    public interface WalletShowApi {
        void gainRechargeInfo(double balance, double totalGift, double totalRecharge, double totalReward,
                              List<RechargeWapper.UserRechargeListInfo.RechargeItem> list);
    }
}
