// Backend stand-in: intercity endpoints (lines, stations, classes, coupons, orders, pay, cancel, complaint).
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stub.backend.ApiError;
import stub.backend.Call;
import stub.backend.Routes;

/*
 * State: c.store().data("intercity") (seeded from intercity.json): "lines" (stations in BD-09
 * [lng, lat], line coupons), "classes" (dayOffset from today, seat prices, free seats, driver),
 * "orders" (id, uid, status 1 unpaid / 5 paid / 10 driver on the way / 15 in journey / 20 to
 * evaluate / 25 done / 30 cancelled, ...); "granted" lines and "userCoupons" per uid are added at
 * run time.
 */
public class IntercityRoutes {
    private static final String API = "/pooling";
    private static final long MINUTE = 60_000L;

    public static void register(Routes r) {
        r.auth(API + "/line/getDriverClassesByLineGen2", IntercityRoutes::classesByLine);
        r.auth(API + "/line/getDriverClassesByAddress", IntercityRoutes::classesByAddress);
        r.auth(API + "/line/getStationsByLine", IntercityRoutes::stations);
        r.auth(API + "/line/getDriverClassInfo", c -> classInfo(c, cls(c, c.param("driverClassId"))));
        r.auth(API + "/line/getLineInfoByAddressGen2", IntercityRoutes::lineInfo);
        r.auth(API + "/coupons/sendLineCoupons", IntercityRoutes::sendLineCoupons);
        r.auth(API + "/coupons/getUsableCoupons", IntercityRoutes::usableCoupons);
        r.auth(API + "/order/createOrderRuizhi", c -> createOrder(c, false));
        r.auth(API + "/order/createOrderRuizhiAppointment", c -> createOrder(c, true));
        r.auth(API + "/order/getPassengerOrderDetailGen2", IntercityRoutes::detail);
        r.auth(API + "/order/payOrder", IntercityRoutes::pay);
        r.auth(API + "/order/checkJourneyStatusHaveOrder", IntercityRoutes::statusFlags);
        r.auth(API + "/order/getPassengerOrderList", IntercityRoutes::orderList);
        r.auth(API + "/order/evaluateOrder", IntercityRoutes::evaluate);
        r.auth(API + "/orderExtra/shareTravel", IntercityRoutes::share);
        r.auth(API + "/orderExtra/getComplaintTags", c -> data(c).get("complaintTags"));
        r.auth(API + "/orderExtra/insertComplaint", IntercityRoutes::complaint);
        r.auth("/ic/getAllCancleReason", c -> {
            JsonObject d = new JsonObject();
            d.add("cancelSelectors", data(c).get("cancelReasons"));
            return d;
        });
        r.auth("/ic/cancelOrder", IntercityRoutes::cancel);
    }

    static JsonObject data(Call c) {
        return c.store().data("intercity");
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsInt() : 0;
    }

    private static BigDecimal dec(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject line(Call c, String lineId) {
        JsonObject line = find(data(c).getAsJsonArray("lines"), "lineId", lineId);
        if (line == null) {
            throw new ApiError(1, "线路不存在");
        }
        return line;
    }

    static JsonObject cls(Call c, String id) {
        JsonObject o = find(data(c).getAsJsonArray("classes"), "driverClassId", id);
        if (o == null) {
            throw new ApiError(1, "班次不存在");
        }
        return o;
    }

    private static JsonObject station(JsonObject line, int stationNum) {
        for (JsonElement e : line.getAsJsonArray("stations")) {
            if (num(e.getAsJsonObject(), "stationNum") == stationNum) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(1, "站点不存在");
    }

    private static JsonObject stationById(Call c, JsonObject line, String id, int fallbackNum) {
        JsonObject s = id.isEmpty() ? null : find(line.getAsJsonArray("stations"), "stationId", id);
        return s != null ? s : station(line, fallbackNum);
    }

    /** departure of a class: today + dayOffset at startTimeStr */
    static long departure(JsonObject cls) {
        Calendar cal = Calendar.getInstance();
        String[] hm = str(cls, "startTimeStr").split(":");
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, num(cls, "dayOffset"));
        return cal.getTimeInMillis();
    }

    static String fmt(long t, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(t));
    }

