/*
 * Stand-in for the laundry API (the app's Constants.BASE_URL, served under /api/) and the postcode
 * service (Constants.POSTAL_BASE_URL, served under /postcode/). One JDK HttpServer keeps its state in
 * memory, seeded from laundry-seed.json on the classpath. Start it in-process with
 * LaundryServer.start(port), or alone with main (port 8080 or args[0]).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Req first gathers a request's query, form, multipart text or top-level JSON fields, and then,
 * under the server's lock, /postcode/get_postal_codes is answered directly while /api/<name> goes
 * to the handler registered under that name, but only once the api_key field matches the seed's
 * key. Every reply is a Response object whose response_code is "1" on success, with any payload
 * under data; an unknown endpoint gets 404 and a runtime failure gets 500. Seed orders pass
 * through the same placeOrder checks as app orders, so a seed order that fails them stops the
 * server from being built. No email, push or payment service is contacted: an OTP is only printed
 * to standard output. A non-cash order that names a setup intent made here, without a saved card,
 * stores a new card under a fixed-form payment method id.
 */
public class LaundryServer {

    /** Order statuses in the order an order goes through them (see LiveTracking_Activity). */
    private static final List<String> STATUSES = Arrays.asList(
            "pending", "approved", "collected", "verified", "in_progress", "completed", "delivered");
    private static final List<String> ADDRESS_KEYS = Arrays.asList("label", "contact_name", "mobile_number",
            "line_1", "line_2", "line_3", "line_4", "locality", "city", "county", "pincode");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final Map<String, Function<Req, Map<String, Object>>> api = new HashMap<>();
    private final JsonObject seed;
    private final String apiKey;
    private final double vatPercentage;
    private final JsonObject referral;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> addresses = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Card> cards = new LinkedHashMap<>();
    /** Setup intent id to the saved card id it was made for ("" for a new card). */
    private final Map<String, String> intents = new HashMap<>();
    private final List<Map<String, String>> logs = new ArrayList<>();
    private int nextUser = 1, nextAddress = 1, nextOrder = 1001, nextCard = 1, nextIntent = 1, nextOtp = 1;
    private HttpServer http;
    private ExecutorService pool;

    static class User {
        String id, name, email, password = "", mobile = "", address = "", providerId = "", referralCode;
        String otpId, otp, defaultCard = "";
        boolean referralCredit, otpVerified;
        final List<Map<String, Object>> notes = new ArrayList<>();
    }

    static class Card {
        String id, userId, paymentMethod;
    }

    static class Order {
        String id, userId, status, driverId, placed, payment, reason = "";
        String pickupId, billingId;
        boolean cancelled, referral;
        Map<String, String> pickup, billing;
        JsonObject offer;
        double base;
        Map<String, Object> split;
        final Map<String, String> statusDates = new LinkedHashMap<>();
        final List<Map<String, Object>> items = new ArrayList<>();
    }

    /** One request: form, query, multipart text parts or top-level JSON fields in {@code f}. */
    static final class Req {
        final Map<String, String> f = new HashMap<>();
        JsonObject json;
        byte[] file;

        Req(HttpExchange ex) throws IOException {
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            form(ex.getRequestURI().getRawQuery());
            if (type.contains("json") && body.length > 0) {
                json = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
                json.entrySet().forEach(e -> {
                    if (e.getValue().isJsonPrimitive()) f.put(e.getKey(), e.getValue().getAsString());
                });
            } else if (type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                form(new String(body, UTF_8));
            }
        }

