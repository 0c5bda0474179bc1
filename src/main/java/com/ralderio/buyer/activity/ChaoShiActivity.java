/*
 * Shows a shop web page in an X5 web view under a custom title bar that holds a back icon, a
 * retrieval button, a keyword search box and a cart icon with a count badge. initPresenter creates
 * the cart and home-page presenters, and initTitle builds the bar and wires its clicks. initViews
 * loads the page from a host picked by AppConfig.isDebug. onInit uses both shopPresenter and
 * webView, so it needs initPresenter and initViews to have run first: it attaches a
 * ShopWebViewClient that shares them, then asks for the cart count, which comes back through
 * showOneShopGoCode to drive the badge.
 */
package com.ralderio.buyer.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renygit.x5webviewlib.X5WebView;
import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.CodexAliasPinyinLettersData;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.MCodexDataByPinyinData;
import com.ralderio.buyer.entity.NewHomeDate;
import com.ralderio.buyer.entity.OneShopGoDatas;
import com.ralderio.buyer.entity.PushAdsData;
import com.ralderio.buyer.entity.PushAdsListData;
import com.ralderio.buyer.entity.TopicByIdData;

import config.AppConfig;

import app.presenter.HomePagePresenter;
import app.presenter.ProductListPresenter;

import app.base.CartPresenter;

import app.util.DensityUtils;

import dn.TitleBarBuilder;

import app.view.OneShopGoView;
import app.view.HomePushView;

import frame.ShopWebViewClient;

import app.base.TagContract;

public class ChaoShiActivity extends BaseMVPActivity implements OneShopGoView, HomePushView {
    X5WebView webView;
    TextView cartBadge;
    CartPresenter cartPresenter;
    TagContract shopPresenter;
    EditText keywordInput;

    @Override
    public void initPresenter() {
        cartPresenter = new ProductListPresenter(this);
        shopPresenter = new HomePagePresenter(this);
    }

