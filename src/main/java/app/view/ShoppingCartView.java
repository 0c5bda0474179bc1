/*
 * Callbacks for a shopping cart: the list, a num edit response, the deleted entries as a list of
 * integers, and an error method for each.
 */
package app.view;

import com.ralderio.buyer.json.ShoppingCarListSC;
import com.ralderio.buyer.json.ShoppingCarNumEditSC;

import java.util.List;

public interface ShoppingCartView extends BaseView {

    void showCartList(ShoppingCarListSC data);

    void showCartNumEdit(ShoppingCarNumEditSC data);

    void showCartDeleted(List<Integer> list);

    void showCartListError(int code, String message);

    void showCartEditError(int code, String message);

    void showCartDeleteError(int code, String message);
}
