/*
 * Fetches large-cargo home data on demand. loadHome builds a parameterless request to one service
 * path and hands it to the DataModel that initModel created during construction. The handler
 * forwards a success to showLargeCargoHome and a failure's status and message to
 * showLargeCargoHomeError on the view.
 */
package app.presenter;

import app.base.BasePresenter;
import app.base.LargeCargoContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.LargeCargoHomeView;

import com.ralderio.buyer.entity.LargeCargoHomeData;

public class LargeCargoPresenter2 extends BasePresenter<LargeCargoHomeView> implements LargeCargoContract {
    /**
     * Set by initModel from the superclass constructor; it has no initializer, so that assignment
     * is not overwritten afterwards.
     */
    DataModel model;

    public LargeCargoPresenter2(LargeCargoHomeView view) {
        super(view);
    }

    @Override
    public void loadHome() {
        RequestBuilder builder = new SimpleRequest.DataBuilder("AndroidBuyerLargeCargoQueryService/GetLargeCargoHomePage")
                .build();
        model.request(builder, new ResultHandler<LargeCargoHomeData>(view, LargeCargoHomeData.class) {
            @Override
            public void deliver(LargeCargoHomeData data) {
                view.showLargeCargoHome(data);
            }

            @Override
            public void showError(int status, String msg) {
                view.showLargeCargoHomeError(status, msg);
            }
        });
    }

    @Override
    public void initModel() {
        model = new DataModel();
    }
}
