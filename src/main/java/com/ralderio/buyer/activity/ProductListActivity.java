/*
 * Shows a paged product search with sort tabs, a list/grid toggle and a filter popup. The title
 * bar and filter widgets change the conditions held in productQuery, and each reload path ends in
 * resetPage or nextPage on it. Its reloadData override calls loadProductList, which hands every
 * condition to the presenter, and the results come back through showSearchProducts. pageLoadType
 * chooses whether a reply replaces or extends the shared products list, and loadReady blocks new
 * pull actions until a reply or the end of the data. onInit uses views found in initViews and the
 * keyword read in initTitle, so it has to run after both.
 */
package com.ralderio.buyer.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zds.frame.view.PullGridView;
import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.HistoryData;
import com.ralderio.buyer.entity.KeywordsPageDataData;
import com.ralderio.buyer.entity.ProductListPageData;
import com.ralderio.buyer.entity.ShopInfoData;
import com.ralderio.buyer.entity.ShopListPageData;
import com.ralderio.buyer.entity.ShopMBNameData;
import com.ralderio.buyer.entity.ShopProductListPageData;
import com.ralderio.buyer.view.CityView;

import app.util.LogUtils;
import app.util.ToastUtils;

import app.order.NoResultsFragment;

import app.base.ProductFilterContract;

import app.view.SearchView;

import dn.SearchBar;
import dn.TitleBar;

import frame.FilterPanel;

import app.presenter.ProductSearchPresenter;

import app.util2.AreaDataProvider;
import app.util2.DateFormatter;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import sortstate.SortTabSelector;
import sortbutton.PriceSortSwitcher;
import sortbutton.PriceSortTab;
import sortbutton.SalesSortSwitcher;
import sortbutton.SalesSortTab;

import app.state.FilterState;

import app.callback.ActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ProductListActivity
 * @Description: 商品列表
 */
