/*
 * Lets the buyer rate an order: a five-star goods score, a five-star logistics score, and a
 * good/mid/bad choice plus free text for each product. The order GUID comes from the launch intent
 * or saved state and is passed to the presenter, which is built with this activity as its
 * OrderDetailView. The show methods render the order, its goods and the load state.
 * showOrderDetail accepts only orders waiting for a buyer comment, defaults both scores to five
 * stars and shows the first product. Each product's rating and text are written straight into its
 * OrderGoodsSku, and submit sends the two star scores to the presenter.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.ralderio.buyer.R;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.OrderDetail;
import com.ralderio.buyer.entity.OrderGoodsSku;

import app.util.ToastUtils;

import app.presenter.OrderCommentPresenterImpl;

import app.base.StatusContract;

import app.view.OrderDetailView;

import app.util2.DateFormatter;

import dn.TitleBar;

import java.util.List;

/**
 * 订单评论
 */
public class OrderCommentActivity extends BaseMVPActivity implements View.OnClickListener, OrderDetailView {

    /**
     * Intent extra and saved-state key for the order GUID; showOrderDetailRefresh puts the same
     * literal string into its result intent.
     */
    public static final String ORDER_GUID_KEY = "order_guid";

    private RelativeLayout rootLayout;
    /**
     * 商品评分
     */
    private LinearLayout goodsLayout;
    /**
     * 物流评分
     */
    private LinearLayout logisticsLayout;
    private TextView goodsResultView;
    private TextView logisticsResultView;
    /**
     * 商品列表
     */
    private LinearLayout goodsContainer;
    /**
     * 查看其它商品
     */
    private LinearLayout otherGoodsLayout;
    private TextView otherGoodsCountView;
    /**
     * 网络或服务器出错
     */
    private LinearLayout networkErrorView3;
    /**
     * 是否已显示全部商品
     */
    private boolean allGoodsShown = false;

    /**
     * Created in initPresenter; onInit, onRestoreInstanceState and onClick all call it, so
     * initPresenter must have run before any of them.
     */
    private StatusContract commentPresenter;
    /**
     * Set from the launch extra in onInit or from the saved bundle in onRestoreInstanceState; it
     * stays null when neither supplies it, and the retry click passes it on as is.
     */
    private String orderGuid;
    /**
     * 商品评分
     */
    private int goodsScore;
    /**
     * 物流评分
     */
    private int logisticsScore;

    @Override
    public void initPresenter() {
        commentPresenter = new OrderCommentPresenterImpl(this);
    }

    @Override
    public void initTitle() {
        TitleBar mTitleBar = new TitleBar(this);
        setTitleBar(mTitleBar);
        mTitleBar.setTitle("订单评价");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        loadContentView(R.layout.order_comment);

        rootLayout = (RelativeLayout) findViewById(R.id.order_comment_layout);
        goodsLayout = (LinearLayout) findViewById(R.id.order_comment_goods_layout);
        // The five goods stars and five logistics stars all route to onClick; each star must also
        // be a direct child of goodsLayout or logisticsLayout for the update methods to find it.
        findViewById(R.id.order_comment_goods_one).setOnClickListener(this);
        findViewById(R.id.order_comment_goods_two).setOnClickListener(this);
        findViewById(R.id.order_comment_goods_three).setOnClickListener(this);
        findViewById(R.id.order_comment_goods_four).setOnClickListener(this);
        findViewById(R.id.order_comment_goods_five).setOnClickListener(this);
        goodsResultView = (TextView) findViewById(R.id.order_comment_goods_result);

        logisticsLayout = (LinearLayout) findViewById(R.id.order_comment_logistics_layout);
        findViewById(R.id.order_comment_logistics_one).setOnClickListener(this);
        findViewById(R.id.order_comment_logistics_two).setOnClickListener(this);
        findViewById(R.id.order_comment_logistics_three).setOnClickListener(this);
        findViewById(R.id.order_comment_logistics_four).setOnClickListener(this);
        findViewById(R.id.order_comment_logistics_five).setOnClickListener(this);
        logisticsResultView = (TextView) findViewById(R.id.order_comment_logistics_result);

        goodsContainer = (LinearLayout) findViewById(R.id.order_comment_goods_views);

        otherGoodsLayout = (LinearLayout) findViewById(R.id.order_comment_other_goods_layout);
        otherGoodsLayout.setOnClickListener(this);
        otherGoodsCountView = (TextView) findViewById(R.id.order_comment_other_goods_num);

        findViewById(R.id.order_comment_submit).setOnClickListener(this);

        // The error view doubles as a retry button: clicking it requests the order again.
        networkErrorView3 = (LinearLayout) findViewById(R.id.result_network_error);
        networkErrorView3.setOnClickListener(this);
    }

