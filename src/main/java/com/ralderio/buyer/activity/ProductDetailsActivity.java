/*
 * Shows one product in three tabs that share a single frame: detail, introduction and comments.
 * Tab selection swaps fragments, and data is loaded through three presenters built in
 * initPresenter. initViews reads the product and SKU ids from the intent's data URI or from the
 * launch bundle, binds the buttons and attaches the hidden detail fragment. onInit then wires the
 * listeners and starts the first load, so it relies on the title bar and views having been set
 * first. The view callbacks cache their data in fields, so tab switches and onRetry2 can redraw
 * without asking again.
 */
package com.ralderio.buyer.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.base.BatchActionContract;
import app.base.CounterContract;
import app.base.SingleIdContract;
import app.order.ProductAssessmentFragment;
import app.order.ProductDetailFragment;
import app.order.ProductDetailsFragment;
import app.presenter.CouponsPresenter;
import app.presenter.ImPersonIdPresenter;
import app.presenter.ProductPresenter;
import app.util.DensityUtils;
import app.util.LogUtils;
import app.view.CouponsView;
import app.view.ImPersonView;
import app.view.ProductDetailView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.CouponsListByPerIDData;
import com.ralderio.buyer.entity.CouponsListData;
import com.ralderio.buyer.entity.ImPersonIdData;
import com.ralderio.buyer.entity.ProductCommentCountData;
import com.ralderio.buyer.entity.ProductCommentData;
import com.ralderio.buyer.entity.ProductDetailData;
import com.ralderio.buyer.entity.ProductMainData;
import com.ralderio.buyer.entity.ProductScoreData;
import com.ralderio.buyer.entity.ProductSkuData;

import dn.ProductDetailsTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
public class ProductDetailsActivity extends BaseMVPActivity implements ProductDetailView, CouponsView, ImPersonView {

    /**
     * Bundle keys for the ids; the cart and buy handlers also write them into the extras passed to
     * AddShopCarAndBuyActivity.
     */
    public static final String PRODUCT_ID_KEY = "ProductId";
    public static final String SKU_ID_KEY = "skuId";

    /**
     * skuId stays 0 when neither the bundle nor the URI supplies one, and the unfavourite handler
     * treats 0 as "use the default SKU".
     */
    public int productId;
    public int skuId;

    //UI 1
    ProductDetailsTitleBar titleBar;
    /**
     * Created once in initFragments and reused by every tab switch, so data already pushed into a
     * fragment is kept while switching.
     */
    ProductDetailFragment detailFragment;
    ProductDetailsFragment introFragment;
    ProductAssessmentFragment commentFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    //UI 2
    ProductDetailData productDetail;
    /**
     * Top and bottom favourite pairs are toggled together by setFavorite, so in each pair exactly
     * one of the two buttons is visible.
     */
    TextView favoriteButton;
    TextView unfavoriteButton;
    TextView favoriteBelowButton;
    TextView unfavoriteBelowButton;
    TextView customerButton;
    TextView customerBelowButton;
    TextView addToCartButton;
    TextView buyButton;
    /**
     * Gets 30dp of bottom padding whenever the single tip bar replaces the normal buy bar in
     * showProductDetail.
     */
    FrameLayout detailFrame;


    //Data
    ProductCommentData productComment;
    /**
     * A null here means the comment-tab data is not loaded for the current product; onRetry2
     * requests only the pieces that are null.
     */
    ProductCommentCountData productCommentCount;
    ProductScoreData productScore;
    /**
     * Tabs 0 and 1 reload when this or productDetail is still null.
     */
    ProductMainData productMain;

    //Presenter
    BatchActionContract productPresenter;
    /**
     * Each presenter is held through a contract interface, and the activity itself is the matching
     * view passed to its constructor.
     */
    SingleIdContract chatPresenter;
    CounterContract shopPresenter;

    boolean favorite = false;

    /**
     * Selected tab: 0 detail, 1 introduction, 2 comments; onResume and onRetry2 branch on it.
     */
    int currentTab = 0;