    private static List<String> freeSeats(JsonObject cls) {
        List<String> seats = new ArrayList<>();
        for (JsonElement e : cls.getAsJsonArray("seats")) {
            seats.add(e.getAsString());
        }
        return seats;
    }

    /** one row of the class list */
    private static JsonObject classRow(Call c, JsonObject cls) {
        JsonObject line = line(c, str(cls, "lineId"));
        JsonObject start = station(line, num(cls, "startStationNum"));
        JsonObject end = station(line, num(cls, "endStationNum"));
        JsonObject driver = cls.getAsJsonObject("driver");
        JsonObject row = new JsonObject();
        row.addProperty("driverClassId", str(cls, "driverClassId"));
        row.addProperty("lineId", str(cls, "lineId"));
        row.addProperty("startStationId", str(start, "stationId"));
        row.addProperty("endStationId", str(end, "stationId"));
        row.addProperty("driverClassDateStr", fmt(departure(cls), "MM月dd日"));
        row.addProperty("startTimeStr", str(cls, "startTimeStr"));
        row.addProperty("endTimeStr", str(cls, "endTimeStr"));
        row.addProperty("startPointStr", str(start, "stationName"));
        row.addProperty("endPointStr", str(end, "stationName"));
        row.addProperty("startStationType", num(start, "stationType"));
        row.addProperty("endStationType", num(end, "stationType"));
        row.addProperty("availableSeatNo", freeSeats(cls).size());
        row.add("seatFee", cls.get("seatFee"));
        row.add("goodsSeatFee", cls.get("goodsSeatFee"));
        row.addProperty("nickname", str(driver, "nickname"));
        row.addProperty("evaluation", str(driver, "evaluation"));
        row.addProperty("carPlateNumber", str(driver, "carPlateNumber"));
        row.addProperty("carModel", str(driver, "carModel"));
        row.addProperty("couponStr", str(cls, "couponStr"));
        return row;
    }

