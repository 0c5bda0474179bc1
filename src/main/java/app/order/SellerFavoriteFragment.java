/*
 * Lists the user's favorite sellers with pull-to-refresh, paging and a batch-delete edit mode.
 * initViews binds the panels and starts onRefresh, the SellerFavoriteView callbacks replace,
 * extend or prune the shared shops list, and refreshAdapter redraws it. Tapping a seller outside
 * edit mode compares its PerID with the supermarket id cached in the static
 * AppConstants.guideFlag. When that id is not yet known, a second presenter is asked for it, and
 * showSupermarketId stores it before running the navigation. tagClickListener, handed to the
 * adapter, opens product details for views tagged with a GoodsRecommend.
 */
package app.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.ChaoShiActivity;
import com.ralderio.buyer.activity.ProductDetailsActivity;
import com.ralderio.buyer.activity.StoreDetailsActivity;
import com.ralderio.buyer.activity.UserFavoriteActivity;
import com.ralderio.buyer.constant.AppConstants;
import com.ralderio.buyer.entity.GoodsRecommend;
import com.ralderio.buyer.entity.SellerFavorite;
import com.ralderio.buyer.json.SellerFavoriteListSC;
import com.ralderio.buyer.json.RalderioSupermarketIDSC;
import com.ralderio.buyer.view.SureCancelDialog;

import adapter2.FavoriteSellerAdapter;
import app.base.PostContract;
import app.base.SellerFavoriteContract;
import app.callback.ActionListener;
import app.presenter.SellerFavoritePresenter;
import app.presenter.SupermarketIdPresenter;
import app.util.ToastUtils;
import app.view.SellerFavoriteView;
import app.view.SupermarketView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家收藏
 */
public class SellerFavoriteFragment extends BaseProductFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ActionListener, SupermarketView, SellerFavoriteView {

    /**
     * Last page number received. It is 0 until a page arrives, and onActivityResult uses it to
     * choose between a full refresh and the next page.
     */
    private int pageIndex;
    /**
     * Total count reported with each page; refreshAdapter compares shops.size() with it to tell
     * whether more pages remain.
     */
    private int dataCount;
    private LinearLayout noDataLayout;
    private LinearLayout networkErrorLayout;
    private LinearLayout loadingLayout;
    private TextView loadingMsg;
    private PullListView listView;
    /**
     * Shared with the adapter, which wraps this same instance, so it is only modified in place.
     */
    private List<SellerFavorite> shops = new ArrayList<SellerFavorite>();
    private FavoriteSellerAdapter adapter;
    private RelativeLayout batchLayout;
    private TextView selectAllView;
    private TextView deleteView;
    private SureCancelDialog dialog;

    private SellerFavoriteContract presenter;
    /**
     * Separate presenter for the supermarket id lookup; it answers through showSupermarketId and
     * showSupermarketError.
     */
    private PostContract supermarketCheckHandler;

    public static SellerFavoriteFragment newInstance(boolean showRefresh) {
        SellerFavoriteFragment fragment = new SellerFavoriteFragment();
        Bundle args = new Bundle();
        args.putBoolean("showRefresh", showRefresh);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        presenter = new SellerFavoritePresenter(this);
        supermarketCheckHandler = new SupermarketIdPresenter(this);
    }

    @Override
    public void initLayout() {
        setLayoutId(R.layout.favorite_list);

    }

    @Override
    public void initViews() {
        listView = (PullListView) rootView.findViewById(R.id.favorite_list);
        listView.setOnListViewListener(this);
        listView.setOnItemClickListener(this);

        noDataLayout = (LinearLayout) rootView.findViewById(R.id.result_no_data);
        ((TextView) rootView.findViewById(R.id.result_no_data_notice)).setText("您还没有收藏的商家");
        networkErrorLayout = (LinearLayout) rootView.findViewById(R.id.result_network_error);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.request_loading);
        loadingMsg = (TextView) rootView.findViewById(R.id.loading_msg);
        batchLayout = (RelativeLayout) rootView.findViewById(R.id.batch_layout);
        selectAllView = (TextView) rootView.findViewById(R.id.batch_select_all);
        deleteView = (TextView) rootView.findViewById(R.id.batch_delete);

