/*
 * Manages the shopping cart: it loads the list, changes one item's quantity and deletes a
 * selection of items, and reports each result or error to a ShoppingCartView. The calls are
 * independent and keep no state besides the DataModel from initModel, which must be called first.
 */
package app.presenter;

import com.ralderio.buyer.json.ShoppingCarDeleteCS;
import com.ralderio.buyer.json.ShoppingCarListSC;
import com.ralderio.buyer.json.ShoppingCarNumEditSC;

import java.util.List;

import app.base.BasePresenter;
import app.base.FavoriteContract;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.ShoppingCartView;

public class ShoppingCartPresenter extends BasePresenter<ShoppingCartView> implements FavoriteContract {

    /**
     * Assigned only in initModel.
     */
    private DataModel httpClient;

    /**
     * Public, so other classes can read it too.
     */
    public static final String CART_LIST_PATH = "AndroidBuyerShoppingCartQueryService/GetShoppingCartList";

    public static final String CART_CHANGE_PATH = "AndroidBuyerShoppingCartService/ChangeShoppingCartQuantity";

    public ShoppingCartPresenter(ShoppingCartView view) {
        super(view);
    }


    @Override
    public void initModel() {
        httpClient = new DataModel();
    }

    /**
     * Sends a cart list request with no parameters. Success goes to showCartList, and failure
     * passes the code and message to showCartListError.
     */
    @Override
    public void clearSelection() {
        RequestBuilder builder = new SimpleRequest.DataBuilder(CART_LIST_PATH).build();

        httpClient.execute(builder, new ResultHandler<ShoppingCarListSC>(view, ShoppingCarListSC.class) {
            @Override
            public void deliver(ShoppingCarListSC collection) {
                view.showCartList(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {
                view.showCartListError(code, errorMessage);
            }
        });
    }

    /**
     * Sends id as SkuID together with the new quantity. The reply, parsed as ShoppingCarNumEditSC,
     * goes to showCartNumEdit, and failure goes to showCartEditError.
     */
    @Override
    public void setRange(int id, int quantity) {
        RequestBuilder builder = new SimpleRequest.DataBuilder(CART_CHANGE_PATH)
                .putInt("SkuID", id)
                .putInt("Quantity", quantity)
                .build();

        httpClient.execute(builder, new ResultHandler<ShoppingCarNumEditSC>(view, ShoppingCarNumEditSC.class) {
            @Override
            public void deliver(ShoppingCarNumEditSC collection) {
                view.showCartNumEdit(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {
                view.showCartEditError(code, errorMessage);
            }
        });
    }

    /**
     * Deletes through a ShoppingCarDeleteCS built from the selection rather than through a path
     * builder. On success the view receives the caller's own selection list instance, not data
     * from the reply. Changes the caller makes to that list before the reply arrives therefore
     * show up in showCartDeleted.
     */
    @Override
    public void setSelection(List<Integer> selection) {
        httpClient.execute(new ShoppingCarDeleteCS(selection), new ResultHandler<ApiResponse>(view, ApiResponse.class) {
            @Override
            public void deliver(ApiResponse collection) {
                ShoppingCartPresenter.this.view.showCartDeleted(selection);
            }

            @Override
            public void showError(int code, String errorMessage) {
                view.showCartDeleteError(code, errorMessage);
            }
        });
    }
}
