/*
 * Lets a buyer pick a spec and a SKU of a product, choose a quantity within stock and tiered price
 * ranges, then either add it to the cart or go straight to order creation. initData reads the
 * product id, SKU id and formFlag from the bundle; onInit wires the header and quantity watcher
 * and calls loadProduct, which calls presenter.deselectItem and hides the content until product
 * data arrives through the ProductDetailView callback showProductDetail. That callback resolves
 * currentSku, builds the spec and SKU flows and calls bindProduct, which fills labels and prices
 * and wires the add, subtract and submit buttons. With formFlag 0 submit goes to addToCart, whose
 * result comes back through setEnabled; with formFlag 1 it builds a one-item OrderCreateSku list
 * and starts OrderCreateActivity, directly or later from onLogin.
 */
package com.ralderio.buyer.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.OrderCreateSku;
import com.ralderio.buyer.entity.ProductCommentCountData;
import com.ralderio.buyer.entity.ProductCommentData;
import com.ralderio.buyer.entity.ProductDetailData;
import com.ralderio.buyer.entity.ProductMainData;
import com.ralderio.buyer.entity.ProductScoreData;
import com.ralderio.buyer.entity.ProductSkuData;
import com.ralderio.buyer.view.FlowView;

import app.util.ToastUtils;
import app.util.DensityUtils;

import app.presenter.ProductPresenter;
import app.presenter.ShoppingCartPresenter2;

import app.base.BatchActionContract;
import app.base.RatingContract;

import app.view.ProductDetailView;
import app.view.EnableView;

import app.util2.DateFormatter;

import com.nostra13.universalimageloader.core.ImageLoader;

import dn.TitleBar;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入购物车和立即购买的界面
 */
public class AddShopCarAndBuyActivity extends BaseMVPActivity implements ProductDetailView, EnableView {
    private TextView productNameView, productSpecView, stockView, rangeLimit3View, rangeLimit2View, rangeLimit1View;
    private TextView rangeLimitRmb2View, rangeLimitRmb3View, rangeLimitPrice1View, rangeLimitPrice2View, rangeLimitPrice3View;
    private TextView submitButton;
    private ImageView productImageView;
    private LinearLayout levelLayout, descriptionLayout;
    private FrameLayout addButton;
    /**
     * SKU whose limits, prices and stock drive every quantity check and label; null until
     * showProductDetail assigns it, and replaced when the user taps another SKU chip.
     */
    ProductDetailData.ProductSku currentSku;
    private EditText countEdit;
    private FrameLayout subButton;
    /**
     * Built on the first product load and reused afterwards; later loads only invalidate it so the
     * same flow view redraws.
     */
    BaseListAdapter<ProductDetailData.CirculateStandardSetList> specAdapter;
    /**
     * Spec chip shown as checked; first set while rendering to the item whose product id equals
     * productId, then moved by clicks.
     */
    ProductDetailData.CirculateStandardSetList selectedSpec;
    List<ProductDetailData.CirculateStandardSetList> specList;
    List<ProductDetailData.ProductSku> skuList;
    /**
     * Views of the currently checked spec and SKU chips, kept so a click on another chip can
     * switch them back to the unchecked background.
     */
    View selectedSpecView, selectedSkuView;
    private FlowView levelFlow, descriptionFlow;
    /**
     * Last quantity parsed from countEdit, shared by the buttons and by onLogin, which reuses it
     * without re-reading the text.
     */
    private int quantity;
    private int productId;
    BatchActionContract presenter;
    private RatingContract ratingPresenter;
    /**
     * 0 means add to cart, 1 means buy now; it picks both the title and the branch the submit
     * button takes.
     */
    int formFlag = 0;
    OrderCreateSku orderSku;
    /**
     * Tier price picked in the buy-now branch of submit and reused by onLogin; stays 0 until a
     * buy-now submit matches a tier.
     */
    float unitPrice = 0;
    /**
     * Cleared and refilled with exactly one entry before each launch of OrderCreateActivity.
     */
    ArrayList<OrderCreateSku> selectedSkus = new ArrayList<OrderCreateSku>();// 立即购买
    private static final int REQUEST_ORDER_CREATE = 1002;
    /**
     * SKU to preselect, read from the bundle; 0 means keep the product's default SKU, and it is
     * reset to 0 when the user picks another spec or SKU.
     */
    private int skuId;

