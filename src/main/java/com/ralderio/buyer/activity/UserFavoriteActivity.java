package com.ralderio.buyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.view.SlidingTabLayout;

import adapter2.FavoritesPagerAdapter;

import app.presenter.NoOpPresenter;

import app.base.EmptyContract;

import app.view.EmptyStateView;

import dn.TitleBar;

/**
 * 个人收藏
 */
public class UserFavoriteActivity extends BaseMVPActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, EmptyStateView {

  public static final String tabPositionKey = "key_tab_position";
  private SlidingTabLayout tabLayout;
  private ViewPager viewPager;
  private TitleBar titleBar;
  private EmptyContract favoritePresenter;

  private FavoritesPagerAdapter pagerAdapter;

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (outState != null) {
      outState.putInt(tabPositionKey, viewPager == null ? 0 : viewPager.getCurrentItem());
    }
  }

    /* 切换选项卡 */

  private void setupTabs(int number) {
    if (pagerAdapter == null) {
      pagerAdapter = new FavoritesPagerAdapter(getSupportFragmentManager(), number);
    }
    viewPager.setAdapter(pagerAdapter);
    // 选中下部滑块颜色
    tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.main_color));
    tabLayout.setCustomTabView(R.layout.user_favorite_sliding_tab, R.id.sliding_tab);
    // 关联 TabLayout 和 ViewPager
    tabLayout.setViewPager(viewPager);
    tabLayout.setOnPageChangeListener(this);
    viewPager.setCurrentItem(number);
    // 设置默认 Tab 颜色
    LinearLayout linearLayout0 = (LinearLayout) tabLayout.getChildAt(0);
    if (number == 0 && linearLayout0.getChildAt(0) != null && linearLayout0.getChildAt(0) instanceof TextView) {
      ((TextView) linearLayout0.getChildAt(0)).setTextColor(getResources().getColor(R.color.main_color));
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    if (tabLayout != null && tabLayout.getChildAt(0) != null && tabLayout.getChildAt(0) instanceof LinearLayout) {
      LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
      for (int i = 0; i < linearLayout.getChildCount(); i++) {
        if (linearLayout.getChildAt(i) != null && linearLayout.getChildAt(i) instanceof TextView) {
          // 设置选中项的颜色
          ((TextView) linearLayout.getChildAt(i)).setTextColor(position == i ? getResources().getColor(R.color.main_color) : getResources().getColor(
              R.color.main_text_color));
        }
      }
    }
    if (pagerAdapter != null && pagerAdapter.getGoodsFragment() != null) {
      pagerAdapter.getGoodsFragment().setEditMode(false);
    }
    if (pagerAdapter != null && pagerAdapter.getSellerFragment() != null) {
      pagerAdapter.getSellerFragment().setEditMode(false);
    }
    titleBar.setSlotView(2, titleBar.createTextView("编辑", R.mipmap.favorite_edit));
    titleBar.setRightClickListener(this);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void initPresenter() {
    favoritePresenter = new NoOpPresenter(this);
  }

  @Override
  public void initTitle() {
    titleBar = new TitleBar(this);
    titleBar.setTitle("收藏夹");
    titleBar.setSlotView(2, titleBar.createTextView("编辑", R.mipmap.favorite_edit));
    titleBar.setRightClickListener(this);
    setTitleBar(titleBar);
  }

  public void onPostInit() {

  }

  @Override
  public void initViews() {
    loadContentView(R.layout.user_favorite);
    tabLayout = (SlidingTabLayout) findViewById(R.id.user_favorite_sliding_tabs);
    viewPager = (ViewPager) findViewById(R.id.user_favorite_viewpager);
  }

  @Override
  public void onInit() {
    super.onInit();
    // 加载收藏列表
    Intent intent = getIntent();
    // 当前页
    int position = 0;
    if (intent != null) {
      position = intent.getIntExtra(tabPositionKey, 0);
    }
    setupTabs(position);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.title_right:
        onEditClicked();
        break;
    }
  }

  /**
   * 点击了编辑
   */
  public void onEditClicked() {
    if (viewPager != null && viewPager.getCurrentItem() == 0 && pagerAdapter.getGoodsFragment() != null) {
      pagerAdapter.getGoodsFragment().setEditMode(!pagerAdapter.getGoodsFragment().isEditMode());
      if (pagerAdapter.getGoodsFragment().isEditMode()) {
        titleBar.setSlotView(2, titleBar.createTextView("取消", R.mipmap.favorite_cancel));
        titleBar.setRightClickListener(this);
      } else {
        titleBar.setSlotView(2, titleBar.createTextView("编辑", R.mipmap.favorite_edit));
        titleBar.setRightClickListener(this);
      }
    } else if (viewPager != null && viewPager.getCurrentItem() == 1 && pagerAdapter.getGoodsFragment() != null) {
      pagerAdapter.getSellerFragment().setEditMode(!pagerAdapter.getSellerFragment().isEditMode());
      if (pagerAdapter.getSellerFragment().isEditMode()) {
        titleBar.setSlotView(2, titleBar.createTextView("取消", R.mipmap.favorite_cancel));
        titleBar.setRightClickListener(this);
      } else {
        titleBar.setSlotView(2, titleBar.createTextView("编辑", R.mipmap.favorite_edit));
        titleBar.setRightClickListener(this);
      }
    }
  }

}
