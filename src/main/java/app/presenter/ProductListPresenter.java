/*
 * Keeps the query state of a paged product list: page index and size, keyword, sort and filter
 * codes, price bounds and area id. Every product-list request sends all of that state. Callers
 * change it through the update and reset methods, advance pages with updatePageIndex, then call
 * refreshProductList, which passes results to the view and drops failures. loadCartCount
 * separately fetches the cart count and shows either the count or the error message. initModel
 * runs inside the BasePresenter constructor, before these fields take their initial values.
 */
package app.presenter;

import android.text.TextUtils;

import app.base.BasePresenter;
import app.base.CartPresenter;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.OneShopGoView;

import com.ralderio.buyer.entity.OneShopGoDatas;
import com.ralderio.buyer.entity.ShoppingCartCountData;

public class ProductListPresenter extends BasePresenter<OneShopGoView> implements CartPresenter {
    private static final String PRODUCT_LIST_PATH = "AndroidBuyerProductQueryService/GetProductListBySkuPage";
    private static final String CART_COUNT_PATH = "AndroidBuyerShoppingCartQueryService/GetShoppingCartCount";
    private DataModel model;

    /**
     * Starts at 1. Only the reset methods, setPageIndex and updatePageIndex change it;
     * refreshProductList reads it but never advances it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private String keyword = "";
    /**
     * This is 0 after initConfig; refreshSortTypeByPrice sets 1, refreshSortTypeByCount sets 2 and
     * refreshSortTypeByTime sets 3.
     */
    private int sortType = 0;
    int filterType = 0;
    private float minPrice = 0;
    private float maxPrice = 0;
    private int areaFromId = 0;

    public ProductListPresenter(OneShopGoView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new DataModel();
    }

    /**
     * Accepts any value; 0 or a negative page is sent unchanged and makes isFirstPage false.
     */
    public void setPageIndex(int page) {
        pageIndex = page;
    }

    public int getAreaFromId() {
        return areaFromId;
    }

    @Override
    public float getMaxPrice() {
        return maxPrice;
    }

    @Override
    public float getMinPrice() {
        return minPrice;
    }

    @Override
    public int getFilterType() {
        return filterType;
    }

    @Override
    public int getSortType() {
        return sortType;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void updatePageIndex() {
        // Call this before the next refreshProductList to fetch the following page; after
        // initConfig, one call makes PageIndex 2.
        pageIndex++;
    }

    /**
     * Replaces all three values together; passing zeros for all of them restores the state that
     * checkInitConfig treats as initial.
     */
    @Override
    public void updatePrice(int areaFromId, float minPrice, float maxPrice) {
        this.areaFromId = areaFromId;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    public void updateKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void initConfig() {
        // Resets price, area and page first, then page size, keyword, sort and filter, which
        // leaves the same values a new instance starts with.
        resetPriceAndArea();
        resetPageIndex();
        pageSize = 20;
        keyword = "";
        sortType = 0;
        filterType = 0;
    }

    @Override
    public void refreshSortTypeByPrice() {
        sortType = 1;
    }

    @Override
    public void refreshSortTypeByCount() {
        sortType = 2;
    }

    @Override
    public void refreshSortTypeByTime() {
        sortType = 3;
    }

    @Override
    public void refreshEmptyView() {
    }

    @Override
    public void refreshProductList() {
        RequestBuilder builder = new SimpleRequest.DataBuilder(PRODUCT_LIST_PATH)
                .putInt("PageIndex", pageIndex)
                .putInt("PageSize", pageSize)
                .putString("Keyword", keyword)
                .putInt("SortType", sortType)
                .putInt("FilterType", filterType)
                .putFloat("MinPrice", minPrice)
                .putFloat("MaxPrice", maxPrice)
                .putInt("AreaFromId", areaFromId)
                .build();
        model.request(builder, new ResultHandler<OneShopGoDatas>(view, OneShopGoDatas.class) {
            @Override
            public void deliver(OneShopGoDatas data) {
                // Reads the keyword field when the response arrives, not when the request was
                // sent, so a keyword changed in between is the one passed. An empty or null
                // keyword skips this call, and only the data is shown.
                if (!TextUtils.isEmpty(keyword)) {
                    view.showOneShopGoError(keyword);
                }

                view.showOneShopGo(data);
            }

            // Failures of the list request reach no view method from this override.
            @Override
            public void showError(int status, String msg) {
            }
        });
    }

    @Override
    public void resetPriceAndArea() {
        // Also resets pageIndex to 1, so the next refreshProductList loads the first page.
        pageIndex = 1;
        areaFromId = 0;
        minPrice = 0;
        maxPrice = 0;
    }

    @Override
    public void resetPageIndex() {
        pageIndex = 1;
    }

    @Override
    public boolean checkInitConfig() {
        // Checks only area and price; after updatePrice(0, 0, 50) it returns false, while a
        // keyword or sort change alone leaves it true.
        return areaFromId == 0 && minPrice == 0 && maxPrice == 0;
    }

    @Override
    public boolean isFirstPage() {
        return pageIndex == 1;
    }

    @Override
    public void loadCartCount() {
        RequestBuilder builder = new SimpleRequest.DataBuilder(CART_COUNT_PATH)
                .build();
        model.request(builder, new ResultHandler<ShoppingCartCountData>(view, ShoppingCartCountData.class) {
            @Override
            public void deliver(ShoppingCartCountData data) {
                // Only the count from the result reaches the view; on failure the message is shown
                // and the status is dropped.
                view.showOneShopGoCode(data.getCount());
            }

            @Override
            public void showError(int status, String msg) {
                view.showMessage(msg);
            }
        });
    }
}
