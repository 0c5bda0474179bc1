/*
 * Shows a SearchNameFragment seeded with the "letter" intent extra. When the fragment reports a
 * selection, it opens ProductListActivity with the chosen keyword and FROM_MEDICINE_SEARCH as the
 * "from" value.
 */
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
     * Value put under "from" in onLetterSelected.
     */
    public static final int FROM_MEDICINE_SEARCH=3;
    SearchNameFragment searchFragment;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    String letter;

    @Override
    public void initTitle() {
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("药材检索");
        setTitleBar(titleBar);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // A missing extra yields null, which is passed to the fragment as the starting letter.
        letter = getIntent().getStringExtra("letter");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        searchFragment = new SearchNameFragment();
        searchFragment.setInitialLetter(letter);
        searchFragment.setListener(this);
        fragmentTransaction.replace(R.id.content, searchFragment);
        if (!searchFragment.isDetached()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public void initListener() {
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onLetterSelected(String s) {
        // Both values are put into the getExtras() bundle, and that same bundle is what gets
        // forwarded, so anything already in it goes along too.
        getExtras().putInt("from", FROM_MEDICINE_SEARCH);
        getExtras().putString("keyword", s);
        startActivityWithBundle(ProductListActivity.class, getExtras());
    }
}
