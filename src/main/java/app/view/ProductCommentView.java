/*
 * Callbacks for order product comments: comment data, separate load and submit errors, and a load
 * failure.
 */
package app.view;

import com.ralderio.buyer.entity.OrderProductCommentData;

public interface ProductCommentView extends BaseView {

    void showOrderComment(OrderProductCommentData data);

    void showCommentError(int code, String message);

    void showCommentSubmitError(int code, String message);

    void showLoadingFailed();
}