        String s(String key) {
            String v = f.get(key);
            return v == null ? "" : v.trim();
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) f.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split), value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                Matcher name = PART_NAME.matcher(head);
                if (!name.find()) continue;
                byte[] bytes = value.getBytes(ISO_8859_1);
                if (head.contains("filename=")) file = bytes;
                else f.put(name.group(1), new String(bytes, UTF_8));
            }
        }
    }

    /** Starts a server on the port (0 = any free port) and returns it running. */
    public static LaundryServer start(int port) {
        try {
            LaundryServer server = new LaundryServer();
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.http.createContext("/", server::exchange);
            server.pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "laundry-server");
                t.setDaemon(true);
                return t;
            });
            server.http.setExecutor(server.pool);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("Laundry server could not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        LaundryServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[LaundryServer] listening on http://localhost:" + server.port() + "/api/ and /postcode/");
    }

    private LaundryServer() throws IOException {
        try (Reader r = new InputStreamReader(LaundryServer.class.getResourceAsStream("/laundry-seed.json"), UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        apiKey = str(seed, "api_key");
        vatPercentage = num(str(seed, "vat_percentage"));
        referral = seed.getAsJsonObject("referral");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(str(o, "id"), str(o, "name"), str(o, "email"), str(o, "mobile"));
            u.password = str(o, "password");
            u.referralCode = str(o, "referral_code");
            u.referralCredit = o.get("referral_credit").getAsBoolean();
        }
        for (JsonElement e : seed.getAsJsonArray("addresses")) {
            Map<String, String> a = gson.fromJson(e, new TypeToken<LinkedHashMap<String, String>>() { }.getType());
            addresses.put(a.get("address_id"), a);
            nextAddress = Math.max(nextAddress, Integer.parseInt(a.get("address_id")) + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> reply = placeOrder(o, users.get(str(o, "user_id")));
            if (!"1".equals(((Map<?, ?>) reply.get("Response")).get("response_code"))) throw new IllegalStateException("Bad seed order: " + reply);
        }

        api.put("user_registration", this::register);
        api.put("user_login", this::login);
        api.put("check_social_login", this::checkSocialLogin);
        api.put("social_login", this::socialLogin);
        api.put("send_otp", this::sendOtp);
        api.put("verify_otp", this::verifyOtp);
        api.put("update_forgotten_password", this::updateForgottenPassword);
        api.put("change_password", this::changePassword);
        api.put("edit_profile", this::editProfile);
        api.put("delete_user_profile", this::deleteUser);
        api.put("user_notification_interest_list", this::interests);
        api.put("user_notification_list", this::notifications);
        api.put("referrallinkdtl", this::referralLink);
        api.put("user_addresses", this::userAddresses);
        api.put("get_available_groups", q -> ok("Groups", m("groups", seed.getAsJsonArray("groups"))));
        api.put("get_all_categories", this::categories);
        api.put("get_shop_by_pincode", this::shopByPincode);
        api.put("list_offer_details", this::bannerOffers);
        api.put("get_offers_list", this::couponOffers);
        api.put("get_price_split_details", this::priceSplit);
        api.put("get_price_split_details_referral", this::priceSplitReferral);
        api.put("referralbonus", this::checkoutSettings);
        api.put("check_app_version", this::appVersion);
        api.put("save_logs", this::saveLog);
        api.put("get_pickup_dates", this::pickupDates);
        api.put("get_pickup_timeslots_delivery_dates", this::pickupSlots);
        api.put("get_delivery_timeslots", this::deliverySlots);
        api.put("create_setup_intent", this::setupIntent);
        api.put("list_saved_cards", this::savedCards);
        api.put("delete_saved_cards", this::deleteCard);
        api.put("submit_orders", this::submitOrder);
        api.put("fetch_my_orders", this::myOrders);
        api.put("fetch_order_details", this::orderDetails);
        api.put("cancel-order", this::cancelOrder);
        api.put("tracking_list", this::tracking);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req q = new Req(ex);
            synchronized (this) {
                if (path.startsWith("/postcode/get_postal_codes")) {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(postalCodes(q)).getBytes(UTF_8));
                } else {
                    Function<Req, Map<String, Object>> handler = path.startsWith("/api/") ? api.get(path.substring(5)) : null;
                    Map<String, Object> reply = handler == null ? fail("0", "Unknown endpoint " + path)
                            : !apiKey.equals(q.s("api_key")) ? fail("0", "Invalid API key") : handler.apply(q);
                    send(ex, handler == null ? 404 : 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(fail("0", "Server error: " + e)).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    // ---- users ----

    private User newUser(String id, String name, String email, String mobile) {
        User u = new User();
        u.id = id != null ? id : String.valueOf(nextUser);
        nextUser = Math.max(nextUser, Integer.parseInt(u.id) + 1);
        u.name = name;
        u.email = email.toLowerCase(Locale.ROOT);
        u.mobile = mobile;
        u.referralCode = "BESTAT" + u.id;
        users.put(u.id, u);
        note(u, "Welcome", "Welcome to Bestat Laundry, " + name + ".", LocalDateTime.now().format(STAMP));
        return u;
    }

    private User byEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    private Map<String, Object> userInfo(User u) {
        return m("user_info", m("id", u.id, "name", u.name, "email", u.email, "mobile", u.mobile, "address", u.address));
    }

    private void note(User u, String title, String message, String date) {
        u.notes.add(0, m("title", title, "message", message, "date", date));
    }

    private Map<String, Object> register(Req q) {
        String email = q.s("email"), code = q.s("tokenref");
        if (q.s("name").isEmpty() || email.isEmpty() || q.s("password").isEmpty()) return fail("0", "Name, email and password are required");
        if (byEmail(email) != null) return fail("0", "This email is already registered");
        User referrer = null;
        for (User u : users.values()) if (!code.isEmpty() && u.referralCode.equalsIgnoreCase(code)) referrer = u;
        if (!code.isEmpty() && referrer == null) return fail("0", "Invalid referral code");
        User u = newUser(null, q.s("name"), email, q.s("mobile"));
        u.password = q.s("password");
        u.address = q.s("address");
        u.referralCredit = referrer != null;
        return ok("Registration successful", userInfo(u));
    }

    private Map<String, Object> login(Req q) {
        User u = byEmail(q.s("email"));
        if (u == null || u.password.isEmpty() || !u.password.equals(q.s("password"))) return fail("0", "Invalid email or password");
        return ok("Login successful", userInfo(u));
    }

    private Map<String, Object> checkSocialLogin(Req q) {
        for (User u : users.values()) if (!q.s("provider_id").isEmpty() && u.providerId.equals(q.s("provider_id"))) return ok("Login successful", userInfo(u));
        return fail("0", "No account is linked to this login yet");
    }

    private Map<String, Object> socialLogin(Req q) {
        String providerId = q.s("provider_id"), email = q.s("email");
        if (providerId.isEmpty() || email.isEmpty()) return fail("0", "Email and provider are required");
        User u = null;
        for (User x : users.values()) if (x.providerId.equals(providerId)) u = x;
        if (u == null) u = byEmail(email);
        if (u == null) u = newUser(null, q.s("name"), email, q.s("mobile"));
        u.providerId = providerId;
        if (u.mobile.isEmpty()) u.mobile = q.s("mobile");
        return ok("Login successful", userInfo(u));
    }

    private Map<String, Object> sendOtp(Req q) {
        User u = byEmail(q.s("email"));
        if (u == null) return fail("0", "No account found for this email");
        u.otpId = String.valueOf(nextOtp++);
        u.otp = String.format("%04d", random.nextInt(10000));
        u.otpVerified = false;
        System.out.println("[LaundryServer] OTP for " + u.email + ": " + u.otp + " (otp_id " + u.otpId + ")");
        return ok("An OTP has been sent to your email", m("otp_id", u.otpId));
    }

    private Map<String, Object> verifyOtp(Req q) {
        User u = byEmail(q.s("email"));
        if (u == null || u.otp == null || !u.otpId.equals(q.s("otp_id")) || !u.otp.equals(q.s("otp"))) return fail("0", "Invalid OTP");
        u.otp = null;
        u.otpVerified = true;
        return ok("OTP verified", null);
    }

    private Map<String, Object> updateForgottenPassword(Req q) {
        User u = byEmail(q.s("email"));
        if (u == null || !u.otpVerified) return fail("0", "Please verify the OTP first");
        if (q.s("new_password").isEmpty()) return fail("0", "Enter a new password");
        u.password = q.s("new_password");
        u.otpVerified = false;
        return ok("Password updated", null);
    }

    private Map<String, Object> changePassword(Req q) {
        User u = byEmail(q.s("email"));
        if (u == null || !u.password.equals(q.s("old_password"))) return fail("0", "The old password is incorrect");
        if (q.s("new_password").isEmpty()) return fail("0", "Enter a new password");
        u.password = q.s("new_password");
        return ok("Password changed", null);
    }

    private Map<String, Object> editProfile(Req q) {
        User u = users.get(q.s("user_id"));
        if (u == null) return fail("0", "User not found");
        if (!q.s("name").isEmpty()) u.name = q.s("name");
        if (q.f.containsKey("mobile")) u.mobile = q.s("mobile");
        return ok(q.file != null ? "Profile and photo updated" : "Profile updated", m("name", u.name, "mobile", u.mobile));
    }

    private Map<String, Object> deleteUser(Req q) {
        User u = users.remove(q.s("user_id"));
        if (u == null) return fail("0", "User not found");
        addresses.values().removeIf(a -> u.id.equals(a.get("user_id")));
        cards.values().removeIf(c -> u.id.equals(c.userId));
        return ok("Your account has been deleted", null);
    }

    private Map<String, Object> interests(Req q) {
        List<String> list = new ArrayList<>();
        seed.getAsJsonArray("notification_interests").forEach(e -> list.add(e.getAsString()));
        if (users.containsKey(q.s("user_id"))) list.add("user-" + q.s("user_id"));
        return ok("Interests", m("notification_interest_list", list));
    }

    private Map<String, Object> notifications(Req q) {
        User u = users.get(q.s("user_id"));
        return u == null ? fail("0", "User not found") : ok("Notifications", u.notes);
    }

    private Map<String, Object> referralLink(Req q) {
        User u = users.get(q.s("user_id"));
        if (u == null) return fail("0", "User not found");
        return ok("Referral link", m("referral_code", u.referralCode, "referral_link", str(referral, "link") + u.referralCode));
    }

    // ---- addresses ----

    private Map<String, Object> userAddresses(Req q) {
        switch (q.s("action")) {
            case "save_address": {
                User u = users.get(q.s("user_id"));
                if (u == null) return fail("0", "User not found");
                Map<String, String> a = new LinkedHashMap<>();
                String error = readAddress(q.s("address_details"), a);
                if (error != null) return fail("0", error);
                a.put("address_id", String.valueOf(nextAddress++));
                a.put("user_id", u.id);
                a.put("type", "billing".equals(q.s("address_type")) ? "billing" : "pickup");
                addresses.put(a.get("address_id"), a);
                return ok("Address saved", address(a, "postcode", true));
            }
            case "update_address": {
                Map<String, String> a = addresses.get(q.s("address_id"));
                if (a == null) return fail("0", "Address not found");
                Map<String, String> changed = new LinkedHashMap<>(a);
                String error = readAddress(q.s("address_details"), changed);
                if (error != null) return fail("0", error);
                a.putAll(changed);
                return ok("Address updated", m("address_id", a.get("address_id"), "address_details", address(a, "pincode", false)));
            }
            case "delete_address":
                return addresses.remove(q.s("address_id")) == null ? fail("0", "Address not found") : ok("Address deleted", null);
            case "list_of_user_address":
                return addressList(q.s("user_id"));
            case "get_address_by_pincode": {
                List<Map<String, Object>> list = new ArrayList<>();
                JsonArray streets = seed.getAsJsonObject("street_addresses").getAsJsonArray(norm(q.s("pincode")));
                if (streets != null) for (JsonElement e : streets) {
                    if (e.getAsString().toLowerCase(Locale.ROOT).contains(q.s("search").toLowerCase(Locale.ROOT))) list.add(m("value", e.getAsString()));
                }
                return list.isEmpty() ? fail("0", "No addresses found for this postcode", m("address_list", list)) : ok("Addresses", m("address_list", list));
            }
            default:
                return fail("0", "Unknown action");
        }
    }

    /** Reads the JSON address_details into the address; returns an error message or null. */
    private String readAddress(String json, Map<String, String> into) {
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            for (String key : ADDRESS_KEYS) if (o.has(key) && !o.get(key).isJsonNull()) into.put(key, o.get(key).getAsString().trim());
        } catch (RuntimeException e) {
            return "Address details are missing";
        }
        for (String key : ADDRESS_KEYS) into.putIfAbsent(key, "");
        if (into.get("line_1").isEmpty() || into.get("pincode").isEmpty()) return "Address line 1 and postcode are required";
        return null;
    }

    private static String textAddress(Map<String, String> a) {
        StringBuilder b = new StringBuilder();
        for (String key : Arrays.asList("line_1", "line_2", "line_3", "line_4", "locality", "city", "county", "pincode")) {
            String v = a.getOrDefault(key, "");
            if (!v.isEmpty()) b.append(b.length() > 0 ? ", " : "").append(v);
        }
        return b.toString();
    }

    /** An address as the app reads it; the postcode goes under postcodeKey ("postcode" in lists, "pincode" in replies). */
    private static Map<String, Object> address(Map<String, String> a, String postcodeKey, boolean withId) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (withId) out.put("address_id", a.get("address_id"));
        for (String key : ADDRESS_KEYS) out.put(key.equals("pincode") ? postcodeKey : key, a.get(key));
        out.put("text_address", textAddress(a));
        return out;
    }

    private Map<String, Object> addressList(String userId) {
        if (!users.containsKey(userId)) return fail("0", "User not found");
        Order last = null;
        for (Order o : orders.values()) if (o.userId.equals(userId)) last = o;
        boolean lastUsed = last != null && addresses.containsKey(last.pickupId) && addresses.containsKey(last.billingId);
        Map<String, List<Map<String, Object>>> lists = new LinkedHashMap<>();
        lists.put("pickup_address", new ArrayList<>());
        lists.put("billing_address", new ArrayList<>());
        for (Map<String, String> a : addresses.values()) {
            if (!userId.equals(a.get("user_id"))) continue;
            List<Map<String, Object>> list = lists.get(a.get("type") + "_address");
            String chosen = lastUsed ? (a.get("type").equals("pickup") ? last.pickupId : last.billingId) : null;
            Map<String, Object> out = address(a, "postcode", true);
            out.put("is_selected", (chosen == null ? list.isEmpty() : chosen.equals(a.get("address_id"))) ? "1" : "0");
            list.add(out);
        }
        return ok("Addresses", m("is_last_used_address_available", lastUsed ? "1" : "0",
                "last_pickup_address", lastUsed ? address(addresses.get(last.pickupId), "postcode", true) : null,
                "last_billing_address", lastUsed ? address(addresses.get(last.billingId), "postcode", true) : null,
                "address_list", lists));
    }

    // ---- shops, catalogue, offers, prices ----

    private static String norm(String postcode) {
        return postcode.replace(" ", "").toUpperCase(Locale.ROOT);
    }

    private JsonObject shopFor(String postcode) {
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("postcodes")) if (p.getAsString().equals(norm(postcode))) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject shopById(String id) {
        for (JsonElement e : seed.getAsJsonArray("shops")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static Map<String, Object> shop(JsonObject shop) {
        List<Map<String, Object>> leaves = new ArrayList<>();
        shop.getAsJsonArray("shop_leaves").forEach(e -> leaves.add(m("date", e.getAsString())));
        return m("id", str(shop, "id"), "shop_leaves", leaves);
    }

    private Map<String, Object> categories(Req q) {
        JsonObject shop = shopFor(q.s("pincode"));
        if (shop == null) {
            return fail("0", "Sorry, we do not serve this postcode yet", m("vat_percentage", plain(vatPercentage), "minimum_order_amount", "0",
                    "price_currency", str(seed, "price_currency"), "daily_working_hours", "0", "category", new ArrayList<>()));
        }
        JsonArray cats = shop.getAsJsonObject("catalogue").getAsJsonArray(q.s("group_id").isEmpty() ? "1" : q.s("group_id"));
        return ok("Categories", m("shop_details", shop(shop), "vat_percentage", plain(vatPercentage),
                "minimum_order_amount", str(shop, "minimum_order_amount"), "price_currency", str(seed, "price_currency"),
                "daily_working_hours", str(shop, "daily_working_hours"), "category", cats == null ? new JsonArray() : cats));
    }

    private Map<String, Object> shopByPincode(Req q) {
        JsonObject shop = shopFor(q.s("pincode"));
        if (shop == null) return fail("0", "Sorry, we do not serve this postcode yet");
        return ok("Shop found", m("shop", shop(shop), "minimum_order_amount", str(shop, "minimum_order_amount")));
    }

    private Map<String, Object> bannerOffers(Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("banner").getAsBoolean()) list.add(m("title", str(o, "title"), "description", str(o, "description"), "offer_code", str(o, "offer_code")));
        }
        return list.isEmpty() ? fail("0", "No offers available", m("offer_details", list)) : ok("Offers", m("offer_details", list));
    }

    private JsonObject couponOffer(String shopId, String offerId) {
        for (JsonElement e : seed.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("coupon").getAsBoolean() && (shopId == null || str(o, "shop_id").equals(shopId)) && str(o, "id").equals(offerId)) return o;
        }
        return null;
    }

    private Map<String, Object> couponOffers(Req q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("coupon").getAsBoolean() && str(o, "shop_id").equals(q.s("shop_id"))) {
                list.add(m("id", str(o, "id"), "offer_code", str(o, "offer_code"), "description", str(o, "description"), "percentage", str(o, "percentage")));
            }
        }
        return ok(list.isEmpty() ? "No offers available" : "Offers", m("offer_details", list));
    }

    /** Price split: the offer (or referral) percentage off the total, then VAT on what is left. */
    private Map<String, Object> split(double total, double percentage) {
        total = round2(total);
        double offer = round2(total * percentage / 100), actual = round2(total - offer), vat = round2(actual * vatPercentage / 100);
        return m("total_price_amount", total, "offer_percentage", plain(percentage), "offer_amount", offer, "actual_price", money(actual),
                "vat_percentage", plain(vatPercentage), "vat_amount", money(vat), "final_payable_amount", money(actual + vat));
    }

    private Map<String, Object> priceSplit(Req q) {
        double total = num(q.s("total_price_amount"));
        if (total <= 0) return fail("0", "Invalid amount");
        JsonObject offer = couponOffer(null, q.s("offer_id"));
        if (!q.s("offer_id").isEmpty() && offer == null) return fail("0", "This offer is not available");
        return ok(offer == null ? "Price details" : "Offer applied", split(total, offer == null ? 0 : num(str(offer, "percentage"))));
    }

    private boolean hasReferral(User u) {
        return u != null && u.referralCredit && referral.get("active").getAsBoolean();
    }

    private Map<String, Object> priceSplitReferral(Req q) {
        double total = num(q.s("total_price_amount"));
        if (total <= 0) return fail("0", "Invalid amount");
        if (!hasReferral(users.get(q.s("user_id")))) return fail("0", "No referral bonus available");
        return ok("Referral applied", split(total, num(str(referral, "percentage"))));
    }

    private Map<String, Object> checkoutSettings(Req q) {
        boolean active = hasReferral(users.get(q.s("user_id")));
        double discount = active ? round2(num(q.s("orderPrice")) * num(str(referral, "percentage")) / 100) : 0;
        return ok("Checkout settings", m("public_key", str(seed, "stripe_publishable_key"), "cod_active", seed.get("cod_active").getAsBoolean(),
                "referral_active", active, "referral_discount", money(discount)));
    }

    private Map<String, Object> appVersion(Req q) {
        JsonObject rules = seed.getAsJsonObject("app_version");
        String version = q.s("current_version");
        String type = compareVersions(version, str(rules, "minimum")) < 0 ? "2" : compareVersions(version, str(rules, "latest")) < 0 ? "1" : "0";
        return ok(type.equals("0") ? "The app is up to date" : "A new version is available", m("update_type", type));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? (int) num(x[i].replaceAll("\\D", "")) : 0, i < y.length ? (int) num(y[i].replaceAll("\\D", "")) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private Map<String, Object> saveLog(Req q) {
        Map<String, String> entry = new LinkedHashMap<>(q.f);
        entry.remove("api_key");
        entry.put("date", LocalDateTime.now().format(STAMP));
        logs.add(entry);
        return ok("Log saved", null);
    }

    private Map<String, Object> postalCodes(Req q) {
        String keyword = q.s("keyword");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("postcodes")) {
            JsonObject p = e.getAsJsonObject();
            if (!keyword.isEmpty() && (norm(str(p, "postcode")).startsWith(norm(keyword))
                    || str(p, "area").toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))) {
                list.add(m("postcode", str(p, "postcode")));
            }
        }
        return ok(list.isEmpty() ? "No postcodes found" : "Postcodes", list);
    }

    // ---- slots ----

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean open(JsonObject shop, LocalDate day) {
        for (JsonElement e : shop.getAsJsonArray("closed_days")) if (e.getAsString().equals(day.getDayOfWeek().name())) return false;
        for (JsonElement e : shop.getAsJsonArray("shop_leaves")) if (e.getAsString().equals(day.toString())) return false;
        return true;
    }

    /** The shop's next open days from the given day on, as many as it takes bookings for. */
    private static List<Map<String, Object>> openDates(JsonObject shop, LocalDate from) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (LocalDate d = from; out.size() < shop.get("booking_days").getAsInt() && d.isBefore(from.plusDays(60)); d = d.plusDays(1)) {
            if (open(shop, d)) out.add(m("date", d.toString()));
        }
        return out;
    }

    private static JsonObject slot(JsonObject shop, String id) {
        for (JsonElement e : shop.getAsJsonArray("slots")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The day's slots; on today only those that have not started yet. */
    private static List<Map<String, Object>> slots(JsonObject shop, LocalDate day) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("slots")) {
            JsonObject s = e.getAsJsonObject();
            if (day.equals(LocalDate.now()) && !LocalTime.parse(str(s, "start_time")).isAfter(LocalTime.now())) continue;
            out.add(m("id", str(s, "id"), "time_slot", slotLabel(s)));
        }
        return out;
    }

    private static String slotLabel(JsonObject slot) {
        return str(slot, "start_time") + " - " + str(slot, "end_time");
    }

    private Map<String, Object> pickupDates(Req q) {
        JsonObject shop = shopById(q.s("shop_id"));
        if (shop == null) return fail("0", "Unknown shop", m("pickup_dates", new ArrayList<>()));
        LocalDate today = LocalDate.now();
        return ok("Pickup dates", m("pickup_dates", openDates(shop, slots(shop, today).isEmpty() ? today.plusDays(1) : today)));
    }

    private Map<String, Object> pickupSlots(Req q) {
        JsonObject shop = shopById(q.s("shop_id"));
        LocalDate day = date(q.s("pickup_date"));
        if (shop == null || day == null || day.isBefore(LocalDate.now()) || !open(shop, day)) return fail("-1", "The shop does not collect on this date");
        List<Map<String, Object>> slots = slots(shop, day);
        if (slots.isEmpty()) return fail("-1", "No pickup times are left on this date");
        // Delivery starts after the processing time, counted in the shop's working hours per day.
        long days = Math.max(1, (long) Math.ceil(num(q.s("total_processing_hours")) / num(str(shop, "daily_working_hours"))));
        return ok("Pickup times", m("pickup_timeslots", slots, "delivery_dates", openDates(shop, day.plusDays(days))));
    }

    private Map<String, Object> deliverySlots(Req q) {
        JsonObject shop = shopById(q.s("shop_id"));
        if (shop == null || slot(shop, q.s("pickup_timeslot_id")) == null) return fail("-1", "Choose a pickup time first");
        LocalDate pickup = date(q.s("pickup_date")), delivery = date(q.s("delivery_date"));
        if (pickup == null || delivery == null || !delivery.isAfter(pickup) || !open(shop, delivery)) return fail("-1", "No delivery times on this date");
        return ok("Delivery times", m("delivery_timeslots", slots(shop, delivery)));
    }

    // ---- cards ----

    private Map<String, Object> setupIntent(Req q) {
        Card card = cards.get(q.s("card_id"));
        String id = "seti_" + nextIntent++;
        intents.put(id, card == null ? "" : card.id);
        return ok("Setup intent created", m("intent_client_secret", id + "_secret_" + Long.toHexString(random.nextLong() & Long.MAX_VALUE),
                "payment_method", card == null ? "" : card.paymentMethod));
    }

    private Map<String, Object> savedCards(Req q) {
        User u = users.get(q.s("user_id"));
        if (u == null) return fail("0", "User not found");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.userId.equals(u.id)) list.add(m("id", c.id, "brand", "Card", "last4", "", "is_default", c.id.equals(u.defaultCard) ? "1" : "0"));
        }
        return ok(list.isEmpty() ? "No saved cards" : "Saved cards", list);
    }

    private Map<String, Object> deleteCard(Req q) {
        User u = users.get(q.s("user_id"));
        Card c = cards.get(q.s("card_id"));
        if (u == null || c == null || !c.userId.equals(u.id)) return fail("0", "Card not found");
        cards.remove(c.id);
        if (c.id.equals(u.defaultCard)) {
            u.defaultCard = "";
            for (Card other : cards.values()) if (other.userId.equals(u.id)) u.defaultCard = other.id;
        }
        return ok("Card deleted", null);
    }

    // ---- orders ----

    private Map<String, Object> submitOrder(Req q) {
        if (q.json == null) return fail("0", "Order details are missing");
        User u = users.get(str(q.json, "user_id"));
        return u == null ? fail("0", "Please sign in to place an order") : placeOrder(q.json, u);
    }

    /** Checks and stores an order given as DAOOrderRequest JSON; seed orders also carry status, placed and driver_id. */
    private Map<String, Object> placeOrder(JsonObject o, User u) {
        JsonObject shop = shopById(str(o, "shop_id"));
        if (shop == null) return fail("0", "Unknown shop");
        Map<String, String> pickup = addresses.get(str(o, "pickup_address")), billing = addresses.get(str(o, "billing_address"));
        if (pickup == null || billing == null || !u.id.equals(pickup.get("user_id")) || !u.id.equals(billing.get("user_id"))) {
            return fail("0", "Choose a pickup and a delivery address");
        }
        LocalDate pickupDate = date(str(o, "pickup_date")), deliveryDate = date(str(o, "delivery_date"));
        JsonObject pickupSlot = slot(shop, str(o, "pickup_time_slot_id")), deliverySlot = slot(shop, str(o, "delivery_time_slot_id"));
        if (pickupDate == null || deliveryDate == null || pickupSlot == null || deliverySlot == null || !deliveryDate.isAfter(pickupDate)) {
            return fail("0", "Choose pickup and delivery dates and times");
        }
        Order order = new Order();
        Map<String, Map<String, Object>> byCategory = new LinkedHashMap<>();
        double itemTotal = 0;
        JsonArray orderItems = o.has("order_items") && o.get("order_items").isJsonArray() ? o.getAsJsonArray("order_items") : new JsonArray();
        for (JsonElement e : orderItems) {
            String categoryId = str(e.getAsJsonObject(), "main_category_id");
            JsonObject category = null;
            for (Map.Entry<String, JsonElement> group : shop.getAsJsonObject("catalogue").entrySet()) {
                for (JsonElement c : group.getValue().getAsJsonArray()) if (str(c.getAsJsonObject(), "category_id").equals(categoryId)) category = c.getAsJsonObject();
            }
            if (category == null) return fail("0", "Unknown category " + categoryId);
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("sub_categories")) {
                JsonObject sub = s.getAsJsonObject(), item = find(category.getAsJsonArray("sub_categories"), "catid", str(sub, "sub_category_id"));
                JsonObject option = item == null ? null : find(item.getAsJsonArray("options_list"), "options_id", str(sub, "option_selected"));
                int quantity = (int) num(str(sub, "quantity"));
                if (item == null || option == null || quantity <= 0) return fail("0", "Unknown item or option in the order");
                double price = num(str(item, "cat_price")), line = round2(price * quantity);
                itemTotal += line;
                JsonObject cat = category;
                Map<String, Object> group = byCategory.computeIfAbsent(categoryId, k -> m("main_category", str(cat, "category_name"),
                        "andriod_banner_img", str(cat, "category_image"), "items", new ArrayList<Map<String, Object>>()));
                @SuppressWarnings("unchecked") List<Map<String, Object>> lines = (List<Map<String, Object>>) group.get("items");
                lines.add(m("item_name", str(item, "cat_name") + " (" + str(option, "options_name") + ")",
                        "item_quantity", String.valueOf(quantity), "item_total_price", money(line)));
            }
        }
        double minimum = num(str(shop, "minimum_order_amount"));
        boolean quick = byCategory.isEmpty() && "1".equals(str(o, "order_type"));
        if (byCategory.isEmpty() && !quick) return fail("0", "Your cart is empty");
        if (!quick && round2(itemTotal) < minimum) return fail("0", "The minimum order amount is " + str(seed, "price_currency") + money(minimum));
        boolean useReferral = "yes".equalsIgnoreCase(str(o, "applied_referral_id"));
        if (useReferral && !hasReferral(u)) return fail("0", "No referral bonus available");
        JsonObject offer = str(o, "applied_offer_id").isEmpty() ? null : couponOffer(str(shop, "id"), str(o, "applied_offer_id"));
        if (!str(o, "applied_offer_id").isEmpty() && offer == null) return fail("0", "This offer is not available");
        if (useReferral) offer = null;
        JsonObject cardDetails = o.has("card_details") && o.get("card_details").isJsonObject() ? o.getAsJsonObject("card_details") : new JsonObject();
        String intent = str(cardDetails, "setup_intent_id");
        Card card = null;
        if ("1".equals(str(o, "cod"))) {
            if (!seed.get("cod_active").getAsBoolean()) return fail("0", "Cash on delivery is not available");
        } else {
            if (!intents.containsKey(intent)) return fail("0", "The card was not confirmed");
            if ("1".equals(str(cardDetails, "card_status"))) {
                card = cards.get(str(cardDetails, "card_id"));
                if (card == null || !card.userId.equals(u.id) || !card.id.equals(intents.get(intent))) return fail("0", "Card not found");
            }
        }
        // Every check passed: the order is stored and its card, intent and referral are used up.
        if (!"1".equals(str(o, "cod"))) {
            intents.remove(intent);
            if (card == null) {
                card = new Card();
                card.id = String.valueOf(nextCard++);
                card.userId = u.id;
                card.paymentMethod = "pm_standin_" + card.id;
                cards.put(card.id, card);
                u.defaultCard = card.id;
            }
        }
        if (useReferral) u.referralCredit = false;
        order.id = String.valueOf(nextOrder++);
        order.userId = u.id;
        order.payment = card == null ? "Cash on delivery" : "Card";
        order.status = o.has("status") ? str(o, "status") : "pending";
        order.driverId = str(o, "driver_id");
        order.placed = o.has("placed") ? str(o, "placed") : LocalDateTime.now().format(STAMP);
        LocalDateTime placed = LocalDateTime.parse(order.placed, STAMP);
        for (int i = 0; i <= STATUSES.indexOf(order.status); i++) order.statusDates.put(STATUSES.get(i), placed.plusHours(i).format(STAMP));
        order.pickupId = pickup.get("address_id");
        order.billingId = billing.get("address_id");
        order.pickup = new LinkedHashMap<>(pickup);
        order.billing = new LinkedHashMap<>(billing);
        order.referral = useReferral;
        order.offer = offer;
        order.base = quick ? minimum : round2(itemTotal);
        order.split = split(order.base, useReferral ? num(str(referral, "percentage")) : offer != null ? num(str(offer, "percentage")) : 0);
        order.items.addAll(byCategory.values());
        orders.put(order.id, order);
        note(u, "Order placed", "Your order " + order.id + " has been placed.", order.placed);
        return ok("Your order has been placed", m("order_details", m("order_id", order.id)));
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    private Map<String, Object> orderSummary(Order o) {
        Map<String, Object> s = o.split;
        List<Map<String, Object>> offers = new ArrayList<>();
        if (o.offer != null) offers.add(m("offer_code", str(o.offer, "offer_code"), "percentage", str(o.offer, "percentage"),
                "discount_price", money((Double) s.get("offer_amount")), "original_price", money(o.base), "total_amount", s.get("final_payable_amount")));
        return m("order_id", o.id, "order_date", o.placed, "order_status", o.status, "cancelled", o.cancelled ? "1" : "0",
                "total_amout", s.get("final_payable_amount"), "price_before_discount", money(o.base),
                "discount_price", o.referral ? money((Double) s.get("offer_amount")) : "0",
                "vat_percentage", s.get("vat_percentage"), "vat_amount", s.get("vat_amount"), "payment_method", o.payment,
                "offer_details", offers, "order_items", o.items,
                "pickup_address", m("text_address", textAddress(o.pickup)), "billing_address", m("text_address", textAddress(o.billing)));
    }

    private Map<String, Object> myOrders(Req q) {
        if (!users.containsKey(q.s("user_id"))) return fail("0", "User not found");
        String status = q.s("order_status");
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId.equals(q.s("user_id")) && (status.isEmpty() || status.equals("all") || status.equals(o.status))) list.add(o);
        }
        if ("1".equals(q.s("sort"))) Collections.reverse(list); // "1" = newest first
        int limit = (int) num(q.s("limit")), page = Math.max(1, (int) num(q.s("page")));
        if (limit <= 0) limit = 10;
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) out.add(orderSummary(list.get(i)));
        return ok(list.isEmpty() ? "No orders yet" : "Orders", m("orders_list", out));
    }

    /** Where an address is: its postcode's coordinates, else the first shop's. */
    private Map<String, Object> place(Map<String, String> a) {
        JsonObject where = seed.getAsJsonArray("shops").get(0).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("postcodes")) if (norm(str(e.getAsJsonObject(), "postcode")).equals(norm(a.get("pincode")))) where = e.getAsJsonObject();
        return m("text_address", textAddress(a), "latitude", str(where, "latitude"), "longitude", str(where, "longitude"));
    }

    private JsonObject driver(String id) {
        return id.isEmpty() ? null : find(seed.getAsJsonArray("drivers"), "id", id);
    }

    private Map<String, Object> orderDetails(Req q) {
        Order o = orders.get(q.s("order_id"));
        if (o == null || !o.userId.equals(q.s("user_id"))) return fail("0", "Order not found");
        List<Map<String, Object>> details = new ArrayList<>();
        for (String s : STATUSES) details.add(m("name", s, "date", o.statusDates.getOrDefault(s, "")));
        if (o.cancelled) details.add(m("name", "rejected", "date", o.statusDates.get("rejected")));
        JsonObject d = driver(o.driverId);
        Map<String, Object> driver = m("id", d == null ? "" : str(d, "id"), "name", d == null ? "" : str(d, "name"),
                "andriod_driver_img", d == null ? "" : str(d, "image"));
        return ok("Order details", m("orders_details", m("order_id", o.id,
                "order_status", m("current_status", o.status, "status_details", details),
                "pickup_address", place(o.pickup), "billing_address", place(o.billing), "driver", driver)));
    }

    private Map<String, Object> cancelOrder(Req q) {
        Order o = orders.get(q.s("order_id"));
        if (o == null) return fail("0", "Order not found");
        if (o.cancelled) return fail("0", "This order is already cancelled");
        if (STATUSES.indexOf(o.status) >= STATUSES.indexOf("collected")) return fail("0", "The order has been collected and can no longer be cancelled");
        o.cancelled = true;
        o.status = "rejected";
        o.reason = q.s("reason");
        o.statusDates.put("rejected", LocalDateTime.now().format(STAMP));
        User u = users.get(o.userId);
        if (u != null) note(u, "Order cancelled", "Your order " + o.id + " has been cancelled.", o.statusDates.get("rejected"));
        return ok("Your order has been cancelled", null);
    }

    private Map<String, Object> tracking(Req q) {
        Order o = orders.get(q.s("order_id"));
        JsonObject d = o == null ? null : driver(o.driverId);
        if (d == null || !str(d, "id").equals(q.s("driver_id"))) return fail("0", "No driver is assigned to this order");
        return ok("Driver location", m("driver_latitude", str(d, "latitude"), "driver_longitude", str(d, "longitude")));
    }

    // ---- small helpers ----

    static Map<String, Object> m(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    static Map<String, Object> ok(String message, Object data) {
        Map<String, Object> reply = m("Response", m("response_code", "1", "response_message", message));
        if (data != null) reply.put("data", data);
        return reply;
    }

    static Map<String, Object> fail(String code, String message) {
        return m("Response", m("response_code", code, "response_message", message));
    }

    static Map<String, Object> fail(String code, String message, Object data) {
        Map<String, Object> reply = fail(code, message);
        reply.put("data", data);
        return reply;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double round2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String plain(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }
}
