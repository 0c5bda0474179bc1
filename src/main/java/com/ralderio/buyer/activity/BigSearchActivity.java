/*
 * Runs a purchasing search screen with a search bar, a flow of hot keywords, a live suggestion
 * list and a search history list. searchType, which starts at 0, is checked by every switch here.
 * For each search path it picks which history type code is recorded, which last argument goes to
 * the presenter and which result activity opens. Submitting a keyword, or tapping a history row, a
 * hot keyword or a suggestion, always does the same three things: it puts the keyword in the
 * shared extras, records a HistoryData through historyPresenter.containsHistory, and starts the
 * activity for the current type. Keyword results arrive in showKeywords and history arrives in
 * showHistory; both refill shared lists that back the adapters.
 */
package com.ralderio.buyer.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.HistoryData;
import com.ralderio.buyer.entity.KeywordsPageDataData;
import com.ralderio.buyer.entity.ProductListPageData;
import com.ralderio.buyer.entity.ShopInfoData;
import com.ralderio.buyer.entity.ShopListPageData;
import com.ralderio.buyer.entity.ShopMBNameData;
import com.ralderio.buyer.entity.ShopProductListPageData;
import com.ralderio.buyer.view.FlowView;

import adapter.BaseListAdapter;
import adapter.ViewHolder;
import app.base.ProductFilterContract;
import app.presenter.ProductSearchPresenter;
import app.util.ToastUtils;
import app.view.SearchView;
import dn.SearchBar;

import java.util.ArrayList;
import java.util.List;

public class BigSearchActivity extends HistoryActivity implements SearchView {

    SearchBar searchBar;
    /**
     * Passed unchanged to the SearchBar constructor, and never filled in this class.
     */
    String[] hints = null;
    FlowView hotKeywordView;
    ListView historyListView;
    View historyContent;
    /**
     * The extras key under which every search path hands the keyword to the next activity.
     */
    public static final String KEYWORD_EXTRA = "keyword";
    /**
     * Selects the branch in every switch of this class. Cases exist for 0 to 3 only, and any other
     * value matches no case in those switches.
     */
    int searchType = 0;
    /**
     * Backs the suggestion adapter and its click listener. It is refilled in place rather than
     * replaced, so the rows shown and the positions clicked come from the same list.
     */
    List<KeywordsPageDataData.Datas> keywords = new ArrayList<>();
    /**
     * Replaced on every showKeywords call, and set on the hot keyword view only while that section
     * is visible.
     */
    BaseListAdapter hotKeywordAdapter;
    BaseListAdapter keywordAdapter;
    ProductFilterContract searchPresenter;
    /**
     * The hot keyword section. It is hidden while the search bar has focus and shown again on
     * submit or when focus is lost.
     */
    View hotKeywordContent;
    /**
     * Starts non-empty, so the first empty submit shows no toast. See the check in onSearchSubmit.
     */
    String lastKeyword="ccc";
    LinearLayout historyView;
    /**
     * Shows the suggestions held in keywords. It is hidden at start and whenever the focused
     * search text is empty.
     */
    ListView keywordListView;
    /**
     * Backs the history adapter and is indexed by history row clicks. It is created in onInit, so
     * showHistory depends on onInit having run first.
     */
    List<HistoryData> historyList;
    /**
     * Passed to every history request and used as the initial capacity of historyList.
     */
    int historyLimit = 10;
    BaseListAdapter<HistoryData> historyAdapter;


    @Override
    public void initPresenter() {
        super.initPresenter();
        searchPresenter = new ProductSearchPresenter(this);
    }

