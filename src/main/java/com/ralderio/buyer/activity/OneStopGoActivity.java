/*
 * Runs a product list screen with keyword search, sales and price sort tabs, a filter panel for a
 * price range and origin area, a letter picker and a no-results view. The letter picker and the
 * no-results view are fragments that share one content container. Taps reach onClick and the
 * title-bar listeners, which reset or update the presenter's keyword, price, area, sort type and
 * page index and then call refreshProductList. The presenter replies through showOneShopGo,
 * showOneShopGoCode, showOneShopGoError and showCodeMessage, and these fill the products list that
 * the adapter draws. The clickCount and totalCount fields carry state between taps and responses.
 * onClick and onInit rely on views set in initViews and initTitle and on the presenter created in
 * initPresenter.
 */
package com.ralderio.buyer.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.HistoryData;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.OneShopGoDatas;
import com.ralderio.buyer.view.CityView;

import app.util.DensityUtils;
import app.util.LogUtils;

import app.order.NoResultsFragment;
import app.order.SearchNameFragment;

import app.presenter.ProductListPresenter;

import app.base.CartPresenter;

import app.view.OneShopGoView;

import app.callback.ActionListener;

import app.util2.AreaDataProvider;
import app.util2.DateFormatter;

import sortbutton.SalesSortSwitcher;
import sortbutton.SalesSortTab;
import sortbutton.TimeFilterView;
import sortbutton.PriceSortSwitcher;
import sortbutton.PriceSortTab;

import sortstate.SortTabSelector;

import dn.TitleBarBuilder;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 一站购类
 */
