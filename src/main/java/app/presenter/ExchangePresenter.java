/*
 * Queries two paged exchange listings, supply and purchase, each filtered by area, keywords, MBID
 * and sort order, and passes the parsed page to a SupplyListView. Both methods build a key/value
 * request against a fixed service path and send it through the DataModel created in initModel, so
 * initModel must run before either query.
 */
package app.presenter;

import com.ralderio.buyer.entity.PurchaseListData;
import com.ralderio.buyer.entity.SupplyListData;

import app.base.BasePresenter;
import app.base.ProductDetailContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.SupplyListView;

public class ExchangePresenter extends BasePresenter<SupplyListView> implements ProductDetailContract {


    /**
     * Service path for supply listings, used only by showProductDetail.
     */
    private static final String SUPPLY_LIST_PATH = "AndroidBuyerExchangeQueryService/GetSupplyList";

    /**
     * Service path for purchase listings, used only by showProductSummary.
     */
    private static final String PURCHASE_LIST_PATH = "AndroidBuyerExchangeQueryService/GetPurchaseList";

    /**
     * Assigned only in initModel.
     */
    private DataModel httpClient;

    public ExchangePresenter(SupplyListView view) {
        super(view);
    }

    @Override
    public void initModel() {
        httpClient = new DataModel();
    }

    /**
     * Maps its ten arguments one to one onto request keys. The argument names do not all match
     * their keys: stock is sent under StockAreaID and from under AreaFromID. Success hands the
     * SupplyListData page to showSupplyList.
     */
    @Override
    public void showProductDetail(int supplyType, int priceType, int stock, int from, int perAreaId, int pageIndex, int pageSize, String searchKeys, int MBID, int sortType) {
        RequestBuilder SupplyListBuilder = new SimpleRequest.DataBuilder(SUPPLY_LIST_PATH)
                .putInt("SupplyType", supplyType)
                .putInt("PriceType", priceType)
                .putInt("StockAreaID", stock)
                .putInt("AreaFromID", from)
                .putInt("PerAreaID", perAreaId)
                .putInt("PageIndex", pageIndex)
                .putInt("PageSize", pageSize)
                .putString("SearchKeys", searchKeys)
                .putInt("MBID", MBID)
                .putInt("SortType", sortType)
                .build();

        httpClient.execute(SupplyListBuilder, new ResultHandler<SupplyListData>(view, SupplyListData.class) {
            @Override
            public void deliver(SupplyListData collection) {
                view.showSupplyList(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {

            }
        });
    }

    /**
     * Follows the pattern of showProductDetail with a narrower filter of purchaseType, areaFromId,
     * paging, keywords, MBID and sortType. Success hands the PurchaseListData page to
     * showPurchaseList.
     */
    @Override
    public void showProductSummary(int purchaseType, int areaFromId, int pageIndex, int pageSize, String searchKeys, int MBID, int sortType) {
        RequestBuilder purchaseListBuilder = new SimpleRequest.DataBuilder(PURCHASE_LIST_PATH)
                .putInt("PurchaseType", purchaseType)
                .putInt("AreaFromID", areaFromId)
                .putInt("PageIndex", pageIndex)
                .putInt("PageSize", pageSize)
                .putString("SearchKeys", searchKeys)
                .putInt("MBID", MBID)
                .putInt("SortType", sortType)
                .build();

        httpClient.execute(purchaseListBuilder, new ResultHandler<PurchaseListData>(view, PurchaseListData.class) {
            @Override
            public void deliver(PurchaseListData collection) {
                view.showPurchaseList(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {

            }
        });
    }

}