    View contentView;

    @Override
    public void initPresenter() {
        // Two presenters: one for product loading, and the other only for adding to the cart via
        // showRating.
        presenter = new ProductPresenter(this);
        ratingPresenter = new ShoppingCartPresenter2(this);
    }

    @Override
    public void initTitle() {
        TitleBar bar = new TitleBar(activity);

        // Any formFlag other than 1 falls back to the add-to-cart title.
        switch (formFlag) {
            case 0:
                bar.setTitle("加入购物车");
                break;
            case 1:
                bar.setTitle("立即购买");
                break;
            default:
                bar.setTitle("加入购物车");
        }
        bar.hideRight();
        setTitleBar(bar);
    }

    public void initListeners() {

    }

    @Override
    public void initData() {
        // Read before the views are built; productId and skuId are used later by loadProduct and
        // showProductDetail.
        productId = getBundle().getInt("ProductId");
        skuId = getBundle().getInt("skuId");
        formFlag = getBundle().getInt("formFlag");
    }

    @Override
    public void initViews() {
        loadContentView(R.layout.add_shopcar_buy);
        contentView = findViewById(R.id.add_shop_car_content);
        productImageView = findViewById(R.id.add_shop_car_img);
        productNameView = findViewById(R.id.add_shop_car_proname);
        productSpecView = findViewById(R.id.add_shop_car_prosize);
        rangeLimit1View = findViewById(R.id.add_shop_car_RangeLimit1);
        rangeLimit2View = findViewById(R.id.add_shop_car_RangeLimit2);
        rangeLimit3View = findViewById(R.id.add_shop_car_RangeLimit3);

        rangeLimitPrice1View = findViewById(R.id.add_shop_car_RangeLimitPrice1);
        rangeLimitPrice2View = findViewById(R.id.add_shop_car_RangeLimitPrice2);
        rangeLimitPrice3View = findViewById(R.id.add_shop_car_RangeLimitPrice3);

        rangeLimitRmb2View = findViewById(R.id.add_shop_car_RangeLimit_Rmb2);
        rangeLimitRmb3View = findViewById(R.id.add_shop_car_RangeLimit_Rmb3);

        levelLayout = findViewById(R.id.add_shop_car_level);
        descriptionLayout = findViewById(R.id.add_shop_car_description);
        countEdit = findViewById(R.id.add_shop_car_count);
        stockView = findViewById(R.id.add_shop_car_stock);
        levelFlow = findViewById(R.id.add_shop_car_level_item);
        descriptionFlow = findViewById(R.id.add_shop_car_description_item);
        addButton = findViewById(R.id.add_shop_car_add);
        subButton = findViewById(R.id.add_shop_car_sub);
        submitButton = findViewById(R.id.add_shop_car_submit);
        // Right and bottom spacing between chips in each flow, converted from dp to pixels for the
        // screen density.
        levelFlow.setItemMargins(0, 0, (int) DensityUtils.dpToPx(activity, 10f), (int) DensityUtils.dpToPx(activity, 10f));
        descriptionFlow.setItemMargins(0, 0, (int) DensityUtils.dpToPx(activity, 5f), (int) DensityUtils.dpToPx(activity, 5f));
    }