        networkErrorLayout.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        // Runs last because onRefresh uses the list and panels bound just above.
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.result_network_error:
                onRefresh();
                break;
            case R.id.batch_select_all:
                if (adapter != null) {
                    // Toggles the whole selection, so delete ends up enabled only when every row
                    // has just been selected.
                    boolean allSelected = adapter.isAllSelected();
                    adapter.selectAll(!allSelected);
                    deleteView.setEnabled(!allSelected);
                    updateSelectAllButton();
                }
                break;
            case R.id.batch_delete:
                showBatchDeleteDialog();
                break;
            default:
                break;
        }
    }

    public boolean isEditMode() {
        return adapter != null ? adapter.isEditing() : false;
    }

    /**
     * No-op until the first page creates the adapter. While editing, pull-to-refresh is off, and
     * each switch resets the select-all button to unchecked and disables delete.
     */
    public void setEditMode(boolean isEdit) {
        if (adapter != null) {
            adapter.setEditing(isEdit);
            adapter.notifyDataSetChanged();
            listView.setPullRefreshEnable(!isEdit);

            if (isEdit) {
                batchLayout.setVisibility(View.VISIBLE);
            } else {
                batchLayout.setVisibility(View.GONE);
            }

            selectAllView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.setting_uncheck, 0, 0, 0);
            selectAllView.setText(R.string.user_favorite_select_all);
            deleteView.setEnabled(false);
        }
    }

    /**
     * Assumes adapter exists, since it has no null check; callers here reach it only after
     * refreshAdapter has built one.
     */
    public void updateSelectAllButton() {
        if (adapter.isAllSelected()) {
            selectAllView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.setting_checked, 0, 0, 0);
            selectAllView.setText(R.string.user_favorite_select_no);
        } else {
            selectAllView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.setting_uncheck, 0, 0, 0);
            selectAllView.setText(R.string.user_favorite_select_all);
        }
    }

    @Override
    public void onRefresh() {
        listView.setLoadState(1);
        noDataLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);

        // Only the first load, before any adapter exists, replaces the list with the loading
        // panel; later refreshes leave the current rows visible.
        if (adapter == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingMsg.setText("加载中");
            listView.setVisibility(View.GONE);
        }
        presenter.refreshSellerFavorites();
    }

    @Override
    public void onLoadMore() {
        // Hands the next page number to the presenter: with page 3 loaded it passes 4.
        presenter.onSellerRemoved(pageIndex + 1);
    }

    @Override
    public void showSellerFavorites(SellerFavoriteListSC result) {
        listView.setVisibility(View.VISIBLE);
        listView.stopRefresh();
        loadingLayout.setVisibility(View.GONE);

        pageIndex = result.getPageIndex();
        dataCount = result.getFavShopPageData().getDataCount();

        shops.clear();
        shops.addAll(result.getFavShopPageData().getDatas());
        refreshAdapter();

        listView.setSelection(0);
    }

    @Override
    public void showSellerFavoritesRefresh(SellerFavoriteListSC result) {
        pageIndex = result.getPageIndex();
        dataCount = result.getFavShopPageData().getDataCount();
        shops.addAll(result.getFavShopPageData().getDatas());
        refreshAdapter();
    }

    /**
     * Shows the network error panel only when nothing has loaded yet; otherwise a toast and load
     * state 5 mark the failure.
     */
    @Override
    public void showSellerFavoriteError(int callingType, String message) {
        ToastUtils.showToast(getActivity(), message);
        listView.stopRefresh();
        loadingLayout.setVisibility(View.GONE);
        listView.setLoadState(5);

        if (adapter == null) {
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSellerFavoriteDeleteError(int callingType, String message) {
        listView.setLoadState(5);
    }

    @Override
    public void showSellerFavoriteList(List<SellerFavorite> list) {
        loadingLayout.setVisibility(View.GONE);
        if (list != null) {
            ToastUtils.showToast(getActivity(), "删除成功");

            shops.removeAll(list);
            refreshAdapter();
        }

        if (getActivity() != null && getActivity() instanceof UserFavoriteActivity) {
            ((UserFavoriteActivity) getActivity()).onEditClicked();
        }
    }

    @Override
    public void showSellerFavoriteAddError(int callingType, String message) {
        ToastUtils.showToast(getActivity(), message);
        loadingLayout.setVisibility(View.GONE);
    }

    private void refreshAdapter() {
        if (adapter == null) {
            // tagClickListener is already non-null here, although it is declared further down,
            // because field initializers run when the fragment is constructed.
            adapter = new FavoriteSellerAdapter(shops, tagClickListener);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        if (adapter.isEditing()) {
            updateSelectAllButton();
        }

        // Example: 10 of 25 shops loaded sets state 1; 25 of 25 sets state 3.
        if (shops.size() < dataCount) {
            listView.setLoadState(1);
        } else {
            listView.setLoadState(3);
        }

        // An empty list swaps in the no-data panel and turns off footer dividers.
        setHasItems(shops.size() > 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looked up through the list's own adapter, since header views in a ListView shift
        // positions. It is final so the Runnable below can capture it.
        final SellerFavorite seller = (SellerFavorite) parent.getAdapter().getItem(position);
        if (seller != null) {
            if (adapter.isEditing()) {
                seller.setSelected(!seller.isSelected());
                adapter.notifyDataSetChanged();
                deleteView.setEnabled(adapter.isAnySelected());
                if (adapter.isAllSelected()) {
                    selectAllView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.setting_checked, 0, 0, 0);
                    selectAllView.setText(R.string.user_favorite_select_no);
                } else {
                    selectAllView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.setting_uncheck, 0, 0, 0);
                    selectAllView.setText(R.string.user_favorite_select_all);
                }
            } else {
                // 超市ID尚未获取时先请求，获取后再跳转
                if (AppConstants.guideFlag <= 0) {
                    // The navigation is wrapped in a Runnable handed to runOnUi. showSupermarketId
                    // runs the Runnable it receives only after storing a non-null result, and
                    // showSupermarketError only shows a toast.
                    supermarketCheckHandler.runOnUi(new Runnable() {
                        @Override
                        public void run() {
                            // Re-reads guideFlag when the Runnable runs. A seller whose PerID
                            // equals it opens ChaoShiActivity, and any other opens store details.
                            // With guideFlag 12, PerID 12 goes to ChaoShiActivity and PerID 7 to
                            // StoreDetailsActivity with ShopID 7.
                            if (AppConstants.guideFlag == seller.getPerID()) {
                                startActivity(new Intent(getActivity(), ChaoShiActivity.class));
                            } else {
                                Intent intent = new Intent(getActivity(), StoreDetailsActivity.class);
                                intent.putExtra("ShopID", seller.getPerID());
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    // Same choice made directly when the id is already cached.
                    if (AppConstants.guideFlag == seller.getPerID()) {
                        startActivity(new Intent(getActivity(), ChaoShiActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), StoreDetailsActivity.class);
                        intent.putExtra("ShopID", seller.getPerID());
                        startActivity(intent);
                    }
                }
            }
        }
    }

    private void setHasItems(boolean hasItems) {
        if (hasItems) {
            listView.setFooterDividersEnabled(true);
            noDataLayout.setVisibility(View.GONE);
        } else {
            listView.setFooterDividersEnabled(false);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showBatchDeleteDialog() {
        // Created once and reused; its texts and listeners are reset on every show.
        if (dialog == null) {
            dialog = new SureCancelDialog(getActivity(), getString(R.string.user_favorite_batch_delete_shop));
        }

        dialog.setLeftText(getString(R.string.app_sure));
        dialog.setRightText(getString(R.string.app_cancel));

        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Left is confirm: the selected shops are collected in list order, the processing panel is
        // shown, and the list goes to presenter.showSellerFavorites.
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<SellerFavorite> selectedList = new ArrayList<SellerFavorite>();
                for (SellerFavorite seller : shops) {
                    if (seller.isSelected()) {
                        selectedList.add(seller);
                    }
                }

                loadingLayout.setVisibility(View.VISIBLE);
                loadingMsg.setText("处理中");
                presenter.showSellerFavorites(selectedList);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful login result with data, retries the interrupted request: a full
        // refresh when pageIndex is below 1, else the next page.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK && data != null) {
            if (pageIndex < 1) {
                onRefresh();
            } else {
                onLoadMore();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Given to the adapter. On a view whose tag is a GoodsRecommend, it opens product details for
     * that product's ProID; a view with no tag is ignored.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GoodsRecommend recomment = (GoodsRecommend) view.getTag();
            if (recomment != null) {
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                intent.putExtra("ProductId", recomment.getProID());
                startActivity(intent);
            }
        }
    };

    /**
     * 超市ID返回
     */
    @Override
    public void showSupermarketId(RalderioSupermarketIDSC result, Runnable runnable) {
        // Caches the id in the static guideFlag, which every later tap reads, then runs the
        // pending navigation. A null result leaves both the cache and the Runnable untouched.
        if (result != null) {
            AppConstants.guideFlag = result.getChaoShiID();
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    @Override
    public void showSupermarketError(int callingType, String message) {
        // Only shows a toast: the pending navigation does not run, and guideFlag keeps its value,
        // so the next tap looks the id up again.
        ToastUtils.showToast(getActivity(), message);
    }
}
