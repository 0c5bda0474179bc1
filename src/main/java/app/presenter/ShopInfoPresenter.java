/*
 * Adds shop info loading and favourite requests on top of ShopProductPresenter, reusing its
 * inherited httpClient and view, so the inherited initModel must run before any request. Every
 * callback casts view to ShopInfoView. The view given to the constructor must therefore implement
 * that type as well as MainProductView, or the cast throws ClassCastException when a reply
 * arrives.
 */
package app.presenter;

import com.ralderio.buyer.entity.ShopInfoData;

import java.util.List;

import app.base.TabSelectionContract;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.MainProductView;
import app.view.ShopInfoView;

public class ShopInfoPresenter extends ShopProductPresenter implements TabSelectionContract {

    public ShopInfoPresenter(MainProductView view) {
        super(view);
    }

    /**
     * Same path string as SHOP_INFO_PATH in ProductSearchPresenter, but this class sends the id
     * under ShopId.
     */
    private static final String SHOP_INFO_PATH = "AndroidBuyerShopQueryService/GetShopInfo";

    private static final String ADD_FAV_PATH = "AndroidBuyerFavouriteService/AddFavShop";

    private static final String DELETE_FAV_PATH = "AndroidBuyerFavouriteService/DeleteFavShop";

    /**
     * Fetches info for one shop. Success goes to showShopInfo.
     */
    @Override
    public void onTabAdded(int id) {
        RequestBuilder builder = new SimpleRequest.DataBuilder(SHOP_INFO_PATH)
                .putInt("ShopId", id)
                .build();
        httpClient.execute(builder, new ResultHandler<ShopInfoData>(view, ShopInfoData.class) {
            @Override
            public void deliver(ShopInfoData collection) {
                ((ShopInfoView) view).showShopInfo(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {

            }
        });
    }

    /**
     * Sends the add-favourite request for one shop id under ShopID. Success calls showNoData and
     * failure calls showShopInfoError.
     */
    @Override
    public void onTabRemoved(int id) {
        RequestBuilder builder = new SimpleRequest.DataBuilder(ADD_FAV_PATH)
                .putInt("ShopID", id)
                .build();
        httpClient.execute(builder, new ResultHandler<Object>(view, Object.class) {
            @Override
            public void deliver(Object collection) {
                ((ShopInfoView) view).showNoData();
            }

            @Override
            public void showError(int code, String errorMessage) {
                ((ShopInfoView) view).showShopInfoError(code, errorMessage);
            }
        });

    }

    /**
     * Sends the whole id list under ShopIDList to the delete-favourite path in a single request.
     * Success calls showShopFollowed and failure calls showShopFollowError.
     */
    @Override
    public void onTabListChange(List<Integer> list) {
        RequestBuilder builder = new SimpleRequest.DataBuilder(DELETE_FAV_PATH)
                .putList("ShopIDList", list)
                .build();

        httpClient.execute(builder, new ResultHandler<Object>(view, Object.class) {
            @Override
            public void deliver(Object collection) {
                ((ShopInfoView) view).showShopFollowed();
            }

            @Override
            public void showError(int code, String errorMessage) {
                ((ShopInfoView) view).showShopFollowError(code, errorMessage);
            }
        });

    }
}
