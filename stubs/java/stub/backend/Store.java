// Backend stand-in: in-memory state, seeded from /stub/backend/<area>.json; users, tokens, ids.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    private final Map<String, JsonObject> areas = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    Store() {
        for (String area : new String[]{"login", "home", "person", "intercity", "travel"}) {
            data(area);
        }
    }

    /** the mutable data of an area; a missing file is {} */
    public synchronized JsonObject data(String area) {
        JsonObject o = areas.get(area);
        if (o == null) {
            o = new JsonObject();
            try (InputStream in = Store.class.getResourceAsStream("/stub/backend/" + area + ".json")) {
                if (in != null) {
                    o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                }
            } catch (Exception e) {
                throw new IllegalStateException("stub/backend/" + area + ".json: " + e, e);
            }
            areas.put(area, o);
        }
        return o;
    }

    /** fresh ids from 100001 on (seed data uses lower ids) */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** the "users" array of login.json */
    public synchronized JsonArray users() {
        JsonObject login = data("login");
        if (!login.has("users")) {
            login.add("users", new JsonArray());
        }
        return login.getAsJsonArray("users");
    }

    public synchronized JsonObject userByPhone(String phone) {
        for (JsonElement e : users()) {
            JsonObject u = e.getAsJsonObject();
            if (phone.equals(str(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    /** the user of this phone; an unknown phone gets a new user from login.json's "newUser" */
    public synchronized JsonObject user(String phone) {
        JsonObject u = userByPhone(phone);
        if (u == null) {
            JsonElement t = data("login").get("newUser");
            u = t != null && t.isJsonObject() ? t.getAsJsonObject().deepCopy() : new JsonObject();
            u.addProperty("uid", newId());
            u.addProperty("phone", phone);
            u.addProperty("username", phone);
            u.addProperty("nickName", phone.length() > 4 ? "*" + phone.substring(phone.length() - 4) : phone);
            users().add(u);
        }
        return u;
    }

    /** a new token for the user of this phone (created if unknown) */
    public synchronized String issueToken(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user(phone), "uid"));
        return token;
    }

    /** the user a token was issued to, null when unknown */
    public synchronized JsonObject userByToken(String token) {
        String uid = token == null ? null : tokens.get(token);
        if (uid == null) {
            return null;
        }
        for (JsonElement e : users()) {
            if (uid.equals(str(e.getAsJsonObject(), "uid"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** the server forgets every session (an expired token) */
    public synchronized void forgetTokens() {
        tokens.clear();
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
