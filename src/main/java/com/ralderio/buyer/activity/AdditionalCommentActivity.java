/*
 * Lists the products of one order with their earlier comment threads and lets the buyer type a
 * follow-up comment for each, then sends them together. onInit runs the base call, which creates
 * the presenter, and then asks the presenter for the order's comments. The presenter answers
 * through showOrderComment, which builds a row adapter. Each row's input box writes its text into
 * commentContents, keyed by the row item, so typed text survives row recycling and is restored
 * when the row is bound again. The submit button turns the non-empty drafts into
 * AdditionalCommentCSData objects and hands them to the presenter, which reports the outcome
 * through showCommentSubmitError or showLoadingFailed.
 */
package com.ralderio.buyer.activity;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.AdditionalCommentCSData;
import com.ralderio.buyer.entity.OrderProductCommentData;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import app.base.CommentContract;
import app.presenter.OrderCommentPresenter;
import app.util.LogUtils;
import app.view.ProductCommentView;

import dn.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements ProductCommentView, so the presenter built in initPresenter reports loaded data and
 * submission results back through the show* callbacks below.
 */
public class AdditionalCommentActivity extends BaseMVPActivity implements ProductCommentView {

    CommentContract presenter;
    ListView listView;
    TextView submitView;
    /**
     * Draft text per row item. It is created on the first showOrderComment and cleared on each
     * later one, so a reload drops drafts that were not sent.
     */
    Map<OrderProductCommentData.Datas, String> commentContents;
    /**
     * Row whose input box was last touched; used to give that box focus again when the list
     * rebinds its rows.
     */
    OrderProductCommentData.Datas focusedItem = null;
    LayoutInflater inflater;
    View panel;
    List<AdditionalCommentCSData> csDataList;
    /**
     * One params object is shared by every inflated input box: full row width, height of its
     * content.
     */
    private LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    @Override
    public void initPresenter() {

        // Passing this activity lets the presenter call back into the ProductCommentView methods.
        presenter = new OrderCommentPresenter(this);
    }

    @Override
    public void initTitle() {

        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("追加评论");
        setTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        loadContentView(R.layout.additional_comment);
        panel = findViewById(R.id.additional_comment_);
        listView = (ListView) findViewById(R.id.additional_comment_list);
        submitView = (TextView) findViewById(R.id.additional_comment_submit);

    }

