/*
 * Runs a search screen with two tabs, products at index 0 and shops at index 1. It shows saved
 * search history, hot keywords and live keyword suggestions, and sends the chosen keyword to
 * ProductListActivity or StoreSearchActivity. tabIndex decides three things: the type passed to
 * searchPresenter (2 for products, 3 for shops), the flag stored in each new HistoryData (2 or 4),
 * and which history query the inherited historyPresenter runs. Keyword pages come back through
 * showKeywords and showKeywordsHistory, which both refill the shared keywordsList. History comes
 * back through showHistory, which refills historyDatas and rebuilds the history adapter. initViews
 * must run before onInit, since onInit uses the views it looks up.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.HistoryData;
import com.ralderio.buyer.entity.KeywordsPageDataData;
import com.ralderio.buyer.entity.ProductListPageData;
import com.ralderio.buyer.entity.ShopInfoData;
import com.ralderio.buyer.entity.ShopListPageData;
import com.ralderio.buyer.entity.ShopMBNameData;
import com.ralderio.buyer.entity.ShopProductListPageData;
import com.ralderio.buyer.view.FlowView;

import app.util.LogUtils;
import app.util.ToastUtils;

import app.base.ProductFilterContract;

import app.presenter.ProductSearchPresenter;

import app.view.SearchView;

import dn.SearchBar;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends HistoryActivity implements SearchView {

    SearchBar searchBar;
    /**
     * Positions match tabIndex values, and onTypeSelected writes tabNames[index] into the tab
     * label, so a selected index must stay within 0..1.
     */
    String[] tabNames = new String[]{"商品", "商家"};
    View historyContent, hotKeywordContent;
    LinearLayout historyView;
    ListView historyList, keywordMateList;
    FlowView hotKeywordFlow;

    ProductFilterContract searchPresenter;

    /**
     * Every switch on this field handles only 0 and 1. Other values fall to a default branch or do
     * nothing.
     */
    int tabIndex = 0;
    /**
     * The hot-keyword adapter and the suggestion adapter both read this one list. Each refresh
     * clears and refills it in place, so both adapters see the new contents without being given a
     * new list.
     */
    List<KeywordsPageDataData.Datas> keywordsList = new ArrayList<>();
    BaseListAdapter<KeywordsPageDataData.Datas> historyAdapter, hotKeywordAdapter;
    BaseListAdapter<HistoryData> historyDataAdapter;
    List<HistoryData> historyDatas;
    /**
     * Passed as the argument of each history query and used as the starting capacity of
     * historyDatas. The list can still grow past it.
     */
    int historyLimit = 10;
    /**
     * Holds the previous submitted keyword. onSearchSubmit reads it to decide whether an empty
     * submit shows a toast; see the trace there.
     */
    String lastKeyword = "ccc";
    /**
     * Key under which the keyword goes into every bundle passed to ProductListActivity and
     * StoreSearchActivity.
     */
    public static final String KEYWORD_KEY = "keyword";

    /**
     * Wires the clear-history button and history item clicks, then requests history and the
     * current tab's starting suggestions. onSearchSubmit calls this again on every submit, so
     * listeners are re-attached and historyDatas is replaced each time.
     */
    @Override
    public void onInit() {
        super.onInit();
        // A new list on each call. An adapter built earlier keeps pointing at the old list until
        // refreshHistoryList builds a new adapter over this one.
        historyDatas = new ArrayList<>(historyLimit);
        findViewById(R.id.search_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 0 calls showEmptyHistory and then onHistoryClick; tab 1 calls
                // hideHistoryLoading and then onHistoryCheck. These are the same onHistoryClick
                // and onHistoryCheck calls that load each tab's history elsewhere in this class.
                switch (tabIndex) {
                    case 0:
                        //点击清除搜索历史记录
                        historyPresenter.showEmptyHistory();
                        historyPresenter.onHistoryClick(historyLimit);
                        break;
                    case 1:
                        //点击清除店铺搜索历史记录
                        historyPresenter.hideHistoryLoading();
                        historyPresenter.onHistoryCheck(historyLimit);
                        break;
                }
            }
        });

        hotKeywordFlow.setHead(inflateView(R.layout.hot_search_head));
        hotKeywordFlow.setItemMargins(0, 0, 20, 10);
        //获取历史搜索
        historyPresenter.onHistoryClick(historyLimit);
        // Suggestions stay hidden until the user types; onSearchTextChanged shows this list only
        // for non-empty focused text.
        keywordMateList.setVisibility(View.GONE);

        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Writes into the activity's own extras bundle, which is reused across clicks and
                // handed to the next screen. The keyword and "from" entries are overwritten on
                // each click.
                getExtras().putInt("from", 0);
                getExtras().putString(KEYWORD_KEY, historyDatas.get(position).getKeyWord());
                searchBar.setInputFocus(false);
                switch (tabIndex) {
                    //商品（tabIndex=0，flag=2）； 店铺（tabIndex=1，flag=4）
                    case 0:
                        //商品
                        HistoryData productHistoryData = new HistoryData(2, historyDatas.get(position).getKeyWord(), System.currentTimeMillis(), true);
                        // The new entry goes to containsHistory before the next screen starts,
                        // stamped with the current time in milliseconds.
                        historyPresenter.containsHistory(productHistoryData);
                        startActivityWithBundle(ProductListActivity.class, getExtras());
                        break;
                    case 1:
                        //商家
                        HistoryData shopHistoryData = new HistoryData(4, historyDatas.get(position).getKeyWord(), System.currentTimeMillis(), true);
                        historyPresenter.containsHistory(shopHistoryData);
                        startActivityWithBundle(StoreSearchActivity.class, getExtras());
                        break;
                    default:
                        break;
                }

            }

        });
        // tabIndex is 0 on the first run, so this picks product suggestions (type 2); when
        // onSearchSubmit calls onInit again it follows the current tab instead.
        switch (tabIndex) {
            case 0:
                // Both branches pass the same 1, 10 and an empty keyword. Only the last argument
                // changes, 2 for products and 3 for shops, which matches the types used by
                // applyFilter while typing.
                searchPresenter.restoreFilter(1, 10, "", 2);
                break;
            case 1:
                searchPresenter.restoreFilter(1, 10, "", 3);
                break;
        }

    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // Passes this activity as the SearchView, so searchPresenter results arrive through the
        // show* callbacks below.
        searchPresenter = new ProductSearchPresenter(this);
    }

    public void initEmptyFragment() {
    }

    @Override
    public void initViews() {
        // The layout must be loaded first, or the lookups below return null.
        loadContentView(R.layout.search);

        historyList = (ListView) findViewById(R.id.search_history);
        hotKeywordFlow = (FlowView) findViewById(R.id.search_hot_keyword);
        hotKeywordContent = findViewById(R.id.search_hot_keyword_content);
        historyView = (LinearLayout) findViewById(R.id.search_history_view);
        keywordMateList = (ListView) findViewById(R.id.search_keyword_mate);
        historyContent = findViewById(R.id.search_history_content);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean defaultKey;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainTabActivity.class));
            defaultKey = true;
        } else {
            defaultKey = super.onKeyDown(keyCode, event);
        }
        return defaultKey;
    }

    @Override
    public void initTitle() {
        // The bar is built from tabNames, so its tab popup lists the same labels, indexed the same
        // way as tabIndex.
        searchBar = new SearchBar(activity, tabNames);
        searchBar.setHint("请输入搜索关键字");
        searchBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        searchBar.setSubmitListener(new SearchBar.SearchBarListener() {
            @Override
            public void onSearchSubmit(String keyword) {
                // Shows the hot-keyword panel again and re-runs onInit, which reloads history and
                // suggestions for the current tab before any navigation.
                hotKeywordContent.setVisibility(View.VISIBLE);
                onInit();
                // Submits build a fresh bundle, unlike list clicks, which reuse getExtras().
                Bundle bundle = new Bundle();
                bundle.putString(KEYWORD_KEY, keyword);
                bundle.putInt("from", 0);
                if (!TextUtils.isEmpty(keyword)) {
                    // The input is cleared only when a non-empty keyword is submitted.
                    searchBar.setSearchText("");
                    switch (tabIndex) {
                        //商品（tabIndex=0，flag=2）； 店铺（tabIndex=1，flag=4）
                        case 0:
                            //商品历史搜索
                            HistoryData productHistoryData = new HistoryData(2, keyword, System.currentTimeMillis(), true);
                            historyPresenter.containsHistory(productHistoryData);
                            startActivityWithBundle(ProductListActivity.class, bundle);
                            break;
                        case 1:
                            //商家历史搜索
                            HistoryData shopHistoryData = new HistoryData(4, keyword, System.currentTimeMillis(), true);
                            historyPresenter.containsHistory(shopHistoryData);
                            startActivityWithBundle(StoreSearchActivity.class, bundle);
                            break;
                        // Any tab index other than 0 or 1 opens the product list without saving a
                        // history entry.
                        default:
                            startActivityWithBundle(ProductListActivity.class, bundle);
                            break;
                    }
                } else {
                    // Reached only when the keyword is null or empty. With keyword "", the toast
                    // shows only if lastKeyword is "". For example, starting from "ccc", the first
                    // empty submit shows no toast and sets lastKeyword to "", so a second empty
                    // submit shows it. A null keyword always shows the toast.
                    if (lastKeyword.equals("") || !("".equals(keyword))) {
                        ToastUtils.showToast(activity, "搜索内容不允许为空！");
                    }
                }
                // Updated on every submit, empty ones included.
                lastKeyword = keyword;
            }
        });
        searchBar.setTextListener(new SearchBar.SearchBarTextListener() {
            @Override
            public void onSearchTextChanged(String keyword, boolean isFoucs) {
                // While the input has focus, the hot-keyword panel is hidden and suggestions are
                // requested for non-empty text with type 2 or 3. When focus is lost, only the
                // hot-keyword panel is brought back.
                if (isFoucs) {
                    if (hotKeywordContent.getVisibility() == View.VISIBLE) {
                        hotKeywordContent.setVisibility(View.GONE);
                    }
                    // The list is hidden first and shown again below only if the text is
                    // non-empty, so in the end it is visible exactly when there is text.
                    if (keywordMateList.getVisibility() == View.VISIBLE) {
                        keywordMateList.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(keyword)) {
                        keywordMateList.setVisibility(View.VISIBLE);
                        switch (tabIndex) {
                            case 0:
                                //商品
                                searchPresenter.applyFilter(1, 10, keyword, 2);
                                break;
                            case 1:
                                //商家
                                searchPresenter.applyFilter(1, 10, keyword, 3);
                                break;
                            default:
                                break;
                        }
                    } else {
                        keywordMateList.setVisibility(View.GONE);
                    }
                } else {
                    if (hotKeywordContent.getVisibility() == View.GONE) {
                        hotKeywordContent.setVisibility(View.VISIBLE);
                    }
                }
            }

        });


        searchBar.setTypeListener(new SearchBar.SearchTypeListener() {

            @Override
            public void onTypeSelected(int index, TextView tabText, PopupWindow window) {

                // Picking the tab that is already active only closes the popup.
                if (tabIndex != index) {
                    tabIndex = index;
                    tabText.setText(tabNames[index]);
                    switch (index) {
                        case 0:
                            //商品
                            searchBar.setSearchText("");
                            // Switching tabs clears the input and reloads suggestions and history
                            // for the new tab, the same steps onResume runs.
                            searchPresenter.restoreFilter(1, 10, "", 2);
                            historyPresenter.onHistoryClick(historyLimit);
                            searchBar.setInputFocus(false);
                            break;
                        case 1:
                            //商家
                            searchBar.setSearchText("");
                            searchPresenter.restoreFilter(1, 10, "", 3);
                            historyPresenter.onHistoryCheck(historyLimit);
                            searchBar.setInputFocus(false);
                            break;
                        default:
                            break;
                    }
                }
                // The popup closes whether or not the tab changed.
                window.dismiss();
            }
        });

        setTitleBar(searchBar);
    }

    @Override
    public void showSearchProducts(ProductListPageData page) {

    }

    @Override
    public void showSearchShopInfo(ShopInfoData shopInfo) {

    }

    /**
     * Refills the shared keywordsList and notifies the suggestion adapter, if one exists, because
     * it reads the same list. It then builds a new hot-keyword adapter on every call and sets it
     * on the flow view.
     */
    @Override
    public void showKeywords(KeywordsPageDataData page) {
        keywordsList.clear();
        keywordsList.addAll(page.getSearchPageData().getDatas());
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
        hotKeywordAdapter = new BaseListAdapter<KeywordsPageDataData.Datas>(activity, keywordsList, R.layout.item_hot_search_key) {
            @Override
            public void convert(ViewHolder holder, KeywordsPageDataData.Datas item, boolean isSelect) {
                holder.setText(R.id.search_hot_key, item.getKeyword());
                // A click listener is bound on each convert. It captures the item, so a click
                // searches that row's keyword with a fresh bundle.
                holder.getView(R.id.search_hot_key).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        searchBar.setInputFocus(false);
                        bundle.putString(KEYWORD_KEY, item.getKeyword());
                        bundle.putInt("from", 0);
                        // There is no default branch, so with any other tab index a click only
                        // clears input focus.
                        switch (tabIndex) {
                            case 0:
                                //点击搜索的具体商品
                                HistoryData productHistoryData = new HistoryData(2, item.getKeyword(), System.currentTimeMillis(), true);
                                historyPresenter.containsHistory(productHistoryData);
                                startActivityWithBundle(ProductListActivity.class, bundle);
                                break;
                            case 1:
                                //点击搜索的具体商家
                                HistoryData shopHistoryData = new HistoryData(4, item.getKeyword(), System.currentTimeMillis(), true);
                                historyPresenter.containsHistory(shopHistoryData);
                                startActivityWithBundle(StoreSearchActivity.class, bundle);
                                break;
                        }
                    }
                });

            }
        };

        hotKeywordFlow.setAdapter(hotKeywordAdapter);
    }

    /**
     * The first call creates the suggestion adapter and its click handling on keywordMateList;
     * later calls only notify it. showKeywords writes the same list, so whichever response arrives
     * last decides what both panels show.
     */
    @Override
    public void showKeywordsHistory(KeywordsPageDataData page) {
        keywordsList.clear();
        keywordsList.addAll(page.getSearchPageData().getDatas());
        if (historyAdapter == null) {
            historyAdapter = new BaseListAdapter<KeywordsPageDataData.Datas>(activity, keywordsList, R.layout.item_search_history) {
                @Override
                public void convert(ViewHolder holder, KeywordsPageDataData.Datas item, boolean isSelect) {
                    holder.setText(R.id.keyword, item.getKeyword());
                }
            };
            keywordMateList.setAdapter(historyAdapter);
            keywordMateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    getExtras().putInt("from", 0);
                    // position indexes keywordsList, the adapter's own backing list, so it matches
                    // the tapped row.
                    getExtras().putString(KEYWORD_KEY, keywordsList.get(position).getKeyword());
                    searchBar.setInputFocus(false);
                    switch (tabIndex) {
                        case 0:
                            //商品历史搜索（tabIndex=0，flag=2）
                            HistoryData productHistoryData = new HistoryData(2, keywordsList.get(position).getKeyword(), System.currentTimeMillis(), true);
                            historyPresenter.containsHistory(productHistoryData);
                            startActivityWithBundle(ProductListActivity.class, getExtras());
                            break;
                        case 1:
                            //商家历史搜索（tabIndex=1，flag=4）
                            HistoryData shopHistoryData = new HistoryData(4, keywordsList.get(position).getKeyword(), System.currentTimeMillis(), true);
                            historyPresenter.containsHistory(shopHistoryData);
                            startActivityWithBundle(StoreSearchActivity.class, getExtras());
                            break;
                    }

                }

            });
        } else {
            historyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showShopList(ShopListPageData page) {

    }

    @Override
    public void showShopProducts(ShopProductListPageData page) {

    }

    @Override
    public void showShopName(ShopMBNameData page) {

    }

    @Override
    public void showCodeMessage(int code, String msg) {

    }

    /**
     * With a null or empty historyDatas, the history section is hidden. Otherwise a new adapter is
     * built over historyDatas and set on the list each time.
     */
    void refreshHistoryList() {
        if (historyDatas != null && historyDatas.size() > 0) {
            historyContent.setVisibility(View.VISIBLE);
            historyDataAdapter = new BaseListAdapter<HistoryData>(activity, historyDatas, R.layout.item_search_history) {
                @Override
                public void convert(ViewHolder holder, HistoryData item, boolean isSelect) {
                    holder.setText(R.id.keyword, item.getKeyWord());
                }
            };
            historyList.setAdapter(historyDataAdapter);
        } else {
            historyContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHistory(List<HistoryData> list) {
        super.showHistory(list);
        // The list is cleared and any existing adapter notified before new entries are added, then
        // refreshHistoryList rebuilds the adapter over the filled list.
        historyDatas.clear();
        if (historyList.getAdapter() != null) {
            historyDataAdapter.notifyDataSetChanged();
        }
        historyDatas.addAll(list);
        refreshHistoryList();
        // historyDatas was cleared before addAll, so its size equals list.size(), and index i is
        // valid for list.
        for (int i = 0; i < historyDatas.size(); i++) {
            LogUtils.logDebug(simpleName, "historyDatas======" + list.get(i).getKeyWord() + "--------------"
                    + list.get(i).getId() + "=================" + list.get(i).getFlag());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every return to this screen, the input is reset and suggestions and history reload
        // for the current tab, the same as in onTypeSelected.
        switch (tabIndex) {
            case 0:
                //商品
                searchBar.setSearchText("");
                searchPresenter.restoreFilter(1, 10, "", 2);
                historyPresenter.onHistoryClick(historyLimit);
                searchBar.setInputFocus(false);
                break;
            case 1:
                //商家
                searchBar.setSearchText("");
                searchPresenter.restoreFilter(1, 10, "", 3);
                historyPresenter.onHistoryCheck(historyLimit);
                searchBar.setInputFocus(false);
                break;
        }


    }
}