    @Override
    public void onInit() {
        super.onInit();
        // Writes the current productId into the bundle first, so after a spec switch the detail
        // screen opens the product now shown.
        findViewById(R.id.add_shop_car_product).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getBundle().putInt("ProductId", productId);
                startActivityWithBundle(ProductDetailsActivity.class, getBundle());
            }
        });

        countEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断购买数量是否在库存范围内
                if (!TextUtils.isEmpty(s)) {
                    try {
                        if (Integer.valueOf(s.toString()) > currentSku.getStock()) {
                            countEdit.setText(String.valueOf(currentSku.getStock()));
                            countEdit.setSelection(countEdit.getText().toString().length());
                            showMessage("库存不足！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        countEdit.setText(String.valueOf(currentSku.getStock()));
                        countEdit.setSelection(countEdit.getText().toString().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 加载商品
        loadProduct(productId);
    }

    private void bindProduct(final ProductDetailData data) {
        // Sets the quantity, tier labels, prices and stock text for currentSku, then re-registers
        // the three button listeners, replacing the earlier ones each time a SKU is bound. The
        // quantity starts at the first range limit, the minimum sale quantity.
        quantity = currentSku.getRangeLimit1();//默认的quantity为起售量

        ImageLoader.getInstance().displayImage(DateFormatter.passThrough(data.getDefaultImageUrl()), productImageView);

        productNameView.setText(data.getProductName());
        productSpecView.setText("品种名：" + data.getMName());

        // Resets every tier view to visible first, because a previously bound SKU may have hidden
        // some of them.
        rangeLimit2View.setVisibility(View.VISIBLE);
        rangeLimit3View.setVisibility(View.VISIBLE);
        rangeLimitRmb3View.setVisibility(View.VISIBLE);
        rangeLimitRmb2View.setVisibility(View.VISIBLE);
        rangeLimitPrice2View.setVisibility(View.VISIBLE);
        rangeLimitPrice3View.setVisibility(View.VISIBLE);
        //起售量和数量显示
        if (currentSku.getRangeLimit2() > 0) {
            if (currentSku.getRangeLimit1() != currentSku.getRangeLimit2() - 1) {
                rangeLimit1View.setText(currentSku.getRangeLimit1() + "-" + (currentSku.getRangeLimit2() - 1) + data.getUnitName());
            } else {
                rangeLimit1View.setText(currentSku.getRangeLimit1() + data.getUnitName());
            }
            if (currentSku.getRangeLimit3() > 0) {
                int d = currentSku.getRangeLimit3() - 1;
                // The second tier collapses to one number only when the third limit minus one
                // equals the second limit, for example 50 and 51, which gives "50kg".
                if (d == currentSku.getRangeLimit2()) {
                    rangeLimit2View.setText(d + data.getUnitName());
                } else {
                    rangeLimit2View.setText(currentSku.getRangeLimit2() + "-" + d + data.getUnitName());
                }
                rangeLimit3View.setText("≧" + currentSku.getRangeLimit3() + data.getUnitName());
            } else {
                rangeLimit2View.setText("≧" + currentSku.getRangeLimit2() + data.getUnitName());
                rangeLimit3View.setVisibility(View.INVISIBLE);
                rangeLimitRmb3View.setVisibility(View.GONE);
            }
        } else {
            rangeLimit1View.setText("≧" + currentSku.getRangeLimit1() + data.getUnitName());
            rangeLimitRmb2View.setVisibility(View.GONE);
            rangeLimitRmb3View.setVisibility(View.GONE);
            rangeLimit2View.setVisibility(View.INVISIBLE);
            rangeLimit3View.setVisibility(View.INVISIBLE);
        }

        // Prices are shown with two decimals; their visibility depends on the prices being
        // positive, not on the range limits.
        rangeLimitPrice1View.setText(String.format("%.2f", (currentSku.getRangePrice1())));
        if (currentSku.getRangePrice2() > 0) {
            rangeLimitPrice2View.setText(String.format("%.2f", (currentSku.getRangePrice2())));
            if (currentSku.getRangePrice3() > 0) {
                rangeLimitPrice3View.setText(String.format("%.2f", (currentSku.getRangePrice3())));
            } else {
                rangeLimitPrice3View.setVisibility(View.INVISIBLE);
            }
        } else {
            rangeLimitPrice2View.setVisibility(View.INVISIBLE);
            rangeLimitPrice3View.setVisibility(View.INVISIBLE);
        }

        stockView.setText("（库存量：" + currentSku.getStock() + "）");

        // This setText fires the text watcher, so a minimum that exceeds stock is immediately
        // clamped down to stock.
        countEdit.setText(String.valueOf(quantity));
        // 数量加减与提交
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (TextUtils.isEmpty(countEdit.getText().toString().trim())) {
                        quantity = currentSku.getRangeLimit1();
                    } else {
                        quantity = Integer.parseInt(countEdit.getText().toString().trim());
                    }
                    if (quantity < currentSku.getStock()) {
                        if (quantity < currentSku.getRangeLimit1()) {
                            quantity = currentSku.getRangeLimit1();
                            countEdit.setText(String.valueOf(quantity));
                            countEdit.setSelection(countEdit.getText().length());
                        } else {
                            quantity++;
                            countEdit.setText(String.valueOf(quantity));
                            countEdit.setSelection(countEdit.getText().length());
                        }
                    } else {
                        quantity = currentSku.getStock();
                        countEdit.setText(String.valueOf(currentSku.getStock()));
                        ToastUtils.showToast(activity, "库存不足！");
                    }
                } catch (Exception e) {
                    showMessage("购买数量错误！");
                }

            }
        });
        // The count decreases only while it is above the minimum: with a minimum of 10, text 11
        // becomes 10 and text 10 is refused. The inner check stops at 1 when the minimum is 0.
        subButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!TextUtils.isEmpty(countEdit.getText().toString().trim())) {
                        quantity = Integer.parseInt(countEdit.getText().toString().trim());
                        if (quantity > currentSku.getRangeLimit1()) {
                            if (quantity > 1) {
                                quantity--;
                                countEdit.setText(String.valueOf(quantity));
                                countEdit.setSelection(countEdit.getText().length());

                                if (quantity > currentSku.getStock()) {
                                    showMessage("库存不足！请修改数量");
                                }
                            } else {
                                ToastUtils.showToast(activity, "最小需要1件商品！");
                            }
                        } else {
                            ToastUtils.showToast(activity, "商品数量最少应等于起售数量！");
                        }
                    } else {
                        showMessage("请输入购买数量");
                    }
                } catch (Exception e) {
                    showMessage("购买数量错误！");
                }
            }
        });
        // Submit requires non-empty text that parses to a quantity from 1 up to stock; formFlag
        // then picks the cart or the buy-now path.
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String quantityString = countEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(quantityString)) {
                    try {
                        quantity = Integer.parseInt(countEdit.getText().toString().trim());
                        if (quantity > 0 && quantity <= currentSku.getStock()) {
                            if (formFlag == 0) {

                                // The cart path sends the typed quantity as is, without raising it
                                // to the minimum.
                                addToCart(currentSku.getSkuId(),
                                        Integer.parseInt(quantityString));

                            } else if (formFlag == 1) {

                                // Buy now raises a quantity below the minimum to the minimum, for
                                // example 4 becomes 10, and shows it in the field.
                                if (quantity < currentSku.getRangeLimit1()) {//输入数量小于起售量时
                                    quantity = currentSku.getRangeLimit1();
                                    countEdit.setText(quantity + "");
                                }
                                //获取商品数量相应的价格
                                if (currentSku.getRangeLimit2() > 0 && quantity < currentSku.getRangeLimit2() && quantity >= currentSku.getRangeLimit1()) {
                                    unitPrice = (float) currentSku.getRangePrice1();
                                } else if (currentSku.getRangeLimit2() <= 0 && quantity >= currentSku.getRangeLimit1()) {
                                    unitPrice = (float) currentSku.getRangePrice1();
                                } else if (currentSku.getRangeLimit3() > 0 && quantity < currentSku.getRangeLimit3() && quantity >= currentSku.getRangeLimit2()) {
                                    unitPrice = (float) currentSku.getRangePrice2();
                                } else if (currentSku.getRangeLimit3() <= 0 && quantity >= currentSku.getRangeLimit2()) {
                                    unitPrice = (float) currentSku.getRangePrice2();
                                } else if (currentSku.getRangeLimit3() > 0 && quantity >= currentSku.getRangeLimit3()) {
                                    unitPrice = (float) currentSku.getRangePrice3();
                                } else {
                                    showMessage("购买数量错误！");
                                }
                                // The order is started only when stock covers the minimum sale
                                // quantity.
                                if (currentSku.getStock() >= currentSku.getRangeLimit1()) {

                                    // Logged in: launch order creation with the order source type
                                    // and the one-item list. Otherwise showDialog is called, and
                                    // onLogin performs the same launch.
                                    if (LoginData.isLogIn(activity)) {
                                        selectedSkus.clear();
                                        orderSku = new OrderCreateSku(currentSku.getSkuId(), unitPrice, quantity);
                                        selectedSkus.add(orderSku);
                                        Intent intent = new Intent(activity, OrderCreateActivity.class);
                                        intent.putExtra("order_source_type", Enumerations.OrderSourceType.BUY_NOW.getData());
                                        intent.putExtra("para_products", selectedSkus);
                                        startActivityForResult(intent, REQUEST_ORDER_CREATE);

                                    } else {
                                        showDialog("");
                                    }

                                } else {
                                    showMessage("库存不足！");
                                }

                            }
                        } else {
                            ToastUtils.showToast(activity, "数量不对！请检查！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showMessage("输入的数量有误！");
                        // After a failed parse, quantity holds Integer.MAX_VALUE until the next
                        // successful parse overwrites it.
                        quantity = Integer.MAX_VALUE;
                    }

                } else {
                    ToastUtils.showToast(activity, "数量不能为空！");
                }
            }
        });
    }

    @Override
    public void onLogin(LoginData data) {
        super.onLogin(data);
        selectedSkus.clear();
        orderSku = new OrderCreateSku(currentSku.getSkuId(), unitPrice, quantity);
        selectedSkus.add(orderSku);
        Intent intent = new Intent(activity, OrderCreateActivity.class);
        intent.putExtra("order_source_type", Enumerations.OrderSourceType.BUY_NOW.getData());
        intent.putExtra("para_products", selectedSkus);
        startActivityForResult(intent, REQUEST_ORDER_CREATE);
    }

    /**
     * Delegates the cart add to ratingPresenter.showRating with the SKU id, the requested quantity
     * and a fixed third argument of 0.
     */
    void addToCart(int skuId, int requestQty) {
        // 添加到购物车
        ratingPresenter.showRating(skuId, requestQty, 0);
    }

    // 商品添加到购物车的回调
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            showMessage("添加成功！");
            finish();
        }
    }

    // --------------------------商品详情---------------------------------

    public void loadProduct(int productId) {
        presenter.deselectItem(productId);
        contentView.setVisibility(View.GONE);
        showToast("加载中");

    }

    /**
     * 商品sku
     */
    @Override
    public void showProductSkus(ProductSkuData data) {

    }

    ///////////////////////////////////评论////////////////////////////////////////

    @Override
    public void showProductScore(ProductScoreData data) {

    }
    @Override
    public void showComments(ProductCommentData data) {

    }

    @Override
    public void showCommentCount(ProductCommentCountData data) {

    }
    //////////////////////////////////////////////////////////////////////////

    /**
     * 展示商品主要信息
     */
    @Override
    public void showProductMain(ProductMainData data) {

    }

    /**
     * 展示商品详情
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void showProductDetail(final ProductDetailData data) {
        // Shows the content again, then picks currentSku: the product's default SKU, replaced by
        // the list entry whose id equals skuId when skuId is non-zero. If no entry matches, the
        // default stays.
        contentView.setVisibility(View.VISIBLE);

        // 初始化当前SKU
        skuList = data.getProductSkuList();
        currentSku = data.getDefaultSelectProductSkuItemViewModel();

        if (skuId != 0) {
            for (int i = 0; i < skuList.size(); i++) {
                if (skuId == skuList.get(i).getSkuId()) {
                    currentSku = skuList.get(i);
                }
            }
        }

        // The spec list is taken only while specList is null, so later loads after a spec switch
        // keep the first list and just redraw it.
        if (specList == null || specList.size() < 0) {
            specList = data.getCirculateStandardSetList();
        }

        if (data != null) {
            if (specList != null && specList.size() > 0) {
                levelLayout.setVisibility(View.VISIBLE);
                if (specAdapter == null) {
                    specAdapter = new BaseListAdapter<ProductDetailData.CirculateStandardSetList>(activity, specList, R.layout.item_add_shop_car_sku) {
                        @Override
                        public void convert(ViewHolder holder, ProductDetailData.CirculateStandardSetList item, boolean b) {
                            final ProductDetailData.CirculateStandardSetList list = item;
                            holder.setText(R.id.add_shop_car_sku, item.getSpec());
                            final View itemView = holder.getView(R.id.add_shop_car_sku);

                            // Each chip starts unchecked; padding is reapplied after every
                            // background change because setting a background can reset a view's
                            // padding.
                            itemView.setBackgroundResource(R.mipmap.add_shop_car_uncheck);
                            itemView.setPadding((int) DensityUtils.dpToPx(activity, 14f), (int) DensityUtils.dpToPx(activity, 5f),
                                    (int) DensityUtils.dpToPx(activity, 18f), (int) DensityUtils.dpToPx(activity, 5f));

                            // The initial selection is the first rendered item whose product id
                            // equals the current productId.
                            if (selectedSpec == null && item.getProductId() == productId) {
                                selectedSpec = item;
                                selectedSpecView = itemView;
                            }
                            if (item.equals(selectedSpec)) {
                                itemView.setBackgroundResource(R.mipmap.add_shop_car_check);
                                itemView.setPadding((int) DensityUtils.dpToPx(activity, 14f), (int) DensityUtils.dpToPx(activity, 5f),
                                        (int) DensityUtils.dpToPx(activity, 18f), (int) DensityUtils.dpToPx(activity, 5f));
                            }

                            itemView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Picking a different spec clears skuId so the new product
                                    // uses its default SKU, reloads with that spec's product id,
                                    // and swaps the checked state between the old and new chips.
                                    if (!list.equals(selectedSpec)) {
                                        skuId = 0;
                                        productId = list.getProductId();
                                        // 加载商品
                                        loadProduct(productId);
                                        itemView.setBackgroundResource(R.mipmap.add_shop_car_check);
                                        itemView.setPadding((int) DensityUtils.dpToPx(activity, 14f), (int) DensityUtils.dpToPx(activity, 5f),
                                                (int) DensityUtils.dpToPx(activity, 18f), (int) DensityUtils.dpToPx(activity, 5f));
                                        selectedSpecView.setBackgroundResource(R.mipmap.add_shop_car_uncheck);
                                        selectedSpecView.setPadding((int) DensityUtils.dpToPx(activity, 14f), (int) DensityUtils.dpToPx(activity, 5f),
                                                (int) DensityUtils.dpToPx(activity, 18f), (int) DensityUtils.dpToPx(activity, 5f));
                                        selectedSpec = list;
                                        selectedSpecView = itemView;
                                    }
                                }
                            });
                        }
                    };
                    levelFlow.setAdapter(specAdapter);
                } else {
                    // Same list object, so invalidating is enough to re-run convert and refresh
                    // the checked state.
                    specAdapter.notifyDataSetInvalidated();
                }
            } else
                levelLayout.setVisibility(View.GONE);
            if (skuList != null && skuList.size() > 0) {
                // A single SKU with option id 0 has no option to choose, so the SKU row is hidden.
                if (skuList.size() == 1 && skuList.get(0).getOptionId() == 0) {
                    descriptionLayout.setVisibility(View.GONE);
                } else if (skuList.size() > 0) {
                    descriptionLayout.setVisibility(View.VISIBLE);
                    descriptionFlow.setAdapter(new BaseListAdapter<ProductDetailData.ProductSku>(activity, skuList, R.layout.item_add_shop_car_sku) {
                        @Override
                        public void convert(ViewHolder holder, ProductDetailData.ProductSku item, boolean b) {

                            final ProductDetailData.ProductSku sku = item;

                            // Items with option id 0 keep the layout's default text.
                            if (item.getOptionId() != 0) {
                                holder.setText(R.id.add_shop_car_sku, item.getOptionName());
                            }

                            final View itemView = holder.getView(R.id.add_shop_car_sku);

                            itemView.setBackgroundResource(R.mipmap.add_shop_car_uncheck);
                            itemView.setPadding((int) DensityUtils.dpToPx(activity, 14f), (int) DensityUtils.dpToPx(activity, 5f),
                                    (int) DensityUtils.dpToPx(activity, 18f), (int) DensityUtils.dpToPx(activity, 5f));

                            // The chip equal to currentSku is checked and remembered so a later
                            // click can uncheck it.
                            if (currentSku.equals(sku)) {
                                itemView.setBackgroundResource(R.mipmap.add_shop_car_check);
                                itemView.setPadding((int) DensityUtils.dpToPx(activity, 14f), (int) DensityUtils.dpToPx(activity, 5f),
                                        (int) DensityUtils.dpToPx(activity, 18f), (int) DensityUtils.dpToPx(activity, 5f));
                                selectedSkuView = itemView;
                            }

                            itemView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Picking a different SKU swaps currentSku and calls
                                    // bindProduct to refresh limits, prices and quantity without
                                    // reloading the product.
                                    if (!currentSku.equals(sku)) {
                                        skuId = 0;
                                        itemView.setBackgroundResource(R.mipmap.add_shop_car_check);
                                        itemView.setPadding((int) DensityUtils.dpToPx(activity, 14f), (int) DensityUtils.dpToPx(activity, 5f),
                                                (int) DensityUtils.dpToPx(activity, 18f), (int) DensityUtils.dpToPx(activity, 5f));
                                        selectedSkuView.setBackgroundResource(R.mipmap.add_shop_car_uncheck);
                                        selectedSkuView.setPadding((int) DensityUtils.dpToPx(activity, 14f), (int) DensityUtils.dpToPx(activity, 5f),
                                                (int) DensityUtils.dpToPx(activity, 18f), (int) DensityUtils.dpToPx(activity, 5f));
                                        currentSku = sku;
                                        selectedSkuView = itemView;
                                        bindProduct(data);
                                    }
                                }
                            });
                        }
                    });
                } else
                    descriptionLayout.setVisibility(View.GONE);
            }

            // Runs after both flows are set up, so the buttons and labels follow the resolved
            // currentSku.
            bindProduct(data);
        }
    }

    @Override
    public void showLoadingFailed() {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showCodeMessage(int code, String msg) {
        // Every code takes the default branch: the content frame is hidden and the network error
        // view is shown.
        switch (code) {
            default:
                contentFrame.setVisibility(View.GONE);
                networkErrorView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onRetry2() {
        // Retrying re-runs onInit, which registers the header and text listeners again and reloads
        // the product.
        this.onInit();
    }
}
