/*
 * Drives search: paged product search under several filter sets, keyword lookups, shop search,
 * product search inside one shop, and shop name and info lookups. Every method builds a key/value
 * request against one of six fixed service paths and sends it through the DataModel created in
 * initModel, so initModel must run first. Several overloads share a path and differ only in which
 * keys they send or which SearchView callback gets the result. The three shop methods that take a
 * keyword send nothing when it is null or empty and show a fixed message instead.
 */
package app.presenter;

import android.text.TextUtils;

import com.ralderio.buyer.entity.KeywordsPageDataData;
import com.ralderio.buyer.entity.ProductListPageData;
import com.ralderio.buyer.entity.ShopInfoData;
import com.ralderio.buyer.entity.ShopListPageData;
import com.ralderio.buyer.entity.ShopMBNameData;
import com.ralderio.buyer.entity.ShopProductListPageData;

import app.base.BasePresenter;
import app.base.ProductFilterContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.util.LogUtils;
import app.view.SearchView;

public class ProductSearchPresenter extends BasePresenter<SearchView> implements ProductFilterContract {

    public ProductSearchPresenter(SearchView view) {
        super(view);
    }

    /**
     * Shared by the three product applyFilter overloads, which send different key sets to the same
     * endpoint.
     */
    private static final String PRODUCT_LIST_PATH = "AndroidBuyerProductQueryService/GetProductListPage";
    /**
     * Shared by the four-argument applyFilter and restoreFilter, which send identical requests.
     */
    private static final String KEYWORDS_PATH = "AndroidBuyerSearchDataQueryService/GetKeywordsPageData";
    private static final String SHOP_LIST_PATH = "AndroidBuyerShopQueryService/GetShopListPage";
    /**
     * Same path string that ShopProductPresenter uses for its in-shop product list.
     */
    private static final String SHOP_PRODUCT_LIST_PATH = "AndroidBuyerShopQueryService/GetShopProductListPage";
    private static final String SHOP_MB_NAME_PATH = "AndroidBuyerShopQueryService/GetShopMBName";
    private static final String SHOP_INFO_PATH = "AndroidBuyerShopQueryService/GetShopInfo";

    /**
     * Assigned only in initModel.
     */
    private DataModel httpClient;


    @Override
    public void initModel() {
        httpClient = new DataModel();
    }

