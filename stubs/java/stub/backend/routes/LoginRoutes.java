// Backend stand-in: login endpoints (SMS code, code or one-click login, push alias).
package stub.backend.routes;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.regex.Pattern;

import stub.backend.ApiError;
import stub.backend.Call;
import stub.backend.Routes;
import stub.backend.Store;

public class LoginRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    public static void register(Routes r) {
        // no SMS can be sent: the code comes back in message
        r.open("/getLoginCode", c -> {
            String phone = c.param("username");
            if (!PHONE.matcher(phone).matches()) {
                throw new ApiError(1, "手机号格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (c.store()) {
                codes(c.store()).addProperty(phone, code);
            }
            c.message(code);
            return null;
        });
        r.open("/rest/auth/login", c -> {
            String phone;
            String loginToken = c.param("loginToken");
            synchronized (c.store()) {
                if (!loginToken.isEmpty()) {
                    phone = tokenPhone(c);
                } else {
                    phone = c.param("username");
                    JsonObject codes = codes(c.store());
                    if (phone.isEmpty() || c.param("VCode").isEmpty()) {
                        throw new ApiError(1, "请输入手机号和验证码");
                    }
                    if (!codes.has(phone) || !codes.get(phone).getAsString().equals(c.param("VCode"))) {
                        throw new ApiError(1, "验证码错误");
                    }
                    codes.remove(phone);
                }
                c.header("X-Authorization", c.store().issueToken(phone));
                return c.store().user(phone);
            }
        });
        // the alias of the user is freed on other devices; nothing to deliver here
        r.auth("/user/handleAliasOverflow", c -> null);
    }

    /** any one-click token stands for the device's SIM: login.json "simPhone" (a new user if unknown) */
    private static String tokenPhone(Call c) {
        JsonObject login = c.store().data("login");
        return login.has("simPhone") ? login.get("simPhone").getAsString() : "13800000001";
    }

    private static JsonObject codes(Store store) {
        JsonObject login = store.data("login");
        if (!login.has("codes")) {
            login.add("codes", new JsonObject());
        }
        return login.getAsJsonObject("codes");
    }
}
