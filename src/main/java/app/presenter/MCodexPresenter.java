/*
 * Fetches codex entries for one MType string and shows them on a CodexTypeView. It uses the
 * DataModel created in initModel, which must be called before showUrl.
 */
package app.presenter;

import com.ralderio.buyer.entity.MCodexMTypeData;

import app.base.BasePresenter;
import app.base.UrlContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.CodexTypeView;

public class MCodexPresenter extends BasePresenter<CodexTypeView> implements UrlContract {

    public MCodexPresenter(CodexTypeView view) {
        super(view);
    }

    private static final String M_CODEX_PATH = "AndroidBuyerMCodexService/GetMCodexMType";

    private DataModel httpClient;

    @Override
    public void initModel() {
        httpClient = new DataModel();
    }

    /**
     * Sends mType as the only request key. Success passes the parsed MCodexMTypeData to
     * showCodexType. Any failure shows the no-data state and drops the error code and message.
     */
    @Override
    public void showUrl(String mType) {
        RequestBuilder builder = new SimpleRequest.DataBuilder(M_CODEX_PATH)
                .putString("MType", mType)
                .build();

        httpClient.execute(builder, new ResultHandler<MCodexMTypeData>(view, MCodexMTypeData.class) {
            @Override
            public void deliver(MCodexMTypeData collection) {
                view.showCodexType(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {
                view.showNoData();
            }
        });
    }
}
