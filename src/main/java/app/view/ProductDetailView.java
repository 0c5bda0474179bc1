/*
 * Callbacks for a product page: detail, skus, score, comments, comment count and main data each
 * arrive through their own method, and the interface fixes no order among them. Load failure and
 * empty data have their own callbacks.
 */
package app.view;

import com.ralderio.buyer.entity.ProductCommentCountData;
import com.ralderio.buyer.entity.ProductCommentData;
import com.ralderio.buyer.entity.ProductDetailData;
import com.ralderio.buyer.entity.ProductMainData;
import com.ralderio.buyer.entity.ProductScoreData;
import com.ralderio.buyer.entity.ProductSkuData;

public interface ProductDetailView extends BaseView {

    void showProductDetail(ProductDetailData data);

    void showProductSkus(ProductSkuData data);

    void showProductScore(ProductScoreData data);

    void showComments(ProductCommentData data);

    void showCommentCount(ProductCommentCountData data);

    void showProductMain(ProductMainData data);

    void showLoadingFailed();

    void showNoData();
}