    @Override
    public void initTitle() {
        // hints is still null at this point.
        searchBar = new SearchBar(activity, hints);
        searchBar.setHint("请输入您要采购的药材名称");
        this.searchBar.setSubmitListener(new SearchBar.SearchBarListener() {
            @Override
            public void onSearchSubmit(String keyword) {
                // Every submit brings the hot keyword section back and empties the input, whatever
                // the keyword is.
                hotKeywordContent.setVisibility(View.VISIBLE);
                searchBar.setSearchText("");
                // The keyword is stored in the extras even when it is empty, so an empty submit
                // leaves an empty keyword in the bundle.
                getExtras().putString(KEYWORD_EXTRA, keyword);
                if(!TextUtils.isEmpty(keyword)) {
                    switch (searchType) {
                        case 0:
                            // Each type records its own history code (3, 4, 6 or 7) with the
                            // current time before its result screen opens.
                            final HistoryData data2 = new HistoryData(3, keyword, System.currentTimeMillis(), true);
                            historyPresenter.containsHistory(data2);
                            startActivityWithBundle(BigProductListActivity.class, getExtras());
                            break;
                        case 1:
                            final HistoryData data3 = new HistoryData(4, keyword, System.currentTimeMillis(), true);
                            historyPresenter.containsHistory(data3);
                            startActivityWithBundle(StoreSearchActivity.class, getExtras());
                            break;
                        case 2:
                            final HistoryData data4 = new HistoryData(6, keyword, System.currentTimeMillis(), true);
                            historyPresenter.containsHistory(data4);
                            startActivityWithBundle(SupplyMessageActivity.class, getExtras());
                            break;
                        case 3:
                            final HistoryData data5 = new HistoryData(7, keyword, System.currentTimeMillis(), true);
                            historyPresenter.containsHistory(data5);
                            startActivityWithBundle(BuyMessageActivity.class, getExtras());
                            break;
                    }
                }else{
                    // When the keyword is empty, an empty-string submit shows the toast only if
                    // the previous submit was also empty, while a null keyword always shows it.
                    // Trace: submitting "abc" and then "" shows no toast; a second "" finds
                    // lastKeyword equal to "" and shows the toast.
                    if(lastKeyword.equals("")||!"".equals(keyword)) {
                        ToastUtils.showToast(activity, "搜索内容不允许为空！");
                    }
                }
                // Updated after every submit, empty or not, so the next empty submit is compared
                // against this one.
                lastKeyword=keyword;
            }
        });
        this.searchBar.setTextListener(new SearchBar.SearchBarTextListener() {
            @Override
            public void onSearchTextChanged(String text, boolean isFocus) {
                // While the bar has focus the hot keywords stay hidden. Non-empty text shows the
                // suggestion list and asks for matches, and empty text hides that list. Losing
                // focus shows the hot keywords again but leaves the suggestion list as it was.
                if (isFocus) {
                    if(hotKeywordContent.getVisibility() == View.VISIBLE) {
                        hotKeywordContent.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(text)){
                        keywordListView.setVisibility(View.VISIBLE);
                        switch (searchType){
                            case 0:
                                // The last argument depends on the type (1, 3, 4 or 5). onInit and
                                // onResume send the same values with empty text.
                                searchPresenter.restoreFilter(1,10,text,1);
                                break;
                            case 1:
                                searchPresenter.restoreFilter(1,10,text,3);
                                break;
                            case 2:
                                searchPresenter.restoreFilter(1,10,text,4);
                                break;
                            case 3:
                                searchPresenter.restoreFilter(1,10,text,5);
                                break;
                        }
                    }else{
                        keywordListView.setVisibility(View.GONE);
                    }
                } else {
                    if(hotKeywordContent.getVisibility() == View.GONE){
                        hotKeywordContent.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        setTitleBar(searchBar);
    }

    public void initListeners() {

    }

    @Override
    public void initViews() {
        // All views are looked up here, so they exist before onInit attaches listeners and
        // adapters to them.
        this.loadContentView(R.layout.search);
        this.historyListView = (ListView) findViewById(R.id.search_history);
        this.hotKeywordView = (FlowView) findViewById(R.id.search_hot_keyword);
        this.hotKeywordContent = findViewById(R.id.search_hot_keyword_content);
        this.historyView = (LinearLayout) findViewById(R.id.search_history_view);
        this.keywordListView = (ListView) findViewById(R.id.search_keyword_mate);
        this.historyContent = findViewById(R.id.search_history_content);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Created here with room for historyLimit items. showHistory and the history row clicks
        // both use this list.
        historyList = new ArrayList<>(historyLimit);
        this.findViewById(R.id.search_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear-history button calls a different pair of presenter methods for each
                // type, passing historyLimit to each.
                switch (searchType) {
                    case 0:
                        historyPresenter.showHistoryLoading();
                        historyPresenter.onHistoryLongClick(historyLimit);
                        break;
                    case 1:
                        historyPresenter.hideHistoryLoading();
                        historyPresenter.onHistoryCheck(historyLimit);
                        break;
                    case 2:
                        historyPresenter.hideHistoryMenu();
                        historyPresenter.onHistoryDelete(historyLimit);
                        break;
                    case 3:
                        historyPresenter.refreshHistory();
                        historyPresenter.onHistoryEdit(historyLimit);
                        break;
                }
            }
        });


        // The hot keyword flow gets its header and item margins once here. Its items come later
        // from showKeywords.
        hotKeywordView.setHead(this.inflateView(R.layout.hot_search_head));
        hotKeywordView.setItemMargins(0, 0, 20, 10);
        // Suggestions stay hidden until the user types while the bar has focus.
        keywordListView.setVisibility(View.GONE);

        // The first history request. Its result comes back through showHistory.
        historyPresenter.onHistoryLongClick(historyLimit);

        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getExtras().putInt("from", 0);
                // position indexes historyList, which is the list the history adapter shows. The
                // from value and the keyword are set before the screen for the current type
                // starts.
                getExtras().putString(KEYWORD_EXTRA, historyList.get(position).getKeyWord());
                searchBar.setInputFocus(false);
                switch (searchType) {
                    case 0:
                        final HistoryData data2 = new HistoryData(3, historyList.get(position).getKeyWord(), System.currentTimeMillis(), true);
                        historyPresenter.containsHistory(data2);
                        startActivityWithBundle(BigProductListActivity.class, getExtras());
                        break;
                    case 1:
                        final HistoryData data3 = new HistoryData(4, historyList.get(position).getKeyWord(), System.currentTimeMillis(), true);
                        historyPresenter.containsHistory(data3);
                        startActivityWithBundle(StoreSearchActivity.class, getExtras());
                        break;
                    case 2:
                        final HistoryData data4 = new HistoryData(6, historyList.get(position).getKeyWord(), System.currentTimeMillis(), true);
                        historyPresenter.containsHistory(data4);
                        startActivityWithBundle(SupplyMessageActivity.class, getExtras());
                        break;
                    case 3:
                        final HistoryData data5 = new HistoryData(7, historyList.get(position).getKeyWord(), System.currentTimeMillis(), true);
                        historyPresenter.containsHistory(data5);
                        startActivityWithBundle(BuyMessageActivity.class, getExtras());
                        break;
                }
            }
        });

        // Requests the first keywords with empty text and the type's last argument. onResume
        // repeats the same call.
        if(searchType == 0){
            searchPresenter.restoreFilter(1,10,"",1);
        } else if(searchType == 1){
            searchPresenter.restoreFilter(1,10,"",3);
        } else if(searchType == 2){
            searchPresenter.restoreFilter(1,10,"",4);
        } else if(searchType == 3){
            searchPresenter.restoreFilter(1,10,"",5);
        }
    }