    /**
     * Argument names do not match their keys. order is sent as MBID, type as SortType, address as
     * AreaFromId and flag as FilterType, so callers must pass the values meant for those keys.
     * Prices are sent as floats, and authProduct and serve become AuthProduct and CSTTransport.
     * Success hands the page to showSearchProducts, and a failure is only written to the debug
     * log.
     */
    @Override
    public void applyFilter(int pageIndex, int pageSize, String keyword, int order, int type, int address, int flag, float minPrice, float maxPrice, int authProduct, int serve) {

        RequestBuilder builder = new SimpleRequest.DataBuilder(PRODUCT_LIST_PATH)
                .putInt("PageIndex", pageIndex)
                .putInt("PageSize", pageSize)
                .putString("Keyword", keyword)
                .putInt("MBID", order)
                .putInt("SortType", type)
                .putInt("AreaFromId", address)
                .putInt("FilterType", flag)
                .putFloat("MinPrice", minPrice)
                .putFloat("MaxPrice", maxPrice)
                .putInt("AuthProduct", authProduct)
                .putInt("CSTTransport", serve)
                .build();

        httpClient.execute(builder, new ResultHandler<ProductListPageData>(view, ProductListPageData.class) {
            @Override
            public void deliver(ProductListPageData collection) {
                view.showSearchProducts(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {
                LogUtils.logDebug("SearchPresenterImplSearchPresenterImpl", errorMessage);
            }
        });

    }

    /**
     * Same as the eleven-argument overload plus an AfterPay key. A change to a shared key has to
     * be repeated in all three product overloads.
     */
    @Override
    public void applyFilter(int pageIndex, int pageSize, String keyword, int order, int type, int address, int flag, float minPrice, float maxPrice, int authProduct, int serve, int afterPay) {

        RequestBuilder builder = new SimpleRequest.DataBuilder(PRODUCT_LIST_PATH)
                .putInt("PageIndex", pageIndex)
                .putInt("PageSize", pageSize)
                .putString("Keyword", keyword)
                .putInt("MBID", order)
                .putInt("SortType", type)
                .putInt("AreaFromId", address)
                .putInt("FilterType", flag)
                .putFloat("MinPrice", minPrice)
                .putFloat("MaxPrice", maxPrice)
                .putInt("AuthProduct", authProduct)
                .putInt("CSTTransport", serve)
                .putInt("AfterPay", afterPay)
                .build();

        httpClient.execute(builder, new ResultHandler<ProductListPageData>(view, ProductListPageData.class) {
            @Override
            public void deliver(ProductListPageData collection) {
                view.showSearchProducts(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {
                LogUtils.logDebug("SearchPresenterImplSearchPresenterImpl", errorMessage);
            }
        });

    }

    /**
     * Keyword lookup in which flag is sent as SearchType. The reply goes to showKeywordsHistory,
     * whereas restoreFilter sends the same request and uses showKeywords.
     */
    @Override
    public void applyFilter(int pageIndex, int pageSize, String keyword, int flag) {
        RequestBuilder builder = new SimpleRequest.DataBuilder(KEYWORDS_PATH)
                .putInt("PageIndex", pageIndex)
                .putInt("PageSize", pageSize)
                .putString("Keyword", keyword)
                .putInt("SearchType", flag)
                .build();

        httpClient.execute(builder, new ResultHandler<KeywordsPageDataData>(view, KeywordsPageDataData.class) {
            @Override
            public void deliver(KeywordsPageDataData collection) {
                view.showKeywordsHistory(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {
            }
        });
    }

    /**
     * Uses the same key mapping as the longer overloads but leaves out AuthProduct and
     * CSTTransport, so those keys are absent from the request rather than sent as zero.
     */
    @Override
    public void applyFilter(int pageIndex, int pageSize, String keyword, int order, int type, int address, int flag, float minPrice, float maxPrice) {
        RequestBuilder builder = new SimpleRequest.DataBuilder(PRODUCT_LIST_PATH)
                .putInt("PageIndex", pageIndex)
                .putInt("PageSize", pageSize)
                .putString("Keyword", keyword)
                .putInt("MBID", order)
                .putInt("SortType", type)
                .putInt("AreaFromId", address)
                .putInt("FilterType", flag)
                .putFloat("MinPrice", minPrice)
                .putFloat("MaxPrice", maxPrice)
                .build();

        httpClient.execute(builder, new ResultHandler<ProductListPageData>(view, ProductListPageData.class) {
            @Override
            public void deliver(ProductListPageData collection) {
                view.showSearchProducts(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {
                LogUtils.logDebug("SearchPresenterImplSearchPresenterImpl", errorMessage);
            }
        });
    }

    /**
     * Builds exactly the request of the four-argument applyFilter. Only the callback differs: the
     * result is shown through showKeywords.
     */
    @Override
    public void restoreFilter(int pageIndex, int pageSize, String keyword, int flag) {
        RequestBuilder builder = new SimpleRequest.DataBuilder(KEYWORDS_PATH)
                .putInt("PageIndex", pageIndex)
                .putInt("PageSize", pageSize)
                .putString("Keyword", keyword)
                .putInt("SearchType", flag)
                .build();
        httpClient.execute(builder, new ResultHandler<KeywordsPageDataData>(view, KeywordsPageDataData.class) {
            @Override
            public void deliver(KeywordsPageDataData collection) {
                view.showKeywords(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {

            }
        });
    }

    /**
     * Shop search. TextUtils.isEmpty is true for a null or zero-length keyword, so either case
     * skips the request. A keyword of a single space is not empty and is sent. Here order maps to
     * SortType and address to AddressID, unlike the product overloads where order is MBID.
     */
    @Override
    public void applyFilter(int pageIndex, int pageSize, String keyword, int flag, int address, int order) {
        if (!TextUtils.isEmpty(keyword)) {
            RequestBuilder builder = new SimpleRequest.DataBuilder(SHOP_LIST_PATH)
                    .putString("Keyword", keyword)
                    .putInt("FilterType", flag)
                    .putInt("AddressID", address)
                    .putInt("SortType", order)
                    .putInt("PageIndex", pageIndex)
                    .putInt("PageSize", pageSize)
                    .build();
            // Success passes the ShopListPageData page to showSearchShops.
            httpClient.execute(builder, new ResultHandler<ShopListPageData>(view, ShopListPageData.class) {
                @Override
                public void deliver(ShopListPageData collection) {
                    view.showSearchShops(collection);
                }

                @Override
                public void showError(int code, String errorMessage) {

                }
            });
        } else {
            // The same fixed message also appears in resetFilter and setKeyword, so changing it
            // here leaves those two unchanged.
            view.showMessage("=====================================");
        }

    }

    /**
     * Product search inside one shop. keyword is sent as SearchKeyword and id as SupplierID, and
     * the same null-or-empty guard as the shop search applies. Success goes to showShopProducts.
     */
    @Override
    public void resetFilter(int pageIndex, int pageSize, String keyword, int id) {
        if (!TextUtils.isEmpty(keyword)) {
            RequestBuilder builder = new SimpleRequest.DataBuilder(SHOP_PRODUCT_LIST_PATH)
                    .putInt("PageIndex", pageIndex)
                    .putInt("PageSize", pageSize)
                    .putString("SearchKeyword", keyword)
                    .putInt("SupplierID", id)
                    .build();
            httpClient.execute(builder, new ResultHandler<ShopProductListPageData>(view, ShopProductListPageData.class) {
                @Override
                public void deliver(ShopProductListPageData collection) {
                    view.showShopProducts(collection);
                }

                @Override
                public void showError(int code, String errorMessage) {

                }
            });
        } else {
            view.showMessage("=====================================");
        }

    }

    /**
     * Looks up shop names for one supplier and keyword, behind the same empty-keyword guard. The
     * id key is spelled SupplierId here but SupplierID in resetFilter, so copy key spellings
     * exactly per endpoint.
     */
    @Override
    public void setKeyword(int id, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            RequestBuilder builder = new SimpleRequest.DataBuilder(SHOP_MB_NAME_PATH)
                    .putInt("SupplierId", id)
                    .putString("Keyword", keyword)
                    .build();

            httpClient.execute(builder, new ResultHandler<ShopMBNameData>(view, ShopMBNameData.class) {
                @Override
                public void deliver(ShopMBNameData collection) {
                    view.showShopName(collection);
                }

                @Override
                public void showError(int code, String errorMessage) {

                }
            });
        } else {
            view.showMessage("=====================================");

        }
    }

    /**
     * Fetches shop info for one supplier id, with no keyword and no guard. Success goes to
     * showSearchShopInfo.
     */
    @Override
    public void showFilter(int id) {
        RequestBuilder builder = new SimpleRequest.DataBuilder(SHOP_INFO_PATH)
                .putInt("SupplierId", id)
                .build();

        httpClient.execute(builder, new ResultHandler<ShopInfoData>(view, ShopInfoData.class) {
            @Override
            public void deliver(ShopInfoData collection) {
                view.showSearchShopInfo(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {

            }
        });
    }
}
