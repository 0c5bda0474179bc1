/*
 * Keeps the loaded order in detail: updateStatusByName fetches and shows it, while setFlag and
 * updateStatus both read it and return early until a load has succeeded. Each request's failure
 * reaches the view as a message, and only the load failure also shows the loading-failed state.
 */
package app.presenter;

import com.ralderio.buyer.entity.OrderDetail;
import com.ralderio.buyer.entity.OrderGoodsSku;
import com.ralderio.buyer.json.OrderCommentCS;
import com.ralderio.buyer.json.OrderDetailCS;

import java.util.ArrayList;
import java.util.List;

import app.base.BasePresenter;
import app.base.StatusContract;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.view.OrderDetailView;

/**
 * Order comment screen: loads the order by its guid (updateStatusByName), shows one or all of its
 * goods (setFlag) and submits the two scores with each goods' comment (updateStatus).
 */
public class OrderCommentPresenterImpl extends BasePresenter<OrderDetailView> implements StatusContract {

    private DataModel model;
    private OrderDetail detail;

    public OrderCommentPresenterImpl(OrderDetailView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new DataModel();
    }

    @Override
    public void updateStatusByName(String orderGuid, int orderId) {
        model.request(new OrderDetailCS(orderGuid, orderId), new ResultHandler<OrderDetail>(view, OrderDetail.class) {
            @Override
            public void deliver(OrderDetail data) {
                detail = data;
                view.showNoData();
                view.showOrderDetail(data);
            }

            @Override
            public void showError(int code, String message) {
                view.showLoadingFailed();
                view.showMessage(message);
            }
        });
    }

    @Override
    public void setFlag(boolean showAll) {
        if (detail == null || detail.getProductsInfo() == null) {
            return;
        }
        List<OrderGoodsSku> goods = detail.getProductsInfo();
        // The collapsed view shows only the first goods but still passes the full count, so 3
        // goods give a one-item list and 3.
        view.showOrderGoods(showAll ? goods : goods.subList(0, 1), goods.size());
    }

    @Override
    public void updateStatus(int goodsScore, int logisticsScore) {
        if (detail == null) {
            return;
        }
        // Builds one comment item per goods, taking kind and content from the sku objects held in
        // detail, so the comments must already be on those objects when this runs. With no goods,
        // the list goes out empty.
        List<OrderCommentCS.CommentItem> items = new ArrayList<>();
        if (detail.getProductsInfo() != null) {
            for (OrderGoodsSku sku : detail.getProductsInfo()) {
                items.add(new OrderCommentCS.CommentItem(sku.getSkuID(), sku.getKind(), sku.getContent()));
            }
        }
        // The order is named by its orderInfo guid and sent with both scores.
        model.request(new OrderCommentCS(detail.getOrderInfo().getOrdID_g(), goodsScore, logisticsScore, items),
                new ResultHandler<ApiResponse>(view, ApiResponse.class) {
                    @Override
                    public void deliver(ApiResponse data) {
                        // Success redraws the screen with the stored detail; nothing new is read
                        // from the answer.
                        view.showOrderDetailRefresh(detail);
                    }

                    @Override
                    public void showError(int code, String message) {
                        view.showMessage(message);
                    }
                });
    }
}