    @Override
    public void showSearchProducts(ProductListPageData productListPageData) {

    }

    @Override
    public void showSearchShops(ShopListPageData goodsListPageData) {

    }

    @Override
    public void showKeywords(KeywordsPageDataData keywordsPageData) {
        // keywords backs the suggestion adapter. Refilling it in place changes what it shows.
        keywords.clear();
        keywords.addAll(keywordsPageData.getSearchPageData().getDatas());
        // The hot keyword adapter is rebuilt on its own copy of every result and set at the end
        // of this method only while the hot keyword section is shown.
        hotKeywordAdapter = new BaseListAdapter<KeywordsPageDataData.Datas>(activity,
                new ArrayList<KeywordsPageDataData.Datas>(keywords),
                R.layout.item_hot_search_key) {
            @Override
            public void convert(ViewHolder holder, KeywordsPageDataData.Datas datas, boolean isSelected) {
                // The text comes from this row. Every bind attaches a new click listener that
                // captures this row.
                holder.setText(R.id.search_hot_key, (CharSequence) datas.getKeyword());
                holder.getView(R.id.search_hot_key).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping a hot keyword records the entry and opens the screen in
                                // the same way a submit does, and it also sets from to 0 and drops
                                // focus.
                                getExtras().putString(KEYWORD_EXTRA, datas.getKeyword());
                                getExtras().putInt("from", 0);
                                searchBar.setInputFocus(false);
                                switch (searchType) {
                                    case 0:
                                        final HistoryData data2 = new HistoryData(3, datas.getKeyword(), System.currentTimeMillis(), true);
                                        historyPresenter.containsHistory(data2);
                                        startActivityWithBundle(BigProductListActivity.class, getExtras());
                                        break;
                                    case 1:
                                        final HistoryData data3 = new HistoryData(4, datas.getKeyword(), System.currentTimeMillis(), true);
                                        historyPresenter.containsHistory(data3);
                                        startActivityWithBundle(StoreSearchActivity.class, getExtras());
                                        break;
                                    case 2:
                                        final HistoryData data4 = new HistoryData(6, datas.getKeyword(), System.currentTimeMillis(), true);
                                        historyPresenter.containsHistory(data4);
                                        startActivityWithBundle(SupplyMessageActivity.class, getExtras());
                                        break;
                                    case 3:
                                        final HistoryData data5 = new HistoryData(7, datas.getKeyword(), System.currentTimeMillis(), true);
                                        historyPresenter.containsHistory(data5);
                                        startActivityWithBundle(BuyMessageActivity.class, getExtras());
                                        break;
                                }
                            }
                        });
            }
        };

        // The suggestion adapter and its click listener are created only once. Later results only
        // notify it of the change, because it already points at the refilled list.
        if (keywordAdapter == null) {
            // Built over keywords itself rather than over a copy, so the clear and addAll above
            // change what it shows once it is notified.
            keywordAdapter = new BaseListAdapter<KeywordsPageDataData.Datas>(activity, keywords,
                    R.layout.item_search_history) {
                @Override
                public void convert(ViewHolder holder, KeywordsPageDataData.Datas datas, boolean isLastPosition) {
                    holder.setText(R.id.keyword, (CharSequence) datas.getKeyword());
                }
            };
            keywordListView.setAdapter(keywordAdapter);
            keywordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    getExtras().putInt("from", 0);
                    // position indexes keywords, the same list the suggestion adapter shows, so
                    // the rows and the clicks stay in step.
                    getExtras().putString(KEYWORD_EXTRA, keywords.get(position).getKeyword());
                    searchBar.setInputFocus(false);
                    switch (searchType) {
                        case 0:
                            final HistoryData data2 = new HistoryData(3, keywords.get(position).getKeyword(), System.currentTimeMillis(), true);
                            historyPresenter.containsHistory(data2);
                            startActivityWithBundle(BigProductListActivity.class, getExtras());
                            break;
                        case 1:
                            final HistoryData data3 = new HistoryData(4, keywords.get(position).getKeyword(), System.currentTimeMillis(), true);
                            historyPresenter.containsHistory(data3);
                            startActivityWithBundle(StoreSearchActivity.class, getExtras());
                            break;
                        case 2:
                            final HistoryData data4 = new HistoryData(6, keywords.get(position).getKeyword(), System.currentTimeMillis(), true);
                            historyPresenter.containsHistory(data4);
                            startActivityWithBundle(SupplyMessageActivity.class, getExtras());
                            break;
                        case 3:
                            final HistoryData data5 = new HistoryData(7, keywords.get(position).getKeyword(), System.currentTimeMillis(), true);
                            historyPresenter.containsHistory(data5);
                            startActivityWithBundle(BuyMessageActivity.class, getExtras());
                            break;
                    }
                }
            });
        } else {
            // This call is all that later results need, since the adapter already holds the
            // refilled list.
            keywordAdapter.notifyDataSetChanged();
        }

        // Typing with focus hides this section before asking for matches, so those results change
        // only the suggestion list and leave the hot keywords as they were.
        if (hotKeywordContent.getVisibility() == View.VISIBLE)
            hotKeywordView.setAdapter(hotKeywordAdapter);
    }

    @Override
    public void showKeywordsHistory(KeywordsPageDataData keywordsPageData) {

    }

    @Override
    public void showSearchShopInfo(ShopInfoData shopInfoData) {

    }

    @Override
    public void showShopName(ShopMBNameData shopMBNameData) {

    }

    @Override
    public void showShopProducts(ShopProductListPageData shopProductListPageData) {

    }


    @Override
    protected void onResume() {
        super.onResume();
            // Each time the screen comes back, the bar is emptied and unfocused, the empty-text
            // keyword request is sent again, and history is reloaded through the presenter method
            // for the current type.
            switch (searchType) {
                case 0:
                    searchBar.setSearchText("");
                    searchPresenter.restoreFilter(1, 10, "", 1);
                    searchBar.setInputFocus(false);
                    historyPresenter.onHistoryLongClick(historyLimit);
                    break;
                case 1:
                    searchBar.setSearchText("");
                    searchPresenter.restoreFilter(1, 10, "", 3);
                    searchBar.setInputFocus(false);
                    historyPresenter.onHistoryCheck(historyLimit);
                    break;
                case 2:
                    searchBar.setSearchText("");
                    searchPresenter.restoreFilter(1, 10, "", 4);
                    searchBar.setInputFocus(false);
                    historyPresenter.onHistoryDelete(historyLimit);
                    break;
                case 3:
                    searchBar.setSearchText("");
                    searchPresenter.restoreFilter(1, 10, "", 5);
                    searchBar.setInputFocus(false);
                    historyPresenter.onHistoryEdit(historyLimit);
                    break;
            }

    }

    /**
     * Builds a new history adapter over historyList on every call, and shows the history section
     * only when the list has items. A null or empty list hides the section.
     */
    void updateHistoryView() {

            if (historyList != null && historyList.size() > 0) {
                historyContent.setVisibility(View.VISIBLE);
                historyAdapter = new BaseListAdapter<HistoryData>(activity, historyList, R.layout.item_search_history) {
                    @Override
                    public void convert(ViewHolder holder, HistoryData data, boolean isLastPosition) {
                        holder.setText(R.id.keyword, (CharSequence) data.getKeyWord());
                    }
                };
                historyListView.setAdapter(historyAdapter);
            } else {
                historyContent.setVisibility(View.GONE);
            }

    }

    @Override
    public void showHistory(List<HistoryData> historyDatas) {
        super.showHistory(historyDatas);
        // The list is cleared and the current adapter is notified while it is empty; then the list
        // is refilled and updateHistoryView binds it again. historyDatas must not be null, because
        // addAll is called on it.
        historyList.clear();
        if (this.historyListView.getAdapter() != null)
            this.historyAdapter.notifyDataSetChanged();

        this.historyList.addAll(historyDatas);
        updateHistoryView();
    }
}
