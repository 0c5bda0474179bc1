/*
 * Binds each order to an order_manage_item row and reuses the row's views through an
 * ItemViewHolder kept as the row's tag. A recycled row still shows the previous order, so each
 * bind resets every view the order can change: the goods count, the struck old price, the
 * pay-on-arrival badge and both action buttons are shown or hidden afresh. The buttons are chosen
 * from the business state. The title and both button layouts get the order as their tag and the
 * current itemActionListener.
 */
package adapter2;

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
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.OrderAll;

import java.util.List;

/**
 * Rows of all orders in the order_manage_item layout. The left and right buttons follow the
 * order's business state; the title and both buttons carry the order as their tag and go to the
 * item action listener, which tells them apart by view id.
 */
public class OrderListAdapter extends BaseAdapter {

    private List<OrderAll> orders;
    private View.OnClickListener itemActionListener;

    public OrderListAdapter(List<OrderAll> orders) {
        this.orders = orders;
    }

    /**
     * Only rows bound after this call get the new listener, so call it before the list shows rows,
     * or notify afterwards.
     */
    public void setItemActionListener(View.OnClickListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders == null ? null : orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A fresh row finds its views once and stores them in the holder; a recycled row reads the
        // holder back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_manage_item, null);
            holder = new ItemViewHolder();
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
            holder = (ItemViewHolder) convertView.getTag();
        }

        OrderAll order = orders.get(position);
        holder.titleView.setText(order.getShopName());
        // The listener reads the order back from the clicked view's tag.
        holder.titleView.setTag(order);
        holder.titleView.setOnClickListener(itemActionListener);
        ImageLoader.getInstance().displayImage(order.getDefaultPicture(), holder.imageView);
        // A count above one shows as, for example, "3种" for 3 kinds of goods; one or fewer hides
        // the label.
        if (order.getProNum() > 1) {
            holder.goodsNumView.setVisibility(View.VISIBLE);
            holder.goodsNumView.setText(String.format("%s种", order.getProNum()));
        } else {
            holder.goodsNumView.setVisibility(View.GONE);
        }
        holder.numberView.setText(String.format("订单号：%s", order.getOrdID()));
        holder.statusView.setText(order.getOrdBizStateName());
        // The old-price view is always drawn struck through, but it is only visible for changed
        // orders.
        holder.priceAllView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A changed order shows the old amount struck through and the new amount beside it with
        // the change icon, so old 100 and new 80 give a struck 100 next to 80. An unchanged order
        // shows only its old amount, in the main price view.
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
        // arrivePay drives the badge and also, for orders waiting for the seller to ship, the left
        // button's label.
        boolean arrivePay = order.getPayWay() == Enumerations.PayWay.ARRIVE_PAY.getData();
        holder.arrivePayImg.setVisibility(arrivePay ? View.VISIBLE : View.GONE);
        // A missing time leaves the field empty rather than showing the prefix alone.
        holder.timeView.setText(order.getLastTime() == null ? ""
            : String.format("时间：%s", DateFormatter.trimAfterLastColon(order.getLastTime())));

        holder.leftLayout.setTag(order);
        holder.leftLayout.setOnClickListener(itemActionListener);
        holder.rightLayout.setTag(order);
        holder.rightLayout.setOnClickListener(itemActionListener);
        // Both buttons start hidden so a recycled row drops the buttons of its previous order;
        // states not matched below show no buttons.
        holder.leftLayout.setVisibility(View.GONE);
        holder.rightLayout.setVisibility(View.GONE);
        int state = order.getOrdBizState();
        if (state == Enumerations.OrdBizState.WAIT_BUYER_PAY.getData()) {
            // Waiting for payment shows cancel order on the left and go pay on the right.
            showButton(holder.leftLayout, holder.leftView, "取消订单", R.mipmap.order_manage_cancel);
            showButton(holder.rightLayout, holder.rightView, "去付款", R.mipmap.order_manage_go_pay);
        } else if (state == Enumerations.OrdBizState.WAIT_SELLER_SEND.getData()) {
            // Pay-on-arrival orders get the label "cancel order" instead of "apply for refund",
            // still with the refund icon; the right button reminds the seller to ship.
            showButton(holder.leftLayout, holder.leftView, arrivePay ? "取消订单" : "申请退款",
                R.mipmap.order_manage_refund);
            showButton(holder.rightLayout, holder.rightView, "提醒发货", R.mipmap.order_manage_remind_send);
        } else if (state == Enumerations.OrdBizState.WAIT_BUYER_RECEIVE.getData()) {
            // Waiting for receipt always offers a refund on the left.
            showButton(holder.leftLayout, holder.leftView, "申请退款", R.mipmap.order_manage_refund);
            // Once received (the stage the receive dialog sets), the row no longer offers receiving.
            if (order.getOrdStage() < Enumerations.OrderStage.HAS_RECEIVE.getData()) {
                showButton(holder.rightLayout, holder.rightView, "确认收货", R.mipmap.order_manage_sure_receive);
            }
        } else if (state == Enumerations.OrdBizState.WAIT_BUYER_COMMENT.getData()) {
            // Waiting for the buyer's comment offers only the comment button.
            showButton(holder.leftLayout, holder.leftView, "去评价", R.mipmap.order_manage_comment);
        } else if (state == Enumerations.OrdBizState.SUCCESS.getData()
            || state == Enumerations.OrdBizState.WAIT_SELLER_COMMENT.getData()) {
            // Finished orders and orders awaiting the seller's comment offer an added comment only
            // while isEvaluationExt is false, and no button otherwise.
            if (!order.isEvaluationExt()) {
                showButton(holder.leftLayout, holder.leftView, "追加评价", R.mipmap.order_manage_comment);
            }
        }
        return convertView;
    }

    private void showButton(LinearLayout layout, TextView label, String text, int iconRes) {
        // The zeros clear the top, right and bottom compound drawables, so only the left icon
        // shows.
        layout.setVisibility(View.VISIBLE);
        label.setText(text);
        label.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    /**
     * Views of one order_manage_item row; the OrderWait*Adapters reuse it for the same layout.
     */
    public static class ItemViewHolder {
        public TextView titleView;
        public ImageView imageView;
        public TextView goodsNumView;
        public TextView numberView;
        public TextView statusView;
        public TextView priceAllView;
        public TextView priceChangeView;
        public ImageView changePriceImg;
        public ImageView arrivePayImg;
        public TextView timeView;
        public LinearLayout leftLayout;
        public TextView leftView;
        public LinearLayout rightLayout;
        public TextView rightView;
    }
}
