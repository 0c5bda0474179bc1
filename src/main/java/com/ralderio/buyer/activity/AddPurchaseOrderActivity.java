/*
 * Screen for creating or editing a purchase bill and adding SKUs to it by number. The bill id
 * comes from the launching bundle; when it is non-zero, onInit loads its details, which
 * showPurchaseDetail shows as the bill name and a list of SKUs whose option lists can be expanded.
 * Adding a SKU with no bill first asks the presenter to create one, then showAddPurchase stores
 * the new id and pairs the typed SKU with it; with an existing bill the pairing is sent at once.
 * showNoData drops the adapter and reloads the bill.
 */
package com.ralderio.buyer.activity;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.AddPurchaseData;
import com.ralderio.buyer.entity.EditPurchaseSkuData;
import com.ralderio.buyer.entity.PurchaseDetailsData;
import com.ralderio.buyer.entity.PurchaseOrderListData;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import app.base.CartContract;
import app.presenter.PurchaseBillPresenter;
import app.view.PurchaseView;

import dn.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AddPurchaseOrderActivity extends BaseMVPActivity implements PurchaseView {

    ListView skuListView;
    private EditText nameEdit, skuNoEdit;
    private TextView addSkuButton;
    private CartContract billPresenter;
    BaseListAdapter skuAdapter;
    PurchaseOrderListData purchaseOrderList;
    /**
     * 0 means no bill exists yet; set from the bundle, then from showAddPurchase once a bill is
     * created.
     */
    private int purchaseBillId = 0;
    /**
     * Holds the number parsed from the SKU field; showAddPurchase pairs it with a newly created
     * bill when it is non-zero.
     */
    int pendingPurchaseBillId=0;
    /**
     * One transition instance is shared by every option list in the SKU rows.
     */
    LayoutTransition  itemTransition;

    /**
     * SKUs whose option lists are expanded; kept outside the rows so a recycled row can restore
     * the right state in convert.
     */
    List<PurchaseDetailsData.PurchaseBillSkuList> selectedSkus = new ArrayList<>();

    @Override
    public void initPresenter() {
        billPresenter = new PurchaseBillPresenter(this);
    }

    public void onViewReady() {

    }

    @Override
    public void initViews() {
        loadContentView(R.layout.add_purchase_order);
        skuListView = (ListView) findViewById(R.id.add_purchase_order_sku_list);
        nameEdit = (EditText) findViewById(R.id.add_purchase_order_name);
        skuNoEdit = (EditText) findViewById(R.id.add_purchase_order_sku_no);
        addSkuButton = (TextView) findViewById(R.id.add_purchase_order_add_sku_no);
        // getInt returns 0 when the key is absent, which the rest of the screen treats as a new
        // bill.
        purchaseBillId = getBundle().getInt("PurchaseBillID");
        itemTransition=new LayoutTransition();
         // The default disappearing animator is read and set back unchanged.
         Animator animator= itemTransition.getAnimator(LayoutTransition.DISAPPEARING);
        itemTransition.setAnimator(LayoutTransition.DISAPPEARING,animator);
    }

    @Override
    public void showPurchaseOrders(PurchaseOrderListData data) {
        purchaseOrderList = data;
    }

    @Override
    public void showPurchaseOrdersError(int code, String msg) {
        showMessage(msg);
    }

    @Override
    public void initTitle() {
        TitleBar bar = new TitleBar(activity);
        bar.setTitle("添加采购单");
        setTitleBar(bar);
    }

    @Override
    public void showAddPurchase(AddPurchaseData data) {
        // A bill created by the add button reports its id here, and any waiting SKU is paired with
        // it at once. Example: the user types 1234 with no bill, showTitled creates one, this
        // callback receives id 57, and showPair(57, 1234) follows.
        purchaseBillId=data.getPurchaseBillID();
        if(pendingPurchaseBillId!=0){
            billPresenter.showPair(purchaseBillId, pendingPurchaseBillId);
        }
    }

    @Override
    public void showPurchaseRefresh() {

    }

    @Override
    public void showAddPurchaseError(int code, String msg) {
        showMessage(msg);
    }

    @Override
    public void showEditPurchaseError(int code, String msg) {
        showMessage(msg);
    }

    @Override
    public void onInit() {
        super.onInit();
        // A new bill has nothing to load, so only a non-zero id triggers the detail request.
        if (purchaseBillId != 0) {
            showToast("加载中");
            billPresenter.showItem(purchaseBillId);
        }
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        addSkuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The create request is sent before the SKU field is checked, so it goes out even
                // when that field is empty.
                if(purchaseBillId==0){
                	billPresenter.showTitled("采购单","");
                }
                if(TextUtils.isEmpty(skuNoEdit.getText().toString().toString())){
                    showMessage("请输入商品编号！");
                }else{
                    // A new bill gets the SKU once its id arrives (showAddPurchase).
                    pendingPurchaseBillId=Integer.parseInt(skuNoEdit.getText().toString());
                    // A non-zero id means the bill exists, so no creation round trip is needed.
                    if(purchaseBillId!=0){
                        billPresenter.showPair(purchaseBillId, pendingPurchaseBillId);
                    }
                }
            }
        });
    }

    @Override
    public void showPurchaseDetail(PurchaseDetailsData data) {
        nameEdit.setText(data.getItem().getPurchaseBillName());
        // The adapter is built once for the bill shown; showNoData drops it when a SKU is added, so
        // the next detail response builds it with the new SKU list.
        if(skuAdapter==null){
            skuAdapter = new BaseListAdapter<PurchaseDetailsData.PurchaseBillSkuList>(activity, data.getItem().getPurchaseBillSkuList(), R.layout.item_add_purchase_order) {
                @Override
                public void convert(ViewHolder holder, final PurchaseDetailsData.PurchaseBillSkuList sku, boolean isSelect) {
                    holder.setImageUrl(R.id.item_add_purchase_img, sku.getProductDetailPageViewModel().getImageUrl());
                    holder.setText(R.id.item_add_purchase_m_name, "品名：" + sku.getProductDetailPageViewModel().getMName());
                    holder.setText(R.id.item_add_purchase_skuid, "编码：" + sku.getSkuID());
                    holder.setText(R.id.item_add_purchase_stock, "库存：" + sku.getProductDetailPageViewModel().getDefaultSelectProductSkuItemViewModel().getStock());
                    holder.setText(R.id.item_add_purchase_spec, "规格：" + sku.getProductDetailPageViewModel().getSpec());
                    holder.setText(R.id.item_add_purchase_price, "¥" + sku.getProductDetailPageViewModel().getDefaultSelectProductSkuItemViewModel().getRangeLimit1() + "元/" + sku.getProductDetailPageViewModel().getDefaultSelectProductSkuItemViewModel().getUnitName());

                    final ListView optionList = (ListView) holder.findView(R.id.item_add_purchase_text_list);
                    optionList.setLayoutTransition(itemTransition);
                    // Each row gets its own adapter over that SKU's option list, showing attribute
                    // and option name pairs.
                    optionList.setAdapter(new BaseListAdapter<PurchaseDetailsData.CirculateStandardOptionList>(activity, sku.getProductDetailPageViewModel().getCirculateStandardOptionList(), R.layout.item_add_purchase_order_list_list) {
                        @Override
                        public void convert(ViewHolder holder, PurchaseDetailsData.CirculateStandardOptionList data, boolean isSelect) {
                            holder.setText(R.id.item_add_purchase_order_list_list_text, data.getAttributeName() + "：" + data.getOptionName());
                        }
                    });

                    // Reset to collapsed first because the row view may be recycled from an
                    // expanded SKU; the check below reopens it when this SKU is in selectedSkus.
                    optionList.setVisibility(View.GONE);
                    final ImageView toggleIcon = (ImageView) holder.findView(R.id.item_add_purchase_img_topdown_list);
                    toggleIcon.setImageResource(R.mipmap.add_purchse_item_down);
                    if (isSkuSelected(sku)) {
                        optionList.setVisibility(View.VISIBLE);
                        toggleIcon.setImageResource(R.mipmap.add_purchse_item_tob);
                    }
                    holder.findView(R.id.item_add_purchase_img_topdown_list).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The click toggles both the view and selectedSkus, keeping them in
                            // step for later binds.
                            if (isSkuSelected(sku)) {
                                optionList.setVisibility(View.GONE);
                                toggleIcon.setImageResource(R.mipmap.add_purchse_item_down);
                                selectedSkus.remove(sku);
                            } else {
                                optionList.setVisibility(View.VISIBLE);
                                toggleIcon.setImageResource(R.mipmap.add_purchse_item_tob);
                                selectedSkus.add(sku);
                            }
                        }
                    });
                }
            };
        }
		// Runs on every detail response, reattaching the current adapter to the list.
		skuListView.setAdapter(skuAdapter);
    }
    /**
     * Linear scan comparing with the entity's equals, so the answer depends on how that equals is
     * defined; an empty selection gives false.
     */
    public boolean isSkuSelected(PurchaseDetailsData.PurchaseBillSkuList skuList) {
        boolean result = false;
        for (int i = 0; i < selectedSkus.size(); i++) {
            if (skuList.equals(selectedSkus.get(i))) {
                result = true;
                break;
            }
        }
        return result;
    }
    @Override
    public void showEditPurchaseSku(EditPurchaseSkuData data) {

    }

    @Override
    public void showPurchaseSkuError(int code, String msg) {
        showMessage(msg);
    }

    @Override
    public void showPurchaseSubmitted() {

    }

    @Override
    public void showPurchaseSubmitError(int code, String msg) {
        showMessage(msg);
    }

    /**
     * A SKU was added: the bill is shown again with it.
     */
    @Override
    public void showNoData() {
        skuAdapter=null;
        // Reloads using whatever purchaseBillId holds at this moment.
        billPresenter.showItem(purchaseBillId);
    }

    @Override
    public void showPurchaseDetailError(int code, String msg) {
        showMessage(msg);
    }

    @Override
    public void showPurchaseActionError(int code, String msg) {
        showMessage(msg);
    }
}
