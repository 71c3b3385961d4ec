// Backend stand-in: person endpoints (profile, nickname, avatar upload, wallet, coupons, switches, rule texts).
package stub.backend.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stub.backend.ApiError;
import stub.backend.Call;
import stub.backend.Routes;

public class PersonRoutes {
    private static final int PAGE_SIZE = 10;

    public static void register(Routes r) {
        r.auth("/user/getUserInfo", c -> {
            synchronized (c.store()) {
                JsonObject info = c.user().deepCopy();
                info.addProperty("couponNum", userItems(c, "coupons").size());
                int unread = 0;
                for (JsonElement m : userItems(c, "messages")) {
                    if (!m.getAsJsonObject().get("read").getAsBoolean()) {
                        unread = 1;
                    }
                }
                info.addProperty("hasNewMessage", unread);
                return info;
            }
        });
        r.auth("/user/editUserInfo", c -> {
            if (c.param("nikename").trim().isEmpty()) {
                throw new ApiError(1, "用户昵称不能为空");
            }
            synchronized (c.store()) {
                c.user().addProperty("nickName", c.param("nikename").trim());
                if (!c.param("userHeader").isEmpty()) {
                    c.user().addProperty("userHeader", c.param("userHeader"));
                }
            }
            return null;
        });
        // the file part is not kept; each upload gets its own address
        r.auth("/upload", c -> {
            JsonObject file = new JsonObject();
            file.addProperty("fileUrl", "/upload/" + c.user().get("uid").getAsString() + "-" + c.store().newId() + ".jpg");
            return file;
        });
        r.auth("/user/getRechargeInfo", c -> {
            int offset;
            try {
                offset = Integer.parseInt(c.param("offset"));
            } catch (NumberFormatException e) {
                throw new ApiError(1, "offset 无效");
            }
            synchronized (c.store()) {
                JsonArray records = userItems(c, "recharges");
                JsonObject answer = new JsonObject();
                answer.add("balance", c.user().get("cash"));
                answer.addProperty("totalRecharge", sum(records, "recharge"));
                answer.addProperty("totalGift", sum(records, "gift"));
                answer.addProperty("totalReward", sum(records, "reward"));
                JsonArray page = new JsonArray();
                for (int i = (offset - 1) * PAGE_SIZE; i >= 0 && i < records.size() && i < offset * PAGE_SIZE; i++) {
                    page.add(records.get(i));
                }
                JsonObject info = new JsonObject();
                info.add("list", page);
                answer.add("userRechargeListInfo", info);
                return answer;
            }
        });
        r.auth("/user/getCoupons", c -> {
            synchronized (c.store()) {
                JsonObject answer = new JsonObject();
                answer.add("tabCouponList", userItems(c, "coupons"));
                return answer;
            }
        });
        r.auth("/user/passengerIndex", c -> {
            JsonObject answer = new JsonObject();
            answer.add("openCharge", c.store().data("person").get("openCharge"));
            return answer;
        });
        r.open("/user/getRuleText", c -> {
            JsonObject texts = c.store().data("person").getAsJsonObject("ruleTexts");
            if (!texts.has(c.param("ruleType"))) {
                throw new ApiError(1, "没有该规则");
            }
            return texts.get(c.param("ruleType"));
        });
    }

    /** the entries of a person.json list that belong to the caller (by "uid") */
    private static JsonArray userItems(Call c, String list) {
        String uid = c.user().get("uid").getAsString();
        JsonArray mine = new JsonArray();
        for (JsonElement e : c.store().data("person").getAsJsonArray(list)) {
            if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) {
                mine.add(e);
            }
        }
        return mine;
    }

    private static double sum(JsonArray records, String kind) {
        double total = 0;
        for (JsonElement e : records) {
            if (kind.equals(e.getAsJsonObject().get("kind").getAsString())) {
                total += e.getAsJsonObject().get("money").getAsDouble();
            }
        }
        return total;
    }
}
