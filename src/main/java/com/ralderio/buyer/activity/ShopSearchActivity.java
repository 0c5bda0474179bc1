/*
 * Searches one shop's products by keyword and lists them a page at a time in a pull list. search
 * resets page to 1 and asks the presenter for the first page. A pull refresh calls search again
 * with the same keyword, and load-more raises page and asks for the next page. Replies arrive in
 * showMainShopProducts, which replaces the list on page 1 and appends otherwise. It then sets the
 * load state from page, pageSize and the total count. The keyword starts empty, and each
 * search-bar submit replaces it.
 */
package com.ralderio.buyer.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.MainProductData;
import com.ralderio.buyer.entity.ShopProductListPageData;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import app.base.TabContract;
import app.callback.ActionListener;
import app.presenter.ShopProductPresenter;
import app.util2.DateFormatter;
import app.view.MainProductView;

import dn.SearchBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 店内搜索: searches the products of the shop whose id StoreDetailsActivity passes under "ShopID",
 * a page at a time; a row opens the product.
 */
public class ShopSearchActivity extends BaseMVPActivity implements MainProductView {

    public static final String SHOP_ID_KEY = "ShopID";

    private int shopId;
    private String keyword = "";
    /**
     * showMainShopProducts reads page to tell a first page from a later one, so page must match
     * the request in flight.
     */
    private int page = 1, pageSize = 10;

    private PullListView goodsListView;
    private TextView noResultsView;
    private List<ShopProductListPageData.Datas> productList = new ArrayList<>();
    private BaseListAdapter<ShopProductListPageData.Datas> productAdapter;

    private TabContract productPresenter;

    @Override
    public void initPresenter() {
        productPresenter = new ShopProductPresenter(this);
    }

    @Override
    public void initData() {
        // Bundle.getInt gives 0 when "ShopID" is absent.
        shopId = getBundle().getInt(SHOP_ID_KEY);
    }

    @Override
    public void initTitle() {
        SearchBar searchBar = new SearchBar(activity, new String[]{"店内搜索："});
        searchBar.setSubmitListener(new SearchBar.SearchBarListener() {
            @Override
            public void onSearchSubmit(String text) {
                keyword = text;
                search();
            }
        });
        setTitleBar(searchBar);
    }

    @Override
    public void initViews() {
        loadContentView(R.layout.shop_search);
        goodsListView = (PullListView) findViewById(R.id.shop_search_list);
        noResultsView = (TextView) findViewById(R.id.shop_search_no_results);
    }

    @Override
    public void onInit() {
        super.onInit();
        productAdapter = new BaseListAdapter<ShopProductListPageData.Datas>(activity, productList, R.layout.item_goods_list) {
            @Override
            public void convert(ViewHolder holder, ShopProductListPageData.Datas datas, boolean isScrolling) {
                holder.setText(R.id.item_goods_name, datas.getProductName());
                // Shows as ¥, the unit price, 元/ and the unit name, e.g. ¥12.5元/斤.
                holder.setText(R.id.item_goods_price, "\u00A5" + datas.getUnitPrice() + "元/" + datas.getUnitName());
                holder.setText(R.id.item_goods_sales, String.valueOf(datas.getTradeTotal()));
                holder.setImage(R.id.item_goods_img, DateFormatter.passThrough(datas.getImgUrl()));
            }
        };
        goodsListView.setAdapter(productAdapter);
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 is the list's pull header, so row i is productList index i - 1.
                getExtras().putInt(ProductDetailsActivity.PRODUCT_ID_KEY, productList.get(i - 1).getProID());
                startActivityWithBundle(ProductDetailsActivity.class, getExtras());
            }
        });
        goodsListView.setOnListViewListener(new ActionListener() {
            @Override
            public void onRefresh() {
                search();
            }

            @Override
            public void onLoadMore() {
                // page is raised before the request, so its reply is treated as a later page and
                // appended.
                page++;
                productPresenter.onFilterChange(page, pageSize, keyword, shopId, 0, 0);
            }
        });
        // The shop's whole range shows until a keyword is searched.
        search();
    }

    private void search() {
        page = 1;
        // No next page is asked for until the first one has come, or it would take its place.
        goodsListView.setLoadState(2);
        showToast("加载中");
        productPresenter.onFilterChange(page, pageSize, keyword, shopId, 0, 0);
    }

    @Override
    public void showMainShopProducts(ShopProductListPageData data) {
        // Only the first page clears the list, ends the pull refresh and scrolls to the top.
        if (page == 1) {
            productList.clear();
            goodsListView.stopRefresh();
            goodsListView.setSelection(0);
        }
        productList.addAll(data.getListDatas().getDatas());
        productAdapter.notifyDataSetChanged();
        // The no-results text shows only while the list is still empty after this page.
        noResultsView.setVisibility(productList.isEmpty() ? View.VISIBLE : View.GONE);
        // State 3 once the pages asked for cover the total, 1 otherwise. Example: with pageSize 10
        // and total 25, page 2 gives 20 < 25, so 1; page 3 gives 30 ≥ 25, so 3.
        goodsListView.setLoadState(page * pageSize >= data.getListDatas().getDataCount() ? 3 : 1);
    }

    @Override
    public void showMainProducts(MainProductData data) {

    }
}
