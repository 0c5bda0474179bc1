/*
 * Backs a single-choice list of delivery options, where each row shows the option's name with a
 * checked or unchecked radio icon taken from that option's selected flag. selectDelivery checks
 * only the item that is the same object as its argument and clears the rest, then redraws.
 * setDeliveries replaces the contents of the list given to the constructor in place, so that list
 * is shared with the caller.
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
import com.ralderio.buyer.json.OrderCreateLogisticListSC;

import java.util.List;

public class DeliveryTransportAdapter extends BaseAdapter {

    private List<OrderCreateLogisticListSC.DeliveryList> deliveries;

    private LayoutInflater inflater;

    /**
     * The list is kept by reference, not copied. setDeliveries clears and refills this same list,
     * so it needs a non-null, mutable list here.
     */
    public DeliveryTransportAdapter(List<OrderCreateLogisticListSC.DeliveryList> deliveryList) {
        super();
        this.deliveries = deliveryList;
        inflater = (LayoutInflater) RalderioApplication.getInstance().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    }

    public void selectDelivery(OrderCreateLogisticListSC.DeliveryList selected) {
        for (OrderCreateLogisticListSC.DeliveryList sc : deliveries) {
            // This compares references, not equals. An equal but distinct object therefore matches
            // nothing, and every row ends up unchecked.
            if (sc == selected) {
                sc.setSelected(true);
            } else {
                sc.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setDeliveries(List<OrderCreateLogisticListSC.DeliveryList> deliveries) {
        // A null argument is ignored, and the current options stay shown.
        if (deliveries != null) {
            this.deliveries.clear();
            this.deliveries.addAll(deliveries);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return deliveries == null ? 0 : deliveries.size();
    }

    @Override
    public Object getItem(int i) {
        return deliveries == null ? null : deliveries.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows can only be told apart by position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TransportViewHolder viewHolder;
        if (view == null) {
            viewHolder = new TransportViewHolder();
            view = inflater.inflate(R.layout.order_create_transport_item, null);
            viewHolder.name = (TextView) view.findViewById(R.id.transport_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TransportViewHolder) view.getTag();
        }
        OrderCreateLogisticListSC.DeliveryList sc = (OrderCreateLogisticListSC.DeliveryList) getItem(i);
        viewHolder.name.setText(sc.getLTypeName());
        // The radio icon is drawn to the left of the name; the zeros leave the other three sides
        // without a drawable.
        viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(
            sc.isSelected() ? R.mipmap.radio_button_check : R.mipmap.radio_button_uncheck, 0, 0, 0);
        return view;
    }

    public static class TransportViewHolder {

        TextView name;
    }
}
