/*
 * Callbacks for the home push screen: a topic, single and listed ads with refresh and more paging,
 * new home data and codex letter lookups. The two home error methods forward by default to the
 * refresh and more error methods, which themselves do nothing by default, so an implementer can
 * override either name.
 */
package app.view;

import com.ralderio.buyer.entity.CodexAliasPinyinLettersData;
import com.ralderio.buyer.entity.MCodexDataByPinyinData;
import com.ralderio.buyer.entity.NewHomeDate;
import com.ralderio.buyer.entity.PushAdsData;
import com.ralderio.buyer.entity.PushAdsListData;
import com.ralderio.buyer.entity.TopicByIdData;

public interface HomePushView extends BaseView {

    void showTopicById(TopicByIdData data);

    void showPushAd(PushAdsData data);

    void showPushAdsList(PushAdsListData data);

    void showPushAdsRefresh(PushAdsListData data);

    void showPushAdsMore(PushAdsListData data);

    void showNewHome(NewHomeDate data);

    void showCodexAliasLetters(CodexAliasPinyinLettersData data);

    void showCodexByPinyin(MCodexDataByPinyinData data);

    /**
     * Forwards to showPushAdsRefreshError; overriding this method instead bypasses that one.
     */
    default void showHomeCError(int code, String message) {
        showPushAdsRefreshError(code, message);
    }

    /**
     * Forwards to showPushAdsMoreError in the same way.
     */
    default void showHomeDError(int code, String message) {
        showPushAdsMoreError(code, message);
    }

    /**
     * The names SearchNameFragment gives the two error channels above.
     */
    default void showPushAdsRefreshError(int code, String message) {
    }

    /**
     * Empty default, so a more-page error is ignored unless some class overrides this or
     * showHomeDError.
     */
    default void showPushAdsMoreError(int code, String message) {
    }
}
