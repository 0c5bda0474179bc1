/*
 * Lists the user's purchase bills as tinted cards in a GridLayout, with an add button, per-card
 * editing and a delete mode. onInit sets up the layout animation and the add button, then calls
 * presenter.clearAll(); showPurchaseOrders builds one card per bill from orderData. The title
 * bar's right button shows each card's delete icon. Tapping one records the card and asks the
 * presenter to remove that bill by ID, and showNoData then drops the recorded card and hides all
 * delete icons. Both add and edit open AddPurchaseOrderActivity, told apart by PurchaseBillID in
 * the shared extras.
 */
package com.ralderio.buyer.activity;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.AddPurchaseData;
import com.ralderio.buyer.entity.EditPurchaseSkuData;
import com.ralderio.buyer.entity.PurchaseDetailsData;
import com.ralderio.buyer.entity.PurchaseOrderListData;

import app.base.CartContract;

import app.presenter.PurchaseBillPresenter;

import app.view.PurchaseView;

import app.util2.DateFormatter;

import dn.TitleBar;

public class PurchaseOrderActivity extends BaseMVPActivity implements PurchaseView {

    Button addButton;
    CartContract presenter;
    /**
     * Last bill list received. Deletions never change it, so the positions captured while building
     * the cards keep pointing at the right bills.
     */
    PurchaseOrderListData orderData;
    GridLayout gridLayout;
    /**
     * Card whose delete icon was last tapped; showNoData removes it from the grid.
     */
    View pendingDeleteView;
    int selectedPosition;
    private LayoutTransition layoutTransition;
    private Context context;
    public static  int pendingIndex;

