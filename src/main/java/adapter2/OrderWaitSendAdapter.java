/*
 * Binds OrderWaitSend orders to rows of the shared order_manage_item layout, and caches child
 * views in an OrderListAdapter.ItemViewHolder kept as the row's tag. Each bind refills the title,
 * picture, product-count badge, prices, pay-time line and two action areas from the order at that
 * position. The title, left and right areas carry the order as their tag and share the listener
 * from setClickListener, which must be set before rows bind. The left label depends on the pay
 * way: ARRIVE_PAY orders read 取消订单 (cancel order) and others 申请退款 (request refund). The right area
 * is always 提醒发货 (remind to ship).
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
import com.ralderio.buyer.entity.OrderWaitSend;

import java.util.List;

public class OrderWaitSendAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<OrderWaitSend> orders;
    /**
     * One handler serves the title, left and right areas of every row; it is read when each row
     * binds.
     */
    private View.OnClickListener clickListener;

    public OrderWaitSendAdapter(List<OrderWaitSend> orders) {
        this.orders = orders;
        inflater = (LayoutInflater) RalderioApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list reports no rows, so getView and the cast below never meet a null order.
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
        // Inflation and the findViewById lookups happen once per row; a reused row returns its
        // holder from the tag.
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

        final OrderWaitSend order = (OrderWaitSend) getItem(position);

        holder.titleView.setText(order.getShopName());
        // The tag carries the order to the shared listener.
        holder.titleView.setTag(order);
        holder.titleView.setOnClickListener(clickListener);

        ImageLoader.getInstance().displayImage(order.getDefaultPicture(), holder.imageView);

        // The badge shows only when there is more than one product, e.g. 4 gives "4种"; the else
        // branch hides a badge left from a reused row.
        if (order.getProNum() > 1) {
            holder.goodsNumView.setVisibility(View.VISIBLE);
            holder.goodsNumView.setText(String.format("%s种", order.getProNum()));
        } else {
            holder.goodsNumView.setVisibility(View.GONE);
        }

        holder.numberView.setText(String.format("订单号：%s", order.getOrdID()));
        holder.statusView.setText(order.getOrdBizStateName());
        // The strike-through is set on every bind; it matters only when the old price is shown.
        holder.priceAllView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A changed price shows the struck-out old price, the current price and a marker icon;
        // otherwise only the old price appears in the main price view.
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
        // The same ARRIVE_PAY comparison below also picks the left action's label.
        holder.arrivePayImg.setVisibility(order.getPayWay() == Enumerations.PayWay.ARRIVE_PAY.getData() ? View.VISIBLE : View.GONE);

        // This adapter always shows the pay time (付款时间).
        holder.timeView.setText(String.format("付款时间：%s", DateFormatter.trimAfterLastColon(order.getOrdPayTime())));

        holder.leftLayout.setTag(order);
        holder.leftLayout.setOnClickListener(clickListener);
        holder.leftLayout.setVisibility(View.VISIBLE);
        // Both branches set the text, so a reused row never keeps the previous order's label.
        if (order.getPayWay() == Enumerations.PayWay.ARRIVE_PAY.getData()) {
            holder.leftView.setText("取消订单");
        } else {
            holder.leftView.setText("申请退款");
        }
        // Both left labels use the same refund icon.
        holder.leftView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_manage_refund, 0, 0, 0);

        holder.rightLayout.setTag(order);
        holder.rightLayout.setOnClickListener(clickListener);
        holder.rightLayout.setVisibility(View.VISIBLE);
        holder.rightView.setText("提醒发货");
        // The right area is enabled again on every bind, so a row that was disabled earlier
        // becomes tappable when it is reused.
        holder.rightLayout.setEnabled(true);
        holder.rightView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_manage_remind_send, 0, 0, 0);
        return convertView;
    }

}
