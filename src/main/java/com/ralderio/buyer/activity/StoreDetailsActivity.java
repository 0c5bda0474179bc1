/*
 * Shows one shop's page: header details, a paged product list that can be filtered by shop
 * category, the shop's coupons, favorite toggling, and calling or chatting with the seller.
 * initViews resolves shopId and binds the views. onInit then sends the shop, first product page
 * and coupon requests through three presenters and wires the click handlers; results come back
 * through the ShopInfoView, CouponsView and ImPersonView callbacks further down. The fields page,
 * pageSize and categoryId are shared paging and filter state: every product request sends page and
 * pageSize, and showMainShopProducts reads page to decide between replacing and appending. The
 * category popups are built inside showShopInfo, so the category controls depend on that callback
 * having run first.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zds.frame.view.HorizontalListView;
import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.CouponsListByPerIDData;
import com.ralderio.buyer.entity.CouponsListData;
import com.ralderio.buyer.entity.ImPersonIdData;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.MainProductData;
import com.ralderio.buyer.entity.ShopInfoData;
import com.ralderio.buyer.entity.ShopProductListPageData;
import com.ralderio.buyer.view.LinearLayoutText;

import app.callback.ActionListener;
import app.util.AppUtils;
import app.util.DensityUtils;

import app.presenter.ShopInfoPresenter;
import app.presenter.CouponsPresenter;
import app.presenter.ImPersonIdPresenter;

import app.base.TabSelectionContract;
import app.base.CounterContract;
import app.base.SingleIdContract;

import app.view.ShopInfoView;
import app.view.CouponsView;
import app.view.ImPersonView;

import app.util2.DateFormatter;

import dn.SearchBar;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import frame.CouponDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺详情页面
 */
public class StoreDetailsActivity extends BaseMVPActivity implements ShopInfoView,CouponsView,ImPersonView {

    /**
     * Bundle key under which initViews reads shopId and under which the search action hands it to
     * ShopSearchActivity.
     */
    public static final String SHOP_ID_KEY = "ShopID";

    private TextView titleView;
    private TextView addressView;
    private TextView linkmanView;
    private ImageView sellerVipView;
    private ImageView buyerGuaranteeView;
    private TextView favoritesTrueView;
    private TextView favoritesFalseView;
    private PullListView goodsListView;
    private View allView;
    private View goodsView;
    private TextView noResultsTextView;
    private TextView cityNameView;
    private TextView onsellCountView;
    private TextView callPhoneView;
    private TextView onlineLinkView;
    private  View suspensionView;

    private ShopInfoData shopInfoData;
    private ImPersonIdData imPersonIdData;

    private TabSelectionContract shopInfoPresenter;
    private SingleIdContract imPersonPresenter;

    /**
     * Hint text passed to the search bar in the title.
     */
    private String[] searchHints = {"店内搜索："};
    private int shopId;
    /**
     * Category filter sent with product requests; 0 stands for the 全部 entry, which is the first
     * item of the category grid.
     */
    private int categoryId = 0;

    private PopupWindow categoryPopup;
    private PopupWindow cityPopup;

    /**
     * Entries shown in the category grid; showShopInfo puts allCategory first and the shop's own
     * categories after it, and the grid click handler treats index 0 as no filter.
     */
    private List<ShopInfoData.Categorys> categoryList = new ArrayList<>();
    private GridView categoryGridView;
    /**
     * Label of the current filter, copied into cityNameView and into the overlay popup when the
     * grid opens.
     */
    private String selectedCategoryName = "全部";
    ShopInfoData.Categorys allCategory = new ShopInfoData.Categorys();

    /**
     * Backing list for productAdapter; it is created on the first page-1 result and is then
     * cleared or appended to in place, so the adapter keeps the same list.
     */
    List<ShopProductListPageData.Datas> productList;
    BaseListAdapter productAdapter;

    /**
     * page is the 1-based page last requested; dataCount is the total from the latest product
     * response and decides the empty-state panel and whether more pages exist.
     */
    int page = 1, pageSize = 10, dataCount;

    private HorizontalListView couponListView;
    private View couponView;
    private CounterContract couponsPresenter;

