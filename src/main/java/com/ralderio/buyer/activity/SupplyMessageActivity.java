/*
 * Shows a paged list of supply listings that the user can narrow by keyword, index letter, price
 * type and three area pickers, and reorder with the default and time tabs. Every path that changes
 * the query writes the shared fields (pageNo, sortState, priceType, the area ids, keyword), then
 * calls loadData, which passes them all to the presenter. The presenter answers through
 * showSupplyList, which picks which fragment covers the list, fills or extends supplyItems and
 * sets the pull list's load-more state. initViews must run before onInit, because onInit uses the
 * views, the fragments and supplyItems that initViews creates.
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.HistoryData;
import com.ralderio.buyer.entity.PurchaseListData;
import com.ralderio.buyer.entity.SupplyListData;
import com.ralderio.buyer.view.CityView;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import app.util2.AreaDataProvider;
import app.util2.DateFormatter;

import app.base.ProductDetailContract;

import app.callback.ActionListener;

import app.order.NoResultsFragment;
import app.order.SearchNameFragment;

import frame.FilterPanel;

import app.presenter.ExchangePresenter;

import sortbutton.SalesSortSwitcher;
import sortbutton.SalesSortTab;
import sortbutton.TimeFilterView;

import sortstate.SortTabSelector;

import dn.SearchBar;
import dn.TitleBar;

import app.view.SupplyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应信息
 */
public class SupplyMessageActivity extends HistoryActivity implements SearchNameFragment.LetterSelectListener, SupplyListView {
    /**
     * Tab headers for the all-breed, default and time tabs. The click handlers swap their
     * background and text colors to mark which tab is active.
     */
    LinearLayout allBreedLayout, synthesizeLayout, timeLayout;
    TextView allBreedText, synthesizeText, timeText;
    ImageView resetFilters;
    /**
     * Query state read by loadData. priceType and the three area ids are 0 when no filter is set.
     * dataCount stays -1 until the first response arrives, so a tab click before that takes the
     * dataCount <= 0 branch and shows the empty fragment. pageNo counts from 1, and pageSize 20
     * also drives the end-of-list check in showSupplyList.
     */
    int breedId = 0, priceType = 0, inventoryAreaId = 0, originAreaId = 0, shopsAreaId = 0,
            orderType = 0, sortState = 0, dataCount = -1, pageNo = 1, pageSize = 20;
    PullListView listView;
    ViewGroup filterContent;
    RadioButton priceAllRadio, priceExistRadio, pricePhoneBargainRadio;
    CityView originCityView, inventoryCityView, shopsAddressCityView;
    TextView submitText, clearText;
    /**
     * currentPanel is the plain title bar and resetPage is the search bar that replaces it. Once
     * resetPage is non-null, getCurrentPanel always returns it.
     */
    TitleBar currentPanel;
    SearchBar resetPage;
    String keyword = "";
    String[] historyKeywords;
    ProductDetailContract dataLoader;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    SearchNameFragment listFragment;
    NoResultsFragment emptyFragment;
    Animation openAnimation, closeAnimation;
    /**
     * supplyItems is the adapter's own backing list, so it is cleared and refilled in place rather
     * than replaced. expandedItems remembers which rows have their action strip open.
     */
    List<SupplyListData.Datas> supplyItems, expandedItems;
    SortTabSelector suspensionController;
    TimeFilterView timeFilterView;
    /**
     * Created on the first result that has items and then reused for every later page.
     */
    BaseListAdapter adapter;

    @Override
    public void initPresenter() {
        // The base setup runs first, then the presenter is bound to this view. loadData depends on
        // dataLoader, so this must run before the first load.
        super.initPresenter();
        dataLoader = new ExchangePresenter(this);
    }

