/*
 * Shows a full-width list of pickup addresses for a delivery method. It reuses the same layout as
 * the logistic dialog, and its title is built from the DeliveryList's type name. Tapping an
 * address hands it to the AddressPickListener, and tapping the layout root dismisses the dialog.
 * The constructor builds the adapter once from the address list. The setters only replace fields
 * and do not redraw the title or the list.
 */
package com.ralderio.buyer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.AddressPickUp;
import com.ralderio.buyer.json.OrderCreateLogisticListSC;

import adapter2.AddressPickUpAdapter;

import java.util.List;

/**
 * 物流地址选择对话框
 */
public class LogisticSelectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView titleView;
    private ListView listView;
    private AddressPickUpAdapter adapter;
    private OrderCreateLogisticListSC.DeliveryList deliveryList;
    private List<AddressPickUp> addressList;
    private AddressPickListener listener;

    /**
     * The address is taken from the adapter, yet the callback still requires deliveryList to be
     * non-null, along with the listener. The dialog is left open after a pick.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AddressPickUp address = (AddressPickUp) adapterView.getAdapter().getItem(position);
        if (address != null) {
            if (deliveryList != null && listener != null) {
                listener.onAddressPicked(address);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_layout:
                dismiss();
                break;
        }
    }

    public OrderCreateLogisticListSC.DeliveryList getDeliveryList() {
        return deliveryList;
    }

    /**
     * Only stores the list. The title and the list rows keep what the constructor set.
     */
    public void setDeliveryList(OrderCreateLogisticListSC.DeliveryList deliveryList) {
        this.deliveryList = deliveryList;
    }

    public List<AddressPickUp> getAddressList() {
        return addressList;
    }

    /**
     * Stores the reference only. No refresh runs, so the adapter built in the constructor is not
     * rebuilt from this list.
     */
    public void setAddressList(List<AddressPickUp> addressList) {
        this.addressList = addressList;
    }

    /**
     * @param context         上下文
     * @param deliveryList    物流方式集合
     * @param addressList     地址集合
     * @param listener        地址选中的回调接口
     */
    public LogisticSelectDialog(Context context, OrderCreateLogisticListSC.DeliveryList deliveryList,
                                List<AddressPickUp> addressList, AddressPickListener listener) {
        super(context, R.style.common_theme_dialog);
        // Same layout and view ids as LogisticDialog, so the title and list lookups below resolve
        // the same way.
        setContentView(R.layout.dialog_order_create_logistic);
        findViewById(R.id.dialog_layout).setOnClickListener(this);

        this.deliveryList = deliveryList;
        this.addressList = addressList;
        this.listener = listener;
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        titleView = (TextView) findViewById(R.id.logistic_title);
        listView = (ListView) findViewById(R.id.logistic_list_view);
        listView.setOnItemClickListener(this);
        // deliveryList must be non-null, because its type name is read before refreshAdapter
        // checks it.
        titleView.setText(String.format("%s选择", deliveryList.getLTypeName()));
        refreshAdapter();
    }

    /**
     * 刷新adapter
     */
    private void refreshAdapter() {
        // Both lists are needed. If either one is null, no adapter is attached and the list shows
        // nothing.
        if (deliveryList == null || addressList == null) {
            return;
        }
        if (adapter == null) {
            adapter = new AddressPickUpAdapter(addressList);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 物流地址选中的事件回调接口
     */
    public interface AddressPickListener {
        public void onAddressPicked(AddressPickUp address);
    }
}
