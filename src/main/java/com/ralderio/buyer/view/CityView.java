/*
 * Lets the user pick a province, then a city, then a county from three equal-width tabs, each
 * opening one shared drop-down list. The level field records which tab opened the list.
 * updatePopup rebuilds the adapter and sizes the popup for that tier, and AreaClickListener reads
 * the same level to store the choice and clear the tiers below it. setAreaList must be called
 * first, since it attaches the tab handlers; cities and counties are fetched from AreaDataProvider
 * by the parent's PCAID.
 */
package com.ralderio.buyer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.DensityUtils;
import app.util.ToastUtils;
import adapter.BaseListAdapter;
import adapter.ViewHolder;
import app.util2.AreaDataProvider;
import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.Area;

import java.util.List;

public class CityView extends LinearLayout {




	View   provinceView;
	View   cityView;
	View   countyView;

	TextView  provinceText;
	TextView  cityText;
	TextView  countyText;

	/**
	 * Created on the first province opening and reused afterwards for all three tiers.
	 */
	PopupWindow popupWindow = null;
	ListView    listView;
	/**
	 * 0 for province, 1 for city, 2 for county; set by a tab handler before updatePopup and read
	 * again when an item is clicked.
	 */
	int         level;
	List<Area>  areaList;
	List<Area>  currentAreas;

	Area selectedProvince;
	Area selectedCity;
	Area selectedCounty;

	AreaClickListener itemClickListener = new AreaClickListener();
	BaseListAdapter<Area> adapter;

	public CityView(Context context) {
		super(context);
		initViews();
	}

