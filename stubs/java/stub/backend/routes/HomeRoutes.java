// Backend stand-in: home endpoints (services, ads, promotions, safety tips, weather, phone, share, driver QR codes, order checks).
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stub.backend.ApiError;
import stub.backend.Call;
import stub.backend.Routes;
import stub.places.Places;

/*
 * State: c.store().data("home") (seeded from home.json); "opens", "policeReports",
 * "couponsGiven" (uids) and per-user "deviceCode" are added at run time. Ride-hailing orders are
 * created in the travel state ("orders", shape in TravelRoutes); an appointment (order_type 2) must
 * prepay the fare of its start and end by TravelRoutes' rule (prePayStatus "1", prePayOrderAmount);
 * intercity orders are read from the intercity state.
 */
public class HomeRoutes {
    /** ride-hailing order state: the trip ended, not paid yet; lower states are under way */
    private static final int UNPAID = 20;
    /** intercity order states: 1 unpaid, 5 paid, 10 driver on the way, 15 in journey; later ones are over */
    private static final int INTER_UNPAID = 1;
    private static final int INTER_OVER = 20;

    public static void register(Routes r) {
        r.open("/user/getServiceShowList", c -> records(byCity(c, "serviceCodes")));
        r.open("/user/getActivityMsgList", c -> records(home(c).get("promotions")));
        r.open("/user/getAdList", c -> {
            JsonObject d = new JsonObject();
            d.add("adList", home(c).get("ads"));
            return d;
        });
        r.open("/user/openApp", HomeRoutes::openApp);
        r.open("/user/getWeatherInfo", c -> byCity(c, "weather"));
        r.open("/user/getServerPhone", c -> {
            JsonObject d = new JsonObject();
            d.add("serverPhone", home(c).get("serverPhone"));
            return d;
        });
        r.open("/user/getSecurityList", HomeRoutes::securityList);
        r.open("/user/getVersion", c -> home(c).get("version"));
        r.auth("/user/getShareAppUrl", c -> {
            JsonObject share = home(c).getAsJsonObject("shareApp").deepCopy();
            if (!"1".equals(c.param("needPoster"))) {
                share.remove("posterBase64");
            }
            return share;
        });
        r.auth("/user/setUserOtherInfo", c -> {
            synchronized (c.store()) {
                c.user().addProperty("deviceCode", c.param("deviceCode"));
            }
            return null;
        });
        r.auth("/user/getRecommendInfo", HomeRoutes::recommendInfo);
        r.auth("/user/getVirtualNumber", HomeRoutes::virtualNumber);
        r.auth("/travel/mobile/insertPolice", c -> insertPolice(c, "travel"));
        r.auth("/pooling/orderExtra/insertPolice", c -> insertPolice(c, "intercity"));
        r.auth("/travel/mobile/getTodayCoupon", HomeRoutes::todayCoupon);
        r.auth("/user/scanQRCode", HomeRoutes::scanQRCode);
        r.auth("/user/checkUnfinishedOrder", HomeRoutes::checkUnfinishedOrder);
        r.auth("/user/getUnfinishedOrderList", HomeRoutes::unfinishedOrderList);
        r.auth("/travel/mobile/createOrder", c -> createOrder(c, false));
        r.auth("/travel/mobile/createDispatchOrder", c -> createOrder(c, true));
    }

