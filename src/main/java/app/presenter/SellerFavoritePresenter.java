/*
 * Loads and deletes favourite sellers for a SellerFavoriteView. refreshSellerFavorites loads page
 * 1, and onSellerRemoved reloads a caller-chosen page for the refresh view method.
 * showSellerFavorites deletes a selection and returns it to the view. Each request reports failure
 * through its own error method.
 */
package app.presenter;

import com.ralderio.buyer.entity.SellerFavorite;
import com.ralderio.buyer.json.SellerFavoriteDeleteCS;
import com.ralderio.buyer.json.SellerFavoriteListCS;
import com.ralderio.buyer.json.SellerFavoriteListSC;

import app.base.BasePresenter;
import app.base.SellerFavoriteContract;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.view.SellerFavoriteView;

import java.util.List;

public class SellerFavoritePresenter extends BasePresenter<SellerFavoriteView>
		implements SellerFavoriteContract {

	private DataModel api;

	public SellerFavoritePresenter(SellerFavoriteView view) {
		super(view);
	}

	@Override
	public void initModel() {
		api = new DataModel();
	}

	@Override
	public void refreshSellerFavorites() {
		// The page is fixed at 1, so this always reloads from the start.
		api.send(new SellerFavoriteListCS(1),
				new ResultHandler<SellerFavoriteListSC>(view, SellerFavoriteListSC.class) {
			@Override
			public void deliver(SellerFavoriteListSC sc) {
				view.showSellerFavorites(sc);
			}

			@Override
			public void showError(int code, String error) {
				view.showSellerFavoriteError(code, error);
			}
		});
	}

	@Override
	public void onSellerRemoved(int pageIndex) {
		// The caller picks which page to reload, and the reply goes to the refresh method rather
		// than the initial one.
		api.send(new SellerFavoriteListCS(pageIndex),
				new ResultHandler<SellerFavoriteListSC>(view, SellerFavoriteListSC.class) {
			@Override
			public void deliver(SellerFavoriteListSC sc) {
				view.showSellerFavoritesRefresh(sc);
			}

			@Override
			public void showError(int code, String error) {
				view.showSellerFavoriteDeleteError(code, error);
			}
		});
	}

	@Override
	public void showSellerFavorites(final List<SellerFavorite> sellerList) {
		// A null or empty selection sends no request and reports code -1 with a fixed prompt,
		// through the same error method used for a failed delete.
		if (sellerList != null && sellerList.size() > 0) {
			api.send(new SellerFavoriteDeleteCS(sellerList),
					new ResultHandler<ApiResponse>(view, ApiResponse.class) {
				@Override
				public void deliver(ApiResponse response) {
					// The captured list is returned unchanged, so the view receives exactly the
					// entries sent for deletion.
					view.showSellerFavoriteList(sellerList);
				}

				@Override
				public void showError(int code, String error) {
					view.showSellerFavoriteAddError(code, error);
				}
			});
		} else {
			view.showSellerFavoriteAddError(-1, "请选择要删除的项");
		}
	}
}
