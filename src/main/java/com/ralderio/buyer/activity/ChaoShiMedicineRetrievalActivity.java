/*
 * Puts a SearchNameFragment into R.id.content under a titled bar and registers the activity as its
 * letter listener. A chosen letter is put in the extras under "keyword" and opens
 * OneStopGoActivity, the same key and target that the text search in ChaoShiActivity uses.
 */
package com.ralderio.buyer.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ralderio.buyer.R;

import app.order.SearchNameFragment;

import dn.TitleBar;

/**
 * 超市检索
 */
public class ChaoShiMedicineRetrievalActivity extends BaseMVPActivity implements SearchNameFragment
        .LetterSelectListener {

    SearchNameFragment searchFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    @Override
    public void initPresenter() {
    }

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("超市检索");
        setTitleBar(titleBar);
    }

    public void initListener() {
    }

    @Override
    public void initViews() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        searchFragment = new SearchNameFragment();
        searchFragment.setListener(this);
        fragmentTransaction.replace(R.id.content, searchFragment);
        // A newly created fragment has not been detached, so this commit runs whenever initViews
        // does.
        if (!searchFragment.isDetached()) {
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onLetterSelected(String letter) {
        // The extras bundle is reused, so each selection overwrites the last keyword before the
        // next screen starts.
        getExtras().putString("keyword", letter);
        startActivityWithBundle(OneStopGoActivity.class, getExtras());
    }
}
