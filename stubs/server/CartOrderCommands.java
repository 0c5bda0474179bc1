/*
 * Stand-in for the shop's server: a small working replacement of the shop's server, for runs and
 * tests. Cart and order commands: cart list/count/add/change/delete, order confirmation (goods,
 * pay ways, deliveries, freight, usable coupons), order creation, WeChat pay parameters (the order
 * stays unpaid until a test calls ShopState.payOrder), order lists and counts, details, cancel,
 * ship reminder, receipt with an SMS code, comments and follow-up comments.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.IntPredicate;

import server.ShopServer.ApiError;
import server.ShopServer.Req;
import server.ShopState.Comment;
import server.ShopState.Coupon;
import server.ShopState.Logistic;
import server.ShopState.Order;
import server.ShopState.OrderItem;
import server.ShopState.Product;
import server.ShopState.ReceivedCoupon;
import server.ShopState.Shop;
import server.ShopState.Sku;
import server.ShopState.User;

import static server.ShopServer.o;
import static server.ShopServer.paged;

final class CartOrderCommands {

    private CartOrderCommands() {
    }

    static void register(ShopServer s) {
        s.on("AndroidBuyerShoppingCartQueryService/GetShoppingCartList", CartOrderCommands::cartList);
        s.on("AndroidBuyerShoppingCartQueryService/GetShoppingCartCount", r -> {
            User u = r.userOrNull();
            return o("Count", u == null ? 0 : u.cart.size());
        });
        s.on("AndroidBuyerShoppingCartService/AddInShoppingCart", CartOrderCommands::addToCart);
        s.on("AndroidBuyerShoppingCartService/ChangeShoppingCartQuantity", CartOrderCommands::changeQuantity);
        s.on("AndroidBuyerShoppingCartService/DeleteShoppingCart", r -> {
            for (int id : r.ints("SKUIDList")) r.user().cart.remove(id);
            return new JsonObject();
        });
        s.on("AndroidBuyerOrderQueryService/GetCreateOrderProductInfo", CartOrderCommands::createInfo);
        s.on("AndroidBuyerShopQueryService/GetMerchantPayWays", CartOrderCommands::payWays);
        s.on("AndroidBuyerShopQueryService/GetMerchantDeliverys", CartOrderCommands::deliveries);
        s.on("AndroidBuyerShopQueryService/CalcLogisticFee", CartOrderCommands::logisticFee);
        s.on("AndroidBuyerCouponsQueryService/GetCouponsByPerIDAndEnabled", CartOrderCommands::usableCoupons);
        s.on("AndroidBuyerOrderService/CreateOrder", CartOrderCommands::createOrder);
        s.on("AndroidBuyerOrderService/GetOrderWxpayPayInfo", CartOrderCommands::wxPayInfo);
        s.on("AndroidBuyerOrderQueryService/GetAllOrderList", r -> orderList(r, st -> true));
        s.on("AndroidBuyerOrderQueryService/GetOnWaitPayOrderList", r -> orderList(r, st -> st == 100));
        s.on("AndroidBuyerOrderQueryService/GetOnWaitShipOrderList", r -> orderList(r, st -> st == 200));
        s.on("AndroidBuyerOrderQueryService/GetOnWaitReceiveOrderList", r -> orderList(r, st -> st == 300));
        s.on("AndroidBuyerOrderQueryService/GetOnWaitCreditOrderList", r -> orderList(r, st -> st == 400));
        s.on("AndroidBuyerOrderQueryService/GetOnRefundOrderList", r -> orderList(r, st -> st >= 700 && st < 800));
        s.on("AndroidBuyerOrderQueryService/GetOrderStatusCount", CartOrderCommands::statusCount);
        s.on("AndroidBuyerOrderQueryService/GetOrderDetails", r -> detail(r, findOrder(r)));
        s.on("AndroidBuyerOrderService/CancelOrder", CartOrderCommands::cancel);
        s.on("AndroidBuyerOrderService/ShipRemind", r -> {
            Order o = findOrder(r);
            if (o.state != 200) throw new ApiError(402, "订单当前状态不能提醒发货");
            o.remindSent = true;
            return new JsonObject();
        });
        s.on("AndroidBuyerOrderService/SendReceiveOrderSmsCode", r -> {
            r.st.newSmsCode(r.user().mobile);
            return new JsonObject();
        });
        s.on("AndroidBuyerOrderService/ReceiveOrder", CartOrderCommands::receive);
        s.on("AndroidBuyerOrderService/CreditOrder", CartOrderCommands::credit);
        s.on("AndroidBuyerProductQueryService/GetOrderProductComment", CartOrderCommands::orderComments);
        s.on("AndroidBuyerOrderService/PublishAddToEvaluation", CartOrderCommands::addEvaluation);
    }

    // ---------------------------------------------------------------- cart

    static JsonObject seller(Shop s) {
        return o("SupplierID", s.id, "ShopID", s.id, "ShopName", s.name, "LinkMan", s.linkMan, "Mobile", s.mobile, "MFlagID", s.mflag);
    }

    static JsonObject cartItem(Req r, Sku k, int quantity) {
        Product p = r.st.products.get(k.productId);
        double price = k.priceFor(quantity);
        JsonObject o = o("ProID", p.id, "SkuID", k.id, "Quantity", quantity, "UnitPrice", price,
                "TotalPrice", ShopState.money(price * quantity), "IsOffShelf", p.stateId == 1 ? 0 : 1, "StateID", p.stateId,
                "CartTag", 0, "CartFlag", 0, "ProName", p.name, "SkuText", k.option, "Spec", p.spec,
                "UnitsInStock", k.stock, "UnitName", p.unitName, "DefaultPicture", r.st.image(p.image));
        for (int i = 0; i < 4; i++) {
            o.addProperty("RangeLimit" + (i + 1), i < k.limits.length ? k.limits[i] : 0);
            o.addProperty("RangePrice" + (i + 1), i < k.prices.length ? k.prices[i] : 0);
        }
        return o;
    }

    static Sku sku(Req r, int id) {
        Sku k = r.st.skus.get(id);
        if (k == null) throw new ApiError(201, "商品不存在");
        return k;
    }

    static JsonObject cartList(Req r) {
        User u = r.user();
        Map<Integer, List<JsonObject>> groups = new LinkedHashMap<>();
        u.cart.forEach((skuId, q) -> {
            Sku k = r.st.skus.get(skuId);
            groups.computeIfAbsent(r.st.products.get(k.productId).shopId, x -> new ArrayList<>()).add(cartItem(r, k, q));
        });
        List<JsonObject> list = new ArrayList<>();
        groups.forEach((shopId, items) -> {
            List<JsonObject> coupons = new ArrayList<>();
            for (Coupon c : r.st.coupons.values()) {
                if (c.shopId == shopId) coupons.add(CatalogCommands.coupon(r, c, CatalogCommands.received(u, c.id)));
            }
            list.add(o("Supplier", seller(r.st.shops.get(shopId)), "Products", items, "Conpons", coupons));
        });
        return o("ShoppingCartSupplierGroupList", list);
    }

    static void checkQuantity(Req r, Sku k, int quantity) {
        if (r.st.products.get(k.productId).stateId != 1) throw new ApiError(203, "该商品已下架");
        if (quantity < k.limits[0]) throw new ApiError(204, "购买数量不能少于" + k.limits[0]);
        if (quantity > k.stock) throw new ApiError(205, "库存不足");
    }

    static JsonObject addToCart(Req r) {
        User u = r.user();
        Sku k = sku(r, r.i("SkuId"));
        int quantity = u.cart.getOrDefault(k.id, 0) + r.i("Quantity");
        checkQuantity(r, k, quantity);
        u.cart.put(k.id, quantity);
        return new JsonObject();
    }

    static JsonObject changeQuantity(Req r) {
        User u = r.user();
        Sku k = sku(r, r.i("SkuID"));
        if (!u.cart.containsKey(k.id)) throw new ApiError(206, "购物车中没有该商品");
        checkQuantity(r, k, r.i("Quantity"));
        u.cart.put(k.id, r.i("Quantity"));
        return o("ShoppingCartProduct", cartItem(r, k, r.i("Quantity")));
    }

    // ---------------------------------------------------------------- order confirmation

    /** SKU id to quantity from a [{SkuID, Quantity}] list; all from one shop. */
    static Map<Sku, Integer> skuList(Req r, String key) {
        Map<Sku, Integer> map = new LinkedHashMap<>();
        for (JsonElement e : r.arr(key)) {
            JsonObject x = e.getAsJsonObject();
            map.put(sku(r, x.get("SkuID").getAsInt()), x.get("Quantity").getAsInt());
        }
        if (map.isEmpty()) throw new ApiError(207, "请选择商品");
        return map;
    }

    static Shop shopOf(Req r, Map<Sku, Integer> skus) {
        int shopId = 0;
        for (Sku k : skus.keySet()) {
            int s = r.st.products.get(k.productId).shopId;
            if (shopId != 0 && s != shopId) throw new ApiError(208, "一个订单只能包含同一店铺的商品");
            shopId = s;
        }
        return r.st.shops.get(shopId);
    }

    static double total(Map<Sku, Integer> skus) {
        double t = 0;
        for (Map.Entry<Sku, Integer> e : skus.entrySet()) t += e.getKey().priceFor(e.getValue()) * e.getValue();
        return ShopState.money(t);
    }

    static JsonObject createInfo(Req r) {
        r.user();
        Map<Sku, Integer> skus = skuList(r, "SKUList");
        List<JsonObject> items = new ArrayList<>();
        skus.forEach((k, q) -> items.add(cartItem(r, k, q)));
        return o("Supplier", seller(shopOf(r, skus)), "Products", items, "TotalPrice", total(skus));
    }

    static JsonObject payWays(Req r) {
        Shop s = CatalogCommands.shop(r, r.i("ShopID"));
        List<JsonObject> list = new ArrayList<>();
        s.payWays.forEach((way, name) -> list.add(o("PayWay", way, "PayWayName", name)));
        return o("MerchantPayWayList", list);
    }

    static final Map<Integer, String> TYPE_NAMES = Map.of(10, "快递", 20, "物流", 30, "上门自提");

    static JsonObject deliveries(Req r) {
        Shop s = CatalogCommands.shop(r, r.i("ShopID"));
        Map<Integer, List<JsonObject>> types = new TreeMap<>();
        for (Logistic l : s.logistics) {
            types.computeIfAbsent(l.type, x -> new ArrayList<>()).add(o("LogisticID", l.id, "LogisticName", l.name, "MinWeight", 0));
        }
        List<JsonObject> pickUps = new ArrayList<>();
        for (String a : s.pickUpAddresses) pickUps.add(o("PickUpAddress", a));
        if (!pickUps.isEmpty()) types.putIfAbsent(30, new ArrayList<>());
        List<JsonObject> list = new ArrayList<>();
        types.forEach((t, items) -> list.add(o("LTypeID", t, "LTypeName", TYPE_NAMES.getOrDefault(t, "配送"), "DeliveryList", items)));
        return o("AllPickUpAddressList", pickUps, "MerchantDeliveryList", list);
    }

    static Logistic logistic(Shop s, int id) {
        for (Logistic l : s.logistics) {
            if (l.id == id) return l;
        }
        throw new ApiError(209, "配送方式不存在");
    }

    static double fee(Logistic l, double goodsTotal) {
        return l.freeOver >= 0 && goodsTotal >= l.freeOver ? 0 : l.fee;
    }

    static JsonObject logisticFee(Req r) {
        Shop s = CatalogCommands.shop(r, r.i("ShopID"));
        Logistic l = logistic(s, r.i("LogisticID"));
        double goods = r.has("OrderSKus") ? total(skuList(r, "OrderSKus")) : r.d("GrandTotal");
        return o("NoFeeOrderTotal", l.freeOver, "TotalLogisticFee", fee(l, goods));
    }

    /** The user's unused coupons of the shop that the order amount reaches. */
    static List<ReceivedCoupon> usable(Req r, User u, int shopId, double amount) {
        List<ReceivedCoupon> list = new ArrayList<>();
        for (ReceivedCoupon rc : u.coupons) {
            Coupon c = r.st.coupons.get(rc.couponId);
            if (CatalogCommands.refresh(rc).status == 1 && c.shopId == shopId && amount >= c.orderAmount) list.add(rc);
        }
        return list;
    }

    static JsonObject usableCoupons(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (ReceivedCoupon rc : usable(r, r.user(), r.i("ShopID"), r.d("OrderAmount"))) {
            list.add(CatalogCommands.coupon(r, r.st.coupons.get(rc.couponId), rc));
        }
        return o("CouponsList", list);
    }

    static JsonObject createOrder(Req r) {
        User u = r.user();
        ShopState.Address address = null;
        for (ShopState.Address a : u.addresses) {
            if (a.addId == r.i("AddressBookID")) address = a;
        }
        if (address == null) throw new ApiError(210, "请选择收货地址");
        Map<Sku, Integer> skus = skuList(r, "SKUList");
        Shop s = shopOf(r, skus);
        if (!s.payWays.containsKey(r.i("PayWay"))) throw new ApiError(211, "请选择支付方式");
        skus.forEach((k, q) -> checkQuantity(r, k, q));
        Order o = new Order();
        o.id = r.st.nextId();
        o.guid = UUID.randomUUID().toString();
        o.userId = u.id;
        o.shopId = s.id;
        o.payWay = r.i("PayWay");
        o.transportId = r.i("TransporID");
        o.remarks = r.s("Remarks");
        o.pickUp = r.s("PickUpAddress");
        o.recvName = address.linkMan;
        o.recvMobile = address.mobile;
        o.recvAddress = UserCommands.fullArea(r, address.areaId) + address.address;
        o.created = ShopState.now();
        skus.forEach((k, q) -> {
            Product p = r.st.products.get(k.productId);
            OrderItem i = new OrderItem();
            i.skuId = k.id;
            i.productId = p.id;
            i.quantity = q;
            i.unitPrice = k.priceFor(q);
            i.name = p.name;
            i.skuText = k.option;
            o.items.add(i);
        });
        if (r.i("LogisticID") > 0) {
            Logistic l = logistic(s, r.i("LogisticID"));
            o.logisticId = l.id;
            o.logisticName = l.name;
            o.freight = fee(l, o.goodsTotal());
        } else {
            o.freight = ShopState.money(Math.max(0, r.d("Freight")));
            o.logisticName = r.s("LogisticName");
        }
        if (!r.s("CouponReceiveGUID").isEmpty()) {
            ReceivedCoupon used = null;
            for (ReceivedCoupon rc : usable(r, u, s.id, o.goodsTotal())) {
                if (rc.guid.equals(r.s("CouponReceiveGUID"))) used = rc;
            }
            if (used == null) throw new ApiError(212, "优惠券不可用");
            used.status = 3;
            o.couponGuid = used.guid;
            o.discount = r.st.coupons.get(used.couponId).faceValue;
        }
        skus.forEach((k, q) -> {
            k.stock -= q;
            r.st.products.get(k.productId).sales += q;
            if (r.i("OrderSourceType") == 2) u.cart.remove(k.id);
        });
        o.state = o.payWay == 8 ? 200 : 100;
        r.st.orders.add(o);
        return o("OrdID_g", o.guid);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The WeChat pay request for an unpaid order; paying itself happens only through a test's call. */
    static JsonObject wxPayInfo(Req r) {
        User u = r.user();
        Order o = null;
        for (Order x : r.st.orders) {
            if (x.id == r.i("OrderId") && x.userId == u.id) o = x;
        }
        if (o == null) throw new ApiError(401, "订单不存在");
        if (o.state != 100) throw new ApiError(402, "订单当前状态不能支付");
        Map<String, String> p = new TreeMap<>();
        p.put("appid", "YOUR_WX_APP_ID");
        p.put("partnerid", "1900000000");
        p.put("prepayid", "wx" + md5(o.guid).substring(0, 28).toLowerCase());
        p.put("package", "Sign=WXPay");
        p.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        p.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        return o("AppId", p.get("appid"), "PartnerId", p.get("partnerid"), "PrepayId", p.get("prepayid"),
                "Package", p.get("package"), "Noncestr", p.get("noncestr"), "Timestamp", p.get("timestamp"),
                "Sign", md5(sb + "key=shop-server-stand-in"));
    }

    // ---------------------------------------------------------------- orders

    static String stateName(int state) {
        switch (state) {
            case 100: return "等待买家付款";
            case 200: return "等待卖家发货";
            case 300: return "等待买家收货";
            case 400: return "等待买家评价";
            case 500: return "等待卖家评价";
            case 600: return "交易成功";
            case 700: return "退货中";
            case 710: return "退款中";
            case 720: return "退货退款中";
            case 730: return "退款成功";
            default: return "交易关闭";
        }
    }

    static String payWayName(Req r, Order o) {
        Shop s = r.st.shops.get(o.shopId);
        return s.payWays.getOrDefault(o.payWay, "");
    }

    static int quantity(Order o) {
        int n = 0;
        for (OrderItem i : o.items) n += i.quantity;
        return n;
    }

    static JsonObject orderItem(Req r, Order o) {
        Product first = r.st.products.get(o.items.get(0).productId);
        String title = first.name + (o.items.size() > 1 ? "等" + o.items.size() + "种商品" : "");
        return o("OrdID", o.id, "OrdID_g", o.guid, "OrdTitle", title, "DefaultPicture", r.st.image(first.image),
                "OrdOldMoney", ShopState.money(o.goodsTotal() + o.freight), "OrdMoney", o.toPay(), "GrandTotal", o.toPay(),
                "DiscountAmount", o.discount, "Freight", o.freight, "OrdBizState", o.state, "OrdBizStateName", stateName(o.state),
                "ProNum", o.items.size(), "PayWay", o.payWay, "PayWayName", payWayName(r, o), "ShopID", o.shopId,
                "ShopName", r.st.shops.get(o.shopId).name, "OrdStage", 0, "OrdState", o.state == 800 ? 3 : 0,
                "IsChangeOrder", false, "LastTime", o.created, "IsSendReminMessage", o.remindSent,
                "IsEvaluationExt", o.evaluationExt, "OrdCreateTime", o.created, "OrdPayTime", o.paid,
                "OrdShipTime", o.shipped, "OrdReceiveTime", o.received);
    }

    static boolean matches(Req r, Order o, String key) {
        if (key.isEmpty() || String.valueOf(o.id).contains(key)) return true;
        for (OrderItem i : o.items) {
            if (i.name.contains(key)) return true;
        }
        return false;
    }

    static JsonObject orderList(Req r, IntPredicate states) {
        User u = r.user();
        List<JsonObject> items = new ArrayList<>();
        for (int i = r.st.orders.size() - 1; i >= 0; i--) {
            Order o = r.st.orders.get(i);
            if (o.userId == u.id && states.test(o.state) && matches(r, o, r.s("SearchKey"))) items.add(orderItem(r, o));
        }
        return paged(r, "PageSize", "OrderPageData", items);
    }

    static JsonObject statusCount(Req r) {
        User u = r.user();
        int[] n = new int[5];
        for (Order o : r.st.orders) {
            if (o.userId == u.id && o.state <= 400) n[o.state / 100]++;
        }
        return o("WaitPayCount", n[1], "WaitShipCount", n[2], "WaitReceiveCount", n[3], "WaitCreditCount", n[4]);
    }

    /** The user's order by OrdID_g or OrderId. */
    static Order findOrder(Req r) {
        User u = r.user();
        for (Order o : r.st.orders) {
            if (o.userId == u.id && (o.guid.equals(r.s("OrdID_g")) || (r.i("OrderId") > 0 && o.id == r.i("OrderId")))) return o;
        }
        throw new ApiError(401, "订单不存在");
    }

    static JsonObject detail(Req r, Order o) {
        List<JsonObject> goods = new ArrayList<>();
        for (OrderItem i : o.items) {
            Product p = r.st.products.get(i.productId);
            goods.add(o("ProID", p.id, "ProID_g", "P" + p.id, "ProName", i.name, "DefaultPicture", r.st.image(p.image),
                    "UnitName", p.unitName, "UnitPrice", i.unitPrice, "Quantity", i.quantity, "Content", i.content,
                    "Kind", i.kind, "SkuID", i.skuId, "SkuID_g", "S" + i.skuId, "SkuText", i.skuText,
                    "TotalPrice", ShopState.money(i.unitPrice * i.quantity)));
        }
        List<JsonObject> logistics = new ArrayList<>();
        if (!o.shipped.isEmpty()) {
            logistics.add(o("Url", o.billNo.isEmpty() ? "" : r.st.imageBase.replace("img/", "logistics/" + o.billNo), "Company", o.logisticName, "Enquiry", "查询", "BillNo", o.billNo, "Remark", o.shipped));
        }
        long left = 0;
        if (o.state == 100) {
            try {
                long made = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.created).getTime();
                left = Math.max(0, (made + 86400000L - System.currentTimeMillis()) / 1000);
            } catch (java.text.ParseException ignored) {
            }
        }
        JsonObject info = o("OrdID", o.id, "OrdID_g", o.guid, "OrdTypeID", 1, "OrdState", o.state == 800 ? 3 : 0,
                "OrdStage", 0, "OrdBizState", o.state, "OrdBizStateName", stateName(o.state), "PayWay", o.payWay,
                "PayWayName", payWayName(r, o), "ShippedDate", o.shipped, "ReceiveDate", o.received, "Remarks", o.remarks,
                "RecvAddress", o.recvAddress, "RecvMobile", o.recvMobile, "GrandTotal", o.goodsTotal(),
                "ShouldPayMoney", o.toPay(), "ShouldOldPayMoney", ShopState.money(o.goodsTotal() + o.freight),
                "DiscountAmount", o.discount, "Freight", o.freight, "CouponAmount", o.discount, "PayDate", o.paid,
                "PayDate2", o.paid, "OrderDate", o.created, "SurSeconds", left, "Receiver", o.recvName,
                "TransporID", o.transportId, "TransporInfo", o.pickUp.isEmpty() ? o.logisticName : o.pickUp,
                "OrdCloseReason", o.closeReason, "EvaluateDate", o.evaluated, "IsChangeOrder", false);
        return o("OrderInfo", info, "ProductsInfo", goods, "SupplierInfo", seller(r.st.shops.get(o.shopId)),
                "LogisticInfo", logistics, "RefundInfo", o.state >= 700 && o.state < 800 ? o("RefundType", "退款", "RefundReason", "") : null,
                "IsSendReminMessage", o.remindSent);
    }

    /** Cancels an unpaid order, or an unshipped one that is not pay-on-delivery; stock and coupon return. */
    static JsonObject cancel(Req r) {
        Order o = findOrder(r);
        if (!(o.state == 100 || (o.state == 200 && o.payWay != 8))) throw new ApiError(403, "订单当前状态不能取消");
        o.state = 800;
        o.closeReason = "买家取消订单";
        for (OrderItem i : o.items) {
            Sku k = r.st.skus.get(i.skuId);
            if (k != null) k.stock += i.quantity;
        }
        for (ReceivedCoupon rc : r.user().coupons) {
            if (rc.guid.equals(o.couponGuid)) rc.status = 1;
        }
        return new JsonObject();
    }

    static JsonObject receive(Req r) {
        Order o = findOrder(r);
        if (o.state != 300) throw new ApiError(404, "订单当前状态不能确认收货");
        AccountCommands.checkSms(r, r.user().mobile, r.s("SmsValidateCode"));
        r.st.smsCodes.remove(r.user().mobile);
        o.state = 400;
        o.received = ShopState.now();
        return new JsonObject();
    }

    /** Credits[{SkuId, Kind (1 good, 2 average, 3 bad), Content}]; the order then waits for the seller. */
    static JsonObject credit(Req r) {
        Order o = findOrder(r);
        if (o.state != 400) throw new ApiError(405, "订单当前状态不能评价");
        for (JsonElement e : r.arr("Credits")) {
            JsonObject c = e.getAsJsonObject();
            for (OrderItem i : o.items) {
                if (i.skuId != c.get("SkuId").getAsInt()) continue;
                i.kind = Math.min(3, Math.max(1, c.get("Kind").getAsInt()));
                i.content = c.has("Content") ? c.get("Content").getAsString() : "";
                Comment cm = new Comment();
                cm.id = r.st.nextId();
                cm.kind = i.kind;
                cm.skuId = i.skuId;
                cm.orderId = o.id;
                cm.buyer = r.user().name;
                cm.content = i.content;
                cm.time = ShopState.now();
                r.st.products.get(i.productId).comments.add(cm);
            }
        }
        o.state = 500;
        o.evaluated = ShopState.now();
        return detail(r, o);
    }

    static JsonObject commentModel(int id, int type, String time, String content) {
        return o("ExtID", type == 0 ? 0 : id, "ExtType", type, "EvID", id, "CTime", time, "Content", content, "IsReply", false);
    }

    static JsonObject orderComments(Req r) {
        User u = r.user();
        Order o = null;
        for (Order x : r.st.orders) {
            if (x.id == r.i("OrderId") && x.userId == u.id) o = x;
        }
        if (o == null) throw new ApiError(401, "订单不存在");
        List<JsonObject> items = new ArrayList<>();
        for (OrderItem i : o.items) {
            Product p = r.st.products.get(i.productId);
            for (Comment c : p.comments) {
                if (c.orderId != o.id || c.skuId != i.skuId) continue;
                List<JsonObject> ext = new ArrayList<>();
                for (String[] e : c.extra) ext.add(commentModel(c.id, 1, e[1], e[0]));
                items.add(o("ProductItem", o("LinkUrl", "", "DefaultPicture", r.st.image(p.image), "Spec", p.spec, "OptName", i.skuText),
                        "CommentItem", o("CommentItemModel", commentModel(c.id, 0, c.time, c.content), "CommentItemExtModelList", ext),
                        "IsOver60Days", false, "IsBlock", false, "Kind", String.valueOf(c.kind)));
            }
        }
        return o("DataPage", ShopServer.pageData(items, r.pageIndex(), r.pageSize("PageSize")));
    }

    /** EvaluationList[{EvID, ExtId, ExtType, Content}]: follow-up text on the user's own comments. */
    static JsonObject addEvaluation(Req r) {
        User u = r.user();
        int added = 0;
        for (JsonElement e : r.arr("EvaluationList")) {
            JsonObject x = e.getAsJsonObject();
            String text = x.has("Content") ? x.get("Content").getAsString().trim() : "";
            if (text.isEmpty()) continue;
            for (Order o : r.st.orders) {
                if (o.userId != u.id) continue;
                for (OrderItem i : o.items) {
                    for (Comment c : r.st.products.get(i.productId).comments) {
                        if (c.id == x.get("EvID").getAsInt() && c.orderId == o.id && c.skuId == i.skuId) {
                            c.extra.add(new String[]{text, ShopState.now()});
                            o.evaluationExt = true;
                            added++;
                        }
                    }
                }
            }
        }
        if (added == 0) throw new ApiError(406, "至少填写一条评论");
        return new JsonObject();
    }
}
