/*
 * Lists the user's favorite products with pull-to-refresh, paging and a batch-delete edit mode.
 * initData creates the presenter, initViews binds the panels and starts the first onRefresh, and
 * the presenter reports back through the GoodsFavoriteView callbacks. Those callbacks replace,
 * extend or prune the shared favorites list, then call refreshAdapter to redraw it. The loading,
 * no-data and network-error panels are toggled around each request. The hosting activity switches
 * edit mode through setEditMode, and while it is on, taps toggle selection instead of opening
 * product details.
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
import com.ralderio.buyer.activity.ProductDetailsActivity;
import com.ralderio.buyer.activity.UserFavoriteActivity;
import com.ralderio.buyer.entity.GoodsFavorite;
import com.ralderio.buyer.json.GoodsFavoriteListSC;
import com.ralderio.buyer.view.SureCancelDialog;

import adapter2.FavoriteGoodsAdapter;
import app.base.GoodsFavoriteContract;
import app.callback.ActionListener;
import app.presenter.GoodsFavoritePresenter;
import app.util.ToastUtils;
import app.view.GoodsFavoriteView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏 —— 商品
 */
public class ProductFavoriteFragment extends BaseProductFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ActionListener, GoodsFavoriteView {
    /**
     * Page number from the last result. It stays 0 until a page arrives, and onActivityResult uses
     * it to choose between a full refresh and the next page.
     */
    private int pageIndex;
    /**
     * Total item count reported with each page; refreshAdapter compares it with favorites.size()
     * to tell whether more pages remain.
     */
    private int dataCount;
    private LinearLayout noDataLayout;
    private LinearLayout networkErrorLayout;
    private LinearLayout loadingLayout;
    private TextView loadingMsg;
    private PullListView listView;
    /**
     * Shared with the adapter, which is built over this same instance, so the list is only changed
     * in place and never reassigned.
     */
    private List<GoodsFavorite> favorites = new ArrayList<GoodsFavorite>();
    private FavoriteGoodsAdapter adapter;
    private RelativeLayout batchLayout;
    private TextView selectAllView;
    private TextView deleteView;
    private SureCancelDialog dialog;

    private GoodsFavoriteContract presenter;

    public static ProductFavoriteFragment newInstance(boolean showRefresh) {
        ProductFavoriteFragment fragment = new ProductFavoriteFragment();
        Bundle args = new Bundle();
        args.putBoolean("showRefresh", showRefresh);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        presenter = new GoodsFavoritePresenter(this);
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
        ((TextView) rootView.findViewById(R.id.result_no_data_notice)).setText("您还没有收藏的商品");
        networkErrorLayout = (LinearLayout) rootView.findViewById(R.id.result_network_error);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.request_loading);
        loadingMsg = (TextView) rootView.findViewById(R.id.loading_msg);
        batchLayout = (RelativeLayout) rootView.findViewById(R.id.batch_layout);
        selectAllView = (TextView) rootView.findViewById(R.id.batch_select_all);
        deleteView = (TextView) rootView.findViewById(R.id.batch_delete);

        networkErrorLayout.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        // The first load runs last, because onRefresh touches listView and the panels bound just
        // above.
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
                    // Flips the whole selection: if everything was selected it clears it,
                    // otherwise it selects all. As a result, delete is enabled exactly when every
                    // item has just been selected.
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
     * Does nothing before the first page has created the adapter. Pull-to-refresh is disabled
     * while editing, and on every switch the select-all button is reset to unchecked and delete is
     * disabled.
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
     * Reads adapter without a null check, so it must only run after refreshAdapter has created it.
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

