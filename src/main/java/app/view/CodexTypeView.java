/*
 * Callbacks for a view that receives codex type data or an empty result.
 */
package app.view;

import com.ralderio.buyer.entity.MCodexMTypeData;

public interface CodexTypeView extends BaseView {

    void showCodexType(MCodexMTypeData data);

    void showNoData();
}
