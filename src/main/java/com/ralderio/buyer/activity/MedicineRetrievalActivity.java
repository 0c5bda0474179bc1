package com.ralderio.buyer.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralderio.buyer.R;

import app.order.SearchNameFragment;

import dn.TitleBar;

/**
 * 医药检索
 */
public class MedicineRetrievalActivity extends BaseMVPActivity implements SearchNameFragment.LetterSelectListener{
    /**
     * Sent as the from value to ProductListActivity when a letter is selected.
     */
    public static final int FROM_MEDICINE_SEARCH=3;
    SearchNameFragment searchFragment;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    String letter;

    @Override
    public void initTitleBar() {
        TitleBar titleBar = new TitleBar(context);
        titleBar.hideSearch();
        titleBar.showBack();//设置显示返回
        titleBar.setTitle("药材检索");
        setTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // If the extra is missing, getString gives null, and that null is handed to the fragment
        // unchanged.
        letter = getExtras().getString("letter");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        searchFragment = new SearchNameFragment();
        searchFragment.setInitialLetter(letter);
        searchFragment.setListener(this);
        fragmentTransaction.b(R.id.content, searchFragment);
        if (!searchFragment.ay()) {
            fragmentTransaction.i();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The selected string goes out as keyword, together with from set to FROM_MEDICINE_SEARCH,
     * which is 3.
     */
    @Override
    public void onLetterSelected(String s) {
        getBundle().putInt("from", FROM_MEDICINE_SEARCH);
        getBundle().putString("keyword", s);
        openActivityWithBundle(ProductListActivity.class, getBundle());
    }
}