    /** classes of the lines not yet left, on or after the day of startTime, with enough seats, a page at a time */
    private static Object classes(Call c, List<String> lineIds) {
        long from = Math.max(System.currentTimeMillis(), dayStart(Long.parseLong(c.param("startTime").isEmpty() ? "0" : c.param("startTime"))));
        int persons = Math.max(1, (int) dec(c.param("personNum")).intValue());
        List<JsonObject> rows = new ArrayList<>();
        synchronized (c.store()) {
            for (JsonElement e : data(c).getAsJsonArray("classes")) {
                JsonObject cls = e.getAsJsonObject();
                if (lineIds.contains(str(cls, "lineId")) && departure(cls) >= from && freeSeats(cls).size() >= persons) {
                    rows.add(cls);
                }
            }
        }
        rows.sort((a, b) -> Long.compare(departure(a), departure(b)));
        int size = Math.max(1, dec(c.param("pageSize")).intValue());
        int page = Math.max(1, dec(c.param("pageNo")).intValue());
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(classRow(c, rows.get(i)));
        }
        JsonObject d = new JsonObject();
        d.add("driverClassList", list);
        d.add("recommendedDriverClassList", new JsonArray());
        c.field("success", true);
        c.field("statusCode", 0);
        return d;
    }

    private static long dayStart(long t) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(t);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    static Object classesByLine(Call c) {
        line(c, c.param("lineId"));
        return classes(c, Arrays.asList(c.param("lineId")));
    }

    static Object classesByAddress(Call c) {
        List<String> ids = new ArrayList<>();
        JsonObject line = lineByAddress(c);
        if (line != null) {
            ids.add(str(line, "lineId"));
        }
        return classes(c, ids);
    }

    /** the line whose first city has a station near the pickup and last city one near the destination */
    private static JsonObject lineByAddress(Call c) {
        double pLat = dec(c.param("pickupLat")).doubleValue(), pLng = dec(c.param("pickupLng")).doubleValue();
        double sLat = dec(c.param("sendLat")).doubleValue(), sLng = dec(c.param("sendLng")).doubleValue();
        for (JsonElement e : data(c).getAsJsonArray("lines")) {
            JsonArray stations = e.getAsJsonObject().getAsJsonArray("stations");
            String firstCity = str(stations.get(0).getAsJsonObject(), "cityName");
            String lastCity = str(stations.get(stations.size() - 1).getAsJsonObject(), "cityName");
            boolean near = false, far = false;
            for (JsonElement s : stations) {
                JsonObject st = s.getAsJsonObject();
                double km = km(st, pLat, pLng), km2 = km(st, sLat, sLng);
                near |= firstCity.equals(str(st, "cityName")) && km < 60;
                far |= lastCity.equals(str(st, "cityName")) && km2 < 60;
            }
            if (near && far) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static double km(JsonObject station, double lat, double lng) {
        JsonArray loc = station.getAsJsonArray("stationLocation");
        double dLat = Math.toRadians(lat - loc.get(1).getAsDouble());
        double dLng = Math.toRadians(lng - loc.get(0).getAsDouble()) * Math.cos(Math.toRadians(lat));
        return 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    /** type "1": stations before startStationNum are selectable (boarding), "2": after it (alighting), else all */
    static Object stations(Call c) {
        JsonObject line = line(c, c.param("lineId"));
        String type = c.param("type");
        int limit = dec(c.param("startStationNum")).intValue();
        JsonArray list = new JsonArray();
        for (JsonElement e : line.getAsJsonArray("stations")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            int n = num(s, "stationNum");
            boolean ok = "1".equals(type) ? n < limit : !"2".equals(type) || n > limit;
            s.addProperty("optionalStatus", ok ? "0" : "1");
            s.add("areaInfoList", new JsonArray());
            s.addProperty("checked", false);
            list.add(s);
        }
        JsonObject d = new JsonObject();
        d.add("stationInfoList", list);
        return d;
    }

    private static JsonObject classInfo(Call c, JsonObject cls) {
        JsonObject line = line(c, str(cls, "lineId"));
        JsonObject d = classRow(c, cls);
        JsonObject start = stationById(c, line, c.param("startStationId"), num(cls, "startStationNum"));
        JsonObject end = stationById(c, line, c.param("endStationId"), num(cls, "endStationNum"));
        d.addProperty("startStationId", str(start, "stationId"));
        d.addProperty("endStationId", str(end, "stationId"));
        d.addProperty("startStationNum", num(start, "stationNum"));
        d.addProperty("endStationNum", num(end, "stationNum"));
        d.addProperty("startPointStr", str(start, "stationName"));
        d.addProperty("endPointStr", str(end, "stationName"));
        d.addProperty("getOnDateAndTime", fmt(departure(cls), "MM月dd日 HH:mm"));
        d.addProperty("needPersonInfo", str(cls, "needPersonInfo"));
        d.addProperty("chooseSeatType", str(cls, "chooseSeatType"));
        d.add("useableSeats", cls.get("seats"));
        d.add("seatPrices", cls.get("seatPrices"));
        d.add("carSeat", cls.get("carSeat"));
        return d;
    }

    /** the number of the line's station nearest to the coordinates */
    private static int nearest(JsonObject line, String lat, String lng) {
        double la = dec(lat).doubleValue(), ln = dec(lng).doubleValue();
        JsonObject best = null;
        for (JsonElement e : line.getAsJsonArray("stations")) {
            JsonObject s = e.getAsJsonObject();
            if (best == null || km(s, la, ln) < km(best, la, ln)) {
                best = s;
            }
        }
        return num(best, "stationNum");
    }

    /** an appointment on a line (by id, else by the two addresses): no class, the stations sent or those nearest the two places */
    static Object lineInfo(Call c) {
        JsonObject line = c.param("lineId").isEmpty() ? lineByAddress(c) : line(c, c.param("lineId"));
        if (line == null) {
            throw new ApiError(1, "暂无可预约的线路");
        }
        JsonObject start = stationById(c, line, c.param("startStationId"), nearest(line, c.param("pickupLat"), c.param("pickupLng")));
        JsonObject end = stationById(c, line, c.param("endStationId"), nearest(line, c.param("sendLat"), c.param("sendLng")));
        JsonObject d = new JsonObject();
        d.addProperty("lineId", str(line, "lineId"));
        d.addProperty("startStationId", str(start, "stationId"));
        d.addProperty("endStationId", str(end, "stationId"));
        d.addProperty("startStationNum", num(start, "stationNum"));
        d.addProperty("endStationNum", num(end, "stationNum"));
        d.addProperty("startPointStr", str(start, "stationName"));
        d.addProperty("endPointStr", str(end, "stationName"));
        d.addProperty("needPersonInfo", "0");
        d.addProperty("chooseSeatType", "0");
        JsonArray seats = new JsonArray();
        for (int i = 1; i <= 6; i++) {
            seats.add(String.valueOf(i));
        }
        d.add("useableSeats", seats);
        d.addProperty("carSeat", 6);
        d.addProperty("seatFee", 0);
        d.addProperty("goodsSeatFee", 0);
        return d;
    }

    private static JsonArray userList(Call c, String key) {
        JsonObject all = data(c).has(key) ? data(c).getAsJsonObject(key) : new JsonObject();
        data(c).add(key, all);
        String uid = str(c.user(), "uid");
        if (!all.has(uid)) {
            all.add(uid, new JsonArray());
        }
        return all.getAsJsonArray(uid);
    }

    /** grants the line's coupons once per user and line */
    static Object sendLineCoupons(Call c) {
        JsonObject d = new JsonObject();
        JsonArray list = new JsonArray();
        synchronized (c.store()) {
            JsonObject line = line(c, c.param("lineId"));
            JsonArray granted = userList(c, "granted");
            if (!granted.contains(line.get("lineId"))) {
                granted.add(line.get("lineId"));
                long now = System.currentTimeMillis();
                for (JsonElement e : line.getAsJsonArray("coupons")) {
                    JsonObject coupon = e.getAsJsonObject().deepCopy();
                    coupon.addProperty("id", c.store().newId());
                    coupon.addProperty("lineId", str(line, "lineId"));
                    coupon.addProperty("start", fmt(now, "yyyy-MM-dd"));
                    coupon.addProperty("end", fmt(now + num(coupon, "validDays") * 1440 * MINUTE, "yyyy-MM-dd"));
                    userList(c, "userCoupons").add(coupon);
                    list.add(coupon);
                }
            }
        }
        d.add("couponTcpInfoList", list);
        return d;
    }

    static Object usableCoupons(Call c) {
        JsonArray list = new JsonArray();
        synchronized (c.store()) {
            for (JsonElement e : userList(c, "userCoupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (!"1".equals(str(coupon, "used")) && str(coupon, "lineId").equals(c.param("lineId"))) {
                    list.add(coupon);
                }
            }
        }
        return list;
    }

    /** the app's rule: "0" rate data (at most max), "1" data off from rule1 on, else data off */
    private static BigDecimal discount(JsonObject coupon, BigDecimal sub) {
        BigDecimal data = dec(str(coupon, "data"));
        BigDecimal d;
        if ("0".equals(str(coupon, "type"))) {
            d = sub.multiply(BigDecimal.ONE.subtract(data)).min(dec(coupon, "max"));
        } else if ("1".equals(str(coupon, "type"))) {
            d = sub.compareTo(dec(coupon, "rule1")) >= 0 ? data : BigDecimal.ZERO;
        } else {
            d = data;
        }
        return d.min(sub).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    static Object createOrder(Call c, boolean appoint) {
        synchronized (c.store()) {
            JsonObject line = line(c, c.param("lineId"));
            JsonObject cls = appoint ? null : cls(c, c.param("driverClassId"));
            if (cls != null && departure(cls) <= System.currentTimeMillis()) {
                throw new ApiError(1, "该班次已发车，请选择其他班次");
            }
            int persons = Math.max(1, dec(c.param("personNum")).intValue());
            JsonObject start = stationById(c, line, c.param("startStationId"), cls == null ? 1 : num(cls, "startStationNum"));
            JsonObject end = stationById(c, line, c.param("endStationId"), cls == null ? 2 : num(cls, "endStationNum"));
            JsonObject o = new JsonObject();
            o.addProperty("id", c.store().newId());
            o.addProperty("uid", str(c.user(), "uid"));
            o.addProperty("lineId", str(line, "lineId"));
            o.addProperty("status", 1);
            o.addProperty("inAppointment", appoint ? 1 : 0);
            o.addProperty("isGoodsOrder", dec(c.param("isGoodsOrder")).intValue());
            o.addProperty("personNum", persons);
            o.addProperty("pickupAddress", str(start, "cityName") + " " + str(start, "stationName"));
            o.addProperty("sendAddress", str(end, "cityName") + " " + str(end, "stationName"));
            o.addProperty("passengers", c.param("contactUserIds"));
            o.addProperty("contactName", c.param("contactName"));
            o.addProperty("contactPhone", c.param("contactPhone"));
            o.addProperty("remark", c.param("remark"));
            o.addProperty("createTime", System.currentTimeMillis());
            BigDecimal thank = dec(c.param("thankFee"));
            BigDecimal seatFee = BigDecimal.ZERO, couponAmount = BigDecimal.ZERO;
            if (appoint) {
                long at = dec(c.param("appointTime")).longValue();
                o.addProperty("startTime", at > 0 ? at : System.currentTimeMillis());
            } else {
                List<String> free = freeSeats(cls);
                List<String> chosen = new ArrayList<>();
                if (!c.param("seats").isEmpty()) {
                    chosen.addAll(Arrays.asList(c.param("seats").split(",")));
                    if (chosen.size() != persons || !free.containsAll(chosen)) {
                        throw new ApiError(1, "所选座位已售出，请重新选择");
                    }
                    for (String s : chosen) {
                        seatFee = seatFee.add(dec(cls.getAsJsonArray("seatPrices").get(Integer.parseInt(s) - 1).getAsString()));
                    }
                } else {
                    if (free.size() < persons) {
                        throw new ApiError(1, "当前班次剩余座位数为" + free.size() + "座");
                    }
                    chosen.addAll(free.subList(0, persons));
                    seatFee = dec(cls, o.get("isGoodsOrder").getAsInt() == 1 ? "goodsSeatFee" : "seatFee").multiply(BigDecimal.valueOf(persons));
                }
                JsonArray left = new JsonArray();
                free.stream().filter(s -> !chosen.contains(s)).forEach(left::add);
                cls.add("seats", left);
                o.addProperty("driverClassId", str(cls, "driverClassId"));
                o.addProperty("seats", "1".equals(str(cls, "chooseSeatType")) ? String.join(",", chosen) : "");
                o.addProperty("heldSeats", String.join(",", chosen));
                o.addProperty("startTime", departure(cls));
                o.add("startPrice", start.get("price"));
                o.add("endPrice", end.get("price"));
                BigDecimal sub = seatFee.add(dec(start, "price")).add(dec(end, "price")).add(thank);
                JsonObject coupon = c.param("couponId").isEmpty() ? null : find(userList(c, "userCoupons"), "id", c.param("couponId"));
                if (coupon != null && !"1".equals(str(coupon, "used"))) {
                    couponAmount = discount(coupon, sub);
                    coupon.addProperty("used", "1");
                    o.addProperty("couponId", str(coupon, "id"));
                }
                o.addProperty("payAmount", sub.subtract(couponAmount).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP));
                o.addProperty("payOverTime", System.currentTimeMillis() + 15 * MINUTE);
            }
            if (appoint) {
                o.addProperty("payAmount", 0);
            }
            o.addProperty("seatFee", seatFee);
            o.addProperty("thankFee", thank);
            o.addProperty("couponAmount", couponAmount);
            data(c).getAsJsonArray("orders").add(o);
            JsonObject d = new JsonObject();
            d.addProperty("orderId", str(o, "id"));
            d.add("payAmount", o.get("payAmount"));
            return d;
        }
    }

    static JsonObject order(Call c, String id) {
        for (JsonElement e : data(c).getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "id").equals(id) && str(o, "uid").equals(str(c.user(), "uid"))) {
                return o;
            }
        }
        throw new ApiError(1, "订单不存在");
    }

    static String statusStr(JsonObject o) {
        switch (num(o, "status")) {
            case 1:
                return num(o, "inAppointment") == 1 ? "预约中" : "待支付";
            case 5:
                return "待出发";
            case 10:
                return "司机已接单";
            case 15:
                return "行程中";
            case 20:
                return "待评价";
            case 25:
                return "已完成";
            default:
                return "已取消";
        }
    }

    private static String content(JsonObject o) {
        switch (num(o, "status")) {
            case 1:
                return num(o, "inAppointment") == 1 ? "等待平台指派班次" : "请在规定时间内完成支付";
            case 5:
                return "已支付，请按时到达上车点";
            case 10:
                return "司机正在赶来";
            case 15:
                return "行程进行中，请系好安全带";
            case 20:
                return "行程已结束，请评价本次服务";
            case 25:
                return "感谢您的评价";
            default:
                return "订单已取消";
        }
    }

    private static String interval(JsonObject o) {
        return fmt(o.get("startTime").getAsLong(), "MM月dd日 HH:mm");
    }

    static Object detail(Call c) {
        synchronized (c.store()) {
            JsonObject o = order(c, c.param("orderId"));
            JsonObject cls = o.has("driverClassId") ? cls(c, str(o, "driverClassId")) : null;
            JsonObject info = new JsonObject();
            info.addProperty("orderId", str(o, "id"));
            info.addProperty("lineId", str(o, "lineId"));
            info.add("isGoodsOrder", o.get("isGoodsOrder"));
            info.addProperty("chooseSeatType", cls == null ? "0" : str(cls, "chooseSeatType"));
            info.addProperty("needPersonInfo", cls == null ? "0" : str(cls, "needPersonInfo"));
            info.add("orderStatus", o.get("status"));
            info.addProperty("endType", "");
            info.addProperty("substitutionFlag", str(o, "contactPhone").isEmpty() || str(o, "contactPhone").equals(str(c.user(), "phone")) ? 0 : 1);
            info.addProperty("journeyTitle", statusStr(o));
            info.addProperty("journeyContent", content(o));
            info.add("inAppointment", o.get("inAppointment"));
            info.addProperty("driverConfirmGoodsFlag", num(o, "isGoodsOrder") == 1 ? 3 : 0);
            info.addProperty("payOverTime", str(o, "payOverTime").isEmpty() ? "0" : str(o, "payOverTime"));
            info.addProperty("cancelReason", str(o, "cancelReason"));
            info.addProperty("cancelTime", str(o, "cancelTime"));
            info.addProperty("imNumberTime", 0);
            info.addProperty("startTimeStr", interval(o));
            info.addProperty("endTimeStr", cls == null ? "" : str(cls, "endTimeStr"));
            info.add("personNum", o.get("personNum"));
            info.add("goodsNum", o.get("personNum"));
            for (String k : new String[]{"pickupAddress", "sendAddress", "seats", "passengers", "remark"}) {
                info.addProperty(k, str(o, k));
            }
            JsonObject cost = new JsonObject();
            for (String k : new String[]{"payAmount", "seatFee", "startPrice", "endPrice", "thankFee", "couponAmount"}) {
                cost.add(k, o.get(k));
            }
            JsonObject driver = cls == null ? new JsonObject() : cls.getAsJsonObject("driver");
            JsonObject car = new JsonObject();
            car.addProperty("showCarInfo", cls == null ? "0" : "1");
            car.addProperty("carPlateNumber", str(driver, "carPlateNumber"));
            car.addProperty("carModel", str(driver, "carModel"));
            car.addProperty("carColor", str(driver, "carColor"));
            car.addProperty("carInfoContent", "等待平台指派班次");
            JsonObject d = new JsonObject();
            d.addProperty("driverId", str(driver, "driverId"));
            d.addProperty("driverHeader", str(driver, "driverHeader"));
            d.addProperty("driverName", str(driver, "nickname"));
            d.addProperty("driverPhone", str(driver, "phone"));
            d.addProperty("driverLevel", str(driver, "evaluation").isEmpty() ? "0" : str(driver, "evaluation"));
            d.addProperty("showDriverConnectButton", "1");
            int status = num(o, "status");
            d.addProperty("driverConnectable", status >= 5 && status <= 15 ? "1" : "0");
            JsonObject data = new JsonObject();
            data.add("orderInfo", info);
            data.add("costInfo", cost);
            data.add("carInfo", car);
            data.add("driverInfo", d);
            data.addProperty("enterpriseUseable", str(c.user(), "enterpriseName").isEmpty() ? 0 : 1);
            data.add("enterprisePayAmount", o.get("payAmount"));
            return data;
        }
    }

    /** balance (3) and enterprise (4) settle here; WeChat (1) and Alipay (2) hand out a charge and stay unpaid */
    static Object pay(Call c) {
        synchronized (c.store()) {
            JsonObject o = order(c, c.param("orderId"));
            JsonObject d = new JsonObject();
            if (num(o, "status") != 1 || dec(o, "payAmount").signum() == 0) {
                d.addProperty("needPay", 0);
                return d;
            }
            if (num(o, "inAppointment") == 1) {
                throw new ApiError(1, "预约订单指派班次后再支付");
            }
            BigDecimal amount = dec(o, "payAmount");
            String way = c.param("payWay");
            if ("3".equals(way)) {
                BigDecimal cash = dec(c.user(), "cash");
                if (cash.compareTo(amount) < 0) {
                    throw new ApiError(1, "余额不足");
                }
                c.user().addProperty("cash", cash.subtract(amount));
            } else if ("4".equals(way)) {
                if (str(c.user(), "enterpriseName").isEmpty()) {
                    throw new ApiError(1, "暂无企业支付权限");
                }
            } else if ("1".equals(way) || "2".equals(way)) {
                d.addProperty("needPay", 1);
                d.addProperty("charge", "https://openapi.alipay.example/gateway.do?out_trade_no=" + str(o, "id") + "&total_amount=" + amount);
                JsonObject wx = new JsonObject();
                // Each WeChat field except prepayid is the fixed text "stub", so this stub gives
                // no real signature, unlike WeChat Pay, whose app payment parameters carry a sign
                // computed by the merchant server. The order also stays at status 1, because this
                // branch returns before the status is set to 5.
                for (String k : new String[]{"appid", "partnerid", "prepayid", "package", "noncestr", "timestamp", "sign", "extdata"}) {
                    wx.addProperty(k, k.equals("prepayid") ? "wx" + str(o, "id") : "stub");
                }
                d.add("wxcharge", wx);
                return d;
            } else {
                throw new ApiError(1, "不支持的支付方式");
            }
            o.addProperty("status", 5);
            o.addProperty("payWay", Integer.parseInt(way));
            d.addProperty("needPay", 0);
            return d;
        }
    }

    private static List<JsonObject> userOrders(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data(c).getAsJsonArray("orders")) {
            if (str(e.getAsJsonObject(), "uid").equals(str(c.user(), "uid"))) {
                list.add(0, e.getAsJsonObject());
            }
        }
        return list;
    }

    static Object statusFlags(Call c) {
        boolean[] f = new boolean[4];
        synchronized (c.store()) {
            for (JsonObject o : userOrders(c)) {
                int s = num(o, "status");
                f[0] |= s == 1;
                f[1] |= s == 5 || s == 10;
                f[2] |= s == 15;
                f[3] |= s == 20;
            }
        }
        JsonObject d = new JsonObject();
        String[] keys = {"haveUnpaidOrderFlag", "haveUnStartedOrderFlag", "haveInJourneyOrderFlag", "haveUnEvaluatedOrderFlag"};
        for (int i = 0; i < 4; i++) {
            d.addProperty(keys[i], f[i] ? "1" : "0");
        }
        return d;
    }

    /** the caller's orders of one status ("" = all), newest first */
    static Object orderList(Call c) {
        JsonArray list = new JsonArray();
        synchronized (c.store()) {
            for (JsonObject o : userOrders(c)) {
                if (!c.param("orderStatus").isEmpty() && !c.param("orderStatus").equals(str(o, "status"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("orderId", str(o, "id"));
                row.addProperty("payWay", num(o, "payWay"));
                row.addProperty("orderStatus", str(o, "status"));
                row.addProperty("orderStatusStr", statusStr(o));
                row.addProperty("journeyInterval", interval(o));
                row.addProperty("pickupAddress", str(o, "pickupAddress"));
                row.addProperty("sendAddress", str(o, "sendAddress"));
                row.add("isGoodsOrder", o.get("isGoodsOrder"));
                row.add("goodsNum", o.get("personNum"));
                row.add("personNum", o.get("personNum"));
                list.add(row);
            }
        }
        return list;
    }

    static Object evaluate(Call c) {
        synchronized (c.store()) {
            JsonObject o = order(c, c.param("orderId"));
            if (num(o, "status") != 20) {
                throw new ApiError(1, "当前订单不能评价");
            }
            o.addProperty("score", c.param("score"));
            o.addProperty("status", 25);
            return null;
        }
    }

    static Object share(Call c) {
        JsonObject o = order(c, c.param("orderId"));
        JsonObject d = new JsonObject();
        d.addProperty("title", "我的城际行程 " + str(o, "pickupAddress") + " - " + str(o, "sendAddress"));
        d.addProperty("description", interval(o) + " 出发");
        d.addProperty("restUrl", "https://app.carpool-service.example/rest/manager/share/trip?orderId=" + str(o, "id"));
        d.addProperty("picUrl", "");
        return d;
    }

    static Object complaint(Call c) {
        synchronized (c.store()) {
            order(c, c.param("orderId"));
            if (find(data(c).getAsJsonArray("complaintTags"), "id", c.param("tagId")) == null) {
                throw new ApiError(1, "请选择投诉类型");
            }
            JsonObject complaint = new JsonObject();
            for (String k : new String[]{"orderId", "tagId", "content"}) {
                complaint.addProperty(k, c.param(k));
            }
            userList(c, "complaints").add(complaint);
            return null;
        }
    }

    /** unpaid or not yet started orders; the seats go back and a balance payment is refunded */
    static Object cancel(Call c) {
        synchronized (c.store()) {
            JsonObject o = order(c, c.param("orderId"));
            int status = num(o, "status");
            if (status != 1 && status != 5 && status != 10) {
                throw new ApiError(1, "当前订单不能取消");
            }
            if (o.has("driverClassId") && !str(o, "heldSeats").isEmpty()) {
                JsonObject cls = cls(c, str(o, "driverClassId"));
                for (String s : str(o, "heldSeats").split(",")) {
                    cls.getAsJsonArray("seats").add(s);
                }
            }
            if (status != 1 && num(o, "payWay") == 3) {
                c.user().addProperty("cash", dec(c.user(), "cash").add(dec(o, "payAmount")));
            }
            o.addProperty("status", 30);
            o.addProperty("cancelReason", c.param("reasonNote"));
            o.addProperty("cancelTime", fmt(System.currentTimeMillis(), "MM月dd日 HH:mm"));
            return null;
        }
    }
}
