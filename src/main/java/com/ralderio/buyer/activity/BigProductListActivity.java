/*
 * Shows a searchable, sortable and filterable product listing that can switch between a list and a
 * grid. Search submit, the filter panel, the sort tabs and pull-to-refresh each change shared
 * query fields first. They then call requestSpecList or requestSpecPrice, chosen by originMode,
 * and those pass the fields to the presenter. Pages come back through showBigProducts. loadType
 * decides whether a request restarts at page 1, and canLoad blocks overlapping refresh or
 * load-more calls until a page arrives. Both adapters wrap the same productList, so clearing or
 * appending it updates whichever view is shown.
 */
package com.ralderio.buyer.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zds.frame.view.PullGridView;
import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.BigProductListPageData;
import com.ralderio.buyer.entity.HistoryData;
import com.ralderio.buyer.entity.ProductListPageData;
import com.ralderio.buyer.view.CityView;

import app.util.ToastUtils;

import app.presenter.LargeProductListPresenter;

import app.base.ProductSpecContract;

import app.view.BigProductListView;

import dn.SearchBar;

import sortbutton.SalesSortSwitcher;
import sortbutton.SalesSortTab;
import sortbutton.PriceSortSwitcher;
import sortbutton.PriceSortTab;
import sortbutton.TimeFilterView;
import sortstate.SortTabSelector;

import app.order.NoResultsFragment;

import app.callback.ActionListener;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import app.util2.AreaDataProvider;
import app.util2.DateFormatter;

import frame.FilterPanel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Implements BigProductListView, so this activity is the view handed to the presenter. It is also
 * the click listener for the three sort tabs and the display tab, all dispatched in onClick.
 */
public class BigProductListActivity extends HistoryActivity implements View.OnClickListener,BigProductListView {

    private TextView priceText, bigListText;
    /**
     * Created in initPresenter with this activity as its view; every list request goes through it.
     */
    private ProductSpecContract presenter7;
    /**
     * Both adapters are created only on the first page-one result in showBigProducts, which also
     * fills productList. A non-empty productList therefore implies both exist, which is why notify
     * calls elsewhere are guarded by a size check.
     */
    private BaseListAdapter listAdapter, gridAdapter;
    private SearchBar searchBar;
    private String keyword;
    /**
     * 0 sends requests through showSpecList and 1 through showSpecPrice. It is set from the
     * all/direct radio buttons on filter submit and reset to 0 on search or clear.
     */
    int originMode = 0;
    /**
     * Warehouse IDs currently selected. The checkbox listeners keep it in step, filter submit
     * recomputes it, and getWarehouseIdText joins it for each request.
     */
    HashSet<Integer> warehouseIds = new HashSet<Integer>();

    private RadioButton allRadio, directRadio;
    private CityView areaView;
    private EditText startPriceEdit, endPriceEdit;
    private TextView submitText, clearText;

    private SortTabSelector salesSortSelector, priceSortSelector;

    private ViewGroup filterContainer;

    private PullListView listView;
    private PullGridView gridView;
    private LinearLayout synthesizeLayout, salesLayout, priceLayout,
            displayLayout;
    private ImageView salesIcon, priceIcon, displayIcon;
    private TextView synthesizeText, salesText;
    //仓库
    CheckBox warehouseAll, warehouseAnguo, warehouseYulin, warehouseBozhou, warehouseChengdu;
    /**
     * Fixed IDs that the matching warehouse checkbox adds to warehouseIds; they are passed to the
     * request unchanged.
     */
    private static final int WAREHOUSE_ANGUO_ID = 130699;
    private static final int WAREHOUSE_YULIN_ID = 450999;
    private static final int WAREHOUSE_BOZHOU_ID = 341699;
    private static final int WAREHOUSE_CHENGDU_ID = 510199;
    //搜索
    private String[] searchHints;

    AdapterView.OnItemClickListener itemClickListener;
    //搜索
    int page = 1;
    /**
     * page starts at 1 and only load-more increments it. Any fresh load resets it to 1 inside the
     * request methods. pageSize is also the step used in the load-more bound check.
     */
    int pageSize = 20;
    String query = "";
    int sourceType = 0;
    int sortBy = 0;
    int areaId = 0;
    int regionCode = 0;
    String warehouseIdText = getWarehouseIdText();
    /**
     * Price bounds sent with each request; both at 0 count as no price filter in hasActiveFilter.
     */
    float minPrice = 0;
    float maxPrice = 0;

