/*
 * Shows one shared product list as either a pull-to-refresh list or a grid, loaded one page at a
 * time from a ProductGridContract presenter, and rebuilds it when the host activity changes the
 * search keyword, filter, sort or view mode. Every such change resets `page` to 1 and calls
 * loadProducts. The presenter then answers through showAreaProducts, which either empties the list
 * or hands the rows to showProducts. Both adapters are backed by the same `products` list, so only
 * the visible view's adapter is notified.
 */
package app.order;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;

import com.zds.frame.view.PullGridView;
import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.BaseMVPActivity;
import com.ralderio.buyer.activity.DirectSupplyActivity;
import com.ralderio.buyer.activity.ProductDetailsActivity;
import com.ralderio.buyer.entity.AreaProductListPageData;
import com.ralderio.buyer.entity.BigPushAdsData;
import com.ralderio.buyer.entity.PushProductData;

import adapter.ViewHolder;
import app.base.ProductGridContract;
import app.callback.ActionListener;
import app.util2.DateFormatter;
import app.presenter.PushProductPresenter;
import app.util.LogUtils;
import app.view.PushProductView;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends BaseProductFragment implements DirectSupplyActivity.FilterListener,
  DirectSupplyActivity.SearchListener,
  DirectSupplyActivity.ViewModeListener,
  DirectSupplyActivity.SortListener, PushProductView {


  /**
   * Created lazily in both initData and loadProducts, so a load requested before initData still
   * has a presenter.
   */
  ProductGridContract presenter;
  PullListView listView;
  PullGridView gridView;

  adapter.BaseListAdapter<AreaProductListPageData.Datas> listAdapter;
  adapter.BaseListAdapter<AreaProductListPageData.Datas> gridAdapter;
  /**
   * Backing list shared by listAdapter and gridAdapter; it only gains rows inside showProducts,
   * which creates both adapters on its first call, so the adapters are non-null whenever this list
   * is non-empty.
   */
  List<AreaProductListPageData.Datas> products = new ArrayList<>(20);

  /**
   * One-based page number sent to the presenter; refreshProducts resets it and loadNextPage
   * advances it.
   */
  int page = 1;
  int pageSize = 20;
  String keyword = "";
  int sortType = 0;
  int categoryId = 0;
  int minPrice = 0;
  int maxPrice = 0;
  String area = "";
  float minRating = 0f;
  float maxRating = 0f;
  /**
   * 0 means list view and 1 means grid view; click handling, adapter notification and visibility
   * all branch on it.
   */
  int displayMode = 0;
  FavoriteChangeListener stateListener;
  /**
   * Total row count reported by the latest response; updateListVisibility does nothing while it is
   * 0 or less.
   */
  int dataCount;

  @Override
  public void initData() {
    if (presenter == null) {
      presenter = new PushProductPresenter(this);
    }

  }

  @Override
  public void initLayout() {
    setLayoutId(R.layout.direct_supply_list_frag);
  }

  @Override
  public void initViews() {
    listView = (PullListView) rootView.findViewById(R.id.direct_supply_list_list);
    gridView = (PullGridView) rootView.findViewById(R.id.direct_supply_list_grid);
    itemClickListener = new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        if (0 == displayMode) {
          // List positions are shifted down by one before indexing products while grid positions
          // are used directly, so tapping list position 1 opens products.get(0).
          bundle.putInt("ProductId", products.get(position - 1).getProductId());
        } else {
          bundle.putInt("ProductId", products.get(position).getProductId());
        }
        startActivityWithBundle(ProductDetailsActivity.class, bundle);
      }
    };
    listView.setOnItemClickListener(itemClickListener);
    gridView.setOnItemClickListener(itemClickListener);
    listViewListener = new ActionListener() {
      @Override
      public void onRefresh() {
        refreshProducts();
      }

      @Override
      public void onLoadMore() {
        loadNextPage();
      }
    };
    listView.setOnListViewListener(listViewListener);
    gridView.setOnListViewListener(listViewListener);

  }

  AdapterView.OnItemClickListener itemClickListener;
  ActionListener listViewListener;

  @Override
  public void showPushProduct(PushProductData pushProductData) {
  }

  @Override
  public void showAreaProducts(AreaProductListPageData data) {
    // Responses arriving after the fragment has left its activity are dropped.
    if (getActivity() != null) {

      dataCount = data.getProductPageData().getDataCount();
      // Keeps only the lowest bit of the activity's click count, so an even count gives list mode
      // (0) and an odd one gives grid mode (1); three clicks give 1.
      displayMode = ((DirectSupplyActivity) getActivity()).getViewModeClickCount() & 1;//双数为列表，单数为表格

      // An empty first page clears any earlier rows and reports onDataChanged. Any other response
      // reports onRefresh first and then shows the rows. An empty later page still goes through
      // showProducts.
      if (page == 1 && dataCount <= 0) {
        if (null != products && products.size() > 0) {

          if (0 == displayMode && listAdapter != null) {
            products.clear();
            listAdapter.notifyDataSetChanged();
          } else if (1 == displayMode && gridAdapter != null) {
            products.clear();
            gridAdapter.notifyDataSetChanged();
          }

        }
        stateListener.onDataChanged();
      } else {
        stateListener.onRefresh();
        showProducts(data.getProductPageData().getDatas(), dataCount);
      }

    }
  }

  @Override
  public void showBigPushAds(BigPushAdsData bigPushAdsData) {

  }

  @Override
  public void showCodeMessage(int code, String message) {
    if (getActivity() != null) {
      ((BaseMVPActivity) getActivity()).showCodeMessage(code, message);
    }
  }

  @Override
  public void onFinish() {
    if (getActivity() != null) {
      ((BaseMVPActivity) getActivity()).onFinish();
    }
  }

  @Override
  public void onSearch(String keyword) {
    // A new search drops price, area and rating filters and the category before querying with the
    // new keyword.
    clearFilter();
    resetSort();
    if (null != products && products.size() > 0) {
      products.clear();
      if (0 == displayMode) {
        listAdapter.notifyDataSetInvalidated();
      } else if (1 == displayMode) {
        gridAdapter.notifyDataSetInvalidated();
      }
    }

    this.keyword = keyword;
    refreshProducts();
  }

  private void updateListVisibility() {

    //添加视图
    if (dataCount > 0) {
      // Only one view is visible and attached to its adapter at a time; the hidden view's adapter
      // is set to null so that only one adapter is attached to the shared list.
      switch (displayMode) {
        case 0://列表形式
          gridView.setVisibility(View.GONE);
          listView.setVisibility(View.VISIBLE);
          listView.setAdapter(listAdapter);
          gridView.setAdapter(null);
          break;
        case 1://表格形式
          gridView.setVisibility(View.VISIBLE);
          listView.setVisibility(View.GONE);
          listView.setAdapter(null);
          gridView.setAdapter(gridAdapter);
          break;
        default:
          break;
      }
    }
  }

  void refreshProducts() {
    page = 1;
    loadProducts();
  }

  void loadNextPage() {
    page += 1;
    loadProducts();
  }

  /**
   * The first call adds the rows, builds both adapters and lets updateListVisibility attach one.
   * Later calls reattach the current mode's adapter if it was detached. They replace the rows on
   * page 1 and append them on later pages.
   */
  void showProducts(List<AreaProductListPageData.Datas> moreProducts, int total) {
    LogUtils.logDebug(getClass().getName(), "有数据=====222222================" + displayMode);
    if (null == listAdapter) {
      products.addAll(moreProducts);
      listAdapter = new adapter.BaseListAdapter<AreaProductListPageData.Datas>(getActivity(), products, R.layout.item_goods_list) {
        @Override
        public void convert(ViewHolder holder, AreaProductListPageData.Datas datas, boolean b) {
          // Colours the first match of the keyword in the title; for title "fresh apple" and
          // keyword "apple", indexOf gives 6 and the span covers 6 to 11. When the keyword is
          // absent, indexOf returns -1 and the title is set without a span.
          if (!TextUtils.isEmpty(keyword)) {
            int indexStart = datas.getTitle().indexOf(keyword);
            int indexCount = keyword.length();
            int indexEnd = indexStart + indexCount;
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(datas.getTitle());
            if (indexStart >= 0) {
              stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorff690e)), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.setText(R.id.item_goods_name, stringBuilder);
          } else {
            holder.setText(R.id.item_goods_name, datas.getTitle());
          }
          holder.setImageUrl(R.id.item_goods_img, DateFormatter.passThrough(datas.getImageUrl()));
          holder.setText(R.id.item_goods_sales, String.valueOf(datas.getTradeCount()));
          holder.setText(R.id.item_goods_price, "¥" + String.valueOf(datas.getUnitPrice()) + "元/" + datas.getUnitName());
        }
      };
      gridAdapter = new adapter.BaseListAdapter<AreaProductListPageData.Datas>(getActivity(), products, R.layout.item_goods_grid) {
        @Override
        public void convert(ViewHolder holder, AreaProductListPageData.Datas datas, boolean b) {
          if (!TextUtils.isEmpty(keyword)) {
            int indexStart = datas.getTitle().indexOf(keyword);
            int indexCount = keyword.length();
            int indexEnd = indexStart + indexCount;
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(datas.getTitle());
            if (indexStart >= 0) {
              stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorff690e)), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            holder.setText(R.id.item_goods_grid_name, stringBuilder);
          } else {
            holder.setText(R.id.item_goods_grid_name, datas.getTitle());
          }
          holder.setImageUrl(R.id.item_goods_grid_img, DateFormatter.passThrough(datas.getImageUrl()));

          // Builds a sales label made of a prefix, the trade count and a suffix; with a count of
          // 12 the prefix ends at 4 and the suffix starts at 6, so characters 4 to 6 get
          // text_color666 and both ends get colorccc.
          String temp = "成交量:" + String.valueOf(datas.getTradeCount() + "笔");
          int firstValue = temp.indexOf("成交量:") + "成交量:".length();
          int middleValue = temp.indexOf("笔");
          int lastValue = middleValue + "笔".length();
          SpannableStringBuilder stringBuilder = new SpannableStringBuilder(temp);

          stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorccc)), 0, firstValue, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
          stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color666)), firstValue, middleValue, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
          stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorccc)), middleValue, lastValue, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
          holder.setText(R.id.item_goods_grid_sales, stringBuilder);

          holder.setText(R.id.item_goods_grid_price, "¥" + String.valueOf(datas.getUnitPrice()) + "元/" + datas.getUnitName());


        }
      };
      updateListVisibility();
    } else {
      if (0 == displayMode) {
        if (null == listView.getAdapter()) {
          listView.setAdapter(listAdapter);
        }
        // Page 1 replaces all rows, stops the refresh indicator, sets load state 1 and scrolls to
        // the top.
        if (page == 1) {
          LogUtils.logDebug(getClass().getName(), "有数据=====44444444444================");
          products.clear();
          products.addAll(moreProducts);
          listAdapter.notifyDataSetChanged();
          listView.stopRefresh();
          listView.setLoadState(1);
          listView.setSelection(0);
        } else {
          products.addAll(moreProducts);
          listAdapter.notifyDataSetChanged();
          // Load state 3 is set once the collected rows reach the reported total, and 1 otherwise;
          // with a total of 45 and 20 rows per page, page 3 brings the list to 45 and sets 3.
          if (products.size() >= total) {
            listView.setLoadState(3);
          } else {
            listView.setLoadState(1);
          }
        }

      } else if (1 == displayMode) {
        if (null == gridView.getAdapter()) {
          gridView.setAdapter(gridAdapter);
        }
        if (page == 1) {
          products.clear();
          products.addAll(moreProducts);
          gridAdapter.notifyDataSetChanged();
          gridView.stopRefresh();
          gridView.setLoadState(1);
          gridView.setSelection(0);
        } else {
          LogUtils.logDebug(getClass().getName(), "有数据=====777777777777================");
          products.addAll(moreProducts);
          gridAdapter.notifyDataSetChanged();
          if (products.size() >= total) {
            gridView.setLoadState(3);
          } else {
            gridView.setLoadState(1);
          }
        }


      }

    }

  }

  public void loadProducts() {
    if (presenter == null) {
      presenter = new PushProductPresenter(this);
    }
    // Sends every current query field, so a filter or keyword set earlier stays in force for later
    // pages and refreshes.
    presenter.showProductGrid(page, pageSize, keyword, sortType, categoryId, minPrice, maxPrice,
      area, minRating, maxRating);
  }

  @Override
  public void applyFilter(int minPrice, int maxPrice, String area, float minRating, float maxRating) {

    // Empties the shown rows right away, before the filtered page 1 is requested.
    if (null != products && products.size() > 0) {
      products.clear();
      if (0 == displayMode) {
        listAdapter.notifyDataSetInvalidated();
      } else if (1 == displayMode) {
        gridAdapter.notifyDataSetInvalidated();
      }
    }

    this.minPrice = minPrice;
    this.maxPrice = maxPrice;
    this.minRating = minRating;
    this.maxRating = maxRating;
    this.area = area;
    refreshProducts();
  }

  @Override
  public void clearFilter() {
    minPrice = 0;
    maxPrice = 0;
    minRating = 0f;
    maxRating = 0f;
    area = "";
  }

  @Override
  public boolean hasFilter() {
    // True when any price, rating or area value differs from the defaults that clearFilter
    // restores.
    return minPrice != 0 || maxPrice != 0
      || minRating != 0f || maxRating != 0f
      || !TextUtils.isEmpty(area);
  }

  @Override
  public void setSortType(int sortType) {
    // The received value is stored in `categoryId`, which is the field loadProducts sends to the
    // presenter, and the list restarts at page 1.
    categoryId = sortType;
    refreshProducts();
  }

  @Override
  public void resetSort() {
    categoryId = 0;
  }

  @Override
  public void onViewModeChanged(int viewMode) {
    // Only switches which view and adapter are shown; no new data is requested.
    displayMode = viewMode;
    updateListVisibility();
  }

  /**
   * @param onFavoriteChangeListener 状态监听器
   */
  public void setStateListener(FavoriteChangeListener onFavoriteChangeListener) {
    this.stateListener = onFavoriteChangeListener;
  }
}
