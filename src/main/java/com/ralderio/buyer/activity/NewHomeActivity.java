/*
 * Drives the buyer home screen: it builds a title bar with message, retrieval and search entries,
 * then fills one long scrolling page from a home payload made of an ad banner, a channel grid,
 * shop rows with product grids, six regional sections, two seed-and-fresh grids and a school list.
 * Each payload it shows is written to a JSON cache file on a background thread, and startup and
 * the error callbacks replay those cached copies through the same display methods. Views assigned
 * in initTitle and initViews, and the keyword lists filled in onInit, must exist before any
 * display callback runs. A dot on the message slot follows unread counts from a presenter and from
 * EventBus events.
 */
package com.ralderio.buyer.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.ralderio.buyer.R;
import com.ralderio.buyer.constant.AppConstants;
import com.ralderio.buyer.entity.Area;
import com.ralderio.buyer.entity.CodexAliasPinyinLettersData;
import com.ralderio.buyer.entity.LargeCargoTopicData;
import com.ralderio.buyer.entity.LinkPush4FData;
import com.ralderio.buyer.entity.LinkPushFData;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.MCodexDataByPinyinData;
import com.ralderio.buyer.entity.MessageIM;
import com.ralderio.buyer.entity.MessageOrder;
import com.ralderio.buyer.entity.NewHomeDate;
import com.ralderio.buyer.entity.PushAdsData;
import com.ralderio.buyer.entity.PushAdsListData;
import com.ralderio.buyer.entity.PushProductData;
import com.ralderio.buyer.entity.TopicByIdData;
import com.ralderio.buyer.json.MessageNotReadCountSC;
import com.ralderio.buyer.json.RalderioSupermarketIDSC;
import com.ralderio.buyer.service.ClientCallback;

import adapter.BaseListAdapter;
import adapter.ViewHolder;
import adapter2.BannerPagerAdapter;
import app.presenter.AreaPresenter;
import app.presenter.HomePagePresenter;
import app.presenter.LargeCargoTopicPresenter;
import app.presenter.MessageBoardPresenter2;
import app.presenter.SupermarketIdPresenter;
import app.base.PostContract;
import app.base.ReloadContract;
import app.base.RetryContract;
import app.base.TagContract;
import app.base.VoidContract;
import app.util.DensityUtils;
import app.view.AreaView;
import app.view.HomePushView;
import app.view.LargeCargoTopicView;
import app.view.LinkPushView;
import app.view.MessageNotReadView;
import app.view.SupermarketView;
import app.util2.AreaDataProvider;
import app.util2.JsonCache;
import de.greenrobot.event.EventBus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import dn.TitleBarBuilder;
import frame.UrlRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements one view interface per presenter so that each presenter, built with this activity as
 * its view, can call back into it; most callbacks either render data or fall back to a cached
 * copy.
 */
