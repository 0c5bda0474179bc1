/*
 * Screen with promotion banners in a list and products in a grid below. onInit and onResume both
 * ask the recommend presenter for data, and results arrive through the PushView and HomePushView
 * callbacks: showPushAds fills the banner list and showPushProducts fills the product grid. When
 * the banner request fails, showPushError falls back to banner data from a cached json file.
 * Tapping a banner with a non-blank url goes through UrlRouter, which can open SpecialActivity;
 * tapping a product opens ProductDetailsActivity with its ids. Several interface callbacks are
 * left empty.
 */
package com.ralderio.buyer.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.CodexAliasPinyinLettersData;
import com.ralderio.buyer.entity.MCodexDataByPinyinData;
import com.ralderio.buyer.entity.NewHomeDate;
import com.ralderio.buyer.entity.PushAdsData;
import com.ralderio.buyer.entity.PushAdsListData;
import com.ralderio.buyer.entity.PushProductData;
import com.ralderio.buyer.entity.TopicByIdData;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import app.base.ListRefreshContract;
import app.base.TagContract;
import app.presenter.HomePagePresenter;
import app.presenter.RecommendPresenter;
import app.util.AppUtils;
import app.util.DensityUtils;
import app.view.HomePushView;
import app.view.PushView;

import app.util2.DateFormatter;
import app.util2.JsonCache;

import frame.UrlRouter;

import java.util.List;

/**
 * 专题
 */
public class ActivitiesActivity extends BaseMVPActivity implements PushView, HomePushView {

    ListRefreshContract recommendPresenter;
    ListView activitiesList;
    GridView productGrid;
    BaseListAdapter goodsAdapter;
    /**
     * Used only to build the UrlRouter when a banner is opened.
     */
    private TagContract presenter2;
    private TextView titleView;
    /**
     * Kept so the grid click handler can map a position to the product's ids.
     */
    private  List<PushProductData.PushDatas> pushProducts;
    /**
     * Made visible once showPushProducts runs.
     */
    View guessYourLikeText;
    
    @Override
    public void initPresenter() {
    	presenter2= new HomePagePresenter(this);
    	recommendPresenter = new RecommendPresenter(this);
    }

    @Override
    public void initViews() {
        loadContentView(R.layout.activities);
        activitiesList = (ListView) findViewById(R.id.activities_listview);
        productGrid = (GridView) findViewById(R.id.activities_gridview);
        titleView = (TextView) findViewById(R.id.header_title);
        guessYourLikeText = findViewById(R.id.activities_text_guess_your_like);
        titleView.setText("活动专题");
        findViewById(R.id.header_right).setVisibility(View.GONE);
    }
    
    @Override
    public void onInit() {
    	super.onInit();
    	showToast("加载中");
    	// Both requests run on every init, and onResume repeats them, so data is fetched again
    	// each time the screen comes back to the front.
    	recommendPresenter.onLoadMore();
		recommendPresenter.onRefresh(50);
    }

