// Stands in for the app's own server: its in-memory state and the answer of each /Home/<Controller>/<action>.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

class Shop {
    static final String NOTIFY = "http://shop.example/index.php?s=/Home/Pay/";

    static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    static class Req {
        final Map<String, String> q;
        Req(Map<String, String> q) { this.q = q; }
        String p(String... names) {
            for (String n : names) {
                String v = q.get(n);
                if (v != null && !v.isEmpty() && !"null".equals(v)) return v;
            }
            return null;
        }
        String s(String... names) { String v = p(names); return v == null ? "" : v; }
        int i(int def, String... names) {
            try { return Integer.parseInt(p(names)); } catch (NumberFormatException e) { return def; }
        }
    }

    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    private final JSONObject seed, app;
    private final String started = now(0);
    private final List<JSONObject> cates = new ArrayList<>(), goods = new ArrayList<>(), users = new ArrayList<>(),
            orders = new ArrayList<>(), addresses = new ArrayList<>(), carts = new ArrayList<>(), coupons = new ArrayList<>(),
            news = new ArrayList<>(), feedback = new ArrayList<>(), accounts = new ArrayList<>(), topups = new ArrayList<>();
    private int seq = 100;

    // ---------------------------------------------------------------- helpers

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static JSONObject ok(String msg, Object... kv) {
        JSONObject j = o("error", "0", "msg", msg);
        j.putAll(o(kv));
        return j;
    }

    static JSONObject no(String msg) { return o("error", "1", "msg", msg); }

    static JSONObject sub(JSONObject j, String... keys) {
        JSONObject r = new JSONObject(true);
        for (String k : keys) r.put(k, j.get(k));
        return r;
    }

    static List<JSONObject> objs(JSONObject j, String key) {
        List<JSONObject> r = new ArrayList<>();
        for (Object o : j.getJSONArray(key)) r.add((JSONObject) o);
        return r;
    }

    static JSONObject find(List<JSONObject> l, String key, String val) {
        if (val != null) for (JSONObject j : l) if (val.equals(j.getString(key))) return j;
        return null;
    }

