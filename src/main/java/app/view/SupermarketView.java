/*
 * Callbacks that deliver a supermarket id response together with a Runnable listener, or an error.
 */
package app.view;

import com.ralderio.buyer.json.RalderioSupermarketIDSC;

public interface SupermarketView extends BaseView {

    void showSupermarketId(RalderioSupermarketIDSC data, Runnable listener);

    void showSupermarketError(int code, String message);
}
