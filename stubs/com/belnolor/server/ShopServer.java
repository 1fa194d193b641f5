/*
 * ShopServer: a stand-in for the Belnolor shop's server, NOT the real one. It keeps all data
 * (users, products, addresses, coupons, orders, complaints, images) in memory and answers the
 * paths the app's request classes call, so the app can be run and tested on this machine.
 * Every answer is computed from what was stored before; nothing survives a restart.
 */
package com.belnolor.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {
    private static final String APP_VERSION = "1.0.7";
    private static final int PAGE_SIZE = 10;
    private static final int ANY = Integer.MIN_VALUE; // "no filter" in orderPage; toInt never returns it
    private static final String JSON = "application/json; charset=utf-8";
    private static final String[] PRODUCT_FIELDS = {"type", "pname", "discription", "size", "quentity",
            "unit", "mrp", "price", "availablecount", "isavailable"};
    private static final String[] USER_FIELDS = {"fname", "lname", "gender", "email", "phone", "photo", "type"};
    private static final String[] OPEN = {"orderplaced", "orderaccepted"};
    private static final String[] DELIVERED = {"orderdelivered"};
    private static final String[] ACCEPTED = {"orderaccepted"};

    private final Gson gson = new Gson();
    private final int port;
    private HttpServer server;

    private final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> products = new ArrayList<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    private final Map<String, String> coupons = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextUserId = 1, nextProductId = 1, nextAddressId = 1, nextOrderId = 1, nextComplaintId = 1;

    public ShopServer(int port) {
        this.port = port;
        addUser(obj("fname", "Belnolor", "lname", "Distributor", "email", "distributor@belnolor.com",
                "phone", "9000000000", "type", "distributor"));
        addProduct("Seasonal Fruits", "Alphonso Mango", "Sweet Ratnagiri Alphonso mangoes", "Large", "1", "kg", "600", "550", "40", "Y");
        addProduct("Seasonal Fruits", "Pomegranate", "Bhagwa pomegranates with deep red seeds", "Medium", "1", "kg", "220", "199", "25", "Y");
        addProduct("Seasonal Fruits", "Grapes", "Seedless green grapes", "Medium", "500", "g", "90", "90", "0", "N");
        addProduct("Daily Fruits", "Banana", "Robusta bananas", "Medium", "12", "pcs", "60", "55", "100", "Y");
        addProduct("Daily Fruits", "Apple", "Shimla apples, crisp and juicy", "Medium", "1", "kg", "180", "160", "50", "Y");
        addProduct("Daily Fruits", "Papaya", "Ripe papaya", "Large", "1", "pcs", "70", "70", "30", "Y");
        addProduct("Exotic Fruits", "Kiwi", "Imported green kiwi", "Small", "3", "pcs", "120", "99", "35", "Y");
        addProduct("Exotic Fruits", "Dragon Fruit", "Pink dragon fruit", "Medium", "2", "pcs", "180", "150", "20", "Y");
        coupons.put("FRESH20", "20");
        coupons.put("WELCOME50", "50");
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(port), 0);
        } catch (IOException e) {
            throw new RuntimeException("cannot listen on port " + port, e);
        }
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8095;
        new ShopServer(port).start();
        System.out.println("Belnolor stand-in shop server listening on http://localhost:" + port + "/");
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/images/")) {
                byte[] image = images.get(path.substring("/images/".length()));
                send(ex, image == null ? 404 : 200, image == null ? "text/plain" : "image/jpeg",
                        image == null ? "not found".getBytes(StandardCharsets.UTF_8) : image);
                return;
            }
            JsonObject answer = null;
            if (path.equals("/api/uploadUserImage")) {
                answer = uploadUserImage(query.get("email"), body);
            } else if (path.equals("/api/uploadProductImage")) {
                answer = uploadProductImage(query.get("pid"), body);
            } else if (path.startsWith("/api/")) {
                answer = dispatch(path.substring("/api/".length()), parseBody(body));
            }
            send(ex, answer == null ? 404 : 200, JSON,
                    gson.toJson(answer == null ? obj("status", "not found") : answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject dispatch(String name, JsonObject in) {
        switch (name) {
            case "createuser": return createUser(in);
            case "UserUpdateEmail": return updateUser(in, "email");
            case "UserUpdatePhone": return updateUser(in, "phone");
            case "getProductList": return productList("");
            case "getProductListSearchBy": return productList(str(in, "pname"));
            case "createproduct": return createProduct(in);
            case "addAddress": return addAddress(in);
            case "getcustomerAddress": return customerAddresses(num(in, "custid"));
            case "applyCoupon": return applyCoupon(str(in, "coupon"));
            case "placeOrder": return placeOrder(in);
            case "getOrderHistory": return orderPage(in, num(in, "custid"), ANY);
            case "getOrderList": return orderPage(in, ANY, ANY, OPEN);
            case "getOrderListPaymentReceived": return orderPage(in, ANY, ANY, DELIVERED);
            case "getDeliveryAgentOrderListNew": return orderPage(in, ANY, num(in, "uid"), ACCEPTED);
            case "getDeliveryAgentOrderListOld": return orderPage(in, ANY, num(in, "uid"), DELIVERED);
            case "getComplaintListDistributor": return complaintPage(in);
            case "assignOrderToDeliveryAgent": return setOrderStatus(in, "orderaccepted");
            case "updateOrderListDeliveryAgent": return setOrderStatus(in, "orderdelivered");
            case "updateOrderListCustomerDistributor": return setOrderStatus(in, "cancel");
            case "getDeliveyAgentList": return agentList();
            case "updatedeliveryagentLatLong": return updateAgentPosition(in);
            case "getDeliveyAgentLatLong":
                return copy(new JsonObject(), orEmpty(byId(users, "customerid", num(in, "daid"))), "latitude", "longitude");
            case "getDeliveryAgentStatus": return agentStatus(in);
            case "createcomplaint": return createComplaint(in);
            default: return null;
        }
    }

    // ---- users ----

    private JsonObject addUser(JsonObject fields) {
        JsonObject u = new JsonObject();
        u.addProperty("customerid", nextUserId++);
        copy(u, fields, USER_FIELDS);
        copy(u, fields, "latitude", "longitude"); // an agent's last reported position
        if (str(u, "type").isEmpty()) {
            u.addProperty("type", "customer");
        }
        users.add(u);
        return u;
    }

    private JsonObject findUser(String email, String phone) {
        for (JsonObject u : users) {
            if ((!email.isEmpty() && str(u, "email").equalsIgnoreCase(email))
                    || (!phone.isEmpty() && str(u, "phone").equals(phone))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject createUser(JsonObject in) {
        for (String f : new String[]{"email", "phone", "photo"}) { // the app may send the text "null"
            String v = str(in, f).trim();
            in.addProperty(f, v.equals("null") ? "" : v);
        }
        JsonObject user = findUser(str(in, "email"), str(in, "phone"));
        if (user == null) {
            in.remove("latitude");
            in.remove("longitude");
            user = addUser(in);
        }
        JsonObject out = new JsonObject();
        out.addProperty("customerid", num(user, "customerid"));
        return copy(out, user, USER_FIELDS);
    }

    private JsonObject updateUser(JsonObject in, String field) {
        JsonObject user = byId(users, "customerid", num(in, "customerid"));
        if (user == null) {
            return obj("status", "failed", "email", "", "phone", "");
        }
        user.addProperty(field, str(in, field).trim());
        return copy(obj("status", "success"), user, "email", "phone");
    }

    // ---- products ----

    private void addProduct(String... values) {
        JsonObject p = new JsonObject();
        p.addProperty("pid", nextProductId++);
        for (int i = 0; i < PRODUCT_FIELDS.length; i++) {
            p.addProperty(PRODUCT_FIELDS[i], values[i]);
        }
        p.addProperty("image", "");
        products.add(p);
    }

    private JsonObject productList(String search) {
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        String needle = search.trim().toLowerCase();
        for (JsonObject p : products) {
            if (str(p, "pname").toLowerCase().contains(needle)) {
                if (!byType.containsKey(str(p, "type"))) {
                    byType.put(str(p, "type"), new JsonArray());
                }
                byType.get(str(p, "type")).add(p.deepCopy());
            }
        }
        return obj("data", gson.toJson(byType), "appversion", APP_VERSION);
    }

    private JsonObject createProduct(JsonObject in) {
        JsonObject p = byId(products, "pid", num(in, "pid"));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("pid", nextProductId++);
            copy(p, in, PRODUCT_FIELDS);
            p.addProperty("image", ""); // the app sends "null"; the picture comes by uploadProductImage
            products.add(p);
        } else {
            for (String f : PRODUCT_FIELDS) {
                if (in.has(f) && !in.get(f).isJsonNull()) {
                    p.addProperty(f, str(in, f));
                }
            }
        }
        return p.deepCopy();
    }

    // ---- images ----

    private JsonObject uploadUserImage(String email, byte[] bytes) {
        JsonObject u = email == null ? null : findUser(email.trim(), "");
        return u == null ? obj("status", "failed", "image", "")
                : storeImage(u, "photo", "user_" + num(u, "customerid") + ".jpg", bytes);
    }

    private JsonObject uploadProductImage(String pid, byte[] bytes) {
        JsonObject p = byId(products, "pid", toInt(pid));
        return p == null ? obj("status", "failed", "image", "")
                : storeImage(p, "image", "product_" + num(p, "pid") + ".jpg", bytes);
    }

    private JsonObject storeImage(JsonObject owner, String field, String name, byte[] bytes) {
        images.put(name, bytes);
        owner.addProperty(field, name);
        return obj("status", "success", "image", name);
    }

    // ---- addresses and coupons ----

    private JsonObject addAddress(JsonObject in) {
        JsonObject a = new JsonObject();
        a.addProperty("addressid", nextAddressId++);
        a.addProperty("customerid", num(in, "customerid"));
        addresses.add(copy(a, in, "address", "addresstype", "latitude", "longitude"));
        return obj("status", "success");
    }

    private JsonObject customerAddresses(int custId) {
        JsonArray rows = new JsonArray();
        for (JsonObject a : addresses) {
            if (custId >= 0 && num(a, "customerid") == custId) {
                rows.add(a.deepCopy());
            }
        }
        return obj("data", gson.toJson(rows));
    }

    private JsonObject applyCoupon(String code) {
        String discount = coupons.get(code.trim().toUpperCase());
        return discount == null ? obj("status", "invalid", "discount", "0") : obj("status", "success", "discount", discount);
    }

    // ---- orders ----

    private JsonObject placeOrder(JsonObject in) {
        JsonObject o = new JsonObject();
        int oid = nextOrderId++;
        o.addProperty("oid", oid);
        copy(o, in, "deliverytimeslot", "ordertime", "deliveredtime", "amountpayable", "totaldiscount",
                "discountcode", "notes", "customerid");
        o.addProperty("customerAddressId", num(in, "customerAddressId"));
        o.addProperty("productdetails", str(in, "productid"));
        o.addProperty("status", "orderplaced");
        orders.add(o);
        JsonObject out = obj("status", "success");
        out.addProperty("oid", oid);
        return out;
    }

    /** One page of order rows, newest first; custId/agentId of ANY and no statuses mean "any". */
    private JsonObject orderPage(JsonObject in, int custId, int agentId, String... statuses) {
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject o : orders) {
            if ((statuses.length == 0 || Arrays.asList(statuses).contains(str(o, "status")))
                    && (custId == ANY || (custId >= 0 && toInt(str(o, "customerid")) == custId))
                    && (agentId == ANY || (agentId >= 0 && o.has("daid") && num(o, "daid") == agentId))) {
                matching.add(o);
            }
        }
        Collections.reverse(matching);
        JsonArray rows = new JsonArray();
        for (JsonObject o : page(matching, in)) {
            JsonObject row = o.deepCopy();
            JsonObject user = byId(users, "customerid", toInt(str(o, "customerid")));
            copy(row, orEmpty(user), USER_FIELDS);
            JsonObject a = byId(addresses, "addressid", num(o, "customerAddressId"));
            copy(row, orEmpty(a), "address", "addresstype", "latitude", "longitude");
            row.addProperty("addressid", num(o, "customerAddressId"));
            row.addProperty("custlatitude", str(row, "latitude"));
            row.addProperty("custlongitude", str(row, "longitude"));
            rows.add(row);
        }
        return obj("data", gson.toJson(rows));
    }

    private JsonObject setOrderStatus(JsonObject in, String newStatus) {
        JsonObject o = byId(orders, "oid", num(in, "oid"));
        if (o == null || (newStatus.equals("orderaccepted") && num(in, "daid") < 0)) {
            return obj("status", "failed");
        }
        if (newStatus.equals("orderaccepted")) {
            o.addProperty("daid", num(in, "daid"));
        } else if (newStatus.equals("orderdelivered")) {
            o.addProperty("deliveredtime", new Date().toString()); // same style as the app's ordertime
        }
        o.addProperty("status", newStatus);
        return obj("status", "success");
    }

    // ---- delivery agents ----

    private JsonObject agentList() {
        JsonArray rows = new JsonArray();
        for (JsonObject u : users) {
            if (str(u, "type").equals("deliveryagent")) {
                JsonObject row = new JsonObject();
                row.addProperty("daid", num(u, "customerid"));
                rows.add(copy(row, u, "fname", "lname", "email", "phone", "photo"));
            }
        }
        return obj("data", gson.toJson(rows));
    }

    private JsonObject updateAgentPosition(JsonObject in) {
        JsonObject u = byId(users, "customerid", num(in, "uid"));
        if (u != null) {
            u.addProperty("latitude", str(in, "lat"));
            u.addProperty("longitude", str(in, "long"));
        }
        return obj("data", u == null ? "failed" : "success", "appversion", APP_VERSION);
    }

    private JsonObject agentStatus(JsonObject in) {
        JsonObject o = byId(orders, "oid", num(in, "orderid"));
        int custId = num(in, "custid");
        if (o != null && toInt(str(o, "customerid")) != custId) {
            o = null; // someone else's order, or no customer given
        }
        JsonObject agent = o != null && o.has("daid") ? byId(users, "customerid", num(o, "daid")) : null;
        JsonObject out = obj("status", o == null ? "failed" : str(o, "status"));
        if (o != null) {
            out.addProperty("orderid", num(o, "oid"));
            if (o.has("daid")) {
                out.addProperty("daid", num(o, "daid"));
            }
        }
        return copy(out, orEmpty(agent), "latitude", "longitude", "fname", "lname", "phone", "photo");
    }

    // ---- complaints ----

    private JsonObject createComplaint(JsonObject in) {
        JsonObject c = new JsonObject();
        c.addProperty("id", nextComplaintId++);
        complaints.add(copy(c, in, "customerid", "productid", "deliveryagentid", "complaint", "sendby"));
        return obj("status", "success");
    }

    private JsonObject complaintPage(JsonObject in) {
        List<JsonObject> newestFirst = new ArrayList<>(complaints);
        Collections.reverse(newestFirst);
        JsonArray rows = new JsonArray();
        for (JsonObject c : page(newestFirst, in)) {
            JsonObject user = byId(users, "customerid", toInt(str(c, "customerid")));
            rows.add(copy(c.deepCopy(), orEmpty(user), "fname", "phone"));
        }
        return obj("data", gson.toJson(rows));
    }

    // ---- helpers ----

    private static List<JsonObject> page(List<JsonObject> rows, JsonObject in) {
        int offset = Math.max(0, num(in, "offset"));
        return rows.subList(Math.min(offset, rows.size()), Math.min(offset + PAGE_SIZE, rows.size()));
    }

    private static JsonObject byId(List<JsonObject> rows, String key, int id) {
        for (JsonObject row : rows) {
            if (id >= 0 && num(row, key) == id) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject orEmpty(JsonObject o) {
        return o == null ? new JsonObject() : o;
    }

    /** A JSON object of string values from key/value pairs. */
    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** Copies the keys from one object to another as strings ("" when missing); returns the target. */
    private static JsonObject copy(JsonObject to, JsonObject from, String... keys) {
        for (String k : keys) {
            to.addProperty(k, str(from, k));
        }
        return to;
    }

    /** A field as text, "" when missing or null; numbers keep the text they were sent with. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A field as an int (JSON number or numeric string), -1 when missing, negative or not a number. */
    private static int num(JsonObject o, String key) {
        return toInt(str(o, key));
    }

    private static int toInt(String s) {
        try {
            return (int) Math.max(-1, Double.parseDouble(s == null ? "" : s.trim()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject parseBody(byte[] body) {
        try {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
