/*
 * Stand-in for the shop's server: a small working replacement of the shop's server, for runs and
 * tests. The user's own lists: favourite goods and shops, my coupons, shipping addresses (list,
 * add, edit, delete, default), unread counts, system/order/leave-word messages, IM contacts and
 * chat.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.ShopServer.ApiError;
import server.ShopServer.Req;
import server.ShopState.Address;
import server.ShopState.ImMessage;
import server.ShopState.Note;
import server.ShopState.Product;
import server.ShopState.ReceivedCoupon;
import server.ShopState.Shop;
import server.ShopState.Sku;
import server.ShopState.User;

import static server.ShopServer.o;
import static server.ShopServer.paged;

final class UserCommands {

    private UserCommands() {
    }

    static void register(ShopServer s) {
        s.on("AndroidBuyerFavouriteQueryService/GetFavProductList", UserCommands::favProducts);
        s.on("AndroidBuyerFavouriteQueryService/GetFavShopList", UserCommands::favShops);
        s.on("AndroidBuyerCouponsQueryService/GetCouponsListByPerID", UserCommands::myCoupons);
        s.on("AndroidBuyerAddressQueryService/GetShippingAddressList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (Address a : r.user().addresses) list.add(address(r, a));
            return o("ShippingAddressList", list);
        });
        s.on("AndroidBuyerAddressService/AddShippingAddress", UserCommands::addAddress);
        s.on("AndroidBuyerAddressService/UpdateShippingAddress", UserCommands::updateAddress);
        s.on("AndroidBuyerAddressService/DeleteShippingAddress", UserCommands::deleteAddress);
        s.on("AndroidBuyerExchangeMessageBoardQueryService/GetMessageCountList", UserCommands::counts);
        s.on("AndroidBuyerIMQueryService/GetSystemMessage", r -> notes(r, r.user().systemMessages, "MessagePageData"));
        s.on("AndroidBuyerIMService/ConfirmSystemMessage", r -> markRead(r.user().systemMessages));
        s.on("AndroidBuyerIMQueryService/GetOrderSystemMessage", r -> notes(r, r.user().orderMessages, "MessagePageData"));
        s.on("AndroidBuyerIMService/ConfirmReceivedOrderSystemMessage", r -> markRead(r.user().orderMessages));
        s.on("AndroidBuyerExchangeMessageBoardQueryService/GetLeavewordListPage", UserCommands::leaveWords);
        s.on("AndroidBuyerExchangeMessageBoardService/ConfirmLeavewordMessage", r -> markRead(r.user().leaveWords));
        s.on("AndroidBuyerIMQueryService/GetContacts", UserCommands::contacts);
        s.on("AndroidBuyerIMQueryService/GetMessageHistory", UserCommands::history);
        s.on("AndroidBuyerIMService/SendImMessage", UserCommands::sendIm);
        s.on("AndroidBuyerIMService/ConfirmReceivedImMessage", r -> {
            User u = r.user();
            for (ImMessage m : r.st.imMessages) {
                if (m.to.equals(u.imuid) && m.from.equals(r.s("SenderIMUID"))) m.read = true;
            }
            return new JsonObject();
        });
    }

    // ---------------------------------------------------------------- favourites and coupons

    static JsonObject favProducts(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (int skuId : r.user().favSkus) {
            Sku k = r.st.skus.get(skuId);
            Product p = r.st.products.get(k.productId);
            items.add(o("ProID", p.id, "ProName", p.name, "UnitPrice", k.prices[0], "UnitName", p.unitName,
                    "DefaultPicture", r.st.image(p.image), "SkuID", k.id, "SKUID_g", "S" + k.id, "SellCountSum", p.sales));
        }
        return paged(r, "PageSize", "FavProductPageData", items);
    }

    static JsonObject favShops(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (int shopId : r.user().favShops) {
            Shop s = r.st.shops.get(shopId);
            List<JsonObject> goods = new ArrayList<>();
            int skus = 0;
            for (Product p : r.st.products.values()) {
                if (p.shopId != s.id || p.stateId != 1) continue;
                skus += p.skus.size();
                if (goods.size() < 3) {
                    goods.add(o("ProID", p.id, "ProID_g", "P" + p.id, "ProName", p.name, "DefaultPicture", r.st.image(p.image),
                            "SkuID", p.firstSku().id, "SKUID_g", "S" + p.firstSku().id));
                }
            }
            items.add(o("PerID", s.id, "PerID_g", "S" + s.id, "ShopName", s.name, "CTime", ShopState.date(s.created),
                    "Address", s.address, "SKUCount", skus, "MFlagID", s.mflag, "ProductList", goods));
        }
        return paged(r, "PageSize", "FavShopPageData", items);
    }

    /** StatusID: 1 unused, 3 used, 2 expired. */
    static JsonObject myCoupons(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (ReceivedCoupon rc : r.user().coupons) {
            if (CatalogCommands.refresh(rc).status == r.i("StatusID")) {
                items.add(CatalogCommands.coupon(r, r.st.coupons.get(rc.couponId), rc));
            }
        }
        int index = r.pageIndex(), size = r.pageSize("PageSize");
        return o("CouponsPageData", o("DataCount", items.size(), "Datas", ShopServer.page(items, index, size)));
    }

    // ---------------------------------------------------------------- addresses

    /** Province, city and county names of an area, outermost first. */
    static String[] areaNames(Req r, int areaId) {
        String[] names = {"", "", ""};
        for (int id = areaId, guard = 0; id != 0 && guard < 10; guard++) {
            ShopState.Area a = r.st.areas.get(id);
            if (a == null) break;
            if (a.type >= 1 && a.type <= 3) names[a.type - 1] = a.name;
            id = a.parentId;
        }
        return names;
    }

    static String fullArea(Req r, int areaId) {
        return String.join("", areaNames(r, areaId));
    }

    static JsonObject address(Req r, Address a) {
        String[] n = areaNames(r, a.areaId);
        return o("AddID", a.addId, "AddressID", a.areaId, "LinkMan", a.linkMan, "Mobile", a.mobile, "Region", n[0],
                "City", n[1], "Area", n[2], "Address", a.address, "Postcode", a.postcode, "Country", "中国",
                "IsDefault", a.isDefault);
    }

    static void fill(Req r, Address a) {
        if (r.s("LinkMan").isEmpty()) throw new ApiError(501, "请填写收货人");
        if (!AccountCommands.isMobile(r.s("Mobile"))) throw new ApiError(502, "手机号码格式不正确");
        if (r.i("AddressID") <= 0) throw new ApiError(503, "请选择所在地区");
        if (r.s("Address").isEmpty()) throw new ApiError(504, "请填写详细地址");
        a.linkMan = r.s("LinkMan");
        a.mobile = r.s("Mobile");
        a.areaId = r.i("AddressID");
        a.address = r.s("Address");
        a.postcode = r.s("Postcode");
    }

    static JsonObject addAddress(Req r) {
        User u = r.user();
        Address a = new Address();
        fill(r, a);
        a.addId = r.st.nextId();
        u.addresses.add(a);
        if (r.b("IsDefault") || u.addresses.size() == 1) r.st.makeDefault(u, a);
        return o("AddID", a.addId);
    }

    static Address find(Req r, User u) {
        for (Address a : u.addresses) {
            if (a.addId == r.i("AddID")) return a;
        }
        throw new ApiError(505, "收货地址不存在");
    }

    static JsonObject updateAddress(Req r) {
        User u = r.user();
        Address a = find(r, u);
        fill(r, a);
        if (r.b("IsDefault")) {
            r.st.makeDefault(u, a);
        } else if (a.isDefault && u.addresses.size() > 1) {
            a.isDefault = false;
            u.addresses.remove(a);
            u.addresses.add(a);
            r.st.makeDefault(u, u.addresses.get(0));
        }
        return new JsonObject();
    }

    static JsonObject deleteAddress(Req r) {
        User u = r.user();
        Address a = find(r, u);
        u.addresses.remove(a);
        if (a.isDefault && !u.addresses.isEmpty()) r.st.makeDefault(u, u.addresses.get(0));
        return new JsonObject();
    }

    // ---------------------------------------------------------------- messages

    static int unread(List<Note> notes) {
        int n = 0;
        for (Note x : notes) {
            if (!x.read) n++;
        }
        return n;
    }

    static JsonObject counts(Req r) {
        User u = r.user();
        int im = 0;
        for (ImMessage m : r.st.imMessages) {
            if (m.to.equals(u.imuid) && !m.read) im++;
        }
        return o("WordsMessageCount", unread(u.leaveWords), "LinkManMessageCount", im,
                "SystemMessageCount", unread(u.systemMessages), "OrderMessageCount", unread(u.orderMessages));
    }

    static JsonObject markRead(List<Note> notes) {
        for (Note n : notes) n.read = true;
        return new JsonObject();
    }

    /** MessageSystem / MessageOrder items; State 0 unread, 1 read. */
    static JsonObject notes(Req r, List<Note> notes, String name) {
        List<JsonObject> items = new ArrayList<>();
        for (Note n : notes) items.add(note(n));
        return paged(r, "PageSize", name, items);
    }

    static JsonObject note(Note n) {
        return o("MessageGuid", n.guid, "Message", n.text, "SendTime", n.time, "Mode", 2, "State", n.read ? 1 : 0,
                "SystemMessageType", n.type, "OrderId", n.orderId);
    }

    static JsonObject leaveWords(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (Note n : r.user().leaveWords) {
            items.add(o("ExchangeID", n.orderId, "TypeId", n.type, "MName", n.leave[0], "Unit", "", "MSpec", "",
                    "Amount", 0, "AreaFrom", "", "ContactPhone", n.leave[2], "ContactName", n.leave[1],
                    "MessageContent", n.text, "CTime", n.time));
        }
        return paged(r, "PageSize", "DataList", items);
    }

    /** Display name, shop name and whether the IM id is a shop. */
    static Object[] who(Req r, String imuid) {
        for (Shop s : r.st.shops.values()) {
            if (s.imuid.equals(imuid)) return new Object[]{s.linkMan.isEmpty() ? s.name : s.linkMan, s.name, true, s.id};
        }
        for (User u : r.st.users.values()) {
            if (u.imuid.equals(imuid)) return new Object[]{u.name, "", false, u.id};
        }
        return new Object[]{imuid, "", false, 0};
    }

    static JsonObject im(Req r, ImMessage m) {
        Object[] from = who(r, m.from), to = who(r, m.to);
        return o("MessageGuid", m.guid, "SenderIMUID", m.from, "SenderPersonId", from[3], "ReceiverIMUID", m.to,
                "ReceiverPersonId", to[3], "SenderName", from[0], "SenderShopName", from[1], "SenderIsOpenShop", from[2],
                "ReceiverName", to[0], "ReceiverShopName", to[1], "ReceiverIsOpenShop", to[2], "Message", m.text,
                "SendTime", m.time, "SendTimeTicks", m.ticks, "Mode", 0, "State", m.read ? 102 : 100);
    }

    /** One row per person the user has chatted with, newest first, filtered by Keyword. */
    static JsonObject contacts(Req r) {
        User u = r.user();
        Map<String, ImMessage> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        for (int i = r.st.imMessages.size() - 1; i >= 0; i--) {
            ImMessage m = r.st.imMessages.get(i);
            String other = m.to.equals(u.imuid) ? m.from : m.from.equals(u.imuid) ? m.to : null;
            if (other == null) continue;
            last.putIfAbsent(other, m);
            if (m.to.equals(u.imuid) && !m.read) unread.merge(other, 1, Integer::sum);
        }
        List<JsonObject> items = new ArrayList<>();
        last.forEach((other, m) -> {
            Object[] w = who(r, other);
            String keyword = r.s("Keyword");
            if (keyword.isEmpty() || ((String) w[0]).contains(keyword) || ((String) w[1]).contains(keyword)) {
                items.add(o("IMUID", other, "DispalayName", w[0], "ShopName", w[1], "IsOpenShop", w[2],
                        "LastMessageTime", m.time, "NotReadMessageCount", unread.getOrDefault(other, 0),
                        "LastMessageID", m.guid, "LastMessageContent", m.text));
            }
        });
        return paged(r, "PerPageCount", "ImContractsPageData", items);
    }

    /** Messages with one contact older than LastSendDateTime (ticks; 0 = newest), newest first. */
    static JsonObject history(Req r) {
        User u = r.user();
        String other = r.s("ContactIMUID");
        long before = (long) r.d("LastSendDateTime");
        List<JsonObject> items = new ArrayList<>();
        for (int i = r.st.imMessages.size() - 1; i >= 0; i--) {
            ImMessage m = r.st.imMessages.get(i);
            boolean between = (m.from.equals(u.imuid) && m.to.equals(other)) || (m.to.equals(u.imuid) && m.from.equals(other));
            if (between && (before <= 0 || m.ticks < before)) items.add(im(r, m));
        }
        return paged(r, "PageSize", "MessagePageData", items);
    }

    static JsonObject sendIm(Req r) {
        User u = r.user();
        if (r.s("Message").isEmpty()) throw new ApiError(601, "消息内容不能为空");
        if ((int) who(r, r.s("ReceivePersonIMUID"))[3] == 0) throw new ApiError(602, "联系人不存在");
        return o("Message", im(r, r.st.im(u.imuid, r.s("ReceivePersonIMUID"), r.s("Message"))));
    }
}
