/*
 * Binds an EmptyStateView to the EmptyContract with no model: initModel creates nothing, and no
 * requests are sent.
 */
package app.presenter;

import app.base.BasePresenter;
import app.base.EmptyContract;
import app.view.EmptyStateView;

public class NoOpPresenter extends BasePresenter<EmptyStateView>
		implements EmptyContract {

	public NoOpPresenter(EmptyStateView view) {
		super(view);
	}

	@Override
	public void initModel() {
	}
}
