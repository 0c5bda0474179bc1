/*
 * Stand-in for the shop's server: a small working replacement of the shop's server, for runs and
 * tests. Catalogue commands: home page, areas, codex (herb names), product search and lists,
 * keywords, shops, product details, SKUs, comments, shop coupons and claiming, favourites, IM ids.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import server.ShopServer.ApiError;
import server.ShopServer.Req;
import server.ShopState.Ad;
import server.ShopState.Comment;
import server.ShopState.Coupon;
import server.ShopState.Product;
import server.ShopState.ReceivedCoupon;
import server.ShopState.Shop;
import server.ShopState.Sku;
import server.ShopState.User;

import static server.ShopServer.o;
import static server.ShopServer.paged;

final class CatalogCommands {

    static final String[] REGIONS = {"SouthWest", "NorthChina", "NorthEast", "EastChina", "SouthChina", "NorthWest"};

    private CatalogCommands() {
    }

    static void register(ShopServer s) {
        s.on("AndroidBuyerHomePageService/GetHomePage", CatalogCommands::homePage);
        s.on("AndroidBuyerHomePageService/GetLinkPushData", r -> pushList(r, "link"));
        s.on("AndroidBuyerHomePageService/GetLinkPushDataTop", r -> pushList(r, "top"));
        s.on("AndroidBuyerHomePageService/GetLinkPushDataSearchTop", r -> pushList(r, "searchtop"));
        s.on("AndroidBuyerStatisticsService/AddChannelAccess", r -> {
            r.st.channelAccess.add(new String[]{r.s("FromID"), r.s("Url")});
            return new JsonObject();
        });
        s.on("AndroidBuyerPcaQueryService/GetAllPCA", CatalogCommands::areas);
        s.on("AndroidBuyerMCodexService/GetMCodexMType", CatalogCommands::codexByType);
        s.on("AndroidBuyerHomePageService/GetMCodexAliasPinyinLetters", CatalogCommands::pinyinLetters);
        s.on("AndroidBuyerHomePageService/GetMCodexDataByPinyin", CatalogCommands::codexByPinyin);
        s.on("AndroidBuyerProductQueryService/GetProductListPage", CatalogCommands::productList);
        s.on("AndroidBuyerProductQueryService/GetProductListBySkuPage", CatalogCommands::productListBySku);
        s.on("AndroidBuyerSearchDataQueryService/GetKeywordsPageData", CatalogCommands::keywords);
        s.on("AndroidBuyerShopQueryService/GetShopListPage", CatalogCommands::shopList);
        s.on("AndroidBuyerShopQueryService/GetChaoShiID", r -> o("ChaoShiID", r.st.supermarketShopId));
        s.on("AndroidBuyerProductQueryService/GetProductDetail", CatalogCommands::productDetail);
        s.on("AndroidBuyerProductQueryService/GetProductSkuBySkuId", CatalogCommands::skuById);
        s.on("AndroidBuyerProductQueryService/GetProductMain", CatalogCommands::productMain);
        s.on("AndroidBuyerProductQueryService/GetProductComment", CatalogCommands::comments);
        s.on("AndroidBuyerProductQueryService/GetProductCommentCount", CatalogCommands::commentCount);
        s.on("AndroidBuyerProductQueryService/GetProductScore", CatalogCommands::score);
        s.on("AndroidBuyerShopQueryService/GetShopInfo", CatalogCommands::shopInfo);
        s.on("AndroidBuyerShopQueryService/GetShopProductListPage", CatalogCommands::shopProducts);
        s.on("AndroidBuyerShopQueryService/GetShopMBName", r -> o("ListDatas", shopCodex(r, shop(r, r.i("SupplierId")), r.s("Keyword"), true)));
        s.on("AndroidBuyerShopQueryService/GetMainProduct", r -> o("CodexData", shopCodex(r, shop(r, r.i("ShopID")), "", false)));
        s.on("AndroidBuyerCouponsQueryService/GetCouponsByPerIDAndAll", CatalogCommands::shopCoupons);
        s.on("AndroidBuyerCouponsService/ReceiveCoupons", CatalogCommands::receiveCoupon);
        s.on("AndroidBuyerFavouriteService/AddFavProduct", r -> {
            User u = r.user();
            for (int id : r.ints("SKUIDList")) {
                if (!r.st.skus.containsKey(id)) throw new ApiError(201, "商品不存在");
                u.favSkus.add(id);
            }
            return new JsonObject();
        });
        s.on("AndroidBuyerFavouriteService/DeleteFavProduct", r -> {
            r.user().favSkus.removeAll(r.ints("SKUIDList"));
            return new JsonObject();
        });
        s.on("AndroidBuyerFavouriteService/AddFavShop", r -> {
            r.user().favShops.add(shop(r, r.i("ShopID")).id);
            return new JsonObject();
        });
        s.on("AndroidBuyerFavouriteService/DeleteFavShop", r -> {
            r.user().favShops.removeAll(r.ints("ShopIDList"));
            return new JsonObject();
        });
        s.on("AndroidBuyerIMQueryService/GetImPersonId", r -> o("IMUID", shop(r, r.i("PersonId")).imuid));
    }

    // ---------------------------------------------------------------- shared lookups and JSON

    static Product product(Req r, int id) {
        Product p = r.st.products.get(id);
        if (p == null) throw new ApiError(201, "商品不存在");
        return p;
    }

    static Shop shop(Req r, int id) {
        Shop s = r.st.shops.get(id);
        if (s == null) throw new ApiError(202, "店铺不存在");
        return s;
    }

    static boolean onSale(Product p) {
        return p.stateId == 1;
    }

    static List<Product> onSale(Req r) {
        List<Product> list = new ArrayList<>();
        for (Product p : r.st.products.values()) {
            if (onSale(p)) list.add(p);
        }
        return list;
    }

    /** Whether an area is the given one or lies inside it. */
    static boolean inArea(Req r, int areaId, int within) {
        for (int id = areaId, guard = 0; id != 0 && guard < 10; guard++) {
            if (id == within) return true;
            ShopState.Area a = r.st.areas.get(id);
            id = a == null ? 0 : a.parentId;
        }
        return false;
    }

    static String areaName(Req r, int id) {
        ShopState.Area a = r.st.areas.get(id);
        return a == null ? "" : a.name;
    }

    static JsonObject ad(Req r, Ad a) {
        return o("DCID", a.id, "ImgSrc", r.st.image(a.image), "Url", a.url, "Title", a.title, "SubjectID", 0,
                "Keyword", a.title, "Remarks", "", "DCTypeID", 0, "DCTypeName", a.slot, "OrderID", a.id);
    }

    static List<JsonObject> ads(Req r, String slot) {
        List<JsonObject> list = new ArrayList<>();
        for (Ad a : r.st.ads) {
            if (a.slot.equals(slot)) list.add(ad(r, a));
        }
        return list;
    }

    static JsonObject pushProduct(Req r, Product p) {
        Sku k = p.firstSku();
        return o("DCID", p.id, "Url", "", "ImgSrc", r.st.image(p.image), "Title", p.name, "SubjectID", 0,
                "Keyword", p.mname, "Remarks", p.spec, "DCTypeID", 0, "DCTypeName", "", "OrderID", p.id,
                "ProID", p.id, "ProId", p.id, "SkuId", k == null ? 0 : k.id, "IsProductAuth", p.auth,
                "MName", p.mname, "UnitPrice", p.price(), "UnitName", p.unitName, "ProName", p.name,
                "RangeLimit1", k == null ? 1 : k.limits[0]);
    }

    static List<JsonObject> pushProducts(Req r, List<Product> products, int max) {
        List<JsonObject> list = new ArrayList<>();
        for (Product p : products) {
            if (list.size() < max) list.add(pushProduct(r, p));
        }
        return list;
    }

    static JsonObject listItem(Req r, Product p) {
        Sku k = p.firstSku();
        return o("ProductId", p.id, "MBID", p.mbid, "MName", p.mname, "SellerId", p.shopId, "Title", p.name,
                "ProductName", p.name, "ImageUrl", r.st.image(p.image), "TradeCount", p.sales, "Spec", p.spec,
                "AreaFrom", p.areaFrom, "UnitPrice", p.price(), "UnitName", p.unitName,
                "RangeLimit", k == null ? 1 : k.limits[0], "Person20MFlag_524288", p.auth,
                "Person20MFlag_16777216", false, "Person20MFlag_33554432", false, "Person20MFlag_67108864", false,
                "ProFlag_16777216", false, "ProFlag_33554432", false);
    }

    static int stock(Product p) {
        int n = 0;
        for (Sku k : p.skus) n += k.stock;
        return n;
    }

    // ---------------------------------------------------------------- home, areas, codex

    static JsonObject homePage(Req r) {
        List<Product> all = onSale(r);
        List<JsonObject> strength = new ArrayList<>();
        for (Shop s : r.st.shops.values()) {
            List<Product> own = new ArrayList<>();
            for (Product p : all) {
                if (p.shopId == s.id) own.add(p);
            }
            if (s.id != r.st.supermarketShopId && !own.isEmpty()) {
                strength.add(o("ShopName", s.name, "ShopID", s.id, "ProductList", pushProducts(r, own, 6)));
            }
        }
        List<Product> newest = new ArrayList<>(all);
        newest.sort(Comparator.comparingLong((Product p) -> p.created).reversed());
        int half = (newest.size() + 1) / 2;
        JsonObject home = o("AdPushList", ads(r, "ad"), "ChannelPushList", ads(r, "channel"),
                "StrengthShopList", strength, "SeedsFreshTop", pushProducts(r, newest.subList(0, half), 6),
                "SeedsFreshDown", pushProducts(r, newest.subList(half, newest.size()), 6), "SchoolList", ads(r, "school"));
        for (String region : REGIONS) {
            List<Product> inRegion = new ArrayList<>();
            Set<String> names = new LinkedHashSet<>();
            for (Product p : all) {
                if (p.region.equals(region)) {
                    inRegion.add(p);
                    names.add(p.mname);
                }
            }
            List<JsonObject> keywords = new ArrayList<>();
            for (String n : names) {
                if (keywords.size() < 4) {
                    keywords.add(o("DCID", keywords.size() + 1, "Url", "", "ImgSrc", "", "Title", n, "SubjectID", 0,
                            "Keyword", n, "Remarks", "", "DCTypeID", 0, "DCTypeName", region, "OrderID", keywords.size()));
                }
            }
            home.add(region, o("AreaMNamePushList", keywords, "AreaProductPushList", pushProducts(r, inRegion, 6)));
        }
        return home;
    }

    static JsonObject pushList(Req r, String slot) {
        return o("PushDatas", ads(r, slot));
    }

    static JsonObject areas(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (ShopState.Area a : r.st.areas.values()) {
            list.add(o("PCAID", a.id, "PCAName", a.name, "ParentID", a.parentId, "TypeID", a.type));
        }
        return o("AreaPCAList", list);
    }

    /** Codex entries of the given type codes (e.g. "308,307"), grouped by pinyin initial. */
    static JsonObject codexByType(Req r) {
        Set<String> types = new LinkedHashSet<>(List.of(r.s("MType").split(",")));
        Map<String, List<String>> groups = new java.util.TreeMap<>();
        Set<Integer> lengths = new TreeSet<>();
        for (String[] c : r.st.codex) {
            if (!types.contains(c[3])) continue;
            groups.computeIfAbsent(c[2].substring(0, 1).toUpperCase(), k -> new ArrayList<>()).add(c[1]);
            lengths.add(c[1].length());
        }
        List<JsonObject> data = new ArrayList<>();
        groups.forEach((ch, names) -> data.add(o("Char", ch, "Names", names)));
        return o("MCodexCharCount", lengths.stream().mapToInt(Integer::intValue).toArray(), "MCodexData", data);
    }

    /** The first pinyin syllables that start with the letter. */
    static JsonObject pinyinLetters(Req r) {
        String letter = r.s("Letter").toLowerCase();
        Set<String> list = new TreeSet<>();
        for (String[] c : r.st.codex) {
            String syllable = c[2].split(" ")[0];
            if (syllable.startsWith(letter)) list.add(syllable.toUpperCase());
        }
        return o("LetterList", list);
    }

    static JsonObject codexByPinyin(Req r) {
        String letter = r.s("Letter").toLowerCase();
        int max = r.i("MaxNumber") > 0 ? r.i("MaxNumber") : 10;
        List<JsonObject> list = new ArrayList<>();
        for (String[] c : r.st.codex) {
            if (list.size() < max && c[2].replace(" ", "").startsWith(letter.replace(" ", ""))) {
                list.add(o("MBID", Integer.parseInt(c[0]), "MName", c[1], "_MName", c[1], "URL", "", "MName2", c[2]));
            }
        }
        return o("MCodexList", list);
    }

    // ---------------------------------------------------------------- product lists and search

    static boolean matches(Product p, String keyword) {
        return keyword.isEmpty() || p.name.contains(keyword) || p.mname.contains(keyword) || p.spec.contains(keyword);
    }

    static List<Product> search(Req r, String keyword) {
        List<Product> list = new ArrayList<>();
        double min = r.d("MinPrice"), max = r.d("MaxPrice");
        for (Product p : onSale(r)) {
            if (!matches(p, keyword)) continue;
            if (r.i("MBID") > 0 && p.mbid != r.i("MBID")) continue;
            if (r.i("AreaFromId") > 0 && !inArea(r, p.areaFromId, r.i("AreaFromId"))) continue;
            if (p.price() < min || (max > 0 && p.price() > max)) continue;
            if (r.i("AuthProduct") > 0 && !p.auth) continue;
            list.add(p);
        }
        return list;
    }

    /** SortType of the product search and the supermarket: 0 default, 1 price low first, 2 sales high first, 3 price high first. */
    static void sort(List<Product> list, int sortType) {
        switch (sortType) {
            case 1: list.sort(Comparator.comparingDouble(Product::price)); break;
            case 2: list.sort(Comparator.comparingInt((Product p) -> p.sales).reversed()); break;
            case 3: list.sort(Comparator.comparingDouble(Product::price).reversed()); break;
            default: break;
        }
    }

    static JsonObject productList(Req r) {
        List<Product> list = search(r, r.s("Keyword"));
        sort(list, r.i("SortType"));
        List<JsonObject> items = new ArrayList<>();
        for (Product p : list) items.add(listItem(r, p));
        JsonObject out = paged(r, "PageSize", "ListDatas", items);
        for (String k : new String[]{"Keyword", "MBID", "MaxPrice", "MinPrice", "SortType", "FilterType", "AreaFromId"}) {
            out.add(k, r.has(k) ? r.data.get(k) : ShopServer.j(k.equals("Keyword") ? "" : 0));
        }
        return out;
    }

    /** The supermarket list, its goods only, sorted as the product search. */
    static JsonObject productListBySku(Req r) {
        List<Product> list = new ArrayList<>();
        for (Product p : search(r, r.s("Keyword"))) {
            if (r.st.supermarketShopId == 0 || p.shopId == r.st.supermarketShopId) list.add(p);
        }
        sort(list, r.i("SortType"));
        List<JsonObject> items = new ArrayList<>();
        for (Product p : list) {
            items.add(o("ImageUrl", r.st.image(p.image), "ProID", p.id, "ProID_g", "P" + p.id, "ProName", p.name,
                    "UnitPrice", p.price(), "UnitsInStock", stock(p), "TradeTotal", p.sales, "TradeSum", p.sales * p.price(),
                    "UnitName", p.unitName, "Person20MFlag_8", false, "Person20MFlag_524288", p.auth,
                    "Person20MFlag_67108864", false, "Person20MFlag_16777216", false, "Person20MFlag_33554432", false));
        }
        return o("ListDatas", ShopServer.pageData(items, r.pageIndex(), r.pageSize("PageSize")));
    }

    /** SearchType 3 shop names; others product and codex names. An empty keyword gives the hot words. */
    static JsonObject keywords(Req r) {
        String keyword = r.s("Keyword");
        Map<String, String> words = new LinkedHashMap<>();
        if (keyword.isEmpty()) {
            for (String w : r.st.hotWords) words.put(w, "");
        } else if (r.i("SearchType") == 3) {
            for (Shop s : r.st.shops.values()) {
                if (s.name.contains(keyword)) words.put(s.name, "");
            }
        } else {
            for (String[] c : r.st.codex) {
                if (c[1].contains(keyword) || c[2].replace(" ", "").startsWith(keyword.toLowerCase())) words.put(c[1], c[2]);
            }
            for (Product p : onSale(r)) {
                if (matches(p, keyword)) words.putIfAbsent(p.name, "");
            }
        }
        List<JsonObject> items = new ArrayList<>();
        words.forEach((w, known) -> {
            String py = known;
            for (String[] c : r.st.codex) {
                if (py.isEmpty() && c[1].equals(w)) py = c[2];
            }
            items.add(o("Keyword", w, "FullPinyin", py.replace(" ", ""),
                    "PinyinFirstLetter", py.isEmpty() ? "" : py.substring(0, 1).toUpperCase()));
        });
        return o("SearchPageData", ShopServer.pageData(items, r.pageIndex(), r.pageSize("PageSize")));
    }

    static int productCount(Req r, Shop s) {
        int n = 0;
        for (Product p : onSale(r)) {
            if (p.shopId == s.id) n++;
        }
        return n;
    }

    static int shopSales(Req r, Shop s) {
        int n = 0;
        for (Product p : r.st.products.values()) {
            if (p.shopId == s.id) n += p.sales;
        }
        return n;
    }

    /** SortType: 0 default, 1 product count, 5 sales volume. AddressID filters by the shop's area. */
    static JsonObject shopList(Req r) {
        String keyword = r.s("Keyword");
        List<Shop> list = new ArrayList<>();
        for (Shop s : r.st.shops.values()) {
            if (!keyword.isEmpty() && !s.name.contains(keyword) && !s.mainProduct.contains(keyword)) continue;
            if (r.i("AddressID") > 0 && !inArea(r, s.addressId, r.i("AddressID"))) continue;
            list.add(s);
        }
        if (r.i("SortType") == 1) list.sort(Comparator.comparingInt((Shop s) -> productCount(r, s)).reversed());
        if (r.i("SortType") == 5) list.sort(Comparator.comparingInt((Shop s) -> shopSales(r, s)).reversed());
        List<JsonObject> items = new ArrayList<>();
        for (Shop s : list) {
            List<String> names = new ArrayList<>();
            for (Product p : onSale(r)) {
                if (p.shopId == s.id && names.size() < 5) names.add(p.name);
            }
            items.add(o("ShopID", s.id, "ShopName", s.name, "TradeTotalOfSeller", shopSales(r, s),
                    "CTime", ShopState.date(s.created), "Address", s.address, "PublishProductCount", productCount(r, s),
                    "MainProduct", s.mainProduct, "PublishProducts", String.join(" ", names), "OpenCSTService", false,
                    "PerName", s.linkMan, "LinkMan", s.linkMan, "Mobile", s.mobile, "SMSMobile", s.mobile,
                    "Person20MFlag_8", false, "Person20MFlag_524288", false, "Person20MFlag_16777216", false,
                    "Person20MFlag_33554432", false, "Person20MFlag_67108864", false));
        }
        JsonObject out = paged(r, "PageSize", "ListDatas", items);
        out.addProperty("AddressID", r.i("AddressID"));
        out.addProperty("SortType", r.i("SortType"));
        out.addProperty("FilterType", r.i("FilterType"));
        out.addProperty("Keyword", keyword);
        return out;
    }

    // ---------------------------------------------------------------- product details

    static JsonObject sku(Product p, Sku k, boolean selected) {
        JsonObject o = o("SkuId", k.id, "ProductId", p.id, "OptionId", k.id, "SkuOptID", k.id, "OptionName", k.option,
                "Stock", k.stock, "IsSelected", selected, "IsViewOnly", !onSale(p), "UnitName", p.unitName);
        for (int i = 0; i < 3; i++) {
            o.addProperty("RangeLimit" + (i + 1), i < k.limits.length ? k.limits[i] : 0);
            o.addProperty("RangePrice" + (i + 1), i < k.prices.length ? k.prices[i] : 0);
        }
        return o;
    }

    static JsonObject productDetail(Req r) {
        Product p = product(r, r.i("ProductId"));
        Shop s = shop(r, p.shopId);
        User u = r.userOrNull();
        boolean fav = false;
        List<JsonObject> skus = new ArrayList<>();
        for (Sku k : p.skus) {
            skus.add(sku(p, k, skus.isEmpty()));
            fav |= u != null && u.favSkus.contains(k.id);
        }
        String img = r.st.image(p.image);
        List<JsonObject> images = new ArrayList<>();
        for (String name : p.images) {
            String url = r.st.image(name);
            images.add(o("ImageId", images.size() + 1, "ImageUrl", url, "Image320SizeUrl", url, "Image70SizeUrl", url,
                    "IsDefault", images.isEmpty(), "ImageIndex", images.size()));
        }
        return o("IsQuickSnapMode", false, "StateID", p.stateId, "SupplierID", s.id, "ProductName", p.name,
                "ProductGuid", "P" + p.id, "MBID", p.mbid, "MName", p.mname, "ClassID", p.mbid, "ClassName", p.mname,
                "DefaultImageUrl", img, "ProductImageList", images,
                "DefaultSelectProductSkuItemViewModel", skus.isEmpty() ? null : skus.get(0), "ProductSkuList", skus,
                "Spec", p.spec, "AreaFrom", p.areaFrom, "AreaAt", areaName(r, s.addressId), "UnitId", 1, "UnitName", p.unitName,
                "ShopName", s.name, "ShopLinkMan", s.linkMan, "PhoneNumber", s.mobile, "ShopMobileAuth", !s.mobile.isEmpty(),
                "ShopIdCardAuth", false, "ShopAlipayAuth", false, "Person20MFlag_524288", p.auth,
                "Person20MFlag_16777216", false, "Person20MFlag_33554432", false, "Person20MFlag_67108864", false,
                "ProFlag_256", false, "CirculateStandardSetList", List.of(), "CirculateStandardOptionList", List.of(),
                "QualityLevelName", "", "CirculateStandardDescription", "", "ProductCirculationStandardAuth", "",
                "Introduce", p.introduce, "SellCountSum", p.sales, "IsFavorite", fav);
    }

    static JsonObject skuById(Req r) {
        Sku k = r.st.skus.get(r.i("SkuId"));
        if (k == null) throw new ApiError(201, "商品不存在");
        Product p = r.st.products.get(k.productId);
        JsonObject o = o("SupplierId", p.shopId, "SkuId", k.id, "SkuGuid", "S" + k.id, "UnitPrice", k.prices[0],
                "UnitId", 1, "UnitName", p.unitName, "ProductID", p.id, "ProductGuid", "P" + p.id, "MerchantID", p.shopId,
                "TradeNumber", p.sales, "TradeTotal", p.sales, "Inventory", k.stock, "LowestSaleCount", k.limits[0],
                "ProName", p.name, "ProId", p.id);
        for (int i = 0; i < 4; i++) {
            o.addProperty("RangeLimit" + (i + 1), i < k.limits.length ? k.limits[i] : 0);
            o.addProperty("RangeLimitPrice" + (i + 1), i < k.prices.length ? k.prices[i] : 0);
        }
        return o;
    }

    static JsonObject productMain(Req r) {
        Shop s = shop(r, r.i("ShopId"));
        List<JsonObject> items = new ArrayList<>();
        for (Product p : onSale(r)) {
            if (p.shopId != s.id) continue;
            items.add(o("ProID", p.id, "ProID_g", "P" + p.id, "Brand", "", "ProName", p.name, "AreaFrom", p.areaFrom,
                    "Spec", p.spec, "DefaultImageUrl", r.st.image(p.image), "AreaFromID", p.areaFromId, "UnitPrice", p.price(),
                    "ClassID", p.mbid, "ClassIndex", "", "SupplierID", s.id, "SupplierID_g", "S" + s.id, "STime", "",
                    "ExpTime", "", "UnitsInStock", stock(p), "LTime", "", "CalculateScore", 0, "MBID", p.mbid,
                    "Person20MFlag_8", false, "Person20MFlag_524288", p.auth, "Person20MFlag_67108864", false,
                    "Person20MFlag_16777216", false, "Person20MFlag_33554432", false, "StateID", p.stateId,
                    "ForbidFlagID", 0, "TradeTotal", p.sales, "UnitID", 1, "TradeSum", p.sales * p.price(),
                    "ScoreAvg", avgScore(p), "UnitName", p.unitName));
        }
        return o("ProductMainDatas", o("Datas", items));
    }

    /** Kind as the app sends it: -1 all, 0 good, 2 average, 4 bad (stored kinds are 1, 2, 3). */
    static JsonObject comments(Req r) {
        Product p = product(r, r.i("ProductId"));
        int kind = r.i("Kind") < 0 ? 0 : r.i("Kind") / 2 + 1;
        List<JsonObject> items = new ArrayList<>();
        for (int i = p.comments.size() - 1; i >= 0; i--) {
            Comment c = p.comments.get(i);
            if (kind != 0 && c.kind != kind) continue;
            List<JsonObject> ext = new ArrayList<>();
            for (String[] e : c.extra) {
                ext.add(o("ExtType", 1, "ExtID", c.id, "PerID", 0, "PerID_g", "", "Content", e[0], "CTime", e[1]));
            }
            items.add(o("BuyerName", c.buyer, "Content", c.content, "PublishTime", c.time, "CommentExtListData", ext));
        }
        return o("ProductCommentPageData", ShopServer.pageData(items, r.pageIndex(), r.pageSize("PerPageCount")));
    }

    static JsonObject commentCount(Req r) {
        int[] n = new int[4];
        for (Comment c : product(r, r.i("ProductId")).comments) n[c.kind]++;
        return o("Good", n[1], "Average", n[2], "Bad", n[3], "All", n[1] + n[2] + n[3]);
    }

    static float avgScore(Product p) {
        if (p.comments.isEmpty()) return 0;
        float sum = 0;
        for (Comment c : p.comments) sum += c.kind == 1 ? 5 : c.kind == 2 ? 3 : 1;
        return Math.round(sum / p.comments.size() * 10) / 10f;
    }

    static JsonObject score(Req r) {
        Product p = product(r, r.i("ProductId"));
        return o("Amount", p.comments.size(), "AvgScore", avgScore(p));
    }

    // ---------------------------------------------------------------- shops

    static JsonObject shopInfo(Req r) {
        Shop s = shop(r, r.has("ShopId") ? r.i("ShopId") : r.i("SupplierId"));
        User u = r.userOrNull();
        s.hits++;
        List<JsonObject> cats = new ArrayList<>();
        s.categories.forEach((id, name) -> cats.add(o("ShopCategoryID", id, "CategoryName", name, "ShowOrder", id)));
        int skuCount = 0;
        for (Product p : onSale(r)) {
            if (p.shopId == s.id) skuCount += p.skus.size();
        }
        return o("AddID", s.id, "PerID", s.id, "PerName", s.linkMan, "PerId", String.valueOf(s.id), "ShopAddType", 1,
                "LinkMan", s.linkMan, "Address", s.address, "AddressID", s.addressId, "PostCode", "", "Tel", s.mobile,
                "SMSMobile", s.mobile, "Mobile", s.mobile, "CustomerMobile", s.mobile, "Fax", "", "EMail", "",
                "AddFlag", 0, "AddTag", 0, "ShopName", s.name, "MainProduct", s.mainProduct, "Introduce", s.introduce,
                "Banner", r.st.image(s.image), "QQ", "", "CTime", ShopState.date(s.created), "MFlagID", s.mflag,
                "SkuCount", skuCount, "ProductCount", productCount(r, s), "Hits", s.hits,
                "StoreImgSrc", r.st.image(s.image), "IsFavorite", u != null && u.favShops.contains(s.id), "Categorys", cats);
    }

    static JsonObject shopProducts(Req r) {
        Shop s = shop(r, r.i("SupplierID"));
        String keyword = r.s("SearchKeyword");
        List<JsonObject> items = new ArrayList<>();
        for (Product p : onSale(r)) {
            if (p.shopId != s.id || !matches(p, keyword)) continue;
            if (r.i("CategoryID") > 0 && s.productCategory.getOrDefault(p.id, 0) != r.i("CategoryID")) continue;
            if (r.i("MBID") > 0 && p.mbid != r.i("MBID")) continue;
            Sku k = p.firstSku();
            items.add(o("ProID", p.id, "ProID_g", "P" + p.id, "ProductName", p.name, "UnitPrice", p.price(),
                    "UnitName", p.unitName, "ImgUrl", r.st.image(p.image), "SkuGuid", "S" + k.id, "SkuID", k.id,
                    "SupplierId", s.id, "Description", p.spec, "ProFlag", 0, "MBID", p.mbid, "TradeTotal", p.sales));
        }
        return o("ListDatas", ShopServer.pageData(items, r.pageIndex(), r.pageSize("PageSize")));
    }

    static List<JsonObject> shopCodex(Req r, Shop s, String keyword, boolean withPinyin) {
        Map<Integer, String> names = new LinkedHashMap<>();
        for (Product p : onSale(r)) {
            if (p.shopId == s.id && p.mname.contains(keyword)) names.put(p.mbid, p.mname);
        }
        List<JsonObject> list = new ArrayList<>();
        names.forEach((id, name) -> {
            String py = "";
            for (String[] c : r.st.codex) {
                if (c[0].equals(String.valueOf(id))) py = c[2].replace(" ", "");
            }
            list.add(withPinyin ? o("MBID", id, "MName", name, "PY", py) : o("MBID", id, "MName", name));
        });
        return list;
    }

    // ---------------------------------------------------------------- coupons

    /** Marks a claimed coupon expired (status 2) once its end date has passed. */
    static ReceivedCoupon refresh(ReceivedCoupon rc) {
        if (rc.status == 1 && rc.end.compareTo(ShopState.date(System.currentTimeMillis())) < 0) rc.status = 2;
        return rc;
    }

    static ReceivedCoupon received(User u, int couponId) {
        if (u == null) return null;
        for (ReceivedCoupon rc : u.coupons) {
            if (rc.couponId == couponId) return refresh(rc);
        }
        return null;
    }

    static JsonObject coupon(Req r, Coupon c, ReceivedCoupon rc) {
        Shop s = r.st.shops.get(c.shopId);
        String begin = rc != null ? rc.begin : ShopState.date(System.currentTimeMillis());
        String end = rc != null ? rc.end : ShopState.date(System.currentTimeMillis() + c.validDays * 86400000L);
        return o("ID", c.id, "ShopID", c.shopId, "ShopName", s == null ? "" : s.name, "Name", c.name, "Amount", c.amount,
                "TypeID", 1, "FaceValue", c.faceValue, "ValidPeriodType", 1, "Days", c.validDays,
                "ValidBeginDateStr", begin, "ValidEndDateStr", end, "Status", rc == null ? 0 : rc.status,
                "OrderAmount", c.orderAmount, "LeaveAmount", c.leave, "Remark", "满" + (int) c.orderAmount + "减" + (int) c.faceValue,
                "GetBeginTime", "", "GetEndTime", "", "RuleFlag", 0, "UsePosition", c.usePosition,
                "ReceiveID", rc == null ? "" : rc.guid, "ReceiveCouponID", c.id, "ReceiveBeginDate", begin,
                "ReceiveEndDate", end, "ReceivePerID", 0, "ReceiveStatus", rc == null ? (c.leave > 0 ? 0 : 2) : 1,
                "ReceiveBeginDateStr", begin, "ReceiveEndDateStr", end);
    }

    /** The shop's coupons with this user's claim state (ShopID 0: all shops). */
    static JsonObject shopCoupons(Req r) {
        User u = r.userOrNull();
        List<JsonObject> list = new ArrayList<>();
        for (Coupon c : r.st.coupons.values()) {
            if (r.i("ShopID") == 0 || c.shopId == r.i("ShopID")) list.add(coupon(r, c, received(u, c.id)));
        }
        return o("CouponsList", list);
    }

    static JsonObject receiveCoupon(Req r) {
        User u = r.user();
        Coupon c = r.st.coupons.get(r.i("CouponID"));
        if (c == null) throw new ApiError(301, "优惠券不存在");
        if (received(u, c.id) != null) throw new ApiError(302, "您已领取过该优惠券");
        if (c.leave <= 0) throw new ApiError(303, "优惠券已领完");
        c.leave--;
        ReceivedCoupon rc = new ReceivedCoupon();
        rc.guid = UUID.randomUUID().toString();
        rc.couponId = c.id;
        rc.begin = ShopState.date(System.currentTimeMillis());
        rc.end = ShopState.date(System.currentTimeMillis() + c.validDays * 86400000L);
        u.coupons.add(rc);
        return new JsonObject();
    }
}