    static JsonObject home(Call c) {
        return c.store().data("home");
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(Call c, String name) {
        try {
            return Double.parseDouble(c.param(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject records(JsonElement list) {
        JsonObject d = new JsonObject();
        d.add("records", list);
        return d;
    }

    /** the entry of the city nearest to lat/lon, else "default" */
    static JsonElement byCity(Call c, String key) {
        JsonObject map = home(c).getAsJsonObject(key);
        if (!c.param("lat").isEmpty() && !c.param("lon").isEmpty()) {
            Places.Place near = Places.nearest(num(c, "lat"), num(c, "lon"));
            if (near != null && Places.distance(num(c, "lat"), num(c, "lon"), near.lat, near.lng) < 100_000 && map.has(near.cityCode)) {
                return map.get(near.cityCode);
            }
        }
        return map.get("default");
    }

    static Object openApp(Call c) {
        synchronized (c.store()) {
            JsonObject h = home(c);
            h.addProperty("opens", h.has("opens") ? h.get("opens").getAsInt() + 1 : 1);
        }
        return null;
    }

    static Object securityList(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : home(c).getAsJsonArray("securityTips")) {
            JsonObject tip = e.getAsJsonObject();
            if (str(tip, "service").equals(c.param("service")) && str(tip, "type").equals(c.param("type"))) {
                list.add(tip);
            }
        }
        return records(list);
    }

    static Object recommendInfo(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store().users()) {
            if (str(c.user(), "uid").equals(str(e.getAsJsonObject(), "inviterUid"))) {
                JsonObject u = new JsonObject();
                u.addProperty("nickName", str(e.getAsJsonObject(), "nickName"));
                list.add(u);
            }
        }
        JsonObject d = records(list);
        d.addProperty("total", list.size());
        return d;
    }

    /** a number that reaches the order's driver without showing the real one */
    static Object virtualNumber(Call c) {
        JsonObject order = travelOrder(c, c.param("orderId"));
        if (order == null) {
            throw new ApiError(1, "订单不存在");
        }
        JsonObject d = new JsonObject();
        // In this stub the number is only built from the hash of the order id ("170" and eight
        // digits, so one order always gets the same number), and nothing forwards calls to it,
        // unlike a real virtual number, which reaches the driver.
        d.addProperty("number", String.format(Locale.US, "170%08d", Math.abs(str(order, "id").hashCode()) % 100_000_000));
        return d;
    }

    static Object insertPolice(Call c, String area) {
        String orderId = c.param("orderId");
        boolean known = "travel".equals(area) ? travelOrder(c, orderId) != null : intercityOrder(c, orderId) != null;
        if (!known) {
            throw new ApiError(1, "没有进行中的行程");
        }
        synchronized (c.store()) {
            JsonObject h = home(c);
            if (!h.has("policeReports")) {
                h.add("policeReports", new JsonArray());
            }
            JsonObject report = new JsonObject();
            report.addProperty("uid", str(c.user(), "uid"));
            report.addProperty("orderId", orderId);
            report.addProperty("area", area);
            report.addProperty("lat", c.param("lat"));
            report.addProperty("lon", c.param("lon"));
            report.addProperty("time", System.currentTimeMillis());
            h.getAsJsonArray("policeReports").add(report);
        }
        return null;
    }

    /** today's coupons, once per user */
    static Object todayCoupon(Call c) {
        synchronized (c.store()) {
            JsonObject h = home(c);
            if (!h.has("couponsGiven")) {
                h.add("couponsGiven", new JsonArray());
            }
            JsonArray given = h.getAsJsonArray("couponsGiven");
            JsonArray list = new JsonArray();
            String uid = str(c.user(), "uid");
            boolean done = false;
            for (JsonElement e : given) {
                done |= uid.equals(e.getAsString());
            }
            if (!done && h.getAsJsonArray("todayCoupons").size() > 0) {
                list = h.getAsJsonArray("todayCoupons").deepCopy();
                given.add(uid);
            }
            JsonObject d = new JsonObject();
            d.addProperty("num", list.size());
            d.add("list", list);
            return d;
        }
    }

    static Object scanQRCode(Call c) {
        for (JsonElement e : home(c).getAsJsonArray("driverQrCodes")) {
            JsonObject code = e.getAsJsonObject();
            if (str(code, "qrCode").equals(c.param("qrCode"))) {
                JsonObject d = new JsonObject();
                d.add("type", code.get("type"));
                d.add("msg", code.get("msg"));
                if (code.has("driverInfo")) {
                    d.add("driverInfo", code.get("driverInfo"));
                }
                if (code.has("driverOrder")) {
                    d.add("driverOrder", interDriverOrder(c, code.getAsJsonObject("driverOrder")));
                }
                return d;
            }
        }
        throw new ApiError(1, "无效的二维码");
    }

    /** check1: an order under way, check2: an unpaid one; orderType "1" ride hailing, "3" intercity */
    static Object checkUnfinishedOrder(Call c) {
        JsonObject d = new JsonObject();
        d.addProperty("check1", 0);
        d.addProperty("check2", 0);
        d.addProperty("orderType", "");
        d.addProperty("orderId", "");
        for (JsonObject o : userOrders(c, "travel")) {
            int status = o.get("order_status").getAsInt();
            if (status == UNPAID) {
                d.addProperty("check2", 1);
                mark(d, "1", o);
            } else if (status < UNPAID && d.get("check2").getAsInt() == 0) {
                d.addProperty("check1", 1);
                mark(d, "1", o);
            }
        }
        for (JsonObject o : interUnfinished(c)) {
            if (o.get("status").getAsInt() == INTER_UNPAID) {
                d.addProperty("check2", 1);
                mark(d, "3", o);
            } else if (d.get("check2").getAsInt() == 0) {
                d.addProperty("check1", 1);
                mark(d, "3", o);
            }
        }
        return d;
    }

    private static void mark(JsonObject d, String type, JsonObject o) {
        d.addProperty("orderType", type);
        d.addProperty("orderId", str(o, "id"));
    }

    /** the caller's unfinished orders of one OrderUnfinishTopView.TYPE, newest first */
    static Object unfinishedOrderList(Call c) {
        String type = c.param("type");
        JsonArray list = new JsonArray();
        if (!"INTER".equals(type)) {
            for (JsonObject o : userOrders(c, "travel")) {
                int status = o.get("order_status").getAsInt();
                if (status <= UNPAID && fits(type, o)) {
                    list.add(travelItem(o, status));
                }
            }
        }
        if ("INTER".equals(type) || "ALL".equals(type)) {
            for (JsonObject o : interUnfinished(c)) {
                list.add(interItem(o));
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newest.add(list.get(i));
        }
        return newest;
    }

    /** order_type2: 0 ride hailing, 5 taxi, 6 chauffeur, 7 airport, 8 station */
    private static boolean fits(String type, JsonObject o) {
        int type2 = o.has("order_type2") ? o.get("order_type2").getAsInt() : 0;
        boolean oneKey = "1".equals(str(o, "isOneKeyOrder"));
        switch (type) {
            case "ABOUT":
                return !oneKey && (type2 == 0 || type2 == 5 || type2 == 6);
            case "ONE_KEY_ORDER":
                return oneKey;
            case "AIR_PLAN":
                return type2 == 7;
            case "FEED_STATION":
                return type2 == 8;
            default:
                return true;
        }
    }

    private static JsonObject travelItem(JsonObject o, int status) {
        JsonObject item = new JsonObject();
        item.addProperty("id", str(o, "id"));
        item.addProperty("orderStatus", String.valueOf(status));
        int type2 = o.has("order_type2") ? o.get("order_type2").getAsInt() : 0;
        item.addProperty("orderType", type2 == 0 ? 1 : type2);
        item.addProperty("orderStatusStr", statusStr(status));
        item.addProperty("startAddress", str(o, "start_poinit"));
        item.addProperty("endAddress", str(o, "end_point"));
        Date time = new Date(o.has("appointment_time") ? o.get("appointment_time").getAsLong() : System.currentTimeMillis());
        item.addProperty("dateStr", new SimpleDateFormat("MM月dd日", Locale.CHINA).format(time));
        item.addProperty("timeStr", new SimpleDateFormat("HH:mm", Locale.CHINA).format(time));
        return item;
    }

    static String statusStr(int status) {
        switch (status) {
            case 1:
                return "等待接单";
            case 5:
                return "司机已接单";
            case 10:
                return "司机已到达";
            case 15:
                return "行程中";
            default:
                return "待支付";
        }
    }

    static List<JsonObject> userOrders(Call c, String area) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject data = c.store().data(area);
        if (data.has("orders")) {
            for (JsonElement e : data.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(c.user(), "uid").equals(str(o, "uid"))) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    static JsonObject travelOrder(Call c, String id) {
        for (JsonObject o : userOrders(c, "travel")) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    static JsonObject intercityOrder(Call c, String id) {
        for (JsonObject o : interUnfinished(c)) {
            if (str(o, "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** createOrder books at appointment_time; createDispatchOrder calls a car now */
    static Object createOrder(Call c, boolean dispatch) {
        if (c.param("start_poinit").isEmpty()) {
            throw new ApiError(1, "请选择起点");
        }
        for (JsonObject o : userOrders(c, "travel")) {
            if (o.get("order_status").getAsInt() <= UNPAID) {
                throw new ApiError(1, "您有未完成订单，请完成后再下单");
            }
        }
        long appointment = dispatch ? System.currentTimeMillis() : (long) num(c, "appointment_time");
        if (!dispatch && appointment < System.currentTimeMillis() + 60_000) {
            throw new ApiError(1, "预约时间应晚于当前时间");
        }
        JsonObject o = new JsonObject();
        synchronized (c.store()) {
            o.addProperty("id", c.store().newId());
            o.addProperty("uid", str(c.user(), "uid"));
            o.addProperty("order_status", 1);
            o.addProperty("order_type", dispatch ? 1 : 2);
            o.addProperty("order_type2", (int) num(c, "order_type2"));
            o.addProperty("start_poinit", c.param("start_poinit"));
            o.addProperty("end_point", c.param("end_point"));
            o.add("start_poinit_location", point(c, "start_poinit_location"));
            o.add("end_point_location", point(c, "end_point_location"));
            o.addProperty("appointment_time", appointment);
            o.addProperty("isOneKeyOrder", (int) num(c, "isOneKeyOrder"));
            o.addProperty("isChangeEnd", 0);
            // an appointment prepays its fare (TravelRoutes' fare rule)
            o.addProperty("prePayStatus", dispatch ? "0" : "1");
            if (!dispatch) {
                o.addProperty("prePayOrderAmount", TravelRoutes.orderAmount(c, o));
            }
            o.addProperty("carGroupName", str(home(c).getAsJsonObject("carGroups"), c.param("carGroupId")));
            if (!c.param("alternateDriverIds").isEmpty()) {
                o.addProperty("driver_id", c.param("alternateDriverIds"));
            }
            o.addProperty("order_identification", c.param("order_identification"));
            o.addProperty("gaodeCity", c.param("gaodeCity"));
            o.addProperty("deviceCode", c.param("deviceCode"));
            JsonObject travel = c.store().data("travel");
            if (!travel.has("orders")) {
                travel.add("orders", new JsonArray());
            }
            travel.getAsJsonArray("orders").add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("orderId", str(o, "id"));
        return d;
    }

    private static JsonArray point(Call c, String prefix) {
        JsonArray p = new JsonArray();
        p.add(num(c, prefix + "_lon"));
        p.add(num(c, prefix + "_lat"));
        return p;
    }

    /** the scanned intercity driver with his classes still to leave; passengerOrderId: the caller's open order with him */
    static JsonObject interDriverOrder(Call c, JsonObject template) {
        JsonObject d = template.deepCopy();
        String driverId = str(template, "driverId");
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store().data("intercity").getAsJsonArray("classes")) {
            JsonObject cls = e.getAsJsonObject();
            if (driverId.equals(str(cls.getAsJsonObject("driver"), "driverId")) && IntercityRoutes.departure(cls) > System.currentTimeMillis()) {
                list.add(interClass(c, cls));
            }
        }
        d.add("driverClassList", list);
        String orderId = "";
        for (JsonObject o : interUnfinished(c)) {
            if (driverId.equals(str(interClassById(c, str(o, "driverClassId")).getAsJsonObject("driver"), "driverId"))) {
                orderId = str(o, "id");
            }
        }
        d.addProperty("passengerOrderId", orderId);
        return d;
    }

    private static JsonObject interClassById(Call c, String id) {
        for (JsonElement e : c.store().data("intercity").getAsJsonArray("classes")) {
            if (id.equals(str(e.getAsJsonObject(), "driverClassId"))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static JsonObject interClass(Call c, JsonObject cls) {
        JsonObject start = interStation(c, cls, "startStationNum");
        JsonObject end = interStation(c, cls, "endStationNum");
        JsonObject item = new JsonObject();
        for (String key : new String[]{"driverClassId", "lineId", "startTimeStr", "endTimeStr", "startStationNum", "endStationNum",
                "seatFee", "goodsSeatFee", "carSeat", "chooseSeatType", "needPersonInfo", "couponStr"}) {
            item.add(key, cls.get(key));
        }
        item.addProperty("startStationId", str(start, "stationId"));
        item.addProperty("endStationId", str(end, "stationId"));
        item.addProperty("startPointStr", str(start, "stationName"));
        item.addProperty("endPointStr", str(end, "stationName"));
        item.add("startStationType", start.get("stationType"));
        item.add("endStationType", end.get("stationType"));
        item.addProperty("availableSeatNo", cls.getAsJsonArray("seats").size());
        return item;
    }

    private static JsonObject interStation(Call c, JsonObject cls, String numKey) {
        for (JsonElement l : c.store().data("intercity").getAsJsonArray("lines")) {
            if (str(l.getAsJsonObject(), "lineId").equals(str(cls, "lineId"))) {
                for (JsonElement st : l.getAsJsonObject().getAsJsonArray("stations")) {
                    if (str(st.getAsJsonObject(), "stationNum").equals(str(cls, numKey))) {
                        return st.getAsJsonObject();
                    }
                }
            }
        }
        return new JsonObject();
    }

    /** the caller's intercity orders that are not over */
    static List<JsonObject> interUnfinished(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : userOrders(c, "intercity")) {
            if (o.get("status").getAsInt() < INTER_OVER) {
                list.add(o);
            }
        }
        return list;
    }

    static JsonObject interItem(JsonObject o) {
        int status = o.get("status").getAsInt();
        JsonObject item = new JsonObject();
        item.addProperty("id", str(o, "id"));
        item.addProperty("orderStatus", String.valueOf(status));
        item.addProperty("orderType", 21);
        item.addProperty("orderStatusStr", IntercityRoutes.statusStr(o));
        item.addProperty("startAddress", str(o, "pickupAddress"));
        item.addProperty("endAddress", str(o, "sendAddress"));
        Date time = new Date(o.has("startTime") ? o.get("startTime").getAsLong() : System.currentTimeMillis());
        item.addProperty("dateStr", new SimpleDateFormat("MM月dd日", Locale.CHINA).format(time));
        item.addProperty("timeStr", new SimpleDateFormat("HH:mm", Locale.CHINA).format(time));
        return item;
    }
}