        // Only the very first load, before any adapter exists, hides the list behind the loading
        // panel; later refreshes keep the current rows on screen.
        if (adapter == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingMsg.setText("加载中");
            listView.setVisibility(View.GONE);
        }
        presenter.refreshFavorites();
    }

    @Override
    public void onLoadMore() {
        // Passes the next page number, pageIndex + 1, to the presenter; with page 2 loaded it
        // passes 3.
        presenter.onFavoriteRemoved(pageIndex + 1);
    }

    @Override
    public void showGoodsFavorites(GoodsFavoriteListSC result) {
        listView.setVisibility(View.VISIBLE);
        listView.stopRefresh();
        loadingLayout.setVisibility(View.GONE);

        pageIndex = result.getPageIndex();
        dataCount = result.getFavProductPageData().getDataCount();

        favorites.clear();
        favorites.addAll(result.getFavProductPageData().getDatas());
        refreshAdapter();

        listView.setSelection(0);
    }

    /**
     * Appends the returned page to what is already shown instead of clearing it, so successive
     * pages accumulate. pageIndex and dataCount move to the new result.
     */
    @Override
    public void showGoodsFavoritesRefresh(GoodsFavoriteListSC result) {
        pageIndex = result.getPageIndex();
        dataCount = result.getFavProductPageData().getDataCount();
        favorites.addAll(result.getFavProductPageData().getDatas());
        refreshAdapter();
    }

    /**
     * The full-screen network error panel appears only when nothing was ever loaded; if rows are
     * already shown, only the toast and load state 5 mark the failure.
     */
    @Override
    public void showGoodsFavoriteError(int callingType, String message) {
        ToastUtils.showToast(getActivity(), message);
        listView.stopRefresh();
        loadingLayout.setVisibility(View.GONE);
        listView.setLoadState(5);

        if (adapter == null) {
            networkErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGoodsFavoriteDeleteError(int callingType, String message) {
        listView.setLoadState(5);
    }

    /**
     * Receives the deleted items. removeAll matches by equals, so each entry drops the equal item
     * from favorites. The hosting UserFavoriteActivity is told through onEditClicked even when
     * list is null.
     */
    @Override
    public void showGoodsFavoriteList(List<GoodsFavorite> list) {
        loadingLayout.setVisibility(View.GONE);

        if (list != null) {
            ToastUtils.showToast(getActivity(), "删除成功");

            favorites.removeAll(list);
            refreshAdapter();
        }

        if (getActivity() != null && getActivity() instanceof UserFavoriteActivity) {
            ((UserFavoriteActivity) getActivity()).onEditClicked();
        }
    }

    @Override
    public void showGoodsFavoriteAddError(int callingType, String message) {
        ToastUtils.showToast(getActivity(), message);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the adapter once over the favorites list itself, so later in-place changes to
     * favorites need only notifyDataSetChanged.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new FavoriteGoodsAdapter(favorites);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        if (adapter.isEditing()) {
            updateSelectAllButton();
        }

        // Example: 20 of 45 items loaded gives state 1; 45 of 45 gives state 3.
        if (favorites.size() < dataCount) {
            listView.setLoadState(1);
        } else {
            listView.setLoadState(3);
        }

        setHasItems(favorites.size() > 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fetches the item through the list's own adapter rather than from favorites, since a
        // ListView with header views wraps its adapter and shifts positions. A null item is
        // ignored.
        GoodsFavorite favorite = (GoodsFavorite) parent.getAdapter().getItem(position);
        if (favorite != null) {
            // In edit mode a tap toggles the item's selection and re-syncs the delete and
            // select-all buttons. Otherwise it opens product details for the item's ProID.
            if (adapter.isEditing()) {
                favorite.setSelected(!favorite.isSelected());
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
                Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                intent.putExtra("ProductId", favorite.getProID());
                startActivity(intent);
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
        // The dialog is created once and reused; its texts and listeners are reassigned on every
        // show.
        if (dialog == null) {
            dialog = new SureCancelDialog(getActivity(), getString(R.string.user_favorite_batch_delete_goods));
        }

        dialog.setLeftText(getString(R.string.app_sure));
        dialog.setRightText(getString(R.string.app_cancel));

        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Left is the confirm button. It collects the selected items in list order, shows the
        // processing panel and passes them to presenter.showFavorites.
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<GoodsFavorite> selectedList = new ArrayList<GoodsFavorite>();
                for (GoodsFavorite favorite : favorites) {
                    if (favorite.isSelected()) {
                        selectedList.add(favorite);
                    }
                }

                loadingLayout.setVisibility(View.VISIBLE);
                loadingMsg.setText("处理中");
                presenter.showFavorites(selectedList);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful login result that carries data, the interrupted request is retried: a
        // full refresh if no page has loaded yet (pageIndex below 1), otherwise the next page.
        if (requestCode == REQUEST_LOGIN && resultCode == Activity.RESULT_OK && data != null) {
            if (pageIndex < 1) {
                onRefresh();
            } else {
                onLoadMore();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
