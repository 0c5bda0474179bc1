/*
 * Shows a searchable, filterable and sortable list of shops that loads one page at a time.
 * Keyword, service flags, area, sort type and page live in fields; each change of keyword, filter
 * or sort resets pageIndex to 1 and calls requestShopList, which hands those fields to
 * searchPresenter. Results come back through showSearchShops, which replaces or extends shopList
 * and switches between the list and an empty-result fragment. Tapping a row opens
 * StoreDetailsActivity, or ChaoShiActivity when the shop id equals AppConstants.guideFlag; while
 * that value is not positive, the navigation is handed to supermarketPresenter as a Runnable, and
 * showSupermarketId stores the id and runs it. onInit dereferences views that initViews assigns,
 * so initViews must run first.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.constant.AppConstants;
import com.ralderio.buyer.entity.KeywordsPageDataData;
import com.ralderio.buyer.entity.ProductListPageData;
import com.ralderio.buyer.entity.ShopInfoData;
import com.ralderio.buyer.entity.ShopListPageData;
import com.ralderio.buyer.entity.ShopListPageData.Datas;
import com.ralderio.buyer.entity.ShopMBNameData;
import com.ralderio.buyer.entity.ShopProductListPageData;
import com.ralderio.buyer.json.RalderioSupermarketIDSC;
import com.ralderio.buyer.view.CityView;

import app.util.ToastUtils;

import app.order.NoResultsFragment;

import app.presenter.ProductSearchPresenter;
import app.presenter.SupermarketIdPresenter;

import app.base.ProductFilterContract;
import app.base.PostContract;

import app.view.SearchView;
import app.view.SupermarketView;

import dn.SearchBar;

import app.callback.ActionListener;

import sortbutton.SalesSortTab;
import sortstate.SortTabSelector;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import app.util2.AreaDataProvider;

import frame.FilterPanel;

import java.util.ArrayList;
import java.util.List;

public class StoreSearchActivity extends BaseMVPActivity implements SearchView,
        SupermarketView {

    /**
     * Key under which the tapped shop's id is put into the extras passed to StoreDetailsActivity.
     */
    public static final String SHOP_ID_KEY = "ShopID";
    ViewGroup compositeSortLayout;
    ViewGroup volumeSortLayout;
    ViewGroup exportSortLayout;
    TextView compositeSortText;
    TextView volumeSortText;
    TextView exportSortText;
    ImageView volumeSortArrow;
    ImageView exportSortArrow;
    PullListView resultList;

    // 筛选布局组件
    ViewGroup filterPanel;
    CheckBox integrityCheck;
    CheckBox securityCheck;
    CityView addressView;
    TextView filterSubmit;
    TextView filterClear;

    String keyword = "";
    /**
     * One-based page number: 1 means a fresh result set that replaces shopList, and any higher
     * value appends to it in showSearchShops.
     */
    int pageIndex = 1;
    int pageSize = 20;
    /**
     * Filter values as last committed by the submit button, not the live checkbox and area
     * widgets; hasFilter reads these.
     */
    int serviceFlags = 0;
    int areaId = 0;
    int sortType = 0;
    /**
     * Which sort tab is highlighted (0 composite, 1 volume, 2 export), kept apart from sortType,
     * which is the value sent with the request (0, 5 and 1 respectively).
     */
    int sortTab = 0;

    // 当前显示的店铺列表
    List<Datas> shopList = new ArrayList<>();

    // 搜索框组件
    ProductFilterContract searchPresenter;
    String[] keywordHistory;
    SearchBar searchBar;

    /**
     * Total count reported by the last page response, compared against pageIndex * pageSize to
     * decide whether more pages remain.
     */
    int resultCount;

    BaseListAdapter<Datas> resultAdapter;

    // 无结果界面
    NoResultsFragment emptyFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    private PostContract supermarketPresenter;

    private SortTabSelector volumeSelector;
    private SortTabSelector exportSelector;

    // 加载店铺列表
    private void requestShopList() {
        // Always sends the current field values, so callers set pageIndex, keyword, flags, area
        // and sort before calling; onRetry2 reuses this to repeat the last request unchanged.
        searchPresenter.applyFilter(pageIndex, pageSize, keyword, serviceFlags,
                areaId, sortType);
    }

    // 清空搜索条件
    private void resetFilters() {
        // Restores every query field to its initial value, including sortType 0, which the search
        // handler pairs with highlighting the composite tab.
        keyword = "";
        pageIndex = 1;
        pageSize = 20;
        serviceFlags = 0;
        areaId = 0;
        sortType = 0;
    }

    @Override
    public void initPresenter() {
        searchPresenter = new ProductSearchPresenter(this);
        supermarketPresenter = new SupermarketIdPresenter(this);
    }

    @Override
    public void initTitle() {
        // Read before the search bar is built so it can prefill the search box with it.
        keyword = getBundle().getString("keyword");
        searchBar = new SearchBar(activity, keywordHistory);
        searchBar.setSlotView(1, searchBar.createScreenButton());
        searchBar.setHint("请输入关键字");
        searchBar.setSearchText(keyword);
        setPresenter(searchBar);
    }

    @Override
    public void onInit() {
        // Runs the base initialisation first; the selectors and listeners below then wire up the
        // views bound in initViews.
        super.onInit();
        volumeSelector = new SortTabSelector();
        exportSelector = new SortTabSelector();

        SalesSortTab volumeTab = new SalesSortTab(volumeSortArrow,
                volumeSortText, volumeSortLayout);
        SalesSortTab exportTab = new SalesSortTab(exportSortArrow,
                exportSortText, exportSortLayout);
        // Each selector wraps its tab's arrow, text and layout; resetSortTabs rebuilds the same
        // wrappers later to return both tabs to their unselected look.
        volumeSelector.setCurrent(volumeTab);
        exportSelector.setCurrent(exportTab);
        volumeSelector.refresh();
        exportSelector.refresh();

        showToast("加载中");
        // The first page is requested as soon as the screen is set up, using the keyword read in
        // initTitle.
        requestShopList();

        searchBar.setCenterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBar.createPopupMenu();
                toggleFilterPanel();
            }
        });

        searchBar.setSubmitListener(new SearchBar.SearchBarListener() {
            @Override
            public void onSearchSubmit(String _keyword) {
                if (!TextUtils.isEmpty(_keyword)) {
                    if (filterPanel.getVisibility() == View.VISIBLE) {
                        filterPanel.setVisibility(View.GONE);
                    }
                    // A new keyword discards every earlier filter and sort: the fields are reset
                    // before the request, and the widgets and tab highlighting are cleared after
                    // it so the screen matches what was sent.
                    resetFilters();
                    keyword = _keyword;
                    pageIndex = 1;
                    showToast("正在搜索！");
                    requestShopList();
                    integrityCheck.setChecked(false);
                    securityCheck.setChecked(false);
                    addressView.clearSelection();
                    resetSortTabs();
                    if (filterPanel.getVisibility() == View.VISIBLE) {
                        filterPanel.setVisibility(View.GONE);
                    }
                    // The filter button goes back to its unchecked form because serviceFlags and
                    // areaId are now 0.
                    getSearchBar().setSlotView(1,
                            getSearchBar().createScreenButton());
                    compositeSortLayout
                            .setBackgroundColor(getResources().getColor(
                                    R.color.white));
                    compositeSortText.setTextColor(getResources().getColor(
                            R.color.colorff690e));
                    sortTab = 0;
                } else {
                    showMessage("搜索关键字不能为空！");
                }
            }
        });

        resultList.setOnListViewListener(new ActionListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so showSearchShops clears shopList before
                // adding the new rows.
                pageIndex = 1;
                requestShopList();
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page; showSearchShops sees pageIndex above 1 and appends
                // instead of replacing.
                pageIndex++;
                requestShopList();
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked position is shifted down by one before indexing shopList, so
                // position 1 maps to shopList[0].
                final int shopId = shopList.get(position - 1).getShopID();

                // When guideFlag is not positive, the navigation is wrapped in a Runnable and
                // given to supermarketPresenter; showSupermarketId runs such a Runnable only after
                // storing a non-null id into guideFlag, so the comparison inside sees that value.
                if (AppConstants.guideFlag <= 0) {
                    supermarketPresenter.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            if (AppConstants.guideFlag == shopId) {
                                startActivity(new Intent(activity,
                                        ChaoShiActivity.class));
                            } else {
                                getExtras().putInt(SHOP_ID_KEY, shopId);
                                startActivityWithBundle(
                                        StoreDetailsActivity.class, getExtras());
                            }
                        }
                    });
                } else {
                    // guideFlag is already positive here, so the comparison and navigation happen
                    // at once without going through the presenter.
                    if (AppConstants.guideFlag == shopId) {
                        startActivity(new Intent(activity,
                                ChaoShiActivity.class));
                    } else {
                        getExtras().putInt(SHOP_ID_KEY, shopId);
                        startActivityWithBundle(StoreDetailsActivity.class,
                                getExtras());
                    }
                }
            }
        });

        filterSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                // The branches are checked in order, so when both boxes are ticked serviceFlags
                // becomes 1 and the second box is ignored; e.g. only the second ticked gives 32,
                // neither gives 0.
                if (integrityCheck.isChecked()) {
                    serviceFlags = 1;
                } else if (securityCheck.isChecked()) {
                    serviceFlags = 32;
                } else if (!(integrityCheck.isChecked())
                        && !(securityCheck.isChecked())) {
                    serviceFlags = 0;
                }

                // With no area picked the area filter is sent as 0, which hasFilter treats as no
                // filter.
                areaId = addressView.getLastArea() != null ? addressView
                        .getLastArea().getPCAID() : 0;
                requestShopList();
                showToast("正在筛选！");
                // Called after serviceFlags and areaId are updated, so the panel closes with the
                // filter button drawn checked only if one of them is non-zero.
                toggleFilterPanel();
            }
        });

        filterClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the widgets are cleared; serviceFlags and areaId keep their values until
                // the submit button is pressed again.
                integrityCheck.setChecked(false);
                securityCheck.setChecked(false);
                addressView.clearSelection();
            }

        });

        // The composite tab starts highlighted to match the initial sortType of 0.
        compositeSortLayout.setBackgroundColor(getResources().getColor(
                R.color.white));
        compositeSortText.setTextColor(getResources().getColor(
                R.color.colorff690e));

        addressView.setAreaList(AreaDataProvider.getProvinces());
        compositeSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBar.createPopupMenu();
                // Tapping the tab that is already active does nothing, so no duplicate request is
                // sent.
                if (sortTab != 0) {
                    resetSortTabs();
                    compositeSortLayout
                            .setBackgroundColor(getResources().getColor(
                                    R.color.white));
                    compositeSortText.setTextColor(getResources().getColor(
                            R.color.colorff690e));
                    sortTab = 0;
                    pageIndex = 1;
                    sortType = 0;
                    requestShopList();
                    showToast("综合排序中！");
                }
            }
        });
        volumeSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBar.createPopupMenu();
                if (sortTab != 1) {
                    resetSortTabs();
                    // After resetSortTabs greys every tab, the selector marks this one; sortType 5
                    // is sent from page 1.
                    volumeSelector.select(0);
                    sortTab = 1;
                    pageIndex = 1;
                    sortType = 5;
                    requestShopList();
                    showToast("成交量排序中！");
                }
            }
        });
        exportSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sortTab != 2) {
                    resetSortTabs();
                    // Same pattern as the volume tab, with sortType 1 and sortTab 2.
                    exportSelector.select(0);
                    sortTab = 2;
                    pageIndex = 1;
                    sortType = 1;
                    requestShopList();
                    showToast("商品量排序中！");
                }
            }
        });

        filterPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchBar.createPopupMenu();
                toggleFilterPanel();
            }
        });
    }

    /**
     * The empty-result fragment is added hidden into its own container once, so showSearchShops
     * only ever needs to show or hide it.
     */
    public void initEmptyFragment() {
        emptyFragment = new NoResultsFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.store_search_content_no, emptyFragment);
        fragmentTransaction.hide(emptyFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void initViews() {
        loadContentView(R.layout.store_search);

        compositeSortLayout = (ViewGroup) findViewById(R.id.store_search_composite);
        volumeSortLayout = (ViewGroup) findViewById(R.id.store_search_volume);
        exportSortLayout = (ViewGroup) findViewById(R.id.store_search_exportables);
        compositeSortText = (TextView) findViewById(R.id.store_search_composite_text);
        volumeSortText = (TextView) findViewById(R.id.store_search_volume_text);
        exportSortText = (TextView) findViewById(R.id.store_search_exportables_text);
        volumeSortArrow = (ImageView) findViewById(R.id.store_search_volume_img);
        exportSortArrow = (ImageView) findViewById(R.id.store_search_exportables_img);
        resultList = (PullListView) findViewById(R.id.store_search_content);
        filterPanel = (ViewGroup) findViewById(R.id.store_search_fcontent);
        integrityCheck = (CheckBox) findViewById(R.id.store_search_fintegrity);
        securityCheck = (CheckBox) findViewById(R.id.store_search_fsecurity);
        addressView = (CityView) findViewById(R.id.store_search_store_address);
        filterSubmit = (TextView) findViewById(R.id.store_search_fsubmit);
        filterClear = (TextView) findViewById(R.id.store_search_fclear);
        initEmptyFragment();
    }

    @Override
    public void showSearchProducts(ProductListPageData page) {

    }

    @Override
    public void showKeywords(KeywordsPageDataData data) {

    }

    @Override
    public void showKeywordsHistory(KeywordsPageDataData data) {

    }

    @Override
    public void showSearchShops(ShopListPageData page) {
        // The count decides visibility on every response, including load-more pages.
        resultCount = page.getListDatas().getDataCount();
        if (resultCount > 0) {
            resultList.setVisibility(View.VISIBLE);
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(emptyFragment);
            fragmentTransaction.commit();
        } else {
            resultList.setVisibility(View.GONE);
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            // An empty result hides the list and shows the fragment with its two message lines
            // set.
            fragmentTransaction.show(emptyFragment);
            emptyFragment.setMainText("没有搜索到店铺，");
            emptyFragment.setViceText("请更换关键字或筛选条件！");
            fragmentTransaction.commit();
        }
        if (pageIndex == 1) {
            resultList.stopRefresh();

            shopList.clear();
            shopList.addAll(page.getListDatas().getDatas());

            // The adapter is created lazily on the first page-1 response and given shopList;
            // afterwards shopList is only changed in place, each change followed by
            // notifyDataSetChanged.
            if (resultAdapter == null) {
                resultAdapter = new BaseListAdapter<Datas>(activity, shopList,
                        R.layout.item_store_search) {
                    @Override
                    public void convert(ViewHolder holder, Datas data,
                                        boolean selected) {
                        View sellerVip = holder
                                .getView(R.id.item_store_sellervip);
                        View buyerGuarantee = holder
                                .getView(R.id.item_store_buyer_guarantee);

                        // Both badges are set to GONE before the checks, so a badge shows only
                        // when the current item's flag is true, whatever state the view had
                        // before.
                        sellerVip.setVisibility(View.GONE);
                        buyerGuarantee.setVisibility(View.GONE);

                        if (data.isPerson20MFlag_524288()) {
                            sellerVip.setVisibility(View.VISIBLE);
                        }

                        if (data.isPerson20MFlag_67108864()) {
                            buyerGuarantee.setVisibility(View.VISIBLE);
                        }

                        holder.setText(R.id.item_store_shop_name,
                                data.getShopName());

                        holder.setText(R.id.item_store_address,
                                data.getAddress());
                        holder.setText(
                                R.id.item_store_publishProducts,
                                TextUtils.isEmpty(data.getMainProduct()) ? "-"
                                        : data.getMainProduct());
                        holder.setText(R.id.item_store_count,
                                String.valueOf(data.getTradeTotalOfSeller()));
                    }
                };
                resultList.setAdapter(resultAdapter);
            } else {
                // A later page-1 result (refresh, new search, filter or sort) scrolls back to the
                // top before redrawing the replaced rows.
                resultList.setSelection(0);
                resultAdapter.notifyDataSetChanged();
            }
        } else {
            shopList.addAll(page.getListDatas().getDatas());
            resultAdapter.notifyDataSetChanged();
        }
        // For example, with pageSize 20 and resultCount 45, page 2 gives 40 < 45 and calls
        // stopLoadMore(1), while page 3 gives 60 ≥ 45 and calls stopLoadMore(3).
        if (pageIndex * pageSize < resultCount) {
            resultList.stopLoadMore(1);
        } else {
            resultList.stopLoadMore(3);
        }
    }

    /**
     * 重置排序选项卡！
     */
    private void resetSortTabs() {
        // Greys out the composite tab and rebuilds the two sales-tab wrappers; callers then
        // highlight whichever tab is chosen.
        compositeSortLayout.setBackgroundColor(getResources().getColor(
                R.color.colore7));
        compositeSortText.setTextColor(getResources().getColor(
                R.color.text_color666));

        SalesSortTab volumeTab = new SalesSortTab(volumeSortArrow,
                volumeSortText, volumeSortLayout);
        SalesSortTab exportTab = new SalesSortTab(exportSortArrow,
                exportSortText, exportSortLayout);
        volumeSelector.setCurrent(volumeTab);
        exportSelector.setCurrent(exportTab);
        volumeSelector.refresh();
        exportSelector.refresh();
    }

    @Override
    public void showShopProducts(ShopProductListPageData page) {

    }

    @Override
    public void showShopName(ShopMBNameData nameData) {

    }

    @Override
    public void showSearchShopInfo(ShopInfoData shopInfoData) {

    }

    /**
     * Returns the search bar through its FilterPanel type, which supplies the screen-button
     * factories used below.
     */
    private FilterPanel getSearchBar() {
        return searchBar;
    }

    // 筛选条件是否被选择
    private boolean hasFilter() {
        // Reads only the committed fields, so ticked but unsubmitted checkboxes do not count.
        return areaId != 0 || serviceFlags !=0;
    }

    private void toggleFilterPanel() {
        // Opening the panel always shows the checked button; closing it shows the checked button
        // only when hasFilter reports a committed filter.
        if (filterPanel.getVisibility() == View.GONE) {
            filterPanel.setVisibility(View.VISIBLE);
            getSearchBar()
                    .setSlotView(1, getSearchBar().createCheckedScreenButton());
        } else {
            filterPanel.setVisibility(View.GONE);
            if (hasFilter()) {
                getSearchBar().setSlotView(1,
                        getSearchBar().createCheckedScreenButton());
            } else {
                getSearchBar().setSlotView(1,
                        getSearchBar().createScreenButton());
            }
        }
    }

    @Override
    public void showSupermarketId(RalderioSupermarketIDSC idsc, Runnable post) {
        if (idsc != null) {
            // The id is stored globally before the deferred Runnable runs, so the row-click
            // comparison reads the new value; a null response runs nothing.
            AppConstants.guideFlag = idsc.getChaoShiID();

            if (post != null) {
                post.run();
            }
        }
    }

    @Override
    public void showSupermarketError(int code, String msg) {
        ToastUtils.showToast(this.activity, msg);
    }

    @Override
    public void showCodeMessage(int code, String message) {
        // Whatever the code and message, the content is swapped for the network error view;
        // onRetry2 repeats the last request.
        contentFrame.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRetry2() {
        showToast("加载中");
        requestShopList();
    }
}
