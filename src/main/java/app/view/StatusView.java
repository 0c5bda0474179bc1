/*
 * Callbacks for a view told whether a submit succeeded or failed with a code.
 */
package app.view;

public interface StatusView extends BaseView {

    void onSubmitSuccess();

    void onSubmitFailed(int code, String message);
}
