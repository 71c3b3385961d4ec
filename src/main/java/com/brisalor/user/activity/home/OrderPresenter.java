/*
 * Checks the user's unfinished-order state with the server, caches the answer, and shows dialogs
 * that send the user to the open order; it also posts new and dispatched orders and runs a
 * bus-line lookup whose station picks are handed back for ordering. checkOrder fetches and caches
 * the result and reports it through Callback, while checkUnFinishOrder answers from the cache once
 * one exists. The two order dialogs read the cached result when tapped, so a successful check must
 * come first. createOrder and createDispatchOrder share gainOrderCommonParam to build their form
 * fields. inputLineNum stores the activity that setDialogGravity and dialogList later need.
 */
package com.brisalor.user.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.moudle.CxRouteInfo;
import com.amap.moudle.Gps;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brisalor.user.R;
import com.brisalor.user.activity.appointment.CostRulesActivity;
import com.brisalor.user.activity.intercity.activity.Inter2_4TravelActivity;
import com.brisalor.user.activity.person.CommonWebViewActivity;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.CarType;
import com.brisalor.user.bean.CheckOrderWraper;
import com.brisalor.user.fragment.main.AMapPresenter;
import com.brisalor.user.travel.activity.TravelActivity2_3;
import com.brisalor.user.travel.view.CustomDialog;
import com.brisalor.user.util.ILog;
import com.brisalor.user.util.JsonUtils;
import com.brisalor.user.util.ToastHelper;
import com.brisalor.user.util.VolleyListenerInterface;
import com.brisalor.user.util.VolleyRequestUtil;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单状态相关
 */
public class OrderPresenter {

  /**
   * Application context used for the order requests and their listeners.
   */
  private Context context = LocationApplication.getContext();
  private Callback callback;
  // 检查订单返回的数据
  private CheckOrderWraper checkOrderWraper;
  // 每次检查订单的tag
  private String tag;
  // 有未支付订单
  private CustomDialog dialogUserDifine;
  // 有未完成订单
  private CustomDialog dialogUserUnfinish;

  // 订单状态
  private Enum<Order> orderEnum;
  /**
   * Receives the station index picked in dialogList; it may stay null, in which case a pick only
   * closes the list.
   */
  private AutoOrderCallback autoOrderCallback;
  /**
   * Set by inputLineNum and read later by setDialogGravity and dialogList, so both need it set
   * first.
   */
  private Activity activity;

  public OrderPresenter() {}

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  /**
   * 检查订单情况
   *
   * @param tag 何处调用的检查订单，在接口回调时返回
   */
  public void checkOrder(String tag) {
    ILog.p("checkOrder " + tag + " inCheckingOrder ");
    // Posts with no request tag and an empty form; results go to callback, so setCallback must
    // have been called before this runs.
    VolleyRequestUtil.AddRequestPost(LocationApplication.getContext(),
        "https://api.travelapp.example/rest/api/user/checkUnfinishedOrder", "", new HashMap<>(),
        new VolleyListenerInterface(LocationApplication.getContext()) {
          @Override
          public void onMySuccess(JSONObject result) {
            try {
              ILog.p("checkOrder " + tag + " onMySuccess ");
              // Only an errorCode 0 answer is cached, and checkUnFinishOrder answers from it. A
              // non-zero code leaves the cache as it was: before the first success it stays empty,
              // so the next checkUnFinishOrder asks the server again.
              CheckOrderWraper wraper = JsonUtils.fromJsonToO(result.toString(), CheckOrderWraper.class);
              if (wraper.getErrorCode() == 0) {
                checkOrderWraper = wraper;
                // check2 is tested before check1, so a response with both set to 1 counts as
                // unPay; when neither is 1 the state is finish.
                if (checkOrderWraper.getData().getCheck2() == 1) {
                  orderEnum = Order.unPay;
                } else if (checkOrderWraper.getData().getCheck1() == 1) {
                  orderEnum = Order.unFinish;
                } else {
                  orderEnum = Order.finish;
                }
                callback.checkOrderOver(orderEnum, tag);
              } else {
                ToastHelper.showToast(wraper.getMessage());
              }
            } catch (Exception e) {
              // Any exception while parsing or inside the callback, such as missing data, shows
              // the data warning; if it is thrown after the assignment above, the new result stays
              // cached.
              ToastHelper.showDataWarn();
            }
          }

          @Override
          public void onMyError(VolleyError error) {
            ILog.p("checkOrder " + tag + " VolleyError  error " + error.getMessage());
            // A network failure leaves the cache and state unchanged and calls no callback method.
            ToastHelper.showNetWarn();
          }
        }
    );
  }


