/*
 * Queries product data for a product detail screen and manages favourites. Each public method
 * sends one request to a fixed service path and routes the answer to a matching ProductDetailView
 * method. Most methods use ResultHandler, which parses the response into the given class before
 * deliver is called. selectItem instead reads the raw ApiResponse through a ResponseListener and
 * parses its data with Gson itself. Where errors are shown, code 5 becomes a fixed Chinese message
 * saying the user is not logged in or the login has expired, and other codes show the server's
 * message.
 */
package app.presenter;

import app.api.ResponseListener;
import app.base.BasePresenter;
import app.base.BatchActionContract;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.ProductDetailView;
import com.google.gson.Gson;
import com.ralderio.buyer.entity.ProductCommentCountData;
import com.ralderio.buyer.entity.ProductCommentData;
import com.ralderio.buyer.entity.ProductDetailData;
import com.ralderio.buyer.entity.ProductMainData;
import com.ralderio.buyer.entity.ProductScoreData;
import com.ralderio.buyer.entity.ProductSkuData;

import java.util.List;

public class ProductPresenter extends BasePresenter<ProductDetailView> implements BatchActionContract {

    /**
     * Assigned only in initModel and shared by every request method, so initModel must run first.
     */
    private DataModel requestManager;

    /**
     * Each constant is the service path used by one method below; the add and delete favourite
     * paths both take a SKUIDList.
     */
    public static final String SKU_BY_ID_PATH = "AndroidBuyerProductQueryService/GetProductSkuBySkuId";
    public static final String SCORE_PATH = "AndroidBuyerProductQueryService/GetProductScore";
    public static final String COMMENT_PATH = "AndroidBuyerProductQueryService/GetProductComment";
    public static final String COMMENT_COUNT_PATH = "AndroidBuyerProductQueryService/GetProductCommentCount";
    public static final String MAIN_PATH = "AndroidBuyerProductQueryService/GetProductMain";
    public static final String DETAIL_PATH = "AndroidBuyerProductQueryService/GetProductDetail";
    public static final String ADD_FAVOURITE_PATH = "AndroidBuyerFavouriteService/AddFavProduct";
    public static final String DELETE_FAVOURITE_PATH = "AndroidBuyerFavouriteService/DeleteFavProduct";


    public ProductPresenter(ProductDetailView view) {
        super(view);
    }

    @Override
    public void initModel() {
        requestManager = new DataModel();
    }

