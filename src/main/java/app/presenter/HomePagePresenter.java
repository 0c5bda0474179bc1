/*
 * Loads the buyer home page content: push ads, three lists of linked push data, a topic by id,
 * codex entries looked up by pinyin letter, and the full home page, and it also records a channel
 * visit. Each method builds a SimpleRequest for one service action, sends it through the DataModel
 * from initModel, and passes the typed result to one HomePushView method. Most failures are
 * dropped without any callback. Only the top push list and the home page forward the error code
 * and message to the view.
 */
package app.presenter;

import android.text.TextUtils;

import com.ralderio.buyer.entity.CodexAliasPinyinLettersData;
import com.ralderio.buyer.entity.MCodexDataByPinyinData;
import com.ralderio.buyer.entity.NewHomeDate;
import com.ralderio.buyer.entity.PushAdsData;
import com.ralderio.buyer.entity.PushAdsListData;
import com.ralderio.buyer.entity.TopicByIdData;

import app.base.BasePresenter;
import app.base.TagContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.HomePushView;

public class HomePagePresenter extends BasePresenter<HomePushView> implements TagContract {
    private static final String PUSH_ADS_ACTION = "AndroidBuyerHomePageService/GetPushAds";
    private static final String LINK_PUSH_ACTION = "AndroidBuyerHomePageService/GetLinkPushData";
    private static final String LINK_PUSH_TOP_ACTION = "AndroidBuyerHomePageService/GetLinkPushDataTop";
    private static final String LINK_PUSH_SEARCH_TOP_ACTION = "AndroidBuyerHomePageService/GetLinkPushDataSearchTop";
    private static final String TOPIC_BY_ID_ACTION = "AndroidBuyerHomePageService/GetTopicById";
    private static final String CODEX_ALIAS_LETTERS_ACTION = "AndroidBuyerHomePageService/GetMCodexAliasPinyinLetters";
    private static final String CODEX_BY_PINYIN_ACTION = "AndroidBuyerHomePageService/GetMCodexDataByPinyin";
    private static final String ADD_CHANNEL_ACCESS_ACTION = "AndroidBuyerStatisticsService/AddChannelAccess";
    private static final String HOME_PAGE_ACTION = "AndroidBuyerHomePageService/GetHomePage";

    /**
     * Created in initModel; every request method here needs initModel to have run first.
     */
    private DataModel model;
    public HomePagePresenter(HomePushView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new DataModel();//通过new创建一个model
    }

    @Override
    public void showTagAt(int PlatformType) {
        // The single int argument is sent under the key Count.
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder(PUSH_ADS_ACTION).putInt("Count", PlatformType).build();
        model.request(requestBuilder, new ResultHandler<PushAdsData>(view, PushAdsData.class) {
            @Override
            public void deliver(PushAdsData pushAdsData) {
                view.showPushAd(pushAdsData);
            }

            // Errors are ignored, so on failure the view gets no callback and keeps whatever it
            // already shows.
            @Override
            public void showError(int errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public void clearTags() {
        // The three push-list requests take no parameters and differ only in action and target:
        // this one feeds showPushAdsList, the top variant feeds showPushAdsRefresh, and the
        // search-top variant feeds showPushAdsMore.
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder(LINK_PUSH_ACTION).build();
        model.request(requestBuilder, new ResultHandler<PushAdsListData>(view, PushAdsListData.class) {
            @Override
            public void deliver(PushAdsListData pushAdsListData) {
                view.showPushAdsList(pushAdsListData);
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void removeTagAt(int TopicId) {
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder(TOPIC_BY_ID_ACTION).putInt("TopicId", TopicId).build();
        model.request(requestBuilder, new ResultHandler<TopicByIdData>(view, TopicByIdData.class) {
            @Override
            public void deliver(TopicByIdData topicByIdData) {
                view.showTopicById(topicByIdData);
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void showTag(String Letter) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the server; the view
        // gets a fixed placeholder message instead of a request.
        if (!TextUtils.isEmpty(Letter)) {
            RequestBuilder requestBuilder = new SimpleRequest.DataBuilder(CODEX_ALIAS_LETTERS_ACTION).putString("Letter", Letter).build();
            model.request(requestBuilder, new ResultHandler<CodexAliasPinyinLettersData>(view, CodexAliasPinyinLettersData.class) {
                @Override
                public void deliver(CodexAliasPinyinLettersData codexAliasPinyinLettersData) {
                    view.showCodexAliasLetters(codexAliasPinyinLettersData);
                }

                @Override
                public void showError(int errorCode, String errorMessage) {
                }
            });
        } else {
            view.showMessage("==============================");
        }
    }

    @Override
    public void showTagCount(String Letter, int MaxNumber) {
        if (!TextUtils.isEmpty(Letter)) {
            // The Letter guard is the only check; MaxNumber is passed through unchanged, including
            // zero or negative values.
            RequestBuilder requestBuilder = new SimpleRequest.DataBuilder(CODEX_BY_PINYIN_ACTION).putString("Letter", Letter).putInt("MaxNumber", MaxNumber).build();
            model.request(requestBuilder, new ResultHandler<MCodexDataByPinyinData>(view, MCodexDataByPinyinData.class) {
                @Override
                public void deliver(MCodexDataByPinyinData mcodexDataByPinyinData) {
                    view.showCodexByPinyin(mcodexDataByPinyinData);
                }

                @Override
                public void showError(int errorCode, String errorMessage) {
                }
            });
        } else {
            view.showMessage("==============================");
        }
    }

    @Override
    public void hideTags() {
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder(LINK_PUSH_TOP_ACTION).build();
        model.request(requestBuilder, new ResultHandler<PushAdsListData>(view, PushAdsListData.class) {
            @Override
            public void deliver(PushAdsListData pushAdsListData) {
                view.showPushAdsRefresh(pushAdsListData);
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
                // Unlike the other list loads, failure here is forwarded with its code and message
                // through showHomeCError.
                view.showHomeCError(errorCode,errorMessage);
            }
        });
    }

    @Override
    public void showTags() {
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder(LINK_PUSH_SEARCH_TOP_ACTION).build();
        model.request(requestBuilder, new ResultHandler<PushAdsListData>(view, PushAdsListData.class) {
            @Override
            public void deliver(PushAdsListData pushAdsListData) {
                view.showPushAdsMore(pushAdsListData);
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void showTagText(int FromId, String Url) {
        // This statistics call has both callbacks empty, so the caller never learns whether it
        // succeeded. The id is sent under the key FromID.
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder(ADD_CHANNEL_ACCESS_ACTION).putInt("FromID", FromId).putString("Url", Url).build();
        model.request(requestBuilder, new ResultHandler<Object>(view, Object.class) {
            @Override
            public void deliver(Object object) {

            }

            @Override
            public void showError(int errorCode, String errorMessage) {
            }
        });
    }

    @Override
    public void refreshTags() {
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder(HOME_PAGE_ACTION).build();
        model.request(requestBuilder, new ResultHandler<NewHomeDate>(view, NewHomeDate.class) {
            @Override
            public void deliver(NewHomeDate newHomeDate) {
                view.showNewHome(newHomeDate);
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
                // Home page failures go to their own callback, showHomeDError, separate from the
                // top push list's showHomeCError.
                view.showHomeDError(errorCode,errorMessage);
            }
        });
    }
}
