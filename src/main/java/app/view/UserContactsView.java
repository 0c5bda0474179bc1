/*
 * Callbacks for contacts: list data for first load and refresh, and separate load and delete
 * errors.
 */
package app.view;

import com.ralderio.buyer.json.UserContactsListSC;

public interface UserContactsView extends BaseView {

    void showContacts(UserContactsListSC data);

    void showContactsRefresh(UserContactsListSC data);

    void showContactsError(int code, String message);

    void showContactsDeleteError(int code, String message);
}