    @Override
    public void onInit() {
        super.onInit();
        Intent intent = getIntent();
        // The order is only requested when the GUID extra is present; without it nothing is loaded
        // here.
        if (intent != null && intent.hasExtra(ORDER_GUID_KEY)) {
            orderGuid = intent.getStringExtra(ORDER_GUID_KEY);
            commentPresenter.updateStatusByName(orderGuid, 0);
        }
    }

    /**
     * The framework calls this overload only for activities with a persistable mode; the
     * single-argument overload below covers the normal case, and both store the GUID under the
     * same key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (outState != null) {
            outState.putString(ORDER_GUID_KEY, orderGuid);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ORDER_GUID_KEY, orderGuid);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reloads the order with the saved GUID; a null GUID that was saved is passed on
        // unchanged.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            orderGuid = savedInstanceState.getString(ORDER_GUID_KEY);
            commentPresenter.updateStatusByName(orderGuid, 0);
        }
    }

    /**
     * Marks every star before the one with resourceId and the star itself as checked, and every
     * star after it as unchecked. goodsScore becomes the clicked child's position plus one.
     * Example: clicking the third of five star children gives goodsScore 3, stars 1 to 3 checked
     * and 4 to 5 unchecked. Children that are not ImageViews are skipped but still count toward
     * the index. If no child matches, every star is checked and goodsScore keeps its old value.
     */
    private void updateGoodsScore(int resourceId) {
        boolean check = false;
        for (int index = 0; index < goodsLayout.getChildCount(); index++) {
            View view = goodsLayout.getChildAt(index);
            if (view != null && view instanceof ImageView) {
                if (view.getId() == resourceId) {
                    goodsScore = index + 1;
                    check = true;
                    ((ImageView) view).setImageResource(R.mipmap.order_comment_star_check);
                } else {
                    if (check) {
                        ((ImageView) view).setImageResource(R.mipmap.order_comment_star_uncheck);
                    } else {
                        ((ImageView) view).setImageResource(R.mipmap.order_comment_star_check);
                    }
                }
            }
        }
        // The label comes from DateFormatter.ratingLabel for the current score, which may be the
        // unchanged old score.
        goodsResultView.setText(DateFormatter.ratingLabel(goodsScore));
    }

    /**
     * Same star logic as updateGoodsScore, applied to logisticsLayout and logisticsScore.
     */
    private void updateLogisticsScore(int resourceId) {
        boolean check = false;
        for (int index = 0; index < logisticsLayout.getChildCount(); index++) {
            View view = logisticsLayout.getChildAt(index);
            if (view != null && view instanceof ImageView) {
                if (view.getId() == resourceId) {
                    logisticsScore = index + 1;
                    check = true;
                    ((ImageView) view).setImageResource(R.mipmap.order_comment_star_check);
                } else {
                    if (check) {
                        ((ImageView) view).setImageResource(R.mipmap.order_comment_star_uncheck);
                    } else {
                        ((ImageView) view).setImageResource(R.mipmap.order_comment_star_check);
                    }
                }
            }
        }
        logisticsResultView.setText(DateFormatter.ratingLabel(logisticsScore));
    }

