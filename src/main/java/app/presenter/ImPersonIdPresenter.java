/*
 * Looks up the IM identity for a person id and hands it to the chat view, treating one error code
 * as a login problem.
 */
package app.presenter;

import com.ralderio.buyer.entity.ImPersonIdData;

import app.base.BasePresenter;
import app.base.SingleIdContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.ImPersonView;

public class ImPersonIdPresenter extends BasePresenter<ImPersonView> implements SingleIdContract {
    public static final String IM_PERSON_ID_ACTION = "AndroidBuyerIMQueryService/GetImPersonId";
    /**
     * Set in initModel; onItemChecked needs it to be non-null.
     */
    private DataModel model;
    public ImPersonIdPresenter(ImPersonView view) {
        super(view);
    }

    @Override
    public void initModel() {
        model=new DataModel();
    }

    @Override
    public void onItemChecked(int id) {
        RequestBuilder requestBuilder=new SimpleRequest.DataBuilder(IM_PERSON_ID_ACTION).putInt("PersonId",id).build();
        model.request(requestBuilder, new ResultHandler<ImPersonIdData>(view, ImPersonIdData.class) {
            @Override
            public void deliver(ImPersonIdData imPersonIdData) {
                view.showImPersonId(imPersonIdData);
            }

            @Override
            public void showError(int errorCode, String errorMessage) {
                // Code 5 is routed to a fixed relogin prompt instead of the error callback, so
                // showImPersonError never receives code 5. Every other code passes through with
                // the server message.
                if (errorCode==5){
                    view.showMessage("您未登录或已登录过期,请重新登录");
                }else {
                    view.showImPersonError(errorCode, errorMessage);
                }
            }
        });
    }
}
