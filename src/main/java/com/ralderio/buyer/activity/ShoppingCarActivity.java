/*
 * Shopping cart screen that lists cart products grouped by supplier and lets the user select
 * items, change quantities, delete selections and send the selected items to order creation. The
 * shared suppliers list is the single data source: the cart-list, quantity and delete callbacks
 * from ShoppingCartView update it in place, then refreshList creates or notifies the adapter and
 * onCartChanged recomputes the counts, title and price. Login state is read again in every
 * onResume, which either reloads the cart or turns the error panel into a login prompt. A tap on a
 * store may first need the supermarket id from SupermarketIdPresenter, which arrives through
 * showSupermarketId.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.constant.AppConstants;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.CouponsListByPerIDData;
import com.ralderio.buyer.entity.CouponsListData;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.OrderCreateSku;
import com.ralderio.buyer.entity.ProductShoppingCar;
import com.ralderio.buyer.entity.Seller;
import com.ralderio.buyer.json.ShoppingCarListSC;
import com.ralderio.buyer.json.ShoppingCarNumEditSC;
import com.ralderio.buyer.json.RalderioSupermarketIDSC;
import com.ralderio.buyer.view.NumberEditDialog;
import com.ralderio.buyer.view.SureCancelDialog;

import app.callback.ActionListener;
import app.presenter.CouponsPresenter;
import app.presenter.ShoppingCartPresenter;
import app.presenter.SupermarketIdPresenter;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.view.CouponsView;
import app.view.ShoppingCartView;
import app.view.SupermarketView;
import adapter2.ShoppingCartAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShoppingCarActivity extends BaseMVPActivity implements View.OnClickListener, ActionListener, ShoppingCartAdapter.OnCartChangeListener, ShoppingCartView, SupermarketView, CouponsView {

    /**
     * Request code for OrderCreateActivity in submitOrder; onActivityResult does not act on it, so
     * after an order the cart is reloaded only by onResume.
     */
    private static final int REQUEST_ORDER_CREATE = 1002;

    private LinearLayout shoppingCarLayout;
    private PullListView shoppingCarListView;
    private RelativeLayout bottomBar;
    private RelativeLayout barLayout;
    private TextView selectedNumText;
    private TextView totalPriceText;
    private TextView goButton;
    private RelativeLayout editBarLayout;
    private TextView selectAllText;
    private TextView deleteText;
    private LinearLayout noDataLayout;
    private TextView noDataNotice;
    private LinearLayout networkErrorLayout;
    private TextView networkErrorMsg;

    private TextView headerRight;
    private TextView headerTitle;

    private ShoppingCartPresenter cartPresenter;
    private SupermarketIdPresenter supermarketPresenter;
    private CouponsPresenter couponPresenter;

    private ShoppingCartAdapter adapter;

    private LoginData loginData;

    /**
     * Supplier groups now on screen. The same list object is passed to the ShoppingCartAdapter
     * constructor, so the callbacks clear and refill it rather than assigning a new list.
     */
    private List<ShoppingCarListSC.ShoppingCartSupplier> suppliers = new ArrayList<ShoppingCarListSC.ShoppingCartSupplier>();

    private SureCancelDialog confirmDialog;
    private NumberEditDialog quantityDialog;

    /**
     * The title builder and both spans are created on first use in onCartChanged and reused on
     * later calls.
     */
    private SpannableStringBuilder headerText;
    private ForegroundColorSpan headerColorSpan;
    private TextAppearanceSpan priceTextSpan;

    /**
     * Product whose quantity dialog was opened last. It stays set after a quantity request so
     * showCartNumEdit can carry its selection flag over, and is cleared on cancel or once the
     * edited product is swapped in.
     */
    private ProductShoppingCar selectedProduct;

    @Override
    public void initPresenter() {
        // All three presenters receive this activity, which implements their view interfaces.
        cartPresenter = new ShoppingCartPresenter(this);
        supermarketPresenter = new SupermarketIdPresenter(this);
        couponPresenter = new CouponsPresenter(this);
    }

    @Override
    public void initTitle() {

    }

    public void initListeners() {

    }

    @Override
    public void initViews() {
        loadContentView(R.layout.main_shopping_car);

        headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText("购物车(0)");

        headerRight = (TextView) findViewById(R.id.header_right);

        shoppingCarLayout = (LinearLayout) findViewById(R.id.shopping_car_layout);
        shoppingCarListView = (PullListView) findViewById(R.id.shopping_car_list_view);
        // Only pull-to-refresh is used; load-more is turned off and onLoadMore is empty.
        shoppingCarListView.setOnListViewListener(this);
        shoppingCarListView.setPullLoadEnable(false);

        bottomBar = (RelativeLayout) findViewById(R.id.shopping_car_bottom_bar);
        barLayout = (RelativeLayout) findViewById(R.id.shopping_car_bar_layout);
        selectedNumText = (TextView) findViewById(R.id.shopping_car_num);
        totalPriceText = (TextView) findViewById(R.id.shopping_car_price);
        goButton = (TextView) findViewById(R.id.shopping_car_go);
        goButton.setOnClickListener(this);

        editBarLayout = (RelativeLayout) findViewById(R.id.shopping_car_edit_bar_layout);
        selectAllText = (TextView) findViewById(R.id.shopping_car_select_all);
        deleteText = (TextView) findViewById(R.id.shopping_car_delete);

        noDataLayout = (LinearLayout) findViewById(R.id.result_no_data);
        noDataNotice = (TextView) findViewById(R.id.result_no_data_notice);
        noDataNotice.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.shopping_car_error, 0, 0);
        noDataNotice.setText("购物车还是空空的\n去挑几件中意的商品吧");

        networkErrorLayout = (LinearLayout) findViewById(R.id.result_network_error);
        // The error panel works as a retry button or, when logged out, as a login link; see the
        // result_network_error case in onClick.
        networkErrorLayout.setOnClickListener(this);
        networkErrorMsg = (TextView) findViewById(R.id.result_network_error_msg);

        headerRight.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Login state is read again on every resume, so logging in elsewhere and coming back
        // reloads the cart. A null LoginData or an empty token counts as logged out.
        loginData = new LoginData().readData(this);
        // The bottom bar stays hidden until showContent finds at least one supplier.
        bottomBar.setVisibility(View.GONE);
        if (loginData != null && !TextUtils.isEmpty(loginData.getToken())) {
            headerRight.setVisibility(View.VISIBLE);
            shoppingCarListView.setVisibility(View.VISIBLE);
            networkErrorMsg.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.result_network_error, 0, 0);
            networkErrorMsg.setText(R.string.request_loading_error);
            onRefresh();
        } else {
            headerRight.setVisibility(View.GONE);
            shoppingCarListView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            // When logged out, the list is hidden and the error panel shows a login prompt instead
            // of an error.
            networkErrorLayout.setVisibility(View.VISIBLE);

            headerTitle.setText("购物车(0)");
            networkErrorMsg.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.shopping_car_error, 0, 0);
            networkErrorMsg.setText("您还未登录，点击登录");
        }
    }

    /**
     * Builds the order from the selected products of all suppliers whose getIsOffShelf() is 0,
     * each as skuID plus quantity. If no product qualifies, a toast is shown and no activity
     * starts.
     */
    private void submitOrder() {
        List<OrderCreateSku> products = new ArrayList<OrderCreateSku>();
        for (ShoppingCarListSC.ShoppingCartSupplier supplier : suppliers) {
            for (ProductShoppingCar product : supplier.getProducts()) {
                if (product.isSelected() && product.getIsOffShelf() == 0) {
                    products.add(new OrderCreateSku(product.getSkuID(), product.getQuantity()));
                }
            }
        }

        if (products.size() > 0) {
            Intent intent = new Intent(ShoppingCarActivity.this, OrderCreateActivity.class);
            intent.putExtra("order_source_type", Enumerations.OrderSourceType.SHOPPING_CAR.getData());
            // The list goes out as Serializable under para_products, together with the
            // shopping-cart order source type.
            intent.putExtra("para_products", (Serializable)products);
            startActivityForResult(intent, REQUEST_ORDER_CREATE);
        } else {
            ToastUtils.showToast(this, "无有效的商品，或商品已下架");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_right:
                // When logged in, the header button toggles edit mode; otherwise it opens the
                // login screen.
                if (loginData != null && !TextUtils.isEmpty(loginData.getToken())) {
                    toggleEditMode();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.shopping_car_go:
                submitOrder();
                break;
            case R.id.shopping_car_delete:
                showDeleteConfirm();
                break;
            case R.id.result_network_error:
                if (loginData != null && !TextUtils.isEmpty(loginData.getToken())) {
                    onRefresh();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.shopping_car_select_all:
                // Does nothing before the first load or when the cart is empty. Example: if not
                // every item was selected, isAllSelected is false, so everything becomes selected,
                // delete is enabled and the label switches to its checked form.
                if (adapter != null && adapter.getCount() > 0) {
                    boolean isAllSelected = adapter.isAllSelected();
                    adapter.setAllSelected(!isAllSelected);
                    deleteText.setEnabled(!isAllSelected);
                    if (adapter.isAllSelected()) {
                        selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.setting_checked, 0, 0, 0);
                        selectAllText.setText(R.string.user_favorite_select_no);
                    } else {
                        selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.setting_uncheck, 0, 0, 0);
                        selectAllText.setText(R.string.user_favorite_select_all);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        noDataLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);

        if (adapter == null) {
            showLoading("加载中");
            shoppingCarLayout.setVisibility(View.GONE);
        }

        cartPresenter.clearSelection();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void showCartList(ShoppingCarListSC result) {
        shoppingCarLayout.setVisibility(View.VISIBLE);
        shoppingCarListView.stopRefresh();
        showEmpty();
        // Replaces the whole cart with the server result and redraws it; an empty group list ends
        // in the no-data panel through showContent(false) in refreshList.
        suppliers.clear();
        suppliers.addAll(result.getShoppingCartSupplierGroupList());
        refreshList();
    }

    @Override
    public void showCartListError(int code, String msg) {
        ToastUtils.showToast(ShoppingCarActivity.this, msg);
        shoppingCarListView.stopRefresh();
        showEmpty();
        // A null adapter means no list has loaded yet, so the retry panel is shown. Otherwise the
        // previous list stays and only the bottom bar and empty panel are set for its size.
        if (adapter == null) {
            headerRight.setVisibility(View.INVISIBLE);
            networkErrorLayout.setVisibility(View.VISIBLE);
        } else {
            showContent(suppliers.size() > 0);
        }
    }

    @Override
    public void showCartNumEdit(ShoppingCarNumEditSC result) {
        showEmpty();
        // Finds the product with the returned skuID, copies the local selection flag onto the
        // returned object and puts it in place of the old entry so the new quantity and price
        // show. Only the first match is replaced; with no match or no selectedProduct nothing is
        // redrawn and selectedProduct is kept.
        if (selectedProduct != null && result.getShoppingCartProduct() != null) {
            for (ShoppingCarListSC.ShoppingCartSupplier supplier : suppliers) {
                for (int i = 0; i < supplier.getProducts().size(); i++) {
                    ProductShoppingCar product = supplier.getProducts().get(i);
                    if (product.getSkuID() == result.getShoppingCartProduct().getSkuID()) {
                        result.getShoppingCartProduct().setSelected(selectedProduct.isSelected());
                        supplier.getProducts()
                                .set(i, result.getShoppingCartProduct());
                        refreshList();
                        selectedProduct = null;
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void showCartEditError(int code, String msg) {
        ToastUtils.showToast(ShoppingCarActivity.this, msg);
        showEmpty();
    }

    @Override
    public void showCartDeleted(List<Integer> ids) {
        ToastUtils.showToast(this, "删除成功");
        showEmpty();
        // Removes every product whose skuID is in ids, then drops suppliers left with no products.
        // Iterators are used because removing from a list inside a for-each loop throws
        // ConcurrentModificationException.
        Iterator<ShoppingCarListSC.ShoppingCartSupplier> suppIt = suppliers.iterator();
        while (suppIt.hasNext()) {
            ShoppingCarListSC.ShoppingCartSupplier next = suppIt.next();
            Iterator<ProductShoppingCar> prodIt = next.getProducts().iterator();
            while (prodIt.hasNext()) {
                ProductShoppingCar product = prodIt.next();
                if (ids.contains(product.getSkuID())) {
                    prodIt.remove();
                }
            }
            if (next.getProducts().size() <= 0) {
                suppIt.remove();
            }
        }
        refreshList();
    }

    @Override
    public void showCartDeleteError(int code, String msg) {
        ToastUtils.showToast(this, msg);
        showEmpty();
    }

    @Override
    public void onCartChanged() {
        // Recomputes the footer and title from suppliers. total counts every product and
        // selectedCount every selected one; num and price count only selected products with stock
        // above zero. The select-all box is checked only when the cart is not empty and every
        // product is selected and in stock. Example: three products, two selected and one of those
        // with zero stock, give total 3, selectedCount 2, num 1 and an unchecked box.
        int num = 0;
        int total = 0;
        float price = 0;
        int selectedCount = 0;
        boolean selectedAll = true;
        if (!suppliers.isEmpty()) {
            for (ShoppingCarListSC.ShoppingCartSupplier supplier : suppliers) {
                for (ProductShoppingCar product : supplier.getProducts()) {
                    total++;
                    if (product.isSelected()) {
                        selectedCount++;
                    }
                    if (product.isSelected() && product.getUnitsInStock() > 0) {
                        num++;
                        price += product.getTotalPrice();
                    } else if (selectedAll) {
                        selectedAll = false;
                    }
                }
            }
        } else {
            selectedAll = false;
        }

        if (selectedAll) {
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.setting_checked, 0, 0, 0);
            selectAllText.setText(R.string.user_favorite_select_no);
        } else {
            selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.setting_uncheck, 0, 0, 0);
            selectAllText.setText(R.string.user_favorite_select_all);
        }

        // Ordering needs at least one selected product in stock, while deletion needs only one
        // selected product.
        goButton.setEnabled(num > 0);
        deleteText.setEnabled(selectedCount > 0);

        selectedNumText.setText(String.format("共%s件商品", num));

        if (headerText == null) {
            // The title text and the opening parenthesis take the first four characters, so the
            // count starts at index 4.
            headerText = new SpannableStringBuilder(String.format("购物车(%s)", total));
            headerColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_color));
        }
        // colour only the count between the parentheses of the title
        headerText.replace(4, headerText.length() - 1, String.valueOf(total));
        // Example: 购物车(12) has length 7, so the count occupies [4, 6); replacing it with 3 gives
        // 购物车(3), and the same span is set again over [4, 5).
        headerText.setSpan(headerColorSpan, 4, headerText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerTitle.setText(headerText);

        if (priceTextSpan == null) {
            priceTextSpan = new TextAppearanceSpan(this, R.style.shopping_car_money);
        }
        // The span starts after ¥ and stops before the seven-character suffix 元（不含运费）, so only the
        // amount gets the money style. If formatMoney returns 12.50, the text has length 13 and
        // the span covers [1, 6).
        SpannableStringBuilder priceText = new SpannableStringBuilder(String.format("¥%s元（不含运费）", StringUtils.formatMoney(price)));
        priceText.setSpan(priceTextSpan, 1, priceText.length() - 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalPriceText.setText(priceText);
    }

    /**
     * The first call creates the adapter and wires the quantity, store and product click listeners
     * and the coupon presenter; later calls only notify it. Every call then recomputes the totals
     * and shows either the list or the no-data panel.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new ShoppingCartAdapter(suppliers, this, quantityClickListener, this, couponPresenter);
            adapter.setGroupClickListener(storeClickListener);
            adapter.setChildClickListener(productClickListener);
            shoppingCarListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        onCartChanged();
        showContent(suppliers.size() > 0);
    }

    /**
     * Does nothing before the first load. Both directions clear all selections. The branch reads
     * the old mode, and the flag is flipped only at the end, so the buttons and bars are set for
     * the mode being entered.
     */
    private void toggleEditMode() {
        if (adapter != null) {
            if (adapter.isEditMode()) {
                headerRight.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.favorite_edit, 0, 0);
                headerRight.setText("编辑");
                barLayout.setVisibility(View.VISIBLE);
                editBarLayout.setVisibility(View.INVISIBLE);

                adapter.setAllSelected(false);
                adapter.notifyDataSetChanged();

                onCartChanged();
            } else {
                headerRight.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.favorite_cancel, 0, 0);
                headerRight.setText("取消");
                barLayout.setVisibility(View.INVISIBLE);
                editBarLayout.setVisibility(View.VISIBLE);

                adapter.setAllSelected(false);
                deleteText.setEnabled(false);
                adapter.notifyDataSetChanged();

                onCartChanged();
            }
            adapter.setEditMode(!adapter.isEditMode());
        }
    }

    private void showDeleteConfirm() {
        // The dialog is built once, but its listeners are set again on every show.
        if (confirmDialog == null) {
            confirmDialog = new SureCancelDialog(this, "确定要删除所选商品吗？");
        }
        confirmDialog.setLeftText(getString(R.string.app_sure));
        confirmDialog.setRightText(getString(R.string.app_cancel));
        confirmDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm collects the skuIDs of every selected product across suppliers and
                // passes them to cartPresenter.setSelection behind a loading indicator; the list
                // itself changes only in showCartDeleted.
                List<Integer> ids = new ArrayList<Integer>();
                for (ShoppingCarListSC.ShoppingCartSupplier supplier : suppliers) {
                    for (ProductShoppingCar product : supplier.getProducts()) {
                        if (product.isSelected()) {
                            ids.add(product.getSkuID());
                        }
                    }
                }
                showLoading("处理中");
                cartPresenter.setSelection(ids);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    private View.OnClickListener quantityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view's tag holds its ProductShoppingCar. Products whose getIsOffShelf() is not 0
            // are ignored.
            selectedProduct = (ProductShoppingCar) v.getTag();
            if (selectedProduct != null && selectedProduct.getIsOffShelf() == 0) {
                if (quantityDialog == null) {
                    // The dialog and its listeners are built once. The listeners read
                    // selectedProduct when tapped, so they act on whichever product opened the
                    // dialog last.
                    quantityDialog = new NumberEditDialog(ShoppingCarActivity.this, selectedProduct.getQuantity(), selectedProduct.getUnitsInStock(), selectedProduct.getRangeLimit1());
                    quantityDialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A value of 0 or less leaves the dialog open. An unchanged quantity
                            // only closes it and sends no request.
                            if (quantityDialog.getValue() > 0) {
                                quantityDialog.dismiss();
                                if (selectedProduct.getQuantity() != quantityDialog.getValue()) {
                                    showLoading("处理中");
                                    // The dialog value is cast to int for the request.
                                    // selectedProduct stays set for showCartNumEdit.
                                    cartPresenter.setRange(selectedProduct.getSkuID(), (int) quantityDialog.getValue());
                                }
                            }
                        }
                    });
                    quantityDialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            quantityDialog.dismiss();
                            selectedProduct = null;
                        }
                    });
                }
                // Bounds and value are reset on every show: stock is the maximum, getRangeLimit1()
                // the minimum and the current cart quantity the start value.
                quantityDialog.setMaxValue(selectedProduct.getUnitsInStock());
                quantityDialog.setMinValue(selectedProduct.getRangeLimit1());
                quantityDialog.setValue(selectedProduct.getQuantity());
                quantityDialog.show();
            }
        }
    };

    private View.OnClickListener storeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Seller seller = (Seller) v.getTag();
            if (seller != null) {
                if (AppConstants.guideFlag <= 0) {
                    // supermarket id not known yet: fetch it, then decide where to go
                    supermarketPresenter.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            // A supplier whose id equals the supermarket id opens ChaoShiActivity;
                            // any other supplier opens StoreDetailsActivity with its id under
                            // ShopID. The else branch below repeats this choice, so both must
                            // change together.
                            if (AppConstants.guideFlag == seller.getSupplierID()) {
                                startActivity(new Intent(ShoppingCarActivity.this, ChaoShiActivity.class));
                            } else {
                                Intent intent = new Intent(ShoppingCarActivity.this, StoreDetailsActivity.class);
                                intent.putExtra("ShopID", seller.getSupplierID());
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    if (AppConstants.guideFlag == seller.getSupplierID()) {
                        startActivity(new Intent(ShoppingCarActivity.this, ChaoShiActivity.class));
                    } else {
                        Intent intent = new Intent(ShoppingCarActivity.this, StoreDetailsActivity.class);
                        intent.putExtra("ShopID", seller.getSupplierID());
                        startActivity(intent);
                    }
                }
            }
        }
    };

    private View.OnClickListener productClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProductShoppingCar product = (ProductShoppingCar) v.getTag();
            if (product != null) {
                Intent intent = new Intent(ShoppingCarActivity.this, ProductDetailsActivity.class);
                // Product details are opened by getProID(), not by skuID.
                intent.putExtra("ProductId", product.getProID());
                startActivity(intent);
            }
        }
    };

    private void showContent(boolean show) {
        // true shows the bottom bar and edit button and hides the no-data panel. false does the
        // opposite, and INVISIBLE keeps the edit button's space in the header.
        if (show) {
            bottomBar.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            headerRight.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            headerRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login request triggers a reload. Results from the order-creation request (1002)
        // are ignored here.
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK && data != null) {
            onRefresh();
        }
        // A logged-in return from any activity also reloads the cart through onResume.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens MainTabActivity instead of finishing this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainTabActivity.class));
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void showSupermarketId(RalderioSupermarketIDSC result, Runnable runnable) {
        // Stores the supermarket id globally in AppConstants.guideFlag, then runs the pending
        // store-click action. With a null result neither happens, and the tap has no effect.
        if (result != null) {
            AppConstants.guideFlag = (result.getChaoShiID());
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    @Override
    public void showSupermarketError(int code, String msg) {
        ToastUtils.showToast(ShoppingCarActivity.this, msg);
    }

    @Override
    public void showCoupons(CouponsListData data) {

    }

    @Override
    public void showCouponsError(int code, String msg) {
    }

    @Override
    public void showCouponsRefresh(CouponsListData data) {
    }

    @Override
    public void showCouponsClaimError(int code, String msg) {
    }

    @Override
    public void showCouponsByPerId(CouponsListByPerIDData data) {

    }

    @Override
    public void showCouponsUseError(int code, String msg) {
    }

    @Override
    public void showCouponsEmpty() {
        // On this callback a message is shown and, once the adapter exists, the adapter marks its
        // coupon as received.
        showMessage("领取成功");
        if (adapter != null) {
            adapter.markCouponReceived();
        }
    }

    @Override
    public void showCouponsListError(int code, String msg) {
    }
}
