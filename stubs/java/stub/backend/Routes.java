// Backend stand-in: the path table; open routes need no token, auth routes need a known one.
package stub.backend;

import java.util.HashMap;
import java.util.Map;

public class Routes {
    final Map<String, Route> open = new HashMap<>();
    final Map<String, Route> auth = new HashMap<>();

    /** path as the code sends it, or the part after "/rest/api" (the Urls constants) */
    public void open(String path, Route route) {
        open.put(path, route);
    }

    public void auth(String path, Route route) {
        auth.put(path, route);
    }
}
