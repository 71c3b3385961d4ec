// Backend stand-in: the app's API server, in-process on 127.0.0.1 (com.sun.net.httpserver), routed by path.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import stub.backend.routes.HomeRoutes;
import stub.backend.routes.IntercityRoutes;
import stub.backend.routes.LoginRoutes;
import stub.backend.routes.PersonRoutes;
import stub.backend.routes.TravelRoutes;

public class BackendServer {
    /** the setting the app's request layer reads */
    public static final String PROPERTY = "backend.url";
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Store store = new Store();
    private final Routes routes = new Routes();

    private BackendServer() throws IOException {
        LoginRoutes.register(routes);
        HomeRoutes.register(routes);
        PersonRoutes.register(routes);
        IntercityRoutes.register(routes);
        TravelRoutes.register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
    }

    /** starts a server on a free port and points the app at it */
    public static BackendServer start() throws IOException {
        BackendServer s = new BackendServer();
        s.http.start();
        System.setProperty(PROPERTY, s.url());
        return s;
    }

    public void stop() {
        http.stop(0);
        if (url().equals(System.getProperty(PROPERTY))) {
            System.clearProperty(PROPERTY);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    private void serve(HttpExchange ex) throws IOException {
        JsonObject body = new JsonObject();
        Map<String, String> headers = new HashMap<>();
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = ex.getRequestBody().readAllBytes();
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(raw, StandardCharsets.UTF_8), params);
            }
            JsonObject user = store.userByToken(ex.getRequestHeaders().getFirst("X-Authorization"));
            String key = find(path);
            if (key == null) {
                throw new ApiError(404, "no such path: " + path);
            }
            Route route = routes.open.get(key);
            if (route == null) {
                if (user == null) {
                    throw new ApiError(401, "请先登录");
                }
                route = routes.auth.get(key);
            }
            Call call = new Call(params, user, store);
            Object data = route.handle(call);
            headers.putAll(call.headers);
            answer(body, 0, call.message, GSON.toJsonTree(data));
            call.fields.forEach((k, v) -> body.add(k, GSON.toJsonTree(v)));
        } catch (ApiError e) {
            answer(body, e.code, e.getMessage(), JsonNull.INSTANCE);
        } catch (Exception e) {
            e.printStackTrace();
            answer(body, 500, String.valueOf(e), JsonNull.INSTANCE);
        }
        byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> h : headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** the path as registered, or the part after "/rest/api" */
    private String find(String path) {
        if (routes.open.containsKey(path) || routes.auth.containsKey(path)) {
            return path;
        }
        if (path.startsWith("/rest/api/")) {
            String p = path.substring("/rest/api".length());
            if (routes.open.containsKey(p) || routes.auth.containsKey(p)) {
                return p;
            }
        }
        return null;
    }

    private static void answer(JsonObject body, int code, String message, JsonElement data) {
        body.addProperty("errorCode", code);
        body.addProperty("message", message == null ? "" : message);
        body.add("data", data);
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
