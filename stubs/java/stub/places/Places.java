// Data of the map search and location stand-ins: cities, places and bus lines read from /stub/places.json.
package stub.places;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Places {

    public static final class City {
        public String name;
        public String cityCode;
        public double lat;
        public double lng;
    }

    public static final class Place {
        public String name;
        public String address;
        public String city;
        public String cityCode;
        public double lat;
        public double lng;
    }

    public static final class Station {
        public String name;
        public double lat;
        public double lng;
    }

    public static final class BusLine {
        public String name;
        public String city;
        public String cityCode;
        public List<Station> stations = new ArrayList<>();
    }

    public List<City> cities = new ArrayList<>();
    public List<Place> places = new ArrayList<>();
    public List<BusLine> busLines = new ArrayList<>();

    private static Places data;

    public static synchronized Places get() {
        if (data == null) {
            try (Reader in = new InputStreamReader(Places.class.getResourceAsStream("/stub/places.json"), StandardCharsets.UTF_8)) {
                data = new Gson().fromJson(in, Places.class);
            } catch (Exception e) {
                throw new IllegalStateException("stub/places.json not readable", e);
            }
        }
        return data;
    }

    /** The place of that name, else the first place of the file. */
    public static Place named(String name) {
        for (Place p : get().places) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return get().places.get(0);
    }

    /** The place that lies nearest to the point. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        for (Place p : get().places) {
            if (best == null || distance(lat, lng, p.lat, p.lng) < distance(lat, lng, best.lat, best.lng)) {
                best = p;
            }
        }
        return best;
    }

    /** True when the city is empty or names the same city, by name ("天津" = "天津市") or code. */
    public static boolean inCity(String city, String name, String code) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        return plain(city).equals(plain(name)) || city.equals(code);
    }

    private static String plain(String city) {
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    /** Distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