public class NewHomeActivity extends BaseMVPActivity implements ClientCallback,
		SupermarketView, AreaView, HomePushView, LargeCargoTopicView, MessageNotReadView,
		LinkPushView {

	private ListView schoolList;

	/**
	 * Presenters are held through the narrow contract each is used by here: adPresenter refreshes
	 * and removes tags and is handed to the URL router, homePresenter reloads area data,
	 * userPresenter is retried on resume while logged in, and chaoShiChecker runs a callback
	 * around the supermarket id lookup.
	 */
	private TagContract adPresenter;
	private ReloadContract homePresenter;
	private RetryContract userPresenter;
	private VoidContract listPresenter;
	private PostContract chaoShiChecker;

	private List<PushProductData.PushDatas> pushProductList;
	/**
	 * Holds the latest list given to showPushAdsRefresh; it is cleared and refilled on each call
	 * rather than replaced.
	 */
	private List<PushAdsListData.PushDatas> pushDataList;

	private  RollPagerView bannerPager;

	/**
	 * Four keyword TextViews per region in display order. The lists start empty and are filled in
	 * onInit, and showNewHome writes to them by index 0 to 3, so they must be filled before any
	 * home data is shown.
	 */
	private List<TextView> southWestKeys = new ArrayList<>(4);
	private List<TextView> northChinaKeys = new ArrayList<>(4);
	private List<TextView> eastChinaKeys = new ArrayList<>(4);
	private List<TextView> southChinaKeys = new ArrayList<>(4);
	private List<TextView> northWestKeys = new ArrayList<>(4);
	private List<TextView> northEastKeys = new ArrayList<>(4);

	/**
	 * Assigned in initViews; each also gets a keyword search click handler in onInit.
	 */
	private TextView southWestKeyOne;
	private TextView southWestKeyTwo;
	private TextView southWestKeyThree;
	private TextView southWestKeyFour;
	private TextView northChinaKeyOne;
	private TextView northChinaKeyTwo;
	private TextView northChinaKeyThree;
	private TextView northChinaKeyFour;
	private TextView eastChinaKeyOne;
	private TextView eastChinaKeyTwo;
	private TextView eastChinaKeyThree;
	private TextView eastChinaKeyFour;
	private TextView southChinaKeyOne;
	private TextView southChinaKeyTwo;
	private TextView southChinaKeyThree;
	private TextView southChinaKeyFour;
	private TextView northWestKeyOne;
	private TextView northWestKeyTwo;
	private TextView northWestKeyThree;
	private TextView northWestKeyFour;
	private TextView northEastKeyOne;
	private TextView northEastKeyTwo;
	private TextView northEastKeyThree;
	private TextView northEastKeyFour;

	/**
	 * Resolved once in initViews and used as the focused-dot color of the banner's point hint.
	 */
	private int mainColor;

	private GridView channelGrid;
	private ListView shopList;
	private GridView southWestGrid;
	private GridView northChinaGrid;
	private GridView eastChinaGrid;
	private GridView southChinaGrid;
	private GridView northWestGrid;
	private GridView northEastGrid;
	private GridView seedsFreshTopGrid;
	private GridView seedsFreshDownGrid;

	/**
	 * Created in initTitle and hidden at first, so every method that toggles it relies on the
	 * title bar having been built already.
	 */
	private ImageView messageDot;

	/**
	 * Tapping a keyword opens ProductListActivity with from set to 3 and the keyword text. Slots
	 * whose text is still empty, such as those showNewHome never filled, do nothing when tapped.
	 */
	private void bindKeywordSearch(final TextView textView) {
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (textView.getText() != null && textView.getText().toString() != null && !"".equals(textView.getText().toString())) {
					getExtras().putInt("from", 3);
					getExtras().putString("keyword", textView.getText().toString());
					startActivityWithBundle(ProductListActivity.class, getExtras());
				}
			}
		});
	}

	/**
	 * Each presenter receives this activity as its view, which is how its results come back
	 * through the show callbacks below.
	 */
	@Override
	public void initPresenter() {
		adPresenter = new HomePagePresenter(this);
		homePresenter = new AreaPresenter(this);
		userPresenter = new MessageBoardPresenter2(this);
		listPresenter = new LargeCargoTopicPresenter(this);
		chaoShiChecker = new SupermarketIdPresenter(this);
	}

	@Override
	public void initTitle() {
		// Centering params used only for the retrieval entry placed in slot 0.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		TitleBarBuilder builder = new TitleBarBuilder(activity);
		builder.setBackgroundResource2(R.color.colorff6a0e);
		messageDot = new ImageView(activity);
		messageDot.setImageResource(R.drawable.shape_home_titlebar_circle);
		messageDot.setVisibility(View.GONE);
		// Slot 2 holds the message entry and slot 0 the retrieval entry; the dot is added to slot
		// 2 further down as an extra view.
		builder.setSlotView(2, builder.createTextView("消息", R.mipmap.home_title_message, R.color.white));
		builder.setSlotView(0, builder.createTextView("检索", R.mipmap.ic_medicine_retrieval, R.color.white), params);
		// The dot is pinned to the right of slot 2 with a 4dp top margin and a 12dp right margin
		// so it sits over the message icon.
		FrameLayout.LayoutParams dotLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
		dotLayout.setMargins(0, (int) DensityUtils.dpToPx(activity, 4), (int) DensityUtils.dpToPx(activity, 12), 0);
		builder.addSlotView(2, messageDot, dotLayout);

		ImageView searchImageView = new ImageView(activity);
		TextView textView = new TextView(activity);
		textView.setText("搜索您想找的商品");
		textView.setTextSize(15);
		textView.setTextColor(getResources().getColor(R.color.colorccc));
		// One params object with an 8dp left margin is shared by the search icon and its hint
		// text, so both get the same margin.
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		imageParams.setMargins((int) DensityUtils.dpToPx(activity, 8), 0, 0, 0);
		searchImageView.setImageResource(R.mipmap.home_titlebar_search);
		builder.addCentreView(searchImageView, imageParams);
		builder.addCentreView(textView, imageParams);
		builder.setRightClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only logged-in users reach the message manager, and the dot is hidden on the way
				// in; anyone else gets the dialog keyed HomeMessage.
				if (LoginData.isLogIn(activity)) {
					messageDot.setVisibility(View.GONE);
					startActivity2(MessageManageActivity.class);
				} else {
					showDialog("HomeMessage");
				}
			}
		});
		builder.setCenterContentClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity2(SearchActivity.class);

			}
		});
		setTitleBar(builder);
		builder.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The retrieval screen is opened with the letter extra set to A.
				getExtras().putString("letter","A");
				startActivityWithBundle(MedicineRetrievalActivity.class,getExtras());

			}
		});
	}

	public void initListeners() {


	}

	@Override
	public void initViews() {
		// The layout must be loaded before the lookups below, or each findViewById returns null.
		loadContentViewWithScroll(R.layout.new_home, true);
		bannerPager = (RollPagerView) findViewById(R.id.vp_img);
		channelGrid = (GridView) findViewById(R.id.new_home_channel_gridview);
		shopList = (ListView) findViewById(R.id.new_home_shop);
		southWestGrid = (GridView) findViewById(R.id.home_new_southwest);
		northChinaGrid = (GridView) findViewById(R.id.home_new_northchina);
		eastChinaGrid = (GridView) findViewById(R.id.home_new_eastchina);
		southChinaGrid = (GridView) findViewById(R.id.home_new_southchina);
		northWestGrid = (GridView) findViewById(R.id.home_new_northwest);
		northEastGrid = (GridView) findViewById(R.id.home_new_northeast);
		seedsFreshTopGrid = (GridView) findViewById(R.id.home_new_seedsfreshtop);
		seedsFreshDownGrid = (GridView) findViewById(R.id.home_new_seedsfreshdown);
		schoolList = (ListView) findViewById(R.id.home_new_schoollist);
		southWestKeyOne = (TextView) findViewById(R.id.home_new_southwest_key_one);
		southWestKeyTwo = (TextView) findViewById(R.id.home_new_southwest_key_two);
		southWestKeyThree = (TextView) findViewById(R.id.home_new_southwest_key_three);
		southWestKeyFour = (TextView) findViewById(R.id.home_new_southwest_key_four);
		northChinaKeyOne = (TextView) findViewById(R.id.home_new_northchina_key_one);
		northChinaKeyTwo = (TextView) findViewById(R.id.home_new_northchina_key_two);
		northChinaKeyThree = (TextView) findViewById(R.id.home_new_northchina_key_three);
		northChinaKeyFour = (TextView) findViewById(R.id.home_new_northchina_key_four);
		eastChinaKeyOne = (TextView) findViewById(R.id.home_new_eastchina_key_one);
		eastChinaKeyTwo = (TextView) findViewById(R.id.home_new_eastchina_key_two);
		eastChinaKeyThree = (TextView) findViewById(R.id.home_new_eastchina_key_three);
		eastChinaKeyFour = (TextView) findViewById(R.id.home_new_eastchina_key_four);
		southChinaKeyOne = (TextView) findViewById(R.id.home_new_southchina_key_one);
		southChinaKeyTwo = (TextView) findViewById(R.id.home_new_southchina_key_two);
		southChinaKeyThree = (TextView) findViewById(R.id.home_new_southchina_key_three);
		southChinaKeyFour = (TextView) findViewById(R.id.home_new_southchina_key_four);
		northWestKeyOne = (TextView) findViewById(R.id.home_new_northwest_key_one);
		northWestKeyTwo = (TextView) findViewById(R.id.home_new_northwest_key_two);
		northWestKeyThree = (TextView) findViewById(R.id.home_new_northwest_key_three);
		northWestKeyFour = (TextView) findViewById(R.id.home_new_northwest_key_four);
		northEastKeyOne = (TextView) findViewById(R.id.home_new_northeast_key_one);
		northEastKeyTwo = (TextView) findViewById(R.id.home_new_northeast_key_two);
		northEastKeyThree = (TextView) findViewById(R.id.home_new_northeast_key_three);
		northEastKeyFour = (TextView) findViewById(R.id.home_new_northeast_key_four);

		mainColor = ContextCompat.getColor(activity, R.color.main_color);

		// Paired with the unregister in onDestroy; without it the onEventMainThread handlers never
		// receive MessageIM or MessageOrder events.
		EventBus.getDefault().register(this);
	}

	@Override
	public void showNewHome(final NewHomeDate newHome){
		// A null payload goes to showHomeDError, which replays the cached GetHome.js copy; if that
		// copy is null too, the page is left as it is, so the two methods do not loop.
		if(newHome ==null) {
			showHomeDError(9998,"未推送");
		}else {
			// The ad and channel lists are wrapped in PushAdsListData so they reuse the same
			// renderers and cache files as the standalone ad and channel callbacks.
			PushAdsListData pushDatas1 = new PushAdsListData();
			pushDatas1.setPushDatas(newHome.getAdPushList());
			showPushAdsRefresh(pushDatas1);

			PushAdsListData pushDatas2 = new PushAdsListData();
			pushDatas2.setPushDatas(newHome.getChannelPushList());
			showLinkPushAds(pushDatas2);

			// The shop header image is only ever made visible here, never hidden, so it stays
			// shown once any payload had shops.
			if(newHome.getStrengthShopList()==null||newHome.getStrengthShopList().size()==0){
				shopList.setVisibility(View.GONE);
			}else {
				shopList.setVisibility(View.VISIBLE);
				findViewById(R.id.home_new_shop_img).setVisibility(View.VISIBLE);
			}

			// Each shop row gets its own nested product grid, and both the shop name and the arrow
			// view open the shop through openShop.
			shopList.setAdapter(new BaseListAdapter<NewHomeDate.StrengthShopListBean>(activity, newHome.getStrengthShopList(), R.layout.item_home_shop) {
				@Override
				public void convert(ViewHolder holder, final NewHomeDate.StrengthShopListBean bean, boolean first) {
					TextView name = (TextView) holder.getView(R.id.shop_name);
					View img = holder.getView(R.id.shop_go);
					name.setText(bean.getShopName());
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openShop(bean.getShopID());
						}
					});
					name.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openShop(bean.getShopID());
						}
					});
					GridView grid = (GridView) holder.getView(R.id.pro_list);
					grid.setAdapter(new BaseListAdapter<NewHomeDate.AreaProductPushListBean>(activity, bean.getProductList(), R.layout.item_home_pro) {
						@Override
						public void convert(ViewHolder holder, NewHomeDate.AreaProductPushListBean bean, boolean first) {
							holder.setImageUrl(R.id.image,bean.getImgSrc());
							holder.setText(R.id.title,bean.getProName());
							holder.setText(R.id.price,String.valueOf(bean.getUnitPrice()));
						}
					});
					// The click reads from the bean captured for this row, so position indexes
					// that shop's own product list, not the outer list.
					grid.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							getExtras().putInt("ProductId", bean.getProductList().get(position).getProID());
							startActivityWithBundle(ProductDetailsActivity.class, getExtras());
						}
					});
				}
			});

			// A region block is hidden only when it has neither keywords nor products. The shared
			// area header image is switched on by any non-empty region and never switched off in
			// this method.
			if(newHome.getSouthWest().getAreaMNamePushList().size() ==0 && newHome.getSouthWest().getAreaProductPushList().size()==0){
				findViewById(R.id.home_new_southwest_l).setVisibility(View.GONE);
			}else {
				findViewById(R.id.home_new_area_img).setVisibility(View.VISIBLE);
				findViewById(R.id.home_new_southwest_l).setVisibility(View.VISIBLE);
			}

			// At most four keywords are shown, one per slot: with six titles only the first four
			// appear, and with two titles slots three and four keep whatever text they had before.
			for (int a = 0; a < newHome.getSouthWest().getAreaMNamePushList().size() && a<4; a++){
				southWestKeys.get(a).setText(newHome.getSouthWest().getAreaMNamePushList().get(a).getTitle());
			}
			southWestGrid.setAdapter(new BaseListAdapter<NewHomeDate.AreaProductPushListBean>(activity, newHome.getSouthWest().getAreaProductPushList(), R.layout.item_new_home_areapro) {
				@Override
				public void convert(ViewHolder holder, NewHomeDate.AreaProductPushListBean bean, boolean first) {
					holder.setImageUrl(R.id.item_new_home_areapro_image,bean.getImgSrc());
					holder.setText(R.id.item_new_home_areapro_name,bean.getProName());
					// Price text is the unit price and unit name joined by a slash, so 12.5 and kg
					// give 12.5/kg.
					holder.setText(R.id.item_new_home_areapro_price,String.format("%s/%s",bean.getUnitPrice(),bean.getUnitName()));
				}
			});
			// The product id is read from the captured newHome, so clicks always match the list
			// this adapter was built from.
			southWestGrid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					getExtras().putInt("ProductId",newHome.getSouthWest().getAreaProductPushList().get(position).getProId());
					startActivityWithBundle(ProductDetailsActivity.class,getExtras());
				}
			});

			// The north China, south China, east China, north-west and north-east blocks below
			// repeat the south-west pattern, each with its own layout, key list and grid.
			if(newHome.getNorthChina().getAreaMNamePushList().size() ==0 && newHome.getNorthChina().getAreaProductPushList().size()==0){
				findViewById(R.id.home_new_northchina_l).setVisibility(View.GONE);
			}else {
				findViewById(R.id.home_new_area_img).setVisibility(View.VISIBLE);
				findViewById(R.id.home_new_northchina_l).setVisibility(View.VISIBLE);
			}
			for (int a = 0; a < newHome.getNorthChina().getAreaMNamePushList().size() && a<4; a++){
				northChinaKeys.get(a).setText(newHome.getNorthChina().getAreaMNamePushList().get(a).getTitle());
			}
			northChinaGrid.setAdapter(new BaseListAdapter<NewHomeDate.AreaProductPushListBean>(activity, newHome.getNorthChina().getAreaProductPushList(), R.layout.item_new_home_areapro) {
				@Override
				public void convert(ViewHolder holder, NewHomeDate.AreaProductPushListBean bean, boolean first) {
					holder.setImageUrl(R.id.item_new_home_areapro_image,bean.getImgSrc());
					holder.setText(R.id.item_new_home_areapro_name,bean.getProName());
					holder.setText(R.id.item_new_home_areapro_price,String.format("%s/%s",bean.getUnitPrice(),bean.getUnitName()));
				}
			});
			northChinaGrid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					getExtras().putInt("ProductId",newHome.getNorthChina().getAreaProductPushList().get(position).getProId());
					startActivityWithBundle(ProductDetailsActivity.class,getExtras());
				}
			});

			if(newHome.getSouthChina().getAreaMNamePushList().size() ==0 && newHome.getSouthChina().getAreaProductPushList().size()==0){
				findViewById(R.id.home_new_southchina_l).setVisibility(View.GONE);
			}else {
				findViewById(R.id.home_new_area_img).setVisibility(View.VISIBLE);
				findViewById(R.id.home_new_southchina_l).setVisibility(View.VISIBLE);
			}
			for (int a = 0; a < newHome.getSouthChina().getAreaMNamePushList().size() && a<4; a++){
				southChinaKeys.get(a).setText(newHome.getSouthChina().getAreaMNamePushList().get(a).getTitle());
			}
			southChinaGrid.setAdapter(new BaseListAdapter<NewHomeDate.AreaProductPushListBean>(activity, newHome.getSouthChina().getAreaProductPushList(), R.layout.item_new_home_areapro) {
				@Override
				public void convert(ViewHolder holder, NewHomeDate.AreaProductPushListBean bean, boolean first) {
					holder.setImageUrl(R.id.item_new_home_areapro_image,bean.getImgSrc());
					holder.setText(R.id.item_new_home_areapro_name,bean.getProName());
					holder.setText(R.id.item_new_home_areapro_price,String.format("%s/%s",bean.getUnitPrice(),bean.getUnitName()));
				}
			});
			southChinaGrid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					getExtras().putInt("ProductId",newHome.getSouthChina().getAreaProductPushList().get(position).getProId());
					startActivityWithBundle(ProductDetailsActivity.class,getExtras());
				}
			});

			if(newHome.getEastChina().getAreaMNamePushList().size() ==0 && newHome.getEastChina().getAreaProductPushList().size()==0){
				findViewById(R.id.home_new_eastchina_l).setVisibility(View.GONE);
			}else {
				findViewById(R.id.home_new_area_img).setVisibility(View.VISIBLE);
				findViewById(R.id.home_new_eastchina_l).setVisibility(View.VISIBLE);
			}
			for (int a = 0; a < newHome.getEastChina().getAreaMNamePushList().size() && a<4; a++){
				eastChinaKeys.get(a).setText(newHome.getEastChina().getAreaMNamePushList().get(a).getTitle());
			}
			eastChinaGrid.setAdapter(new BaseListAdapter<NewHomeDate.AreaProductPushListBean>(activity, newHome.getEastChina().getAreaProductPushList(), R.layout.item_new_home_areapro) {
				@Override
				public void convert(ViewHolder holder, NewHomeDate.AreaProductPushListBean bean, boolean first) {
					holder.setImageUrl(R.id.item_new_home_areapro_image,bean.getImgSrc());
					holder.setText(R.id.item_new_home_areapro_name,bean.getProName());
					holder.setText(R.id.item_new_home_areapro_price,String.format("%s/%s",bean.getUnitPrice(),bean.getUnitName()));
				}
			});
			eastChinaGrid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					getExtras().putInt("ProductId",newHome.getEastChina().getAreaProductPushList().get(position).getProId());
					startActivityWithBundle(ProductDetailsActivity.class,getExtras());
				}
			});

			if(newHome.getNorthWest().getAreaMNamePushList().size() ==0 && newHome.getNorthWest().getAreaProductPushList().size()==0){
				findViewById(R.id.home_new_northwest_l).setVisibility(View.GONE);
			}else {
				findViewById(R.id.home_new_area_img).setVisibility(View.VISIBLE);
				findViewById(R.id.home_new_northwest_l).setVisibility(View.VISIBLE);
			}
			for (int a = 0; a < newHome.getNorthWest().getAreaMNamePushList().size() && a<4; a++){
				northWestKeys.get(a).setText(newHome.getNorthWest().getAreaMNamePushList().get(a).getTitle());
			}
			northWestGrid.setAdapter(new BaseListAdapter<NewHomeDate.AreaProductPushListBean>(activity, newHome.getNorthWest().getAreaProductPushList(), R.layout.item_new_home_areapro) {
				@Override
				public void convert(ViewHolder holder, NewHomeDate.AreaProductPushListBean bean, boolean first) {
					holder.setImageUrl(R.id.item_new_home_areapro_image,bean.getImgSrc());
					holder.setText(R.id.item_new_home_areapro_name,bean.getProName());
					holder.setText(R.id.item_new_home_areapro_price,String.format("%s/%s",bean.getUnitPrice(),bean.getUnitName()));
				}
			});
			northWestGrid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					getExtras().putInt("ProductId",newHome.getNorthWest().getAreaProductPushList().get(position).getProId());
					startActivityWithBundle(ProductDetailsActivity.class,getExtras());
				}
			});

			if(newHome.getNorthEast().getAreaMNamePushList().size() ==0 && newHome.getNorthEast().getAreaProductPushList().size()==0){
				findViewById(R.id.home_new_northeast_l).setVisibility(View.GONE);
			}else {
				findViewById(R.id.home_new_area_img).setVisibility(View.VISIBLE);
				findViewById(R.id.home_new_northeast_l).setVisibility(View.VISIBLE);
			}
			for (int a = 0; a < newHome.getNorthEast().getAreaMNamePushList().size() && a<4; a++){
				northEastKeys.get(a).setText(newHome.getNorthEast().getAreaMNamePushList().get(a).getTitle());
			}
			northEastGrid.setAdapter(new BaseListAdapter<NewHomeDate.AreaProductPushListBean>(activity, newHome.getNorthEast().getAreaProductPushList(), R.layout.item_new_home_areapro) {
				@Override
				public void convert(ViewHolder holder, NewHomeDate.AreaProductPushListBean bean, boolean first) {
					holder.setImageUrl(R.id.item_new_home_areapro_image,bean.getImgSrc());
					holder.setText(R.id.item_new_home_areapro_name,bean.getProName());
					holder.setText(R.id.item_new_home_areapro_price,String.format("%s/%s",bean.getUnitPrice(),bean.getUnitName()));
				}
			});
			northEastGrid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					getExtras().putInt("ProductId",newHome.getNorthEast().getAreaProductPushList().get(position).getProId());
					startActivityWithBundle(ProductDetailsActivity.class,getExtras());
				}
			});

			// The shared seeds-and-fresh header is hidden only when both grids are empty; each
			// grid and its own image then follow their own list.
			if(newHome.getSeedsFreshTop().size() ==0 && newHome.getSeedsFreshDown().size()==0){
				findViewById(R.id.home_new_seedsfresh_img).setVisibility(View.GONE);
			}else {
				findViewById(R.id.home_new_seedsfresh_img).setVisibility(View.VISIBLE);
			}

			if(newHome.getSeedsFreshTop().size() ==0){
				seedsFreshTopGrid.setVisibility(View.GONE);
				findViewById(R.id.home_new_seedsfreshtop_img).setVisibility(View.GONE);
			}else {
				seedsFreshTopGrid.setVisibility(View.VISIBLE);
				findViewById(R.id.home_new_seedsfreshtop_img).setVisibility(View.VISIBLE);
			}
			if(newHome.getSeedsFreshDown().size() ==0){
				seedsFreshDownGrid.setVisibility(View.GONE);
				findViewById(R.id.home_new_seedsfreshdown_img).setVisibility(View.GONE);
			}else {
				seedsFreshDownGrid.setVisibility(View.VISIBLE);
				findViewById(R.id.home_new_seedsfreshdown_img).setVisibility(View.VISIBLE);
			}
			seedsFreshTopGrid.setAdapter(new BaseListAdapter<NewHomeDate.AreaProductPushListBean>(activity, newHome.getSeedsFreshTop(), R.layout.item_new_home_areapro) {
				@Override
				public void convert(ViewHolder holder, NewHomeDate.AreaProductPushListBean bean, boolean first) {
					holder.setImageUrl(R.id.item_new_home_areapro_image,bean.getImgSrc());
					holder.setText(R.id.item_new_home_areapro_name,bean.getProName());
					holder.setText(R.id.item_new_home_areapro_price,String.format("%s/%s",bean.getUnitPrice(),bean.getUnitName()));
				}
			});
			seedsFreshDownGrid.setAdapter(new BaseListAdapter<NewHomeDate.AreaProductPushListBean>(activity, newHome.getSeedsFreshDown(), R.layout.item_new_home_areapro) {
				@Override
				public void convert(ViewHolder holder, NewHomeDate.AreaProductPushListBean bean, boolean first) {
					holder.setImageUrl(R.id.item_new_home_areapro_image,bean.getImgSrc());
					holder.setText(R.id.item_new_home_areapro_name,bean.getProName());
					holder.setText(R.id.item_new_home_areapro_price,String.format("%s/%s",bean.getUnitPrice(),bean.getUnitName()));
				}
			});

			// Seed and fresh items are opened by URL and title rather than by product id, so a
			// PushDatas is built from them and routed exactly like an ad push.
			seedsFreshTopGrid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PushAdsListData.PushDatas datas = new PushAdsListData.PushDatas();
					NewHomeDate.AreaProductPushListBean bean = newHome.getSeedsFreshTop().get(position);
					datas.setUrl(bean.getUrl());
					datas.setTitle(bean.getTitle());
					openPushDetail(datas);
				}
			});
			seedsFreshDownGrid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PushAdsListData.PushDatas datas = new PushAdsListData.PushDatas();
					NewHomeDate.AreaProductPushListBean bean = newHome.getSeedsFreshDown().get(position);
					datas.setUrl(bean.getUrl());
					datas.setTitle(bean.getTitle());
					openPushDetail(datas);
				}
			});

			// The school list, its divider line and its header image are shown or hidden together.
			if(newHome.getSchoolList().size()==0){
				schoolList.setVisibility(View.GONE);
				findViewById(R.id.home_new_schoollist_line).setVisibility(View.GONE);
				findViewById(R.id.home_new_schoollist_image).setVisibility(View.GONE);
			}else {
				schoolList.setVisibility(View.VISIBLE);
				findViewById(R.id.home_new_schoollist_line).setVisibility(View.VISIBLE);
				findViewById(R.id.home_new_schoollist_image).setVisibility(View.VISIBLE);
			}

			schoolList.setAdapter(new BaseListAdapter<NewHomeDate.SchoolListBean>(activity, newHome.getSchoolList(), R.layout.item_home_new_schooll) {
				@Override
				public void convert(ViewHolder holder, NewHomeDate.SchoolListBean bean, boolean first) {
					holder.setImageUrl(R.id.image,bean.getImgSrc());
					holder.setText(R.id.title,bean.getTitle());
					holder.setText(R.id.content,bean.getRemarks());
				}
			});
			// School entries are routed the same way as the seed and fresh items, through a
			// PushDatas carrying URL and title.
			schoolList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PushAdsListData.PushDatas datas = new PushAdsListData.PushDatas();
					NewHomeDate.SchoolListBean bean = newHome.getSchoolList().get(position);
					datas.setUrl(bean.getUrl());
					datas.setTitle(bean.getTitle());
					openPushDetail(datas);
				}
			});

			// The payload is written to GetHome.js off the main thread. This also happens when the
			// payload came from that cache, so startup re-saves the copy it just read.
			new Thread(){
				@Override
				public void run() {
					super.run();
					JsonCache.saveJson("GetHome.js",newHome);
				}
			}.start();
		}

	}

	@Override
	public void onInit() {
		super.onInit();
		// The key lists are filled here, before the cached home is shown at the end of this
		// method, because showNewHome writes titles through them by index; this relies on
		// initViews having assigned the TextViews.
		bindKeywordSearch(southWestKeyOne);
		bindKeywordSearch(southWestKeyTwo);
		bindKeywordSearch(southWestKeyThree);
		bindKeywordSearch(southWestKeyFour);
		southWestKeys.add(southWestKeyOne);
		southWestKeys.add(southWestKeyTwo);
		southWestKeys.add(southWestKeyThree);
		southWestKeys.add(southWestKeyFour);

		bindKeywordSearch(northChinaKeyOne);
		bindKeywordSearch(northChinaKeyTwo);
		bindKeywordSearch(northChinaKeyThree);
		bindKeywordSearch(northChinaKeyFour);
		northChinaKeys.add(northChinaKeyOne);
		northChinaKeys.add(northChinaKeyTwo);
		northChinaKeys.add(northChinaKeyThree);
		northChinaKeys.add(northChinaKeyFour);

		bindKeywordSearch(eastChinaKeyOne);
		bindKeywordSearch(eastChinaKeyTwo);
		bindKeywordSearch(eastChinaKeyThree);
		bindKeywordSearch(eastChinaKeyFour);
		eastChinaKeys.add(eastChinaKeyOne);
		eastChinaKeys.add(eastChinaKeyTwo);
		eastChinaKeys.add(eastChinaKeyThree);
		eastChinaKeys.add(eastChinaKeyFour);

		bindKeywordSearch(southChinaKeyOne);
		bindKeywordSearch(southChinaKeyTwo);
		bindKeywordSearch(southChinaKeyThree);
		bindKeywordSearch(southChinaKeyFour);
		southChinaKeys.add(southChinaKeyOne);
		southChinaKeys.add(southChinaKeyTwo);
		southChinaKeys.add(southChinaKeyThree);
		southChinaKeys.add(southChinaKeyFour);

		bindKeywordSearch(northWestKeyOne);
		bindKeywordSearch(northWestKeyTwo);
		bindKeywordSearch(northWestKeyThree);
		bindKeywordSearch(northWestKeyFour);
		northWestKeys.add(northWestKeyOne);
		northWestKeys.add(northWestKeyTwo);
		northWestKeys.add(northWestKeyThree);
		northWestKeys.add(northWestKeyFour);

		bindKeywordSearch(northEastKeyOne);
		bindKeywordSearch(northEastKeyTwo);
		bindKeywordSearch(northEastKeyThree);
		bindKeywordSearch(northEastKeyFour);
		northEastKeys.add(northEastKeyOne);
		northEastKeys.add(northEastKeyTwo);
		northEastKeys.add(northEastKeyThree);
		northEastKeys.add(northEastKeyFour);

		// Any reload result arrives through showAreas, which stores it.
		loadHomeIfNeeded();

		// The cached home is shown at once. If the cache yields null, showNewHome passes on to
		// showHomeDError, which tries the same file again and then stops.
		NewHomeDate newHome = JsonCache.loadJson("GetHome.js",NewHomeDate.class);
		showNewHome(newHome);
	}

	/**
	 * A shop whose id equals AppConstants.guideFlag opens the supermarket screen, and any other
	 * opens store details with ShopID. With guideFlag 7, shop 7 goes to ChaoShiActivity and shop 9
	 * goes to StoreDetailsActivity.
	 */
	private void openShop(final int shopID){
		if (AppConstants.guideFlag <= 0) {
			// supermarket id not known yet: fetch it first, then decide
			chaoShiChecker.runOnUi(new Runnable() {
				@Override
				public void run() {
					// When this runnable reaches showSupermarketId as its callback, guideFlag has
					// just been set there, so the comparison uses the fetched id; a null response
					// leaves the callback unrun and the tap has no effect.
					if (AppConstants.guideFlag == shopID) {
						startActivity2(ChaoShiActivity.class);
					} else {
						// Extras are cleared first so keys put by other navigations, such as
						// ProductId or keyword, do not travel along with ShopID.
						getExtras().clear();
						getExtras().putInt("ShopID", shopID);
						startActivityWithBundle(StoreDetailsActivity.class, getExtras());

					}

				}
			});

		} else {
			if (AppConstants.guideFlag == shopID) {
				startActivity2(ChaoShiActivity.class);
			} else {
				getExtras().clear();
				getExtras().putInt("ShopID", shopID);
				startActivityWithBundle(StoreDetailsActivity.class, getExtras());

			}
		}
	}



	/**
	 * Renders the channel grid and caches the list; a null wrapper or a null inner list leaves the
	 * grid untouched and nothing is saved.
	 */
	@Override
	public void showLinkPushAds(final PushAdsListData channelList) {
		if(channelList !=null && channelList.getPushDatas() != null){
			int count = channelList.getPushDatas().size();
			// Columns equal the item count up to four: 3 channels give 3 columns, while 7 give 4
			// columns over two rows.
			if(count<4){
				channelGrid.setNumColumns(count);
			}else{
				channelGrid.setNumColumns(4);
			}
			channelGrid.setAdapter(new BaseListAdapter<PushAdsListData.PushDatas>(activity, channelList.getPushDatas(), R.layout.item_new_home_channel) {
				@Override
				public void convert(ViewHolder holder, final PushAdsListData.PushDatas datas, boolean first) {
					holder.setImageUrl(R.id.item_new_home_channel_image,datas.getImgSrc());
					View view = holder.getView(R.id.item_new_home_channel_image);
					// The click is set on the image inside each cell, not through an item listener
					// on the grid.
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							openPushDetail(datas);
						}
					});
				}
			});
			// Saved to GetLinkPushChannel.js so that showLinkPushError can rebuild the grid from
			// it later.
			new Thread() {
				@Override
				public void run() {
					super.run();
					JsonCache.saveJson("GetLinkPushChannel.js",channelList);
				}
			}.start();
		}
	}

	@Override
	public void showLinkPushError(int errorCode, String msg) {
		// showLinkPushAds skips a null result, so a missing cache leaves the grid as it was.
		PushAdsListData channel = JsonCache.loadJson("GetLinkPushChannel.js", PushAdsListData.class);
		showLinkPushAds(channel);
	}

	@Override
	public void showLinkPushAdsRefresh(PushAdsListData pushList) {

	}

	/**
	 * This and the four error callbacks after it each load their own cache file and pass whatever
	 * comes back to the matching display method.
	 */
	@Override
	public void showLinkPushLoadError(int errorCode, String msg) {
		PushAdsListData ads = JsonCache.loadJson("GetLinkPushAd.js", PushAdsListData.class);
		showLinkPushAdsRefresh(ads);
	}

	@Override
	public void showLinkPushF(LinkPushFData data) {

	}

	@Override
	public void showLinkPushFError(int errorCode, String msg) {
		LinkPushFData f1 = JsonCache.loadJson("GetLinkPushF1.js", LinkPushFData.class);
		showLinkPushF(f1);
	}

	@Override
	public void showLinkPushRefresh(LinkPushFData data) {

	}

	@Override
	public void showLinkPushGError(int errorCode, String msg) {
		LinkPushFData f2 = JsonCache.loadJson("GetLinkPushF2.js", LinkPushFData.class);
		showLinkPushRefresh(f2);
	}

	@Override
	public void showLinkPushMore(LinkPushFData data) {

	}

	@Override
	public void showLinkPushHError(int errorCode, String msg) {
		LinkPushFData f3 = JsonCache.loadJson("GetLinkPushF3.js", LinkPushFData.class);
		showLinkPushMore(f3);
	}

	@Override
	public void showLinkPush4F(LinkPush4FData data) {

	}

	@Override
	public void showLinkPushIError(int errorCode, String msg) {
		LinkPush4FData f4 = JsonCache.loadJson("GetLinkPushF4.js", LinkPush4FData.class);
		showLinkPush4F(f4);
	}

	/**
	 * Shared by showPushAd and showPushAdsRefresh: each clears and refills the same list and
	 * passes it to a new BannerPagerAdapter, so the banner shows whichever of the two ran last.
	 */
	private List<String> imageUrls;
	private BannerPagerAdapter bannerAdapter;
	/**
	 * Shows the ad section, caches the ads to GetLinkPushActiveTop.js in the background, and
	 * rebuilds the banner from their image URLs.
	 */
	@Override
	public void showPushAd(final PushAdsData pushAd) {
		findViewById(R.id.home_ad_p).setVisibility(View.VISIBLE);

		new Thread(){
			@Override
			public void run() {
				super.run();
				JsonCache.saveJson("GetLinkPushActiveTop.js",pushAd);
			}
		}.start();
		// The list is created once, sized to the first ad count, and reused afterwards.
		if (imageUrls == null) {
			imageUrls = new ArrayList<>(pushAd.getPushAds().size());
		}
		imageUrls.clear();
		for (PushAdsData.PushAds ads : pushAd.getPushAds()) {
			imageUrls.add(ads.getImgSrc());
		}
		bannerAdapter = new BannerPagerAdapter(bannerPager,imageUrls);
		bannerPager.setAdapter(bannerAdapter);
		// With exactly one image the point hint is removed; two or more images get dots in
		// mainColor over translucent white.
		if (imageUrls.size() == 1) {
			bannerPager.setHintView(null);
			if (bannerPager.c()) {
				bannerPager.a();
			}
		} else {
			bannerPager.setHintView(new ColorPointHintView(activity, mainColor, Color.parseColor("#88ffffff")));
		}
		bannerPager.setOnItemClickListener(position -> {
				// The position is checked against the ad list before use. Ads with topic id 0 are
				// ignored, and any other topic id is passed to adPresenter.removeTagAt.
				if(pushAd.getPushAds() !=null && pushAd.getPushAds().size()>position){
					PushAdsData.PushAds pushDate = pushAd.getPushAds().get(position);

					if(pushDate.getTopicId()!=0){
						adPresenter.removeTagAt(pushDate.getTopicId());
					}

				}
			});
	}

	@Override
	public void showPushAdsList(PushAdsListData pushList) {

	}

	/**
	 * Opens SpecialActivity with the topic's content and title.
	 */
	@Override
	public void showTopicById(TopicByIdData topic) {
		getExtras().putString("Content", topic.getContent());
		getExtras().putString("Title", topic.getTitle());
		startActivityWithBundle(SpecialActivity.class, getExtras());
	}

	@Override
	public void showCodexAliasLetters(CodexAliasPinyinLettersData response) {

	}

	@Override
	public void showCodexByPinyin(MCodexDataByPinyinData codexData) {

	}

	@Override
	public void showPushAdsRefresh(final PushAdsListData pushList) {
		// The list is reused across calls and emptied first, so it only ever holds the latest ads.
		if (pushDataList == null) {
			pushDataList = new ArrayList<>();
		} else {
			pushDataList.clear();
		}
		findViewById(R.id.home_ad_p).setVisibility(View.VISIBLE);
		if (pushList.getPushDatas() != null) {
			pushDataList.addAll(pushList.getPushDatas());
		}
		final List<PushAdsListData.PushDatas> pushDatas = pushList.getPushDatas();
		// A null list leaves the banner as it was, but the section is still made visible and the
		// payload is still cached below.
		if (pushDatas != null) {
			if (imageUrls == null) {
				imageUrls = new ArrayList<>(pushDatas.size());
			}
			imageUrls.clear();

			for (PushAdsListData.PushDatas datas : pushDatas) {
				imageUrls.add(datas.getImgSrc());
			}
			bannerAdapter = new BannerPagerAdapter(bannerPager,imageUrls);
			bannerPager.setAdapter(bannerAdapter);
			if (imageUrls.size() == 1) {
				bannerPager.setHintView(null);
				if (bannerPager.c()) {
					bannerPager.a();
				}
			} else {
				bannerPager.setHintView(new ColorPointHintView(activity, mainColor, Color.parseColor("#88ffffff")));
			}
			bannerPager.setOnItemClickListener(position -> {
					// Only items whose URL is non-blank after trimming open a detail page; an item
					// whose URL is all spaces is ignored.
					if (pushDatas.size() > position) {
						final PushAdsListData.PushDatas datas = pushDatas.get(position);
						if (datas.getUrl() != null && !TextUtils.isEmpty(datas.getUrl().trim())) {
							openPushDetail(datas);
						}

					}
				}
			);
		}

		// Written to GetLinkPushDataTop.js, which showHomeCError reads back.
		new Thread(){
			@Override
			public void run() {
				super.run();
				JsonCache.saveJson("GetLinkPushDataTop.js",pushList);
			}
		}.start();
	}

	/**
	 * Falls back to the banner list saved by showPushAdsRefresh; when there is no cached copy
	 * nothing changes.
	 */
	@Override
	public void showHomeCError(int errorCode, String msg) {
		final PushAdsListData home = JsonCache.loadJson("GetLinkPushDataTop.js", PushAdsListData.class);
		if (home != null) {
			showPushAdsRefresh(home);
		}

	}

	@Override
	public void showPushAdsMore(PushAdsListData pushList) {

	}

	@Override
	public void showHomeDError(int errorCode, String msg) {
		// This is the file showNewHome writes after each payload it shows.
		NewHomeDate newHome = JsonCache.loadJson("GetHome.js", NewHomeDate.class);
		// No saved copy either (storage not mounted, file unreadable): nothing more to fall back to.
		if (newHome != null) {
			showNewHome(newHome);
		}
	}

	/**
	 * The areas are requested again only when the stored area data is missing.
	 */
	private void loadHomeIfNeeded() {
		if (AreaDataProvider.isMissing()) {
			homePresenter.onReload();
		} 
	}

	/**
	 * Null results are dropped, so area data stays missing and loadHomeIfNeeded requests it again
	 * on the next onInit.
	 */
	@Override
	public void showAreas(List<Area> areas) {
		if (areas != null) {
			AreaDataProvider.cacheAreas(areas);
		}
	}

	@Override
	public void showLoadingFailed() {

	}

	/**
	 * Runs on every return to the screen: userPresenter is retried only for logged-in users, and
	 * tags are refreshed for everyone.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (LoginData.isLogIn(activity)) {
			userPresenter.onRetry();
		}
		adPresenter.refreshTags();
	}

	/**
	 * Unregisters before the base teardown so no event is delivered to this activity once it is
	 * being destroyed.
	 */
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void showNoData() {

	}

	/**
	 * Sums the order, LinkMan and Words message counts; 2, 0 and 1 give 3 and show the dot, while
	 * all zeros hide it.
	 */
	@Override
	public void showNotReadCount(MessageNotReadCountSC sc) {
		onEvent(sc.getOrderMessageCount() + sc.getLinkManMessageCount() + sc.getWordsMessageCount());
	}

	/**
	 * Stores the supermarket id in AppConstants.guideFlag, which openShop compares against, and
	 * then runs the pending action; a null response changes nothing and drops the action.
	 */
	@Override
	public void showSupermarketId(RalderioSupermarketIDSC response, Runnable onSuccess) {
		if (response != null) {
			AppConstants.guideFlag = response.getChaoShiID();
			if (onSuccess != null) onSuccess.run();
		}
	}

	/**
	 * Only the message is shown; the pending shop action is not run.
	 */
	@Override
	public void showSupermarketError(int errorCode, String msg) {
		showMessage(msg);
	}

	/**
	 * Zero or negative counts hide the dot, and any positive count shows it.
	 */
	@Override
	public void onEvent(final int count) {
		if (count <= 0) {
			messageDot.setVisibility(View.GONE);
		} else {
			messageDot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * No reference to the router is kept; when it calls openUrl, the page opens in SpecialActivity
	 * with Title and URL extras, and adPresenter is handed to it as well.
	 */
	private void openPushDetail(final PushAdsListData.PushDatas datas) {
		String url = datas.getUrl();
		String title = datas.getTitle();
		new UrlRouter(NewHomeActivity.this, adPresenter, url, title) {

			@Override
			protected void openUrl(String url, String title) {
				getExtras().putString("Title", title);
				getExtras().putString("URL", url);
				startActivityWithBundle(SpecialActivity.class, getExtras());
			}
		};
	}

	/**
	 * EventBus delivers to onEventMainThread methods on the main thread, so the dot can be changed
	 * directly; any IM message shows it without counting.
	 */
	public void onEventMainThread(MessageIM iM) {
		if (iM != null) {
			messageDot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Any order message shows the dot, the same way as an IM message.
	 */
	public void onEventMainThread(MessageOrder order) {
		if (order != null) {
			messageDot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the loading placeholder at the start and on failure or cancel; on success the view is
	 * resized to the bitmap's proportions before the bitmap is set.
	 */
	private void loadImageInto(String urlID,final ImageView imageView){
		ImageLoader.getInstance().displayImage(urlID, imageView, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				imageView.setImageResource(R.mipmap.image_loading);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				imageView.setImageResource(R.mipmap.image_loading);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Zero-sized bitmaps are excluded before the ratio divides by the width.
				if (loadedImage != null && loadedImage.getWidth() != 0 &&loadedImage.getHeight() != 0) {
					int bitmapWidth = loadedImage.getWidth();
					int bitmapHeight = loadedImage.getHeight();

					// scale the view height to keep the bitmap's aspect ratio
					float s = (float) imageView.getWidth() / bitmapWidth * bitmapHeight;
					// With a 360 px wide view and a 720 by 480 bitmap, 360 / 720 * 480 gives 240
					// px; the int cast drops any fraction.
					imageView.getLayoutParams().height = (int)s;

					imageView.setImageBitmap(loadedImage);
				} else {
					imageView.setImageResource(R.mipmap.image_loading);
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				imageView.setImageResource(R.mipmap.image_loading);
			}
		});
	}

	@Override
	public void showLargeCargoTopic(LargeCargoTopicData data) {

	}

}
