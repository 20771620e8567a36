package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's PHP back end (emepartner.com and the *.example hosts): a small HTTPS
 * server on this machine with one store, seeded from seed.json beside this file. Each .php path
 * the app calls is a row of the route table below: a generic list / insert / update over a store
 * table, or a small handler. What the app posts is kept, so a placed order shows in the history.
 * Any image path is answered with a plain placeholder PNG made here.
 *
 * The app's hosts are pointed at this server by the hosts file given to the JVM
 * (-Djdk.net.hosts.file, made by build/prep.sh as target/hosts); its certificate is
 * target/backend.p12, which the same JVM is given as its trust store.
 */
public final class BackendServer implements Runnable {
    private static final String SERVING = "backend.serving";
    public static final String PASSWORD = "changeit";

    private static BackendServer started;

    public final Map<String, List<Map<String, Object>>> store;
    private final Map<String, Function<Map<String, Object>, String>> routes = new LinkedHashMap<>();
    private final Gson gson = new Gson();
    private HttpsServer server;
    private int nextId = 1000;

    /** Starts the server once per JVM and returns it; later calls return the same one. */
    public static synchronized BackendServer ensureStarted() {
        // Each Robolectric sandbox loads this class anew; the one serving the port is kept in the
        // JVM's properties, and a sandbox whose own server is not that one stops it and serves.
        Object serving = System.getProperties().get(SERVING);
        if (started != null && serving != started) {
            started = null;
        }
        if (started == null && serving instanceof Runnable) {
            ((Runnable) serving).run();
        }
        if (started == null) {
            try {
                BackendServer s = new BackendServer(new File(System.getProperty("backend.seed", "stubs/backend/seed.json")));
                s.start(bindAddress(), 443, new File(System.getProperty("backend.keystore", "target/backend.p12")));
                started = s;
                System.getProperties().put(SERVING, s);
            } catch (Exception e) {
                throw new IllegalStateException("back-end server did not start", e);
            }
        }
        return started;
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("back end listening on " + bindAddress().getHostAddress() + ":443");
        Thread.currentThread().join();
    }

