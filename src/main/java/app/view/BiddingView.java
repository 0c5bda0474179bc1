/*
 * Callbacks for a view that shows either a bidding detail or a bidding list.
 */
package app.view;

import com.ralderio.buyer.entity.BiddingDetailsData;
import com.ralderio.buyer.entity.BiddingListData;

public interface BiddingView extends BaseView {

    void showBiddingDetail(BiddingDetailsData data);

    void showBiddingList(BiddingListData data);
}
