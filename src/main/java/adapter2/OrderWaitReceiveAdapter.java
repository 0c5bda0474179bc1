/*
 * Binds a list of orders to rows of the shared order_manage_item layout for a list widget. getView
 * inflates a row only once, keeps its child views in an OrderListAdapter.ItemViewHolder stored as
 * the row's tag, and refills every child from the order at that position on each call. The title,
 * left and right areas all carry the order as their tag and share one click listener, so that
 * listener finds the tapped order through getTag(). Each row always offers a refund request on the
 * left (申请退款) and a receipt confirmation on the right (确认收货).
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
import com.ralderio.buyer.entity.OrderWaitReceive;

import java.util.List;

public class OrderWaitReceiveAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<OrderWaitReceive> orders;
    /**
     * Handler shared by the title, left and right areas of every row; getView reads it at bind
     * time, so rows bound before setClickListener keep a null listener.
     */
    private View.OnClickListener clickListener;

    public OrderWaitReceiveAdapter(List<OrderWaitReceive> orders) {
        this.orders = orders;
        // The inflater comes from the application instance, which is why the constructor needs no
        // Context.
        inflater = (LayoutInflater) RalderioApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list widget asks for no rows and getView never sees
        // the null.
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
        // Only a fresh row inflates the layout and looks up its children; a recycled convertView
        // already carries its holder as its tag.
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

        // The cast matches the list's element type; getItem cannot return null here because a null
        // list reports a count of 0.
        final OrderWaitReceive order = (OrderWaitReceive) getItem(position);

        holder.titleView.setText(order.getShopName());
        // The order rides on the tag so the shared listener can tell which row's title was tapped.
        holder.titleView.setTag(order);
        holder.titleView.setOnClickListener(clickListener);

        ImageLoader.getInstance().displayImage(order.getDefaultPicture(), holder.imageView);

        // The badge shows only for more than one product, e.g. 3 gives "3种"; both branches set
        // visibility because a reused row may still show the last order's badge.
        if (order.getProNum() > 1) {
            holder.goodsNumView.setVisibility(View.VISIBLE);
            holder.goodsNumView.setText(String.format("%s种", order.getProNum()));
        } else {
            holder.goodsNumView.setVisibility(View.GONE);
        }

        holder.numberView.setText(String.format("订单号：%s", order.getOrdID()));
        holder.statusView.setText(order.getOrdBizStateName());
        // The strike-through goes on every bind, but this view is visible only for changed-price
        // orders.
        holder.priceAllView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A changed-price order shows the struck-out old price, the current price and a marker
        // icon; otherwise the old price goes in the main price view and both extras are hidden.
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

        // The pay-way icon appears only when the order's pay way equals the ARRIVE_PAY code.
        holder.arrivePayImg.setVisibility(order.getPayWay() == Enumerations.PayWay.ARRIVE_PAY.getData() ? View.VISIBLE : View.GONE);
        // This adapter always labels the time line as the ship time (发货时间).
        holder.timeView.setText(String.format("发货时间：%s", DateFormatter.trimAfterLastColon(order.getOrdShipTime())));

        // Both action areas get the order tag, the listener and explicit visibility on every bind
        // instead of relying on the state left from an earlier bind.
        holder.leftLayout.setTag(order);
        holder.leftLayout.setOnClickListener(clickListener);
        holder.leftLayout.setVisibility(View.VISIBLE);
        holder.leftView.setText("申请退款");
        // The icon sits at the start of the label; the zeros leave the top, right and bottom
        // without a drawable.
        holder.leftView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_manage_refund, 0, 0, 0);

        holder.rightLayout.setTag(order);
        holder.rightLayout.setOnClickListener(clickListener);
        holder.rightLayout.setVisibility(View.VISIBLE);
        holder.rightView.setText("确认收货");
        holder.rightView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_manage_sure_receive, 0, 0, 0);

        return convertView;
    }

}
