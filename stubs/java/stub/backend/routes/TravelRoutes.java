// Backend stand-in: ride-hailing orders (trip, cancel, fare, coupons, payment, track, share) and the push messages.
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import stub.backend.ApiError;
import stub.backend.Call;
import stub.backend.Routes;
import stub.places.Places;

/*
 * State: c.store().data("travel") (seeded from travel.json).
 * "orders": array of ride-hailing order records; the home area's createOrder adds them. A record
 * carries the tabOrder keys of getOrderInfo plus a few stand-in keys:
 *   {"id": "100001", "uid": "<passenger uid>", "order_status": 1, "order_type": 1 (2 = booked),
 *    "order_type2": 0 (5 taxi, 6 chauffeur), "start_poinit": "A", "end_point": "B",
 *    "start_poinit_location": [lng, lat], "end_point_location": [lng, lat] (Baidu, as sent),
 *    "appointment_time": ms, "isOneKeyOrder": 0, "isChangeEnd": 0, "prePayStatus": "0" ("1" = must
 *    prepay, "2" = prepaid), "carGroupName": "经济型",
 *    optional: "driver_id" (else the first of "drivers"), "prePayOrderAmount", "dispatchMiss": true
 *    (pushes ORDER_DISPATCH_MISS once)}.
 * The stand-in adds "prePayAmount", "pay_amount", "discount", "coupon_id", "cancelPay",
 * "complaintStatus" (1 once complained).
 * Fare rule: the amount is "startPrice" plus "kmPrice" per km of the straight distance from
 * start_poinit_location to the (possibly changed) end_point_location, rounded to 0.1 km; the fee rows
 * are that start price and that distance fee. An appointment (order_type 2) prepays the same rule's
 * amount (prePayOrderAmount, set by the home area's createOrder).
 * order_status: 1 waiting, 5 accepted, 10 arrived, 15 in trip, 20 ended (unpaid), 25 paid,
 * 35 evaluated, 30 cancelled. No driver app exists: the driver's steps are set in the state.
 * "messages": [{uid, type (MsgType name), body}] waiting for the push poll; "grantedCoupons":
 * [{uid, coupon}] become one GET_COUPON message, with text dates (its list is shown as given).
 * "complaints": [{uid, orderId ("" for the platform), complainDriver, content}].
 */
public class TravelRoutes {
    public static void register(Routes r) {
        r.auth("/travel/mobile/getOrderInfo", TravelRoutes::orderInfo);
        r.auth("/travel/mobile/getCancelTags", c -> answerWhole(c, "cancelTags"));
        r.auth("/travel/mobile/getDesignatedCancelTags", c -> answerWhole(c, "designatedCancelTags"));
        r.auth("/travel/mobile/setCancle", TravelRoutes::cancel);
        r.auth("/travel/mobile/changeEndAddress", TravelRoutes::changeEnd);
        r.auth("/travel/mobile/getOrderTrack", TravelRoutes::track);
        r.auth("/travel/mobile/getShareTripUrl", TravelRoutes::share);
        r.auth("/travel/mobile/setUserEvaluation", TravelRoutes::evaluate);
        r.auth("/user/getCouponInfoForPay", TravelRoutes::couponInfo);
        r.auth("/travel/mobile/payOrder", c -> pay(c, false));
        r.auth("/travel/mobile/prePayOrder", c -> pay(c, true));
        r.open("/travel/mobile/getPushMessages", TravelRoutes::pushMessages);
        r.auth("/user/complaintOrder", c -> complaint(c, true));
        r.auth("/user/complaintPlatform", c -> complaint(c, false));
    }

    static JsonObject data(Call c) {
        return c.store().data("travel");
    }

