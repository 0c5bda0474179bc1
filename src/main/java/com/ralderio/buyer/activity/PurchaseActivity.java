/*
 * Shows a paged, pull-to-refresh list of bidding entries and opens the detail screen for a tapped
 * row. onInit asks a BiddingPresenter for page pageIndex of size pageSize. The list's pull
 * listeners ask again for page 1 or for the next page. showBiddingList replaces or extends the
 * shared dataList depending on whether pageIndex is 1, and sets the footer state from the total
 * count. showCodeMessage swaps the content for the network error view, and onRetry runs onInit
 * again with the current pageIndex.
 */
package com.ralderio.buyer.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.BiddingDetailsData;
import com.ralderio.buyer.entity.BiddingListData;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import app.base.SelectionContract;

import app.callback.ActionListener;

import app.presenter.BiddingPresenter;

import app.view.BiddingView;

import dn.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class PurchaseActivity extends BaseMVPActivity implements BiddingView {


    SelectionContract presenter;
    PullListView listView;
    BaseListAdapter<BiddingListData.Datas> adapter;
    /**
     * 1-based page number sent to the presenter. showBiddingList reads it to choose between
     * replacing and appending, so it must still match the requested page when the result arrives.
     */
    int pageIndex=1;
    int pageSize=10;
    /**
     * Total number of entries reported by the last response, not the number of rows loaded so far.
     */
    int dataCount;
    /**
     * Backing rows for the adapter. It is only cleared and refilled, never reassigned, and a click
     * reads it at list position minus one.
     */
    List<BiddingListData.Datas> dataList=new ArrayList<>();

    @Override
    public void initPresenter() {
        presenter=new BiddingPresenter(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(activity);
            titleBar.hideRight();
        titleBar.setTitle("采购招标");
        setTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        listView = new PullListView(activity);
        listView.setSelector(R.color.transparent);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider)));
        listView.setDividerHeight(22);
        addContentView(listView);

    }

    @Override
    public void onInit() {
        super.onInit();
        showToast("加载中");
        presenter.onSelectRange(pageIndex, pageSize);
        // Pull-down resets to page 1 and refetches; the shown rows are replaced when page 1 arrives.
        // Pull-up only advances pageIndex, so a failed page leaves pageIndex one ahead of what is shown.
        listView.setOnListViewListener(new ActionListener() {
            @Override
            public void onRefresh() {
                pageIndex=1;
                presenter.onSelectRange(pageIndex, pageSize);
            }

            @Override
            public void onLoadMore() {
                    pageIndex++;
                    presenter.onSelectRange(pageIndex, pageSize);



            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has a pull-to-refresh header at position 0, so row N maps to dataList
                // index N-1; clicks on the header or the footer are ignored.
                if (position < 1 || position > dataList.size()) {
                    return;
                }
                Bundle bundle = new Bundle();
                // PurchaseDetailsActivity reads this same "TopicID" key in its initViews to fetch
                // the entry.
                bundle.putInt("TopicID", (dataList.get(position-1)).getTopicID());
                startActivityWithBundle(PurchaseDetailsActivity.class,bundle);
            }
        });

    }

    @Override
    public void showBiddingList(BiddingListData data) {
        dataCount=data.getBiddingPageData().getDataCount();
        // A zero total leaves the rows, the adapter and the footer as they were.
        if(dataCount>0) {
            if (pageIndex == 1) {
                dataList.clear();
                dataList.addAll(data.getBiddingPageData().getDatas());
                // The adapter is built on the first non-empty page 1 and reused afterwards; later
                // refreshes only refill dataList and notify it.
                if (adapter == null) {
                    adapter = new BaseListAdapter<BiddingListData.Datas>(activity,
                            dataList,
                            R.layout.item_purchase) {
                        @Override
                        public void convert(ViewHolder holder, BiddingListData.Datas item, boolean isScrolling) {
                            holder.setText(R.id.item_purchase_title, (CharSequence) item.getTitle());
                            holder.setText(R.id.item_purchase_summary, (CharSequence) item.getSummary());
                            holder.setText(R.id.item_purchase_cTime, (CharSequence) item.getCTime());


                        }
                    };
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetInvalidated();
                }
                // Only the page-1 path ends the pull-down refresh indicator.
                listView.stopRefresh();

            } else {
                dataList.addAll(data.getBiddingPageData().getDatas());
                adapter.notifyDataSetChanged();

            }
            // no further pages once pageIndex * pageSize exceeds the total count
            if(pageIndex*pageSize>dataCount){
                // For 25 entries and pageSize 10, page 2 gives 20, which is not above 25, so the
                // footer gets state 1; page 3 gives 30 and lands here.
                listView.setFooterState(3);
            }
            else
                listView.setFooterState(1);


        }
    }

    @Override
    public void showBiddingDetail(BiddingDetailsData data) {

    }

    @Override
    public void showCodeMessage(int code, String message) {
        // contentFrame and networkErrorView are inherited; the code and message are not shown to
        // the user here.
        contentFrame.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRetry() {
        // Reruns the whole start-up sequence: the toast, a request for the current pageIndex and
        // fresh listeners on the list. After a failed pull-up, that is the page that failed.
        onInit();
    }
}
