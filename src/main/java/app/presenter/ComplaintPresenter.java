/*
 * Checks complaint or advice text and submits it with a mobile number. Empty content never reaches
 * the network; the view gets a hint string resource instead. Otherwise ComplaintAdviceCS is sent,
 * and both outcomes start with showEmpty.
 */
package app.presenter;

import com.ralderio.buyer.R;
import com.ralderio.buyer.json.ComplaintAdviceCS;

import app.base.BasePresenter;
import app.base.KeyValueContract;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.util.StringUtils;
import app.view.MessageStatusView;

public class ComplaintPresenter extends BasePresenter<MessageStatusView>
		implements KeyValueContract {

	private DataModel api;

	public ComplaintPresenter(MessageStatusView view) {
		super(view);
	}

	@Override
	public void initModel() {
		api = new DataModel();
	}

	@Override
	public void showKeyValue(String content, String mobile) {
		// Only content is checked here; mobile is sent as given.
		if (StringUtils.isEmpty(content)) {
			view.setPageState(R.string.complaint_advice_hint);
		} else {
			view.showToast("正在提交");
			api.send(new ComplaintAdviceCS(content, mobile),
					new ResultHandler<ApiResponse>(view, ApiResponse.class) {
						@Override
						public void deliver(ApiResponse response) {
							view.showEmpty();
							view.showNoData();
						}

						@Override
						public void showError(int code, String message) {
							view.showEmpty();
							// The failure code is passed through alongside the message, unlike the
							// success path, which only calls showNoData.
							view.showMessageStatusError(code, message);
						}
					});
		}
	}
}
