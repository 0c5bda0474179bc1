/*
 * Sends the order confirmation screen's requests through DataModel, one per method, and passes
 * each parsed answer or error to its own view method. No state is kept between calls, and the
 * parameters show the chain the view must follow: the pay ways need the address id, the delivery
 * list needs the chosen pay way, the freight needs the chosen delivery id and the total, and the
 * order itself carries all of them. model is only set in initModel, so initModel must have run
 * before any request.
 */
package app.presenter;

import com.ralderio.buyer.entity.Address;
import com.ralderio.buyer.entity.AddressPickUp;
import com.ralderio.buyer.entity.Logistic;
import com.ralderio.buyer.entity.OrderCreateSku;
import com.ralderio.buyer.json.OrderCreateCS;
import com.ralderio.buyer.json.OrderCreateLogisticFeeCS;
import com.ralderio.buyer.json.OrderCreateLogisticListCS;
import com.ralderio.buyer.json.OrderCreatePayWayListCS;
import com.ralderio.buyer.json.OrderCreateProductCS;
import com.ralderio.buyer.json.OrderCreateSC;
import com.ralderio.buyer.json.OrderCreateLogisticFeeSC;
import com.ralderio.buyer.json.OrderCreateLogisticListSC;
import com.ralderio.buyer.json.OrderCreatePayWayListSC;
import com.ralderio.buyer.json.OrderCreateProductSC;
import com.ralderio.buyer.json.ReceiveAddressDefaultSC;
import com.ralderio.buyer.json.ReceiveAddressListSC;

import java.util.List;

import app.base.BasePresenter;
import app.base.OrderCreateContract;
import app.model.DataModel;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.OrderCreateView;

/**
 * Order confirmation: the order's products, the buyer's default address, the seller's pay ways,
 * deliveries and freight, then the order itself. Each request answers on its own view pair; the
 * screen's error bodies are: address missing in showLogisticListError, delivery list failed in
 * showLogisticFeeError, freight failed in showLogisticFeeError2.
 */
public class OrderCreatePresenterImpl extends BasePresenter<OrderCreateView> implements OrderCreateContract {

    private DataModel model;

    public OrderCreatePresenterImpl(OrderCreateView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new DataModel();
    }

    /**
     * Products of the order to confirm.
     */
    @Override
    public void showOrderList(List<OrderCreateSku> skuList, int orderSourceType) {
        model.request(new OrderCreateProductCS(skuList, orderSourceType),
                new ResultHandler<OrderCreateProductSC>(view, OrderCreateProductSC.class) {
                    @Override
                    public void deliver(OrderCreateProductSC data) {
                        view.showCreateProducts(data);
                    }

                    // Each handler passes the server's code along with the message, so the view
                    // can tell failures apart by code as well as by which method is called.
                    @Override
                    public void showError(int code, String message) {
                        view.showProductError(code, message);
                    }
                });
    }

    /**
     * The buyer's default address (the first one if none is marked default), or none.
     */
    @Override
    public void submitOrder() {
        // The request carries no parameters and returns the whole address list. The default is
        // picked on the device and wrapped in the ReceiveAddressDefaultSC the view expects.
        model.request(new SimpleRequest.DataBuilder("AndroidBuyerAddressQueryService/GetShippingAddressList").build(),
                new ResultHandler<ReceiveAddressListSC>(view, ReceiveAddressListSC.class) {
                    @Override
                    public void deliver(ReceiveAddressListSC data) {
                        ReceiveAddressDefaultSC result = new ReceiveAddressDefaultSC();
                        List<Address> list = data.getShippingAddressList();
                        // A null or empty list still reaches the view, as a result with no address
                        // details set.
                        if (list != null && !list.isEmpty()) {
                            // The first address is the fallback, and the loop replaces it with the
                            // first address marked default: [A, B default, C default] gives B, and
                            // [A, B] gives A.
                            result.setAddressDetails(list.get(0));
                            for (Address address : list) {
                                if (address.isDefault()) {
                                    result.setAddressDetails(address);
                                    break;
                                }
                            }
                        }
                        view.showDefaultAddress(result);
                    }

                    @Override
                    public void showError(int code, String message) {
                        view.showLogisticListError(code, message);
                    }
                });
    }

    /**
     * Pay ways the seller offers for this address.
     */
    @Override
    public void showOrderItems(int shopId, int addressId, List<OrderCreateSku> skuList) {
        model.request(new OrderCreatePayWayListCS(shopId, addressId, skuList),
                new ResultHandler<OrderCreatePayWayListSC>(view, OrderCreatePayWayListSC.class) {
                    @Override
                    public void deliver(OrderCreatePayWayListSC data) {
                        view.showPayWayList(data);
                    }

                    @Override
                    public void showError(int code, String message) {
                        view.showPayWayError(code, message);
                    }
                });
    }

    /**
     * Deliveries and pick-up addresses the seller offers for this address and pay way.
     */
    @Override
    public void showOrderDetails(int shopId, List<OrderCreateSku> skuList, int addressId, int payWay) {
        // The list is asked for one pay way, so after the buyer changes pay way, the delivery list
        // shown was fetched for the old one until this runs again.
        model.request(new OrderCreateLogisticListCS(shopId, skuList, addressId, payWay),
                new ResultHandler<OrderCreateLogisticListSC>(view, OrderCreateLogisticListSC.class) {
                    @Override
                    public void deliver(OrderCreateLogisticListSC data) {
                        view.showLogisticList(data);
                    }

                    @Override
                    public void showError(int code, String message) {
                        view.showLogisticFeeError(code, message);
                    }
                });
    }

    /**
     * Freight for the chosen delivery.
     */
    @Override
    public void showOrderPreview(int shopId, int addressId, float totalAmount, int logisticId, List<OrderCreateSku> skuList) {
        // The freight is asked for one delivery id and the goods total, so it must be asked for
        // again when either of them changes.
        model.request(new OrderCreateLogisticFeeCS(shopId, addressId, totalAmount, logisticId, skuList),
                new ResultHandler<OrderCreateLogisticFeeSC>(view, OrderCreateLogisticFeeSC.class) {
                    @Override
                    public void deliver(OrderCreateLogisticFeeSC data) {
                        view.showLogisticFee(data);
                    }

                    @Override
                    public void showError(int code, String message) {
                        view.showLogisticFeeError2(code, message);
                    }
                });
    }

    /**
     * Creates the order.
     */
    @Override
    public void showOrderSummary(int addressBookId, String remarks, float freight, int transportId, Logistic logistic,
                                 AddressPickUp pickUp, List<OrderCreateSku> skuList, int orderSourceType, int payWay,
                                 String couponReceiveId) {
        // Every earlier choice goes in one request. The freight sent is the one the caller passes,
        // and nothing here checks it against the freight request.
        model.request(new OrderCreateCS(addressBookId, remarks, freight, transportId, logistic, pickUp, skuList,
                        orderSourceType, payWay, couponReceiveId),
                new ResultHandler<OrderCreateSC>(view, OrderCreateSC.class) {
                    @Override
                    public void deliver(OrderCreateSC data) {
                        // On success the whole OrderCreateSC goes to the view, and whatever
                        // happens next is left to the view.
                        view.showCreateOrder(data);
                    }

                    @Override
                    public void showError(int code, String message) {
                        view.showCreateError(code, message);
                    }
                });
    }
}
