/*
 * Loads one shop's products, either a filtered and paged product list or its main product set, and
 * shows them on a MainProductView. Both requests go through the DataModel created in initModel.
 * The client is protected so that the subclass ShopInfoPresenter sends its own requests through
 * the same instance.
 */
package app.presenter;

import com.ralderio.buyer.entity.MainProductData;
import com.ralderio.buyer.entity.ShopProductListPageData;

import app.base.BasePresenter;
import app.base.TabContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.MainProductView;

public class ShopProductPresenter extends BasePresenter<MainProductView> implements TabContract {

    public ShopProductPresenter(MainProductView view) {
        super(view);
    }

    /**
     * Protected and assigned only in initModel, and used directly by subclasses.
     */
    protected DataModel httpClient;

    private static final String SHOP_PRODUCT_PATH = "AndroidBuyerShopQueryService/GetShopProductListPage";

    private static final String MAIN_PRODUCT_PATH = "AndroidBuyerShopQueryService/GetMainProduct";

    @Override
    public void initModel() {
        httpClient = new DataModel();
    }

    /**
     * Sends every argument under a key of the matching name, such as SupplierID for the shop and
     * CategoryID for the category. Success goes to showMainShopProducts.
     */
    @Override
    public void onFilterChange(int pageIndex, int pageSize, String SearchKeyword, int SupplierID, int CategoryID, int MBID) {
        RequestBuilder builder = new SimpleRequest.DataBuilder(SHOP_PRODUCT_PATH)
                .putInt("PageIndex", pageIndex)
                .putInt("PageSize", pageSize)
                .putString("SearchKeyword", SearchKeyword)
                .putInt("SupplierID", SupplierID)
                .putInt("CategoryID", CategoryID)
                .putInt("MBID", MBID)
                .build();
        httpClient.execute(builder, new ResultHandler<ShopProductListPageData>(view, ShopProductListPageData.class) {
            @Override
            public void deliver(ShopProductListPageData collection) {
                view.showMainShopProducts(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {

            }
        });
    }

    /**
     * Requests the main products for ShopID id. A failure drops the server message and passes a
     * fixed text to showMessage instead.
     */
    @Override
    public void onTabChange(int id) {
        RequestBuilder builder = new SimpleRequest.DataBuilder(MAIN_PRODUCT_PATH)
                .putInt("ShopID", id)
                .build();
        httpClient.execute(builder, new ResultHandler<MainProductData>(view, MainProductData.class) {
            @Override
            public void deliver(MainProductData collection) {
                view.showMainProducts(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {
                view.showMessage("获取商家产品品种失败！");
            }
        });
    }

}