    /**
     * 根据SKU ID查询商品SKU
     *
     * @param skuID SKU ID
     */
    @Override
    public void selectItem(int skuID) {
        RequestBuilder request = new SimpleRequest.DataBuilder(SKU_BY_ID_PATH)
                .putInt("SkuId", skuID)
                .build();

        // Raw listener: this method checks the response code itself instead of going through
        // ResultHandler.
        requestManager.request(request, new ResponseListener() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onData(ApiResponse response) {
                // Code 0 is the success branch: the data field is turned into a string and parsed
                // into ProductSkuData by a new Gson instance.
                if (response.getCode() == 0) {
                    Gson gson = new Gson();
                    // If getData() returned null, calling toString would throw a
                    // NullPointerException before parsing.
                    String json = response.getData().toString();
                    ProductSkuData skuData = gson.fromJson(json, ProductSkuData.class);
                    view.showProductSkus(skuData);
                } else if (response.getCode() == 5) {
                    view.showMessage("您未登录或已登录过期,请重新登录");
                } else {
                    view.showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * 查询商品详情
     *
     * @param ProdcutId 商品ID
     */
    @Override
    public void deselectItem(int ProdcutId) {
        // The parameter ProdcutId is sent under the key ProductId.
        RequestBuilder request = new SimpleRequest.DataBuilder(DETAIL_PATH)
                .putInt("ProductId", ProdcutId)
                .build();

        requestManager.request(request, new ResultHandler<ProductDetailData>(view, ProductDetailData.class) {

            @Override
            public void deliver(ProductDetailData result) {
                view.showProductDetail(result);
            }

            @Override
            public void showError(int code, String message) {
                if (code == 5) {
                    view.showMessage("您未登录或已登录过期,请重新登录");
                } else {
                    view.showMessage(message);
                }
            }
        });
    }

    /**
     * 查询商品评分
     *
     * @param ProductID 商品ID
     */
    @Override
    public void markItem(int ProductID) {
        // The score request is keyed by ProductId, and success passes ProductScoreData to
        // showProductScore.
        RequestBuilder request = new SimpleRequest.DataBuilder(SCORE_PATH)
                .putInt("ProductId", ProductID)
                .build();

        requestManager.request(request, new ResultHandler<ProductScoreData>(view, ProductScoreData.class) {

            @Override
            public void deliver(ProductScoreData result) {
                view.showProductScore(result);
            }

            @Override
            public void showError(int code, String message) {

            }
        });
    }

    /**
     * 分页查询商品评论
     *
     * @param productID     商品ID
     * @param pageIndex     页码
     * @param perPageConunt 每页数目
     * @param kind          评论类型
     */
    @Override
    public void selectRange(int pageIndex, int perPageConunt, int productID, int kind) {
        // The arguments come in the order pageIndex, perPageConunt, productID, kind, and are sent
        // under the keys PageIndex, PerPageCount, ProductId and Kind.
        RequestBuilder request = new SimpleRequest.DataBuilder(COMMENT_PATH)
                .putInt("PageIndex", pageIndex)
                .putInt("PerPageCount", perPageConunt)
                .putInt("ProductId", productID)
                .putInt("Kind", kind)
                .build();
        requestManager.request(request, new ResultHandler<ProductCommentData>(view, ProductCommentData.class) {

            @Override
            public void deliver(ProductCommentData result) {
                view.showComments(result);
            }

            @Override
            public void showError(int code, String message) {

            }
        });
    }

    /**
     * 查询商品评论数
     *
     * @param productID 商品ID
     */
    @Override
    public void unmarkItem(int productID) {
        // The comment count is a separate request from the comment pages and is keyed only by
        // ProductId.
        RequestBuilder request = new SimpleRequest.DataBuilder(COMMENT_COUNT_PATH)
                .putInt("ProductId", productID)
                .build();
        requestManager.request(request, new ResultHandler<ProductCommentCountData>(view, ProductCommentCountData.class) {

            @Override
            public void deliver(ProductCommentCountData result) {
                view.showCommentCount(result);
            }

            @Override
            public void showError(int code, String message) {

            }
        });
    }

    /**
     * 按店铺查询商品主数据
     *
     * @param shopID 商店ID
     */
    @Override
    public void removeItem(int shopID) {
        // Looks up product main data by shop, with the id sent as ShopId.
        RequestBuilder request = new SimpleRequest.DataBuilder(MAIN_PATH)
                .putInt("ShopId", shopID)
                .build();
        requestManager.request(request, new ResultHandler<ProductMainData>(view, ProductMainData.class) {

            @Override
            public void deliver(ProductMainData result) {
                view.showProductMain(result);
            }

            @Override
            public void showError(int code, String msg) {

            }
        });
    }

    /**
     * 添加收藏
     *
     * @param favoriteIDs SKU ID列表
     */
    @Override
    public void selectItems(List<Integer> favoriteIDs) {
        // putList sends the whole list of SKU ids under SKUIDList in one request.
        RequestBuilder request = new SimpleRequest.DataBuilder(ADD_FAVOURITE_PATH)
                .putList("SKUIDList", favoriteIDs)
                .build();
        // The body is parsed only as Object; success depends on ResultHandler calling deliver, not
        // on the content of the result.
        requestManager.request(request, new ResultHandler<Object>(view, Object.class) {

            @Override
            public void deliver(Object result) {
                // After the success toast, the view is told through showLoadingFailed.
                view.showMessage("添加收藏成功！");
                view.showLoadingFailed();
            }

            @Override
            public void showError(int code, String message) {
                if (code == 5) {
                    view.showMessage("您未登录或已登录过期,请重新登录");
                } else {
                    view.showMessage(message);
                }
            }
        });
    }

    /**
     * 删除收藏
     *
     * @param favoriteIDs SKU ID列表
     */
    @Override
    public void deselectItems(List<Integer> favoriteIDs) {
        // Uses the same SKUIDList shape as adding, sent to the delete path.
        RequestBuilder request = new SimpleRequest.DataBuilder(DELETE_FAVOURITE_PATH)
                .putList("SKUIDList", favoriteIDs)
                .build();

        requestManager.request(request, new ResultHandler<Object>(view, Object.class) {

            @Override
            public void deliver(Object result) {
                // A successful removal shows a toast and then calls the view's showNoData.
                view.showMessage("取消收藏成功");
                view.showNoData();
            }

            @Override
            public void showError(int code, String message) {
                if (code == 5) {
                    view.showMessage("您未登录或已登录过期,请重新登录");
                } else {
                    view.showMessage(message);
                }
            }
        });
    }
}
