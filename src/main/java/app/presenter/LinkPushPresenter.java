/*
 * Loads six link-push sections from six paths of one home-page service, one loader per section.
 * Each loader builds a request with one int parameter and sends it through the DataModel that
 * initModel made during construction. Success and failure go to a separate pair of view methods
 * for each loader. Channel and ad share the PushAdsListData result type and F1 to F3 share
 * LinkPushFData. F4 alone uses LinkPush4FData and sends its parameter as TopNum instead of Count.
 * Apart from the model, the loaders keep no state between requests.
 */
package app.presenter;

import app.base.BasePresenter;
import app.base.LinkPushContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.LinkPushView;

import com.ralderio.buyer.entity.LinkPush4FData;
import com.ralderio.buyer.entity.LinkPushFData;
import com.ralderio.buyer.entity.PushAdsListData;

public class LinkPushPresenter extends BasePresenter<LinkPushView> implements LinkPushContract {
    /**
     * Service paths, one per loader; all six sit under the same service prefix.
     */
    private static final String CHANNEL_PATH = "AndroidBuyerHomePageService/GetLinkPushChannel";
    private static final String AD_PATH = "AndroidBuyerHomePageService/GetLinkPushAd";
    private static final String F1_PATH = "AndroidBuyerHomePageService/GetLinkPushF1";
    private static final String F2_PATH = "AndroidBuyerHomePageService/GetLinkPushF2";
    private static final String F3_PATH = "AndroidBuyerHomePageService/GetLinkPushF3";
    private static final String F4_PATH = "AndroidBuyerHomePageService/GetLinkPushF4";
    /**
     * Assigned in initModel during the BasePresenter constructor; it has no initializer, so that
     * assignment stands.
     */
    DataModel model;

    public LinkPushPresenter(LinkPushView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new DataModel();
    }

    @Override
    public void loadChannel(int id) {
        // The argument, though named id, goes out under the key Count; for example, loadChannel(8)
        // sends Count=8.
        RequestBuilder builder = new SimpleRequest.DataBuilder(CHANNEL_PATH)
                .putInt("Count", id)
                .build();
        // On success a PushAdsListData goes to showLinkPushAds; on failure the status and message
        // go to showLinkPushError.
        model.request(builder, new ResultHandler<PushAdsListData>(view, PushAdsListData.class) {
            @Override
            public void deliver(PushAdsListData data) {
                view.showLinkPushAds(data);
            }

            @Override
            public void showError(int status, String msg) {
                view.showLinkPushError(status, msg);
            }
        });
    }

    @Override
    public void loadAd(int id) {
        // This request has the same shape and result type as loadChannel but a different path. Its
        // result goes to showLinkPushAdsRefresh instead, and its errors go to
        // showLinkPushLoadError.
        RequestBuilder builder = new SimpleRequest.DataBuilder(AD_PATH)
                .putInt("Count", id)
                .build();
        model.request(builder, new ResultHandler<PushAdsListData>(view, PushAdsListData.class) {
            @Override
            public void deliver(PushAdsListData data) {
                view.showLinkPushAdsRefresh(data);
            }

            @Override
            public void showError(int status, String msg) {
                view.showLinkPushLoadError(status, msg);
            }
        });
    }

    @Override
    public void loadF1(int id) {
        RequestBuilder builder = new SimpleRequest.DataBuilder(F1_PATH)
                .putInt("Count", id)
                .build();
        // F1 results arrive as LinkPushFData at showLinkPushF; errors arrive at
        // showLinkPushFError.
        model.request(builder, new ResultHandler<LinkPushFData>(view, LinkPushFData.class) {
            @Override
            public void deliver(LinkPushFData data) {
                view.showLinkPushF(data);
            }

            @Override
            public void showError(int status, String msg) {
                view.showLinkPushFError(status, msg);
            }
        });
    }

    @Override
    public void loadF2(int id) {
        RequestBuilder builder = new SimpleRequest.DataBuilder(F2_PATH)
                .putInt("Count", id)
                .build();
        // The result type matches F1, but routing to showLinkPushRefresh and showLinkPushGError
        // keeps F1 and F2 results out of the same view methods.
        model.request(builder, new ResultHandler<LinkPushFData>(view, LinkPushFData.class) {
            @Override
            public void deliver(LinkPushFData data) {
                view.showLinkPushRefresh(data);
            }

            @Override
            public void showError(int status, String msg) {
                view.showLinkPushGError(status, msg);
            }
        });
    }

    @Override
    public void loadF3(int id) {
        RequestBuilder builder = new SimpleRequest.DataBuilder(F3_PATH)
                .putInt("Count", id)
                .build();
        // F3 results go to showLinkPushMore and errors go to showLinkPushHError.
        model.request(builder, new ResultHandler<LinkPushFData>(view, LinkPushFData.class) {
            @Override
            public void deliver(LinkPushFData data) {
                view.showLinkPushMore(data);
            }

            @Override
            public void showError(int status, String msg) {
                view.showLinkPushHError(status, msg);
            }
        });
    }

    @Override
    public void loadF4(int id) {
        // Unlike the other five loaders, F4 sends its argument under TopNum rather than Count;
        // loadF4(5) sends TopNum=5.
        RequestBuilder builder = new SimpleRequest.DataBuilder(F4_PATH)
                .putInt("TopNum", id)
                .build();
        // Only F4 decodes LinkPush4FData, which is delivered to showLinkPush4F; errors reach
        // showLinkPushIError.
        model.request(builder, new ResultHandler<LinkPush4FData>(view, LinkPush4FData.class) {
            @Override
            public void deliver(LinkPush4FData data) {
                view.showLinkPush4F(data);
            }

            @Override
            public void showError(int status, String msg) {
                view.showLinkPushIError(status, msg);
            }
        });
    }
}
