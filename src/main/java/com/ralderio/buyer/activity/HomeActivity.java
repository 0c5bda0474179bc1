package com.ralderio.buyer.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderio.buyer.R;
import com.ralderio.buyer.entity.Area;
import com.ralderio.buyer.entity.CodexAliasPinyinLettersData;
import com.ralderio.buyer.entity.LoginData;
import com.ralderio.buyer.entity.MCodexDataByPinyinData;
import com.ralderio.buyer.entity.MessageIM;
import com.ralderio.buyer.entity.MessageOrder;
import com.ralderio.buyer.entity.NewHomeDate;
import com.ralderio.buyer.entity.PushAdsData;
import com.ralderio.buyer.entity.PushAdsListData;
import com.ralderio.buyer.entity.TopicByIdData;
import com.ralderio.buyer.json.MessageNotReadCountSC;
import com.ralderio.buyer.service.ClientCallback;
import com.ralderio.buyer.view.LineGridView;

import adapter.BaseListAdapter;
import adapter.ViewHolder;

import adapter2.LetterAdapter;

import app.base.RetryContract;
import app.base.ReloadContract;
import app.base.TagContract;

import app.presenter.AreaPresenter;
import app.presenter.HomePagePresenter;
import app.presenter.MessageBoardPresenter2;

import app.util.AppUtils;
import app.util.DensityUtils;
import app.util.ToastUtils;

import app.view.AreaView;
import app.view.HomePushView;
import app.view.MessageNotReadView;

import app.util2.AreaDataProvider;
import app.util2.DateFormatter;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import frame.UrlRouter;

import dn.TitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * Home screen: the ad carousel, the two-column promotion list, the letter grid, the unread-message
 * dot and press-back-twice to exit.
 */
public class HomeActivity extends BaseMVPActivity implements ClientCallback, AreaView, HomePushView, MessageNotReadView {

    private TagContract topicPresenter;
    private ReloadContract areaPresenter;
    private RetryContract messagePresenter;

    private ViewFlow adFlow;

    List<PushAdsListData.PushDatas> pushDatas;

    private LineGridView letterGrid;
    private CircleFlowIndicator adIndicator;

    private LinearLayout pushStation;

    ImageView messageDot;

    /**
     * Back presses counted since the last reset; resetBackPress sets it to zero 3 seconds after
     * the first press.
     */
    private int backPressCount = 0;
    private Handler handler = new Handler();
    private Runnable resetBackPress = new Runnable() {
        @Override
        public void run() {
            backPressCount = 0;
        }
    };