public class OneStopGoActivity extends HistoryActivity implements OnClickListener,
        SearchNameFragment.LetterSelectListener, OneShopGoView {

    /**
     * Declared as CartPresenter but set to a ProductListPresenter in initPresenter, and rebuilt in
     * onResume if still null. Every list query goes through it: keyword, price, area, sort type
     * and page index. Its checkInitConfig result also decides whether the filter tab is drawn grey
     * or highlighted.
     */
    CartPresenter listPresenter;
    /**
     * 搜索关键字
     */
    EditText keywordEdit;

    /**
     * 全部，销量，价格，筛选排序层
     */
    LinearLayout allSortBar;
    /**
     * Tab bars for the sales sort, the price sort and the filter panel. onInit makes this activity
     * their click listener, so their taps arrive in onClick and are told apart by view id.
     */
    LinearLayout salesSortBar;
    LinearLayout priceSortBar;
    LinearLayout filterBar;

    /**
     * 筛选
     */
    ViewGroup filterPanel;

    /**
     * 展示数据的ListView
     */
    PullListView productList;

    /**
     * 排序和筛选相关的TextView
     */
    TextView allSortText;
    TextView salesSortText;
    TextView priceSortText;
    TextView filterText;
    ImageView salesSortImg;
    ImageView priceSortImg;

    /**
     * 筛选相关的控件
     */
    /**
     * 最低价格
     */
    TextView startPriceText;
    /**
     * 最高价格
     */
    TextView endPriceText;
    /**
     * 产地
     */
    CityView originCityView;
    /**
     * 确定按钮
     */
    TextView submitButton;
    /**
     * 清空按钮
     */
    TextView clearButton;


    /**
     * Built in onInit around the products list itself, so any change to products needs a notify
     * call on this adapter before the rows redraw.
     */
    BaseListAdapter productAdapter;

    /**
     * 存放一站购页面的响应的数据
     */
    List<OneShopGoDatas.Datas> products = new ArrayList<OneShopGoDatas.Datas>();

    /**
     * 字母列表搜索结果
     */
    FragmentManager fragmentManager;
    /**
     * Reused for every fragment change. Each show or hide starts a new transaction from the
     * support fragment manager, stores it here, then commits it.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Both fragments are added to the same container in initFragments and are only hidden and
     * shown after that, so which one is visible depends on the last transaction.
     */
    SearchNameFragment listFragment;
    NoResultsFragment emptyFragment;

    /**
     * Each toggle holds the current state of one sort tab. onClick tests getCurrent with
     * instanceof against the tab and switcher classes to decide what a tap does, and moves the
     * toggle on with select(0) or select(1).
     */
    SortTabSelector salesSortToggle, priceSortToggle;
    TimeFilterView priceSortIndicator, salesSortIndicator;

    /**
     * 获取购物车数量显示的控件
     */
    TextView cartBadge;
    /**
     * 搜索结果数量
     */
    int totalCount;

    /**
     * Looks up the sort bars, the list, the filter inputs and the buttons in the one_shop_go
     * layout, gives each sort toggle its starting indicator and refreshes it, then creates the
     * fragments. Click listeners are attached later in onInit, which needs these views to exist
     * first.
     */
    @Override
    public void initViews() {
        loadContentView(R.layout.one_shop_go);
        allSortBar = (LinearLayout) findViewById(R.id.one_shop_go_sort_bar_all);
        salesSortBar = (LinearLayout) findViewById(R.id.one_shop_go_sort_bar_sales);
        priceSortBar = (LinearLayout) findViewById(R.id.one_shop_go_sort_bar_price);
        filterBar = (LinearLayout) findViewById(R.id.one_shop_go_sort_bar_filter);
        filterPanel = (ViewGroup) findViewById(R.id.one_shop_go_ll_filter);

        productList = (PullListView) findViewById(R.id.one_shop_go_list);

        allSortText = (TextView) findViewById(R.id.one_shop_go_sort_bar_all_text);
        salesSortText = (TextView) findViewById(R.id.one_shop_go_sort_bar_sales_text);
        priceSortText = (TextView) findViewById(R.id.one_shop_go_sort_bar_price_text);
        filterText = (TextView) findViewById(R.id.one_shop_go_sort_bar_filter_text);

        salesSortImg = (ImageView) findViewById(R.id.one_shop_go_sort_bar_sales_img);
        priceSortImg = (ImageView) findViewById(R.id.one_shop_go_sort_bar_price_img);

        startPriceText = (TextView) findViewById(R.id.one_shop_go_filter_start_price);
        endPriceText = (TextView) findViewById(R.id.one_shop_go_filter_end_price);

        originCityView = (CityView) findViewById(R.id.one_shop_go_filter_origin);

        submitButton = (TextView) findViewById(R.id.one_shop_go_filter_submit);
        clearButton = (TextView) findViewById(R.id.one_shop_go_filter_clear);


        salesSortToggle = new SortTabSelector();
        priceSortToggle = new SortTabSelector();

        salesSortIndicator = new SalesSortTab(salesSortImg, salesSortText, salesSortBar);
        priceSortIndicator = new PriceSortTab(priceSortImg, priceSortText, priceSortBar);

        // Sales starts on a SalesSortTab and price on a PriceSortTab. In the price branch of
        // onClick, a PriceSortTab state leads to refreshSortTypeByTime, so that is what the first
        // price tap requests.
        salesSortToggle.setCurrent(salesSortIndicator);
        priceSortToggle.setCurrent(priceSortIndicator);

        salesSortToggle.refresh();
        priceSortToggle.refresh();
        // Creating the fragments here means they are already added when onClick and showOneShopGo
        // later show or hide them.
        initFragments();
    }

    /**
     * Dispatches on the tapped view's id. Every branch except clear first hides the soft keyboard
     * using keywordEdit's window token, so keywordEdit from initTitle must exist before any tap
     * arrives.
     */
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            /**
             * 清空筛选项的选项
             */
            case R.id.one_shop_go_filter_clear:
                // Only resets the inputs. Nothing reaches the presenter until submit is tapped.
                originCityView.clearSelection();
                startPriceText.setText("");
                endPriceText.setText("");
                break;

            /**
             * 提交搜索项的选项
             */
            case R.id.one_shop_go_filter_submit:
                imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
                // The area id stays 0 when no origin area has been picked, and the presenter
                // receives that 0.
                int areaID = 0;
                if (originCityView.getLastArea() != null) {
                    areaID = originCityView.getLastArea().getPCAID();
                }
                float minP, maxP;
                // There are four cases, depending on which boxes are filled. Both empty gives 0
                // and 0. Only the high box filled, e.g. 100, gives 0 to 100. Only the low box
                // filled, e.g. 30, gives 30 up to the largest int value. Both filled are parsed as
                // typed. Any text that Float.parseFloat rejects goes to the catch.
                try {
                //没有输入最低价格和最高价格的情况：
                if (TextUtils.isEmpty(startPriceText.getText().toString().trim())
                        && TextUtils.isEmpty(endPriceText.getText().toString().trim())) {
                    minP = 0;
                    maxP = 0;
                //没有输入最低价格，但是输入了最高价格
                } else if (TextUtils.isEmpty(startPriceText.getText().toString().trim())
                        && !TextUtils.isEmpty(endPriceText.getText().toString().trim())) {
                    minP = 0;
                    maxP = Float.parseFloat(endPriceText.getText().toString().trim());
                //输入了最低价格，但是没有输入最高价格
                } else if (!TextUtils.isEmpty(startPriceText.getText().toString().trim())
                        && TextUtils.isEmpty(endPriceText.getText().toString().trim())) {
                    minP = Float.parseFloat(startPriceText.getText().toString().trim());
                    // The largest int value serves as the upper bound when only a minimum is
                    // given.
                    maxP = 2147483647;
                //同时输入了低价格和最高价格
                } else {
                    minP = Float.parseFloat(startPriceText.getText().toString().trim());
                    maxP = Float.parseFloat(endPriceText.getText().toString().trim());
                }
                } catch (NumberFormatException e) {
                    // The break leaves the switch before the presenter, the list or the panel is
                    // touched. The panel stays open with the bad text in place so it can be
                    // corrected.
                    showToast("请输入正确的价格");
                    break;
                }

                // Because the test is negated, a NaN bound also takes this branch, since every
                // comparison with NaN is false.
                if (!(maxP >= minP)) {
                    // Reversed bounds are swapped. With 50 in the low box and 20 in the high box,
                    // the boxes are rewritten as 20 and 50 (cut to int), and the presenter gets 20
                    // as the low price and 50 as the high price.
                    endPriceText.setText(((int) minP) + "");
                    startPriceText.setText(((int) maxP) + "");
                    // Price and area are reset before updatePrice sets the new values. The rows
                    // are emptied before the reload, so results from the old filter are not shown
                    // while loading.
                    listPresenter.resetPriceAndArea();
                    listPresenter.updatePrice(areaID, maxP, minP);
                    listPresenter.refreshProductList();
                    if (products != null && products.size() > 0) {
                        products.clear();
                        productAdapter.notifyDataSetInvalidated();
                    }
                    showLoading("加载中");
                } else {
                    listPresenter.resetPriceAndArea();
                    listPresenter.updatePrice(areaID, minP, maxP);
                    listPresenter.refreshProductList();
                    if (products != null && products.size() > 0) {
                        products.clear();
                        productAdapter.notifyDataSetInvalidated();
                    }
                    showLoading("加载中");
                }
                // The panel closes after submit. The filter tab is then grey (colore7 and
                // text_color666) when checkInitConfig returns true, and white with colorff690e
                // text otherwise.
                filterPanel.setVisibility(View.GONE);

                if (listPresenter.checkInitConfig()) {
                    filterBar.setBackgroundResource(R.color.colore7);
                    filterText.setTextColor(getResources().getColor(R.color.text_color666));
                } else {

                    filterBar.setBackgroundResource(R.color.white);
                    filterText.setTextColor(getResources().getColor(R.color.colorff690e));
                }
                break;

            /**
             * 全部按钮的选项
             */
            case R.id.one_shop_go_sort_bar_all:
                imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
                // clickCount counts taps on the all tab in a row. The other tabs, the search box,
                // the filter panel and search all reset it to 0, so its parity decides what this
                // tap shows.
                clickCount++;
                allSortBar.setBackgroundResource(R.color.white);
                allSortText.setTextColor(getResources().getColor(R.color.colorff690e));

                // Taking the all tab calls select(0) on each sort toggle whose current state is a
                // switcher.
                if (priceSortToggle.getCurrent() instanceof SalesSortSwitcher
                    || priceSortToggle.getCurrent() instanceof PriceSortSwitcher) {
                    priceSortToggle.select(0);
                }
                if (salesSortToggle.getCurrent() instanceof SalesSortSwitcher
                    || salesSortToggle.getCurrent() instanceof PriceSortSwitcher) {
                    salesSortToggle.select(0);
                }

                // An open filter panel is closed and the filter tab is recolored by the same
                // checkInitConfig rule used after submit.
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                    if (listPresenter.checkInitConfig()) {
                        filterBar.setBackgroundResource(R.color.colore7);
                        filterText.setTextColor(getResources().getColor(R.color.text_color666));
                    } else {
                        filterBar.setBackgroundResource(R.color.white);
                        filterText.setTextColor(getResources().getColor(R.color.colorff690e));
                    }
                }

                //奇数次点击
                if ((clickCount & 1) == 1) {
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.show(listFragment);
                    fragmentTransaction.hide(emptyFragment);
                    if (!listFragment.isDetached() && !emptyFragment.isDetached()) {
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                    productList.setVisibility(View.GONE);
                    //关键字为空时设置初始字母为A
                    if (TextUtils.isEmpty(listPresenter.getKeyword())) {
                        listFragment.setInitialLetter("A");
                    }
                //偶数次点击
                } else if ((clickCount & 1) == 0) {

                    // Even taps go back to the results. The no-results fragment is shown only when
                    // the last response had a zero count and the presenter is on its first page.
                    // Otherwise both fragments are hidden and the list is shown.
                    if (totalCount == 0 && listPresenter.isFirstPage()) {
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.hide(listFragment);
                        fragmentTransaction.show(emptyFragment);
                        if (!listFragment.isDetached() && !emptyFragment.isDetached()) {
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                        productList.setVisibility(View.GONE);
                    } else {
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.hide(listFragment);
                        fragmentTransaction.hide(emptyFragment);
                        if (!listFragment.isDetached() && !emptyFragment.isDetached()) {
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                        productList.setVisibility(View.VISIBLE);
                    }
                }
                break;

            /**
             * 筛选栏的选项
             */
            case R.id.one_shop_go_sort_bar_filter:
                imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
                // Opening the filter resets the all-tab count and hides both fragments, so the
                // panel sits over the product list.
                clickCount = 0;
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(listFragment);
                fragmentTransaction.hide(emptyFragment);
                if (!listFragment.isDetached() && !emptyFragment.isDetached()) {
                    fragmentTransaction.commitAllowingStateLoss();
                }
                productList.setVisibility(View.VISIBLE);

                // Toggles the panel. Opening it highlights the filter tab. Closing it recolors the
                // tab from checkInitConfig, so a filter that differs from the default keeps the
                // tab highlighted after the panel closes.
                if (filterPanel.getVisibility() == View.GONE) {
                    filterBar.setBackgroundResource(R.color.white);
                    filterText.setTextColor(getResources().getColor(R.color.colorff690e));
                    filterPanel.setVisibility(View.VISIBLE);
                } else {
                    filterPanel.setVisibility(View.GONE);

                    if (listPresenter.checkInitConfig()) {
                        filterBar.setBackgroundResource(R.color.colore7);
                        filterText.setTextColor(getResources().getColor(R.color.text_color666));
                    } else {

                        filterBar.setBackgroundResource(R.color.white);
                        filterText.setTextColor(getResources().getColor(R.color.colorff690e));
                    }
                }
                break;

            /**
             * 价格选择按钮的选项
             */
            case R.id.one_shop_go_sort_bar_price:
                // Choosing price greys the all tab, closes an open filter panel and hides both
                // fragments, so the list is visible before the reload starts.
                imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
                clickCount = 0;
                allSortBar.setBackgroundResource(R.color.colore7);
                allSortText.setTextColor(getResources().getColor(R.color.text_color666));

                productList.setVisibility(View.VISIBLE);
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                    if (listPresenter.checkInitConfig()) {
                        filterBar.setBackgroundResource(R.color.colore7);
                        filterText.setTextColor(getResources().getColor(R.color.text_color666));
                    } else {
                        filterBar.setBackgroundResource(R.color.white);
                        filterText.setTextColor(getResources().getColor(R.color.colorff690e));
                    }
                }

                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(listFragment);
                fragmentTransaction.hide(emptyFragment);
                if (!listFragment.isDetached() && !emptyFragment.isDetached()) {
                    fragmentTransaction.commitAllowingStateLoss();
                }
                productList.setVisibility(View.VISIBLE);

                /************** 以下代码是对价格升降序控制 ***************/
                if (salesSortToggle.getCurrent() instanceof SalesSortSwitcher
                    || salesSortToggle.getCurrent() instanceof PriceSortSwitcher) {
                    salesSortToggle.select(0);
                }

                // Price sorting cycles through four states. From the two base states, the first
                // tap resets the page and sorts ascending or descending. Later taps flip between
                // the two directions and also reset the page. The base state that sorts
                // ascending is SalesSortTab, not PriceSortTab.
                if (priceSortToggle.getCurrent() instanceof SalesSortTab) {
                    // Every branch resets to the first page before setting the sort type and
                    // reloading, so showOneShopGo replaces the rows instead of appending them.
                    // SalesSortTab and PriceSortSwitcher call refreshSortTypeByPrice; PriceSortTab
                    // and SalesSortSwitcher call refreshSortTypeByTime.
                    priceSortToggle.select(0);
                    listPresenter.resetPageIndex();
                    listPresenter.refreshSortTypeByPrice();
                    showLoading("加载中");
                    listPresenter.refreshProductList();
                } else if (priceSortToggle.getCurrent() instanceof PriceSortTab) {
                    priceSortToggle.select(0);
                    listPresenter.resetPageIndex();
                    listPresenter.refreshSortTypeByTime();
                    showLoading("加载中");
                    listPresenter.refreshProductList();
                } else if (priceSortToggle.getCurrent() instanceof PriceSortSwitcher) {
                    // Switcher states move on with select(1), and tab states move on with
                    // select(0).
                    priceSortToggle.select(1);
                    listPresenter.resetPageIndex();
                    listPresenter.refreshSortTypeByPrice();
                    showLoading("加载中");
                    listPresenter.refreshProductList();
                } else if (priceSortToggle.getCurrent() instanceof SalesSortSwitcher) {
                    priceSortToggle.select(1);
                    listPresenter.resetPageIndex();
                    listPresenter.refreshSortTypeByTime();
                    showLoading("加载中");
                    listPresenter.refreshProductList();
                }
                /************** 以上代码是对价格升降序控制 ***************/
                break;

            /**
             * 销量选择按钮的选项
             */
            case R.id.one_shop_go_sort_bar_sales:
                imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
                clickCount = 0;

                allSortBar.setBackgroundResource(R.color.colore7);
                allSortText.setTextColor(getResources().getColor(R.color.text_color666));
                productList.setVisibility(View.VISIBLE);
                if (filterPanel.getVisibility() == View.VISIBLE) {
                    filterPanel.setVisibility(View.GONE);
                    if (listPresenter.checkInitConfig()) {
                        filterBar.setBackgroundResource(R.color.colore7);
                        filterText.setTextColor(getResources().getColor(R.color.text_color666));
                    } else {
                        filterBar.setBackgroundResource(R.color.white);
                        filterText.setTextColor(getResources().getColor(R.color.colorff690e));
                    }
                }

                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(listFragment);
                fragmentTransaction.hide(emptyFragment);
                if (!listFragment.isDetached() && !emptyFragment.isDetached()) {
                    fragmentTransaction.commitAllowingStateLoss();
                }
                productList.setVisibility(View.VISIBLE);

                /************** 以下代码是对销量升降序控制 ***************/
                if (priceSortToggle.getCurrent() instanceof SalesSortSwitcher
                    || priceSortToggle.getCurrent() instanceof PriceSortSwitcher) {
                    // The price toggle gets select(0) when it is on a switcher state.
                    priceSortToggle.select(0);
                }

                // Only a sales toggle in the SalesSortTab state triggers a reload sorted by count.
                // In any other state, this tap only resets the tabs, the panel and the fragments
                // and sends no request.
                if (salesSortToggle.getCurrent() instanceof SalesSortTab) {
                    salesSortToggle.select(0);
                    listPresenter.resetPageIndex();
                    listPresenter.refreshSortTypeByCount();
                    showLoading("加载中");
                    listPresenter.refreshProductList();
                }
                break;
        }
    }

    // 存储一站购主页面点击全部按钮的点击次数
    int clickCount = 0;

    /**
     * Runs the superclass setup first, then creates the list presenter with this activity as its
     * view, so results come back through the OneShopGoView methods below.
     */
    @Override
    public void initPresenter() {
        super.initPresenter();
        listPresenter = new ProductListPresenter(this);
    }

    /**
     * Builds the title bar: a back icon in slot 0, a cart icon in slot 2 with the count badge laid
     * over it, and a centre search box. The box's keyboard action and its search icon both start a
     * keyword search.
     */
    @Override
    public void initTitle() {
        cartBadge = new TextView(activity);
        cartBadge.setText("");
        cartBadge.setGravity(Gravity.CENTER);
        cartBadge.setTextSize(10);
        cartBadge.setTextColor(getResources().getColor(R.color.colorff690e));
        cartBadge.setBackgroundResource(R.drawable.one_shop_go_titlebar_circle);

        // The badge starts hidden. Only showOneShopGoCode shows it, and only for a count above 0.
        cartBadge.setVisibility(View.GONE);

        TitleBarBuilder builder = new TitleBarBuilder(activity);
        builder.setBackgroundResource2(R.color.colorff6a0e);
        /**
         * 购物车按钮
         */
        builder.setSlotView(2, builder.createTextView("", R.mipmap.one_shop_go_title_car, R.color.white));
        /**
         * 左侧返回按钮
         */
        builder.setSlotView(0, builder.createIconView(R.mipmap.big_home_title_back));
        FrameLayout.LayoutParams linp1 =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.RIGHT);
        // Puts the badge at the top right of slot 2, 5dp in from the top and right edges,
        // converted to pixels for the screen density.
        linp1.setMargins(0, (int) DensityUtils.dpToPx(activity, 5), (int) DensityUtils.dpToPx(activity, 5), 0);
        builder.addSlotView(2, cartBadge, linp1);

        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);

        View view = inflateView(R.layout.one_shop_go_title_center);

        //搜索框
        keywordEdit = (EditText) view.findViewById(R.id.one_shop_go_title_keyword);

        //设置键盘搜索键的点击事件
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent k) {
                // Accepts both the IME search action and a hardware Enter key. The KeyEvent can be
                // null for IME actions, so it is checked before getKeyCode.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (k != null && k.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Only the emptiness check uses trim. The untrimmed text is what gets
                    // searched, so " apple " keeps its spaces.
                    String s = keywordEdit.getText().toString();
                    /**判断输入关键字是否为空**/
                    if (!TextUtils.isEmpty(s.trim())) {
                        /**
                         * 搜索
                         */
                        search(s);
                        /********** 接口部分 **********/

                        /**
                         * 重置
                         */
                        listPresenter.initConfig();
                        /**
                         * 更改关键字
                         */
                        listPresenter.updateKeyword(s);

                        /**
                         * 刷新列表
                         */
                        listPresenter.refreshProductList();

                        // By this point, search has already requested a load, and initConfig,
                        // updateKeyword and refreshProductList have run once more. The filter tab
                        // is then greyed, the keyboard hidden and old rows cleared before loading
                        // shows. This path does not write to history.
                        filterBar.setBackgroundResource(R.color.colore7);
                        filterText.setTextColor(getResources().getColor(R.color.text_color666));
                        /**
                         * 隐藏软键盘
                         */
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
                        if (products != null && products.size() > 0) {
                            products.clear();
                            productAdapter.notifyDataSetInvalidated();
                        }
                        showLoading("搜索中");

                    } else {
                        showToast("搜索的关键字不允许为空");
                    }

                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        //设置搜索框获得焦点和点击事件
        keywordEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Focusing the search box resets the all-tab count and closes an open filter
                // panel, recoloring the filter tab from checkInitConfig.
                if (hasFocus) {

                    clickCount = 0;

                    if (filterPanel.getVisibility() != View.GONE) {
                        filterPanel.setVisibility(View.GONE);
                        if (listPresenter.checkInitConfig()) {
                            filterBar.setBackgroundResource(R.color.colore7);
                            filterText.setTextColor(getResources().getColor(R.color.text_color666));
                        } else {
                            filterBar.setBackgroundResource(R.color.white);
                            filterText.setTextColor(getResources().getColor(R.color.colorff690e));
                        }
                    }
                }

            }

        });

        // A tap on a box that already has focus causes no focus change, so the click listener
        // repeats the same reset.
        keywordEdit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                clickCount = 0;
                if (filterPanel.getVisibility() != View.GONE) {
                    filterPanel.setVisibility(View.GONE);
                    if (listPresenter.checkInitConfig()) {
                        filterBar.setBackgroundResource(R.color.colore7);
                        filterText.setTextColor(getResources().getColor(R.color.text_color666));
                    } else {
                        filterBar.setBackgroundResource(R.color.white);
                        filterText.setTextColor(getResources().getColor(R.color.colorff690e));
                    }
                }
            }
        });

        /**
         * 搜索图标的点击事件
         */
        View searchView = view.findViewById(R.id.one_shop_go_title_search);
        builder.addCentreView(view, lp);
        // The right title action hides the badge before opening the cart. When the screen returns,
        // onResume asks for a fresh count if the user is logged in.
        builder.setRightClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cartBadge.setVisibility(View.GONE);
                startActivity2(ShoppingCarActivityCopy.class);
            }
        });

        /**
         * 搜索功能的实现
         */
        searchView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                /**获取输入框的搜索关键字，并且记录该关键字**/
                String s = keywordEdit.getText().toString();
                /**判断输入关键字是否为空**/
                if (!TextUtils.isEmpty(s.trim())) {
                    /**
                     * 搜索
                     */
                    search(s);

                    /********** 接口部分 **********/

                    /**
                     * 重置
                     */
                    listPresenter.initConfig();
                    /**
                     * 更改关键字
                     */
                    listPresenter.updateKeyword(s);

                    /**
                     * 刷新列表
                     */
                    listPresenter.refreshProductList();


                    // Unlike the keyboard search, this path records the keyword through
                    // historyPresenter.containsHistory with the current time.
                    HistoryData historyData = new HistoryData(1, s, System.currentTimeMillis(), false);
                    historyPresenter.containsHistory(historyData);

                    filterBar.setBackgroundResource(R.color.colore7);
                    filterText.setTextColor(getResources().getColor(R.color.text_color666));
                    /**
                     * 隐藏软键盘
                     */
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
                    if (products != null && products.size() > 0) {
                        products.clear();
                        productAdapter.notifyDataSetInvalidated();
                    }
                    showLoading("搜索中");

                } else {
                    showToast("搜索的关键字不允许为空");
                }
            }
        });
        // The title bar is installed only after all its listeners are attached.
        setTitleBar(builder);
    }

    /**
     * Adds the letter picker and the no-results fragment to the same container and hides both in
     * one transaction. The picker reports letters back through onLetterSelected, because this
     * activity is set as its listener.
     */
    public void initFragments() {
        listFragment = new SearchNameFragment();
        listFragment.setListener(this);

        emptyFragment = new NoResultsFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.on_shop_go_content, listFragment);
        fragmentTransaction.add(R.id.on_shop_go_content, emptyFragment);
        fragmentTransaction.hide(listFragment);
        fragmentTransaction.hide(emptyFragment);
        if (!listFragment.isDetached() && !emptyFragment.isDetached()) {
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    /**
     * Wires the tab listeners, the adapter, the pull listener and the price-length limits, then
     * makes the first request. Pull-down resets to the first page and pull-up advances the page;
     * both reload, and showOneShopGo uses isFirstPage to choose between replacing and appending
     * rows.
     */
    @Override
    public void onInit() {
        super.onInit();

        //设置监听
        submitButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        filterBar.setOnClickListener(this);
        allSortBar.setOnClickListener(this);
        salesSortBar.setOnClickListener(this);
        priceSortBar.setOnClickListener(this);

        // 产地控件设置数据
        originCityView.setAreaList(AreaDataProvider.getProvinces());

        // Binds each row: the image, the name, the price as unit price plus "元/" plus unit name
        // (12.5 and kg give "12.5元/kg"), and the trade total as sales.
        productAdapter = new BaseListAdapter<OneShopGoDatas.Datas>(activity, products,
                R.layout.item_one_shop_go_list) {
            @Override
            public void convert(ViewHolder holder, final OneShopGoDatas.Datas datas, boolean itemChecked) {

                //显示图片
                holder.setImage(R.id.item_one_shop_go_img, DateFormatter.passThrough(datas.getImageUrl()));
                /**
                 * 商品名称
                 */
                holder.setText(R.id.item_one_shop_go_name, (CharSequence) datas.getProName());
                /**
                 * 商品价格
                 */
                holder.setText(R.id.item_goods_price, (CharSequence) (datas.getUnitPrice() + "元/" + datas.getUnitName()));
                /**
                 * 商品销量;
                 */
                holder.setText(R.id.item_one_shop_go_sales, (CharSequence) (datas.getTradeTotal() + ""));

                holder.getView(R.id.one_shop_go_add_shop_car).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add-to-cart button opens AddShopCarAndBuyActivity with this row's
                        // product id and formFlag 0. The datas parameter is final, so each
                        // listener keeps its own row's data.
                        getExtras().putInt("ProductId", datas.getProID());
                        getExtras().putInt("formFlag", 0);
                        startActivityWithBundle(AddShopCarAndBuyActivity.class, getExtras());
                    }
                });
            }
        };

        /**
         * 列表数据源形成item之后的点击事件
         */
        productList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int location, long d) {

                // The tapped position is shifted down by one before indexing products, so position
                // 1 opens the first product.
                getExtras().putInt("ProductId", products.get(location - 1).getProID());
                startActivityWithBundle(ProductDetailsActivity.class, getExtras());
            }
        });

        /**
         * 给列表设置adapter
         */
        productList.setAdapter(productAdapter);

        /*************************************以下是pullToRefresh********************************/
        /**
         * 设置列表的上拉下拉监听
         */
        productList.setOnListViewListener(new ActionListener() {

            /**
             * 下拉刷新
             */
            @Override
            public void onRefresh() {
                /**
                 * 重置页码
                 */
                listPresenter.resetPageIndex();
                /**
                 * 刷新数据
                 */
                listPresenter.refreshProductList();
            }

            /**
             * 上拉加载更多
             */
            @Override
            public void onLoadMore() {
                /**
                 * 下一页
                 */
                listPresenter.updatePageIndex();
                /**
                 * 刷新数据
                 */
                listPresenter.refreshProductList();
            }
        });

        //最低价格框的TextWatcher
        startPriceText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //输入的字符长度不能大于9位

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any input longer than 9 characters is cleared with a toast. For example,
                // "1234567890" is wiped. This limits the length of what Float.parseFloat sees on
                // submit.
                if (s.length() > 9) {
                    showToast("输入的价格太大!，请重新输入");
                    startPriceText.setText("");
                }
            }
        });

        //最高价格框的TextWatcher
        endPriceText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //输入的字符长度不能大于9位

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same 9-character limit to the high price box.
                if (s.length() > 9) {
                    showToast("输入的价格太大!，请重新输入");
                    endPriceText.setText("");
                }
            }
        });

        /**
         * 筛选面板的点击事件
         */
        filterPanel.setOnClickListener(new OnClickListener() {
            // A tap on the panel hides both fragments and the keyboard, resets the all-tab count,
            // then toggles the panel with the same coloring rule as the filter tab.
            public void onClick(View v) {
                clickCount = 0;
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(listFragment);
                fragmentTransaction.hide(emptyFragment);
                if (!listFragment.isDetached() && !emptyFragment.isDetached()) {
                    fragmentTransaction.commitAllowingStateLoss();
                }

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);

                productList.setVisibility(View.VISIBLE);
                if (filterPanel.getVisibility() == View.GONE) {
                    filterBar.setBackgroundResource(R.color.white);
                    filterText.setTextColor(getResources().getColor(R.color.colorff690e));
                    filterPanel.setVisibility(View.VISIBLE);
                } else {
                    filterPanel.setVisibility(View.GONE);
                    if (listPresenter.checkInitConfig()) {
                        filterBar.setBackgroundResource(R.color.colore7);
                        filterText.setTextColor(getResources().getColor(R.color.text_color666));
                    } else {
                        filterBar.setBackgroundResource(R.color.white);
                        filterText.setTextColor(getResources().getColor(R.color.colorff690e));
                    }
                }
            }

        });

        // A launch bundle may carry a "keyword". A null or empty value counts as no keyword, so
        // the unfiltered list is loaded.
        String keyWord = null;
        if (getBundle() != null) {
            keyWord = getBundle().getString("keyword");
        }
        if ((keyWord != null && !"".equals(keyWord))) {
            search(keyWord);
        }else {
            listPresenter.refreshProductList();
        }
        // The cart count is requested only when the user is logged in. The answer arrives in
        // showOneShopGoCode.
        if (LoginData.isLogIn(activity)) {
            listPresenter.loadCartCount();
        }
        // One loading indicator covers whichever request started above.
        showLoading("加载中");
    }

    /**
     * Handles one page of results. On the first page, it replaces the rows and uses the total
     * count to choose between the list and the no-results fragment. On later pages, it appends
     * rows. It then sets the list's load state by comparing the total count with how many items
     * the requested pages can hold.
     */
    @Override
    public void showOneShopGo(OneShopGoDatas oneShopGoDatas) {

        // totalCount keeps the response's data count. The all tab's even taps read it again later.
        totalCount = oneShopGoDatas.getListDatas().getDataCount();
        /**
         * 刷新时清空原有数据
         */
        if (listPresenter.isFirstPage()) {
            products.clear();
            productAdapter.notifyDataSetInvalidated();
            if (totalCount > 0) {
                // The fragments are hidden here only when emptyFragment.loaded is true.
                if (emptyFragment.loaded == true) {
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    productList.setVisibility(View.VISIBLE);
                    fragmentTransaction.hide(listFragment);
                    fragmentTransaction.hide(emptyFragment);
                    if (!listFragment.isDetached() && !emptyFragment.isDetached()) {
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
                // stopRefresh is called only in this branch, where the first page has results.
                productList.stopRefresh();
                List<OneShopGoDatas.Datas> datas = oneShopGoDatas.getListDatas().getDatas();
                products.addAll(datas);
                productAdapter.notifyDataSetInvalidated();
                // Scrolls back to the top after a first-page load.
                productList.setSelection(0);
            } else {
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                // The rows were already cleared above. The list is hidden and the no-results
                // fragment is shown with its two message lines.
                productAdapter.notifyDataSetInvalidated();
                productList.setVisibility(View.GONE);

                fragmentTransaction.hide(listFragment);
                fragmentTransaction.show(emptyFragment);
                emptyFragment.setMainText("没有搜索到商品！");
                emptyFragment.setViceText("请更换关键字或筛选条件！");
                if (!listFragment.isDetached() && !emptyFragment.isDetached()) {
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        } else {
            // On a later page, a zero count appends nothing.
            if (totalCount > 0) {
                List<OneShopGoDatas.Datas> datas = oneShopGoDatas.getListDatas().getDatas();
                products.addAll(datas);
                productAdapter.notifyDataSetChanged();
            }
        }

        // With page index 3 and page size 20, a total of 45 gives 45 < 60 and load state 3. A
        // total of 60 gives load state 1.
        if ((totalCount < listPresenter.getPageIndex() * listPresenter.getPageSize())) {
            productList.setLoadState(3);
        } else {
            productList.setLoadState(1);
        }

    }

    /**
     * Rebuilds the presenter if it is still null, then refreshes the cart badge each time the
     * screen returns, if the user is logged in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (listPresenter == null) {
            listPresenter = new ProductListPresenter(this);
        }
        LogUtils.logDebug(simpleName, "onResume");
        if (LoginData.isLogIn(activity)) {
            listPresenter.loadCartCount();
        }

    }

    /**
     * Puts the error text into the search box and moves the cursor to its end.
     */
    @Override
    public void showOneShopGoError(String cause) {
        keywordEdit.setText(cause);
        keywordEdit.setSelection(keywordEdit.getText().length());
    }

    @Override
    public void showOneShopGoCode(int code) {
        // Counts above 99 are shown as "99", so 150 shows "99". A count of 0 or less hides the
        // badge.
        if (code > 0) {
            cartBadge.setVisibility(View.VISIBLE);
            if (code > 99)
                cartBadge.setText("99");
            else
                cartBadge.setText(String.valueOf(code));

        } else {
            cartBadge.setVisibility(View.GONE);
        }

    }

    /**
     * Records the picked letter in history, clears the old rows, and runs a search with the letter
     * as the keyword. search resets clickCount, so the next tap on the all tab shows the picker
     * again.
     */
    @Override
    public void onLetterSelected(String letter) {
        String s = letter;
        HistoryData historyData = new HistoryData(1, s, System.currentTimeMillis(), false);
        historyPresenter.containsHistory(historyData);
        if (products != null && products.size() > 0) {
            products.clear();
            productAdapter.notifyDataSetInvalidated();
        }
        this.search(s);
    }

    /**
     * Resets the filter and sort controls before loading the keyword. It clears the origin and
     * prices, resets the presenter's price, area and config, sets the keyword and requests a
     * refresh. It then takes both sort toggles off switcher states, greys the all and filter tabs,
     * and hides the panel and fragments so the list shows.
     */
    private void search(String keyword) {

        clickCount = 0;

        /**
         * 初始化产地控件和价格筛选
         */
        originCityView.clearSelection();
        // The price boxes are left empty. Submitting without editing them
        // therefore gives the bounds 0 and 0 through the "both empty" branch.
        startPriceText.setText("");
        endPriceText.setText("");

        /**
         * 重置
         */
        listPresenter.resetPriceAndArea();
        // The keyword is set after both resets and before the refresh request.
        listPresenter.initConfig();
        listPresenter.updateKeyword(keyword);
        listPresenter.refreshProductList();
        if (salesSortToggle.getCurrent() instanceof PriceSortSwitcher
            || salesSortToggle.getCurrent() instanceof SalesSortSwitcher) {
            salesSortToggle.select(0);
        }
        if (priceSortToggle.getCurrent() instanceof PriceSortSwitcher
            || priceSortToggle.getCurrent() instanceof SalesSortSwitcher) {
            priceSortToggle.select(0);
        }

        allSortBar.setBackgroundResource(R.color.colore7);
        allSortText.setTextColor(getResources().getColor(R.color.text_color666));

        filterBar.setBackgroundResource(R.color.colore7);
        filterText.setTextColor(getResources().getColor(R.color.text_color666));

        if (filterPanel.getVisibility() == View.VISIBLE) {
            filterPanel.setVisibility(View.GONE);
        }

        showLoading("加载中");

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(listFragment);
        fragmentTransaction.hide(emptyFragment);
        if (!listFragment.isDetached() && !emptyFragment.isDetached()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
        productList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCodeMessage(int code, String message) {

        // For any code and message, the content is swapped for the network error view. onRetry2 is
        // the way back.
        contentFrame.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    // 重新加载数据
    @Override
    protected void onRetry2() {
        // The retry request uses whatever keyword, filters, sort and page the presenter currently
        // holds.
        showLoading("加载中");
        listPresenter.refreshProductList();
    }

    /**
     * Overrides the persistable-bundle variant with an empty body, so the superclass handling for
     * this variant does not run.
     */
    @Override
    public void onSaveInstanceState(Bundle p1, PersistableBundle p2) {
    }

}