    @Override
    public void initTitle() {
        // The badge starts empty and GONE, and only showOneShopGoCode makes it visible, once a
        // positive count arrives.
        cartBadge = new TextView(activity);
        cartBadge.setText("");
        cartBadge.setGravity(Gravity.CENTER);
        cartBadge.setTextSize(10);
        cartBadge.setTextColor(getResources().getColor(R.color.colorff690e));
        cartBadge.setBackgroundResource(R.drawable.one_shop_go_titlebar_circle);
        cartBadge.setVisibility(View.GONE);
        new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, Gravity.CENTER);
        TitleBarBuilder builder = new TitleBarBuilder(activity);
        builder.setBackgroundResource2(R.color.colorff6a0e);
        builder.setSlotView(2, builder.createTextView("", R.mipmap.one_shop_go_title_car, R.color.white));
        //添加检索图标
        TextView rightTextView = (TextView) activity.getLayoutInflater().inflate(R.layout.titlebar_chaoshi,
                null);
        // setCompoundDrawables does not apply a drawable's own size, so bounds are set first; the
        // drawable goes in the top position, which places the icon above the text.
        Drawable drawableRight = ContextCompat.getDrawable(activity, R.mipmap.ic_medicine_retrieval);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        rightTextView.setCompoundDrawables(null, drawableRight, null, null);
        rightTextView.setTextColor(activity.getResources().getColor(R.color.white));
        rightTextView.setText("检索");
        builder.setSlotView(0, builder.createIconView(R.mipmap.big_home_title_back));
        FrameLayout.LayoutParams layout1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams
                        .WRAP_CONTENT, Gravity.RIGHT);
        // Right gravity plus these margins keep the badge a few pixels inside the top-right corner
        // of the cart slot.
        layout1.setMargins(0, (int) DensityUtils.spToPx(activity, 5), (int) DensityUtils.dpToPx(activity, 5), 0);
        builder.addSlotView(2, cartBadge, layout1);
        // -1 is MATCH_PARENT; with weight 1 the search view takes whatever width the retrieval
        // button leaves in the centre area.
        LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(-1, -1, 1);
        View searchView = inflateView(R.layout.one_shop_go_title_center);
        keywordInput = searchView.findViewById(R.id.one_shop_go_title_keyword);
        View searchButton = searchView.findViewById(R.id.one_shop_go_title_search);
        FrameLayout.LayoutParams layout3 = new FrameLayout.LayoutParams(-1, -1);
        layout3.setMargins(0, 0, (int) DensityUtils.dpToPx(activity, 3), 0);
        // The retrieval button is added before the search view, so it comes first in the centre
        // area, and layout3's 3dp right margin keeps the two apart.
        builder.addCentreView(rightTextView, layout3);
        builder.addCentreView(searchView, layout2);
        builder.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The badge is hidden before the cart opens and shows again only when a later
                // showOneShopGoCode reports a positive count.
                cartBadge.setVisibility(View.GONE);
                startActivity2(ShoppingCarActivityCopy.class);
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity2(ChaoShiMedicineRetrievalActivity.class);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = keywordInput.getText().toString();
                // Only the trimmed text is tested, so "   " is rejected while " abc " passes and
                // is sent with its spaces.
                if (!TextUtils.isEmpty(keyword.trim())) {
                    // The extras bundle is reused, so each search overwrites the previous
                    // "keyword" value.
                    getExtras().putString("keyword", keyword);
                    startActivityWithBundle(OneStopGoActivity.class, getExtras());
                } else {
                    showMessage("搜索的关键字不允许为空");
                }
            }
        });
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions can arrive with a null event, so the null check must come before
                // reading the key code from a hardware Enter press.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event
                        .getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //按回车键执行搜索
                    hideKeyboard();
                    String keyword = keywordInput.getText().toString();
                    if (!TextUtils.isEmpty(keyword.trim())) {
                        getExtras().putString("keyword", keyword);
                        startActivityWithBundle(OneStopGoActivity.class, getExtras());
                    } else {
                        showMessage("搜索的关键字不允许为空");
                    }
                    // Both paths return false, so this listener never reports the action as
                    // handled.
                    return false;
                }
                return false;
            }
        });
        setTitleBar(builder);
    }

    public void initListener() {

    }

    @Override
    public void initViews() {
        loadContentView(R.layout.chaoshi);
        webView = findViewById(R.id.webView);
        // Debug and release builds differ only in host; both send the same AppConfig headers.
        if (AppConfig.isDebug) {
            webView.loadUrl("http://cs.shop-test.example/", AppConfig.getHeaders());
        } else {
            webView.loadUrl("http://cs.shop.example/", AppConfig.getHeaders());
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        //设置WebView的的客户端
        ShopWebViewClient webViewClient = new ShopWebViewClient(this, shopPresenter, webView);
        webView.setWebClient(webViewClient);
        // The cart count is requested only for a logged-in user; otherwise the badge stays hidden.
        if (LoginData.isLogIn(activity)) {
            cartPresenter.loadCartCount();
        }
    }

    @Override
    public void showPushAd(PushAdsData data) {

    }

    @Override
    public void showPushAdsList(PushAdsListData data) {

    }

    @Override
    public void showTopicById(TopicByIdData data) {
        // Replaces the loaded page with the topic's HTML, using an empty base URL.
        webView.loadDataWithBaseURL("", data.getContent(), "text/html", "utf-8", null);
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

    @Override
    public void showHomeCError(int code, String error) {
        // Of the two home error callbacks, only this one shows a message; showHomeDError ignores
        // its error.
        showMessage(error);
    }

    @Override
    public void showPushAdsMore(PushAdsListData data) {

    }

    @Override
    public void showNewHome(NewHomeDate data) {

    }

    @Override
    public void showHomeDError(int code, String error) {

    }

    @Override
    public void showOneShopGo(OneShopGoDatas data) {

    }

    @Override
    public void showOneShopGoError(String error) {

    }

    @Override
    public void showOneShopGoCode(int code) {
        // For example, a count of 5 shows "5", 150 shows "99", and 0 or a negative count hides the
        // badge.
        if (code > 0) {
            cartBadge.setVisibility(View.VISIBLE);
            if (code > 99) {
                cartBadge.setText("99");
            } else {
                cartBadge.setText(code + "");
            }
        } else {
            cartBadge.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method is active, using the search box's
        // window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(keywordInput.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        // The web view is hidden and then destroyed before super.onDestroy, and only if initViews
        // actually assigned it.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
        super.onDestroy();
    }
}
