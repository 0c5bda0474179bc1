/*
 * Shows a product's reviews: an average score, counts per rating group, four filter tabs and a
 * paged pull-to-refresh list. Data is requested from the host ProductDetailsActivity, which is
 * first checked for results it already holds. showCounts, showScore and showComments render those
 * results into the views. The fields page, pageSize and filterType describe the current request
 * and are passed on with each reloadComments. A page-1 result replaces commentList, the one list
 * the adapter reads, and later pages are appended to it. Tapping a tab changes filterType and
 * reloads from page 1.
 */
package app.order;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zds.frame.view.PullListView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.activity.BaseMVPActivity;
import com.ralderio.buyer.activity.ProductDetailsActivity;
import com.ralderio.buyer.app.RalderioApplication;
import com.ralderio.buyer.entity.ProductCommentCountData;
import com.ralderio.buyer.entity.ProductCommentData;
import com.ralderio.buyer.entity.ProductScoreData;

import adapter.BaseListAdapter;
import adapter.ViewHolder;
import app.callback.ActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价
 */
public class ProductAssessmentFragment extends BaseProductFragment implements
        View.OnClickListener {

    LinearLayout allButton;
    LinearLayout goodButton;
    LinearLayout averageButton;
    LinearLayout badButton;
    RatingBar ratingBar;
    TextView globalText;
    TextView allCountText;
    TextView averageCountText;
    TextView goodCountText;
    TextView badCountText;

    View countBar;
    TextView noDataText;
    View loadingView;
    /**
     * Set by showCounts. onClick reads the tab totals from it, so a tab tap needs showCounts to
     * have run first.
     */
    ProductCommentCountData countData;

    PullListView listView;
    BaseListAdapter<ProductCommentData.CommentData> adapter;
    ImageView returnToTopButton;

    /**
     * The latest page as received. commentList, below, is the adapter's backing list that each
     * page is copied into.
     */
    List<ProductCommentData.CommentData> comments;
    List<ProductCommentData.CommentData> commentList;

    /**
     * List position recorded after a page-1 reload. The return-to-top button shows while the first
     * visible row is past it; since it starts at 0, scrolling so row 1 is first already shows it.
     */
    int lastCount = 0;

    /**
     * Item count for the current filter, taken from the response or from countData on a tab
     * change. It decides whether more pages remain.
     */
    int total;
    int page = 1;
    int pageSize = 20;
    /**
     * Filter code passed to loadComments: -1 for all, 0 good, 2 average and 4 bad, as set by the
     * tab clicks.
     */
    int filterType = -1;

    public int getFilterType() {
        return filterType;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initLayout() {
        setLayoutId(R.layout.product_assessment_frag);
    }

    @Override
    public void initViews() {
        allButton = (LinearLayout) rootView.findViewById(R.id.product_assessment_all);
        goodButton = (LinearLayout) rootView.findViewById(R.id.product_assessment_good);
        averageButton = (LinearLayout) rootView.findViewById(R.id.product_assessment_average);
        badButton = (LinearLayout) rootView.findViewById(R.id.product_assessment_bad);
        ratingBar = (RatingBar) rootView.findViewById(R.id.product_assessment_global_rating_bar);
        noDataText = (TextView) rootView.findViewById(R.id.product_assessment_no);
        loadingView = rootView.findViewById(R.id.product_assessment_request_loading);
        globalText = (TextView) rootView.findViewById(R.id.product_assessment_global_text);
        allCountText = (TextView) rootView.findViewById(R.id.product_assessment_allCount);
        goodCountText = (TextView) rootView.findViewById(R.id.product_assessment_goodCount);
        averageCountText = (TextView) rootView.findViewById(R.id.product_assessment_averageCount);
        badCountText = (TextView) rootView.findViewById(R.id.product_assessment_badCount);
        returnToTopButton = (ImageView) rootView.findViewById(R.id.product_assessment_return_to_top);
        returnToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the list back to its first row.
                listView.setSelection(0);
            }
        });

        listView = (PullListView) rootView.findViewById(R.id.product_assessment_list);
        countBar = rootView.findViewById(R.id.product_assessment_count_bar);
        listView.setScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Visible only when the list has rows and has scrolled past lastCount; back near
                // the top it is hidden again.
                if ((view.getChildCount() > 0) && (lastCount < firstVisibleItem)) {
                    returnToTopButton.setVisibility(View.VISIBLE);
                } else {
                    returnToTopButton.setVisibility(View.GONE);
                }
            }
        });

        listView.setOnListViewListener(new ActionListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh starts again from the first page of the current filter.
                page = 1;
                reloadComments();
            }

            @Override
            public void onLoadMore() {
                // Load more requests the next page, which showComments then appends.
                page++;
                reloadComments();
            }
        });

        // Created once, before any show or reload call below: showComments adds into it and the
        // adapter made at the first show keeps it for every later show.
        if (commentList == null) {
            commentList = new ArrayList<ProductCommentData.CommentData>();
        }

        // When counts are cached, this branch shows the cached counts through showCounts.
        if (((ProductDetailsActivity) getBaseActivity()).getProductCommentCount() == null) {
            // With no cached counts, the activity is asked to load them.
            requestDetails();
        } else {
            // showCounts also calls reloadComments, so this branch requests the comments for the
            // current page and filter as well.
            showCounts(((ProductDetailsActivity) getBaseActivity()).getProductCommentCount());
        }

        if (((ProductDetailsActivity) getBaseActivity()).getProductScore() == null) {
            // Same pattern for the average score: request it, or show the one the activity already
            // holds.
            requestScore();
        } else {
            showScore(((ProductDetailsActivity) getBaseActivity()).getProductScore());
        }

        if (((ProductDetailsActivity) getBaseActivity()).getProductComment() == null) {
            // None held, as for another product: its comments start from their first page.
            page = 1;
            reloadComments();
        } else {
            // Renders the comments the activity holds through the same path as a fresh response.
            showComments(((ProductDetailsActivity) getBaseActivity()).getProductComment());
        }

        allButton.setOnClickListener(this);
        goodButton.setOnClickListener(this);
        averageButton.setOnClickListener(this);
        badButton.setOnClickListener(this);

        // The chosen filter's tab shows selected; All at the first show, as filterType starts at -1.
        allButton.setBackgroundResource(filterType == -1 ? R.color.white : R.color.header_color);
        goodButton.setBackgroundResource(filterType == 0 ? R.color.white : R.color.header_color);
        averageButton.setBackgroundResource(filterType == 2 ? R.color.white : R.color.header_color);
        badButton.setBackgroundResource(filterType == 4 ? R.color.white : R.color.header_color);
    }

    public void showScore(ProductScoreData data) {
        // The average score drives both the stars and the text, which is formatted to one decimal
        // place; for example, 3.75 shows as 3.8.
        ratingBar.setRating(data.getAvgScore());
        globalText.setText(String.format("%.1f", data.getAvgScore()));
    }

    public void showComments(ProductCommentData data) {
        // A null response changes nothing, not even the loading view.
        if (data != null) {
            comments = data.getProductCommentPageData().getDatas();
            total = data.getProductCommentPageData().getDataCount();
            // Page 1 replaces the whole list; any other page is appended to it.
            if (page == 1) {
                loadingView.setVisibility(View.GONE);
                // The no-data text is only ever turned on here; reloadComments turns it off before
                // each page-1 request.
                if (total <= 0) {
                    setNoDataVisible(true);
                }
                // The adapter is made once and reads commentList directly, so later pages reach it
                // by changing that list.
                if (adapter == null) {
                    adapter = new BaseListAdapter<ProductCommentData.CommentData>(
                            RalderioApplication.getInstance(), commentList,
                            R.layout.item_product_assessment) {

                        @Override
                        public void convert(ViewHolder holder,
                                            final ProductCommentData.CommentData data, boolean state) {
                            holder.setText(R.id.product_assessment_name, data.getBuyerName());
                            holder.setText(R.id.product_assessment_time, data.getPublishTime());
                            holder.setText(R.id.product_assessment_content, data.getContent());

                            LinearLayout replyLayout = (LinearLayout) holder.getView(R.id.product_assessment_reply);

                            TextView replyCotentType0 = (TextView) holder.getView(R.id.product_assessment_reply_cotent_type0);
                            TextView replyCotentType1 = (TextView) holder.getView(R.id.product_assessment_reply_cotent_type1);
                            TextView replyCotentType2 = (TextView) holder.getView(R.id.product_assessment_reply_cotent_type2);

                            TextView replyTimeType0 = (TextView) holder.getView(R.id.product_assessment_reply_time_type0);
                            TextView replyTimeType1 = (TextView) holder.getView(R.id.product_assessment_reply_time_type1);
                            TextView replyTimeType2 = (TextView) holder.getView(R.id.product_assessment_reply_time_type2);

                            // Each extra entry fills the row for its type, 0, 1 or 2. Types 0 and
                            // 2 share one label prefix and type 1 uses another.
                            List<ProductCommentData.CommentExtListData> data1 = data.getCommentExtListData();
                            if (data1 != null && data1.size() > 0) {
                                replyLayout.setVisibility(View.VISIBLE);

                                // All six views are hidden first, so only the types present in
                                // this comment show. If a type appears twice, the later entry's
                                // text wins.
                                replyCotentType0.setVisibility(View.GONE);
                                replyTimeType0.setVisibility(View.GONE);
                                replyCotentType1.setVisibility(View.GONE);
                                replyTimeType1.setVisibility(View.GONE);
                                replyCotentType2.setVisibility(View.GONE);
                                replyTimeType2.setVisibility(View.GONE);

                                for (ProductCommentData.CommentExtListData dat : data1) {
                                    if (dat.getExtType() == 0) {
                                        replyCotentType0.setVisibility(View.VISIBLE);
                                        replyTimeType0.setVisibility(View.VISIBLE);
                                        replyCotentType0.setText("[店家回复]：" + dat.getContent());
                                        replyTimeType0.setText(dat.getCTime());
                                    }
                                    if (dat.getExtType() == 1) {
                                        replyCotentType1.setVisibility(View.VISIBLE);
                                        replyTimeType1.setVisibility(View.VISIBLE);
                                        replyCotentType1.setText("[买家追评]：" + dat.getContent());
                                        replyTimeType1.setText(dat.getCTime());
                                    }
                                    if (dat.getExtType() == 2) {
                                        replyCotentType2.setVisibility(View.VISIBLE);
                                        replyTimeType2.setVisibility(View.VISIBLE);
                                        replyCotentType2.setText("[店家回复]：" + dat.getContent());
                                        replyTimeType2.setText(dat.getCTime());
                                    }
                                }
                            } else {
                                // A comment with no extra entries hides the whole reply block.
                                replyLayout.setVisibility(View.GONE);
                            }
                        }
                    };
                }
                // The list is cleared and invalidated before refilling, so old rows never mix with
                // the new page.
                commentList.clear();
                adapter.notifyDataSetInvalidated();
                commentList.addAll(comments);
                // On the very first page shown, attaching the adapter is enough.
                if (listView.getAdapter() == null) {
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetInvalidated();
                    // Later page-1 loads, such as a refresh or a filter change, scroll to the top,
                    // record lastCount there and end the pull-to-refresh state.
                    listView.setSelection(0);
                    lastCount = listView.getLastVisiblePosition();
                    listView.stopRefresh();
                }
            } else {
                // Pages after the first are added below the rows already shown.
                commentList.addAll(comments);
                adapter.notifyDataSetChanged();
            }
            // 3: all pages loaded, 1: more pages available
            if (page * pageSize >= total) {
                listView.setLoadState(3);
            } else {
                listView.setLoadState(1);
            }
        }
    }

    public void showCounts(ProductCommentCountData data) {
        // Kept for the tab taps, which copy their totals from it.
        countData = data;
        // The count bar becomes visible only once counts are known.
        countBar.setVisibility(View.VISIBLE);
        allCountText.setText(String.valueOf(data.getAll()));
        goodCountText.setText(String.valueOf(data.getGood()));
        averageCountText.setText(String.valueOf(data.getAverage()));
        badCountText.setText(String.valueOf(data.getBad()));
        // Rendering the counts also reloads comments for the current page and filter.
        reloadComments();
    }

    private void reloadComments() {
        ProductDetailsActivity act = (ProductDetailsActivity) getBaseActivity();
        // A detached fragment has no activity and sends no request.
        if (act != null) {
            // For a first page, the loading view is shown and the list emptied before asking, so
            // the result replaces the old rows rather than following them.
            if (page == 1) {
                loadingView.setVisibility(View.VISIBLE);
                setNoDataVisible(false);
                if (commentList != null && adapter != null) {
                    commentList.clear();
                    adapter.notifyDataSetInvalidated();
                }
            }
            // Nothing comes back from this call; page, pageSize and filterType are handed over as
            // they are at this moment.
            act.loadComments(page, pageSize, filterType);
        }
    }

    private void requestDetails() {
        ProductDetailsActivity act = (ProductDetailsActivity) getBaseActivity();
        if (act != null) {
            // A detached fragment skips the request, as in reloadComments.
            act.loadCommentCount();
        }
    }

    /**
     * Needs an attached host, because unlike requestDetails it has no null check.
     */
    private void requestScore() {
        ((ProductDetailsActivity) getBaseActivity()).loadScore();
    }

    @Override
    public void onClick(View v) {
        // A tab acts only when it is not already the chosen one. It then copies its count from
        // countData into total, resets page to 1, sets filterType, turns itself white and the
        // others the header colour, and reloads. Tapping the chosen tab again does nothing.
        switch (v.getId()) {
            case R.id.product_assessment_all:
                if (filterType != -1) {
                    total = countData.getAll();
                    page = 1;
                    filterType = -1;
                    allButton.setBackgroundResource(R.color.white);
                    goodButton.setBackgroundResource(R.color.header_color);
                    averageButton.setBackgroundResource(R.color.header_color);
                    badButton.setBackgroundResource(R.color.header_color);
                    reloadComments();
                }
                break;
            case R.id.product_assessment_good:
                if (filterType != 0) {
                    total = countData.getGood();
                    page = 1;
                    filterType = 0;
                    allButton.setBackgroundResource(R.color.header_color);
                    goodButton.setBackgroundResource(R.color.white);
                    averageButton.setBackgroundResource(R.color.header_color);
                    badButton.setBackgroundResource(R.color.header_color);
                    reloadComments();
                }
                break;
            case R.id.product_assessment_average:
                if (filterType != 2) {
                    total = countData.getAverage();
                    page = 1;
                    filterType = 2;
                    allButton.setBackgroundResource(R.color.header_color);
                    goodButton.setBackgroundResource(R.color.header_color);
                    averageButton.setBackgroundResource(R.color.white);
                    badButton.setBackgroundResource(R.color.header_color);
                    reloadComments();
                }
                break;
            case R.id.product_assessment_bad:
                if (filterType != 4) {
                    total = countData.getBad();
                    page = 1;
                    filterType = 4;
                    allButton.setBackgroundResource(R.color.header_color);
                    goodButton.setBackgroundResource(R.color.header_color);
                    averageButton.setBackgroundResource(R.color.header_color);
                    badButton.setBackgroundResource(R.color.white);
                    reloadComments();
                }
                break;
            default :
                break;
        }
    }

    /**
     * Passes the message to the host with no null check, so the fragment must be attached.
     */
    @Override
    public void showCodeMessage(int code, String msg) {
        ((BaseMVPActivity) getBaseActivity()).showCodeMessage(code, msg);
    }

    @Override
    public void onFinish() {
        ((BaseMVPActivity) getBaseActivity()).onFinish();
    }


    /**
     * Switches between VISIBLE and GONE, so the hidden text takes no space.
     */
    public void setNoDataVisible(boolean show) {
        if(show){
            noDataText.setVisibility(View.VISIBLE);
        }else{
            noDataText.setVisibility(View.GONE);
        }
    }

}
