/*
 * Callbacks for the large cargo home view: its data, or an error code and message.
 */
package app.view;

import com.ralderio.buyer.entity.LargeCargoHomeData;

public interface LargeCargoHomeView extends BaseView {

    public void showLargeCargoHome(LargeCargoHomeData data);

    public void showLargeCargoHomeError(int code, String msg);
}