    /** The address the hosts file gives emepartner.com (all the app's hosts share it). */
    static InetAddress bindAddress() throws Exception {
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts != null) {
            for (String line : Files.readAllLines(new File(hosts).toPath())) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length > 1 && parts[1].equals("emepartner.com")) {
                    return InetAddress.getByAddress(toBytes(parts[0]));
                }
            }
        }
        return InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
    }

    private static byte[] toBytes(String ip) {
        String[] p = ip.split("\\.");
        return new byte[]{(byte) Integer.parseInt(p[0]), (byte) Integer.parseInt(p[1]), (byte) Integer.parseInt(p[2]), (byte) Integer.parseInt(p[3])};
    }

    public BackendServer(File seed) throws Exception {
        try (Reader reader = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            store = gson.fromJson(reader, new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
        }
        routes();
    }

    public void start(InetAddress address, int port, File keystore) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(address, port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Closes the server (tests use it to reach the app's no-connection branch). */
    public static synchronized void stop() {
        if (started != null) {
            started.run();
            started = null;
        }
    }

    /** Stops this server (what another sandbox calls through the JVM's properties). */
    @Override
    public void run() {
        server.stop(0);
        System.getProperties().remove(SERVING, this);
    }

    // ---- the route table: path -> handler over the request's parameters ----

    private void routes() {
        // sign-in
        routes.put("/getCustomer.php", list("customers", "number=number"));
        // water: regular and occasional orders, subscriptions
        routes.put("/Ooders.php", list("water_orders", "mobile=mobile"));
        routes.put("/Orders.php", list("water_orders", "orderID=orderID"));
        routes.put("/occasion_orders.php", list("occasional_orders", "mobile=mobile"));
        routes.put("/Orders2.php", list("occasional_orders", "orderID=orderID"));
        routes.put("/cancel_order.php", update("water_orders", "orderID", "orderStatus=cancelled"));
        routes.put("/cancel_occasion_order.php", update("occasional_orders", "orderID", "status=cancelled", "order_status=cancelled"));
        routes.put("/UpdateRegularOrder.php", update("water_orders", "orderID", "orderStatus=$status", "payment_id=$payment_id", "payment_method=$payment_method"));
        routes.put("/UpdateOccasionalOrder.php", update("occasional_orders", "orderID", "status=$status", "order_status=$status", "payment_id=$payment_id", "payment_method=$payment_method"));
        // water orders placed from the cart (helper "water"): keep the order, answer [{orderID, Status}]
        routes.put("/water_order/insert_regular_order.php", p -> waterOrder("water_orders", p));
        routes.put("/water_order/insert_occasional_order.php", p -> waterOrder("occasional_orders", p));
        // push to drivers (helper "water"): the FCM server stand-in hands the message to this machine's app
        routes.put("/fcm/send", p -> {
            boolean sent = com.google.firebase.messaging.FcmServer.send(new org.json.JSONObject(Map.of("to", String.valueOf(p.get("to")),
                    "notification", new org.json.JSONObject(gson.fromJson(String.valueOf(p.get("notification")), Map.class)))));
            return gson.toJson(Map.of("success", sent ? 1 : 0, "failure", sent ? 0 : 1));
        });
        routes.put("/water_order/insert_subscription_order.php", insert("subscription_orders", "orderID", null));
        routes.put("/water_order/slider_images.php", list("water_sliders"));
        routes.put("/get_last_balance.php", list("balances", "mobile=mobile"));
        routes.put("/cddd/card_db/PersonalOrderDetail.php", list("card_entries", "mobile=mobile", "month=month"));
        routes.put("/drivers_tokens.php", list("driver_tokens"));
        // referrals and coupons
        routes.put("/water_order/getOrderedCustomer.php", p -> json(select("water_orders", p, "mobile=mobile")));
        routes.put("/water_order/getExistingCustomer.php", this::existingCustomer);
        routes.put("/water_order/insert_coupon.php", insert("referral_coupons", "id", null));
        routes.put("/water_order/referral_code_list.php", this::referralCodes);
        routes.put("/restaurant/getCouponCode.php", list("food_coupons", "res_id=res_id"));
        routes.put("/blocked_number_food_grocery.php", list("blocked_numbers", "mobile=mob"));
        // food
        routes.put("/restaurant/slider_images.php", list("restaurant_sliders", "pincode=pincode"));
        routes.put("/restaurant/food_item.php", list("food_items", "id=res_id", "type=type"));
        routes.put("/restaurant/food_item_customer_app.php", list("food_items", "id=res_id", "type=type"));
        routes.put("/restaurant/get_rating.php", p -> averageRating("food", p));
        routes.put("/restaurant/get_restaurant_ratings.php", list("ratings", "res_id=res_id"));
        routes.put("/restaurant/get_rating_order_id.php", list("ratings", "order_id=order_id"));
        routes.put("/restaurant/insert_ratings.php", insert("ratings", null, "kind=food"));
        routes.put("/restaurant/insert_cart_and_order2.php", p -> placeOrder("food_orders", "food_order_items", p));
        routes.put("/restaurant/foodorderhistory.php", list("food_orders", "mobile=mobile"));
        routes.put("/restaurant/item_details.php", list("food_order_items", "order_id=order_id"));
        routes.put("/restaurant/order_track.php", list("food_orders", "id=order_id"));
        routes.put("/restaurant/update_order.php", update("food_orders", "order_id", "status=$status", "payment_id=$payment_id", "pay_mode=$payment_method"));
        routes.put("/restaurant/cancel_food_order.php", update("food_orders", "order_id", "status=3"));
        // grocery and vegetables
        routes.put("/grocery/slider_images.php", list("grocery_sliders", "pincode=pincode"));
        routes.put("/grocery/brand_list.php", list("grocery_brands", "shop_id=shop_id"));
        routes.put("/grocery/categories2.php", list("grocery_categories", "res_id=res_id"));
        routes.put("/grocery/grocery_item.php", list("grocery_items", "id=shop_id"));
        routes.put("/grocery/grocery_item2.php", list("grocery_items", "id=shop_id", "cat=cat"));
        routes.put("/grocery/grocery_item3.php", list("grocery_items", "id=shop_id", "brand=brand"));
        routes.put("/grocery/grocery_item4.php", list("grocery_items", "id=shop_id", "brand=brand"));
        routes.put("/grocery/insert_cart.php", insert("grocery_cart", null, null));
        routes.put("/grocery/insert_cart_and_order2.php", p -> placeOrder("grocery_orders", "grocery_order_items", p));
        routes.put("/grocery/groceryorderhistory.php", list("grocery_orders", "mobile=mobile"));
        routes.put("/grocery/item_details.php", list("grocery_order_items", "order_id=order_id"));
        routes.put("/grocery/insert_ratings.php", insert("ratings", null, "kind=grocery"));
        routes.put("/grocery/update_order.php", update("grocery_orders", "order_id", "status=$status", "payment_id=$payment_id", "pay_mode=$payment_method"));
        // services
        routes.put("/homeservices/get_list.php", list("home_services"));
        routes.put("/EmergencyServices/o2services_list.php", p -> json(Map.of("products", select("o2_stores", p))));
        routes.put("/EmergencyServices/blood_donor_list2.php", list("blood_donors", "blood_group=blood_group", "city=city"));
        routes.put("/EmergencyServices/get_donor.php", list("blood_donors", "mobile=mobile"));
        routes.put("/EmergencyServices/InsertBloodDonor.php", insert("blood_donors", "id", null));
        // grocery order cancel, donor search log and the donors' cities (helper grocery)
        routes.put("/grocery/cancel_order.php", update("grocery_orders", "order_id", "status=3"));
        routes.put("/EmergencyServices/InsertSearchLog.php", insert("donor_searches", null, null));
        routes.put("/EmergencyServices/donor_city_list.php", p -> {
            List<Map<String, Object>> cities = new ArrayList<>();
            for (Map<String, Object> donor : rows("blood_donors")) {
                Map<String, Object> city = Map.of("city", String.valueOf(donor.get("city")));
                if (!cities.contains(city)) {
                    cities.add(city);
                }
            }
            return json(cities);
        });
        // payments: bank and wallet lists, and the order token the payment pages ask for
        routes.put("/netbanking.php", list("banks"));
        routes.put("/wallet.php", list("wallets"));
        routes.put("/netbanking_cashfree.php", list("banks"));
        routes.put("/paytm/init_Transaction.php", p -> gson.toJson(Map.of("body", Map.of("txnToken", "token-" + p.get("ORDER_ID")))));
        // payments: the Cashfree order API (api.cashfree.com/pg/...), computed from what the app sends
        routes.put("/pg/orders", this::paymentOrder);
        routes.put("/pg/orders/sessions", this::orderPay);
        routes.put("/payments", this::orderPayments);
    }

    /** A payment order made from the posted order: its id, amount and a payment session; no payment is taken. */
    private String paymentOrder(Map<String, Object> p) {
        String cfOrderId = newId();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("cf_order_id", Long.parseLong(cfOrderId));
        order.put("order_id", String.valueOf(p.getOrDefault("order_id", cfOrderId)));
        order.put("entity", "order");
        order.put("order_currency", p.getOrDefault("order_currency", "INR"));
        order.put("order_amount", Double.parseDouble(String.valueOf(p.get("order_amount"))));
        order.put("order_note", p.get("order_note"));
        order.put("order_status", "ACTIVE");
        order.put("payment_session_id", "session_" + cfOrderId);
        rows("payment_orders").add(order);
        return json(order);
    }

    /** Pays the order of the posted payment session (the order pay call of the app's card pages and the SDK stand-in's paid checkout). */
    private String orderPay(Map<String, Object> p) {
        for (Map<String, Object> order : rows("payment_orders")) {
            if (same(p.get("payment_session_id"), order.get("payment_session_id"))) {
                order.put("order_status", "PAID");
            }
        }
        return json(Map.of("payment_method", "card", "channel", "link", "action", "link", "cf_payment_id", Long.parseLong(newId())));
    }

    /** The payments of one order (path /pg/orders/{order_id}/payments): one payment per order made here, successful once the order is paid. */
    private String orderPayments(Map<String, Object> p) {
        String[] parts = String.valueOf(p.get("path")).split("/");
        List<Map<String, Object>> payments = new ArrayList<>();
        for (Map<String, Object> order : rows("payment_orders")) {
            if (parts.length > 3 && same(parts[parts.length - 2], order.get("order_id"))) {
                Map<String, Object> payment = new LinkedHashMap<>();
                payment.put("cf_payment_id", order.get("cf_order_id"));
                payment.put("order_id", order.get("order_id"));
                payment.put("payment_amount", order.get("order_amount"));
                payment.put("payment_currency", order.get("order_currency"));
                payment.put("payment_status", "PAID".equals(order.get("order_status")) ? "SUCCESS" : "PENDING");
                payments.add(payment);
            }
        }
        return json(payments);
    }

    /** Rows of table whose columns equal the named parameters ("param=column"); absent parameters don't filter. */
    private Function<Map<String, Object>, String> list(String table, String... where) {
        return p -> json(select(table, p, where));
    }

    private List<Map<String, Object>> select(String table, Map<String, Object> p, String... where) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : rows(table)) {
            boolean match = true;
            for (String w : where) {
                String[] pc = w.split("=");
                Object want = p.get(pc[0]);
                if (want != null && !same(want, row.get(pc[1]))) {
                    match = false;
                }
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Keeps the posted parameters as a new row (with a new id in idColumn, and fixed "column=value"s); answers Success. */
    private Function<Map<String, Object>, String> insert(String table, String idColumn, String fixed) {
        return p -> {
            Map<String, Object> row = new LinkedHashMap<>(p);
            if (idColumn != null && !row.containsKey(idColumn)) {
                row.put(idColumn, newId());
            }
            if (fixed != null) {
                row.put(fixed.split("=")[0], fixed.split("=")[1]);
            }
            rows(table).add(row);
            return "Success";
        };
    }

    /** Sets columns ("column=value", "$param" for a parameter) on the rows whose key column equals the key parameter. */
    private Function<Map<String, Object>, String> update(String table, String key, String... sets) {
        return p -> {
            for (Map<String, Object> row : rows(table)) {
                if (p.get(key) != null && same(p.get(key), row.get(key))) {
                    for (String s : sets) {
                        String[] cv = s.split("=", 2);
                        Object v = cv[1].startsWith("$") ? p.get(cv[1].substring(1)) : cv[1];
                        if (v != null) {
                            row.put(cv[0], v);
                        }
                    }
                }
            }
            return "Success";
        };
    }

    /** A food or grocery order: req2 holds the order, req the cart items; answers [{orderID, Status}]. */
    private String placeOrder(String orders, String items, Map<String, Object> p) {
        Map<String, Object> order = new LinkedHashMap<>(p);
        order.remove("req");
        order.remove("req2");
        String id = String.valueOf(order.getOrDefault("order_id", ""));
        if (id.isEmpty()) {
            id = newId();
        }
        order.put("order_id", id);
        // The food and grocery histories read status codes: "1" is Waiting.
        order.putIfAbsent("status", "1");
        order.put("pay_mode", order.getOrDefault("payment_method", ""));
        order.putIfAbsent("res_id", order.getOrDefault("shop_id", ""));
        order.put("tot_amt", order.getOrDefault("amount", ""));
        order.put("date_time", order.getOrDefault("current_date", ""));
        order.put("dis_delfee_amt", order.getOrDefault("total", ""));
        order.putIfAbsent("gst", "0");
        order.putIfAbsent("charges", "0");
        order.putIfAbsent("driver", "");
        order.putIfAbsent("driver_mobile", "");
        rows(orders).add(order);
        Object cart = p.get("req");
        if (cart instanceof List) {
            for (Object o : (List<?>) cart) {
                if (o instanceof Map) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    for (Map.Entry<?, ?> f : ((Map<?, ?>) o).entrySet()) {
                        item.put(String.valueOf(f.getKey()), text(f.getValue()));
                    }
                    item.put("order_id", id);
                    item.putIfAbsent("item", item.getOrDefault("name", ""));
                    item.putIfAbsent("subtotal", item.getOrDefault("total", ""));
                    item.putIfAbsent("food_brand", item.getOrDefault("brand", ""));
                    rows(items).add(item);
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("orderID", id);
        answer.put("Status", "Success");
        return json(List.of(answer));
    }

    /** [{rating, count}] over the kept ratings of one restaurant; rating is null when there are none. */
    private String averageRating(String kind, Map<String, Object> p) {
        double sum = 0;
        int count = 0;
        for (Map<String, Object> r : select("ratings", p, "res_id=res_id")) {
            if (kind.equals(r.getOrDefault("kind", kind))) {
                sum += Double.parseDouble(String.valueOf(r.get("rating")));
                count++;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("rating", count == 0 ? null : String.format("%.1f", sum / count));
        answer.put("count", String.valueOf(count));
        return new com.google.gson.GsonBuilder().serializeNulls().create().toJson(List.of(answer));
    }

    /** A regular or occasional water order from the cart; one waiting for its online payment is Pending until paid. */
    private String waterOrder(String table, Map<String, Object> p) {
        Map<String, Object> order = new LinkedHashMap<>(p);
        String status = "waiting".equals(order.get("payment_method")) ? "Pending" : "Confirmed";
        order.put("id", newId());
        order.putIfAbsent("orderID", order.get("id"));
        order.put("orderStatus", status);
        order.put("order_status", status);
        order.put("status", status);
        order.putIfAbsent("Litre1", order.getOrDefault("litre1", "0"));
        order.putIfAbsent("special", "");
        rows(table).add(order);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("orderID", order.get("orderID"));
        answer.put("Status", "Success");
        return json(List.of(answer));
    }

    /** Refer-and-earn lookup of a friend's number: not found / coupon exist / ordered / not ordered. */
    private String existingCustomer(Map<String, Object> p) {
        String status;
        if (select("customers", p, "mobile=number").isEmpty() || p.get("mobile") == null) {
            status = "not found";
        } else if (!select("referral_coupons", p, "mobile=receiver_mobile").isEmpty()) {
            status = "coupon exist";
        } else if (!select("water_orders", p, "mobile=mobile").isEmpty()) {
            status = "ordered";
        } else {
            status = "not ordered";
        }
        return json(List.of(Map.of("status", status)));
    }

    /** The referral coupons a number holds, as sender or receiver. */
    private String referralCodes(Map<String, Object> p) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : rows("referral_coupons")) {
            boolean sender = same(p.get("mobile"), r.get("sender_mobile"));
            if (sender || same(p.get("mobile"), r.get("receiver_mobile"))) {
                Map<String, Object> row = new LinkedHashMap<>(r);
                row.put("mobile", p.get("mobile"));
                row.put("status", sender ? r.get("status_sender") : r.get("status_receiver"));
                rows.add(row);
            }
        }
        return json(rows);
    }

    // ---- plumbing ----

    private synchronized List<Map<String, Object>> rows(String table) {
        return store.computeIfAbsent(table, t -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /** Equal as text; phone numbers compare on their last ten digits (+91 or not). */
    static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return false;
        }
        String x = String.valueOf(a).trim();
        String y = String.valueOf(b).trim();
        if (x.equalsIgnoreCase(y)) {
            return true;
        }
        String dx = x.replaceAll("[^0-9]", "");
        String dy = y.replaceAll("[^0-9]", "");
        return x.matches("[+0-9 ]{10,}") && y.matches("[+0-9 ]{10,}") && dx.length() >= 10 && dy.length() >= 10
                && dx.substring(dx.length() - 10).equals(dy.substring(dy.length() - 10));
    }

    private String json(Object o) {
        return gson.toJson(o);
    }

    private void handle(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getRawPath();
            byte[] body;
            String type = "text/html; charset=UTF-8";
            int code = 200;
            if (path.matches(".*\\.(png|jpe?g|gif)$") || path.startsWith("/banks/") || path.startsWith("/wallets/")) {
                body = placeholderPng(path);
                type = "image/png";
            } else {
                Function<Map<String, Object>, String> route = routes.get(path);
                if (route == null) {
                    for (Map.Entry<String, Function<Map<String, Object>, String>> e : routes.entrySet()) {
                        if (path.endsWith(e.getKey())) {
                            route = e.getValue();
                        }
                    }
                }
                if (route == null) {
                    code = 404;
                    body = "Not Found".getBytes(StandardCharsets.UTF_8);
                } else {
                    Map<String, Object> p = params(ex);
                    p.putIfAbsent("path", path);
                    body = route.apply(p).getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Query parameters (a '+' stays a '+', as the app writes +91 numbers unencoded) and the form or
     * JSON body; a value holding a JSON object is opened into its fields, a JSON array into a list.
     */
    private Map<String, Object> params(HttpExchange ex) throws Exception {
        Map<String, Object> p = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            addPairs(p, query.replace("+", "%2B"));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(buf);
        String body = buf.toString(StandardCharsets.UTF_8).trim();
        if (body.startsWith("{") || body.startsWith("[")) {
            p.put("body", body);
        } else if (!body.isEmpty()) {
            addPairs(p, body);
        }
        for (Map.Entry<String, Object> e : new ArrayList<>(p.entrySet())) {
            String v = String.valueOf(e.getValue()).trim();
            if (v.startsWith("{") || v.startsWith("[")) {
                try {
                    Object value = gson.fromJson(v, Object.class);
                    if (value instanceof Map) {
                        p.remove(e.getKey());
                        for (Map.Entry<?, ?> f : ((Map<?, ?>) value).entrySet()) {
                            p.putIfAbsent(String.valueOf(f.getKey()), text(f.getValue()));
                        }
                    } else {
                        p.put(e.getKey(), value);
                    }
                } catch (RuntimeException notJson) {
                    // plain text that starts with a bracket stays as it is
                }
            }
        }
        return p;
    }

    private static Object text(Object v) {
        if (v instanceof Map || v instanceof List) {
            return new Gson().toJson(v);
        }
        return v instanceof Double && ((Double) v) == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : v instanceof String ? v : String.valueOf(v);
    }

    private static void addPairs(Map<String, Object> p, String pairs) {
        for (String pair : pairs.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            p.put(k, v);
        }
    }

    /** A plain 16x16 PNG of one colour picked from the path. */
    static byte[] placeholderPng(String path) throws Exception {
        int w = 16;
        int rgb = 0x607D8B ^ (path.hashCode() & 0x3F3F3F);
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0, i = 0; y < w; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] z = new byte[raw.length + 64];
        int zl = d.deflate(z);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", java.util.Arrays.copyOf(z, zl));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
