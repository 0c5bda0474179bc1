package com.ralderio.buyer.activity;

import android.view.View;

import com.ralderio.buyer.R;

import app.order.FavoriteChangeListener;
import app.order.ProductListFragment;

import dn.SearchBar;

import frame.FilterPanel;

/**
 * 直供: the direct-supply product list, started from BigHomeActivity with no extras. The list
 * itself is ProductListFragment; this screen gives it the search bar's keyword and switches it
 * between list and grid. The fragment reads the low bit of getViewModeClickCount, so an even count
 * is the list and an odd count the grid.
 */
public class DirectSupplyActivity extends BaseMVPActivity implements FavoriteChangeListener {

    public interface FilterListener {
        void applyFilter(int minPrice, int maxPrice, String area, float minRating, float maxRating);

        void clearFilter();

        boolean hasFilter();
    }

    public interface SearchListener {
        void onSearch(String keyword);
    }

    public interface SortListener {
        void setSortType(int sortType);

        void resetSort();
    }

    public interface ViewModeListener {
        void onViewModeChanged(int viewMode);
    }

    private SearchBar searchBar;
    private ProductListFragment listFragment;
    /**
     * Only its parity matters: even is the list, odd the grid. Wrapping past the int maximum keeps
     * the parity right, since only the low bit is read.
     */
    private int viewModeClickCount = 0;

    public int getViewModeClickCount() {
        return viewModeClickCount;
    }

    @Override
    public void initPresenter() {
        // The fragment makes its own presenter.
    }

    @Override
    public void initTitle() {
        searchBar = new SearchBar(activity, null);
        searchBar.setHint("请输入您要采购的药材名称");
        // The count starts even, so the list shows first and the label names the mode a tap
        // switches to.
        searchBar.setSlotView(FilterPanel.SLOT_RIGHT, searchBar.createTextView("大图", R.mipmap.product_list_big));
        searchBar.setSubmitListener(new SearchBar.SearchBarListener() {
            @Override
            public void onSearchSubmit(String text) {
                showToast("加载中");
                // Each submit replaces the keyword; empty text searches with no keyword, as on
                // start.
                listFragment.onSearch(text);
            }
        });
        searchBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleViewMode();
            }
        });
        setTitleBar(searchBar);
    }

    @Override
    public void initViews() {
        listFragment = new ProductListFragment();
        listFragment.setStateListener(this);
        // commit runs later, not at once, so the fragment's views are not ready when this returns.
        getSupportFragmentManager().beginTransaction().add(R.id.content, listFragment).commit();
    }

    @Override
    public void onInit() {
        super.onInit();
        // The first page, with no keyword; the result arrives after the fragment has its views.
        showToast("加载中");
        listFragment.onSearch("");
    }

    private void toggleViewMode() {
        viewModeClickCount++;
        // Taken after the increment: the first tap gives 1, the grid.
        int viewMode = viewModeClickCount & 1;
        if (viewMode == 1) {
            searchBar.setSlotView(FilterPanel.SLOT_RIGHT, searchBar.createTextView("列表", R.mipmap.product_list_list));
        } else {
            searchBar.setSlotView(FilterPanel.SLOT_RIGHT, searchBar.createTextView("大图", R.mipmap.product_list_big));
        }
        // The fragment gets 0 for the list and 1 for the grid.
        listFragment.onViewModeChanged(viewMode);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDataChanged() {
        showMessage("没有找到该商品，请更换关键字！");
    }
}