    @Override
    public void onInit() {
        super.onInit();
        findViewById(R.id.home_medicine_enterprise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.startActivity2(BigHomeActivity.class);
            }
        });
        findViewById(R.id.home_one_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.this.startActivity2(ChaoShiActivity.class);
            }
        });
        // Runs after initViews has bound the views. The carousel height is the screen width divided
        // by 3.13, so a 1080-pixel-wide screen gives (int)345.05 = 345.
        letterGrid.setLineColor(getResources().getColor(R.color.line));
        DisplayMetrics metrics = AppUtils.getDisplayMetrics2(this);
        ((FrameLayout.LayoutParams) adFlow.getLayoutParams()).height = (int) (metrics.widthPixels / 3.13);
        letterGrid.setAdapter(new LetterAdapter(getLayoutInflater(), activity));

        // The presenter home-data requests are started here; loadLocalArea then refreshes the area
        // list only when the local copy needs reloading.
        topicPresenter.clearTags();
        topicPresenter.hideTags();

        loadLocalArea();
    }

    @Override
    public void initPresenter() {
        topicPresenter = new HomePagePresenter(this);
        messagePresenter = new MessageBoardPresenter2(this);
        areaPresenter = new AreaPresenter(this);
    }

    @Override
    public void initTitle() {

        // Logo
        ImageView titleLogo = new ImageView(activity);
        titleLogo.setImageResource(R.mipmap.home_logo);
        FrameLayout.LayoutParams titleLogoParam = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER);

        TitleBarBuilder builder = new TitleBarBuilder(activity);
        builder.setBackgroundResource2(R.color.colorff6a0e);

        // Message
        messageDot = new ImageView(activity);
        messageDot.setImageResource(R.drawable.shape_home_titlebar_circle);
        messageDot.setVisibility(View.GONE);
        TextView messageText = builder.createTextView("消息", R.mipmap.home_title_message,
                R.color.white);

        // The message button goes in slot 2 and the dot is layered into that same slot, aligned
        // right, with a 4dp top and 12dp right margin.
        builder.setSlotView(2, messageText);
        builder.setSlotView(0, titleLogo, titleLogoParam);
        FrameLayout.LayoutParams messageDotParam = new FrameLayout.LayoutParams(-2, -2, Gravity.RIGHT);
        messageDotParam.setMargins(0, (int) DensityUtils.dpToPx(activity, 4), (int) DensityUtils.dpToPx(activity, 12), 0);
        builder.addSlotView(2, messageDot, messageDotParam);

        // Search
        ImageView icon = new ImageView(activity);
        TextView textView = new TextView(activity);
        textView.setText("搜索您想找的商品");
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.colorccc));
        LinearLayout.LayoutParams searchParams = new LinearLayout.LayoutParams(-2, -2);
        searchParams.setMargins((int) DensityUtils.dpToPx(activity, 8), 0, 0, 0);
        icon.setImageResource(R.mipmap.home_titlebar_search);

        builder.addCentreView(icon, searchParams);
        builder.addCentreView(textView, searchParams);

        builder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-in users open the message screen, and opening it hides the dot;
                // others get the login dialog.
                if (LoginData.isLogIn(activity)) {
                    messageDot.setVisibility(View.GONE);
                    startActivity2(MessageManageActivity.class);
                } else {
                    showDialog("HomeMessage");
                }
            }
        });

        setTitleBar(builder);
        hideBaseLine();
    }

    public void initListeners() {
    }

    @Override
    public void initViews() {
        loadContentViewWithScroll(R.layout.main_home, true);

        adFlow = (ViewFlow) findViewById(R.id.home_ad);
        adIndicator = (CircleFlowIndicator) findViewById(R.id.home_ad_indicator);

        letterGrid = (LineGridView) findViewById(R.id.home_letter_gridview);
        pushStation = (LinearLayout) findViewById(R.id.home_push_station);

        letterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TextView textView = (TextView) view;
                String letter = textView.getText().toString().trim();
                // The extras bundle is shared and reused, so keys put by earlier taps stay in it
                // unless it is cleared.
                getExtras().putString("letter", letter);
                HomeActivity.this.startActivityWithBundle(MedicineRetrievalActivity.class, getExtras());
            }
        });

        // Registered here and unregistered in onDestroy; the onEventMainThread methods receive the
        // message events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showPushAd(PushAdsData pushAdsData) {
        BaseListAdapter<PushAdsData.PushAds> pushAdAdapter = new BaseListAdapter<PushAdsData.PushAds>(activity, pushAdsData.getPushAds(), R.layout.home_ad_img) {
            @Override
            public void convert(ViewHolder vh, final PushAdsData.PushAds pushAds, boolean inScrolling) {
                vh.setImageUrl(R.id.home_ad_iv, DateFormatter.passThrough(pushAds.getImgSrc()));
                vh.getView(R.id.home_ad_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A topic id of 0 means the ad has no topic, so the tap does nothing.
                        if (pushAds.getTopicId() != 0) {
                            topicPresenter.removeTagAt(pushAds.getTopicId());
                        }
                    }
                });
            }
        };
        adFlow.setAdapter(pushAdAdapter);

        adFlow.setFlowIndicator(adIndicator);
        // a() is called after every adapter change and in onRestart, and b() in onStop, so the
        // carousel runs only while the screen is shown.
        adFlow.a();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (adFlow != null) {
            adFlow.a();
        }
    }

    @Override
    protected void onStop() {

        if (adFlow != null) {
            adFlow.b();
        }

        super.onStop();
    }

    /**
     * 显示推送图
     */
    @Override
    public void showPushAdsList(final PushAdsListData data) {

        // Rows hold two images each, so the count is rounded up: 5 items give 2 + 1 = 3 rows, and
        // the last row's right image stays empty.
        int len = data.getPushDatas().size();

        int num = len / 2;

        if ((len & 1) == 1) {
            num += 1;
        }

        for (int i = 0; i < num; i++) {

            LinearLayout itemLayout = (LinearLayout) inflateView(R.layout.item_home_push);
            ImageView leftImageView = (ImageView) itemLayout.findViewById(R.id.item_home_push_one);
            ImageView rightImageView = (ImageView) itemLayout.findViewById(R.id.item_home_push_two);

            ImageLoader.getInstance().displayImage(data.getPushDatas().get(i * 2).getImgSrc(), leftImageView);
            final int index = i;
            leftImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears the shared extras so keys from earlier pages do not reach the opened
                    // page. The right image does not clear them.
                    getExtras().clear();

                    String openUrl = data.getPushDatas().get(index * 2).getUrl();
                    String title = data.getPushDatas().get(index * 2).getTitle();
                    // Here the url is trimmed before the empty check, so one made only of spaces
                    // opens nothing. The right image only checks for empty. A null url throws.
                    if (!TextUtils.isEmpty(openUrl.trim())) {
                        openPushLink(data.getPushDatas().get(index * 2));
                    }
                }
            });

            if ((i * 2 + 1) < len) {
                ImageLoader.getInstance().displayImage(data.getPushDatas().get(i * 2 + 1).getImgSrc(), rightImageView);
                final int j = i;
                rightImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String openUrl = data.getPushDatas().get(j * 2 + 1).getUrl();
                        String title = data.getPushDatas().get(j * 2 + 1).getTitle();
                        if (!TextUtils.isEmpty(openUrl)) {
                            openPushLink(data.getPushDatas().get(j * 2 + 1));
                        }
                    }
                });
            }

            // Rows are only appended. A second call adds rows after the existing ones instead of
            // replacing them.
            pushStation.addView(itemLayout);
        }

    }

    /**
     * 回调
     */
    @Override
    public void showTopicById(TopicByIdData data) {
        getExtras().putString("Content", data.getContent());
        getExtras().putString("Title", data.getTitle());

        startActivityWithBundle(SpecialActivity.class, getExtras());
    }

    @Override
    public void showCodexAliasLetters(CodexAliasPinyinLettersData data) {
    }

    @Override
    public void showCodexByPinyin(MCodexDataByPinyinData data) {
    }


    @Override
    public void showPushAdsRefresh(final PushAdsListData data) {
        // Keeps its own copy of the list, cleared and refilled on each refresh. The adapter below
        // is given the response list itself, which the local variable shadows.
        if (pushDatas == null) {
            pushDatas = new ArrayList<>();
        } else {
            pushDatas.clear();
        }
        pushDatas.addAll(data.getPushDatas());
        List<PushAdsListData.PushDatas> pushDatas = data.getPushDatas();
        BaseListAdapter<PushAdsListData.PushDatas> adapter = new BaseListAdapter<PushAdsListData.PushDatas>(activity, pushDatas, R.layout.home_ad_img) {
            @Override
            public void convert(ViewHolder vh, final PushAdsListData.PushDatas item, boolean inScrolling) {
                vh.setImageUrl(R.id.home_ad_iv, DateFormatter.passThrough(item.getImgSrc()));
                vh.getView(R.id.home_ad_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String openUrl = item.getUrl();
                        if (!TextUtils.isEmpty(openUrl.trim())) {
                            openPushLink(item);
                        }
                    }
                });
            }
        };
        adFlow.setAdapter(adapter);
        adFlow.setFlowIndicator(adIndicator);
        adFlow.a();
    }

    @Override
    public void showPushAdsMore(final PushAdsListData data) {
    }

    @Override
    public void showNewHome(NewHomeDate newHomeDate) {
    }

    @Override
    public void showHomeCError(int page, String message) {
        showMessage(message);
    }

    @Override
    public void showHomeDError(int page, String message) {
    }

    // 3 秒内再按一次返回键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressCount < 1) {
                backPressCount++;
                ToastUtils.showToast(this, "再按一次退出");
                handler.postDelayed(resetBackPress, 3000);
                return true;
            } else {
                handler.removeCallbacks(resetBackPress);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEvent(int count) {
        // Zero or a negative count hides the dot.
        if (count <= 0) {
            messageDot.setVisibility(View.GONE);
        } else {
            messageDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any IM or order message event shows the dot until the next unread count arrives or the user
     * opens messages.
     */
    public void onEventMainThread(MessageIM messageEvent) {
        if (messageEvent != null) {
            messageDot.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(MessageOrder messageEvent) {
        if (messageEvent != null) {
            messageDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unread counts are fetched again on each resume, but only while logged in.
        if (LoginData.isLogIn(activity)) {
            messagePresenter.onRetry();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void showNotReadCount(MessageNotReadCountSC messageNotReadCountSC) {
        // The dot reflects the sum of order, contact and words message counts.
        int total = messageNotReadCountSC.getOrderMessageCount() + messageNotReadCountSC.getLinkManMessageCount() + messageNotReadCountSC.getWordsMessageCount();
        onEvent(total);
    }

    @Override
    public void showAreas(List<Area> areas) {
        // A null list is ignored and nothing is saved.
        if (areas != null) {
            AreaDataProvider.cacheAreas(areas);
        }
    }

    @Override
    public void showLoadingFailed() {
    }

    private void loadLocalArea() {
        if (AreaDataProvider.isMissing()) {
            areaPresenter.onReload();
        }
    }

    @Override
    public void showCodeMessage(int code, String message) {

    }

    public void share(View v) {
        // Sends plain text to the QQ app via a chooser; the new-task flag is set on the inner
        // intent.
        Intent it = new Intent(Intent.ACTION_SEND);
        it.setType("text/plain");
        it.setPackage("com.tencent.mobileqq");
        it.putExtra(Intent.EXTRA_SUBJECT, "分享");
        it.putExtra(Intent.EXTRA_TEXT, "你好 ");
        it.putExtra(Intent.EXTRA_TITLE, "我是标题");
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(it, "请选择"));
    }

    private void openPushLink(PushAdsListData.PushDatas pushDatas) {
        String url = pushDatas.getUrl();
        String title = pushDatas.getTitle();

        // The router is created only for its constructor, which is assumed to do the routing. The
        // openUrl override opens plain links in SpecialActivity with a title and URL.
        new UrlRouter(this, topicPresenter, url, title) {

            @Override
            protected void openUrl(String url, String title) {
                getExtras().putString("Title", title);
                getExtras().putString("URL", url);
                startActivityWithBundle(SpecialActivity.class, getExtras());
            }
        };
    }
}