    @Override
    public void onClick(View v) {
        // Each star case passes its own ID on, so the update method can tell which child was
        // clicked and derive the score from its position.
        switch (v.getId()) {
            case R.id.order_comment_goods_one:
                updateGoodsScore(R.id.order_comment_goods_one);
                break;
            case R.id.order_comment_goods_two:
                updateGoodsScore(R.id.order_comment_goods_two);
                break;
            case R.id.order_comment_goods_three:
                updateGoodsScore(R.id.order_comment_goods_three);
                break;
            case R.id.order_comment_goods_four:
                updateGoodsScore(R.id.order_comment_goods_four);
                break;
            case R.id.order_comment_goods_five:
                updateGoodsScore(R.id.order_comment_goods_five);
                break;

            case R.id.order_comment_logistics_one:
                updateLogisticsScore(R.id.order_comment_logistics_one);
                break;
            case R.id.order_comment_logistics_two:
                updateLogisticsScore(R.id.order_comment_logistics_two);
                break;
            case R.id.order_comment_logistics_three:
                updateLogisticsScore(R.id.order_comment_logistics_three);
                break;
            case R.id.order_comment_logistics_four:
                updateLogisticsScore(R.id.order_comment_logistics_four);
                break;
            case R.id.order_comment_logistics_five:
                updateLogisticsScore(R.id.order_comment_logistics_five);
                break;

            case R.id.order_comment_other_goods_layout:
                // Passes the negation of allGoodsShown to the presenter; the field itself changes
                // only when showOrderGoods runs again.
                commentPresenter.setFlag(allGoodsShown ? false : true);
                break;
            case R.id.order_comment_submit:
                // Sends the current star scores. The per-product choices and texts are already
                // stored in the OrderGoodsSku objects by the listeners in showOrderGoods.
                commentPresenter.updateStatus(goodsScore, logisticsScore);
                break;
            case R.id.result_network_error:
                // Retry after a load failure, using the same GUID and argument as the first load.
                commentPresenter.updateStatusByName(orderGuid, 0);
                break;
        }
    }

    @Override
    public void showOrderDetail(OrderDetail details) {
        // A null result is ignored and the screen stays as it was.
        if (details != null) {
            rootLayout.setVisibility(View.VISIBLE);
            // Only an order in the waiting-for-buyer-comment state can be rated; any other state
            // shows a toast and closes the screen.
            if (details.getOrderInfo().getOrdBizState() == Enumerations.OrdBizState.WAIT_BUYER_COMMENT.getData()) {
                // Both ratings default to five stars, so submitting without touching the stars
                // sends 5 and 5.
                updateGoodsScore(R.id.order_comment_goods_five);
                updateLogisticsScore(R.id.order_comment_logistics_five);
                if (details.getProductsInfo() != null && !details.getProductsInfo().isEmpty()) {
                    // Shows only the first product but passes the full count; with three products
                    // the other-goods label then offers count - 1 = 2 more.
                    showOrderGoods(details.getProductsInfo().subList(0, 1), details.getProductsInfo().size());
                }
                // The other-goods row appears only when there are at least two products and is
                // hidden for zero or one.
                if (details.getProductsInfo() != null && details.getProductsInfo().size() > 1) {
                    otherGoodsLayout.setVisibility(View.VISIBLE);
                } else {
                    otherGoodsLayout.setVisibility(View.GONE);
                }
            } else {
                ToastUtils.showToastResId(this, R.string.order_comment_not_stage);
                finish();
            }
        }
    }

