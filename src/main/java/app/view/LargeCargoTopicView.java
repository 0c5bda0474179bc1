/*
 * Callbacks for a view that receives large cargo topic data or nothing.
 */
package app.view;

import com.ralderio.buyer.entity.LargeCargoTopicData;

public interface LargeCargoTopicView extends BaseView {

    void showLargeCargoTopic(LargeCargoTopicData data);

    void showNoData();
}
