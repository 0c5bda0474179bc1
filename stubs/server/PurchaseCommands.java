/*
 * Stand-in for the shop's server: a small working replacement of the shop's server, for runs and
 * tests. Purchase bidding notices (paged list, details), the user's purchase bills (list, details,
 * create, add a SKU, delete), and the promotions page's topic list.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import server.ShopServer.ApiError;
import server.ShopServer.Req;
import server.ShopState.Bidding;
import server.ShopState.Product;
import server.ShopState.PurchaseBill;
import server.ShopState.Sku;

import static server.ShopServer.o;
import static server.ShopServer.paged;

final class PurchaseCommands {

    private PurchaseCommands() {
    }

    static void register(ShopServer s) {
        s.on("AndroidBuyerBiddingQueryService/GetBiddingList", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (Bidding b : r.st.biddings) {
                all.add(o("TopicID", b.id, "Title", b.title, "Summary", b.summary, "CTime", b.time));
            }
            return paged(r, "PageSize", "BiddingPageData", all);
        });
        s.on("AndroidBuyerBiddingQueryService/GetBiddingDetails", r -> {
            for (Bidding b : r.st.biddings) {
                if (b.id == r.i("TopicID")) return o("Title", b.title, "Content", b.content, "CTime", b.time);
            }
            throw new ApiError(201, "招标信息不存在");
        });
        s.on("AndroidBuyerPurchaseBillQueryService/GetPurchaseBillList", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (PurchaseBill b : r.st.purchaseBills(r.user().mobile)) list.add(bill(r, b));
            return o("MaxPurchaseBillNum", r.st.maxPurchaseBills, "PurchaseBillList", list);
        });
        s.on("AndroidBuyerPurchaseBillQueryService/GetPurchaseBillDetails", r -> o("Item", bill(r, own(r))));
        s.on("AndroidBuyerPurchaseBillService/AddPurchaseBill", r ->
                o("PurchaseBillID", r.st.addPurchaseBill(r.user().mobile, r.s("PurchaseBillName"), r.s("Brief")).id));
        s.on("AndroidBuyerPurchaseBillService/AddPurchaseBillSku", r -> {
            PurchaseBill b = own(r);
            if (!r.st.skus.containsKey(r.i("SkuID"))) throw new ApiError(201, "商品编号不存在");
            r.st.addToBill(b, r.i("SkuID"));
            return new JsonObject();
        });
        s.on("AndroidBuyerPurchaseBillService/DeletePurchaseBill", r -> {
            r.st.purchaseBills.remove(own(r));
            return new JsonObject();
        });
        s.on("AndroidBuyerHomePageService/GetLinkPushActiveTop", r -> CatalogCommands.pushList(r, "active"));
    }

    /** The user's bill named by PurchaseBillID. */
    static PurchaseBill own(Req r) {
        for (PurchaseBill b : r.st.purchaseBills) {
            if (b.id == r.i("PurchaseBillID") && b.userId == r.user().id) return b;
        }
        throw new ApiError(201, "采购单不存在");
    }

    static JsonObject bill(Req r, PurchaseBill b) {
        List<JsonObject> lines = new ArrayList<>();
        for (int[] line : b.items) {
            Sku k = r.st.skus.get(line[1]);
            Product p = r.st.products.get(k.productId);
            JsonObject product = o("ProductId", p.id, "DefaultSkuId", k.id, "ProductName", p.name, "MName", p.mname,
                    "ImageUrl", r.st.image(p.image), "DefaultImageUrl", r.st.image(p.image), "Spec", p.spec,
                    "AreaFrom", p.areaFrom, "UnitName", p.unitName, "StateID", p.stateId,
                    "DefaultSelectProductSkuItemViewModel", CatalogCommands.sku(p, k, true),
                    "CirculateStandardOptionList", List.of(o("AttributeName", "规格", "OptionName", k.option)));
            lines.add(o("PurchaseBillItemID", line[0], "PurchaseBillID", b.id, "SkuID", k.id, "Quantity", line[2],
                    "CTime", b.created, "NewPrice", k.priceFor(line[2]), "ProductDetailPageViewModel", product));
        }
        return o("PurchaseBillID", b.id, "PurchaseBillName", b.name, "Brief", b.brief, "OwnerPerID", b.userId,
                "CTime", b.created, "LTime", b.changed, "UserID", b.userId, "TypeID", 0, "FlagID", 0, "Status", 1,
                "PurchaseBillSkuList", lines);
    }
}
