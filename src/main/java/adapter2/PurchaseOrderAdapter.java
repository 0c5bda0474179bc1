/*
 * Renders purchase bills in a grid. Each cell shows a title, a remark, up to three numbered
 * product names and a delete icon, and cell backgrounds are tinted in a repeating three-colour
 * cycle. A tap on a delete icon calls deleteBillAt on the owning PurchaseOrderActivity with that
 * cell's position. showDeleteButtons and hideDeleteButtons toggle the icon on the cells currently
 * attached to the grid, so the adapter keeps a reference to the grid itself.
 */
package adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.util2.DateFormatter;

import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.PurchaseOrderActivity;
import com.ralderio.buyer.entity.PurchaseOrderListData;

public class PurchaseOrderAdapter extends BaseAdapter {
    GridView gridView;
    /**
     * Owner activity. It inflates cells, supplies colour resources and receives delete callbacks.
     */
    PurchaseOrderActivity activity;
    /**
     * Source of the bills. A null value makes the grid empty.
     */
    PurchaseOrderListData orderData;



   @Override
    public Object getItem(int position) {
        // Delegates to getPurchaseBill, so the same null rules apply.
        return getPurchaseBill(position);
    }
    public PurchaseOrderAdapter(PurchaseOrderActivity activity, PurchaseOrderListData orderData, GridView gridView) {
        this.gridView = gridView;
        this.activity = activity;
        this.orderData = orderData;
    }
    @Override
    public int getCount() {
        // Assumes getPurchaseBillList() is non-null whenever orderData is.
        return orderData == null ? 0: orderData.getPurchaseBillList().size();
    }

    public PurchaseOrderListData.PurchaseBillList getPurchaseBill(int position){
        // Returns null for a null orderData or an empty bill list instead of indexing into it.
        if (orderData != null && orderData.getPurchaseBillList().size() != 0){
            return orderData.getPurchaseBillList().get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PurchaseOrderViewHolder viewHolder =null;
        if (viewHolder == null) {
            viewHolder = new PurchaseOrderViewHolder();
            // Inflated against the parent without attaching, so the layout's own parameters apply
            // and the GridView does the attaching.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_purchase_order, parent, false);
            viewHolder.container = convertView.findViewById(R.id.purchase_order_linearLayout);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.purchase_order_title);
            viewHolder.sku1Text = (TextView) convertView.findViewById(R.id.purchase_order_sku_one_name);
            viewHolder.sku2Text = (TextView) convertView.findViewById(R.id.purchase_order_sku_two_name);
            viewHolder.sku3Text = (TextView) convertView.findViewById(R.id.purchase_order_sku_three_name);
            viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.delet_iv);
            viewHolder.remarkText = (TextView) convertView.findViewById(R.id.purchase_order_remark);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PurchaseOrderViewHolder) convertView.getTag();
        }
        PurchaseOrderListData.PurchaseBillList bill = getPurchaseBill(position);
        viewHolder.titleText.setText(bill.getPurchaseBillName());
        viewHolder.remarkText.setText(bill.getBrief());

        // Only the first three SKU entries reach the screen, prefixed 1、, 2、 and 3、. Any later
        // entries are passed over by the loop without being shown.
        for (int i =0; i<bill.getPurchaseBillSkuList().size(); i++){
            if (i ==0 ){
                viewHolder.sku1Text.setText("1、"+bill.getPurchaseBillSkuList().get(i).getProductDetailPageViewModel().getMName());
            } else if (i ==1 ){
                viewHolder.sku2Text.setText("2、"+bill.getPurchaseBillSkuList().get(i).getProductDetailPageViewModel().getMName());
            } else if (i ==2){
                viewHolder.sku3Text.setText("3、"+bill.getPurchaseBillSkuList().get(i).getProductDetailPageViewModel().getMName());
            }
        }
        viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final and captured, so the callback names the bill this cell was
                // bound for.
                activity.deleteBillAt(position);
            }
        });
        // Example: positions 0, 3 and 6 tint purple_green, positions 1, 4 and 7 tint colorff690e,
        // and positions 2, 5 and 8 tint purchase_red. The tint is applied to the container's
        // existing background drawable.
        if(position%3 ==0) {
            DateFormatter.tintDrawable(viewHolder.container.getBackground(), activity.getResources().getColorStateList(R.color.purchase_green));
        }
        if(position%3 ==1) {
            DateFormatter.tintDrawable(viewHolder.container.getBackground(),activity.getResources().getColorStateList(R.color.colorff690e));
        }
        if(position%3 ==2){
            DateFormatter.tintDrawable(viewHolder.container.getBackground(),activity.getResources().getColorStateList(R.color.purchase_red));
        }
        return convertView;
    }

    /**
     * Walks the gridView children that are currently on screen.
     */
    public void showDeleteButtons() {
        // Only children currently laid out in the grid are changed. Cells bound later by getView
        // get whatever visibility the inflated layout gives the icon.
        for (int i = 0; i < gridView.getChildCount(); i++) {
            gridView.getChildAt(i).findViewById(R.id.delet_iv).setVisibility(View.VISIBLE);
        }
    }
    public  void hideDeleteButtons(){
        // Mirror of showDeleteButtons. GONE also removes the icon's space in each visible cell.
        for(int i=0;i<gridView.getChildCount();i++){
            gridView.getChildAt(i).findViewById(R.id.delet_iv).setVisibility(View.GONE);
        }
    }


    /**
     * Cached child views of one grid cell.
     */
    class PurchaseOrderViewHolder{
        private View container;
        private TextView titleText;
        private TextView sku1Text;
        private TextView sku2Text;
        private TextView sku3Text;
        private TextView remarkText;
        private ImageView deleteIcon;
    }
}
