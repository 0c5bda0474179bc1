/*
 * Callbacks for a view that receives supply list data or purchase list data.
 */
package app.view;

import com.ralderio.buyer.entity.PurchaseListData;
import com.ralderio.buyer.entity.SupplyListData;

public interface SupplyListView extends BaseView {

    void showSupplyList(SupplyListData data);

    void showPurchaseList(PurchaseListData data);
}
