/*
 * Callbacks for purchase bills: detail, add, sku edit, submit and order list results, plus refresh
 * and empty states. The two default error methods pass only the message to showMessage and ignore
 * the code, while the other six error methods must be implemented.
 */
package app.view;

import com.ralderio.buyer.entity.AddPurchaseData;
import com.ralderio.buyer.entity.EditPurchaseSkuData;
import com.ralderio.buyer.entity.PurchaseDetailsData;
import com.ralderio.buyer.entity.PurchaseOrderListData;

public interface PurchaseView extends BaseView {

    void showPurchaseRefresh();

    void showPurchaseDetail(PurchaseDetailsData data);

    void showAddPurchase(AddPurchaseData data);

    void showEditPurchaseSku(EditPurchaseSkuData data);

    void showPurchaseSubmitted();

    void showPurchaseOrders(PurchaseOrderListData data);

    void showNoData();

    /**
     * Routes to BaseView.showMessage, so the code is dropped unless this is overridden.
     */
    default void showPurchaseError(int code, String message) {
        showMessage(message);
    }

    /**
     * Failure of deleting a bill or adding goods to one.
     */
    default void showPurchaseActionError(int code, String message) {
        showMessage(message);
    }

    void showAddPurchaseError(int code, String message);

    void showEditPurchaseError(int code, String message);

    void showPurchaseDetailError(int code, String message);

    void showPurchaseOrdersError(int code, String message);

    void showPurchaseSkuError(int code, String message);

    void showPurchaseSubmitError(int code, String message);
}
