/*
 * Shows a swipeable guide built from GuidePagerAdapter's fragments, with an enter button on the
 * last page that opens MainTabActivity. Callers can keep that button hidden through the
 * hide_go_home extra. Universal Image Loader's memory and disk caches are cleared on entering and
 * again when the screen is destroyed.
 */
package com.ralderio.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import adapter2.GuidePagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.zds.frame.app.BaseFragmentActivity;
import com.ralderio.buyer.R;

public class GuideActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Boolean intent extra. When it is true, the enter button stays hidden even on the last page;
     * when it is absent, the value is false.
     */
    public static final String HIDE_GO_HOME_KEY = "hide_go_home";

    private ViewPager viewPager;
    private GuidePagerAdapter guideAdapter;

    private TextView enterButton;

    private boolean hideGoHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide);

        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        enterButton = (TextView) findViewById(R.id.guide_into);
        enterButton.setOnClickListener(this);

        guideAdapter = new GuidePagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(guideAdapter);

        viewPager.setOnPageChangeListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            hideGoHome = intent.getBooleanExtra(HIDE_GO_HOME_KEY, false);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.guide_into:
                // 进入应用
                startActivity(new Intent(this, MainTabActivity.class));
                // finish ends this screen, so onDestroy also runs and clears both caches a second
                // time.
                finish();
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the final page shows the button. With four pages, position 3 gives 4 == 3 + 1.
        // Until the first page change, the button keeps the visibility set in the layout.
        if (guideAdapter.getCount() == position + 1 && !hideGoHome) {
            enterButton.setVisibility(View.VISIBLE);
        } else {
            enterButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        super.onDestroy();
    }
}
