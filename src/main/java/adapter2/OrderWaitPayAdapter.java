/*
 * Lists unpaid orders in the shared order_manage_item rows with OrderListAdapter's ItemViewHolder,
 * showing shop, picture, kind count, order number, status, price, a pay-on-arrival mark and the
 * creation time. Each row offers a cancel action on the left and a pay action on the right. The
 * shop title, left action and right action all use one click listener and carry the same order in
 * their tag, so the listener must tell them apart by which view was clicked.
 */
package adapter2;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.DateFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.OrderWaitPay;
import app.util.StringUtils;

import java.util.List;

public class OrderWaitPayAdapter extends BaseAdapter {

    private List<OrderWaitPay> orders;

    private LayoutInflater inflater;

    /**
     * Shared by the title and both action layouts of every row, and read on each bind, so it must
     * be set before the rows are bound.
     */
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OrderWaitPayAdapter(List<OrderWaitPay> orders) {
        super();
        this.orders = orders;
        inflater = (LayoutInflater) RalderioApplication.getInstance().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders == null ? null : orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; rows are identified only by position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder class belongs to OrderListAdapter; the same fields are filled from the same
        // layout here.
        OrderListAdapter.ItemViewHolder viewHolder;
        if (view == null) {
            viewHolder = new OrderListAdapter.ItemViewHolder();
            view = inflater.inflate(R.layout.order_manage_item, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.order_manage_title);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.order_manage_img);
            viewHolder.goodsNumView = (TextView) view.findViewById(R.id.order_manage_goods_num);
            viewHolder.numberView = (TextView) view.findViewById(R.id.order_manage_number);
            viewHolder.statusView = (TextView) view.findViewById(R.id.order_manage_status);
            viewHolder.priceAllView = (TextView) view.findViewById(R.id.order_manage_price_all);
            viewHolder.priceChangeView = (TextView) view.findViewById(R.id.order_manage_price_change);
            viewHolder.changePriceImg = (ImageView) view.findViewById(R.id.order_manage_change_price_img);
            viewHolder.arrivePayImg = (ImageView) view.findViewById(R.id.order_manage_arrive_pay);
            viewHolder.timeView = (TextView) view.findViewById(R.id.order_manage_time);
            viewHolder.leftLayout = (LinearLayout) view.findViewById(R.id.order_manage_left);
            viewHolder.leftView = (TextView) view.findViewById(R.id.order_manage_left_view);
            viewHolder.rightLayout = (LinearLayout) view.findViewById(R.id.order_manage_right);
            viewHolder.rightView = (TextView) view.findViewById(R.id.order_manage_right_view);
            view.setTag(viewHolder);
        } else {
            // A recycled row brings back its holder, and every view that changes per order is
            // rewritten below.
            viewHolder = (OrderListAdapter.ItemViewHolder) view.getTag();
        }
        OrderWaitPay order = (OrderWaitPay) getItem(i);
        viewHolder.titleView.setText(order.getShopName());
        // The tag gives the click listener the order for this row.
        viewHolder.titleView.setTag(order);
        viewHolder.titleView.setOnClickListener(clickListener);
        ImageLoader.getInstance().displayImage(order.getDefaultPicture(), viewHolder.imageView);
        // The count label appears only for more than one kind: 2 gives "2种", while 1 or 0 hides
        // it.
        if (order.getProNum() > 1) {
            viewHolder.goodsNumView.setVisibility(View.VISIBLE);
            viewHolder.goodsNumView.setText(String.format("%s种", order.getProNum()));
        } else {
            viewHolder.goodsNumView.setVisibility(View.GONE);
        }
        viewHolder.numberView.setText(String.format("订单号：%s", order.getOrdID()));
        viewHolder.statusView.setText(order.getOrdBizStateName());
        // Paint.setFlags replaces the whole flag set instead of adding strike-through to the
        // existing flags.
        viewHolder.priceAllView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // For a changed order, ordOldMoney is shown struck through, ordMoney is shown as the
        // price, and the change icon appears. Otherwise only ordOldMoney is shown, unstruck.
        if (order.isChangeOrder()) {
            viewHolder.priceAllView.setVisibility(View.VISIBLE);
            viewHolder.priceAllView.setText(String.format("¥%s",
                StringUtils.formatMoney(order.getOrdOldMoney())));
            viewHolder.priceChangeView.setText(String.format("¥%s",
                StringUtils.formatMoney(order.getOrdMoney())));
            viewHolder.changePriceImg.setVisibility(View.VISIBLE);
        } else {
            // For an unchanged order, the old-amount view is hidden and ordOldMoney fills the
            // single price view.
            viewHolder.priceAllView.setVisibility(View.GONE);
            viewHolder.priceChangeView.setText(String.format("¥%s",
                StringUtils.formatMoney(order.getOrdOldMoney())));
            viewHolder.changePriceImg.setVisibility(View.GONE);
        }
        // The mark appears only when the pay way equals ARRIVE_PAY's data value; every other pay
        // way hides it.
        viewHolder.arrivePayImg.setVisibility(
            order.getPayWay() == Enumerations.PayWay.ARRIVE_PAY.getData() ? View.VISIBLE : View.GONE);
        // The creation time goes through DateFormatter.trimAfterLastColon before it is shown after
        // the "下单时间：" prefix.
        viewHolder.timeView.setText(String.format("下单时间：%s", DateFormatter.trimAfterLastColon(order.getOrdCreateTime())));

        // The left action carries the same order tag and listener as the title, so the listener
        // must check the clicked view to know which action was chosen.
        viewHolder.leftLayout.setTag(order);
        viewHolder.leftLayout.setOnClickListener(clickListener);
        viewHolder.leftLayout.setVisibility(View.VISIBLE);
        viewHolder.leftView.setText("取消订单");
        viewHolder.leftView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_manage_cancel, 0, 0, 0);

        // Both actions are set visible on every bind, unlike the wait-comment rows, which hide the
        // right one.
        viewHolder.rightLayout.setTag(order);
        viewHolder.rightLayout.setOnClickListener(clickListener);
        viewHolder.rightLayout.setVisibility(View.VISIBLE);
        viewHolder.rightView.setText("去付款");
        viewHolder.rightView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_manage_go_pay, 0, 0, 0);
        return view;
    }
}
