/*
 * Shows a full-width list of Logistic entries taken from a DeliveryList, with a title built from
 * the list's type name. Tapping an entry passes it to the LogisticPickListener, and tapping the
 * layout root dismisses the dialog. The constructor inflates the layout, wires both listeners and
 * builds the adapter once. setDeliveryList later swaps the title and the adapter's contents in
 * place.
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
import com.ralderio.buyer.entity.Logistic;
import com.ralderio.buyer.json.OrderCreateLogisticListSC;

import adapter2.LogisticAdapter;

/**
 * 物流对弹窗
 */
public class LogisticDialog extends Dialog implements View.OnClickListener,AdapterView.OnItemClickListener{
	private TextView titleView;
	private ListView listView;
	private LogisticAdapter adapter;
	private OrderCreateLogisticListSC.DeliveryList deliveryList;
	private LogisticPickListener listener;

	/**
	 * The entry comes from the adapter by position. The callback fires only when both deliveryList
	 * and listener are set. The dialog stays open after a pick, so the listener must dismiss it if
	 * needed.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Logistic logistic = (Logistic)adapterView.getAdapter().getItem(position);
		if(logistic != null) {
			if(deliveryList != null && listener != null) {
				listener.onLogisticPicked(logistic);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Only the root layout's id is handled, so a tap on that background closes the dialog.
		switch (view.getId()){
			case R.id.dialog_layout:
				dismiss();
				break;
		}
	}

	public OrderCreateLogisticListSC.DeliveryList getDeliveryList(){
		return deliveryList;
	}

    /**
     *
     * @param context 上下文
     * @param deliveryList 物流方式集合
     * @param listener 物流选中的回调接口
     */
	public LogisticDialog(Context context,OrderCreateLogisticListSC.DeliveryList deliveryList,LogisticPickListener listener) {
		// The content view must be set before any findViewById call, or those lookups return null.
		super(context, R.style.common_theme_dialog);
		setContentView(R.layout.dialog_order_create_logistic);
		findViewById(R.id.dialog_layout).setOnClickListener(this);

		this.deliveryList = deliveryList;
		this.listener = listener;
		setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		titleView = (TextView)findViewById(R.id.logistic_title);
		listView = (ListView)findViewById(R.id.logistic_list_view);
		listView.setOnItemClickListener(this);
		// deliveryList must not be null here, because its type name is read before
		// refreshAdapter's null check runs.
		titleView.setText(String.format("%s选择", deliveryList.getLTypeName()));
		refreshAdapter();
	}

    /**
     * 重新绑定物流方式集合
     * @param deliveryList
     */
	public void setDeliveryList(OrderCreateLogisticListSC.DeliveryList deliveryList){
		// Relies on the adapter the constructor built. Construction only succeeds with a non-null
		// list, and that list always creates the adapter.
		this.deliveryList = deliveryList;
		titleView.setText(String.format("%s选择", deliveryList.getLTypeName()));
		adapter.updateLogistics(deliveryList.getDeliveryList());
	}

    /**
     * 刷新adapter
     */
	private void refreshAdapter(){
		// The first call creates the adapter and attaches it to the list. Later calls only notify
		// it, so the data set it was built with is redrawn.
		if(deliveryList == null) {
			return;
		}	
		if(adapter == null) {
			adapter = new LogisticAdapter(deliveryList.getDeliveryList());
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

    /**
     * 物流选中的事件回调接口
     */
    public interface LogisticPickListener {
        /**
         * Called with the Logistic entry that was tapped.
         */
        public void onLogisticPicked(Logistic logistic);
    }
}
