/*
 * Builds a purchasing home screen: a title bar whose right slot opens the search screen, four
 * entry buttons that each open another activity, an ad banner and a two-column grid of pushed
 * products. Two presenters feed it. onInit sizes the banner and then starts the product and tag
 * requests, and the results come back through the view callbacks this class implements. Only
 * showPushProduct, showPushAdsMore, showTopicById and showHomeCError act on their data; the other
 * callbacks are empty. Product and ad clicks pass data to the next screen through the shared
 * extras bundle, and the banner's a() and b() calls follow the restart and stop lifecycle.
 */
package com.ralderio.buyer.activity;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.AreaProductListPageData;
import com.ralderio.buyer.entity.BigPushAdsData;
import com.ralderio.buyer.entity.CodexAliasPinyinLettersData;
import com.ralderio.buyer.entity.MCodexDataByPinyinData;
import com.ralderio.buyer.entity.NewHomeDate;
import com.ralderio.buyer.entity.PushAdsData;
import com.ralderio.buyer.entity.PushAdsListData;
import com.ralderio.buyer.entity.PushProductData;
import com.ralderio.buyer.entity.TopicByIdData;

import adapter.BaseListAdapter;
import adapter.ViewHolder;
import app.util2.DateFormatter;
import app.base.ProductGridContract;
import app.base.TagContract;
import app.presenter.HomePagePresenter;
import app.presenter.PushProductPresenter;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.view.HomePushView;
import app.view.PushProductView;
import dn.TitleBar;

import frame.UrlRouter;

