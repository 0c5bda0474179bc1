/*
 * Callbacks for an order detail screen: the detail, its goods list with a size count, a refreshed
 * detail, a load failure and empty data.
 */
package app.view;

import com.ralderio.buyer.entity.OrderDetail;
import com.ralderio.buyer.entity.OrderGoodsSku;

import java.util.List;

public interface OrderDetailView extends BaseView {

    void showOrderDetail(OrderDetail data);

    void showOrderGoods(List<OrderGoodsSku> orderGoodsSkus, int size);

    void showOrderDetailRefresh(OrderDetail data);

    void showLoadingFailed();

    void showNoData();
}
