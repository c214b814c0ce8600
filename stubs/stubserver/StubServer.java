// Stand-in for the hospital's server and its update host (the real ones cannot be had): answers the app's requests from data.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class StubServer {
    private static final String[] EXPERT = {"id", "hospname", "hospid", "expertname", "keshi", "zhicheng", "zhichengtag", "zhiliaojibing", "pageurl"};
    private static final Pattern JSON_PATH = Pattern.compile("/app/(\\w+)\\.json");
    private static final Pattern IMAGE_PATH = Pattern.compile("/images/[^/]+/[^/]+|/site/(avatar|upload)/[^/]+");
    private static final List<Map<String, String>> FEEDBACK = Collections.synchronizedList(new ArrayList<>());
    private static final List<Map<String, String>> PUSH = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<>());
    private static volatile int updateVersion = 1;
    private static volatile int departmentCount = Integer.MAX_VALUE;
    private static StubServer running;

    private final HttpServer server;
    private final JsonObject data;
    private final byte[] png;

    private StubServer() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json");
             InputStream img = StubServer.class.getResourceAsStream("placeholder.png")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            png = img.readAllBytes();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public static List<Map<String, String>> feedback() {
        return FEEDBACK;
    }

    public static List<Map<String, String>> pushBindings() {
        return PUSH;
    }

    public static void setUpdateVersion(int version) {
        updateVersion = version;
    }

    /** How many of its departments the server answers with (all unless a test lowers it). */
    public static void setDepartmentCount(int count) {
        departmentCount = count;
    }

    public static List<String> requests() {
        return REQUESTS;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // Split the request target by hand: URI would read "//app/..." as a host named "app".
            String[] target = ex.getRequestURI().toString().split("\\?", 2);
            String path = target[0].replaceAll("/+", "/");
            String query = target.length < 2 ? null : target[1];
            REQUESTS.add(path + (query == null ? "" : "?" + URLDecoder.decode(query, StandardCharsets.UTF_8)));
            Map<String, String> q = new LinkedHashMap<>();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            Matcher m = JSON_PATH.matcher(path);
            if (path.equals("/apkdownload/apk/updateinfo.xml")) {
                send(ex, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><info><version>" + updateVersion
                        + "</version><url>http://updates.example/apkdownload/apk/app.apk</url><description>修复已知问题，提升稳定性。</description></info>");
            } else if (path.equals("/apkdownload/apk/app.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", new byte[] {'P', 'K', 3, 4, 0, 0, 0, 0});
            } else if (IMAGE_PATH.matcher(path).matches()) {
                send(ex, 200, "image/png", png);
            } else if (!m.matches() || !answer(ex, m.group(1), q)) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** Sends the answer for /app/{name}.json; false when there is no such endpoint. */
    private boolean answer(HttpExchange ex, String name, Map<String, String> q) throws IOException {
        Predicate<JsonObject> byId = o -> str(o, "id").equals(q.get("id"));
        JsonObject json;
        switch (name) {
            case "experts": json = wrap("rows", page(rows("experts").map(o -> pick(o, EXPERT)), q)); break;
            case "expert": json = wrap("rows", rows("experts").filter(byId).map(o -> pick(o, EXPERT)).toList()); break;
            case "expertdetail": json = wrap("rows", rows("experts").filter(byId).toList()); break;
            case "departments": {
                List<JsonObject> depts = rows("departments").limit(departmentCount).toList();
                json = wrap("rows", depts);
                json.addProperty("swtnums", String.valueOf(depts.size()));
                break;
            }
            case "chat": {
                String dept = q.getOrDefault("dept", "");
                String keshi = rows("departments").filter(o -> str(o, "shangwutongurl").equals(dept)).map(o -> str(o, "keshi")).findFirst().orElse(dept);
                send(ex, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>在线咨询</title></head><body><h1>在线咨询："
                        + keshi + "</h1><p>科室：" + dept + "</p></body></html>");
                return true;
            }
            case "hospinfo": json = wrap("rows", page(rows("hospinfo").filter(o -> str(o, "typeid").equals(q.get("type"))), q)); break;
            case "guides": json = wrap("rows", page(rows("guides").map(o -> pick(o, "id", "title", "description")), q)); break;
            case "guidedetail": json = wrap("rows", rows("guides").filter(byId).map(o -> pick(o, "id", "title", "body")).toList()); break;
            case "news": {
                List<String> cats = Arrays.asList(q.getOrDefault("type", "").split(","));
                json = wrap("rows", page(rows("news").filter(o -> cats.contains(str(o, "catid")))
                        .map(o -> pick(o, "id", "catid", "title", "inputtime", "description")), q));
                break;
            }
            case "newsdetail": json = wrap("rows", rows("news").filter(byId).map(o -> pick(o, "id", "title", "content")).toList()); break;
            case "diseases": json = wrap("rows", rows("diseases").filter(o -> str(o, "keshi").equals(q.get("keshi"))
                    && str(o, "jibingname").contains(q.getOrDefault("keyword", "")))
                    .sorted(Comparator.comparing(o -> str(o, "pinyin"))).map(o -> pick(o, "id", "jibingname", "keshi", "pinyin")).toList()); break;
            case "disease": json = wrap("rows", rows("diseases").filter(byId).toList()); break;
            case "hospital": json = wrap("rows", rows("hospital").toList()); break;
            case "drugstores": {
                double lat = Double.parseDouble(q.getOrDefault("lat", "0")), lng = Double.parseDouble(q.getOrDefault("lng", "0"));
                json = wrap("results", rows("drugstores").map(o -> {
                    JsonObject r = o.deepCopy();
                    r.addProperty("distance", String.valueOf(Math.round(metres(lat, lng, Double.parseDouble(str(o, "lat")), Double.parseDouble(str(o, "lng"))))));
                    return r;
                }).sorted(Comparator.comparingLong(o -> Long.parseLong(str(o, "distance")))).toList());
                break;
            }
            case "token": send(ex, "text/plain; charset=utf-8", UUID.randomUUID().toString().replace("-", "")); return true;
            case "feedback": FEEDBACK.add(q); send(ex, "text/plain; charset=utf-8", "ok"); return true;
            case "pushbind": PUSH.add(q); send(ex, "text/plain; charset=utf-8", "ok"); return true;
            default: return false;
        }
        send(ex, "application/json; charset=utf-8", json.toString());
        return true;
    }

    private Stream<JsonObject> rows(String list) {
        return data.getAsJsonArray(list).asList().stream().map(JsonElement::getAsJsonObject);
    }

    /** The page'th run of size rows (page below 1 = first page, size 10 unless sent). */
    private static List<JsonObject> page(Stream<JsonObject> rows, Map<String, String> q) {
        int size = Integer.parseInt(q.getOrDefault("size", "10"));
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        return rows.skip((long) (page - 1) * size).limit(size).toList();
    }

    private static JsonObject wrap(String key, List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        JsonObject o = new JsonObject();
        o.add(key, array);
        return o;
    }

    private static JsonObject pick(JsonObject o, String... fields) {
        JsonObject r = new JsonObject();
        for (String f : fields) {
            if (o.has(f)) {
                r.add(f, o.get(f));
            }
        }
        return r;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    /** Haversine distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        send(ex, 200, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
