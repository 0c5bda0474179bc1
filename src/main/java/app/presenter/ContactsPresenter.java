/*
 * Loads paged contact lists filtered by search keys and sends the results to one of two pairs of
 * UserContactsView callbacks, chosen by which method started the load. Each method builds a
 * UserContactsListCS and runs it through the DataModel created in initModel, which must be called
 * first.
 */
package app.presenter;

import com.ralderio.buyer.json.UserContactsListCS;
import com.ralderio.buyer.json.UserContactsListSC;

import app.base.BasePresenter;
import app.base.ErrorContract;
import app.model.DataModel;
import app.net.ResultHandler;
import app.view.UserContactsView;

public class ContactsPresenter extends BasePresenter<UserContactsView> implements ErrorContract {

    public ContactsPresenter(UserContactsView view) {
        super(view);
    }

    /**
     * Assigned only in initModel and shared by both request methods.
     */
    private DataModel httpClient;

    @Override
    public void initModel() {
        httpClient = new DataModel();
    }

    /**
     * Always requests page 1 with the given keys, whatever page the screen is on. Success goes to
     * showContacts and failure to showContactsError.
     */
    @Override
    public void showErrorMessage(String searchKeys) {
        UserContactsListCS userContactsListCS = new UserContactsListCS(1, searchKeys);
        httpClient.execute(userContactsListCS, new ResultHandler<UserContactsListSC>(view, UserContactsListSC.class) {
            @Override
            public void deliver(UserContactsListSC collection) {
                view.showContacts(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {
                view.showContactsError(code, errorMessage);
            }
        });
    }

    /**
     * Requests the caller's page, so pageIndex 3 sends UserContactsListCS(3, searchKeys). Success
     * goes to showContactsRefresh and failure to showContactsDeleteError, not the callbacks that
     * showErrorMessage uses.
     */
    @Override
    public void showErrorCode(int pageIndex, String searchKeys) {
        UserContactsListCS userContactsListCS = new UserContactsListCS(pageIndex, searchKeys);

        httpClient.execute(userContactsListCS, new ResultHandler<UserContactsListSC>(view, UserContactsListSC.class) {
            @Override
            public void deliver(UserContactsListSC collection) {
                view.showContactsRefresh(collection);
            }

            @Override
            public void showError(int code, String errorMessage) {
                view.showContactsDeleteError(code, errorMessage);
            }
        });
    }

}