    static List<JSONObject> filter(List<JSONObject> l, Predicate<JSONObject> p) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject j : l) if (p.test(j)) r.add(j);
        return r;
    }

    static <T> List<T> page(List<T> l, Req r) {
        int lim = Math.max(1, r.i(20, "limit", "rows", "lines")), from = (Math.max(1, r.i(1, "page", "firstrows")) - 1) * lim;
        return from >= l.size() ? null : new ArrayList<>(l.subList(from, Math.min(l.size(), from + lim)));
    }

    static BigDecimal d(String s) {
        try { return new BigDecimal(s.trim()); } catch (RuntimeException e) { return BigDecimal.ZERO; }
    }

    static String m(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static long later;

    static String now(long plusMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + later + plusMs));
    }

    private String id() { return String.valueOf(++seq); }

    private void on(String route, Function<Req, Object> f) { routes.put(route, f); }

    private void user(String route, BiFunction<Req, JSONObject, Object> f) {
        on(route, r -> {
            JSONObject u = find(users, "user_id", r.p("user_id", "uid"));
            String k = r.p("key", "user_key");
            if (u == null || k == null || !k.equals(u.getString("user_key"))) throw new Fail("登录已失效，请重新登录");
            return f.apply(r, u);
        });
    }

    Object call(String s, Map<String, String> q) {
        Function<Req, Object> f = routes.get(s.replaceFirst("^/?(Home/)?", ""));
        if (f == null) return null;
        try { return f.apply(new Req(q)); } catch (Fail e) { return no(e.getMessage()); }
    }

    // ---------------------------------------------------------------- catalogue

    private static String state(JSONObject a) { return d(a.getString("attr_num")).signum() > 0 ? "有货" : "已售罄"; }

    private JSONObject attr(JSONObject a) {
        JSONObject r = (JSONObject) a.clone();
        r.put("attr_state", state(a));
        return r;
    }

    private JSONObject goods(String id) { return find(goods, "goods_id", id); }

    private JSONObject attrOf(JSONObject g, String attrId) {
        List<JSONObject> as = objs(g, "attrs");
        return attrId == null ? as.get(0) : find(as, "attr_id", attrId);
    }

    private JSONObject line(JSONObject g, JSONObject a) {
        if (a == null) a = attrOf(g, null);
        JSONObject l = sub(g, "goods_id", "goods_name", "goods_photo", "cate_id", "goods_sale", "goods_sort", "goods_active", "goods_desc", "goods_addtime");
        l.putAll(attr(a));
        l.put("attr_name", a.get("attr_title"));
        return l;
    }

    private List<JSONObject> lines(List<JSONObject> gs) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject g : gs) r.add(line(g, null));
        return r;
    }

    private JSONObject cate(String id) {
        for (JSONObject c : cates) {
            if (c.getString("cate_id").equals(id)) return c;
            JSONObject l = find(objs(c, "level"), "cate_id", id);
            if (l != null) return l;
        }
        return null;
    }

    private JSONObject top(JSONObject g) {
        JSONObject c = cate(g.getString("cate_id"));
        return "0".equals(c.getString("cate_pid")) ? c : cate(c.getString("cate_pid"));
    }

    private static BigDecimal price(JSONObject l) { return d(l.getString("attr_price")); }

    private Object goodsList(List<JSONObject> gs, Req r) {
        List<JSONObject> ls = lines(gs);
        String st = r.s("sales_status", "state");
        if ("1".equals(st)) ls.sort((a, b) -> d(b.getString("goods_sale")).compareTo(d(a.getString("goods_sale"))));
        if ("2".equals(st)) ls.sort((a, b) -> price(b).compareTo(price(a)));
        if ("3".equals(st)) ls.sort((a, b) -> price(a).compareTo(price(b)));
        return ok("", "data", page(ls, r));
    }

    private JSONObject food(String goodsId) {
        JSONObject l = line(goods(goodsId), null);
        return sub(l, "goods_id", "attr_id", "goods_name", "goods_photo", "attr_title", "attr_price");
    }

    private List<JSONObject> foods(JSONObject menu, String key) {
        List<JSONObject> r = new ArrayList<>();
        for (Object id : menu.getJSONArray(key)) r.add(food((String) id));
        return r.isEmpty() ? null : r;
    }

    // ---------------------------------------------------------------- users, carts, coupons, orders

    private JSONObject info(JSONObject u) {
        JSONObject i = sub(u, "user_id", "user_key", "user_name", "user_nickname", "user_photo", "user_sex", "user_birthday", "user_address", "user_mobile");
        i.put("pay_password", u.getString("pay_password").isEmpty() ? "" : "******");
        return i;
    }

    private JSONObject login(JSONObject u) {
        u.put("user_key", UUID.randomUUID().toString().replace("-", ""));
        return info(u);
    }

    /** Refuses a request whose "code" is not the last SMS code sent to its "mobile". */
    private void texted(Req r) {
        if (!r.s("code").equals(sms.get(r.p("mobile")))) throw new Fail("验证码不正确");
    }

    private JSONObject newUser(Req r, String pwd, String again) {
        String mobile = r.p("mobile");
        if (mobile == null || pwd == null) throw new Fail("请填写手机号和密码");
        if (find(users, "user_mobile", mobile) != null) throw new Fail("该手机号已注册");
        if (!pwd.equals(again)) throw new Fail("两次密码不一致");
        JSONObject u = o("user_id", id(), "user_mobile", mobile, "pwd", pwd, "pay_password", "", "user_name", r.s("name"),
                "user_nickname", r.s("nickname"), "user_photo", r.s("headimgurl"), "user_sex", "0", "user_birthday", "",
                "user_address", "", "card", r.s("cardnum"), "merchant_id", r.s("merchant_id"), "openid", r.s("openid"),
                "balance", "0.00", "user_save", "0.00", "exclusive", new JSONArray(), "push", "1", "read", new JSONArray());
        users.add(u);
        return u;
    }

    private JSONObject shopOf(JSONObject u) {
        JSONObject s = find(objs(seed, "shops"), "uid", u.getString("merchant_id"));
        return s != null ? s : objs(seed, "shops").get(0);
    }

    private JSONObject addCart(JSONObject u, String goodsId, String attrId, int num) {
        JSONObject g = goods(goodsId), a = g == null ? null : attrOf(g, attrId);
        if (a == null) throw new Fail("商品不存在");
        for (JSONObject c : carts)
            if (c.getString("user_id").equals(u.getString("user_id")) && c.getString("attr_id").equals(a.getString("attr_id"))) {
                c.put("buy_num", String.valueOf(c.getIntValue("buy_num") + num));
                return c;
            }
        JSONObject c = o("car_id", id(), "user_id", u.getString("user_id"), "goods_id", goodsId, "attr_id", a.getString("attr_id"), "buy_num", String.valueOf(num));
        carts.add(c);
        return c;
    }

    private JSONObject cartLine(JSONObject c) {
        JSONObject g = goods(c.getString("goods_id")), l = line(g, attrOf(g, c.getString("attr_id")));
        l.putAll(sub(c, "car_id", "user_id", "buy_num"));
        return l;
    }

    private JSONObject giveCoupon(JSONObject u, JSONObject tpl) {
        JSONObject c = (JSONObject) tpl.clone();
        c.putAll(o("coupon_id", id(), "tpl", tpl.getString("coupon_id"), "user_id", u.getString("user_id"),
                "coupon_addtime", now(0), "coupon_actime", now(0), "coupon_status", "", "coupon_img", "/Uploads/coupon/" + tpl.getString("coupon_type") + ".png"));
        coupons.add(c);
        return c;
    }

    private JSONObject couponView(JSONObject c) {
        JSONObject v = (JSONObject) c.clone();
        if (v.getString("coupon_status").isEmpty() && (v.getString("coupon_expirytime") + " 23:59:59").compareTo(now(0)) < 0) v.put("coupon_status", "2");
        return v;
    }

    /** Whether the goods total reaches the coupon's condition ("满50元可用"); a coupon without one always does. */
    private static boolean reaches(JSONObject c, BigDecimal total) {
        java.util.regex.Matcher least = java.util.regex.Pattern.compile("满(\\d+(?:\\.\\d+)?)元").matcher(c.getString("coupon_send"));
        return !least.find() || total.compareTo(d(least.group(1))) >= 0;
    }

    private List<JSONObject> couponsOf(JSONObject u, boolean usable) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject c : filter(coupons, c -> c.getString("user_id").equals(u.getString("user_id")))) {
            JSONObject v = couponView(c);
            if (!usable || v.getString("coupon_status").isEmpty()) r.add(v);
        }
        return r;
    }

    private List<JSONObject> items(Req r) {
        String g = r.p("goods");
        if (g == null) throw new Fail("请选择商品");
        Object j = JSON.parse(g);
        JSONArray a = j instanceof JSONArray ? (JSONArray) j : ((JSONObject) j).getJSONArray("goods");
        if (a == null || a.isEmpty()) throw new Fail("请选择商品");
        List<JSONObject> r2 = new ArrayList<>();
        for (Object o : a) r2.add((JSONObject) o);
        return r2;
    }

    private List<JSONObject> buyLines(Req r, JSONObject u) {
        List<JSONObject> ls = new ArrayList<>();
        for (JSONObject it : items(r)) {
            JSONObject g = goods(it.getString("goods_id")), a = g == null ? null : attrOf(g, it.getString("attr_id"));
            if (a == null) throw new Fail("商品不存在");
            JSONObject l = line(g, a);
            l.putAll(o("buy_num", String.valueOf(Math.max(1, it.getIntValue("buy_num"))), "user_id", u.getString("user_id"), "car_id", it.getString("car_id")));
            ls.add(l);
        }
        return ls;
    }

    private static BigDecimal total(List<JSONObject> ls) {
        BigDecimal t = BigDecimal.ZERO;
        for (JSONObject l : ls) t = t.add(price(l).multiply(d(l.getString("buy_num"))));
        return t;
    }

    private String fare(String expressType) { return "1".equals(expressType) ? "0.00" : app.getString("fare"); }

    private JSONObject order(Req r) {
        JSONObject ord = find(orders, "order_id", r.p("order_id"));
        if (ord == null) ord = find(orders, "order_num", r.p("order_num"));
        if (ord == null) throw new Fail("订单不存在");
        return ord;
    }

    private JSONObject own(Req r, JSONObject u, String... from) {
        JSONObject ord = order(r);
        if (!ord.getString("user_id").equals(u.getString("user_id"))) throw new Fail("订单不存在");
        if (!Arrays.asList(from).contains(ord.getString("order_status"))) throw new Fail("订单状态已变更");
        return ord;
    }

    private static boolean expired(JSONObject ord) { return ord.getString("order_deadline").compareTo(now(0)) <= 0; }

    private void account(JSONObject u, String type, String money) {
        accounts.add(0, o("user_id", u.getString("user_id"), "recharge_type", type, "pay_money", money, "pay_time", now(0)));
    }

    private void credit(JSONObject u, String money, boolean save) {
        u.put("balance", m(d(u.getString("balance")).add(d(money))));
        if (save) u.put("user_save", m(d(u.getString("user_save")).add(d(money))));
        account(u, "1", money);
    }

    private void paid(JSONObject ord) {
        ord.put("order_status", "2");
        ord.put("pay_time", now(0));
        for (Object o : ord.getJSONArray("goods")) {
            JSONObject l = (JSONObject) o, g = goods(l.getString("goods_id")), a = attrOf(g, l.getString("attr_id"));
            int n = l.getIntValue("buy_num");
            a.put("attr_num", String.valueOf(Math.max(0, a.getIntValue("attr_num") - n)));
            g.put("goods_sale", String.valueOf(g.getIntValue("goods_sale") + n));
        }
    }

    private void close(JSONObject ord, String status, String reason) {
        ord.put("order_status", status);
        ord.put("cancle", reason);
        JSONObject c = find(coupons, "coupon_id", ord.getString("coupon_id"));
        if (c != null) c.put("coupon_status", "");
    }

    private String store(String images, String dir) {
        if (images == null) return "";
        StringBuilder paths = new StringBuilder();
        for (String part : images.split(",")) {
            if (part.trim().isEmpty() || part.startsWith("data:")) continue;
            String path = "/Uploads/" + dir + "/" + id() + ".jpg";
            try { files.put(path, Base64.getMimeDecoder().decode(part.trim())); } catch (IllegalArgumentException e) { throw new Fail("图片格式不正确"); }
            paths.append(paths.length() == 0 ? "" : ",").append(path);
        }
        return paths.toString();
    }

    private void fixDefault(String userId, JSONObject chosen) {
        List<JSONObject> mine = filter(addresses, a -> a.getString("user_id").equals(userId));
        if (chosen != null && "1".equals(chosen.getString("is_default"))) for (JSONObject a : mine) a.put("is_default", a == chosen ? "1" : "0");
        if (!mine.isEmpty() && find(mine, "is_default", "1") == null) mine.get(0).put("is_default", "1");
    }

    private void address(JSONObject a, Req r) {
        for (String k : new String[]{"address_name", "address_mobile", "address_detail"}) if (r.p(k) != null) a.put(k, r.p(k));
        for (String k : new String[]{"address_lat", "address_lon"}) a.put(k, d(r.s(k)).toPlainString());
        a.put("is_default", "1".equals(r.p("is_default")) ? "1" : "0");
        if (a.getString("address_name") == null || a.getString("address_mobile") == null || a.getString("address_detail") == null)
            throw new Fail("请填写完整的收货信息");
    }

    private List<JSONObject> newsOf(JSONObject u, String type) {
        List<JSONObject> r = filter(news, n -> n.getString("news_type").equals(type)
                && ("0".equals(n.getString("user_id")) || n.getString("user_id").equals(u.getString("user_id"))));
        Collections.reverse(r);
        return r;
    }

    private JSONObject text(String key) {
        return ok("", "data", o("agreement_id", key, "agreement_content", seed.getJSONObject("texts").getString(key), "agreement_addtime", started));
    }

    boolean paid(String no) {
        JSONObject ord = find(orders, "order_num", no), t = find(topups, "pay_order", no);
        if (ord != null && "0".equals(ord.getString("order_status"))) paid(ord);
        else if (t != null && "0".equals(t.getString("paid"))) {
            t.put("paid", "1");
            credit(find(users, "user_id", t.getString("user_id")), t.getString("pay_money"), true);
        } else return false;
        return true;
    }

    List<JSONObject> records(String list, String userId) {
        return filter("feedback".equals(list) ? feedback : topups, j -> j.getString("user_id").equals(userId));
    }

    boolean merchant(String no, String status) {
        JSONObject ord = find(orders, "order_num", no);
        Map<String, List<String>> from = new HashMap<>();
        from.put("3", Collections.singletonList("2"));
        from.put("5", Arrays.asList("0", "2"));
        from.put("8", Arrays.asList("9", "10"));
        from.put("11", Collections.singletonList("2"));
        from.put("12", Collections.singletonList("8"));
        if (ord == null || !from.containsKey(status) || !from.get(status).contains(ord.getString("order_status"))) return false;
        if ("3".equals(status))
            ord.putAll(o("send_time", now(0), "deli_firm", "顺丰速运", "deli_order", "SF" + ord.getString("order_num"),
                    "deli_type", "1".equals(ord.getString("express_type")) ? "2" : "1", "deli_msg", "商家已发货", "deli_time", now(0)));
        else if (!"8".equals(status) && !ord.getString("pay_time").isEmpty() && "1".equals(ord.getString("pay_type")))
            credit(find(users, "user_id", ord.getString("user_id")), ord.getString("order_money"), false);
        if ("5".equals(status)) close(ord, "5", "商家取消订单");
        ord.put("order_status", status);
        return true;
    }

    // ---------------------------------------------------------------- state from the seed

    Shop(JSONObject seed) {
        this.seed = seed;
        app = seed.getJSONObject("app");
        for (JSONObject c : objs(seed, "cates")) {
            JSONArray level = new JSONArray();
            for (Object o : c.getJSONArray("level")) {
                JSONArray l = (JSONArray) o;
                level.add(o("cate_id", l.get(0), "cate_name", l.get(1), "cate_pid", c.get("cate_id"),
                        "cate_photo", "/Uploads/cate/" + l.get(0) + ".png", "cate_shove", l.get(2)));
            }
            cates.add(o("cate_id", c.get("cate_id"), "cate_name", c.get("cate_name"), "cate_pid", "0",
                    "cate_photo", "/Uploads/cate/" + c.get("cate_id") + ".png", "cate_shove", "0", "level", level));
        }
        for (JSONObject g : objs(seed, "goods")) {
            String id = g.getString("goods_id"), photo = "/Uploads/goods/" + id + ".png";
            JSONArray attrs = new JSONArray();
            for (Object o : g.getJSONArray("attr")) {
                JSONArray a = (JSONArray) o;
                attrs.add(o("attr_id", id + "0" + (attrs.size() + 1), "attr_title", a.get(0), "attr_price", a.get(1), "attr_num", a.get(2),
                        "goods_id", id, "attr_addtime", started));
            }
            goods.add(o("goods_id", id, "goods_name", g.get("goods_name"), "goods_photo", photo, "cate_id", g.get("cate_id"), "goods_sale", g.get("goods_sale"),
                    "goods_sort", String.valueOf(goods.size() + 1), "goods_active", "1", "goods_desc", g.get("goods_desc"), "goods_addtime", started,
                    "goods_imgs", photo + ",/Uploads/goods/" + id + "b.png", "attrs", attrs,
                    "goods_content", "<p>" + g.get("goods_desc") + "</p><img src=\"/Uploads/goods/" + id + "c.png\"/>"));
        }
        for (JSONObject s : objs(seed, "shops")) s.put("shop_photo", "/Uploads/shop/" + s.getString("uid") + ".png");
        for (JSONObject n : objs(seed, "news")) {
            n.putAll(o("news_id", id(), "news_addtime", started, "new_photo", "/Uploads/news/" + seq + ".png"));
            news.add(n);
        }
        for (JSONObject u : objs(seed, "users")) {
            for (JSONObject a : objs(u, "addresses")) {
                a.putAll(o("address_id", id(), "user_id", u.getString("user_id")));
                addresses.add(a);
            }
            for (Object t : (JSONArray) u.remove("coupons")) giveCoupon(u, find(objs(seed, "coupons"), "coupon_id", (String) t));
            u.remove("addresses");
            u.putAll(o("user_photo", "/Uploads/photo/" + u.getString("user_id") + ".png", "push", "1", "read", new JSONArray()));
            users.add(u);
        }
        seq = 1000;
        routes();
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // Index
        on("Index/start_up", r -> find(users, "user_key", r.p("key", "user_key")) != null ? ok("验证成功") : no("登录已失效，请重新登录"));
        on("Index/cate_list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : cates) l.add(sub(c, "cate_id", "cate_name", "cate_pid", "cate_photo", "cate_shove"));
            return ok("", "data", l);
        });
        on("Index/cate_details", r -> {
            JSONArray shove = new JSONArray();
            for (JSONObject c : cates) shove.addAll(filter(objs(c, "level"), l -> "1".equals(l.getString("cate_shove"))));
            return ok("", "shove", Collections.singletonList(o("cate_id", "0", "cate_name", "推荐分类", "cate_shove", "1", "level", shove)), "data", cates);
        });
        on("Index/goods_select", r -> {
            List<JSONObject> selected = new ArrayList<>();
            Map<String, JSONArray> rows = new LinkedHashMap<>();
            JSONArray ids = seed.getJSONArray("perfect");
            for (Object id : ids) {
                JSONObject g = goods((String) id), l = line(g, null);
                JSONArray row = rows.computeIfAbsent(top(g).getString("cate_name"), k -> new JSONArray());
                l.put("attr", attr(attrOf(g, null)));
                l.put("checked", row.isEmpty() ? 1 : 0);
                if (row.isEmpty()) selected.add(l);
                row.add(l);
            }
            List<JSONObject> list = new ArrayList<>();
            for (Map.Entry<String, JSONArray> e : rows.entrySet()) list.add(o("cate_name", e.getKey(), "goods", e.getValue()));
            return ok("", "goods_num", String.valueOf(ids.size()), "goods", selected, "list", list);
        });
        on("Index/goods_exclusive", r -> {
            // the recommended goods are asked without a user; a guest's personal goods with an empty one
            if (!r.q.containsKey("user_id")) return ok("", "data", page(lines(goods), r));
            JSONObject u = find(users, "user_id", r.p("user_id"));
            if (u == null || !r.s("key", "user_key").equals(u.getString("user_key")) || u.getJSONArray("exclusive").isEmpty())
                return o("error", "101", "msg", "暂无专享商品");
            List<JSONObject> gs = new ArrayList<>();
            for (Object id : u.getJSONArray("exclusive")) gs.add(goods((String) id));
            return ok("", "data", page(lines(gs), r));
        });
        on("Index/rotate_photo", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : seed.getJSONArray("banners")) {
                JSONArray b = (JSONArray) o;
                l.add(o("carousel_id", b.get(0), "carousel_img", "/Uploads/banner/" + b.get(0) + ".png", "goods_id", b.get(1), "carousel_desc", b.get(2),
                        "goods_photo", goods(b.getString(1)).get("goods_photo")));
            }
            return ok("", "data", l);
        });
        on("Index/goods_search", r -> {
            String k = r.s("key", "keyword");
            return goodsList(filter(goods, g -> g.getString("goods_name").contains(k) || cate(g.getString("cate_id")).getString("cate_name").contains(k)
                    || top(g).getString("cate_name").contains(k)), r);
        });
        on("Index/cate_index", r -> {
            String c = r.s("cate_id", "key");
            return goodsList(filter(goods, g -> g.getString("cate_id").equals(c) || top(g).getString("cate_id").equals(c)), r);
        });
        user("Index/coupon_index", (r, u) -> {
            for (JSONObject t : objs(seed, "coupons"))
                if ("1".equals(t.getString("red")) && find(couponsOf(u, false), "tpl", t.getString("coupon_id")) == null)
                    return o("error", "0", "status", 1, "coupon", Collections.singletonList(t));
            return o("error", "0", "status", 0, "msg", "还没有红包哦");
        });
        user("Index/coupon_take", (r, u) -> {
            JSONObject t = find(objs(seed, "coupons"), "coupon_id", r.p("coupon_id"));
            if (t == null || !"1".equals(t.getString("red"))) throw new Fail("红包不存在");
            if (find(couponsOf(u, false), "tpl", t.getString("coupon_id")) != null) throw new Fail("您已领取过该红包");
            giveCoupon(u, t);
            return ok("领取成功");
        });

        // Goods
        on("Goods/goods_index", r -> {
            JSONObject g = goods(r.p("goods_id"));
            if (g == null) throw new Fail("商品不存在");
            JSONObject l = line(g, null);
            l.putAll(sub(g, "goods_imgs", "goods_content"));
            return ok("", "data", l);
        });
        on("Goods/goods_attr", r -> {
            JSONObject g = goods(r.p("goods_id"));
            if (g == null) throw new Fail("商品不存在");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : objs(g, "attrs")) l.add(attr(a));
            return ok("", "data", l, "goods_pic", g.get("goods_photo"), "goods_name", g.get("goods_name"));
        });
        on("Goods/give_rule", r -> ok("", "data", o("rule_time", app.getIntValue("rule_time"), "rule_last", app.getString("rule_last"))));
        on("Goods/goods_menus", r -> {
            String id = r.s("goods_id");
            for (JSONObject mn : objs(seed, "menus")) {
                if (!mn.getJSONArray("main").contains(id) && !mn.getJSONArray("assist").contains(id)) continue;
                List<JSONObject> steps = new ArrayList<>();
                JSONArray cs = mn.getJSONArray("cooking");
                for (int i = 0; i < cs.size(); i++)
                    steps.add(o("cooking_id", mn.getString("menus_id") + i, "cooking_photo", "/Uploads/cook/" + mn.getString("menus_id") + "_" + (i + 1) + ".png",
                            "cooking_desc", cs.get(i), "cooking_step", String.valueOf(i + 1), "cooking_count", String.valueOf(cs.size())));
                JSONObject data = sub(mn, "menus_id", "menus_title", "menus_desc");
                data.put("menus_photo", "/Uploads/menus/" + mn.getString("menus_id") + ".png");
                return ok("", "data", data, "main", foods(mn, "main"), "assist", foods(mn, "assist"), "cooking", steps);
            }
            throw new Fail("暂无推荐菜谱");
        });
        on("Goods/goods_cars", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject it : items(r)) {
                JSONObject u = find(users, "user_id", it.getString("user_id"));
                if (u == null) throw new Fail("请登录");
                out.add(cartLine(addCart(u, it.getString("goods_id"), it.getString("attr_id"), Math.max(1, it.getIntValue("buy_num")))));
            }
            return ok("已加入购物车", "data", out);
        });
        user("Goods/cars_list", (r, u) -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : filter(carts, c -> c.getString("user_id").equals(u.getString("user_id")))) l.add(cartLine(c));
            return ok("", "data", page(l, r));
        });
        user("Goods/goods_car", (r, u) -> {
            addCart(u, r.p("goods_id"), r.p("attr_id"), Math.max(1, r.i(1, "buy_num", "num")));
            return ok("加入购物车成功");
        });
        user("Goods/cars_edit", (r, u) -> {
            JSONObject c = find(filter(carts, x -> x.getString("user_id").equals(u.getString("user_id"))), "car_id", r.p("car_id"));
            if (c == null) throw new Fail("购物车商品不存在");
            if (r.p("attr_id") != null) {
                if (attrOf(goods(c.getString("goods_id")), r.p("attr_id")) == null) throw new Fail("商品规格不存在");
                c.put("attr_id", r.p("attr_id"));
            }
            if (r.i(0, "buy_num", "num") > 0) c.put("buy_num", String.valueOf(r.i(0, "buy_num", "num")));
            return ok("修改成功");
        });
        user("Goods/cars_del", (r, u) -> {
            List<String> ids = Arrays.asList(r.s("car_id").split(","));
            carts.removeIf(c -> c.getString("user_id").equals(u.getString("user_id")) && ids.contains(c.getString("car_id")));
            return ok("删除成功");
        });

        // Order
        user("Order/confirm_order", (r, u) -> {
            List<JSONObject> ls = buyLines(r, u);
            BigDecimal total = total(ls);
            return ok("", "address", find(filter(addresses, a -> a.getString("user_id").equals(u.getString("user_id"))), "is_default", "1"),
                    "fare", fare(r.p("express_type")), "total", m(total), "goods", ls, "coupon", filter(couponsOf(u, true), c -> reaches(c, total)));
        });
        on("Order/limit_order", r -> ok("", "data", o("limit_fare", fare(r.p("express_type")))));
        user("Order/commit_order", (r, u) -> {
            JSONObject ord;
            if (r.p("order_num") != null) {
                ord = own(r, u, "0");
                ord.put("pay_type", r.s("pay_type"));
            } else {
                List<JSONObject> ls = buyLines(r, u);
                String et = "1".equals(r.p("express_type")) ? "1" : "2";
                JSONObject shop = shopOf(u), addr = find(filter(addresses, a -> a.getString("user_id").equals(u.getString("user_id"))), "address_id", r.p("address_id"));
                if (addr == null && "2".equals(et)) throw new Fail("请选择收货地址");
                for (JSONObject l : ls) if (l.getIntValue("buy_num") > l.getIntValue("attr_num")) throw new Fail(l.getString("goods_name") + "库存不足");
                BigDecimal price = total(ls), fare = d(fare(et)), off = BigDecimal.ZERO;
                JSONObject cp = null;
                if (r.p("coupon_id") != null) {
                    cp = find(couponsOf(u, true), "coupon_id", r.p("coupon_id"));
                    if (cp == null || !reaches(cp, price)) throw new Fail("优惠券不可用");
                    BigDecimal n = d(cp.getString("coupon_spec").replaceAll("[^0-9.]", ""));
                    off = "3".equals(cp.getString("coupon_type")) ? price.subtract(price.multiply(n).movePointLeft(1)) : n;
                    find(coupons, "coupon_id", cp.getString("coupon_id")).put("coupon_status", "1");
                }
                List<JSONObject> kept = new ArrayList<>();
                int count = 0;
                for (JSONObject l : ls) {
                    kept.add(sub(l, "goods_id", "attr_id", "buy_num", "user_id", "goods_name", "goods_photo", "attr_title", "attr_name", "attr_price"));
                    count += l.getIntValue("buy_num");
                    carts.removeIf(c -> c.getString("user_id").equals(u.getString("user_id"))
                            && (c.getString("car_id").equals(l.getString("car_id")) || c.getString("attr_id").equals(l.getString("attr_id"))));
                }
                String num = now(0).replaceAll("\\D", "") + id();
                JSONObject where = addr != null ? (JSONObject) addr.clone() : o("address_id", "", "address_name", shop.get("nickname"), "address_mobile", shop.get("tel"),
                        "address_detail", shop.get("city"), "address_lat", shop.get("city_lat"), "address_lon", shop.get("city_lon"), "is_default", "0");
                ord = o("order_id", id(), "order_num", num, "order_status", "0", "user_id", u.getString("user_id"), "order_addtime", now(0),
                        "order_deadline", now(app.getIntValue("pay_minutes") * 60000L), "goods_num", String.valueOf(count), "goods", kept,
                        "order_price", m(price), "express_fare", m(fare), "order_money", m(price.add(fare).subtract(off).max(BigDecimal.ZERO)),
                        "express_type", et, "order_words", r.s("order_words"), "address_id", addr == null ? "" : addr.getString("address_id"),
                        "coupon_id", cp == null ? "" : cp.getString("coupon_id"), "pay_type", r.s("pay_type"), "pay_msg", "订单" + num,
                        "shop_tel", shop.get("tel"), "tel", shop.get("tel"), "nickname", shop.get("nickname"), "city", shop.get("city"),
                        "cancle", "", "pay_time", "", "send_time", "", "take_time", "", "server_desc", "", "server_pic", "", "address", where);
                orders.add(ord);
            }
            if (expired(ord)) throw new Fail("订单已超时");
            return ok("下单成功", "order_num", ord.get("order_num"), "pay_money", ord.get("order_money"), "addtime", ord.get("order_addtime"),
                    "pay_msg", ord.get("pay_msg"), "wc_notify", NOTIFY + "wx_notify", "ali_notify", NOTIFY + "ali_notify");
        });
        user("Order/order_pay", (r, u) -> {
            JSONObject ord = own(r, u, "0");
            if (expired(ord)) throw new Fail("订单已超时");
            if (u.getString("pay_password").isEmpty()) throw new Fail("请先设置支付密码");
            if (!u.getString("pay_password").equals(r.p("pay_password", "password"))) throw new Fail("支付密码错误");
            BigDecimal money = d(ord.getString("order_money")), balance = d(u.getString("balance"));
            if (balance.compareTo(money) < 0) throw new Fail("余额不足，请充值");
            u.put("balance", m(balance.subtract(money)));
            account(u, "2", m(money));
            ord.put("pay_type", "1");
            paid(ord);
            return ok("支付成功");
        });
        user("Order/all_order", (r, u) -> {
            String st = r.p("order_status", "status");
            List<JSONObject> l = filter(orders, x -> x.getString("user_id").equals(u.getString("user_id")) && (st == null || st.equals(x.getString("order_status"))));
            Collections.reverse(l);
            return ok("", "cur_time", now(0), "orders", page(l, r));
        });
        on("Order/order_detail", r -> {
            JSONObject ord = order(r);
            return ok("", "address", ord.get("address"), "order", ord);
        });
        on("Order/del_orders", r -> {
            JSONObject ord = order(r);
            if (!Arrays.asList("1", "4", "5", "6", "11", "12").contains(ord.getString("order_status"))) throw new Fail("该订单不能删除");
            orders.remove(ord);
            return ok("删除成功");
        });
        on("Order/take_orders", r -> {
            JSONObject ord = order(r);
            if (!"3".equals(ord.getString("order_status"))) throw new Fail("订单状态已变更");
            ord.put("order_status", "4");
            ord.put("take_time", now(0));
            return ok("确认收货成功");
        });
        on("Order/cancle_title", r -> {
            List<JSONObject> l = new ArrayList<>();
            JSONArray cs = seed.getJSONArray("cancels");
            for (int i = 0; i < cs.size(); i++) l.add(o("cancle_id", String.valueOf(i + 1), "cancle_desc", cs.get(i), "cancle_addtime", started));
            return ok("", "list", l);
        });
        on("Order/cancle_orders", r -> {
            JSONObject ord = order(r);
            int i = r.i(0, "cancle_id", "cancel_id");
            JSONArray cs = seed.getJSONArray("cancels");
            if (!"0".equals(ord.getString("order_status"))) throw new Fail("订单状态已变更");
            if (i < 1 || i > cs.size()) throw new Fail("请选择取消原因");
            close(ord, "1", cs.getString(i - 1));
            return ok("订单已取消");
        });
        on("Order/lose_order", r -> {
            JSONObject ord = order(r);
            if (!"0".equals(ord.getString("order_status")) || !expired(ord)) throw new Fail("订单未超时");
            close(ord, "6", "超时未支付");
            return ok("订单已失效");
        });
        on("Order/deli_query", r -> {
            JSONObject ord = order(r);
            if (ord.getString("send_time").isEmpty()) throw new Fail("暂无物流信息");
            JSONObject data = sub(ord, "deli_msg", "deli_time", "deli_order", "deli_type", "deli_firm");
            data.put("goods_photo", ord.getJSONArray("goods").getJSONObject(0).get("goods_photo"));
            data.put("goods_count", Integer.parseInt(ord.getString("goods_num")));
            return ok("", "data", data);
        });
        user("Order/apply_server", (r, u) -> {
            JSONObject ord = own(r, u, "2", "3", "4");
            if (r.p("server_desc") == null) throw new Fail("请输入退款原因");
            ord.putAll(o("order_status", "10".equals(r.p("order_status")) ? "10" : "9", "server_desc", r.p("server_desc"),
                    "server_pic", store(r.p("server_pic"), "server")));
            return ok("申请已提交");
        });
        user("Order/address_list", (r, u) -> {
            List<JSONObject> l = filter(addresses, a -> a.getString("user_id").equals(u.getString("user_id")));
            l.sort((a, b) -> b.getString("is_default").compareTo(a.getString("is_default")));
            return ok("", "data", page(l, r));
        });
        user("Order/address_add", (r, u) -> {
            JSONObject a = o("address_id", id(), "user_id", u.getString("user_id"));
            address(a, r);
            addresses.add(a);
            fixDefault(u.getString("user_id"), a);
            return ok("添加成功");
        });
        user("Order/address_edit", (r, u) -> {
            JSONObject a = find(filter(addresses, x -> x.getString("user_id").equals(u.getString("user_id"))), "address_id", r.p("address_id"));
            if (a == null) throw new Fail("地址不存在");
            address(a, r);
            fixDefault(u.getString("user_id"), a);
            return ok("修改成功");
        });
        user("Order/default_save", (r, u) -> {
            JSONObject a = find(filter(addresses, x -> x.getString("user_id").equals(u.getString("user_id"))), "address_id", r.p("address_id"));
            if (a == null) throw new Fail("地址不存在");
            a.put("is_default", "1");
            fixDefault(u.getString("user_id"), a);
            return ok("设置成功");
        });
        on("Order/address_del", r -> {
            JSONObject a = find(addresses, "address_id", r.p("address_id"));
            if (a == null) throw new Fail("地址不存在");
            addresses.remove(a);
            fixDefault(a.getString("user_id"), null);
            return ok("删除成功");
        });

        // Member
        user("Member/member_info", (r, u) -> ok("", "info", info(u), "data", info(u)));
        user("Member/member_infoChange", (r, u) -> {
            for (String k : new String[]{"user_nickname", "user_sex", "user_birthday", "user_address"}) if (r.q.containsKey(k)) u.put(k, r.s(k));
            if (r.p("user_photo") != null) u.put("user_photo", store(r.p("user_photo"), "photo"));
            return ok("修改成功");
        });
        user("Member/member_mobile", (r, u) -> {
            String mobile = r.p("mobile");
            if (mobile == null) throw new Fail("手机号不能为空");
            texted(r);
            if (find(users, "user_mobile", mobile) != null) throw new Fail("该手机号已被注册");
            u.put("user_mobile", mobile);
            return ok("修改成功");
        });
        user("Member/rese_pwd", (r, u) -> {
            String pwd = r.p("pwd", "newpwd");
            if (!u.getString("pwd").equals(r.p("oldpwd", "old_pwd"))) throw new Fail("旧密码不正确");
            if (pwd == null || !pwd.equals(r.p("repwd", "renewpwd"))) throw new Fail("两次密码不一致");
            u.put("pwd", pwd);
            return ok("修改成功");
        });
        user("Member/member_login", (r, u) -> u.getString("pwd").equals(r.p("pwd", "password")) ? ok("验证成功") : no("密码错误"));
        user("Member/member_pay", (r, u) -> {
            String p = r.s("pay_password");
            if (!p.matches("\\d{6}")) throw new Fail("支付密码为6位数字");
            if (!p.equals(r.p("repay_password", "repassword"))) throw new Fail("两次密码不一致");
            u.put("pay_password", p);
            return ok("设置成功");
        });
        user("Member/order_status", (r, u) -> {
            int[] n = new int[4];
            for (JSONObject x : filter(orders, x -> x.getString("user_id").equals(u.getString("user_id"))))
                if (Arrays.asList("0", "2", "3").contains(x.getString("order_status"))) n[x.getIntValue("order_status")]++;
            return ok("", "is_pay", "" + n[0], "is_deli", "" + n[2], "is_take", "" + n[3]);
        });
        user("Member/news_type", (r, u) -> {
            JSONArray read = u.getJSONArray("read");
            return ok("", "is_set_one", filter(newsOf(u, "2"), n -> !read.contains(n.getString("news_id"))).isEmpty() ? "0" : "1",
                    "is_set_two", filter(newsOf(u, "1"), n -> !read.contains(n.getString("news_id"))).isEmpty() ? "0" : "1");
        });
        user("Member/news_list", (r, u) -> {
            String type = "2".equals(r.p("news_type", "type")) ? "2" : "1";
            List<JSONObject> l = page(newsOf(u, type), r), out = new ArrayList<>();
            if (l != null) for (JSONObject n : l) {
                JSONObject v = sub(n, "news_id", "news_title", "news_addtime", "news_type", "new_photo", "new_desc", "news_content");
                v.putAll(o("user_id", u.getString("user_id"), "is_set", u.getJSONArray("read").contains(n.getString("news_id")) ? "1" : "0"));
                out.add(v);
                if ("2".equals(type) && !u.getJSONArray("read").contains(n.getString("news_id"))) u.getJSONArray("read").add(n.getString("news_id"));
            }
            return ok("", "data", l == null ? null : out);
        });
        user("Member/news_index", (r, u) -> {
            JSONObject n = find(newsOf(u, "1"), "news_id", r.p("news_id"));
            if (n == null) n = find(newsOf(u, "2"), "news_id", r.p("news_id"));
            if (n == null) throw new Fail("消息不存在");
            if (!u.getJSONArray("read").contains(n.getString("news_id"))) u.getJSONArray("read").add(n.getString("news_id"));
            return ok("", "data", sub(n, "news_title", "news_addtime", "news_content"));
        });
        user("Member/feed_back", (r, u) -> {
            if (r.p("feedback_content", "content") == null) throw new Fail("请填写详细说明");
            feedback.add(o("user_id", u.getString("user_id"), "feedback_type", r.s("feedback_type", "type"), "feedback_content", r.p("feedback_content", "content"),
                    "feedback_photo", store(r.p("feedback_photo", "photo"), "feedback"), "addtime", now(0)));
            return ok("感谢您的反馈");
        });
        user("Member/coupon_index", (r, u) -> ok("", "list", page(couponsOf(u, false), r)));
        user("Member/member_list", (r, u) -> {
            List<JSONObject> levels = objs(seed, "levels"), out = new ArrayList<>();
            BigDecimal save = d(u.getString("user_save"));
            int level = 1;
            for (int i = 0; i < levels.size(); i++) {
                JSONObject l = levels.get(i);
                BigDecimal need = d(l.getString("level_save"));
                if (save.compareTo(need) >= 0) level = i + 1;
                JSONArray imgs = new JSONArray();
                for (int k = 0; k < l.getJSONArray("level_free").size(); k++) imgs.add("/Uploads/vip/" + (i + 1) + "_" + (k + 1) + ".png");
                out.add(o("level_id", String.valueOf(i + 1), "level_name", l.get("level_name"), "level_num", String.valueOf(i + 1), "level_free", l.get("level_free"),
                        "level_save", l.get("level_save"), "coupon_img", imgs,
                        "level_margin", need.subtract(save).max(BigDecimal.ZERO).setScale(0, RoundingMode.UP).intValue()));
            }
            return ok("", "user_level", String.valueOf(level), "user_save", u.getString("user_save"), "level", out);
        });
        on("Member/member_rule", r -> text("member_rule"));
        on("Member/user_agree", r -> text("user_agree"));
        on("Member/about_user", r -> ok("", "data", seed.getJSONObject("about")));
        on("Member/member_city", r -> {
            List<List<JSONObject>> groups = new ArrayList<>();
            for (Object g : seed.getJSONArray("cities")) {
                List<JSONObject> l = new ArrayList<>();
                for (Object n : (JSONArray) g) l.add(o("name", n));
                groups.add(l);
            }
            return ok("", "data", groups);
        });
        user("Member/user_set", (r, u) -> {
            u.put("push", "2".equals(r.p("push")) ? "0" : "1");
            return ok("1".equals(u.getString("push")) ? "已开启消息推送" : "已关闭消息推送");
        });

        // Register
        // The code goes to the phone only; register_forget, register_index, reg_tel, reg_wx and
        // Member/member_mobile take it back as "code" and refuse one that is not the last sent to "mobile".
        on("Register/register_code", r -> {
            String mobile = r.p("mobile"), code = String.format("%06d", new Random().nextInt(1000000));
            if (mobile != null) {
                sms.put(mobile, code);
                // No text message is sent by this stub: the code is only printed to standard
                // output and kept in sms, where BackendServer.smsCode reads it back.
                System.out.println("[sms] " + mobile + " code " + code);
            }
            if ("text".equals(r.p("format"))) return mobile == null ? "1!" : "0!发送成功";
            return mobile == null ? no("请输入手机号") : ok("发送成功");
        });
        on("Register/register_login", r -> {
            JSONObject u = find(users, "user_mobile", r.p("mobile"));
            if (u == null) throw new Fail("该手机号未注册");
            if (!u.getString("pwd").equals(r.p("pwd", "password"))) throw new Fail("密码错误");
            return ok("登录成功", "data", login(u));
        });
        on("Register/register_forget", r -> {
            JSONObject u = find(users, "user_mobile", r.p("mobile"));
            if (u == null) throw new Fail("该手机号未注册");
            texted(r);
            if (r.p("pwd") == null || !r.p("pwd").equals(r.p("repwd"))) throw new Fail("两次密码不一致");
            u.put("pwd", r.p("pwd"));
            return ok("密码修改成功");
        });
        on("Register/register_index", r -> {
            texted(r);
            newUser(r, r.p("pwd"), r.p("newpwd"));
            return ok("注册成功");
        });
        on("Register/register_shop", r -> {
            double lat = d(r.s("latitude", "lat")).doubleValue(), lon = d(r.s("longitude", "lon")).doubleValue();
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject s : objs(seed, "shops")) {
                double la = Math.toRadians(d(s.getString("city_lat")).doubleValue()), lb = Math.toRadians(lat);
                double km = 6371 * 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((lb - la) / 2), 2)
                        + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(Math.toRadians(lon - d(s.getString("city_lon")).doubleValue()) / 2), 2)));
                JSONObject v = sub(s, "uid", "nickname", "city", "city_lat", "city_lon", "shop_photo");
                v.put("range", String.format(Locale.US, "%.2f", km));
                l.add(v);
            }
            l.sort(Comparator.comparingDouble(v -> Double.parseDouble(v.getString("range"))));
            return ok("", "data", page(l, r));
        });
        on("Register/wx_login", r -> {
            JSONObject u = find(users, "openid", r.p("openid"));
            return u == null ? o("error", "0", "status", "1", "msg", "请绑定手机号") : o("error", "0", "status", "0", "msg", "登录成功", "data", login(u));
        });
        on("Register/reg_tel", r -> {
            if (r.p("openid") == null || r.p("mobile") == null) throw new Fail("请输入手机号");
            texted(r);
            JSONObject u = find(users, "user_mobile", r.p("mobile"));
            if (u == null) return o("error", "0", "status", "1", "msg", "请设置登录密码");
            u.put("openid", r.p("openid"));
            return o("error", "0", "status", "0", "msg", "绑定成功", "data", login(u));
        });
        on("Register/reg_wx", r -> {
            if (r.p("openid") == null) throw new Fail("微信授权失败");
            texted(r);
            if (find(users, "openid", r.p("openid")) != null) throw new Fail("该微信已绑定账号");
            return ok("注册成功", "data", login(newUser(r, r.p("pwd"), r.p("repwd", "newpwd"))));
        });

        // Deposit, App
        on("Deposit/deposit_wallet", r -> {
            JSONObject u = find(users, "user_id", r.p("user_id"));
            if (u == null) throw new Fail("用户不存在");
            return ok("", "data", u.getString("balance"));
        });
        on("Deposit/deposit_list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (Object o : seed.getJSONArray("deposits")) l.add(o("deposit_money", ((JSONArray) o).get(0), "deposit_vip", ((JSONArray) o).get(1)));
            return ok("", "data", l);
        });
        on("Deposit/deposit_rule", r -> text("deposit_rule"));
        on("Deposit/deposit_money", r -> {
            JSONObject u = find(users, "user_id", r.p("user_id"));
            BigDecimal money = d(r.s("pay_money"));
            if (u == null) throw new Fail("用户不存在");
            if (money.signum() <= 0) throw new Fail("请输入充值金额");
            JSONObject t = o("pay_order", "CZ" + now(0).replaceAll("\\D", "") + id(), "user_id", u.getString("user_id"), "pay_money", m(money),
                    "pay_type", r.s("pay_type"), "pay_time", now(0), "paid", "0");
            topups.add(t);
            return ok("", "pay_msg", "余额充值", "pay_order", t.get("pay_order"), "pay_money", t.get("pay_money"), "pay_time", t.get("pay_time"),
                    "wc_notify", NOTIFY + "wx_notify", "ali_notify", NOTIFY + "ali_notify");
        });
        user("Deposit/detail_list", (r, u) -> ok("", "data", page(filter(accounts, a -> a.getString("user_id").equals(u.getString("user_id"))), r)));
        on("App/updateInfo", r -> {
            String[] mine = app.getString("version").split("\\."), theirs = r.s("version").split("\\.");
            int c = 0;
            for (int i = 0; c == 0 && i < Math.max(mine.length, theirs.length); i++)
                c = Integer.compare(i < mine.length ? d(mine[i]).intValue() : 0, i < theirs.length ? d(theirs[i]).intValue() : 0);
            return ok("", "is_version", c > 0 ? "1" : "0", "url", "http://shop-backend.example/index.php?s=/Home/App/download");
        });
    }
}