    @Override
    public void onInit() {

        // The base onInit calls initPresenter, so this call must come first or presenter would
        // still be null on the next lines.
        super.onInit();
        // In the base class showToast shows the loading overlay with this text rather than a
        // toast.
        showToast("加载中");
        // Requests the order's comments using the order id from the launch bundle; the result
        // arrives in showOrderComment.
        presenter.showCommentCount(getBundle().getInt("OrdID"), 1, 100);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click starts a fresh list, so tapping again after a failed send does not
                // carry the earlier entries twice.
                AdditionalCommentActivity.this.csDataList = new ArrayList<>();
                // Iterates in the map's own order, not the list's row order, so entries may be
                // sent in any order.
                for (OrderProductCommentData.Datas data : AdditionalCommentActivity.this.commentContents
                        .keySet()) {
                    // Rows the buyer never typed in, or emptied again, are skipped; with three
                    // rows and text in one, one entry is sent.
                    if (!TextUtils.isEmpty(AdditionalCommentActivity.this.commentContents.get(data))) {
                        AdditionalCommentCSData csData = new AdditionalCommentCSData();
                        csData.setExtId(0);
                        // Type 1 is the same ext type the rows display as the buyer's own
                        // follow-up; EvID ties the entry to the row's original comment.
                        csData.setExtType(1);
                        csData.setEvID(data.getCommentItem().getCommentItemModel().getEvID());
                        csData.setContent(AdditionalCommentActivity.this.commentContents.get(data));
                        AdditionalCommentActivity.this.csDataList.add(csData);
                    }
                }
                // Nothing is sent when every box is empty; a toast asks for at least one comment
                // instead.
                if (!AdditionalCommentActivity.this.csDataList.isEmpty()) {
                    presenter.showComments(AdditionalCommentActivity.this.csDataList);
                } else {
                    AdditionalCommentActivity.this.showMessage("至少填写一条评论");
                }
            }

        });

    }

    @Override
    public void showOrderComment(OrderProductCommentData result) {

        // The map is created on the first result; later results reuse it.
        if (commentContents == null) {
            commentContents = new HashMap<>();
        }
        panel.setVisibility(View.VISIBLE);
        // The inflater is fetched once and reused for every row's input box.
        if (inflater == null) {
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        this.commentContents.clear();

        // Rows come from the result's data page; convert runs each time the list binds or rebinds
        // a row view.
        BaseListAdapter<OrderProductCommentData.Datas> adapter = new BaseListAdapter<OrderProductCommentData.Datas>(
                activity, result.getDataPage().getDatas(), R.layout.item_additional_comment) {

            @Override
            public void convert(ViewHolder holder, final OrderProductCommentData.Datas item,
                                boolean selected) {

                ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(
                        R.color.text_color999));
                holder.setImageUrl(R.id.item_additional_comment_image, item.getProductItem()
                        .getDefaultPicture());
                holder.setText(R.id.item_additional_comment_title, item.getProductItem().getSpec());
                holder.setText(R.id.item_additional_comment_kind, item.getKind());
                SpannableStringBuilder ssb7 = new SpannableStringBuilder(item.getCommentItem()
                        .getCommentItemModel().getCTime() + "]");
                ssb7.insert(0, "[");
                ssb7.setSpan(span1, 0, ssb7.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.setText(
                        R.id.item_additional_comment_ext0,
                        "我的评价：" + item.getCommentItem().getCommentItemModel().getContent()
                                + ssb7);
                final TextView sellerReply = (TextView) holder
                        .findView(R.id.item_additional_comment_ext1);
                final TextView mEndComment = (TextView) holder
                        .findView(R.id.item_additional_comment_ext2);
                final TextView sellerEndReply = (TextView) holder
                        .findView(R.id.item_additional_comment_ext3);
                final LinearLayout comment = (LinearLayout) holder
                        .findView(R.id.item_additional_comment_comment);
                final LinearLayout comment_lin = (LinearLayout) holder
                        .findView(R.id.item_additional_comment_comment_lin);

                // Recycled row views keep the visibility they had for the item they showed before.
                // All optional parts are reset here and shown again below only when this item has
                // matching entries.
                sellerReply.setVisibility(View.GONE);
                mEndComment.setVisibility(View.GONE);
                sellerEndReply.setVisibility(View.GONE);
                comment.setVisibility(View.VISIBLE);

                // The box from an earlier binding is dropped and a new one inflated, because its
                // TextWatcher still writes into the old item's entry. Reusing that box would copy
                // this row's typing into another item.
                comment_lin.removeAllViews();

                EditText edittext = (EditText) inflater.inflate(
                        R.layout.item_additional_comment_edittext, null);
                comment_lin.addView(edittext, itemLayoutParams);

                // Returning false keeps the normal touch handling, so the box still gains focus
                // and places the cursor; the listener only records which item was tapped.
                edittext.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            focusedItem = item;
                        }
                        return false;
                    }
                });
                // Restores the saved draft. This runs before the watcher is attached, so restoring
                // it does not cause a map write.
                edittext.setText(commentContents.get(item) == null
                        || commentContents.get(item).isEmpty() ? "" : commentContents.get(item));
                edittext.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Each edit overwrites the whole draft for this item, so clearing the box
                        // stores an empty string, which submit skips.
                        commentContents.put(item, s.toString());
                        LogUtils.logDebug(
                                simpleName,
                                s.toString()
                                        + item.getCommentItem().getCommentItemModel().getEvID());
                    }

                });
                // Only the row last touched takes focus back, so a rebound row does not steal
                // focus from the box being typed in.
                edittext.clearFocus();

                if (focusedItem != null && item == focusedItem) {
                    edittext.requestFocus();
                }

                // Follow-up entries are optional; a null or empty list leaves the row showing just
                // the original comment and the input box.
                if (item.getCommentItem().getCommentItemExtModelList() != null
                        && item.getCommentItem().getCommentItemExtModelList().size() > 0) {
                    LogUtils.logDebug(
                            simpleName,
                            "item.getCommentItem().getCommentItemExtModelList().size()==="
                                    + item.getCommentItem().getCommentItemExtModelList().size());
                    SpannableStringBuilder seller = new SpannableStringBuilder("商家回复：");
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(
                            R.color.colorff690e));
                    // The span covers indices 0 to 3, the four characters before the trailing
                    // colon of the five-character label, so only the label text is colored.
                    seller.setSpan(redSpan, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    // ExtType decides where each entry is shown: 0 goes to the seller reply line,
                    // 1 to the buyer's follow-up line, 2 to the second seller reply line.
                    for (OrderProductCommentData.CommentItemModel model : item.getCommentItem()
                            .getCommentItemExtModelList()) {
                        if (model.getExtType() == 0) {
                            sellerReply.setVisibility(View.VISIBLE);
                            // Several type-0 entries append to the same builder, so they appear
                            // one after another behind a single label, each followed by its
                            // bracketed time.
                            seller.append(model.getContent());
                            SpannableStringBuilder ssb = new SpannableStringBuilder(model.getCTime()
                                    + "]");
                            ssb.insert(0, "[");
                            ssb.setSpan(span1, 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            seller.append(ssb);
                            sellerReply.setText(seller);
                        }

                        if (model.getExtType() == 1) {
                            // When the buyer already has a follow-up, the input area is hidden and
                            // the existing follow-up is shown in its place.
                            comment.setVisibility(View.GONE);
                            mEndComment.setVisibility(View.VISIBLE);
                            SpannableStringBuilder ssb1 = new SpannableStringBuilder(model
                                    .getCTime() + "]");
                            ssb1.insert(0, "[");
                            ssb1.setSpan(span1, 0, ssb1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            mEndComment.setText("我的追评：" + model.getContent() + ssb1);
                        }
                        if (model.getExtType() == 2) {
                            sellerEndReply.setVisibility(View.VISIBLE);
                            // A new builder, so this reply does not repeat the text gathered for
                            // the first reply line.
                            seller = new SpannableStringBuilder("商家回复：");
                            seller.setSpan(redSpan, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            SpannableStringBuilder ssb2 = new SpannableStringBuilder(model
                                    .getCTime() + "]");
                            ssb2.insert(0, "[");
                            ssb2.setSpan(span1, 0, ssb2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            seller.append(model.getContent());
                            seller.append(ssb2);
                            sellerEndReply.setText(seller);
                        }
                    }
                }

            }
        };
        // A new adapter per result replaces whatever the list showed before.
        listView.setAdapter(adapter);
    }

    @Override
    public void showCommentError(int errorCode, String message) {

        // A load error only shows the message; the screen stays open.
        showMessage(message);
    }

    @Override
    public void showLoadingFailed() {

        showMessage("发表成功");
        finish();
    }

    @Override
    public void showCommentSubmitError(int errorCode, String errorInfo) {

        // Error code 0 counts as success and the screen closes after the toast. Any other code
        // shows the given text and keeps the drafts for another try.
        if (errorCode == 0) {
            showMessage("发表成功");
            finish();
        } else {
            showMessage(errorInfo);
        }
    }

    /**
     * Keeps the first occurrence of each element, because HashSet.add returns false for a repeat;
     * [a, b, a, c] becomes [a, b, c]. Equality follows the elements' equals and hashCode, and a
     * null is kept once.
     */
    @SuppressWarnings("rawtypes")
    public static List removeDuplicatesKeepOrder(List list) {

        // 去除重复元素，并且保持原有的顺序
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            Object element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        return newList;

    }

    /**
     * The result follows the HashSet's iteration order, so [a, b, a, c] yields a, b and c in no
     * set order.
     */
    @SuppressWarnings("unchecked")
    public static List removeDuplicates(List list) {

        // 去除重复元素后写入新的集合，不保持原有顺序
        List newList = new ArrayList();
        HashSet<Object> h = new HashSet<>(list);
        newList.clear();
        newList.addAll(h);
        return newList;

    }

    /**
     * Plain holder for a page number, page size and total count. As a non-static inner class, each
     * instance needs an enclosing activity.
     */
    public class PagingInfo {
        private int pageNo;
        private int pageSize;
        private int totalCount;

        public int getPageNo() {

            return pageNo;
        }

        public void setPageNo(int pageNo) {

            this.pageNo = pageNo;
        }

        public int getPageSize() {

            return pageSize;
        }

        public void setPageSize(int pageSize) {

            this.pageSize = pageSize;
        }

        public int getTotalCount() {

            return totalCount;
        }

        public void setTotalCount(int totalCount) {

            this.totalCount = totalCount;
        }

    }
}
