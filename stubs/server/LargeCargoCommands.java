/*
 * Stand-in for the shop's server: a small working replacement of the shop's server, for runs and
 * tests. Big cargo commands: the big-cargo home (pushed products, regions), the big-cargo and
 * direct-supply product lists, supply and purchase information and the messages left on them.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import server.ShopServer.ApiError;
import server.ShopServer.Req;
import server.ShopState.Exchange;
import server.ShopState.Product;
import server.ShopState.User;

import static server.ShopServer.o;
import static server.ShopServer.paged;

final class LargeCargoCommands {

    /** The big-cargo home's region keys, and the product region each shows. */
    static final String[][] REGIONS = {{"SouthWest", "SouthWest"}, {"NorthChina", "NorthChina"},
            {"EastChina", "EastChina"}, {"SouthCentral", "SouthChina"}, {"NorthWest", "NorthWest"}, {"NorthEast", "NorthEast"}};

    private LargeCargoCommands() {
    }

    static void register(ShopServer s) {
        s.on("AndroidBuyerLargeQueryService/GetPushProduct", r -> {
            List<Product> list = CatalogCommands.onSale(r);
            list.sort(Comparator.comparingInt((Product p) -> p.sales).reversed());
            return o("PushDatas", CatalogCommands.pushProducts(r, list, r.i("TopNum")));
        });
        s.on("AndroidBuyerLargeCargoQueryService/GetLargeCargoHomePage", LargeCargoCommands::home);
        s.on("AndroidBuyerLargeQueryService/GetLargeProductListPage", r -> products(r, false));
        s.on("AndroidBuyerLargeQueryService/GetAreaProductListPage", r -> products(r, true));
        s.on("AndroidBuyerExchangeQueryService/GetSupplyList", r -> paged(r, "PageSize", "SupplyPageData", exchanges(r, 0)));
        s.on("AndroidBuyerExchangeQueryService/GetPurchaseList", r -> {
            User u = r.userOrNull();
            JsonObject out = paged(r, "PageSize", "PurchasePageData", exchanges(r, 1));
            out.addProperty("UserResourceFlag", u == null ? -1 : u.member ? 1 : 0);
            return out;
        });
        s.on("AndroidBuyerExchangeMessageBoardService/SaveMessageBoard", r -> {
            User u = r.user();
            for (Exchange e : r.st.exchanges) {
                if (e.id == r.i("ExchID") && e.type == r.i("ExchTypeID")) {
                    e.messages.add(new String[]{r.s("ContactName"), r.s("ContactTel"), r.s("MessageContent"), u.mobile});
                    return new JsonObject();
                }
            }
            throw new ApiError(203, "信息不存在");
        });
    }

    /** Banner (the "searchtop" ads), hot purchase ads and, per region, its breeds and products. */
    static JsonObject home(Req r) {
        JsonObject home = o("AdPushList", CatalogCommands.ads(r, "searchtop"), "HotPurchasePushList", CatalogCommands.ads(r, "hotpurchase"));
        for (String[] region : REGIONS) {
            List<Product> inRegion = new ArrayList<>();
            Set<String> names = new LinkedHashSet<>();
            for (Product p : CatalogCommands.onSale(r)) {
                if (p.region.equals(region[1])) {
                    inRegion.add(p);
                    names.add(p.mname);
                }
            }
            List<JsonObject> breeds = new ArrayList<>();
            for (String n : names) {
                breeds.add(o("DCID", breeds.size() + 1, "Url", "", "ImgSrc", "", "Title", n, "Keyword", n));
            }
            home.add(region[0], o("AreaMNamePushList", breeds, "AreaProductPushList", CatalogCommands.pushProducts(r, inRegion, 6)));
        }
        return home;
    }

    /**
     * The big-cargo list (direct: the origin-direct list) with the search filters, the warehouses
     * (AreaAtIds, comma separated) and SortType 0 default, 1 sales, 2 price high first, 3 price low first.
     */
    static JsonObject products(Req r, boolean direct) {
        Set<String> warehouses = new LinkedHashSet<>(List.of(r.s("AreaAtIds").split(",")));
        warehouses.remove("");
        List<Product> list = new ArrayList<>();
        for (Product p : CatalogCommands.search(r, r.s("Keyword"))) {
            if (direct && !p.direct) continue;
            if (!warehouses.isEmpty() && !warehouses.contains(String.valueOf(p.warehouseId))) continue;
            if (r.i("AreaAtId") > 0 && !CatalogCommands.inArea(r, p.warehouseId, r.i("AreaAtId"))) continue;
            list.add(p);
        }
        switch (r.i("SortType")) {
            case 1: list.sort(Comparator.comparingInt((Product p) -> p.sales).reversed()); break;
            case 2: list.sort(Comparator.comparingDouble(Product::price).reversed()); break;
            case 3: list.sort(Comparator.comparingDouble(Product::price)); break;
            default: break;
        }
        List<JsonObject> items = new ArrayList<>();
        for (Product p : list) items.add(CatalogCommands.listItem(r, p));
        return paged(r, "PageSize", "ProductPageData", items);
    }

    /**
     * Supply (type 0) or purchase (type 1) information: SearchKeys in the title, MBID, AreaFromID,
     * StockAreaID, PerAreaID (the shop's area), PriceType (1 by phone, 2 priced); SortType 3 newest first.
     */
    static List<JsonObject> exchanges(Req r, int type) {
        List<Exchange> list = new ArrayList<>();
        for (Exchange e : r.st.exchanges) {
            ShopState.Shop shop = r.st.shops.get(e.shopId);
            if (e.type != type || !e.title.contains(r.s("SearchKeys"))) continue;
            if (r.i("MBID") > 0 && e.mbid != r.i("MBID")) continue;
            if (r.i("AreaFromID") > 0 && !CatalogCommands.inArea(r, e.areaFromId, r.i("AreaFromID"))) continue;
            if (r.i("StockAreaID") > 0 && !CatalogCommands.inArea(r, e.stockAreaId, r.i("StockAreaID"))) continue;
            if (r.i("PerAreaID") > 0 && (shop == null || !CatalogCommands.inArea(r, shop.addressId, r.i("PerAreaID")))) continue;
            if (r.i("PriceType") == 1 && e.price > 0 || r.i("PriceType") == 2 && e.price <= 0) continue;
            list.add(e);
        }
        if (r.i("SortType") == 3) list.sort(Comparator.comparing((Exchange e) -> e.time).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (Exchange e : list) {
            ShopState.Shop shop = r.st.shops.get(e.shopId);
            items.add(o("ExchID", e.id, "Title", e.title, "LTime", e.time, "SPrice", e.price > 0 ? e.price + "元" : "电议",
                    "ImageUrl", r.st.image(e.image), "AreaFrom", CatalogCommands.areaName(r, e.areaFromId),
                    "ShopID", e.shopId, "ShopName", shop == null ? "" : shop.name, "LinkMan", e.linkMan, "Tel", e.tel));
        }
        return items;
    }
}