public class ProductListActivity extends HistoryActivity implements
        View.OnClickListener ,SearchView{
    /**
     * Bundle key whose int value initTitle copies into fromType.
     */
    public static final String FROM_KEY = "from";
    /**
     * Holds the keyword label, sort status, area level, flags, price range, code, mode, kind and
     * paging. It is built in onInit as an anonymous FilterState, so every listener that touches it
     * must fire after onInit.
     */
    private FilterState productQuery;

    /**
     * 页Fragment
     */
    FragmentManager fragmentManager;
    /**
     * Reused for each show or hide of listFragment; showSearchProducts starts a new transaction
     * each time.
     */
    FragmentTransaction transaction;
    /**
     * The no-results fragment. initFragments adds it hidden, and showSearchProducts shows it only
     * when the server count is 0.
     */
    NoResultsFragment listFragment;

    /**
     * Set to false when a pull refresh or load-more starts. It becomes true again in
     * showSearchProducts, or at once when onLoadMore finds no further page.
     */
    private boolean loadReady = true;

    /**
     * 是否是大图模式
     */
    private boolean gridMode = false;
    /**
     * Sort tab ids are 0 for comprehensive, 1 for sales and 3 for price. lastSortTab is set to -1
     * only so that the next refreshSortTab reloads the comprehensive order.
     */
    int lastSortTab = 0;
    int currentSortTab = 0;

    /* 加载类型，0表示全新加载，1表示追加 */
    private int pageLoadType = 0;
    /* 服务器数据总数 */
    private int totalCount;

    /* 商品列表 */
    private List<ProductListPageData.Datas> products = new ArrayList<>();

    /**
     * Created in initPresenter; loadProductList is its only caller here.
     */
    ProductFilterContract productPresenter;

    private LinearLayout synthesizeLayout, salesLayout, priceLayout,
            bigImgOrListLayout;
    private ImageView salesImage, priceImage, bigImgOrListImage;
    private TextView synthesizeText, salesText, priceText, bigImgOrListText;
    private PullListView listView;
    private PullGridView gridView;
    /**
     * Both adapters wrap the same products list and are built lazily on the first non-empty reply.
     * Callers that invalidate them first check that products is non-empty, which only happens
     * after they exist.
     */
    private BaseListAdapter listAdapter, gridAdapter;
    /**
     * The same listeners serve both the list and the grid, so they branch on gridMode.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    private ActionListener loadMoreListener;

    /**
     * The filter panel; togglePopup is the usual way it opens and closes.
     */
    private ViewGroup popupContainer;
    private CheckBox allCheckBox, integrityCheckBox, securityCheckBox,
            straightOriginCheckBox, authProductCheckBox, transportCheckBox,
            cashOnDeliveryCheckBox;
    private CityView originCityView;
    private EditText startPriceEdit, endPriceEdit;
    private TextView submitButton, clearButton;

    /**
     * Current search text. The adapters read it at bind time to colour the match, so changing it
     * changes the highlighting on the next bind.
     */
    private String keyword;
    /**
     * Built in onInit around the sales and price tab views. refreshSortTab calls select on them
     * when the active tab changes.
     */
    private SortTabSelector salesSorter, priceSorter;

    /**
     * Passed to the SearchBar when it is built in initTitle.
     */
    private String[] historyKeywords;
    /**
     * Only one of these two is built in initTitle, chosen by fromType; the other stays null.
     */
    private SearchBar searchPopup;
    private TitleBar shopSearchPanel;
    /**
     * Copied from the FROM_KEY extra in initTitle; 3 selects the shop title bar.
     */
    private int fromType = 0;

    /**
     * Reads the keyword and the origin from the bundle and then builds either the editable search
     * bar or, for fromType 3, a fixed title bar. onInit later uses the keyword read here as the
     * first query label.
     */
    @Override
    public void initTitle() {
        keyword = getBundle().getString("keyword");
        fromType = getBundle().getInt(FROM_KEY);
        if (fromType != 3) {
            searchPopup = new SearchBar(activity,
                    historyKeywords);
            searchPopup.setSlotView(1, searchPopup.createScreenButton());
            searchPopup.setHint("请输入搜索内容");
            // An empty or null keyword is shown as 全部 (all), while keyword itself stays empty.
            if (TextUtils.isEmpty(keyword)) {
                searchPopup.setSearchText("全部");
            } else {
                searchPopup.setSearchText(keyword);
            }
            setTitleBar(searchPopup);
            // A new keyword resets the filter widgets and the query, records the keyword in
            // history, resets the sort tabs and then reloads through refreshSortTab.
            searchPopup.setSubmitListener(new SearchBar.SearchBarListener() {

                @Override
                public void onSearchSubmit(String keyword) {
                    // Empty submissions are ignored, so the current results and filters stay as
                    // they are.
                    if (!TextUtils.isEmpty(keyword)) {
                        ProductListActivity.this.keyword = keyword;
                        /* 重置popup中的过滤条件 */
                        integrityCheckBox.setChecked(false);
                        securityCheckBox.setChecked(false);
                        authProductCheckBox.setChecked(false);
                        transportCheckBox.setChecked(false);
                        originCityView.clearSelection();
                        // On the next filter submit, both "0" and an empty field give a 0 bound.
                        startPriceEdit.setText("0");
                        endPriceEdit.setText("0");
                        /* 设置查询条件 */
                        productQuery.initState();
                        productQuery.setLabel(ProductListActivity.this.keyword);
                        searchPopup.setSearchText(keyword);

                        // 记录历史搜索
                        HistoryData altedKeyword = new HistoryData(
                                2,
                                ProductListActivity.this.keyword, System
                                .currentTimeMillis(), false);
                        // The keyword record goes to the history presenter inherited from
                        // HistoryActivity.
                        historyPresenter.containsHistory(altedKeyword);

                        // 重置筛选状态
                        if (lastSortTab == 1) {
                            salesSorter.select(0);
                        } else if (lastSortTab == 3) {
                            priceSorter.select(0);
                        }
                        // Example: after a sales search, lastSortTab is -1 and currentSortTab is
                        // 0, so refreshSortTab takes its -1 branch and reloads. With lastSortTab 0
                        // it would do nothing, and the new keyword would never be fetched.
                        lastSortTab = -1;
                        currentSortTab = 0;

                        // Old results are dropped before the request, so the previous keyword's
                        // items don't show while the first page loads.
                        if (products != null && products.size() > 0) {
                            products.clear();
                            if (gridMode) {
                                gridAdapter.notifyDataSetInvalidated();
                            } else {
                                listAdapter.notifyDataSetInvalidated();
                            }
                        }
                        // 加载商品列表
                        refreshSortTab();

                        // The filters were just cleared, so the unchecked screen button goes back
                        // and the popup closes directly, without togglePopup.
                        searchPopup.setSlotView(1,
                                searchPopup.createScreenButton());

                        popupContainer.setVisibility(View.GONE);
                    }
                }

            });

            // Starting to type while the filter panel is open closes it, so the panel doesn't
            // cover the search input.
            searchPopup.setTextListener(new SearchBar.SearchBarTextListener() {

                @Override
                public void onSearchTextChanged(String text, boolean hasFocus) {
                    if (hasFocus && popupContainer.getVisibility() == View.VISIBLE) {
                        togglePopup();
                    }
                }
            });
            searchPopup.setCenterClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    searchPopup.createPopupMenu();
                    togglePopup();
                }
            });
        } else {
            // The shop variant has no submit or text listener, so its keyword can't change on this
            // screen.
            shopSearchPanel = new TitleBar(activity);
            if (TextUtils.isEmpty(keyword)) {
                shopSearchPanel.setTitle("全部");
            } else {
                shopSearchPanel.setTitle(keyword);
            }
            shopSearchPanel.setSlotView(1,
                    shopSearchPanel.createScreenButton());
            setTitleBar(shopSearchPanel);
            shopSearchPanel.setCenterClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    togglePopup();
                }
            });
        }
    }

    /**
     * Chooses by fromType; onClick uses it to decide whether the search bar's popup menu call
     * applies.
     */
    private FilterPanel getSearchPanel() {
        return fromType !=3 ? searchPopup : shopSearchPanel;
    }

    /**
     * Adds the no-results fragment hidden into goods_content, so that later transactions only need
     * show or hide. commitAllowingStateLoss avoids an exception if the state was already saved.
     */
    public void initFragments() {
        listFragment = new NoResultsFragment();
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.goods_content, listFragment);
        transaction.hide(listFragment);
        if (!listFragment.isDetached()) {
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void initViews() {
        // Inflates the layout; every findViewById below depends on it.
        loadContentView(R.layout.goods_list);

        popupContainer = (ViewGroup) findViewById(R.id.goods_list_fcontent);
        allCheckBox = (CheckBox) findViewById(R.id.goods_list_fall);
        integrityCheckBox = (CheckBox) findViewById(R.id.goods_list_fintegrity);
        securityCheckBox = (CheckBox) findViewById(R.id.goods_list_fsecurity);
        straightOriginCheckBox = (CheckBox) findViewById(R.id.goods_list_forigin_straight);
        originCityView = (CityView) findViewById(R.id.goods_list_forigin);
        startPriceEdit = (EditText) findViewById(R.id.goods_list_fstart_price);
        endPriceEdit = (EditText) findViewById(R.id.goods_list_fend_price);
        submitButton = (TextView) findViewById(R.id.goods_list_fsubmit);
        clearButton = (TextView) findViewById(R.id.goods_list_fclear);

        authProductCheckBox = (CheckBox) findViewById(R.id.goods_list_fauthProduct);
        transportCheckBox = (CheckBox) findViewById(R.id.goods_list_fCSTTransport);
        cashOnDeliveryCheckBox = (CheckBox) findViewById(R.id.goods_list_hdfk);

        listView = (PullListView) findViewById(R.id.goods_listview);
        gridView = (PullGridView) findViewById(R.id.goods_gridview);
        synthesizeLayout = (LinearLayout) findViewById(R.id.goods_synthesize);
        salesLayout = (LinearLayout) findViewById(R.id.goods_sales);
        priceLayout = (LinearLayout) findViewById(R.id.goods_price);
        bigImgOrListLayout = (LinearLayout) findViewById(R.id.goods_big_img_or_list);

        salesImage = (ImageView) findViewById(R.id.goods_sales_img);
        priceImage = (ImageView) findViewById(R.id.goods_price_img);
        bigImgOrListImage = (ImageView) findViewById(R.id.goods_big_img_or_list_img);
        synthesizeText = (TextView) findViewById(R.id.goods_synthesize_text);
        salesText = (TextView) findViewById(R.id.goods_sales_text);
        priceText = (TextView) findViewById(R.id.goods_price_text);
        bigImgOrListText = (TextView) findViewById(R.id.goods_big_img_or_list_text);

        // The comprehensive tab starts highlighted, matching the initial currentSortTab of 0.
        synthesizeLayout.setBackgroundColor(getResources().getColor(
                R.color.white));
        synthesizeText.setTextColor(getResources().getColor(R.color.colorff690e));
        // CityView initialization
        originCityView.setAreaList(AreaDataProvider.getProvinces());

        // tapping the area around the filter panel toggles it
        popupContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                togglePopup();
            }
        });
        // Only the integrity and security boxes are offered; the "all" and straight-origin boxes
        // are hidden.
        allCheckBox.setVisibility(View.GONE);
        integrityCheckBox.setVisibility(View.VISIBLE);
        securityCheckBox.setVisibility(View.VISIBLE);
        straightOriginCheckBox.setVisibility(View.GONE);
        integrityCheckBox.setChecked(false);
        securityCheckBox.setChecked(false);

        // Turns the widget values into query conditions, orders the price range, clears the
        // current results, reloads from the first page and closes the panel.
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                float startPrice;
                float endPrice;

                // The area level is the PCAID of the deepest selected area, or 0 when nothing is
                // selected.
                productQuery
                        .setLevel(originCityView.getLastArea() != null ? originCityView
                                .getLastArea().getPCAID() : 0);

                // Integrity takes precedence: with both boxes checked, setFlagBasic is used and
                // the security box has no effect.
                if (integrityCheckBox.isChecked()) {
                    productQuery.setFlagBasic();
                } else if (!integrityCheckBox.isChecked() && securityCheckBox.isChecked()) {
                    productQuery.setFlagExtended();
                } else if (!integrityCheckBox.isChecked() && !securityCheckBox.isChecked()) {
                    productQuery.clearFlags();
                } else {
                    productQuery.clearFlags();
                    ToastUtils.showToast(activity, "错误的筛选条件");

                }

                // Cash on delivery is read only here, on submit; code and mode follow their boxes
                // as soon as they change.
                if (cashOnDeliveryCheckBox.isChecked()) {
                    productQuery.setKind(1);
                } else {
                    productQuery.setKind(0);
                }

                // Missing bounds are filled in. Both empty gives 0..0, only an end of 50 gives
                // 0..50, and only a start of 20 gives 20 up to a large fixed ceiling.
                if (TextUtils.isEmpty(startPriceEdit.getText().toString().trim()) && TextUtils.isEmpty(endPriceEdit.getText().toString().trim())) {

                    startPrice = 0;
                    endPrice = 0;

                } else if (TextUtils.isEmpty(startPriceEdit.getText().toString().trim()) && !TextUtils.isEmpty(endPriceEdit.getText().toString().trim())) {
                    startPrice = 0;
                    endPrice = Float.parseFloat(endPriceEdit.getText()
                            .toString().trim());

                } else if (!TextUtils.isEmpty(startPriceEdit.getText().toString().trim()) && TextUtils.isEmpty(endPriceEdit.getText().toString().trim())) {
                    startPrice = Float.parseFloat(startPriceEdit.getText()
                            .toString().trim());
                    endPrice = 2.1474835E09F;
                } else {
                    startPrice = Float.parseFloat(startPriceEdit.getText()
                            .toString().trim());
                    endPrice = Float.parseFloat(endPriceEdit.getText().toString()
                            .trim());
                }


                // Reversed bounds are swapped in both the fields and the query. Example: start 50
                // and end 10 become 10..50. The fields show the values cut to int, so 9.5 is shown
                // as 9.
                if (startPrice > endPrice) {
                    endPriceEdit.setText("" + (int) startPrice);
                    startPriceEdit.setText("" + (int) endPrice);
                    float tmp = startPrice;
                    startPrice = endPrice;
                    endPrice = tmp;
                }
                productQuery.setScaleX(startPrice);
                productQuery.setScaleY(endPrice);

                // Load type 0 makes the reply replace the list rather than extend it.
                pageLoadType = 0;
                if (products != null && products.size() > 0) {
                    products.clear();
                    if (gridMode) {
                        gridAdapter.notifyDataSetInvalidated();
                    } else {
                        listAdapter.notifyDataSetInvalidated();
                    }
                }

                // 加载商品列表
                productQuery.resetPage();
                showToast("加载中");
                // 放下popup
                togglePopup();
            }
        });
        // The code condition follows the box immediately rather than waiting for submit, so the
        // clear button resets it to 0 too.
        authProductCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            productQuery
                                    .setCode(1);
                        } else {
                            productQuery
                                    .setCode(0);
                        }
                    }
                });
        // The mode condition works the same way as code, following the box as soon as it changes.
        transportCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            productQuery
                                    .setMode(1);
                        } else {
                            productQuery
                                    .setMode(0);
                        }
                    }
                });
        // Only resets the widgets. The level, flags, price and kind already in the query stay
        // until the next submit, apart from code and mode, which the listeners above reset at
        // once.
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                integrityCheckBox.setChecked(false);
                securityCheckBox.setChecked(false);
                originCityView.clearSelection();
                startPriceEdit.setText("");
                endPriceEdit.setText("");
                authProductCheckBox.setChecked(false);
                transportCheckBox.setChecked(false);
            }
        });
        initFragments();
    }

    @Override
    public void onClick(View v) {
        // Each of the four bar buttons first calls createPopupMenu on the search bar, which the
        // shop title bar skips. The three sort buttons then route through refreshSortTab.
        int i = v.getId();
        switch (i) {

        /*
        * 综合排序
        */
            case R.id.goods_synthesize:
                if (getSearchPanel() instanceof SearchBar) {
                    searchPopup.createPopupMenu();
                }
                currentSortTab = 0;
                refreshSortTab();
                break;

               /*
              * 销量
              */
            case R.id.goods_sales:
                if (getSearchPanel() instanceof SearchBar) {
                    searchPopup.createPopupMenu();
                }
                currentSortTab = 1;
                refreshSortTab();
                break;

              /*
              * 价格
              */
            case R.id.goods_price:
                if (getSearchPanel() instanceof SearchBar) {
                    searchPopup.createPopupMenu();
                }
                // The price tab uses id 3, not 2; refreshSortTab and onSearchSubmit compare
                // against 3.
                currentSortTab = 3;
                refreshSortTab();
                break;

              /*
              大图或者列表
              */
            case R.id.goods_big_img_or_list:
                if (getSearchPanel() instanceof SearchBar) {
                    searchPopup.createPopupMenu();
                }
                toggleGridMode();
                break;
            default:
                break;
        }
    }

    /**
     * Works as a transition table on lastSortTab to currentSortTab. Comprehensive reloads only
     * when the previous tab was different or -1. Sales reloads from comprehensive or price and
     * does nothing on a repeat click. Price always reloads, and on a repeat click it calls
     * priceSorter.select(1) instead of select(0).
     */
    private void refreshSortTab() {
        switch (currentSortTab) {
            //综合选项
            case 0:
                synthesizeLayout.setBackgroundColor(getResources().getColor(
                        R.color.white));
                synthesizeText.setTextColor(getResources().getColor(
                        R.color.colorff690e));

                // -1 comes only from onSearchSubmit, which calls this method straight away with
                // tab 0. The sales and price cases therefore never see -1.
                if (lastSortTab == -1) {
                    showToast("加载中");
                    pageLoadType = 0;
                    productQuery.clearStatus();
                    productQuery.resetPage();
                } else if (lastSortTab == 0) {

                } else if (lastSortTab == 1) {
                    showToast("加载中");
                    pageLoadType = 0;
                    productQuery.clearStatus();
                    productQuery.resetPage();
                    salesSorter.select(0);
                } else if (lastSortTab == 3) {
                    showToast("加载中");
                    pageLoadType = 0;
                    productQuery.clearStatus();
                    productQuery.resetPage();
                    priceSorter.select(0);
                }
                lastSortTab = 0;
                break;
            // 销量
            case 1:
                // Coming from comprehensive also greys that tab; coming from price, the tab is
                // already grey.
                if (lastSortTab == 0) {
                    synthesizeLayout.setBackgroundColor(getResources()
                            .getColor(R.color.colore7));
                    synthesizeText.setTextColor(getResources().getColor(
                            R.color.text_color666));
                    showToast("加载中");
                    pageLoadType = 0;
                    productQuery.setStatusTwo();
                    productQuery.resetPage();
                    salesSorter.select(0);
                } else if (lastSortTab == 3) {
                    showToast("加载中");
                    pageLoadType = 0;
                    productQuery.setStatusTwo();
                    productQuery.resetPage();
                    salesSorter.select(0);
                    priceSorter.select(0);
                }
                lastSortTab = 1;
                break;
            //价格
            case 3:
                // Every path here ends in requestFilteredProducts, which chooses the status from
                // the type of priceSorter's current switcher after the select call.
                if (lastSortTab == 0) {
                    synthesizeLayout.setBackgroundColor(getResources()
                            .getColor(R.color.colore7));
                    synthesizeText.setTextColor(getResources().getColor(
                            R.color.text_color666));
                    priceSorter.select(0);
                    requestFilteredProducts();
                } else if (lastSortTab == 1) {
                    salesSorter.select(0);
                    priceSorter.select(0);
                    requestFilteredProducts();
                } else if (lastSortTab == 3) {
                    priceSorter.select(1);
                    requestFilteredProducts();
                }
                lastSortTab = 3;
                break;
            default:
                break;
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        salesSorter = new SortTabSelector();
        priceSorter = new SortTabSelector();


        SalesSortTab salesTab = new SalesSortTab(salesImage, salesText,
                salesLayout);
        PriceSortTab priceTab = new PriceSortTab(priceImage, priceText,
                priceLayout);
        salesSorter.setCurrent(salesTab);
        priceSorter.setCurrent(priceTab);


        // Draws the initial state of both tabs.
        salesSorter.refresh();
        priceSorter.refresh();

        // reloadData is the link from the query to the network: it calls loadProductList with
        // whatever conditions are set at that moment.
        productQuery = new FilterState() {

            @Override
            public void reloadData() {
                loadProductList();
            }

            @Override
            public void onLoadFinished() {
            }

        };

        // Shared by the list and the grid. While loadReady is false, each gesture is refused with
        // a "too frequent" toast.
        loadMoreListener = new ActionListener() {

            @Override
            public void onRefresh() {
                if (loadReady) {
                    loadReady = false;
                    if (gridMode) {
                        gridView.setLoadState(1);
                    } else {
                        listView.setLoadState(1);
                    }
                    // A pull refresh restarts from the first page and replaces the list.
                    pageLoadType = 0;
                    productQuery.resetPage();

                } else {
                    ToastUtils.showToast(activity, "不能操作过于频繁！");
                }

            }

            @Override
            public void onLoadMore() {
                if (loadReady) {
                    loadReady = false;
                    pageLoadType = 1;
                    // Example: with getPage 2, getPageSize 10 and totalCount 25, 20 < 25, so
                    // nextPage is requested. At getPage 3, 30 is not below 25, so the view gets
                    // load state 3 and loadReady is freed with no request.
                    if (productQuery.getPage() * productQuery.getPageSize() < totalCount) {
                        productQuery.nextPage();
                    } else {
                        loadReady = true;
                        if (gridMode) {
                            gridView.setLoadState(3);
                        } else {
                            listView.setLoadState(3);
                        }
                    }
                } else {
                    ToastUtils.showToast(activity, "不能操作过于频繁！");
                }
            }
        };
        gridView.setOnListViewListener(loadMoreListener);
        listView.setOnListViewListener(loadMoreListener);

        // item点击事件
        itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // The grid position indexes products directly, while the list position is taken
                // one lower: list position 1 opens products[0].
                if (gridMode) {
                    bundle.putInt("ProductId", products.get(position).getProductId());
                } else {
                    bundle.putInt("ProductId", products.get(position - 1).getProductId());
                }
                startActivityWithBundle(ProductDetailsActivity.class, bundle);
            }
        };

        listView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemClickListener(itemClickListener);

        // The first load uses the keyword read in initTitle. A null keyword gives a null label.
        productQuery.setLabel(keyword);
        showToast("加载中");
        productQuery.resetPage();

        synthesizeLayout.setOnClickListener(this);
        salesLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        bigImgOrListLayout.setOnClickListener(this);

    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The presenter gets this activity as its SearchView.
        productPresenter = new ProductSearchPresenter(this);
    }

    /**
     * 得到后台反馈根据关键词得到的商品列表
     *
     * @param pageData
     */
    @Override
    public void showSearchProducts(ProductListPageData pageData) {
        // Load type 0 resets both views, clears products and either shows the no-results fragment
        // or refills the list, building the adapters on first use. Load type 1 appends the page
        // and notifies the active adapter.
        loadReady = true;
        totalCount = pageData.getListDatas().getDataCount();
        LogUtils.logDebug(simpleName, "dataCount=================" + totalCount + "PageIndex===" + productQuery.getPage() + "PageSize" + productQuery.getPageSize());

        if (pageLoadType == 0) {
            // Both views are reset and scrolled to the top whatever the mode, so a later toggle
            // also starts at the top.
            gridView.setLoadState(1);
            gridView.setSelection(0);
            listView.setLoadState(1);
            listView.setSelection(0);
            products.clear();

            // No results: the fragment is shown and the adapters, if they exist yet, are told the
            // list is now empty.
            if (totalCount == 0) {
                fragmentManager = getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.show(listFragment);
                if (!listFragment.isDetached()) {
                    transaction.commitAllowingStateLoss();

                }
                // The texts are set after the commit.
                listFragment.setMainText("没有找到该商品，");
                listFragment.setViceText("请更换关键字或筛选条件！");
                products.clear();
                if (listAdapter != null) listAdapter.notifyDataSetChanged();
                if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
            } else {

                fragmentManager = getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                transaction.hide(listFragment);
                if (!listFragment.isDetached()) {
                    transaction.commitAllowingStateLoss();

                }

                // The adapters hold this same list, so adding to it is enough; no adapter is
                // replaced.
                products.addAll(pageData.getListDatas().getDatas());
                /**
                 * 列表adapter
                 */
                if (listAdapter == null) {
                    listAdapter = new BaseListAdapter<ProductListPageData.Datas>(activity, products,
                            R.layout.item_goods_list) {
                        @Override
                        public void convert(ViewHolder holder, ProductListPageData.Datas product,
                                      boolean isTouched) {
                            // Marks the first match of the keyword in the title. indexOf returns
                            // -1 when there is no match and no span is added, as with a null
                            // keyword.
                            int start = ProductListActivity.this.keyword == null ? -1
                                    : product.getTitle().indexOf(ProductListActivity.this.keyword);
                            // Example: title 红富士苹果 with keyword 苹果 gives start 3 and end 5, so the
                            // last two characters are coloured.
                            int end = start < 0 ? start
                                    : start + ProductListActivity.this.keyword.length();
                            SpannableStringBuilder name = new SpannableStringBuilder(
                                    product.getTitle());
                            if (start >= 0) {
                                name.setSpan(new ForegroundColorSpan(
                                                getResources().getColor(
                                                        R.color.colorff690e)), start, end,
                                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                            holder.setText(R.id.item_goods_name, name);
                            holder.setImageUrl(R.id.item_goods_img,
                                    DateFormatter.passThrough(product.getImageUrl()));
                            holder.setText(R.id.item_goods_sales,
                                    String.valueOf(product.getTradeCount()));
                            holder.setText(R.id.item_goods_price,
                                    "¥" + product.getUnitPrice() + "元/"
                                            + product.getUnitName());
                        }
                    };
                    // The adapter is attached only to a visible view; showListMode attaches it
                    // when the mode switches later.
                    if (listView.getVisibility() == View.VISIBLE) {
                        listView.setAdapter(listAdapter);
                    }
                }
                /**
                 * 大图adapter
                 */
                if (gridAdapter == null) {
                    gridAdapter = new BaseListAdapter<ProductListPageData.Datas>(activity,
                            products, R.layout.item_goods_grid) {
                        @Override
                        public void convert(ViewHolder holder, ProductListPageData.Datas product,
                                      boolean isTouched) {
                            // Same keyword highlight as in the list item, with the same -1 rule.
                            int start = ProductListActivity.this.keyword == null ? -1
                                    : product.getTitle().indexOf(ProductListActivity.this.keyword);
                            int end = start < 0 ? start
                                    : start + ProductListActivity.this.keyword.length();
                            SpannableStringBuilder name = new SpannableStringBuilder(
                                    product.getTitle());
                            if (start >= 0) {
                                name.setSpan(new ForegroundColorSpan(
                                                getResources().getColor(
                                                        R.color.colorff690e)), start, end,
                                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                            holder.setText(R.id.item_goods_grid_name, name);
                            holder.setImageUrl(R.id.item_goods_grid_img,
                                    DateFormatter.passThrough(product.getImageUrl()));
                            // Example: a trade count of 12 gives 成交量:12笔, with start1 4, start2 6
                            // and end2 7. The prefix and suffix are coloured ccc and the number is
                            // coloured 666.
                            String str1 = "成交量:";
                            String str2 = "笔";
                            String str3 = str1 + product.getTradeCount() + str2;
                            int start1 = str3.indexOf(str1) + str1.length();
                            int start2 = str3.indexOf(str2);
                            int end2 = start2 + str2.length();

                            SpannableStringBuilder salesCount = new SpannableStringBuilder(
                                    str3);

                            salesCount.setSpan(new ForegroundColorSpan(
                                            getResources().getColor(
                                                    R.color.colorccc)), 0, start1,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            salesCount.setSpan(new ForegroundColorSpan(
                                            getResources().getColor(
                                                    R.color.text_color666)), start1, start2,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            salesCount.setSpan(new ForegroundColorSpan(
                                            getResources().getColor(
                                                    R.color.colorccc)), start2, end2,
                                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            holder.setText(R.id.item_goods_grid_sales, salesCount);
                            holder.setText(R.id.item_goods_grid_price,
                                    "¥" + product.getUnitPrice() + "元/"
                                            + product.getUnitName());
                        }
                    };
                    if (gridView.getVisibility() == View.VISIBLE) {
                        gridView.setAdapter(gridAdapter);
                    }
                }
                // 刷新ui
                if (gridMode) {
                    listView.setVisibility(View.GONE);
                    gridView.finishLoading();
                    gridAdapter.notifyDataSetInvalidated();
                } else {
                    gridView.setVisibility(View.GONE);
                    listView.finishLoading();
                    listAdapter.notifyDataSetInvalidated();
                }
            }
        } else if (pageLoadType == 1) {
            products.addAll(pageData.getListDatas().getDatas());
            if (gridMode) {
                gridView.setLoadState(1);
                gridAdapter.notifyDataSetChanged();
            } else {
                listView.setLoadState(1);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * This screen shows only product results, so this and the keyword and shop callbacks below
     * have empty bodies.
     */
    @Override
    public void showKeywords(KeywordsPageDataData keywordsPageData) {

    }

    @Override
    public void showKeywordsHistory(KeywordsPageDataData keywordsPageData) {

    }

    @Override
    public void showSearchShops(ShopListPageData shopsPageData) {

    }

    @Override
    public void showShopProducts(ShopProductListPageData shopProductsPageData) {

    }

    @Override
    public void showShopName(ShopMBNameData shopNamePageData) {

    }

    @Override
    public void showSearchShopInfo(ShopInfoData shopInfoData) {

    }

    /**
     * Sends every condition of productQuery, with its current page, to the presenter in one call.
     * reloadData and onRetry2 both arrive here.
     */
    private void loadProductList() {

        productPresenter.applyFilter(
                productQuery.getPage(),
                productQuery.getPageSize(),
                productQuery.getLabel(),
                productQuery.getSortOrder(), productQuery.getStatus(),
                productQuery.getLevel(), productQuery.getFlags(),
                productQuery.getScaleX(), productQuery.getScaleY(),
                productQuery.getCode(), productQuery.getMode(),
                productQuery.getKind());
    }

    /**
     * 切换显示模式
     */
    private void toggleGridMode() {
        // Flips the flag first, so that showGridMode or showListMode attach the adapter of the new
        // mode. That adapter is null until the first non-empty reply.
        gridMode = !gridMode;
        if (gridMode) {
            showGridMode();
        } else {
            showListMode();
        }
    }

    /**
     * 显示列表模式
     */
    private void showListMode() {
        // The button text names the mode that the next tap will switch to.
        bigImgOrListText.setText("大图");
        bigImgOrListImage.setImageResource(R.mipmap.product_list_big);
        gridView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(listAdapter);
    }

    /**
     * 显示大图模式
     */
    private void showGridMode() {
        bigImgOrListText.setText("列表");
        bigImgOrListImage.setImageResource(R.mipmap.product_list_list);
        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * 按条件筛选商品
     */
    private void requestFilteredProducts() {
        // Load type 0 makes the price-sorted reply replace the list.
        showToast("加载中");
        pageLoadType = 0;

        // The status is chosen by the type of priceSorter's current switcher; when it is neither
        // type, the status stays as it was.
        if (priceSorter.getCurrent() instanceof SalesSortSwitcher) {
            productQuery.setStatusThree();
        } else if (priceSorter.getCurrent() instanceof PriceSortSwitcher) {
            productQuery.setStatusOne();
        }
        productQuery.resetPage();
    }

    /**
     * 返回已创建的标题面板
     *
     * @return
     */
    private FilterPanel getActivePanel() {
        // Whichever panel initTitle built; the other stays null.
        return searchPopup != null ? searchPopup : shopSearchPanel;
    }

    /**
     * 检查是否有筛选条件
     *
     * @return
     */
    private boolean hasFilterSet() {
        // Any non-zero rate, flags, level, price bound, code or mode counts as a filter; kind is
        // not among them. Example: a submitted range of 10..50 gives a checked screen button when
        // the panel closes.
        return productQuery.getRate() != 0 || productQuery.getFlags() != 0
                || productQuery.getLevel() != 0 || productQuery.getScaleY() != 0
                || productQuery.getScaleX() != 0 || productQuery.getCode() != 0
                || productQuery.getMode() != 0;
    }

    /**
     * 展开/收起PopUp
     */
    private void togglePopup() {
        // Opening always shows the checked button, while closing shows it only when hasFilterSet
        // finds a condition.
        if (popupContainer.getVisibility() == View.GONE) {
            popupContainer.setVisibility(View.VISIBLE);
            getActivePanel().setSlotView(1,
                    getActivePanel().createCheckedScreenButton());
        } else {
            popupContainer.setVisibility(View.GONE);
            if (hasFilterSet()) {
                getActivePanel().setSlotView(1,
                        getActivePanel().createCheckedScreenButton());
            } else {
                getActivePanel().setSlotView(1,
                        getActivePanel().createScreenButton());
            }
        }
    }

    @Override
    public void showCodeMessage(int code, String msg) {
        // Hides the loading view and shows the network error view, both inherited from the base
        // activity.
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRetry2() {
        // Repeats the last request with the query as it stands; the page is not reset.
        loadProductList();
    }


}