    @Override
    public void initTitle() {
        // Slot 1 holds the filter button and slot 2 the search button. Slot 1 is later swapped
        // between its checked and plain forms to show whether filters are active.
        currentPanel = new TitleBar(activity);
        currentPanel.setTitle("供应信息");
        currentPanel.setSlotView(1, currentPanel.createScreenButton());
        currentPanel.setSlotView(2, currentPanel.createSearchButton());
        currentPanel.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilterPanel();
            }
        });
        // Tapping search replaces the title bar with a search bar that keeps the same filter
        // button slot.
        currentPanel.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the title container before the search bar is installed. From the next
                // line on, resetPage is non-null, so toggleFilterPanel and getCurrentPanel act on
                // the search bar.
                getTitleBar().removeAllViews();
                resetPage = new SearchBar(activity, historyKeywords);
                resetPage.setSlotView(1, resetPage.createScreenButton());
                resetPage.setHint("搜索供应信息");
                resetPage.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetPage.createPopupMenu();
                        toggleFilterPanel();
                    }
                });
                // If the filter panel is open, it is closed through toggleFilterPanel, which also
                // sets the search bar's filter icon. Otherwise the checked icon is set here only
                // when a filter field is non-zero, so the new bar reflects the current filters.
                if (filterContent.getVisibility() == View.VISIBLE)
                    toggleFilterPanel();
                else if (hasActiveFilters())
                    resetPage.setSlotView(1, resetPage.createCheckedScreenButton());
                resetPage.setSubmitListener(new SearchBar.SearchBarListener() {
                    @Override
                    public void onSearchSubmit(String word) {
                        // A non-empty word starts a new query: page 1, default sort, price and
                        // area filters cleared in both the fields and the widgets, and the old
                        // rows dropped. An empty word only shows a message and loads nothing.
                        if (!TextUtils.isEmpty(word)) {
                            allBreedLayout.setBackgroundResource(R.color.colore7);
                            allBreedText.setTextColor(getResources().getColor(R.color.text_color666));
                            synthesizeLayout.setBackgroundResource(R.color.white);
                            synthesizeText.setTextColor(getResources().getColor(R.color.colorff690e));
                            pageNo = 1;
                            sortState = 0;
                            clearFilters();
                            resetSortState();
                            keyword = word;
                            // Records the word through historyPresenter from the base class, so it
                            // can appear among the search bar's history keywords.
                            HistoryData historyData = new HistoryData(6, word, System.currentTimeMillis(), false);
                            historyPresenter.containsHistory(historyData);
                            priceAllRadio.setChecked(true);
                            inventoryCityView.clearSelection();
                            originCityView.clearSelection();
                            shopsAddressCityView.clearSelection();
                            getCurrentPanel().setSlotView(1, getCurrentPanel().createScreenButton());
                            // supplyItems only gains items in showSupplyList, which also creates
                            // the adapter, so adapter is non-null whenever this list is non-empty.
                            if (supplyItems != null && supplyItems.size() > 0) {
                                supplyItems.clear();
                                adapter.notifyDataSetInvalidated();
                            }
                            loadData();
                            showToast("加载中");
                        } else
                            showMessage("输入的内容不能为空");
                    }
                });
                resetPage.setTextListener(new SearchBar.SearchBarTextListener() {
                    @Override
                    public void onSearchTextChanged(String text, boolean hasFocus) {
                        // Typing into the focused search field closes an open filter panel.
                        if (hasFocus && filterContent.getVisibility() == View.VISIBLE)
                            toggleFilterPanel();
                    }
                });
                setPresenter(resetPage);
            }
        });
        // The plain title bar goes through setPresenter, just as the search bar does in the
        // right-click handler.
        setPresenter(currentPanel);
    }

    /**
     * Adds both fragments to the same container, hidden, in a single transaction. Every later
     * visibility change begins a new transaction, because a committed transaction cannot be
     * committed again.
     */
    public void initFragments() {
        listFragment = new SearchNameFragment();
        listFragment.setListener(this);
        emptyFragment = new NoResultsFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.supply_message_content, emptyFragment);
        fragmentTransaction.add(R.id.supply_message_content, listFragment);
        fragmentTransaction.hide(listFragment);
        fragmentTransaction.hide(emptyFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void initViews() {
        // An optional keyword from the launching bundle seeds the first query that onInit sends.
        if (getBundle() != null) {
            keyword = getBundle().getString("keyword");
        }
        loadContentView(R.layout.supply_message);
        allBreedLayout = (LinearLayout) findViewById(R.id.supply_message_all_breed);
        synthesizeLayout = (LinearLayout) findViewById(R.id.supply_message_synthesize);
        timeLayout = (LinearLayout) findViewById(R.id.supply_message_time);
        allBreedText = (TextView) findViewById(R.id.supply_message_all_breed_text);
        synthesizeText = (TextView) findViewById(R.id.supply_message_synthesize_text);
        timeText = (TextView) findViewById(R.id.supply_message_time_text);
        resetFilters = (ImageView) findViewById(R.id.supply_message_time_img);
        listView = (PullListView) findViewById(R.id.supply_message_list);
        filterContent = (ViewGroup) findViewById(R.id.supply_message_fcontent);
        priceAllRadio = (RadioButton) findViewById(R.id.supply_message_fprice_all);
        priceExistRadio = (RadioButton) findViewById(R.id.supply_message_fprice_exist);
        pricePhoneBargainRadio = (RadioButton) findViewById(R.id.supply_message_fprice_phone_bargain);
        originCityView = (CityView) findViewById(R.id.supply_message_forigin);
        inventoryCityView = (CityView) findViewById(R.id.supply_message_finventory);
        shopsAddressCityView = (CityView) findViewById(R.id.supply_message_fshops_address);
        submitText = (TextView) findViewById(R.id.supply_message_fsubmit);
        clearText = (TextView) findViewById(R.id.supply_message_fclear);
        // The panel starts GONE, and toggleFilterPanel tests exactly for GONE to decide whether to
        // open it.
        filterContent.setVisibility(View.GONE);
        // The default tab starts highlighted, matching the initial sortState of 0.
        synthesizeLayout.setBackgroundResource(R.color.white);
        synthesizeText.setTextColor(getResources().getColor(R.color.colorff690e));
        // Both animations are loaded once and shared by every row's open and close buttons.
        openAnimation = AnimationUtils.loadAnimation(activity, R.anim.open_suspension_r_l);
        closeAnimation = AnimationUtils.loadAnimation(activity, R.anim.close_suspension_l_r);
        suspensionController = new SortTabSelector();
        // The time tab is the only tab registered with the selector, so select(0) acts on it.
        timeFilterView = new SalesSortTab(resetFilters, timeText, timeLayout);
        suspensionController.setCurrent(timeFilterView);
        timeFilterView.render();
        // Created here so the refresh listener and showSupplyList in onInit already have a list to
        // clear and fill.
        supplyItems = new ArrayList<SupplyListData.Datas>();
        initFragments();
    }

    @Override
    public void onInit() {
        super.onInit();
        // Starts empty on each onInit. Rows consult it when they are bound.
        expandedItems = new ArrayList<SupplyListData.Datas>();
        listView.setOnListViewListener(new ActionListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                supplyItems.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page. showSupplyList appends rather than replaces whenever
                // pageNo is above 1.
                pageNo++;
                loadData();
            }
        });
        // Each of the three area pickers gets its own province list to select from.
        originCityView.setAreaList(AreaDataProvider.getProvinces());
        inventoryCityView.setAreaList(AreaDataProvider.getProvinces());
        shopsAddressCityView.setAreaList(AreaDataProvider.getProvinces());
        // The all-breed tab shows the letter index fragment over the list and marks itself active.
        // It sends no request; a request follows only when a letter is picked in onLetterSelected.
        allBreedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentPanel() instanceof SearchBar)
                    resetPage.createPopupMenu();
                allBreedLayout.setBackgroundResource(R.color.white);
                allBreedText.setTextColor(getResources().getColor(R.color.colorff690e));
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.show(listFragment);
                fragmentTransaction.hide(emptyFragment);
                fragmentTransaction.commit();
                synthesizeLayout.setBackgroundResource(R.color.colore7);
                synthesizeText.setTextColor(getResources().getColor(R.color.text_color666));
                // select(0) runs only when the selector's current tab is a SalesSortSwitcher.
                if (suspensionController.getCurrent() instanceof SalesSortSwitcher)
                    suspensionController.select(0);
            }
        });
        synthesizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentPanel() instanceof SearchBar)
                    resetPage.createPopupMenu();
                fragmentManager = getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                // With results present, both fragments are hidden so the list underneath shows.
                // With none, including the initial -1, the empty fragment is shown.
                if (dataCount > 0) {
                    fragmentTransaction.hide(listFragment);
                    fragmentTransaction.hide(emptyFragment);
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.hide(listFragment);
                    fragmentTransaction.show(emptyFragment);
                    fragmentTransaction.commit();
                }
                synthesizeLayout.setBackgroundResource(R.color.white);
                synthesizeText.setTextColor(getResources().getColor(R.color.colorff690e));
                allBreedLayout.setBackgroundResource(R.color.colore7);
                allBreedText.setTextColor(getResources().getColor(R.color.text_color666));
                if (suspensionController.getCurrent() instanceof SalesSortSwitcher)
                    suspensionController.select(0);
                // Reloads only when the sort differs from the default, so tapping the already
                // active default tab does not send a new request.
                if (sortState != 0) {
                    pageNo = 1;
                    resetSortState();
                    showToast("加载中");
                    loadData();
                }
            }
        });
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentPanel() instanceof SearchBar)
                    resetPage.createPopupMenu();
                // sort state 3: ordered by time
                if (sortState != 3 || listFragment.loaded) {
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    if (dataCount > 0) {
                        fragmentTransaction.hide(listFragment);
                        fragmentTransaction.hide(emptyFragment);
                        fragmentTransaction.commit();
                    } else {
                        fragmentTransaction.hide(listFragment);
                        fragmentTransaction.show(emptyFragment);
                        fragmentTransaction.commit();
                    }
                    // Unlike the other two tabs, this calls select(0) without checking the type of
                    // the current tab.
                    suspensionController.select(0);
                    synthesizeLayout.setBackgroundResource(R.color.white);
                    synthesizeLayout.setBackgroundResource(R.color.colore7);
                    synthesizeText.setTextColor(getResources().getColor(R.color.text_color666));
                    allBreedLayout.setBackgroundResource(R.color.colore7);
                    allBreedText.setTextColor(getResources().getColor(R.color.text_color666));
                    pageNo = 1;
                    sortState = 3;
                    showToast("加载中");
                    loadData();
                }
            }
        });
        // First load when the screen opens, using the bundle keyword or the empty default.
        showToast("加载中");
        loadData();
        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the radios to priceType: all gives 0, exist gives 2, phone bargain gives 1,
                // and no checked radio falls back to 0.
                if (priceAllRadio.isChecked())
                    priceType = 0;
                else if (priceExistRadio.isChecked())
                    priceType = 2;
                else if (pricePhoneBargainRadio.isChecked())
                    priceType = 1;
                else
                    priceType = 0;
                // Each area id is the PCAID of the picker's last selected area, or 0 when nothing
                // is picked, which loadData sends as no area filter.
                if (inventoryCityView.getLastArea() == null)
                    inventoryAreaId = 0;
                else
                    inventoryAreaId = inventoryCityView.getLastArea().getPCAID();
                if (originCityView.getLastArea() == null)
                    originAreaId = 0;
                else
                    originAreaId = originCityView.getLastArea().getPCAID();
                if (shopsAddressCityView.getLastArea() == null)
                    shopsAreaId = 0;
                else
                    shopsAreaId = shopsAddressCityView.getLastArea().getPCAID();
                // The fields are already updated when the panel closes, so hasActiveFilters inside
                // toggleFilterPanel chooses the checked or plain icon from the new filters.
                toggleFilterPanel();
                if (supplyItems != null && supplyItems.size() > 0) {
                    supplyItems.clear();
                    adapter.notifyDataSetInvalidated();
                }
                showToast("加载中");
                pageNo = 1;
                loadData();
            }
        });
        // Resets only the widgets. The filter fields keep their old values until submit reads the
        // widgets again.
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceAllRadio.setChecked(true);
                inventoryCityView.clearSelection();
                originCityView.clearSelection();
                shopsAddressCityView.clearSelection();
            }
        });
        // Tapping the panel's own area closes it without applying the widget choices.
        filterContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilterPanel();
            }
        });
    }

    @Override
    public void showSupplyList(SupplyListData result) {
        // dataCount is the total match count reported by the server, not the size of this page.
        dataCount = result.getSupplyPageData().getDataCount();
        // Only an empty first page shows the empty fragment and its message. Any other response
        // hides both fragments so the list shows.
        if (pageNo == 1 && dataCount <= 0) {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(listFragment);
            fragmentTransaction.show(emptyFragment);
            // The transaction is committed only when neither fragment reports isDetached(), so that flag
            // decides whether this transaction is applied at all.
            if (!emptyFragment.isDetached() && !listFragment.isDetached())
                fragmentTransaction.commitAllowingStateLoss();
            emptyFragment.setMainText("没有搜到供应信息，");
            emptyFragment.setViceText("请更换关键字或筛选条件");
        } else {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(listFragment);
            fragmentTransaction.hide(emptyFragment);
            if (!emptyFragment.isDetached() && !listFragment.isDetached())
                fragmentTransaction.commitAllowingStateLoss();
        }
        // Items are handled only when the total is positive and this page actually holds data.
        if (dataCount > 0) {
            List<SupplyListData.Datas> datas = result.getSupplyPageData().getDatas();
            if (datas != null && datas.size() > 0) {
                // Page 1 replaces the rows and later pages append. For example, pages 1 and 2 of
                // 20 items each leave 40 rows.
                if (pageNo == 1)
                    supplyItems.clear();
                supplyItems.addAll(datas);
                if (adapter == null) {
                    // The adapter binds to supplyItems itself, so clear and addAll on that list
                    // show up after the next notify call.
                    adapter = new BaseListAdapter<SupplyListData.Datas>(activity, supplyItems, R.layout.item_supply_message) {
                        @Override
                        public void convert(final ViewHolder holder, final SupplyListData.Datas data, boolean lastItem) {
                            holder.setText(R.id.item_supply_message_title, data.getTitle());
                            holder.setText(R.id.item_supply_message_price, data.getSPrice());
                            holder.setText(R.id.item_supply_message_address, data.getAreaFrom());
                            holder.setText(R.id.item_supply_message_shop_name, data.getShopName());
                            holder.setText(R.id.item_supply_message_name, data.getLinkMan() + " " + data.getTel());
                            holder.setImageUrl(R.id.item_supply_message_image, data.getImageUrl());
                            holder.setText(R.id.item_supply_message_time, data.getLTime());
                            // The action strip is hidden first and then reopened only if this item
                            // equals an entry in expandedItems. Rows are reused, so skipping the
                            // reset would carry another item's open strip into this row.
                            final View suspension = holder.getView(R.id.item_supply_message_suspension);
                            suspension.setVisibility(View.GONE);
                            if (expandedItems != null && expandedItems.size() > 0)
                                for (SupplyListData.Datas datas : expandedItems)
                                    if (data.equals(datas))
                                        suspension.setVisibility(View.VISIBLE);
                            View openImage = holder.getView(R.id.item_supply_message_open);
                            View closeImage = holder.getView(R.id.item_supply_message_close);
                            View leaveImage = holder.getView(R.id.item_supply_message_leave);
                            View phoneImage = holder.getView(R.id.item_supply_message_phone);
                            leaveImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Puts the listing's ExchID and From 0 into the shared extras
                                    // bundle before LeaveActivity is opened with it.
                                    getExtras().putInt("ExchID", data.getExchID());
                                    getExtras().putInt("From", 0);
                                    startActivityWithBundle(LeaveActivity.class, getExtras());
                                }
                            });
                            phoneImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The phone field may hold several numbers, and splitSegments
                                    // breaks it into a list.
                                    List<String> mobileList = DateFormatter.splitSegments(data.getTel());
                                    StringBuilder number = new StringBuilder();
                                    // Only the first number parsed from the phone field is
                                    // dialled. An empty parse result dials nothing.
                                    if (mobileList.isEmpty())
                                        return;
                                    number.append(mobileList.get(0));
                                    // ACTION_DIAL opens the dialer with the number filled in. The
                                    // call is placed only if the user confirms there.
                                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
                                    // NEW_TASK lets the dialer start as its own task.
                                    phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(phoneIntent);
                                }
                            });
                            closeImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Plays the close animation, hides the strip and forgets the
                                    // item, so rebinding this row keeps it closed.
                                    suspension.setAnimation(closeAnimation);
                                    closeAnimation.start();
                                    suspension.setVisibility(View.GONE);
                                    expandedItems.remove(data);
                                }
                            });
                            openImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Shows the strip with the open animation and records the
                                    // item, so a reused row restores it.
                                    suspension.setVisibility(View.VISIBLE);
                                    suspension.setAnimation(openAnimation);
                                    openAnimation.start();
                                    expandedItems.add(data);
                                }
                            });
                        }
                    };
                    listView.setAdapter(adapter);
                }
                // Page 1 means a fresh query or a pull-to-refresh, so the list is rebuilt and
                // scrolled to the top. Later pages only append and reopen load-more with state 1.
                if (pageNo == 1) {
                    listView.stopRefresh();
                    adapter.notifyDataSetInvalidated();
                    listView.setSelection(0);
                } else {
                    listView.setLoadMoreState(1);
                    adapter.notifyDataSetChanged();
                }
                // Marks the end of the list once the pages loaded cover the total. With dataCount
                // 45, page 2 gives 40, so loading continues, and page 3 gives 60, so state 3
                // replaces the state 1 set just above.
                if (result.getSupplyPageData().getDataCount() <= pageNo * pageSize)
                    listView.setLoadMoreState(3);
            }
        }
    }

    /**
     * Part of the SupplyListView contract. This screen lists supplies, and the body is empty.
     */
    @Override
    public void showPurchaseList(PurchaseListData result) {

    }

    private void loadData() {
        // Sends every query field in one call. Each caller sets pageNo, and where needed sortState
        // or the filters, before calling this.
        dataLoader.showProductDetail(breedId, priceType, inventoryAreaId, originAreaId,
                shopsAreaId, pageNo, pageSize, keyword, orderType, sortState);
    }

    /**
     * Resets only the filter fields. Callers clear the radio buttons and area pickers themselves.
     */
    private void clearFilters() {
        priceType = 0;
        originAreaId = 0;
        inventoryAreaId = 0;
        shopsAreaId = 0;
    }

    /**
     * True when any price or area filter is set. Keyword, sort and breedId are not counted, and
     * the result decides between the checked and plain filter icons.
     */
    private boolean hasActiveFilters() {
        return priceType != 0 || originAreaId != 0 || inventoryAreaId != 0 || shopsAreaId != 0;
    }

    private void toggleFilterPanel() {
        // Opening always shows the checked icon. Closing shows the checked icon only when
        // hasActiveFilters is true.
        if (filterContent.getVisibility() == View.GONE) {
            filterContent.setVisibility(View.VISIBLE);
            getCurrentPanel().setSlotView(1, getCurrentPanel().createCheckedScreenButton());
        } else {
            filterContent.setVisibility(View.GONE);
            if (hasActiveFilters()) {
                getCurrentPanel().setSlotView(1, getCurrentPanel().createCheckedScreenButton());
            } else {
                getCurrentPanel().setSlotView(1, getCurrentPanel().createScreenButton());
            }
        }
    }

    private FilterPanel getCurrentPanel() {
        // Returns the search bar once search has been opened, otherwise the title bar, so icon
        // updates reach whichever bar is on screen.
        return resetPage != null ? resetPage : currentPanel;
    }

    @Override
    public void onLetterSelected(String letter) {
        allBreedLayout.setBackgroundResource(R.color.colore7);
        allBreedText.setTextColor(getResources().getColor(R.color.text_color666));
        synthesizeLayout.setBackgroundResource(R.color.white);
        synthesizeText.setTextColor(getResources().getColor(R.color.colorff690e));
        pageNo = 1;
        sortState = 0;
        clearFilters();
        resetSortState();
        keyword = letter;
        priceAllRadio.setChecked(true);
        inventoryCityView.clearSelection();
        originCityView.clearSelection();
        shopsAddressCityView.clearSelection();
        getCurrentPanel().setSlotView(1, getCurrentPanel().createScreenButton());
        HistoryData historyData = new HistoryData(6, letter, System.currentTimeMillis(), false);
        historyPresenter.containsHistory(historyData);
        if (supplyItems != null && supplyItems.size() > 0) {
            supplyItems.clear();
            adapter.notifyDataSetInvalidated();
        }
        if (TextUtils.isEmpty(letter))
            listFragment.setInitialLetter("A");
        loadData();
        showToast("加载中");
    }

    private void resetSortState() {
        // Only sortState is reset. pageNo and the filters are left to the callers.
        sortState = 0;
    }

    @Override
    public void showCodeMessage(int code, String msg) {
        contentFrame.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRetry() {
        showToast("加载中");
        loadData();
    }

    /**
     * This override of the two-bundle variant has an empty body and does not call super.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }
}