    /**
     * Item count reported by the last response; load-more compares page * pageSize against it.
     */
    private int totalCount;
    private ActionListener pageListener;
    /**
     * Set false when a refresh or load-more request is sent and true again in showBigProducts. A
     * second pull before the page arrives therefore only shows a toast.
     */
    private boolean canLoad = true;//可以加载
    private boolean isGridMode = false;//是否大图模式
    /**
     * sortType is the tab just clicked: 0 composite, 1 sales, 3 price. previousSortType is the tab
     * active before it, and -1 forces the composite case of updateSortState to reload.
     */
    int previousSortType = 0, sortType = 0;
    /**
     * 0 marks a fresh load, which resets page to 1 in the request methods. 1 marks load-more,
     * which keeps the incremented page.
     */
    private int loadType = 0;
    /**
     * Shared backing list of both adapters; page-one results replace its contents, later pages
     * append to it.
     */
    private List<ProductListPageData.Datas> productList = new ArrayList<>();
    /**
     * Added hidden in initFragments and shown by showBigProducts when a first page comes back
     * empty.
     */
    NoResultsFragment noResultsFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * Puts the search bar in the title, with the screen button in slot 1 and the incoming keyword
     * prefilled. It wires the bar's submit, text and left-click listeners.
     */
    @Override
    public void initTitle() {
        searchBar = new SearchBar(activity, searchHints);

        searchBar.setSlotView(1,
                searchBar.createScreenButton());
        searchBar.setHint("请输入您要采购的药材名称");
        searchBar.setSearchText(keyword);
        setTitleBar(searchBar);

        // 设置搜索按钮事件
        searchBar.setSubmitListener(new SearchBar.SearchBarListener() {
            // A new search resets every filter and sort control to its default. It then leaves the
            // actual request to updateSortState, by setting previousSortType to -1 and sortType to
            // 0 just before calling it.
            @Override
            public void onSearchSubmit(String keyword) {
                /*
                 * 搜索
                 */
                BigProductListActivity.this.keyword = keyword;
                allRadio.setChecked(true);
                directRadio.setChecked(false);
                areaView.clearSelection();
                // Unchecking fires the checkbox listeners, which remove each ID from warehouseIds.
                // If all five were checked, the all box's listener clears the four boxes and the
                // set at once.
                warehouseAll.setChecked(false);
                warehouseAnguo.setChecked(false);
                warehouseYulin.setChecked(false);
                warehouseBozhou.setChecked(false);
                warehouseChengdu.setChecked(false);
                // Records the submitted keyword with the current time through historyPresenter.
                HistoryData field = new HistoryData(3,
                        keyword, System.currentTimeMillis(), false);
                // 添加到搜索历史
                historyPresenter.containsHistory(field);
                //上面全部恢复原位
                startPriceEdit.setText("0");
                endPriceEdit.setText("0");
                originMode = 0;
                page = 1;
                pageSize = 20;
                query = keyword;
                sourceType = 0;
                sortBy = 0;
                areaId = 0;
                regionCode = 0;
                warehouseIdText = getWarehouseIdText();
                minPrice = 0;
                maxPrice = 0;
                //排序恢复原位
                if (previousSortType == 1) {
                    salesSortSelector.select(0);
                } else if (previousSortType == 3) {
                    priceSortSelector.select(0);
                }
                // -1 makes the composite branch of updateSortState treat this as a change and send
                // the request; with 0 it would send nothing.
                previousSortType = -1;
                sortType = 0;
                // Emptying the shared list and invalidating the visible adapter blanks the screen
                // while the new search loads.
                if (productList != null && productList.size() > 0) {
                    productList.clear();
                    if (isGridMode) {
                        gridAdapter.notifyDataSetInvalidated();
                    } else {
                        listAdapter.notifyDataSetInvalidated();
                    }
                }
                updateSortState();
                // Closes an open panel directly, then puts back the plain screen button, since all
                // filters were just reset.
                if(filterContainer.getVisibility()==View.VISIBLE)filterContainer.setVisibility(View.GONE);
                // 应用默认筛选
                getFilterPanel().setSlotView(
                        1, getFilterPanel()
                                .createScreenButton());
            }
        });

        // When the search field gains focus, an open filter panel is closed through
        // toggleFilterPanel, so the screen button style is updated too.
        searchBar.setTextListener(new SearchBar.SearchBarTextListener() {
            @Override
            public void onSearchTextChanged(String text, boolean hasFocus) {
                if (hasFocus) {
                    if (filterContainer.getVisibility() == View.VISIBLE) {
                        toggleFilterPanel();
                    }
                }
            }
        });

        // The bar's left control opens or closes the filter panel.
        searchBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilterPanel();
            }
        });
    }

    /**
     * Adds the no-results fragment to the goods content area and hides it, so showBigProducts only
     * has to show or hide it. commitAllowingStateLoss lets the commit go through even after the
     * activity state has been saved.
     */
    public void initFragments() {
        noResultsFragment = new NoResultsFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.goods_content, noResultsFragment);
        fragmentTransaction.hide(noResultsFragment);
        if (!noResultsFragment.isDetached())
            fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Reads the keyword passed to this screen; onInit copies it into query for the first request.
     */
    @Override
    public void initData() {
        //新页面获取
        keyword = getBundle().getString("keyword");
    }

    /**
     * Inflates the layout and binds its views, marks the composite tab as selected and fills the
     * area picker. It also wires the panel's submit and clear buttons, then registers the hidden
     * no-results fragment.
     */
    @Override
    public void initViews() {
        loadContentView(R.layout.big_goods_list);
        filterContainer = (ViewGroup) findViewById(R.id.goods_list_fcontent);
        allRadio = (RadioButton) findViewById(R.id.goods_list_fall);
        directRadio = (RadioButton) findViewById(R.id.goods_list_forigin_straight);
        areaView = (CityView) findViewById(R.id.goods_list_forigin);
        startPriceEdit = (EditText) findViewById(R.id.goods_list_fstart_price);
        endPriceEdit = (EditText) findViewById(R.id.goods_list_fend_price);
        submitText = (TextView) findViewById(R.id.goods_list_fsubmit);
        clearText = (TextView) findViewById(R.id.goods_list_fclear);
        listView = (PullListView) findViewById(R.id.goods_listview);
        gridView = (PullGridView) findViewById(R.id.goods_gridview);
        synthesizeLayout = (LinearLayout) findViewById(R.id.goods_synthesize);
        salesLayout = (LinearLayout) findViewById(R.id.goods_sales);
        priceLayout = (LinearLayout) findViewById(R.id.goods_price);
        displayLayout = (LinearLayout) findViewById(R.id.goods_big_img_or_list);
        salesIcon = (ImageView) findViewById(R.id.goods_sales_img);
        priceIcon = (ImageView) findViewById(R.id.goods_price_img);
        displayIcon = (ImageView) findViewById(R.id.goods_big_img_or_list_img);
        synthesizeText = (TextView) findViewById(R.id.goods_synthesize_text);
        salesText = (TextView) findViewById(R.id.goods_sales_text);
        priceText = (TextView) findViewById(R.id.goods_price_text);
        bigListText = (TextView) findViewById(R.id.goods_big_img_or_list_text);
        warehouseAll = (CheckBox) findViewById(R.id.direct_warehouse_all);
        warehouseAnguo = (CheckBox) findViewById(R.id.direct_warehouse_anguo);
        warehouseYulin = (CheckBox) findViewById(R.id.direct_warehouse_yulin);
        warehouseBozhou = (CheckBox) findViewById(R.id.direct_warehouse_bozhou);
        warehouseChengdu = (CheckBox) findViewById(R.id.direct_warehouse_chengdu);
        //修改综合的颜色为橙色
        synthesizeLayout.setBackgroundColor(getResources().getColor(R.color.white));
        synthesizeText.setTextColor(getResources().getColor(R.color.colorff690e));
        //设置CityView的省市数据
        areaView.setAreaList(AreaDataProvider.getProvinces());
        // Tapping the panel's container closes the panel again.
        filterContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFilterPanel();
            }
        });
        allRadio.setVisibility(View.VISIBLE);
        directRadio.setVisibility(View.VISIBLE);
        allRadio.setChecked(true);
        directRadio.setChecked(false);
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit reads the panel controls: the area, the warehouses, the price range and
                // the origin radio. It then clears the list and sends a fresh request.
                float startPrice = 0;
                float endPrice = 0;
                // The last selected node of the picker supplies the area; with nothing selected
                // the area is 0.
                areaId = areaView.getLastArea() != null ? areaView.getLastArea().getPCAID() : 0;
                //仓库
                if (warehouseAll.isChecked()) {
                    warehouseIds.remove(WAREHOUSE_ANGUO_ID);
                    warehouseIds.remove(WAREHOUSE_YULIN_ID);
                    warehouseIds.remove(WAREHOUSE_BOZHOU_ID);
                    warehouseIds.remove(WAREHOUSE_CHENGDU_ID);
                } else {
                    if (warehouseAnguo.isChecked()) {
                        warehouseIds.add(WAREHOUSE_ANGUO_ID);
                    } else {
                        warehouseIds.remove(WAREHOUSE_ANGUO_ID);
                    }

                    if (warehouseYulin.isChecked()) {
                        warehouseIds.add(WAREHOUSE_YULIN_ID);
                    } else {
                        warehouseIds.remove(WAREHOUSE_YULIN_ID);
                    }

                    if (warehouseBozhou.isChecked()) {
                        warehouseIds.add(WAREHOUSE_BOZHOU_ID);
                    } else {
                        warehouseIds.remove(WAREHOUSE_BOZHOU_ID);
                    }

                    if (warehouseChengdu.isChecked()) {
                        warehouseIds.add(WAREHOUSE_CHENGDU_ID);
                    } else {
                        warehouseIds.remove(WAREHOUSE_CHENGDU_ID);
                    }
                }
                //价格
                if (TextUtils.isEmpty(startPriceEdit.getText().toString().trim()) &&
                        TextUtils.isEmpty(endPriceEdit.getText().toString().trim())) {
                    // An empty start price becomes 0. Float.parseFloat throws
                    // NumberFormatException on text that is not a number, and nothing here catches
                    // it.
                    startPrice = 0;
                    endPrice = 0;
                } else if (TextUtils.isEmpty(startPriceEdit.getText().toString().trim()) &&
                        !TextUtils.isEmpty(endPriceEdit.getText().toString().trim())) {
                    startPrice = 0;
                    endPrice = Float.parseFloat(endPriceEdit.getText().toString().trim());
                } else if (!TextUtils.isEmpty(startPriceEdit.getText().toString().trim()) &&
                        TextUtils.isEmpty(endPriceEdit.getText().toString().trim())) {
                    startPrice = Float.parseFloat(startPriceEdit.getText().toString().trim());
                    // With only a start price entered, this fixed large constant serves as the
                    // upper bound.
                    endPrice = 2.1474835E9F;
                } else if (!TextUtils.isEmpty(startPriceEdit.getText().toString().trim()) &&
                        !TextUtils.isEmpty(endPriceEdit.getText().toString().trim())) {
                    startPrice = Float.parseFloat(startPriceEdit.getText().toString().trim());
                    endPrice = Float.parseFloat(endPriceEdit.getText().toString().trim());
                }
                //判断起始价格
                if (startPrice <= endPrice) {
                    // Equal or ascending bounds are used as entered; for example, 10 and 50 give
                    // minPrice 10 and maxPrice 50.
                    minPrice = startPrice;
                    maxPrice = endPrice;
                    loadType = 0;
                    // The all radio selects mode 0; otherwise mode 1 is used.
                    originMode = allRadio.isChecked() ? 0 : 1;
                    if (productList != null && productList.size() > 0) {
                        productList.clear();
                        if (isGridMode) {
                            gridAdapter.notifyDataSetInvalidated();
                        } else {
                            listAdapter.notifyDataSetInvalidated();
                        }
                    }
                    if (originMode == 0) {
                        requestSpecList();
                    } else if (originMode == 1) {
                        requestSpecPrice();
                    }
                    // The request is already sent; closing the panel then picks the screen button
                    // style from the new query fields.
                    showToast("加载中");
                    toggleFilterPanel();
                } else {
                    // Descending bounds are swapped in both the fields and the query. Start 50.5
                    // and end 10 write "10" to the start field and "50" to the end field (cast to
                    // int), while minPrice becomes 10 and maxPrice stays 50.5.
                    endPriceEdit.setText("" + (int) startPrice);
                    startPriceEdit.setText("" + (int) endPrice);
                    minPrice = endPrice;
                    maxPrice = startPrice;
                    loadType = 0;
                    originMode = allRadio.isChecked() ? 0 : 1;
                    if (productList != null && productList.size() > 0) {
                        productList.clear();
                        if (isGridMode) {
                            gridAdapter.notifyDataSetInvalidated();
                        } else {
                            listAdapter.notifyDataSetInvalidated();
                        }
                    }
                    if (originMode == 0) {
                        requestSpecList();
                    } else if (originMode == 1) {
                        requestSpecPrice();
                    }
                    showToast("加载中");
                    toggleFilterPanel();
                }
            }
        });
        //筛选清空
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear only resets the controls and originMode, and sends no request. Unchecking
                // the boxes drops their IDs through the listeners, but the price and area fields
                // keep their values until the next submit.
                warehouseAll.setChecked(false);
                warehouseAnguo.setChecked(false);
                warehouseBozhou.setChecked(false);
                warehouseYulin.setChecked(false);
                warehouseChengdu.setChecked(false);
                originMode = 0;
                allRadio.setChecked(true);
                directRadio.setChecked(false);
                areaView.clearSelection();
                startPriceEdit.setText("0");
                endPriceEdit.setText("0");
            }
        });
        initFragments();
    }

    @Override
    public void onClick(View v) {
        // Sort tabs only set sortType, and updateSortState decides from it and previousSortType
        // whether to reload. The display tab toggles between list and grid.
        switch (v.getId()) {
            case R.id.goods_price:
                sortType = 3;
                updateSortState();
                break;
            case R.id.goods_sales:
                sortType = 1;
                updateSortState();
                break;
            case R.id.goods_synthesize:
                sortType = 0;
                updateSortState();
                break;
            case R.id.goods_big_img_or_list:
                toggleDisplay();
                break;
        }
    }

    /**
     * A small state machine over sortType and previousSortType. A repeat click on the active tab
     * does nothing, except price, which moves its selector to state 1 and reloads. Moving to
     * another tab resets the other selectors, sets sortBy (0 composite, 1 sales, price decided in
     * applyPriceSort) and reloads. Only the composite case reacts to -1.
     */
    private void updateSortState() {
        switch (sortType) {
            case 0:
                // 点击综合
                synthesizeText.setTextColor(getResources().getColor(R.color.colorff690e));
                // -1 comes from search submit and forces a reload even though composite may
                // already look selected.
                if (previousSortType == -1) {
                    showToast("加载中");
                    loadType = 0;
                    sortBy = 0;
                    if (originMode == 0) requestSpecList();
                    else requestSpecPrice();
                } else if (previousSortType == 0) {
                } else if (previousSortType == 1) {
                    // 点击销售触发
                    showToast("加载中");
                    loadType = 0;
                    sortBy = 0;
                    if (originMode == 0) requestSpecList();
                    else requestSpecPrice();
                    salesSortSelector.select(0);

                } else if (previousSortType == 3) {
                    // 点击价格触发
                    showToast("加载中");
                    loadType = 0;
                    sortBy = 0;
                    if (originMode == 0) requestSpecList();
                    else requestSpecPrice();
                    priceSortSelector.select(0);
                }
                // Recorded after the branch so the next click is compared against the tab just
                // applied.
                previousSortType = 0;
                break;
            case 1:
                // Leaving composite greys its label; the composite label is the only one whose
                // color changes here.
                if (previousSortType == 0) {
                    // 点击综合触发
                    synthesizeText.setTextColor(getResources().getColor(R.color.text_color666));
                    showToast("加载中");
                    loadType = 0;
                    sortBy = 1;
                    if (originMode == 0) requestSpecList();
                    else requestSpecPrice();
                    salesSortSelector.select(0);
                } else if (previousSortType == 1) {
                } else if (previousSortType == 3) {
                    // 点击价格触发
                    showToast("加载中");
                    loadType = 0;
                    sortBy = 1;
                    if (originMode == 0) requestSpecList();
                    else requestSpecPrice();
                    salesSortSelector.select(0);
                    priceSortSelector.select(0);
                }
                previousSortType = 1;
                break;
            // From composite or sales, the price selector restarts at state 0, while a repeat
            // price click selects state 1. applyPriceSort then derives sortBy from the tab object
            // the selector now holds.
            case 3:
                if (previousSortType == 0) {
                    // 点击综合触发
                    synthesizeText.setTextColor(getResources().getColor(R.color.text_color666));
                    priceSortSelector.select(0);
                    applyPriceSort();
                } else if (previousSortType == 1) {
                    // 点击销售触发
                    salesSortSelector.select(0);
                    priceSortSelector.select(0);
                    applyPriceSort();
                } else if (previousSortType == 3) {
                    priceSortSelector.select(1);
                    applyPriceSort();
                }
                previousSortType = 3;
                break;
        }
    }

    /**
     * Builds the two sort selectors, the paging and item-click listeners and the warehouse
     * checkbox logic. It then sends the first request with query set to the incoming keyword.
     * onRetry2 calls it again, which rebuilds these objects and repeats the request.
     */
    @Override
    public void onInit() {
        super.onInit();
        // 第一排排序选择
        salesSortSelector = new SortTabSelector();
        priceSortSelector = new SortTabSelector();
        SalesSortTab salesSortTab = new SalesSortTab(salesIcon, salesText,
                salesLayout);
        TimeFilterView priceSortTab = new PriceSortTab(priceIcon, priceText,
                priceLayout);
        priceSortTab.setDirection(2);
        salesSortSelector.setCurrent(salesSortTab);
        priceSortSelector.setCurrent(priceSortTab);
        salesSortSelector.refresh();
        priceSortSelector.refresh();
        pageListener = new ActionListener() {

            @Override
            public void onLoadMore() {
                // Fetches the next page only while the items loaded so far are fewer than
                // totalCount. With pageSize 20 and totalCount 45, page 1 gives 20 < 45, so page 2
                // is requested, and page 2 gives 40 < 45, so page 3 follows. At page 3, 60 is not
                // below 45, so load state 3 is shown and canLoad is restored at once, since no
                // request is sent.
                if (canLoad) {
                    canLoad = false;
                    // loadType 1 stops the request methods from resetting page to 1.
                    loadType = 1;
                    if (page * pageSize < totalCount) {
                        page += 1;
                        if (originMode == 0) {
                            requestSpecList();
                        } else {
                            requestSpecPrice();
                        }
                    } else {
                        canLoad = true;
                        if (isGridMode) {
                            gridView.setLoadState(3);
                        } else {
                            listView.setLoadState(3);
                        }
                    }
                } else {
                    // A pull while a request is still pending is rejected with a toast and changes
                    // nothing.
                    ToastUtils.showToast(activity, "不能操作过于频繁！");
                }
            }

            @Override
            public void onRefresh() {
                // Refreshing is a fresh load (loadType 0), so it reloads from page 1.
                if (canLoad) {
                    canLoad = false;
                    if (isGridMode) {
                        gridView.setLoadState(1);
                    } else {
                        listView.setLoadState(1);
                    }
                    loadType = 0;
                    if (originMode == 0) {
                        requestSpecList();
                    } else {
                        requestSpecPrice();
                    }
                } else {
                    ToastUtils.showToast(activity, "不能操作过于频繁！");
                }
            }
        };
        //上拉加载下拉刷新
        gridView.setOnListViewListener(pageListener);
        listView.setOnListViewListener(pageListener);
        //进入商品详情的点击事件
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions index productList directly. List positions are offset by one, so
                // the list uses position - 1 to pick the same product.
                if (isGridMode) {
                    getExtras().putInt("ProductId", productList.get(position).getProductId());
                } else {
                    getExtras().putInt("ProductId", productList.get(position - 1).getProductId());
                }
                startActivityWithBundle(ProductDetailsActivity.class, getExtras());
            }
        };
        listView.setOnItemClickListener(itemClickListener);
        gridView.setOnItemClickListener(itemClickListener);
        //全选
        warehouseAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Checking all checks the four boxes and adds their IDs. Unchecking it clears the four
            // only while all four are still checked, which is the case when all itself was
            // unchecked. When all drops because one box was cleared, the other boxes keep their
            // state.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    warehouseAnguo.setChecked(true);
                    warehouseYulin.setChecked(true);
                    warehouseBozhou.setChecked(true);
                    warehouseChengdu.setChecked(true);
                    warehouseIds.add(WAREHOUSE_ANGUO_ID);
                    warehouseIds.add(WAREHOUSE_YULIN_ID);
                    warehouseIds.add(WAREHOUSE_BOZHOU_ID);
                    warehouseIds.add(WAREHOUSE_CHENGDU_ID);
                } else {
                    if (warehouseAnguo.isChecked()
                            && warehouseYulin.isChecked()
                            && warehouseBozhou.isChecked()
                            && warehouseChengdu.isChecked()) {
                        warehouseAnguo.setChecked(false);
                        warehouseYulin.setChecked(false);
                        warehouseBozhou.setChecked(false);
                        warehouseChengdu.setChecked(false);
                        warehouseIds.clear();
                    }
                }
            }
        });
        warehouseAnguo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Each warehouse box adds or removes only its own ID. Checking the last unchecked
                // box lets syncAllWarehouseCheck tick all. Unchecking any box unticks all, whose
                // listener then leaves the remaining boxes alone because not all four are checked.
                if (isChecked) {
                    warehouseIds.add(WAREHOUSE_ANGUO_ID);
                    syncAllWarehouseCheck();
                } else {
                    warehouseIds.remove(WAREHOUSE_ANGUO_ID);
                    warehouseAll.setChecked(false);
                }
            }
        });
        warehouseYulin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    warehouseIds.add(WAREHOUSE_YULIN_ID);
                    syncAllWarehouseCheck();
                } else {
                    warehouseIds.remove(WAREHOUSE_YULIN_ID);
                    warehouseAll.setChecked(false);
                }
            }
        });
        warehouseBozhou.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    warehouseIds.add(WAREHOUSE_BOZHOU_ID);
                    syncAllWarehouseCheck();
                } else {
                    warehouseIds.remove(WAREHOUSE_BOZHOU_ID);
                    warehouseAll.setChecked(false);
                }
            }
        });
        warehouseChengdu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    warehouseIds.add(WAREHOUSE_CHENGDU_ID);
                    syncAllWarehouseCheck();
                } else {
                    warehouseIds.remove(WAREHOUSE_CHENGDU_ID);
                    warehouseAll.setChecked(false);
                }
            }
        });
        //下面是加载页面所用的
        query = keyword;
        // First load for the incoming keyword; originMode is still whatever the fields hold when
        // onInit runs.
        showToast("加载中");
        if (originMode == 0) {
            requestSpecList();
        } else if (originMode == 1) {
            requestSpecPrice();
        }
        //点击事件监听
        synthesizeLayout.setOnClickListener(this);
        salesLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        displayLayout.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // The presenter receives this activity, which implements BigProductListView.
        presenter7 = new LargeProductListPresenter(this);
    }

    /**
     * Both request methods send the same parameters and differ only in the presenter call;
     * originMode picks between them. loadType 0 resets page to 1 first, while load-more leaves the
     * incremented page. The warehouse list is rebuilt from warehouseIds on every call.
     */
    private void requestSpecList() {
        // A fresh load (loadType 0: sort, filter, refresh) starts again from the first page.
        if (loadType == 0) page = 1;
        presenter7.showSpecList(page, pageSize, query, sourceType, sortBy, areaId, regionCode, getWarehouseIdText(), minPrice, maxPrice);
    }

    private void requestSpecPrice() {
        if (loadType == 0) page = 1;
        presenter7.showSpecPrice(page, pageSize, query, sourceType, sortBy, areaId, regionCode, getWarehouseIdText(), minPrice, maxPrice);
    }

    /**
     * Flips between list and grid. Both adapters share productList, so switching needs no new
     * request.
     */
    private void toggleDisplay() {
        isGridMode = !isGridMode;
        if (isGridMode) {
            showGridMode();
        } else {
            showListMode();
        }
    }

    private void showListMode() {
        // In each mode the label and icon name the other mode, the one the button switches to.
        bigListText.setText("大图");
        displayIcon.setImageResource(R.mipmap.product_list_big);
        gridView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(listAdapter);
    }

    private void showGridMode() {
        bigListText.setText("列表");
        displayIcon.setImageResource(R.mipmap.product_list_list);
        if (gridAdapter != null) gridAdapter.getCount();
        listView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * sortBy becomes 3 when the selector holds a PriceSortSwitcher and 2 when it holds a
     * SalesSortSwitcher. Any other tab object leaves sortBy as it was, and the request still goes
     * out.
     */
    private void applyPriceSort() {
        showToast("加载中");
        loadType = 0;

        priceSortSelector.getCurrent();
        if (priceSortSelector.getCurrent() instanceof PriceSortSwitcher) {
            sortBy = 3;
        } else if (priceSortSelector.getCurrent() instanceof SalesSortSwitcher) {
            sortBy = 2;
        }
        if(originMode == 0) requestSpecList();
        else requestSpecPrice();
    }

    /**
     * Handles each loaded page: it re-enables loading, stores the total count and merges the items
     * into productList. The page field, not the response, chooses between replace and append, so
     * it must still hold the page that was requested.
     */
    @Override
    public void showBigProducts(BigProductListPageData pageData) {
        canLoad = true;
        totalCount = pageData.getProductPageData().getDataCount();
        // Page 1 replaces the whole list, and any later page is appended.
        if (this.page == 1) {
            productList.clear();
            productList.addAll(pageData.getProductPageData().getDatas());
            // Each adapter is built once around productList and attached now only if its view is
            // visible. Otherwise showListMode or showGridMode attaches it when the user switches.
            if (listAdapter == null) {
                listAdapter = new BaseListAdapter<ProductListPageData.Datas>(activity, productList, R.layout.item_new_big_goods_list) {
                    @Override
                    public void convert(ViewHolder h, ProductListPageData.Datas b, boolean isLM) {
                        h.setText(R.id.item_goods_mame_, b.getMName());
                        h.setText(R.id.item_goods_name, b.getTitle());
                        h.setImage(R.id.item_goods_img, DateFormatter.passThrough(b.getImageUrl()));
                        h.setText(R.id.item_goods_price, "¥" + b.getUnitPrice());
                        h.setText(R.id.item_goods_standard, "规格：" + b.getSpec());
                        h.setText(R.id.item_goods_area, "产地：" + b.getAreaFrom());
                    }
                };
                if (listView.getVisibility() == View.VISIBLE) {
                    listView.setAdapter(listAdapter);
                }
            }
            if (gridAdapter == null) {
                gridAdapter = new BaseListAdapter<ProductListPageData.Datas>(activity, productList, R.layout.item_new_big_goods_grid) {
                    @Override
                    public void convert(ViewHolder h, ProductListPageData.Datas b, boolean isLM) {
                        h.setText(R.id.item_goods_grid_name, b.getMName());
                        h.setText(R.id.item_goods_grid_standard, b.getSpec());
                        h.setText(R.id.item_goods_grid_area, b.getAreaFrom());
                        h.setText(R.id.item_goods_grid_name_, b.getTitle());
                        h.setImage(R.id.item_goods_grid_img, DateFormatter.passThrough(b.getImageUrl()));
                        h.setText(R.id.item_goods_grid_price, "¥" + b.getUnitPrice());
                    }
                };
                if (gridView.getVisibility() == View.VISIBLE) {
                    gridView.setAdapter(gridAdapter);
                }
            }
            //刷新
            if (isGridMode) {
                // Only the active view stops its refresh indicator, is invalidated and scrolls to
                // the top; the other view is hidden.
                listView.setVisibility(View.GONE);
                gridView.stopRefresh();
                gridAdapter.notifyDataSetInvalidated();
                gridView.setSelection(0);
            } else {
                gridView.setVisibility(View.GONE);
                listView.stopRefresh();
                listAdapter.notifyDataSetInvalidated();
                listView.setSelection(0);
            }
            // An empty first page shows the no-results fragment with its two messages; any results
            // hide it again.
            if (productList == null || productList.size() <= 0) {
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(noResultsFragment);
                if (!noResultsFragment.isDetached()) fragmentTransaction.commitAllowingStateLoss();
                noResultsFragment.setMainText("没有找到该商品，");
                noResultsFragment.setViceText("请更换关键字或筛选条件！");
            } else {
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(noResultsFragment);
                if (!noResultsFragment.isDetached()) fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            // Later pages are appended, and the active view's load state is set back to 1 before
            // notifying its adapter.
            productList.addAll(pageData.getProductPageData().getDatas());
            if (isGridMode) {
                gridView.setLoadState(1);
                gridAdapter.notifyDataSetChanged();
            } else {
                listView.setLoadState(1);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Joins the IDs with commas and drops the trailing comma, so {130699, 510199} gives
     * "130699,510199" in HashSet iteration order. An empty set yields an empty string, which
     * hasActiveFilter reads as no warehouse filter.
     */
    private String getWarehouseIdText() {
        StringBuffer temp = new StringBuffer("");
        String text = "";
        if (!warehouseIds.isEmpty()) {
            for (Object w : warehouseIds) {
                temp.append(w).append(",");
            }
            text = temp.substring(0, temp.length() - 1);
        }
        return text;
    }

    /**
     * Only ever ticks all; unticking all is handled by the individual box listeners.
     */
    private void syncAllWarehouseCheck() {
        if (warehouseAnguo.isChecked()
                && warehouseYulin.isChecked()
                && warehouseBozhou.isChecked()
                && warehouseChengdu.isChecked()) {
            warehouseAll.setChecked(true);
        }
    }

    /**
     * The search bar doubles as the filter panel whose slot 1 holds the screen button.
     */
    private FilterPanel getFilterPanel() {
        return searchBar;
    }

    /**
     * True when any submitted query field differs from its default, so the closed panel shows the
     * checked button. A price range of 0 to 0 with no other filter counts as inactive.
     */
    private boolean hasActiveFilter() {
        return originMode != 0 || sortBy != 0
                || areaId != 0 || regionCode != 0 || !TextUtils.isEmpty(getWarehouseIdText())
                || minPrice != 0 || maxPrice != 0;
    }

    /**
     * Opening always shows the checked button. Closing picks checked or plain through
     * hasActiveFilter, which reads the submitted query fields, not the panel's unsubmitted
     * controls.
     */
    private void toggleFilterPanel() {
        if (filterContainer.getVisibility() == View.GONE) {
            filterContainer.setVisibility(View.VISIBLE);
            getFilterPanel().setSlotView(1,
                    getFilterPanel().createCheckedScreenButton());
        } else {
            filterContainer.setVisibility(View.GONE);
            if (hasActiveFilter()) {
                getFilterPanel().setSlotView(1,
                        getFilterPanel().createCheckedScreenButton());
            } else {
                getFilterPanel().setSlotView(1,
                        getFilterPanel().createScreenButton());
            }
        }
    }

    /**
     * Any error code swaps the content for the inherited network error view; the code and message
     * are not shown.
     */
    @Override
    public void showCodeMessage(int code, String message) {
        // 隐藏内容显示框
        contentFrame.setVisibility(View.GONE);
        // 显示加载错误控件，如无网络，超时等情况出现
        networkErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Retry re-runs onInit, which rebuilds the listeners and repeats the request with the current
     * query fields.
     */
    @Override
    protected void onRetry2() {
        // 重新尝试显示
        onInit();
    }

}