    /**
     * favorite true shows the favorite buttons and hides the unfavorite ones; false does the
     * reverse.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        if (this.favorite) {
            unfavoriteButton.setVisibility(View.GONE);
            unfavoriteBelowButton.setVisibility(View.GONE);
            favoriteButton.setVisibility(View.VISIBLE);
            favoriteBelowButton.setVisibility(View.VISIBLE);
        } else {
            unfavoriteButton.setVisibility(View.VISIBLE);
            unfavoriteBelowButton.setVisibility(View.VISIBLE);
            favoriteButton.setVisibility(View.GONE);
            favoriteBelowButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void initPresenter() {
        productPresenter = new ProductPresenter(this);
        chatPresenter = new ImPersonIdPresenter(this);
        shopPresenter = new CouponsPresenter(this);
    }


    @Override
    public void initTitle() {
        titleBar = new ProductDetailsTitleBar(activity);
        titleBar.setBackgroundResource2(R.color.white);
        setTitleBar(titleBar);
    }

    /**
     * Only the detail fragment is attached here, and it is hidden until showProductDetail shows it
     * once data exists; the other two fragments are attached on tab selection.
     */
    public void initFragments() {
        detailFragment = new ProductDetailFragment();
        detailFragment.setProId(productId);
        introFragment = new ProductDetailsFragment();
        commentFragment = new ProductAssessmentFragment();
        fragmentManager = getSupportFragmentManager();
        //开启一个Fragment事务
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.product_details_frame_layout, detailFragment);
        fragmentTransaction.hide(detailFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coupons are refreshed on return only after detail data exists and while the detail tab
        // is current, since they are drawn in the detail fragment.
        if (productDetail != null && currentTab == 0) {
            shopPresenter.showProgress(productDetail.getSupplierID());
        }
    }

    @Override
    public void initViews() {
        // Example: data ".../123-45" takes the last segment "123-45", giving productId 123 and
        // skuId 45. Data ".../123" gives productId 123 and leaves skuId at 0. A non-numeric
        // segment makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(getIntent().getDataString())) {
            productId = getBundle().getInt(PRODUCT_ID_KEY);
            if (getBundle().getInt(SKU_ID_KEY) != 0) {
                skuId = getBundle().getInt(SKU_ID_KEY);
            }
        } else {
            String tmpStr = getIntent().getDataString();
            String[] arr = tmpStr.split("/");
            String pid = arr[arr.length - 1];
            String[] pidSkuid = pid.split("-");
            if (pidSkuid.length >= 2) {//PID-SKUID
                productId = Integer.parseInt(pidSkuid[0]);
                skuId = Integer.parseInt(pidSkuid[1]);
            } else {
                productId = Integer.parseInt(pid);
            }
        }
        // The layout must be loaded before any findViewById below and before initFragments
        // replaces into its frame.
        loadContentView(R.layout.product_details);

        detailFrame = (FrameLayout) findViewById(R.id.product_details_frame_layout);

        favoriteButton = (TextView) findViewById(R.id.favorite);
        unfavoriteButton = (TextView) findViewById(R.id.unfavorite);

        favoriteBelowButton = (TextView) findViewById(R.id.favorite_below);
        unfavoriteBelowButton = (TextView) findViewById(R.id.unfavorite_below);

        customerButton = (TextView) findViewById(R.id.customer);
        customerBelowButton = (TextView) findViewById(R.id.customer_below);

