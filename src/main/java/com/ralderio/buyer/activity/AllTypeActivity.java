/*
 * Shows eight category tiles and opens TypeActivity for the one tapped. Each tap writes a category
 * code string under MType and a display name under MName into the extras bundle, then starts the
 * next screen. Three of the tiles send two codes joined by a comma, so one screen covers two
 * groups.
 */
package com.ralderio.buyer.activity;

import android.view.View;
import android.widget.TextView;

import com.ralderio.buyer.R;

/**
 * 类目界面
 */
public class AllTypeActivity extends BaseMVPActivity implements View.OnClickListener {

    private View radicantView;
    private View nutletView;
    private View grassView;
    private View flowerView;
    private View leafView;
    private View fungusView;
    private View barkView;
    private View animalView;

    /**
     * There is no presenter, because this screen loads nothing and only navigates.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initTitle() {

        // Only the base divider line is hidden. The title text is set on header_title in initViews
        // rather than through a TitleBar.
        hideBaseLine();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {

        loadContentView(R.layout.all_type);
        radicantView = findViewById(R.id.all_type_radicant);
        nutletView = findViewById(R.id.all_type_nutlet_seed);
        grassView = findViewById(R.id.all_type_grass);
        flowerView = findViewById(R.id.all_type_flower);
        leafView = findViewById(R.id.all_type_leaf);
        fungusView = findViewById(R.id.all_type_fungus_algae_resin);
        barkView = findViewById(R.id.all_type_bark_fujiki);
        animalView = findViewById(R.id.all_type_animal_mineral);
        // All eight tiles share this activity as their listener, and onClick tells them apart by
        // view id.
        radicantView.setOnClickListener(this);
        nutletView.setOnClickListener(this);
        grassView.setOnClickListener(this);
        flowerView.setOnClickListener(this);
        leafView.setOnClickListener(this);
        fungusView.setOnClickListener(this);
        barkView.setOnClickListener(this);
        animalView.setOnClickListener(this);
        ((TextView) findViewById(R.id.header_title)).setText("全部类目");
    }

    @Override
    public void onInit() {

        // super.onInit calls initPresenter, which does nothing here.
        super.onInit();

    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through to the default branch and do nothing.
        switch (v.getId()) {
            case R.id.all_type_radicant:
                // MType is sent as a string even for a single code, so TypeActivity receives the
                // same kind of value for single and combined categories.
                getExtras().putString("MType", "300");
                getExtras().putString("MName", "根茎类");
                startActivityWithBundle(TypeActivity.class, getExtras());
                break;
            case R.id.all_type_nutlet_seed:
                getExtras().putString("MType", "301");
                getExtras().putString("MName", "果实籽仁类");
                startActivityWithBundle(TypeActivity.class, getExtras());
                break;
            case R.id.all_type_grass:
                getExtras().putString("MType", "302");
                getExtras().putString("MName", "全草类");
                startActivityWithBundle(TypeActivity.class, getExtras());
                break;
            case R.id.all_type_flower:
                getExtras().putString("MType", "303");
                getExtras().putString("MName", "花类");
                startActivityWithBundle(TypeActivity.class, getExtras());
                break;
            case R.id.all_type_leaf:
                getExtras().putString("MType", "304");
                getExtras().putString("MName", "叶类");
                startActivityWithBundle(TypeActivity.class, getExtras());
                break;
            case R.id.all_type_fungus_algae_resin:
                // Two codes in one comma-joined string, here "308,307", let one list show both
                // groups; the codes keep the order written.
                getExtras().putString("MType", "308,307");
                getExtras().putString("MName", "菌藻/树脂类");
                startActivityWithBundle(TypeActivity.class, getExtras());
                break;
            case R.id.all_type_bark_fujiki:
                getExtras().putString("MType", "305,306");
                getExtras().putString("MName", "树皮/藤木类");
                startActivityWithBundle(TypeActivity.class, getExtras());
                break;
            case R.id.all_type_animal_mineral:
                getExtras().putString("MType", "309,310");
                getExtras().putString("MName", "动物/矿物类");
                startActivityWithBundle(TypeActivity.class, getExtras());
                break;
            default:
                break;
        }

    }

}