import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class BigHomeActivity extends BaseMVPActivity implements PushProductView, HomePushView {
    /**
     * Asks for the pushed products, and its answer comes back in showPushProduct.
     */
    private ProductGridContract productPresenter;
    /**
     * Asks for tags at start and is also handed to UrlRouter when an ad is opened.
     */
    private TagContract adPresenter;
    private ViewFlow adViewFlow;
    private CircleFlowIndicator flowIndicator;
    private GridView gridView;
    /**
     * Rows of the latest product response, kept so that a grid click can turn its position into a
     * product id and a SKU id.
     */
    private List<PushProductData.PushDatas> pushDatas;

    @Override
    public void initPresenter() {
        // Both presenters get this activity as their view, so each can call any of the show
        // methods below.
        productPresenter = new PushProductPresenter(this);
        adPresenter = new HomePagePresenter(this);
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitleColor(-1);
        titleBar.setSlotView(0, titleBar.createIconView(R.mipmap.big_home_title_back));
        titleBar.setSlotView(1, titleBar.createTextView("搜索", R.mipmap.big_home_title_search, R.color.white));
        titleBar.setBackgroundResource2(R.color.colorff690e);
        titleBar.setTitle("药企采购（搜搜药）");
        // The right slot holds the search label, and clicking it opens the search screen.
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity2(BigSearchActivity.class);
            }
        });
        setTitleBar(titleBar);
    }

    public void initListeners() {

    }

    @Override
    public void initViews() {
        loadContentViewWithScroll(R.layout.big_home, true);
        gridView = (GridView) findViewById(R.id.big_gridview);

        findViewById(R.id.big_direct_supply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity2(DirectSupplyActivity.class);
            }
        });

        findViewById(R.id.big_supply_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity2(SupplyMessageActivity.class);
            }
        });

        findViewById(R.id.big_buy_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity2(BuyMessageActivity.class);
            }
        });

        findViewById(R.id.big_purchase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity2(PurchaseActivity.class);
            }
        });

        flowIndicator = (CircleFlowIndicator) findViewById(R.id.big_home_ad_indicator);
        // adViewFlow and flowIndicator must be found here, before onInit changes the banner's
        // layout params and before showPushAdsMore binds them.
        adViewFlow = (ViewFlow) findViewById(R.id.big_home_ad);
    }

    @Override
    public void onInit() {
        super.onInit();
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(this);
        // The ad banner height follows the screen width
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adViewFlow.getLayoutParams();
        // The height is written into the existing params object in place. For a screen 1080 px
        // wide it is (int)(1080 / 2.66) = 406 px.
        params.height = (int) (displayMetrics.widthPixels / 2.66);
        // Both requests are sent only after the banner has been sized, once per onInit call.
        productPresenter.showProductCount(12);
        adPresenter.showTags();
    }

    @Override
    public void showAreaProducts(AreaProductListPageData areaProductListPageData) {

    }

    @Override
    public void showBigPushAds(BigPushAdsData bigPushAdsData) {

    }

    @Override
    public void showPushProduct(PushProductData pushProductData) {
        pushDatas = pushProductData.getPushDatas();

        final BaseListAdapter adapter = new BaseListAdapter<PushProductData.PushDatas>(activity, pushProductData.getPushDatas(), R.layout.item_goods_list_big_img) {
            // Computed when the first item is bound and then reused for every later row of this
            // adapter. A new response builds a new adapter, so the value is computed again.
            int imageHeight = 0;

            @Override
            public void convert(ViewHolder holder, PushProductData.PushDatas data, boolean isSelected) {
                holder.setImageUrl(R.id.item_goods_img, DateFormatter.passThrough(data.getImgSrc()));
                // Two columns share the screen width minus the margins
                if (imageHeight == 0)
                    imageHeight = (int) ((AppUtils.getDisplayMetrics(activity).widthPixels - DensityUtils.dpToPx(activity, 53.0F)) / 2.0F);
                // Worked example: a width of 1080 px, with 53 dp at density 3.0 giving 159 px,
                // makes each image (1080 - 159) / 2 = 460.5, cut to 460 px. The height is set
                // again on every bind.
                holder.getView(R.id.item_goods_img).getLayoutParams().height = imageHeight;
                holder.setText(R.id.item_goods_name, (CharSequence) data.getTitle());
                // The price reads as the unit price, then 元/, then the unit name, for example
                // 12.5元/kg for a price of 12.5 and a unit of kg.
                holder.setText(R.id.item_goods_price, (CharSequence) (data.getUnitPrice() + "元/" + data.getUnitName()));
                // The minimum order label is rangeLimit1, then the unit name, then 起批.
                holder.setText(R.id.item_goods_sales, (CharSequence) (data.getRangeLimit1() + data.getUnitName() + "起批"));
            }
        };

        gridView.setAdapter(adapter);
        // The same adapter object also receives the grid's scroll events.
        gridView.setOnScrollListener(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole activity shares one extras bundle. It is emptied first so that the
                // product screen receives only these two ids.
                getExtras().clear();
                // The position comes from the grid, and pushDatas was set from the same response
                // that filled the grid.
                getExtras().putInt("ProductId", pushDatas.get(position).getProId());
                getExtras().putInt("skuId", pushDatas.get(position).getSkuId());
                startActivityWithBundle(ProductDetailsActivity.class, getExtras());

            }
        });
    }

    @Override
    public void showPushAd(PushAdsData pushAdsData) {

    }

    @Override
    public void showPushAdsList(PushAdsListData pushAdsListData) {

    }

    @Override
    public void showPushAdsMore(PushAdsListData pushAdsListData) {
        // Each call builds a fresh banner adapter over this response's list.
        BaseListAdapter adapter = new BaseListAdapter<PushAdsListData.PushDatas>(activity, pushAdsListData.getPushDatas(), R.layout.home_ad_img) {
            @Override
            public void convert(ViewHolder holder, final PushAdsListData.PushDatas pushDatas, boolean isSelected) {
                holder.setImageUrl(R.id.home_ad_iv, DateFormatter.passThrough(pushDatas.getImgSrc()));
                // A new listener is set on each bind and captures the row of that bind.
                holder.getView(R.id.home_ad_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = pushDatas.getUrl();
                        pushDatas.getTitle();
                        // A URL that is null, empty or only spaces makes the click do nothing.
                        if (url == null || TextUtils.isEmpty(url.trim())) {
                            return;

                        }
                        openAdLink(pushDatas);
                    }
                });
            }

        };
        // The indicator is attached after the adapter, and a() is called on the banner only after
        // both are set.
        adViewFlow.setAdapter(adapter);
        adViewFlow.setFlowIndicator(flowIndicator);
        adViewFlow.a();
    }

    @Override
    public void showPushAdsRefresh(PushAdsListData pushAdsListData) {

    }

    @Override
    public void showNewHome(NewHomeDate newHomeDate) {

    }

    @Override
    public void showCodexAliasLetters(CodexAliasPinyinLettersData codexAliasPinyinLettersData) {

    }

    @Override
    public void showCodexByPinyin(MCodexDataByPinyinData mCodexDataByPinyinData) {

    }

    @Override
    public void showTopicById(TopicByIdData topicByIdData) {
        // The topic's content and title go to SpecialActivity under the Content and Title keys.
        getExtras().putString("Content", topicByIdData.getContent());
        getExtras().putString("Title", topicByIdData.getTitle());
        startActivityWithBundle(SpecialActivity.class, getExtras());
    }

    @Override
    public void showHomeCError(int i, String s) {
        // Only these errors reach the user as a message. showHomeDError drops its error.
        showMessage(s);
    }

    @Override
    public void showHomeDError(int i, String s) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // a() is called again when the activity comes back after a stop, pairing with b() in
        // onStop.
        if (adViewFlow != null)
            adViewFlow.a();
    }

    @Override
    protected void onStop() {
        // b() runs before super.onStop().
        if (adViewFlow != null)
            adViewFlow.b();
        super.onStop();
    }

    /**
     * Hands the ad's URL and title to a UrlRouter together with the tag presenter. The router
     * object is not kept, so its work starts in its constructor. When it calls openUrl, the URL
     * and title are put in the shared extras and SpecialActivity opens.
     */
    private void openAdLink(PushAdsListData.PushDatas data) {
        final String url = data.getUrl();
        final String title = data.getTitle();
        new UrlRouter(this, adPresenter, url, title) {
            @Override
            protected void openUrl(String url, String title) {
                getExtras().putString("Title", title);
                getExtras().putString("URL", url);
                startActivityWithBundle(SpecialActivity.class, getExtras());
            }
        };
    }
}