	public CityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public CityView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}


	public Area getCityArea(){
		return selectedCity;
	}

	public Area getProvinceArea(){
		return selectedProvince;
	}

	public Area getCountyArea(){
		return  selectedCounty;
	}

	/**
	 * Returns the most specific choice made. Choosing a tier clears the tiers below it, so a
	 * non-null county always comes with a city and a province.
	 */
	public Area getLastArea() {

		if(selectedCounty != null ){
			return selectedCounty;
		}

		if(selectedCity != null ){
			return selectedCity;
		}

		if(selectedProvince != null ){
			return selectedProvince;
		}
		return null;
	}
	
	/**
	 * Resets the tab labels to their prompts and forgets all three choices; the popup and
	 * listeners are left as they are.
	 */
	public void clearSelection(){
		
		provinceText.setText("选择省份");
		cityText.setText("选择城市");
		countyText.setText("选择区县");
		
		selectedProvince = null;
		selectedCity = null;
		selectedCounty = null;
	}

	public void bindClickListeners(){
		provinceView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tab opens only when the provider reports provinces, but the list shown is
				// areaList from setAreaList; if that is null or empty a toast appears instead.
				if (AreaDataProvider.getProvinces() != null && AreaDataProvider.getProvinces().size() > 0) {
					level = 0;
					currentAreas = areaList;
					if(currentAreas != null && currentAreas.size() > 0) {
						updatePopup();
						popupWindow.showAsDropDown(view);
					} else {
						ToastUtils.showToast(getContext(),"该区域没有省份！");
					}
				}
			}
		});

		cityView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// A province can only be chosen through the popup, so the popup already exists
				// when this branch reaches updatePopup.
				if (selectedProvince != null) {
					level = 1;
					currentAreas = AreaDataProvider.getCities(selectedProvince.getPCAID());
					if(currentAreas != null && currentAreas.size() > 0) {
						updatePopup();
						popupWindow.showAsDropDown(view);
					} else {
						ToastUtils.showToast(getContext(),"该区域没有城市！");
					}
				} else {
					ToastUtils.showToast(getContext(),"请先选择省份！");
				}
			}
		});

		countyView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (selectedProvince != null) {

					if (selectedCity != null) {
						level = 2;
						currentAreas = AreaDataProvider.getCounties(selectedCity.getPCAID());
						if(currentAreas != null && currentAreas.size() > 0) {
							updatePopup();
							popupWindow.showAsDropDown(view);
						} else {
							ToastUtils.showToast(getContext(),"该区域没有县！");
						}

					} else {
						ToastUtils.showToast(getContext(),"请先选择城市！！");
					}

				} else {
					ToastUtils.showToast(getContext(),"请先选择省份！");
				}
			}
		});
	}

	private void initViews() {
		setOrientation(HORIZONTAL);
		// Each tab inflates its own copy of the same layout with no parent, so its layout
		// parameters come only from the addView calls below.
		provinceView = LayoutInflater.from(getContext()).inflate(R.layout.city_view, null);
		cityView = LayoutInflater.from(getContext()).inflate(R.layout.city_view, null);
		countyView = LayoutInflater.from(getContext()).inflate(R.layout.city_view, null);

		provinceText = (TextView) provinceView.findViewById(R.id.city_name);
		cityText = (TextView) cityView.findViewById(R.id.city_name);
		countyText = (TextView) countyView.findViewById(R.id.city_name);

		provinceText.setText("选择省份");
		cityText.setText("选择城市");
		countyText.setText("选择区县");

		// Zero width with weight 1 splits the row into three equal tabs, each 34dp high.
		LinearLayout.LayoutParams params1 =  new LinearLayout.LayoutParams(0, (int)DensityUtils.dpToPx(getContext(),34),1.0f);
		LinearLayout.LayoutParams params2 =  new LinearLayout.LayoutParams(0, (int)DensityUtils.dpToPx(getContext(),34),1.0f);
 		addView(provinceView,params2);
		// params1 is shared by the city and county tabs, so both get the 6dp left margin while the
		// province tab has none.
		params1.setMargins((int) DensityUtils.dpToPx(getContext(),6),0,0,0);
		addView(cityView,params1);
		addView(countyView,params1);

		listView = new ListView(getContext());
		listView.setDividerHeight(2);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.coloreee)));

	}


	private void configurePopup(PopupWindow popupWindow) {
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		ColorDrawable dw = new ColorDrawable(
				getResources().getColor(R.color.white));


		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
	}

	private void updatePopup() {
		// A new adapter is built on every opening so the list shows currentAreas for the chosen
		// tier.
		adapter = new BaseListAdapter<Area>(getContext(),currentAreas,R.layout.item_buy_message_pop_text) {
			@Override
			public void convert(ViewHolder holder, Area item, boolean emptyExtra) {
				holder.setText(R.id.item_buy_message_pop,(CharSequence) item.getPCAName());
			}
		};

		listView.setAdapter(adapter);

		switch (level){
			case 0:
			if(popupWindow == null) {
				// Height shows at most four 34dp rows: 10 areas give 4 × 34dp, 2 areas give 2 ×
				// 34dp. Width matches the tab the list drops from.
				popupWindow = new PopupWindow(listView, provinceView.getWidth(), adapter.getCount() > 4 ? (int) DensityUtils.dpToPx(getContext(), 34) * 4 : (int) DensityUtils.dpToPx(getContext(),34) * adapter.getCount()
				);
				configurePopup(popupWindow);
				// The item listener is attached once, with the popup, and serves every tier.
				listView.setOnItemClickListener(itemClickListener);
			}else{
                popupWindow.setWidth(provinceView.getWidth());
                popupWindow.setHeight(adapter.getCount() > 4 ? (int) DensityUtils.dpToPx(getContext(), 34) * 4 : (int) DensityUtils.dpToPx(getContext(),34) * adapter.getCount());
			}
				break;
			case 1:
				popupWindow.setWidth(cityView.getWidth());
				popupWindow.setHeight(adapter.getCount() > 4 ? (int) DensityUtils.dpToPx(getContext(), 34) * 4 : (int) DensityUtils.dpToPx(getContext(),34) * adapter.getCount());
				break;
			case 2:
				popupWindow.setWidth(countyView.getWidth());
				popupWindow.setHeight(adapter.getCount() > 4 ? (int) DensityUtils.dpToPx(getContext(), 34) * 4 : (int) DensityUtils.dpToPx(getContext(),34) * adapter.getCount());
				break;
		}
	}

	class AreaClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

			Area area = currentAreas.get(i);
			switch (level){

				// Choosing a province drops any city and county, since they belonged to the
				// previous province.
				case 0:
					provinceText.setText(area.getPCAName());
					selectedCity = null;
					selectedCounty = null;
					cityText.setText("选择城市");
					countyText.setText("选择区县");
					selectedProvince = area;
					break;
				case 1:
					cityText.setText(area.getPCAName());
					selectedCity = area;
					selectedCounty = null;
					countyText.setText("选择区县");
					break;
				case 2:
					countyText.setText(area.getPCAName());
					selectedCounty = area;
					break;
			}
			popupWindow.dismiss();
		}
	}

	/**
	 * Calling this again replaces the province list and re-attaches the tab handlers.
	 */
	public void setAreaList(List<Area> list){
		areaList = list;
		bindClickListeners();
	}
}