    @Override
    public void initPresenter() {
        presenter = new PurchaseBillPresenter(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("采购单");
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete mode needs both a built grid and at least one bill; otherwise only a
                // message is shown.
                if(gridLayout!=null&&orderData!=null&&orderData.getPurchaseBillList().size()>0){
                    showDeleteButtons();
                }else{
                    showMessage("没有数据！");
                }
            }
        });
        setTitleBar(titleBar);



    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        loadContentView(R.layout.test_drag_grid_view);
        gridLayout = (GridLayout) findViewById(R.id.test_grid_layout);
        addButton = (Button) findViewById(R.id.test_drag_grid_add);

    }

    @Override
    public void onInit() {
        super.onInit();
        layoutTransition = new LayoutTransition();
        // Re-sets CHANGE_DISAPPEARING to the transition's own animator, so removing a card
        // animates the remaining cards into their new places.
        layoutTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, layoutTransition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));
        gridLayout.setLayoutTransition(layoutTransition);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // PurchaseBillID 0 marks a new bill. Card taps put the bill's real ID under
                    // the same key of the same extras bundle.
                    getExtras().putInt("PurchaseBillID", 0);
                startActivityWithBundle(AddPurchaseOrderActivity.class, getExtras());
            }
        });

        showToast("正在加载中");
        presenter.clearAll();



    }

    @Override
    public void showAddPurchase(AddPurchaseData data) {

    }

    @Override
    public void showPurchaseError(int code, String message) {

    }

    @Override
    public void showPurchaseOrders(PurchaseOrderListData data) {
        this.orderData = data;

        for (int i = 0; i < orderData.getPurchaseBillList().size(); i++) {
            final int position=i;
            // Inflated against gridLayout for its layout params but not attached, then added at
            // the end of the loop. Existing children are not removed first.
            final View itemView = LayoutInflater.from(this).inflate(R.layout.item_purchase_order, gridLayout, false);
            View linearLayout = itemView.findViewById(R.id.purchase_order_linearLayout);
            TextView titleView = (TextView) itemView.findViewById(R.id.purchase_order_title);
            TextView skuOneNameView = (TextView) itemView.findViewById(R.id.purchase_order_sku_one_name);
            TextView skuTwoNameView = (TextView) itemView.findViewById(R.id.purchase_order_sku_two_name);
            TextView skuThreeNameView = (TextView) itemView.findViewById(R.id.purchase_order_sku_three_name);
            ImageView deleteProductIcon= (ImageView) itemView.findViewById(R.id.delet_iv);
            TextView remarkView = (TextView) itemView.findViewById(R.id.purchase_order_remark);
            final PurchaseOrderListData.PurchaseBillList purchaseBill=orderData.getPurchaseBillList().get(i);
            titleView.setText(purchaseBill.getPurchaseBillName());
            remarkView.setText(purchaseBill.getBrief());
            // Only the first three SKUs are shown, numbered 1 to 3. A bill with fewer leaves the
            // remaining name views with their layout text.
            for (int j=0;j<purchaseBill.getPurchaseBillSkuList().size();j++){
                if(j==0)
                skuOneNameView.setText("1、"+(purchaseBill.getPurchaseBillSkuList().get(j)).getProductDetailPageViewModel().getMName());
                else if(j==1)
                    skuTwoNameView.setText("2、"+(purchaseBill.getPurchaseBillSkuList().get(j)).getProductDetailPageViewModel().getMName());
                else if(j==2)
                    skuThreeNameView.setText("3、"+(purchaseBill.getPurchaseBillSkuList().get(j)).getProductDetailPageViewModel().getMName());
            }

            // Card colours cycle by index: 0 is purchase_green, 1 is colorff690e, 2 is
            // purchase_red, so the fourth bill is purchase_green again.
            if (i % 3 == 0)
                DateFormatter.tintDrawable(linearLayout.getBackground(),getResources().getColorStateList(R.color.purchase_green));
            if (i % 3 == 1)
                DateFormatter.tintDrawable(linearLayout.getBackground(), getResources().getColorStateList(R.color.colorff690e));
            if (i % 3 == 2)
                DateFormatter.tintDrawable(linearLayout.getBackground(), getResources().getColorStateList(R.color.purchase_red));
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getExtras().putInt("PurchaseBillID", purchaseBill.getPurchaseBillID());
                    startActivityWithBundle(AddPurchaseOrderActivity.class, getExtras());
                }
            });

            deleteProductIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card and its index are captured per iteration, so each icon deletes its
                    // own bill.
                    pendingDeleteView=itemView;
                    deleteBillAt(position);
                }
            });
            gridLayout.addView(itemView);

        }

    }

    @Override
    public void showPurchaseOrdersError(int code, String message) {
        showMessage(message);
    }

    @Override
    public void showPurchaseDetail(PurchaseDetailsData data) {

    }

    @Override
    public void showEditPurchaseError(int code, String message) {
        showMessage(message);
    }

    @Override
    public void showPurchaseSubmitted() {

    }

    @Override
    public void showAddPurchaseError(int code, String message) {
        showMessage(message);
    }

    @Override
    public void showPurchaseDetailError(int code, String message) {
        showMessage(message);
    }

    @Override
    public void showNoData() {
        // With no recorded card nothing is removed, but delete mode still ends.
        if(pendingDeleteView!=null)
            gridLayout.removeView(pendingDeleteView);
        hideDeleteButtons();
    }

    @Override
    public void showEditPurchaseSku(EditPurchaseSkuData data) {

    }

    @Override
    public void showPurchaseSkuError(int code, String message) {
        showMessage(message);
    }

    @Override
    public void showPurchaseRefresh() {
    }

    @Override
    public void showPurchaseSubmitError(int code, String message) {
        showMessage(message);
    }

    public void deleteBillAt(final int position) {
        selectedPosition = position;
        // The bill is looked up in orderData by the position captured when its card was built, and
        // only its ID goes to the presenter.
        presenter.removeAt(orderData.getPurchaseBillList().get(position).getPurchaseBillID());

    }

    public void showDeleteButtons() {
        // Treats the grid's i-th child as the i-th bill's card. After removals there are fewer
        // children than bills, and getChildAt returns null past the end, so the null check skips
        // those indexes.
        for (int i = 0; i < orderData.getPurchaseBillList().size(); i++) {
            if(gridLayout.getChildAt(i)!=null)
            gridLayout.getChildAt(i).findViewById(R.id.delet_iv).setVisibility(View.VISIBLE);
        }
    }

    public void hideDeleteButtons() {
        for (int i = 0; i < orderData.getPurchaseBillList().size(); i++) {
            if(gridLayout.getChildAt(i)!=null)
            gridLayout.getChildAt(i).findViewById(R.id.delet_iv).setVisibility(View.GONE);
        }
    }

}
