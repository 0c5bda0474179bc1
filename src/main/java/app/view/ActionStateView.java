/*
 * Callbacks a view implements to report an action's outcome, a load failure or empty data.
 */
package app.view;

public interface ActionStateView extends BaseView {

    void showActionDone();

    void showActionError(int code, String message);

    void showLoadingFailed();

    void showNoData();
}
