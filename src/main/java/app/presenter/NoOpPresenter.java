package app.presenter;

import app.base.BasePresenter;
import app.base.FavoritePresenter;
import app.view.EmptyStateView;

/**
 * The presenter has no model, and initModel does nothing.
 */
public class NoOpPresenter extends BasePresenter<EmptyStateView>
		implements FavoritePresenter {

	public NoOpPresenter(EmptyStateView view) {
		super(view);
	}

	@Override
	public void initModel() {
	}
}
