/*
 * A single-choice list of payment methods that reuses the delivery-option row layout and its
 * transport_name text view. selectPayWay checks the item that is the same object as its argument,
 * clears every other item, and then redraws. setPayWays replaces the contents of the constructor's
 * list in place. Each row's radio icon follows its item's selected flag.
 */
package adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.json.OrderCreatePayWayListSC;

import java.util.List;

public class PayWayAdapter extends BaseAdapter {

    private List<OrderCreatePayWayListSC.PayWay> payWays;

    private LayoutInflater inflater;

    public PayWayAdapter(List<OrderCreatePayWayListSC.PayWay> payWayList) {
        super();
        // Kept by reference, not copied. setPayWays clears and refills this same list, so it must
        // be non-null and mutable.
        this.payWays = payWayList;
        inflater = (LayoutInflater) RalderioApplication.getInstance().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    }

    public void selectPayWay(OrderCreatePayWayListSC.PayWay selected) {
        for (OrderCreatePayWayListSC.PayWay sc : payWays) {
            // This compares references: passing an equal but distinct object leaves every row
            // unchecked.
            if (sc == selected) {
                sc.setSelected(true);
            } else {
                sc.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setPayWays(List<OrderCreatePayWayListSC.PayWay> payWays) {
        // A null argument is ignored, and the current payment methods stay shown.
        if (payWays != null) {
            this.payWays.clear();
            this.payWays.addAll(payWays);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return payWays == null ? 0 : payWays.size();
    }

    @Override
    public Object getItem(int i) {
        return payWays == null ? null : payWays.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; rows are identified only by position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PayWayViewHolder viewHolder;
        if (view == null) {
            viewHolder = new PayWayViewHolder();
            // Shares the delivery-option layout, so the pay way name goes into transport_name.
            view = inflater.inflate(R.layout.order_create_transport_item, null);
            viewHolder.name = (TextView) view.findViewById(R.id.transport_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PayWayViewHolder) view.getTag();
        }
        OrderCreatePayWayListSC.PayWay sc = (OrderCreatePayWayListSC.PayWay) getItem(i);
        viewHolder.name.setText(sc.getPayWayName());
        // The checked or unchecked icon is drawn left of the name and follows the selected flag
        // set by selectPayWay.
        viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(
            sc.isSelected() ? R.mipmap.radio_button_check : R.mipmap.radio_button_uncheck, 0, 0, 0);
        return view;
    }

    public static class PayWayViewHolder {

        TextView name;
    }
}
