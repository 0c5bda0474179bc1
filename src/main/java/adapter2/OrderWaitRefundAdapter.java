/*
 * Binds OrderWaitRefund orders to rows of the shared order_manage_item layout, and caches each
 * row's child views in an OrderListAdapter.ItemViewHolder kept as the row's tag. Filling the
 * title, picture, count badge and prices works the same way as in the other order adapters. Only
 * the time line and the action areas differ: the time depends on the order's stage, and both
 * action areas are hidden. Only the title gets the order tag and the shared click listener, so it
 * is the only tap target this adapter wires.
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

import app.util.StringUtils;
import app.util2.DateFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.OrderWaitRefund;

import java.util.List;

public class OrderWaitRefundAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<OrderWaitRefund> orders;
    /**
     * Attached only to title views here; it must be set before rows bind for them to receive it.
     */
    private View.OnClickListener clickListener;

    public OrderWaitRefundAdapter(List<OrderWaitRefund> orders) {
        this.orders = orders;
        inflater = (LayoutInflater) RalderioApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders == null ? null : orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderListAdapter.ItemViewHolder holder;
        // Only a fresh row is inflated and searched; a recycled row brings its holder back through
        // getTag().
        if (convertView == null) {
            holder = new OrderListAdapter.ItemViewHolder();
            convertView = inflater.inflate(R.layout.order_manage_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.order_manage_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.order_manage_img);
            holder.goodsNumView = (TextView) convertView.findViewById(R.id.order_manage_goods_num);
            holder.numberView = (TextView) convertView.findViewById(R.id.order_manage_number);
            holder.statusView = (TextView) convertView.findViewById(R.id.order_manage_status);
            holder.priceAllView = (TextView) convertView.findViewById(R.id.order_manage_price_all);
            holder.priceChangeView = (TextView) convertView.findViewById(R.id.order_manage_price_change);
            holder.changePriceImg = (ImageView) convertView.findViewById(R.id.order_manage_change_price_img);
            holder.arrivePayImg = (ImageView) convertView.findViewById(R.id.order_manage_arrive_pay);
            holder.timeView = (TextView) convertView.findViewById(R.id.order_manage_time);
            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.order_manage_left);
            holder.leftView = (TextView) convertView.findViewById(R.id.order_manage_left_view);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.order_manage_right);
            holder.rightView = (TextView) convertView.findViewById(R.id.order_manage_right_view);
            convertView.setTag(holder);
        } else {
            holder = (OrderListAdapter.ItemViewHolder) convertView.getTag();
        }

        // getItem cannot return null here, since a null list reports no rows.
        final OrderWaitRefund order = (OrderWaitRefund) getItem(position);

        holder.titleView.setText(order.getShopName());
        // The tag lets the shared listener recover the tapped order.
        holder.titleView.setTag(order);
        holder.titleView.setOnClickListener(clickListener);

        ImageLoader.getInstance().displayImage(order.getDefaultPicture(), holder.imageView);

        // With 2 products the badge reads "2种"; with 0 or 1 it is hidden, and both branches set
        // visibility because rows are reused.
        if (order.getProNum() > 1) {
            holder.goodsNumView.setVisibility(View.VISIBLE);
            holder.goodsNumView.setText(String.format("%s种", order.getProNum()));
        } else {
            holder.goodsNumView.setVisibility(View.GONE);
        }

        holder.numberView.setText(String.format("订单号：%s", order.getOrdID()));
        holder.statusView.setText(order.getOrdBizStateName());
        // The strike-through is applied on each bind; it shows only when the old price is visible.
        holder.priceAllView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Changed-price orders show the struck-out old price, the current price and a marker;
        // others show only the old price in the main view.
        if (order.isChangeOrder()) {
            holder.priceAllView.setVisibility(View.VISIBLE);
            holder.priceAllView.setText(String.format("¥%s", StringUtils.formatMoney(order.getOrdOldMoney())));
            holder.priceChangeView.setText(String.format("¥%s", StringUtils.formatMoney(order.getOrdMoney())));
            holder.changePriceImg.setVisibility(View.VISIBLE);
        } else {
            holder.priceAllView.setVisibility(View.GONE);
            holder.priceChangeView.setText(String.format("¥%s", StringUtils.formatMoney(order.getOrdOldMoney())));
            holder.changePriceImg.setVisibility(View.GONE);
        }
        // The icon shows only when the pay way equals the ARRIVE_PAY code.
        holder.arrivePayImg.setVisibility(order.getPayWay() == Enumerations.PayWay.ARRIVE_PAY.getData() ? View.VISIBLE : View.GONE);

        // The comparison is strict: a stage below HAS_SEND's code shows the pay time (付款时间), while
        // HAS_SEND's own code and any higher stage show the ship time (发货时间).
        if (order.getOrdStage() < Enumerations.OrderStage.HAS_SEND.getData()) {
            holder.timeView.setText(String.format("付款时间：%s", DateFormatter.trimAfterLastColon(order.getOrdPayTime())));
        } else {
            holder.timeView.setText(String.format("发货时间：%s", DateFormatter.trimAfterLastColon(order.getOrdShipTime())));
        }

        // Neither action area gets a tag or listener here, so hiding both leaves the title as the
        // row's only tap target.
        holder.leftLayout.setVisibility(View.GONE);
        holder.rightLayout.setVisibility(View.GONE);
        return convertView;
    }

}
