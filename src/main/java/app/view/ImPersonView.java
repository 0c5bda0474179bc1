/*
 * Callbacks for a view that receives an IM person id or its error.
 */
package app.view;

import com.ralderio.buyer.entity.ImPersonIdData;

public interface ImPersonView extends BaseView {

    void showImPersonId(ImPersonIdData data);

    void showImPersonError(int code, String message);
}