    @Override
    public void showPushAds(PushAdsListData data) {
    	
        // A fresh adapter is built on each call and replaces the list's previous one.
        BaseListAdapter adapter = new BaseListAdapter<PushAdsListData.PushDatas>(activity, data.getPushDatas(), R.layout.item_activities) {
        	// Cached per adapter so display metrics are read once; 0 means not computed yet.
        	int imageHeight = 0;
        	
            @Override
        	public void convert(ViewHolder holder, final PushAdsListData.PushDatas item, boolean isSelect) {
        		holder.setImageUrl(R.id.item_activities_image, item.getImgSrc());
        		if(imageHeight==0) {
	        		android.util.DisplayMetrics m = AppUtils.getDisplayMetrics2(activity);
	        		// Height scales with screen width: a 1080-pixel-wide screen gives 1080 / 720 *
	        		// 230 = 345 pixels, truncated to int.
	        		imageHeight = (int) ((m.widthPixels / 720f) * 230);
        		}
        		holder.findView(R.id.item_activities_image).getLayoutParams().height = imageHeight;
        		holder.findView(R.id.item_activities_image).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Extras are shared across taps, so they are cleared before the router
						// adds Title and URL.
						getExtras().clear();
	            		// Only a non-blank url opens anything; a null url is ignored.
	            		if(item.getUrl() != null && !TextUtils.isEmpty(item.getUrl().trim())){
	            			openActivity(item);
	            		}
					}
				});
        	}
        };
        
        activitiesList.setAdapter(adapter);

    }

    @Override
    public void showPushError(int code, String msg) {
    	// Falls back to the cached json copy of the banner data, so the list still fills when the
    	// request fails.
    	showPushAds(JsonCache.loadJson("GetLinkPushActiveTop.js", PushAdsListData.class));
    }

    @Override
    public void showPushProducts(PushProductData data) {
    	// Same list the grid adapter receives, so a grid position indexes it directly.
    	pushProducts = data.getPushDatas();
    	if(data!=null){
    		guessYourLikeText.setVisibility(View.VISIBLE);
    	}
        goodsAdapter = new BaseListAdapter<PushProductData.PushDatas>(activity, data.getPushDatas(), R.layout.item_goods_list_big_img) {
        	int imageHeight = 0;
        	
            @Override
        	public void convert(ViewHolder holder, PushProductData.PushDatas data, boolean isSelect) {
            	holder.setImageUrl(R.id.item_goods_img, DateFormatter.passThrough(data.getImgSrc()));
            	if(imageHeight==0){
        			// Screen width minus 53dp, halved: on a 1080-pixel screen where 53dp converts
        			// to 159 pixels, (1080 - 159) / 2 gives 460 after truncation.
        			imageHeight=(int) ((AppUtils.getDisplayMetrics2(activity).widthPixels - 	DensityUtils.dpToPx(activity, 53f)) / 2f);
        		}
            	// Applied on every bind because rows are recycled and must all get the same
            	// height.
            	holder.findView(R.id.item_goods_img).getLayoutParams().height = imageHeight;
            	holder.setText(R.id.item_goods_name, data.getTitle());
            	holder.setText(R.id.item_goods_price, data.getUnitPrice()+"元/"+data.getUnitName());
            	// Joins the first range limit with the unit name before the fixed suffix.
            	holder.setText(R.id.item_goods_sales, data.getRangeLimit1()+data.getUnitName()+"起批");
        	}
        };
        
        productGrid.setAdapter(goodsAdapter);
        // The adapter also acts as the grid's scroll listener.
        productGrid.setOnScrollListener(goodsAdapter);
        productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		getExtras().clear();
        		// Only ProductId and skuId are passed; clearing first drops keys left behind by a
        		// banner tap.
        		getExtras().putInt("ProductId",pushProducts.get(position).getProId());
        		getExtras().putInt("skuId",pushProducts.get(position).getSkuId());
        		startActivityWithBundle(ProductDetailsActivity.class,getExtras());  
        	}
        });
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	showToast("加载中");
        recommendPresenter.onLoadMore();
		recommendPresenter.onRefresh(50);
    }
    
    @Override
    public void showNewHome(NewHomeDate homeDate) {
    	
    }
    
    @Override
    public void showHomeCError(int code, String msg) {
    	// showHomeCError shows the server's message text, while showHomeDError below does nothing.
    	showMessage(msg);
    }
    
    @Override
    public void showHomeDError(int code, String msg) {
    	
    }
    
    /**
     * Nothing keeps the router instance, so its constructor is what acts on the url; when it calls
     * openUrl, SpecialActivity opens with Title and URL in the extras.
     */
    private void openActivity(final PushAdsListData.PushDatas datas) {
        String url = datas.getUrl();
        String title = datas.getTitle();
        new UrlRouter(this, presenter2, url, title) {
            @Override
            protected void openUrl(String url, String title) {
                getExtras().putString("Title", title);
                getExtras().putString("URL", url);
                startActivityWithBundle(SpecialActivity.class, getExtras());
            }
        };
    }

    public void onViewReady() {
    }

    @Override
    public void showPushLoadError(int code, String msg) {
    	// Shows a fixed message rather than the server's msg.
    	showMessage("加载失败");
    }

    @Override
    public void showPushAdsList(PushAdsListData data) {
    }

    @Override
    public void showPushAdsMore(PushAdsListData data) {
    }

    @Override
    public void showPushAd(PushAdsData data) {
    }

    @Override
    public void showTopicById(TopicByIdData data) {
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void showCodexAliasLetters(CodexAliasPinyinLettersData data) {
    }

    @Override
    public void showCodexByPinyin(MCodexDataByPinyinData data) {
    }

    @Override
    public void showPushAdsRefresh(PushAdsListData data) {
    }
}