  /**
   * 询问有无未完成订单，已有检查结果时直接回调
   *
   * @param tag 何处调用的检查订单，在接口回调时返回
   */
  public void checkUnFinishOrder(String tag) {
    this.tag = tag;
    // Until a successful answer is cached, a call starts a request and reports inCheckOrder. The
    // final state then arrives through checkOrderOver with the tag prefixed, not through
    // isHavUnFinishOrder. Later calls reuse the cached result without a new request; call
    // checkOrder to refresh it.
    if (null == checkOrderWraper) {
      ILog.p("获取未完成订单数据中...");
      checkOrder("获取未完成订单数据中 " + tag);
      callback.inCheckOrder(tag);
    } else {
      callback.isHavUnFinishOrder(orderEnum, tag);
    }
  }

  /**
   * Rebuilds and shows the unfinished-order dialog on the given activity: a previous one is
   * dismissed, both dialog fields are cleared so only one dialog is held at a time, a new dialog
   * is built only while the activity is still referenced, and it is shown only if the activity is
   * not finishing.
   */
  public void setDialogUnfinish(WeakReference<Activity> activityWeakReference) {
    if (dialogUserUnfinish != null) {
      dialogUserUnfinish.dismiss();
    }
    dialogUserUnfinish = null;
    dialogUserDifine = null;
    if (null != activityWeakReference.get()) {
      dialogUserUnfinish = new CustomDialog(activityWeakReference.get())
          .builder(true)
          .setBottomTitle("订单提示", "您有未完成订单，请完成后再进行其他订单")
          .setPositiveButton("查看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // isPressed is true for clicks coming from a real touch, so a click fired by
              // performClick alone does nothing.
              if (v.isPressed()) {
                Intent intent = null;
                // Order type "1" opens TravelActivity2_3 and "3" opens Inter2_4TravelActivity,
                // both with the cached orderId; any other type only closes the dialog.
                if ("1".equals(checkOrderWraper.getData().getOrderType())) {
                  intent = new Intent(activityWeakReference.get(), TravelActivity2_3.class);
                  intent.putExtra("orderId", checkOrderWraper.getData().getOrderId());
                } else if ("3".equals(checkOrderWraper.getData().getOrderType())) {
                  intent = new Intent(activityWeakReference.get(), Inter2_4TravelActivity.class);
                  intent.putExtra("orderId", checkOrderWraper.getData().getOrderId());
                }
                if (intent != null) {
                  activityWeakReference.get().startActivity(intent);
                }
                dialogUserUnfinish.dismiss();
              }
            }
          }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialogUserUnfinish.dismiss();
            }
          });
    }
    if (null != activityWeakReference.get() && !activityWeakReference.get().isFinishing()) {
      dialogUserUnfinish.show();
    }
  }

  /**
   * Same flow as setDialogUnfinish, but for the unpaid-order dialog; both dialog fields are
   * cleared before the new one is built.
   */
  public void setDialogUserDifine(WeakReference<Activity> activityWeakReference) {
    if (dialogUserDifine != null) {
      dialogUserDifine.dismiss();
    }
    dialogUserUnfinish = null;
    dialogUserDifine = null;
    if (null != activityWeakReference.get()) {
      dialogUserDifine = new CustomDialog(activityWeakReference.get()).builder(true)
          .setBottomTitle("订单提示", "您有未支付订单，请支付后再进行其他订单")
          .setPositiveButton("去支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (v.isPressed()) {
                Intent intent = null;
                // Types "1" and "3" open their travel screens with the cached orderId; type "2"
                // and any other type start nothing and only close the dialog.
                if ("1".equals(checkOrderWraper.getData().getOrderType())) {
                  intent = new Intent(activityWeakReference.get(), TravelActivity2_3.class);
                  intent.putExtra("orderId", checkOrderWraper.getData().getOrderId());
                } else if ("2".equals(checkOrderWraper.getData().getOrderType())) {
                } else if ("3".equals(checkOrderWraper.getData().getOrderType())) {
                  intent = new Intent(activityWeakReference.get(), Inter2_4TravelActivity.class);
                  intent.putExtra("orderId", checkOrderWraper.getData().getOrderId());
                }
                if (intent != null) {
                  activityWeakReference.get().startActivity(intent);
                }
                dialogUserDifine.dismiss();
              }
            }
          }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialogUserDifine.dismiss();
            }
          });
    }
    if (null != activityWeakReference.get() && !activityWeakReference.get().isFinishing()) {
      dialogUserDifine.show();
    }
  }


  /**
   * 跳转到计价规则
   */
  public void toCostRule(Activity activity, CarType carType) {
    // valuationId comes from getValuation_id while valuation_id comes from getId; orderType is
    // sent as text, e.g. 2 becomes "2".
    Intent intent = new Intent(activity, CostRulesActivity.class);
    intent.putExtra("valuationId", carType.getValuation_id());
    intent.putExtra("orderType", String.valueOf(carType.getOrderType()));
    intent.putExtra("valuation_id", carType.getId());
    activity.startActivity(intent);
  }

  public boolean orderIsUnPay() {
    // Reflects the last successful checkOrder; it is false before any, since orderEnum starts
    // null.
    return orderEnum == Order.unPay;
  }


  /**
   * 跳转到webView显示价格详情
   */
  public void toPriceDetail(Activity activity, String url) {
    // The intent is built with the application context but started from the given activity.
    Intent intent = new Intent(LocationApplication.getContext(), CommonWebViewActivity.class);
    intent.putExtra("msgTitle", "价格详情");
    intent.putExtra("url", url);
    activity.startActivity(intent);
  }

  /**
   * 下单
   */
  public void createOrder(String departDate, String departtime, String startPoint,
      LatLng startLatLng,
      String endPoint, LatLng endLatLng,
      CxRouteInfo cxRouteInfo,
      String dabiaoFlag, String valuation_id, String nationName,
      String substitutionUsername, String substitutionRealname,
      String carGroupIdList, boolean isFromAddressSelect, boolean orderFromTab, String WeathTag,
      String alternateDriverIds, String curCityName, CreateOrderCallback callback) {
    HashMap<String, String> mapParam = new HashMap<>();
    // appointment_time is set only for normal orders; createDispatchOrder sends none.
    mapParam.put("appointment_time", departDate);
    mapParam = gainOrderCommonParam(mapParam, departtime, startPoint, startLatLng, endPoint,
        endLatLng, cxRouteInfo, dabiaoFlag, valuation_id, nationName, substitutionUsername,
        substitutionRealname, carGroupIdList, isFromAddressSelect, orderFromTab, WeathTag,
        alternateDriverIds, curCityName);
    // Only errorCode 0 reaches the callback. Other codes show the server message, network errors
    // the network warning.
    VolleyRequestUtil.AddRequestPost(context, "https://api.travelapp.example/rest/api/travel/mobile/createOrder",
        "", mapParam, new VolleyListenerInterface(context) {
          @Override
          public void onMySuccess(JSONObject result) {
            if (result.optInt("errorCode") == 0) {
              callback.createOrderSuccess(result.optJSONObject("data"));
            } else {
              ToastHelper.showToast(result.optString("message"));
            }
          }

          @Override
          public void onMyError(VolleyError error) {
            ToastHelper.showNetWarn();
          }
        });
  }

  /**
   * Adds the fields both order requests share to mapParam and returns the same map, so keys the
   * caller put in first, such as appointment_time or banDriverId, are kept. startLatLng must be
   * non-null, and endLatLng too unless isFromAddressSelect is true.
   */
  private HashMap<String, String> gainOrderCommonParam(HashMap<String, String> mapParam,
      String departtime, String startPoint, LatLng startLatLng, String endPoint, LatLng endLatLng,
      CxRouteInfo cxRouteInfo, String dabiaoFlag, String valuation_id, String nationName,
      String substitutionUsername, String substitutionRealname, String carGroupIdList,
      boolean isFromAddressSelect, boolean orderFromTab, String WeathTag, String alternateDriverIds,
      String curCityName) {
    mapParam.put("tipAmount", String.valueOf(departtime));
    // A request id built by string concatenation of uid, current millis and a random 0 to 99999,
    // e.g. uid 42, millis 1000 and random 7 give "4210007".
    mapParam.put("order_identification",
        LocationApplication.uid + System.currentTimeMillis() + (int) (Math.random() * 100000));
    mapParam.put("start_poinit", startPoint);
    // The start point goes through gd2BdLng, and its getWgLat and getWgLon values are what get
    // sent.
    Gps bdGpsStart = AMapPresenter.gd2BdLng(startLatLng.latitude, startLatLng.longitude);
    mapParam.put("start_poinit_location_lat", String.valueOf(bdGpsStart.getWgLat()));
    mapParam.put("start_poinit_location_lon", String.valueOf(bdGpsStart.getWgLon()));

    // Address-select orders always send exp_mileage and exp_time (both "0" without route info) and
    // order_type2 "0"; with no end point they send "待定" and reuse the converted start coordinates,
    // otherwise the end coordinates are sent as given, without conversion.
    if (isFromAddressSelect) {
      mapParam.put("carGroupId", valuation_id);
      if (cxRouteInfo != null) {
        mapParam.put("exp_mileage", String.valueOf(cxRouteInfo.getDistance()));
        mapParam.put("exp_time", String.valueOf(cxRouteInfo.getDuration()));
      } else {
        mapParam.put("exp_mileage", "0");
        mapParam.put("exp_time", "0");
      }
      mapParam.put("order_type2", "0");
      mapParam.put("dabiaoFlag", String.valueOf(dabiaoFlag));

      if (null != endLatLng) {
        mapParam.put("end_point", endPoint);
        mapParam.put("end_point_location_lat", String.valueOf(endLatLng.latitude));
        mapParam.put("end_point_location_lon", String.valueOf(endLatLng.longitude));
      } else {
        mapParam.put("end_point", "待定");
        mapParam.put("end_point_location_lat", String.valueOf(bdGpsStart.getWgLat()));
        mapParam.put("end_point_location_lon", String.valueOf(bdGpsStart.getWgLon()));
      }

    } else {

      // Here the end point is required and goes through the same conversion as the start;
      // order_type2 comes from WeathTag, and exp_mileage and exp_time are left out when there is
      // no route info.
      Gps bdGpsEnd = AMapPresenter.gd2BdLng(endLatLng.latitude, endLatLng.longitude);

      mapParam.put("carGroupId", valuation_id);
      mapParam.put("order_type2", WeathTag);
      mapParam.put("dabiaoFlag", String.valueOf(dabiaoFlag));
      mapParam.put("end_point", endPoint);
      mapParam.put("end_point_location_lat", String.valueOf(bdGpsEnd.getWgLat()));
      mapParam.put("end_point_location_lon", String.valueOf(bdGpsEnd.getWgLon()));
      if (cxRouteInfo != null) {
        mapParam.put("exp_mileage", String.valueOf(cxRouteInfo.getDistance()));
        mapParam.put("exp_time", String.valueOf(cxRouteInfo.getDuration()));
      }

    }

    mapParam.put("nationName", nationName);
    // In both branches the two substitution names are sent, with substitutionFlag "1", only when
    // both are non-empty; otherwise only substitutionFlag "0" is sent.
    if (isFromAddressSelect || orderFromTab) {
      if (!TextUtils.isEmpty(substitutionRealname) && !TextUtils.isEmpty(substitutionUsername)) {
        mapParam.put("substitutionUsername", substitutionUsername);
        mapParam.put("substitutionRealname", substitutionRealname);
        mapParam.put("substitutionFlag", "1");
      } else {
        mapParam.put("substitutionFlag", "0");
      }
    } else {
      if (!TextUtils.isEmpty(substitutionRealname) && !TextUtils.isEmpty(substitutionUsername)) {
        mapParam.put("substitutionUsername", substitutionUsername);
        mapParam.put("substitutionRealname", substitutionRealname);
        mapParam.put("substitutionFlag", "1");
      } else {
        mapParam.put("substitutionFlag", "0");
      }
    }

    mapParam.put("isOneKeyOrder", "0");
    mapParam.put("carGroupIdList", carGroupIdList);
    // alternateDriverIds is left out when null or empty, while values such as carGroupIdList and
    // gaodeCity go in as passed.
    if (!TextUtils.isEmpty(alternateDriverIds)) {
      mapParam.put("alternateDriverIds", alternateDriverIds);
    }
    mapParam.put("gaodeCity", curCityName);
    mapParam.put("deviceCode", LocationApplication.getInstance().gainDeviceId());
    return mapParam;
  }


  /**
   * 派单下单
   */
  public void createDispatchOrder(String banDriverId, String departtime,
      String startPoint, LatLng startLatLng, String endPoint,
      LatLng endLatLng, CxRouteInfo cxRouteInfo, String dabiaoFlag, String valuation_id,
      String nationName,
      String substitutionUsername, String substitutionRealname, String carGroupIdList,
      boolean isFromAddressSelect, boolean orderFromTab, String WeathTag, String alternateDriverIds,
      String curCityName, CreateDispatchOrderCallback callback) {
    // banDriverId must not be null, since isEmpty is called on it; an empty value leaves the key
    // out.
    HashMap<String, String> mapParam = new HashMap<>();
    if (!banDriverId.isEmpty()) {
      mapParam.put("banDriverId", banDriverId);
    }
    mapParam = gainOrderCommonParam(mapParam, departtime, startPoint, startLatLng, endPoint,
        endLatLng, cxRouteInfo, dabiaoFlag, valuation_id, nationName, substitutionUsername,
        substitutionRealname, carGroupIdList, isFromAddressSelect, orderFromTab, WeathTag,
        alternateDriverIds, curCityName);

    // As with createOrder, only errorCode 0 reaches the callback; other codes toast the server
    // message and network errors the network warning.
    VolleyRequestUtil.AddRequestPost(context, "https://api.travelapp.example/rest/api/travel/mobile/createDispatchOrder",
        "", mapParam, new VolleyListenerInterface(context) {
          @Override
          public void onMySuccess(JSONObject result) {
            if (result.optInt("errorCode") == 0) {
              callback.createDispatchOrderSuccess(result.optJSONObject("data"));
            } else {
              ToastHelper.showToast(result.optString("message"));
            }
          }

          @Override
          public void onMyError(VolleyError error) {
            ToastHelper.showNetWarn();
          }
        });
  }


  // 订单状态：未支付、未完成、已完成
  public enum Order {
    unPay,// 未支付
    unFinish,// 未完成
    finish//已完成
  }

  // 检查订单后的回调
  public interface Callback {

    // 检查订单结束后回调，将明确的订单状态返回
    // tag 在那处调用的检查订单，orderEnum 订单状态
    void checkOrderOver(Enum<Order> orderEnum, String tag);

    // 正在检查订单中
    void inCheckOrder(String tag);

    // 已有检查结果时，返回订单状态
    void isHavUnFinishOrder(Enum<Order> orderEnum, String tag);

  }

  // 下单回调
  public interface CreateDispatchOrderCallback {

    /**
     * Receives the data object of a successful dispatch order; it is null when the response has no
     * data object.
     */
    void createDispatchOrderSuccess(JSONObject jsonObject);

  }

  public interface CreateOrderCallback {

    /**
     * Receives the data object of a successful order, or null when the response carries none.
     */
    void createOrderSuccess(JSONObject jsonObject);
  }

  // 自动下单回调
  public interface AutoOrderCallback {

    // 按选中的站点位置下单
    void createOrderByAuth(int position);
  }

  public void setAutoOrderCallback(AutoOrderCallback autoOrderCallback) {
    this.autoOrderCallback = autoOrderCallback;
  }

  /**
   * 自动下单
   */
  public void inputLineNum(Activity activity) {
    // Shows the bus-line input dialog; the activity stored here is the one setDialogGravity and
    // dialogList use, so this must run before them.
    this.activity = activity;
    AlertDialog.Builder bulider = new AlertDialog.Builder(activity);
    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bus_input, null);
    TextView tv_cancel = view.findViewById(R.id.choosepage_cancel);
    TextView tv_ok = view.findViewById(R.id.choosepage_sure);
    EditText et_city = view.findViewById(R.id.et_city);
    // The city and line fields start prefilled and can be edited before confirming.
    et_city.setText("天津");
    EditText et_lineNum = view.findViewById(R.id.et_lineNum);
    et_lineNum.setText("911");
    AlertDialog alertDialog = bulider.create();
    alertDialog.show();
    // Sizing is applied after show, and the window's content view is then replaced by the inflated
    // layout.
    setDialogGravity(alertDialog);
    Window window = alertDialog.getWindow();
    window.setContentView(view);
    // 允许输入框弹出软键盘
    window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

    tv_cancel.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        alertDialog.dismiss();
      }
    });
    tv_ok.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // The search runs asynchronously, so the input dialog closes before any result arrives.
        getAllLines(et_city.getText().toString(), et_lineNum.getText().toString());
        alertDialog.dismiss();
      }
    });
  }

  private void setDialogGravity(Dialog alertDialog) {

    Window window = alertDialog.getWindow();
    Display d = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
    WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
    // For example, a display 1080 pixels wide gives a dialog width of 864.
    p.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕宽度的0.8
    p.gravity = Gravity.CENTER; // 居中显示
    window.setAttributes(p); // 设置生效

  }

  /**
   * 按城市和线路名称查询公交线路，并显示其站点列表。
   */
  private void getAllLines(String city, String lineName) {
    // Searches by line name within the given city, asking for full extension data so station lists
    // are returned.
    BusLineQuery mCurrentQuery = new BusLineQuery(lineName, // 要查询的公交首尾站或者公交线路名称
        BusLineQuery.SearchType.BY_LINE_NAME, // 指定为公交线路搜索。按公交线路搜索时， city为必填；按起终点站搜索时，city为选填
        city);// 若要查询公交线路的信息，city为必填，否则公交线路检索失败
    mCurrentQuery.setExtensions("all");// 设置公交查询扩展信息
    BusLineSearch busLineSearch;
    try {
      busLineSearch = new BusLineSearch(LocationApplication.getContext(), mCurrentQuery);
      busLineSearch.setOnBusLineSearchListener(new BusLineSearch.OnBusLineSearchListener() {

        @Override
        public void onBusLineSearched(BusLineResult busLineResult, int rCode) {
          // A failed search or one that finds no line only shows a toast.
          if (rCode != AMapException.CODE_AMAP_SUCCESS || busLineResult == null
              || busLineResult.getBusLines() == null || busLineResult.getBusLines().isEmpty()) {
            ToastHelper.showToast("未找到该线路");
            return;
          }
          // 站点顺序反转
          List<BusLineItem> busLines = busLineResult.getBusLines();
          // Reverses the first matched line's station list in place; only that first line is used,
          // and the shared busLineitems list then holds the reversed order, so a pick index refers
          // to it. With stations A, B, C the list reads C, B, A and index 0 is C.
          Collections.reverse(busLines.get(0).getBusStations());
          LocationApplication.busLineitems = busLines.get(0).getBusStations();
          dialogList(LocationApplication.busLineitems);
          ILog.p("---------------------------getAllLines -------------- " + new Gson().toJson(busLines));
        }

      });
      busLineSearch.searchBusLineAsyn();// 异步查询公交线路名称
    } catch (AMapException e) {
      // A failure to create the search only prints the stack trace; no toast is shown.
      e.printStackTrace();
    }
  }

  /**
   * Lists station names in the order given and reports the tapped index; the confirm button only
   * closes the list.
   */
  private void dialogList(List<BusStationItem> stationItems) {
    String[] str = new String[stationItems.size()];
    for (int i = 0; i < stationItems.size(); i++) {
      str[i] = stationItems.get(i).getBusStationName();
    }
    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity,
        android.app.AlertDialog.THEME_HOLO_LIGHT);
    builder.setTitle("站点列表");
    builder.setItems(str, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A pick without a registered AutoOrderCallback only closes the list.
        if (autoOrderCallback != null) {
          autoOrderCallback.createOrderByAuth(which);
        }
      }
    });
    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    android.app.AlertDialog dialog = builder.create();
    dialog.show();
    setDialogGravity(dialog);
  }


}