    @Override
    public void initPresenter() {
        shopInfoPresenter = new ShopInfoPresenter(this);
        imPersonPresenter = new ImPersonIdPresenter(this);
        couponsPresenter = new CouponsPresenter(this);
    }

    @Override
    public void initTitle() {
        // The search bar only acts as a button here: its input is disabled, and its right action
        // opens ShopSearchActivity with this shop's id under SHOP_ID_KEY.
        SearchBar searchBar = new SearchBar(activity, searchHints);
        searchBar.setSearchText("");
        searchBar.setInputEnabled(false);
        searchBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getExtras().putInt(SHOP_ID_KEY, shopId);
                startActivityWithBundle(ShopSearchActivity.class, getExtras());
            }
        });
        setTitleBar(searchBar);
    }

    public void initListener() {

    }

    @Override
    public void initViews() {
        // A non-empty intent data string takes priority over the bundle. Its last "/"-separated
        // segment is parsed as the id, so data ending in "/42" gives shopId 42, and a non-numeric
        // last segment makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(getIntent().getDataString())) {
            shopId = getBundle().getInt(SHOP_ID_KEY);
        } else {
            String[] strings = getIntent().getDataString().split("/");
            shopId = Integer.parseInt(strings[strings.length - 1]);
        }
        // The layout is loaded before the lookups below because they search it.
        loadContentView(R.layout.store_details);

        titleView = (TextView) findViewById(R.id.store_details_title);
        addressView = (TextView) findViewById(R.id.store_details_address);
        linkmanView = (TextView) findViewById(R.id.store_details_linkman);
        sellerVipView = (ImageView) findViewById(R.id.store_details_seller_vip);
        buyerGuaranteeView = (ImageView) findViewById(R.id.store_details_buyer_guarantee);
        favoritesTrueView = (TextView) findViewById(R.id.store_details_favorites_true);
        favoritesFalseView = (TextView) findViewById(R.id.store_details_favorites_flase);
        goodsListView = (PullListView) findViewById(R.id.store_details_goods_list);

        allView = findViewById(R.id.store_details_all);
        // The category selector stays hidden until showShopInfo finds products and at least one
        // category.
        allView.setVisibility(View.GONE);
        cityNameView = (TextView) allView.findViewById(R.id.city_name);
        onsellCountView = (TextView) findViewById(R.id.onsell_pro_count);
        cityNameView.setText("全部");

        callPhoneView = (TextView) findViewById(R.id.store_details_call_phone);
        onlineLinkView = (TextView) findViewById(R.id.store_details_online_link);
        suspensionView=findViewById(R.id.store_details_suspension);

        goodsView = findViewById(R.id.store_details_goods);
        // no_results_main_text sits inside goodsView, the empty-state panel that
        // showMainShopProducts toggles.
        noResultsTextView = (TextView) goodsView.findViewById(R.id.no_results_main_text);

        couponListView = (HorizontalListView) findViewById(R.id.store_details_coupon_view);
        couponView = findViewById(R.id.store_details_coupon);
    }

    @Override
    public void onInit() {
        super.onInit();

        // The empty-state panel is hidden until the first product page shows whether there is
        // anything to list.
        goodsView.setVisibility(View.GONE);
        showToast("加载中");
        // Three separate requests go out: shop details, page 1 of products with no category
        // filter, and the coupon list.
        shopInfoPresenter.onTabAdded(shopId);

        shopInfoPresenter.onFilterChange(page, pageSize, "", shopId, 0, 0);

        couponsPresenter.showProgress(shopId);

        favoritesTrueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The follow action takes a list, so the single shop id is wrapped in a
                // one-element list.
                List<Integer> shopIdList = new ArrayList<>();
                shopIdList.add(shopId);
                shopInfoPresenter.onTabListChange(shopIdList);
            }
        });
        favoritesFalseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shopInfoPresenter.onTabRemoved(shopId);
            }
        });

        // Pull-to-refresh restarts at page 1 with the current category, while load-more advances
        // page first; showMainShopProducts uses page to decide whether to replace the list or
        // append to it.
        goodsListView.setOnListViewListener(new ActionListener() {
            @Override
            public void onRefresh() {
                page = 1;
                goodsListView.setPullState(1);
                shopInfoPresenter.onFilterChange(page, pageSize, "", shopId, categoryId, 0);
            }

            @Override
            public void onLoadMore() {
                page++;
                shopInfoPresenter.onFilterChange(page, pageSize, "", shopId, categoryId, 0);
            }
        });

        allView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // categoryList has more than one entry only after showShopInfo has added at least
                // one real category, and showShopInfo builds categoryPopup in the same call. The
                // size check therefore also ensures that categoryPopup exists before isShowing is
                // called.
                if (categoryList != null && categoryList.size() > 1 && !categoryPopup.isShowing()) {
                    View contentView = inflateView(R.layout.store_all_type_view);
                    TextView cityNameText = (TextView) contentView.findViewById(R.id.city_name);
                    cityNameText.setText(selectedCategoryName);
                    // Both views are measured unconstrained so that the overlay popup can take the
                    // tapped view's measured size.
                    contentView.measure(0, 0);
                    view.measure(0, 0);
                    // A new cityPopup replaces the one from initCategoryPopup. It shows a copy of
                    // the selector labelled with the current category, placed over the tapped view
                    // at its screen coordinates, while the grid popup drops down beneath it.
                    cityPopup = new PopupWindow(contentView, view.getMeasuredWidth(), view.getMeasuredHeight());
                    cityPopup.setFocusable(true);
                    cityPopup.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.shape_city_view_bg));
                    cityPopup.setOutsideTouchable(true);
                    cityPopup.update();
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the overlay closes both popups; closing categoryPopup also
                            // runs its dismiss listener.
                            cityPopup.dismiss();
                            categoryPopup.dismiss();
                        }
                    });
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    cityPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);

                    categoryPopup.showAsDropDown(view);
                    // suspensionView is shown together with the popups and is hidden again by
                    // categoryPopup's dismiss listener.
                    suspensionView.setVisibility(View.VISIBLE);
                }
            }
        });

        callPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callShop();
            }
        });

        onlineLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openChat();
            }
        });
        //优惠券的点击事件
        couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is not used: every coupon opens CouponDetailActivity for the
                // shop, with the id under the key "ShopId" rather than SHOP_ID_KEY.
                getExtras().putInt("ShopId", shopId);
                startActivityWithBundle(CouponDetailActivity.class, getExtras());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coupons are requested again on every resume, so the coupon row reflects the latest
        // response after the user returns from another screen; onInit has already sent this
        // request once on first start.
        couponsPresenter.showProgress(shopId);
    }

    /**
     * Builds categoryPopup, a three-column grid over categoryList, and a default cityPopup; the
     * allView click handler later replaces cityPopup with one placed over the selector.
     */
    private void initCategoryPopup() {
        BaseListAdapter<ShopInfoData.Categorys> categoryAdapter = new BaseListAdapter<ShopInfoData.Categorys>(activity, categoryList, R.layout.item_store_details_all_categorys) {
            @Override
            public void convert(ViewHolder holder, final ShopInfoData.Categorys category, boolean isChecked) {
                holder.setText(R.id.item_store_details_all_categorys_text, category.getCategoryName());
                holder.getView(R.id.item_store_details_all_categorys_line).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index 0 is the 全部 placeholder, so choosing it clears the filter to
                        // categoryId 0 instead of reading an id from that entry.
                        if (category.equals(categoryList.get(0))) {
                            categoryId = 0;
                            selectedCategoryName = "全部";
                            cityNameView.setText(selectedCategoryName);
                        } else {
                            categoryId = category.getShopCategoryID();
                            selectedCategoryName = category.getCategoryName();
                            cityNameView.setText(selectedCategoryName);
                        }
                        // Any category choice restarts paging at page 1, so showMainShopProducts
                        // replaces the list instead of appending to it.
                        page = 1;
                        shopInfoPresenter.onFilterChange(page, pageSize, "", shopId, categoryId, 0);
                        categoryPopup.dismiss();
                    }
                });
            }
        };
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout = new LinearLayout(activity);
        layoutParams.setMargins((int) DensityUtils.dpToPx(activity, 12), 0, (int) DensityUtils.dpToPx(activity, 12), 0);
        categoryGridView = new GridView(activity);
        categoryGridView.setNumColumns(3);
        categoryGridView.setAdapter(categoryAdapter);
        categoryGridView.setSelector(R.color.transparent);
        linearLayout.addView(categoryGridView, layoutParams);
        // The width is the screen width minus the two 12dp side margins. For example, on a
        // 1080px-wide screen where 12dp is 36px, the popup is 1080 - 72 = 1008px.
        categoryPopup = new PopupWindow(linearLayout, (int) (DateFormatter.getDisplayMetrics(activity).widthPixels - 2 * DensityUtils.dpToPx(activity, 12)), ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayoutText viewText= (LinearLayoutText) inflateView(R.layout.item_store_details_all_categorys);
        viewText.measure(0,0);
        cityPopup = new PopupWindow(viewText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        categoryPopup.setFocusable(true);
        cityPopup.setFocusable(true);
        categoryPopup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_city_view_bg));
        cityPopup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.shape_city_view_bg));
        categoryPopup.setOutsideTouchable(true);
        cityPopup.setOutsideTouchable(true);
        categoryPopup.update();
        cityPopup.update();
        viewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityPopup.dismiss();
                categoryPopup.dismiss();
            }
        });
        // However the grid is dismissed, this also closes the overlay and hides suspensionView, so
        // the three stay in step.
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cityPopup.dismiss();
                suspensionView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void showShopInfo(ShopInfoData shopInfoData) {//当网络没有的时候  下一次成功加载  页面会重复显示数据。
        // allCategory goes first so that the grid's index-0 check recognises it; the shop's
        // categories follow in the order getCategorys returns them.
        allCategory.setCategoryName("全部");
        categoryList.add(allCategory);
        if (shopInfoData.getCategorys() != null) {
            categoryList.addAll(shopInfoData.getCategorys());
        }
        // initCategoryPopup must run after categoryList is filled, because the grid adapter is
        // built over that list.
        initCategoryPopup();

        this.shopInfoData = shopInfoData;
        titleView.setText(shopInfoData.getShopName());
        addressView.setText(shopInfoData.getAddress());

        // The selector appears only when the shop has products and at least one category of its
        // own.
        if (shopInfoData.getProductCount() > 0 && shopInfoData.getCategorys() != null && shopInfoData.getCategorys().size() > 0) {
            allView.setVisibility(View.VISIBLE);
        } else {
            allView.setVisibility(View.GONE);
        }
        onsellCountView.setText("在售 " + shopInfoData.getProductCount() + "件");

        linkmanView.setText(shopInfoData.getLinkMan() + "：" + shopInfoData.getMobile());

        // Each mask is compared with the same value written in decimal (0x80000 is 524288,
        // 0x4000000 is 67108864), so each badge shows exactly when its single bit in MFlagID is
        // set.
        if ((shopInfoData.getMFlagID() & 0x80000) == 524288) {
            sellerVipView.setVisibility(View.VISIBLE);
        } else {
            sellerVipView.setVisibility(View.GONE);
        }

        if ((shopInfoData.getMFlagID() & 0x4000000) == 67108864) {
            buyerGuaranteeView.setVisibility(View.VISIBLE);
        } else {
            buyerGuaranteeView.setVisibility(View.GONE);
        }

        // Only one of the two favorite views is visible at a time: favoritesTrueView when the shop
        // is a favorite, favoritesFalseView otherwise. The callbacks below switch the same pair.
        if (shopInfoData.isFavorite()) {
            favoritesTrueView.setVisibility(View.VISIBLE);
            favoritesFalseView.setVisibility(View.GONE);
        } else {
            favoritesTrueView.setVisibility(View.GONE);
            favoritesFalseView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoData() {
        // Result of the add-favorite action: shows the confirmation and switches to
        // favoritesTrueView.
        showMessage("收藏店铺成功！");
        favoritesTrueView.setVisibility(View.VISIBLE);
        favoritesFalseView.setVisibility(View.GONE);
    }

    @Override
    public void showShopInfoError(int errorCode, String msg) {
        // Code 5 is shown as the login-expired message; any other code shows the message passed in
        // as it is.
        if (errorCode == 5) {
            showMessage("您未登录或登录过期，请重新登陆");
        } else {
            showMessage(msg);
        }
    }

    @Override
    public void showShopFollowed() {
        // Confirmation for removing the favorite; switches back to favoritesFalseView.
        showMessage("取消收藏成功！");
        favoritesTrueView.setVisibility(View.GONE);
        favoritesFalseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShopFollowError(int errorCode, String msg) {
        if (errorCode == 5) {
            showMessage("您未登录或登录过期，请重新登陆");
        } else {
            showMessage(msg);
        }

    }

    @Override
    public void showMainShopProducts(ShopProductListPageData shopProductListPageData) {
        // dataCount is the total count, not the size of this page, and it drives both the
        // empty-state panel and the last-page check below.
        dataCount = shopProductListPageData.getListDatas().getDataCount();
        if (page == 1) {
            // The adapter and the item click listener are created only on the first page-1 result;
            // later page-1 results reuse productList in place.
            if (productAdapter == null) {
                productList = new ArrayList<>();
                productList.addAll(shopProductListPageData.getListDatas().getDatas());
                productAdapter = new BaseListAdapter<ShopProductListPageData.Datas>(activity, productList, R.layout.item_goods_list) {
                    @Override
                    public void convert(ViewHolder holder, ShopProductListPageData.Datas datas, boolean isChecked) {
                        holder.setText(R.id.item_goods_name, datas.getProductName());
                        // The price reads as ¥, the unit price, 元/ and the unit name, so 12.5 and
                        // "斤" give "¥12.5元/斤".
                        holder.setText(R.id.item_goods_price, "\u00A5" + datas.getUnitPrice() + "元/" + datas.getUnitName());
                        holder.setText(R.id.item_goods_sales, String.valueOf(datas.getTradeTotal()));
                        holder.setImage(R.id.item_goods_img, DateFormatter.passThrough(datas.getImgUrl()));
                    }
                };
                goodsListView.setAdapter(productAdapter);

                goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The click position is shifted down by one before indexing productList,
                        // so position 1 opens the first product.
                        getExtras().putInt("ProductId", productList.get(i - 1).getProID());
                        startActivityWithBundle(ProductDetailsActivity.class, getExtras());
                    }
                });
            } else {
                productList.clear();
                productList.addAll(shopProductListPageData.getListDatas().getDatas());
                // Refresh result: the old rows are replaced, refreshing stops and the list scrolls
                // back to the top.
                productAdapter.notifyDataSetInvalidated();
                goodsListView.stopRefresh();
                goodsListView.setSelection(0);
            }

            if (dataCount <= 0) {
                goodsView.setVisibility(View.VISIBLE);
                // The empty message depends on the filter: with categoryId 0 it refers to the
                // shop, otherwise to the chosen category.
                if (categoryId == 0) {
                    noResultsTextView.setText("该类店铺没有商品");
                } else {
                    noResultsTextView.setText("该类别没有商品");
                }
            } else {
                goodsView.setVisibility(View.GONE);
            }
        } else {
            // Pages after the first are appended; this branch needs the productAdapter created by
            // an earlier page-1 result.
            productList.addAll(shopProductListPageData.getListDatas().getDatas());
            productAdapter.notifyDataSetChanged();
        }
        // The pull state is reset to 1 and then set to 3 once the loaded pages cover the total.
        // With pageSize 10 and 25 products, page 2 gives 20 < 25 and stays at 1, while page 3
        // gives 30 >= 25 and switches to 3.
        goodsListView.setPullState(1);
        if (page * pageSize >= shopProductListPageData.getListDatas().getDataCount()) {
            goodsListView.setPullState(3);
        }
    }

    @Override
    public void showMainProducts(MainProductData mainProductData) {

    }

    public void callShop() {
        if (shopInfoData != null) {
            // Dials only the first segment that splitSegments returns for the shop's mobile field,
            // and does nothing before showShopInfo has stored shopInfoData.
            AppUtils.dialPhone(activity, (String) DateFormatter.splitSegments(shopInfoData.getMobile()).get(0));
        }
    }

    @Override
    public void onLogin(LoginData data) {
        super.onLogin(data);
        // Logging in re-enables the chat link that openChat may have left disabled.
        onlineLinkView.setClickable(true);
    }

    public void openChat() {
        // The link is disabled while the seller's chat id is looked up, so repeated taps do not
        // send repeated lookups; showImPersonId and showImPersonError re-enable it.
        onlineLinkView.setClickable(false);
        // An id fetched earlier is reused and the chat opens at once; otherwise the lookup runs,
        // and showImPersonId opens the chat when it answers.
        if (imPersonIdData != null) {
            onlineLinkView.setClickable(true);
            getExtras().putString("request_contacts_uid", imPersonIdData.getIMUID());
            startActivityWithBundle(MessageChattingActivity.class, getExtras());
        } else {
            imPersonPresenter.onItemChecked(shopId);
        }
    }

    @Override
    public void showImPersonId(ImPersonIdData bean) {
        onlineLinkView.setClickable(true);
        // Caches the id so that later taps skip the lookup.
        imPersonIdData = bean;
        getExtras().putString("request_contacts_uid", bean.getIMUID());
        startActivityWithBundle(MessageChattingActivity.class, getExtras());
    }

    @Override
    public void showImPersonError(int errorCode, String msg) {
        onlineLinkView.setClickable(true);
        showMessage("获取联系人失败，请重试！");
    }

    @Override
    public void showCodeMessage(int code, String msg) {
        // Replaces the whole content with the network error view; onRetry2 is the path that
        // reloads it.
        contentFrame.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRetry2() {
        // Retry repeats the shop and product requests with the current page but with category 0;
        // coupons are not requested again here.
        showToast("加载中");
        shopInfoPresenter.onTabAdded(shopId);
        shopInfoPresenter.onFilterChange(page, pageSize, "", shopId, 0, 0);
    }

    @Override
    public void showCoupons(CouponsListData couponsListData) {
        // A null or empty coupon list hides the coupon row; otherwise a new adapter is built for
        // each response.
        if (couponsListData.getCouponsList() != null && couponsListData.getCouponsList().size() > 0) {
            couponView.setVisibility(View.VISIBLE);
            BaseListAdapter couponAdapter = new BaseListAdapter<CouponsListData.Coupons>(activity, couponsListData.getCouponsList(), R.layout.item_store_details_coupon) {
                @Override
                public void convert(ViewHolder holder, CouponsListData.Coupons item, boolean isChecked) {
                    TextView couponText;
                    final View couponItemView;
                    couponItemView =holder.getView(R.id.item_store_details_coupon);
                    couponText = (TextView) holder.getView(R.id.item_store_details_coupon_text);
                    // Only setDiscountText and setAvailable affect this row; the condition and
                    // period texts are ignored.
                    new CouponDisplay(item) {
                        @Override
                        public void setDiscountText(String text) {
                            holder.setText(R.id.item_store_details_coupon_facevalue, text);
                        }

                        @Override
                        public void setConditionText(String text) {
                        }

                        @Override
                        public void setPeriodText(String text) {
                        }

                        @Override
                        public void setAvailable(boolean isAvailable) {
                            // Available coupons get the receive style and the "立即领取" label;
                            // unavailable ones get the received background, grey text and "已领取".
                            if (isAvailable) {
                                couponItemView.setBackgroundResource(R.mipmap.coupon_detail_big);
                                couponText.setText(" 立即领取 ");
                                couponText.setTextColor(getResources().getColor(R.color.white));
                                couponText.setBackgroundResource(R.drawable.shape_item_store_details_coupon_receive);
                            } else {
                                couponItemView.setBackgroundResource(R.mipmap.coupon_detail_big_received);
                                couponText.setText("已领取");
                                couponText.setTextColor(getResources().getColor(R.color.coloraaa));
                                couponText.setBackgroundResource(R.drawable.shape_item_store_details_coupon_received);
                            }
                        }
                    };
                }
            };
            couponListView.setAdapter(couponAdapter);
        } else {
            couponView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCouponsError(int code, String msg) {
        // On error the message is shown and the coupon row stays visible.
        showMessage(msg);
        couponView.setVisibility(View.VISIBLE);
    }

    /**
     * The remaining coupon callbacks do nothing on this screen.
     */
    @Override
    public void showCouponsByPerId(CouponsListByPerIDData bean) {
    }

    @Override
    public void showCouponsUseError(int code, String msg) {
    }

    @Override
    public void showCouponsEmpty() {
    }

    @Override
    public void showCouponsListError(int code, String msg) {
    }

    @Override
    public void showCouponsRefresh(CouponsListData couponsListData) {
    }

    @Override
    public void showCouponsClaimError(int code, String msg) {
    }
}
