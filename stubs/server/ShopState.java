/*
 * Stand-in for the shop's server: a small working replacement of the shop's server, for runs and
 * tests. This file holds its in-memory state (users, passwords, SMS and image codes, tokens,
 * products, shops, carts, orders, addresses, favourites, coupons, messages, supply and purchase
 * information) and the plain Java
 * methods that tests use to seed and inspect it.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class ShopState {

    public static class User {
        public int id;
        public String mobile, password, name, imuid;
        public int mflag = 0x100;
        public boolean needCode;
        /** A supply-and-demand member sees the contacts of purchase information. */
        public boolean member;
        public final Set<Integer> favSkus = new LinkedHashSet<>();
        public final Set<Integer> favShops = new LinkedHashSet<>();
        public final Map<Integer, Integer> cart = new LinkedHashMap<>();
        public final List<Address> addresses = new ArrayList<>();
        public final List<ReceivedCoupon> coupons = new ArrayList<>();
        public final List<Note> systemMessages = new ArrayList<>();
        public final List<Note> orderMessages = new ArrayList<>();
        public final List<Note> leaveWords = new ArrayList<>();
    }

    public static class Sku {
        public int id, productId, stock;
        public String option;
        /** Tier prices: limits[i] is the least quantity for prices[i]; limits[0] is the minimum. */
        public int[] limits = {1};
        public double[] prices = {0};

        public double priceFor(int quantity) {
            double price = prices[0];
            for (int i = 0; i < limits.length; i++) {
                if (quantity >= limits[i]) price = prices[i];
            }
            return price;
        }
    }

    public static class Product {
        public int id, shopId, mbid, areaFromId, stateId = 1, sales;
        public String name, mname, spec = "", areaFrom = "", unitName = "kg", image, introduce = "";
        public String region = "SouthWest";
        public boolean auth;
        /** Big cargo: sold straight from the origin (the area list), and the warehouse (AreaAtIds) it is stocked in. */
        public boolean direct;
        public int warehouseId;
        public long created;
        public final List<Sku> skus = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        /** The gallery: the main image first. */
        public final List<String> images = new ArrayList<>();

        public Sku firstSku() {
            return skus.isEmpty() ? null : skus.get(0);
        }

        public double price() {
            return skus.isEmpty() ? 0 : skus.get(0).prices[0];
        }
    }

    public static class Logistic {
        public int id, type;
        public String name;
        public double fee, freeOver = -1;
    }

    public static class Shop {
        public int id, addressId, mflag, categoryCount, hits;
        public String name, linkMan = "", mobile = "", address = "", mainProduct = "", introduce = "", image;
        public String imuid;
        public final Map<Integer, String> payWays = new LinkedHashMap<>();
        public final List<Logistic> logistics = new ArrayList<>();
        public final List<String> pickUpAddresses = new ArrayList<>();
        public final Map<Integer, String> categories = new LinkedHashMap<>();
        public final Map<Integer, Integer> productCategory = new HashMap<>();
        public long created;
    }

    public static class Coupon {
        public int id, shopId, amount, leave, validDays, usePosition = 1;
        public String name;
        public double faceValue, orderAmount;
    }

    public static class ReceivedCoupon {
        public String guid;
        public int couponId, status = 1;
        public String begin, end;
    }

    public static class Address {
        public int addId, areaId;
        public String linkMan, mobile, address, postcode;
        public boolean isDefault;
    }

    public static class Area {
        public int id, parentId, type;
        public String name;
    }

    public static class Comment {
        public int id, kind, skuId, orderId;
        public String buyer, content, time;
        public final List<String[]> extra = new ArrayList<>();
    }

    public static class OrderItem {
        public int skuId, productId, quantity, kind;
        public double unitPrice;
        public String name, skuText, content;
    }

    public static class Order {
        public int id, userId, shopId, state = 100, payWay, transportId, logisticId;
        public String guid, logisticName = "", remarks = "", closeReason = "", pickUp = "";
        public String recvName = "", recvMobile = "", recvAddress = "";
        public double freight, discount;
        public String couponGuid;
        public boolean remindSent, evaluationExt;
        public String created, paid = "", shipped = "", received = "", evaluated = "", billNo = "";
        public final List<OrderItem> items = new ArrayList<>();

        public double goodsTotal() {
            double t = 0;
            for (OrderItem i : items) t += i.unitPrice * i.quantity;
            return ShopState.money(t);
        }

        public double toPay() {
            return ShopState.money(Math.max(0, goodsTotal() + freight - discount));
        }
    }

    public static class Note {
        public String guid = UUID.randomUUID().toString(), text, time;
        public int type, orderId;
        public boolean read;
        public String[] leave;
    }

    public static class ImMessage {
        public String guid = UUID.randomUUID().toString(), from, to, text, time;
        public long ticks;
        public boolean read;
    }

    public static class Bidding {
        public int id;
        public String title, summary, content, time;
    }

    public static class PurchaseBill {
        public int id, userId;
        public String name, brief, created, changed;
        /** Its SKU lines: line id, SKU id, quantity. */
        public final List<int[]> items = new ArrayList<>();
    }

    /** Supply (type 0) or purchase (type 1) information; a price of 0 is by phone. */
    public static class Exchange {
        public int id, type, mbid, shopId, areaFromId, stockAreaId;
        public String title, linkMan = "", tel = "", image, time = now();
        public double price;
        /** Messages left on it: contact name, phone, text, the user's mobile. */
        public final List<String[]> messages = new ArrayList<>();
    }

    public static class Ad {
        public int id;
        public String slot, title, url, image;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> imageCodes = new HashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final Map<Integer, Sku> skus = new LinkedHashMap<>();
    final Map<Integer, Shop> shops = new LinkedHashMap<>();
    final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    final Map<Integer, Area> areas = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<ImMessage> imMessages = new ArrayList<>();
    final List<Ad> ads = new ArrayList<>();
    final List<Bidding> biddings = new ArrayList<>();
    final List<PurchaseBill> purchaseBills = new ArrayList<>();
    public int maxPurchaseBills = 10;
    final List<Exchange> exchanges = new ArrayList<>();
    final List<String[]> codex = new ArrayList<>();
    final List<String> hotWords = new ArrayList<>();
    final List<String[]> feedback = new ArrayList<>();
    final List<String[]> channelAccess = new ArrayList<>();
    int supermarketShopId;
    int nextId = 1000;
    String imageBase = "http://127.0.0.1/img/";
    final Random random = new Random();

    /** Upgrade file contents (buyer_upgrade.txt). */
    public int verCode = 13;
    public String verName = "2.2.2", remark = "", appUrl;
    public boolean constraint;

    synchronized int nextId() {
        return ++nextId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    String image(String name) {
        return name == null || name.startsWith("http") ? name : imageBase + name + ".png";
    }

    // ---------------------------------------------------------------- seeding and inspection

    public synchronized User addUser(String mobile, String password) {
        User u = new User();
        u.id = nextId();
        u.mobile = mobile;
        u.password = password;
        u.name = mobile;
        u.imuid = "u" + u.id;
        users.put(u.id, u);
        return u;
    }

    public synchronized User user(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    /** Logs a user in without the app and returns the token. */
    public synchronized String login(String mobile) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user(mobile).id);
        return token;
    }

    public synchronized User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The last SMS code sent to this mobile (registration, find password, receipt). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    synchronized String newSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[shop server] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** The image code last issued to the client that sends this envelope Token. */
    public synchronized String imageCode(String token) {
        return imageCodes.get(token);
    }

    /** The image code last issued to any client. */
    public synchronized String lastImageCode() {
        String last = null;
        for (String c : imageCodes.values()) last = c;
        return last;
    }

    public synchronized Product product(int id) {
        return products.get(id);
    }

    public synchronized Shop shop(int id) {
        return shops.get(id);
    }

    public synchronized Sku sku(int id) {
        return skus.get(id);
    }

    public synchronized Shop addShop(String name) {
        Shop s = new Shop();
        s.id = nextId();
        s.name = name;
        s.imuid = "s" + s.id;
        s.image = "shop" + s.id;
        s.created = System.currentTimeMillis();
        s.payWays.put(8, "货到付款");
        s.payWays.put(1 << 21, "支付宝");
        Logistic express = new Logistic();
        express.id = nextId();
        express.type = 10;
        express.name = "快递";
        express.fee = 10;
        express.freeOver = 199;
        s.logistics.add(express);
        shops.put(s.id, s);
        return s;
    }

    public synchronized Product addProduct(int shopId, String name, double price, int stock) {
        Product p = new Product();
        p.id = nextId();
        p.shopId = shopId;
        p.name = name;
        p.mname = name;
        p.image = "product" + p.id;
        p.images.add(p.image);
        p.created = System.currentTimeMillis() + p.id;
        products.put(p.id, p);
        addSku(p.id, "默认", price, stock);
        return p;
    }

    public synchronized Sku addSku(int productId, String option, double price, int stock) {
        Sku k = new Sku();
        k.id = nextId();
        k.productId = productId;
        k.option = option;
        k.prices = new double[]{price};
        k.stock = stock;
        products.get(productId).skus.add(k);
        skus.put(k.id, k);
        return k;
    }

    public synchronized Coupon addCoupon(int shopId, String name, double faceValue, double orderAmount, int amount) {
        Coupon c = new Coupon();
        c.id = nextId();
        c.shopId = shopId;
        c.name = name;
        c.faceValue = faceValue;
        c.orderAmount = orderAmount;
        c.amount = amount;
        c.leave = amount;
        c.validDays = 30;
        coupons.put(c.id, c);
        return c;
    }

    public synchronized Area addArea(int id, String name, int parentId, int type) {
        Area a = new Area();
        a.id = id;
        a.name = name;
        a.parentId = parentId;
        a.type = type;
        areas.put(id, a);
        return a;
    }

    public synchronized Address addAddress(String mobile, String linkMan, int areaId, String street, boolean isDefault) {
        User u = user(mobile);
        Address a = new Address();
        a.addId = nextId();
        a.linkMan = linkMan;
        a.mobile = mobile;
        a.areaId = areaId;
        a.address = street;
        a.postcode = "";
        u.addresses.add(a);
        if (isDefault || u.addresses.size() == 1) makeDefault(u, a);
        return a;
    }

    void makeDefault(User u, Address a) {
        for (Address x : u.addresses) x.isDefault = x == a;
        u.addresses.remove(a);
        u.addresses.add(0, a);
    }

    /** A codex (herb name) entry: id, name, pinyin with spaces between syllables, type code. */
    public synchronized void addCodex(int mbid, String name, String pinyin, String mtype) {
        codex.add(new String[]{String.valueOf(mbid), name, pinyin, mtype});
    }

    public synchronized Ad addAd(String slot, String title, String url) {
        Ad a = new Ad();
        a.id = nextId();
        a.slot = slot;
        a.title = title;
        a.url = url;
        a.image = "ad" + a.id;
        ads.add(a);
        return a;
    }

    /** A bidding notice; the newest is listed first. */
    public synchronized Bidding addBidding(String title, String summary, String content) {
        Bidding b = new Bidding();
        b.id = nextId();
        b.title = title;
        b.summary = summary;
        b.content = content;
        b.time = now();
        biddings.add(0, b);
        return b;
    }

    /** A purchase bill of the user with lines of the given SKUs, each at its least quantity. */
    public synchronized PurchaseBill addPurchaseBill(String mobile, String name, String brief, int... skuIds) {
        PurchaseBill b = new PurchaseBill();
        b.id = nextId();
        b.userId = user(mobile).id;
        b.name = name;
        b.brief = brief;
        b.created = b.changed = now();
        for (int skuId : skuIds) addToBill(b, skuId);
        purchaseBills.add(b);
        return b;
    }

    /** Adds a line of the SKU at its least quantity, unless the bill has one. */
    synchronized void addToBill(PurchaseBill b, int skuId) {
        for (int[] line : b.items) {
            if (line[1] == skuId) return;
        }
        b.items.add(new int[]{nextId(), skuId, skus.get(skuId).limits[0]});
        b.changed = now();
    }

    public synchronized List<PurchaseBill> purchaseBills(String mobile) {
        int userId = user(mobile).id;
        List<PurchaseBill> list = new ArrayList<>();
        for (PurchaseBill b : purchaseBills) {
            if (b.userId == userId) list.add(b);
        }
        return list;
    }

    /** Supply (type 0) or purchase (type 1) information. */
    public synchronized Exchange addExchange(int type, String title, double price, String linkMan, String tel) {
        Exchange e = new Exchange();
        e.id = nextId();
        e.type = type;
        e.title = title;
        e.price = price;
        e.linkMan = linkMan;
        e.tel = tel;
        e.image = "exch" + e.id;
        exchanges.add(e);
        return e;
    }

    public synchronized List<Exchange> exchanges() {
        return exchanges;
    }

    public synchronized void addHotWord(String word) {
        hotWords.add(word);
    }

    public synchronized void setSupermarket(int shopId) {
        supermarketShopId = shopId;
    }

    public synchronized void setVersion(int code, String name, String remark, boolean constraint) {
        verCode = code;
        verName = name;
        this.remark = remark;
        this.constraint = constraint;
    }

    public synchronized Order order(String guid) {
        for (Order o : orders) {
            if (o.guid.equals(guid)) return o;
        }
        return null;
    }

    public synchronized List<Order> orders(String mobile) {
        List<Order> list = new ArrayList<>();
        int id = user(mobile).id;
        for (Order o : orders) {
            if (o.userId == id) list.add(o);
        }
        return list;
    }

    /** The payment side: only a test's own call marks an order paid. */
    public synchronized void payOrder(String guid) {
        Order o = order(guid);
        if (o.state == 100) {
            o.state = 200;
            o.paid = now();
        }
    }

    /** The seller ships an order: it waits for the buyer's receipt and the buyer gets a message. */
    public synchronized void shipOrder(String guid, String company, String billNo) {
        Order o = order(guid);
        o.state = 300;
        o.shipped = now();
        o.logisticName = company;
        o.billNo = billNo;
        addOrderMessage(users.get(o.userId), o, 1, "您的订单" + o.id + "已发货，请注意查收");
    }

    public synchronized void setOrderState(String guid, int state) {
        order(guid).state = state;
    }

    synchronized void addOrderMessage(User u, Order o, int type, String text) {
        Note n = new Note();
        n.type = type;
        n.orderId = o.id;
        n.text = text;
        n.time = now();
        u.orderMessages.add(0, n);
    }

    /** An order message to the user about the order with that id (type 1: ship, wait for receipt). */
    public synchronized Note addOrderMessage(String mobile, int orderId, int type, String text) {
        Note n = new Note();
        n.type = type;
        n.orderId = orderId;
        n.text = text;
        n.time = now();
        user(mobile).orderMessages.add(0, n);
        return n;
    }

    public synchronized Note addSystemMessage(String mobile, int type, String text) {
        Note n = new Note();
        n.type = type;
        n.text = text;
        n.time = now();
        user(mobile).systemMessages.add(0, n);
        return n;
    }

    /** A leave-word on the user's supply/purchase info: material, unit, spec, amount, area, phone, name, text. */
    public synchronized Note addLeaveWord(String mobile, String material, String contactName, String phone, String text) {
        Note n = new Note();
        n.type = 14;
        n.orderId = nextId();
        n.text = text;
        n.time = now();
        n.leave = new String[]{material, contactName, phone};
        user(mobile).leaveWords.add(0, n);
        return n;
    }

    /** An IM message from a shop's service to a user (unread until the user confirms). */
    public synchronized ImMessage addImMessage(int fromShopId, String toMobile, String text) {
        return im(shops.get(fromShopId).imuid, user(toMobile).imuid, text);
    }

    synchronized ImMessage im(String from, String to, String text) {
        ImMessage m = new ImMessage();
        m.from = from;
        m.to = to;
        m.text = text;
        m.time = now();
        m.ticks = System.currentTimeMillis();
        imMessages.add(m);
        return m;
    }

    /** The IM messages of all users, oldest first. */
    public synchronized List<ImMessage> imMessages() {
        return new ArrayList<>(imMessages);
    }

    public synchronized List<String[]> feedback() {
        return feedback;
    }

    /** Channel visits counted by AddChannelAccess: FromID, Url. */
    public synchronized List<String[]> channelAccess() {
        return channelAccess;
    }

    // ---------------------------------------------------------------- demo data for `main`

    /** A small catalogue for runs: one user (13800000000 / 123456), areas, two shops, goods, codex, ads. */
    public synchronized void seedDemo() {
        addArea(1, "四川省", 0, 1);
        addArea(101, "成都市", 1, 2);
        addArea(10101, "武侯区", 101, 3);
        addArea(10102, "锦江区", 101, 3);
        addArea(2, "云南省", 0, 1);
        addArea(201, "昆明市", 2, 2);
        addArea(20101, "五华区", 201, 3);
        User u = addUser("13800000000", "123456");
        u.name = "测试买家";
        addAddress(u.mobile, "张三", 10101, "人民南路1号", true);
        Shop a = addShop("川药直供店");
        a.linkMan = "李四";
        a.mobile = "13900000001";
        a.address = "成都市荷花池";
        a.addressId = 10101;
        a.mainProduct = "当归 黄芪 川芎";
        a.categories.put(1, "根茎类");
        a.categories.put(2, "花草类");
        Shop b = addShop("药材超市");
        b.mainProduct = "全品类";
        setSupermarket(b.id);
        Product p1 = addProduct(a.id, "当归", 58, 500);
        p1.mbid = 1;
        p1.spec = "统货";
        p1.areaFrom = "甘肃岷县";
        p1.sales = 30;
        p1.introduce = "<p>当归，统货。</p>";
        a.productCategory.put(p1.id, 1);
        Sku big = addSku(p1.id, "选货", 72, 200);
        big.limits = new int[]{1, 10, 50};
        big.prices = new double[]{72, 70, 66};
        Product p2 = addProduct(a.id, "黄芪", 36.5, 300);
        p2.mbid = 2;
        p2.spec = "切片";
        p2.areaFrom = "内蒙古";
        p2.region = "NorthChina";
        p2.sales = 12;
        a.productCategory.put(p2.id, 1);
        Product p3 = addProduct(b.id, "金银花", 120, 80);
        p3.mbid = 3;
        p3.region = "EastChina";
        p3.sales = 50;
        addCodex(1, "当归", "dang gui", "300");
        addCodex(2, "黄芪", "huang qi", "300");
        addCodex(3, "金银花", "jin yin hua", "307");
        addCodex(4, "川芎", "chuan xiong", "300");
        addHotWord("当归");
        addHotWord("黄芪");
        addAd("ad", "春季药材节", "http://cs.shop.example/");
        addAd("channel", "超市", "http://cs.shop.example/");
        addCoupon(a.id, "满100减10", 10, 100, 100);
    }
}
