package com.evnoren.www.sangzi.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The stand-in server's endpoints for pay: the pay prompt of a track (getpayinf), orders (alipay,
 * wxpay; type 1 an album, 2 a reward, 3 lifetime VIP), the VIP price (getvipprice), the reward page
 * and ranking (getspareinf/), the amount that beats a tipper (pkprice/) and the bought albums
 * (memberbought). An order changes nothing until a test's own call marks it paid ({@link #markPaid}):
 * there is no payment provider behind this stand-in.
 */
public class Pay {

    static void register(StandInServer server) {
        Data data = server.data;
        server.route("getpayinf", request -> {
            JsonObject user = data.user(request.param("token"));
            JsonObject track = data.find("tracks", request.param("musicid"));
            JsonObject album = data.find("albums", track.get("albumid").getAsString());
            String albumId = album.get("id").getAsString();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", album.get("id").getAsInt());
            info.put("price", bought(data, user.get("phone").getAsString(), albumId) ? 0 : album.get("price").getAsDouble());
            info.put("name", album.get("name").getAsString());
            info.put("img", album.get("img").getAsString());
            info.put("allmusictime", data.tracks(albumId).size() + "集");
            return info;
        });
        server.route("alipay", request -> {
            JsonObject order = order(data, request);
            // The order string is built from out_trade_no, total_amount and subject at top level,
            // with sign_type RSA2 but no sign parameter. Alipay's app payment order string
            // differs: it carries those fields inside biz_content, along with app_id, method and
            // an RSA2 sign that Alipay verifies.
            order.addProperty("orderString", "out_trade_no=" + order.get("no").getAsString()
                    + "&total_amount=" + order.get("price").getAsString()
                    + "&subject=" + order.get("subject").getAsString() + "&sign_type=RSA2");
            Map<String, Object> whole = new LinkedHashMap<>();
            whole.put("code", 1);
            whole.put("message", "ok");
            whole.put("orderString", order.get("orderString").getAsString());
            return StandInServer.Raw.json(whole);
        });
        server.route("wxpay", request -> {
            JsonObject order = order(data, request);
            String no = order.get("no").getAsString();
            order.addProperty("prepayid", "wx" + no);
            Map<String, Object> whole = new LinkedHashMap<>();
            whole.put("code", 1);
            whole.put("message", "ok");
            whole.put("appid", "YOUR_WECHAT_APP_ID");
            whole.put("partnerid", "1000000001");
            whole.put("prepayid", "wx" + no);
            whole.put("package", "Sign=WXPay");
            whole.put("noncestr", Integer.toHexString(no.hashCode()));
            whole.put("timestamp", order.get("time").getAsLong());
            // The sign is the hex of a Java String hashCode over "wx", the order number and the
            // price. WeChat Pay's app payment sign is instead an MD5 or HMAC-SHA256 digest over
            // the sorted parameters and the merchant key. The noncestr above is likewise taken
            // from the order number's hashCode, so it is the same every time for one order rather
            // than random.
            whole.put("sign", Integer.toHexString(("wx" + no + order.get("price").getAsString()).hashCode()));
            return StandInServer.Raw.json(whole);
        });
        server.route("getvipprice", request -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("price", data.seed.get("vipPrice").getAsString());
            // three albums to listen to, the paid ones first
            List<JsonObject> albums = new ArrayList<>();
            List<JsonObject> free = new ArrayList<>();
            for (JsonElement e : data.list("albums")) {
                JsonObject album = e.getAsJsonObject();
                (album.get("price").getAsDouble() > 0 ? albums : free).add(album);
            }
            albums.addAll(free);
            List<Map<String, Object>> some = new ArrayList<>();
            for (JsonObject album : albums.subList(0, Math.min(3, albums.size()))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", album.get("id").getAsInt());
                item.put("name", album.get("name").getAsString());
                item.put("img", album.get("img").getAsString());
                some.add(item);
            }
            answer.put("somealbum", some);
            return answer;
        });
        server.route("getspareinf", request -> {
            JsonObject track = data.find("tracks", request.param("musicid"));
            JsonObject anchor = data.anchor(data.find("albums", track.get("albumid").getAsString()));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("price", data.seed.get("rewardPrices"));
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", anchor.get("id").getAsInt());
            a.put("name", anchor.get("name").getAsString());
            a.put("img", anchor.get("img").getAsString());
            answer.put("anchor", a);
            List<JsonObject> ranking = ranking(data, anchor.get("id").getAsString());
            answer.put("count", ranking.size());
            List<Map<String, Object>> userinf = new ArrayList<>();
            for (JsonObject tipper : ranking) {
                Map<String, Object> inf = new LinkedHashMap<>();
                inf.put("name", tipper.get("name").getAsString());
                inf.put("img", tipper.get("img").getAsString());
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("userid", tipper.get("userid").getAsInt());
                item.put("userinf", inf);
                userinf.add(item);
            }
            answer.put("userinf", userinf);
            return answer;
        });
        server.route("pkprice", request -> {
            JsonObject user = data.user(request.param("token"));
            String anchorId = data.find("anchors", request.param("anchorid")).get("id").getAsString();
            BigDecimal theirs = BigDecimal.ZERO;
            BigDecimal mine = BigDecimal.ZERO;
            for (JsonObject tipper : ranking(data, anchorId)) {
                if (tipper.get("userid").getAsString().equals(request.param("userid"))) {
                    theirs = tipper.get("amount").getAsBigDecimal();
                }
                if (tipper.get("userid").getAsString().equals(user.get("id").getAsString())) {
                    mine = tipper.get("amount").getAsBigDecimal();
                }
            }
            // whole yuan that puts the caller above that tipper, at least one
            BigDecimal need = theirs.subtract(mine).add(BigDecimal.ONE).setScale(0, BigDecimal.ROUND_CEILING);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("pkprice", Math.max(1, need.intValue()));
            return answer;
        });
        server.route("memberbought", request -> {
            JsonObject user = data.user(request.param("token"));
            List<String> ids = new ArrayList<>(purchases(data, user.get("phone").getAsString()));
            int page = Math.max(1, request.intParam("page", 1));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * 10; i < Math.min(ids.size(), page * 10); i++) {
                JsonObject album = data.find("albums", ids.get(i));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", album.get("id").getAsInt());
                item.put("name", album.get("name").getAsString());
                item.put("img", album.get("img").getAsString());
                list.add(item);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("boughtalbum", list);
            return answer;
        });
    }

    /**
     * Marks an order paid, as the payment provider's notice would (tests only): an album order
     * adds the album and its tracks to the buyer's purchases, a VIP order makes the buyer VIP, a reward order adds
     * its amount to the buyer's tips for the anchor. {@code order} is the order string the app got
     * from alipay or the prepayid it got from wxpay.
     */
    public static void markPaid(StandInServer server, String order) {
        synchronized (server.data) {
            Data data = server.data;
            for (JsonObject o : orders(data).values()) {
                if (order.equals(o.has("orderString") ? o.get("orderString").getAsString() : null)
                        || order.equals(o.has("prepayid") ? o.get("prepayid").getAsString() : null)) {
                    if (o.get("paid").getAsBoolean()) {
                        return;
                    }
                    o.addProperty("paid", true);
                    String phone = o.get("phone").getAsString();
                    String type = o.get("type").getAsString();
                    if ("1".equals(type)) {
                        String albumId = o.get("albumid").getAsString();
                        purchases(data, phone).add(albumId);
                        for (JsonObject track : data.tracks(albumId)) {
                            Albums.bought(data).add(phone + "/" + track.get("id").getAsString());
                        }
                    } else if ("3".equals(type)) {
                        data.users.get(phone).addProperty("vip", "1");
                    } else {
                        JsonObject user = data.users.get(phone);
                        JsonObject tip = new JsonObject();
                        tip.addProperty("anchor", o.get("anchorid").getAsString());
                        tip.addProperty("userid", user.get("id").getAsString());
                        tip.addProperty("name", user.get("name").getAsString());
                        tip.addProperty("img", user.get("img").getAsString());
                        tip.addProperty("amount", o.get("price").getAsBigDecimal());
                        data.list("rewards").add(tip);
                    }
                    return;
                }
            }
            throw new IllegalArgumentException("no such order: " + order);
        }
    }

    /** Whether a user (by phone) bought an album. */
    private static boolean bought(Data data, String phone, String albumId) {
        return purchases(data, phone).contains(albumId);
    }

    /** The album ids a user (by phone) bought, in order of purchase. */
    private static Set<String> purchases(Data data, String phone) {
        Map<String, Set<String>> all = data.state("purchases", HashMap::new);
        return all.computeIfAbsent(phone, k -> new LinkedHashSet<>());
    }

    /** Orders by number, each with phone, type, albumid, anchorid, price, subject, time, paid. */
    private static Map<String, JsonObject> orders(Data data) {
        return data.state("orders", LinkedHashMap::new);
    }

    /** A new unpaid order from an alipay / wxpay request; the price of albums and VIP is the server's own. */
    private static JsonObject order(Data data, StandInServer.Request request) throws StandInServer.Failure {
        JsonObject user = data.user(request.param("token"));
        String type = request.param("type");
        JsonObject order = new JsonObject();
        BigDecimal price;
        String subject;
        if ("1".equals(type)) {
            JsonObject album = data.find("albums", request.param("albumid"));
            order.addProperty("albumid", album.get("id").getAsString());
            price = album.get("price").getAsBigDecimal();
            subject = album.get("name").getAsString();
        } else if ("3".equals(type)) {
            price = data.seed.get("vipPrice").getAsBigDecimal();
            subject = "终身VIP";
        } else if ("2".equals(type)) {
            JsonObject anchor = data.find("anchors", request.param("anchorid"));
            order.addProperty("anchorid", anchor.get("id").getAsString());
            try {
                price = new BigDecimal(request.param("price"));
            } catch (RuntimeException e) {
                throw new StandInServer.Failure("金额不正确");
            }
            subject = "打赏" + anchor.get("name").getAsString();
        } else {
            throw new StandInServer.Failure("订单类型不正确");
        }
        if (price.signum() <= 0) {
            throw new StandInServer.Failure("金额不正确");
        }
        Map<String, JsonObject> orders = orders(data);
        String no = String.valueOf(20170000 + orders.size() + 1);
        order.addProperty("no", no);
        order.addProperty("phone", user.get("phone").getAsString());
        order.addProperty("type", type);
        order.addProperty("price", price.toPlainString());
        order.addProperty("subject", subject);
        order.addProperty("time", 1500000000L + orders.size());
        order.addProperty("paid", false);
        orders.put(no, order);
        return order;
    }

    /** The tippers of an anchor, one entry each with their summed amount, highest first. */
    private static List<JsonObject> ranking(Data data, String anchorId) {
        Map<String, JsonObject> byUser = new LinkedHashMap<>();
        for (JsonElement e : data.list("rewards")) {
            JsonObject tip = e.getAsJsonObject();
            if (!tip.get("anchor").getAsString().equals(anchorId)) {
                continue;
            }
            JsonObject sum = byUser.get(tip.get("userid").getAsString());
            if (sum == null) {
                byUser.put(tip.get("userid").getAsString(), tip.deepCopy());
            } else {
                sum.addProperty("amount", sum.get("amount").getAsBigDecimal().add(tip.get("amount").getAsBigDecimal()));
            }
        }
        List<JsonObject> list = new ArrayList<>(byUser.values());
        list.sort((a, b) -> b.get("amount").getAsBigDecimal().compareTo(a.get("amount").getAsBigDecimal()));
        return list;
    }
}