        addToCartButton = (TextView) findViewById(R.id.add_shop_car);
        buyButton = (TextView) findViewById(R.id.buy);
        initFragments();
    }

    @Override
    public void onInit() {
        super.onInit();
        //切换Fragment
        titleBar.setTabListener(new ProductDetailsTitleBar.TabListener() {
            @Override
            public void onTabSelected(int status) {
                currentTab = status;
                switch (status) {
                    case 0:
                        // With both productMain and productDetail cached, the detail tab is
                        // redrawn from them; otherwise the whole product is requested again.
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.product_details_frame_layout, detailFragment);
                        fragmentTransaction.commit();
                        if (productMain == null || productDetail == null) {
                            loadProduct(productId);
                        } else {
                            detailFragment.showProductDetail(productDetail, skuId);
                            detailFragment.showRecommend(productMain);
                        }
                        break;
                    case 1:
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        // Passes whatever productDetail is cached at this moment, which is null
                        // until showProductDetail has run.
                        introFragment.setProductDetail(productDetail);
                        fragmentTransaction.replace(R.id.product_details_frame_layout, introFragment);
                        fragmentTransaction.commit();
                        break;
                    case 2:
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.product_details_frame_layout, commentFragment);
                        fragmentTransaction.commit();
                        break;
                    default:
                        break;
                }
            }
        });
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cart and buy share the same extras and differ only in formFlag: 0 for the cart
                // button, 1 for buy.
                getExtras().putInt(PRODUCT_ID_KEY, productId);
                getExtras().putInt(SKU_ID_KEY, skuId);
                getExtras().putInt("formFlag", 0);
                startActivityWithBundle(AddShopCarAndBuyActivity.class, getExtras());
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getExtras().putInt(PRODUCT_ID_KEY, productId);
                getExtras().putInt(SKU_ID_KEY, skuId);
                LogUtils.logDebug(simpleName, "PRODUCT_ID=" + productId + "---SKU_ID" + skuId);
                getExtras().putInt("formFlag", 1);
                startActivityWithBundle(AddShopCarAndBuyActivity.class, getExtras());
            }
        });
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visible only in the favourite state, this handler sends the id of every SKU of
                // the product to deselectItems.
                List<Integer> skuList = new ArrayList<Integer>();
                List<ProductDetailData.ProductSku> productSkuList = productDetail.getProductSkuList();
                for (int index = 0; index < productSkuList.size(); ++index) {
                    skuList.add(productSkuList.get(index).getSkuId());
                }
                productPresenter.deselectItems(skuList);
            }
        });
        unfavoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> skuList = new ArrayList<Integer>();
                // The unfavourite handler sends a single SKU: the chosen skuId, or the default
                // SKU's id when skuId is 0.
                if (skuId != 0) {
                    skuList.add(skuId);
                } else {
                    skuList.add(productDetail.getDefaultSelectProductSkuItemViewModel().getSkuId());
                }
                productPresenter.selectItems(skuList);
            }
        });
        customerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays unclickable until showImPersonId or showImPersonError
                // re-enables both contact buttons, so repeated taps cannot send several requests
                // meanwhile.
                customerButton.setClickable(false);
                chatPresenter.onItemChecked(productDetail.getSupplierID());
            }
        });
        customerBelowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerBelowButton.setClickable(false);
                chatPresenter.onItemChecked(productDetail.getSupplierID());
            }
        });
        // Start the first load after all listeners are attached.
        loadProduct(productId);
    }

    @Override
    public void showProductSkus(ProductSkuData data) {

    }

    @Override
    public void showProductScore(ProductScoreData data) {
        // Each comment-tab callback caches its data, then forwards it to commentFragment; onRetry2
        // reuses the cache.
        productScore = data;
        commentFragment.showScore(data);
    }

    /**
     * Read access to the cached comment-tab data.
     */
    public ProductCommentData getProductComment() {
        return productComment;
    }

    public ProductCommentCountData getProductCommentCount() {
        return productCommentCount;
    }

    public ProductScoreData getProductScore() {
        return productScore;
    }

    @Override
    public void showComments(ProductCommentData data) {
        productComment = data;
        commentFragment.showComments(data);
    }

    @Override
    public void showCommentCount(ProductCommentCountData data) {
        productCommentCount = data;
        commentFragment.showCounts(data);
    }

    @Override
    public void showProductMain(ProductMainData data) {
        productMain = data;
        detailFragment.showRecommend(data);
    }

    @Override
    public void showProductDetail(ProductDetailData data) {
        // Handles the arrival of product detail data.
        fragmentManager = getSupportFragmentManager();
        //开启一个Fragment事务
        fragmentTransaction = fragmentManager.beginTransaction();
        // The detail fragment is shown again here, and the transaction is committed only while it
        // is not detached.
        fragmentTransaction.show(detailFragment);
        if (!detailFragment.isDetached()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
        // productDetail is assigned only after setFavorite and loadSupplier, so code reading it
        // during those two calls still sees the previous value.
        setFavorite(data.isFavorite());
        loadSupplier(data.getSupplierID());
        productDetail = data;
        //匹配底部状态
        if (data.isQuickSnapMode() || data.getProductSkuList() == null || data.getProductSkuList().size() <= 0 || isAllViewOnly(data.getProductSkuList())) {
            detailFrame.setPadding(0, 0, 0, (int) DensityUtils.dpToPx(activity, 30));
            findViewById(R.id.botton_bar_below).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.botton_bar_below_tip)).setText("该商品已下架");
            findViewById(R.id.botton_bar).setVisibility(View.GONE);
        } else {
            if (isOutOfStock(data.getProductSkuList())) {
                detailFrame.setPadding(0, 0, 0, (int) DensityUtils.dpToPx(activity, 30));
                findViewById(R.id.botton_bar_below).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.botton_bar_below_tip)).setText("该商品库存不足");
                findViewById(R.id.botton_bar).setVisibility(View.GONE);
            } else {
                findViewById(R.id.botton_bar_below).setVisibility(View.GONE);
                findViewById(R.id.botton_bar).setVisibility(View.VISIBLE);
            }
        }

        // skuId is 0 when no SKU was given at launch.
        detailFragment.showProductDetail(data, skuId);
        //优惠券
        shopPresenter.showProgress(data.getSupplierID());
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    /**
     * Both callbacks change only the favourite toggle: failure sets the favourite state, no data
     * clears it.
     */
    @Override
    public void showLoadingFailed() {
        setFavorite(true);
    }

    @Override
    public void showNoData() {
        setFavorite(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }


    @Override
    public void showImPersonId(ImPersonIdData data) {
        // Re-enable both contact buttons before leaving, then open the chat with the returned IM
        // user id put into the shared extras.
        customerButton.setClickable(true);
        customerBelowButton.setClickable(true);
        getExtras().putString("request_contacts_uid", data.getIMUID());
        startActivityWithBundle(MessageChattingActivity.class, getExtras());
    }

    @Override
    public void showImPersonError(int code, String message) {
        customerButton.setClickable(true);
        customerBelowButton.setClickable(true);
        showMessage("获取联系人失败，请重试！");
    }

    /**
     * Example: with the current id 10, loadProduct(12) clears the cached comment, count and score.
     * A retry with loadProduct(10) keeps them.
     */
    public void loadProduct(int productId) {
        // The id is stored before the request, so the later load helpers, such as loadScore and
        // loadComments, use this same product. Another product's comments are not this one's.
        if (productId != this.productId) {
            productComment = null;
            productCommentCount = null;
            productScore = null;
        }
        this.productId = productId;
        // The request goes out through deselectItem with the new id, and a loading toast is shown.
        productPresenter.deselectItem(this.productId);
        showToast("加载中");
    }

    /**
     * Sends the supplier id through productPresenter.removeItem.
     */
    public void loadSupplier(int supplierId) {
        productPresenter.removeItem(supplierId);
    }

    /**
     * The comment-tab helpers send the current productId through different presenter calls, so
     * they must follow loadProduct for the right product.
     */
    public void loadCommentCount() {
        productPresenter.unmarkItem(productId);
    }

    public void loadComments(int page, int pageSize, int type) {
        // page, pageSize and type are passed unchanged with productId; onRetry2 takes them from
        // commentFragment's current paging and filter.
        productPresenter.selectRange(page, pageSize, productId, type);
    }

    public void loadScore() {
        productPresenter.markItem(productId);
    }

    /**
     * Needs productDetail to be loaded. A null or empty image list shows a message instead of
     * opening ProductGalleryActivity, which reads the list back through getObject.
     */
    public void openGallery() {
        if (productDetail.getProductImageList() == null || productDetail.getProductImageList().size() <= 0) {
            showMessage("该商品没有相册！");
        } else {
            startActivityWithObject(ProductGalleryActivity.class, productDetail.getProductImageList());
        }
    }

    public void openStore(int shopId) {
        // Clearing first keeps ids and formFlag from earlier clicks out of the store screen's
        // extras.
        getExtras().clear();
        getExtras().putInt("ShopID", shopId);
        startActivityWithBundle(StoreDetailsActivity.class, getExtras());
    }

    /**
     * Returns true for an empty list and stops at the first SKU that is not view-only.
     * showProductDetail checks for an empty list before calling.
     */
    public boolean isAllViewOnly(List<ProductDetailData.ProductSku> dataList) {
        boolean allOnly = true;
        ProductDetailData.ProductSku product;
        for (int index = 0; index < dataList.size(); ++index) {
            product = dataList.get(index);
            if (!product.isViewOnly()) {
                allOnly = false;
                break;
            }
        }
        return allOnly;
    }

    /**
     * A SKU counts as available when its getRangeLimit1 is at most its stock. Example: limit 1
     * with stock 0 is out of stock, while limit 1 with stock 1 makes the product available. An
     * empty list returns true.
     */
    boolean isOutOfStock(List<ProductDetailData.ProductSku> dataList) {
        boolean outOfStock = true;
        ProductDetailData.ProductSku product;
        for (int index = 0; index < dataList.size(); ++index) {
            product = dataList.get(index);
            if (product.getRangeLimit1() <= product.getStock()) {
                outOfStock = false;
                break;
            }
        }
        return outOfStock;
    }

    @Override
    public void showCodeMessage(int code, String message) {
        // Swaps the content for the network error view; onRetry2 brings the content back once it
        // can redraw from cached data.
        contentFrame.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRetry2() {
        // Re-attaches the current tab's fragment and reloads only what is not cached. The content
        // view is restored only on the cached paths.
        switch (currentTab) {
            case 0:
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.product_details_frame_layout, detailFragment);
                fragmentTransaction.commit();
                if (productMain == null || productDetail == null) {
                    loadProduct(productId);
                } else {
                    detailFragment.showProductDetail(productDetail, skuId);
                    detailFragment.showRecommend(productMain);
                    contentFrame.setVisibility(View.VISIBLE);
                    networkErrorView.setVisibility(View.GONE);
                }
                break;
            case 1:
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.product_details_frame_layout, introFragment);
                fragmentTransaction.commit();
                // Uses the same both-cached check as tab 0, because the introduction is built from
                // productDetail.
                if (productMain == null || productDetail == null) {
                    loadProduct(productId);
                } else {
                    introFragment.setProductDetail(productDetail);
                    contentFrame.setVisibility(View.VISIBLE);
                    networkErrorView.setVisibility(View.GONE);
                }
                break;
            case 2:
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.product_details_frame_layout, commentFragment);
                fragmentTransaction.commit();
                // Comments, score and counts are checked separately, so a retry asks only for the
                // pieces still missing.
                if (productComment == null) {
                    loadComments(commentFragment.getPage(), commentFragment.getPageSize(), commentFragment.getFilterType());
                } else {
                    contentFrame.setVisibility(View.VISIBLE);
                    networkErrorView.setVisibility(View.GONE);
                    commentFragment.showComments(productComment);
                }
                if (productScore == null) {
                    loadScore();
                } else {
                    commentFragment.showScore(productScore);
                }
                if (productCommentCount == null) {
                    loadCommentCount();
                } else {
                    commentFragment.showCounts(productCommentCount);
                }
                break;
        }
    }


    @Override
    public void showCoupons(CouponsListData data) {
        // Coupon callbacks forward to detailFragment only when it exists.
        if (detailFragment != null) {
            detailFragment.showCoupons(data);
        }
    }

    @Override
    public void showCouponsError(int code, String message) {

    }

    @Override
    public void showCouponsRefresh(CouponsListData data) {

    }

    @Override
    public void showCouponsClaimError(int code, String message) {

    }

    @Override
    public void showCouponsByPerId(CouponsListByPerIDData data) {

    }

    @Override
    public void showCouponsUseError(int code, String message) {

    }

    @Override
    public void showCouponsEmpty() {
        // An empty coupon result is forwarded as onCouponReceived on the detail fragment.
        if (detailFragment != null) {
            detailFragment.onCouponReceived();
        }
    }

    @Override
    public void showCouponsListError(int code, String message) {

    }

    /**
     * Sends the given shop id through shopPresenter.showEmpty.
     */
    public void openShopFollow(int id) {
        shopPresenter.showEmpty(id);
    }
}
