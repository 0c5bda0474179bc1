/*
 * Reads and submits product reviews for an order through a ProductCommentView. showCommentCount
 * fetches one page of existing comments for an order ID and passes them to showOrderComment.
 * showComments posts a list of follow-up evaluations in one request. Each failure path forwards
 * the code and text to its own view method.
 */
package app.presenter;

import com.ralderio.buyer.entity.AdditionalCommentCSData;
import com.ralderio.buyer.entity.OrderProductCommentData;

import app.base.BasePresenter;
import app.base.CommentContract;
import app.model.DataModel;
import app.net.RequestBuilder;
import app.net.ResultHandler;
import app.net.SimpleRequest.DataBuilder;
import app.view.ProductCommentView;

import java.util.List;

public class OrderCommentPresenter extends BasePresenter<ProductCommentView>
		implements CommentContract {

	private static final String ORDER_PRODUCT_COMMENT_API = "AndroidBuyerProductQueryService/GetOrderProductComment";
	private static final String PUBLISH_COMMENT_API = "AndroidBuyerOrderService/PublishAddToEvaluation";
	private DataModel api;

	public OrderCommentPresenter(ProductCommentView view) {
		super(view);
	}

	@Override
	public void initModel() {
		api = new DataModel();
	}

	@Override
	public void showCommentCount(int orderId, int pageIndex, int pageSize) {
		// OrderId with PageIndex and PageSize selects one page of that order's product comments.
		RequestBuilder request = new DataBuilder(ORDER_PRODUCT_COMMENT_API)
				.putInt("OrderId", orderId)
				.putInt("PageIndex", pageIndex)
				.putInt("PageSize", pageSize)
				.build();
		api.send(request, new ResultHandler<OrderProductCommentData>(view, OrderProductCommentData.class) {
			@Override
			public void deliver(OrderProductCommentData data) {
				view.showOrderComment(data);
			}

			@Override
			public void showError(int code, String error) {
				view.showCommentError(code, error);
			}
		});
	}

	@Override
	public void showComments(List<AdditionalCommentCSData> evaluationList) {
		// The whole list goes under the single EvaluationList key, so all evaluations are
		// submitted together in one call.
		RequestBuilder request = new DataBuilder(PUBLISH_COMMENT_API)
				.putList("EvaluationList", evaluationList)
				.build();
		// The response body is not read; success only triggers the view callback.
		api.send(request, new ResultHandler<Object>(view, Object.class) {
			@Override
			public void deliver(Object data) {
				view.showLoadingFailed();
			}

			@Override
			public void showError(int code, String error) {
				view.showCommentSubmitError(code, error);
			}
		});
	}
}
