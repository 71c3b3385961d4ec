// Backend stand-in: one request as a route sees it (params, user, store, answer headers).
package stub.backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class Call {
    private final Map<String, String> params;
    private final JsonObject user;
    private final Store store;
    final Map<String, String> headers = new HashMap<>();
    String message = "";
    final Map<String, Object> fields = new HashMap<>();

    Call(Map<String, String> params, JsonObject user, Store store) {
        this.params = params;
        this.user = user;
        this.store = store;
    }

    /** "" when missing */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public Map<String, String> params() {
        return params;
    }

    /** the logged-in user's record in login.json, null without a known token */
    public JsonObject user() {
        return user;
    }

    public Store store() {
        return store;
    }

    public void header(String name, String value) {
        headers.put(name, value);
    }

    /** an extra top-level field of a successful answer (envelopes with success/statusCode) */
    public void field(String name, Object value) {
        fields.put(name, value);
    }

    /** message of a successful answer */
    public void message(String message) {
        this.message = message == null ? "" : message;
    }
}
