/*
 * Fetches the large cargo topic with one parameterless request and shows it, or shows the empty
 * state on any failure.
 */
package app.presenter;

import com.ralderio.buyer.entity.LargeCargoTopicData;

import app.base.BasePresenter;
import app.base.VoidContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.LargeCargoTopicView;

public class LargeCargoTopicPresenter extends BasePresenter<LargeCargoTopicView> implements VoidContract {

    private DataModel model;
    public LargeCargoTopicPresenter(LargeCargoTopicView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model = new DataModel();//通过new创建一个model
    }

    @Override
    public void onCancel() {
        // The action path is written inline, and onCancel is the only method here that issues it.
        RequestBuilder requestBuilder = new SimpleRequest.DataBuilder("AndroidBuyerHomePageService/GetLargeCargoTopic").build();
        model.request(requestBuilder, new ResultHandler<LargeCargoTopicData>(view, LargeCargoTopicData.class) {
            @Override
            public void deliver(LargeCargoTopicData largeCargoTopicData) {
                view.showLargeCargoTopic(largeCargoTopicData);
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
                // The code and message are discarded, so every failure, network or server, looks
                // the same to the view.
                view.showNoData();

            }
        });
    }
}