    /** the caller's order of this id */
    static JsonObject order(Call c, String id) {
        for (JsonElement e : data(c).getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(str(o, "id")) && str(c.user(), "uid").equals(str(o, "uid"))) {
                return o;
            }
        }
        throw new ApiError(1, "订单不存在");
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String name, double def) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? def : e.getAsDouble();
    }

    static int status(JsonObject o) {
        return (int) num(o, "order_status", 1);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** the fare rule: "startPrice" plus "kmPrice" per km from the start to the (possibly changed) end */
    static double orderAmount(Call c, JsonObject o) {
        return round(num(data(c), "startPrice", 0) + kmFee(c, o));
    }

    static double kmFee(Call c, JsonObject o) {
        return round(num(data(c), "kmPrice", 0) * km(o));
    }

    /** the distance of an order in km, one decimal (locations are [lng, lat]) */
    static double km(JsonObject o) {
        JsonArray s = o.getAsJsonArray("start_poinit_location");
        JsonArray e = o.getAsJsonArray("end_point_location");
        double m = Places.distance(s.get(1).getAsDouble(), s.get(0).getAsDouble(), e.get(1).getAsDouble(), e.get(0).getAsDouble());
        return Math.round(m / 100) / 10.0;
    }

    /** the fee rows of the fare: the start price and the distance fee, which add up to the amount */
    static JsonArray fees(Call c, JsonObject o) {
        JsonArray fees = new JsonArray();
        fees.add(fee("起步价", num(data(c), "startPrice", 0)));
        fees.add(fee("里程费(" + km(o) + "公里)", kmFee(c, o)));
        return fees;
    }

    static JsonObject fee(String name, double value) {
        JsonObject fee = new JsonObject();
        fee.addProperty("name", name);
        fee.addProperty("value", String.format(Locale.US, "%.2f", value));
        fee.addProperty("type", "1");
        return fee;
    }

    static JsonObject driver(Call c, JsonObject o) {
        JsonArray drivers = data(c).getAsJsonArray("drivers");
        for (JsonElement e : drivers) {
            if (str(e.getAsJsonObject(), "driver_id").equals(str(o, "driver_id"))) {
                return e.getAsJsonObject();
            }
        }
        return drivers.get(0).getAsJsonObject();
    }

    /** the usable coupons of the fare screen (not yet used by this user) */
    static JsonArray coupons(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data(c).getAsJsonArray("coupons")) {
            JsonObject coupon = e.getAsJsonObject().deepCopy();
            if (!str(c.user(), "uid").isEmpty() && !usedBy(c, coupon)) {
                list.add(coupon);
            }
        }
        return list;
    }

    static boolean usedBy(Call c, JsonObject coupon) {
        JsonObject used = data(c).getAsJsonObject("usedCoupons");
        return used.has(str(c.user(), "uid") + "/" + str(coupon, "id"));
    }

    static Object orderInfo(Call c) {
        synchronized (c.store()) {
            JsonObject o = order(c, c.param("orderId"));
            JsonObject driver = driver(c, o);
            JsonObject tabOrder = o.deepCopy();
            if (!tabOrder.has("driver_id") && status(o) > 1 && status(o) != 30) {
                tabOrder.addProperty("driver_id", str(driver, "driver_id"));
            }
            if (!tabOrder.has("prePayStatus")) {
                tabOrder.addProperty("prePayStatus", "0");
            }
            tabOrder.addProperty("order_status_text", statusText(status(o)));
            JsonArray groups = new JsonArray();
            groups.add(str(o, "carGroupName"));
            tabOrder.add("carGroupNameList", groups);

            JsonObject data = new JsonObject();
            data.add("tabOrder", tabOrder);
            data.add("tabPay", tabPay(c, o));
            JsonObject group = new JsonObject();
            group.addProperty("name", str(o, "carGroupName"));
            data.add("tabCarGroup", group);
            if (status(o) > 1) {
                data.add("driverTabUser", driver.getAsJsonObject("user"));
                data.add("tabcar", driver.getAsJsonObject("car"));
            }
            data.add("orderPayItemList", fees(c, o));
            JsonArray pre = new JsonArray();
            JsonObject preItem = new JsonObject();
            preItem.addProperty("name", "预付金额");
            preItem.addProperty("value", String.valueOf(num(o, "prePayOrderAmount", 0)));
            preItem.addProperty("type", "1");
            pre.add(preItem);
            data.add("orderPayItemList2", pre);
            data.add("tabCouponList", status(o) <= 20 && num(o, "prePayAmount", 0) == 0 ? coupons(c) : new JsonArray());
            data.addProperty("enterpriseUseable", 0);
            data.addProperty("restUrl", str(data(c), "rulesUrl") + "?orderId=" + str(o, "id"));
            return data;
        }
    }

    static JsonObject tabPay(Call c, JsonObject o) {
        JsonObject pay = new JsonObject();
        double amount = orderAmount(c, o);
        double prePaid = num(o, "prePayAmount", 0);
        pay.addProperty("order_amount", amount);
        pay.addProperty("prePayOrderAmount", num(o, "prePayOrderAmount", 0));
        pay.addProperty("prePayAmount", prePaid);
        pay.addProperty("discount", num(o, "discount", 0));
        pay.addProperty("coupon_id", str(o, "coupon_id"));
        double due = status(o) >= 25 ? num(o, "pay_amount", 0) : remaining(c, o);
        pay.addProperty("pay_amount", due);
        return pay;
    }

    /** the fare still to pay: a prepaid order has paid its prepay amount */
    static double remaining(Call c, JsonObject o) {
        double prePaid = num(o, "prePayAmount", 0) > 0 ? num(o, "prePayOrderAmount", 0) : 0;
        return round(Math.max(0, orderAmount(c, o) - prePaid));
    }

    static String statusText(int status) {
        switch (status) {
            case 1: return "等待接单";
            case 5: return "司机已接单";
            case 10: return "司机已到达";
            case 15: return "行程中";
            case 20: return "待支付";
            case 25: return "已支付";
            case 35: return "已完成";
            default: return "已取消";
        }
    }

    /** the whole answer is read as CancelTags: the tags go in data */
    static Object answerWhole(Call c, String key) {
        return data(c).get(key);
    }

    static Object cancel(Call c) {
        synchronized (c.store()) {
            JsonObject o = order(c, c.param("orderId"));
            int status = status(o);
            if (status >= 15) {
                throw new ApiError(1, status == 30 ? "订单已取消" : "行程已开始，不能取消");
            }
            o.addProperty("order_status", 30);
            o.addProperty("cancelPay", 0);
            o.addProperty("cancelReason", c.param("reasonNote"));
            c.message("取消成功");
            return null;
        }
    }

    static Object changeEnd(Call c) {
        synchronized (c.store()) {
            JsonObject o = order(c, c.param("orderId"));
            if (status(o) >= 20) {
                throw new ApiError(1, "行程已结束，不能更改终点");
            }
            JsonArray loc = new JsonArray();
            loc.add(Double.parseDouble(c.param("lon")));
            loc.add(Double.parseDouble(c.param("lat")));
            o.add("end_point_location", loc);
            o.addProperty("end_point", c.param("endAddress"));
            o.addProperty("isChangeEnd", 1);
            return null;
        }
    }

    /** the driver's way: towards the start before the trip, from start to end during it */
    static Object track(Call c) {
        synchronized (c.store()) {
            JsonObject o = order(c, c.param("orderId"));
            JsonArray s = o.getAsJsonArray("start_poinit_location");
            JsonArray e = o.getAsJsonArray("end_point_location");
            int status = status(o);
            double fromLng = s.get(0).getAsDouble() - 0.01, fromLat = s.get(1).getAsDouble() - 0.01;
            double toLng = s.get(0).getAsDouble(), toLat = s.get(1).getAsDouble();
            if (status >= 15) {
                fromLng = toLng;
                fromLat = toLat;
                toLng = e.get(0).getAsDouble();
                toLat = e.get(1).getAsDouble();
            }
            JsonArray points = new JsonArray();
            if (status >= 5 && status != 30) {
                int steps = status == 5 || status == 15 ? 3 : 5;
                for (int i = 0; i < steps; i++) {
                    JsonObject p = new JsonObject();
                    p.addProperty("longitude", fromLng + (toLng - fromLng) * i / (steps - 1));
                    p.addProperty("latitude", fromLat + (toLat - fromLat) * i / (steps - 1));
                    points.add(p);
                }
            }
            JsonObject data = new JsonObject();
            data.add("points", points);
            return data;
        }
    }

    static Object share(Call c) {
        synchronized (c.store()) {
            JsonObject o = order(c, c.param("orderId"));
            JsonObject share = new JsonObject();
            share.addProperty("title", "我的行程");
            share.addProperty("description", str(o, "start_poinit") + " - " + str(o, "end_point"));
            share.addProperty("restUrl", str(data(c), "shareUrl") + "?orderId=" + str(o, "id"));
            share.addProperty("picUrl", "");
            return share;
        }
    }

    static Object evaluate(Call c) {
        synchronized (c.store()) {
            JsonObject o = order(c, c.param("orderId"));
            if (status(o) != 25) {
                throw new ApiError(1, "订单不能评价");
            }
            o.addProperty("order_status", 35);
            o.addProperty("evaluation", c.param("level"));
            return null;
        }
    }

    /** discount of a coupon on an amount; surcharges (plusAmount) are not discounted */
    static double discount(JsonObject coupon, double amount, double plusAmount) {
        double base = Math.max(0, amount - plusAmount);
        double value = num(coupon, "data", 0);
        double off;
        switch (str(coupon, "type")) {
            case "0":
                off = base * (1 - value / 10);
                if (num(coupon, "max", 0) > 0) {
                    off = Math.min(off, num(coupon, "max", 0));
                }
                break;
            case "1":
                off = amount >= num(coupon, "rule1", 0) ? value : 0;
                break;
            default:
                off = value;
        }
        return round(Math.min(off, base));
    }

    static JsonObject coupon(Call c, String id) {
        for (JsonElement e : coupons(c)) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(1, "优惠券不可用");
    }

    static Object couponInfo(Call c) {
        synchronized (c.store()) {
            double amount = Double.parseDouble(c.param("amount"));
            double plus = c.param("plusAmount").isEmpty() ? 0 : Double.parseDouble(c.param("plusAmount"));
            double off = discount(coupon(c, c.param("couponId")), amount, plus);
            JsonObject data = new JsonObject();
            data.addProperty("payAmount", round(amount - off));
            data.addProperty("discount", off);
            return data;
        }
    }

    /**
     * Balance (pay_way 3), enterprise (4) or truePay other than "1" settle the order here;
     * Alipay (2) and WeChat (1) answer a charge to be paid outside and leave the order unpaid.
     */
    static Object pay(Call c, boolean prePay) {
        synchronized (c.store()) {
            JsonObject o = order(c, c.param("order_id"));
            if (prePay ? !"1".equals(str(o, "prePayStatus")) : status(o) != 20) {
                throw new ApiError(1, "订单无需支付");
            }
            double amount = prePay ? num(o, "prePayOrderAmount", 0) : remaining(c, o);
            String couponId = c.param("coupon_id");
            double off = couponId.isEmpty() ? 0 : discount(coupon(c, couponId), amount, 0);
            double due = round(amount - off);
            String way = c.param("pay_way");
            JsonObject data = new JsonObject();
            if ("1".equals(c.param("truePay")) && ("1".equals(way) || "2".equals(way)) && due > 0) {
                data.addProperty("needPay", 1);
                data.addProperty("charge", "https://pay.ridehub.example/alipay?orderId=" + str(o, "id") + "&amount=" + due);
                return data;
            }
            if ("3".equals(way)) {
                JsonObject user = c.user();
                double cash = num(user, "cash", 0);
                if (cash < due) {
                    throw new ApiError(1, "余额不足");
                }
                user.addProperty("cash", round(cash - due));
            }
            if (!couponId.isEmpty()) {
                data(c).getAsJsonObject("usedCoupons").addProperty(str(c.user(), "uid") + "/" + couponId, str(o, "id"));
                o.addProperty("coupon_id", couponId);
                o.addProperty("discount", off);
            }
            if (prePay) {
                o.addProperty("prePayStatus", "2");
                o.addProperty("prePayAmount", due);
            } else {
                o.addProperty("order_status", 25);
                o.addProperty("pay_amount", due);
            }
            data.addProperty("needPay", 0);
            return data;
        }
    }

    /** messages waiting for this uid; a missed dispatch and granted coupons become messages once */
    static Object pushMessages(Call c) {
        synchronized (c.store()) {
            String uid = c.param("uid");
            JsonObject travel = data(c);
            JsonArray out = new JsonArray();
            for (JsonElement e : travel.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (uid.equals(str(o, "uid")) && o.has("dispatchMiss") && o.get("dispatchMiss").getAsBoolean()) {
                    o.addProperty("dispatchMiss", false);
                    JsonObject body = new JsonObject();
                    body.addProperty("orderId", str(o, "id"));
                    out.add(message("ORDER_DISPATCH_MISS", body));
                }
            }
            JsonArray granted = new JsonArray();
            JsonArray keep = new JsonArray();
            for (JsonElement e : travel.getAsJsonArray("grantedCoupons")) {
                if (uid.equals(str(e.getAsJsonObject(), "uid"))) {
                    JsonObject coupon = e.getAsJsonObject().getAsJsonObject("coupon").deepCopy();
                    for (String key : new String[]{"start", "end"}) {
                        coupon.addProperty(key, IntercityRoutes.fmt((long) num(coupon, key, 0), "yyyy-MM-dd"));
                    }
                    granted.add(coupon);
                } else {
                    keep.add(e);
                }
            }
            if (granted.size() > 0) {
                travel.add("grantedCoupons", keep);
                JsonObject body = new JsonObject();
                body.addProperty("num", granted.size());
                body.add("list", granted);
                out.add(message("GET_COUPON", body));
            }
            JsonArray rest = new JsonArray();
            for (JsonElement e : travel.getAsJsonArray("messages")) {
                (uid.equals(str(e.getAsJsonObject(), "uid")) ? out : rest).add(e);
            }
            travel.add("messages", rest);
            return out;
        }
    }

    /** a complaint about an order of the caller (marks it complained) or about the platform */
    static Object complaint(Call c, boolean aboutOrder) {
        synchronized (c.store()) {
            String orderId = "";
            if (aboutOrder) {
                JsonObject o = order(c, c.param("orderId"));
                o.addProperty("complaintStatus", 1);
                orderId = str(o, "id");
            }
            JsonObject complaint = new JsonObject();
            complaint.addProperty("uid", str(c.user(), "uid"));
            complaint.addProperty("orderId", orderId);
            complaint.addProperty("complainDriver", c.param("complainDriver"));
            complaint.addProperty("content", c.param("content").trim());
            data(c).getAsJsonArray("complaints").add(complaint);
            return null;
        }
    }

    static JsonObject message(String type, JsonObject body) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.add("body", body);
        return m;
    }
}
