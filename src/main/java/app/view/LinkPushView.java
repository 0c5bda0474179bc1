/*
 * Callbacks for a link push screen receiving LinkPush4FData, LinkPushFData for first load, refresh
 * and more pages, and ads lists for first load and refresh.
 */
package app.view;

import com.ralderio.buyer.entity.LinkPush4FData;
import com.ralderio.buyer.entity.LinkPushFData;
import com.ralderio.buyer.entity.PushAdsListData;

public interface LinkPushView extends BaseView {

    void showLinkPush4F(LinkPush4FData data);

    void showLinkPushF(LinkPushFData data);

    void showLinkPushRefresh(LinkPushFData data);

    void showLinkPushMore(LinkPushFData data);

    void showLinkPushAds(PushAdsListData data);

    void showLinkPushAdsRefresh(PushAdsListData data);

    /**
     * Six error methods share the same code and message signature; the caller picks which one
     * reports a given failure.
     */
    void showLinkPushError(int code, String message);

    void showLinkPushFError(int code, String message);

    void showLinkPushGError(int code, String message);

    void showLinkPushHError(int code, String message);

    void showLinkPushIError(int code, String message);

    void showLinkPushLoadError(int code, String message);

}
