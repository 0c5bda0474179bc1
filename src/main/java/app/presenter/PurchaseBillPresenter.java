/*
 * Creates, lists, reads, edits and deletes purchase bills and the SKU lines in them, with each
 * method mapped to one service path constant. Every call builds its parameters with
 * SimpleRequest.DataBuilder and sends them through requestManager. Success goes to a view method
 * tied to that operation, and failure goes to an error callback with the code and message passed
 * through. No bill or list state is kept here. initModel must run first, because requestManager is
 * assigned only there.
 */
package app.presenter;

import app.base.BasePresenter;
import app.base.CartContract;
import app.model.DataModel;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.PurchaseView;
import com.ralderio.buyer.entity.AddPurchaseData;
import com.ralderio.buyer.entity.EditPurchaseSkuData;
import com.ralderio.buyer.entity.PurchaseDetailsData;
import com.ralderio.buyer.entity.PurchaseOrderListData;

public class PurchaseBillPresenter extends BasePresenter<PurchaseView> implements CartContract {

    /**
     * Assigned in initModel and used by every operation below.
     */
    private DataModel requestManager;

    /**
     * Writes go to the PurchaseBillService paths and reads go to the PurchaseBillQueryService
     * paths.
     */
    private static final String ADD_BILL_PATH = "AndroidBuyerPurchaseBillService/AddPurchaseBill";
    private static final String LIST_PATH = "AndroidBuyerPurchaseBillQueryService/GetPurchaseBillList";
    private static final String DETAILS_PATH = "AndroidBuyerPurchaseBillQueryService/GetPurchaseBillDetails";
    private static final String EDIT_BILL_PATH = "AndroidBuyerPurchaseBillService/EditPurchaseBill";
    private static final String DELETE_BILL_PATH = "AndroidBuyerPurchaseBillService/DeletePurchaseBill";
    private static final String ADD_SKU_PATH = "AndroidBuyerPurchaseBillService/AddPurchaseBillSku";
    private static final String EDIT_SKU_PATH = "AndroidBuyerPurchaseBillService/EditPurchaseBillSku";
    private static final String DELETE_SKU_PATH = "AndroidBuyerPurchaseBillService/DeletePurchaseBillSku";


    public PurchaseBillPresenter(PurchaseView view) {
        super(view);
    }

    @Override
    public void initModel() {
        requestManager = new DataModel();
    }

    @Override
    public void showTitled(String title, String titledescribe) {
        // A new bill takes a name and a brief under PurchaseBillName and Brief, and the created
        // bill's data comes back as AddPurchaseData.
        requestManager.request(new SimpleRequest.DataBuilder(ADD_BILL_PATH)
                .putString("PurchaseBillName", title)
                .putString("Brief", titledescribe)
                .build(), new ResultHandler<AddPurchaseData>(view, AddPurchaseData.class) {
            @Override
            public void deliver(AddPurchaseData result) {
                view.showAddPurchase(result);
            }

            @Override
            public void showError(int code, String message) {
                // The error code and message are passed to the view unchanged.
                view.showPurchaseError(code, message);
            }
        });
    }

    @Override
    public void clearAll() {
        // No parameters are sent, so there is no paging; only the path identifies the request.
        requestManager.request(new SimpleRequest.DataBuilder(LIST_PATH).build(), new ResultHandler<PurchaseOrderListData>(view, PurchaseOrderListData.class) {
            @Override
            public void deliver(PurchaseOrderListData result) {
                view.showPurchaseOrders(result);
            }

            @Override
            public void showError(int code, String message) {
                view.showPurchaseOrdersError(code, message);
            }
        });
    }

    @Override
    public void showItem(int id) {
        // Bill details are fetched by PurchaseBillID.
        requestManager.request(new SimpleRequest.DataBuilder(DETAILS_PATH)
                .putInt("PurchaseBillID", id)
                .build(), new ResultHandler<PurchaseDetailsData>(view, PurchaseDetailsData.class) {
            @Override
            public void deliver(PurchaseDetailsData result) {
                view.showPurchaseDetail(result);
            }

            @Override
            public void showError(int code, String message) {
                view.showPurchaseDetailError(code, message);
            }
        });
    }

    @Override
    public void showDetail(int billID, String title, String titledescribe) {
        // The edit sends the bill id with the new name and brief; the response body is not read,
        // and only success triggers showPurchaseSubmitted.
        requestManager.request(new SimpleRequest.DataBuilder(EDIT_BILL_PATH)
                .putInt("PurchaseBillID", billID)
                .putString("PurchaseBillName", title)
                .putString("Brief", titledescribe)
                .build(), new ResultHandler<Object>(view, Object.class) {
            @Override
            public void deliver(Object result) {
                view.showPurchaseSubmitted();
            }

            @Override
            public void showError(int code, String message) {

                view.showEditPurchaseError(code, message);
            }
        });
    }

    @Override
    public void removeAt(int billID) {
        // Deleting a bill and adding a SKU both report success through showNoData and failure
        // through showPurchaseActionError.
        requestManager.request(new SimpleRequest.DataBuilder(DELETE_BILL_PATH)
                .putInt("PurchaseBillID", billID)
                .build(), new ResultHandler<Object>(view, Object.class) {
            @Override
            public void deliver(Object result) {
                view.showNoData();
            }

            @Override
            public void showError(int code, String message) {
                view.showPurchaseActionError(code, message);
            }
        });
    }

    @Override
    public void showPair(int billID, int skuID) {
        // Adds one SKU to the given bill, keyed by PurchaseBillID and SkuID.
        requestManager.request(new SimpleRequest.DataBuilder(ADD_SKU_PATH)
                .putInt("PurchaseBillID", billID)
                .putInt("SkuID", skuID)
                .build(), new ResultHandler<Object>(view, Object.class) {

            @Override
            public void deliver(Object result) {
                view.showNoData();
            }

            @Override
            public void showError(int code, String message) {
                view.showPurchaseActionError(code, message);
            }
        });
    }

    @Override
    public void moveItem(int billItemID, int Quantity) {
        // Sets the quantity of one bill line identified by PurchaseBillItemID; Quantity is sent as
        // given, with no bounds check here.
        requestManager.request(new SimpleRequest.DataBuilder(EDIT_SKU_PATH)
                .putInt("PurchaseBillItemID", billItemID)
                .putInt("Quantity", Quantity)
                .build(), new ResultHandler<EditPurchaseSkuData>(view, EditPurchaseSkuData.class) {
            @Override
            public void deliver(EditPurchaseSkuData result) {
                // The server's EditPurchaseSkuData result goes straight to the view.
                view.showEditPurchaseSku(result);
            }

            @Override
            public void showError(int code, String message) {
                view.showPurchaseSkuError(code, message);
            }
        });
    }

    @Override
    public void swapItems(int billItemID, int billID) {
        // Deleting a line sends both the line id and its bill id, and success asks the view to
        // refresh through showPurchaseRefresh.
        requestManager.request(new SimpleRequest.DataBuilder(DELETE_SKU_PATH)
        .putInt("PurchaseBillItemID", billItemID)
        .putInt("PurchaseBillID", billID)
                .build(), new ResultHandler<Object>(view, Object.class) {
            @Override
            public void deliver(Object result) {
                view.showPurchaseRefresh();
            }

            @Override
            public void showError(int code, String message) {
                // Failures here use showPurchaseSubmitError, a different callback from the other
                // SKU operations.
                view.showPurchaseSubmitError(code, message);
            }
        });
    }
}
