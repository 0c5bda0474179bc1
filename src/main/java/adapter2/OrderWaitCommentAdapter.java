/*
 * Lists orders awaiting a buyer comment, using the shared order_manage_item row and
 * OrderListAdapter's ItemViewHolder. Each row shows the shop, a picture, a goods-kind count, the
 * order number, status and price, a pay-on-arrival mark and the receive time. When the order's
 * price was changed, the old price is struck through. The shop title and the left action share one
 * click listener and carry the order in their tag; the right action is hidden on every row.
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
import com.ralderio.buyer.entity.OrderWaitComment;
import app.util.StringUtils;

import java.util.List;

public class OrderWaitCommentAdapter extends BaseAdapter {

    private List<OrderWaitComment> orders;

    private LayoutInflater inflater;

    /**
     * Read on each bind, so it must be set before the rows are bound; rows bound earlier keep the
     * listener they were given then.
     */
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OrderWaitCommentAdapter(List<OrderWaitComment> orders) {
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
        // The holder class belongs to OrderListAdapter. This adapter fills the same fields from
        // the same layout.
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
            viewHolder = (OrderListAdapter.ItemViewHolder) view.getTag();
        }
        OrderWaitComment order = (OrderWaitComment) getItem(i);
        viewHolder.titleView.setText(order.getShopName());
        // The tag lets the shared click listener read the order from whichever view was clicked.
        viewHolder.titleView.setTag(order);
        viewHolder.titleView.setOnClickListener(clickListener);
        ImageLoader.getInstance().displayImage(order.getDefaultPicture(), viewHolder.imageView);
        // The count label appears only for more than one kind: 3 gives "3种", while 1 or 0 hides
        // it.
        if (order.getProNum() > 1) {
            viewHolder.goodsNumView.setVisibility(View.VISIBLE);
            viewHolder.goodsNumView.setText(String.format("%s种", order.getProNum()));
        } else {
            viewHolder.goodsNumView.setVisibility(View.GONE);
        }
        viewHolder.numberView.setText(String.format("订单号：%s", order.getOrdID()));
        viewHolder.statusView.setText(order.getOrdBizStateName());
        // Paint.setFlags replaces the whole flag set instead of adding to it. This runs on every
        // bind, although the view is shown only for changed orders.
        viewHolder.priceAllView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // For a changed order, the old amount (ordOldMoney) is struck through and the new amount
        // (ordMoney) appears beside it with the change icon. Example: old 100 and new 80 show "¥"
        // with each value as formatMoney renders it.
        if (order.isChangeOrder()) {
            viewHolder.priceAllView.setVisibility(View.VISIBLE);
            viewHolder.priceAllView.setText(String.format("¥%s",
                StringUtils.formatMoney(order.getOrdOldMoney())));
            viewHolder.priceChangeView.setText(String.format("¥%s",
                StringUtils.formatMoney(order.getOrdMoney())));
            viewHolder.changePriceImg.setVisibility(View.VISIBLE);
        } else {
            // For an unchanged order, ordOldMoney is the only price shown, in the plain price
            // view.
            viewHolder.priceAllView.setVisibility(View.GONE);
            viewHolder.priceChangeView.setText(String.format("¥%s",
                StringUtils.formatMoney(order.getOrdOldMoney())));
            viewHolder.changePriceImg.setVisibility(View.GONE);
        }
        // The pay-on-arrival mark is shown only when the order's pay way equals ARRIVE_PAY's data
        // value.
        viewHolder.arrivePayImg.setVisibility(
            order.getPayWay() == Enumerations.PayWay.ARRIVE_PAY.getData() ? View.VISIBLE : View.GONE);
        // The receive time goes through DateFormatter.trimAfterLastColon before it is shown after
        // the "收货时间：" prefix.
        viewHolder.timeView.setText(String.format("收货时间：%s", DateFormatter.trimAfterLastColon(order.getOrdReceiveTime())));

        viewHolder.leftLayout.setTag(order);
        viewHolder.leftLayout.setOnClickListener(clickListener);
        // Visibility is set on every bind instead of relying on the layout's default.
        viewHolder.leftLayout.setVisibility(View.VISIBLE);
        viewHolder.leftView.setText("去评价");
        viewHolder.leftView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_manage_comment, 0, 0,
            0);

        // Only the left action is offered here, so rightLayout gets no tag or listener from this
        // adapter.
        viewHolder.rightLayout.setVisibility(View.GONE);
        return view;
    }
}
