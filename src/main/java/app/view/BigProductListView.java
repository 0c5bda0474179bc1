/*
 * Callback for a view that receives one page of big product list data.
 */
package app.view;

import com.ralderio.buyer.entity.BigProductListPageData;

public interface BigProductListView extends BaseView {

    void showBigProducts(BigProductListPageData data);
}
