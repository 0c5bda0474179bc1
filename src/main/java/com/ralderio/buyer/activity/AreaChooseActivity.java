/*
 * Lets the user pick a province, then a city, then a county, and returns the choice to the caller
 * through setResult. Area lists come from the AreaDataProvider cache. When the cache reports
 * missing data, the presenter reloads, and showAreas fills the cache before the province list
 * appears; showLoadingFailed swaps the list for a tappable error panel. Each pick above county
 * level records the area, adds a breadcrumb row to selectedContainer and lists its children. A
 * level with no children ends the pick there, and tapping a breadcrumb steps back to that level.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.constant.Enumerations;
import com.ralderio.buyer.entity.Area;

import adapter2.AreaAdapter;

import app.base.ReloadContract;
import app.presenter.AreaPresenter;
import app.view.AreaView;

import app.util2.AreaDataProvider;

import dn.TitleBar;

import java.util.List;

public class AreaChooseActivity extends BaseMVPActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AreaView {

    /**
     * Result extras hold the chosen Area objects plus their names joined with no separator;
     * province, city and county names A, B and C give "ABC".
     */
    public static final String KEY_PROVINCE = "result_address_province_key";
    public static final String KEY_CITY = "result_address_city_key";
    public static final String KEY_COUNTY = "result_address_county_key";
    public static final String KEY_ADDRESS = "result_address_string_key";

    private LinearLayout selectedContainer;

    private ListView listView;

    private LinearLayout errorLayout;

    private ReloadContract presenter;
    private AreaAdapter adapter;

    /**
     * Set when the user steps into a province or city, read to build the result, and cleared by
     * breadcrumb taps.
     */
    private Area selectedProvince;
    private Area selectedCity;

    /**
     * Shows the cached provinces when none is missing. Otherwise it asks the presenter to
     * reload.
     */
    private void loadAreas() {
        if (!AreaDataProvider.isMissing()) {
            showAreaList(AreaDataProvider.getProvinces());
        } else {
            // The error panel is hidden and the list shown before reloading, so a retry starts
            // from the normal view; showLoadingFailed reverses this if the load fails again.
            errorLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            presenter.onReload();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items are Area objects; a null item is ignored by onAreaSelected.
        Area area = (Area) parent.getAdapter().getItem(position);
        onAreaSelected(area);
    }

    private void onAreaSelected(final Area area) {
        if (area == null) {
            return;
        }
        // A county is the deepest level, so picking one returns province, city and county at once.
        if (area.getTypeID() == Enumerations.Area.COUNTY.getData()) {
            Intent intent = new Intent();
            intent.putExtra(KEY_PROVINCE, selectedProvince);
            intent.putExtra(KEY_CITY, selectedCity);
            intent.putExtra(KEY_COUNTY, area);
            intent.putExtra(KEY_ADDRESS, selectedProvince.getPCAName() + selectedCity.getPCAName()
                    + area.getPCAName());
            setResult(RESULT_OK, intent);
            finish();
        } else if (area.getTypeID() == Enumerations.Area.CITY.getData()) {
            selectedCity = area;
            List<Area> counties = AreaDataProvider.getCounties(area.getPCAID());
            // A city without counties ends the pick at the city: no county extra is added, and the
            // address holds two names.
            if (counties.size() == 0) {
                Intent intent = new Intent();
                intent.putExtra(KEY_PROVINCE, selectedProvince);
                intent.putExtra(KEY_CITY, area);
                intent.putExtra(KEY_ADDRESS, selectedProvince.getPCAName()
                        + selectedCity.getPCAName());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                addSelectedView(area);
                List<Area> counties2 = AreaDataProvider.getCounties(area.getPCAID());
                showAreaList(counties2);
            }
        } else if (area.getTypeID() == Enumerations.Area.PROVINCE.getData()) {
            selectedProvince = area;
            List<Area> cities = AreaDataProvider.getCities(area.getPCAID());
            // A province with no cities likewise returns only the province. selectedProvince was
            // just set, so the address is that single name.
            if (cities.size() == 0) {
                Intent intent = new Intent();
                intent.putExtra(KEY_PROVINCE, area);
                intent.putExtra(KEY_ADDRESS, selectedProvince.getPCAName());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                addSelectedView(area);
                List<Area> cities2 = AreaDataProvider.getCities(area.getPCAID());
                showAreaList(cities2);
            }
        }
    }

    private void addSelectedView(final Area area) {
        final View selectedView = getLayoutInflater().inflate(R.layout.area_item_selected, null);
        TextView nameView = (TextView) selectedView.findViewById(R.id.area_name);
        // The city breadcrumb is indented by six spaces so it reads as nested under the province
        // row above it.
        if (area.getTypeID() == Enumerations.Area.CITY.getData()) {
            nameView.setText(String.format("      %s", area.getPCAName()));
        } else {
            nameView.setText(area.getPCAName());
        }
        selectedView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The province crumb sits above any city crumb, so clearing the container drops
                // both. Both selections are reset and the list returns to all provinces.
                if (area.getTypeID() == Enumerations.Area.PROVINCE.getData()) {
                    selectedContainer.removeAllViews();
                    selectedProvince = null;
                    selectedCity = null;
                    showAreaList(AreaDataProvider.getProvinces());
                } else if (area.getTypeID() == Enumerations.Area.CITY.getData()) {
                    // A city crumb removes only itself, keeps the province crumb, and lists the
                    // cities of its parent province again.
                    selectedContainer.removeView(selectedView);
                    selectedCity = null;
                    showAreaList(AreaDataProvider.getCities(area.getParentID()));
                }
            }
        });
        selectedContainer.addView(selectedView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void showAreaList(final List<Area> areas) {
        // Each level gets a fresh adapter, and the old one is dropped along with the previous
        // list.
        adapter = null;
        adapter = new AreaAdapter(areas);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

        // Only the error panel is registered here; tapping it retries the load.
        switch (v.getId()) {
            case R.id.result_network_error:
                loadAreas();
                break;
        }
    }

    @Override
    public void initPresenter() {

        presenter = new AreaPresenter(this);
    }

    @Override
    public void initTitle() {

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("区域选择");
        setTitleBar(titleBar);
        hideBaseLine();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        loadContentView(R.layout.area_choose);
        selectedContainer = (LinearLayout) findViewById(R.id.area_layout);
        listView = (ListView) findViewById(R.id.area_listview);
        errorLayout = (LinearLayout) findViewById(R.id.result_network_error);
        listView.setOnItemClickListener(this);
        errorLayout.setOnClickListener(this);
    }

    @Override
    public void onInit() {

        super.onInit();
        // Runs after super.onInit, which creates the presenter that loadAreas may call.
        loadAreas();
    }

    @Override
    public void showLoadingFailed() {
        errorLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void showAreas(List<Area> areas) {

        // A null list leaves the screen as it is. Otherwise the areas are cached first, because
        // the province list is read back from that cache.
        if (areas != null) {
            AreaDataProvider.cacheAreas(areas);
            showAreaList(AreaDataProvider.getProvinces());
        }
    }
}
