/*
 * Loads the complete area list from the GetAllPCA service on each onReload and passes the held
 * list to the AreaView. Failures end in showEmpty and then showLoadingFailed.
 */
package app.presenter;

import com.ralderio.buyer.entity.Area;
import com.ralderio.buyer.json.AreaListSC;

import app.base.BasePresenter;
import app.base.ReloadContract;
import app.model.DataModel;
import app.net.ResultHandler;
import app.net.SimpleRequest;
import app.view.AreaView;

import java.util.ArrayList;
import java.util.List;

public class AreaPresenter extends BasePresenter<AreaView>
		implements ReloadContract {

	private DataModel api;
	private List<Area> areas = new ArrayList<>();

	public AreaPresenter(AreaView view) {
		super(view);
	}

	@Override
	public void initModel() {
		api = new DataModel();
	}

	@Override
	public void onReload() {
		view.showToast("加载中");
		api.send(new SimpleRequest.DataBuilder("AndroidBuyerPcaQueryService/GetAllPCA").build(),
				new ResultHandler<AreaListSC>(view, AreaListSC.class) {
			@Override
			public void deliver(AreaListSC sc) {
				// Appends without clearing, so a second successful reload adds the received
				// entries after those already held.
				areas.addAll(sc.getAreaPCAList());
				view.showEmpty();
				view.showAreas(areas);
			}

			@Override
			public void showError(int code, String error) {
				view.showEmpty();
				view.showLoadingFailed();
			}
		});
	}
}
