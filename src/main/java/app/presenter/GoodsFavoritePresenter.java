/*
 * Loads and deletes the buyer's favourite goods for a GoodsFavoriteView. refreshFavorites always
 * asks for page 1 and calls showGoodsFavorites, and onFavoriteRemoved asks for a given page and
 * calls showGoodsFavoritesRefresh. showFavorites deletes a selection, then returns that same list
 * to the view. Each path has its own error method, so the view can tell which request failed.
 */
package app.presenter;

import com.ralderio.buyer.entity.GoodsFavorite;
import com.ralderio.buyer.json.GoodsFavoriteDeleteCS;
import com.ralderio.buyer.json.GoodsFavoriteListCS;
import com.ralderio.buyer.json.GoodsFavoriteListSC;

import app.base.BasePresenter;
import app.base.GoodsFavoriteContract;
import app.model.DataModel;
import app.net.ApiResponse;
import app.net.ResultHandler;
import app.view.GoodsFavoriteView;

import java.util.List;

public class GoodsFavoritePresenter extends BasePresenter<GoodsFavoriteView>
		implements GoodsFavoriteContract {

	private DataModel api;

	public GoodsFavoritePresenter(GoodsFavoriteView view) {
		super(view);
	}

	@Override
	public void initModel() {
		api = new DataModel();
	}

	@Override
	public void refreshFavorites() {
		// The page index is fixed at 1, so this call always restarts from the first page.
		api.send(new GoodsFavoriteListCS(1),
				new ResultHandler<GoodsFavoriteListSC>(view, GoodsFavoriteListSC.class) {
			@Override
			public void deliver(GoodsFavoriteListSC sc) {
				view.showGoodsFavorites(sc);
			}

			@Override
			public void showError(int code, String error) {
				view.showGoodsFavoriteError(code, error);
			}
		});
	}

	@Override
	public void onFavoriteRemoved(int pageIndex) {
		api.send(new GoodsFavoriteListCS(pageIndex),
				new ResultHandler<GoodsFavoriteListSC>(view, GoodsFavoriteListSC.class) {
			@Override
			public void deliver(GoodsFavoriteListSC sc) {
				view.showGoodsFavoritesRefresh(sc);
			}

			@Override
			public void showError(int code, String error) {
				view.showGoodsFavoriteDeleteError(code, error);
			}
		});
	}

	@Override
	public void showFavorites(final List<GoodsFavorite> favorites) {
		// A null or empty selection sends nothing and reports code -1 with a fixed prompt, through
		// the same error method as a failed delete.
		if (favorites != null && favorites.size() > 0) {
			api.send(new GoodsFavoriteDeleteCS(favorites),
					new ResultHandler<ApiResponse>(view, ApiResponse.class) {
				@Override
				public void deliver(ApiResponse response) {
					// The list is captured as final so the success callback hands back exactly the
					// entries that were sent for deletion.
					view.showGoodsFavoriteList(favorites);
				}

				@Override
				public void showError(int code, String error) {
					view.showGoodsFavoriteAddError(code, error);
				}
			});
		} else {
			view.showGoodsFavoriteAddError(-1, "请选择要删除的项");
		}
	}
}
