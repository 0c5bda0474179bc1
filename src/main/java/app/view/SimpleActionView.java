/*
 * Callbacks for a view told only whether an action succeeded or failed.
 */
package app.view;

public interface SimpleActionView extends BaseView {

    void onActionSuccess();

    void onActionFailed();
}
