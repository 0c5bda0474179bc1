/*
 * Callbacks for a view that receives a list of areas or a load failure.
 */
package app.view;

import com.ralderio.buyer.entity.Area;

import java.util.List;

public interface AreaView extends BaseView {

    void showAreas(List<Area> data);

    void showLoadingFailed();
}
