/*
 * Shows a paged, pull-to-refresh list of purchase requests that the user can narrow by keyword,
 * province or area, and sort order. The query state lives in four shared fields: keyword, areaId,
 * sortType and pageIndex. Each control (the title or search bar, the area panel, the three tabs,
 * the letter picker, the list's pull gestures) changes those fields and then calls requestList,
 * which hands them to the presenter. Results come back through showPurchaseList, which shows or
 * hides the two overlay fragments, builds the adapter when it is null, then replaces or appends
 * rows according to pageIndex and sets the list footer. onInit uses the views and fragments
 * created in initViews, so initViews has to run first.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.Area;
import com.ralderio.buyer.entity.HistoryData;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.PurchaseListData;
import com.ralderio.buyer.entity.SupplyListData;
import com.ralderio.buyer.view.CityView;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import app.base.ProductDetailContract;
import app.callback.ActionListener;
import app.order.NoResultsFragment;
import app.order.SearchNameFragment;
import app.paging.PageListener;
import app.presenter.ExchangePresenter;
import app.view.SupplyListView;

import app.util2.AreaDataProvider;
import app.util2.DateFormatter;

import dn.SearchBar;
import dn.TitleBar;

import sortbutton.SalesSortSwitcher;
import sortbutton.SalesSortTab;
import sortbutton.TimeFilterView;
import sortstate.SortTabSelector;

import frame.FilterPanel;

import java.util.ArrayList;
import java.util.List;

public class BuyMessageActivity extends HistoryActivity implements PageListener, SearchNameFragment.LetterSelectListener ,SupplyListView{
    LinearLayout contentLayout;
    LinearLayout allLayout;
    LinearLayout synthesizeLayout;
    LinearLayout timeLayout;
    PullListView listView;

    TextView allText;
    TextView synthesizeText;
    TextView timeText;
    ImageView timeImage;

    View filterView;
    CityView cityView;
    TextView submitView;
    TextView clearView;
    /**
     * Rows per page; used both in the request and in the footer test in showPurchaseList.
     */
    int pageSize = 20;//每页条数
    /**
     * 1-based page number. Every filter change resets it to 1, and onLoadMore is the only place
     * that increments it.
     */
    int pageIndex = 1;//当前第几页
    /**
     * 0 means no area filter, which is what hasArea tests. A non-zero value comes from area
     * through onLoadFinished.
     */
    int areaId;
    /**
     * The shown code only ever sets this to 0 or 3.
     */
    int sortType = 0;//排序类型0综合，3时间
    String keyword = "";//关键字
    /**
     * Total row count reported by the last response. It drives the footer state and decides
     * whether the synthesize tab shows the empty-state fragment.
     */
    int purchaseCount;
    /**
     * Null means the next showPurchaseList builds a new adapter and a new dataList.
     */
    BaseListAdapter listAdapter;
    /**
     * Backing list that the adapter renders. It is recreated together with the adapter, so old
     * rows never carry over into a rebuilt list.
     */
    List<PurchaseListData.Datas> dataList;
    /**
     * Rows whose contact panel is open. convert matches rows against this list with equals, so a
     * panel stays open when its row view is recycled and rebound.
     */
    List<PurchaseListData.Datas> expandedItems;


    String[] historyKeywords;
    /**
     * Set on the first tap of the search button. From then on currentFragment returns it instead
     * of titleBar.
     */
    SearchBar searchFragment;
    TitleBar titleBar;
    SortTabSelector sortController;
    /**
     * Time-sort tab, built from the time tab's image, text and layout.
     */
    TimeFilterView sortIndicator;//按时间排序
    FragmentManager fragmentManager;
    /**
     * A transaction can be committed only once, so every show/hide sequence below begins a new one
     * from fragmentManager.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Letter-selection overlay; this activity receives its picks in onLetterSelected. Its loaded
     * flag decides what the All tab does.
     */
    SearchNameFragment loginHintFragment;
    NoResultsFragment emptyStateFragment;//空状态
    /**
     * Both animations are loaded once in onInit and shared by every row's contact panel.
     */
    Animation openAnimation;//打开悬浮层
    Animation closeAnimation;//关闭悬浮层
    /**
     * Set in onInit from the stored login data.
     */
    boolean isLoggedIn = false;
    /**
     * Last area confirmed in the filter panel; onLoadFinished turns it into areaId.
     */
    Area area;
    ProductDetailContract purchasePresenter;

    /**
     * Builds the presenter that requestList calls, so it has to exist before the first request in
     * onInit.
     */
    @Override
    public void initPresenter() {
        super.initPresenter();
        purchasePresenter = new ExchangePresenter(this);
    }

    /**
     * Slot 1 holds the filter (screen) button and slot 2 the search button. The left listener
     * toggles the area panel, and the right listener replaces the title bar with a new SearchBar.
     */
    @Override
    public void initTitle() {
        titleBar = new TitleBar(activity);
        titleBar.setTitle("求购信息");
        titleBar.setSlotView(1, titleBar.createScreenButton());
        titleBar.setSlotView(2, titleBar.createSearchButton());
        titleBar.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilter();
            }
        });
        titleBar.setRightClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // 切换到搜索面板
                searchFragment = new SearchBar(activity, historyKeywords);
                searchFragment.setHint("搜索求购");

                // Closes an open area panel before the bar is swapped, so the panel and the slot
                // icon stay in step.
                if (filterView.getVisibility() == View.VISIBLE) {
                    toggleFilter();
                }
                searchFragment.setSlotView(1, searchFragment.createScreenButton());
                searchFragment.setLeftClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        searchFragment.createPopupMenu();
                        toggleFilter();
                    }
                });

                searchFragment.setSubmitListener(new SearchBar.SearchBarListener() {

                    @Override
                    public void onSearchSubmit(String query) {
                        // An empty query only shows a message; no request is sent and the query
                        // state is left unchanged.
                        if (!TextUtils.isEmpty(query)) {
                            // Highlights the synthesize tab and greys the All tab, matching the
                            // sort that resetSortType restores below.
                            allLayout.setBackgroundResource(R.color.colore7);
                            allText.setTextColor(getResources().getColor(R.color.text_color666));
                            synthesizeLayout.setBackgroundResource(R.color.white);
                            synthesizeText.setTextColor(getResources().getColor(R.color.colorff690e));
                            // A new keyword starts a clean query: page 1, no area, default sort.
                            // Clearing cityView keeps the panel's selection consistent with areaId
                            // 0.
                            pageIndex = 1;
                            resetAreaId();
                            resetSortType();
                            keyword = query;
                            areaId = 0;
                            cityView.clearSelection();
                            // Records the query, with the current time, through historyPresenter.
                            HistoryData data = new HistoryData(7, query, System.currentTimeMillis(), false);
                            historyPresenter.containsHistory(data);
                            // Because the area was cleared, slot 1 goes back to the unchecked
                            // filter button.
                            currentFragment().setSlotView(1, currentFragment().createScreenButton());
                            // Old rows are cleared at once, so the previous results are not shown
                            // while the new page loads.
                            if (dataList != null && dataList.size() > 0) {
                                dataList.clear();
                                listAdapter.notifyDataSetInvalidated();
                            }
                            showToast("加载中");
                            requestList();
                        } else {
                            showMessage("输入的内容不能为空");
                        }
                    }

                });
                searchFragment.setTextListener(new SearchBar.SearchBarTextListener() {

                    @Override
                    public void onSearchTextChanged(String query, boolean hasFocus) {
                        // When the search box has focus, an open area panel is closed so it does
                        // not cover the input.
                        if (hasFocus) {
                            if (filterView.getVisibility() == View.VISIBLE) {
                                toggleFilter();
                            }
                        }
                    }
                });
                setTitleBar(searchFragment);
            }
        });
        setTitleBar(titleBar);
    }

    /**
     * Both overlays go into the same container and are hidden in one transaction.
     * commitAllowingStateLoss does not throw if the activity's state has already been saved.
     */
    public void initFragments() {
        loginHintFragment = new SearchNameFragment();
        loginHintFragment.setListener((SearchNameFragment.LetterSelectListener) this);
        emptyStateFragment = new NoResultsFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.buy_message_content_content, loginHintFragment);
        fragmentTransaction.add(R.id.buy_message_content_content, emptyStateFragment);
        fragmentTransaction.hide(loginHintFragment);
        fragmentTransaction.hide(emptyStateFragment);
        if (!emptyStateFragment.isDetached() && !loginHintFragment.isDetached()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    @Override
    public void initViews() {
        // Another screen can open this one already filtered by passing "keyword" in the bundle.
        if (getBundle() != null) {
            keyword = getBundle().getString("keyword");
        }
        loadContentView(R.layout.buy_message);
        contentLayout = (LinearLayout) findViewById(R.id.buy_message_content);
        allLayout = (LinearLayout) findViewById(R.id.buy_message_all);
        synthesizeLayout = (LinearLayout) findViewById(R.id.buy_message_synthesize);
        timeLayout = (LinearLayout) findViewById(R.id.buy_message_time);
        listView = (PullListView) findViewById(R.id.buy_message_list);

        allText = (TextView) findViewById(R.id.buy_message_all_text);
        synthesizeText = (TextView) findViewById(R.id.buy_message_synthesize_text);
        timeText = (TextView) findViewById(R.id.buy_message_time_text);
        timeImage = (ImageView) findViewById(R.id.buy_message_time_img);

        filterView = findViewById(R.id.buy_message_filter_frag);
        // The panel starts hidden. toggleFilter relies on the panel being exactly GONE or VISIBLE.
        filterView.setVisibility(View.GONE);
        cityView = (CityView) findViewById(R.id.buy_message_filter_frage_cityview);
        cityView.setAreaList(AreaDataProvider.getProvinces());

        submitView = (TextView) findViewById(R.id.buy_message_filter_frage_submit);
        clearView = (TextView) findViewById(R.id.buy_message_filter_frage_clear);
        // Registers the time tab as the current sort tab and refreshes it so that its initial look
        // is drawn.
        sortController = new SortTabSelector();
        sortIndicator = new SalesSortTab(timeImage, timeText, timeLayout);
        sortController.setCurrent(sortIndicator);
        sortController.refresh();
        // Must run after loadContentView, because the fragments are added to a container from that
        // layout.
        initFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showToast("加载中");
        // Setting the adapter to null makes the next response rebuild the list from scratch,
        // from page 1.
        listAdapter = null;
        // With the adapter null and the page reset to 1, the next response takes the page-1
        // replace path into a brand-new list.
        pageIndex = 1;
        requestList();
    }

    @Override
    public void onInit() {
        super.onInit();
        LoginData data = new LoginData().readData(RalderioApplication.getInstance());
        // A user counts as logged in only when stored data exists and both the token and the
        // personal name are non-empty.
        if (data != null && !TextUtils.isEmpty(data.getToken())&&!TextUtils.isEmpty(data.getPerName())) {
            isLoggedIn = true;
        } else {
            isLoggedIn = false;
        }
        //区域筛选界面
        filterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilter();
            }
        });
        // Hides the panel directly. Unlike toggleFilter, this leaves the slot 1 icon as it is.
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterView.getVisibility() != View.GONE) {
                    filterView.setVisibility(View.GONE);
                }
            }
        });
        submitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a city picked, area is stored and onLoadFinished derives areaId from it.
                // With no pick, only areaId is zeroed for this request.
                if (cityView.getLastArea() != null) {
                    area = cityView.getLastArea();
                    onLoadFinished();
                } else {
                    areaId = 0;
                }
                // The panel is visible here, so this closes it. The icon ends up checked only when
                // areaId is non-zero; for example, an area with PCAID 12 gives areaId 12 and a
                // checked icon.
                toggleFilter();
                if (dataList != null && dataList.size() > 0) {
                    dataList.clear();
                    listAdapter.notifyDataSetInvalidated();
                }
                pageIndex = 1;
                requestList();
                showToast("筛选中");
            }
        });
        // Clearing only resets the selection and the stored area. No request is sent, so the list
        // changes only after the next submit.
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cityView.clearSelection();
                areaId = 0;
                area = null;
            }
        });
        openAnimation = AnimationUtils.loadAnimation(activity, R.anim.open_suspension_r_l);
        closeAnimation = AnimationUtils.loadAnimation(activity, R.anim.close_suspension_l_r);
        // The synthesize (sortType 0) tab is highlighted by default.
        synthesizeLayout.setBackgroundResource(R.color.white);
        synthesizeText.setTextColor(getResources().getColor(R.color.colorff690e));

        requestList();
        showToast("加载中");
        listView.setOnListViewListener(new ActionListener() {

            // Re-derives areaId from the stored area before reloading page 1, so the refresh keeps
            // the confirmed area filter.
            @Override
            public void onRefresh() {
                onLoadFinished();
                pageIndex = 1;
                requestList();
            }

            @Override
            public void onLoadMore() {
                // With pageSize 20, going from page 1 to page 2 asks for rows 21 to 40.
                // showPurchaseList appends them because pageIndex is no longer 1.
                pageIndex++;
                requestList();
            }
        });
        allLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFragment() instanceof SearchBar) {
                    searchFragment.createPopupMenu();
                }
                allLayout.setBackgroundResource(R.color.white);
                allText.setTextColor(getResources().getColor(R.color.colorff690e));
                // If the letter picker has not loaded, it is shown over the content and nothing is
                // fetched. Otherwise keyword, area and sort are cleared and the unfiltered list is
                // reloaded.
                if (!loginHintFragment.loaded) {
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.show(loginHintFragment);
                    fragmentTransaction.hide(emptyStateFragment);
                    if (!emptyStateFragment.isDetached() && !loginHintFragment.isDetached()) {
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                } else {
                    keyword = "";
                    pageIndex = 1;
                    resetAreaId();
                    resetSortType();
                    initState();
                    showToast("加载中");
                    requestList();
                }
                synthesizeLayout.setBackgroundResource(R.color.colore7);
                synthesizeText.setTextColor(getResources().getColor(R.color.text_color666));
                // If the controller's current tab is a SalesSortSwitcher, select(0) is called on
                // the controller.
                if (sortController.getCurrent() instanceof SalesSortSwitcher) {
                    sortController.select(0);
                }
            }
        });
        synthesizeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFragment() instanceof SearchBar) {
                    searchFragment.createPopupMenu();
                }
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                // Uses the count from the last response, so an empty last result shows the
                // empty-state overlay again when the user returns to this tab.
                if (purchaseCount > 0) {
                    fragmentTransaction.hide(loginHintFragment);
                    fragmentTransaction.hide(emptyStateFragment);
                    if (!emptyStateFragment.isDetached() && !loginHintFragment.isDetached()) {
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                } else {
                    fragmentTransaction.hide(loginHintFragment);
                    fragmentTransaction.show(emptyStateFragment);
                    if (!emptyStateFragment.isDetached() && !loginHintFragment.isDetached()) {
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                    emptyStateFragment.setMainText("没有搜到求购信息，");
                    emptyStateFragment.setViceText("请更换关键字或筛选条件！");
                }
                synthesizeLayout.setBackgroundResource(R.color.white);
                synthesizeText.setTextColor(getResources().getColor(R.color.colorff690e));
                allLayout.setBackgroundResource(R.color.colore7);
                allText.setTextColor(getResources().getColor(R.color.text_color666));
                if (sortController.getCurrent() instanceof SalesSortSwitcher) {
                    sortController.select(0);
                }
                // Refetches only when leaving another sort. Tapping the tab again while sortType
                // is already 0 changes the look but sends no request. Note that resetAreaId also
                // drops the area filter.
                if (sortType != 0) {
                    pageIndex = 1;
                    sortType = 0;
                    resetAreaId();
                    resetSortType();
                    showToast("加载中");
                    requestList();
                }
            }
        });
        timeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFragment() instanceof SearchBar) {
                    searchFragment.createPopupMenu();
                }
                // Fetches when switching to time sort, or when the letter picker is loaded. A
                // repeat tap while sortType is 3 and the picker has not loaded does nothing.
                if (sortType != 3 || loginHintFragment.loaded) {
                    sortController.select(0);
                    synthesizeLayout.setBackgroundResource(R.color.white);
                    synthesizeLayout.setBackgroundResource(R.color.colore7);
                    synthesizeText.setTextColor(getResources().getColor(R.color.text_color666));
                    allLayout.setBackgroundResource(R.color.colore7);
                    allText.setTextColor(getResources().getColor(R.color.text_color666));
                    pageIndex = 1;
                    sortType = 3;
                    showToast("加载中");
                    requestList();
                }
            }
        });
    }

    /**
     * Sends the current query state to the presenter. Every filter path updates keyword, areaId,
     * sortType and pageIndex first and then calls this.
     */
    private void requestList() {
        purchasePresenter.showProductSummary(0, areaId, pageIndex, pageSize, keyword, 0, sortType);
    }

    /**
     * Clears only the numeric area filter; the All tab calls it after resetAreaId.
     */
    @Override
    public void initState() {
        areaId = 0;
    }


    /**
     * Only re-derives areaId from the stored area; it sends no request.
     */
    @Override
    public void reloadData() {
        onLoadFinished();
    }

    /**
     * Turns the stored area into the id sent with requests, falling back to 0 (no filter) when no
     * area is stored.
     */
    @Override
    public void onLoadFinished() {
        if (area != null) {
            areaId = area.getPCAID();
        } else {
            areaId = 0;
        }
    }

    /**
     * This screen lists purchase requests only, so supply lists are ignored.
     */
    @Override
    public void showSupplyList(SupplyListData data) {

    }


    /**
     * Handles one page of purchase results. It runs only while activity is set, and it expects the
     * response to carry page data.
     */
    @Override
    public void showPurchaseList(PurchaseListData data) {
        if (activity != null) {
            purchaseCount = data.getPurchasePageData().getDataCount();
            // An empty first page shows the empty-state overlay; any other response hides both
            // overlays.
            if (pageIndex == 1 && purchaseCount <= 0) {
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(loginHintFragment);
                fragmentTransaction.show(emptyStateFragment);
                if (!emptyStateFragment.isDetached() && !loginHintFragment.isDetached()) {
                    fragmentTransaction.commitAllowingStateLoss();
                }
                emptyStateFragment.setMainText("没有搜到求购信息，");
                emptyStateFragment.setViceText("请更换关键字或筛选条件！");
            } else {
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(loginHintFragment);
                fragmentTransaction.hide(emptyStateFragment);
                if (!emptyStateFragment.isDetached() && !loginHintFragment.isDetached()) {
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
            // When the count is 0, the rows and footer are left as they are.
            if (purchaseCount > 0) {
                List<PurchaseListData.Datas> datas = data.getPurchasePageData().getDatas();
                final int userResourceFlag = data.getUserResourceFlag();
                // Built on the first non-empty response after onResume, or on the first response
                // ever. dataList and expandedItems are recreated with it.
                if (listAdapter == null) {
                    expandedItems=new ArrayList<PurchaseListData.Datas>();
                    dataList = new ArrayList<PurchaseListData.Datas>();
                    listAdapter = new BaseListAdapter<PurchaseListData.Datas>(activity, dataList, R.layout.item_buy_message_list) {
                        @Override
                        public void convert(ViewHolder holder, final PurchaseListData.Datas item, boolean selected) {
                            holder.setText(R.id.buy_message_list_title, item.getTitle());
                            holder.setText(R.id.buy_message_list_address, item.getAreaFrom());
                            holder.setText(R.id.buy_message_list_time, item.getLTime());
                            final View view = holder.getView(R.id.buy_message_list_suspension);
                            view.setVisibility(View.GONE);
                            if (expandedItems != null && expandedItems.size() > 0) {
                                for (PurchaseListData.Datas datas : expandedItems) {
                                    if (item.equals(datas)) {
                                        view.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            holder.getView(R.id.buy_message_list_open).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the panel with the shared animation and records the
                                    // item, so convert can restore it after recycling.
                                    view.setVisibility(View.VISIBLE);
                                    view.setAnimation(openAnimation);
                                    openAnimation.start();
                                    expandedItems.add(item);
                                }
                            });
                            holder.getView(R.id.buy_message_list_close).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    view.setAnimation(closeAnimation);
                                    closeAnimation.start();
                                    view.setVisibility(View.GONE);
                                    expandedItems.remove(item);
                                }
                            });
                            holder.getView(R.id.buy_message_list_phone).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only the first entry that DateFormatter.splitSegments returns from
                                    // the phone field is dialled.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + DateFormatter.splitSegments(item.getTel()).get(0)));
                                    // NEW_TASK lets the dialer start from this listener without
                                    // depending on the calling context's task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                            holder.getView(R.id.buy_message_list_leave).setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the request id and a From value of 1 through the
                                    // shared extras bundle to LeaveActivity.
                                    getExtras().putInt("ExchID", item.getExchID());
                                    getExtras().putInt("From", 1);
                                    startActivityWithBundle(LeaveActivity.class, getExtras());
                                }
                            });
                            // The flag comes with the page and applies to every row bound
                            // afterwards. -1 hides the contact details and makes the row open
                            // login, 0 hides them and asks for membership, and 1 shows the contact
                            // name and phone. Any other value matches no case and leaves the views
                            // as the recycled row had them.
                            switch (userResourceFlag) {
                                case -1:
                                    holder.getView(R.id.buy_message_list_leave).setVisibility(View.GONE);
                                    holder.getView(R.id.buy_message_list_name).setVisibility(View.GONE);
                                    holder.getView(R.id.buy_message_list_uphone).setVisibility(View.GONE);
                                    holder.getView(R.id.buy_message_list_phone).setVisibility(View.GONE);
                                    holder.setText(R.id.buy_message_list_nologin_text, "供求会员可见,请点击登录");
                                    holder.getView(R.id.buy_message_list_nologin_img).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.buy_message_list_nologin_text).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.buy_message_list).setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity2(LoginActivity.class);
                                        }
                                    });
                                    break;
                                case 0:

                                    holder.getView(R.id.buy_message_list_leave).setVisibility(View.GONE);
                                    holder.getView(R.id.buy_message_list_name).setVisibility(View.GONE);
                                    holder.getView(R.id.buy_message_list_uphone).setVisibility(View.GONE);
                                    holder.getView(R.id.buy_message_list_phone).setVisibility(View.GONE);
                                    holder.getView(R.id.buy_message_list_nologin_img).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.buy_message_list_nologin_text, "供求会员可见,请购买会员");
                                    holder.getView(R.id.buy_message_list_nologin_text).setVisibility(View.VISIBLE);

                                    break;
                                case 1:
                                    holder.getView(R.id.buy_message_list_leave).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.buy_message_list_name).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.buy_message_list_uphone).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.buy_message_list_phone).setVisibility(View.VISIBLE);
                                    holder.getView(R.id.buy_message_list_nologin_img).setVisibility(View.GONE);
                                    holder.getView(R.id.buy_message_list_nologin_text).setVisibility(View.GONE);
                                    holder.setText(R.id.buy_message_list_name, item.getLinkMan());
                                    holder.setText(R.id.buy_message_list_uphone, item.getTel());
                                    break;
                            }

                        }
                    };
                    listView.setAdapter(listAdapter);
                }
                // Page 1 replaces all rows, ends the pull-refresh animation and scrolls back to
                // the top.
                if (pageIndex == 1) {
                    if (datas != null && datas.size() > 0) {
                        dataList.clear();
                        dataList.addAll(datas);
                        listView.stopRefresh();
                        listAdapter.notifyDataSetInvalidated();
                        listView.setSelection(0);
                    } else {
                        fragmentManager = getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.show(emptyStateFragment);
                        fragmentTransaction.hide(loginHintFragment);
                        contentFrame.setVisibility(View.GONE);
                        if (!emptyStateFragment.isDetached() && !loginHintFragment.isDetached()) {
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                    }
                } else {
                    // Later pages append rows, and notifyDataSetChanged keeps the scroll position.
                    // An empty later page only refreshes the list.
                    if (datas != null && datas.size() > 0) {
                        dataList.addAll(datas);
                        listAdapter.notifyDataSetChanged();
                    } else {
                        listAdapter.notifyDataSetChanged();
                    }
                }
                // Example: with pageSize 20 and a count of 45, page 2 gives 40 < 45, so the footer
                // state is 1; page 3 gives 60 ≥ 45, so it is 3.
                if (pageIndex * pageSize < purchaseCount) {
                    listView.setFooterState(1);
                } else {
                    listView.setFooterState(3);
                }
            }
        }
    }

    /**
     * Runs the same fresh-query reset as a search submit, using the picked letter as the keyword,
     * and records the letter in history.
     */
    @Override
    public void onLetterSelected(String letter) {
        allLayout.setBackgroundResource(R.color.colore7);
        allText.setTextColor(getResources().getColor(R.color.text_color666));
        synthesizeLayout.setBackgroundResource(R.color.white);
        synthesizeText.setTextColor(getResources().getColor(R.color.colorff690e));
        if (dataList != null && dataList.size()>0) {
            dataList.clear();
            listAdapter.notifyDataSetInvalidated();
        }
        pageIndex = 1;
        resetAreaId();
        resetSortType();
        HistoryData data = new HistoryData(7, letter, System.currentTimeMillis(), false);
        historyPresenter.containsHistory(data);
        keyword = letter;
        // An empty pick sends an empty keyword, which means no keyword filter, and sets the
        // picker's initial letter to "A".
        if (TextUtils.isEmpty(letter)) {
            loginHintFragment.setInitialLetter("A");
        }
        areaId = 0;
        cityView.clearSelection();
        currentFragment().setSlotView(1, currentFragment().createScreenButton());
        showToast("加载中");
        requestList();
    }

    /**
     * Returns the SearchBar once one has been created, otherwise the title bar. Slot updates
     * therefore go to whichever bar is on screen.
     */
    private FilterPanel currentFragment() {
        return searchFragment != null ? searchFragment : titleBar;
    }

    private boolean hasArea() {
        return areaId != 0;
    }

    /**
     * Opening the panel always shows the checked filter icon. Closing it keeps the icon checked
     * only when an area filter is active.
     */
    private void toggleFilter() {
        if (filterView.getVisibility() == View.GONE) {
            filterView.setVisibility(View.VISIBLE);
            currentFragment().setSlotView(1, currentFragment().createCheckedScreenButton());
        } else {
            filterView.setVisibility(View.GONE);
            if (hasArea()) {
                currentFragment().setSlotView(1, currentFragment().createCheckedScreenButton());
            } else {
                currentFragment().setSlotView(1, currentFragment().createScreenButton());
            }
        }
    }

    private void resetSortType() {
        sortType = 0;
    }

    /**
     * Clears both the id and the stored area, so a later onRefresh or onLoadFinished cannot bring
     * the old area back.
     */
    private void resetAreaId() {
        areaId = 0;
        area = null;
    }

    /**
     * Any error code hides the content and shows the network-error view; neither the code nor the
     * message is shown.
     */
    @Override
    public void showCodeMessage(int code, String message) {
        contentFrame.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Repeats the last query with the state as it is, without resetting pageIndex.
     */
    @Override
    public void onRetry() {
        requestList();
        showToast("加载中");
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }
}
