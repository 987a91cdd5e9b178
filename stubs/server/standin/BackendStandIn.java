/*
 * Stand-in for the app's own backend: the server at BuildConfig.BASE_URL
 * (https://203.0.113.10:4000/api/admin/) and the image hosts its data names
 * (http://203.0.113.11/moogambika_dev/..., http://203.0.113.10/market_dev/...), which cannot be had
 * here. It serves every route the app calls, with the request keys of network/ApiInterface and the
 * presenters and the JSON keys of the app's models, from state kept in memory and seeded from
 * seed.json beside this file. OTPs are printed on the console: it stands in for the SMS gateway too.
 *
 * The app keeps its own URLs: its JVM is started with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>
 * and the same https.proxyHost/https.proxyPort, so every request arrives at this port: a plain one (images)
 * with an absolute URI, an https one (the API, which is served over TLS alone) as a CONNECT that is
 * tunnelled to the TLS server. Both are answered by path. The TLS key and certificate (for 203.0.113.10)
 * are made once with the JDK's keytool into -Dstandin.keystore (default target/standin.p12, password
 * "standin"); the app's JVM trusts it through -Djavax.net.ssl.trustStore.
 *
 * Run it alone, from the project root (port from the first argument or -Dstandin.port, default 4000;
 * the seed file from -Dstandin.seed, default stubs/server/standin/seed.json):
 *   GSON=~/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar
 *   javac -cp $GSON -d /tmp/standin-classes stubs/server/standin/*.java
 *   java -cp /tmp/standin-classes:$GSON standin.BackendStandIn 4000
 *   curl -k -x http://127.0.0.1:4000 https://203.0.113.10:4000/api/admin/getstate -d '{}'
 * Tests start it in-process with BackendStandIn.start(port) and stop it with stop().
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendStandIn {

    /** Where the models expect full image URLs to point (BuildConfig.IMAGE_URL). */
    static final String IMAGES = "http://203.0.113.11/moogambika_dev";
    static final long OTP_LIFETIME_MS = 5 * 60 * 1000;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Server timestamps: UTC, as the models parse them. */
    static final DateTimeFormatter UTC_STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    /** Local timestamps, read by LivePriceHistory.createdAt (chart axis), Live and News_bk. */
    static final DateTimeFormatter LOCAL_STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Text shown as it is (BrokerRate.createdAt). */
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MMM-yyyy h:mm a", Locale.ENGLISH);

    // The seed file's shapes.
    static class Seed {
        String appversion;
        List<Named> languages;
        List<State> states;
        List<Commodity> commodities;
        List<Product> products;
        List<Broker> brokers;
        List<NewsItem> news;
        List<Ad> ads;
        List<Stock> stocks;
        List<User> users;
    }

    static class Named {
        int id;
        String name;
    }

    static class State {
        int id;
        String name;
        List<String> districts;
    }

    /** A top-level commodity (parent 0) or a sub-commodity. */
    static class Commodity {
        int id, parent;
        String name, nameTamil, nameTelugu, image;
    }

    /** A product of a sub-commodity; its daily price is made from base (see priceOn). */
    static class Product {
        int id, sub;
        String name, qty, image;
        double base;
        boolean range;
    }

    static class Broker {
        int id;
        String name, city, contact, image;
        List<Integer> products;
    }

    static class NewsItem {
        int id, commodity, type, hoursago;
        String title, description, images;
        transient Instant created;
    }

    static class Ad {
        int id, parent, sub;
        String url, image;
    }

    static class Stock {
        String name;
        double open, change;
    }

    static class User {
        int id, status;
        String mobilenumber, name, companyname, preferredlang = "english", commodities = "";
        String state, district, city, deviceToken, versioncode;
        /** The device this phone last signed in from. */
        String device;
        Set<String> devices = new LinkedHashSet<>();
        /** "type:id", type 1 a product, type 2 a broker. */
        Set<String> bookmarks = new LinkedHashSet<>();
    }

    static class Otp {
        final String code;
        final long expires;

        Otp(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static class Session {
        final User user;
        final String device;

        Session(User user, String device) {
            this.user = user;
            this.device = device;
        }
    }

    /** Ends a request with a non-200 status. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Seed seed;
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private HttpsServer tls;
    private ServerSocket front;

    BackendStandIn(Seed seed) {
        this.seed = seed;
        Instant now = Instant.now();
        for (NewsItem n : seed.news) {
            n.created = now.minusSeconds(n.hoursago * 3600L);
        }
        for (User u : seed.users) {
            u.devices.add(u.device);
        }
    }

    /** Starts the stand-in on 127.0.0.1:port with a fresh state from the seed file. */
    public static BackendStandIn start(int port) {
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("standin.seed", "stubs/server/standin/seed.json")))) {
            BackendStandIn standIn = new BackendStandIn(GSON.fromJson(in, Seed.class));
            standIn.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            standIn.tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            standIn.tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            // No executor: requests are handled one at a time on each server's thread; handle and
            // otpFor (called by tests) are synchronized.
            standIn.server.createContext("/", standIn::handle);
            standIn.tls.createContext("/", standIn::handle);
            standIn.server.start();
            standIn.tls.start();
            standIn.front = new ServerSocket();
            standIn.front.bind(new InetSocketAddress("127.0.0.1", port));
            daemon(() -> {
                try {
                    while (true) {
                        Socket client = standIn.front.accept();
                        daemon(() -> standIn.forward(client));
                    }
                } catch (IOException closed) {
                    // stopped
                }
            });
            System.out.println("[stand-in] backend listening on 127.0.0.1:" + port);
            return standIn;
        } catch (IOException | GeneralSecurityException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.stop(0);
        tls.stop(0);
    }

    /** The key and certificate the TLS server shows, made with keytool when its file is missing. */
    private static SSLContext tlsContext() throws IOException, GeneralSecurityException, InterruptedException {
        Path store = Paths.get(System.getProperty("standin.keystore", "target/standin.p12"));
        char[] password = "standin".toCharArray();
        if (!Files.exists(store)) {
            Files.createDirectories(store.toAbsolutePath().getParent());
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", "standin",
                    "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=stand-in",
                    "-ext", "SAN=ip:203.0.113.10,ip:127.0.0.1,dns:localhost").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make " + store);
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    /**
     * One connection to the proxy port: a CONNECT is answered and its bytes are tunnelled to the TLS
     * server; any other request goes on, first line included, to the plain server.
     */
    private void forward(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String first = readLine(in);
            boolean connect = first.startsWith("CONNECT ");
            Socket backend = new Socket("127.0.0.1", (connect ? tls : server).getAddress().getPort());
            if (connect) {
                while (!readLine(in).isEmpty()) {
                    // the CONNECT's headers
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                backend.getOutputStream().write((first + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
            daemon(() -> copy(backend, client));
            copy(client, backend);
        } catch (IOException e) {
            // the client went away
        }
    }

    /** Copies until either side closes, then closes both. */
    private static void copy(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other direction has closed them
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1).trim();
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
    }

    /** The OTP last sent to this phone (what the SMS would say), or null. */
    public synchronized String otpFor(String phone) {
        Otp otp = otps.get(phone);
        return otp == null ? null : otp.code;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 4000));
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            if (exchange.getRequestMethod().equals("GET") && isImage(path)) {
                type = "image/png";
                out = placeholderImage(path);
            } else if (path.startsWith("/api/admin/") && !(exchange instanceof HttpsExchange)) {
                throw new Fail(403, "the API is served over https only");
            } else if (path.startsWith("/api/admin/")) {
                String route = path.substring("/api/admin/".length());
                JsonObject body = readBody(exchange);
                if (exchange.getRequestURI().getQuery() != null) {
                    route += "?" + exchange.getRequestURI().getQuery();
                }
                out = GSON.toJson(route(route, body, exchange)).getBytes(StandardCharsets.UTF_8);
            } else {
                throw new Fail(404, "no such route");
            }
        } catch (Fail f) {
            code = f.code;
            out = GSON.toJson(map("message", f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 400;
            out = GSON.toJson(map("message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[stand-in] " + exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query) + " -> " + code);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static boolean isImage(String path) {
        return path.matches("(?i).*\\.(png|jpe?g)") || path.startsWith("/moogambika_dev/") || path.startsWith("/market_dev/");
    }

    /** An 8x8 PNG of one colour, picked by the path. */
    private static byte[] placeholderImage(String path) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.4f, 0.85f);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    /** The JSON body, or the form fields (index.php routes) as strings. */
    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            return JsonParser.parseString(text).getAsJsonObject();
        }
        JsonObject fields = new JsonObject();
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!kv[0].isEmpty()) {
                fields.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    /** A body value as text ("" when absent or null); numbers and strings alike. */
    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** The user of the request's "Authorization: Bearer <token>"; 401 unknown, 410 deactivated, 409 signed in elsewhere since. */
    private User auth(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        Session session = header == null ? null : sessions.get(header.replaceFirst("^Bearer ", ""));
        if (session == null) {
            throw new Fail(401, "unknown token");
        }
        if (session.user.status == 4) {
            throw new Fail(410, "user deactivated");
        }
        if (!session.device.equals(session.user.device)) {
            throw new Fail(409, "user signed in on another device");
        }
        return session.user;
    }

    // ---- routes ----

    private Object route(String route, JsonObject b, HttpExchange exchange) {
        switch (route) {
            case "getotp": {
                String phone = text(b, "phoneNumber");
                String device = text(b, "device_id");
                User user = userByPhone(phone);
                // A phone that last signed in from this very device is signed in again without an OTP.
                if (user != null && !device.isEmpty() && device.equals(user.device)) {
                    return signIn(user, device);
                }
                sendOtp(phone);
                return map("isverified", false, "message", "OTP sent");
            }
            case "requestotpagain":
                sendOtp(text(b, "phoneNumber"));
                return map("message", "OTP sent");
            case "verifyotp": {
                String phone = text(b, "phoneNumber");
                Otp otp = otps.get(phone);
                if (otp == null || !otp.code.equals(text(b, "otp"))) {
                    throw new Fail(401, "wrong OTP");
                }
                otps.remove(phone);
                if (otp.expires < System.currentTimeMillis()) {
                    throw new Fail(401, "OTP expired");
                }
                User user = userByPhone(phone);
                if (user == null) {
                    user = new User();
                    user.id = seed.users.stream().mapToInt(u -> u.id).max().orElse(0) + 1;
                    user.mobilenumber = phone;
                    user.status = 1;
                    seed.users.add(user);
                }
                return signIn(user, text(b, "deviceid"));
            }
            case "fetchexistinguser": {
                // An empty device id names no device, so it has no accounts (and gets no sign-in without OTP above).
                String device = text(b, "device_id");
                return seed.users.stream().filter(u -> !device.isEmpty() && u.devices.contains(device)).map(this::profile).collect(Collectors.toList());
            }
            case "existuserlogin": {
                User user = userByPhone(text(b, "mobile"));
                if (user == null || !user.devices.contains(text(b, "deviceid"))) {
                    throw new Fail(404, "no such user on this device");
                }
                return profile(user);
            }
            case "getstate":
                return map("languages", seed.languages,
                        "states", seed.states.stream().map(s -> map("id", s.id, "name", s.name)).collect(Collectors.toList()));
            case "getdistrict": {
                List<Object> districts = new ArrayList<>();
                for (State s : seed.states) {
                    for (int i = 0; text(b, "state_id").equals("" + s.id) && i < s.districts.size(); i++) {
                        districts.add(map("id", s.id * 100 + i + 1, "name", s.districts.get(i)));
                    }
                }
                return districts;
            }
            case "profilecompletion": {
                User user = auth(exchange);
                user.name = text(b, "name");
                user.companyname = text(b, "companyname");
                if (!text(b, "languagename").isEmpty()) {
                    user.preferredlang = text(b, "languagename");
                }
                user.state = text(b, "state");
                user.district = text(b, "district");
                user.city = text(b, "city");
                if (user.status == 1) {
                    user.status = 2;
                }
                return profile(user);
            }
            case "getmastercommodity":
                auth(exchange);
                return map("commodity", commodityRows(c -> c.parent == 0));
            case "fetchsubcommodity":
                auth(exchange);
                return map("commodity", commodityRows(c -> text(b, "parent_id").equals("" + c.parent)));
            case "updateusercomodities": {
                User user = auth(exchange);
                user.commodities = text(b, "commodities");
                user.status = 3;
                return map("message", "commodities updated");
            }
            case "selectedcommodities": {
                User user = auth(exchange);
                user.deviceToken = text(b, "device_token");
                user.versioncode = text(b, "versioncode");
                return map("commodity", seed.commodities.stream().filter(c -> c.parent == 0).map(c -> map(
                        "commodityID", "" + c.id, "name", c.name, "nameTamil", c.nameTamil, "nameTelugu", c.nameTelugu,
                        "imageurl", c.image, "is_parent", "1", "parent_commodityID", "0", "active", "1",
                        "is_user_commodity", userCommodities(user).contains("" + c.id) ? 1 : 0)).collect(Collectors.toList()));
            }
            case "bookmarkcount":
                return map("message", "" + auth(exchange).bookmarks.size());
            case "index.php/?r=api/AppVersionCheck":
                return map("isupdate", compareVersions(text(b, "version_name"), seed.appversion) < 0);
            case "getlatestnews": {
                User user = seed.users.stream().filter(u -> text(b, "userid").equals("" + u.id)).findFirst().orElse(null);
                Set<String> chosen = user == null ? Set.of() : userCommodities(user);
                return newsItems(n -> chosen.isEmpty() || chosen.contains("" + n.commodity)).limit(10).map(n -> map(
                        "title", n.title, "description", n.description.replaceAll("<[^>]*>", ""), "createdat", UTC_STAMP.format(n.created),
                        "imageurl", imageUrls(n.images).get(0))).collect(Collectors.toList());
            }
            case "getnews":
                return newsItems(n -> true).map(n -> map(
                        "newID", "" + n.id, "commodityID", "" + n.commodity, "title", n.title, "description", n.description,
                        "imageurl", String.join(",", imageUrls(n.images)),
                        "createdat", LOCAL_STAMP.format(n.created.atZone(ZoneId.systemDefault())),
                        "modifiedat", LOCAL_STAMP.format(n.created.atZone(ZoneId.systemDefault())))).collect(Collectors.toList());
            case "finkara/stocks/topGainer":
                return stockRows(s -> s.change > 0, Comparator.comparingDouble((Stock s) -> -s.change));
            case "finkara/stocks/topLoosers":
                return stockRows(s -> s.change < 0, Comparator.comparingDouble((Stock s) -> s.change));
            case "getsubcommodity": {
                String commodity = text(b, "commodityid");
                return seed.products.stream().filter(p -> commodity.equals("" + p.sub) || commodity.equals("" + parentOf(p))).map(p -> {
                    LocalDate day = lastPriceDay(p);
                    Map<String, Object> price = priceRow(p, day, 1);
                    ZonedDateTime at = day.atTime(12, 0).atZone(ZoneId.systemDefault());
                    return map("liverateID", "" + price.get("id"), "commodityID", "" + p.sub, "parent_commodityID", "" + parentOf(p),
                            "price_date", (int) at.toEpochSecond(), "isactive", "1", "productID", "" + p.id,
                            "rangestart", price.get("price_start"), "rangeend", price.get("price_end"),
                            "createdat", LOCAL_STAMP.format(at), "modifiedat", LOCAL_STAMP.format(at),
                            "productname", p.name, "qty", p.qty, "commodityname", commodity(p.sub).name, "producturl", IMAGES + p.image);
                }).collect(Collectors.toList());
            }
            case "liveprices": {
                User user = auth(exchange);
                String sub = text(b, "subcommodities");
                String parent = text(b, "commodities").isEmpty() ? text(b, "mastercommodity") : text(b, "commodities");
                return withAdSlots("liveproducts", productRows(user, p -> sub.isEmpty() ? parent.equals("" + parentOf(p)) : sub.equals("" + p.sub)),
                        adRows(parent, sub));
            }
            case "bookmarkprices": {
                User user = auth(exchange);
                List<Object> rows = productRows(user, p -> user.bookmarks.contains("1:" + p.id));
                // No liveproducts at all when nothing is bookmarked: LiveRateFragment then shows "No Bookmarks".
                return rows.isEmpty() ? map("liveads", List.of()) : map("liveproducts", rows, "liveads", List.of());
            }
            case "addwatchlist": {
                User user = auth(exchange);
                String mark = text(b, "type") + ":" + text(b, "product_id");
                if (Boolean.parseBoolean(text(b, "isremove"))) {
                    user.bookmarks.remove(mark);
                } else {
                    user.bookmarks.add(mark);
                }
                return map("message", "watchlist updated");
            }
            case "fetchrates": {
                User user = auth(exchange);
                String parent = text(b, "commodityid");
                String sub = text(b, "subcommodity");
                // HomePresenter's search request sends a parent or a sub-commodity id as commodityid alone.
                return withAdSlots("broker_rates", brokerRows(user, r -> true, p -> sub.isEmpty() ? parent.equals("" + parentOf(p)) || parent.equals("" + p.sub) : sub.equals("" + p.sub)),
                        adRows(parent, sub));
            }
            case "fetchbookamrkrates": {
                User user = auth(exchange);
                return map("broker_rates", brokerRows(user, r -> user.bookmarks.contains("2:" + r.id), p -> true), "liveads", List.of());
            }
            case "fetchbrokerinfo": {
                User user = auth(exchange);
                List<Object> rows = brokerRows(user, r -> text(b, "brokerid").equals("" + r.id), p -> true);
                if (rows.isEmpty()) {
                    throw new Fail(404, "no such broker");
                }
                return map("broker_rates", rows, "liveads", List.of());
            }
            case "fetchnews": {
                auth(exchange);
                String commodity = text(b, "commodityid");
                return withAdSlots("news", newsItems(n -> commodity.equals("" + n.commodity) && text(b, "type").equals("" + n.type)).map(this::newsRow).collect(Collectors.toList()),
                        adRows(commodity, ""));
            }
            case "fetchnewsdetail": {
                auth(exchange);
                return map("news", newsItems(n -> text(b, "sourceid").equals("" + n.id)).map(this::newsRow).findFirst()
                        .orElseThrow(() -> new Fail(404, "no such news")));
            }
            case "livepricehistory": {
                auth(exchange);
                Product p = product(text(b, "product_id"));
                return map("id", p.id, "name", p.name, "qty", p.qty,
                        "live_prices", List.of(priceRow(p, lastPriceDay(p), 1)),
                        "live_price_histories", history(p, LocalDate.now().minusMonths(1)),
                        "commodities", newsItems(n -> n.commodity == parentOf(p)).map(this::newsRow).collect(Collectors.toList()));
            }
            case "fetchpricebyduration": {
                auth(exchange);
                int duration = Integer.parseInt(text(b, "duration"));
                LocalDate today = LocalDate.now();
                LocalDate from = duration == 20 ? today.minusWeeks(2) : duration == 120 ? firstPriceDay() : today.minusMonths(duration);
                return history(product(text(b, "product_id")), from);
            }
            case "fetchlivedetailsdate": {
                auth(exchange);
                Product p = product(text(b, "product_id"));
                LocalDate day = Instant.ofEpochMilli(Long.parseLong(text(b, "pricedate"))).atZone(ZoneId.systemDefault()).toLocalDate();
                // A day without a price: an object with no price_difference, which the app shows as no data.
                return priceOn(p, day) == null ? map("product_id", p.id) : priceRow(p, day, 1);
            }
            default:
                throw new Fail(404, "no such route");
        }
    }

    // ---- sign-in ----

    private User userByPhone(String phone) {
        return seed.users.stream().filter(u -> u.mobilenumber.equals(phone)).findFirst().orElse(null);
    }

    /** Stands in for the SMS gateway: a fresh 4-digit OTP, valid for 5 minutes, printed on the console. */
    private void sendOtp(String phone) {
        if (phone.isEmpty()) {
            throw new Fail(400, "phoneNumber missing");
        }
        String code = String.format("%04d", random.nextInt(10000));
        otps.put(phone, new Otp(code, System.currentTimeMillis() + OTP_LIFETIME_MS));
        System.out.println("[stand-in] OTP for " + phone + ": " + code);
    }

    /** Signs the user in on this device with a new token; tokens of the user's older devices now get 409. */
    private Map<String, Object> signIn(User user, String device) {
        user.device = device;
        user.devices.add(device);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(user, device));
        return map("isverified", true, "appuserprofile", profile(user), "token", token, "message", "verified");
    }

    private Map<String, Object> profile(User u) {
        return map("id", u.id, "name", u.name, "mobilenumber", u.mobilenumber, "companyname", u.companyname,
                "status", u.status, "preferredlang", u.preferredlang);
    }

    private static Set<String> userCommodities(User user) {
        return Stream.of(user.commodities.split("\\|")).filter(s -> !s.isEmpty()).collect(Collectors.toSet());
    }

    /** Compares dotted version names number by number ("1.0.9" < "1.0.38"). */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int difference = Integer.compare(i < x.length ? Integer.parseInt("0" + x[i].replaceAll("\\D", "")) : 0,
                    i < y.length ? Integer.parseInt("0" + y[i].replaceAll("\\D", "")) : 0);
            if (difference != 0) {
                return difference;
            }
        }
        return 0;
    }

    // ---- commodities, products, prices ----

    private Commodity commodity(int id) {
        return seed.commodities.stream().filter(c -> c.id == id).findFirst().orElseThrow(() -> new Fail(404, "no such commodity"));
    }

    private int parentOf(Product p) {
        return commodity(p.sub).parent;
    }

    private Product product(String id) {
        return seed.products.stream().filter(p -> id.equals("" + p.id)).findFirst().orElseThrow(() -> new Fail(404, "no such product"));
    }

    private List<Object> commodityRows(Predicate<Commodity> filter) {
        return seed.commodities.stream().filter(filter).map(c -> map("id", c.id, "name", c.name, "parentcommodity", c.parent == 0 ? null : c.parent)).collect(Collectors.toList());
    }

    private static LocalDate firstPriceDay() {
        return LocalDate.now().minusMonths(13);
    }

    /**
     * The price of a product on a day of the last 13 months, made from its base price by a fixed
     * formula (so every run has the same series); null on Sundays, when there is no trading.
     */
    private static Double priceOn(Product p, LocalDate day) {
        if (day.getDayOfWeek() == DayOfWeek.SUNDAY || day.isBefore(firstPriceDay()) || day.isAfter(LocalDate.now())) {
            return null;
        }
        long n = day.toEpochDay();
        return (double) Math.round(p.base * (1 + 0.06 * Math.sin(n / 20.0 + p.id) + 0.015 * Math.sin(n * 1.7 + p.id)));
    }

    private static LocalDate lastPriceDay(Product p) {
        LocalDate day = LocalDate.now();
        while (priceOn(p, day) == null) {
            day = day.minusDays(1);
        }
        return day;
    }

    /**
     * A price row (LivePriceHistory / BrokerProduct keys) of a day that has a price, scaled by
     * factor; the difference is to the trading day before.
     */
    private static Map<String, Object> priceRow(Product p, LocalDate day, double factor) {
        double start = Math.round(priceOn(p, day) * factor);
        LocalDate before = day.minusDays(1);
        while (priceOn(p, before) == null && !before.isBefore(firstPriceDay())) {
            before = before.minusDays(1);
        }
        Double previous = priceOn(p, before);
        ZonedDateTime at = day.atTime(12, 0).atZone(ZoneId.systemDefault());
        return map("id", p.id * 100000 + (int) day.toEpochDay(), "product_id", p.id,
                "price_start", start, "price_end", p.range ? start + Math.round(start * 0.02) : null,
                "price_difference", previous == null ? 0.0 : start - Math.round(previous * factor),
                "price_date", UTC_STAMP.format(at), "status", true,
                "createdAt", LOCAL_STAMP.format(at), "updatedAt", LOCAL_STAMP.format(at));
    }

    /** The price rows from a day up to the one before the current price (live_prices), newest first. */
    private static List<Object> history(Product p, LocalDate from) {
        List<Object> rows = new ArrayList<>();
        for (LocalDate day = lastPriceDay(p).minusDays(1); !day.isBefore(from); day = day.minusDays(1)) {
            if (priceOn(p, day) != null) {
                rows.add(priceRow(p, day, 1));
            }
        }
        return rows;
    }

    /** LiveProduct rows with the current price and the user's type-1 bookmark mark. */
    private List<Object> productRows(User user, Predicate<Product> filter) {
        return seed.products.stream().filter(filter).map(p -> map(
                "id", p.id, "name", p.name, "qty", p.qty, "imageurl", IMAGES + p.image,
                "commodity_id", parentOf(p), "sub_commodity_id", p.sub, "status", true,
                "live_prices", List.of(priceRow(p, lastPriceDay(p), 1)),
                "user_wathclists", watchlist(user, 1, p.id))).collect(Collectors.toList());
    }

    /** The user's bookmark of this item as a one-entry list, or an empty list. */
    private static List<Object> watchlist(User user, int type, int id) {
        return user.bookmarks.contains(type + ":" + id) ? List.of(map("type", type, "product_id", id)) : List.of();
    }

    /**
     * BrokerRate rows of the chosen brokers, each with its products that pass the filter (brokers
     * with none are left out); a broker's price is the market price moved by up to 1%.
     */
    private List<Object> brokerRows(User user, Predicate<Broker> brokers, Predicate<Product> products) {
        List<Object> rows = new ArrayList<>();
        for (Broker r : seed.brokers) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; brokers.test(r) && i < r.products.size(); i++) {
                Product p = product("" + r.products.get(i));
                if (products.test(p)) {
                    Map<String, Object> item = priceRow(p, lastPriceDay(p), 1 + (r.id % 3 - 1) * 0.01);
                    item.put("id", r.id * 1000 + p.id);
                    item.put("broker_id", r.id);
                    item.put("priority", i + 1);
                    item.put("master_store_product", map("name", p.name, "qty", p.qty));
                    items.add(item);
                }
            }
            if (!items.isEmpty()) {
                rows.add(map("id", r.id, "name", r.name, "city", r.city, "contact_number", r.contact,
                        "imageurl", IMAGES + r.image,
                        "createdAt", SHOWN.format(LocalDate.now().atTime(9, 30)),
                        "broker_products", items, "user_wathclists", watchlist(user, 2, r.id)));
            }
        }
        return rows;
    }

    /** ads rows of a commodity, and of one of its sub-commodities when sub is not "". */
    private List<Object> adRows(String parent, String sub) {
        return seed.ads.stream().filter(a -> parent.equals("" + a.parent) && (sub.isEmpty() || sub.equals("" + a.sub))).map(a -> map(
                "id", a.id, "ads_url", a.url, "imageurl", IMAGES + a.image, "sub_commodity", a.sub, "parent_commodity", a.parent))
                .collect(Collectors.toList());
    }

    /**
     * The items under key with an {"isad": true} entry at each ad's slot, positions 0, 6, 12 …, as
     * the app's adapters draw an ad there; only ads that get a slot before an item are sent.
     */
    private static Map<String, Object> withAdSlots(String key, List<Object> items, List<Object> ads) {
        List<Object> rows = new ArrayList<>(items);
        int slots = 0;
        while (slots < ads.size() && 6 * slots < rows.size()) {
            rows.add(6 * slots++, map("isad", true));
        }
        return map(key, rows, "liveads", ads.subList(0, slots));
    }

    // ---- news and stocks ----

    /** News items that pass the filter, newest first. */
    private Stream<NewsItem> newsItems(Predicate<NewsItem> filter) {
        return seed.news.stream().filter(filter).sorted(Comparator.comparing((NewsItem n) -> n.created).reversed());
    }

    private Map<String, Object> newsRow(NewsItem n) {
        return map("id", "" + n.id, "title", n.title, "description", n.description,
                "imageurl", String.join("|", imageUrls(n.images)), "createdAt", UTC_STAMP.format(n.created));
    }

    /** The full URLs of a "|"-separated list of image paths. */
    private static List<String> imageUrls(String paths) {
        return Stream.of(paths.split("\\|")).map(path -> IMAGES + path).collect(Collectors.toList());
    }

    private List<Object> stockRows(Predicate<Stock> filter, Comparator<Stock> order) {
        return seed.stocks.stream().filter(filter).sorted(order).map(s -> map(
                "stockName", s.name, "stockOpeningValue", String.valueOf(s.open), "valueChanged", String.valueOf(s.change)))
                .collect(Collectors.toList());
    }
}