    @Override
    public void showOrderDetailRefresh(OrderDetail details) {
        ToastUtils.showToastResId(this, R.string.order_comment_success);
        Intent intent = new Intent();
        // Returns the rated order's GUID under the same key as ORDER_GUID_KEY, with RESULT_OK, to
        // the calling activity.
        intent.putExtra("order_guid", details.getOrderInfo().getOrdID_g());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showOrderGoods(List<OrderGoodsSku> goods, int count) {
        if (goods != null && goodsContainer != null) {
            // Rebuilds the product rows from scratch on each call, so switching between the first
            // product and all products never duplicates rows. A null list or a null container
            // leaves the current rows and labels untouched.
            goodsContainer.removeAllViews();
            for (final OrderGoodsSku goodsSku : goods) {
                View view = getLayoutInflater().inflate(R.layout.order_comment_item, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.order_comment_img);
                TextView titleView = (TextView) view.findViewById(R.id.order_comment_title);
                final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.order_comment_radio_group);
                final EditText contentText = (EditText) view.findViewById(R.id.order_comment_text);

                ImageLoader.getInstance().displayImage(goodsSku.getDefaultPicture(), imageView);
                titleView.setText(goodsSku.getProName());
                // Shows any existing comment, or empty text when there is none. This runs before
                // the TextWatcher is attached, so it does not write back into the sku.
                contentText.setText(goodsSku.getContent() == null ? "" : goodsSku.getContent());

                // The radio button is preset before the change listener is attached, so presetting
                // does not rewrite the content. A kind matching none of the three leaves no button
                // checked.
                if (goodsSku.getKind() == Enumerations.GoodsCommentType.GOOD.getData()) {
                    radioGroup.check(R.id.order_comment_good);
                } else if (goodsSku.getKind() == Enumerations.GoodsCommentType.MID.getData()) {
                    radioGroup.check(R.id.order_comment_mid);
                } else if (goodsSku.getKind() == Enumerations.GoodsCommentType.BAD.getData()) {
                    radioGroup.check(R.id.order_comment_bad);
                }

                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Switching the rating replaces the text only when it exactly equals one
                        // of the two other canned phrases, so text the user typed is kept.
                        // Example: content equal to the mid phrase and the user picks good gives
                        // the good phrase; content the user typed stays unchanged.
                        if (checkedId == R.id.order_comment_good) {
                            goodsSku.setKind(Enumerations.GoodsCommentType.GOOD.getData());
                            String content = goodsSku.getContent();
                            if (content != null && (content.equals(getString(R.string.order_comment_mid)) || content.equals(getString(R.string.order_comment_bad)))) {
                                goodsSku.setContent(getString(R.string.order_comment_good));
                            }
                        } else if (checkedId == R.id.order_comment_mid) {
                            goodsSku.setKind(Enumerations.GoodsCommentType.MID.getData());
                            String content = goodsSku.getContent();
                            if (content != null && (content.equals(getString(R.string.order_comment_good)) || content.equals(getString(R.string.order_comment_bad)))) {
                                goodsSku.setContent(getString(R.string.order_comment_mid));
                            }
                        } else if (checkedId == R.id.order_comment_bad) {
                            goodsSku.setKind(Enumerations.GoodsCommentType.BAD.getData());
                            String content = goodsSku.getContent();
                            if (content != null && (content.equals(getString(R.string.order_comment_good)) || content.equals(getString(R.string.order_comment_mid)))) {
                                goodsSku.setContent(getString(R.string.order_comment_bad));
                            }
                        }
                        // Setting the text fires the TextWatcher, which stores the same string in
                        // the sku again; the cursor is then moved to the end of the text.
                        contentText.setText(goodsSku.getContent());
                        contentText.setSelection(contentText.getText().length());
                    }
                });
                contentText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Every edit is copied into the sku at once, so the sku holds exactly what
                        // the field shows.
                        goodsSku.setContent(editable.toString());
                    }
                });
                goodsContainer.addView(view);
            }
            // Equal sizes mean every product is on screen, so the label switches to the hide text.
            // Otherwise the label offers count - 1 more products, which holds only when exactly
            // one product is shown, as showOrderDetail passes it.
            if (goods.size() == count) {
                otherGoodsCountView.setText(R.string.order_comment_hide_goods_info);
                allGoodsShown = true;
            } else {
                otherGoodsCountView.setText(String.format("点评其他%s条商品信息", count - 1));
                allGoodsShown = false;
            }
            // The arrow points up when all goods are shown and down when they are collapsed; the
            // zeros clear the other three compound drawables.
            otherGoodsCountView.setCompoundDrawablesWithIntrinsicBounds(0, 0, allGoodsShown ? R.mipmap.arrow_up : R.mipmap.arrow_down, 0);
        }
    }

    @Override
    public void showLoadingFailed() {
        // The error view shows on a failed load and doubles as the retry button set up in
        // initViews.
        networkErrorView3.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoData() {
        // Hides the error view again; nothing else on the screen is changed.
        networkErrorView3.setVisibility(View.GONE);
    }
}
